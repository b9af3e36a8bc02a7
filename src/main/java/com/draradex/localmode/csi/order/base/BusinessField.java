package com.draradex.localmode.csi.order.base;

/**
 * The business part of a frame's data field as hex text (the Modbus RTU frame, or a raw command
 * typed on the debugging tab); the same field as the battery local mode's.
 */
public class BusinessField extends com.draradex.localmode.order.base.BusinessField {
}
