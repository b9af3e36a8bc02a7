package com.draradex.solarmanpro.dialog;

/**
 * The app's loading dialog, the library's {@link com.draradex.commonwidget.Dialog.ProgressFragDialog}.
 */
public class ProgressFragDialog extends com.draradex.commonwidget.Dialog.ProgressFragDialog {
}
