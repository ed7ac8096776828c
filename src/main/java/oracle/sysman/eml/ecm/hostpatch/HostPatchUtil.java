package oracle.sysman.eml.ecm.hostpatch;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.wizard.Steps;
import oracle.sysman.resources.eml.ecm.hostpatch.HostPatchResourceMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/*
 * This class is a collection of static methods which are
 * used by Host Patching beans.
 * They may be used by other classes as well.
 */
public class HostPatchUtil
{
   /**
    * Shares the Host Patching logger so all messages from these helpers go to one category.
    */
   private static final Category s_logger = HostPatchManager.getLogger();
   
   /**
    * Private constructor: the class only holds static helpers and is never instantiated.
    */
   private HostPatchUtil() 
   {}      
   
   /*
    * Returns URL for an image given input image name
    */
   public static String getImageURL(PageInfo pageInfo, String imageName)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      String contextPath = request.getContextPath();
      
      // The image path is relative to the web context, for example "/em" plus "/" plus the image
      // name.
      String imageURL = contextPath + "/" + imageName;
      return imageURL;
   }

   /*
    * Prepares the "console" path (e.g. /em/console) from
    * a given pageinfo.
    */ 
   public static String getConsolePath(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      
      String contextPath = request.getContextPath(); // returns "/em"
      String servletPath = request.getServletPath(); // returns "/console"
      
      // Compute console path
      String cPath = contextPath + servletPath + "/";
      return cPath;
   }

   /*
    * Prepares the "console" path (e.g. /em/console) from
    * a given HttpServletRequest
    */ 
   public static String getConsolePath(HttpServletRequest request)
   {
      String contextPath = request.getContextPath(); // returns "/em"
      String servletPath = request.getServletPath(); // returns "/console"
      
      // Compute console path
      String cPath = contextPath + servletPath + "/";
      return cPath;
   }
   
   /*
    * Acquire management service connection from ConnectionService
    * and return it. Note that this connectin is exclusive to the 
    * MS session.
    */ 
   public static Connection getConnection(PageInfo pageInfo)
   {
      Connection conn = null;

      ServletContext context = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();

      String serviceName = ConnectionService.class.getName();
      
      ConnectionService connDataSrv = (ConnectionService)ServiceUtil.getService(context, serviceName);
                  
      try 
      {
         // On failure the error is logged and null is returned, so callers must check for a null
         // connection.
         conn = connDataSrv.getConnection(request);
      }
      catch(SQLException se)
      {
         s_logger.error("HostPatchUtil.getConnection: ", se);
      }

      return conn;
   }

   /*
    * Get the currrent locale resource bundle.
    * Always use the resource bundle from this function.
    */ 
   public static ResourceBundle getResourceBundle(PageInfo pageInfo)
   {
      // The servlet context result is not used; only the request is needed to pick the locale
      // bundle.
      pageInfo.getServletContext();      
      HttpServletRequest request = pageInfo.getServletRequest();
      
      String baseName = HostPatchResourceMsg.class.getName();
      ResourceBundle hpRB = NLSUtil.getBundle(baseName, request);
      
      return hpRB;
  }
   
   public static ResourceBundle getResourceBundle(HttpServletRequest request)
   {
      String baseName = HostPatchResourceMsg.class.getName();
      ResourceBundle hpRB = NLSUtil.getBundle(baseName, request);
      
      return hpRB;
   }
   
   /*
    * A wrapper to the "URL utility method"
    */
   public static String getURL(HttpServletRequest request, String pageName)
   {
      String cPath = getConsolePath(request);
      // A null property map produces a URL for the page with no extra query parameters.
      String pageURL = cPath + URLUtil.getURL(pageName, null);
      
      return pageURL;
   }
   
   /* Check if the Channel with the given GUID is a ULN channel */
   public static boolean isULNChannel(Connection conn, String guid) throws SQLException{
	   
	   boolean found = false;
	   PreparedStatement pStmt = null;
      ResultSet rs = null;
      
      try{
         pStmt = conn.prepareStatement("SELECT CHANNEL_NAME " +
			   "FROM MGMT_ECM_ULN_CHANNELS "+
			   "WHERE CHANNEL_TYPE = 'ULN Channel' and CHANNEL_GUID = HEXTORAW(?)");
         pStmt.clearParameters();
         pStmt.setString(1,guid);
         rs = pStmt.executeQuery();
         
         if(rs.next()) {
		       found = true;
	      }
         
      }finally{
         JDBCUtil.close(pStmt, rs);
      }
	   return found;
   }

   /*
    * A wrapper to the "URL utility method" with additional parameters
    */
   public static String getURL(HttpServletRequest request,      
                               String pageName,
                               Map props)
   {      
      String cPath = getConsolePath(request);
      String pageURL = cPath + URLUtil.getURL(pageName, props);
      
      return pageURL;
   }   
   
   /* 
    * A *common* logging interface for all Host Patching beans
    */
   public static void logError(String msg, Exception e)
   {
      // Log
      HostPatchUtil.s_logger.error(msg, e);
   }

   /* 
    * Returns the stack trace from a given exception object
    */
   public static String getStackTrace(Exception e)
   {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);

      return sw.toString();
   }

   /* 
    * Generate and return a link that appends a pre-filter to
    * OJSP Jobs Table.
    * This API requires a name of job along with the job owner
    * as input.
    */
   public static String getJobLink(PageInfo pageInfo, String jobName, String jobOwner, String targetType) 
   {
      HashMap params = new HashMap();      

      // ---------------------------------
      // Filters that are understood my OJSP job page.
      // ---------------------------------
      final String JOBSPATH = "jobs/jobsTable";
      String cPath = getConsolePath(pageInfo); // Get the console path
      
      // -----------------------------------------------------------
      // A simple event handle to auto-forward to filtered jobs
      // -----------------------------------------------------------
      params.put("event", "doJobFilter");
      params.put("filterOwner", jobOwner); // Only job owner of passed in job
      params.put("filterName", jobName); // Only job name of passed in job
      // -999 is the status value this filter treats as all statuses.
      params.put("filterStatus", String.valueOf(-999)); // Select ALL status
      params.put("runsOrExecutionsChoice", "default"); // select ALL execution type
      // The target type filter is added only when given, so a null value leaves the jobs table
      // unfiltered by type.
      if ( targetType != null ) {
        params.put("filterTgtType",targetType); // Only include target type if non-null 
      }

      String jobLink = cPath +  URLUtil.getURL(JOBSPATH, params);
      return jobLink;

   }
   
   /* Check whether the group name is valid */
   public static boolean validateGroupName(String groupName)
   {
      boolean validated = false;
      if(groupName != null && !groupName.trim().isEmpty())
      {
         // The first trimmed character must be a letter and the rest may be letters, digits, '_',
         // '#' or '$'.
         if(Character.isLetter(groupName.trim().charAt(0)) && 
              Pattern.matches("[0-9a-zA-Z_#$]+", groupName.trim()))
         {
            validated = true;         
         }
      }
      
      return validated;
   }
   
   /* Check whether the group name has already existed in the database or not */
   public static boolean isGroupNameExisted(Connection conn, String groupName) throws SQLException
   {
	  boolean existed = false;
	  PreparedStatement pStmt = null;
      ResultSet rs = null;
      
      try
      {
         // Only composite targets are checked, so a name used by another target type is not
         // reported as existing.
         pStmt = conn.prepareStatement("SELECT target_name FROM mgmt$target WHERE target_name=? AND target_type='composite'");
         pStmt.clearParameters();
         pStmt.setString(1, groupName);
         rs = pStmt.executeQuery();
 
         if(rs.next())
         {
            existed = true;
         }
      }
      finally
      {
         JDBCUtil.close(pStmt, rs);
      }
      
      return existed;
   }
   
   /* Handle the event when clicking the 'Validate GPG Key' and 'Import GPG Key'
      checkboxes */
   public static void doClkGpgKeyChk(PageInfo pageInfo, Steps steps)
   {
      Map params = pageInfo.getQueryParams();
      String gpgKeyChkVal = (String)(params.get("gpgKeyUrlChk"));
      // A checked box is sent as "on"; anything else, including a missing parameter, counts as
      // unchecked and clears the key URL.
      if("on".equals(gpgKeyChkVal))
      {
         steps.setData("gpgKeyUrlChk", Boolean.TRUE);
         steps.setData("isGpgKeyUnChkd", Boolean.FALSE);
      }
      else
      {
         steps.setData("gpgKeyUrlChk", Boolean.FALSE);
         steps.setData("isGpgKeyUnChkd", Boolean.TRUE);
         steps.setData("gpgKeyUrl", "");
      }
   }
   
   /* Handle the event when clicking the 'Validate Package Signatures' */
   public static void doClkGpgChk(PageInfo pageInfo, Steps steps)
   {
      Map params = pageInfo.getQueryParams();
      String gpgKeyChkVal = (String)(params.get("gpgCheck"));
      if("on".equals(gpgKeyChkVal))
      {
         steps.setData("gpgCheck", Boolean.TRUE);
         steps.setData("showGpgKeyUrl", Boolean.FALSE);
      }
      else
      {
         // Turning signature checking off also resets the key URL checkbox and clears the key URL
         // so no stale value remains.
         steps.setData("gpgCheck", Boolean.FALSE);
         steps.setData("showGpgKeyUrl", Boolean.TRUE);
         steps.setData("gpgKeyUrlChk", Boolean.FALSE);
         steps.setData("isGpgKeyUnChkd", Boolean.TRUE);
         steps.setData("gpgKeyUrl", "");
      }
   }
}
