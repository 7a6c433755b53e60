// Stand-in for the Umeng share SDK (com.umeng.socialize, 4.x API), which no Maven registry serves.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }

    public SocializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
