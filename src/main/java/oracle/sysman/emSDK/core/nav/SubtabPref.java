/*
 * Builds the subtab links shown under each global tab and lets a user choose, order and save which
 * target folders appear under the targets tab, using the repository package emd_pref.
 * getGlobalHeaders turns the selected tab into a suffix and builds a Link array for that tab. For
 * the targets tab it uses getFolders, which reads the displayed folders and caches the result in
 * the session under "folderNames". getFolderLists fills the folder shuttle and caches a
 * key-to-FolderInfo map under "folderList". reorderFolders reads that map back, so it only works
 * after getFolderLists has run in the same session. reorderFolders then writes the new order,
 * resets "folderNames" and reports problems through request attributes that getFolderLists turns
 * into error data on the next render.
 */
package oracle.sysman.emSDK.core.nav;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.mos.MOSHelperFactory;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.EcmResourceBundle;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.pref.PrefMsg;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.resources.eml.esa.EsaMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class SubtabPref
{
  /**
   * Each entry serves as the link name and, except for "errors", as the ctxType sent to the events
   * page. getAlertTabLabel throws for any name it does not test, so a new entry needs a matching
   * branch there.
   */
  public static String[] alertsTabs = { "targetsDown",
                                        "critical",
                                        "warning",
                                        "errors",
                                        "blackedOut",
                                        "unreachable" };
  /**
   * Parallel by index with functionsPageNames: entry i links to page i. Each entry must also be
   * matched in getFunctionsTabLabel.
   */
  public static String[] functionsTabs = { "Hardware & Software",
                                           "Provisioning",
                                           "Patches & Updates", };
  /**
   * Context-relative page paths, in the same order as functionsTabs.
   */
  private static final String[] functionsPageNames = new String[] { "functions", "provision/provisioning", "mos/patch" };
  /**
   * Each entry is sent as ctxType to jobs/jobsTable and must be matched in getJobsTabLabel.
   */
  public static String[] jobsTabs = { "ctxAll","ctxLibrary" };
  /**
   * Parallel by index with policyPageNames, and each entry must be matched in getPolicyTabLabel.
   */
  public static String[] policyTabs = { "Policies", "Configuration Standards","Security At a Glance"};
  public static String[] policyPageNames = {"ecm/policy/policyViolations","ecm/compliance/complianceResults","esa/esa"};

  private static final Category m_log = Category.getInstance (SubtabPref.class);

  /**
   * Returns the subtab links for the selected global tab, or null when its suffix matches none of
   * the branches below. For example, "events" becomes "_EVENTS" and selects the alerts branch.
   */
  public static Link[] getGlobalHeaders (ServletContext context, HttpServletRequest request, String globalTabSelected)
  {
    // This is where headers are created.

    Link links[] = null;
    // A null tab becomes "_TARGETS", so the folder links are the default. Any other value is
    // uppercased and prefixed, e.g. "ecm/policy/policyViolations" becomes
    // "_ECM/POLICY/POLICYVIOLATIONS".
    globalTabSelected = getTabSuffix(globalTabSelected);
    if (m_log.isDebugEnabled())
    {
      m_log.debug("tabSuffix " + globalTabSelected);
    }
    if (globalTabSelected.equals ("_TARGETS"))
    {
      // May return the session-cached dictionary instead of querying the repository, so folder
      // order changes only show after reorderFolders resets that cache.
      DictionaryData data = (DictionaryData) getFolders (context, request);

      // Each dictionary that getFolders builds itself carries "allDisplayed", including the
      // partial one returned after a SQL error.
      GenDataObjectList folderList = (GenDataObjectList) data.selectValue (null, "allDisplayed");
      int length = folderList.getLength();

      links = new Link[length];

      for (int i = 0; i < length; i++)
      {
        links[i] = new Link();
        DataObject link = folderList.getItem (i);
        String name     = (String) link.selectValue (null, "text");
        String dest     = (String) link.selectValue (null, "destination");
        String ctxType  = (String) link.selectValue (null, "ctxType");

        // getFolders gives every row a ctxType, so each link gets a name. A user folder whose
        // target type has no URL generator has no destination, and its link is left without one.
        if (ctxType != null)
          links[i].setName (ctxType);
        if (name != null)
          links[i].setText (name);
        if (dest != null)
          links[i].setDestination (dest);
        if (ctxType != null)
          links[i].setProperty ("ctxType", ctxType);
      }
    }
    else if (globalTabSelected.equals ("_EVENTS"))
    {
      links = new Link[alertsTabs.length];
      for (int i = 0; i < alertsTabs.length; i ++)
      {
        links[i] = new Link();
        links[i].setName (alertsTabs[i]);
        links[i].setText (getAlertTabLabel (request, alertsTabs[i]));
        // Metric errors live on their own page, so this tab's destination carries no ctxType.
        // Every other alert tab goes to the events page filtered by its ctxType.
        if (alertsTabs[i].equals ("errors"))
        {

          links[i].setDestination (PageUtil.getDestination (ServletUtil.getServletContextPath (request, "monitoring/metricErrors"), null, null));
        }
        else
        {
          // A fresh one-entry map per tab, so each destination is built from its own ctxType.
          ArrayMap prop = new ArrayMap (1);

          prop.put ("ctxType", alertsTabs[i]);
          links[i].setDestination (PageUtil.getDestination (ServletUtil.getServletContextPath (request, "events"), prop, null));
        }
      }
    }
    else if (globalTabSelected.equals ("_FUNCTIONS"))
    {
      links = new Link[functionsTabs.length];
      // Checked once for the whole loop; only the "Provisioning" tab depends on it.
      boolean isSuper = LoginUtil.isUserPrivileged (request);

      for (int i = 0; i < functionsTabs.length; i++)
      {
        String functionsTab = functionsTabs[i];
        links[i] = new Link();
        links[i].setName (functionsTab);
        links[i].setText(getFunctionsTabLabel(request, functionsTab));

        // A tab whose condition fails keeps its name and label but gets no destination. "Hardware
        // & Software" is always enabled, "Provisioning" only for privileged users, and "Patches &
        // Updates" only when MOS reports it is available.
        boolean enableLink = false;

        if (functionsTab.equals("Hardware & Software"))
        {
          enableLink = true;
        }

        if (functionsTab.equals("Provisioning"))
        {
          if (isSuper)
            enableLink = true;
        }

        boolean isMosAvailable = MOSHelperFactory.newInstance().isAvailable();
        if (functionsTab.equals("Patches & Updates"))
        {
          if (isMosAvailable)
            enableLink = true;
        }

        if (enableLink)
        {
          // Relies on functionsPageNames having the same order and length as functionsTabs; a
          // shorter array would throw ArrayIndexOutOfBoundsException here.
          String pageName = functionsPageNames[i];
          links[i].setDestination (PageUtil.getDestination (ServletUtil.getServletContextPath (request, pageName), null, null));
        }
      }
    }
    else if (globalTabSelected.equals("_JOBS/JOBSTABLE"))
      {
        int numTabs = jobsTabs.length;
        links = new Link[numTabs];
        // One map serves every tab: its ctxType entry is overwritten just before each
        // getDestination call.
        ArrayMap prop = new ArrayMap(1);
        for (int i = 0; i < numTabs; i ++)
          {
            links[i] = new Link();
            links[i].setName (jobsTabs[i]);
            links[i].setText(getJobsTabLabel(request, jobsTabs[i]));
            prop.put ("ctxType", jobsTabs[i]);
            String pageName = "jobs/jobsTable";
            links[i].setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(request, pageName), prop, null));
          }
      }
    else if (globalTabSelected.equals("_ECM/POLICY/POLICYVIOLATIONS"))
      {
        int numTabs = policyTabs.length;
        links = new Link[numTabs];
        // Nothing is put into this map, so the policy destinations carry no ctxType parameter.
        ArrayMap prop = new ArrayMap(1);
        for (int i = 0; i < numTabs; i ++)
          {
            links[i] = new Link();
            links[i].setName (policyTabs[i]);
            links[i].setText(getPolicyTabLabel(request, policyTabs[i]));
            // The configuration standards tab gets a label but no destination. The other two use
            // the page at the same index in policyPageNames.
            if (!links[i].getName().equals("Configuration Standards"))
            {
              links[i].setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(request, policyPageNames[i]), prop, null));
            }
          }
      }
    return links;
  }

  /**
   * Maps null to the targets suffix and any other value to "_" plus its uppercase form. For
   * example, "jobs/jobsTable" becomes "_JOBS/JOBSTABLE".
   */
  private static String getTabSuffix (String globalTabSelected)
  {
    if (globalTabSelected == null) {
      globalTabSelected = "_TARGETS";
    }
    else {
      globalTabSelected = "_" + globalTabSelected.toUpperCase();
    }
    return globalTabSelected;
  }

  /**
   * Sets the folders help topic and re-renders the same page. Every outcome of reorderFolders ends
   * here, so the page shows whatever error attribute was set on the request.
   */
  public static EventResult doNull (BajaContext context, Page page, PageEvent event)
  {
    Help.setHelpTopic(context, "oem_admin_cs_pref_folders");
    return new EventResult (page);
  }



  /**
   * Callback for the actual reordering of folders.  Saves the folders of the
   * shuttle's trailing list, in their order, into the repository.
   * @param context The (bali) event context.
   * @param page The page.
   * @param event The (bali) pageEvent.
   * @return The event result for the page.
   */
  public static EventResult reorderFolders (BajaContext context, Page page, PageEvent event)
  {
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService (context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Only checked later to decide whether the cached folder dictionary must be reset after a
    // successful save.
    DictionaryData cacheData = (DictionaryData) cacheMgr.getCachedObject (session, "folderNames");
    // Keyed by the shuttle values that getFolderLists produced. Without a prior getFolderLists in
    // this session the map is missing and the save is refused below.
    HashMap folderList = (HashMap) cacheMgr.getCachedObject(session, "folderList");

    event.getParameter("folderShuttle:leading:items");
    // A ';'-separated list of shuttle values in display order. For example, "All
    // Targets||;MyDbs|db1|oracle_database" yields the keys "All Targets||" and
    // "MyDbs|db1|oracle_database".
    String visibleFolders = (event.getParameter("folderShuttle:trailing:items"));
    Vector visibleFolderKeys = new Vector();


    // An empty selection is rejected before any repository work, and getFolderLists later turns
    // the attribute into a "no folders selected" message.
    if (visibleFolders == null || visibleFolders.trim().equals(""))
      {
        request.setAttribute ("folderEmptyError", Boolean.TRUE);
        return doNull (context, page, event);
      }
    else
      {

        // getFolderLists also resets this cache after a SQL error. In that case no key can be
        // resolved, so the save is refused with the generic save error.
        if ((folderList == null) || (folderList.size() == 0) )
          {
            m_log.error ("Error : empty folder list: user session probably timed out");
            request.setAttribute ("folderSaveError", Boolean.TRUE);
            return doNull (context, page, event);
          }

        // StringTokenizer skips empty tokens, so "a;;b" produces two keys, not three.
        StringTokenizer visibleTokens = new StringTokenizer(visibleFolders, ";");
        while ((visibleTokens != null) && (visibleTokens.hasMoreTokens()))
          {
            String key = visibleTokens.nextToken();
            visibleFolderKeys.addElement(key);
          }

        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;

        try
          {
            conn = (OracleConnection) connSrv.getConnection(request);
            String query = "begin emd_pref.set_folders_info(?); end;";
            stmt =  (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();

            int size = visibleFolderKeys.size ();

            // One row per visible folder, holding its name, new display order and target GUID. The
            // GUID is null for system folders, as getFolderLists stores them.
            Object [][] folderObj = new Object [size][3];
            String key;
            FolderInfo folder;
            String folderName;
            boolean           keyNotFound = false;
            boolean           allTargetsVisible = false;

            for (int i = 0; i < size; i++)
              {
                key = (String) visibleFolderKeys.elementAt (i);
                // remove rather than get: if the same key appears twice in the trailing list, the
                // second lookup finds nothing and the whole save is abandoned as an unknown key.
                folder = (FolderInfo) folderList.remove (key);

                if (folder != null)
                  {
                    folderName = folder.getFolderName ();
                    folderObj[i][0] = folderName;
                    // The display order is the 0-based position in the trailing list. With the
                    // two-key example above, "All Targets" gets 0 and "MyDbs" gets 1.
                    folderObj[i][1] = new Integer (i);
                    folderObj[i][2] = folder.getTargetGUID ();

                    // "All Targets||" is the key getFolderLists gives the "All Targets" system
                    // folder, which getFolderDefs always registers.
                    if (key.equals ("All Targets||"))
                      allTargetsVisible = true;
                  }
                else
                  {
                    keyNotFound = true;
                    if (m_log.isDebugEnabled())
                      m_log.debug ("Found invalid key: " + key);
                    // Stops at the first unknown key. The rows after it stay null but are never
                    // sent, because an unknown key aborts the save.
                    break;
                  }
              }

            if (!keyNotFound)
              {
                // A selection without "All Targets" is never written. The prepared statement is
                // closed unexecuted in the finally block, and control reaches the final doNull
                // with folderSelectError set.
                if (allTargetsVisible)
                  {
                    // Builds the repository collection type "MGMT_FOLDER_ARRAY" from folderObj,
                    // one element per visible folder, and passes it as the single procedure
                    // argument.
                    ArrayDescriptor folderDesc = ArrayDescriptor.createDescriptor ("MGMT_FOLDER_ARRAY", conn);
                    ARRAY folderArray = new ARRAY (folderDesc, conn, folderObj);

                    stmt.setARRAY (1, folderArray);

                    stmt.execute();
                    // If execute or commit throws, the catch block below rolls the connection
                    // back.
                    conn.commit();

                    // Drops the cached displayed folders so the next getFolders call re-reads them
                    // and the targets subtabs show the new order.
                    if (cacheData != null)
                      cacheMgr.resetCachedObject (session, "folderNames");
                  }
                else
                  request.setAttribute ("folderSelectError", Boolean.TRUE);
              }
            else
              {
                m_log.error ("Error saving data into the repository: one of the folders passed in not recognised ");
                request.setAttribute ("folderSaveError", Boolean.TRUE);
                return doNull (context, page, event);
              }

          }
        catch (Exception e)
          {
            m_log.error(e.getMessage(), e);
            m_log.error("Error saving data into the repository: " + e.getMessage());
            request.setAttribute ("folderSaveError", Boolean.TRUE);
            try
              {
                // conn can still be null here if getConnection failed, in which case there is
                // nothing to roll back; SQLException from rollback is ignored so the save error is
                // still reported.
                if (conn != null)
                  conn.rollback();
              }
            catch (SQLException e1)
              {
              }
            return doNull (context, page, event);
          }
        finally
          {
            // Runs on every path, including the early returns inside the try and catch blocks.
            JDBCUtil.close (conn, stmt);
          }
      }
    // Reached after a successful save and after the "All Targets" check fails; the other outcomes
    // return earlier.
    return doNull (context, page, event);
  }

  /**
   * Retrieves the displayed folders together with the labels of the folders page
   * @param context The (bali) rendering context
   * @param namespaceURI
   * @param name
   * @return The dictionary holding the displayed folders and the page labels
   */
  public static DataObject getFolders (RenderingContext    context,  String namespaceURI, String name)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext (context);
    BajaRenderingContext.getPage (context);

    ServletContext servletContext = (ServletContext) bajaContext.getService (ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest ();
    ResourceBundle bundle = NLSUtil.getBundle (PrefMsg.class.getName (), request);

    // May be the session-cached dictionary, which then receives these entries as well.
    DictionaryData data = (DictionaryData) getFolders (servletContext, request);
    data.put ("availFolders", bundle.getString("AVAILABLE_FOLDERS"));
    data.put ("SelectedFolders", bundle.getString("SELECTED_FOLDERS"));
    data.put ("folderDesc", bundle.getString("FOLDER_DESC"));
    data.put ("foldersConfDest", BajaUtil.getServletContextPath (bajaContext, "pref/customTab"));

    // Add MNTR resource bundle properties
    ResourceBundle mrb = NLSUtil.getBundle (MntrResourceBundle.class.getName(),request);
    data.put ("pageTitle", MntrUtil.getFormattedPageTitle(request,mrb.getString("FOLDERS")));

    return  data;
  }

  /**
   * Returns a dictionary whose "allDisplayed" list holds one row per visible folder, in cursor
   * order. Each row has keys text, ctxType, destination, folderCategory and internalFolderName. A
   * fully read result is cached in the session under "folderNames". After a SQL error the rows
   * read so far are returned uncached, so the next call queries again.
   */
  public static DataObject getFolders (ServletContext context, HttpServletRequest request)
  {

    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService (context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = request.getSession ();

    // On a cache hit only each row's "text" is recomputed, from its internalFolderName, so labels
    // follow the current client locale while order and destinations stay cached. User folder names
    // have no definition and come back unchanged.
    DictionaryData cacheData = (DictionaryData) cacheMgr.getCachedObject (session, "folderNames");
    if (cacheData != null)
      {
        GenDataObjectList folderList = (GenDataObjectList) cacheData.selectValue (null, "allDisplayed");
        int length = folderList.getLength ();

        for (int i = 0; i < length; i++)
          {
            DictionaryData link = (DictionaryData) folderList.getItem (i);
            String name = (String) link.selectValue (null, "internalFolderName");
            name = getFolderName (context, request, name);
            link.put ("text", name);
          }
        return cacheData;
      }

    IntegrationManager im = IntegrationManager.getInstance (context);

    DictionaryData data = new DictionaryData ();
    GenDataObjectList folderList = new GenDataObjectList (false);

    DictionaryData oneRow = null;
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService (context, ConnectionService.class.getName());
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet foldersCur = null;
    // Registered system folder links by id, always including "All Targets"; used to resolve rows
    // without a target.
    HashMap folderDefs = getFolderDefs (context);

    try
    {
        conn = (OracleConnection) connSrv.getConnection (request);
        String query = "begin emd_pref.get_folders_info(?,?); end;";
        stmt = (OracleCallableStatement) conn.prepareCall (query);
        stmt.clearParameters();
        // Passes 0 where getFolderLists passes 1; rows with display_order -1 are skipped in the
        // loop either way.
        stmt.setInt(1, 0);
        stmt.registerOutParameter (2, OracleTypes.CURSOR);
        stmt.execute();

        foldersCur = stmt.getCursor (2);
        int folderNameIdx = foldersCur.findColumn ("folder_name");
        int displayOrderIdx = foldersCur.findColumn ("display_order");
        int targetNameIdx = foldersCur.findColumn ("target_name");
        int targetTypeIdx = foldersCur.findColumn ("target_type");

        String folderName, targetName, targetType;
        int displayOrder;

        while (foldersCur != null && foldersCur.next())
            {
              folderName = foldersCur.getString (folderNameIdx);
              displayOrder = foldersCur.getInt (displayOrderIdx);
              targetName = foldersCur.getString (targetNameIdx);
              targetType = foldersCur.getString (targetTypeIdx);

              // -1 marks a hidden folder, the same value getFolderLists puts into the invisible
              // shuttle list.
              if (displayOrder != -1)
                {
                  oneRow = new DictionaryData ();

                  // A row with both target name and target type is a user folder. Otherwise it is
                  // resolved as a system folder through folderDefs.
                  if (targetName != null && targetType != null)
                    {
                      oneRow.put ("text", folderName);
                      // The folder name and target type are joined with a dot. For example, folder
                      // "MyDbs" of type "oracle_database" gets ctxType "MyDbs.oracle_database".
                      String ctxTypeProp = folderName + "." + targetType;
                      oneRow.put ("ctxType", ctxTypeProp);

                      // Retrieve the target URLGenerator which should be used
                      // to calculate the destination for the target instance

                      URLGenerator ug  = im.getTargetURLGenerator (targetType);

                      // Without a generator for the target type the row has no "destination", and
                      // getGlobalHeaders leaves that link without one.
                      if (ug != null)
                        {
                          HashMap propMap = new HashMap (3);
                          propMap.put ("target", targetName);
                          propMap.put ("type", targetType);
                          propMap.put ("ctxType", ctxTypeProp);
                          String dest = ug.getURL (context, request, propMap);

                          oneRow.put ("destination", dest);
                        }

                      oneRow.put ("folderCategory", "UserFolder");
                      oneRow.put ("internalFolderName", folderName);
                    }
                  else
                    {
                      // System folder ids that are no longer registered are skipped, so they do
                      // not appear as subtabs.
                      Link folderLink = (Link) folderDefs.get (folderName);

                      if (folderLink == null)
                        {
                          if (m_log.isDebugEnabled())
                                  m_log.debug ("Unknown folder id: " + folderName + " retrieved from repository");
                          continue;
                        }

                      // The shared Link's locale is set before its text is read, so the label is
                      // in the client's language.
                      folderLink.setLocale (NLSUtil.getClientLocale (request));
                      oneRow.put ("text", getFolderName (request, folderLink));
                      oneRow.put ("ctxType", folderName);
                      // Em2go requests get the destination rewritten to that application's path
                      // form.
                      if (EMServletUtil.isEm2goApp (request))
                        oneRow.put ("destination", Em2goUtil.getEm2goPathForLink (folderLink.getDestination ()));
                      else
                        oneRow.put ("destination", folderLink.getDestination ());
                      oneRow.put ("folderCategory", "SystemFolder");
                      oneRow.put ("internalFolderName", folderName);
                    }
                  folderList.addItem (oneRow);
                }
            }
    }
    catch(SQLException e)
    {
      // Returns the rows gathered before the error and skips the caching below, so a failed read
      // is not kept for the session.
      m_log.error(e.getMessage(), e);
      data.put ("allDisplayed", folderList);
      return data;
    }
    finally
    {
      JDBCUtil.close (foldersCur);
      JDBCUtil.close (conn, stmt);
    }

    data.put ("allDisplayed", folderList);
    // Cached only after the cursor was read completely.
    cacheMgr.setCachedObject (session, "folderNames", data);
    return data;
  }

  /**
   * Builds the invisible and visible folder lists of the folder shuttle from the repository
   * @param context The (bali) rendering context
   * @param namespaceURI
   * @param name
   * @return The dictionary holding the invisible and visible folder lists
   */
  public static DataObject getFolderLists (RenderingContext context, String namespaceURI, String name)
  {
    BajaContext         bajaContext      = BajaRenderingContext.getBajaContext (context);
    ServletContext      servletContext   = (ServletContext) bajaContext.getService (ServletContext.class, null);
    HttpServletRequest  request          = bajaContext.getServletRequest ();
    HttpSession         session          = request.getSession ();
    BajaRenderingContext.getPage (context);
    CacheManager        cacheMgr         = (CacheManager) ServiceUtil.getService (servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

    DictionaryData      data             = new DictionaryData ();

    Boolean folderEmptyError  = null;
    Boolean folderSaveError   = null;
    Boolean folderSelectError = null;

    if (request != null)
      {
        folderEmptyError  = (Boolean) request.getAttribute ("folderEmptyError");
        folderSaveError   = (Boolean) request.getAttribute ("folderSaveError");
        folderSelectError = (Boolean) request.getAttribute ("folderSelectError");
      }

    // The first set flag only decides that setFolderErrorData runs once. That method receives the
    // request and all three attribute names itself.
    if (folderEmptyError != null && folderEmptyError) {
      setFolderErrorData (request, data);
    }
    else if (folderSaveError != null && folderSaveError) {
      setFolderErrorData (request, data);
    }
    else if (folderSelectError != null && folderSelectError) {
      setFolderErrorData (request, data);
    }


    NLSUtil.getBundle (PrefMsg.class.getName(), request);

    HashMap folderList = new HashMap ();
    HashMap folderDefs = getFolderDefs(servletContext);

    GenDataObjectList leadingList = new GenDataObjectList (false);
    GenDataObjectList trailingList = new GenDataObjectList (false);
    DictionaryData oneRow = null;
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService (bajaContext, ConnectionService.class.getName());

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    OracleResultSet foldersCur = null;

    try
      {
        conn = (OracleConnection) connSrv.getConnection(request);
        String query = "begin emd_pref.get_folders_info(?,?); end;";
        stmt =  (OracleCallableStatement) conn.prepareCall(query);
        stmt.clearParameters();
        // Passes 1, unlike getFolders, and the loop below expects hidden rows (display_order -1)
        // in the result.
        stmt.setInt (1, 1);
        stmt.registerOutParameter (2, OracleTypes.CURSOR);
        stmt.execute();
        foldersCur = (OracleResultSet)stmt.getCursor (2);
        int folderNameIdx = foldersCur.findColumn ("folder_name");
        int displayOrderIdx = foldersCur.findColumn ("display_order");
        int targetNameIdx = foldersCur.findColumn ("target_name");
        int targetTypeIdx = foldersCur.findColumn ("target_type");
        int targetGUIDIdx = foldersCur.findColumn ("target_guid");


        String folderName, targetName, targetType, key;
        int displayOrder;
        RAW targetGUID;
        Link folderDef;


        while (foldersCur != null && foldersCur.next())
          {
            folderName = foldersCur.getString (folderNameIdx);
            displayOrder = foldersCur.getInt (displayOrderIdx);
            targetName = foldersCur.getString (targetNameIdx);
            targetType = foldersCur.getString (targetTypeIdx);
            // The target GUID, not the target name, tells system folders (null) from user folders
            // here.
            targetGUID = foldersCur.getRAW (targetGUIDIdx);
            key = null;
            oneRow = new DictionaryData ();

            // system folder
            if (targetGUID == null)
              {
                folderDef = (Link) folderDefs.get (folderName);

                if (folderDef == null)
                  {
                    if (m_log.isDebugEnabled())
                      m_log.debug ("Unknown folder id: " + folderName + " retrieved from repository");
                    // Unregistered system folder ids are dropped, so they get neither a shuttle
                    // entry nor a map key.
                    continue;
                  }

                // hack for spacing
                oneRow.put ("text",  getFolderName (request, folderDef) + "      ");
                oneRow.put ("system", Boolean.TRUE);
                // System folder keys end in "||" and user folder keys join name, target and type
                // with "|". For example, "All Targets||" and "MyDbs|db1|oracle_database". The
                // shuttle posts these values back, and reorderFolders looks them up in this map.
                key = folderName + "||";
              }
            else
              {
                oneRow.put ("text", folderName);
                oneRow.put ("system", Boolean.FALSE);
                key = folderName + "|" + targetName + "|" + targetType;
              }
            oneRow.put("value", key);

            // Every listed folder, hidden or visible, is recorded with its display order and GUID
            // so reorderFolders can save whichever side it ends up on.
            folderList.put(key, new FolderInfo (folderName, displayOrder, targetGUID));
            // A hidden folder goes to the leading (invisible) list. Any other folder goes to the
            // trailing list in cursor order, which the code does not re-sort.
            if (displayOrder == -1)
              leadingList.addItem (oneRow);
            else
              trailingList.addItem (oneRow);
          }
      }
    catch(SQLException e)
      {
        m_log.error(e.getMessage(), e);
        // Clears any earlier map so a following reorderFolders finds none and reports a save error
        // instead of resolving stale keys.
        cacheMgr.resetCachedObject (session, "folderList");
        return data;
      }
    finally
      {
        JDBCUtil.close (foldersCur);
        JDBCUtil.close (conn, stmt);
      }

    String id;

    // add the registered folder definitions that the repository did not return
    for (Iterator se = folderDefs.keySet().iterator(); se.hasNext(); )
    {
      id = (String)se.next();

      if (m_log.isDebugEnabled())
        m_log.debug ("Found folder definition registered: " + id);

      // Skips definitions the repository already returned as system folders, whose keys are the id
      // plus "||".
      if (folderList.get (id + "||") != null)
      {
        continue;
      }

      // this folder (defined) is not in the repository; add it to the invisible list
      Link folderDef = (Link) folderDefs.get (id);
      oneRow = new DictionaryData ();
      oneRow.put ("system", Boolean.TRUE);
      oneRow.put ("text", getFolderName (request, folderDef));
      oneRow.put ("value", id + "||");
      leadingList.addItem (oneRow);

      // Registered but unlisted folders are recorded as hidden with no GUID, so moving one to the
      // visible side saves it like any system folder.
      folderList.put (id + "||", new FolderInfo (id, -1, null));

    }

    ColumnInfo columnInfoArray[] = null;

    // Comparator used for sorting
    columnInfoArray = new ColumnInfo[1];
    // Only the invisible list gets this comparator and is sorted by label. The visible list keeps
    // the saved display order.
    columnInfoArray[0] = new ColumnInfo ("text", new FolderNameComparator (), true);

    leadingList.setColumnInfo (columnInfoArray);
    leadingList.sort (0);

    data.put ("invisibleFolders", leadingList);
    data.put ("visibleFolders", trailingList);

    // This map is what reorderFolders reads back and empties entry by entry when the shuttle is
    // submitted.
    cacheMgr.setCachedObject (session, "folderList", folderList, Long.MAX_VALUE);
    return data;
  }

  /**
   * Builds the three possible folder error messages and hands them to ErrorUtil with the request
   * attribute names they belong to. Entry i of errorDataObj must stay paired with
   * errorPropertyKeyArray[i], the same names reorderFolders sets. A null request leaves the data
   * unchanged.
   */
  private static void setFolderErrorData (HttpServletRequest request, DictionaryData data) {
    if (request == null) {
      return;
    }

    ResourceBundle mntrRB = NLSUtil.getBundle (MntrResourceBundle.class.getName(), request);
    ResourceBundle prefRB = NLSUtil.getBundle (PrefMsg.class.getName(), request);

    String [] errorPropertyKeyArray = {"folderEmptyError", "folderSaveError", "folderSelectError"};
    ErrorData[] errorDataObj        = new ErrorData[3];

    errorDataObj[0] = new ErrorData (false,
                                     mntrRB.getString("FOLDERS"),                          // title
                                     prefRB.getString("NO_FOLDERS_SELECTED"),              // header tip
                                     "folderAnchor",                                       // anchor id
                                     "folder",                                             // field id
                                     "folderInlineMsg",                                    // inline msg id
                                     prefRB.getString("FOLDERS_SHOULD_SELECTED"),         // inline msg
                                     "folderMsgType"                                       // inline msg type id
                                     );

    errorDataObj[1] = new ErrorData (false,
                                     mntrRB.getString("FOLDERS"),
                                     prefRB.getString("ERROR_SAVE_DATA"),
                                     "folderAnchor",
                                     "folder",
                                     "folderInlineMsg",
                                     prefRB.getString("TRY_AGAIN"),              // something is wrong, retry
                                     "folderMsgType"
                                    );


    errorDataObj[2] = new ErrorData (false,
                                     mntrRB.getString("FOLDERS"),
                                     prefRB.getString("ALL_TARGETS_FOLDER_NOT_SELECTED"),
                                     "folderAnchor",
                                     "folder",
                                     "folderInlineMsg",
                                     prefRB.getString("ALL_TARGETS_FOLDER_SELECTED"),
                                     "folderMsgType"
                                    );


    ErrorUtil.getErrorData(data, request, errorPropertyKeyArray, errorDataObj, "errorData", "errorOccurred");
  }

  /**
   * get Folder Name for a folder string key
   * @param context
   * @param request
   * @param folderName
   * @return String Folder Name name
   */
  public static String getFolderName (ServletContext context, HttpServletRequest request, String folderName)
  {

    if (folderName == null)
          return null;
    // Rebuilds the definitions on each call, which includes creating the "All Targets" link and
    // its URL.
    HashMap folderDefs = getFolderDefs(context);

    Link folderDef = (Link) folderDefs.get (folderName);

    if (folderDef != null)
    {
      folderDef.setLocale (NLSUtil.getClientLocale (request));
      String text = folderDef.getText ();
      if (text == null)
        return folderName;
      else
        return text;
    }
    return folderName;

  }

  /**
   * Unlike the overload above, a null link gives "" and a link without text gives null.
   */
  static String getFolderName (HttpServletRequest request, Link folderDef)
  {

    if (folderDef == null)
          return "";
    folderDef.setLocale (NLSUtil.getClientLocale (request));
    return  folderDef.getText ();

  }


  /**
   * Returns the folder links registered with the IntegrationManager, or an empty map if there are
   * none. In both cases it adds an "All Targets" link, which replaces any registered entry with
   * that id. The link's text key points into the PrefMsg bundle, and its destination comes from
   * the "TARGET_FOLDER" page URL generator with ctxType "All Targets".
   */
  private static HashMap getFolderDefs (ServletContext context)
  {
    // known folder names for system folders
    HashMap folderDefs = IntegrationManager.getFolderLinks (context);


 // create an empty hash
    if (folderDefs == null)
      folderDefs = new HashMap();

    Link folderLink = new Link();
    folderLink.setName("All Targets");
    folderLink.setProperty("bundleClass", PrefMsg.class.getName());
    folderLink.setProperty("textKey", "All Targets");
    IntegrationManager im = IntegrationManager.getInstance(context);
    URLGenerator urlg = im.getPageURLGenerator("TARGET_FOLDER");

    HashMap props = new HashMap();
    props.put("ctxType", "All Targets");
    // The URL is built without a request, so it can only depend on the servlet context and these
    // properties.
    folderLink.setDestination(urlg.getURL(context, null, props));
    folderDefs.put("All Targets", folderLink);

    return folderDefs;
  }

  /**
   * Returns the localized label for an alert subtab, or "" when the request or name is null. An
   * unknown name throws IllegalArgumentException, so each alertsTabs entry needs a branch here.
   */
  public static String getAlertTabLabel(HttpServletRequest request, String ctxType)
  {
    if(request == null || ctxType==null) return "";
    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    if(ctxType.equals("targetsDown"))      return bundle.getString("TARGETS_DOWN");
    if(ctxType.equals("unreachable"))      return bundle.getString("UNKNOWN_AVAILABILITY");
    if(ctxType.equals("blackedOut"))       return bundle.getString("BLACKED_OUT");
    if(ctxType.equals("critical"))         return bundle.getString("CRITICAL");
    if(ctxType.equals("warning"))          return bundle.getString("WARNING");
    if(ctxType.equals("errors"))           return bundle.getString("ERRORS");
    throw new IllegalArgumentException("Invalid context type");
  }

  /**
   * Localized label for a jobs subtab, "" for null input. A name other than the two jobsTabs
   * entries throws IllegalArgumentException.
   */
  public static String getJobsTabLabel(HttpServletRequest request, String ctxType)
  {
    if(request == null || ctxType==null) return "";
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(),request);

    if(ctxType.equals("ctxAll"))         return bundle.getString("JOBS_SUBTAB_ALL");
    if(ctxType.equals("ctxLibrary"))      return bundle.getString("JOBS_SUBTAB_LIBRARY");
    throw new IllegalArgumentException("Invalid context type");
  }

  /**
   * Localized label for a policy subtab, "" for null input. The security label comes from the
   * EsaMsg bundle, the other two from SDKUIMsg. Unknown names throw IllegalArgumentException.
   */
  public static String getPolicyTabLabel(HttpServletRequest request, String ctxType)
  {
    if(request == null || ctxType==null) return "";
    ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(),request);

    if(ctxType.equals("Configuration Standards"))  return bundle.getString("CONFIG_STANDARDS");
    if(ctxType.equals("Policies"))  return bundle.getString("POLICIES");
    if(ctxType.equals("Security At a Glance")) {
      ResourceBundle rb = NLSUtil.getBundle(EsaMsg.class.getName(), request);
      return rb.getString("SECURITY_AT_A_GLANCE");
    }
    throw new IllegalArgumentException("Invalid context type");
  }

  /**
   * Localized label for a functions subtab from the EcmResourceBundle, "" for null input. Each
   * functionsTabs entry must match one branch, or IllegalArgumentException is thrown.
   */
  public static String getFunctionsTabLabel(HttpServletRequest request, String ctxType) {
    if (request == null || ctxType == null) return "";
    ResourceBundle bundle = NLSUtil.getBundle(EcmResourceBundle.class.getName(), request);

    if (ctxType.equals("Hardware & Software")) return bundle.getString("ECM_FUNCTIONS");
    if (ctxType.equals("Provisioning")) return bundle.getString("ECM_PROVISIONING");
    if (ctxType.equals("Patches & Updates")) return bundle.getString("FUNC_PATCH_UPDATES_HDR");
    throw new IllegalArgumentException("Invalid context type");
  }
 }
