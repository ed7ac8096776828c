package oracle.sysman.db.dg.util;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

public class StandbyUtil
{
  public final static Category logger = Category.getInstance("em.dataguard");

  /**
   * These flags are static, so a change made for one request affects every request in this JVM.
   */
  private static boolean devMode     = false;
  private static boolean dgDemoMode  = false;
  private static boolean dg9iMode    = false;
  private static boolean dgRACMode   = false;
  private static boolean dgTestMode  = false;
  private static boolean debugMode   = false;
  private static boolean testJobMode = false;
  private static boolean staticRegMode = false;

  // Name of the OMS perl script that stops and starts database services.
  private static final String OMS_STOP_START_DBSERVICES_PL = "stopStartDBServices.pl";

 
  // Line separator passed to the OMS perl remote operations
  public static final String NEW_LINE = "\n";

  /**
   * Bind order is target name, target type, then DBName, which is compared case-insensitively.
   * This returns the relies_on_key_component destinations whose source is also data_protected_by a
   * physical or logical standby with that DBName.
   */
  public static final String GET_PRIMARY_VIA_ASSOCS = " select a1.dest_me_guid  "+
                                                                               " from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2,"+
                                                                               " mgmt$target dt, mgmt$target_properties st ,"+
                                                                               " mgmt$target_properties mtp "+
                                                                               "   where a1.assoc_type = 'relies_on_key_component' " + 
                                                                               " and dt.target_name = ? "+
                                                                               " and dt.target_type = ? "+
                                                                               " and dt.target_guid = a1.dest_me_guid "+ 
                                                                               "    and st.property_name = 'DBName' " +
                                                                               "  and upper(st.property_value) = upper(?) " +
                                                                               " and a2.source_me_guid = a1.source_me_guid " +
                                                                               "  and a2.assoc_type = 'data_protected_by' " + 
                                                                               "  and st.target_guid = a2.dest_me_guid "+
                                                                               "   and mtp.target_guid=st.target_guid "+
                                                                               "  and mtp.property_name='DataGuardStatus' "+
                                                                               "  and lower(mtp.property_value) in ('physical standby','logical standby') ";
  
  /**
   * Bind order is standby target name, then target type.
   */
  private static final String GET_PRMY_TGT_FOR_STANDBY = "select distinct standby.prmy_db_unique_name "+
                          "from  mgmt$ha_dg_target_summary standby, mgmt_targets stbyt "+
                          "where standby.target_guid = stbyt.target_guid "+
                          "and stbyt.target_name = ? "+
                          "and stbyt.target_type = ? ";
  
  private static final String GET_OPEN_MODE = "SELECT OPEN_MODE FROM V$DATABASE";

  /**
   * The single bind is the target GUID as a hex string, converted with hextoraw.
   */
  private static final String getDBVersionForTargetDB = "select property_value from mgmt_target_properties "+
                          "where property_name  = 'Version' "+
                          "and target_guid = hextoraw(?)";

  static public String getStackTrace(Throwable t) {
       StringWriter sw = new StringWriter();
       PrintWriter pw = new PrintWriter(sw);
       t.printStackTrace(pw);
       return sw.toString();
  }

  /********************************************************************
   ** FUNCTION FormatString(String)
   **
   ** DESCRIPTION
   **   Converts the first letter of a string to uppercase and
   **   the rest to lowercase.
   **
   ** PARAMETERS
   **   String str           (IN)  - String to be formatted
   **
   ** RETURNS
   **   String               (OUT) - Formatted String
   ********************************************************************/
  public static String FormatString(String str)
  {
    String newStr;

    if (str == null || str.equals(""))
      return "";

    char ch = str.charAt(0);
    ch = Character.toUpperCase(ch);
    // Example: "sTANDBY" becomes "Standby". Null or empty input gives "".
    newStr = ch + str.toLowerCase().substring(1);
    return newStr;
  }

  public static boolean isAsciiAlphanumeric(char ch)
  {
    return DBCloneUtil.isAsciiAlphanumeric(ch);
  }

  /********************************************************************
   ** FUNCTION isDbnameValid(String)
   **
   ** DESCRIPTION
   **   Validates dbname param.
   **
   ** PARAMETERS
   **   String dbname        (IN)  - Database name
   **
   ** RETURNS
   **   boolean              (OUT) - true if the name is valid
   ********************************************************************/
  public static boolean isDbnameValid(String dbname)
  {
    return DBCloneUtil.isDbnameValid(dbname);
  }

  /********************************************************************
   ** FUNCTION isSiteNameUnique(ConfigInfo, String)
   **
   ** DESCRIPTION
   **   Checks that no database in the configuration uses the site name.
   **
   ** PARAMETERS
   **   ConfigInfo config    (IN)  - Data Guard Configuration Info
   **   String newSiteName   (IN)  - Site name to validate
   **
   ** RETURNS
   **   boolean              (OUT) - false if site name is already used.
   ********************************************************************/
  public static boolean isSiteNameUnique(ConfigInfo config, String newSiteName)
  {
    Enumeration e = config.getDBList().elements();

    while (e.hasMoreElements())
    {
      DBInfo siteInfo = (DBInfo)e.nextElement();
      String siteName = siteInfo.getBrokerName();
      // Null broker names are skipped, and the comparison is case-sensitive.
      if (siteName != null && siteName.equals(newSiteName))
        return false;
    }
    return true;
  }

  /********************************************************************
   ** FUNCTION isSiteAlreadyInConfig(ConfigInfo, StandbyTargetInfo)
   **
   ** DESCRIPTION
   **   Validates target param.
   **
   ** PARAMETERS
   **   ConfigInfo config          (IN)  - Data Guard Configuration Info
   **   StandbyTargetInfo newSite  (IN)  - Site target to validate
   **
   ** RETURNS
   **   boolean              (OUT) - true if the target matches a database
   **                                in the configuration
   ********************************************************************/
  public static boolean isSiteAlreadyInConfig(ConfigInfo config, StandbyTargetInfo newSite)
  {
    Enumeration e = config.getDBList().elements();

    while (e.hasMoreElements())
    {
      DBInfo siteInfo = (DBInfo)e.nextElement();
      // Null entries, or a null newSite, never count as a match.
      if (siteInfo != null && newSite != null && targetMatch(newSite, siteInfo))
      {
        return true;
      }
    }
    return false;
  }



  ////////////////////////////////////////////////////////////////////
  //////   isValidNumBytes()
  ////////////////////////////////////////////////////////////////////
  /**
        *  Check to see if the number of bytes for the given
        *  name in UTF8 is not more than 30, as per DB.
        */
  public static boolean isValidNumBytes(String s)    {
       boolean valid = true;
        try { 
            byte[] objectName = s.getBytes("UTF8");
      if(logger.isInfoEnabled()){
      logger.info("StandbyUtil:isValidNumBytes len="+objectName.length);
      }
        // The limit is on UTF-8 bytes, not characters. Fifteen two-byte characters (30 bytes)
        // pass, and sixteen (32 bytes) fail.
        if ( objectName.length > 30 ) 
        valid = false;
      } catch (UnsupportedEncodingException e) {
  //Nothing to do here because we are confident that the encoding type specified above is correct
    }
       return valid;
    }
  /**
        * Validate any user entered name like site name, cluster tns
        * service name etc. within the 30 byte limit, in UTF8 encoding.
        *
        * @param   String Input name to  be validated
        * @return  valid  String
        */
  public static String validateName(String inString)    {
      String retString = inString;
      // One character is dropped per pass until the UTF-8 form fits in 30 bytes. An empty or
      // already valid name comes back as it is. The input must not be null.
      while ( !isValidNumBytes(retString) )   {
      retString = retString.substring(0, retString.length() - 1);
    }
      return retString;
    }
  
    public static boolean isArchNT(String arch)
    {
    if(arch == null) return false;
    // Only "Windows" or "windows" is recognised. Other capitalisations return false.
    if (( arch.indexOf("Windows") == -1) && (arch.indexOf("windows") == -1)) return false;
    return true;
    }

  
  /**
   * @deprecated use {@link VersionUtil#compareVersion(String, String)}.
   */
  @Deprecated
  public static int compareVersion(String v1, String v2)
  {
    return VersionUtil.compareVersion(v1, v2);
  }

  /********************************************************************
   ** FUNCTION handleError(PageInfo, Exception, ResourceBundle)
   **
   ** DESCRIPTION
   **   Handles error using Hashtable according to the pageInfo instance
   **   passed.
   **
   ** PARAMETERS
   **   PageInfo pageInfo    (IN)  - PageInfo instance
   **   Exception e          (IN)  - Exception instance
   **   ResourceBundle bundle(IN)  - Resource Bundle
   **
   ********************************************************************/
  public static void handleError(PageInfo pageInfo, Exception e, ResourceBundle bundle)
  {
    handleError(pageInfo, e, null, bundle);
  }


   /********************************************************************
    ** FUNCTION handleError(PageInfo, Exception, String, ResourceBundle)
    **
    ** DESCRIPTION
    **   Handles error using Hashtable according to the pageInfo instance
    **   passed.
    **
    ** PARAMETERS
    **   PageInfo pageInfo    (IN)  - PageInfo instance
    **   Exception e          (IN)  - Exception instance
    **   String dbName        (IN)  - Database Name
    **   ResourceBundle bundle(IN)  - Resource Bundle
    **
    ********************************************************************/
   public static void handleError(PageInfo pageInfo, Exception e, String dbName, ResourceBundle bundle)
   {
      HttpServletRequest  request = pageInfo.getServletRequest();
      // An "errors" table already on the request is reused, so errors for several databases can
      // build up on one page.
      Hashtable errors = (Hashtable) request.getAttribute("errors");
      if(errors == null)
         errors = new Hashtable();

      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText",bundle.getString("ERROR_MAIN_TEXT"));

      String err = mapError(e, bundle);

      // With a database name, the mapped error is stored under that name and mainText keeps the
      // generic text. Without one, the mapped error replaces mainText.
      if(dbName != null)
         errors.put(dbName, err);
      else
         errors.put("mainText", err);

      request.setAttribute("errors", errors);
   }

  public static boolean isValidVersion(EMConnection conn)
  {
     if(conn.isVersionEqualOrHigher("9.2.0.0"))
       return true;
      else
       return false;
  }

  public static boolean isValidUser(String msg)
  {
    if(msg.indexOf("ORA-06550") != -1)
        return false;
    else
        return true;
  }

  public static boolean isNoBrokerMsg(Exception e)
  {
      String msg = e.getMessage();
      // Codes are matched anywhere in the message text. A VxxStandbyException with id 16532 also
      // counts when its message does not carry the code.
      if(msg.indexOf("ORA-16525") != -1 ||
         msg.indexOf("ORA-16596") != -1 ||
         msg.indexOf("ORA-16532") != -1)
      {
         return true;
      }
      else if (e instanceof VxxStandbyException && ((VxxStandbyException)e).exceptionId == 16532){
            return true;
      }
      return false;
   }

  /********************************************************************
   ** FUNCTION handleInfo(EMConnection conn, PageInfo, Exception, String)
   **
   ** DESCRIPTION
   **   Handles info msg according to the pageInfo instance passed.
   **
   ** PARAMETERS
   **   EMConnection conn      (IN)  - DB connection
   **   PageInfo pageInfo      (IN)  - PageInfo instance
   **   Exception e            (IN)  - Exception instance
   **   String dbName          (IN)  - Database Name
   **
   ********************************************************************/
  public static boolean handleInfo(EMConnection conn, PageInfo pageInfo, Exception e, String dbName)
  {
      String msg = e.getMessage();
      boolean handled = false;
      ResourceBundle bundle = NLSUtil.getBundle(DGMsg.class.getName(), pageInfo.getServletRequest());

      // The checks run in a fixed order and the first match wins: broker unavailable, then SYSOPER
      // role, then version below 9.2, then ORA-06550 in the message.
      if(isNoBrokerMsg(e))
      {
         msg = bundle.getString("DATA_GUARD_UNAVAILABLE");
         handled = true;
      }

      if(!handled)
      {
         if(conn.getConnectingRole().equalsIgnoreCase("SYSOPER"))
         {
             msg = bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
             handled = true;
         }
      }

      if(!handled)
      {
         if(!isValidVersion(conn)){
            msg = bundle.getString("DATA_GUARD_NOT_SUPPORTED");
            handled = true;
         }
      }

      if(!handled)
      {
         if(!isValidUser(msg))
         {
             msg = bundle.getString("DATA_GUARD_NOT_ACCESSIBLE"); 
             handled = true;
         }
      }


      if(handled)
      {
          HttpServletRequest  request = pageInfo.getServletRequest();
          // This always builds a new table, so it replaces any "info" attribute already on the
          // request. Nothing is set when no check matched.
          Hashtable info = new Hashtable();
          info.put("titleText", bundle.getString("INFORMATION"));
          info.put("mainText", msg);
          request.setAttribute("info", info);
          return handled;
      }
      else
      {
          return handled;
      }
  }



  public static String mapError(Exception e, ResourceBundle bundle)
  {
      String msg = e.getMessage();
      // Exceptions with no message fall back to toString(), so the result is never null.
      if(msg == null)
         msg = e.toString();

      // Both markers must appear. An ORA-06550 without SYS.DBMS_DRS is passed through unchanged.
      if(msg.indexOf("SYS.DBMS_DRS") != -1 && msg.indexOf("ORA-06550") != -1)
      {
          return bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
      }
      else
     {
          return msg;
      }
   }

   public static void waitForDR(EMConnection sess) throws SQLException
   {
      waitForDR(sess, 3359);
   }


   /**
       * Monitor X$RFMP for processes<br>
       * in DG mode. <br>
       * Wait seconds based on the state.
       *
       * @param sess connection to the database
       * @param mask flag bits to test
       */
   public static void waitForDR(EMConnection sess, int mask) throws SQLException {

      // Time to check for
      final int MAX_TRIES = 180;
      final String SQL = "SELECT FLAGS FROM X$RFMP";

      OraclePreparedStatement pstmt = null;
      OracleResultSet rset = null;

      try {
         // A one-second pause comes before the first poll, so even an immediate match takes at
         // least a second.
         Thread.sleep(1000); // sleep for a second
      }
      catch (InterruptedException ie) {
          // do nothing
      }

      try {
         pstmt = (OraclePreparedStatement)sess.prepareStatement(SQL);
      }
      catch (SQLException e) {
         logger.error("StandbyUtil:WaitForDataGuard: SQLException "+e.getMessage());
         return;
      }

      try {
         int count = 0;
         String value = null;

         // Polls about once a second for at most 180 tries, so the caller can be held for roughly
         // three minutes. Every exit path returns normally, so a timeout or a failed query looks
         // the same to the caller as a successful start.
         while (count < MAX_TRIES) {
            rset = (OracleResultSet)pstmt.executeQuery();

            int i = 0;
            while ( rset.next() ) {
               ++i;
               if (i == 1)
               {
                  value = rset.getString(1);
               }
            }

            // No row, several rows or a NULL FLAGS value ends the wait at once instead of polling
            // again.
            if (i != 1 || value == null)
            {
               return;
            }

            value.trim();
            if (value != null && value.length() > 0) {
               try {
                  int iValue = (Integer.valueOf(value)).intValue();
                  // Only the masked bits are compared, and the test passes only when, of those
                  // bits, exactly bit 0 is set. With mask 3359, flags 1 gives 1 & 3359 = 1 and the
                  // wait ends, while flags 3 gives 3 and polling continues.
                  if ((iValue & mask) == 1) {
                     if (logger.isInfoEnabled()) {
                        logger.info("Waited "+count+" seconds for Data Guard to start.");
                     }
                     return;
                  }
               }
               catch (NumberFormatException nfe) {
                  // A non-numeric FLAGS value stops the wait rather than retrying.
                  logger.error("StandbyUtil:WaitForDataGuard: NumberFormatException");
                  return;
               }
            }

            try {
               Thread.sleep(1000); // sleep for a second
            }
            catch (InterruptedException ie) {
                // do nothing
            }
            ++count;

            // The result set is closed on every pass because the statement is re-executed. The
            // finally block closes whatever is still open when the loop exits early.
            JDBCUtil.close(rset);
         }
         if (logger.isInfoEnabled()) {
            logger.info("Timed out after "+count+" seconds waiting for Data Guard to start.");
         }
         return;
      }
      catch (SQLException e) {
         logger.error("StandbyUtil:WaitForDataGuard: SQLException "+e.getMessage());
         return;
      }
      finally {
         JDBCUtil.close(pstmt, rset);
      }
   }
   
   /**
    * Waits for Data Guard to start on the database by running a perl
    * script on the host through a remote operation.
    */
    public static void waitForDR(Connection repConn, String hostName,
                                 EMCredentialReference hostCredRef,
                                 ServletContext srvContext,
                                 String tns, String dbUser, String dbPass)
   {
     
    // Without a host, a host credential or a repository connection there is nothing to run, so the
    // method returns without logging.
    if(hostCredRef == null || repConn == null || hostName == null || hostName.isEmpty()){
      return;
    }  
     
      ArrayList res;
      int wait = 3359;
      String dgutil_pl, dbstate_pl;
      StringBuffer input = null;

      try {
            String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);

            // The literal text "null" is treated the same as a missing value for the TNS string,
            // user and password.
            if(dbUser == null || dbUser.equalsIgnoreCase("null") ||
               dbPass == null || dbPass.equalsIgnoreCase("null") ||
               tns == null || tns.equalsIgnoreCase("null")){
    
                logger.error("StandbyUtil.waitForDR: TNS string or DB credentials or Servelet "+
                             "Context could not be appropriately retrieved for RemoteOperation. "+
                              "Exiting waitForDR");
                return;
            }
            
            dgutil_pl = DBVerify.getFileContent(omsPerlPath +
                                            System.getProperty("file.separator") +
                                            "db" +
                                            System.getProperty("file.separator") +
                                            "dg" + System.getProperty("file.separator") +
                                            "dgutil_o.pl");
    
            dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsPerlPath));
    
           input = new StringBuffer();
               
           // Both helper scripts are placed ahead of the generated variables and the DGWaitforDR
           // call, so the call can use subroutines they define.
           input.append(dgutil_pl);
           input.append(dbstate_pl);
             
           input.append("my $tns =\"" + quotePerlString(tns) + "\";\n");
           input.append("my $db_user =\"" + quotePerlString(dbUser) + "\";\n");
           input.append("my $db_pass =\"" + quotePerlString(dbPass) + "\";\n");
           // This uses the same mask as the single-argument waitForDR(EMConnection).
           input.append("my $dg_mask =\"" + wait + "\";\n");
               
           input.append("DGWaitforDR($tns, $db_user, $db_pass, $dg_mask);\n");
           input.append("exit(0);\n");
          
           res =
             DBVerifyRemoteOp.runPerlScript(repConn, hostName, "host", hostCredRef,
                                            input.toString(),
                                            null, NEW_LINE,
                                            Locale.getDefault());
          
            // Log the output of the remote script
           if (logger.isDebugEnabled()) {
              // Entries 0 to 2 of the result are logged as exit value, severity and error message.
              // Any remaining entries are the script's output lines.
              logger.debug("StandbyUtil.waitForDR:");
              logger.debug("Exit Value: " + res.get(0));
              logger.debug("Severity: " + res.get(1));
              logger.debug("Error Message: " + res.get(2));
            for (int i = 3; i < res.size(); i++) {
                logger.debug("" + res.get(i));
            }
         }
     
      } catch (Exception e) {
           // Failures are only logged, so the caller carries on as if the wait had finished.
           logger.error("StandbyUtil.waitForDR: Exception Occurred while trying to wait for DB open remotely: ", e);
      }

    }

   // Escapes a value for use inside a double-quoted perl string literal
   private static String quotePerlString(String value)
   {
      // Backslashes must be escaped first. Otherwise the backslashes added for quotes, "$" and "@"
      // would be doubled again. Example: a"b$c becomes a\"b\$c, so perl does not interpolate $c.
      return value.replace("\\", "\\\\").replace("\"", "\\\"")
                  .replace("$", "\\$").replace("@", "\\@");
   }
     
   

   //
   // Checks whether the exception message is already part of the instance error text
   //
   public static boolean alreadyHandledError(VxxStandbyException e, StandbyInfo inst) {
      if (e == null || inst == null || inst.error_text == null) {
         return false;
      }


      String msg = e.getMessage();
      if (msg == null) {
          return false;
      }

      // True when the exception message appears anywhere in the instance's error text.
      if (inst.error_text.indexOf(msg) != -1) {
         return true;
      }
      else {
          return false;
      }
   }

  public static String getMessage(String key, Object[] args, ResourceBundle bundle)
  {
     return MessageFormat.format(bundle.getString(key), args);
  }

  public static String getMessage(String key, ResourceBundle bundle)
  {
     return bundle.getString(key);
  }

   /********************************************************************
    ** FUNCTION getImagePath(PageInfo, String)
    **
    ** DESCRIPTION
    **   Appends image path to the pageInfo's context path.
    **
    ** PARAMETERS
    **   PageInfo pageInfo    (IN)  - PageInfo instance
    **   String image         (IN)  - Image filename and path. ex: cmt/images/bullet.gif
    **
    ** RETURNS
    **   String            - Complete image path
    ********************************************************************/
  public static String getImagePath(PageInfo pageInfo, String image)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     String url = request.getContextPath()+ "/" + image;
     return ParamUtil.appendParams(url, "target,type", request);
  }

  /**************************************************
   ** This version of the function returns the value
   ** of the devMode field.
   **************************************************/
  public static boolean getDevMode()
  {
     return devMode;
  }

  public static boolean getDemoMode()
  {
     return dgDemoMode;
  }

  public static boolean getDebugMode()
  {
     return debugMode;
  }

  public static boolean getTestJobMode()
  {
     return testJobMode;
  }
  /**
        * Cluster Admin mode flag; always enabled.
        *
        * @return boolean
        */
  public static boolean getEnableCAMode() {
      return true;
  }

  /**************************************************
   ** This version sets the field devMode
   **************************************************/
  public static void setDevMode(boolean val)
  {
     devMode = val;
  }

  /**
   * Turns on static registration mode when the
   * oracle.sysman.db.dg.staticRegMode property is set.
   */
  public static void setStaticRegMode(PageInfo pageinfo) {
    // The flag is OR-ed in, so once the property has turned it on, only setDGMode can turn it off
    // again.
    staticRegMode = staticRegMode || ConfigManager.getInstance(pageinfo.getServletContext()).getBooleanProperty("oracle.sysman.db.dg.staticRegMode",
                                                                                  new Boolean("false"));
  }

  /**
   * Static registration mode flag.
   *
   * @return boolean
   */
  public static boolean getStaticRegMode() {
      return staticRegMode;
  }

  public static boolean getDGMode(String mode)
  {
    if (mode == null)
      return false;

    if (mode.equals("9i"))
      return dg9iMode;
    else if (mode.equals("RAC"))
      return dgRACMode;
    else if (mode.equals("DGDevMode"))
      return devMode;
    else if (mode.equals("DGTestMode"))
      return dgTestMode;
    else if (mode.equals("staticReg"))
      return staticRegMode;
    else if (mode.equals("DGDebugMode"))
      return debugMode;
    else if (mode.equals("TestJobMode"))
      return testJobMode;
    else
      return false;
  }

  public static void setDGMode(String mode, boolean val)
  {
     if (mode == null) return;

     // "9i", "RAC" and "staticReg" take the value passed in. The ...ON and ...OFF names ignore val
     // and force true or false.
     if (mode.equals("9i"))
        dg9iMode = val;
     if (mode.equals("RAC"))
        dgRACMode = val;

     // Demo Mode flag
     if (mode.equals("DGDemoModeON"))
        dgDemoMode = true;
     if (mode.equals("DGDemoModeOFF"))
        dgDemoMode = false;

     if (mode.equals("DGDevModeON"))
        devMode = true;
     if (mode.equals("DGDevModeOFF"))
        devMode = false;

     if (mode.equals("DGTestModeON"))
        dgTestMode = true;
     if (mode.equals("DGTestModeOFF"))
        dgTestMode = false;

     if (mode.equals("staticReg"))
        staticRegMode = val;

     if (mode.equals("staticRegModeON"))
        staticRegMode = true;
     if (mode.equals("staticRegModeOFF"))
        staticRegMode = false;


    if (mode.equals("DGDebugModeON"))
       debugMode = true;
    if (mode.equals("DGDebugModeOFF"))
       debugMode = false;


     if (mode.equals("TestJobModeON"))
        testJobMode = true;
     if (mode.equals("TestJobModeOFF"))
        testJobMode = false;


  }

  public static void dumpDGModes()
  {
    if(logger.isInfoEnabled())
    {
    logger.info( "DumpDGModes: 9i="+dg9iMode+
        ", STATIC="+staticRegMode+
        ", RAC="+dgRACMode+
        ", DEMO="+dgDemoMode+
        ", DEV="+devMode+
        ", TEST="+dgTestMode+
                 ", DEBUG="+debugMode
               );
    }
  }

  public static String getDebugLevel() {
    // Dev mode reports level "2". Otherwise the level is "0".
    if (devMode) return "2";
    else return "0";
  }

  /**
  * doSubs is a function to replace all occurrences
  * of %s in a string
  * @param subs The list of Strings which can
  * replace all occurrences of %s
  * @param stmt the statement containing one or more
  * occurrences of %s
  * @return A new string with the modifications
  */
  public static String doSubs(Vector subs, String stmt)
  {
     int subPos, startPos, whichSub;
     String sqlStatement = new String(stmt);


     // With null subs the statement comes back unchanged.
     if(subs != null)
     {
        StringBuffer newStr = new StringBuffer();
        String tmpSubStr = new String();

        startPos = 0;
        subPos = sqlStatement.indexOf("%s", startPos);
        whichSub = 0;

        // Placeholders are filled in order, and any beyond the end of subs are removed. Example:
        // subs ["a","b"] with "x=%s,y=%s,z=%s" gives "x=a,y=b,z=". The inserted text is not
        // scanned again, so a "%s" inside a substitution stays.
        while(subPos != -1)
        {
           newStr.append(sqlStatement.substring(startPos, subPos));

           if(whichSub < subs.size()){
            newStr.append((String)subs.get(whichSub));
         }
           startPos = subPos + 2;
           subPos = sqlStatement.indexOf("%s", startPos);
           whichSub++;
        }
        newStr.append(sqlStatement.substring(startPos));
        sqlStatement = newStr.toString();
     }

     return sqlStatement;
  }



   /**
    * Generate a LockNameSpace.  <br> 
    * <br>
    * @param sid 
    *        database SID
    * @return
    *        String, constructed from db sid
    */
   public static String generateLockNameSpace(String sid) {
     // The cast gives 0 to 98. The prefix, an underscore and the SID are cut to 8 characters.
     // Example: 42 and "ORCLPROD" give "42_ORCLPROD", which becomes "42_ORCLP". Two calls with the
     // same SID can return different names.
     int count = (int)(Math.random()*99);

     String lns = Integer.toString(count) + "_" + sid;
     if (lns.length() > 8)
         lns = lns.substring(0, 8);

      return lns;
   }


  public static boolean targetMatch(String target, String type, StandbyTargetInfo info,
                                    PageInfo pageInfo, ResourceBundle bundle) throws SQLException
  {
     // This builds a one-instance DBInfo from the SID and host, marked as RAC only for
     // "rac_database".
     DBInfo dbinfo = new DBInfo(bundle);

     if(type.equals("rac_database"))
         dbinfo.setRAC(true);

     InstanceInfo instinfo =  new InstanceInfo();
     instinfo.setSid(info.SID);
     instinfo.setHostName(info.hostName);
     dbinfo.addInstance(instinfo);

     return targetMatch(target, dbinfo, pageInfo);
  }

  public static boolean targetMatch(String target, DBInfo dbInfo, PageInfo pageInfo) throws SQLException
  {
      return targetMatch(target, dbInfo, pageInfo, null);
  }
  
  public static boolean targetMatch(String target, DBInfo dbInfo,
                                    PageInfo pageInfo, OracleConnection conn) throws SQLException
  {
    boolean targetMatch = false;
    StandbyTargetInfo currinfo = null;
    // Match incoming dbInfo vs currinfo(target)
    //
    if (conn == null)
    {
        // With no connection given, the repository connection from pageInfo is used. If pageInfo
        // or dbInfo is null, no lookup happens and the result is false.
        if(pageInfo != null && dbInfo != null ){
          currinfo = StandbyTargetService.getDBTargetInfo(getRepConnection(pageInfo),
                                                       target, dbInfo.getTargetType());
        }
    }
    else
        currinfo = StandbyTargetService.getDBTargetInfo(conn, target, dbInfo.getTargetType());
      
    if(currinfo != null)
    {
       targetMatch =  targetMatch(currinfo, dbInfo);
    }

    // Try single instance db type
    //
    if(!targetMatch && dbInfo.isRAC())
    {
        if (conn == null)
        {
            if(pageInfo != null)
               currinfo = StandbyTargetService.getDBTargetInfo(getRepConnection(pageInfo),
                                                              target,"oracle_database");
        }
        else
          currinfo = StandbyTargetService.getDBTargetInfo(conn, target, "oracle_database");
      
        if(currinfo != null)
        {
           targetMatch =  targetMatch(currinfo, dbInfo);
        }
    }

    // Only the last lookup decides whether this is logged. A failed RAC lookup followed by a
    // successful single-instance lookup logs nothing.
    if(currinfo == null){
        logger.error( "StandbyUtil:targetMatch() Cannot get discovery info for target "+target );
    }

    return targetMatch;

  }
}
