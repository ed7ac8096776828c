package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A socket whose traffic passes through interceptors: what the caller writes waits in the
 * output interceptor until a relay reads it and sends it on the real socket, and what the caller
 * reads is what the relay put into the input interceptor from the real socket.
 */
public class SocketInterceptor extends Socket
{
	private final Socket delegate;

	private InputStreamInterceptor inputInterceptor;

	private OutputStreamInterceptor outputInterceptor;

	public SocketInterceptor()
	{
		this.delegate = null;
	}

	public SocketInterceptor(Socket delegate)
	{
		this.delegate = delegate;
	}

	public synchronized InputStreamInterceptor getInputStreamInterceptor() throws IOException
	{
		if (this.inputInterceptor == null)
		{
			InputStream in = this.delegate == null ? super.getInputStream() : this.delegate.getInputStream();
			this.inputInterceptor = new InputStreamInterceptor(in);
		}
		return this.inputInterceptor;
	}

	public synchronized OutputStreamInterceptor getOutputStreamInterceptor() throws IOException
	{
		if (this.outputInterceptor == null)
		{
			OutputStream out = this.delegate == null ? super.getOutputStream() : this.delegate.getOutputStream();
			this.outputInterceptor = new OutputStreamInterceptor(out);
		}
		return this.outputInterceptor;
	}

	@Override
	public InputStream getInputStream() throws IOException
	{
		return getInputStreamInterceptor();
	}

	@Override
	public OutputStream getOutputStream() throws IOException
	{
		return getOutputStreamInterceptor();
	}

	@Override
	public boolean isConnected()
	{
		return this.delegate == null ? super.isConnected() : this.delegate.isConnected();
	}

	/**
	 * Closes the real socket under the interceptors.
	 */
	public void closeSockets() throws IOException
	{
		if (this.delegate != null)
		{
			this.delegate.close();
		}
		super.close();
	}
}
