package com.hyphenate.chatuidemo.tcpip.md5;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Implements an output stream which performs MD5 hashing on whatever is
 * written to it. The hashing occurs while the data is written.
 */

 public class MD5OutputStream
 extends FilterOutputStream
{
	private MD5 md5;
	
	public MD5OutputStream(OutputStream out) 
	{
		super(out);
		md5 = new MD5();
	}
	
	public void write(int b) throws IOException 
	{
		out.write(b);
		md5.Update((byte)b);
	}
	
	public void write(byte[] data, int offset, int length) 
	throws IOException 
	{
		// Bytes are hashed only after the wrapped stream accepts them, so a write that throws
		// leaves the digest unchanged.
		out.write(data, offset, length);
		md5.Update(data, offset, length);
	}

	public byte[] hash() 
	{
		return md5.Final();
	}
	
	public MD5 getMD5()
	{
		return md5;
	}
}
