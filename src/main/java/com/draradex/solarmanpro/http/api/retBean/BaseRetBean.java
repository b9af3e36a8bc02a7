package com.draradex.solarmanpro.http.api.retBean;

/**
 * Base of every server response. result is "1" when the request succeeded; any other value is an
 * error code that CommonSubscriber turns into a message, followed by the server's own message when
 * it sent one.
 */
public class BaseRetBean {

    /**
     * Kept as text: compare it with "1", not as a number. When the field is absent it stays null,
     * which is not "1" either.
     */
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
