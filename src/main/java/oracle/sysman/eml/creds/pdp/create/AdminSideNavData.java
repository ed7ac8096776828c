/*
 * Builds the data for an administration side navigation. The constructor fetches the admin links
 * for the given request and page, and also publishes the setup tabs on the request.
 * getAdminSideNavLinks then returns the cached links.
 */
package oracle.sysman.eml.creds.pdp.create;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.eml.admin.rep.AdminData;

import org.apache.log4j.Category;

public class AdminSideNavData

{
  private static final Category          m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,
                                                                        AdminSideNavData.class);

  private Link[]                         m_links = null;

  public AdminSideNavData (HttpServletRequest request,
                           String             page)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("Enter AdminSideNavData Cons");

    m_links = AdminData.getAdminLinks (request,
                                       page);

    // The setup tabs go on the request under the key "setupLinks" rather than into a field, so
    // this constructor must run before page code reads that attribute.
    request.setAttribute ("setupLinks", AdminData.getSetupTabs(request, null));

    if (m_log.isDebugEnabled())
      m_log.debug("Exit AdminSideNavData Cons");

  }

  /**
   * Returns administration links
   */
  public Link[] getAdminSideNavLinks ()
  {
    return  m_links;
  }
}
