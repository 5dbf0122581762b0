// Replacement of the app's backend, for tests and the start command: the text-message gateway it lacks.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/** Makes a code per phone number, keeps it, checks it; the code goes to the log and the read call. */
public final class Sms {
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Random random = new Random();

    /** Makes and keeps a new 6-digit code for this number and prints it to the server's log. */
    public synchronized String send(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[stub] SMS to " + mobile + ": code " + code);
        return code;
    }

    /** The code last sent to this number, or null. */
    public synchronized String last(String mobile) {
        return codes.get(mobile);
    }

    /** True if a code was sent to this number and equals the given one (the code stays valid). */
    public synchronized boolean check(String mobile, String code) {
        String kept = codes.get(mobile);
        return kept != null && code != null && kept.equals(code.trim());
    }

    /** Forgets the code of this number (after it has been used). */
    public synchronized void consume(String mobile) {
        codes.remove(mobile);
    }

    public synchronized Map<String, String> all() {
        return new LinkedHashMap<>(codes);
    }
}
