package com.draradex.localmodelibrary.bean;

/**
 * One line of the debugging history: a command sent (send = true) or a reply, with the time and
 * the hex content; a sent command shows loading while it waits and error when nothing came back.
 */
public class DebuggingItem {

    private final int index;
    private final String time;
    private final String content;
    /**
     * When false, the line is a reply; loading and error only matter for a sent command.
     */
    private boolean send;
    private boolean loading;
    private boolean error;

    /**
     * Index, time and content are fixed; send, loading and error start false and are set
     * afterwards.
     */
    public DebuggingItem(int index, String time, String content) {
        this.index = index;
        this.time = time;
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
