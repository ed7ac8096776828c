package oracle.sysman.emSDK.nav;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * A link factory whose links are integrated under the links of another factory: it returns the
 * children it adds to a parent link.
 */
public interface LinkFactoryIntegration
{
  Link[] getIntegratedLinks(ServletContext context, HttpServletRequest request, Link parentLink);
}
