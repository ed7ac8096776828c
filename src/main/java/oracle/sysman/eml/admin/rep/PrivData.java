/*
 * Builds the data behind the repository pages that grant target, role and job privileges: it reads
 * targets, target types, roles, jobs, job types and privilege definitions from repository tables
 * and stored procedures, and shapes them into choice rows, table rows and column descriptions.
 * Most methods share a Hashtable passed in with a cache key; they read earlier results from it,
 * put new results and any "errMsg" text back, and store it in the HTTP session through
 * setCachedObject. Database failures mostly become an "errMsg" entry and an empty result rather
 * than an exception. getAvailableTargetList, for one, reads the "availTargetsMap" that
 * getAvailableTargets stores.
 */
package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.EMTenantTypeMetadataManager;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class PrivData implements RepConstants
{
  /**
   * Log4j category for this class; most debug and info calls are guarded by isDebugEnabled or
   * isInfoEnabled so the message strings are not built when those levels are off.
   */
  private static final Category m_log = Category.getInstance(PrivData.class);
  
  /**
   * NONE is the value of the first option that getTargetPrivilegeDisplayList builds, ahead of the
   * cached privilege names.
   */
  private static final String NONE = "None";
  private static final String VIEW = "View";
  private static final String OPERATOR = "Operator";
  private static final String FULL = "Full";
  
  /**
   * Returns one String[3] row per distinct target type in mgmt_targets, ordered by the stored type
   * display name: {internal type, display label, is_group as "0" or "1" text}. The table is kept
   * in cacheData under "targetTypeTable"; on a cache hit the array is returned without a query and
   * without touching the session. On a null connection or SQL error the result is an empty array
   * and the message is stored as "errMsg".
   */
  public static String[][] getTargetTypes(BajaContext bajaContext,Hashtable cacheData,
      String cacheString)
  {
    if (m_log.isInfoEnabled())
      {
        m_log.info("Entry");
      }
    // The bundle is looked up with the servlet request and supplies the NULL_CONNECTION and
    // SQL_ERROR message texts used below.
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
        bajaContext.getServletRequest());
    //see if these are already cached
    String[][] types = (String [][]) cacheData.get("targetTypeTable");
    
    // Only a cache miss reaches the database; the whole block, including the session store at the
    // end, is skipped when a table is already cached.
    if (types==null)
      {
        //If not, connect and get them.
        types = new String[0][3];
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String targetType = null;
        String errMsg="";
        ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(bajaContext,
          ConnectionService.class.getName());
        // DISTINCT over three columns gives one row per combination, so a type whose targets
        // disagree on display name or is_group would appear once per distinct combination.
        String sqlString="select distinct target_type, type_display_name, is_group "
          +"from mgmt_targets "
          +"order by type_display_name";
        try
          { 
            conn = connSrc.getConnection(bajaContext.getServletRequest());
            // A missing connection is not an exception here; it only adds the NULL_CONNECTION text
            // to errMsg and leaves the empty table.
            if (conn==null)
              {
                m_log.error("Connection is null");
                errMsg+=rb.getString("NULL_CONNECTION");
              }
            else
              {    
                Vector targetTypeNameVector = new Vector();
                stmt = conn.prepareStatement(sqlString);
                result = stmt.executeQuery();
                while (result.next())
                  {
                    String tType = result.getString(1);
                    String dName = result.getString(2);
                    // getInt yields 0 for an SQL NULL, so a missing is_group value comes out as
                    // the text "0".
                    String isGroup = new Integer(result.getInt(3)).toString();
                    String localizedDisplayType = TargetMetricUtil.getLocalizedTargetTypeLabel(
                    		bajaContext.getServletRequest(), tType);
                    // The localized label for the type wins over the display name stored in the
                    // table; the stored name is used only when no localized label is found.
                    dName = localizedDisplayType != null ? localizedDisplayType : dName;
                    
                    // Last fallback: with neither a localized nor a stored display name, the
                    // internal type string itself is shown, e.g. "host" is displayed as "host".
                    if (dName==null)
                      dName = tType;
                    if (isGroup==null)
                      isGroup= "0";
                    String[] thisType = {tType,dName,isGroup};
                    targetTypeNameVector.addElement(thisType);
                    if (m_log.isDebugEnabled())
                      m_log.debug("type="+tType+" displayName="+dName);
                  }
                // The Vector of String[3] rows is copied into a sized two-dimensional array; the
                // table is cached only after a successful read, so a failed fetch is retried on
                // the next call.
                types = new String[targetTypeNameVector.size()][3];
                targetTypeNameVector.copyInto(types);
                //add items to cache
                cacheData.put("targetTypeTable",types);
              }
          }
        catch (SQLException e)
          {
            // The SQL_ERROR pattern is filled with the driver's message, and the text is appended
            // so a NULL_CONNECTION text is not lost.
            errMsg+=MessageFormat.format(rb.getString("SQL_ERROR"),e.getMessage());
            m_log.error(errMsg);
          }
        finally
          {
            // Releases connection, statement and result set whether the query succeeded or threw.
            JDBCUtil.close(conn,stmt,result);
          }
        // errMsg starts as "" so it is never null here; the length test decides whether anything
        // went wrong.
        if (errMsg!=null && errMsg.length()>0)
          {
            cacheData.put("errMsg",errMsg);
          }
        // The Hashtable is stored in the session on success and on failure alike, so the error
        // text reaches the page.
        setCachedObject(bajaContext,cacheData,cacheString);
      }
    return(types);
  }

  /**
   * Builds the target type choice rows: a leading "all types" row whose label and id are both the
   * ALL_TARGET_TYPE resource text, then one row per type with "available" = display label and
   * "availID" = internal type. The row whose id equals itemType gets "selected" = "true", all
   * others "false". The list is cached as "allTargetTypes"; later calls only re-mark the
   * selection.
   */
  public static GenDataObjectList getTargetTypeList(RenderingContext context, String itemType, 
      Hashtable cachedData, String cacheString)
  {
    
    if (m_log.isDebugEnabled())
      m_log.debug("entry");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
    request);
    // May run the query and may leave an "errMsg" in cachedData, which is read right after.
    String[][] targetTypeNameTable = getTargetTypes(bajaContext,cachedData,
        cacheString);
    if (m_log.isDebugEnabled())
      m_log.debug("targetTypeNameTable length="+targetTypeNameTable.length);
    String errMsg = (String) cachedData.get("errMsg");
    if (errMsg==null)
      errMsg="";
    //see if list is already cached 
    GenDataObjectList list = (GenDataObjectList) cachedData.get("allTargetTypes");
    // A cached list is reused only when it has more than two rows; with the leading "all" row that
    // means at least two target types, so a list holding one type or none is rebuilt each time.
    if (list != null && list.getLength()>2)
      {
        //is already cached.  Go with it.
        int size = list.getLength();
        for (int i=0;i<size;i++)
          {
            DictionaryData row = (DictionaryData) list.getItem(i);
            String type = (String) row.selectValue(null,"availID");
            // Selection is an exact match on the internal type id; the "all" row's id is the
            // resource text, so passing that text selects it. A null itemType leaves every row
            // unselected.
            if (type!=null && itemType!= null && type.equals(itemType))
              row.put("selected", "true");
            else
              row.put("selected", "false");
            if (m_log.isDebugEnabled())
              m_log.debug("type="+type);
          }
        // Re-stores the same list object so the updated "selected" flags are saved to the session.
        cachedData.put("allTargetTypes",list);
        setCachedObject(bajaContext,cachedData,cacheString);
        return(list);
      }
    
    //first time in, not in cache, get it.
    list = new GenDataObjectList(false);
    // The "all" row uses the localized text as its id as well as its label, so callers compare
    // choices against rb.getString("ALL_TARGET_TYPE"), as getAvailableTargets does.
    DictionaryData firstData = new DictionaryData();
    firstData.put("available",rb.getString("ALL_TARGET_TYPE"));
    firstData.put("availID",rb.getString("ALL_TARGET_TYPE"));
    if (itemType!=null && itemType.equals(rb.getString("ALL_TARGET_TYPE")))
      firstData.put("selected","true");
    else
      firstData.put("selected", "false");
    list.addItem(firstData);
    // Row order follows the type table, which the query ordered by stored type display name, not
    // by the localized label.
    for(int i=0;i<targetTypeNameTable.length;i++)
      {
        DictionaryData rowData = new DictionaryData();
        rowData.put("available",targetTypeNameTable[i][1]);
        rowData.put("availID",targetTypeNameTable[i][0]);
        if (itemType!= null && itemType.equals(targetTypeNameTable[i][0]))
          {
            rowData.put("selected","true");
          }
        else
          rowData.put("selected", "false");
        list.addItem(rowData);
      }
    //add list to cache
    
    cachedData.put("targetTypeTable",targetTypeNameTable);
    // Both the raw type table and the built list are cached so the next call takes the fast path
    // above.
    cachedData.put("allTargetTypes",list);
    // Re-puts the errMsg read earlier; it is logged as a warning so a failed type fetch is visible
    // in the log even when the page does not show it.
    if (errMsg!=null && errMsg.length()>0)
      {
        m_log.warn("errMsg="+errMsg);
        cachedData.put("errMsg",errMsg);
      }
    setCachedObject(bajaContext,cachedData,cacheString);
    return(list);
  }

  /**
   * Shortcut that asks for targets of every type by passing the localized ALL_TARGET_TYPE text as
   * the type choice.
   */
  public static Vector getAvailableTargets(BajaContext context, Hashtable cacheData,
                                                      String cacheString)
  {   
    HttpServletRequest request = context.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          request);
    
    return(getAvailableTargets(context, rb.getString("ALL_TARGET_TYPE"), 
                               cacheData, cacheString));
  }
  
  /**
   * Returns one String[5] per target, {target name, internal type, display name, type display
   * label, is_group text}, ordered by type then name. typeChoice is either an internal type or the
   * ALL_TARGET_TYPE text, which drops the type filter; it must not be null. As a side effect it
   * caches "availTargetsMap", which maps type label plus display name to the same array objects
   * held in the returned Vector.
   */
  public static Vector getAvailableTargets(BajaContext context, String typeChoice, 
                                           Hashtable cacheData, String cacheString)
  {
    Vector availableTargets = new Vector();
    HashMap availTargetsMap = new HashMap();
    
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String targetName = null;
    String targetType = null;
    String displayName = null;
    String targetDisplayType = null;
    String is_group = null;
    // The display name column is target_name under another alias, so entries [0] and [2] hold the
    // same text.
    String sqlString = "select target_type, target_name, target_name as display_name, type_display_name, is_group "+ 
                       "from mgmt_targets where target_type = ? order by target_type, target_name";
    String errMsg="";
    ResourceBundle rb=NLSUtil.getBundle(
                  AdminResourceBundle.class.getName(),context.getServletRequest());
    ConnectionService connSrc = (ConnectionService) 
                                 ServiceUtil.getService(context, 
                                                        ConnectionService.class.getName());
    // The "all types" choice swaps in a query with no bind parameter; the matching check before
    // setString must stay in step with this one or the bind count will be wrong.
    if (typeChoice.equals(rb.getString("ALL_TARGET_TYPE")))
      {
        sqlString = "select target_type, target_name, target_name as display_name, type_display_name, is_group "+ 
                       "from mgmt_targets  order by target_type, target_name";
      }
    try
      {
        // Connection is taken through the ConnectionService for this request; a null connection
        // only records NULL_CONNECTION and returns an empty Vector.
        conn = connSrc.getConnection(context.getServletRequest());
        if (conn==null)
          {
            m_log.error("Connection is null");
            errMsg+=rb.getString("NULL_CONNECTION");
          }
        else
          {
            stmt = conn.prepareStatement(sqlString);
            // Binds the single type parameter only for the filtered query chosen above.
            if (!(typeChoice.equals(rb.getString("ALL_TARGET_TYPE"))))
              stmt.setString(1, typeChoice);
            result = stmt.executeQuery();
            String localizedDisplayType = null;
            // One map lookup per row replaces a label lookup per row; when the map is null or
            // lacks the type, the stored type_display_name is kept.
            HashMap targetTypeMap = TargetMetricUtil.getLocalizedTargetTypeLabelMap(
                context.getServletRequest());
            while (result.next())
              {
                targetType = result.getString(1);
                targetName = result.getString(2);
                displayName = result.getString(3);
                targetDisplayType = result.getString(4);
                if (targetTypeMap != null)
                  {
                  	localizedDisplayType = (String)targetTypeMap.get(targetType);
                  	if(localizedDisplayType == null)
                  		localizedDisplayType = targetDisplayType;
                  }
                else
                	localizedDisplayType = targetDisplayType;
                targetDisplayType = localizedDisplayType != null ? localizedDisplayType : 
                targetDisplayType;
                // getInt gives 0 for an SQL NULL, so is_group is "0" or the stored number as text.
                is_group = new Integer(result.getInt(5)).toString();
                String[] thisArray = {targetName,targetType,displayName,targetDisplayType,is_group};
                availableTargets.addElement(thisArray);
                // keyed by target type display name + display name
                String tgtKeyString = thisArray[3] + thisArray[2];
                // The key is the type label joined to the display name with no separator, e.g.
                // "Host" + "db01" gives "Hostdb01"; a later row with an equal key replaces the
                // earlier one in the map, though both stay in the Vector.
                availTargetsMap.put(tgtKeyString, thisArray);
              }            
          }
      }
    catch (Exception e)
      {
        // Any exception, not only SQL errors, ends the read; rows gathered before the failure are
        // still returned.
        m_log.error(e.getMessage(), e);
        errMsg = errMsg + e.getMessage(); 
      }
    finally
      {
        // Statement and result set are closed here only when a statement was prepared.
        if (stmt != null) JDBCUtil.close(stmt, result);
      }
    // errMsg is only written when non-empty, so an earlier "errMsg" in cacheData survives a clean
    // run.
    if (errMsg!=null && errMsg.length()>0)
      {
        cacheData.put("errMsg",errMsg);
      }
    
    // The map is cached even after a failure, as an empty or partial map; getAvailableTargetList
    // treats an empty map as nothing available.
    cacheData.put("availTargetsMap", availTargetsMap);
    
    // Saves the table so "availTargetsMap" and any "errMsg" reach the session.
    setCachedObject(context,cacheData,cacheString);
    return(availableTargets);
  }

  /**
   * Builds the rows for the available-targets shuttle: fetches targets of typeChoice, removes
   * those already present in selectedTargetPrivs, sorts the rest by display name with the
   * default-locale collator, and emits one row per target with "availTarget" = "name(type label)".
   * The sorted String[5] array is cached as "availTargets". The result is empty when typeChoice is
   * null or empty, or when no targets were found.
   */
  public static GenDataObjectList getAvailableTargetList(RenderingContext context,
      String[][] selectedTargetPrivs, String typeChoice, Hashtable cacheData,
      String cacheString)
  {    
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    if (m_log.isInfoEnabled())
      m_log.info("Entry");
    GenDataObjectList availList = new GenDataObjectList(false);
    
    Vector availableTargets = new Vector();
    // No type chosen yet means no query at all; an empty list is returned and the cache is left
    // alone.
    if (typeChoice == null || typeChoice.length() < 1)
      {
        if (m_log.isDebugEnabled())
          m_log.debug("typeChoice is null");
        return(new GenDataObjectList(false));
      }
    // A null selection is treated as no selected targets; only columns [2] and [3] of each
    // selected row are read below.
    if (selectedTargetPrivs == null)
      {
        //empty array
        selectedTargetPrivs = new String[0][10];
      }
    // Also fills cacheData with "availTargetsMap", which is read on the next line; the order of
    // these two calls matters.
    Vector availVector = getAvailableTargets(bajaContext, typeChoice, 
                                             cacheData, cacheString);
    Vector availTargetsVector = new Vector();
    HashMap availTargetsMap = (HashMap)cacheData.get("availTargetsMap");
    
    int comp=0;
    // An empty map means the query returned nothing or failed, and the method returns the empty
    // availList.
    if (availVector  != null && 
        availTargetsMap != null && availTargetsMap.size() > 0)
      {  
        // Works on a copy so removals below do not change the Vector returned by
        // getAvailableTargets.
        availableTargets = new Vector(availVector);   
        //If no targets have privs, just return availableTargets
        //Otherwise take out those targets which have privs set, since they should go in the top table
        int i;
        
        // Sorting uses the JVM default locale, not the request locale.
        Collator coll =  Collator.getInstance(Locale.getDefault());       
        CollationKey nullKey = coll.getCollationKey("");
        
        /* 
         * Remove the selected targets from the available targets
         */
        
        String[] availTgtArr = null;
        String selTgtKeyStr = null;
        int arrayLen = 5;
        for (i = 0; i < selectedTargetPrivs.length; i++)
          {
            // Same key shape as in getAvailableTargets: selected row [3] is the type label and [2]
            // the display name, e.g. "Host" and "db01" give "Hostdb01".
            selTgtKeyStr = selectedTargetPrivs[i][3] + selectedTargetPrivs[i][2];
            if (availTargetsMap.containsKey(selTgtKeyStr)) 
              {
                if (m_log.isInfoEnabled())
                  m_log.info("Found Selected target " + selTgtKeyStr);
                availTgtArr = (String[])availTargetsMap.get(selTgtKeyStr);
                // The map value is the very array stored in availableTargets, and arrays compare
                // by identity, so remove finds it only because both collections share the same
                // object.
                if (availableTargets.contains(availTgtArr))                  
                  availableTargets.remove(availTgtArr);                
              }
          }
        // Need to sort the available targets by its target display name 
        String[][] availT =  new String[availableTargets.size()][arrayLen];
        // One collation key per row, parallel to availT, built from the display name in column
        // [2]; quickSortItemsByCollKey is handed both arrays so rows can be ordered by those keys.
        CollationKey[] keys9 = new CollationKey[availT.length];
        for (i = 0; i < availableTargets.size(); i++)
          {
            availT[i] = (String[])availableTargets.get(i);   
            keys9[i] = coll.getCollationKey(availT[i][2]);
            // Fallback key for the empty string, so no slot in the key array is left null.
            if(keys9[i] == null)
              keys9[i] = nullKey;
          }
        
        SortVector.quickSortItemsByCollKey(keys9, availT);
        
        String availTarget = null;
        
        for (i = 0; i < availT.length; i++)
          { 
            // Label shape example: display name "db01" and type label "Host" give "db01(Host)".
            availTarget = availT[i][2] +"("+availT[i][3]+")";           
            DictionaryData data = new DictionaryData();
            data.put("availTarget", availTarget);
            availList.addItem(data);
          }
        
        // The sorted array is cached so a later request can map a row of this list back to its
        // target by position.
        cacheData.put("availTargets", availT);
        setCachedObject(bajaContext, cacheData, cacheString);
      }
    
    return(availList);
  }


  /**
   * Returns the model bean's target privileges sorted by the stored sort settings, narrowed by the
   * stored search when "searchStatus" is true. The bean must already be cached under beanName.
   * Without an active search the sorted Vector itself is returned, not a copy; with a search a new
   * Vector holds the matches. An empty or null privilege list gives an empty Vector.
   */
  protected static Vector getDisplayTargetPrivilegesList(BajaContext bajaContext, 
                                               Hashtable cacheData, 
                                               String cacheString, String beanName)
  {
    int i=0, j = 0;
    HttpServletRequest m_request = bajaContext.getServletRequest();
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
    Vector selectedTargetPrivileges = modelBean.getTargetPrivileges();
    Vector displayTargetPrivileges = new Vector();
    
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          m_request);
    // The sort happens in place on the bean's own Vector, since sortTargetPrivsTable sorts the
    // Vector it is given.
    if (selectedTargetPrivileges != null && selectedTargetPrivileges.size() > 0)
      {
        // Performing Default Sort
        selectedTargetPrivileges = sortTargetPrivsTable(bajaContext,
            cacheData,
            cacheString,
            selectedTargetPrivileges);
        
        boolean searchStatus;
    
        // A missing flag counts as no search, so the full sorted list is returned.
        if (cacheData.get("searchStatus") == null)
          searchStatus = false;
        else
          searchStatus = ((Boolean) cacheData.get("searchStatus")).booleanValue();
    
        if(!searchStatus)
          return selectedTargetPrivileges;
        
        String searchStr = (String) cacheData.get("searchStr");
        String typeChoice = (String) cacheData.get("typeChoice");
    
        if (searchStr == null)
          searchStr = "";
        if (typeChoice == null)
          typeChoice = "";
        // '*' typed by the user becomes the SQL-style wildcard '%', so both forms behave the same
        // in the matching below.
        if(searchStr != null)
          searchStr = searchStr.replace('*','%');
        
        // Characteristics of searchString
        int CONTAINS_SEARCH=0, STARTS_WITH_SEARCH=1, ENDS_WITH_SEARCH=2, LIKE_SEARCH=3;
        // The type is decided by counting '%': none gives contains, two or more give like, one at
        // the end gives starts-with, one at the start gives ends-with. A single '%' in the middle,
        // e.g. "DB%01", matches none of these, stays -1 and is handled by the default branch like
        // a like-pattern.
        int searchType = -1; //Init value does not indicate any of the above types
        
        if(searchStr.indexOf("%") < 0) 
          {
            searchType = CONTAINS_SEARCH;
          }
        else if(searchStr.indexOf("%") != searchStr.lastIndexOf("%"))
          {
            searchType = LIKE_SEARCH;
          }
        else if(searchStr.endsWith("%"))
          {
            searchType = STARTS_WITH_SEARCH;
          }
        else if(searchStr.startsWith("%"))
          {
            searchType = ENDS_WITH_SEARCH;
          }
        // Both the pattern and each target name are upper-cased, so matching ignores case.
        searchStr  = searchStr.toUpperCase();
        
        TargetPrivileges targetPrivileges = null;
        //Iterating over selectedTargetPrivileges vector        
        for (i = 0; i < selectedTargetPrivileges.size(); i++)
          {
            // Matching runs on the display name, while the type filter below uses the internal
            // type.
            targetPrivileges = (TargetPrivileges)selectedTargetPrivileges.elementAt(i);
            String tgtName = targetPrivileges.getTargetNameDisplay();
            tgtName = tgtName.toUpperCase();
            String tgtType = targetPrivileges.getTargetType();
            // An empty type choice or the localized "all types" text lets every type through;
            // otherwise the internal type must equal the choice exactly.
            if (typeChoice.equals("") || typeChoice.equals(rb.getString("ALL_TARGET_TYPE")) ||
                typeChoice.equals(tgtType))
              {
                // A blank search after the type filter keeps every target of the chosen type.
                if (searchStr.equals(""))
                  displayTargetPrivileges.add(targetPrivileges);
                else
                  {
                    //Searching
                    switch(searchType)
                    {
                      // The literal cases 0, 1 and 2 stand for CONTAINS_SEARCH, STARTS_WITH_SEARCH
                      // and ENDS_WITH_SEARCH; LIKE_SEARCH and the unclassified -1 both fall to
                      // default.
                      case 0:
                        if (tgtName.indexOf(searchStr) >= 0)
                          {
                            displayTargetPrivileges.add(targetPrivileges);
                          }
                        break;
                      case 1:
                        // Drops the trailing '%', e.g. "PROD%" tests startsWith("PROD").
                        if (tgtName.startsWith(searchStr.substring(0,searchStr.length()-1)))
                          {
                            displayTargetPrivileges.add(targetPrivileges);
                          }
                        break;
                      case 2:
                        // Drops the leading '%', e.g. "%PROD" tests endsWith("PROD").
                        if (tgtName.endsWith(searchStr.substring(1)))
                          {
                            displayTargetPrivileges.add(targetPrivileges);
                          }
                        break;
                      default:
                      {
                        // For "A%B%C" the parts are A, B and C; the name must start with A, and
                        // each later part must appear at or after the point where the previous
                        // part ended.
                        String[] searchStrSplit = searchStr.replace('*','%').split("%", -1);
                        // split with limit -1 keeps empty parts, e.g. "DB%" with a second '%' at
                        // the end gives a final ""; indexOf("") finds the current position, so
                        // empty parts never fail the match.
                        boolean searchVal = true;
                        // The first part must be a prefix; a pattern starting with '%' has "" as
                        // its first part, which every name starts with.
                        if (!tgtName.startsWith(searchStrSplit[0]))
                          break;
                        int index = 0;
                        for (j = 0; j < searchStrSplit.length; j++)
                          {
                            // Each search starts where the previous part ended, so parts must
                            // occur in order without overlapping; e.g. "AB%B" against "AB" fails
                            // because "B" is sought from position 2.
                            index = tgtName.indexOf(searchStrSplit[j],index);
                            if (index < 0)
                              {
                                searchVal = false;
                                break;
                              }
                            else if (!searchStrSplit[j].equals(""))
                              index += searchStrSplit[j].length();
                          }
                        // A row is kept only when every part was found in order.
                        if (searchVal)
                          displayTargetPrivileges.add(targetPrivileges);
                      }
                    }
                  }
              } 
          } 
      }
    
    return(displayTargetPrivileges);
  }
  /* Get the target privileges list for the decision table */
  protected static GenDataObjectList getTargetPrivilegesList(BajaContext bajaContext, 
                                               Page page,
                                               Hashtable cacheData, 
                                               String cacheString, String beanName)
  {
    // Builds the rows of the target privilege table for a user or role page. On the two editable
    // pages the rows come from "displayTargets", capped at 2000; elsewhere from all of the model
    // bean's target privileges. Rows carry name, type label, selection, aggregate flag, privilege
    // texts for the target, its members and its aggregate, an edit icon, an edit URL and the
    // JavaScript submit calls. The sorted Vector is cached back as "displayTargets".
    int i=0, j = 0, k = 0;
    HttpServletRequest m_request = bajaContext.getServletRequest();
    GenDataObjectList list = new GenDataObjectList(true);
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);

    // On editable pages this is the filtered, sorted list left by an earlier call; a null entry
    // triggers getDisplayTargetPrivilegesList below.
    Vector selectedTargetPrivileges = (Vector)cacheData.get("displayTargets");
    Vector selectedTargets = (Vector)cacheData.get("selectedTargets");
    boolean propagatingGroup = false;
    // Only these two pages count as editable; any other page shows the model bean's full list
    // without the 2000-row cap.
    boolean isEditable = page.getName().equals("admin/rep/rolePrivsTargetPriv") ||
    					     page.getName().equals("admin/rep/editUserTargetPrivs")?true:false;
    /***
     * When the page is not editable, use all target privileges of the model bean.
     */
    if (!isEditable)
      selectedTargetPrivileges = modelBean.getTargetPrivileges();
    // Falls back to computing the sorted and possibly searched list from the model bean.
    if (selectedTargetPrivileges == null)
      selectedTargetPrivileges = getDisplayTargetPrivilegesList(bajaContext,
                                                                 cacheData,
                                                                 cacheString,
                                                                  beanName);
    String[] userPrivs = (String[]) cacheData.get("userPrivs"); 
    if (userPrivs == null)
      userPrivs = new String[0];
    if (selectedTargets == null)
      selectedTargets = new Vector();
    // An empty or null list returns an empty table and leaves "displayTargets" unchanged.
    if (selectedTargetPrivileges != null && selectedTargetPrivileges.size() > 0)
      {
        // The list is sorted with the stored column and direction, then cached as "displayTargets"
        // so later edits work on the same order as the rows shown.
        String columnString="";
        String ascending = (String) cacheData.get("targetPrivSortAscending");
        int columns = getColumnSize(bajaContext, cacheData);
        // Performing Default Sort
        selectedTargetPrivileges = sortTargetPrivsTable(bajaContext,
            cacheData,
            cacheString,
            selectedTargetPrivileges);
        // Storing the sorted targets into a cache data to be used only
        // while editing the roles or users chanages
        cacheData.put("displayTargets",selectedTargetPrivileges);
        int targetPrivEnd=columns-2;
        int columnIndex=1;
        Boolean isProp = false;
        String iconPath = ServletUtil.getContextPath(m_request,"images/edit_ena.png");
        TargetPrivileges targetPrivileges = null;
   
        // The copy is handed to PrivDataHandler so the propagating-group check works on a separate
        // Vector holding the same TargetPrivileges objects.
        Vector tempVector = new Vector();
       
        for (i = 0; i < selectedTargetPrivileges.size(); i++)
        { 
          TargetPrivileges target = (TargetPrivileges)selectedTargetPrivileges.elementAt(i);
          tempVector.add(target);
        }
        
        // get the list of propagating group targets in a vector
        PrivDataHandler.checkPropagatingGroupTargetsList(m_request, tempVector);
        
        // create a hash map of all the propagating Aggregated Groups
        Map<String, Boolean> propgatingTargetsList = new HashMap();
        // Keys join target name and type with no separator, the same way the lookup further down
        // builds them.
        for (i = 0; i < tempVector.size(); i++)
        {
          TargetPrivileges target = (TargetPrivileges)tempVector.get(i);
          String targetName =  target.getTargetName();
          String targetType =  target.getTargetType();
          propgatingTargetsList.put(targetName+targetType, target.isPropagatingGroup());
        }
        
        
        // Editable pages stop after 2000 rows; read-only pages render the whole list.
        for (i = 0; i < selectedTargetPrivileges.size() && (!isEditable || i < 2000); i++)
          {
            DictionaryData oneRow = new DictionaryData();
            targetPrivileges = (TargetPrivileges)selectedTargetPrivileges.elementAt(i);
          
            // The display name is shown, while the internal name and type feed the URLs and submit
            // calls below.
            oneRow.put("value",targetPrivileges.getTargetNameDisplay());
            String targetTypeDisplayName = targetPrivileges.getTargetTypeDisplay();
            if(targetTypeDisplayName != null)
            {
            	oneRow.put("TYPE",targetTypeDisplayName); // displays the target type
            }
            else
            {
            	oneRow.put("TYPE",targetPrivileges.getTargetType()); // displays the target type
            }
            // Marks the row selected when PrivDataHandler finds the target in the
            // "selectedTargets" Vector from the cache.
            boolean selected = PrivDataHandler.isTargetPreviouslyAdded(selectedTargets,
                        targetPrivileges) ;           
            oneRow.put("selected",""+selected);
            
            // The aggregate-capable types are loaded once and cached under "propTypes"; later rows
            // and later calls reuse them.
            String[] propTargetTypes = (String[])cacheData.get("propTypes");
            if(propTargetTypes == null)
            {
            	propTargetTypes = UserData.populatePropTargetType(bajaContext);
                cacheData.put("propTypes",propTargetTypes);	
            }
            // isProp marks an aggregate target when its internal type is in that list; it is reset
            // after the row is built.
            if(Arrays.asList(propTargetTypes).contains(targetPrivileges.getTargetType()))
            	isProp=true;
            if(isProp)
            	oneRow.put("isAggregateTarget", "Yes");
            else
            	oneRow.put("isAggregateTarget", "No");
            String privString = null;
            int loopCount = 0;
            // "tarPridisabled" is "true" on the two editable pages and "false" on the others.
            if(isEditable)
            	oneRow.put("tarPridisabled", "true");
            else
            	oneRow.put("tarPridisabled", "false");
            // Group targets get only their own privilege text; member, aggregate and propagation
            // fields are not filled for them.
            if (targetPrivileges.isGroup())
              {
                /**
                 * Target Privileges for target of type GROUP
                 */
                privString = PrivDataHandler.getPrivilegeString(bajaContext,
                                                                cacheData,
                                                                targetPrivileges.getTargetPrivileges());
                // columnString is "", so the key written is plain "tarPri".
                oneRow.put("tarPri"+columnString,privString);
                                
                if (m_log.isInfoEnabled())
                  m_log.info(targetPrivileges.getTargetName()
                                                   +" group privilege "+j+" is "+privString);
              } 
            else
              {  
                   // setting the strings to NONE or NA if not found 
                   privString = PrivDataHandler.getPrivilegeString(bajaContext,cacheData,
                		   targetPrivileges.getTargetPrivileges());
                   // Member and aggregate privilege sets are turned into display text the same way
                   // as the target's own set.
                   String memberPrivString = PrivDataHandler.getPrivilegeString(bajaContext,cacheData,
                		   targetPrivileges.getMemberTargetPrivileges());
                   String aggPrivString = PrivDataHandler.getPrivilegeString(bajaContext,cacheData,
                		   targetPrivileges.getAggTargetPrivileges());
                 
                   // The Boolean from the map is unboxed, so the lookup relies on the map holding
                   // an entry for this name and type.
                   propagatingGroup = propgatingTargetsList.get(targetPrivileges.getTargetName()+ targetPrivileges.getTargetType());
                   
                   if(propagatingGroup)
                	   oneRow.put("privPropEnabled", "Yes");
                   else
						oneRow.put("privPropEnabled", "No");
		
                   // Writes the propagating flag back onto the shared TargetPrivileges object, so
                   // the cached list carries it after rendering.
                   if(propagatingGroup && isProp)
                	   targetPrivileges.setPropagatingGroup(true);
                	oneRow.put("tarPri"+columnString,privString);
                	
                	// Empty member text is shown as "NONE" for aggregate-capable types and "NA"
                	// for the rest; the aggregate column below follows the same rule.
                	if(memberPrivString != null && memberPrivString.length() > 0)
                		oneRow.put("SelMemberVal", memberPrivString);
                	else {
                		if(isProp)
                			oneRow.put("SelMemberVal","NONE");
                		else
                			oneRow.put("SelMemberVal","NA");
                	}
                	if(aggPrivString != null && aggPrivString.length() > 0)
                		oneRow.put("SelAggVal", aggPrivString);
                	else{
                		if(isProp)
                			oneRow.put("SelAggVal","NONE");
                		else
                			oneRow.put("SelAggVal","NA");
                	}
              }
            loopCount = 0;
            // Empty own-privilege text shows as "NONE".
            if(privString != null && privString.length() > 0)
            {
            	oneRow.put("SelVal",privString);
            }
           else
           {
           	 oneRow.put("SelVal","NONE");
           }
            
            // Aggregate targets get a second edit icon in "editpriv1"; every row gets "editpriv".
            if(isProp){
              oneRow.put("editpriv1", iconPath);
            }

           oneRow.put("editpriv", iconPath);          
           // Resets the flag so the next row is judged on its own type.
           isProp = false;
           // add the cell for edit target privs....
    	   String destUrl = getEditTargetPrivsUrl(targetPrivileges.getTargetName(),targetPrivileges.getTargetType(),page,m_request, cacheData);
    	   String submitFormString = getEditTargetPrivsSubmitForm(targetPrivileges.getTargetName(),targetPrivileges.getTargetType(),page);
    	   String memberSubmitFormString = getEditMemberTargetPrivsSubmitForm(targetPrivileges.getTargetName(),targetPrivileges.getTargetType(),page);
    	   String aggSubmitFormString = getEditAggTargetPrivsSubmitForm(targetPrivileges.getTargetName(),targetPrivileges.getTargetType(),page);
           oneRow.put("destination", destUrl);
           oneRow.put("onClickAction", submitFormString);
           oneRow.put("TARGET_TYPE_HIDDEN", targetPrivileges.getTargetType());
           oneRow.put("onMemberClickAction", memberSubmitFormString);
           oneRow.put("onAggClickAction", aggSubmitFormString);
           
            list.addItem(oneRow);
          }
      }       
    return(list);
  }
  
  
  /* this method returns submit event for single target privilege */
  public static String getEditTargetPrivsSubmitForm(String targetName, String targetType, Page page)
  {
	  // Returns a JavaScript submitForm call that posts the "updateTargetClassDataAndFwdReq" event
	  // with the target name and type. The form is "editUser" on the user page and "editRole" on
	  // the role page; on any other page formName stays null and the word null is written into the
	  // call.
	  String submitFormString = null;
	  String formName = null;
	    if (page.getName().equals("admin/rep/editUserTargetPrivs"))
	      {
	        formName = "editUser";
	      }
	    else if (page.getName().equals("admin/rep/rolePrivsTargetPriv"))
	      {
	        formName="editRole";
	      }
    
	    // Both values go through escapeJsString so a quote in a name cannot end the single-quoted
	    // literal, e.g. db'01 is written as db\'01.
	    submitFormString = "submitForm('"+formName+"', true, {'event':'updateTargetClassDataAndFwdReq','"+"target_name"+"':'"+escapeJsString(targetName)+"','"+"target_type"+"':'"+escapeJsString(targetType)+"'})";
	    return submitFormString;
  }
  
  
  /* this method returns submit event for agg target privilege */
  public static String getEditAggTargetPrivsSubmitForm(String targetName, String targetType, Page page)
  {
  	  // Same call as the plain edit, with an extra "privMode" of "AGGREGATE" placed between name
  	  // and type.
  	  String submitFormString = null;
  	  String formName = null;
  	    if (page.getName().equals("admin/rep/editUserTargetPrivs"))
  	      {
  	        formName = "editUser";
  	      }
  	    else if (page.getName().equals("admin/rep/rolePrivsTargetPriv"))
  	      {
  	        formName="editRole";
  	      }
  	    
  	    submitFormString = "submitForm('"+formName+"', true, {'event':'updateTargetClassDataAndFwdReq','"+"target_name"+"':'"+escapeJsString(targetName)+"','"+"privMode"+"':'"+ "AGGREGATE" +"','"+"target_type"+"':'"+escapeJsString(targetType)+"'})";
  	    return submitFormString;
  }
  
  /* this method returns submit event for member target privilege */
  public static String getEditMemberTargetPrivsSubmitForm(String targetName, String targetType, Page page)
  {
  	  // Same call as the plain edit, with an extra "privMode" of "MEMBER" placed between name and
  	  // type.
  	  String submitFormString = null;
  	  String formName = null;
  	    if (page.getName().equals("admin/rep/editUserTargetPrivs"))
  	      {
  	        formName = "editUser";
  	      }
  	    else if (page.getName().equals("admin/rep/rolePrivsTargetPriv"))
  	      {
  	        formName="editRole";
  	      }
  	    
  	    submitFormString = "submitForm('"+formName+"', true, {'event':'updateTargetClassDataAndFwdReq','"+"target_name"+"':'"+escapeJsString(targetName)+"','"+"privMode"+"':'"+ "MEMBER" +"','"+"target_type"+"':'"+escapeJsString(targetType)+"'})";
  	    return submitFormString;
  }
  
  /* escapes a value for use inside a single-quoted JavaScript string literal */
  private static String escapeJsString(String value)
  {
    // String.valueOf turns null into the text "null", so the escaped output is never null; 16
    // extra chars of capacity leave room for a few escapes.
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
      {
        char c = s.charAt(i);
        switch (c)
          {
            // Backslash, both quote kinds, newline and carriage return get short backslash escapes
            // so the value stays inside one JavaScript string literal.
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            default:
              if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029')
                sb.append(String.format("\\u%04x", (int) c));
              else
                sb.append(c);
          }
      }
    return sb.toString();
  }
  
  /**
   * Builds the "editTargetPrivs" URL for one target with editType "single", target and targettype.
   * The user page adds userName, passed through PrivDataHandler.convertUserNametoHash with the
   * "user_cache" key, and the cached "operation"; the role page adds roleName and operation
   * decoded from the page properties. Other pages get only the three base properties.
   */
  public static String getEditTargetPrivsUrl(String targetName, String targetType, Page page, HttpServletRequest m_request, Hashtable cacheData)
  {
	  HashMap propMap = new HashMap();
	  propMap.put("editType", "single");
	  propMap.put("target", targetName);
	  propMap.put("targettype", targetType);
	  String destUrl = null;
	    if (page.getName().equals("admin/rep/editUserTargetPrivs"))
	      {
	        String userName = (String) cacheData.get("userName");
	        // The user name in the URL is the form returned by convertUserNametoHash, not the raw
	        // name held in cacheData.
	        userName = PrivDataHandler.convertUserNametoHash(m_request, "user_cache", userName);
	        String operation = (String) cacheData.get("operation");
	        propMap.put("userName", userName);
	        propMap.put("operation", operation);
	      }
	    else if (page.getName().equals("admin/rep/rolePrivsTargetPriv"))
	      {
	        // Role pages take both values from the current page's own properties rather than from
	        // cacheData.
	        String roleName = PageUtil.getDecodedProperty(page, "roleName");
	        String operation = PageUtil.getDecodedProperty(page, "operation");
	        propMap.put("roleName", roleName);
	        propMap.put("operation", operation);
	      }
    
	    // The URL is built by URLUtil from the property map; all three URL builders target the
	    // same "editTargetPrivs" destination.
	    destUrl = URLUtil.getURL("editTargetPrivs", propMap);
	    return destUrl;
  }
  
  /**
   * Same as getEditTargetPrivsUrl with "privMode" set to "MEMBER", so the edit page knows to
   * change member privileges.
   */
  public static String getEditMemberTargetPrivsUrl(String targetName, String targetType, Page page, HttpServletRequest m_request, Hashtable cacheData)
  {
 	  HashMap propMap = new HashMap();
 	  propMap.put("editType", "single");
 	  propMap.put("target", targetName);
 	  propMap.put("targettype", targetType);
 	 propMap.put("privMode", "MEMBER");
 	  String destUrl = null;
 	    if (page.getName().equals("admin/rep/editUserTargetPrivs"))
 	      {
 	        String userName = (String) cacheData.get("userName");
 	        userName = PrivDataHandler.convertUserNametoHash(m_request, "user_cache", userName);
 	        String operation = (String) cacheData.get("operation");
 	        propMap.put("userName", userName);
 	        propMap.put("operation", operation);
 	      }
 	    else if (page.getName().equals("admin/rep/rolePrivsTargetPriv"))
 	      {
 	        String roleName = PageUtil.getDecodedProperty(page, "roleName");
 	        String operation = PageUtil.getDecodedProperty(page, "operation");
 	        propMap.put("roleName", roleName);
 	        propMap.put("operation", operation);
 	      }
     
 	    destUrl = URLUtil.getURL("editTargetPrivs", propMap);
 	    return destUrl;
   }
  
  /**
   * Same as getEditTargetPrivsUrl with "privMode" set to "AGGREGATE".
   */
  public static String getEditAggTargetPrivsUrl(String targetName, String targetType, Page page, HttpServletRequest m_request, Hashtable cacheData)
  {
 	  HashMap propMap = new HashMap();
 	  propMap.put("editType", "single");
 	  propMap.put("target", targetName);
 	  propMap.put("targettype", targetType);
 	  propMap.put("privMode", "AGGREGATE");
 	  String destUrl = null;
 	    if (page.getName().equals("admin/rep/editUserTargetPrivs"))
 	      {
 	        String userName = (String) cacheData.get("userName");
 	        userName = PrivDataHandler.convertUserNametoHash(m_request, "user_cache", userName);
 	        String operation = (String) cacheData.get("operation");
 	        propMap.put("userName", userName);
 	        propMap.put("operation", operation);
 	      }
 	    else if (page.getName().equals("admin/rep/rolePrivsTargetPriv"))
 	      {
 	        String roleName = PageUtil.getDecodedProperty(page, "roleName");
 	        String operation = PageUtil.getDecodedProperty(page, "operation");
 	        propMap.put("roleName", roleName);
 	        propMap.put("operation", operation);
 	      }
    
 	    destUrl = URLUtil.getURL("editTargetPrivs", propMap);
 	    return destUrl;
   }

  /* Get the Column Headers for the decision table control */
  protected static GenDataObjectList getTargetPrivilegesHeaderList(BajaContext bajaContext, 
                                                      Hashtable cacheData, String cacheString)
  {
    // Returns one header row per table column, each with a text and a sort state. Column count is
    // getColumnSize minus 3, which is 7 for the default of 10 and equals the seven fixed headers.
    // Columns past the fixed headers take names from the cached "userPrivs" in order. The column
    // whose index equals "targetPrivSortIndex" is marked ascending or descending; others are
    // "yes".
    if (m_log.isInfoEnabled())
      m_log.info("entry");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          bajaContext.getServletRequest());
    int i = 0, j = 0, sortInt = 0;
    GenDataObjectList columnList = new GenDataObjectList(false);
    String[] userPrivs = (String[]) cacheData.get("userPrivs");
    String ascending = (String) cacheData.get("targetPrivSortAscending");
    // Sized from "targetPrivColumns", the same source as getTargetPrivilegesFormatList uses, so
    // headers and widths line up.
    int columns = getColumnSize(bajaContext, cacheData);
    columns -= 3;
    
    String sortIndex = (String) cacheData.get("targetPrivSortIndex");
    // No stored index means no column shows a sort direction.
    if (sortIndex == null || sortIndex.length() < 1)
      sortInt = -1;
    else
      {
        try
          {
            sortInt = Integer.parseInt(sortIndex);
          }
        catch (NumberFormatException e)
          {
            //This is where we got a bad sort operation  
            String errMsg = rb.getString("ERROR_NO_OPERATION");
            cacheData.put("errMsg", errMsg);
            setCachedObject(bajaContext,cacheData,cacheString);
            m_log.warn("errMsg="+errMsg+" sortIndex="+sortIndex);
            sortInt = -1;
          }
      }
    // Next unused entry of "userPrivs" for columns beyond the fixed headers; when they run out the
    // column gets no text.
    int userPrivIndex = 0;
    String[] columnHeaders =
    {rb.getString("TARGET_NAME"),rb.getString("TARGET_TYPE"),rb.getString("PRIVILEGE"),rb.getString("AGGREGATE_PRIVILEGE"),rb.getString("MEMBER_PRIVILEGE"),
    		rb.getString("IS_AGGREGATE"),rb.getString("IS_PRIVILEGE_PROPAGTING")};   
    int groupIndex = 0;
    for (i = 0; i < columns; i++)
      {
        String[] dataKeys = {UIConstants.TEXT_ATTR.getAttributeName(), 
                      UIConstants.SORTABLE_ATTR.getAttributeName()};
        ArrayMap oneCol = new ArrayMap(dataKeys.length,dataKeys.length);
        if (i < columnHeaders.length)
          {
            oneCol.put(dataKeys[0],columnHeaders[i]); 
          }
        else
          {
            if (userPrivs != null && userPrivIndex < userPrivs.length)
              oneCol.put(dataKeys[0],userPrivs[userPrivIndex++]);
          }
        String sortState = "yes";
        // When an index matches, "targetPrivSortAscending" must be present, since it is compared
        // with equals; "true" gives ascending and any other text descending.
        if (i == sortInt)
          {
            if (ascending.equals("true"))
              {
                sortState = "ascending";
              }
            else
              {
                sortState = "descending";
              }
          }
        oneCol.put(dataKeys[1],sortState);
        DictionaryData colData = new DictionaryData(oneCol);
        columnList.addItem(colData);
      }
    return(columnList);
  }


  /**
   * Returns the roles the current tenant may see, as the 8-column rows from
   * getAvailableRoles(HttpServletRequest). The tenant comes from "userTenantKey" in cacheData or
   * from the security context, and its type from IEMTenantMgr; failing to read the type throws a
   * RuntimeException. A failed role read gives zero rows and an "errMsg" entry.
   */
  public static String[][] getAvailableRoles(BajaContext bajaContext,Hashtable cacheData,
                                        String cacheString)
  {
    HttpServletRequest request = bajaContext.getServletRequest();
    String[][] nameAndDescriptions = new String[0][3];
    
    try
      {
        // Any failure here, including the RuntimeException the Connection variant throws, is
        // caught and leaves the empty array.
        nameAndDescriptions = getAvailableRoles(request);
      }
    catch (Exception e)
      {
        String errMsg = e.getMessage();
        cacheData.put("errMsg",errMsg);
        setCachedObject(bajaContext, cacheData, cacheString);
        m_log.warn("errMsg="+errMsg);
      }
    // A cached tenant name takes precedence over the one in the security context.
    String tenantName = (String)cacheData.get("userTenantKey");
    if (tenantName == null)
    {
        EMSecurityContext.getSecurityContext();
        tenantName = EMSecurityContext.getUserTenantContext().getUserTenantName();
    }
    String tenantType;
    try
    {
        // The tenant type decides below how shared roles of type "2" are treated.
        tenantType = GenericBeanFactory.getImpl(IEMTenantMgr.class).getEMTenantByName(tenantName).getTypeName();
    }
    catch (EMSecLocalizedException e)
    {
        throw new RuntimeException("Could not fetch tenant type", e);
    }
    // Names consulted when deciding whether a type "2" role is shared.
    List<String> sharedTenantRoles = new ArrayList<String>(3);
    String[][] roleNames;
    
    // Filter roles by tenant
    if (tenantName != null)
      {
        List<String[]> roles = new ArrayList<String[]>();
        for (int i=0;i<nameAndDescriptions.length;i++)
        {
            String roleTenant = nameAndDescriptions[i][7];
            String roleType = nameAndDescriptions[i][2];
            String roleName = nameAndDescriptions[i][0];
            // Column [7] is the role's tenant, [2] its type and [0] its name. A role of this
            // tenant that is not type "2" is kept.
            if (roleTenant.equals(tenantName) &&
                    !"2".equals(roleType))
            {
                //include tenant roles not shared ones.
                roles.add(nameAndDescriptions[i]);
            }
            else if ("2".equals(roleType))
            {
                // if default tenant then include default roles
                // include all roles only for the root tenant
                if ("DEFAULT".equals(tenantType))
                {
                    // For a DEFAULT tenant type, EM_ROOT_TENANT keeps every type "2" role; any
                    // other tenant keeps those not named in sharedTenantRoles.
                    if ("EM_ROOT_TENANT".equals(tenantName))
                    {
                        roles.add(nameAndDescriptions[i]);
                    }
                    else
                    {
                        //include only the non shared ones
                        if (!sharedTenantRoles.contains(roleName))
                        {
                            // this would be locally defined by root.
                            roles.add(nameAndDescriptions[i]);
                        }
                    }
                }
                else if ("CLOUD".equals(tenantType))
                {
                    //include only if it is actually in the shared list.
                    if (sharedTenantRoles.contains(roleName))
                    {
                        // A CLOUD tenant keeps a type "2" role only when its name is in
                        // sharedTenantRoles.
                        roles.add(nameAndDescriptions[i]);
                    }
                }
            }
            else if ("EM_ROOT_TENANT".equals(tenantName)) // if type is not default and type is root then include anyway
            {
                // Roles of other tenants that are not type "2" are kept only for EM_ROOT_TENANT.
                roles.add(nameAndDescriptions[i]);
            }
        }
        // The filtered rows are returned in the order the procedure returned them.
        roleNames = roles.toArray(new String[0][0]);
      }
    else
    {
        // With no tenant name there is no filtering at all.
        roleNames = nameAndDescriptions;
    }
    return(roleNames);
  }
  
  /**
   * Calls mgmt_user.get_roles and returns one String[8] per role: {name, description, role type,
   * description NLS id, resource bundle, creator, private flag, tenant name}. Null description,
   * NLS id and bundle become "", a null creator becomes "<SYSTEM>". The connection passed in is
   * closed before returning, so the caller must not use it afterwards. Errors are logged and
   * rethrown as RuntimeException.
   */
  public static String[][] getAvailableRoles(Connection conn) throws Exception
  {
    if (m_log.isInfoEnabled()) m_log.info("Entry");
    //get name and role definition
    
    int i = 0;
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    ResultSet nameDescriptionRes = null;
    Vector nameAndDescriptionVector = new Vector();
    String[][] nameAndDescriptions = new String[0][8];
    
    try
      {
        // The single parameter is an OUT ref cursor filled by the procedure.
        stmt = (OracleCallableStatement) conn.prepareCall("begin mgmt_user.get_roles(?); end; ");
        stmt.clearParameters();
        // Type code -10 is the Oracle JDBC cursor type, matching the getCursor read below.
        stmt.registerOutParameter(1, -10 );
        stmt.execute();
        nameDescriptionRes = stmt.getCursor(1);
        // A null cursor is handled as zero roles rather than an error.
        while (nameDescriptionRes != null && nameDescriptionRes.next())
          {
            String name = nameDescriptionRes.getString(1);
            String descript = nameDescriptionRes.getString(2);
            String roleType = nameDescriptionRes.getString(3);
            String roleDescNlsID = nameDescriptionRes.getString(4);
            String resourceBundle = nameDescriptionRes.getString(5);
            int isPrivateRole = nameDescriptionRes.getInt(6);
            String createdBy = nameDescriptionRes.getString(7);
            String tenantName = nameDescriptionRes.getString(8);
           if (descript==null) descript="";
            if (roleDescNlsID==null)
              roleDescNlsID ="";
            if (resourceBundle==null)
              resourceBundle="";
            if (createdBy==null)
              createdBy="<SYSTEM>";
            // The private flag is stored as text, e.g. 1 becomes "1"; getInt turns an SQL NULL
            // into "0".
            String[] nameDes = {name,descript,roleType,roleDescNlsID,resourceBundle,createdBy,String.valueOf(isPrivateRole), tenantName};
            
            if (m_log.isDebugEnabled())
              m_log.debug("name="+name+" description="+descript);
            nameAndDescriptionVector.addElement(nameDes);
          }
        // The Vector is copied into a sized array so the caller gets String[n][8].
        nameAndDescriptions = new String[nameAndDescriptionVector.size()][8];
        nameAndDescriptionVector.copyInto(nameAndDescriptions);
        if (m_log.isInfoEnabled()) m_log.info("roleNames.length = "+nameAndDescriptions.length);
      }
    catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        // Wrapping keeps the throws clause but hands callers an unchecked exception with the cause
        // attached.
        throw new RuntimeException(e);
      }     
    finally
      {
        // The cursor is closed first, then the statement and the caller's connection.
        JDBCUtil.close(nameDescriptionRes);
        JDBCUtil.close(conn,stmt);
      }
    return(nameAndDescriptions);
  }

  /**
   * Looks up ConnectionService through the servlet context of the request's session and delegates
   * to getAvailableRoles(Connection), which closes the connection. A null connection gives a
   * zero-row array and is logged as an error.
   */
  public static String[][] getAvailableRoles(HttpServletRequest request) throws Exception
  {
    ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(
                                                    request.getSession().getServletContext(),
                                                    ConnectionService.class.getName());
    Connection conn = null;
    conn = connSrc.getConnection(request);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          request);
    // The empty array is declared with width 3 but has no rows, so callers reading column [7] see
    // nothing.
    if (conn==null)
      {
        m_log.error("Connection is null");
        return(new String[0][3]);
      }
    return (getAvailableRoles(conn));
  }

  /**
   * Returns one width row per table column, in percent, with cellNoWrapFormat "false". The first
   * two columns get twice the width of the rest. Example with the default size 10: columns = 7,
   * width = 100 / (7 + 2) = 11, giving 22, 22 and five 11s, a total of 99.
   */
  protected static GenDataObjectList getTargetPrivilegesFormatList(BajaContext bajaContext, Hashtable cacheData)
  {
    int i = 0,j=0;
    GenDataObjectList columnList = new GenDataObjectList(false);
    int columns = getColumnSize(bajaContext, cacheData);
    columns-=3;
    // Dividing by columns + 2 reserves room for the doubled first two columns; integer division
    // rounds down, so the sum can fall short of 100.
    int width = 100 / (columns + 2);  //Percentage must add up to 100, Fixed 2 columns added
    String dataKeys[] = {UIConstants.WIDTH_ATTR.getAttributeName(), "cellNoWrapFormat"};
    for (i=0; i<columns; i++)
      {
        ArrayMap oneCol = new ArrayMap(dataKeys.length,dataKeys.length);
        if (i > 1)
          oneCol.put(dataKeys[0],new Integer(width).toString());
        else
          {
            oneCol.put(dataKeys[0],new Integer(width*2).toString()); //For Target Name and Type columns
          }
        oneCol.put(dataKeys[1],"false");
        DictionaryData colData = new DictionaryData(oneCol);
        columnList.addItem(colData);
      }
    
    return(columnList);
  }


  /**
   * Lists the non-system jobs owned by the logged-in user and merges them with the given list by
   * job GUID. Each new row has name, type, owner, localized YES/NO library flag, GUID text and the
   * two privilege flags false. If list is null or empty the new rows are returned; if no jobs are
   * found, list is returned. Otherwise both lists are sorted by GUID and merged so a GUID present
   * in both appears once, using the row from list. Sets "SUPERJOBSSET" in the cache.
   */
  protected static GenDataObjectList getJobDataSuper(BajaContext bajaContext, 
                                                     DictionaryData data, GenDataObjectList list,Hashtable cacheData,
                                                String cacheStr,String fullOK, String name, String operation, Page page)
  {
    int i = 0, j = 0, k = 0;
    Vector jobVector = new Vector();
    String[] jobArray = new String[0];
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          bajaContext.getServletRequest());
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = bajaContext.getServletRequest().getSession();
    String errMsg = (String) cacheData.get("errMsg");
    if (errMsg==null) errMsg="";
    // The owner filter uses the trimmed session user name, so surrounding spaces do not block a
    // match.
    String thisUser=LoginUtil.getUserName(session).trim();
    GenDataObjectList newList = new GenDataObjectList(true);
    GenDataObjectList columnList = new GenDataObjectList(true);

    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    ResultSet result = null;
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bajaContext,
                       ConnectionService.class.getName());
    Vector tempVector = new Vector();

    try
      {    
        conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
        // Only jobs with system_job=0 owned by that user are read, ordered by name; the merge
        // below reorders by GUID.
        String sql =  "SELECT job_name, "
	            + " job_type, "
            + " job_id, "
            + " is_library "
            + " FROM mgmt_job "
            + " WHERE system_job=0 "
            + " AND job_owner=? "
            + " ORDER BY job_name";
        if (m_log.isDebugEnabled()) 
          m_log.debug("Executing sql="+sql);
        stmt = (OraclePreparedStatement)conn.prepareStatement(sql);           
        stmt.clearParameters();
        stmt.setString(1, thisUser);
        result = stmt.executeQuery();
        while (result.next())
          {
            String jobname = result.getString(1);
            String type = result.getString(2);
            // The job id is a RAW column; stringValue gives its hex text, which is the GUID used
            // as the merge key.
            RAW jobid = ((OracleResultSet) result).getRAW(3);
            int lib = result.getInt(4);
            String isLib = rb.getString("NO");
            if (lib==1)
              isLib = rb.getString("YES");
            // The GUID text is what the merge compares, so both lists must hold GUIDs in the same
            // form.
            String guid = jobid.stringValue();
            String[] jobEntry = {jobname,type,thisUser,isLib,guid,"false","false","true","false"};
            if (m_log.isDebugEnabled())
              m_log.debug("jobname="+jobname+" type="+type+"guid="+guid+" isLib="+isLib);
            DictionaryData oneRow = new DictionaryData();
            oneRow.put("value",jobname);
			oneRow.put("TYPE",type);
            oneRow.put("jobOwner",thisUser);
            oneRow.put("jobIsLib",isLib);
            oneRow.put("jobGuid",guid);
            oneRow.put(JOB_PRIV_TYPES[0]+"Ren","false");
            oneRow.put(JOB_PRIV_TYPES[1]+"Ren","true");
            oneRow.put(JOB_PRIV_TYPES[1]+"disabled","false");
            oneRow.put(JOB_PRIV_TYPES[0],"false");
            oneRow.put(JOB_PRIV_TYPES[1],"false");
            newList.addItem(oneRow);
          }

        // Called with delete=false; since newList has rows, the call attaches column info to
        // newList, which is what lets newList.sort and getColumnIndex work on "jobGuid" below.
        columnList = (GenDataObjectList) getJobPrivilegesHeaderList(bajaContext, cacheData,cacheStr,true,newList,false);
      }
    
    catch (SQLException ex)
      {
        m_log.error(ex.getMessage());
        errMsg += ex.getMessage();
      }
    finally
      {
        JDBCUtil.close(stmt,result);
      }

    // getMax counts every row of the list, not only the shown block, so a list with rows past the
    // first block is still merged.
    if (list==null || list.getMax()<=0)
      {
        return(newList);
      }

    if (newList==null || newList.getMax()<=0)
      return(list);

    // Both lists are ordered by the "jobGuid" column before the merge; the merge depends on this
    // order.
    int guidColumn = list.getColumnIndex("jobGuid");
    int newGuidColumn = newList.getColumnIndex("jobGuid");
    list.sort(guidColumn);
    newList.sort(newGuidColumn);
    int listSize = list.getMax();
    int newListSize = newList.getMax();
    DictionaryData listObject = (DictionaryData) list.getActualItem(0);
    DictionaryData newListObject = (DictionaryData) newList.getActualItem(0);
    String listGuid = (String) listObject.selectValue(null,"jobGuid");
    String newListGuid = (String) newListObject.selectValue(null,"jobGuid");
    GenDataObjectList returnList = new GenDataObjectList(true);
    i=0;
    j=0;
    // Two-pointer merge over the GUID-sorted lists. Example: list A, C and new A, B give A from
    // list, then B from the new rows, then C from list.
    while(i<listSize && j<newListSize)
      {
        listObject = (DictionaryData) list.getActualItem(i);
        listGuid = (String) listObject.selectValue(null,"jobGuid");
        newListObject = (DictionaryData) newList.getActualItem(j);
        newListGuid = (String) newListObject.selectValue(null,"jobGuid");
        if (m_log.isDebugEnabled())
          m_log.debug("comparing listGuid "+listGuid+" to newListGuid "+newListGuid);
        // Plain String.compareTo, the same order the GUID sort is assumed to give.
        int comp = listGuid.compareTo(newListGuid);
        // On equal GUIDs the existing row is kept and the new one is dropped, preserving any flags
        // already set on it.
        if (comp==0)
          {
            if (m_log.isDebugEnabled())
              m_log.debug("Adding listGuid "+listGuid);
            returnList.addItem(listObject);
            i++;
            j++;
          }
        else if (comp<0)
          {
            // The smaller GUID is taken from list first so the output stays in GUID order.
            if (m_log.isDebugEnabled())
              m_log.debug("Adding listGuid "+listGuid);
            returnList.addItem(listObject);
            i++;
          }
        else
          {
            if (m_log.isDebugEnabled())
              m_log.debug("Adding newListGuid "+newListGuid);
            returnList.addItem(newListObject);
            j++;
          }
      }
    // Copies whatever is left in either list once the other is used up.
    for(;i<listSize;i++)
      {
        listObject = (DictionaryData) list.getActualItem(i);
        if (m_log.isDebugEnabled())
          {
            listGuid = (String) listObject.selectValue(null,"jobGuid");
            m_log.debug("Adding listGuid "+listGuid);
          }
        returnList.addItem(listObject);
      }
    for(;j<newListSize;j++)
      {
        newListObject = (DictionaryData) newList.getActualItem(j);
        if (m_log.isDebugEnabled())
          {
            newListGuid = (String) newListObject.selectValue(null,"jobGuid");
            m_log.debug("Adding newListGuid "+newListGuid);
          }
        returnList.addItem(newListObject);
      }
    // Flag telling later requests that the owner's jobs are already merged into the cached list.
    cacheData.put("SUPERJOBSSET","true");
    setCachedObject(bajaContext,cacheData,cacheStr);
    return(returnList);
  }

  /**
   * Builds the selected-jobs table for a user or role page in four steps. It marks checked rows in
   * the current block of "avail_jobs", decides whether the job name search or type choice changed,
   * refreshes the job type list, and then on a change moves checked available jobs into list and
   * appends matching jobs not already there, each with a delete link. Without a change list is
   * replaced by the cached "avail_jobs". Cache keys read and written include "jobIndex",
   * "avail_jobs", "oldJobSearch" and "oldJobTypeChoice".
   */
  protected static GenDataObjectList getJobData(BajaContext bajaContext, 
                                                     DictionaryData data, GenDataObjectList list,Hashtable cacheData,
                                                String cacheStr,String fullOK, String name, String operation, Page page)
  {
    int i = 0, j = 0, k = 0;
    boolean sortable=true;
    boolean doSearch = false;
    boolean editUser=false;
    boolean addUser=false;
    
    // editUser is set only for "user_cache" with operation "edit"; it switches to queries that
    // also report FULL_JOB grants held by the edited user.
    if (cacheStr.equals("user_cache"))
      {
        if (operation.equals("edit"))
          {
            editUser=true;
          }
        else if (operation.equals("add"))
          {
            addUser = true;
          }
      }
    Vector jobVector = new Vector();
    String[] jobArray = new String[0];
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          bajaContext.getServletRequest());
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = bajaContext.getServletRequest().getSession();
    // Path of the delete icon put on rows that get a delete link.
    String deleteIcon = request.getContextPath()+"/"+"images/remove_enabled.gif";
    String errMsg = (String) cacheData.get("errMsg");
    if (errMsg==null) errMsg="";
    String dest="";
    String pageName = "";
    String fullDisabled="true";
    String thisUser = "";
    // thisUser stays "" unless fullOK is "true", so owner-based enabling below happens only when
    // full privilege is allowed.
    if (fullOK.equals("true"))
      thisUser=LoginUtil.getUserName(session).trim();
    ArrayMap map = new ArrayMap(6);
    ArrayMap eventParams = new ArrayMap(1);
    
    //Check to see if there were any avail jobs selected for transfer to the
    //selected panel
    String[] jobIndexes = (String[]) cacheData.get("jobIndex");
    // A missing GUID Vector is replaced by an empty one.
    Vector guidsVector = (Vector) cacheData.get("jobGuids");
    if (guidsVector == null)
      {
        guidsVector = new Vector();
      }
    String jobguid = (String) cacheData.get("jobGuid");
    GenDataObjectList availJobs = (GenDataObjectList) cacheData.get("avail_jobs");
    if (availJobs == null)
      availJobs = new GenDataObjectList(true);
    String oldJobSearch = (String) cacheData.get("oldJobSearch");
    String oldJobTypeChoice  = (String) cacheData.get("oldJobTypeChoice");
    if (m_log.isDebugEnabled())
      m_log.debug("oldJobSearch = "+oldJobSearch+" oldJobTypeChoice="+oldJobTypeChoice);
    // "jobIndex" holds positions, relative to the shown block, of available jobs the user checked.
    if (jobIndexes != null && availJobs.getLength()>0)
      {
        m_log.debug("jobIndex.length="+jobIndexes.length+" availJobs.getLength()="+availJobs.getLength());
        //get the jobIndexes sorted numerically
        int jobI[] = new int[jobIndexes.length];
        for (i=0;i<jobI.length;i++)
          {
            try
              {
                // An index that does not parse becomes -1 and sorts to the front.
                jobI[i] = new Integer(jobIndexes[i]);
                if (m_log.isDebugEnabled())
                  m_log.debug("Adding index "+jobI[i]);
              }
            catch (Exception e)
              {
                m_log.error("Error "+e.getMessage()+" trying to get index "+i);
                jobI[i] = -1;
              }
          }
        if (m_log.isDebugEnabled())
          for (i=0;i<jobI.length;i++)
            m_log.debug("jobI["+i+"]="+jobI[i]);
        // Sorted ascending so one forward pass over the block can match indexes in order.
        AdminUtil.quickSort(jobI);
        if (m_log.isDebugEnabled())
          for (i=0;i<jobI.length;i++)
            m_log.debug("jobI["+i+"]="+jobI[i]);
        //mark the selected entries in the current block of the avail_jobs list
        int listStart = availJobs.getStart();
        int max  = availJobs.getMax();
        int block = availJobs.getBlockSize();
        if (m_log.isDebugEnabled())
          m_log.debug("availJobs start="+listStart+" max="+max);
        // Limits the pass to the block on screen, e.g. start 10 and block 10 with 25 rows covers
        // items 10 to 19.
        if (listStart+block<max)
          max = listStart+block;
        if (m_log.isDebugEnabled())
          m_log.debug("availJobs start="+listStart+" max="+max);
        try 
          {
            j = 0;
            // Skips the -1 entries at the front; if every entry is -1, or the array is empty, the
            // read runs past the end and the catch below ends the marking.
            int thisIndex = jobI[j++];
            while (thisIndex<0)
              {
                thisIndex = jobI[j++];
              }
            for(i=listStart;i<max;i++)
              {
                DictionaryData thisObject = (DictionaryData) availJobs.getActualItem(i);
                String thisJob = (String) thisObject.selectValue(null,"value");
                // Indexes are relative to the block, e.g. start 10 and checked index 3 mark item
                // 13; rows in the block not listed are set to "false".
                if (thisIndex == (i-listStart))
                  {
                    thisObject.updateValue(null,"selected","true");
                    if (m_log.isDebugEnabled())
                      m_log.debug("thisIndex="+thisIndex+" thisJob="+thisJob+" set true");
                    if (j<jobI.length)
                      {
                        thisIndex = jobI[j++];
                      }
                    else
                      {
                        thisIndex=-1;
                      }
                  }
                else
                  {
                    thisObject.updateValue(null,"selected","false");
                    if (m_log.isDebugEnabled())
                      m_log.debug("thisIndex="+thisIndex+" thisJob="+thisJob+" set false");
                  }
                // The updated row is written back at its absolute position in the list.
                availJobs.setItem(thisObject,i);
              }
          }
        catch(Exception e)
          {
            m_log.error("Error "+e.getMessage()+" trying to get availJob index "+i);
          }
        if (m_log.isDebugEnabled())
          m_log.debug("availJobs.getMax() = "+availJobs.getMax());
        cacheData.put("avail_jobs",availJobs);
        if (m_log.isDebugEnabled())
          m_log.debug("availJobs.getMax() = "+availJobs.getMax());
        // The indexes are removed once applied, so a later request does not apply them again.
        cacheData.remove("jobIndex");
        setCachedObject(bajaContext,cacheData,cacheStr);
        // The table is reloaded from the session after storing, and the list is reread from it.
        cacheData = getCachedObject(bajaContext, cacheStr);
        availJobs = (GenDataObjectList) cacheData.get("avail_jobs");
        if (m_log.isDebugEnabled())
          m_log.debug("availJobs.getMax() = "+availJobs.getMax());
      }
    String search = PageUtil.getDecodedProperty(page, "jobName");
    String searchName = null;
    String jobTypeChoice = PageUtil.getDecodedProperty(page, "jobTypeChoice");
    // A search runs only when the name search or the type choice is present and differs from the
    // value kept from the last request.
    if ((search != null &&
         (oldJobSearch == null ||
          !search.equals(oldJobSearch))) ||
        (jobTypeChoice != null &&
         (oldJobTypeChoice == null ||
          !jobTypeChoice.equals(oldJobTypeChoice))))
      {
        if (m_log.isDebugEnabled())
          m_log.debug("Setting doSearch true");
        doSearch=true;
      }
    if (search != null)
      {
        cacheData.put("oldJobSearch",search);
        setCachedObject(bajaContext,cacheData,cacheStr);
        cacheData = getCachedObject(bajaContext, cacheStr);
        // An empty name matches every job; otherwise the text is upper-cased, LIKE-escaped and
        // wrapped in %, e.g. "backup" becomes "%BACKUP%".
        if (search.length()<1)
          {
            searchName = "%";
          }
        else
          {
            // escapeLikeString must escape with the backslash named in the queries' ESCAPE '\\'
            // clause.
            String thisSearch = AdminUtil.escapeLikeString(search.toUpperCase());
            searchName = "%"+thisSearch+"%";
          }
        data.put("jobName",search);
      }
    if (m_log.isDebugEnabled())
      m_log.debug("jobTypeChoice="+jobTypeChoice+" searchName="+searchName);

    
    //Get the typeList
    GenDataObjectList jobTypeList = getJobTypeList (bajaContext, jobTypeChoice, 
                                                    cacheData, cacheStr);
    // getJobTypeList may have stored a new table, so it is reloaded before further updates.
    cacheData = getCachedObject(bajaContext, cacheStr);
    if (jobTypeList != null)
      data.put("job",jobTypeList);
    if (jobTypeChoice!=null)
      {
        cacheData.put("oldJobTypeChoice",jobTypeChoice);
        setCachedObject(bajaContext,cacheData,cacheStr);
        cacheData = getCachedObject(bajaContext, cacheStr);
        data.put("jobTypeChoice",jobTypeChoice);
      }
    String[][] jobsStringArray = new String[0][9];
    
    // Only on a changed search are checked available jobs moved over and the database queried
    // again.
    if (doSearch)
      {
        //Add jobs from the avail job list
        if (m_log.isDebugEnabled())
          m_log.debug("searching");
        // Walks the whole "avail_jobs" list, not only the shown block, and adds checked rows to
        // list while collecting their GUIDs.
        int listSize = availJobs.getMax();
        for (i=0;i<listSize;i++)
          {
            DictionaryData thisObject = (DictionaryData) availJobs.getActualItem(i);
            String selected = (String)thisObject.selectValue(null,"selected");
            if (selected.equals("true"))
              {
                String thisguid = (String) thisObject.selectValue(null,"jobGuid");
                if (m_log.isDebugEnabled())
                  {
                    String thisJob = (String) thisObject.selectValue(null,"value");
                    m_log.debug("Adding "+thisJob+ " to selected list");
                  }
                jobVector.addElement(thisguid);
                list.addItem(thisObject);
              }
          }
        jobArray = new String[jobVector.size()];
        jobVector.copyInto(jobArray);
        // The GUIDs of the moved jobs are put in collation order, the same order the fetched GUIDs
        // are sorted in below, which the merge needs.
        if (jobArray.length>0)
          {
            Collator coll =  Collator.getInstance(Locale.getDefault());
            CollationKey[] keys1 = new CollationKey[jobArray.length];
            CollationKey nullKey = coll.getCollationKey("");
            for (i=0; i<jobArray.length; i++)
              {
                keys1[i] = coll.getCollationKey (jobArray[i]);
                if (keys1[i] == null)
                  keys1[i] = nullKey;
              }
        SortVector.quickSortItemsByCollKey (keys1, jobArray);
          }
        
        /*
         * This block of code executes a sql query that will get a list of
         * jobs of a certain type and with a certain search string
         */
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        boolean doType=false;
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bajaContext,
                           ConnectionService.class.getName());
        Vector tempVector = new Vector();
        try
          {    
            conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
            // Default query: non-system jobs whose upper-cased name matches the pattern, with no
            // type filter.
            String sql =  "SELECT job_name, "
                + " job_owner, "
                + " job_type, "
        	    + " job_id, "
                + " is_library "
                + " FROM mgmt_job "
                + " WHERE system_job=0 "
                + " AND UPPER(job_name) LIKE ? ESCAPE '\\' "
                + " ORDER BY job_name";
            // A type filter applies unless the choice is empty or the localized "all job types"
            // text.
            if (jobTypeChoice!=null && jobTypeChoice.length()>0 && !jobTypeChoice.equals(rb.getString("ALL_JOB_TYPES")))
              {
                doType=true;
                if (editUser)
                  {
                    // For a user being edited the outer join to mgmt_priv_grants adds has_full,
                    // "Yes" when that user holds FULL_JOB on the job and "No" otherwise.
                    sql = "SELECT a.job_name,  "
                          + "  a.job_owner,  "
                          + "  a.job_type,  "
                          + "  a.job_id,  "
                          + "  a.is_library,  "
                          + "  DECODE(NVL(b.guid,'00000000'),'00000000','No','Yes') has_full "
                          + " FROM mgmt_job a,  "
                          + "  mgmt_priv_grants b  "
                          + " WHERE UPPER(a.job_name) LIKE ? ESCAPE '\\'  "
                          + " AND a.job_type = ?  "
                          + " AND a.job_id = b.guid (+)  "
                          + " AND b.grantee(+) = ?  "
                          + " AND b.priv_name(+) = 'FULL_JOB' "
                          + " ORDER BY job_name";
                  }
                else
                  {
                    // Without editUser the type query adds only the job_type filter to the default
                    // query.
                    sql = "SELECT job_name, "
    	        	    + " job_owner, "
    	                + " job_type, "
    	                + " job_id, "
    	                + " is_library "
    	                + " FROM mgmt_job "
    	                + " WHERE system_job=0 "
    	                + " AND UPPER(job_name) LIKE ? ESCAPE '\\' "
    	                + " AND job_type=?"
                        + " ORDER BY job_name";
	            
                  }
              }
            else
              {
                // With no type filter and editUser, the same outer join is used without the
                // job_type condition; otherwise the default query stays.
                if (editUser)
                  {
                    sql = "SELECT a.job_name,  "
                          + "  a.job_owner,  "
                          + "  a.job_type,  "
                          + "  a.job_id,  "
                          + "  a.is_library,  "
                          + "  DECODE(NVL(b.guid,'00000000'),'00000000','No','Yes') has_full "
                          + " FROM mgmt_job a,  "
                          + "  mgmt_priv_grants b  "
                          + " WHERE UPPER(a.job_name) LIKE ? ESCAPE '\\'  "
                          + " AND a.job_id = b.guid (+)  "
                          + " AND b.grantee(+) = ?  "
                          + " AND b.priv_name(+) = 'FULL_JOB' "
                          + " ORDER BY job_name";
                  }
              }
            if (m_log.isDebugEnabled()) 
              m_log.debug("Executing sql="+sql+" bind parm="+searchName);
            stmt = (OraclePreparedStatement)conn.prepareStatement(sql);           
            stmt.clearParameters();
            // Bind order must follow the chosen query: name pattern first, then the type when
            // filtering, then the grantee name when editUser.
            stmt.setString(1, searchName);
            if (doType)
              {
                stmt.setString(2,jobTypeChoice);
                if (editUser)
                  {
                    stmt.setString(3,name);
                  }
              }
            else
              {
                if (editUser)
                  {
                    stmt.setString(2,name);
                  }
              }
            result = stmt.executeQuery();
            while (result.next())
              {
                String jobname = result.getString(1);
                String owner = result.getString(2);
                if (owner!=null)
                  owner = owner.trim();
                else
                  owner="";
                String type = result.getString(3);
                String full = "false";
                RAW jobid = ((OracleResultSet) result).getRAW(4);
                int lib = result.getInt(5);
                String isLib = rb.getString("NO");
                if (lib==1)
                  isLib = rb.getString("YES");
                
                fullDisabled = "true";
                // The has_full column is read only when editing a user and the job belongs to
                // someone else; "Yes" sets full to "true" and enables its checkbox.
                if (editUser && !owner.equals(name))
                  {
                    String fullUser=result.getString(6);
                    if (fullUser.equals("Yes"))
                      {
                        full = "true";
                        fullDisabled = "false";
                      }
                  }

                // A job owned by the logged-in user has its full checkbox enabled when full
                // privilege is allowed.
                if (fullOK.equals("true") && owner.equals(thisUser))
                  {
                    fullDisabled = "false";
                  }
                // jobEntry[7] holds fullOK, so the tail loop's [7] and the main loop's fullOK are
                // the same text.
                String guid = jobid.stringValue();
                String[] jobEntry = {jobname,type,owner,isLib,guid,full,fullDisabled,fullOK,"false"};
                if (m_log.isDebugEnabled())
                  m_log.debug("jobname="+jobname+" owner="+owner+" type="+type+"guid="+guid+" isLib="+isLib+" fullDisabled="+fullDisabled);
                tempVector.addElement(jobEntry);
              }
          }
        catch (SQLException ex)
          {
            m_log.error(ex.getMessage());
            errMsg += ex.getMessage();
          }
        finally
          {
            JDBCUtil.close(stmt,result);
          }
        
        //take all of the entries from the temp vector and put them into an
        //array of strings first sort them
        String[][] newJobArray = new String[tempVector.size()][9];
        // Copies the fetched rows into a sized array so they can be sorted by GUID.
        tempVector.copyInto(newJobArray);
        //Then deal with the superset list appropriately
        
        int comp = 0;
        
        if (newJobArray.length>0)
          {
            Collator coll =  Collator.getInstance(Locale.getDefault());
            CollationKey[] keys1 = new CollationKey[newJobArray.length];
            CollationKey nullKey = coll.getCollationKey("");
            for (i=0; i<newJobArray.length; i++)
              {
                // Sorted by column [4], the GUID, with the same collator used for comparing in the
                // merge.
                keys1[i] = coll.getCollationKey (newJobArray[i][4]);
                if (keys1[i] == null)
                  keys1[i] = nullKey;
              }
            SortVector.quickSortItemsByCollKey (keys1, newJobArray);    
          
              i = 0;
              j = 0;
              // Merge against the GUIDs already moved over. Example: moved G2 and fetched G1, G2,
              // G3: G1 is added here, G2 is skipped, G3 is added by the tail loop.
              while (i < jobArray.length && j < newJobArray.length)
                {
                  comp = coll.compare (jobArray[i], newJobArray[j][4]);
               // A moved GUID below the current fetched one has no match in the fetched rows, so
               // only the moved pointer advances.
               if (comp<0)
                 {
                   //jobArray[i] < newJobArray[j][4]
                   //in this case just iterate through jobArray
                   i++;
                 }
               else if (comp==0)
                 {
                   //if they are equal, they have already been added, so iterate
                   //through both lists
                   i++;
                   j++;
                 }
               else
                 {
                   // Each added row gets a delete link to the job privilege page of the role or
                   // user, with operation, jobGuid and event "delete".
                   map = new ArrayMap (6);           
                   pageName = BajaUtil.getServletContextPath (bajaContext,
                     cacheStr.equals("role_cache") ? "admin/rep/rolePrivsJobPriv" : "admin/rep/editUserJobPriv");
                   if (cacheStr.equals("role_cache"))
                     {
                       map.put("roleName",name);
                     }
                   else
                     map.put("userName",name);
                   map.put("operation",operation);
                   map.put("jobGuid",newJobArray[j][4]);
                   eventParams = new ArrayMap(1);
                   eventParams.put("event","delete");
                   dest =
                     PageUtil.getDestination(pageName, map, eventParams);
                   // jobVector is appended to here but not read again in this method.
                   jobVector.addElement(newJobArray[j]);
                   
                   if (m_log.isDebugEnabled())
                     m_log.debug("Added job "+newJobArray[j][0]
                                            +" to selected jobs with "+JOB_PRIV_TYPES[1]+"disabled set to "
                                            +newJobArray[j][6]+" and "+
                                            JOB_PRIV_TYPES[1]+"Ren"+" set to "+fullOK);
                   //this array is jobname, type, owner, isLib, guid, jobFullRen, jobFullDisabled, jobNewFullRen, jobNameSelected
                   DictionaryData oneRow = new DictionaryData();
                   oneRow.put("value",newJobArray[j][0]);
                   oneRow.put("TYPE",newJobArray[j][1]);
                   oneRow.put("jobOwner",newJobArray[j][2]);
                   oneRow.put("jobIsLib",newJobArray[j][3]);
                   oneRow.put("jobGuid",newJobArray[j][4]);
                   oneRow.put(JOB_PRIV_TYPES[0]+"Ren",newJobArray[j][5]);
                   // Rows added by the search start with the first privilege flag "true" and the
                   // second "false", and "selected" set to "false".
                   oneRow.put(JOB_PRIV_TYPES[1]+"Ren",fullOK);
                   oneRow.put(JOB_PRIV_TYPES[1]+"disabled",newJobArray[j][6]);
                   oneRow.put(JOB_PRIV_TYPES[0],"true");
                   oneRow.put(JOB_PRIV_TYPES[1],"false");
                   // When editing a user, a job owned by that user gets no delete link or icon.
                   if (!(editUser && newJobArray[j][2].equals(name)))
                   {
                     oneRow.put("jobDeleteDest",dest);
                     oneRow.put("jobDeleteImage",deleteIcon);
                   }
                   oneRow.put("selected","false");
                   list.addItem(oneRow);
                   j++;
                 }
                }
              
              // Fetched rows with GUIDs above every moved GUID are appended here in GUID order,
              // each with a delete link.
              for(;j<newJobArray.length;j++)
                {
                  map = new ArrayMap (6);
                  if (cacheStr.equals("user_cache"))
                    pageName = BajaUtil.getServletContextPath (bajaContext,
                      "admin/rep/editUserJobPriv");
                  else
                    pageName = BajaUtil.getServletContextPath (bajaContext,
                      "admin/rep/rolePrivsJobPriv");
                  if (cacheStr.equals("role_cache"))
                    {
                      pageName = BajaUtil.getServletContextPath (bajaContext,
                        "admin/rep/rolePrivsJobPriv");
                      map.put("roleName",name);
                    }
                  else
                    {
                     pageName = BajaUtil.getServletContextPath (bajaContext,
                        "admin/rep/editUserJobPriv");
                      map.put("userName",name);
                    }
                  map.put("operation",operation);
                  map.put("jobGuid",newJobArray[j][4]);
                  eventParams = new ArrayMap(1);
                  eventParams.put("event","delete");
                  dest =
                    PageUtil.getDestination(pageName, map, eventParams);
                  
                  jobVector.addElement(newJobArray[j]);
                  if (m_log.isDebugEnabled())
                    m_log.debug("Added job "+newJobArray[j][0]+" to selected jobs");
                  //this array is jobname, type, owner, isLib, guid, jobFullRen, jobFullDisabled, jobNewFullRen, jobNameSelected
                  DictionaryData oneRow = new DictionaryData();
                  oneRow.put("value",newJobArray[j][0]);
                  oneRow.put("TYPE",newJobArray[j][1]);
                  oneRow.put("jobOwner",newJobArray[j][2]);
                  oneRow.put("jobIsLib",newJobArray[j][3]);
                  oneRow.put("jobGuid",newJobArray[j][4]);
                  oneRow.put(JOB_PRIV_TYPES[0]+"Ren",newJobArray[j][5]);
                  // [7] holds fullOK, the same value used in the main merge loop.
                  oneRow.put(JOB_PRIV_TYPES[1]+"Ren",newJobArray[j][7]);
                  oneRow.put(JOB_PRIV_TYPES[1]+"disabled",newJobArray[j][6]);
                  oneRow.put(JOB_PRIV_TYPES[0],"true");
                  oneRow.put(JOB_PRIV_TYPES[1],"false");
                  oneRow.put("jobDeleteDest",dest);
                  oneRow.put("jobDeleteImage",deleteIcon);
                  oneRow.put("selected","false");
                  list.addItem(oneRow);
                }
          } // end of if code on the arrays size greater than 0
      }   // end of if code on the block for search
    else
      {
        if (m_log.isDebugEnabled())
          m_log.debug("Search string is null."+
                      "  Setting list to availJobs with lenth "+availJobs.getMax());
        // Without a changed search the caller's list is discarded and the cached "avail_jobs" list
        // is returned.
        list = availJobs;
      }
    // Any SQL error text from this call is added to earlier "errMsg" text and stored.
    if (errMsg!=null && errMsg.length()>0)
      {
        cacheData.put("errMsg",errMsg);
        setCachedObject(bajaContext,cacheData,cacheStr);
      }
    return(list);
  }

  /**
   * Returns the distinct job types of non-system jobs that also have a row in mgmt_job_type_info,
   * in type order. The connection is closed in finally. On an exception the message is added to
   * "errMsg" and stored, and the types read so far are returned.
   */
  public static String[] getJobTypes(BajaContext bajaContext, Hashtable cacheData,
                                      String cacheString)
  {
    m_log.info("Entry");
    int i=0, j = 0;
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    ResultSet result = null;
    ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(bajaContext,
                        ConnectionService.class.getName());
    HttpSession session = bajaContext.getServletRequest().getSession();
    Vector jobsTypeVector = new Vector();
    String errMsg = (String) cacheData.get("errMsg");
    if (errMsg==null) errMsg="";
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          bajaContext.getServletRequest());
    try
      {
        conn = (OracleConnection) connSrc.getConnection(
                                                 bajaContext.getServletRequest());
        if (conn==null)
          {
            m_log.error("Connection is null");
            errMsg+=rb.getString("NULL_CONNECTION");
          }
        else
          {
            // The join keeps only types of existing non-system jobs, so a type with no such jobs
            // is not offered.
            stmt = (OraclePreparedStatement)conn.prepareStatement(
              "SELECT DISTINCT a.job_type "
              + "FROM mgmt_job_type_info a, mgmt_job b  "
              + "WHERE a.job_type=b.job_type  "
              + "AND b.system_job=0  "
              + "ORDER BY a.job_type");
            result = stmt.executeQuery();
            while (result.next())
              {
                String type = result.getString(1);
                if (m_log.isDebugEnabled())
                  m_log.debug("type="+type);
                jobsTypeVector.addElement(type);
              }
          }
      }
    catch(Exception e)
      {
        m_log.error(e.getMessage(),e);
        errMsg+=e.getMessage();
        if (errMsg!=null && errMsg.length()>0)
          {
            cacheData.put("errMsg",errMsg);
            setCachedObject(bajaContext,cacheData,cacheString);
          }
      }
    finally
      {
        JDBCUtil.close(conn, stmt, result);
      }
    // A failed or empty query gives a zero-length array, not null.
    String[] jobsTypeStringArray = new String[jobsTypeVector.size()];
    jobsTypeVector.copyInto(jobsTypeStringArray);
    return(jobsTypeStringArray);
  } 
  
  /**
   * Adapter that gets the BajaContext from the rendering context and delegates.
   */
  public static GenDataObjectList getJobTypeList(RenderingContext context, 
                                                   String itemType, 
                                                   Hashtable cachedData,
                                                   String cacheString)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    return(getJobTypeList(bajaContext, itemType, cachedData,cacheString));
  }
  
  /**
   * Builds the job type choice rows, cached as "job": a blank row with availID "", a row for the
   * localized "all job types" text, then one row per type. Unlike the target type list, rows carry
   * only "availID" and "selected". A cached list with more than two rows is reused and only its
   * selection is updated.
   */
  public static GenDataObjectList getJobTypeList(BajaContext bajaContext, 
                                                   String itemType, 
                                                   Hashtable cachedData,
                                                   String cacheString)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("itemType="+itemType);
    String errMsg = (String) cachedData.get("errMsg");
    if (errMsg==null) errMsg="";
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                                           bajaContext.getServletRequest());
    String allJobsString = rb.getString("ALL_JOB_TYPES");
    
    //See if table exists in the cache
    GenDataObjectList list = (GenDataObjectList) cachedData.get("job");
    // Two rows are the blank and "all" rows, so more than two means at least one job type was
    // found; otherwise the list is rebuilt and the query repeated.
    if (list != null && list.getLength()>2)
      {
        int size = list.getLength();
        for (int i=0;i<size;i++)
          {
            DictionaryData row = (DictionaryData) list.getItem(i);
            String type = (String) row.selectValue(null,"availID");
            if (type!=null && itemType!= null && type.equals(itemType))
              {
                if (m_log.isDebugEnabled())
                  m_log.debug("setting selected itemType="+itemType);
                row.put("selected", "true");
              }
            else
              row.put("selected", "false");
          }
        if (m_log.isDebugEnabled())
          m_log.debug("job typeList length="+list.getLength());
        cachedData.put("job",list);
        setCachedObject(bajaContext,cachedData,cacheString);
        return(list);
      }
    //first time in, not in cache, get it.
    list = new GenDataObjectList(false);
    String[] jobTypeNameTable = getJobTypes(bajaContext,cachedData,cacheString);
    //put null string as first entry
    DictionaryData firstData = new DictionaryData();
    // The blank row is selected only when itemType is the empty string; a null itemType selects no
    // row.
    firstData.put("availID","");
    if (itemType!=null && itemType.length()<1)
      firstData.put("selected","true");
    else
      firstData.put("selected","false");
    list.addItem(firstData);
    //put all jobs string second
    DictionaryData secondData = new DictionaryData();
    // The "all" row's id is the localized text, which getJobData compares against when deciding
    // whether to filter by type.
    secondData.put("availID",allJobsString);
    if (itemType!=null && itemType.equals(allJobsString))
      secondData.put("selected","true");
    else
      secondData.put("selected","false");
    list.addItem(secondData);
    for(int i=0;i<jobTypeNameTable.length;i++)
      {
        DictionaryData rowData = new DictionaryData();
        // Each type is both id and shown value; selection is an exact string match.
        rowData.put("availID",jobTypeNameTable[i]);
        if (itemType!=null && itemType.equals(jobTypeNameTable[i]))
          rowData.put("selected","true");
        else
          rowData.put("selected", "false");
        list.addItem(rowData);
      }
    //add list to cache
    
    cachedData.put("jobTypeTable",jobTypeNameTable);
    // Both the raw type array and the list are cached for the next call.
    cachedData.put("job",list);
    if (errMsg!=null && errMsg.length()>0)
      {
        m_log.warn("errMsg="+errMsg);
        cachedData.put("errMsg",errMsg);
      }
    setCachedObject(bajaContext,cachedData,cacheString);
    return(list);
  }


  /**
   * Sorts the job list by the stored column and direction and returns it; a null list becomes an
   * empty one. A missing or "false" direction means descending. A bad number records "errMsg" and
   * sorts column 0 ascending. Indexes outside 0 to 5 for users or 0 to 3 for roles fall back to
   * column 0.
   */
  protected static GenDataObjectList getSortedJobPrivilegesList(BajaContext bajaContext, 
                                               Hashtable cacheData, 
                                               String cacheString, boolean sortable, GenDataObjectList list)
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");
    if (list == null)
      list = new GenDataObjectList(true);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          bajaContext.getServletRequest());
    String sortIndex = (String) cacheData.get("jobPrivSortIndex");
    String ascendingString = (String) cacheData.get("jobPrivSortAscending");
    boolean ascending = true;
    // Note the default: with no stored direction the sort is descending.
    if (ascendingString == null || ascendingString.equals("false"))
      ascending = false;
    int sortInt = 0;
    if (m_log.isDebugEnabled())
      m_log.debug("sortIndex="+sortIndex+" ascendingString="+ascendingString);
    if (sortIndex!=null && sortIndex.length()>0)
      {
        try
          {
            sortInt = Integer.parseInt(sortIndex);
          }
        catch (NumberFormatException e)
          {
            //This is where we got a bad sort operation  
            String errMsg = rb.getString("ERROR_NO_OPERATION");
            cacheData.put("errMsg", errMsg);
            setCachedObject(bajaContext,cacheData,cacheString);
            m_log.warn("errMsg="+errMsg+" sortIndex="+sortIndex);
            // A bad index resets both column and direction, unlike an out-of-range index, which
            // keeps the stored direction.
            sortInt = 0;
            ascending = true;
          }
      }
    // Users have six sortable columns and roles four; role indexes 4 and 5 are out of range.
    int sortlen = 6;
    if (cacheString.equals("role_cache"))
      sortlen = 4;
    if (sortInt<0 || sortInt>=sortlen)
      {
        m_log.warn("Invalid sort index sortIndex="+sortIndex+" sortInt="+sortInt+" max="+sortlen+" using default column 0 ");
        sortInt=0;
        sortIndex="0";
      }
    // Column index 5 is moved to 6, past the column the log message names VIEW_JOB; only user
    // pages can reach 5.
    if (sortInt==5)
      {
        if (m_log.isDebugEnabled())
          m_log.debug("Incrementing past VIEW_JOB column");
        sortInt=6;
      }
    if (m_log.isDebugEnabled())
      m_log.debug("Sorting column "+sortInt+" ascending="+ascending);
    // Sorts in place and returns the same list object.
    list.sort(sortInt,ascending);
    return(list);
  }


  /**
   * Same as the six-argument version with a remove column included.
   */
  protected static DataObjectList getJobPrivilegesHeaderList(BajaContext bajaContext, 
                                               Hashtable cacheData, 
                                               String cacheString, boolean sortable, GenDataObjectList list)
  {
    return(getJobPrivilegesHeaderList(bajaContext,cacheData,cacheString,sortable,list,true));
  }

  /**
   * Returns the job table's column descriptions. When list has rows, it attaches ColumnInfo
   * entries with comparators for name, type, owner, library flag and, on user pages, the full
   * privilege, plus an optional remove column and a final hidden "jobGuid" column, and returns the
   * list's column data. When list is null or empty, plain header rows are returned instead, each
   * sortable.
   */
  protected static DataObjectList getJobPrivilegesHeaderList(BajaContext bajaContext, 
                                               Hashtable cacheData, 
                                               String cacheString, boolean sortable, GenDataObjectList list, boolean delete)
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry sortable="+sortable+" delete="+delete);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          bajaContext.getServletRequest());
    ResourceBundle cb = NLSUtil.getBundle(CommonResourceBundle.class.getName(), 
    										bajaContext.getServletRequest());
    int i = 0, j = 0, sortInt = 0;
    boolean owner = false;
    ColumnInfo[] columnInfoArray = null;
    String[] columnHeaders = null;
    // Role pages have five headers, ending with Remove; user pages have six, with the JOB_PRIV_2
    // header before Remove.
    if (cacheString.equals("role_cache"))
      {
        columnHeaders = new String[]{rb.getString("JOB_NAME"), rb.getString("JOB_TYPE"), rb.getString("JOB_OWNER"),
                                     rb.getString("JOB_ISLIB"), cb.getString("REMOVE")};
      }
    else
      {
        columnHeaders = new String[]{rb.getString("JOB_NAME"), rb.getString("JOB_TYPE"), rb.getString("JOB_OWNER"),
                                     rb.getString("JOB_ISLIB"), rb.getString("JOB_PRIV_2"), cb.getString("REMOVE")};
      }
    String[] dataKeys = {UIConstants.TEXT_ATTR.getAttributeName(), 
                      UIConstants.SORTABLE_ATTR.getAttributeName()};
    // Slots: name, type, owner, library, then full privilege on user pages, Remove when delete is
    // true, and jobGuid last. Example: user with delete gives 7 slots, role without delete gives
    // 5, with jobGuid at index 4.
    int columnInfoArrayLen = 7;
    if (cacheString.equals("role_cache"))
      {
        if (delete)
          columnInfoArrayLen--;
        else
          columnInfoArrayLen-=2;
      }
    else
      {
        if (!delete)
          columnInfoArrayLen--;
      }
    if (m_log.isDebugEnabled())
      m_log.debug("columnInfoArrayLen = "+columnInfoArrayLen);
    // getMax counts all rows, so a list whose rows are outside the shown block still gets column
    // info.
    if (list != null && list.getMax()>=1)
      {
        try
          {
      		columnInfoArray = list.getColumnInfo();
          }
        catch (Exception e)
          {
            m_log.error("Error "+e.getMessage()+" getting "+
              "jobColumn"+" from cache");
          }
        String ascending = (String) cacheData.get("jobPrivSortAscending");
        String ownsJobs = (String) cacheData.get("jobOwner");
        if (ownsJobs!=null && ownsJobs.equals("true"))
          {
            owner=true;
          }
        String sortIndex = (String) cacheData.get("jobPrivSortIndex");
        if (m_log.isDebugEnabled())
          m_log.debug("ascending="+ascending+" ownsJobs="+ownsJobs+
            " sortIndex="+sortIndex);
        // The sort index is worked out here but only logged paths use it; header sort states are
        // not set from it in this branch.
        if (!sortable || sortIndex == null || sortIndex.length() < 1)
          sortInt = -1;
        else
          {
            try
              {
                sortInt = Integer.parseInt(sortIndex);
                int sortlen = 6;
                if (cacheString.equals("role_cache"))
                  sortlen = 4;
                if (sortInt<0 || sortInt>=sortlen)
                  sortInt=0;
              }
            catch (NumberFormatException e)
              {
                //This is where we got a bad sort operation  
                String errMsg = rb.getString("ERROR_NO_OPERATION");
                cacheData.put("errMsg", errMsg);
                setCachedObject(bajaContext,cacheData,cacheString);
                m_log.warn("errMsg="+errMsg+" sortIndex="+sortIndex);
                sortInt = -1;
              }
          }
        // Existing column info is kept unless it has fewer slots than needed, so switching to a
        // layout with more columns rebuilds it.
        if (columnInfoArray ==null || columnInfoArray.length<columnInfoArrayLen)
          {
            columnInfoArray = new ColumnInfo[columnInfoArrayLen];
            NamedStringComparator m_nameComparator = 
              new NamedStringComparator("value");
            NamedStringComparator m_typeComparator = 
            	new NamedStringComparator("TYPE");
            NamedStringComparator m_ownerComparator = 
              new NamedStringComparator("jobOwner");
            NamedStringComparator m_isLibComparator = 
              new NamedStringComparator("jobIsLib");
            NamedStringComparator m_fullComparator =
              new NamedStringComparator(JOB_PRIV_TYPES[1]);
            NamedStringComparator guidComparator = 
        	  new NamedStringComparator("jobGuid");
            columnInfoArray[0] = new ColumnInfo(columnHeaders[0], m_nameComparator, true);
            columnInfoArray[1] = new ColumnInfo(columnHeaders[1], m_typeComparator, true);
            columnInfoArray[2] = new ColumnInfo(columnHeaders[2], m_ownerComparator, true);
            columnInfoArray[3] = new ColumnInfo(columnHeaders[3], m_isLibComparator, true);
            if (cacheString.equals("role_cache"))
              {
                if (delete)
                  columnInfoArray[4] = new ColumnInfo(columnHeaders[4],null,true);
              }
            else
              {
                columnInfoArray[4] = new ColumnInfo(columnHeaders[4],m_fullComparator,true);
                if (delete)
                  columnInfoArray[5] = new ColumnInfo(columnHeaders[5],null,true);
              }
            // The last slot always holds the GUID column, which getJobDataSuper's GUID sort and
            // merge rely on.
            columnInfoArray[columnInfoArrayLen-1] =
              new ColumnInfo("jobGuid", guidComparator, true);
          	list.setColumnInfo(columnInfoArray);
          }
          // The column data is cached as "jobColumn" and returned.
          cacheData.put("jobColumn",list.getColumnData());
      if (m_log.isInfoEnabled())
        m_log.info("exit");
        return(list.getColumnData());
      }
    // Fallback headers without comparators for an empty list, so the table still shows its
    // columns.
    GenDataObjectList columnList = new GenDataObjectList(false);
    int tableLen = columnHeaders.length;
    // Without delete the last header, Remove, is dropped.
    if (!delete)
      tableLen--;
    for(i=0;i<tableLen;i++)
      {
        ArrayMap oneCol = new ArrayMap(dataKeys.length,dataKeys.length);

        oneCol.put(dataKeys[0], columnHeaders[i]);
        oneCol.put(dataKeys[1], "yes");
        DictionaryData colData = new DictionaryData(oneCol);
        columnList.addItem(colData);
      }
    return(columnList);
  }

  /**
   * Returns the job table's column widths in percent, cached as "jobColumnFormats". Starting from
   * 6 columns, one is dropped when "jobOwner" is not "true" and another on role pages. The first
   * two columns get twice the base width. Example: a user who owns jobs has 6 columns, width = 100
   * / 8 = 12, giving 24, 24 and four 12s.
   */
  protected static GenDataObjectList getJobPrivilegesFormatList(BajaContext bajaContext, Hashtable cacheData, String cacheString)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("Entry"); 
    GenDataObjectList columnList =
      (GenDataObjectList)cacheData.get("jobColumnFormats");
    // A cached list with rows is returned as is; ownership changes later in the session do not
    // resize it.
    if (columnList == null || columnList.getLength() <= 0)
      {
        int i=0, j = 0;
        boolean owner=false;
        String ownsJobs = (String) cacheData.get("jobOwner");
        String isSuper = (String) cacheData.get("isSuper");
        if (ownsJobs!=null && ownsJobs.equals("true"))
          {
            owner=true;
          }
        columnList = new GenDataObjectList(false);
        // Role page without owned jobs: 6 - 1 - 1 = 4 columns, width 100 / 6 = 16, giving 32, 32,
        // 16, 16.
        int columns = 6;
        if (!owner)
          columns--;
        if (cacheString.equals("role_cache"))
          columns--;
        // Dividing by columns + 2 leaves room for the doubled first two columns; integer division
        // rounds down.
        int width = 100 / (columns + 2);  //Percentage must add up to 100, Fixed 2 columns added
        String dataFormatKeys[] = {UIConstants.WIDTH_ATTR.getAttributeName(), 
                                   "cellNoWrapFormat"};
        for (i = 0; i < columns; i++)
          {
            ArrayMap oneCol = new ArrayMap(dataFormatKeys.length,dataFormatKeys.length);
            //This forces the first two columns to be twice as wide as other columns
            if (i > 1)
              oneCol.put(dataFormatKeys[0], new Integer(width).toString());
            else
              {
                oneCol.put(dataFormatKeys[0], new Integer(width*2).toString()); //For Job Name and Type columns
              }
            oneCol.put(dataFormatKeys[1],"false");
            DictionaryData colData = new DictionaryData(oneCol);
            columnList.addItem(colData);
          }
      }
    else
      return(columnList);
    cacheData.put("jobColumnFormats",columnList);
    if (m_log.isDebugEnabled())
      m_log.debug("Exit");
    return(columnList);
  }

  /**
   * Calls mgmt_user.GET_PRIVS and returns its string array, converting each element with toString.
   * A null connection or any exception gives an empty array and an "errMsg" entry stored in the
   * session. Only the statement is closed in finally.
   */
  public static String[] getUserTargetPrivs(BajaContext bajaContext, Hashtable cacheData,
                                      String cacheString)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry");
    //Do Connection
    String[] privsArray = new String[0];
    String priv = null;
    ARRAY privsA = null;
    Object[] privsObj = null;
    String errMsg = "";
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(bajaContext,
                       ConnectionService.class.getName());
    try
    {
      conn = connSrc.getConnection(bajaContext.getServletRequest());

      if (conn==null)
        {
          m_log.error("Connection is null");
          ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                                bajaContext.getServletRequest());
          errMsg=rb.getString("NULL_CONNECTION");
        }
      else
        {
                
          // The two literal arguments are passed as written; only the third parameter is bound, as
          // the OUT array.
          stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.GET_PRIVS(1,1,?); end; " );
          stmt.clearParameters();
          // 2003 is java.sql.Types.ARRAY, and the SQL type name tells the driver which collection
          // type to build.
          stmt.registerOutParameter(1, 2003, "SMP_EMD_STRING_ARRAY"); //returns string_array 
          stmt.execute(); //returns the array
          privsA = stmt.getARRAY(1);
          privsObj = (Object[])privsA.getArray();
          privsArray = new String[privsObj.length];
          if (m_log.isInfoEnabled())
            m_log.info("privsArray.length = "+privsArray.length);
          for(int i = 0; i < privsObj.length; i++)
            {
              // toString on each element gives its text; a null element would fail here and fall
              // to the catch.
              privsArray[i] = privsObj[i].toString();
              if (m_log.isDebugEnabled())
                m_log.debug("privsArray["+i+"]="+privsArray[i]);
            }
               
        }//end else
    }
    catch(Exception e)
    {
      errMsg = e.getMessage();
      m_log.error(e.getMessage());
   
    }
    finally
    {
      if (stmt != null)
        JDBCUtil.close(stmt);
    }
   
    //This is needed to force the array to get garbage collected since
    //it can be arbitrarily large
    privsA = null;
    privsObj = null;
    if (privsArray==null)
      privsArray = new String[0];
    // An error text replaces, not appends to, any earlier "errMsg".
    if (errMsg!=null && errMsg.length()>0)
      {
        cacheData.put("errMsg",errMsg);
        setCachedObject(bajaContext,cacheData,cacheString);
      }
    return(privsArray);
  }

/**
 * Sorts the given Vector in place with TargetPrivComparator and returns that same Vector. The
 * column comes from "targetPrivSortIndex" and is used only when "targetPrivSortAscending" is also
 * present; otherwise column 0 ascending is used. A bad number records "errMsg" and still sorts
 * column 0.
 */
public static Vector sortTargetPrivsTable(BajaContext context, Hashtable cacheData, 
          String cacheString, Vector selectedTargetPrivileges)
{
  int sortInt=0, lHasException = 0;
  ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          context.getServletRequest());
  if (m_log.isInfoEnabled())
    m_log.info("Entry to sortTargetPrivsTable");
  String sortIndex = (String) cacheData.get("targetPrivSortIndex");
  String ascending = (String) cacheData.get("targetPrivSortAscending");
  Vector targetVector = new Vector();
  // Without a direction the stored index is ignored too, so the default name sort applies.
  if ((sortIndex != null) && (sortIndex.length()>0) && (ascending != null))
    {
      try
        {
          sortInt = Integer.parseInt(sortIndex);
        }
      catch (NumberFormatException e)
        {
          //This is where we got a bad sort operation  
          String errMsg = rb.getString("ERROR_NO_OPERATION");
          cacheData.put("errMsg", errMsg);
          setCachedObject(context,cacheData,cacheString);
          m_log.warn("errMsg="+errMsg+" sortIndex="+sortIndex);
        }
    }
   // Boolean.valueOf treats any text other than "true", ignoring case, as false, i.e. descending.
   boolean ascendingFlag = true;
   if (ascending != null)
     ascendingFlag = Boolean.valueOf(ascending).booleanValue();  
   m_log.debug("The column no being soreted is : " + sortInt);
   m_log.debug("Boolean value for ascending : "+ ascendingFlag);
    
    // A negative stored index, e.g. "-1", skips sorting and keeps the current order.
    if (sortInt >= 0)
    {
          Collections.sort(selectedTargetPrivileges,
                  new TargetPrivComparator(sortInt, ascendingFlag));
      } 
     
    if (m_log.isInfoEnabled())
      m_log.info("End of sortTargetPrivsTable - Returning");
    return selectedTargetPrivileges;
  }
  
  /**
   * Orders TargetPrivileges on one column with a Collator for the JVM default locale: 0 by display
   * name, 1 by type label, 3 by internal name, 4 by internal type. Any other column compares every
   * pair as equal, so Collections.sort, being stable, leaves the order unchanged.
   */
  static class TargetPrivComparator implements Comparator<TargetPrivileges>
  {
      /**
       * Both settings are fixed at construction; a new comparator is made for each sort.
       */
      private final int        columnToSort;
      private final boolean    ascending;

      /* The following object is used to compare strings based on the locale
       */
      private final Collator   collator    =
                                               Collator.getInstance(Locale.getDefault());

      /**
       * Constructor
       *
       * @param columnToSort index of the column to sort on
       *
       * @param ascending true to sort ascending, false for descending
       */
      public TargetPrivComparator(int columnToSort, boolean ascending)
      {
         this.columnToSort = columnToSort; 

         this.ascending = ascending;
      }

      /**
       * Compares the two target privileges on the selected column,
       * reversing the result for a descending sort. Unknown columns compare equal.
       */
      
      @Override
      public int compare(TargetPrivileges c1, TargetPrivileges c2)
      {
          int cmp = 0;
          
          // The tests are separate ifs, but only one can match the fixed column.
          if (columnToSort == 0)
          {
              cmp = collator.compare(c1.getTargetNameDisplay(), c2.getTargetNameDisplay());
          }
          if(columnToSort == 1)
          {
        	  cmp = collator.compare(c1.getTargetTypeDisplay(), c2.getTargetTypeDisplay());
          }
          if (columnToSort == 3)
          {
              cmp = collator.compare(c1.getTargetName(), c2.getTargetName());
          }
          if(columnToSort == 4)
          {
        	  cmp = collator.compare(c1.getTargetType(), c2.getTargetType());
          }
         
          
          // Descending flips the sign, e.g. cmp 1 becomes -1; equal pairs stay 0, so ties keep
          // their order either way.
          return ascending ? cmp : -cmp;
      }
  }

  /**
   * Builds choice rows for group targets, taken from the "selected_target_privs" rows whose [4] is
   * "1" and [1] is "composite", with text from [2] and value from [0]. On the two edit pages every
   * such row is listed after a leading "--" entry. On other pages a row is listed only when its
   * flag at column size minus 2 is "true". The selected index is set in data when that flag is
   * "true".
   */
  protected static GenDataObjectList getGroupList(BajaContext bajaContext, 
                                                   Hashtable cacheData, 
                                                   DictionaryData data,
                                                   Page page)
  {
    int i = 0;
    GenDataObjectList groupList = new GenDataObjectList(false);
    String[][] selectedTargetPrivileges = (String[][]) 
                                          cacheData.get("selected_target_privs");
    int columns = getColumnSize(bajaContext, cacheData);
    // Default size 10 puts the flag at index 8 of each row.
    int addTargetIndex = columns-2;
    int count = 0;
    if (selectedTargetPrivileges != null)
      {
        for(i=0;i<selectedTargetPrivileges.length;i++)
          {
            // The null checks come first so equals is not called on a missing cell.
            if ((selectedTargetPrivileges[i][4] != null) && 
                (selectedTargetPrivileges[i][1] != null) &&  
                (selectedTargetPrivileges[i][4].equals("1")) && 
                                          (selectedTargetPrivileges[i][1].equals("composite")))
              {
                // count is raised only on the edit pages, and the "--" row is added just before
                // the first group, so group n sits at list index n.
                if(page.getName().equals("admin/rep/rolePrivsTargetPriv") ||
                   page.getName().equals("admin/rep/editUserTargetPrivs") )
                  {
                    count++;
                    if(count ==1  )
                      {
                        ArrayMap col = new ArrayMap(2);
                        col.put(UIConstants.TEXT_ATTR.getAttributeName(),"");
                        col.put("value","--");
                        DictionaryData colD = new DictionaryData(col);
                        groupList.addItem(colD);
                      }
                    ArrayMap oneCol = new ArrayMap(2);
                    oneCol.put(UIConstants.TEXT_ATTR.getAttributeName(),
                              selectedTargetPrivileges[i][2]);
                    oneCol.put("value",selectedTargetPrivileges[i][0]);
                    DictionaryData colData = new DictionaryData(oneCol);
                    groupList.addItem(colData);
                  }
                // On edit pages the selected index equals count, the list position of this group.
                // Example: groups g1 and g2 with g2 flagged give "--", g1, g2 and selected "2". On
                // other pages count stays 0, so "0" is written.
                if (selectedTargetPrivileges[i][addTargetIndex].equals("true"))
                  {
                    if(!page.getName().equals("admin/rep/rolePrivsTargetPriv") &&
                    	      !page.getName().equals("admin/rep/editUserTargetPrivs"))
                      {
                        ArrayMap oneCol = new ArrayMap(2);
                        oneCol.put(UIConstants.TEXT_ATTR.getAttributeName(),
                                  selectedTargetPrivileges[i][2]);
                        oneCol.put("value",selectedTargetPrivileges[i][0]);
                        DictionaryData colData = new DictionaryData(oneCol);
                        groupList.addItem(colData);
                      }
                    // A later flagged row overwrites the selection, so the last flagged group
                    // wins.
                    data.put (UIConstants.SELECTED_VALUE_ATTR.getAttributeName(), 
                              new Integer(count).toString());
                    if (m_log.isInfoEnabled())
                      m_log.info("Selected index "+count+" "+
                      UIConstants.SELECTED_VALUE_ATTR.getAttributeName());
                  }
                if (m_log.isInfoEnabled()) 
                  m_log.info("Added "+selectedTargetPrivileges[i][2]+" to group list");
              }
          }
      }
    return(groupList);
  }


  /**
   * Splits a ';'-separated string into rows with a "target" key, in order.
   */
  public static GenDataObjectList putItemsInList(String selectItems)
  {
    // StringTokenizer skips empty pieces, so "a;;b;" gives only "a" and "b".
    StringTokenizer tokenizer = new StringTokenizer (selectItems, ";");
    GenDataObjectList newList = new GenDataObjectList (false);
    while (tokenizer.hasMoreTokens())
      {
        String item = tokenizer.nextToken();
        DictionaryData rowData = new DictionaryData();
        rowData.put("target",item);
        newList.addItem(rowData);
      }
    return(newList);
  }


  /**
   * Column count of the target privilege table, from "targetPrivColumns" or 10 when unset; header
   * and width builders subtract 3 from it.
   */
  protected static int getColumnSize(BajaContext context, Hashtable cacheData)
  {
    int columns = 10;
    Integer priv = (Integer) cacheData.get("targetPrivColumns");
    if (priv !=null)
      columns = priv.intValue();
    return(columns);
  }

  /**
   * Stores the Hashtable in the user's HTTP session under cacheString through the CacheManager
   * service, passing Long.MAX_VALUE as the final argument.
   */
  public static void setCachedObject(BajaContext context, Hashtable cachedData,
                                     String cacheString)
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
      CacheManager.class.getName());
    HttpSession session = context.getServletRequest().getSession();
    cacheMgr.setCachedObject(session, cacheString, cachedData, Long.MAX_VALUE);
  }
  
  /**
   * Reads the Hashtable stored under cacheString in the session.
   */
  public static Hashtable getCachedObject(BajaContext context,String cacheString)
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
       CacheManager.class.getName());
    HttpSession session = context.getServletRequest().getSession();
    Hashtable cacheData = (Hashtable) cacheMgr.getCachedObject(session, cacheString);
    // A missing entry yields a new empty Hashtable that is not stored until setCachedObject is
    // called.
    if (cacheData == null)
      cacheData = new Hashtable();
    return(cacheData);
  }
  
  /**
   * Applies the full-privilege checkboxes posted with a page event to the cached
   * "selected_job_privs" list. Parameters named with the prefix "roleAdminJobPrivsTable:" plus the
   * second job privilege type and ':' carry a row index; rows of the shown block whose index was
   * posted get that privilege "true", the rest "false". Example: posted indexes 0 and 2 with block
   * start 20 set rows 20 and 22 true and 21 false.
   */
  protected static void setJobSelectFull(BajaContext context,Page page,PageEvent event,
                                    Hashtable cacheData, String cacheString)
  {
    Vector fullVector = new Vector();
    Enumeration parameterNames = event.getParameterNames();
    // The text after this prefix is the row's position within the shown block.
    String match = "roleAdminJobPrivsTable:"+JOB_PRIV_TYPES[1]+":";
    int matchlen = match.length();
    while (parameterNames.hasMoreElements())
      {
        String parm = (String) parameterNames.nextElement();
        String val = event.getParameter(parm);
        if (m_log.isInfoEnabled())
          m_log.info("parm="+parm+" val="+val+" looking for "+match);
        if (parm.startsWith(match))
          {
            //Get the index into the selected targets list for
            //thos guys that are checked -- all others should have
            //full set to false.
            String intString = parm.substring(matchlen);
            if (m_log.isInfoEnabled())
              m_log.info("Adding selected full index "+intString);
            // Indexes are kept as text and parsed below.
            fullVector.addElement(intString);
          }
      }
    //Now compare fullVector to selected.
    //  set the full priv to true if its index is in fullVector
    //  set the full priv to false otherwise
    GenDataObjectList selectedJobPrivs = (GenDataObjectList)
      cacheData.get("selected_job_privs");
    if (selectedJobPrivs != null)
      {
        int[] jobI = new int[fullVector.size()];
        int index;
        int i;
        for(i=0;i<jobI.length;i++)
          {
            try
              {
                // An index that does not parse becomes -1.
                jobI[i] = new Integer((String)fullVector.elementAt(i)); 
                if (m_log.isDebugEnabled())
                  m_log.debug("Adding index "+jobI[i]);
              }
            catch (Exception e)
              {
                m_log.error("Error "+e.getMessage()+" trying to get index "+i);
                jobI[i] = -1;
              }
          }
        if (m_log.isDebugEnabled())
          for (i=0;i<jobI.length;i++)
            m_log.debug("jobI["+i+"]="+jobI[i]);
        //need to sort list of indexes that are selected
        AdminUtil.quickSort(jobI); 
        if (m_log.isDebugEnabled())
          for (i=0;i<jobI.length;i++)
            m_log.debug("jobI["+i+"]="+jobI[i]);
        // start is the absolute position of the first shown row, used when writing rows back.
        int start = selectedJobPrivs.getStart();
        int fullindex = 0;
        index = -1;
        boolean found = true;
        int selLen = selectedJobPrivs.getLength();
        int selMax = selectedJobPrivs.getMax();
        if (m_log.isDebugEnabled())
          m_log.debug("start="+start+" selLen="+selLen+" selMax="+selMax);
        // Walks the shown rows in order while stepping through the sorted indexes; a new index is
        // taken only after the current one matched. A -1 never equals a row position, so after one
        // the pointer stops and later rows are set "false".
        for(i=0;i<selLen;i++)
          {
            if (found && fullindex<jobI.length)
              {
                index = jobI[fullindex];
                fullindex++;
                found  = false;
              }
            DictionaryData temp = (DictionaryData) selectedJobPrivs.getItem(i);
            //The job is in the filtered list.  See if it is in the
            //full list
            String thisJob = (String) temp.selectValue(null,"value");
            String thisFull = (String) temp.selectValue(null,JOB_PRIV_TYPES[1]);
            if (m_log.isDebugEnabled())
                        m_log.debug("thisJob="+thisJob+" thisFull="+thisFull);
            // A match on the block-relative position sets the privilege to "true".
            if (index == i)
              {
                if (m_log.isDebugEnabled())
                  m_log.debug("Found a match! thisJob="+thisJob+" "+
                                              JOB_PRIV_TYPES[1]+" "+"true");
               //this job is in the full list.  Set this index to true and iterate
                temp.updateValue(null,JOB_PRIV_TYPES[1],"true");
                found = true;
              }
            else
              {
                if (m_log.isDebugEnabled())
                  m_log.debug("Set "+thisJob+" "+JOB_PRIV_TYPES[1]+" "+
                                              "false");
                temp.updateValue(null,JOB_PRIV_TYPES[1],"false");
              }
            try
              {
                // Written back at its absolute position; an out-of-range write is logged and the
                // walk continues.
                selectedJobPrivs.setItem(temp,(i+start));
              }
            catch (Exception e)
              {
                m_log.warn("Exception "+e.getMessage()+" at i="+i+
                  " start="+start+" selectedJobPrivs.geLength()="+
                  selectedJobPrivs.getLength()+
                  " selectedJobPrivs.getMax()="+selectedJobPrivs.getMax());
              }
          }
        // The list is stored and the session copy reloaded; the reloaded table is not returned to
        // the caller.
        cacheData.put("selected_job_privs",selectedJobPrivs);
        setCachedObject(context,cacheData,cacheString);
        cacheData = getCachedObject(context,cacheString);
      }
    return;
  }

  /**
   * Loads the active TARGET privileges of scope type 1 into a map from priv_name to
   * PrivProperties, ordered by ui_sort_order then name, with display and description strings
   * resolved through PrivDataHandler. The map is put in cacheData as "TargetPrivileges" before the
   * query and filled in place. On a null connection the map stays empty; on an error "errMsg" is
   * set and the method returns.
   */
  protected static void getTargetPrivilegeList(BajaContext bajaContext, Hashtable cacheData)
  {
	  ResourceBundle resBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
              bajaContext.getServletRequest());
	  Connection conn = null;
	    PreparedStatement stmt = null;
	    ResultSet result = null;
	    String targetType = null;
	    String errMsg="";
	    ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(bajaContext,
	      ConnectionService.class.getName());
	    // The join supplies the security class's resource bundle as a fallback when the privilege
	    // row has none.
	    String sqlString = "SELECT a.priv_name,a.priv_display_name, a.priv_desc, a.priv_display_nlsid,  a.priv_desc_nlsid, a.ui_sort_order,a.priv_category, b.resource_bundle, a.resource_bundle priv_resource_bundle " +
	      "FROM MGMT_PRIVS a,MGMT_SECURITY_CLASSES b " +
	      " WHERE priv_scope_type = 1 AND SECURITY_CLASS ='TARGET'  "+ 
	      "AND a.SECURITY_CLASS = b.SECURITY_CLASS_NAME AND IS_ACTIVE = 1  "+ 
	      "ORDER BY a.ui_sort_order, a.priv_name";
	    HashMap targetPrivileges = new HashMap();
	    HashMap targetPrivilegeLabels = new HashMap();
	    HashMap targetOrdering = new HashMap();
	    PrivProperties privProps = null;
	    // Putting the map in the cache first means callers find a map, possibly empty, even after
	    // a failure.
	    cacheData.put("TargetPrivileges",targetPrivileges);
	    
	    try
	    {  
	      conn = connSrc.getConnection (bajaContext.getServletRequest());
	      
	      if (conn == null)
	        {
	          m_log.error ("Connection is null");
	          errMsg += resBundle.getString("NULL_CONNECTION");
	        }
	      else
	        {
	          stmt = conn.prepareStatement (sqlString);
	          // The result set is read only when not null.
	          result  = stmt.executeQuery();
	          if(result != null)
		        {
		          while (result.next())
		            {
		                privProps = new PrivProperties();
		                String privName = result.getString("priv_name");
		                String nlsString = result.getString("priv_display_nlsid");
		                String priv_label = result.getString("priv_display_name");
		                String priv_desc = result.getString("priv_desc");
		                String priv_desc_nlsid = result.getString("priv_desc_nlsid");
		                String priv_category = result.getString("priv_category");
		                String rbString = result.getString("priv_resource_bundle");
		                // A null or blank privilege bundle falls back to the class bundle, e.g. an
		                // empty priv_resource_bundle uses the TARGET class's resource_bundle.
		                if(rbString==null || (rbString!=null && rbString.trim().equals(""))){
		                	rbString = result.getString("resource_bundle");
		                }
		                double uiSortOrder = result.getDouble("ui_sort_order");
		                privProps.setPrivName(privName);
		                privProps.setPrivNlsId(nlsString);
		                privProps.setPrivLabel(priv_label);
		                privProps.setPrivDescription(priv_desc);
		                privProps.setPrivDescNlsId(priv_desc_nlsid);
		                privProps.setPrivCategory(priv_category);
		                privProps.setUiSortOrder(uiSortOrder);
		                // The label is resolved from its NLS id through the chosen bundle, with
		                // the stored label passed as well; the description is resolved the same
		                // way.
		                String privDisp = 
		                PrivDataHandler.getPrivilegeDisplayString(nlsString,
		                                                          priv_label,rbString,
		                                                          bajaContext.getServletRequest());
		                String privDescDisp = 
		                PrivDataHandler.getPrivilegeDisplayString(priv_desc_nlsid,
		                                                          priv_desc,rbString,
		                                                          bajaContext.getServletRequest());
		                privProps.setPrivDispString(privDisp);
		                privProps.setPrivDescDispString(privDescDisp);
  
	                    // Keyed by internal privilege name; a repeated name would replace the
	                    // earlier entry.
	                    targetPrivileges.put(privName,privProps);
		            }
		        }
	          
	        }
	    }
	  catch (SQLException e)
	    {
	      errMsg += MessageFormat.format (resBundle.getString("SQL_ERROR"),
	                                      e.getMessage());
        e.printStackTrace();
	      m_log.error (errMsg);
	      // On an SQL error errMsg is put in the cache and the method returns early.
	      cacheData.put("errMsg", errMsg);
	      return;
	    }
	  catch (Exception e)
	    {
	      e.printStackTrace();
	      // The message starts as "" here, so only the exception text is stored.
	      cacheData.put("errMsg", errMsg + e.getMessage());
	      return;
	    }
	  finally
	    {
	      // Runs after the early returns in the catch blocks too, so the connection is closed on
	      // every path.
	      JDBCUtil.close (conn, stmt, result);
	    }
   }
	
	/**
	 * Builds privilege choice rows: a first row with value NONE, then one row per key of the
	 * cached "TargetPrivileges" map, loading the map when it is missing or empty. Every row's text
	 * is the literal "OBSOLETE". Key order follows the HashMap and is not sorted.
	 */
	protected static GenDataObjectList getTargetPrivilegeDisplayList(BajaContext bajaContext, Hashtable cacheData)
	{
	  ResourceBundle resBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
	          bajaContext.getServletRequest());

	  GenDataObjectList list = new GenDataObjectList(false);
      DictionaryData optionData = null;
	  HashMap targetPrivileges = (HashMap)cacheData.get("TargetPrivileges");
	  String privLabel="";
	  // After a failed load the map is the empty one put by getTargetPrivilegeList, so only the
	  // NONE row is produced.
	  if(targetPrivileges == null || targetPrivileges.size() == 0)
		{
		  getTargetPrivilegeList(bajaContext, cacheData);
		  targetPrivileges = (HashMap)cacheData.get("TargetPrivileges");
		}
		
	  Iterator iterator = targetPrivileges.keySet().iterator();
	  
	  // The same literal text is used for the NONE row and for each privilege row below.
	  privLabel = "OBSOLETE";
	  optionData = new DictionaryData();
      optionData.put("text", privLabel);
      optionData.put("value",NONE);
      list.addItem(optionData);
	  
	  while(iterator.hasNext())
		{
		  String nlsString = (String)iterator.next();
		  privLabel = "OBSOLETE";
		  optionData = new DictionaryData();
	      optionData.put("text", privLabel);
	      optionData.put("value",nlsString);
	      list.addItem(optionData);
		}
	  
	  return list;
	  
	}
	
	/**
	 * Resolves a display label: the upper-cased nlsid is looked up in the bundle, and any
	 * exception, such as a missing key, falls back to the "TargetPrivilegeLabels" map in
	 * cacheData. A null or empty nlsid returns "".
	 */
	protected static String getTargetPrivDisplayString(Hashtable cacheData,ResourceBundle resBundle, String nlsid)
	{
	  String dispLabel = "";
	    String nlsId = null;
	    try
		{
		  // Keys are looked up upper-cased, e.g. "view_target" reads VIEW_TARGET.
		  if(nlsid != null && nlsid.length() > 0)
		    dispLabel = resBundle.getString(nlsid.toUpperCase());
		}
	    catch(Exception e)
		{
		  // The fallback map is looked up with the nlsid as given, not upper-cased; when nothing
		  // is found the label stays "".
		  HashMap targetPrivilegeLabels = (HashMap)cacheData.get("TargetPrivilegeLabels");
		  String privlabel = (String)targetPrivilegeLabels.get(nlsid);
		   if(privlabel != null)
		     dispLabel = privlabel;
		}
	    return dispLabel;
	}
	
	/**
	 * Looks for an entry in the cached "TargetPrivileges" map whose value equals privName and
	 * returns its key, or "" when none matches. The map is loaded first when missing or empty.
	 */
	protected static String getTargetPrivilegeNLSString(BajaContext bajaContext,Hashtable cacheData, String privName)
	{
	  HashMap targetPrivileges = (HashMap)cacheData.get("TargetPrivileges");
	  String privLabel = "";
	  
	  if(targetPrivileges == null || targetPrivileges.size() == 0)
		{
		  getTargetPrivilegeList(bajaContext, cacheData);
		  targetPrivileges = (HashMap)cacheData.get("TargetPrivileges");
		}
	  
	  // The membership test on values guards the scan; with no equal value the method returns ""
	  // at once.
	  if(targetPrivileges.containsValue(privName))
		{
		  Iterator iterator = targetPrivileges.keySet().iterator();
		  String nlsString;
		  String tempPrivName;
		  
		  // Stops at the first key whose value equals privName; with several equal values the one
		  // found depends on HashMap order.
		  while(iterator.hasNext())
			{
			  nlsString = (String)iterator.next();
		      tempPrivName = (String)targetPrivileges.get(nlsString);
		      if(nlsString != null && tempPrivName != null)
			    {
			      if(tempPrivName.equals(privName))
				    {
				      privLabel = nlsString;
					  break;
				    }
			    }
			}
		}
	  else
		return privLabel;
	    
	  return privLabel;
	}
	
	/**
	 * Fetches the system-scoped privileges of the TARGET security class
	 * applicable to the given tenant type and caches them.
	 * 
	 * @param bajaContext
	 * @param cacheData
	 * @param tenantTypeName
	 * @return
	 */
	public static Vector getDefaultSystemPrivileges(BajaContext bajaContext, 
                                                 Hashtable cacheData, String tenantTypeName)
   {
      // Results are cached under "defaultSystemPrivileges" and "defaultSystemPrivilegesMap" per
      // Hashtable, not per tenant type, so a second call with another tenant type returns the
      // first result. Entries come from the tenant type metadata, filtered to the TARGET class and
      // scope 2 or 4, with labels and descriptions in the request locale.
      Vector sysPrivs = (Vector)cacheData.get("defaultSystemPrivileges");
      ResourceBundle resBundle = null;
      // A cached Vector is returned even when empty.
      if (sysPrivs != null )                               
         return sysPrivs;

      sysPrivs = new Vector();
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      ConnectionService connSrc = (ConnectionService) 
                 ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
      HttpServletRequest request = bajaContext.getServletRequest();

     String sqlString = "SELECT a.priv_name,a.priv_display_name, a.priv_desc, a.priv_display_nlsid,  "+ 
                         "a.priv_desc_nlsid, a.ui_sort_order,b.resource_bundle, a.resource_bundle priv_resource_bundle "+ 
                         " FROM MGMT_PRIVS a,MGMT_SECURITY_CLASSES b "+
                         " WHERE ( ( priv_scope_type = 2  "+ 
                         " OR priv_scope_type = 4 ) AND security_class = 'TARGET') "+
                         "AND a.is_grant_to_su = 1 AND a.SECURITY_CLASS = b.SECURITY_CLASS_NAME "+
                          "AND a.IS_ACTIVE = 1  "+ 
                          "ORDER BY a.SECURITY_CLASS, a.ui_sort_order, a.priv_name";
    
      String privName=null, privNlsId=null, privLabel=null, privDesc=null, privDescNlsId=null;
      PrivProperties privProperties=null;
      HashMap sysPrivsMap = new HashMap();

      // The tenant type metadata lists the privileges that apply to that type; the filter below
      // keeps only target privileges of the two scopes.
      List<PrivilegeProperties> allPrivs =
            EMTenantTypeMetadataManager.getInstance().getTenantTypeMetadata(tenantTypeName).getApplicablePrivileges();
         for (PrivilegeProperties privProps : allPrivs)
         {
         	// Scope is compared as a number, keeping 2 or 4 and dropping all other scopes.
         	if ("TARGET".equals(privProps.getSecurityClass()) && (privProps.getPrivScope() == 2 || privProps.getPrivScope() == 4))
         	{
         		privName = privProps.getPrivName();
         		privNlsId = privProps.getPrivDescNlsID();
         		privLabel = privProps.getPrivDisplayName(request.getLocale());
         		privDesc = privProps.getPrivDescription(request.getLocale());
         		privDescNlsId = privProps.getPrivDescNlsID();

         		privProperties =
         			new PrivProperties(privName, 0, privNlsId, privLabel, privDesc, privDescNlsId);
         		sysPrivs.add(privProperties);
         		sysPrivsMap.put(privName, privProperties);
         	}
         }
         // The map, keyed by privilege name, is cached next to the Vector for lookups by name.
         cacheData.put("defaultSystemPrivileges",sysPrivs);
         cacheData.put("defaultSystemPrivilegesMap",sysPrivsMap);
         return sysPrivs;
     }
    
   
		/**
		 * Returns the resource bundle class name registered for a security class in
		 * mgmt_security_classes, caching found names in the "bundleCacheName" map within
		 * cacheData. When no name is found, or the query fails, AdminResourceBundle's class name
		 * is returned and nothing is cached, so the next call queries again.
		 */
		protected static String getResourceBundleString(BajaContext bajaContext,Hashtable
      cacheData, String secClassName)
    {
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(bajaContext,
        ConnectionService.class.getName());
      String sqlString = "SELECT resource_bundle FROM "+
                         "mgmt_security_classes WHERE security_class_name = ?";
                         
      String bundleName = null;
      String errMsg = "";
      ResourceBundle resBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                                   bajaContext.getServletRequest());
      // The per-class map lives inside cacheData; this method adds it to cacheData but does not
      // store cacheData in the session.
      HashMap resMap = (HashMap)cacheData.get("bundleCacheName");
      if(resMap == null)
        {
          //Create new Hashmap and put it in cacheData
          resMap = new HashMap();
          cacheData.put("bundleCacheName",resMap);
        }
      // A cached class answers without a database call.
      if(resMap.containsKey(secClassName))
        {
          bundleName = (String)resMap.get(secClassName);
          return bundleName;
        }
      try
	      {
	        conn = connSrc.getConnection(bajaContext.getServletRequest());
	        if(conn == null)
		        {
		          m_log.error("Connection is null");
		          errMsg+=resBundle.getString("NULL_CONNECTION");
		        }
	        else
		        {
		          stmt = conn.prepareStatement(sqlString);
		          stmt.clearParameters();
		          // The class name is bound as a parameter.
		          stmt.setString (1, secClassName);
		          result = stmt.executeQuery();
	
		          if(result!=null && result.next())
		            {
		              bundleName = result.getString("resource_bundle");
                
		            }//end if
		        }//end else
	      }//end try
	    catch (SQLException e)
	      {
	        errMsg+=MessageFormat.format(resBundle.getString("SQL_ERROR"),e.getMessage());
	        m_log.error(errMsg);
	      }
	      finally
	        {
	          JDBCUtil.close(conn,stmt,result);
	        }
  
        // Only a non-empty name is cached; e.g. a NULL resource_bundle column gives the default
        // name on this call and a new query on the next.
        if(bundleName != null && bundleName.length()>0){
          resMap.put(secClassName,bundleName);
		    }
        else{
          // The default bundle name is returned but not cached.
          bundleName = AdminResourceBundle.class.getName();
        }
        return bundleName;  
   }
}
