/*
 * Stands in for an HttpSession in tests, keeping only the ServletContext it was built with and a
 * map of attributes; getServletContext, getAttribute and setAttribute use them, invalidate does
 * nothing, and every other method throws RuntimeException.
 */
package oracle.sysman.core.compliance.services.helper;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * Mock implementation of the {@link HttpSession} interface.
 */
public class MockHttpSession implements HttpSession 
{	
	private ServletContext context;
	/**
	 * One map per session; MockHttpServletRequest creates its session once and reuses it, so
	 * attributes set through that request's session persist across calls.
	 */
	private Map<String, Object> attributes = new HashMap<String, Object>();
	
	public MockHttpSession(ServletContext context)
	{
		this.context = context;
	}
	public long getCreationTime()
	{
		throw new RuntimeException("Method not implemented. ");
	}
	public String getId()
	{
		throw new RuntimeException("Method not implemented. ");
	}
	public long getLastAccessedTime()
	{
		throw new RuntimeException("Method not implemented. ");
	}
	public ServletContext getServletContext()
	{
		return this.context;
	}
	public void setMaxInactiveInterval(int interval)
	{
		throw new RuntimeException("Method not implemented. ");
	}
	public int getMaxInactiveInterval()
	{
		throw new RuntimeException("Method not implemented. ");
	}
	@Deprecated
	public HttpSessionContext getSessionContext()
	{
		throw new RuntimeException("Method not implemented. ");
	}
	/**
	 * Unknown names read back as null.
	 */
	public Object getAttribute(String name)
	{
		return this.attributes.get(name);
	}
	@Deprecated
	public Object getValue(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}
	public Enumeration getAttributeNames()
	{
		throw new RuntimeException("Method not implemented. ");
	}
	@Deprecated
	public String[] getValueNames()
	{
		throw new RuntimeException("Method not implemented. ");
	}
	/**
	 * Replaces any earlier value under the same name.
	 */
	public void setAttribute(String name, Object value)
	{
		this.attributes.put(name, value);
	}
	@Deprecated
	public void putValue(String name, Object value)
	{
		throw new RuntimeException("Method not implemented. ");
	}
	/**
	 * Attributes can only be added or replaced, never removed, through this class.
	 */
	public void removeAttribute(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}
	@Deprecated
	public void removeValue(String name)
	{
		throw new RuntimeException("Method not implemented. ");
	}
	/**
	 * Does nothing, so attributes stay readable after invalidation and no exception is thrown.
	 */
	public void invalidate()
	{
	}
	public boolean isNew()
	{
		throw new RuntimeException("Method not implemented. ");
	}

}
