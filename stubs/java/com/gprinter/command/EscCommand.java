package com.gprinter.command;

/**
 * Stand-in for the unserved Gprinter SDK: the on/off switch used by LabelCommand.addTear.
 */
public class EscCommand {
    public enum ENABLE {
        OFF, ON
    }
}
