package com.draradex.solarmanpro.exception;

/**
 * The user refused a permission the screen needs (and may still be asked again).
 */
public class PermissionRefuseException extends RuntimeException {

    /**
     * The message carries the refused permission, so a handler can tell which permission was
     * refused.
     */
    public PermissionRefuseException(String permission) {
        super(permission);
    }
}
