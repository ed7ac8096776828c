/*
 * Wraps every socket it creates in a SocketInterceptor, records it in a shared list and wakes
 * waiters, so another thread can obtain each new socket through waitForCreate. When a delegate
 * factory is set, it makes the underlying socket. Without one, the interceptor is built with no
 * arguments and the host and port are not used. Cipher suites come from the delegate only when it
 * is itself an SSLSocketFactory.
 */
package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class SocketInterceptorFactory extends SSLSocketFactory
{
	private static String[] EMPTY_STRING_ARRAY = new String[0];

	/**
	 * Null means this factory creates no underlying socket.
	 */
	SocketFactory delegate;

	/**
	 * Queue of created interceptors not yet taken by waitForCreate; it is guarded by its own
	 * monitor, which also carries the wake-ups.
	 */
	List<SocketInterceptor> interceptors = new ArrayList<SocketInterceptor>();

	public SocketInterceptorFactory()
	{
		this.delegate = null;
	}

	public SocketInterceptorFactory(SocketFactory delegate)
	{
		this.delegate = delegate;
	}

	public Socket createSocket(String host, int port) throws IOException,
			UnknownHostException
	{
		SocketInterceptor interceptor = null;
		if (this.delegate == null)
		{
			interceptor = new SocketInterceptor();
		}
		else
		{
			interceptor = new SocketInterceptor(this.delegate.createSocket(
					host, port));
		}
		// The same register-and-notify step closes every createSocket overload.
		synchronized (this.interceptors)
		{
			this.interceptors.add(interceptor);
			this.interceptors.notifyAll();
		}
		return interceptor;
	}

	public Socket createSocket(String host, int port, InetAddress localAddress,
			int localPort) throws IOException, UnknownHostException
	{
		SocketInterceptor interceptor = null;
		if (this.delegate == null)
		{
			interceptor = new SocketInterceptor();
		}
		else
		{
			interceptor = new SocketInterceptor(this.delegate.createSocket(
					host, port, localAddress, localPort));
		}
		synchronized (this.interceptors)
		{
			this.interceptors.add(interceptor);
			this.interceptors.notifyAll();
		}
		return interceptor;
	}

	public Socket createSocket(InetAddress address, int port) throws IOException
	{
		SocketInterceptor interceptor = null;
		if (this.delegate == null)
		{
			interceptor = new SocketInterceptor();
		}
		else
		{
			interceptor = new SocketInterceptor(this.delegate
					.createSocket(address, port));
		}
		synchronized (this.interceptors)
		{
			this.interceptors.add(interceptor);
			this.interceptors.notifyAll();
		}
		return interceptor;
	}

	public Socket createSocket(InetAddress address, int port,
			InetAddress localAddress, int localPort) throws IOException
	{
		SocketInterceptor interceptor = null;
		if (this.delegate == null)
		{
			interceptor = new SocketInterceptor();
		}
		else
		{
			interceptor = new SocketInterceptor(this.delegate.createSocket(
					address, port, localAddress, localPort));
		}
		synchronized (this.interceptors)
		{
			this.interceptors.add(interceptor);
			this.interceptors.notifyAll();
		}
		return interceptor;
	}

	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException
	{
		SocketInterceptor interceptor = null;
		if (this.delegate == null)
		{
			interceptor = new SocketInterceptor();
		}
		else
		{
			// Layering over an existing socket needs an SSL-capable delegate; a plain
			// SocketFactory delegate throws UnsupportedOperationException.
			if (!(this.delegate instanceof SSLSocketFactory))
			{
				throw new UnsupportedOperationException();
			}
			SSLSocketFactory delegateAsSSLSocketFactory = (SSLSocketFactory) this.delegate;
			interceptor = new SocketInterceptor(delegateAsSSLSocketFactory
					.createSocket(socket, host, port, autoClose));
		}
		synchronized (this.interceptors)
		{
			this.interceptors.add(interceptor);
			this.interceptors.notifyAll();
		}
		return interceptor;
	}

	public String[] getDefaultCipherSuites()
	{
		// No delegate, or a non-SSL one, gives an empty array instead of null.
		if (this.delegate == null || !(this.delegate instanceof SSLSocketFactory))
		{
			return EMPTY_STRING_ARRAY;
		}
		return ((SSLSocketFactory) this.delegate).getDefaultCipherSuites();
	}

	public String[] getSupportedCipherSuites()
	{
		if (this.delegate == null || !(this.delegate instanceof SSLSocketFactory))
		{
			return EMPTY_STRING_ARRAY;
		}
		return ((SSLSocketFactory) this.delegate).getSupportedCipherSuites();
	}

	/**
	 * Blocks until a socket has been created, then removes and returns the oldest one, so each
	 * interceptor goes to exactly one caller in creation order; interceptors that no caller takes
	 * stay in the list.
	 */
	public SocketInterceptor waitForCreate() throws InterruptedException
	{
		synchronized (this.interceptors)
		{
			while (this.interceptors.isEmpty())
			{
				this.interceptors.wait();
			}
			return this.interceptors.remove(0);
		}
	}
}
