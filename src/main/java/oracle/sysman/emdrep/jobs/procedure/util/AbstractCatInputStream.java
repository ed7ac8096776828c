package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that reads a sequence of streams one after the other: a subclass
 * gives the current stream, moves to the next one (closing the current) and tells when the
 * sequence has ended.
 */
public abstract class AbstractCatInputStream extends InputStream implements PAFInputStream
{
	protected abstract void nextStream() throws IOException;

	protected abstract InputStream getCurrentStream();

	protected abstract boolean isClosed();

	public int read() throws IOException
	{
		while (!isClosed())
		{
			int b = getCurrentStream().read();
			if (b >= 0) return b;
			nextStream();
		}
		return -1;
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		if (len == 0) return 0;
		while (!isClosed())
		{
			int n = getCurrentStream().read(b, off, len);
			if (n > 0) return n;
			nextStream();
		}
		return -1;
	}

	public void close() throws IOException
	{
		while (!isClosed()) nextStream();
	}
}
