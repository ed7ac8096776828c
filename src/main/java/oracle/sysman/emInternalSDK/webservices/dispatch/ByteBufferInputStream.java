/*
 * Adapts a ByteBuffer to InputStream: reads and available pass straight to the buffer, and an
 * interrupted wait inside the buffer comes out as an InterruptedIOException so callers only handle
 * IOException.
 */
package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * Reads what is written into a ByteBuffer, blocking until bytes come or the buffer is closed.
 */
public class ByteBufferInputStream extends InputStream
{
	private final ByteBuffer buffer;

	public ByteBufferInputStream(ByteBuffer buffer)
	{
		this.buffer = buffer;
	}

	public ByteBuffer getBuffer()
	{
		return this.buffer;
	}

	@Override
	public int read() throws IOException
	{
		try
		{
			return this.buffer.read();
		}
		catch (InterruptedException e)
		{
			throw new InterruptedIOException(e.getMessage());
		}
	}

	@Override
	public int read(byte[] bytes, int pos, int count) throws IOException
	{
		// A zero count returns 0 at once without touching the buffer, as InputStream requires even
		// at end of stream.
		if (count == 0)
		{
			return 0;
		}
		try
		{
			return this.buffer.read(bytes, pos, count);
		}
		catch (InterruptedException e)
		{
			throw new InterruptedIOException(e.getMessage());
		}
	}

	@Override
	public int available()
	{
		return this.buffer.available();
	}
}
