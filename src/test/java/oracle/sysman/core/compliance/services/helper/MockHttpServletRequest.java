/*
 * Stands in for an HttpServletRequest in tests, backing a small set of calls with in-memory state
 * and throwing RuntimeException from all the rest, so code that calls those fails at once. Headers
 * come from one static map shared by all instances and seeded with a user-agent entry; attributes
 * live in a per-instance map; the servlet path is whatever was last set. getSession creates a
 * MockHttpSession on first demand and returns that same object afterwards, handing it the
 * ServletContext given to the constructor, which also answers getContextPath. Path info and query
 * string are empty and the remote host is the loopback address.
 */
package oracle.sysman.core.compliance.services.helper;

import java.io.BufferedReader;
import java.security.Principal;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.AsyncContext;
import javax.servlet.DispatcherType;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUpgradeHandler;
import javax.servlet.http.Part;

/**
 * Mock implementation of the {@link HttpServletRequest} interface.
 */
public class MockHttpServletRequest implements HttpServletRequest
{
	/**
	 * Static, so every instance and every test in the same JVM sees the same headers; HashMap keys
	 * are case-sensitive, so only the exact lowercase name finds the seeded entry.
	 */
	private static final Map<String, String> headerMap = new HashMap<String, String>();
	private HttpSession session;
	private ServletContext context;
	/**
	 * Request attributes for this instance only; unknown names read back as null.
	 */
	private Map<String, Object> attribs = new HashMap<String, Object>();
	/**
	 * Stays null until setServletPath is called.
	 */
	private String servletPath;

	/**
	 * Runs once when the class loads, before any instance exists.
	 */
	static
	{
		headerMap.put("user-agent", "junit-test");
	}

	/**
	 * The context must be non-null for getContextPath to work, since that call goes straight to
	 * it; it is also handed to any session this request creates.
	 */
	public MockHttpServletRequest(ServletContext context)
	{
		this.context = context;
	}

	public String getAuthType()
	{
		// Unsupported members throw an unchecked exception instead of returning a default, so a
		// test fails at the point where the code under test first relies on one of them.
		throw new RuntimeException("Method not implemented. ");
	}

	public Cookie[] getCookies()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public Collection<Part> getParts()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public Part getPart(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServletRequest#logout()
	 */
	@Override
	public void logout() throws ServletException
	{
		throw new RuntimeException("Method not implemented. ");
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServletRequest#login(java.lang.String, java.lang.String)
	 */
	@Override
	public void login(String username, String password)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServletRequest#authenticate(javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public boolean authenticate(HttpServletResponse response)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	@Override
	public DispatcherType getDispatcherType()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	@Override
	public AsyncContext getAsyncContext()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	@Override
	public boolean isAsyncSupported()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	@Override
	public boolean isAsyncStarted()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public long getDateHeader(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	@Override
	public AsyncContext startAsync()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	@Override
	public AsyncContext startAsync(ServletRequest servletRequest, ServletResponse servletResponse)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public ServletContext getServletContext()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	/**
	 * Returns null for any name other than the seeded one, including the same name in different
	 * letter case.
	 */
	public String getHeader(String name)
	{
		return headerMap.get(name);
	}

	public Enumeration getHeaders(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public Enumeration getHeaderNames()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public int getIntHeader(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getMethod()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	/**
	 * Always the empty string, never null, as is getQueryString.
	 */
	public String getPathInfo()
	{
		return "";
	}

	public String getPathTranslated()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	/**
	 * Delegates to the context from the constructor; a null context makes this throw
	 * NullPointerException.
	 */
	public String getContextPath()
	{
		return context.getContextPath();
	}

	public String getQueryString()
	{
		return "";
	}

	public String getRemoteUser()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public boolean isUserInRole(String role)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public Principal getUserPrincipal()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getRequestedSessionId()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getRequestURI()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public StringBuffer getRequestURL()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getServletPath()
	{
		return this.servletPath;
	}

	public void setServletPath(String servletPath)
	{
		this.servletPath = servletPath;
	}

	/**
	 * With create false this only reports the current session, which is null until a session has
	 * been created.
	 */
	public HttpSession getSession(boolean create)
	{
		if (!create)
		{
			return session;
		}

		// Created at most once per request, so later calls share one MockHttpSession and the
		// attributes stored in it.
		if (session == null)
		{
			session = new MockHttpSession(context);
		}
		return session;
	}

	/**
	 * Same as getSession(true), so it never returns null.
	 */
	public HttpSession getSession()
	{
		return this.getSession(true);
	}

	public boolean isRequestedSessionIdValid()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public boolean isRequestedSessionIdFromCookie()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public boolean isRequestedSessionIdFromURL()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	@Deprecated
	public boolean isRequestedSessionIdFromUrl()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public Object getAttribute(String name)
	{
		return attribs.get(name);
	}

	public Enumeration getAttributeNames()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getCharacterEncoding()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public void setCharacterEncoding(String encoding)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public int getContentLength()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getContentType()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public ServletInputStream getInputStream()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getParameter(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public Enumeration getParameterNames()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String[] getParameterValues(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public Map getParameterMap()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getProtocol()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getScheme()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getServerName()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public int getServerPort()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public BufferedReader getReader()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getRemoteAddr()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	/**
	 * A fixed loopback address regardless of any request data.
	 */
	public String getRemoteHost()
	{
		return "127.0.0.1";
	}

	/**
	 * Stores through HashMap.put, so setting a name again replaces its value and a null value is
	 * kept as a mapping.
	 */
	public void setAttribute(String name, Object value)
	{
		attribs.put(name, value);
	}

	/**
	 * Attributes can be added and replaced but not removed.
	 */
	public void removeAttribute(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public Locale getLocale()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public Enumeration getLocales()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public boolean isSecure()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public RequestDispatcher getRequestDispatcher(String path)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	@Deprecated
	public String getRealPath(String path)
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public int getRemotePort()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getLocalName()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public String getLocalAddr()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	public int getLocalPort()
	{
		throw new RuntimeException("Method not implemented. ");
	}

	/**
	 * The last three members name themselves in their exception message instead of the generic
	 * text used elsewhere.
	 */
	public <T extends HttpUpgradeHandler> T upgrade(Class<T> arg0)
	{
		throw new RuntimeException("upgrade Not Implemented");
	}

	public String changeSessionId()
	{
		throw new RuntimeException("changeSessionId Not Implemented");
	}

	public long getContentLengthLong()
	{
		throw new RuntimeException("getContentLengthLong Not Implemented");
	}

}
