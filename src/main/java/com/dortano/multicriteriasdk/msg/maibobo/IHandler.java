/*
 * One step of the byte-reading state machine, run once per loop pass.
 */
package com.dortano.multicriteriasdk.msg.maibobo;

public interface IHandler {

    public void handle();
}
