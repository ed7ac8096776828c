/*
 * Parses and writes a simple HTTP message. read takes the header block up to the first blank line,
 * hands its first line to the subclass's parseFirstLine and each later line to addHeader, then
 * reads the body. write emits the subclass's buildFirstLine, the stored headers and a blank line,
 * then the body bytes. Header names are kept lower-cased, so lookups ignore case.
 */
package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public abstract class HttpMessage
{
	private static final int DEFAULT_BUFFER_SIZE = 1024;

	protected String protocol;

	private HashMap<String, String[]> headers;

	private int contentLength;

	private byte[] contentBytes;

	public HttpMessage()
	{
		this.headers = new HashMap<String, String[]>();
	}

	public void read(InputStream is) throws IOException
	{
		// Reset before the headers are parsed, since addHeader may set it; -1 means the body is
		// read to end of stream.
		this.contentLength = -1;
		readHeaders(is);
		readBody(is);
	}

	protected void readHeaders(InputStream is) throws IOException
	{
		byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
		int offset = 0;
		int last = -1;
		boolean done = false;
		// read up to the empty line ending the header block, dropping carriage returns
		while (!done)
		{
			int b = is.read();
			if (b == -1)
			{
				throw new IOException("EOS");
			}
			// Dropping carriage returns lets both CRLF and bare LF endings match the two-LF test
			// for the blank line.
			if (b != '\r')
			{
				if (b == '\n' && last == '\n')
				{
					done = true;
				}
				// Grows the buffer by 1024 bytes whenever it fills.
				if (offset == buffer.length)
				{
					byte[] temp = new byte[buffer.length + DEFAULT_BUFFER_SIZE];
					System.arraycopy(buffer, 0, temp, 0, buffer.length);
					buffer = temp;
				}
				buffer[offset] = (byte) b;
				offset++;
				last = b;
			}
		}
		// Bytes are decoded with the platform default charset; the tokenizer skips empty lines, so
		// the final blank line yields no header.
		String headersBuffer = new String(buffer, 0, offset);
		StringTokenizer tokenizer = new StringTokenizer(headersBuffer, "\n");
		if (!tokenizer.hasMoreTokens())
		{
			throw new IOException("HDRMISS");
		}
		parseFirstLine(tokenizer.nextToken().trim());
		while (tokenizer.hasMoreTokens())
		{
			addHeader(tokenizer.nextToken().trim());
		}
	}

	protected abstract void parseFirstLine(String firstLine) throws IOException;

	protected abstract String buildFirstLine();

	/**
	 * Example: "Accept: a, b" is stored under "accept" as ["a", "b"]; a repeated name replaces the
	 * earlier values.
	 */
	protected void addHeader(String header) throws IOException
	{
		int index = header.indexOf(':');
		if (index == -1)
		{
			throw new IOException("INVALHDR");
		}
		String name = header.substring(0, index).trim();
		StringTokenizer tokenizer = new StringTokenizer(header.substring(index + 1).trim(), ",");
		String[] values = new String[tokenizer.countTokens()];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = tokenizer.nextToken().trim();
		}
		this.headers.put(name.toLowerCase(), values);
		if (name.equalsIgnoreCase("content-length"))
		{
			try
			{
				int length = Integer.parseInt(values[0]);
				// A negative or non-numeric length is ignored, leaving -1 so the body is read to
				// end of stream.
				if (length >= 0)
				{
					this.contentLength = length;
				}
			}
			catch (NumberFormatException e)
			{
			}
		}
	}

	protected void readBody(InputStream is) throws IOException
	{
		if (this.contentLength != -1)
		{
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			int remain = this.contentLength;
			while (remain > 0)
			{
				// Never asks for more than the remaining length, so bytes past the body stay in
				// the stream; an early end of stream leaves the body shorter than declared.
				int chunk = is.read(buffer, 0, Math.min(remain, buffer.length));
				if (chunk < 0)
				{
					break;
				}
				stream.write(buffer, 0, chunk);
				remain -= chunk;
			}
			this.contentBytes = stream.toByteArray();
		}
		else
		{
			// no length given: read until end of stream
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			int chunk = 0;
			while (chunk >= 0)
			{
				chunk = is.read(buffer);
				if (chunk > 0)
				{
					stream.write(buffer, 0, chunk);
				}
			}
			this.contentBytes = stream.toByteArray();
		}
	}

	public void write(OutputStream os) throws IOException
	{
		writeHeaders(os);
		writeContent(os);
	}

	protected void writeHeaders(OutputStream os) throws IOException
	{
		String firstLine = buildFirstLine();
		os.write(firstLine.getBytes());
		// Order follows HashMap iteration, not the order the headers were read, and values are
		// joined with commas without spaces.
		for (String name : this.headers.keySet())
		{
			String[] values = this.headers.get(name);
			StringBuffer buffer = new StringBuffer();
			buffer.append(name);
			buffer.append(": ");
			for (int i = 0; i < values.length; i++)
			{
				if (i > 0)
				{
					buffer.append(',');
				}
				buffer.append(values[i]);
			}
			buffer.append("\r\n");
			os.write(buffer.toString().getBytes());
		}
		os.write("\r\n".getBytes());
	}

	protected void writeContent(OutputStream os) throws IOException
	{
		if (this.contentBytes != null)
		{
			os.write(this.contentBytes);
		}
	}

	public String getProtocol()
	{
		return this.protocol;
	}

	public String getHeader(String name)
	{
		String[] values = getHeaders(name);
		if (values != null && values.length > 0)
		{
			return values[0];
		}
		return null;
	}

	/**
	 * Returns null when the header is absent; the name is lower-cased to match the stored keys.
	 */
	public String[] getHeaders(String name)
	{
		return this.headers.get(name.toLowerCase());
	}

	public Iterator getHeaderNames()
	{
		return this.headers.keySet().iterator();
	}
}
