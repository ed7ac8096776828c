package oracle.sysman.emSDK.nav;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.URLGenerator;

/**
 * A link whose destination is not fixed: its URL generator makes it for each request, from the
 * page's properties.
 */
public class DynamicLink extends Link
{
  private final URLGenerator m_generator;

  public DynamicLink(URLGenerator generator)
  {
    m_generator = generator;
  }

  public URLGenerator getURLGenerator()
  {
    return m_generator;
  }

  public String getDestination(ServletContext context, ServletRequest request, Map properties)
  {
    return m_generator == null ? null : m_generator.getURL(context, request, properties);
  }
}
