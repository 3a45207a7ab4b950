package com.dortano.multicriteriasdk.msg.maibobo;

//命令和返回结果封装对象
public class ResultFromTurg {
    /**
     * The Command.
     */
    private int command = 0;
    /**
     * The Result.
     */
    private int result = 0;
    /**
     * The Payload.
     */
    private byte[] payload = null;

    /**
     * Gets command.
     *
     * @return the command
     */
    public int getCommand() {
        return command;
    }

    /**
     * Sets command.
     *
     * @param command the command
     */
    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * Gets result.
     *
     * @return the result
     */
    public int getResult() {
        return result;
    }

    /**
     * Sets result.
     *
     * @param result the result
     */
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Get payload byte [ ].
     *
     * @return the byte [ ]
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * Sets payload.
     *
     * @param payload the payload
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
