/*
 * Reads and rebuilds an HTTP request line such as "GET /index.html HTTP/1.1". The line must split
 * into exactly three space-separated tokens, so a URI containing a space is rejected. The rebuilt
 * line ends with CRLF.
 */
package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.IOException;
import java.util.StringTokenizer;

public class HttpRequest extends HttpMessage
{
	private String method;

	private String uri;

	protected void parseFirstLine(String command) throws IOException
	{
		StringTokenizer tokenizer = new StringTokenizer(command, " ");
		if (tokenizer.countTokens() != 3)
		{
			throw new IOException("INVALCMD");
		}
		this.method = tokenizer.nextToken().trim();
		this.uri = tokenizer.nextToken().trim();
		this.protocol = tokenizer.nextToken().trim();
	}

	protected String buildFirstLine()
	{
		return this.method + " " + this.uri + " " + this.protocol + "\r\n";
	}

	public String getMethod()
	{
		return this.method;
	}

	public String getURI()
	{
		return this.uri;
	}
}
