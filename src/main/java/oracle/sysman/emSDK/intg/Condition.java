package oracle.sysman.emSDK.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * Decides whether an integrated URL generator or related link applies to a page: the
 * IntegrationManager asks it with the page type and the page's properties.
 */
public interface Condition
{
  boolean isSatisified(ServletContext context, ServletRequest request, String pageType,
      Map properties);
}
