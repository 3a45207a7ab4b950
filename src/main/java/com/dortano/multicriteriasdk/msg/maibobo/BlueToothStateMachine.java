/*
 * Reads framed messages from a byte InputStream on its own thread, handling one byte or field per
 * pass of a state machine. run() loops while running, looks up the handler for the current state,
 * and calls it. States 0 and 1 wait for the header bytes 0xAA and 0x80. State 2 skips one byte,
 * states 3 to 5 take the length, type and subtype, and state 6 reads the payload. State 7 consumes
 * one closing byte, passes the frame to onFrame and returns to state 0. The handlers share state,
 * dataLength, type, subType and the buffers, all of which are touched only on the reader thread.
 */
package com.dortano.multicriteriasdk.msg.maibobo;

import android.util.SparseArray;

import com.dortano.multicriteriasdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class BlueToothStateMachine implements Runnable{


    /**
     * Receives results on the reader thread: onFrame for each completed frame with its type,
     * subtype and payload, and onError when the blocking read in state 0 fails.
     */
    public interface DealMsgHandler{

        void onError();

        void onFrame(int messageType,int deviceType,byte[] data);
    }
    private InputStream inputStream;
    /**
     * Keyed by state number 0 to 7; run() fetches the entry for the current state on every pass.
     */
    private SparseArray<IHandler> handlers = new SparseArray<>();
    /**
     * Index of the current handler; each handler adds one after consuming its input, and state 7
     * or a read error sets it back to 0.
     */
    private int state = 0;

    /**
     * Set from the length byte in state 3, then reduced by one in each of states 4 and 5, so it
     * ends as the payload size: a length byte of 5 leaves 3 payload bytes.
     */
    private int dataLength = 0;
    private int type = 0;
    private int subType = 0;

    private byte[] dataBuff = null;
    private byte[] lastBuff = null;
    private boolean repeated = false;
    private DealMsgHandler callback;
    private int index = 0;
    /**
     * Cleared only when the read in state 0 throws, which ends the run() loop.
     */
    private boolean running = true;
    private Thread thread = null;
    /**
     * Creates the thread and registers all eight handlers but reads nothing; start() must be
     * called before any parsing happens.
     */
    public BlueToothStateMachine(DealMsgHandler callback, InputStream inputStream) {
        try {
            thread = new Thread(this,"Maibobo");
            this.callback = callback;
            this.inputStream = inputStream;
            registerHandler0();
            registerHandler1();
            registerHandler2();
            registerHandler3();
            registerHandler4();
            registerHandler5();
            registerHandler6();
            registerHandler7();
            LogUtils.d("BlueToothStateMachine", "------>[ConnectedThread] Constructure: Set up bluetooth socket i/o stream");
        } catch (Exception e) {
            LogUtils.d("BlueToothStateMachine", "------>[ConnectedThread] temp sockets not created-------" + e);
        }

    }

    private void registerHandler0(){
        handlers.append(0, new IHandler() {
            @Override
            public void handle() {

                try {
                    byte e[]=new byte[1];
                    // Blocks until a byte arrives; any byte other than 0xAA is dropped and the
                    // state stays 0, so parsing resynchronises on the next 0xAA.
                    inputStream.read(e);
                    LogUtils.d("BlueToothStateMachine","status---0----e[0]="+e[0]);
                    if((byte) 0xaa==e[0]){
                        state = state+1;

                    }
                    // The 10 ms pause follows every byte read in state 0, whether it matched or
                    // not.
                    Thread.sleep(10);
                    LogUtils.d("BlueToothStateMachine","status---0----ok--IOException--");

                } catch (IOException ioException) {
                    // A failed read in state 0 is the only path that reports onError and stops the
                    // loop.
                    callback.onError();
                    LogUtils.d("BlueToothStateMachine","status---0----error--IOException--"+ioException.toString());
                    running = false;
                    state = 0;
                    ioException.printStackTrace();
                }catch (InterruptedException interruptedException) {
                    LogUtils.d("BlueToothStateMachine","status---0----error--InterruptedException--"+interruptedException.toString());
                    state = 0;
                    interruptedException.printStackTrace();
                }

            }
        });
    }

    private void registerHandler1(){
        handlers.append(1, new IHandler() {
            @Override
            public void handle() {

                try {
                    // States 1 to 7 check available() instead of blocking, so with nothing
                    // buffered the handler returns and run() calls it again.
                    if(inputStream.available()>=1) {
                        byte e[]=new byte[1];
                        inputStream.read(e);
                        LogUtils.d("BlueToothStateMachine","status---state="+state+"----e[0]="+e[0]);
                        // Any other byte is dropped while staying in state 1, so any number of
                        // bytes may sit between 0xAA and 0x80.
                        if((byte) 0x80==e[0]){
                            state += 1;
                        }
                    }

                } catch (IOException ioException) {
                    LogUtils.d("BlueToothStateMachine","status---1----error--IOException--"+ioException.toString());
                    state = 0;
                    ioException.printStackTrace();
                }

            }
        });
    }

    private void registerHandler2(){
        handlers.append(2, new IHandler() {
            @Override
            public void handle() {

                try {
                    if(inputStream.available()>=1) {
                        byte e[]=new byte[1];
                        inputStream.read(e);
                        LogUtils.d("BlueToothStateMachine","status---state="+state+"----e[0]="+e[0]);
                        // The value of this byte is not used; it is only consumed.
                        state += 1;
                    }

                } catch (IOException ioException) {
                    state = 0;
                    LogUtils.d("BlueToothStateMachine","status---2----error--IOException--"+ioException.toString());
                    ioException.printStackTrace();
                }

            }
        });
    }

    private void registerHandler3(){
        handlers.append(3, new IHandler() {
            @Override
            public void handle() {

                try {
                    if(inputStream.available()>=1) {
                        byte e[]=new byte[1];
                        inputStream.read(e);
                        LogUtils.d("BlueToothStateMachine","status---state="+state+"----e[0]="+e[0]);
                        // Masking with 0xff keeps the length in 0 to 255 instead of a negative
                        // byte value.
                        dataLength = e[0]&0xff;
                        state += 1;
                    }

                } catch (IOException ioException) {
                    state = 0;
                    LogUtils.d("BlueToothStateMachine","status---3----error--IOException--"+ioException.toString());
                    ioException.printStackTrace();
                }

            }
        });
    }

    private void registerHandler4(){
        handlers.append(4, new IHandler() {
            @Override
            public void handle() {

                try {
                    if(inputStream.available()>=1) {
                        byte e[]=new byte[1];
                        inputStream.read(e);
                        LogUtils.d("BlueToothStateMachine","status---state="+state+"----e[0]="+e[0]);
                        // The type byte counts toward the length, hence the decrement here and for
                        // the subtype.
                        dataLength = dataLength - 1;
                        type = e[0]&0xff;
                        state += 1;
                    }

                } catch (IOException ioException) {
                    state = 0;
                    LogUtils.d("BlueToothStateMachine","status---4----error--IOException--"+ioException.toString());
                    ioException.printStackTrace();
                }
            }
        });
    }

    private void registerHandler5(){
        handlers.append(5, new IHandler() {
            @Override
            public void handle() {

                try {
                    if(inputStream.available()>=1) {
                        byte e[]=new byte[1];
                        inputStream.read(e);
                        LogUtils.d("BlueToothStateMachine","status---state="+state+"----e[0]="+e[0]);
                        dataLength = dataLength - 1;
                        subType = e[0]&0xff;
                        state += 1;
                    }

                } catch (IOException ioException) {
                    state = 0;
                    LogUtils.d("BlueToothStateMachine","status---5----error--IOException--"+ioException.toString());
                    ioException.printStackTrace();
                }
            }
        });
    }

    /**
     * State 6 reads the whole payload at once, but only when every byte of it is already buffered.
     * It waits when they are not, and moves to state 7 at once when dataLength is 0.
     */
    private void registerHandler6(){
        handlers.append(6, new IHandler() {
            @Override
            public void handle() {
                try {
                    if (dataLength>0&&inputStream.available() >= dataLength) {
                        dataBuff = new byte[dataLength];
                        LogUtils.d("BlueToothStateMachine","status---state="+state+"----dataBuff.length="+dataBuff.length);
                        inputStream.read(dataBuff);
                        //消息在连续2帧收到了，并且一样，说明收到了重复的数据
                        if(lastBuff!=null){
                            repeated = lastBuff.equals(dataBuff);
                        }
                        // Keeps this frame's payload for the comparison made when the next frame
                        // arrives.
                        lastBuff = dataBuff;
                        state += 1;
                    } else if (dataLength <= 0) {
                        // A length byte of 0 or 1 leaves dataLength at or below 0; dataBuff is not
                        // replaced then, so state 7 passes on the previous frame's buffer, or null
                        // if there was none.
                        state += 1;
                    }
                } catch (IOException ioException) {
                    // A read failure drops the partial frame and waits for a new 0xAA header.
                    state = 0;
                    LogUtils.d("BlueToothStateMachine","status---6----error--IOException--"+ioException.toString());
                    ioException.printStackTrace();
                }

            }
        });
    }

    private void registerHandler7(){
        handlers.append(7, new IHandler() {
            @Override
            public void handle() {
                //消息重复了，不予处理
                if(!repeated) {
                    try {
                        if (inputStream.available() >= 1) {
                            // The closing byte is only logged, not checked, before onFrame gets
                            // the type and subtype from states 4 and 5.
                            byte e[] = new byte[1];
                            inputStream.read(e);
                            LogUtils.d("BlueToothStateMachine","status---state="+state+"----e[0]="+e[0]);
                            callback.onFrame(type, subType, dataBuff);
                            state = 0;
                        }
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                        LogUtils.d("BlueToothStateMachine","status---7----error--IOException--"+ioException.toString());
                        state = 0;
                    }
                }

            }
        });
    }

    @Override
    public void run() {
        while(running) {
            // Every state from 0 to 7 is registered in the constructor, so the lookup finds a
            // handler for each reachable state.
            IHandler handler = handlers.get(state);
            LogUtils.d("BlueToothStateMachine", "run: ------ handler="+handler.toString());
            if(handler!=null){
                handler.handle();
            }
        }
    }

    /**
     * Starts the reader thread; Thread.start throws if it is called a second time.
     */
    public void start() {
        this.thread.start();
    }
}
