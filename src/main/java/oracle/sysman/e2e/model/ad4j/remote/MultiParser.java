/*
 * Parses a multipart/form-data request body from a servlet stream into named parts. parse first
 * skips everything up to the first boundary line. It then repeats two steps: read a part's headers
 * to get its name and content type, then copy its body up to the next boundary. Reading stops at
 * end of stream or once the declared length has been read. Parts with no content type are also
 * kept as string parameters.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletInputStream;

public class MultiParser
{
	public MultiParser(String boundary, int length)
	{
		// Boundary lines in the body are the declared boundary prefixed with two dashes; the
		// closing "--b--" also matches this prefix.
		m_boundary = ("--" + boundary).getBytes(Charset.defaultCharset());
		m_length = length;
		m_bytesRead = 0;
	}

	public int parse(ServletInputStream stream) throws IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);

		if(readToNextBoundary(stream, null)) return 0;

		while(true)
		{
			// Read the headers - see what the part holds
			buffer.reset();
			final String name = parseHeaders(stream);

			// A part is stored only if a boundary line ends it; otherwise parsing returns without
			// it.
			if(readToNextBoundary(stream, buffer))
			{
				return this.m_parts.size();
			}

			// A repeated name replaces the earlier part.
			this.m_parts.put(name, buffer.toByteArray());

			if(this.getContentType(name) == null || this.getContentType(name).equals(""))
				m_parameters.put(name, new String(buffer.toByteArray(),Charset.defaultCharset()));
		}
	}

	private String parseHeaders(ServletInputStream stream) throws IOException
	{
		String name = "";
		String type = "";

		while(true)
		{
			String line = readLine(stream);
			if(line.length() == 0) {
				break;
			}

			if(line.startsWith("Content-Disposition: form-data; "))
			{
				// Skips the 32 characters of "Content-Disposition: form-data; ", leaving for
				// example name="file"; filename="a.txt".
				Properties props = parseSemicolonDelimited(line.substring(32));
				name = props.getProperty("name", "");
			}
			else if(line.startsWith("Content-Type: "))
			{
				// 14 is the length of "Content-Type: ".
				type = line.substring(14).trim();
			}
		}

		// A part with no Content-Type header is recorded with an empty type, which parse treats as
		// a plain parameter.
		m_contentTypes.put(name, type);
		return name;
	}

	private Properties parseSemicolonDelimited(String list)
	{
		Properties rv = new Properties();
		StringTokenizer tok = new StringTokenizer(list, ";");
		while(tok.hasMoreTokens())
		{
			final String s = tok.nextToken();
			final int equalsIdx = s.indexOf('=');
			// Entries without '=', or with '=' as the last character, are skipped.
			if(equalsIdx == -1 || equalsIdx >= s.length()-1) continue;

			String name = s.substring(0, equalsIdx).trim();
			String value = s.substring(equalsIdx + 1).trim();
			// Surrounding double quotes are removed, so "file" becomes file.
			if(value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
			{
				value = value.substring(1, value.length()-1);
			}
			rv.put(name, value);
		}
		return rv;
	}

	private String readLine(ServletInputStream stream) throws IOException
	{
		ByteArrayOutputStream tmp = new ByteArrayOutputStream(256);
		while(true)
		{
			// Returns an empty string at end of stream.
			int size = stream.readLine(m_buf, 0, m_buf.length);
			if(size == -1) break;
			m_bytesRead += size;

			if(size > 0 && m_buf[size-1] == LF[0])
			{
				if(size > 1 && m_buf[size-2] == CRLF[0])
					--size;
				--size;
				tmp.write(m_buf, 0, size);
				break;
			}
		}
		return new String(tmp.toByteArray(),Charset.defaultCharset());
	}

	// Returns true if end-of-stream reached
	private boolean readToNextBoundary(ServletInputStream stream, OutputStream buffer)
		throws IOException
	{
		m_newline = NONE;
		while(true)
		{
			int size = stream.readLine(m_buf, 0,
				Math.min(m_length - m_bytesRead, m_buf.length));
			if(size == -1) return true;
			m_bytesRead += size;

			if(size >= m_boundary.length)
			{
				// Check to see if it's the boundary
				boolean indeed = true;

				for(int i = 0; i < m_boundary.length; ++i)
				{
					if(m_buf[i] != m_boundary[i])
					{
						indeed = false;
						break;
					}
				}

				if(indeed) return false;
			}

			// A line ending is written only when another content line follows it, so the CRLF
			// before a boundary is left out of the part: "abc\r\n--B" gives "abc".
			if(buffer != null && m_newline.length > 0)
				buffer.write(m_newline);

			if(size > 0 && m_buf[size-1] == LF[0])
			{
				if(size > 1 && m_buf[size-2] == CRLF[0])
				{
					size -= 2;
					m_newline = CRLF;
				}
				else
				{
					--size;
					m_newline = LF;
				}
			}
			else
			{
				m_newline = NONE;
			}

			if(buffer != null)
				buffer.write(m_buf, 0, size);
			if(m_bytesRead >= m_length) return true;
		}
	}

	public int countParts()
	{
		return m_parts.size();
	}

	public Enumeration partNames()
	{
		return this.m_parts.keys();
	}

	public byte[] getPart(String name)
	{
		return (byte[]) this.m_parts.get(name);
	}

	public String getContentType(String name)
	{
		return (String)
			this.m_contentTypes.get(name);
	}

	public String getParameter(String name)
	{
		return this.m_parameters.getProperty(name);
	}

	public Map getParameterMap()
	{
		// A copy, so callers cannot change the parser's parameters.
		return (Map) this.m_parameters.clone();
	}

	private Hashtable m_parts = new Hashtable();
	private Properties m_parameters = new Properties();
	private Hashtable m_contentTypes = new Hashtable();
	private int m_length;
	private int m_bytesRead;
	private byte[] m_boundary;
	private byte[] m_buf = new byte[1024];
	private byte[] m_newline;

	private static final byte[] NONE = new byte[0];
	private static final byte[] LF = { (byte) 10 };
	private static final byte[] CRLF = { (byte) 13, (byte) 10 };
}
