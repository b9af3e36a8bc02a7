package com.draradex.solarmanpro.http.api.retBean;

/**
 * Detail of one inverter. Its screen (InverterDetailNewActivity) is not present, so no field is
 * read yet and it carries only the result code.
 */
public class GetInverterDetailRetBean extends BaseRetBean {
}
