/*
 * Stand-in for the device behind a data logger: one device family's register map, loaded from
 * stubs/logger/families/<code>.json (the format is described in DataLogger). Writes change it.
 */
package com.draradex.logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The registers and coils of one device family, by address. Unset registers and coils read 0.
 * Holding register 0 holds the family code (the "sensor" the app's gate reads).
 */
final class Family {

    final String code;
    final Map<Integer, Integer> holding = new HashMap<>();
    final Map<Integer, Integer> input = new HashMap<>();
    final Map<Integer, Boolean> coils = new HashMap<>();

    private Family(String code) {
        this.code = code;
    }

    /**
     * Reads families/<code>.json: the system property "loggerFamilies" names the folder, else
     * stubs/logger/families is looked up from the working directory upwards.
     */
    static Family load(String familyCode) {
        String name = familyCode + ".json";
        String dirProp = System.getProperty("loggerFamilies");
        File file = dirProp != null ? new File(dirProp, name) : null;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/logger/families/" + name);
            if (f.isFile()) {
                file = f;
            }
        }
        if (file == null || !file.isFile()) {
            throw new IllegalArgumentException("no family file " + name + " (set -DloggerFamilies=...)");
        }
        JSONObject json;
        try {
            json = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Family family = new Family(json.getString("code"));
        family.holding.put(0, Integer.parseInt(family.code, 16));
        fill(family.holding, json.getJSONObject("holding"));
        fill(family.input, json.getJSONObject("input"));
        JSONObject coils = json.getJSONObject("coils");
        if (coils != null) {
            for (String key : coils.keySet()) {
                if (key.startsWith("_")) {
                    continue;
                }
                String bits = coils.getString(key).replace(" ", "");
                int address = Integer.parseInt(key, 16);
                for (int i = 0; i < bits.length(); i++) {
                    family.coils.put(address + i, bits.charAt(i) == '1');
                }
            }
        }
        return family;
    }

    /**
     * A value is hex words (4 digits a register, spaces ignored) filling registers from the key's
     * address on, or {"ascii": text, "registers": n}: the text's bytes, two a register, padded
     * with 00 to n registers.
     */
    private static void fill(Map<Integer, Integer> registers, JSONObject values) {
        if (values == null) {
            return;
        }
        for (String key : values.keySet()) {
            if (key.startsWith("_")) {
                continue;
            }
            int address = Integer.parseInt(key, 16);
            Object value = values.get(key);
            if (value instanceof JSONObject) {
                JSONObject ascii = (JSONObject) value;
                byte[] text = ascii.getString("ascii").getBytes(StandardCharsets.UTF_8);
                int count = ascii.getIntValue("registers");
                for (int i = 0; i < count; i++) {
                    int hi = 2 * i < text.length ? text[2 * i] & 0xFF : 0;
                    int lo = 2 * i + 1 < text.length ? text[2 * i + 1] & 0xFF : 0;
                    registers.put(address + i, hi << 8 | lo);
                }
            } else {
                String words = value.toString().replace(" ", "");
                for (int i = 0; i * 4 < words.length(); i++) {
                    registers.put(address + i, Integer.parseInt(words.substring(i * 4, i * 4 + 4), 16));
                }
            }
        }
    }
}
