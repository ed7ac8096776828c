/*
 * Reads from a fresh ByteBuffer and exposes an output stream over that same buffer, so bytes
 * written there become readable here; the wrapped input stream is only stored and returned.
 */
package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamInterceptor extends ByteBufferInputStream
{
	private final InputStream input;

	private final ByteBufferOutputStream output;

	public InputStreamInterceptor(InputStream stream)
	{
		super(new ByteBuffer());
		this.input = stream;
		this.output = new ByteBufferOutputStream(getBuffer());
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
