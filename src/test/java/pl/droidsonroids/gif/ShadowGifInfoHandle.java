package pl.droidsonroids.gif;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: the GIF library decodes in a native library built for Android's ABIs, which the JVM under Robolectric
 * cannot load. Here every source opens as the native decoder answers data it cannot decode, so the library's
 * views fall back to plain drawables as they do on a device.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /**
     * A new exception is made for each call, so no thrown instance is shared between opens.
     */
    private static GifIOException undecodable() {
        return new GifIOException(GifError.NOT_GIF_FILE.getErrorCode(), null);
    }

    /**
     * Robolectric routes a call here only when the name, static-ness and parameter types match the
     * real method exactly. On a mismatch the native method runs, and the JVM fails with
     * UnsatisfiedLinkError.
     */
    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws GifIOException {
        throw undecodable();
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws GifIOException {
        throw undecodable();
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws GifIOException {
        throw undecodable();
    }

    @Implementation
    protected static long openStream(InputStream stream) throws GifIOException {
        throw undecodable();
    }

    @Implementation
    protected static long openFile(String path) throws GifIOException {
        throw undecodable();
    }
}
