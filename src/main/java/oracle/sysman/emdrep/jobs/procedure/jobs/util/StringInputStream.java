/*
 * Serves a fixed byte buffer, built once from a subclass's getString, through the bulk read
 * methods. Subclasses set their own fields and then call initializeBuffer. Reads advance m_iOffset
 * until the buffer runs out, at which point the stream marks itself closed and returns -1. reset
 * rewinds and reopens.
 */
package oracle.sysman.emdrep.jobs.procedure.jobs.util;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emdrep.jobs.procedure.util.Base64;
import oracle.sysman.emdrep.jobs.procedure.util.PAFInputStream;

/**
 * This abstract class inherits from InputStream but has a a
 * predetermined size and content. The content is produced by getString().
 *
 */
public abstract class StringInputStream extends InputStream implements PAFInputStream
{
	protected boolean   m_bIsClosed;
	protected byte[]    m_oBuffer;
	protected int       m_iOffset;
	protected boolean	m_isUTF8 = true;

	protected StringInputStream()
	{
		m_iOffset = 0;
	}
	/**
	 * Called by subclass constructors, not here, because getString depends on subclass fields that
	 * are set only after this constructor returns.
	 */
	protected void initializeBuffer()
	{
		if (m_isUTF8)
		{
			try
			{
				m_oBuffer = getString().getBytes("UTF-8");
			}
			catch (Exception exe)
			{
				exe.printStackTrace();
			}
		}
		else
		{
			m_oBuffer = Base64.stringToByteArray(getString());
		}
	}
	public abstract String getString ();
	public int available() throws IOException
	{
		if (m_bIsClosed)
			return 0;
		else
			return (m_oBuffer.length - m_iOffset);
	}
	public long size()
	{
		return m_oBuffer.length;
	}
	public void close() throws IOException
	{
		m_bIsClosed = true;
	}
	public void mark (int readlimit)
	{
		throw new RuntimeException("mark not supported !");
	}
	public boolean markSupported()
	{
		return false;
	}
	public int read() throws IOException
	{
		throw new RuntimeException("read() not supported !");
	}
	public int read (byte b[]) throws IOException
	{
		return read (b,0,b.length);
	}
	/**
	 * Copies up to len bytes starting at off: a 10-byte buffer read with len 4 gives 4, 4, 2, then
	 * -1, and that -1 also closes the stream. A len of 0 returns 0.
	 */
	public int read (byte b[], int off, int len) throws IOException
	{
		int retval = -1;
		if (!m_bIsClosed)
		{
			int fetchSize = Math.min (available(),len);
			if (fetchSize > 0)
			{
				System.arraycopy (m_oBuffer,m_iOffset,b,off,fetchSize);
				retval = fetchSize;
				m_iOffset += fetchSize;
			}
			else if (len == 0)
				retval = 0;
			else
				m_bIsClosed = true;
		}
		return retval;
	}
	/**
	 * Rewinds and reopens even after close, although markSupported reports false.
	 */
	public void reset() throws IOException
	{
		m_iOffset = 0;
		m_bIsClosed = false;
	}
	public long skip(long n) throws IOException
	{
		throw new RuntimeException("skip not supported !");
	}

}
