package com.hyphenate.easeui.tcpip.md5;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * MD5Output Stream.<br>
 * It has a standard MD5 Object and It does update .<br>
 */
public class MD5OutputStream extends FilterOutputStream
{
  /**
   * MD5 Object.
   */
  private MD5 md5;

  /**
   * Make a MD5Output Stream.
   */
  public MD5OutputStream(OutputStream out)
  {
    super(out);
    md5 = new MD5();
  }

  /**
   * Write b to Stream then update MD5 Object.
   */
  @Override
  public void write(int b) throws IOException
  {
    out.write(b);
    // Only the low 8 bits of b are hashed, matching the byte the underlying stream writes.
    md5.Update((byte) b);
  }

  /**
   * Write b to Stream that position "offset" and length "len",<br>
   * then update MD5 Object.
   */
  @Override
  public void write(byte b[], int offset, int len) throws IOException
  {
    out.write(b, offset, len);
    // The same slice is written and hashed, so the hash covers exactly the bytes passed through.
    md5.Update(b, offset, len);
  }

  /**
   * return MD5 hash.<br>
   * 
   * @return byte[16]
   */
  public byte[] hash()
  {
    return md5.Final();
  }

  public MD5 getMD5()
  {
    return md5;
  }
}
