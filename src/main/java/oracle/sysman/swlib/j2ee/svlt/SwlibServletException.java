package oracle.sysman.swlib.j2ee.svlt;

/**
 * A request to a software library servlet failed; the HTTP status it answers with goes with it.
 */
public class SwlibServletException extends Exception
{
	private final HttpConstants.Code m_code;

	public SwlibServletException(HttpConstants.Code code, String message)
	{
		super(message);
		m_code = code;
	}

	public SwlibServletException(HttpConstants.Code code, String message, Throwable cause)
	{
		super(message, cause);
		m_code = code;
	}

	public HttpConstants.Code getCode()
	{
		return m_code;
	}
}
