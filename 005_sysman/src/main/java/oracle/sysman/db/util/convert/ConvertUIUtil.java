/*
 * Static helpers for the ASM migration (convert) pages. They get a repository connection through
 * the servlet's connection service, or an ASM instance connection through the login controller.
 * They also register a new target with the repository, supply the console path and help topic for
 * a page, and take apart file paths that may use either '/' or '\' separators. The connection
 * helpers return null when the PageInfo is null, so callers must check the result. The path
 * helpers keep no state, and each infers the separator style from whichever separator occurs last
 * in the path.
 */
package oracle.sysman.db.util.convert;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.osm.OsmLoginController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;

public class ConvertUIUtil
{
   /**
    * The getRepConnection method gets a repository connection.
    * @return OracleConnection
    */
   public static OracleConnection getRepConnection(PageInfo pageInfo) throws SQLException
   {
      // Without page info there is no servlet context or request to look a connection up from, so
      // null is returned.
      if(pageInfo != null)
      {
         // Obtain the connection
         ConnectionService l_connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
         
         OracleConnection l_repConn = null;
         // The service hands back a connection for the current request, and it is cast to
         // OracleConnection; a connection of any other type would raise ClassCastException here.
         l_repConn = (OracleConnection) l_connSrv.getConnection(pageInfo.getServletRequest());
         
         return l_repConn;
      }
      
      return null;
   }
   
   
   /**
    * The getASMConnection method gets a connection to the specified ASM instance.
    * @return OracleConnection
    */
   public static OracleConnection getASMConnection(PageInfo pageInfo, String targetName, 
                                                   String targetType, String username, 
                                                   String password, String role,
                                                   boolean savePrefCreds, Hashtable errors) throws SQLException
   {
      if(pageInfo != null)
      {
         // The login controller builds the target connection from the given credentials and role,
         // and the errors table is passed through to it.
         EMTargetConnection metaConn = OsmLoginController.getDBMetaConnection(pageInfo, targetName, 
                                                                              targetType, username, 
                                                                              password, role, 
                                                                              savePrefCreds, errors);
         EMConnection emConn = null;
         // Only a DBMetaConnection exposes the underlying JDBC connection. A null result, or one
         // of any other type, leaves emConn null, so the method returns null instead of throwing.
         if(metaConn != null &&
               metaConn instanceof DBMetaConnection)
            emConn = (EMConnection)((DBMetaConnection)metaConn).getConnection();
         
         return emConn;
      }
      
      return null;
   }
   
   
   
  
   /**
    * The getASMConnection method gets a connection to the specified ASM instance.
    * @return OracleConnection
    */
   public static OracleConnection getASMConnection(PageInfo pageInfo, String targetName, 
                                                   String targetType, String host,
                                                   String port, String sid,
                                                   String username, String password, 
                                                   String role, boolean savePrefCreds, 
                                                   Hashtable errors) throws SQLException
   {
      if(pageInfo != null)
      {
         // Works like the overload above but also passes host, port and SID, which the controller
         // takes after the role, not in this method's parameter order.
         EMTargetConnection metaConn = OsmLoginController.getDBMetaConnection(pageInfo, targetName, 
                                                                              targetType, username, 
                                                                              password, role, host, 
                                                                              port, sid, savePrefCreds, errors);
         EMConnection emConn = null;
         if(metaConn != null &&
               metaConn instanceof DBMetaConnection)
            emConn = (EMConnection)((DBMetaConnection)metaConn).getConnection();
         
         return emConn;
      }
      
      return null;
   }
   
   
   

  
  
   /**
    * The addTarget method adds a target to the server.
    */
   public static void addTarget(OracleConnection repConn,
                                String targetName, String targetType, 
                                String host, String port, String sid, String oracleHome, 
                                String username, String password, String role) throws Exception
   {
      // Collects the connection settings as target properties. The password is the only one set
      // through the three-argument setValue with true.
      TargetProperties properties = new TargetProperties();
      properties.setValue("MachineName", host);
      properties.setValue("Port", port);
      properties.setValue("SID", sid);
      properties.setValue("OracleHome", oracleHome);
      properties.setValue("UserName", username);
      properties.setValue("password", password, true);
      properties.setValue("Role", role);
      
      ManageableEntity me = new ManageableEntity(targetType, targetName);
      // The agent URL is taken from a remote EMD client built from the target's host name, and the
      // same host name is recorded on the entity.
      me.setAgent(EMDClient.createRemoteEMDClient(host, "host").getEMDUrl());
      me.setHostName(host);
      // Collections.list drains the properties' enumeration into a list so it can be turned into
      // the TargetProperty array the entity takes.
      me.setProperties((TargetProperty[])Collections.list(properties.elements()).toArray(new TargetProperty[0]));
           
      // The entity is created through the given repository connection, and any failure reaches the
      // caller as the declared Exception.
      EntityManager.instance().createEntities(repConn, new ManageableEntity[] { me });
   }
   
   
   
   /**
    * The getConsolePath method gets the console path.
    * @return String
    */
   public static String getConsolePath(PageInfo pageInfo)
   {
      if(pageInfo != null)
      {
         ServletContext context = pageInfo.getServletContext();
         return EMServletUtil.getConsoleServletPath(context);
      }
      
      // Without page info the fixed default path "/console" is returned.
      return "/console";
   }
   
   
   /**
    * Utility method to trim a request parameter.  If the request parameter
    * is null or has length == 0, then it is returned unchanged, otherwise 
    * the input param is trimmed.
    * @param param - String parameter to trim
    * @return String - trimmed version of the input parameter.
    */
   public static String trimReqParam(String param)
   {
      String result = null;
      
      // Null and empty values are returned as they are, and anything else is trimmed. For example,
      // "  DATA " becomes "DATA", and an all-blank value becomes the empty string.
      if(param == null || param.length() == 0)
      {
         result = param;
      }
      else
      {
         result = param.trim();
      }

      return result;
   }
   
   
   /**
    * Utility method that reads all of the request parameters.
    */
   public static void printRequestParameters(PageInfo pageInfo)
   {
      if(pageInfo != null)
      {
         HttpServletRequest l_request = pageInfo.getServletRequest();
         Enumeration l_enum = l_request.getParameterNames();
         String l_name = null;

         // Each parameter name is read and its value fetched from the request; the method returns
         // nothing and keeps none of the values.
         while(l_enum.hasMoreElements())
         {
            l_name = (String)l_enum.nextElement();
            l_request.getParameter(l_name);
         }      
      }
   }
   
   /**
    * Appends subDir using the separator style the path already has. For example, "/u01/oradata"
    * with "orcl" gives "/u01/oradata/orcl", but a path with no separator, such as "oradata",
    * yields null. A null or empty subDir returns path unchanged.
    */
   public static String addSubdir(String path, String subDir) {
       if (subDir == null || subDir.equals("")) {
           return path;
       }
       int slash = -1;
       int backslash = -1;
       slash = path.lastIndexOf('/');
       backslash = path.lastIndexOf('\\');
       if (slash > backslash) {
           // must be a / (unix)
           // don't need to see if it already has one, since this would
           // mean there is an empty subdir
           return path + "/" + subDir;
       } else if (backslash > slash) {
           // must be a \ (nt)
           return path + "\\" + subDir;
       } else {
           // both are -1, path must not contain a slash character.
           // Cannot infer whether caller wishes to use / or \.
           return null;
       }
   }
   
   
   /**
    * Returns the last path component and ignores one trailing separator. For example,
    * "/u01/oradata/" loses its final slash, the last slash is then at index 3, and "oradata" is
    * returned. Null gives null and empty gives empty. A path with no separator left, such as "/"
    * or "data", gives null.
    */
   public static String getLeafDir(String path) {
       if (path == null) {
           return null;
       }
       if (path.equals("")) {
           return "";
       }
       int slash = -1;
       int backslash = -1;
       slash = path.lastIndexOf('/');
       backslash = path.lastIndexOf('\\');
       // Only the index of the separator that ended the path is searched again. The other index
       // stays valid because it lies before the removed character.
       if (slash == path.length() - 1) {
           // get rid of the trailing slash, and search again
           path = path.substring(0, slash);
           slash = path.lastIndexOf('/');
       } else if (backslash == path.length() - 1) {
           // get rid of the trailing backslash, and search again
           path = path.substring(0, backslash);
           backslash = path.lastIndexOf('\\');
       }
       if (slash > backslash) {
           // must be a / (unix)
           return path.substring(slash + 1);
       } else if (backslash > slash) {
           // must be a \ (nt)
           return path.substring(backslash + 1);
       } else {
           // both are -1, path must not contain a slash character.
           // Cannot infer whether caller wishes to use / or \.
           return null;    
       }
   }


   /**
    * Removes at most one trailing '/' or '\', so "/u01/" becomes "/u01" but "/u01//" becomes
    * "/u01/". Null and empty input come back unchanged.
    */
   public static String rmEndingSlash(String path) {
       if (path == null) {
           return null;
       }
       if (path.equals("")) {
           return "";
       }
       int slash = -1;
       int backslash = -1;
       slash = path.lastIndexOf('/');
       backslash = path.lastIndexOf('\\');
       if (slash == path.length() - 1) {
           // get rid of the trailing slash
           path = path.substring(0, slash);
       } else if (backslash == path.length() - 1) {
           // get rid of the trailing backslash
           path = path.substring(0, backslash);
       }
       return path;
   }   
   
   /**
    * Uses whichever separator occurs last, so mixed paths work: C:\dir/file.dbf gives file.dbf.
    * With no separator the index is -1 and the whole string is returned, and a trailing separator
    * yields the empty string.
    */
   public static String getFileNameFromPath(String path) {
       int slash = path.lastIndexOf('/');
       int backslash = path.lastIndexOf('\\');
       int index = Math.max(slash, backslash);
       return path.substring(index + 1);
   }

   
   /**
    * True only when the very last character is '/' or '\'. For example, "/u01/" is true, while
    * "/u01" and "u01" are false.
    */
   public static boolean properlyTerminated(String path) {
       // true if path ends with a / or \
       int slash = path.lastIndexOf('/');
       int backslash = path.lastIndexOf('\\');
       int index = Math.max(slash, backslash);
       if (index == -1) {
           // String doesn't have either.
           return false;
       }
       if (index == path.length() - 1) {
           return true;
       }
       return false;
   }
   
   
   /**
    * True when the sequence ":::" occurs anywhere in the path.
    */
   public static boolean isDelimiterInPath(String path) {
       // :::
       int index = path.indexOf(":::");
       if (index == -1) {
           return false;
       }
       return true;
   }
   
   
   /**
    * Same test as above for the sequence "###".
    */
   public static boolean isPPPDelimiterInPath(String path) {
       // ###
       int index = path.indexOf("###");
       if (index == -1) {
           return false;
       }
       return true;
   }
   
   
   /**
    * Combines the two checks above: true if either ":::" or "###" occurs.
    */
   public static boolean isReservedStringInPath(String path) {
       int index = path.indexOf(":::");
       if (index != -1) {
           return true;
       }
       index = path.indexOf("###");
       if (index != -1) {
           return true;
       }
       return false;
   }
   
   
   /**
    * Replaces every '/' with '\' and copies all other characters, so "a/b/c" becomes "a\b\c".
    */
   public static String convertSlashFowardToBack(String fileNames) {
       char[] charArray = fileNames.toCharArray();
       StringBuffer buffer = new StringBuffer();
       for (int i=0; i<charArray.length; i++) {
           if (charArray[i] == '/') {
               buffer.append('\\');
           } else {
               buffer.append(charArray[i]);
           }
       }
       return buffer.toString();
   }
   
   
/* methods for mapping pages to help topics */
   
   public static String mapHelpPage(HttpServletRequest request, String page, String helper) {
       // Pages not matched below keep this intro topic; the match is an exact, case-sensitive
       // comparison of the page name.
       String helpID = "oemdba_consens_asm_migrate_intro_page";
       if (page.equals("database/convert/convert_StartingPage")) {
           helpID = "oemdba_consens_asm_migrate_asm_instance_page";
       } else if (page.equals("database/convert/convert_SourceOptions")) {
           helpID = "oemdba_consens_asm_migrate_migration_options_page";
       } else if (page.equals("database/convert/convert_DestOptions")) {
           helpID = "oemdba_consens_asm_migrate_disk_group_options_page";
       } else if (page.equals("database/convert/convert_AdvDestOptions")) {
           helpID = "oemdba_consens_asm_migrate_disk_customize_datafiles_location_page";
       } else if (page.equals("database/convert/convert_MultiplexLocations")) {
           helpID = "oemdba_consens_asm_migrate_multiplex_redo_logs_and_control_files_page";
       } else if (page.equals("database/convert/convert_RedologsControlfiles")) {
           helpID = "oemdba_consens_asm_migrate_view_redo_logs_and_control_files_page";
       } else if (page.equals("database/convert/convert_RecoveryRelatedFiles")) {
           helpID = "oemdba_consens_asm_migrate_view_recovery_related_files_page";
       } else if (page.equals("database/convert/convert_Schedule")) {
           helpID = "oemdba_consens_asm_migrate_schedule_page";
       } else if (page.equals("database/convert/convert_Review")) {
           helpID = "oemdba_consens_asm_migrate_review_page";
       }
       // The chosen topic is stored on the request, and the page name is returned exactly as
       // given.
       Help.setHelpTopic(request, helpID);
       return page;
   }
   
   
   public static String getHelpDestination(PageInfo pageInfo, String helpID) {
       return "";
   }
   

}
