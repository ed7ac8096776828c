/*
 * Writes into a fresh ByteBuffer and exposes an input stream over that same buffer, so bytes
 * written here can be read back; the wrapped output stream is only stored and returned.
 */
package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.InputStream;
import java.io.OutputStream;

public class OutputStreamInterceptor extends ByteBufferOutputStream
{
	private final OutputStream output;

	private final InputStream input;

	public OutputStreamInterceptor(OutputStream stream)
	{
		super(new ByteBuffer());
		this.output = stream;
		this.input = new ByteBufferInputStream(getBuffer());
	}

	public OutputStream getOutputStream()
	{
		return this.output;
	}

	public InputStream getInputStream()
	{
		return this.input;
	}
}
