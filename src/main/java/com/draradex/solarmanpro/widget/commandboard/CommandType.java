package com.draradex.solarmanpro.widget.commandboard;

/**
 * How a command was made: a ready command from the panel, or Modbus bytes the user typed.
 */
public enum CommandType {
    MODBUS_READ,
    MODBUS_SELF_DEF
}
