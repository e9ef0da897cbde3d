/*
 * Checked exception that carries a message, an optional response and an integer type in public
 * fields that callers read directly. Each constructor sets a different subset of these, and any
 * field it skips keeps the default of null or 0.
 */
package com.zenvitor.app.exception;

import com.zenvitor.app.http.utils.BaseResp;

public class CommonException extends Exception {
    public BaseResp mBaseResp;
    public String mMessage;
    public int mType;

    public interface Type {

    }

    public CommonException(String message, int type) {
        super(message);
        this.mType = type;
        this.mMessage = message;
    }

    public CommonException(BaseResp response, String message, int type) {
        super(message);
        this.mBaseResp = response;
        this.mType = type;
        this.mMessage = message;
    }

    /**
     * mType is not set here, so it stays 0.
     */
    public CommonException(BaseResp response, String message) {
        super(message);
        this.mBaseResp = response;
        this.mMessage = message;
    }

    /**
     * Parses response.code as the type, so "404" gives 404 and non-numeric text throws
     * NumberFormatException. The response object is not stored, so mBaseResp stays null.
     */
    public CommonException(BaseResp response) {
        super(response.msg);
        this.mType = Integer.parseInt(response.code);
        this.mMessage = response.msg;
    }
}
