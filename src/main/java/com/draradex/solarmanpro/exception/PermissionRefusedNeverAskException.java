package com.draradex.solarmanpro.exception;

/**
 * The user refused a permission and asked not to be asked again: only the system settings can
 * grant it now.
 */
public class PermissionRefusedNeverAskException extends RuntimeException {

    /**
     * The message carries the permission; asking for it again has no effect.
     */
    public PermissionRefusedNeverAskException(String permission) {
        super(permission);
    }
}
