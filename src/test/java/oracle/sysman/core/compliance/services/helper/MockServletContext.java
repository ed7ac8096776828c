/*
 * A servlet context for unit tests that keeps only a context path and an in-memory attribute map.
 * getContextPath, getAttribute and setAttribute work. Every other method throws RuntimeException,
 * so a test fails at once if the code under test reaches servlet features this stub does not
 * model. The test builds one with "/tmp" and wraps it in a MockHttpServletRequest.
 */
package oracle.sysman.core.compliance.services.helper;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterRegistration;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRegistration;
import javax.servlet.SessionCookieConfig;
import javax.servlet.SessionTrackingMode;
import javax.servlet.descriptor.JspConfigDescriptor;

/*************************************************************************************
    MockServletContext.java

   --------------------------------------------------------------------------------------
    DESCRIPTION: Mock servlet context to unit test the scap import
   --------------------------------------------------------------------------------------
**************************************************************************************/
@SuppressWarnings({ "rawtypes", "unchecked" })
public class MockServletContext implements ServletContext
{
  // Per-instance and unsynchronised; HashMap allows a null name and null values.
  private Map<String, Object> attribs = new HashMap<String, Object>();
  // Stored exactly as given, with no check for a leading slash or null.
  private String             contextPath;

  // The path is the only setup; the attribute map starts empty.
  public MockServletContext(String contextPath)
  {
    this.contextPath = contextPath;
  }

  @Override 
  public String getContextPath()
  {
    // Returns the constructor argument unchanged, which may be null.
    return contextPath;
  }
  
/*  ****************************** BELOW METHODS ARE NOT USED AND THROW EXCEPTION ************************/
  
  @Override 
  public ServletContext getContext(String uriPath)
  {
    // Throws instead of returning null, so code that treats a missing foreign context as absent
    // fails here.
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public void declareRoles(String... roleNames)
  {
    // Role declaration is not recorded, so nothing can rely on declared roles.
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public ClassLoader getClassLoader()
  {
    // Throws, so code that loads classes through the context cannot run against this stub.
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public JspConfigDescriptor getJspConfigDescriptor()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public <T extends EventListener> T createListener(Class<T> clazz)
  {
    // All listener creation and registration methods throw, so no context events are ever
    // delivered.
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public <T extends EventListener> void addListener(T t)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override
  public void addListener(Class<? extends EventListener> listenerClass)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public void addListener(String className)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // Session-tracking queries throw as well, so session configuration cannot be read.
  @Override 
  public Set<SessionTrackingMode> getEffectiveSessionTrackingModes()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public Set<SessionTrackingMode> getDefaultSessionTrackingModes()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public void setSessionTrackingModes(Set<SessionTrackingMode> sessionTrackingModes)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // The cookie config is unavailable, so session cookie setup cannot be exercised.
  @Override 
  public SessionCookieConfig getSessionCookieConfig()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // Filter lookup, creation and registration all throw; no filter state is kept.
  @Override 
  public FilterRegistration getFilterRegistration(String filterName)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public Map<String, ? extends FilterRegistration> getFilterRegistrations()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public <T extends Filter> T createFilter(Class<T> clazz)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public FilterRegistration.Dynamic addFilter(String filterName, Filter filter)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public FilterRegistration.Dynamic addFilter(String filterName, Class<? extends Filter> filterClass)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public FilterRegistration.Dynamic addFilter(String filterName, String className)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // Servlet lookup, creation and registration throw in the same way; this context holds no
  // servlets.
  @Override 
  public Map<String, ? extends ServletRegistration> getServletRegistrations()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public ServletRegistration getServletRegistration(String servletName)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public <T extends Servlet> T createServlet(Class<T> clazz)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public ServletRegistration.Dynamic addServlet(String servletName, Class<? extends Servlet> servletClass)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public ServletRegistration.Dynamic addServlet(String servletName, Servlet servlet)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public ServletRegistration.Dynamic addServlet(String servletName, String className)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // Init parameters can neither be set nor read, because getInitParameter and
  // getInitParameterNames throw too.
  @Override 
  public boolean setInitParameter(String name, String value)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // Version queries throw instead of returning a default, so version-dependent branches are not
  // taken silently.
  @Override 
  public int getEffectiveMinorVersion()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public int getEffectiveMajorVersion()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public int getMajorVersion()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public int getMinorVersion()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // MIME lookup, resources and request dispatchers all throw, so no file or path resolution
  // happens in tests.
  @Override 
  public String getMimeType(String fileName)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public Set getResourcePaths(String path)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public URL getResource(String path)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public InputStream getResourceAsStream(String path)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public RequestDispatcher getRequestDispatcher(String path)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public RequestDispatcher getNamedDispatcher(String name)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // The deprecated servlet enumeration methods throw as well, instead of returning empty results.
  @Deprecated
  @Override 
  public Servlet getServlet(String name)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Deprecated
  @Override 
  public Enumeration getServlets()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Deprecated
  @Override 
  public Enumeration getServletNames()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // Every log overload throws, so code that logs through the context fails instead of losing the
  // message.
  @Override 
  public void log(String message)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Deprecated
  @Override 
  public void log(Exception exception, String message)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public void log(String message, Throwable throwable)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // Throws, so paths are never mapped to the file system through this stub.
  @Override 
  public String getRealPath(String path)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // Server info is not modelled.
  @Override 
  public String getServerInfo()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public String getInitParameter(String name)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  @Override 
  public Enumeration getInitParameterNames()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // Returns null for a name that was never set, and also for a name set to null.
  @Override 
  public Object getAttribute(String name)
  {
    return attribs.get(name);
  }

  // Throws even though attributes are stored, so callers must look names up one at a time.
  @Override 
  public Enumeration getAttributeNames()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // A second call with the same name replaces the earlier value; a null value is stored as an
  // entry.
  @Override 
  public void setAttribute(String name, Object value)
  {
    attribs.put(name, value);
  }

  // Throws, so an attribute once set can only be overwritten, never removed.
  @Override 
  public void removeAttribute(String name)
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // The context name is not modelled.
  @Override 
  public String getServletContextName()
  {
    throw new RuntimeException("Method not implemented. ");
  }

  // The methods from here on throw messages that name the method, unlike the generic message
  // above.
  @Override
  public String getVirtualServerName() {
    throw new RuntimeException("getVirtualServerName: Not Implemented");
  } 

  @Override
  public ServletRegistration.Dynamic addJspFile(String servletName, String jspFile) {
    throw new RuntimeException("addJspFile: Not Implemented");
  }

  // Session timeout can be neither read nor changed.
  @Override
  public int getSessionTimeout() {
    throw new RuntimeException("getSessionTimeout: Not Implemented");
  }

  @Override
  public void setSessionTimeout(int sessionTimeout) {
    throw new RuntimeException("setSessionTimeout: Not Implemented");
  }

  // Request and response character encodings are not stored; each getter and setter throws.
  @Override
  public String getRequestCharacterEncoding() {
    throw new RuntimeException("getRequestCharacterEncoding: Not Implemented");
  }

  @Override
  public void setRequestCharacterEncoding(String encoding) {
    throw new RuntimeException("setRequestCharacterEncoding: Not Implemented");
  }

  @Override
  public String getResponseCharacterEncoding() {
    throw new RuntimeException("getResponseCharacterEncoding: Not Implemented");
  }

  @Override
  public void setResponseCharacterEncoding(String encoding) {
    throw new RuntimeException("setResponseCharacterEncoding: Not Implemented");
  }
}
