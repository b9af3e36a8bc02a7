package com.draradex.solarmanpro.widget.commandboard;

/**
 * Told when a command on the command panel is tapped.
 */
public interface CommandListener {

    /**
     * The tapped bean is passed in, so one listener can serve every command.
     */
    void onCommandClick(CommandBean commandBean);
}
