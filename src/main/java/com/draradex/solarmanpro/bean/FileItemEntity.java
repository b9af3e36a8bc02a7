package com.draradex.solarmanpro.bean;

/**
 * One attachment: its file name, its address (a URL or a local path) and its kind as
 * FileUtil.getUrlTypeByUrl gives it (3 picture, 1 pdf, 2 text, 4 sheet, 5 document, ...).
 */
public class FileItemEntity {

    private String name;
    private String path;
    /**
     * The kind code from FileUtil.getUrlTypeByUrl. It stays 0 when the no-arg constructor is used
     * and setType is never called.
     */
    private int type;

    public FileItemEntity() {
    }

    public FileItemEntity(String name, String path, int type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
