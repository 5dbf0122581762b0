// Stand-in for the chat SDK (the real one needs native code and a chat server): the checked
// exception its blocking calls declare. The in-memory stand-in managers throw it only for
// invalid arguments (a null or empty user name).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(String message) {
        this(0, message);
    }

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
