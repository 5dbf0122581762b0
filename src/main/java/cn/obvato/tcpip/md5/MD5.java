package cn.obvato.tcpip.md5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of the bytes fed to it, over java.security.MessageDigest.
 * **/
public class MD5 {
    private MessageDigest digest;

    /** Starts an empty digest. **/
    public MD5() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }

    /** Adds one byte to the digest. **/
    public void Update(byte b) {
        digest.update(b);
    }

    /** Adds len bytes of buf, from off, to the digest. **/
    public void Update(byte[] buf, int off, int len) {
        digest.update(buf, off, len);
    }

    /**
     * Returns the 16-byte MD5 hash of all bytes added so far. The digest is not reset: more bytes
     * may follow, and a later call covers them too.
     */
    public byte[] Final() {
        try {
            return ((MessageDigest) digest.clone()).digest();
        } catch (CloneNotSupportedException e) {
            // Without a copy the digest has to be finished itself; it then starts over empty.
            return digest.digest();
        }
    }
}
