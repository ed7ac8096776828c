package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.OutputStream;

/**
 * Writes into a ByteBuffer; closing the stream closes the buffer, so its reader sees the end.
 */
public class ByteBufferOutputStream extends OutputStream
{
	private final ByteBuffer buffer;

	public ByteBufferOutputStream(ByteBuffer buffer)
	{
		this.buffer = buffer;
	}

	public ByteBuffer getBuffer()
	{
		return this.buffer;
	}

	@Override
	public void write(int b)
	{
		this.buffer.write((byte) b);
	}

	@Override
	public void write(byte[] bytes, int src, int count)
	{
		while (count > 0)
		{
			int written = this.buffer.write(bytes, src, count);
			src += written;
			count -= written;
		}
	}

	@Override
	public void close()
	{
		this.buffer.close();
	}
}
