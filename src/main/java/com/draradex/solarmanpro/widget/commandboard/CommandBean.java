package com.draradex.solarmanpro.widget.commandboard;

import com.draradex.component.bluetooth.solarmanprotocol.frame.modbus.AbsModbusFrame;

/**
 * One command of the command board: the Modbus request it sends, what kind it is, and who hears
 * a tap on it.
 */
public class CommandBean {

    private CommandType type;
    private AbsModbusFrame frame;
    private Command command;
    /**
     * The constructor does not set this; it stays null until setListener is called.
     */
    private CommandListener listener;

    /**
     * type, frame and command have no setters, so they stay fixed for the bean's life.
     */
    public CommandBean(CommandType type, AbsModbusFrame frame, Command command) {
        this.type = type;
        this.frame = frame;
        this.command = command;
    }

    public CommandType getType() {
        return type;
    }

    public AbsModbusFrame getFrame() {
        return frame;
    }

    public Command getCommand() {
        return command;
    }

    public CommandListener getListener() {
        return listener;
    }

    public void setListener(CommandListener listener) {
        this.listener = listener;
    }
}
