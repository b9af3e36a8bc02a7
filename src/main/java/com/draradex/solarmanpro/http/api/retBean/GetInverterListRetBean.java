package com.draradex.solarmanpro.http.api.retBean;

/**
 * One page of the account's inverters (also the answer of the inverter search). No present
 * screen reads its rows, so it carries only the result code.
 */
public class GetInverterListRetBean extends BaseRetBean {
}
