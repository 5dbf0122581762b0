package cn.obvato.tcpip.md5;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that passes all data through to the wrapped stream
 * and computes the MD5 checksum of the data written.
 * **/
public class MD5OutputStream extends FilterOutputStream {
    private MD5 md5 = new MD5();  // The digest object

    /** Create a checksum object that wraps an existing output stream **/
    public MD5OutputStream(OutputStream out) { super(out); }

    /** Writes a byte to the underlying stream and updates the digest **/
    @Override
    public void write(int b) throws IOException {
        // The wrapped stream is written first. If it throws, the digest is not updated, so the
        // digest covers only bytes the stream accepted.
        out.write(b);
        md5.Update((byte)b);
    }

    /** Writes bytes to the underlying stream and updates the digest **/
    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        // The whole slice goes out in one call, not byte by byte as in the FilterOutputStream
        // default.
        out.write(buf, off, len);
        md5.Update(buf, off, len);
    }

    /** Computes the MD5 hash value and returns it as an array of bytes. **/
    public byte[] hash() { return md5.Final(); }
    /**
     * Returns the same digest instance that hash() finalizes, not a copy.
     */
    public MD5 getMD5(){
    	return md5;
    }
}
