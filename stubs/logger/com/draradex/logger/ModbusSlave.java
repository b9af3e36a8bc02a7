/*
 * Stand-in for the device on the logger's RS485 port: answers one Modbus RTU request from a
 * Family's registers (FC01/03/04/05/06/10), as the logger relays it.
 */
package com.draradex.logger;

import java.io.ByteArrayOutputStream;

/**
 * Answers a Modbus RTU request (slave, FC, ..., CRC) with the reply the device gives, CRC
 * included. An unknown function code gets exception 01 (illegal function).
 */
final class ModbusSlave {

    private ModbusSlave() {
    }

    static byte[] answer(Family family, byte[] request) {
        // The request's own CRC (last two bytes) is not checked: no app code sends a wrong one.
        int slave = request[0] & 0xFF;
        int fc = request[1] & 0xFF;
        int address = word(request, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every slave address is answered here, while a Modbus device ignores requests addressed
        // to another slave.
        out.write(slave);
        out.write(fc);
        switch (fc) {
            case 0x01: {
                int count = word(request, 4);
                int bytes = (count + 7) / 8;
                out.write(bytes);
                for (int b = 0; b < bytes; b++) {
                    int value = 0;
                    for (int bit = 0; bit < 8 && b * 8 + bit < count; bit++) {
                        if (Boolean.TRUE.equals(family.coils.get(address + b * 8 + bit))) {
                            value |= 1 << bit;
                        }
                    }
                    out.write(value);
                }
                break;
            }
            case 0x03:
            case 0x04: {
                int count = word(request, 4);
                out.write(count * 2);
                for (int i = 0; i < count; i++) {
                    Integer value = (fc == 0x03 ? family.holding : family.input).get(address + i);
                    int v = value == null ? 0 : value;
                    out.write(v >> 8);
                    out.write(v);
                }
                break;
            }
            case 0x05:
                // Any value other than FFxx turns the coil off here, while Modbus accepts only
                // FF00 or 0000 and answers any other value with exception 03.
                family.coils.put(address, (request[4] & 0xFF) == 0xFF);
                out.write(request, 2, 4);
                break;
            case 0x06:
                family.holding.put(address, word(request, 4));
                out.write(request, 2, 4);
                break;
            case 0x10: {
                // Standard form: N, byte count, data. The app also sends N=1 with 6 data bytes
                // (yst830c time), N=0 with no data (localmodelib), and raw data without N and
                // byte count (csi at 2517); the data actually sent is what gets written.
                int end = request.length - 2;
                boolean standard = end - 4 >= 3 && (request[6] & 0xFF) == end - 7;
                int from = standard ? 7 : 4;
                int registers = (end - from) / 2;
                for (int i = 0; i < registers; i++) {
                    family.holding.put(address + i, word(request, from + 2 * i));
                }
                out.write(request, 2, 2);
                int n = standard ? word(request, 4) : registers;
                out.write(n >> 8);
                out.write(n);
                break;
            }
            default:
                out.reset();
                out.write(slave);
                out.write(fc | 0x80);
                out.write(0x01);
                break;
        }
        byte[] body = out.toByteArray();
        int crc = crc(body, body.length);
        out.write(crc);
        out.write(crc >> 8);
        return out.toByteArray();
    }

    /** Modbus CRC-16: init 0xFFFF, reflected polynomial 0xA001; sent low byte first. */
    static int crc(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    private static int word(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) << 8 | (bytes[at + 1] & 0xFF);
    }
}
