package oracle.sysman.eml.gensvc.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emSDK.tgt.svc.TargetPropertyMetaData;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.eml.console.PageCustmznUtil;
import oracle.sysman.eml.gensvc.GenSvcPageSegmentTypes;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

/**
 * The UI configuration of one service target type: the pages of its create wizard, in order, and
 * of its edit flow, by page id (ServiceUIPageDetail), the links of its administration and view
 * pages, and the metadata of its properties. It starts from the generic service's pages; the
 * repository's customizations of those pages for the type are kept with each page.
 */
public class ServiceConfigData implements GenSvcPageSegmentTypes
{
  /** The page lists that the modes of ServiceConfigManager select. */
  public static final int CREATE_MODE = 0;
  public static final int EDIT_MODE = 1;
  public static final int ADMIN_LINKS_MODE = 2;
  public static final int VIEW_MODE = 3;

  /** The create wizard's pages in order; each page: id, title resource id, segment types. */
  private static final String[][] CREATE_PAGES = {
    { "GENERAL_PAGE", "GENERAL", GENERIC_SERVICE_GENERAL, GENERIC_SERVICE_SYSTEM_ASSOCIATION },
    { "AVAIL_SELECT_PAGE", "AVAILABILITY", GENERIC_SERVICE_AVAILABILITY },
    { "TEST_PAGE", "TEST", GENERIC_SERVICE_TESTS, GENERIC_SERVICE_TEST },
    { "BEACONS_PAGE", "BEACONS", GENERIC_SERVICE_BEACONS },
    { "PERFORMANCE_PAGE", "PERFORMANCE", GENERIC_SERVICE_PERF },
    { "USAGE_PAGE", "USAGE", GENERIC_SERVICE_USAGE } };

  private static final String[][] EDIT_PAGES = {
    { "GENERAL_PAGE", "GENERAL", GENERIC_SERVICE_GENERAL, GENERIC_SERVICE_SYSTEM_ASSOCIATION },
    { "TEST_PAGE", "TEST", GENERIC_SERVICE_TESTS },
    { "PERFORMANCE_PAGE", "PERFORMANCE", GENERIC_SERVICE_PERF },
    { "USAGE_PAGE", "USAGE", GENERIC_SERVICE_USAGE },
    { "BUSINESS_PAGE", "BUSINESS_METRICS", GENERIC_SERVICE_BUSINESS_METRICS } };

  private final String m_targetType;
  private ArrayList m_createUIConfig = new ArrayList();
  private HashMap m_editUIConfig = new HashMap();
  private ArrayList m_viewUIConfig = new ArrayList();
  private ArrayList m_adminLinks = new ArrayList();
  private ArrayList m_propertyMetaData = new ArrayList();

  public ServiceConfigData(String targetType)
  {
    m_targetType = targetType;
  }

  public void initDefaultUIConfig() throws EMException
  {
    initDefaultUIConfig(null);
  }

  /**
   * Builds the generic service's pages; the customizations (by page id) of the type are kept with
   * the pages they belong to.
   */
  public void initDefaultUIConfig(HashMap custmznData) throws EMException
  {
    m_createUIConfig = new ArrayList();
    for (String[] page : CREATE_PAGES)
      m_createUIConfig.add(makePage(page, custmznData));
    m_editUIConfig = new HashMap();
    for (String[] page : EDIT_PAGES)
      m_editUIConfig.put(page[0], makePage(page, custmznData));
  }

  private ServiceUIPageDetail makePage(String[] page, HashMap custmznData) throws EMException
  {
    HashMap segments = new HashMap();
    ArrayList order = new ArrayList();
    for (int i = 2; i < page.length; i++)
    {
      String segId = page[0] + "_" + (i - 1);
      segments.put(segId, page[i]);
      order.add(segId);
    }
    ServiceUIPageDetail detail = new ServiceUIPageDetail(page[0], GensvcResourceBundle.class.getName(),
                                                         page[1], segments, order);
    if (custmznData != null && custmznData.get(page[0]) != null)
      detail.setPageCustmznData(m_targetType, custmznData.get(page[0]));
    return detail;
  }

  /**
   * The repository's customizations of the generic service's pages for a target type: for each
   * page id that has any, the map of its customization keys to values.
   */
  public static HashMap getAllCustomizations(Connection conn, String targetType) throws SQLException
  {
    HashMap all = new HashMap();
    ArrayList contexts = new ArrayList();
    contexts.add(new String[] { "type", targetType });
    for (String[][] pages : new String[][][] { CREATE_PAGES, EDIT_PAGES })
    {
      for (String[] page : pages)
      {
        if (all.containsKey(page[0]))
          continue;
        HashMap values = new HashMap();
        for (Object row : PageCustmznUtil.getPageCustmznMetaData(conn, page[0], contexts))
          values.put(((Object[])row)[0], ((Object[])row)[1]);
        if (!values.isEmpty())
          all.put(page[0], values);
      }
    }
    return all;
  }

  /**
   * Removes a page from the create wizard (CREATE_MODE) or the edit flow (EDIT_MODE).
   */
  public void removePage(String pageID, int mode) throws EMException
  {
    if (mode == CREATE_MODE)
    {
      for (Iterator it = m_createUIConfig.iterator(); it.hasNext(); )
        if (pageID.equals(((ServiceUIPageDetail)it.next()).getPageId()))
          it.remove();
    }
    else if (mode == EDIT_MODE)
      m_editUIConfig.remove(pageID);
    else
      throw new EMException("Invalid page mode " + mode);
  }

  public void addPropertyMetaData(TargetPropertyMetaData[] props)
  {
    for (TargetPropertyMetaData prop : props)
      m_propertyMetaData.add(prop);
  }

  public ArrayList getCreateUIConfig()
  {
    return m_createUIConfig;
  }

  public HashMap getEditUIConfig()
  {
    return m_editUIConfig;
  }

  public ArrayList getViewUIConfig()
  {
    return m_viewUIConfig;
  }

  public ArrayList getAdminLinks()
  {
    return m_adminLinks;
  }

  public ArrayList getPropertyMetaData()
  {
    return m_propertyMetaData;
  }
}
