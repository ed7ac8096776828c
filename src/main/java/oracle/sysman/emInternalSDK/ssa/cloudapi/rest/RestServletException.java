/*
 * Servlet exception that carries an HTTP status, extra response headers and a MessagesResource
 * body describing the failure. The body is built lazily. The first getMessagesResource call turns
 * this exception's message and cause into a default MessageResource and appends it after any
 * messages already added through appendMessage, and later calls reuse it. Because of that,
 * enableStackTrace and setStackTraceLength only affect the body when called before the first
 * getMessagesResource.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;

public class RestServletException extends ServletException {
    /**
     * Maximum characters per stack trace text, passed to RestHelper.getStackTrace; a negative
     * value keeps the whole trace.
     */
    private int stackTraceLength = 1000;
    private boolean stackTraceEnabled = false;

    private HttpConstant.Code code = null;
    private MessagesResource messagesResource = new MessagesResource();
    private MessageResource defaultMessage = null;
    private HashMap<HttpConstant.Header, String> headers = new HashMap<HttpConstant.Header,String>();

	public RestServletException(HttpConstant.Code c, String message)
	{
		super(message);
		code = c;
	}

	public RestServletException(HttpConstant.Code c, String message, Throwable rc)
	{
		super(message, rc);
		code = c;
	}

	public RestServletException(HttpConstant.Code c, Throwable rc)
	{
		super(rc);
		code = c;
	}

    /**
     * A null value is stored as an empty string, and a repeated header replaces the earlier value.
     */
    public void addResponseHeader(HttpConstant.Header header, String value)
	{
        if (value == null) value = "";
		headers.put(header, value);
	}

	public Map<HttpConstant.Header, String> getHeaders()
	{
		return headers;
	}
    
	public Set<HttpConstant.Header> getHeaderKeys()
	{
		return headers.keySet();
	}
    
	public String getHeaderValue(HttpConstant.Header header)
	{
		return headers.get(header);
	}

    public void setStackTraceLength(int len) {
        stackTraceLength = len;
    }

    public void enableStackTrace() {
        stackTraceEnabled = true;
    }

    protected void setCode(HttpConstant.Code c)
    {
        code = c;
    }

    /**
     * text holds the message. stack_trace and stack_trace_cause appear only with stack traces
     * enabled, and stack_trace_cause only when the innermost cause differs from rc. stack_messages
     * lists each non-empty message from this exception down its cause chain.
     */
    protected MessageResource getDefaultMessage(String message, Throwable rc) {
        MessageResource mesg = new MessageResource();

        if (message != null) mesg.setAttribute(MessageResource.Attr.text, message);
        if (rc != null) {

            // The hint is always the cause's message
            mesg.setAttribute(MessageResource.Attr.hint, rc.getMessage());

            // If stack trace is enabled, the message also carries the stack trace
            if (stackTraceEnabled) {
                mesg.setAttribute(MessageResource.Attr.stack_trace,
                        RestHelper.getStackTrace(rc, stackTraceLength));

                // Set the stack_trace with first root cause
                Throwable firstRootCause = getFirstRootCause(rc);
                if (firstRootCause != null && firstRootCause != rc)
                    mesg.setAttribute(MessageResource.Attr.stack_trace_cause,
                            RestHelper.getStackTrace(firstRootCause, stackTraceLength));
            }
        }

        // Adds the messages of the whole cause chain
        mesg.setAttributeValue(MessageResource.Attr.stack_messages, RestHelper.getStackMessages(this));
        return mesg;
    }

	/**
	 * Follows getCause until it returns null and returns that innermost throwable; a throwable
	 * without a cause is returned itself.
	 */
	public static Throwable GetInitialCause(Throwable th) {
		if (th == null) {
			return null;
		} else {
			if (th.getCause() == null) {
				return th;
			}
			return GetInitialCause(th.getCause());
		}
	}
	
	private Throwable getFirstRootCause(Throwable th) {
		if (th == null) {
			return null;
		} else {
			return GetInitialCause(th);
		}
	}

    public void appendMessage(MessageResource message)
    {
        messagesResource.addMessage(message);
    }

    public MessagesResource getMessagesResource()
    {
        // defaultMessage doubles as the built-once flag, so the default message is created and
        // appended at most once.
        if (defaultMessage == null) {
            defaultMessage = getDefaultMessage(this.getMessage(), this.getCause());
            this.appendMessage(defaultMessage);
        }
        return messagesResource;
    }

	public HttpConstant.Code getCode()
	{
		return code;
	}
}
