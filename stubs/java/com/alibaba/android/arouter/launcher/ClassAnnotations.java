/*
 * Stand-in for ARouter (com.alibaba:arouter-api): a small class-file reader that finds the
 * CLASS-retention @Route and @Autowired annotations, which reflection cannot see.
 */
package com.alibaba.android.arouter.launcher;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads one annotation type from a .class file's RuntimeInvisibleAnnotations attributes, on the
 * class itself and on its fields. Only the String-valued elements are kept.
 */
final class ClassAnnotations {

    /** The annotation's String elements on the class, or null if the class does not carry it. */
    Map<String, String> onClass;
    /** Field name to the annotation's String elements, for each field that carries it. */
    final Map<String, Map<String, String>> onFields = new LinkedHashMap<>();

    private final String descriptor;
    private Object[] pool;

    private ClassAnnotations(String descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Parses the class file in {@code in} (and closes it), looking for the annotation whose type
     * descriptor is {@code descriptor}, e.g. "Lcom/x/Route;".
     */
    static ClassAnnotations read(InputStream in, String descriptor) throws IOException {
        ClassAnnotations result = new ClassAnnotations(descriptor);
        try (DataInputStream data = new DataInputStream(in)) {
            result.parse(data);
        }
        return result;
    }

    private void parse(DataInputStream in) throws IOException {
        in.readInt();                   // magic
        in.readInt();                   // minor, major version
        readConstantPool(in);
        in.readUnsignedShort();         // access flags
        in.readUnsignedShort();         // this class
        in.readUnsignedShort();         // super class
        skip(in, 2 * in.readUnsignedShort());   // interfaces
        int fields = in.readUnsignedShort();
        for (int i = 0; i < fields; i++) {
            in.readUnsignedShort();     // access flags
            String name = (String) pool[in.readUnsignedShort()];
            in.readUnsignedShort();     // descriptor
            Map<String, String> values = readAttributes(in);
            if (values != null) {
                onFields.put(name, values);
            }
        }
        int methods = in.readUnsignedShort();
        for (int i = 0; i < methods; i++) {
            skip(in, 6);
            readAttributes(in);
        }
        onClass = readAttributes(in);
    }

    /** Keeps UTF-8 entries as Strings; every other entry is skipped and left null. */
    private void readConstantPool(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        pool = new Object[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1:  pool[i] = in.readUTF(); break;         // Utf8 (modified UTF-8, as readUTF)
                case 5:                                          // Long and Double take two slots
                case 6:  skip(in, 8); i++; break;
                case 3: case 4: case 12: case 17: case 18: skip(in, 4); break;
                case 15: skip(in, 3); break;
                case 7: case 8: case 16: case 19: case 20: skip(in, 2); break;
                case 9: case 10: case 11: skip(in, 4); break;
                default: throw new IOException("Unknown constant pool tag " + tag);
            }
        }
    }

    /** Reads an attribute table; returns the wanted annotation's values if one of them holds it. */
    private Map<String, String> readAttributes(DataInputStream in) throws IOException {
        Map<String, String> found = null;
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            String name = (String) pool[in.readUnsignedShort()];
            int length = in.readInt();
            if ("RuntimeInvisibleAnnotations".equals(name)) {
                int annotations = in.readUnsignedShort();
                for (int a = 0; a < annotations; a++) {
                    Map<String, String> values = readAnnotation(in);
                    if (values != null) {
                        found = values;
                    }
                }
            } else {
                skip(in, length);
            }
        }
        return found;
    }

    /** Reads one annotation; returns its String elements if it is the wanted type, else null. */
    private Map<String, String> readAnnotation(DataInputStream in) throws IOException {
        String type = (String) pool[in.readUnsignedShort()];
        Map<String, String> values = new HashMap<>();
        int pairs = in.readUnsignedShort();
        for (int i = 0; i < pairs; i++) {
            String name = (String) pool[in.readUnsignedShort()];
            String value = readElementValue(in);
            if (value != null) {
                values.put(name, value);
            }
        }
        return descriptor.equals(type) ? values : null;
    }

    /** Reads an element value; returns it if it is a String constant, else skips it and returns null. */
    private String readElementValue(DataInputStream in) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's':
                return (String) pool[in.readUnsignedShort()];
            case 'e':
                skip(in, 4);
                return null;
            case '@':
                readAnnotation(in);
                return null;
            case '[':
                int count = in.readUnsignedShort();
                for (int i = 0; i < count; i++) {
                    readElementValue(in);
                }
                return null;
            default:                    // B C D F I J S Z c: one constant pool index
                skip(in, 2);
                return null;
        }
    }

    private static void skip(DataInputStream in, int bytes) throws IOException {
        in.readFully(new byte[bytes]);
    }
}
