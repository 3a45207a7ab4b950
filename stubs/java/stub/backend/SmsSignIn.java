package stub.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the SMS sign-in service (a sign-in provider that can't be had): it issues a
 * six-digit code for a mobile number, prints it to stdout instead of texting it, and accepts
 * that code once. Tests read the code with {@link #codeFor(String)}.
 */
public final class SmsSignIn {

    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    synchronized String issue(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[sms] code for " + mobile + ": " + code);
        return code;
    }

    /** The code last sent to this number, or null. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    synchronized boolean accept(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }
}
