package oracle.sysman.emSDK.core.eml.target;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.creds.DBComboCredsBean;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.target.MultiTargetBean;

/**
 *  Class Name:  MultiTargetUtil.java
 *  Description: Contains utility methods for plug-in developers to build
 *               URLs to invoke the Execute Command or Execute SQL pages via the
 *               multi-target job launching page.
 */
public class MultiTargetUtil
{
    /**
     *  Name of the property specifying the command line program to execute.
     */
    public static String     EXECUTE_APP_PROPERTY          = "executeApp";
    
    /**
     *  The value of the EXECUTE_APP_PROPERTY to set to use sql*plus
     *  to execute the SQL statement.
     */
    public static String     EXECUTE_APP_SQL               = "executeSQL";
    
    /**
     *  The value of the EXECUTE_APP_PROPERTY to set to execute a host-based
     *  command.
     */
    public static String     EXECUTE_APP_CMD               = "executeCMD";
    
    /**
     *  Name of the property specifying whether the execution of a command
     *  or SQL statement is to be launched using simple mode or wizard mode.
     *  The Setup -> Preferences page provides the ability for users to select
     *  their preferred mode.  The value of this attribute, if set to
     *  LAUNCH_MODE_SIMPLE, will generally cause the specified command or
     *  SQL statement to be submitted as a job, using the job parameters
     *  established using the Setup -> Preferences page.  If this property is
     *  not set at all, the page is launched iteratively, just as if the
     *  user had selected wizard mode.
     */
    public static String     LAUNCH_MODE                   = "launchMode";
    
    /**
     *  The value of the LAUNCH_MODE property specifying that the page
     *  is launched in simple mode.
     */
    public static String     LAUNCH_MODE_SIMPLE            = "launchModeSimple";

    /**
     *  The constant used to construct the default Job name if the user
     *  does not specify one.  
     */
    public static String     JOB_NAME_PREFIX_SQL           = "EXESQL";

    /**
     *  The constant used to construct the default Job name if the user
     *  does not specify one.  
     */
    public static String     JOB_NAME_PREFIX_CMD           = "EXECMD";
    
    /**
     *  The number of milliseconds to wait between the initial summary
     *  page refreshes.
     */
    public static String     REFRESH_RATE_INITIAL          = "2000";
    
    /**
     *  The number of milliseconds to wait between ongoing summary
     *  page refreshes.
     */
    public static String     REFRESH_RATE_ONGOING          = "5000";
    
    /**
     *  The number of times the summary page is initially refreshed
     *  at the REFRESH_RATE_INITIAL value before being switched to
     *  the ongoing rate of REFRESH_RATE_ONGOING.
     */
    public static int        NUM_REFRESHES_AT_INITIAL_RATE = 10;

    
         
 /***********************************************************************
  *  Utility methods for plug-in developers to build URLs to invoke
  *  the Execute Command or Execute SQL Statement pages that utilizes
  *  the multi-target job launching framework.
  **********************************************************************/    
 
    /**
     *  This method provides common functionality used by methods
     *  defined in this class.
     */
    public static String getTargetURL(PageInfo pageInfo, String page, 
      String target, String type, String ctxType, String event, boolean uixURL)
    {
        // The console servlet path is read from the servlet context, so the URL follows the
        // deployed servlet mapping rather than a fixed prefix.
        String url = EMServletUtil.getConsoleServletPath(
            pageInfo.getServletContext()) + "/" + page;
        // Hashtable rejects null keys and values, so a null target, type or ctxType makes put
        // throw NullPointerException; callers must pass all three.
        Hashtable props = new Hashtable();
        props.put("target", target);
        props.put("type", type);
        props.put("ctxType", ctxType);
        
        // Only event is optional here; it is left out of the query string entirely when null.
        if(event != null){
            props.put("event", event);
        }

        // A UIX URL needs the request, response and context from pageInfo; a plain URL is built
        // from the path and properties alone.
        if(uixURL)
        {
            return URLUtil.getUixURL(pageInfo.getServletRequest(),
                pageInfo.getServletResponse(), pageInfo.getServletContext(),
                url, props, null);
        }
        else
        {
            return URLUtil.getURL(url, props);
        }
    }

    /**
     *  Returns a URL to display the host-specific home page.
     *
     *  @param pageInfo    The PageInfo object associated with a servlet.
     *  @param hostName    The name of the host target.
     *  @return            The system generated URL to be used to invoke the
     *                     specified page.
     */
    public static String getHostURL(PageInfo pageInfo, String hostName)
    {
        ServletContext context = pageInfo.getServletContext();
        IntegrationManager im = IntegrationManager.getInstance(context);
        // The generator returned here is not used; the host URL below is always built from a fixed
        // path.
        im.getTargetURLGenerator("host");

        // Capacity 2 matches the two parameters put next.
        HashMap<String,String> paramsMap = new HashMap(2);
        paramsMap.put("target", hostName);
        paramsMap.put("type", "host");
        // This path is absolute and does not use the servlet context path, unlike the other URLs
        // in this class.
        String destURL = URLUtil.getURL("/em/faces/core-host-home", paramsMap);
        
        return destURL;
    }

    /**
     *  Returns a URL to display the Execute SQL page.  The specified
     *  SQL statement is executed with the pre-established credentials.
     *  The target name, target type, and SQL statement are all optional.
     *  This method is useful for plug-ins that would like to allow the
     *  end-user the opportunity to edit the SQL statement before actually
     *  launching it.
     *
     *  @param pageInfo    The PageInfo object associated with a servlet.
     *  @param targetName  The target name.
     *  @param targetType  The target type.
     *  @param ctxType     The context type.
     *  @param sqlVector   A vector of SQL statement(s). If a null is passed
     *                     then the init list will not have any SQL statements.
     *  @param sqlUnencryptedVector  Same as above, but always contains
     *                               unencrypted information. Used to
     *                               determine if an embedded password was
     *                               used.
     *  @param conn        EMConnection object used for retrieving DBUsername and
     *                     DBPassword and passes them to client 
     *                     when invoking the execution page.  A value of null for 
     *                     this parameter will cause the client to use 
     *                     previously-stored credentials, if they exist.
     *  @return            The system generated URL to be used to invoke the
     *                     specified page.
     */
    public static String getExecuteSQLURL(PageInfo pageInfo, String targetName,
        String targetType, String ctxType, Vector sqlVector, Vector sqlUnencryptedVector,
        EMConnection conn)
    {
        // The bean is created before the SQL and credentials are copied into it, so the URL built
        // at the end can tell the page that a bean already exists.
        MultiTargetBean bean = 
            oracle.sysman.eml.target.MultiTargetUtil.createMultiTargetBean(
              pageInfo, EXECUTE_APP_SQL, ctxType, targetName, targetType);

        if(sqlVector != null)
        {
            StringBuffer sqlBuffer = new StringBuffer();
            String password = "";
            
            for(int i=0; i<sqlVector.size(); i++)
            {
                // trim() runs before the null test, so a null element throws NullPointerException
                // here; the null check below never sees a null.
                String sqlString = ((String) sqlVector.elementAt(i)).trim();
                
                // Blank statements are dropped, so a vector of only blanks yields empty SQL text.
                if((sqlString != null) &&
                   (sqlString.length() != 0))
                {
                    // A statement that ends in neither ';' nor '/' gets ';' appended, for example
                    // "select 1 from dual" becomes "select 1 from dual;". PL/SQL blocks ending in
                    // '/' keep that terminator.
                    if((!sqlString.endsWith(";")) &&
                       (!sqlString.endsWith("/")))
                    {
                        sqlString = sqlString + ";";
                    }  
                    
                    // If sqlUnencryptedVector is passed check to see if
                    // an embedded password is used.  If so, save the
                    // password so it can be passed on to the bean.
                    
                    if( (i == 0)
                      &&(sqlUnencryptedVector != null) )
                    {
                        // Only the first statement is checked for an embedded password. The
                        // unencrypted vector must have at least one element, or elementAt(0)
                        // throws.
                        String sqlUnencryptedString = 
                            ((String)sqlUnencryptedVector.elementAt(i)).trim();
                       
                        // The match is case sensitive and needs single spaces around IDENTIFIED
                        // BY. Lowercase or differently spaced text leaves the password empty.
                        int idx = sqlUnencryptedString.indexOf (" IDENTIFIED BY ");
                        if (idx != -1)
                        {
                            // Only a double-quoted password is captured. The search starts after
                            // the keyword, and the text between the first pair of quotes is taken.
                            int idxStart = sqlUnencryptedString.indexOf ("\"", idx);
                            if (idxStart != -1)
                            {
                                idxStart = idxStart + 1;
                                int idxEnd = sqlUnencryptedString.indexOf ("\"", idxStart);
                                if (idxEnd != -1)
                                {
                                    // For example, in CREATE USER u IDENTIFIED BY "pw1" the quotes
                                    // sit around pw1, so password becomes pw1.
                                    password = sqlUnencryptedString.substring (
										idxStart, idxEnd);
                                }
                            }
                        }
                    }
                    
                    // The newline is added based on position i, not on how many statements were
                    // kept. If statement 0 was blank, the text starts with a newline.
                    if(i > 0)
                    {
                        sqlBuffer.append("\n");
                    }
                    sqlBuffer.append(sqlString);
                }  
            }
            
            // The SQL text and password are set only when sqlVector is non-null; otherwise the
            // bean keeps whatever createMultiTargetBean gave it.
            bean.setSqlText(sqlBuffer.toString());
            bean.setSqlTextPassword(password);
        }
        
        // DB credentials not yet included in the bean.
        
        if(conn != null)
        {
            // Add database username, password, and role from the
            // specified EMConnection object and then determine whether
            // it is the same as the preferred (i.e., stored credentials).
            // If so, set the preferred credential type in the bean to
            // PRIV if the connecting role is SYSDBA.  Otherwise, set the
            // preferred credential option in the bean to OVERRIDE_PREF_CRED.
            
            String connDBUsername = conn.getUsername();
            // Null username, password or role are replaced with empty strings below, so the equals
            // comparisons that follow cannot throw.
            String connDBPassword = conn.getPassword();
            String connDBRole = conn.getConnectingRole();
            
            // Allow missing DB credentials.
            
            if(connDBUsername == null)
            {
                connDBUsername = "";
            }
            if(connDBPassword == null)
            {
                connDBPassword = "";
            }
            if(connDBRole == null)
            {
                connDBRole = "";
            }
            
            // Create a temporary DBComboCredsBean object to use for
            // retrieving preferred (e.g., SYSDBA) credentials.
            
            String privCredsOption = null;
            // Only the exact lowercase role "sysdba" selects the SYSDBA credential set; any other
            // role, including empty, uses normal credentials.
            if(connDBRole.equals("sysdba"))
            {
                privCredsOption = "DBCredsSYSDBA";
            }
            else
            {
                privCredsOption = "DBCredsNormal";
            }
            // The credentials bean is used only to read the stored credentials for comparison; it
            // is not passed on.
            DBComboCredsBean credsBean = new DBComboCredsBean(
              pageInfo, targetName, targetType);
            credsBean.initCreds(pageInfo, targetName, targetType,
              privCredsOption);
            
            String credsDBUsername = credsBean.getUserName();
            String credsDBPassword = credsBean.getPassword();
            String credsHostUsername = credsBean.getHostUserName();
            String credsHostPassword = credsBean.getHostPassword();
            
            // Allow missing DB credentials.
            
            if(credsDBUsername == null)
            {
                credsDBUsername = "";
            }
            if(credsDBPassword == null)
            {
                credsDBPassword = "";
            }
            if(credsHostUsername == null)
            {
                credsHostUsername = "";
            }
            if(credsHostPassword == null)
            {
                credsHostPassword = "";
            }
            
            // Preferred credentials are kept only if the connection's DB user and password match
            // the stored ones and stored host credentials exist. The comparison ignores case for
            // the username only.
            if(connDBUsername.equalsIgnoreCase(credsDBUsername) &&
               connDBPassword.equals(credsDBPassword) &&
              !credsHostUsername.equals("") &&
              !credsHostPassword.equals(""))
            {
                // Use preferred credentials.
                
                if(privCredsOption.equals("DBCredsSYSDBA"))
                {
                    // With a normal role and matching credentials, nothing is set on the bean, so
                    // the page falls back to its default preferred credentials.
                    bean.setPrefCredType("PRIV");
                }
            }    
            else
            {
                // Use specified DB credentials.
                
                bean.setPrefCredOption("OVERRIDE_PREF_CRED");
                // The connection's credentials are passed explicitly, even when they are empty
                // strings.
                bean.setDatabaseUsername(connDBUsername);
                bean.setDatabasePasswordSecret(connDBPassword);
                
                if(connDBRole.equals("sysdba"))
                {
                    // The role is set only for sysdba; other roles leave the bean's role unset.
                    bean.setDatabaseRole("PRIV");
                }
            }
        }
        
        // true makes the URL carry beanExists=true, so the page uses the bean populated above.
        return _getExecuteSQLURL(pageInfo.getServletRequest(), targetName,
            targetType, ctxType, true);
    }
    
    /**
     *  Returns a URL to display the Execute SQL page.  The target name
     *  and target type are optional.
     *
     *  @param pageInfo         The PageInfo object associated with a servlet.
     *  @param targetName       The target name.
     *  @param targetType       The target type.
     *  @param ctxType          The context type.
     *  @return                 The system generated URL to be used to invoke
     *                          the specified page.
     */
    public static String getExecuteSQLURL(PageInfo pageInfo, String targetName,
        String targetType, String ctxType)
    {
        return _getExecuteSQLURL(pageInfo.getServletRequest(), targetName,
            targetType, ctxType, false);
    }
    
    /**
     *  Returns a URL to display the Execute SQL page.  The target name
     *  and target type are optional.
     *
     *  @param request          The HttpServletRequest object.
     *  @param targetName       The target name.
     *  @param targetType       The target type.
     *  @param ctxType          The context type.
     *  @return                 The system generated URL to be used to invoke
     *                          the specified page.
     */
    public static String getExecuteSQLURL(HttpServletRequest request, String targetName,
        String targetType, String ctxType)
    {
        return _getExecuteSQLURL(request, targetName,
            targetType, ctxType, false);
    }

    /**
     *  Returns a URL to display the Execute SQL page.  The target name
     *  and target type are only passed if the target name, target type
     *  and context type are all given.
     *
     *  @param request          The HttpServletRequest object.
     *  @param targetName       The target name.
     *  @param targetType       The target type.
     *  @param ctxType          The context type.
     *  @param beanExists       Whether a MultiTargetBean was already created.
     *  @return                 The system generated URL to be used to invoke
     *                          the specified page.
     */
    private static String _getExecuteSQLURL(HttpServletRequest request, String targetName,
        String targetType, String ctxType, boolean beanExists)
    {
        // The path is built from the request context path, not the servlet path used by
        // getTargetURL.
        String url = request.getContextPath() + "/console/" + "target/multiTarget"; 
            
        Hashtable props = new Hashtable();
        
        // The target is passed only when name, type and ctxType are all non-null; the ctxType
        // value itself is not sent.
        if( (targetName != null)
          &&(targetType != null)
          &&(ctxType != null) )
        {
            props.put("target", targetName);
            props.put("type", targetType);
        }
        
        // The multi-target page always receives "Databases" as the
        // ctxType value for the Execute SQL Statement page.
        props.put("ctxType", "Databases");
        
        // beanExists is added only when true; it is never sent as "false".
        if(beanExists != false)
        {
            props.put("beanExists", "true");
        }
        props.put("event", "launch");
        props.put(EXECUTE_APP_PROPERTY, EXECUTE_APP_SQL);
        
        return URLUtil.getURL(url, props);
    }
    
    /**
     *  Returns a URL to display the Home Page for a Grid Control
     *  Console session.
     *
     *  @param pageInfo           The PageInfo object associated with a servlet.
     *  @return                   The system generated URL to be used to invoke
     *                            the specified page.
     */
    public static String getConsoleHomeURL(PageInfo pageInfo)
    {
        // A null property table is passed, so the home URL carries no query parameters.
        String url = EMServletUtil.getConsoleServletPath(
            pageInfo.getServletContext()) + "/home";
            
        return URLUtil.getURL(url, null);
    }
    
    /**
     *  Returns a URL to display the Execute Host Command page.
     *  The specified host command is executed with the pre-established credentials.
     *  This method is useful for plug-ins that would like to allow the
     *  end-user the opportunity to edit the host command before actually
     *  launching it.
     *
     *  @param pageInfo           The PageInfo object associated with a servlet.
     *  @param targetName         The target name.
     *  @param targetType         The target type.
     *  @param ctxType            The context type; LAUNCH_MODE_SIMPLE selects
     *                            simple launch mode.
     *  @return                   The system generated URL to be used to invoke
     *                            the specified page.
     */
    public static String getExecuteHostCommandURL(PageInfo pageInfo,
        String targetName, String targetType, String ctxType)
    {
        // This overload delegates to the request-based overload, so the URLs from both are
        // identical.
        return getExecuteHostCommandURL(pageInfo.getServletRequest(),
            targetName, targetType, ctxType);
    }
    
    /**
     *  Returns a URL to display the Execute Host Command page.
     *  The specified host command is executed with the pre-established
     *  credentials.  This method is useful for plug-ins that would like
     *  to allow the end-user the opportunity to edit the host command
     *  before actually launching it.
     *
     *  @param request            The HttpServletRequest object.
     *  @param targetName         The target name.
     *  @param targetType         The target type.
     *  @param ctxType            The context type; LAUNCH_MODE_SIMPLE selects
     *                            simple launch mode.
     *  @return                   The system generated URL to be used to invoke
     *                            the specified page.
     */
    public static String getExecuteHostCommandURL(HttpServletRequest request,
        String targetName, String targetType, String ctxType)
    {
        // This is the same multi-target page as Execute SQL; the executeApp parameter chooses the
        // command page.
        String url = request.getContextPath() +
            "/console/" + "target/multiTarget"; 
            
        // If a single-target context is being used then the
        // specified target name and type will be used.  Otherwise,
        // no target name and type will be passed.
        
        Hashtable props = new Hashtable();
        
        // Unlike Execute SQL, ctxType is not needed here for the target to be included.
        if( (targetName != null)
          &&(targetType != null) )
        {
            props.put("target", targetName);
            props.put("type", targetType);
        }
        // ctxType is always "Hosts"; the caller's ctxType only turns on simple launch mode.
        props.put("ctxType", "Hosts");
        
        props.put("event", "launch");
        props.put(EXECUTE_APP_PROPERTY, EXECUTE_APP_CMD);
        
        // Launch mode is sent only when it is simple; if it is absent, the page runs in wizard
        // mode.
        if( (ctxType != null)
          &&(ctxType.equals(LAUNCH_MODE_SIMPLE)) )
        {
            props.put(LAUNCH_MODE, LAUNCH_MODE_SIMPLE);
        }
        
        return URLUtil.getURL(url, props);
    }

    /**
     *  Obtain the EMConnection object that is associated with the
     *  shared repository.
     */
    public static EMConnection getRepositoryConnection(PageInfo pageInfo)
    {
        return getRepositoryConnection(pageInfo.getServletContext(),
            pageInfo.getServletRequest());
    }
    
    /**
     *  Obtain the EMConnection object that is associated with the
     *  shared repository (i.e. use context and request objects
     *  instead of a PageInfo object).
     */
    public static EMConnection getRepositoryConnection(
        ServletContext context, HttpServletRequest request)
    {
        try
        {
            // The ConnectionService is looked up by its class name from the servlet context.
            ConnectionService connSvc = (ConnectionService) ServiceUtil.
                getService(context, ConnectionService.class.getName());
                
            // The cast assumes the service returns an EMConnection.
            return (EMConnection) connSvc.getConnection(request);
        }
        catch(SQLException e)
        {
            // A SQLException is not rethrown; callers get null and must check for it.
            e.printStackTrace();
            return null;
        }
    }
}
