/*
 * Reads, creates, updates and deletes report definitions in the repository over JDBC, together
 * with their elements, parameters, targets, images, grants, email and purge settings, and schedule
 * links. Read paths such as getReportFromRep call stored procedures that return several cursors,
 * and helper readers turn each cursor into IPReport, IPElement, IPTarget or map objects. Write
 * paths such as saveReportToRep and modifyReportToRep run a sequence of inserts, deletes and
 * updates on one connection, then commit once at the end or roll back once. Servlet-facing
 * overloads take a pooled connection from ConnectionService, delegate to a Connection-based
 * overload and close the connection in finally. Failures are mostly logged through the shared
 * em.ip logger and rethrown as IPRegistrationException, though several lookup helpers return null
 * or a partial result instead; the only shared state is that logger and the lazily created
 * singleton guarded by syncObj.
 */
package oracle.sysman.eml.ip.render.reg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.access.AccessElement;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ip.IPUtils;
import oracle.sysman.eml.ip.render.JITSelectionBean;
import oracle.sysman.eml.ip.render.util.IPCacheManager;
import oracle.sysman.eml.ip.ui.edit.RepDefEditBean;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class IPRegistration
{
  /**
   * Returns the class-wide logger, which is created once when the class loads, under category
   * em.ip.
   */
  public static Category getCategory() { return s_log; }

  private IPRegistration()
  {
    // singleton, use instance()
  }

  /**
   * Holds 32 * 1024 = 32768; no method of this class assigns it after construction.
   */
  private int m_chunkSize = 32*1024;

  /**
   * Reads every row of the email gateway table with no filter. getEmailNotification uses only the
   * first row returned, while getSmtpServer runs its own query on the same table.
   */
  public static final String EMAIL_NOTIFICATION_QUERY =
    "select " +
    "  MAIL_HOST, " +
    "  EMAIL_ADDRESS " +
    "from " +
    "  MGMT_NOTIFY_EMAIL_GATEWAY ";

    /**
     * Takes one bind, the notification profile name, and the ROWNUM < 2 condition caps the result
     * at one row. getUserEmail binds the user name here exactly as it was passed, without changing
     * its case.
     */
    public static final String USER_EMAIL_QUERY =
      "select " +
      "  EMAIL_ADDRESS " +
      "from " +
      "  MGMT_NOTIFY_DEVICES " +
      "where " +
      "  PROFILE_NAME = ? " +
      "    and " +
      "  TYPE in (1, 5) " +
      "    and " +
      "  ROWNUM < 2 ";



  /**
   * Creates the single IPRegistration lazily. The unlocked check returns an existing instance
   * without taking the lock; a caller that finds null locks syncObj and checks again before
   * creating one.
   */
  public static IPRegistration instance()
  {
    if(theIPRegistration != null)  return theIPRegistration;

    synchronized(syncObj)
    {
      // Second check: another thread may have created the instance while this one waited for the
      // lock, and that thread's object is then returned instead of a new one being built.
      if(theIPRegistration == null)
      {
        theIPRegistration = new IPRegistration();
        s_log.debug("Created IPRegistration singleton object");
      }

      return theIPRegistration;
    }
  }

  /**
   * Get report details from cache for given key
   *
   * @param context servletContext
   * @param request HttpServletRequest
   * @param reportKEY cache key of the report
   * @return  Details of IPReport associated with the key in cache
   */
  public static IPReport getReportFromSession(ServletContext context, HttpServletRequest request, String reportKEY) throws IPRegistrationException
  {
    HttpSession session = request.getSession();
    IPReport report = null;

    try
    {
      // Looks the key up through IPCacheManager and returns the report held by a cached preview
      // bean; a missing key, or a cached object of any other type, yields null rather than an
      // error.
      Object cacheData = IPCacheManager.getCachedObject(request, reportKEY);

      // The instanceof test is also false for null, so an absent cache entry falls through and
      // returns null.
      if (cacheData instanceof IPPreviewBean)
      {
        report = ((IPPreviewBean)cacheData).getReport();
      }

      return report;
    }
    catch(Exception e)
    {
      // Any failure in the cache lookup, checked or unchecked, is logged and rethrown as
      // IPRegistrationException carrying the key and the original exception text.
      StringBuffer sb = new StringBuffer();
      sb.append("Error retrieving report from session cache for key :");
      sb.append(reportKEY);
      sb.append((":"));
      sb.append(e);
      String errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
  }


  /**
   * 
   * Store the report owner's context to use for this owner if necessary
   *
   * @param request
   * @param reportTitle
   * @param reportOwner
   * @param ownerRenderContext
   */
  public static void setReportOwnerRenderContext(HttpServletRequest request, 
                                                 String reportTitle, 
                                                 String reportOwner, 
                                                 String ownerRenderContext) throws IPRegistrationException
  {
    HttpSession session = request.getSession();
    ServletContext servletContext =  session.getServletContext();
    try
    {
      // The context is cached under a key built from title and owner, so a later lookup with the
      // same title finds it whatever the case or surrounding spaces of the owner name.
      String key = getOwnerCacheKey(reportTitle, reportOwner);
      
      IPCacheManager.setCachedObject(request, key, ownerRenderContext);
      return;
    }
    catch(Exception e)
    {
      // Failures from key building or caching are logged and wrapped; a null reportOwner fails
      // inside getOwnerCacheKey with NullPointerException and is reported here too.
      StringBuffer sb = new StringBuffer();
      sb.append("Error setting report owner on session :");
      sb.append(ownerRenderContext);
      sb.append(":");
      sb.append(" for report owner :");
      sb.append(reportOwner);
      sb.append(":");
      sb.append(" report Title :");
      sb.append(reportTitle);
      sb.append(":");
      sb.append(" ");
      sb.append(e);
      String errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
  }

  public static String getOwnerCacheKey(String title, String reportOwner)
  {
    String uReportOwner = reportOwner.toUpperCase().trim();
    StringBuffer key = new StringBuffer();
    key.append(REPORT_OWNER_KEY);
    key.append(title);
    key.append(uReportOwner);
    return key.toString();
  }
  
  /**
   * Retrieve OMS release version from the configuration
   * @param conn
   * @return 
   */
  public static String getOMSVersion(Connection conn) throws IPRegistrationException
  {
    String omsVersion = null;
    String errMsg = null;

    try
    {
      // Reads the release version from ConfigManager. Any exception there is replaced by the fixed
      // message below, and the original exception text is not kept.
      omsVersion = ConfigManager.getReleaseVersion();
    }
    catch (Exception e)
    {
      errMsg = "Cannot determine OMS Version";
    }
    finally
    {
      // The throw sits in finally and runs only when the lookup failed, so a successful call falls
      // through and returns the version.
      if(errMsg != null)
      {
        throw new IPRegistrationException(errMsg);
      }
    }
    return omsVersion;
  }

  public static IPReport getReportFromRep(ServletContext context, HttpServletRequest request, 
                                          String reportID, String reportTitle, 
                                          String reportOwner ) throws IPRegistrationException
  {
    // Defaults bCreateLike to false, which loads the report itself and keeps its IDs.
    return getReportFromRep(context, request, reportID, reportTitle, reportOwner, false);
  }

  public static IPReport getReportFromRep(ServletContext context, HttpServletRequest request, 
                                          String reportID, String reportTitle, 
                                          String reportOwner, boolean bCreateLike ) throws IPRegistrationException
  {
    // Defaults isPublicServlet to false, so the session user and a pooled connection are used.
    return(getReportFromRep(context, request, reportID, reportTitle, reportOwner, bCreateLike, false));
  }

  /**
   * Get report definition from repository
   * @param context
   * @param reportID
   * @param reportTitle
   * @param reportOwner
   * @return
   */
  public static IPReport getReportFromRep(ServletContext context, HttpServletRequest request, 
                                          String reportID, String reportTitle, 
                                          String reportOwner, 
                                          boolean bCreateLike, boolean isPublicServlet) 
                                          throws IPRegistrationException
  {
    // Picks the user and the connection, works out locale and privilege from the request, then
    // delegates to the Connection-based overload. The servlet context is passed along so that
    // element images are written to disk.
    Connection conn            = null;
    String     currentUser     = null; 
    Locale     dlfLocale       = null;
    boolean    isUserPrivileged= false;
    IPReport   rep             = null;

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    try
    {
      // Public-servlet requests run as the fixed SYSMAN user, on a connection created for that
      // user rather than the pooled connection of the session user.
      if (isPublicServlet)
      {
        currentUser = "SYSMAN";
        conn = connSrv.getNewConnection(request, request.getSession(),currentUser);
      }
      else
      {
        currentUser = LoginUtil.getUserName(request.getSession());
        //get a pooled connection
        conn = connSrv.getConnection(request);
      }
        
      // The client locale supplies the language and country codes that the repository uses to pick
      // translated titles and descriptions.
      dlfLocale = NLSUtil.getClientLocale(request, 1);
      
      // A failed privilege check is logged at debug level only and leaves isUserPrivileged false,
      // so the user is then treated as unprivileged.
      try
      {
        isUserPrivileged = LoginUtil.isUserPrivileged(request);
      }
      catch(Exception e)
      {
        s_log.debug(e);
      }
      
      rep = IPRegistration.getReportFromRep(conn, reportID, reportTitle, 
                                  reportOwner, bCreateLike, 
                                  currentUser, dlfLocale, isUserPrivileged, 
                                  context);
    }
    catch(SQLException e)
    {
      // Only SQLException is wrapped here; IPRegistrationException and IPReportIDNotFoundException
      // from the delegate pass straight through to the caller.
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in order to get connection for report for reportID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(" report title :");
      sb.append(reportTitle);
      sb.append(":");
      sb.append(" reportOwner :");
      sb.append(reportOwner);
      sb.append(":");
      sb.append(" ");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      // Closes whichever connection was obtained, pooled or new, even when the delegate throws.
      JDBCUtil.close(conn);
    }

    return rep;
  }


  /**
   * Get the list of reports owned by the given owner from the repository
   * @param conn
   * @param owner
   * @param dlfLocale
   * @return list of IPReport objects
   */
  public static ArrayList getReportsList(Connection conn, String owner, Locale dlfLocale ) throws IPRegistrationException
  {
    // Calls MGMT_IP_INTERNAL.get_reports_from_rep with the owner, the message class and the locale
    // codes. Each row of the returned cursor becomes a lightweight IPReport holding only the NLS
    // title, the owner and the translated title; an owner with no reports gives an empty list.
    ArrayList retList = new ArrayList();
    StringBuffer    query   = new StringBuffer(2000);
    OracleCallableStatement stmt  = null;
    IPReport  report = null;
    String errMsg = null;

    ResultSet reportDesc = null;
 
    try
    {
      // A null dlfLocale fails here with NullPointerException, which the SQLException handler
      // below does not catch.
      String languageCode = dlfLocale.getLanguage();
      String countryCode = dlfLocale.getCountry();
      String msgClass = "REPORTS";
  
      // Some languages need a country code also because they are not english equivalent.
      // Currently these are:  
      //   Brazilian Portuguese = pt BR
      //   Simplified chinese  = zh CN
      //   Traditional chinese = zh TW

      if(!languageCode.equals("pt") && !languageCode.equals("zh"))
      {
        // The country code is blanked for every other language. Example: fr_CA sends "fr" and "",
        // while zh_TW sends "zh" and "TW".
        countryCode = "";
      }

      query.append(" BEGIN ");
      query.append("   MGMT_IP_INTERNAL.get_reports_from_rep(?, ?, ?, ?, ?);");
      query.append(" END;");

      // Five binds: four inputs in the order owner, message class, language, country, then the
      // output cursor at position 5.
      stmt = (OracleCallableStatement)conn.prepareCall(query.toString());     

      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind, owner);
      ++iBind;
      stmt.setString(iBind, msgClass);
      ++iBind;
      stmt.setString(iBind, languageCode);
      ++iBind;
      stmt.setString(iBind, countryCode);
      ++iBind;

      stmt.registerOutParameter(iBind, OracleTypes.CURSOR);
      ++iBind;

      stmt.execute();

      int oBind = 5; // The first 4 are the input params, the 5th is the cursor

      reportDesc = stmt.getCursor(oBind);
      ++oBind;

      // Columns per row: 1 is the NLS title ID, 2 the owner, 3 the translated title.
      while(reportDesc.next())
      {
        report = new IPReport(false);

        report.setTitleNLS(reportDesc.getString(1));
        report.setOwner(reportDesc.getString(2));
        report.setTitleXlat(reportDesc.getString(3));
  
        retList.add(report);
      }
    }
    catch(SQLException se)
    {
      // A SQL failure is only recorded here. It is logged and thrown from finally, after the
      // statement and the cursor are closed.
      StringBuffer sb = new StringBuffer();
      sb.append("SQLException trying to get list of reports owned by :");
      sb.append(owner);
      sb.append(": ");
      sb.append(se);

      errMsg = sb.toString();
    }
    finally
    {
      JDBCUtil.close(stmt, reportDesc);
 
      if(errMsg != null)
      {
        s_log.error(errMsg);

        throw new IPRegistrationException(errMsg);
      }
    }

    return retList;
  }


  /**
   * Get report definition from repository
   * @param conn             OracleConnection to use
   * @param reportID         report guid to find (optional, used to find like a particular instance)
   * @param reportTitle      report title to find
   * @param reportOwner      report owner to find
   * @param bCreateLike      create like flag, do not copy guid's
   * @param currentUser      currently logged in user
   * @param dlfLocale        locale for translated strings
   * @param isUserPrivileged whether the current user is privileged
   * @param ctx              the current ServletContext, used to load element images (may be null)
   * @return
   */
  public static IPReport getReportFromRep(Connection conn, String reportID, String reportTitle, 
                                          String reportOwner, 
                                          boolean bCreateLike,
                                          String currentUser, Locale dlfLocale, boolean isUserPrivileged, Object ctx) throws IPRegistrationException
  {
    // Loads one full report definition with a single stored-procedure call. The call returns
    // cursors for the report row, elements, JIT target types, report-wide targets, report-wide
    // parameters and granted users, plus scalar outputs, and an IPReport is built from them. With
    // bCreateLike the result is an unsaved copy owned by currentUser: IDs are cleared, element
    // images move to new GUIDs and grants are rebuilt. An empty report cursor throws
    // IPReportIDNotFoundException; other failures throw IPRegistrationException.
    IPReport        retReport         = null;
    StringBuffer    query             = new StringBuffer(2000);
    OracleCallableStatement stmt      = null;
    String          uReportOwner      = null;
    ResultSet       result            = null;
    ResultSet       elements          = null;
    ResultSet       jitTargets        = null;
    ResultSet       rwTargets         = null;
    ResultSet       rwParams          = null;
    boolean         ifStored          = false;
    String          repOwner          = null;
    ResultSet       grantedUsers      = null;
    String          publishToPublic   = null;
    boolean         bGrantAnyViewerPriv = false;
    ServletContext  context            = null;

    // Images are written to disk only when a real ServletContext is passed. Any other object, or
    // null, leaves context null, and getElementsFromRep then skips the image columns.
    if (ctx instanceof ServletContext)
    {
      context = (ServletContext)ctx;
    }

    // A missing user falls back to SYSMAN. The name is then upper-cased and trimmed, so " admin "
    // becomes "ADMIN".
    if(currentUser == null || currentUser.length() == 0)
    {
      currentUser = "SYSMAN";
    }
    String uCurrentUser = currentUser.toUpperCase().trim();

    if(reportOwner != null)
    {
      uReportOwner = reportOwner.toUpperCase().trim(); // reduce chances of case issues
    }

    // Unlike getReportsList, this passes the country code for every language. dlfLocale must not
    // be null.
    String languageCode = dlfLocale.getLanguage();
    String countryCode = dlfLocale.getCountry();
    String msgClass = "REPORTS";

    try
    {
      // 17 binds: inputs at 1 to 8, then outputs at 9 to 17 in the order they are registered
      // below.
      query.append(" BEGIN ");
      query.append("   MGMT_IP_INTERNAL.getReportFromRep(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
      query.append(" END;");

      stmt = (OracleCallableStatement)conn.prepareCall(query.toString());     

      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.setString(iBind, reportTitle);
      ++iBind;
      // User must have a reportOwner setting for us to continue, default to SYSMAN
      if(uReportOwner == null)
      {
        // A null owner is bound as SYSMAN, so the procedure always receives an owner name.
        uReportOwner = "SYSMAN";
      }
      stmt.setString(iBind, uReportOwner);
      ++iBind;
      stmt.setString(iBind, msgClass);
      ++iBind;
      stmt.setString(iBind, languageCode);
      ++iBind;
      stmt.setString(iBind, countryCode);
      ++iBind;
      // The copy flag is passed as the string "true" or "false", not as a number.
      stmt.setString(iBind, bCreateLike?"true":"false");
      ++iBind;
      stmt.setString(iBind, uCurrentUser);

      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // Report row
      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // Element Recordset
      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // JIT Target types
      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // Report Wide Target Recordset
      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // Report Wide Parameters
      ++iBind;
      stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR); // non-null if the report is stored
      ++iBind;
      stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR); // report owner
      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // Granted users
      ++iBind;
      stmt.registerOutParameter(iBind, java.sql.Types.NUMERIC); // publish to public flag
      
      ++iBind;

      stmt.execute();

      // The report object is created before any output is read, so every later step fills this
      // same instance.
      retReport = new IPReport();

      // iCol walks the columns of the report row. After the ID is read it stands at 2, and the
      // field reads further down continue from there.
      int iCol = 1;
      int oBind = 9; // The first 8 are the input params, the 9th is the report cursor
      String retReportID = null;
      String errMsg = null;
      Exception exc = null;
      
      try
      {
        // Only the first row of the report cursor is read. Each cursor fetch has its own try: a
        // failure is remembered in exc and reading continues, so that the not-found check below
        // runs first.
        result = stmt.getCursor(oBind);
        ++oBind;
        if(result.next())
        {
          retReportID = result.getString(iCol);
          ++iCol;
        }
      }
      catch(SQLException se)
      {
        exc = se;
        // The message text is built and logged only when debug logging is enabled.
        if(s_log.isDebugEnabled())
        {
          errMsg = "reportID :" + reportID + ": not found";
          s_log.debug(errMsg);
        }
      }
      
      try
      {
        elements = stmt.getCursor(oBind);
        ++oBind;
      }
      catch(SQLException se)
      {
        exc = se;
        if(s_log.isDebugEnabled())
        {
          errMsg = "Retrieving Elements exception :" + reportID;
          s_log.debug(errMsg);
        }
      }
      
      try
      {
        jitTargets = stmt.getCursor(oBind);
        ++oBind;
      }
      catch(SQLException se)
      {
        exc = se;
        if(s_log.isDebugEnabled())
        {
          errMsg = "Retrieving JIT targets exception :" + reportID;
          s_log.debug(errMsg);
        }
      }
      
      try
      {
        rwTargets = stmt.getCursor(oBind);
        ++oBind;
      }
      catch(SQLException se)
      {
        exc = se;
        if(s_log.isDebugEnabled())
        {
          errMsg = "Retrieving Report-wide targets exception :" + reportID;
          s_log.debug(errMsg);
        }
      }
      
      try
      {
        rwParams = stmt.getCursor(oBind);
        ++oBind;
      }
      catch(SQLException se)
      {
        exc = se;
        if(s_log.isDebugEnabled())
        {
          errMsg = "Retrieving Report-wide parameters exception :" + reportID;
          s_log.debug(errMsg);
        }
      }
      
      // Only null versus non-null matters for this output; the content of the string is ignored.
      ifStored = (stmt.getString(oBind) != null);
      
      ++oBind;
      repOwner = stmt.getString(oBind); // Owner of the report
      ++oBind;

      try
      {
        grantedUsers = stmt.getCursor(oBind);
        ++oBind;
      }
      catch(SQLException se)
      {
        exc = se;
        if(s_log.isDebugEnabled())
        {
          errMsg = "Retrieving Granted users exception :" + reportID;
          s_log.debug(errMsg);
        }
      }

      // Not-found is checked before cursor errors, so a missing report surfaces as
      // IPReportIDNotFoundException even when other cursors also failed.
      if(retReportID == null)
      {
        throw new IPReportIDNotFoundException("reportID :" + reportID + ": not found");
      }

      // Any other failure to open a cursor aborts the load with the last recorded message.
      if(exc != null)
      {
        throw new IPRegistrationException(errMsg);
      }

   
      // Position 17 is read as a string, so a numeric 1 arrives as "1". Any other value, or null,
      // leaves bGrantAnyViewerPriv false.
      publishToPublic = stmt.getString(oBind);
      ++oBind;
      if("1".equals(publishToPublic))
      {
        bGrantAnyViewerPriv = true;
      }
      // show the publish to public checkbox for users allowed to publish to public
      retReport.setShowPublishToPublic(bGrantAnyViewerPriv);
      
    
      // The remaining fields come from the same first report row, columns 2 to 37. They must be
      // read in exactly this order, because iCol is incremented after each read.
      String scheduleID = result.getString(iCol);
      ++iCol;
      retReport.setSched(scheduleID);

      // set the schedule enabled flag
      int schedule_enabled = result.getInt(iCol);
      ++iCol;
      // The current and the original schedule flag start out equal, and the original is kept apart
      // from the value the user can edit.
      retReport.setScheduleChecked(schedule_enabled);
      retReport.setOriginalScheduleChecked(schedule_enabled);

      // set the store_enabled flag
      int store_enabled = result.getInt(iCol);
      ++iCol;
      // Any non-zero store flag counts as enabled.
      retReport.setStoreChecked((store_enabled == 0)?false:true);

      String purgePolicyID = result.getString(iCol);
      ++iCol;
      retReport.setPurgePolicyID(purgePolicyID);

      String titleNLS = result.getString(iCol);
      ++iCol;
      retReport.setTitleNLS(titleNLS);

      String descNLS = result.getString(iCol);
      ++iCol;
      retReport.setDescNLS(descNLS);

      String owner = result.getString(iCol);
      ++iCol;
      retReport.setOwner(owner);

      String catNLS = result.getString(iCol);
      ++iCol;
      retReport.setCatNLS(catNLS);

      String subCatNLS = result.getString(iCol);
      ++iCol;
      retReport.setSubCatNLS(subCatNLS);

      String title = result.getString(iCol);
      ++iCol;
      retReport.setTitleXlat(title);

      String desc = result.getString(iCol);
      ++iCol;
      retReport.setDescXlat(desc);

      String cat = result.getString(iCol);
      ++iCol;
      retReport.setCatXlat(cat);

      String subCat = result.getString(iCol);
      ++iCol;
      retReport.setSubCatXlat(subCat);

      // The last-published time, last-edit time, last editor, system flag and help topic are read
      // here but applied only in the non-copy branch below; a copy starts without them.
      Timestamp lastPubTime = result.getTimestamp(iCol);
      ++iCol;

      Timestamp lastEditTime = result.getTimestamp(iCol);
      ++iCol;

      String lastEditBy = result.getString(iCol);
      ++iCol;

      // getInt returns 0 for SQL NULL, so a null flag column reads as off, here and in the flag
      // columns that follow.
      int isJITInt = result.getInt(iCol);
      ++iCol;
      retReport.setIsJIT(new Integer(isJITInt));

      int addTOCInt = result.getInt(iCol);
      ++iCol;
      retReport.setAddTOC(new Integer(addTOCInt));

      int isSystem = result.getInt(iCol);
      ++iCol;
      
      int isPublic = result.getInt(iCol);
      ++iCol;
      // Only the exact value 1 makes the report public; the generate-context and show-navigation
      // flags below work the same way, while store_enabled above accepts any non-zero value.
      retReport.setIsPublic((isPublic == 1)?true:false);
      
      // The class name is stored as given; this method does not load or instantiate the class.
      String customReportBeanClass = result.getString(iCol);
      ++iCol;
      retReport.setCustomReportBeanClass(customReportBeanClass);
      
      int internalOnly = result.getInt(iCol);
      ++iCol;
      retReport.setInternalOnly(internalOnly);
      
      String packName = result.getString(iCol);
      ++iCol;
      retReport.setPackName(packName);
      
      String style = result.getString(iCol);
      ++iCol;
      retReport.setStyle(style);
      
      int generateContext = result.getInt(iCol);
      ++iCol;
      // This flag later decides whether the elements are fetched with OWNERS_CONTEXT or with
      // VIEWERS_CONTEXT.
      retReport.setGenerateOwnerContext((generateContext == 1)?true:false);

      String helpTopicID = result.getString(iCol);
      ++iCol;
      
      int showNavigation = result.getInt(iCol);
      ++iCol;
      retReport.setShowNavigation((showNavigation == 1)?true:false); 

      int emailEnabled = result.getInt(iCol);
      ++iCol;
 
      // Email is marked checked only for 1; 0, NULL or any other value gives Boolean.FALSE.
      if(emailEnabled==1)
      {
        retReport.setEmailChecked(Boolean.TRUE);
      }
      else
      {
        retReport.setEmailChecked(Boolean.FALSE);
      }

      String sender = result.getString(iCol);
      ++iCol;
      retReport.setEmailSender(sender);

      String subject = result.getString(iCol);
      ++iCol;
      retReport.setEmailSubject(subject);

      String recipients = result.getString(iCol);
      ++iCol;
      retReport.setEmailRecipients(recipients);

      // This second purge policy column is used only to choose the purge page mode below; the
      // policy ID set on the report earlier came from column 5.
      String purge2PolicyID = result.getString(iCol);
      ++iCol;

      // Purge numbers are stored on the report as decimal strings, and a SQL NULL becomes "0".
      Integer keepVersions = new Integer(result.getInt(iCol));
      ++iCol;
      retReport.setPurgeKeepVersions(keepVersions.toString());

      Integer retInterval = new Integer(result.getInt(iCol));
      ++iCol;
      retReport.setPurgeRetentionInterval(retInterval.toString());

      Integer numIntervals = new Integer(result.getInt(iCol));
      ++iCol;
      retReport.setPurgeNumIntervals(numIntervals.toString());
      
      String compName = result.getString(iCol);
      ++iCol;
      retReport.setCompName(compName);

      // Determine the mode of the Purge Policy Page
      if (purge2PolicyID != null && purge2PolicyID.length() > 0)
      {
        // Example: a policy ID with a non-zero keep-versions value gives KEEP_VERSIONS_MODE. A
        // policy ID with keep-versions 0, which includes NULL, gives KEEP_DAYS_MODE. No policy ID
        // gives NO_POLICY_MODE.
        if (retReport.getPurgeKeepVersions().length() > 0 && retReport.getPurgeKeepVersionsIntValue() != 0)
          retReport.setPurgePolicyMode("KEEP_VERSIONS_MODE");
        else
          retReport.setPurgePolicyMode("KEEP_DAYS_MODE");
      }
      else
        retReport.setPurgePolicyMode("NO_POLICY_MODE");

      //
      // Fork state depending on whether this is a copy of the report
      //

      if (bCreateLike)
      {
        // Copy branch: the report ID and the stored flag are not taken from the row, and the copy
        // starts with no publish time, edit time or help topic.
        retReport.setLastPubTime(null); // Report has not been published yet
        retReport.setLastEditTime(null);
        retReport.setHelpTopicID(null);
                                                           
        retReport.setLastEditBy(uCurrentUser); // The copy belongs to the current user
        
        retReport.setOwner(uCurrentUser);

        // Do not let the copy default to public unless the user may publish to public
        if(!bGrantAnyViewerPriv)
        {
          retReport.setIsPublic(false);
        }
 
        // Grants for the copy fall into three cases. When the current user owns the source report,
        // its grants are copied as they are. A privileged non-owner keeps the source grants, with
        // the current user appended if missing. Anyone else gets a single grant for themselves.
        if(uCurrentUser.equals(repOwner))
        {
          // The list starts with the source owner, who in this case is the current user.
          AccessElement[] users = getGrantedUsersFromRep (grantedUsers, retReportID, repOwner);
          retReport.setUsers(users);
        }
        else if (isUserPrivileged)
        {
          // Keep the grants of the report being copied and add the current user to them

          AccessElement[] users = getGrantedUsersFromRep (grantedUsers, retReportID, repOwner);

          AccessElement[] usersPlusOwner = null;
          // getGrantedUsersFromRep always includes the owner entry, so this list is non-empty
          // whenever the call returns. Example: grants [OWNER1, USER2] with current user USER3
          // give [OWNER1, USER2, USER3]; if USER3 is already listed, the array is reused
          // unchanged.
          if (users != null && users.length > 0)
          {
            for(int iuser = 0; iuser < users.length; iuser++)
            {
              // Names are compared exactly: the current user is upper-case, while grant names come
              // from the cursor unchanged.
              if(uCurrentUser.equals(users[iuser].getName()))
              {
                usersPlusOwner = users;
                break;
              }
            }

            if (usersPlusOwner == null)
            {
              // The array grows by one and gets the current user at the end, with type 0 and
              // VIEW_TARGET, the same values used for plain user grants.
              usersPlusOwner = new AccessElement[users.length+1];
              for(int iuser = 0; iuser < users.length; iuser++)
              {
                usersPlusOwner[iuser] = users[iuser];
              }
              AccessElement accessElement = new AccessElement(uCurrentUser,
                                              0,"", "VIEW_TARGET");
              usersPlusOwner[usersPlusOwner.length - 1] = accessElement;
            }
          }

          // Reached only when the grant array is null or empty; the current user then becomes the
          // only grantee.
          if (usersPlusOwner == null)
          {
            //Add current user
            AccessElement accessElement = new AccessElement(uCurrentUser,
                                          0, "", "VIEW_TARGET");
            
            usersPlusOwner = new AccessElement[1];
            usersPlusOwner[0] = accessElement;     
          }

          retReport.setUsers(usersPlusOwner);
        }
        else
        {
          //Add current user
          AccessElement accessElement = new AccessElement(uCurrentUser,
                                          0,"", "VIEW_TARGET");
          AccessElement[] users = new AccessElement[1];
          users[0] = accessElement;
          retReport.setUsers(users);
        } 
      }
      else
      {
        // Non-copy branch: the report keeps its repository ID, stored flag, timestamps, last
        // editor, system flag, help topic and its full grant list.
        retReport.setID(retReportID);
        retReport.setIfStored(ifStored);

        retReport.setLastPubTime(lastPubTime);
        retReport.setLastEditTime(lastEditTime);
        retReport.setLastEditBy(lastEditBy);
        retReport.setIsSystem((isSystem==1)?true:false);
        retReport.setHelpTopicID(helpTopicID);
        //Find the granted users and add them to the report object

        AccessElement[] users = getGrantedUsersFromRep (grantedUsers, retReportID, repOwner);
        retReport.setUsers(users);
      }
      // Report-wide parameters are read before the elements, and their CLOB values become plain
      // strings in the map.
      HashMap repParams = new HashMap(10);
      setParamsFromResultSet(rwParams, repParams);
      retReport.setParameters(repParams);

      // Elements are loaded in the viewers' context unless the report generates output in its
      // owner's context. The chosen string is passed to the parameter and target lookup for every
      // element.
      String reportContext = IPRegistration.VIEWERS_CONTEXT;

      if(retReport.getGenerateOwnerContext())
      {
        reportContext = IPRegistration.OWNERS_CONTEXT;
      }

      ArrayList elemList = getElementsFromRep (context, conn, elements, reportContext);

      for(int i=0; i<elemList.size(); ++i)
      {
        IPElement elem = (IPElement)elemList.get(i);

        if(bCreateLike)
        {
          // Reset the guids so the copy gets new ones when saved

          elem.setID(null);
          elem.setReportID(null);

          // Move the image to a newly generated image ID

          if(elem.getImage().getID() != null)
          {
            // The new image ID is a sys_guid value from the repository. A failed move aborts the
            // whole load with IPRegistrationException.
            String newImageID = generateGUID(conn);

            if(!(elem.getImage().moveImage(newImageID)))
            {
              String imgErrMsg = "Failed to move image id :" + elem.getImage().getID() + ": to image id :" + newImageID + ":";
              throw new IPRegistrationException(imgErrMsg);
            }
          }
        }
        // Elements are added in the order the element cursor returns them.
        retReport.addElement(elem);

      }
      // Target types are set on the report only when at least one non-null type exists.
      getJITTargetTypesFromRep(jitTargets, retReport, retReport.getID());
      // Report-wide targets are stored on the report through setJITTargets.
      getReportWideTargetsfromRep(rwTargets, retReport, retReportID);
    }
    catch(SQLException e)
    {
      // A SQL failure while reading outputs or rows is reported with the full procedure call text
      // and the lookup keys.
      StringBuffer sb = new StringBuffer();
      sb.append("Failed to execute query to get report :");
      sb.append(query.toString());
      sb.append(": ");
      sb.append("for reportID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append("report Title :");
      sb.append(reportTitle);
      sb.append(":");
      sb.append(" report Owner :");
      sb.append(uReportOwner);
      sb.append(":");
      sb.append(" ");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    catch(IPReportIDNotFoundException e)
    {
      // Rethrown unchanged so callers can tell a missing report apart from other failures; without
      // this clause the Exception handler below would wrap it.
      throw e;
    }
    catch(Exception e)
    {
      // Every other failure becomes a new IPRegistrationException carrying only the exception's
      // text. This covers IPRegistrationException from the helpers and runtime errors such as a
      // non-numeric element row.
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in order to get report for reportID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      // Each cursor is closed separately, before the statement that produced them.
      JDBCUtil.close(result);
      JDBCUtil.close(elements);
      JDBCUtil.close(jitTargets);
      JDBCUtil.close(rwTargets);
      JDBCUtil.close(rwParams);
      JDBCUtil.close(grantedUsers);
      JDBCUtil.close(stmt);
    }

    return retReport;
  }


  /**
   * Determine if a report exists in the repository with given titleXlat for owner
   */
  public static boolean doesReportExist(ServletContext context, HttpServletRequest request,
                                        String reportTitle, String reportOwner)
  {
    // Same as the five-argument form with isSystem false, so only non-system reports match.
    return doesReportExist(context, request,reportTitle,reportOwner, false);

  }

  public static boolean doesReportExist(Connection conn, String reportTitle, 
                                        String reportOwner, boolean isSystem)
                       
  {
    // Always filters on the system flag, because systemOnly is passed as true. A null GUID means
    // either no match or a failed query, since getGuidForReport logs its errors and returns null.
    String guid = getGuidForReport(conn,reportTitle,reportOwner,true, isSystem);
    return (guid!=null);
  }

  /**
   * Determine if a report exists in the repository with given titleXlat for owner
   */
  public static boolean doesReportExist(ServletContext context, HttpServletRequest request,
                                        String reportTitle, String reportOwner, boolean isSystem)
  {
    // Goes through the servlet form of getGuidForReport, so a failure to get a connection also
    // ends up as false.
    String guid = getGuidForReport(context, request,reportTitle,reportOwner,true, isSystem);
    return (guid!=null);
  }

  /**
   * Get the guid of the report in the repository with given title for owner
   */
  public static String getGuidForReport(ServletContext context, HttpServletRequest request,
                                        String reportTitle, String reportOwner, 
                                        boolean systemOnly, boolean isSystem)
  {
    // A SQLException while getting the connection is logged and gives null, the same result as a
    // missing report; the connection is closed in every case.
    String ret = null;
    Connection conn = null;

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    try
    {
      //get a pooled connection
      conn = connSrv.getConnection(request);
      ret = getGuidForReport(conn,reportTitle,reportOwner, systemOnly, isSystem);
    }
    catch(SQLException se)
    {
      s_log.error("SQL Exception getting connection for getGuidForReport");
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    return ret;
  }

  /**
   * Get the guid of the report in the repository with given title for owner,
   * this routine is provided so that the caller can decide when and where to open
   * and close the connection
   */
  public static String getGuidForReport(Connection conn,
                                        String reportTitle, String reportOwner, 
                                        boolean systemOnly, boolean isSystem)
  {
    // Looks up REPORT_GUID by NLS title and upper-cased owner, and optionally by the system flag.
    // It never throws for SQL or runtime errors: they are logged and null is returned.
    String          guid                = null;
    StringBuffer    query               = new StringBuffer(2000);
    PreparedStatement stmt            = null;
    ResultSet       result            = null;
    String          uReportOwner      = null;

    // Only the owner is normalized; the title must match exactly. A null owner binds NULL, and
    // OWNER = NULL matches no row in SQL, so the result is then null.
    if(reportOwner != null)
    {
      uReportOwner = reportOwner.toUpperCase().trim(); // reduce chances of case issues
    }

    try
    {
      query.append("SELECT ");
      query.append("    REPORT_GUID ");
      query.append(" FROM ");
      query.append("MGMT_IP_REPORT_DEF");
      query.append(" WHERE TITLE_NLSID = ? ");
      query.append("   AND OWNER = ? ");
      // At most one row comes back, even if several reports share the same title and owner.
      query.append("   AND ROWNUM = 1 ");
      
      // The extra condition adds a third bind. Example: systemOnly true and isSystem false bind
      // "0".
      if (systemOnly)
      {
        query.append("   AND SYSTEM_REPORT = ? ");
      }

      stmt = conn.prepareStatement(query.toString());
 
      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind, reportTitle);
      ++iBind;
      stmt.setString(iBind, uReportOwner);
      ++iBind;
      if (systemOnly)
      {
        stmt.setString(iBind, isSystem?"1":"0");
      }
      ++iBind;
 
      result = stmt.executeQuery(); 
      
      if(result.next())
      {
        guid = result.getString(1);
      }
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Failed to execute query to test for existence of report :");
      sb.append(reportTitle);
      sb.append(":");
      sb.append(" report Owner :");
      sb.append(uReportOwner);
      sb.append(":");
      sb.append(" ");
      sb.append(e);
      String errMsg = sb.toString();

      s_log.error(errMsg);
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in order to test for existence of  report :");
      sb.append(reportTitle);
      sb.append(":");
      sb.append(" report owner :");
      sb.append(uReportOwner);
      sb.append(":");
      sb.append(" ");
      sb.append(e);
      String errMsg = sb.toString();

      s_log.error(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return guid;
  }

  /**
   * Get the schedule of the report's job from the repository
   * @param context the context object
   * @param request the request object
   * @param reportObj The Report Definition Object.
   * @return schedule bean for the report, or null
   */
  public static ScheduleSegmentBean getScheduleFromRep(ServletContext context,
                                       HttpServletRequest request, 
                                       IPReport reportObj, 
                                       String scheduleJobID, 
                                       int originalSchedCheckedFlag) throws IPRegistrationException
  {
    // ONE_TIME_IMMEDIATE (-1) is the value updateReportScheduleGuid writes to schedule_enabled for
    // a frequency-code-1 schedule starting "now". For that flag no schedule bean is built and the
    // database is not touched.
    if(originalSchedCheckedFlag == ONE_TIME_IMMEDIATE) // Was run once immediately
    {
      return null;
    }

    ConnectionService connSrv   = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    Connection        conn      = null;

    // A null or empty job ID also returns null before any connection is taken.
    if(scheduleJobID==null || scheduleJobID.length()==0)
    {
      return null;
    }
    else
    {
      PreparedStatement stmt    = null;
      ResultSet       result    = null;
      // The job ID arrives as a hex string and is converted with HEXTORAW to match
      // MGMT_JOB.JOB_ID.
      String getJobSchedIdSql = "select SCHEDULE_ID from MGMT_JOB where JOB_ID = HEXTORAW(?)";
      String scheduleID = null;
      Schedule schedule = null;
      ScheduleSegmentBean scheduleBean = null;

      try 
      {
        try 
        {
          // The same pooled connection serves both the job lookup and the schedule load below. The
          // statement, result set and connection are closed only in the outer finally.
          conn = connSrv.getConnection(request);

          stmt = conn.prepareStatement(getJobSchedIdSql);
          stmt.clearParameters();
          stmt.setString(1, scheduleJobID);
          result = stmt.executeQuery();
 
          // If several rows match, the schedule ID of the last one is kept.
          while(result.next())
          {
            scheduleID = result.getString(1);
          }
 
          // No matching job raises IPRegistrationException. The Exception handler below also
          // catches it and wraps its text inside an unknown-exception message.
          if(scheduleID == null) 
          {
            StringBuffer sb = new StringBuffer();
            sb.append("Failed to look up schedule associated with report, for reportID: ");
            sb.append(reportObj.getID());
            sb.append(", Report Title: ");
            sb.append(reportObj.getTitle());
            throw new IPRegistrationException(sb.toString()); 
          }

        }
        catch(SQLException e)
        {
          StringBuffer sb = new StringBuffer();
          sb.append("Failed to execute query :");
          sb.append(getJobSchedIdSql);
          sb.append(":");
          sb.append(" in order to get MGMT_JOB schedule_id for reportID :");
          sb.append(reportObj.getID());
          sb.append(": ");
          sb.append(e);
          String errMsg = sb.toString();

          throw new IPRegistrationException(errMsg);
        }
        catch(Exception e)
        {
          StringBuffer sb = new StringBuffer();
          sb.append("Unknown Exception get MGMT_JOB schedule_id for reportID :");
          sb.append(reportObj.getID());
          sb.append(": ");
          sb.append(e);
          String errMsg = sb.toString();

          throw new IPRegistrationException(errMsg);
        }

        try
        {
          // Loads the schedule by its ID from the repository and converts it into the UI segment
          // bean that is returned.
          ScheduleData schedData = new ScheduleData(conn, scheduleID);
          schedule = schedData.getSchedule();
          scheduleBean = JobUIUtil.getScheduleSegmentBean(schedule);
        }
        catch (SQLException e)
        {
          StringBuffer sb = new StringBuffer();
          sb.append("Failed in IPRegistration.getScheduleFromRep() - creating the ScheduleData object or converting to the ScheduleSegmentBean for reportID: ");
          sb.append(reportObj.getID());
          sb.append(", MGMT_JOB scheduleID:  ");
          sb.append(scheduleID);
          sb.append("Exception Text: ");
          sb.append(e);

          throw new IPRegistrationException(sb.toString());
        }
        catch (Exception e)
        {
          StringBuffer sb = new StringBuffer();
          sb.append("Unknown Exception:  Failed in IPRegistration.getScheduleFromRep() - creating the ScheduleData object or converting to the ScheduleSegmentBean for reportID: ");
          sb.append(reportObj.getID());
          sb.append(", MGMT_JOB scheduleID:  ");
          sb.append(scheduleID);
          sb.append("Exception Text: ");
          sb.append(e);

          throw new IPRegistrationException(sb.toString());
        }
      }
      finally
      {
        JDBCUtil.close(stmt, result);
        JDBCUtil.close(conn);
      }

      return scheduleBean;
    }
  }


  /**
   * Gets elements for a report from the repository
   */
  private static ArrayList getElementsFromRep(ServletContext context, Connection conn, ResultSet result, String reportContext) throws IPRegistrationException
  {
    // Turns each row of the element cursor into an IPElement and runs a separate stored-procedure
    // call per element for its parameters, parameter classes and targets. Column positions are
    // fixed: 1 name, 2 type, 3 description, 4 header, 5 to 8 display name, type, description and
    // header, 9 element class, 10 report ID, 11 element ID, 12 row, then 13 image ID and 14 image
    // BLOB.
    ArrayList retList = new ArrayList();

    // Holds the report ID of the latest row for the error message, and stays null if the first row
    // fails.
    String reportID = null;

    try
    {
      while(result.next())
      {
        IPElement element = new IPElement();
        int       iCol = 1;

        String elemName = result.getString(iCol);
        ++iCol;
        element.setName(elemName);

        String elemType = result.getString(iCol);
        ++iCol;
        element.setType(elemType);

        String elemDesc = result.getString(iCol);
        ++iCol;
        element.setDesc(elemDesc);


        String elemHeader = result.getString(iCol);
        ++iCol;
        element.setHeader(elemHeader);
        
        String elemDisplayName = result.getString(iCol);
        ++iCol;
        element.setDisplayName(elemDisplayName);  

        String elemDisplayType = result.getString(iCol);
        ++iCol;
        element.setDisplayType(elemDisplayType);  

        String elemDisplayDesc = result.getString(iCol);
        ++iCol;
        element.setDisplayDesc(elemDisplayDesc);  

        String elemDisplayHeader = result.getString(iCol);
        ++iCol;
        element.setDisplayHeader(elemDisplayHeader);   

        String elemClass = result.getString(iCol);
        ++iCol;
        element.setElemClass(elemClass);

        reportID = result.getString(iCol);
        ++iCol;
        element.setReportID(reportID);

        String elemID = result.getString(iCol);
        ++iCol;
        element.setID(elemID);

        String elemRowStr = result.getString(iCol);
        ++iCol;
        // The row arrives as a string and is parsed here. A non-numeric or null value throws
        // NumberFormatException, which is not caught in this method and reaches the caller's
        // generic handler.
        Integer elemRowInt = Integer.valueOf(elemRowStr);

        element.setRow(elemRowInt);

        // Image columns are read only when a servlet context is present; otherwise this method
        // sets no image on the element.
        if(context != null)
        {
          String elemImageID = result.getString(iCol);
          ++iCol;
          BLOB image_blob = (((OracleResultSet)result).getBLOB(iCol));
          ++iCol;

          // The BLOB is copied to the image's file on disk right away.
          IPImage image = getImageFromRep(context, image_blob, elemImageID);
          element.setImage(image);
        }
        element.setSelected(Boolean.FALSE); // this element is not selected by default in the UI

        HashMap repDefParams    = new HashMap(10);
        HashMap allParams       = new HashMap(10);
        ArrayList pClasses      = new ArrayList(10);
        ArrayList targets       = new ArrayList(10);

        // A failure for one element is swallowed here after the callee has logged it. That element
        // keeps whatever was filled before the failure, possibly nothing, and loading continues
        // with the next element.
        try{
          getParamsAndClassesAndTargetsFromRepForReport(conn, reportID, elemID, elemName, elemType, reportContext, 
                                  repDefParams, allParams, pClasses, targets);
        }catch(IPRegistrationException e){}


        element.setDefParameters(repDefParams);
        element.setParameters(allParams);

        // Convert Param classes array list to member required

        String paramClasses[] = null;
        // An element with no parameter classes gets null rather than an empty array.
        if(pClasses.size() > 0)
        {
          paramClasses = new String[pClasses.size()];

          for(int i=0; i<pClasses.size(); ++i)
          {
            paramClasses[i] = (String)pClasses.get(i);
          }
        }
        element.setParamClasses(paramClasses);

        element.setTargets(targets);
        retList.add(element);
      }
    }
    catch(SQLException se)
    {
      // SQL errors while walking the element cursor are logged and abort the whole list.
      StringBuffer sb = new StringBuffer();
      sb.append("Error reading elements for reportID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(se);
      String errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }

    return retList;
  }

  private static void getReportWideTargetsfromRep(ResultSet result, IPReport reportObj, String reportID) throws IPRegistrationException
  {
    // Collects the report-wide targets from the cursor and stores them as the report's JIT
    // targets: as an array, or as null when the cursor is empty.
    ArrayList targets = new ArrayList(10);

    setTargetsFromResultSet(result, targets);

    IPTarget[] reportTargets = null;

    if(targets != null && targets.size() > 0)
    {
      reportTargets = new IPTarget[targets.size()];

      for(int i=0; i< targets.size(); ++i)
      {
        reportTargets[i] = (IPTarget)targets.get(i);
      }
    }
    reportObj.setJITTargets(reportTargets);
  }

  private static void getJITTargetTypesFromRep(ResultSet result, IPReport reportObj, String reportID) throws IPRegistrationException
  {
    // Reads target type names from column 1 and skips nulls. When no type is found, the report's
    // JIT target types are left as they were rather than set to empty.
    ArrayList list = new ArrayList();

    try
    {
      while(result.next())
      { 
        String type = result.getString(1);
        if (type != null)
          list.add(type);
      }

      if (list.size() > 0)
      {
        String[] types = new String[list.size()];
        for (int i = 0; i < types.length; ++i)
          types[i] = (String)list.get(i);
        reportObj.setJITTargetTypes(types);
      }
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("error get target types for report ID :");
      sb.append(reportObj.getID());
      sb.append(": ");
      sb.append(se);

      String errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
  }

  /**
   * Gets granted users for a report from the repository
   */
  private static AccessElement[] getGrantedUsersFromRep(ResultSet result, String reportID, String owner) throws IPRegistrationException
  {
    // Builds the grant list with the owner first, as a user entry, followed by one entry per
    // cursor row. The array therefore always has at least one element, and an owner that also
    // appears in the cursor is not removed.
    AccessElement[] ret = null;

    ArrayList users     = new ArrayList();

    try
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("ReportID : " + reportID + ": is owned by :" + owner + ":");
      }
      AccessElement ownerAccessElement = new AccessElement(owner, 0, "",
                                                      "VIEW_TARGET");
                                                      users.add(ownerAccessElement);

      // Columns per row: 1 grantee name, 2 privilege, 3 grantee type, 4 description. The privilege
      // is only logged.
      while(result.next())
      {
        int oBind =1;
        String user = result.getString(oBind);
        ++oBind;
        // The upper-cased name is used only for logging; the entry keeps the name as stored. A
        // null name throws NullPointerException, which the Exception handler below turns into
        // IPRegistrationException.
        String uUser = user.toUpperCase().trim();

        String priv = result.getString(oBind);
        ++oBind;
        String type = result.getString(oBind);
        ++oBind;
        String description = result.getString(oBind);
        ++oBind;
        if(description == null)
        {
          description = "";
        }
        // 2 = role, 0 = user
        int aType = 0;
        // Any type other than the exact string ROLE is treated as a user.
        if("ROLE".equals(type))
        {
          aType = 2;
        }
        // Every entry, user or role, gets the VIEW_TARGET access name.
        AccessElement accessElement = new AccessElement(user,
                                                    aType, description, "VIEW_TARGET");

        if(s_log.isDebugEnabled())
        {
          StringBuffer sb = new StringBuffer();
          sb.append("For ReportID :" + reportID + ":");
          sb.append(" and admin/role :" + owner + ":");
          sb.append(" User :" + uUser + ":");
          sb.append(" of type :" + type + ":");
          sb.append(" has privilege :" + priv + ":");
          sb.append(" of type :" + type + ":");
          s_log.debug(sb.toString());
        }

        users.add(accessElement);
      }

      ret = new AccessElement[users.size()];

      for(int i=0; i<users.size(); ++i)
      {
        ret[i] = (AccessElement)users.get(i);
      }
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Failed to get list of grantees for report ID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in order to get report grantees for reportID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }

    return ret;
  }

  /**
   * Determine if user can publish to public in the repository
   */
  public static boolean getPublishToPublic(ServletContext context, 
                                                   HttpServletRequest request, 
                                                   String user) throws IPRegistrationException
  {
    Connection conn = null;
    boolean pub = false;

    // Opens a pooled connection, delegates and closes it; only SQLException from this block is
    // wrapped here.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    try 
    {
      //get a pooled connection
      conn = connSrv.getConnection(request);
      pub = getPublishToPublic(conn, request, user);
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error determining if user :");
      sb.append(user);
      sb.append(": can publish to public: ");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    return pub;
  }

  /**
   * Determine if user can publish to public in the repository
   * There is also a routine similar to this one, but where the
   * Connection is opened by the method
   */
  private static boolean getPublishToPublic(Connection conn, 
                                                    HttpServletRequest request, 
                                                    String user) throws IPRegistrationException
  {
    OracleCallableStatement stmt    = null;
    boolean                 ret     = false;
    StringBuffer            query   = new StringBuffer(2000);

    // user must not be null; it is upper-cased before binding. This runs before the try, so a null
    // user throws NullPointerException straight to the caller.
    String          uUser           = user.toUpperCase().trim();

    if(LoginUtil.isUserPrivileged(request)) // privileged users can always publish to public
        return true;

    try
    {
      query.append(" BEGIN ");
      // The function result goes to bind 1 and the user name to bind 2.
      query.append("    ? := MGMT_IP_INTERNAL.USER_HAS_PUBLISH_TO_PUBLIC(?); ");
      query.append(" END; ");

      stmt = (OracleCallableStatement)conn.prepareCall(query.toString());

      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
      stmt.setString(2, uUser);

      stmt.execute();
      String retNumber = stmt.getString(1);

      // Only a result of exactly "1" grants the right. A null result throws NullPointerException
      // here, which the Exception handler below wraps.
      if(retNumber.equals("1"))
      {
        ret = true;
      }

      s_log.debug("user :" + uUser + (ret?": does":"does not") + " have the publish_to_public system privilege");
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Failed to determine if user :");
      sb.append(uUser);
      sb.append(": has publish_to_public system privilege :");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in order to determine publish_to_public system privilege for user :");
      sb.append(uUser);
      sb.append(": ");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return ret;
  }

  /**
   * Get the default parameters for an element from the repository
   */
  public static HashMap getDefaultParamsFromRep(Connection conn, String elementNameNLSID,
                                                String elementTypeNLSID) throws IPRegistrationException
  {
    PreparedStatement stmt   = null;
    ResultSet       result  = null;
    // Reads the PARAM/VALUE rows for one element name and type into a map of strings; an element
    // with no defaults gives an empty map.
    HashMap         params  = new HashMap(10);
    String          query   = null;

    try
    {
      query = "SELECT PARAM, VALUE " +
              " FROM MGMT_IP_ELEM_DEFAULT_PARAMS" +
              " WHERE" +
              "       element_name_nlsid = ?" +
              "      AND element_type_nlsid = ?";

      stmt = conn.prepareStatement(query);

      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind, elementNameNLSID);
      ++iBind;
      stmt.setString(iBind, elementTypeNLSID);

      result = stmt.executeQuery();

      setParamsFromResultSet(result, params);
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Failed to execute query :");
      sb.append(query);
      sb.append("element name :");
      sb.append(elementNameNLSID);
      sb.append(": ");
      sb.append("element type :");
      sb.append(elementTypeNLSID);
      sb.append(": ");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("element name :");
      sb.append(elementNameNLSID);
      sb.append(": ");
      sb.append("element type :");
      sb.append(elementTypeNLSID);
      sb.append(": ");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return params;
  }

  /**
   * Get parameters, parameter classes and targets for an element from the repository
   */
  private static void getParamsAndClassesAndTargetsFromRepForReport(Connection conn, 
                                                                           String reportID, 
                                                                           String elementID,
                                                                           String elemName,
                                                                           String elemType,
                                                                           String reportContext,
                                                                           HashMap defParams, 
                                                                           HashMap allParams,
                                                                           ArrayList paramClasses,
                                                                           ArrayList targets) throws IPRegistrationException
  {
    // Runs one procedure call that returns four cursors and fills the four collections supplied by
    // the caller in place. Any exception is logged and rethrown as IPRegistrationException only
    // after all cursors and the statement are closed; collections filled before the failure keep
    // their entries.
    OracleCallableStatement stmt   = null;
    StringBuffer    query  = new StringBuffer(2000);
    String          errMsg = null;
    

    ResultSet defParamsRS   = null;
    ResultSet allParamsRS   = null;
    ResultSet paramClassesRS= null;
    ResultSet targetsRS     = null;

    try
    {
      query.append(" BEGIN ");
      // Nine binds: report ID, element ID, element name, element type and report context as inputs
      // 1 to 5, then four output cursors at 6 to 9.
      query.append("   MGMT_IP_INTERNAL.getParamsAndTargets(?, ?, ?, ?, ?,?, ?, ?, ?);");
      query.append(" END;");

      stmt = (OracleCallableStatement)conn.prepareCall(query.toString());

      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.setString(iBind, elementID);
      ++iBind;
      stmt.setString(iBind, elemName);
      ++iBind;
      stmt.setString(iBind, elemType);
      ++iBind;
      stmt.setString(iBind, reportContext);
      ++iBind;

      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // The Default params
      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // All the params
      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // The Param Classes
      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // The Targets
      ++iBind;

      stmt.execute();

      int oBind = 6;      // Bind # of the first cursor
      defParamsRS = stmt.getCursor(oBind);
      ++oBind;
      allParamsRS = stmt.getCursor(oBind);
      ++oBind;
      paramClassesRS = stmt.getCursor(oBind);
      ++oBind;
      targetsRS = stmt.getCursor(oBind);
      ++oBind;

      // Filling starts only once all four cursors are open, in the order default parameters, all
      // parameters, parameter classes, targets.
      setParamsFromResultSet(defParamsRS, defParams);
      setParamsFromResultSet(allParamsRS, allParams);
      setParamClassesFromResultSet(paramClassesRS, paramClasses);
      setTargetsFromResultSet(targetsRS, targets);

    }
    catch(Exception e)
    {
      StringBuffer errsb = new StringBuffer();
      errsb.append("Error retrieving params and classes For report ID :");
      errsb.append(reportID);
      errsb.append(": ");
      errsb.append("element ID :");
      errsb.append(elementID);
      errsb.append(": ");
      errsb.append("elemName :");
      errsb.append(elemName);
      errsb.append(": ");
      errsb.append("elemType :");
      errsb.append(elemType);
      errsb.append(": ");
      errsb.append(e);

      errMsg = errsb.toString();
    }
    finally
    {
      JDBCUtil.close(defParamsRS);
      JDBCUtil.close(allParamsRS);
      JDBCUtil.close(paramClassesRS);
      JDBCUtil.close(targetsRS);
      JDBCUtil.close(stmt);

      if(errMsg != null)
      {
        s_log.error(errMsg);
        throw new IPRegistrationException(errMsg);
      }
    }
  }


  /**
   * Copies each row's name from column 1 and its CLOB value from column 2 into the map, reading
   * the CLOB in chunks of its own buffer size. A null CLOB stores an empty string, and a repeated
   * name overwrites the earlier value.
   */
  private static void setParamsFromResultSet(ResultSet result, HashMap params) throws IPRegistrationException
  {
    Reader          char_reader  = null;
    BufferedReader  bchar_reader = null;
    String          param        = null;

    try
    {
      while(result.next())
      {
        param = result.getString(1);
        CLOB clob = ( ((OracleResultSet)result).getCLOB(2) );

        StringBuffer value = new StringBuffer();

        if (clob != null)
        {
          int buffsize = clob.getBufferSize();
          // Example: with a buffer size of 8192 and a 10000-character value, the loop can append
          // 8192 and then 1808 characters before read reports the end of the stream.
          char inbuff[] = new char[buffsize];

          try
          {
            char_reader = clob.getCharacterStream();    
            bchar_reader = new BufferedReader(char_reader);

            int chars_read = 0;
            while( (chars_read=bchar_reader.read(inbuff, 0, buffsize)) > 0 )
            {
              String str = new String( inbuff, 0, chars_read );
              value.append(str);
             }
            // Closed per row, so the readers of earlier rows are not left open.
            bchar_reader.close();

          }catch(Exception e)
          {
            // A read failure is thrown at once as IPRegistrationException naming the parameter;
            // the map keeps the rows already added.
            StringBuffer errMsgsb = new StringBuffer();
            errMsgsb.append("Error reading in parameter CLOB data for parameters :");
            errMsgsb.append(param);
            errMsgsb.append(": ");
            errMsgsb.append(e.getMessage());
            throw new IPRegistrationException(errMsgsb.toString());
          }


        }

        String stringValue = value.toString();  // String representation of clob
        
        params.put(param, stringValue);
  
        // Cleared so that a later SQL error message names a parameter only when the failure
        // happens in the middle of a row.
        param = null;
      }
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("error reading parameter :");
      sb.append(param);
      sb.append(": ");
      sb.append(se);
      String errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      try
      {
        // Closes the last reader here in case reading its CLOB failed before it was closed.
        if(bchar_reader != null)
        {
          bchar_reader.close();
        }
      }
      catch(IOException e){}
    }
  }

  

  /**
   * Get JIT Targets for an element from the repository
   */
  public static ArrayList getTargetsFromRep(Connection conn, String reportID, String elementID) 
  {
	  // Defaults the context to VIEWERS_CONTEXT.
	  return getTargetsFromRep(conn, reportID, elementID, VIEWERS_CONTEXT);
	  
  }
  
  /**
   * Appends one IPTarget per row to the caller's list, from columns 1 ID, 2 name, 3 type and 4
   * time zone. Entries added before an SQL error stay in the list.
   */
  public static void setTargetsFromResultSet(ResultSet result, ArrayList targets) throws IPRegistrationException
  {
	    try
	    {
	      while(result.next())
	      {
	        IPTarget targetEntry = new IPTarget();
	        int      iCol        = 1;

	        targetEntry.setID(result.getString(iCol));
	        ++iCol;
	        targetEntry.setName(result.getString(iCol));
	        ++iCol;
	        targetEntry.setType(result.getString(iCol));
	        ++iCol;
	        targetEntry.setTZ(result.getString(iCol));
	        ++iCol;

	        targets.add(targetEntry);
	      }
	    }
	    catch(SQLException se)
	    {
	      StringBuffer sb = new StringBuffer();
	      sb.append("error reading targets :");
	      sb.append(se);
	      String errMsg = sb.toString();
  
	      s_log.error(errMsg);
	      throw new IPRegistrationException(errMsg);
	    }
  }

  public static ArrayList getTargetsFromRep(Connection conn, String reportID, String elementID, String reportContext) 
  {
    // Calls MGMT_IP_INTERNAL.getTargetsFromRep with report ID, element ID and context, and reads
    // the target cursor from bind 4. It never throws: any error is logged, and the targets read so
    // far, possibly none, are returned.
    ArrayList       retList   = new ArrayList();
    OracleCallableStatement stmt      = null;
    ResultSet       result    = null;
    StringBuffer    query     = new StringBuffer(2000);
 
    try
    {
      query.append(" BEGIN ");
      query.append("   MGMT_IP_INTERNAL.getTargetsFromRep(?,?,?,?);");
      query.append(" END;");
 
      stmt = (OracleCallableStatement)conn.prepareCall(query.toString());
 
      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.setString(iBind, elementID);
      ++iBind;
      stmt.setString(iBind, reportContext);
      ++iBind;
      stmt.registerOutParameter(iBind, OracleTypes.CURSOR); // Target Recordset
      ++iBind;
      stmt.execute();
      result = stmt.getCursor(4); 
      setTargetsFromResultSet(result, retList); 
    }
    catch(Exception e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
 
    return retList;
  }


  /**
   * Get Image for an element from the repository
   */
  private static IPImage getImageFromRep(ServletContext context, BLOB image_blob, String imageID) throws IPRegistrationException
  {
    // Always returns a new IPImage for the given ID. When the BLOB is non-null, its bytes are
    // copied to the file named by the image's getRealFilename(), in chunks of the BLOB's buffer
    // size.
    InputStream     instream         = null;
    String          imageFilename    = null;
    File            imageFile        = null;
    FileOutputStream imageOS         = null;
    boolean         successfulCopy   = false;

    IPImage image = new IPImage(context, imageID);

    try
    {
      // A null BLOB writes nothing, and the image is returned without this method creating any
      // file.
      if(image_blob != null)
      {
        try
        {
          instream = image_blob.getBinaryStream(); 
          
          // Copy the blob to a file on disk
        
          imageFilename = image.getRealFilename();
          imageFile = new File(imageFilename);
          imageOS = new FileOutputStream(imageFile);
          int bytes_read = 0;
          int bytes_written = 0;

          int buffsize = image_blob.getBufferSize();
          byte inbuff[] = new byte[buffsize];
 
          while((bytes_read=instream.read(inbuff,0,buffsize)) > 0)
          {
            imageOS.write(inbuff, 0, bytes_read);
          }
          // Set only after the last chunk is written, so finally can tell a complete copy from a
          // partial one.
          successfulCopy = true;
       }
        catch(Exception e)
        {
          // The copy error becomes an IPRegistrationException, which the outer handler catches
          // again and wraps with its own prefix.
          StringBuffer errMsgsb = new StringBuffer();
          errMsgsb.append("Error copying image blob to file :");
          errMsgsb.append(imageFilename);
          errMsgsb.append(": ");
          errMsgsb.append(e.getMessage());
          throw new IPRegistrationException(errMsgsb.toString());
        }
      }
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error reading image element row: ");
      sb.append(e.getMessage());
      throw new IPRegistrationException(sb.toString());
    }
    finally
    {
      if(instream != null)
      {
        try
        {
          instream.close();
        }
        catch(IOException e)
        {
          s_log.error("Error closing blob input: " + e);
        }
      }
      // The output is flushed and closed before the failure check, so the file handle is released
      // before a possible delete.
      if(imageOS != null)
      {
        try
        {
          imageOS.flush();
          imageOS.close();
        }
        catch(IOException e)
        {
          s_log.error("Error closing image file for writing: " + e);
        }
      }
      // A partly written file is deleted so no truncated image stays on disk; imageFile is still
      // null when the failure came before the file was created.
      if(! successfulCopy && imageFile != null)
      {
        imageFile.delete();
      }
    }
    return image;
  }


  /**
   * Get the Parameter classes from the repository
   *
   */
  public static String[] getParamClassesFromRep(Connection conn, String elementNameNLSID,
                                                String elementTypeNLSID)
  {
    // Returns the element's parameter classes ordered by DISPLAY_ORDER, or null when there are
    // none. Errors are only logged, and the result is then null or the classes read before the
    // failure.
    ArrayList       retList   = new ArrayList();
    PreparedStatement stmt    = null;
    ResultSet       result    = null;
    StringBuffer    query     = new StringBuffer(2000);
    String[]        str       = null;

    try
    {
      query.append("SELECT ELEMENT_PARAM_CLASS");
      query.append(" FROM ");
      query.append("MGMT_IP_ELEM_PARAM_CLASSES");
      query.append(" WHERE ELEMENT_NAME_NLSID = ?");
      query.append("  AND ELEMENT_TYPE_NLSID = ?");
      query.append("  ORDER BY DISPLAY_ORDER ASC");

      stmt = conn.prepareStatement(query.toString());
      int iBind = 1;

      stmt.clearParameters();
      stmt.setString(iBind, elementNameNLSID);
      ++iBind;
      stmt.setString(iBind, elementTypeNLSID);
      ++iBind;

      result = stmt.executeQuery();

      setParamClassesFromResultSet( result, retList);
    }
    catch(Exception e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    if(retList.size() > 0)
    {
      str = new String[retList.size()];

      for(int i=0; i<retList.size(); ++i)
      {
        str[i] = (String)retList.get(i);
      }
    }

    return str;
  }


  /**
   * Get the class associated with the <code>elementNameNLSID</code> and <code>elementTypeNLSID</code>
   *
   */
  public static String getElementClassFromRep(Connection conn, String elementNameNLSID,
                                                String elementTypeNLSID)
  {
    // Returns ELEMENT_CLASS of the first matching element definition, or null when nothing matches
    // or the query fails. A null type drops both the type condition and its bind, so only the name
    // is matched.
    PreparedStatement stmt    = null;
    ResultSet       result    = null;
    StringBuffer    query     = new StringBuffer(2000);
    String returnedElementClass = null;

    try
    {
      query.append("SELECT ELEMENT_CLASS");
      query.append(" FROM ");
      query.append("MGMT_IP_REPORT_ELEM_DEF");
      query.append(" WHERE ELEMENT_NAME_NLSID = ?");

      if (elementTypeNLSID != null)
      {
        query.append("  AND ELEMENT_TYPE_NLSID = ?");
      }

      stmt = conn.prepareStatement(query.toString());
      int iBind = 1;

      stmt.clearParameters();
      stmt.setString(iBind, elementNameNLSID);
      ++iBind;

      if (elementTypeNLSID != null)
      {
        stmt.setString(iBind, elementTypeNLSID);
        ++iBind;
      }

      result = stmt.executeQuery();

      if (result.next())
        returnedElementClass = result.getString(1);  
    }
    catch(Exception e)
    {
      // Failures are logged only at debug level.
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Error getting class for " + elementNameNLSID + ":" + elementTypeNLSID + " Exception " + e.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return returnedElementClass;
  }

  /**
   * Appends column 1 of every row to the caller's list, nulls included; an SQL error is logged and
   * wrapped.
   */
  public static void setParamClassesFromResultSet(ResultSet result, ArrayList pClasses)  throws IPRegistrationException
  {
    ArrayList retList = new ArrayList();

    try
    {
      while(result.next())
      {
        String paramClass = result.getString(1);
        pClasses.add(paramClass);
      }
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("error setting param classes :");
      sb.append(se);
      String errMsg = sb.toString();
  
      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
  }

  /**
   * Delete the report from the repository with the given title where owner = given owner
   *
   * @param conn  OracleConnection to use
   * @param title Title of the report to delete
   * @param owner Owner of the report to delete
   */
  public static void deleteReport(Connection conn, String title, String owner) throws IPRegistrationException
  {
    // Defaults isSystem to false.
    deleteReport(conn, title, owner, false);
  }

  /**
   * Delete the report from the repository with the given title where owner = given owner
   *
   * @param conn  OracleConnection to use
   * @param title Title of the report to delete
   * @param owner Owner of the report to delete
   */
  public static void deleteReport(Connection conn, 
                                  String title, 
                                  String owner,
                                  boolean isSystem) throws IPRegistrationException
  {
    // Defaults doCommitRollback to true, so this call commits or rolls back on its own.
    deleteReport(conn, title, owner, isSystem, true);
  }
  
  /**
   * Deletes a report by title and owner through mgmt_ip.delete_report_by_title. With
   * doCommitRollback false the transaction is left entirely to the caller: nothing is committed or
   * rolled back here, although an error is still thrown.
   */
  public static void deleteReport(Connection conn, 
                                  String title, 
                                  String owner, 
                                  boolean isSystem, 
                                  boolean doCommitRollback) throws IPRegistrationException
  {
    StringBuffer    query    = new StringBuffer(2000);
    PreparedStatement stmt   = null;
    String          errMsg   = null;
    boolean         rollback = true;

    try
    {
      // Binds in order: owner, title, the system flag as 1 or 0, and a fixed 1 as the fourth
      // argument.
      query.append("begin mgmt_ip.delete_report_by_title (?, ?, ?, ?); end;");

      stmt = conn.prepareStatement(query.toString());
 
      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind, owner);
      ++iBind;
      stmt.setString(iBind, title);
      ++iBind;
      stmt.setInt(iBind, isSystem?1:0);
      ++iBind;
      stmt.setInt(iBind, 1);
      ++iBind;
      stmt.execute();

      // Cleared only once execute has returned, so any failure leaves rollback true.
      rollback = false;
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("SQLException in order to delete report owned by :");
      sb.append(owner);
      sb.append(": title :");
      sb.append(title);
      sb.append(": ");
      sb.append(se);

      errMsg = sb.toString();
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown exception in order to delete report owned by :");
      sb.append(owner);
      sb.append(": title :");
      sb.append(title);
      sb.append(": ");
      sb.append(e);

      errMsg = sb.toString();
    }
    finally
    {
      // When doCommitRollback is false, both branches leave the transaction alone, because the
      // commit and the rollback are each guarded by that flag.
      if(rollback && doCommitRollback)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      else
      {
        try
        {
          if (doCommitRollback)
            conn.commit();
        }
        catch(SQLException se)
        {
          StringBuffer sb = new StringBuffer();
          sb.append("Error commiting transaction to delete report :");
          sb.append(title);
          sb.append(": owner :");
          sb.append(owner);
          sb.append(": ");
          sb.append(se);

          // A failed commit replaces any earlier message and is followed by a rollback.
          errMsg = sb.toString();
          
          if (doCommitRollback)
            JDBCUtil.forceTransactionRollback(conn);
        }
      }
      JDBCUtil.close(stmt);
      // The error is thrown only after the statement is closed.
      if(errMsg != null)
      {
        throw new IPRegistrationException(errMsg);
      }
    }

    return;
  }

  /**
   * Save a new report from the edit bean
   *
   * @param context      ServletContext to use (opens DB connection if needed)
   * @param request      HttpServletRequest to use
   * @param editBean     edit bean holding the report definition and selected targets
   */

  public static void saveReportToRep(ServletContext context, HttpServletRequest request, 
                                     RepDefEditBean editBean) throws IPRegistrationException
  {
    IPReport         report  = null;
    JITSelectionBean targetDataBean = null;
    Connection       conn   = null;
    String           errMsg = null;
    IPTarget[] targets = null;
    
    // Saves the edit bean's report as a new definition, with force off and its own commit. The
    // targets come from the JIT selection table and the user is the one logged in for the request;
    // a null edit bean does nothing.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
	
    try
    {
      if (editBean != null)
      {
        report = editBean.getReport();
        targetDataBean = editBean.getJITSelectionBean();
        // The targets are taken from the selection table's current data; the edit bean's JIT
        // selection bean must not be null.
        targets = JITSelectionBean.getSelectedTargets(request, targetDataBean.getTableData());
        String currentUser = LoginUtil.getUserName(request);
        //get a pooled connection
        conn = connSrv.getConnection(request);
        saveReportToRep(conn, report, currentUser, targets, false);
      }
    }
    catch(SQLException se)
    {
      // SQLException from this block is wrapped here; the save itself reports its errors as
      // IPRegistrationException, which passes through.
      errMsg = "Error getting connection to save report: " + se;
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    return;
  }
  
  public static void saveReportToRep(Connection conn, IPReport report, String currentUser,
      IPTarget[] targets,
      boolean force) throws IPRegistrationException
  {
    // Defaults doCommitRollback to true.
    saveReportToRep(conn, report, currentUser, targets, force, true);
  }

  public static void saveReportToRep(Connection conn, IPReport report, String currentUser,
                                     IPTarget[] targets,
                                     boolean force, boolean doCommitRollback) throws IPRegistrationException
  {
    // Inserts a complete report definition under a freshly generated GUID, all on one connection.
    // The MGMT_IP_REPORT_DEF row comes first, then report-wide targets, report-level parameters,
    // elements with their targets, images and parameters, email settings, purge policy, grants and
    // JIT target types. With doCommitRollback true, everything is committed together at the end or
    // rolled back together on any error.
    StringBuffer    query    = new StringBuffer(2000);
    PreparedStatement stmt   = null;
    String          errMsg   = null;
    boolean         rollback = true;
    

    try
    {
      // The saved report always belongs to the current user, whatever owner it carried before;
      // currentUser must not be null.
      String uCurrentUser = currentUser.toUpperCase().trim();
      report.setOwner(uCurrentUser);
      
      // With force, an existing report with the same title for this user is deleted first. The
      // delete is not committed on its own; it is committed or rolled back together with the
      // insert below.
      if(force)
      {
        deleteReport (conn, report.getTitleNLS(), uCurrentUser, report.isSystem(), false);
      }

      // A new GUID is generated even if the report already had an ID, so this path always inserts.
      // The in-memory report keeps the new ID and owner even when the transaction is rolled back.
      String reportID = IPRegistration.generateGUID(conn);
      report.setID(reportID);

      // A purge policy gets its own new GUID unless the mode is NO_POLICY_MODE, in which case the
      // column is stored as NULL. getPurgePolicyMode must not return null.
      if (!report.getPurgePolicyMode().equals("NO_POLICY_MODE"))
      {
        String purgeID = IPRegistration.generateGUID(conn);
        report.setPurgePolicyID(purgeID);
      }
      else
      {
        report.setPurgePolicyID(null);
      }

      // The statement has 24 columns but 23 binds: LAST_EDIT_TIME_UTC is filled by
      // mgmt_global.sysdate_utc() inside the statement. GUID columns take hex strings through
      // hextoraw.
      query.append("INSERT INTO ");
      query.append("MGMT_IP_REPORT_DEF");
      query.append("    (REPORT_GUID,");
      query.append("     SCHEDULE_GUID,");
      query.append("     SCHEDULE_ENABLED,");
      query.append("     STORE_ENABLED,");
      query.append("     PURGE_POLICY_GUID,");
      query.append("     TITLE_NLSID,");
      query.append("     DESCRIPTION_NLSID,");
      query.append("     OWNER,");
      query.append("     CATEGORY_NLSID,");
      query.append("     SUB_CATEGORY_NLSID,");
      query.append("     LAST_EDIT_TIME_UTC,");
      query.append("    LAST_EDIT_BY,");
      query.append("    IS_JIT_TARGET,");
      query.append("    INTERNAL_ONLY,");
      query.append("    PACK_NAME,");
      query.append("    STYLE,");
      query.append("    SHOW_NAVIGATION,");
      query.append("    GENERATE_CONTEXT,");
      query.append("    ADD_TOC,");
      query.append("    PUBLISH_TO_PUBLIC,");
      query.append("    SYSTEM_REPORT,");
      query.append("    COMPONENT_NAME, ");
      query.append("    PRODUCT_NAME, ");
      query.append("    VERSION) ");
      query.append(" VALUES ");
      query.append("    (hextoraw(?),");
      query.append("     hextoraw(?),");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     hextoraw(?),");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     mgmt_global.sysdate_utc(),");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?,");
      query.append("     ?)"); 

      stmt = conn.prepareStatement(query.toString());

      stmt.clearParameters();
      // The binds must follow the column list exactly, with iBind counting from 1 to 23.
      int iBind = 1;

      stmt.setString(iBind, report.getID());
      ++iBind;
      stmt.setString(iBind, report.getSched()); //GUID
      ++iBind;
      stmt.setInt(iBind, report.getScheduleCheckedInt());
      ++iBind;
      stmt.setInt(iBind, report.getStoreChecked()?1:0);
      ++iBind;
      stmt.setString(iBind, report.getPurgePolicyID());
      
      ++iBind;
      stmt.setString(iBind, report.getTitleNLS());
      ++iBind;
      stmt.setString(iBind, report.getDescNLS());
      ++iBind;
      stmt.setString(iBind, report.getOwner());
      ++iBind;
      stmt.setString(iBind, report.getCatNLS());
      ++iBind;
      stmt.setString(iBind, report.getSubCatNLS());
      ++iBind;
      stmt.setString(iBind, report.getLastEditBy());
      ++iBind;
      stmt.setInt(iBind, report.isJITTarget()?1:0);
      ++iBind;
      stmt.setInt(iBind, report.getInternalOnly());
      ++iBind;
      stmt.setString(iBind, report.getPackName());
      ++iBind;
      stmt.setString(iBind, report.getStyle());
      ++iBind;
      stmt.setInt(iBind, report.getShowNavigation()?1:0);
      ++iBind;
      stmt.setInt(iBind, report.getGenerateOwnerContext()?1:0);
      ++iBind;
      // getShowTOC() returns a Boolean, which must not be null here.
      stmt.setInt(iBind, report.getShowTOC().booleanValue()?1:0);
      ++iBind;
      stmt.setInt(iBind, report.getIsPublic()?1:0);
      ++iBind;
      stmt.setInt(iBind, report.isSystem()?1:0);
      ++iBind;
      // component name, product name and version
      stmt.setString(iBind, report.getCompName());
      ++iBind;
      stmt.setString(iBind, report.getProductName());
      ++iBind;
      stmt.setString(iBind, report.getOmsVersion());
      ++iBind;

      stmt.execute();

      // Report-wide targets are stored with the report GUID in place of an element GUID.
      if (targets != null && targets.length > 0)
      {
        saveReportWideTargets(conn, report.getID(), targets);
      }
      // Report-level parameters also use the report GUID as their element GUID, which keeps them
      // apart from element parameters.
      saveParametersForReport(conn, report.getID(), report.getID(), report.getParameters());
      saveElementsForReportToRep(conn, report);

      // Create MGMT_IP_EMAIL_REPORT and MGMT_IP_PURGE_POLICY rows for the report
      saveEmailOptionsForReportToRep(conn, report); 
      savePurgePolicyForReportToRep(conn, report);

      // Save the grantees of the report
      AccessElement[] users = report.getUsers();

      // getUsers() must not be null; each grantee, user or role, is granted view access by name.
      for(int iUser=0; iUser < users.length; ++iUser)
      {
        AccessElement user = users[iUser];
        grantViewReportToUser(conn, report.getID(), user.getName());
      }

      // Save the jit target types
      saveJITTargetTypesToRep(conn, report);
      
      // Reached only when every step succeeded; any exception leaves rollback true.
      rollback = false;
    }
    catch(SQLException se)
    {
      // The three handlers only build the message. Logging and throwing happen in finally, after
      // the commit or rollback.
      errMsg = "Error inserting report row For report :" + report.getTitle() + ": " + se;
    }
    catch(IPRegistrationException e)
    {
      errMsg = "Error inserting elements/parameters For report :" + report.getTitle() + ": " + e;
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in order to save report for :");
      sb.append(report.getTitle());
      sb.append(": ");
      sb.append(e);

      errMsg = sb.toString();
    }
    finally
    {
      // With doCommitRollback false the caller owns the transaction, and neither a commit nor a
      // rollback happens here, even on error.
      if(rollback && doCommitRollback)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      else
      {
        try
        {
          if (doCommitRollback)
            conn.commit();
        }
        catch(SQLException se)
        {
          StringBuffer sb = new StringBuffer();
          sb.append("Error commiting transaction to save report :");
          sb.append(report.getTitle());
          sb.append(": ");
          sb.append(se);

          errMsg = sb.toString();

          if (doCommitRollback)
            JDBCUtil.forceTransactionRollback(conn);
        }
      }
      JDBCUtil.close(stmt);

      if(errMsg != null)
      {
        s_log.error(errMsg);
        throw new IPRegistrationException(errMsg);
      }
    }
  }

  /**
   * Save Email Options for Report if they are selected
   */
  private static void saveEmailOptionsForReportToRep(Connection conn, IPReport report) throws IPRegistrationException
  {
    // Writes an email row only when the email box is checked; an unchecked or null setting stores
    // nothing. The row written always has EMAIL_ENABLED 1.
    String          errMsg   = null;

    int email_checked= 0;
    if(report.getEmailChecked() != null && !report.getEmailChecked().equals(Boolean.FALSE))
    {
      email_checked = 1;
      try
      {
        String recipients = report.getEmailRecipients();
        // Example: recipients "a;b" are stored as "a,b".
        if(recipients != null)
        {
          recipients = recipients.replace(';', ','); // JUST IN CASE
        }
        insertEmailSettings(conn, report.getID(), email_checked, report.getEmailSubject(),
                            report.getEmailSender(), recipients);
      }
      catch(IPRegistrationException e)
      {
        errMsg = "Error inserting elements/parameters For report :" + report.getTitle() + ": " + e;
        throw new IPRegistrationException(errMsg);
      }
    }
  }

  /**
   * Insert a row for email settings
   *
   ***/
  private static void insertEmailSettings(Connection conn, String reportID, 
                                       int email_enabled, String subject, 
                                       String sender, String recipients) throws IPRegistrationException
  {
    // Inserts one MGMT_IP_EMAIL_REPORT row keyed by the report GUID; the subject is stored as
    // given.
    PreparedStatement stmt   = null;
    int iBind = 0;
    StringBuffer    query    = new StringBuffer(300);
    String          errMsg   = null;

    try
    {
      query.append("INSERT INTO ");
      query.append("MGMT_IP_EMAIL_REPORT");
      query.append(" (REPORT_GUID,");
      query.append("  EMAIL_ENABLED,");
      query.append("  EMAIL_SUBJECT,");
      query.append("  EMAIL_SENDER,");
      query.append("  EMAIL_RECIPIENTS)"); 
      query.append(" VALUES ");
      query.append("  (hextoraw(?),");
      query.append("   ?,"); 
      query.append("   ?,");
      query.append("   ?,");
      query.append("   ?)");
      stmt = conn.prepareStatement(query.toString());

      stmt.clearParameters();
      // A null or blank sender or recipient list is stored as a single space, so "   " becomes "
      // ".
      if(sender == null || sender.trim().length() == 0)
      {
        sender = " ";
      }
      if(recipients == null || recipients.trim().length() == 0)
      {
        recipients = " ";
      }
      iBind = 1;
      // iBind++ advances after each bind, covering positions 1 to 5.
      stmt.setString(iBind++, reportID);
      stmt.setInt(iBind++, email_enabled);
      stmt.setString(iBind++,subject);
      stmt.setString(iBind++, sender);
      stmt.setString(iBind++, recipients);
      stmt.execute();
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error saving email options for report : ");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);
      errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }


  /**
   * Save Purge Policy for Report if they are selected
   */
  private static void savePurgePolicyForReportToRep(Connection conn, IPReport report) throws IPRegistrationException
  {
    // Nothing to save when no purge policy is selected
    
    if (report.getPurgePolicyMode().equals("NO_POLICY_MODE"))
      return;
    
    // Inserts the report's purge policy row, using the purge GUID generated in saveReportToRep and
    // the keep-versions, retention-interval and interval-count values as integers.
    PreparedStatement stmt   = null;
    int iBind = 0;
    StringBuffer    query    = new StringBuffer(2000);
    String          errMsg   = null;

    try
    {
      query.append("INSERT INTO ");
      query.append("MGMT_IP_PURGE_POLICY");
      query.append(" (PURGE_POLICY_GUID,");
      query.append("  REPORT_GUID,");
      query.append("  KEEP_NUM_VERSIONS,");
      query.append("  RETENTION_INTERVAL,");
      query.append("  NUM_INTERVALS)");
      query.append(" VALUES ");
      query.append("  (hextoraw(?),");
      query.append("   hextoraw(?),");
      query.append("   ?,");
      query.append("   ?,");
      query.append("   ?)");
      stmt = conn.prepareStatement(query.toString());
      stmt.clearParameters();
      iBind = 1;
      stmt.setString(iBind, report.getPurgePolicyID());
      ++iBind;
      stmt.setString(iBind, report.getID());
      ++iBind;
      stmt.setInt(iBind, report.getPurgeKeepVersionsIntValue());
      ++iBind;
      stmt.setInt(iBind, report.getPurgeRetentionIntervalIntValue());
      ++iBind;
      stmt.setInt(iBind, report.getPurgeNumIntervalsIntValue());
      ++iBind;
      stmt.execute();
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error saving purge policy for report : ");
      sb.append(report.getID());
      sb.append(": ");
      sb.append(e);
      errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Batch-inserts one MGMT_IP_REPORT_DEF_JIT_TYPES row per target type of the report; a null or
   * empty type array writes nothing.
   */
  private static void saveJITTargetTypesToRep(Connection conn, IPReport report) throws IPRegistrationException
  {
    if (report.getJITTargetTypes() == null)
      return;
    if (report.getJITTargetTypes().length == 0)
      return;

    PreparedStatement stmt   = null;
    int iBind = 1;
    StringBuffer    query    = new StringBuffer(2000);
    String          errMsg   = null;

    try
    {
      query.append("INSERT INTO ");
      query.append("MGMT_IP_REPORT_DEF_JIT_TYPES");
      query.append(" (REPORT_GUID, TARGET_TYPE)");
      query.append(" VALUES ");
      query.append("  (hextoraw(?), ?)");

      stmt = conn.prepareStatement(query.toString());

      stmt.clearParameters();

      for (int i = 0; i < report.getJITTargetTypes().length; ++i)
      {
        // Both binds are set again for each row before addBatch, and the batch runs once after the
        // loop.
        iBind = 1;
        stmt.setString(iBind, report.getID());
        ++iBind;
        stmt.setString(iBind, report.getJITTargetTypes()[i]);
        stmt.addBatch();
      }

      stmt.executeBatch();
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error saving JIT Target types for report : ");
      sb.append(report.getID());
      sb.append(": ");
      sb.append(e);
      errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Modify Schedule options for Report
   */
  private static void modifySchedulePageOptions(HttpServletRequest request, 
                                                Connection conn, 
                                                IPReport report) throws IPRegistrationException
  {
    // Applies the email changes first, then the purge policy changes. A NumberFormatException from
    // the purge values is not treated as an error: a warnings table with titleText and mainText is
    // put on the request as attribute "warnings". The calling modify then carries on, and the
    // email changes stay in its transaction.
    String errMsg = null;
    
    try
    {
      modifyEmailSettings(conn, report);
      modifyPurgePolicy(conn, report); // a non-numeric purge setting is reported back to the user as a warning
    }
    catch(NumberFormatException e){
        
      String warningMsg
        = "A non-numeric number of purge intervals or keep days was entered";

      Hashtable warnings = new Hashtable();

      warnings.put("titleText", "Warning - Purge policy update failed");
      warnings.put("mainText", warningMsg);
        
      request.setAttribute("warnings", warnings);
        
    }
    catch(IPRegistrationException e)
    {
      errMsg
        = "Error modifying schedule options For report :"
      + report.getTitle() + ": " + e;
      throw new IPRegistrationException(errMsg);
    }
  }

  /**
   * Modify Email Settings options for Report if they are selected
   */
  private static void modifyEmailSettings(Connection conn, IPReport report) throws IPRegistrationException, NumberFormatException
  {
    // Updates the existing email row if there is one, whether it is enabled (1) or not (2).
    // Otherwise it inserts a new row, but only when sender, subject or recipients is non-empty.
    // Email counts as checked only for Boolean.TRUE.
    String          errMsg   = null;

    int email_checked= 0;
    int emailEnabledFlag = 0;

    try
    {
      emailEnabledFlag = reportEmailRecordExists(conn, report.getID());
      Boolean bEmailChecked = report.getEmailChecked();
      String  sender        = report.getEmailSender();
      String  subject       = report.getEmailSubject();
      String  recipients    = report.getEmailRecipients();

      if(bEmailChecked != null && bEmailChecked.equals(Boolean.TRUE))
      {
        email_checked = 1;
      }

      if(recipients != null)
      {
        // Semicolons become commas as on insert. Unlike insertEmailSettings, the update below
        // keeps a blank sender or recipient list as given.
        recipients = recipients.replace(';', ',');
      }

      if (emailEnabledFlag == 2 || emailEnabledFlag == 1)
      {
        // The argument order here is sender, then subject, matching updateEmailSettings;
        // insertEmailSettings below takes the subject first.
        updateEmailSettings(conn, report.getID(), email_checked, sender, subject, recipients);
      }
      else
      { 
        // Store the email parameters only if the user has specified any
        if ((sender == null || sender.length() ==0) && (subject == null || subject.length()==0) && (recipients == null || recipients.length()==0))
        {
          return;
        }
  
        insertEmailSettings(conn, report.getID(), email_checked, subject, sender, recipients);
      }
            
    }
    catch(IPRegistrationException e)
    {
      errMsg = "Error modifying email settings For report :" + report.getTitle() + ": " + e;
      throw new IPRegistrationException(errMsg);
    }
  }

  /**
   * Modify Purge Policy for Report if they are selected
   */
  private static void modifyPurgePolicy(Connection conn, IPReport report) throws IPRegistrationException, NumberFormatException
  {
    // Chooses one of four actions from whether the report already has a purge policy ID and
    // whether the mode is NO_POLICY_MODE: delete, update, nothing, or insert with a new GUID.
    // NumberFormatException from the integer getters is passed through unchanged, so the caller
    // can turn it into a warning; other failures are rewrapped.
    String errMsg = null;
    boolean policyExists = false;
    
    // A non-empty purge ID on the report object counts as an existing policy.
    if(report.getPurgePolicyID() != null && report.getPurgePolicyID().length() > 0)
    {
      policyExists = true;
    }

    String purgeMode = report.getPurgePolicyMode();
    
    try
    {
      if (policyExists)
      {
        if (purgeMode.equals("NO_POLICY_MODE"))
        {
          // Delete the Purge Policy if "No Policy" is selected
          deletePurgePolicyRecord(conn, report.getID(), report.getPurgePolicyID());
          // Cleared on the object too, matching the NULL just written to the report row.
          report.setPurgePolicyID(null);
        }
        else
        {
          // Otherwise update the param values for Keep Version and Keep Time
          updatePurgePolicyRecord(conn, report.getID(), report.getPurgePolicyID(), 
                                  report.getPurgeKeepVersionsIntValue(), 
                                  report.getPurgeRetentionIntervalIntValue(),
                                  report.getPurgeNumIntervalsIntValue());
        }
      }
      else // No Policy Already Exists for this report
      {
        if (purgeMode.equals("NO_POLICY_MODE"))
        {
          // No Update Necessary (There was no policy, none should be added)
        }
        else // A policy was selected, add it
        {
          // insertPurgePolicyRecord writes its new GUID to the report row but does not set it on
          // the report object.
          insertPurgePolicyRecord(conn, report, report.getPurgeKeepVersionsIntValue(), 
                                  report.getPurgeRetentionIntervalIntValue(),
                                  report.getPurgeNumIntervalsIntValue());
        }
      }
    }
    catch (NumberFormatException e)
    {
      throw e;
    }
    catch(IPRegistrationException e)
    {
      errMsg = "Error modifying elements/parameters For report :" + report.getTitle() + ": " + e;
      throw new IPRegistrationException(errMsg);
    }
  }

  private static void deletePurgePolicyRecord(Connection conn, String reportID, 
                                              String purgeID) throws IPRegistrationException
  {
    // Removes the policy row matching both the report GUID and the policy GUID, then sets the
    // report's PURGE_POLICY_GUID to NULL. Both statements run in the caller's transaction and are
    // closed in finally.
    PreparedStatement stmt   = null;
    PreparedStatement stmt_2 = null;
    int iBind = 0;
    StringBuffer    query    = new StringBuffer(150);
    String          errMsg   = null;

    try
    {
      query.append("DELETE FROM ");
      query.append("MGMT_IP_PURGE_POLICY");
      query.append(" WHERE REPORT_GUID = hextoraw(?) ");
      query.append("   AND PURGE_POLICY_GUID = hextoraw(?)");
      stmt = conn.prepareStatement(query.toString());
      stmt.clearParameters();
      iBind = 1;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.setString(iBind, purgeID);
      stmt.execute();


      // Update the Purge ID to null on the report
      StringBuffer updRptQuery = new StringBuffer(150);
      updRptQuery.append("UPDATE ");
      updRptQuery.append("MGMT_IP_REPORT_DEF");
      updRptQuery.append(" SET PURGE_POLICY_GUID = NULL ");
      updRptQuery.append(" WHERE REPORT_GUID = hextoraw(?)");

      stmt_2 = conn.prepareStatement(updRptQuery.toString());
      stmt_2.clearParameters();
      iBind = 1;
      stmt_2.setString(iBind, reportID);
      stmt_2.execute();

    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error deleting purge policy for report : ");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);
      errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(stmt_2);
    }
  }

  /**
   * Update email settings for a report in the db
   */
  private static void updateEmailSettings(Connection conn, String reportID, 
                                       int email_enabled, String sender, 
                                       String subject, String recipients) throws IPRegistrationException
  {
    // Overwrites the enabled flag, sender, subject and recipients of the report's email row. If no
    // row exists, nothing is updated and no error is raised.
    PreparedStatement stmt   = null;
    int iBind = 0;
    StringBuffer    query    = new StringBuffer(150);
    String          errMsg   = null;

    try
    {
      query.append("UPDATE ");
      query.append("MGMT_IP_EMAIL_REPORT");
      query.append(" SET");
      query.append("   EMAIL_ENABLED = ?,");
      query.append("   EMAIL_SENDER = ?,");
      query.append("   EMAIL_SUBJECT = ?,");
      query.append("   EMAIL_RECIPIENTS = ?");
      query.append(" WHERE");
      query.append("    REPORT_GUID = hextoraw(?)");
      stmt = conn.prepareStatement(query.toString());

      stmt.clearParameters();

      iBind = 1;
      stmt.setInt(iBind, email_enabled);
      ++iBind;
      stmt.setString(iBind, sender);
      ++iBind;
      stmt.setString(iBind, subject);
      ++iBind;
      stmt.setString(iBind, recipients);
      ++iBind;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.execute();
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error updating email settings for report : ");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);
      errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Update schedule guid for the report from the new schedule that was created
   */
  public static void updateReportScheduleGuid(Connection conn, 
                                              String jobID, 
                                              String reportID,
                                              ScheduleSegmentBean schedBean) throws SQLException
  {
    // Stores jobID as the report's SCHEDULE_GUID. For a schedule bean with frequency code 1 and
    // start type "now", it also sets SCHEDULE_ENABLED to -1, the value getScheduleFromRep checks
    // as ONE_TIME_IMMEDIATE. Nothing is committed here, and errors are logged and rethrown as the
    // original SQLException.
    PreparedStatement stmt   = null;
    int iBind = 0;
    String errMsg = null;
    boolean updateSchedEnabledFlag = false;


    String update_1 = "update mgmt_ip_report_def "  +
                      "set schedule_guid = hextoraw(?) " +
                      "where report_guid = hextoraw(?)";

    String update_2 = "update mgmt_ip_report_def "  +
                      "set schedule_guid = hextoraw(?), " +
                      "schedule_enabled = -1 " +
                      "where report_guid = hextoraw(?)";

    // A one-time schedule starting now is marked as run once immediately

    if(schedBean != null)
    {
      int frequency = schedBean.getFrequencyCode();
      String startType = schedBean.getStartType();

      // A null schedule bean always takes update_1. startType must be non-null whenever the
      // frequency code is 1.
      if((frequency == 1) && startType.equals("now"))
      {
        updateSchedEnabledFlag = true;
      }
    }

    try
    {
      if(!updateSchedEnabledFlag)
      {
        stmt = conn.prepareStatement(update_1);
      }
      else
      {
        stmt = conn.prepareStatement(update_2);
      }

      stmt.clearParameters();

      iBind = 1;
      stmt.setString(iBind, jobID);
      ++iBind;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.execute();

    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error updating report schedule guid for report : ");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);
      errMsg = sb.toString();

      s_log.error(errMsg);

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static void insertPurgePolicyRecord(Connection conn, IPReport report, 
                                              int keepVersions, int retentionInterval, 
                                              int numIntervals) throws IPRegistrationException
  {
    // Generates a new purge GUID, inserts the policy row with it, then points the report row at
    // it. Both statements are closed in finally.
    PreparedStatement stmt   = null;
    PreparedStatement stmt_2 = null;
    int iBind = 0;
    StringBuffer    query    = new StringBuffer(2000);
    String          errMsg   = null;

    try
    {
      String purgeID = IPRegistration.generateGUID(conn);

      query.append("INSERT INTO ");
      query.append("MGMT_IP_PURGE_POLICY");
      query.append(" (PURGE_POLICY_GUID,");
      query.append("  REPORT_GUID,");
      query.append("  KEEP_NUM_VERSIONS,");
      query.append("  RETENTION_INTERVAL,");
      query.append("  NUM_INTERVALS)");
      query.append(" VALUES ");
      query.append("  (hextoraw(?),");
      query.append("   hextoraw(?),");
      query.append("   ?,");
      query.append("   ?,");
      query.append("   ?)");
      stmt = conn.prepareStatement(query.toString());
      stmt.clearParameters();
      iBind = 1;
      stmt.setString(iBind, purgeID);
      ++iBind;
      stmt.setString(iBind, report.getID());
      ++iBind;
      stmt.setInt(iBind, keepVersions);
      ++iBind;
      stmt.setInt(iBind, retentionInterval);
      ++iBind;
      stmt.setInt(iBind, numIntervals);
      ++iBind;
      stmt.execute();


      // Set the new Purge ID on the report
      StringBuffer updRptQuery = new StringBuffer(150);
      updRptQuery.append("UPDATE ");
      updRptQuery.append("MGMT_IP_REPORT_DEF");
      updRptQuery.append(" SET PURGE_POLICY_GUID = hextoraw(?) ");
      updRptQuery.append(" WHERE REPORT_GUID = hextoraw(?)");

      stmt_2 = conn.prepareStatement(updRptQuery.toString());
      stmt_2.clearParameters();
      iBind = 1;
      stmt_2.setString(iBind, purgeID);
      ++iBind;
      stmt_2.setString(iBind, report.getID());
      stmt_2.execute();

    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error saving purge policy for report : ");
      sb.append(report.getID());
      sb.append(": ");
      sb.append(e);
      errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(stmt_2);
    }
  }

  /**
   * Update purge policy settings for a report in the db
   */
  private static void updatePurgePolicyRecord(Connection conn, String reportID, 
                                              String purgeID, int keepVersions, 
                                              int retentionInterval, 
                                              int numIntervals) throws IPRegistrationException
  {
    // Updates the three purge values on the row matching both GUIDs; when no row matches, nothing
    // is updated and no error is raised.
    PreparedStatement stmt   = null;
    int iBind = 0;
    StringBuffer    query    = new StringBuffer(150);
    String          errMsg   = null;

    try
    {
      query.append("UPDATE ");
      query.append("MGMT_IP_PURGE_POLICY");
      query.append(" SET");
      query.append("   KEEP_NUM_VERSIONS = ?,");
      query.append("   RETENTION_INTERVAL = ?,");
      query.append("   NUM_INTERVALS = ?");
      query.append(" WHERE");
      query.append("    REPORT_GUID = hextoraw(?) AND PURGE_POLICY_GUID = hextoraw(?)");
      stmt = conn.prepareStatement(query.toString());

      stmt.clearParameters();

      iBind = 1;
      stmt.setInt(iBind, keepVersions);
      ++iBind;
      stmt.setInt(iBind, retentionInterval);
      ++iBind;
      stmt.setInt(iBind, numIntervals);
      ++iBind;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.setString(iBind, purgeID);
      ++iBind;
      stmt.execute();
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error updating purge policy for report : ");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);
      errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }


  /**
   * Determine if a row exists in the mgmt_ip_email_report table
   */
  private static int reportEmailRecordExists(Connection conn, String reportID) throws IPRegistrationException
  {
    // 0 = does not exist
    // 1 = enabled
    // 2 = exists but not enabled

    PreparedStatement stmt   = null;
    ResultSet result         = null;
    int iBind = 1;
    StringBuffer    query    = new StringBuffer(200);
    String          errMsg   = null;

    int retFlag = 0;

    try
    {
      query.append("SELECT EMAIL_ENABLED FROM ");
      query.append("MGMT_IP_EMAIL_REPORT");
      query.append(" WHERE REPORT_GUID = hextoraw(?)");
      stmt = conn.prepareStatement(query.toString());
      stmt.clearParameters();
      stmt.setString(iBind, reportID);
      result = stmt.executeQuery();

      // If several rows exist, the last one decides. Example: EMAIL_ENABLED 0, or NULL, which
      // getInt reads as 0, gives 2.
      while(result.next())
      {
        int email_checked = result.getInt(1);

        if (email_checked == 1)
        {
	  retFlag = 1;
        }
	else
        {
	  retFlag = 2;
        }
      }
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error selecting email settings for report : ");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);
      errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return retFlag;

  }


  /**
   * Save elements of a report to the repository
   */
  private static void saveElementsForReportToRep(Connection conn, IPReport report) throws IPRegistrationException
  {
    // Inserts each element in array order with ELEMENT_ORDER i + 1, so the third element gets 3.
    // The insert gives the element a new GUID, which its targets, image and parameters then use; a
    // null element array saves nothing.
    IPElement[]     elements = report.getElements();
    int iElem = -1;
    String          errMsg   = null;

    if(elements == null)
    {
      return;
    }

    try
    {
      String reportID = report.getID(); //Save elements from the report

      for(iElem=0; iElem<elements.length; ++iElem)
      {
        IPRegistration.saveIndividualElementToRep(conn, reportID, elements[iElem], new Integer(iElem+1));
        // Read after the insert, because saveIndividualElementToRep replaces the element's ID.
        String elementID = elements[iElem].getID(); //Get the elementID for use later
        //Element is now saved, save its targets
        oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] targets = elements[iElem].getTargets();
        if(targets != null)
        {
          for(int iTarg=0; iTarg<targets.length; ++iTarg)
          {
            IPRegistration.saveIndividualTargetToRep(conn, reportID, elementID, targets[iTarg]);
          }
        }
        // IPRegistrationException from the image or parameter save is not caught here and reaches
        // the caller unchanged.
        saveImageForElement(conn, elements[iElem]); // store the image in the repository
        saveParametersForReport(conn, elements[iElem].getReportID(), elements[iElem].getID(), elements[iElem].getParametersToSave());
      }
    }
    catch(SQLException e)
    {
      // iElem is -1 only before the loop starts.
      errMsg = "Error saving element :" + ((iElem == -1)?"(null)":elements[iElem].getName()) + ": " + e;
      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
  }

  /**
   * Revoke VIEW_REPORT from all user(s) or report in the repository
   */
  private static void revokeAllGrantsForReport(Connection conn, String reportID, String owner) throws SQLException
  {
    // Revokes view access on the report from every grantee through
    // MGMT_USER.REVOKE_VIEW_REPORT_ALL, passing the report GUID and the owner. Failures are
    // rethrown as a new SQLException carrying only the message text, not the original SQL state or
    // error code.
    PreparedStatement stmt = null;
    int iBind = 0;
    HashMap params = null;
    StringBuffer    query    = new StringBuffer(2000);
    String errMsg  = null;

    try
    {
      query.append(" BEGIN ");
      query.append("   MGMT_USER.REVOKE_VIEW_REPORT_ALL(HEXTORAW(?), ?); ");
      query.append(" END; ");
      stmt = conn.prepareStatement(query.toString());
      stmt.clearParameters();

      iBind=1;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.setString(iBind, owner);
      ++iBind;
      stmt.execute();

      if(s_log.isDebugEnabled())
      {
        s_log.debug("Revoked VIEW_REPORT to all " + " user(s) of reportID :" + reportID + ":");
      }

    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error revoking privileges for all users for report ID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(se);

      errMsg = sb.toString();

      throw new SQLException (errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Save an element of a report to the repository
   *
   * @param conn the OracleConnection to use
   * @param reportID the ReportID for the report with this element
   * @param element the element to save, gets a newly generated element ID
   * @param elemNumber the order of the element in the report
   */

 private static void saveIndividualElementToRep(Connection conn,
                                                String reportID, IPElement element, Integer elemNumber) throws IPRegistrationException, SQLException
  {
    // Always generates a new element GUID and stores it, together with the report ID, on the
    // element before inserting. Calling this for an element that already has an ID therefore
    // creates a second row rather than updating the first. The element's image and row must not be
    // null; a null image ID is stored as NULL through hextoraw.
    PreparedStatement stmt    = null;
    int iBind   = 0;
    HashMap params = null;
    StringBuffer    query    = new StringBuffer(2000);
    String          errMsg   = null;

    try
    {
      String elementID = IPRegistration.generateGUID(conn);

      element.setID(elementID); //Save the newly generated elemID on the element object
      element.setReportID(reportID);

      query.append("INSERT INTO ");
      query.append("MGMT_IP_REPORT_DEF_ELEMENTS");
      query.append(" (REPORT_GUID,");
      query.append("  ELEMENT_GUID,");
      query.append("  IMAGE_GUID,");
      query.append("  ELEMENT_NAME_NLSID,");
      query.append("  ELEMENT_TYPE_NLSID,");
      query.append("  HEADER_NLSID,");
      query.append("  ELEMENT_ORDER,");
      query.append("  ELEMENT_ROW)");
      query.append(" VALUES ");
      query.append("  (hextoraw(?),");
      query.append("   hextoraw(?),");
      query.append("   hextoraw(?),");
      query.append("   ?,");
      query.append("   ?,");
      query.append("   ?,");
      query.append("   ?,");
      query.append("   ?)");
      stmt = conn.prepareStatement(query.toString());

      stmt.clearParameters();

      iBind=1;
      stmt.setString(iBind, element.getReportID());
      ++iBind;
      stmt.setString(iBind, element.getID());
      ++iBind;
      stmt.setString(iBind, element.getImage().getID());
      ++iBind;
      stmt.setString(iBind, element.getName());
      ++iBind;
      stmt.setString(iBind, element.getType());
      ++iBind;
      stmt.setString(iBind, element.getHeader());
      ++iBind;
      // The order and the row are bound as strings.
      stmt.setString(iBind, elemNumber.toString());
      ++iBind;
      stmt.setString(iBind, element.getRow().toString());
      ++iBind;
      stmt.execute();
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error inserting Element for report: ");
      sb.append(se);

      errMsg = sb.toString();

      // Rethrown as a new SQLException carrying only the message.
      throw new SQLException (errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static void grantViewReportToUser(Connection conn, String reportID, String user) throws IPRegistrationException, SQLException
  {
    // Grants view access on the report to the given name, upper-cased and trimmed first, through
    // MGMT_IP_INTERNAL.GRANT_REPORT_TO_USER; user must not be null.
    OracleCallableStatement stmt = null;
    int iBind = 0;
    StringBuffer    query    = new StringBuffer(2000);
    String errMsg = null;
    String uUser  = user.toUpperCase().trim(); //By Convention users are uppercase.

    try
    {
      query.append("  BEGIN ");
      query.append("    MGMT_IP_INTERNAL.GRANT_REPORT_TO_USER(?, HEXTORAW(?)); ");
      query.append("  END; ");
      stmt = (OracleCallableStatement)conn.prepareCall(query.toString());

      stmt.clearParameters();

      iBind=1;
      stmt.setString(iBind, uUser);
      ++iBind;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.execute();
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Granted VIEW_REPORT for report ID :" + reportID + ":" + " to user :" + uUser + ":");
      }

    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("SQL Error granting access for reportID : ");
      sb.append(reportID);
      sb.append(": to user :");
      sb.append(uUser);
      sb.append(": ");
      sb.append(se);

      errMsg = sb.toString();

      // SQL errors stay SQLException, so callers' SQL handlers see them; any other exception
      // becomes IPRegistrationException.
      throw new SQLException (errMsg);
    }
    catch (Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("unknown Error granting access for reportID : ");
      sb.append(reportID);
      sb.append(": to user :");
      sb.append(uUser);
      sb.append(": ");
      sb.append(e);

      errMsg = sb.toString();

      throw new IPRegistrationException (errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Save an individual target to associated with an element of a
   * report to the repository
   */

 private static void saveIndividualTargetToRep(Connection conn,
                                               String reportID,
                                               String elementID,
                                               oracle.sysman.emInternalSDK.ip.render.reg.IPTarget target) throws IPRegistrationException, SQLException
  {
    // Sets the report and element IDs on the caller's target object, then inserts the target into
    // MGMT_IP_REPORT_ELEM_TARGETS. For report-wide targets the element ID passed is the report
    // GUID, and the target's time zone is not stored.
    PreparedStatement stmt    = null;
    int iBind   = 0;
    HashMap params = null;
    StringBuffer    query    = new StringBuffer(2000);
    String          errMsg   = null;

    try
    {
      target.setReportID(reportID);

      target.setElementID(elementID);

      query.append("INSERT INTO ");
      query.append("MGMT_IP_REPORT_ELEM_TARGETS");
      query.append(" (REPORT_GUID,");
      query.append("  ELEMENT_GUID,");
      query.append("  TARGET_GUID,");
      query.append("  TARGET_NAME,");
      query.append("  TARGET_TYPE)");
      query.append(" VALUES ");
      query.append("  (hextoraw(?),");
      query.append("   hextoraw(?),");
      query.append("   hextoraw(?),");
      query.append("   ?,");
      query.append("   ?)");
      stmt = conn.prepareStatement(query.toString());

      stmt.clearParameters();

      iBind=1;
      stmt.setString(iBind, target.getReportID());
      ++iBind;
      stmt.setString(iBind, target.getElementID());
      ++iBind;
      stmt.setString(iBind, target.getID());
      ++iBind;
      stmt.setString(iBind, target.getName());
      ++iBind;
      stmt.setString(iBind, target.getType());
      ++iBind;
      stmt.execute();
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error inserting target for Element: ");
      sb.append(se);

      errMsg = sb.toString();

      throw new SQLException (errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }



  /**
   * Delete the given element(s) of a report from the repository
   */
  private static void deleteUnusedElementsForReport(Connection conn, String reportID, ArrayList elemIDs) throws IPRegistrationException
  {
    // Deletes each listed element GUID with its own statement. A null list does nothing, and the
    // first failure stops the loop. Only element rows are removed here; modifyReportToRep clears
    // the report's parameters, targets and images separately.
    if(elemIDs == null)
    {
      return;
    }
    
    for (int ei = 0; ei < elemIDs.size(); ei++)
    {
      int iBind       = 0;
      PreparedStatement stmt    = null;
      try
      {

        // List entries must be String GUIDs; any other type throws ClassCastException.
        String elementID = (String) elemIDs.get(ei); 

        StringBuffer delRow = new StringBuffer(2000);
        delRow.append("DELETE FROM ");
        delRow.append("MGMT_IP_REPORT_DEF_ELEMENTS");
        delRow.append(" WHERE REPORT_GUID = hextoraw(?) ");
        delRow.append("  AND ELEMENT_GUID = hextoraw(?) ");

        stmt = conn.prepareStatement(delRow.toString());
        stmt.clearParameters();

        iBind = 1;
        stmt.setString(iBind, reportID);
        ++iBind;
        stmt.setString(iBind, elementID);
        ++iBind;
        stmt.execute();
        int delCount = stmt.getUpdateCount();

        s_log.debug("Deleted :" + delCount + ": element row(s) for reportID :" + reportID + ": element ID :" + elementID + ":");
        JDBCUtil.close(stmt);
      }
      catch(SQLException se)
      {
        StringBuffer sb = new StringBuffer();
        sb.append("Error deleting element(s) For reportID :");
        sb.append(reportID);
        sb.append(": ");
        sb.append(se);

        String errMsg = sb.toString();

        throw new IPRegistrationException(errMsg);
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }


  /**
   * Delete parameters for a report in the repository
   */
  private static void deleteAllParametersForReport(Connection conn, String reportID) throws IPRegistrationException
  {
    // Deletes every parameter row of the report, report-level and element-level alike, since only
    // REPORT_GUID is matched.
    PreparedStatement stmt = null;
    int iBind = 0;
    StringBuffer delRow = new StringBuffer(2000);

    try
    {
      delRow.append("DELETE FROM ");
      delRow.append("MGMT_IP_REPORT_ELEM_PARAMS");
      delRow.append(" WHERE REPORT_GUID = hextoraw(?) ");

      stmt = conn.prepareStatement(delRow.toString());
      stmt.clearParameters();

      iBind = 1;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.execute();
      int delCount = stmt.getUpdateCount();

      s_log.debug("Deleted :" + delCount + ": parameters for reportID :" + reportID + ":");
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error deleting parameter(s) For reportID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(se);

      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  }



  /**
   * Delete image for a report in the repository 
   */
  private static void deleteImageForElement(Connection conn, String reportID) throws IPRegistrationException
  {
    // Deletes every image row whose REPORT_GUID matches the argument, covering all elements of the
    // report at once.
    PreparedStatement stmt = null;
    int iBind = 0;
    StringBuffer delRow = new StringBuffer(2000);

    try
    {
      delRow.append("DELETE FROM ");
      delRow.append("MGMT_IP_REPORT_ELEM_IMAGE");
      delRow.append(" WHERE REPORT_GUID = hextoraw(?) ");

      stmt = conn.prepareStatement(delRow.toString());
      stmt.clearParameters();

      iBind = 1;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.execute();
      int delCount = stmt.getUpdateCount();

      s_log.debug("Deleted :" + delCount + ": image for reportID :" + reportID + ":");
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error deleting image For reportID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(se);

      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Delete all the JIT or Report_wide targets associated with an element of a report in the repository
   */
  private static void deleteAllTargetsForElement(Connection conn, String reportID) throws IPRegistrationException
  {
    // Deletes every target row of the report, both element targets and report-wide targets, which
    // share this table.
    PreparedStatement stmt = null;
    int iBind = 0;
    StringBuffer delRow = new StringBuffer(2000);

    try
    {
      delRow.append("DELETE FROM ");
      delRow.append("MGMT_IP_REPORT_ELEM_TARGETS");
      delRow.append(" WHERE REPORT_GUID = hextoraw(?) ");

      stmt = conn.prepareStatement(delRow.toString());
      stmt.clearParameters();

      iBind = 1;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.execute();
      int delCount = stmt.getUpdateCount();

      s_log.debug("Deleted :" + delCount + ": targets for reportID :" + reportID + ":");
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error deleting targets(s) For reportID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(se);

      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Save the Report-Wide targets for a report in the repository
   */
  private static void saveReportWideTargets(Connection conn, String reportID, IPTarget[] targets) throws IPRegistrationException
  {
    // Inserts each target with the report GUID as both report and element GUID; a null array
    // inserts nothing.
    try
    {	
      if(targets != null)
      {
		for(int i=0; i<targets.length; ++i)
		{
	  	  IPRegistration.saveIndividualTargetToRep(conn, reportID, reportID, targets[i]);
		}
      }
	
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error inserting report-wide targets For reportID :");
      sb.append(reportID);

      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
  }
  

  /**
   * Save parameters for a report in the repository
   */
  private static void saveParametersForReport(Connection conn, String reportID, String elementID, HashMap parameters) throws IPRegistrationException
  {
    // Batch-inserts one row per map entry with the given report and element GUIDs. A null map does
    // nothing, and an empty map executes an empty batch. Keys and values must be Strings, since
    // both are cast.
    if(parameters == null)
    {
      return;
    }

    PreparedStatement stmt = null;

    try
    {
      stmt = conn.prepareStatement("INSERT INTO " + 
                                                    "MGMT_IP_REPORT_ELEM_PARAMS (REPORT_GUID, ELEMENT_GUID, PARAM, VALUE) " +
                                                  "VALUES (hextoraw(?), hextoraw(?), ?, ?)");

      Iterator iter = parameters.keySet().iterator();

      while(iter.hasNext())
      {
        String paramKey   = (String)iter.next();
        String paramValue = (String)parameters.get(paramKey);

        // All four binds are reset for every entry before addBatch, and the batch runs once after
        // the loop.
        stmt.setString(1, reportID);
        stmt.setString(2, elementID);
        stmt.setString(3, paramKey);
        stmt.setString(4, paramValue);

        stmt.addBatch();

        if(s_log.isDebugEnabled())
        {
          StringBuffer sb = new StringBuffer();
          sb.append("For reportID: ");
          sb.append(reportID);
          sb.append(" and elementID: ");
          sb.append(elementID);
          sb.append(" Added batch to insert: ");
          sb.append(paramKey);
          sb.append(" = ");
          sb.append(paramValue);
          s_log.debug(sb.toString());
        }
      }

      stmt.executeBatch();
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error inserting parameter(s) For reportID:");
      sb.append(reportID);
      sb.append(" and elementID:");
      sb.append(elementID);

      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Save image for an element in the repository
   */
  private static void saveImageForElement(Connection conn, IPElement element) throws IPRegistrationException
  {
    // Copies the element's image file into the repository. It inserts a row with an empty BLOB,
    // selects that row FOR UPDATE to get a writable BLOB locator, and streams the file into it in
    // chunks of the BLOB's buffer size. An element without an image ID is skipped, and getImage()
    // must not be null.
    PreparedStatement stmt1 = null;
    PreparedStatement stmt2 = null;
    String          errMsg = null;
    StringBuffer insRow = new StringBuffer();
    ResultSet result    = null;

    OutputStream outstream = null;
    String imageFilename   = null;
    FileInputStream imageIS= null;

    String elementID = element.getID(); //Get the elementID from the element

    String reportID  = element.getReportID(); //Get the reportID from the element
    String imageID   = element.getImage().getID(); //Get the imageID from the elementsImage

    if (imageID == null)
    {
      return;
    }

    try
    {
      insRow = new StringBuffer(2000);
      insRow.append("INSERT INTO ");
      insRow.append("MGMT_IP_REPORT_ELEM_IMAGE");
      insRow.append(" (REPORT_GUID, ELEMENT_GUID, IMAGE_GUID, IMAGE_DATA) ");
      // empty_blob() gives the new row an empty BLOB whose locator the SELECT below fetches for
      // writing.
      insRow.append(" VALUES (hextoraw(?), hextoraw(?), hextoraw(?), empty_blob()) ");

      stmt1 = conn.prepareStatement(insRow.toString());
      stmt1.clearParameters();

      int iBind = 1;

      stmt1.setString(iBind, reportID);
      ++iBind;
      stmt1.setString(iBind, elementID);
      ++iBind;
      stmt1.setString(iBind, imageID);
      ++iBind;
      stmt1.execute();

      try
      {
        BLOB image_blob = null;
        StringBuffer query = new StringBuffer();

        query.append("SELECT IMAGE_DATA FROM ");
        query.append("MGMT_IP_REPORT_ELEM_IMAGE");
        query.append(" WHERE REPORT_GUID = hextoraw(?) ");
        query.append("   AND ELEMENT_GUID = hextoraw(?) ");
        query.append("   AND IMAGE_GUID = hextoraw(?) ");
        // FOR UPDATE locks the new row for this transaction while its BLOB is written.
        query.append(" FOR UPDATE");

        stmt2 = conn.prepareStatement(query.toString());
        stmt2.clearParameters();
         
        iBind = 1;
        stmt2.setString(iBind, reportID);
        ++iBind;
        stmt2.setString(iBind, elementID);
        ++iBind;
        stmt2.setString(iBind, imageID);
        ++iBind;
        result = stmt2.executeQuery();
        result.next();

        image_blob = (((OracleResultSet)result).getBLOB(1));

        outstream = image_blob.setBinaryStream(0L);

        try
        {
          // The file read here is named by the image's getRealFilename(), the same method
          // getImageFromRep uses when writing images to disk.
          imageFilename  = element.getImage().getRealFilename();

          imageIS = new FileInputStream(imageFilename);
          int bytes_read = 0;
          int bytes_written = 0;

          int buffsize = image_blob.getBufferSize();
          byte inbuff[] = new byte[buffsize];

          while((bytes_read=imageIS.read(inbuff,0,buffsize)) > 0)
          {
            outstream.write(inbuff, 0, bytes_read);
          }
        }
        catch(Exception e)
        {
          // This IPRegistrationException is caught by the handler just below and wrapped again as
          // a placeholder error, so callers see both messages nested.
          errMsg = "Error writing image file : " + imageFilename + ": to  blob :" + e;
          s_log.error(errMsg);
          throw new IPRegistrationException(errMsg);
        }
      
      }
      catch(Exception e)
      {
        errMsg = "Error getting blob placeholder for image copy: " + e;
        s_log.error(errMsg);
        throw new IPRegistrationException(errMsg);
      }

    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error saving image for "); 
      sb.append(" imageID :"); 
      sb.append(imageID);
      sb.append(": and reportID :");
      sb.append(reportID);
      sb.append(": and elementID :");
      sb.append(elementID);
      sb.append(":");

      errMsg = sb.toString();

      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      if(imageIS != null)
      {
        try
        {
          imageIS.close();
        }
        catch(IOException e)
        {
          s_log.error("Error closing image file for reading: " + e);
        }
      }
      // The BLOB stream is flushed and closed in finally, after the file stream, whether or not
      // the copy succeeded.
      if(outstream != null)
      {
        try
        {
          outstream.flush();
          outstream.close();
        }
        catch(IOException e)
        {
          s_log.error("Error closing image blob for writing: " + e);
        }
      }
      JDBCUtil.close(result);
      JDBCUtil.close(stmt1);
      JDBCUtil.close(stmt2);
    }
  }


  public static void modifyReportToRep(ServletContext context, HttpServletRequest request, 
                                       RepDefEditBean editBean) throws IPRegistrationException
  {

    // Updates an existing report definition in one transaction; a report without an ID is saved as
    // new instead. Besides updating the main row, it deletes and rewrites the report's parameters,
    // targets, images, JIT target types and grants, updates or inserts elements, and applies email
    // and purge settings. It then commits once or rolls back everything; editBean must not be
    // null.
    IPReport        report   = editBean.getReport();
    Connection      conn     = null;
    StringBuffer    query    = new StringBuffer(2000);
    PreparedStatement stmt   = null;
    // The locale string is passed on to modifyElementsForReportToRep.
    Locale locale            = NLSUtil.getClientLocale(request);
    String strLocale         = locale.toString();
    String          errMsg   = null;
    boolean         rollback = true;
    
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    try
    {
      // A report without an ID goes through saveReportToRep, which uses its own connection and
      // commits on its own.
      if(report.getID() == null)
      {
        IPRegistration.saveReportToRep(context, request, editBean);
        return;
      }
      else
      {
        String currentUser = LoginUtil.getUserName(request);
        String uCurrentUser = currentUser.toUpperCase().trim();
        //get a pooled connection
        conn = connSrv.getConnection(request);
        String reportID = report.getID();

        // OWNER is not in the update list; the editor is recorded in LAST_EDIT_BY, and
        // LAST_PUBLISHED_UTC is overwritten with the report object's value.
        query.append("UPDATE ");
        query.append("MGMT_IP_REPORT_DEF");
        query.append(" SET");
        query.append("    TITLE_NLSID = ?,");
        query.append("    DESCRIPTION_NLSID = ?,");
        query.append("    CATEGORY_NLSID = ?,");
        query.append("    SUB_CATEGORY_NLSID = ?,");
        query.append("    LAST_EDIT_BY = ?,");
        query.append("    LAST_EDIT_TIME_UTC = mgmt_global.sysdate_utc(),");
        query.append("    IS_JIT_TARGET= ?,");
        query.append("    STYLE = ?,");
        query.append("    SHOW_NAVIGATION = ?,");
        query.append("    GENERATE_CONTEXT = ?,");
        query.append("    PUBLISH_TO_PUBLIC = ?,");
        query.append("    ADD_TOC = ?,");
        query.append("    SCHEDULE_ENABLED = ?,");
        query.append("    STORE_ENABLED = ?,");
        query.append("    LAST_PUBLISHED_UTC = ?,");
        query.append("    COMPONENT_NAME = ?");
        query.append(" WHERE");
        query.append("    REPORT_GUID = hextoraw(?)");
        stmt = conn.prepareStatement(query.toString());

        stmt.clearParameters();

        // 16 SET binds plus the report GUID in the WHERE clause, in the column order above.
        int iBind =1;
        stmt.setString(iBind, report.getTitleNLS());
        ++iBind;
        stmt.setString(iBind, report.getDescNLS());
        ++iBind;
        stmt.setString(iBind, report.getCatNLS());
        ++iBind;
        stmt.setString(iBind, report.getSubCatNLS());
        ++iBind;
        stmt.setString(iBind, uCurrentUser);
        ++iBind;
        stmt.setInt(iBind, report.isJITTarget()?1:0);
        ++iBind;
        stmt.setString(iBind, report.getStyle());
        ++iBind;
        stmt.setInt(iBind, report.getShowNavigation()?1:0);
        ++iBind;
        stmt.setInt(iBind, report.getGenerateOwnerContext()?1:0);
        ++iBind;
        stmt.setInt(iBind, report.getIsPublic()?1:0);
        ++iBind;
        stmt.setInt(iBind, report.getShowTOC().booleanValue()?1:0);
        ++iBind;
        stmt.setInt(iBind, report.getScheduleCheckedInt());
        ++iBind;
        stmt.setInt(iBind, report.getStoreChecked()?1:0);
        ++iBind;

        stmt.setTimestamp(iBind, report.getLastPubTime());
        ++iBind;
        stmt.setString(iBind, report.getCompName());
        ++iBind;
        stmt.setString(iBind, reportID);
        ++iBind;
        stmt.execute();

        // These deletes must run before the re-saves below. Each re-save only inserts, so without
        // the deletes the old parameters, targets and images would remain beside the new ones.
        deleteAllParametersForReport(conn, report.getID());

        // Delete the targets and images of the report,
        // they are saved again below

        deleteAllTargetsForElement(conn, reportID);
		
	deleteImageForElement(conn, reportID);

        JITSelectionBean targetDataBean = editBean.getJITSelectionBean();
        // The selection table's current targets become the report-wide targets;
        // saveReportWideTargets accepts null.
        IPTarget[] targets = JITSelectionBean.getSelectedTargets(request, targetDataBean.getTableData());
        saveReportWideTargets(conn, report.getID(), targets);
        
        saveParametersForReport(conn, reportID, reportID, report.getParameters());

        modifyElementsForReportToRep(conn, report, strLocale);

        // A bad purge number here becomes a request warning instead of an exception, so the
        // remaining steps still run and can commit.
        modifySchedulePageOptions(request, conn, report);

        // Save the jit target types
        modifyJITTargetTypesToRep(conn, report);
  
        // Grants are rebuilt from scratch: all are revoked, then each current grantee is granted
        // again, so removed grantees lose access.
        revokeAllGrantsForReport(conn, report.getID(), report.getOwner());      
        // Save the grantees of the report
        AccessElement[] users = report.getUsers();

        for(int iUser=0; iUser < users.length; ++iUser)
        {
          String userName = (users[iUser]).getName();
          grantViewReportToUser(conn, report.getID(), userName);
        }

        rollback = false;
      }
    }
    catch(SQLException se)
    {
      errMsg = "Error modifying report row For report :" + report.getTitle() + ": " + se;
    }
    catch(IPRegistrationException e)
    {
      errMsg = "Error modifying elements/parameters For report :" + report.getTitle() + ": " + e;
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in order to modify report for :");
      sb.append(report.getTitle());
      sb.append(": ");
      sb.append(e);

      errMsg = sb.toString();
    }
    finally
    {
      // Unlike saveReportToRep, the commit or rollback here is unconditional, and the connection
      // is closed after it.
      if(rollback)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      else
      {
        try
        {
          conn.commit();
        }
        catch(SQLException se)
        {
          StringBuffer sb = new StringBuffer();
          sb.append("Error commiting transaction to update report :");
          sb.append(report.getTitle());
          sb.append(": ");
          sb.append(se);

          errMsg = sb.toString();
          JDBCUtil.forceTransactionRollback(conn);
        }
      }
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);

      if(errMsg != null)
      {
        throw new IPRegistrationException(errMsg);
      }
    }

    return;
  }
  
  /**
   * Similar to modifyReportToRep, but updates the last published date to the timestamp specified by user
   * @param context
   * @param request
   * @param (String) reportID - guid of the report to be updated
   * @param (Timestamp) timestamp - the last published date to be set for the specified report
   * @throws IPRegistrationException
   */
  public static void updateLastPublishedDate(ServletContext context, HttpServletRequest request, 
                                             String reportID, Timestamp timestamp) throws IPRegistrationException
  {
    // Sets LAST_PUBLISHED_UTC for one report GUID and commits in its own transaction. A GUID that
    // matches no row still commits, with nothing changed.
    Connection      conn     = null;
    StringBuffer    query    = new StringBuffer(2000);
    PreparedStatement stmt   = null;
    String          errMsg   = null;
    boolean         rollback = true;
    
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    try
    {
        conn = connSrv.getConnection(request);

        query.append("UPDATE ");
        query.append("MGMT_IP_REPORT_DEF");
        query.append(" SET");
        query.append("    LAST_PUBLISHED_UTC = ? ");
        query.append(" WHERE");
        query.append("    REPORT_GUID = hextoraw(?)");
        stmt = conn.prepareStatement(query.toString());
        stmt.clearParameters();

        int iBind = 1;
        stmt.setTimestamp(iBind, timestamp);
        ++iBind;
        stmt.setString(iBind, reportID);
        ++iBind;
        stmt.execute();

        rollback = false;
    }
    catch(SQLException se)
    {
      errMsg = "Error updating last published date For reportID :" + reportID + ": " + se;
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in order to update last published date for reportID :");
      sb.append(reportID);
      sb.append(": ");
      sb.append(e);

      errMsg = sb.toString();
    }
    finally
    {
      if(rollback)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      else
      {
        try
        {
          conn.commit();
        }
        catch(SQLException se)
        {
          StringBuffer sb = new StringBuffer();
          sb.append("Error commiting transaction to update last published date for reportID :");
          sb.append(reportID);
          sb.append(": ");
          sb.append(se);

          errMsg = sb.toString();
          JDBCUtil.forceTransactionRollback(conn);
        }
      }
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);

      if(errMsg != null)
      {
        throw new IPRegistrationException(errMsg);
      }
    }
  }

  private static void modifyElementsForReportToRep(Connection conn, IPReport report, String strLocale) throws IPRegistrationException
  {
    // Deletes the elements the report lists for removal, then updates or inserts each remaining
    // element with ELEMENT_ORDER i + 1 and re-inserts its targets, image and parameters. Those
    // child rows were deleted for the whole report beforehand by modifyReportToRep.
    IPElement[]     elements = null;
    int iElem = -1;
    String          errMsg   = null;

    try
    {
      String reportID      = report.getID();

      // Delete unused elements from the database

      ArrayList delElems = report.getElementsToDelete();

      deleteUnusedElementsForReport(conn, reportID, delElems);
      
      elements = report.getElements();

      // A report with no elements stops here, after the removals.
      if(elements == null)
      {
        return;
      }

      for(iElem=0; iElem<elements.length; ++iElem)
      {
        // Set before the modify call so that the image and parameter saves below use this report's
        // GUID.
        elements[iElem].setReportID(report.getID());

        IPRegistration.modifyIndividualElementToRep(conn, reportID, elements[iElem], new Integer(iElem+1));

        //Element is now saved, save its targets
        String elementID = elements[iElem].getID(); //Get the elementID for use later
        oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] targets = elements[iElem].getTargets();
        if(targets != null)
        {
          for(int iTarg=0; iTarg<targets.length; ++iTarg)
          {
            IPRegistration.saveIndividualTargetToRep(conn, reportID, elementID, targets[iTarg]); 
          }
        }
        
        saveImageForElement(conn, elements[iElem]); // store the image in the repository
        saveParametersForReport(conn, elements[iElem].getReportID(), elements[iElem].getID(), elements[iElem].getParametersToSave());
      }
    }
    catch(SQLException e)
    {
      errMsg = "Error saving element :" + ((iElem == -1)?"(null)":elements[iElem].getName()) + ": " + e;
      s_log.error(errMsg);
      throw new IPRegistrationException(errMsg);
    }
  }


  private static void modifyIndividualElementToRep(Connection conn,
                                                   String reportID, IPElement element, Integer elemNumber) throws IPRegistrationException, SQLException
  {
    // Updates the name, type, header, order, row and image GUID of an element that already has an
    // ID. An element without an ID is inserted instead and gets a new GUID there.
    StringBuffer    query    = new StringBuffer(2000);
    PreparedStatement stmt    = null;
    String          errMsg   = null;

    try
    {
      if(element.getID() == null)
      {
        saveIndividualElementToRep(conn, reportID, element, elemNumber); //Insert the element if it does not already exist, it will be generated
        return;
      }
      query.append("UPDATE ");
      query.append("MGMT_IP_REPORT_DEF_ELEMENTS");
      query.append(" SET");
      query.append("    ELEMENT_NAME_NLSID = ?,");
      query.append("    ELEMENT_TYPE_NLSID = ?,");
      query.append("    HEADER_NLSID = ?,");
      query.append("    ELEMENT_ORDER = ?,");
      query.append("    ELEMENT_ROW = ?,");
      query.append("    IMAGE_GUID = hextoraw(?)");
      query.append(" WHERE");
      query.append("   REPORT_GUID = hextoraw(?)");
      query.append("   AND ELEMENT_GUID = hextoraw(?)");
      stmt = conn.prepareStatement(query.toString());

      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind, element.getName());
      ++iBind;
      stmt.setString(iBind, element.getType());
      ++iBind;
      stmt.setString(iBind, element.getHeader());
      ++iBind;
      stmt.setString(iBind, elemNumber.toString());
      ++iBind;
      stmt.setString(iBind, element.getRow().toString());
      ++iBind;
      stmt.setString(iBind, element.getImage().getID());
      ++iBind;
      stmt.setString(iBind, reportID);
      ++iBind;
      stmt.setString(iBind, element.getID());
      ++iBind;
      stmt.execute();
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error modifying element for report: ");
      sb.append(se);

      errMsg = sb.toString();

      throw new SQLException (errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static void modifyJITTargetTypesToRep(Connection conn, IPReport  report) throws IPRegistrationException
  {
    // Replaces the report's JIT target types: all rows for the report are deleted, then the
    // current array is inserted again, so an empty or null array leaves none.
    PreparedStatement stmt = null;
    try
    {
      StringBuffer delRow = new StringBuffer(2000);
      delRow.append("DELETE FROM ");
      delRow.append("MGMT_IP_REPORT_DEF_JIT_TYPES");
      delRow.append(" WHERE REPORT_GUID = hextoraw(?) ");

      stmt = conn.prepareStatement(delRow.toString());
      stmt.clearParameters();
      stmt.setString(1, report.getID());
      stmt.execute();
      // Closed here and again in finally.
      JDBCUtil.close(stmt);
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error deleting jit targets types For reportID :");
      sb.append(report.getID());
      sb.append(": ");
      sb.append(se);

      String errMsg = sb.toString();
      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    // Re-Save the JIT Target Types
    IPRegistration.saveJITTargetTypesToRep(conn, report); 

  }

  /**
   * Generate a guid in the repository schema
   * NOTE: for the form of the guid, the result is
   *       system dependent
   *
   * @param context      ServletContext to use (opens DB connection if needed)
   * @param request      HttpServletRequest to use
   * @return    guid generated
   */
  public static String generateGUID(ServletContext context, HttpServletRequest request) throws IPRegistrationException
  {
    // Returns only the GUID part of the version info; the timestamp and time zone computed with it
    // are discarded.
    IPVersion versionInfo = generateVersionInfo(context, request);

    return versionInfo.getVersionID();
  }

  /**
   * Generate IPVersion Bean storing the guid as well as extra information for Time Zone,
   */
  public static IPVersion generateVersionInfo(ServletContext context, HttpServletRequest request) throws IPRegistrationException
  {
    // Opens a pooled connection, delegates, wraps any SQLException and closes the connection.
    IPVersion ret = null;
    Connection conn = null;
    
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    try
    {    
      //get a pooled connection
      conn = connSrv.getConnection(request);
      ret = IPRegistration.generateVersionInfo(conn);
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error generating version info/guid: ");
      sb.append(e);

      throw new IPRegistrationException(sb.toString());
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    return ret;
  }

  public static String getMgmtView(ServletContext context, HttpServletRequest request) throws IPRegistrationException
  {
    // Asks MGMT_VIEW_PRIV.get_view_user for the view user name. Its output replaces the initial
    // value even when it is null, and a SQL failure throws instead of returning the initial value.
    String ret = "MGMT_VIEW"; // Default

    OracleCallableStatement stmt = null;
    String query = null;
    String errMsg = null;
    Connection     conn       = null;
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    try
    {
      conn = connSrv.getConnection(request);
      query = "begin MGMT_VIEW_PRIV.get_view_user(?) ; end; ";
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
      stmt.execute();
      ret = stmt.getString(1); 
    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error retrieving mgmt_view username from db: ");
      sb.append(se);
      errMsg = sb.toString();
      throw new IPRegistrationException (errMsg);
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }

    return ret;
  }

  /**
   * Generate a guid in the repository schema
   * NOTE: for the form of the guid, the result is
   *       system dependent
   *
   * @param conn      Open database connection
   *
   * @return    guid generated
   */
  public static String generateGUID(Connection conn) throws SQLException
  {
    // Each call queries the database for a new sys_guid value.
    IPVersion versionInfo = generateVersionInfo(conn);

    return versionInfo.getVersionID();
  }

  public static IPVersion generateVersionInfo(Connection conn) throws SQLException
  {
    // Returns a new IPVersion holding a sys_guid value from the repository, the current time
    // shifted from the server's default time zone to UTC, and that default zone's ID. The
    // statement and the result set are closed in finally.
    IPVersion ret = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String query = null;
    String errMsg = null;

    try
    {
      query = "select sys_guid() from dual where rownum = 1";
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      result = stmt.executeQuery();
      result.next();

      ret = new IPVersion();
      ret.setVersionID(result.getString(1));

      Timestamp curTime = new Timestamp((new Date()).getTime());

      curTime = IPUtils.adjustTimestampToTimezone(curTime, TimeZone.getDefault().getID(), "UTC");

      ret.setTimestampUTC(curTime);
      ret.setOMSTimezone(TimeZone.getDefault().getID());

    }
    catch(SQLException se)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Error retrieving sys_guid from db: ");
      sb.append(se);
      errMsg = sb.toString();
      // SQL errors are rethrown as a new SQLException carrying only the message.
      throw new SQLException (errMsg);
    }
    
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return ret;
  }


  /**
   * This method keeps a consistent pattern for where to link to target, groups, report viewer 
   * and report management pages
   * @param (PageInfo) pageInfo
   * @param (String) targetName
   * @param (String) targetType
   * @param (String) memberOfGroup
   * @return linkDest
   *
   */
  public static String getReportLinkDest(PageInfo pageInfo, String targetName, String targetType, String memberOfGroup)
  {
    // Builds the link to the reports admin page under the current servlet path, adding target,
    // type and membersOf parameters only for non-empty values. Hashtable rejects null values, so
    // these checks also keep nulls out.
    Hashtable pageParam = new Hashtable();
    if(targetName != null && targetName.length() > 0)
    {
      pageParam.put("target", targetName);
    }
    if(targetType != null && targetType.length() > 0)
    {
      pageParam.put("type", targetType);
    }
    if(memberOfGroup != null && memberOfGroup.length() > 0)
    {
      pageParam.put("membersOf", memberOfGroup);
    }
    ServletContext context = pageInfo.getServletContext();
    ServletRequest request = pageInfo.getServletRequest();
    // Example: a servlet path of /em gives the page path /em/reports/admin, and a target name h1
    // with an empty type adds only the target parameter.
    String servletPath = EMServletUtil.getServletPath(context, request) + "/";
    String linkDest = URLUtil.getURL (servletPath + "reports/admin", pageParam);
    return linkDest;
  }

  //Added to ensure we don't have to pass in a connection

  public static String getSmtpServer(ServletContext context, HttpServletRequest request)
  {
    // A failure to get a connection is ignored and conn stays null. The Connection overload then
    // fails on the null connection inside its own Exception handler, logs it and returns null.
    Connection      conn    = null;
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    try 
    {
      //get a pooled connection
      conn = connSrv.getConnection(request);
    }
    catch(SQLException se){}

    try
    {
      return (IPRegistration.getSmtpServer(conn));
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Retrieve SMTP server for this EM installation
   */
  public static String getSmtpServer(Connection conn)
  {
    // Reads MAIL_HOST from every gateway row and returns the last one, or null when there are no
    // rows or the query fails. Errors are logged, never thrown.
    PreparedStatement stmt = null;
    ResultSet result = null;
    String query = "select MAIL_HOST from MGMT_NOTIFY_EMAIL_GATEWAY";
    String returnServer = null;

    try
    {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      result = stmt.executeQuery();

      while(result.next()) 
      {
        returnServer = result.getString(1);
      }
     }
    catch(SQLException e)
    {
      String s = "Failed to execute query :" + query + ": in order to get SMTP server for EM installation :" + e;
      s_log.error(s);
      return returnServer;
    }
    catch(Exception e)
    {
      String s = "Unknown Exception in getSmtpServer() :" +  e;
      s_log.error(s);
      return returnServer;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return returnServer;
  }

  /**
   * Retrieve Email notification details for this EM installation
   */
  public static HashMap getEmailNotification(ServletContext context, HttpServletRequest request) 
      throws IPRegistrationException
  {
    // Returns the first gateway row as a map with keys MAIL_HOST and EMAIL_ADDRESS, or null when
    // the table is empty. Errors are wrapped in IPRegistrationException, and the connection,
    // statement and result set are closed in finally.
    ConnectionService connSrv = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    HashMap retval = null;
    String query = IPRegistration.EMAIL_NOTIFICATION_QUERY;

    try
    {
      connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
      conn = connSrv.getConnection(request);
      
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      result = stmt.executeQuery();

      if(result.next()) 
      {
        retval = new HashMap();
        retval.put("MAIL_HOST", result.getString(1)); //FIRST COLUMN
        retval.put("EMAIL_ADDRESS", result.getString(2)); //SECOND COLUMN
      }
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Failed to execute query :");
      sb.append(query);
      sb.append(": in order to get Email Notification for EM installation :");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in getEmailNotifcation() :");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    return retval;
  }

  /**
   * @param context
   * @param request
   * @param userName
   * @return
   * @throws IPRegistrationException
   */
  public static String getUserEmail(ServletContext context,
                                    HttpServletRequest request,
                                    String userName) throws IPRegistrationException
  {
    // Returns the email address of the first matching notification device for the profile named
    // userName, or null when none matches.
    ConnectionService connSrv = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String email = null;
    String query = IPRegistration.USER_EMAIL_QUERY;

    try
    {
      connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
      conn = connSrv.getConnection(request);

      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind++, userName);
      result = stmt.executeQuery();

      if(result.next())
      {
        email = result.getString(1); //FIRST COLUMN
      }
    }
    catch(SQLException e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Failed to execute query :");
      sb.append(query);
      sb.append(": in order to get Email for User :");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    catch(Exception e)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unknown Exception in getUserEmail() :");
      sb.append(e);
      String errMsg = sb.toString();

      throw new IPRegistrationException(errMsg);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    return email;
  }

  /**
     * Retrieve the last edit time of a report
     */
    public static Timestamp getRptLastEditedTime(ServletContext context,
                                                 HttpServletRequest request,
                                                 String reportGuid)
      throws IPRegistrationException
    {
      // Returns LAST_EDIT_TIME_UTC for the report GUID, or null when no row matches or the column
      // is NULL.
      ConnectionService connSrv = null;
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      Timestamp rptLastEdited = null;
      String query = "SELECT last_edit_time_utc FROM mgmt_ip_report_def WHERE report_guid = hextoraw(?)";

      try
      {
        connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
        conn = connSrv.getConnection(request);

        stmt = conn.prepareStatement(query);
        stmt.clearParameters();
        int iBind = 1;
        stmt.setString(iBind++, reportGuid);
        result = stmt.executeQuery();

        if(result.next())
        {
          rptLastEdited = result.getTimestamp(1);
        }
      }
      catch(SQLException e)
      {
        StringBuffer sb = new StringBuffer();
        sb.append("Failed to execute query :");
        sb.append(query);
        sb.append(": in order to get last edited timestamp of the report :");
        sb.append(e);
        String errMsg = sb.toString();
        throw new IPRegistrationException(errMsg);
      }
      catch(Exception e)
      {
        StringBuffer sb = new StringBuffer();
        sb.append("Unknown Exception in getRptLastEditedTime() :");
        sb.append(e);
        String errMsg = sb.toString();
        throw new IPRegistrationException(errMsg);
      }
      finally
      {
        JDBCUtil.close(conn, stmt, result);
      }
      return rptLastEdited;
    }
    
    /** Log for all output */
    private static final Category   s_log = Category.getInstance("em.ip");

    /**
     * Lock object for the second check in instance().
     */
    private static Object           syncObj            = new Object();
    /**
     * The lazily created singleton; instance() writes it only while holding the syncObj lock.
     */
    private static IPRegistration   theIPRegistration  = null;
    /**
     * Prefix that getOwnerCacheKey puts in front of the title and the owner.
     */
    private static final String REPORT_OWNER_KEY       = "repOwner@@";

    /**
     * The schedule-enabled value for which getScheduleFromRep returns null;
     * updateReportScheduleGuid writes -1 for a frequency-code-1 schedule whose start type is
     * "now".
     */
    private static final int        ONE_TIME_IMMEDIATE = -1;
    /**
     * Report context strings passed to the parameter and target procedures; getReportFromRep
     * chooses OWNERS_CONTEXT when the report generates owner context.
     */
    private static final String     VIEWERS_CONTEXT    = "viewersContext";
    private static final String     OWNERS_CONTEXT     = "ownersContext";
}
