package com.draradex.dylocalmode.constant;

import android.content.Context;

import com.draradex.dylocalmode.R;

/**
 * Status code, and according to the status code to get the corresponding
 * status string
 * <p>
 *
 */
public final class StatusCodeConsts {

    /**
     * The same string as ReviceOfWrite.SUCCESS, so a write response status can be passed straight
     * to getStatusMsg.
     */
    public static final String SUCCESS = "01";
    public static final String FAIL = "-1";
    public static final String OUT_OF_RANGE_ERROR = "-2";
    private static final String ERROR = "00";

    /**
     * the front end judge check sum error
     */
    private static final String CHECK_SUM_ERROR_CODE = "0001";
    /**
     * the front end judge format error  eg: begin with A5  end with 15
     * <p>error code is 0002
     */
    private static final String FORMAT_ERROR_CODE = "0002";
    /**
     * the front end judge serial numebr error
     * <p>error code is 0003
     */
    private static final String SERIAL_NUMBER_ERROR_CODE = "0003";
    /**
     * the front end judge data length error
     * <p>error code is 0004
     */
    private static final String DATA_LENGTH_ERROR_CODE = "0004";
    /**
     * error code is 0005
     */
    private static final String NO_DATA_ERROR_CODE = "0005";

    /**
     * Has no case of its own; it maps through default to the same other-error text as any
     * unrecognized code.
     */
    private static final String OTHER_ERROR_CODE = "0006";

    /**
     * get the corresponding status string by status code
     *
     * @param res        get the string from R.string
     * @param statusCode status code
     * @return status string
     */
    public static String getStatusMsg(Context res, String statusCode) {
        // A null statusCode makes the String switch throw a NullPointerException; there is no null
        // branch.
        switch (statusCode) {
            case SUCCESS://request success
                statusCode = res.getString(R.string.request_success);
                break;
            case FAIL://request failed
                statusCode = res.getString(R.string.request_fali);
                break;
            case OUT_OF_RANGE_ERROR:// Crossing the border error
                statusCode = res.getString(R.string.out_of_range_error);
                break;
            case CHECK_SUM_ERROR_CODE://the front end judge check sum error
                statusCode = res.getString(R.string.check_sum_error);
                break;
            case FORMAT_ERROR_CODE://the front end judge format error  eg: begin with A5  end with 15
                statusCode = res.getString(R.string.format_error);
                break;
            case SERIAL_NUMBER_ERROR_CODE://the front end judge serial number error
                statusCode = res.getString(R.string.serial_number_error);
                break;
            case DATA_LENGTH_ERROR_CODE://the front end judge data length error
                statusCode = res.getString(R.string.data_length_error);
                break;
            case NO_DATA_ERROR_CODE:// the back end could not find data
                statusCode = res.getString(R.string.no_data_error);
                break;
            default://other error
                statusCode = res.getString(R.string.other_error);
        }
        // Returns localized text rather than the code, because the parameter is overwritten in
        // every branch, including the default.
        return statusCode;
    }
}
