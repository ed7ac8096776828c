package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public class HttpResponse extends HttpMessage
{
	private String status;

	private String message;

	protected void parseFirstLine(String headerLine) throws IOException
	{
		StringTokenizer tokenizer = new StringTokenizer(headerLine, " ");
		if (tokenizer.countTokens() < 3)
		{
			throw new IOException("INVALSTA");
		}
		this.protocol = tokenizer.nextToken().trim();
		this.status = tokenizer.nextToken().trim();
		// A reason phrase with a space, such as "Not Found", spans several tokens and is kept whole.
		this.message = tokenizer.nextToken("").trim();
	}

	// a 202 Accepted response carries no body
	protected void readBody(InputStream is) throws IOException
	{
		// Only status 202 skips the body; any other status reads up to the content length or to
		// end of stream.
		if (!"202".equalsIgnoreCase(this.status))
		{
			super.readBody(is);
		}
	}

	protected String buildFirstLine()
	{
		return this.protocol + " " + this.status + " " + this.message + "\r\n";
	}

	public String getStatus()
	{
		return this.status;
	}

	public String getMessage()
	{
		return this.message;
	}
}
