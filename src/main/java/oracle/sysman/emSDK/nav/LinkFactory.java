package oracle.sysman.emSDK.nav;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Gives the links of one part of the console's navigation: the children of a link that it owns,
 * and the path of links (bread crumbs) that leads to one. LinkFactoryManager keeps the factories
 * by name.
 */
public interface LinkFactory
{
  String getName();

  Link[] getChildLinks(ServletContext context, HttpServletRequest request, Link link);

  Link[] getNavigatorPath(ServletContext context, HttpServletRequest request, Link link);
}
