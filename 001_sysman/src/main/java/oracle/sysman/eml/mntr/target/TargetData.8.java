package oracle.sysman.eml.mntr.target;

import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.jsp.LicenseCheckBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.target.targetSearch.TgtSrchBean;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class TargetData
{

  private static CSSStyle s_informationStyle = null;

  private static CSSStyle s_warningStyle = null;

  private static CSSStyle s_criticalStyle = null;

  private static CSSStyle s_boldStyle = null;

  private static final Category m_log = Category.getInstance(TargetData.class);


  private static DictionaryData getRefreshButtonData(

    BajaContext bajaContext,
    HttpServletRequest request, Page page, TgtSrchBean tgtSrch,
    DictionaryData data )
  {
    if ( data == null )
      data = new DictionaryData();
    String pageName = BajaUtil
        .getServletContextPath(bajaContext, page.getName());
    Dictionary pageProp = page.getProperties();
    data.put("refreshIcon", request.getContextPath() + "/"
        + "images/refresh.gif");

    // The destination url carries the "event" property plus the search
    // bean's own event parameters.
    ArrayMap eventParams = new ArrayMap(3);
    // getEventParams adds the search bean's parameters to this map, so the refresh URL keeps the
    // current search state.
    eventParams.put("event", "refresh");
    tgtSrch.getEventParams(eventParams);
    String destination = PageUtil
        .getDestination(pageName, pageProp, eventParams);

    data.put("refreshUrl", destination);

    return data;
  }


  public static DataObject getUpdateMessageData(

    RenderingContext context,
    String namespaceURI, String name )
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();

    DictionaryData data = new DictionaryData();

    String updateResult = (String) session.getAttribute("updateResult");
    String updateFailMsg = (String) session
        .getAttribute("updateFailedMessage");
    String updateSucMsg = (String) session
        .getAttribute("updateSucceededMessage");

    if ( m_log.isDebugEnabled() )
    {
      m_log.debug("updateFailMsg=" + updateFailMsg + " updateSucMsg="
          + updateSucMsg);
    }
    // remove update stuff from session
    session.removeAttribute("updateResult");
    session.removeAttribute("updateFailedMessage");
    session.removeAttribute("updateSucceededMessage");

    if ( (updateResult != null) && (updateResult.length() > 0) )
    {
      data.put("updateResult", updateResult);
      if ( (updateSucMsg != null) && (updateSucMsg.length() > 0) )
      {
        data.put("updateSucceededMessage", updateSucMsg);
      }
      else
      {
        if ( (updateFailMsg != null) && (updateFailMsg.length() > 0) )
          data.put("updateFailedMessage", updateFailMsg);
      }
    }

    return data;
  }


  @Deprecated
  public static CSSStyle getInformationStyle()
  {
    // This is lazy initialization without synchronization. Concurrent first calls may each build a
    // style, and the last assignment wins; the styles are equal, so any of them can be returned.
    if ( s_informationStyle == null )
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("color", "#6699cc");
      s_informationStyle = style;
    }
    return s_informationStyle;
  }


  @Deprecated
  public static CSSStyle getWarningStyle()
  {
    if ( s_warningStyle == null )
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("color", "#ff9900");
      s_warningStyle = style;
    }
    return s_warningStyle;
  }


  @Deprecated
  public static CSSStyle getCriticalStyle()
  {
    if ( s_criticalStyle == null )
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("color", "#ff0000");
      s_criticalStyle = style;
    }
    return s_criticalStyle;
  }


  public static CSSStyle getBoldStyle()
  {
    if ( s_boldStyle == null )
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("font-family", "Arial, Helvetica, Geneva, sans-serif");
      style.setProperty("font-weight", "bold");
      style.setProperty("font-size", "10pt");
      style.setProperty("text-align", "left");
      s_boldStyle = style;
    }
    return s_boldStyle;
  }


  public static boolean isShowAll( Page page )
  {
    String showAll = page.getProperty("showAll");
    // Only the exact lowercase "true" enables show-all.
    if ( showAll != null && showAll.equals("true") )
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  /**
   * Builds a cache name from the page name and, when present, the context
   * type of the page.
   * 
   * @param page the page for which we want to get the cache name
   * @return a name for the selection cache
   */
  private static String getCacheName( Page page )
  {
    // try and get the context type
    String name = page.getName();
    String ctxType = getContextType(page);
    if ( ctxType != null )
    {
      // The context type is appended with no separator. For example, page "targets" with ctxType
      // "Hosts" gives "targetsHosts".
      name += ctxType;
    }
    return name;

  }


  /*
   * Gets the sort column from the column sort event. Returns -1 if no there was
   * no sort column value defined
   */
  private static int getSortColumn( String sortValue )
  {
    // Any value that is not an integer, including null, yields -1.
    int columnIndex = -1;
    try
    {
      columnIndex = Integer.parseInt(sortValue);
    }
    catch ( NumberFormatException e )
    {
      // do nothing
    }

    return columnIndex;
  }


  /*
   * Gets the sort state from the column sort event. Returns true if the sort is
   * "ascending", false otherwise
   */
  private static boolean getAscending( String sortState )
  {
    // Only the exact lowercase "ascending" counts; null or any other value means descending.
    if ( "ascending".equals(sortState) )
      return true;
    return false;
  }


  private static boolean isTargetsURL(

    HttpServletRequest request, String url )
  {
    if ( url == null )
    {
      return false;
    }
    // Anything after the first "?" or "$" is dropped before comparing. For example, "targets?x=1"
    // matches as "targets".
    StringTokenizer st = new StringTokenizer(url, "?$");
    if ( st.hasMoreTokens() )
    {
      url = st.nextToken();
    }

    // First check for just "targets"
    if ( (url != null) && (url.equals("targets")) )
    {
      return true;
    }

    String fullContextPath = ServletUtil.getServletContextPath(request,
        "targets");
    if ( (url != null) && (url.equals(fullContextPath)) )
    {
      return true;
    }

    // The value is tried last as a full URL, comparing only its path. Malformed URLs are caught
    // and treated as no match.
    try
    {
      URL urlObj = new URL(url);

      String path = urlObj.getPath();
      if ( path == null )
      {
        return false;
      }
      st = new StringTokenizer(path, "?$");
      if ( st.hasMoreTokens() )
      {
        path = st.nextToken();
      }
      if ( (path != null) && (path.equals(fullContextPath)) )
      {
        return true;
      }
    }
    catch ( Exception e )
    {
      return false;
    }

    return false;
  }


  private static void setHelp(

    BajaContext context, Page page,
    String ctxType, String viewOption )
  {
    // With no context type, no help topic is set. For Databases, a view option other than loadMap
    // or searchList also leaves the topic unset.
    if ( ctxType == null )
    {
      return;
    }

    if ( ctxType.equals("Groups") )
    {
      Help.setHelpTopic(context, "composite_gc_cs_groups_page");
    }
    else
    {
      if ( ctxType.equals("Hosts") )
      {
        Help.setHelpTopic(context, "oemtop_cs_hosts_page");
      }
      else if ( ctxType.equals("Databases") )
      {
        if ( (viewOption == null) || ("loadMap".equals(viewOption)) )
        {
          Help.setHelpTopic(context, "oemdba_consens_databases");
        }
        else if ( "searchList".equals(viewOption) )
        {
          Help.setHelpTopic(context, "oemtop_cs_dbs_page");
        }
      }
      else if ( ctxType.equals("All Targets") )
      {
        Help.setHelpTopic(context, "oemtop_cs_targets_page");
      }
      else if ( ctxType.equals("Systems") )
      {
        Help.setHelpTopic(context, "generic_system_gc_cs_systems_page");
      }
      else if ( ctxType.equals("Services") )
      {
        Help.setHelpTopic(context, "generic_service_gc_cs_all_services");
      }
      else if ( ctxType.equals("Web Applications") )
      {
        Help.setHelpTopic(context, "wbsite_gc_cs_all_websites");
      }

    }
  }


  /**
   * Gets the Current Status page name
   * 
   * @param request -
   *          Servlet request
   * @return The name of the Current Status page
   */
  private static String getCurrentStatusPage(HttpServletRequest request)
  {
    return Em2goUtil.getPageName(request, "monitoring/statusCurrent");
  }


  /**
   * Gets the list of target types without duplicates.
   * 
   * @return the target types sorted by display name when sorted is true,
   *         otherwise null
   */
  public static Object[] getTypesList(

    HttpServletRequest request,
    ArrayList defaultList, String[] typeList, Link[] linkList,
    boolean sorted )
  {
    String typeDisplay;
    ArrayList totalList = new ArrayList();
    Map checkDupEntry = new HashMap();
    if ( (defaultList != null) && (defaultList.size() > 0) )
    {
      for ( int cnt = 0; cnt < defaultList.size(); cnt++ )
      {
        if ( defaultList.get(cnt) instanceof TargetType )
        {
          TargetType type = (TargetType) defaultList.get(cnt);
          String tType = type.getType();

          // Duplicates are detected by target type, not display name, and defaultList entries go
          // in first. They therefore win over later entries for the same type from linkList or
          // typeList.
          if ( checkDupEntry.get(tType) == null )
          {

            // A missing display name, including the literal text "null", is replaced by the type
            // itself so that every entry has a label to sort on.
            if ( (type.getTypeDisplayName() == null)
                || (type.getTypeDisplayName().equals("null")) )
              type.setTypeDisplayName(tType);
            totalList.add(defaultList.get(cnt));
            checkDupEntry.put(tType, tType);
          }
        }
      }
    }
    ConfigHandlerManager chm = ConfigHandlerManager
        .getInstance(request.getSession().getServletContext());

    String targetType;
    TargetConfigHandler handler;

    Object[] typesArray = null;
    TargetType type;
    for ( int i = 0; (linkList != null) && (i < linkList.length); i++ )
    {
      Link targetType1 = linkList[i];
      type = new TargetType();
      String tType = targetType1.getName();
      if ( checkDupEntry.get(tType) == null )
      {
        // Avoid adding same entry more than once
        type.setType(tType);
        String displayType = targetType1.getText();
        displayType = (displayType != null) ? displayType : targetType1
            .getName();
        type.setTypeDisplayName(displayType);
        totalList.add(type);
        checkDupEntry.put(tType, tType);
      }
    }
    for ( int i = 0; (typeList != null) && (i < typeList.length); i++ )
    {
      targetType = typeList[i];
      if ( checkDupEntry.get(targetType) == null )
      {
        // This line assumes getConfigHandler returns a handler for every type in typeList; a null
        // result would throw here.
        handler = chm.getConfigHandler(targetType);
        String className = handler.getClass().getName();
        // Types whose handler class name ends with the base TargetConfigHandler name are skipped,
        // so only types with a more specific handler are listed from typeList.
        if ( !className
            .endsWith("oracle.sysman.emSDK.tgt.TargetConfigHandler") )
        {
          type = new TargetType();
          type.setType(targetType);
          typeDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(request,
              typeList[i]);
          typeDisplay = (typeDisplay != null) ? typeDisplay : targetType;
          type.setTypeDisplayName(typeDisplay);
          totalList.add(type);
          checkDupEntry.put(targetType, targetType);
        }
      }
    }

    checkDupEntry = null;

    // typesArray is only filled when sorted is true, so callers that pass false always get null
    // back rather than an unsorted list.
    if ( sorted )
    {
      Locale locale = NLSUtil.getClientLocale(request);
      Collator coll = Collator.getInstance(locale);
      TargetType t;
      String displayName;
      CollationKey[] typeLabels = new CollationKey[totalList.size()];

      for ( int i = 0; i < typeLabels.length; i++ )
      {
        t = (TargetType) totalList.get(i);
        displayName = t.getTypeDisplayName();
        typeLabels[i] = coll.getCollationKey(displayName);
      }
      typesArray = new Object[typeLabels.length];
      totalList.toArray(typesArray);
      // The collation keys are built in the same order as typesArray, so sorting by key reorders
      // both arrays together. A null display name at this point would fail in getCollationKey.
      SortVector.quickSortItemsByCollKey(typeLabels, typesArray);
    }

    return typesArray;
  }




  private static UINode getRelatedLinkBean(Link[] array, Locale locale)
  {
    HeaderBean header = new HeaderBean();

    String text = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale)
        .getString("RELATED_LINKS");
    header.setText(text);

    Collator collator = Collator.getInstance(locale);
    LinkComparator lc = new LinkComparator();
    lc.setCollator(collator);
    // The sort changes the caller's array in place. It uses the collator for the client locale, so
    // ordering follows language rules rather than code point order.
    Arrays.sort(array, lc);

    TableLayoutBean table = new TableLayoutBean();
    table.setWidth("100%");
    header.addIndexedChild(table);

    RowLayoutBean row = new RowLayoutBean();
    row.setWidth("100%");
    table.addRowLayout(row);
    CellFormatBean cell;

    StackLayoutBean[] sls = new StackLayoutBean[3];

    cell = new CellFormatBean();
    cell.setWidth("33%");
    cell.setVAlign("top");
    row.addIndexedChild(cell);
    sls[0] = new StackLayoutBean();
    cell.addIndexedChild(sls[0]);

    row.addIndexedChild(new SpacerBean(8, 8));

    cell = new CellFormatBean();
    cell.setWidth("33%");
    cell.setVAlign("top");
    row.addIndexedChild(cell);
    sls[1] = new StackLayoutBean();
    cell.addIndexedChild(sls[1]);

    row.addIndexedChild(new SpacerBean(8, 8));

    cell = new CellFormatBean();
    cell.setWidth("33%");
    cell.setVAlign("top");
    row.addIndexedChild(cell);
    sls[2] = new StackLayoutBean();
    cell.addIndexedChild(sls[2]);
    LicenseCheckBean licenseCheckBean = null;
    for ( int i = 0; i < array.length; i++ )
    {
      // Links are dealt round-robin into three columns by index, so after sorting, the
      // alphabetical order reads across rows: columns get items 0,3,6…, 1,4,7… and 2,5,8….
      int j = i % 3;
      LinkBean linkBean = new LinkBean(array[i].getText(), array[i]
          .getDestination());
      licenseCheckBean = new LicenseCheckBean();
      licenseCheckBean.addIndexedChild(linkBean);
      sls[j].addIndexedChild(licenseCheckBean);
    }

    return header;
  }


  /*
   * Returns the target types that are groups but neither systems nor clusters.
   */
  public static Object[] getGroupTypes( HttpServletRequest request )
  {
    ServletContext context = request.getSession().getServletContext();
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
        context, ConnectionService.class.getName());
    OraclePreparedStatement stmt = null;
    Connection conn = null;
    Exception ex = null;
    ResultSet result = null;
    ArrayList typeList = new ArrayList();
    try
    {
      // MINUS returns the group types minus any type flagged as a system or a cluster. Duplicates
      // are removed by the set operation.
      String query = "SELECT target_type FROM mgmt_type_properties WHERE property_name='is_group' AND property_value='1' MINUS SELECT target_type FROM mgmt_type_properties WHERE (property_name='is_system' OR property_name='is_cluster')AND property_value='1'";
      conn = (OracleConnection) connSrv.getConnection(request);
      stmt = (OraclePreparedStatement) conn.prepareStatement(query);
      stmt.clearParameters();
      result = stmt.executeQuery();
      if ( result != null )
      {
        while ( result.next() )
        {
          String tType = result.getString(1);
          typeList.add(tType);
        }
      }
    }
    catch ( SQLException e )
    {
      ex = e;
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      // The result set is closed before the statement and connection; close order matters for the
      // driver.
      JDBCUtil.close(result);
      JDBCUtil.close(conn, stmt);
    }
    return typeList.toArray();
  }


  /*
   * String comparator. Used to provide language sensitive comparison.
   */
  private static class LinkComparator implements Comparator
  {
    private Collator c;


    private void setCollator( Collator c )
    {
      this.c = c;
    }


    public int compare( Object o1, Object o2 )
    {
      String t1 = ((Link) o1).getText();
      String t2 = ((Link) o2).getText();

      return c.compare(t1, t2);
    }


    public boolean equals( Object obj )
    {
      // All LinkComparator instances count as equal because none holds state beyond its collator.
      return (obj instanceof LinkComparator);
    }

  }


  /*
   * Returns the localized label of the target type. Lookups are cached in the
   * passed map. If no localized label is found, the passed display name is
   * returned, or the target type itself when no display name was passed.
   */
  private static String getLocalizedTargetTypeLabel(

    HttpServletRequest request,
    HashMap localizedTargetTypeMap, String targetType,
    String targetTypeDisplayName )
  {
    String localizedDisplayType = null;

    if ( targetTypeDisplayName == null )
    {
      targetTypeDisplayName = targetType;
    }

    // A failed lookup is not cached, so a type with no localized label is looked up again on each
    // call. The passed display name is then used as the fallback.
    if ( !localizedTargetTypeMap.containsKey(targetType) )
    {
      // never cached before, calculate it this time
      localizedDisplayType = TargetMetricUtil.getLocalizedTargetTypeLabel(
          request, targetType);
      if ( localizedDisplayType != null )
      {
        localizedTargetTypeMap.put(targetType, localizedDisplayType);
      }
    }
    // get the entry from the map (may be cached or new)
    localizedDisplayType = (String) localizedTargetTypeMap.get(targetType);

    return (localizedDisplayType != null) ? localizedDisplayType
        : targetTypeDisplayName;
  }


  /*
   * Returns the I18N'ed string for the passed Data Guard status value.
   */
  private static String getLocalizedDataGuardStatus( String status, Locale locale )
  {
    // A null status is returned as is. Unrecognized values are returned untranslated, and matching
    // ignores case.
    if ( status == null )
    {
      return status;
    }

    if ( status.equalsIgnoreCase("Primary") )
    {
      return ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale)
          .getString("PRIMARY");
    }
    else if ( status.equalsIgnoreCase("Physical Standby") )
    {
      return ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale)
          .getString("PHYSICAL_STANDBY");
    }
    else if ( status.equalsIgnoreCase("Logical Standby") )
    {
      return ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale)
          .getString("LOGICAL_STANDBY");
    }

    return status;
  }


  /*
   * Sorts by display name the first run of target types that share the same
   * target count, if such a run starts among the first entries of the list.
   */
  private static void sortMemberTargetTypes(

    ArrayList member,
    HttpServletRequest request )
  {
    int memberCount = 0, prevMemberCount = 0;
    TargetType memberTarget = null;
    int startIndex = 0;
    boolean doSort = false;

    if ( member.size() > 1 )
    {
      // Check the first 3 elements for possible sorting
      memberTarget = (TargetType) member.get(0);
      prevMemberCount = memberTarget.getTargetCount();

      for ( int i = 1; i < member.size() && i < 3; i++ )
      {
        TargetType tgt = (TargetType) member.get(i);
        memberCount = tgt.getTargetCount();
        if ( memberCount == prevMemberCount )
        {
          // sort could be invoked. Ensure the range for sorting
          if ( i != 1 )
          {
            // When the match is at i == 2, the run begins at i - 1 == 1; a match at i == 1 leaves
            // startIndex at 0.
            startIndex = i - 1;
          }
          doSort = true;
          break;
        }
        else
        {
          // Target type counts are different, so no sorting required.
          prevMemberCount = memberCount;
        }
      }
    }
    if ( doSort == true )
    {
      // sort is required. Create the array of equal count targets.
      ArrayList tgtArrayList = new ArrayList();
      ArrayList keyList = new ArrayList();

      Locale locale = NLSUtil.getClientLocale(request);
      Collator coll = Collator.getInstance(locale);

      // This walks forward from startIndex and collects entries while the count equals
      // prevMemberCount, which still holds the count of the matched pair. It stops at the first
      // differing count, so only one contiguous run is sorted.
      for ( int i = startIndex; i < member.size(); i++ )
      {
        TargetType tgt = (TargetType) member.get(i);
        memberCount = tgt.getTargetCount();
        String displayLabel = tgt.getTypeDisplayName();

        if ( memberCount != prevMemberCount )
        {
          break;
        }
        tgtArrayList.add(tgt);
        keyList.add(coll.getCollationKey(displayLabel));
      }

      CollationKey[] typeLabels = new CollationKey[keyList.size()];
      TargetType[] tgtTypeList = new TargetType[tgtArrayList.size()];
      keyList.toArray(typeLabels);
      tgtArrayList.toArray(tgtTypeList);
      SortVector.quickSortItemsByCollKey(typeLabels, tgtTypeList);

      // In this case destroy current entries from list and replace them
      // with the entries from the sorted list

      // Remove the existing entries first
      for ( int i = startIndex + tgtArrayList.size() - 1; i >= startIndex; i-- )
      {
        member.remove(i);
      }

      // Insert the sorted array to the proper location
      member.addAll(startIndex, Arrays.asList(tgtTypeList));
    }
  }


  private static UINode getGroupInfoIcon(

    BajaContext bajaContext, Page page,
    TargetListData ctr )
  {
    int caseNumber = ctr.getType();
    ResourceBundle gRb = NLSUtil.getBundle(GroupsMsg.class.getName(),
        bajaContext.getServletRequest());
    String contextType = getContextType(page);

    ImageBean image = null;
    // Only type 5 gets the info icon. For any other type this returns null, so callers must handle
    // a null node.
    if ( caseNumber == 5 )
    {
      image = new ImageBean();
      image.setSource("/em/images/infoicon_active.gif");
      image
          .setOnClick("openWindow(window,'/em/target/groups/privPropHelp.jsp?topic=grpTabHelp', 'lovWindow', {width:750, height:250}, true, 'dialog', {});");
      image.setShortDesc(gRb.getString("GROUP_TABS_DESC_0"));
    }
    return image;
  }


  private static String getContextType( Page page )
  {
    return PageUtil.getDecodedProperty(page, "ctxType");
  }

}
