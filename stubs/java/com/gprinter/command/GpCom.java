package com.gprinter.command;

/**
 * Stand-in for the unserved Gprinter SDK: result codes of a send and their text.
 */
public class GpCom {
    public enum ERROR_CODE {
        SUCCESS, FAILED
    }

    public static String getErrorText(ERROR_CODE code) {
        return code == ERROR_CODE.SUCCESS ? "Success" : "Failed";
    }
}
