package oracle.sysman.eml.metrics.template;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.admin.rep.AdminData;
import oracle.sysman.eml.admin.rep.RepConstants;
import oracle.sysman.eml.mntr.Constants;

import org.apache.log4j.Category;

/**
 * This class contains the data required for the admin side navigation
 * pane.<br>
 *
 */
public class AdminSideNavData
  implements Constants, RepConstants
{
  private static final Category
    m_log = Category.getInstance(AdminSideNavData.class);

  private HttpServletRequest m_request = null;
  private String             m_page = null;
  private Link               m_links[] = null;
  private Link               m_setupLinks[] = null;
  private boolean            m_gunStatus = false;

  /**
   * Constructor.
   *
   * @param pageInfo The PageInfo Object.
   */
  public AdminSideNavData(PageInfo pageInfo)
  {
    m_request  = pageInfo.getServletRequest();

    m_page = pageInfo.getFileName();


    // Setup tabs are fetched without a page name, while the side links are fetched for the current
    // page; the setup tabs are also published on the request as "setupLinks" for the page to read.
    m_setupLinks = AdminData.getSetupTabs(m_request, null);
    m_links = AdminData.getAdminLinks(m_request, m_page);
    m_request.setAttribute("setupLinks", m_setupLinks);

    boolean is10gNav = LinkUtil.is10gNav(m_request);
    if (is10gNav)
      m_gunStatus = true;
    else
      m_gunStatus = false;

    // Published on the request as "gunStatus", so the page can read it without this object; it is
    // true only when the request uses the 10g navigation.
    m_request.setAttribute("gunStatus", Boolean.valueOf(m_gunStatus));
  }

  /**
   * Retrieve the Side Navigation Links for this Page and return them
   */
  public Link[] getadminSideNavLinks()
  {
    return m_links;
  }


  /**
   * Retrieve the Setup Tabs for this Page and return them
   */
  public Link[] getsetupLinks()
  {
    return m_setupLinks;
  }


  /**
   * Same value that the constructor stores in the "gunStatus" request attribute.
   */
  public boolean getgunStatus()
  {
    return m_gunStatus;
  }

}
