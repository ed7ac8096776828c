package oracle.sysman.eml.admin.rep;
import java.sql.Array;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants {
   private static final org.apache.log4j.Category m_log;
   private static String cacheStr;

   static {
      m_log = Category.getInstance(UserData.class);

      cacheStr = "user_cache";
   }


   /**
    * The cache helpers all use the "user_cache" key through PrivData, so every method in this
    * class shares one session table.
    */
   private static Hashtable getCachedObject(RenderingContext rc) {
      BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
      return getCachedObject(bajaContext);
   }

   private static Hashtable getCachedObject(BajaContext bajaContext) {
      return PrivData.getCachedObject(bajaContext, UserData.cacheStr);
   }

   private static void setCachedObject(BajaContext bajaContext, Hashtable cacheData) {
      PrivData.setCachedObject(bajaContext, cacheData, UserData.cacheStr);
   }

   /**
    * Builds the per-session user cache for the add, edit and createLike flows and returns the
    * accumulated error text, or "" when nothing failed. The heavy loading runs only while the
    * cache has no "init" key. The password check further down runs on every call.
    */
   private static String init(BajaContext bajaContext, Page page) {
      String errMsg = "";
      String tmpErrMsg = "";
      String userName = "";
      Hashtable cacheData = getCachedObject(bajaContext);
      String operation = (String)cacheData.get("operation");
      String isExAuth = (String)cacheData.get("isExAuth");
      AdministratorBean adminBean = (AdministratorBean)cacheData.get("adminBean");
      if(m_log.isDebugEnabled()) {
         m_log.debug("operation=" + operation + ", isExAuth=" + isExAuth);
      }

      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
      if(operation == null) {
         errMsg = rb.getString("ERROR_NO_OPERATION");
         cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
         setCachedObject(bajaContext, cacheData);
         m_log.warn("errMsg=" + errMsg);
         return errMsg;
      } else {
         String init = (String)cacheData.get("init");
         if(init == null) {
            if(adminBean == null) {
               adminBean = new AdministratorBean();
               cacheData.put("adminBean", adminBean);
            }

            String[] userPrivs = PrivData.getUserTargetPrivs(bajaContext, cacheData, UserData.cacheStr);
            // The PrivData helpers receive cacheStr and may store their own table, including an
            // "errMsg", under that key. The cache is re-read after each call so those entries are
            // not lost when this method writes its own table back.
            cacheData = getCachedObject(bajaContext);
            tmpErrMsg = (String)cacheData.get("errMsg");
            // A message is appended only when it differs from the text collected so far, so the
            // same message is not repeated back to back.
            if(tmpErrMsg != null && !errMsg.equals(tmpErrMsg)) {
               errMsg = errMsg + tmpErrMsg;
            }

            String[][] availRoles = PrivData.getAvailableRoles(bajaContext, cacheData, UserData.cacheStr);
            cacheData = getCachedObject(bajaContext);
            String[] availJobsTypes = PrivData.getJobTypes(bajaContext, cacheData, UserData.cacheStr);
            cacheData = getCachedObject(bajaContext);

            String[] propTypes =  populatePropTargetType(bajaContext);
            cacheData.put("propTypes", propTypes);

            if(operation.equals("add")) {
               String userTenantName = (String)cacheData.get("userTenantKey");
               // Only the root tenant gets the shared PUBLIC and EM_USER roles as defaults. Any
               // other tenant instead gets its own tenant role, built as tenant name +
               // "$PUBLIC_ROLE". For example, tenant "T1" yields "T1$PUBLIC_ROLE".
               boolean isRootUser = "EM_ROOT_TENANT".equals(userTenantName);
               String[][] role = (String[][])((String[][])cacheData.get("roles"));
               // Defaults are applied only when no roles are cached yet, so roles the user already
               // picked survive a reload of the page.
               if(role == null) {
                  int index = 0;
                  ArrayList defRolesList = new ArrayList();

                  for(int i = 0; i < availRoles.length; ++i) {
                     if(availRoles[i][0].equals("PUBLIC") && isRootUser) {
                        defRolesList.add(availRoles[i]);
                        if(m_log.isDebugEnabled()) {
                           m_log.debug("Added PUBLIC role");
                        }
                     }

                     if(availRoles[i][0].equals("EM_USER") && isRootUser) {
                         defRolesList.add(availRoles[i]);
                         if(m_log.isDebugEnabled()) {
                            m_log.debug("Added EM_USER role");
                         }
                      }
                  }

                  if(! isRootUser)
                  {
                      String[] publicTenantRole = new String[] { userTenantName + "$" + "PUBLIC_ROLE", "" };
                      defRolesList.add(publicTenantRole);
                  }

                  // Each default role row has two entries: a name and a second value, which is
                  // empty for the tenant role.
                  role = new String[defRolesList.size()][2];
                  defRolesList.toArray(role);
                  cacheData.put("roles", role);
               }
            }

            tmpErrMsg = (String)cacheData.get("errMsg");
            if(tmpErrMsg != null && !errMsg.equals(tmpErrMsg)) {
               errMsg = errMsg + tmpErrMsg;
            }

            // Table width is ten fixed columns plus one per user privilege. For example, 4
            // privileges give 14 columns.
            cacheData.put("targetPrivColumns", new Integer(10 + userPrivs.length));
            cacheData.put("userPrivs", userPrivs);
            cacheData.put("availRole", availRoles);
            cacheData.put("avail_jobs_types", availJobsTypes);
            setCachedObject(bajaContext, cacheData);
            cacheData = getCachedObject(bajaContext);
            tmpErrMsg = (String)cacheData.get("errMsg");
            if(tmpErrMsg != null && !errMsg.equals(tmpErrMsg)) {
               errMsg = errMsg + tmpErrMsg;
            }

            setCachedObject(bajaContext, cacheData);
            cacheData = getCachedObject(bajaContext);
            if(operation.equals("edit") || operation.equals("createLike")) {
               if(operation.equals("edit")) {
                  userName = (String)cacheData.get("userName");
               } else {
                  userName = (String)cacheData.get("oldUser");
               }

               if(userName != null && userName.length() >= 1) {
                  Vector temp = getSelectedRoles(bajaContext, userName, operation);
                  // The roles, privileges and flags are used only when exactly seven entries come
                  // back. Indices 0 to 5 are read here, and the last element is always treated as
                  // the error text.
                  if(temp.size() == 7) {
                     cacheData.put("roles", temp.elementAt(0));
                     cacheData.put("sys_privs", temp.elementAt(1));
                     cacheData.put("selected_target_privs", temp.elementAt(2));
                     cacheData.put("selected_job_privs", temp.elementAt(3));
                     cacheData.put("isSuper", temp.elementAt(4));
                     if(operation.equals("edit")) {
                        cacheData.put("orig_selected_target_privs", temp.elementAt(2));
                        cacheData.put("orig_selected_job_privs", temp.elementAt(3));
                        cacheData.put("oldEmailAddress", temp.elementAt(5));
                        cacheData.put("emailAddress", temp.elementAt(5));
                     }
                  }

                  // Runs after the role data is copied so the attribute values read from the
                  // database are the ones left in the cache.
                  populateCacheWithUserAttribs(cacheData,bajaContext,userName);

                  tmpErrMsg = (String)temp.lastElement();
                  if(tmpErrMsg != null && !errMsg.equals(tmpErrMsg)) {
                     errMsg = errMsg + tmpErrMsg;
                  }
               } else {
                  errMsg = errMsg + rb.getString("ERROR_NO_NAME");
               }
            } else {
               // Add starts with no system privileges and without super administrator rights.
               adminBean.setSystemPrivileges((String[])null);
               adminBean.setSuperAdministrator(false);
            }

            // Marks the cache as loaded, so later requests in the same flow skip the database
            // reads above and keep the user's edits.
            cacheData.put("init", "init");
         }

         String[] passwords = (String[])((String[])cacheData.get("userPassword"));
         // A missing or short password pair is treated as two empty strings, so indexing [0] and
         // [1] cannot fail.
         if(passwords == null || passwords.length < 2) {
            passwords = new String[]{"", ""};
         }

         String password = passwords[0];
         ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, (String)null);
         boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
         // A password is required only when a user is being created and the current page is not
         // one of the name entry pages. It is also not required when authentication is external.
         // In embedded DB console mode, an "add" for a name that already exists as a database user
         // needs no password either.
         if((operation.equals("add") || operation.equals("createLike")) && (password == null || password.length() < 1) && !page.getName().equals("admin/rep/editUser") && !page.getName().equals("admin/rep/selectUser") && (isExAuth == null || !isExAuth.equals("true")) && (!operation.equals("add") || !bIsEmbeddedDB || !isExistingDBUser(bajaContext, PageUtil.getDecodedProperty(page, "userName").toUpperCase()))) {
            tmpErrMsg = rb.getString("ERROR_NO_PASSWORD");
            if(!errMsg.equals(tmpErrMsg)) {
               errMsg = errMsg + tmpErrMsg;
            }
         }

         if(errMsg != null && errMsg.length() > 0) {
            cacheData.put("errMsg", errMsg);
         }

         setCachedObject(bajaContext, cacheData);
         return errMsg;
      }
   }

  /**
   * Copies the user's stored attributes into the cache table for editing. Null text values become
   * "", and a null password profile becomes "DEFAULT". On a SQL error, the values written before
   * the failure stay in the table and nothing else is reported.
   */
  private static void populateCacheWithUserAttribs(Hashtable data, BajaContext bajaContext, String userName)  {

     OracleCallableStatement stmt=null;
     try {

     Hashtable cacheData = getCachedObject(bajaContext);
     final String operation = (String)cacheData.get("operation");

     ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
	 Connection conn = connSrc.getConnection(bajaContext.getServletRequest());

     // The thirteen placeholders must match the procedure's signature. Parameter 1 is the user
     // name, and parameters 2 to 13 are outputs read by position below.
     String LHO = "begin mgmt_user.get_user_attribs(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
     stmt = (OracleCallableStatement)conn.prepareCall(LHO);
   		      
	 stmt.clearParameters();
	 stmt.setString(1,userName);
	 stmt.registerOutParameter(2,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(3,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(4,java.sql.Types.INTEGER);
	 stmt.registerOutParameter(5,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(6,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(7,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(8,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(9,java.sql.Types.VARCHAR);
	 stmt.registerOutParameter(10,java.sql.Types.VARCHAR);
     stmt.registerOutParameter(11,java.sql.Types.INTEGER);
     stmt.registerOutParameter(12,java.sql.Types.VARCHAR);
     stmt.registerOutParameter(13,java.sql.Types.VARCHAR);
   
	 stmt.execute();   
   
     String passwordProfile = stmt.getString(2);
     String userDesc = stmt.getString(3);
     int int_prevent_change_password = stmt.getInt(4);

     if (passwordProfile == null)
         passwordProfile="DEFAULT";

     if (userDesc == null)
         userDesc ="";

     String preventChangePassword  ="";
     // The procedure returns 1 when the user cannot change their own password. Any other value is
     // stored as "false".
     if (int_prevent_change_password == 1)
         preventChangePassword = "true";
     else
         preventChangePassword = "false";

     String department = stmt.getString(5);
     String costCenter = stmt.getString(6);
     String lob        = stmt.getString(7);
     String contact    = stmt.getString(8);
     String location   = stmt.getString(9);
     String mappedusername   = stmt.getString(10);
     final int userType = stmt.getInt(11);
     final String userTenant = stmt.getString(12);
     String usertype ;
     switch (userType) {
          case 0:  usertype = "EM_USER";
                   break;
          case 1:  usertype = "SYSTEM_USER";
                   break;
          case 2:  usertype = "SSO_USER";
                   break;
          case 3:  usertype = "ENTERPRISE_USER"; 
                   break;
          default: usertype = "UNKNOWN";
     }
    

     if(department==null)
         department="";
     if(costCenter==null)
         costCenter="";
     if(lob==null)
         lob="";
     if(contact==null)
         contact="";
     if(location==null)
         location="";
     if(mappedusername==null)
         mappedusername="";

     // populate the profile
     String profileName = stmt.getString(13);
        
     data.put("passwordProfile", passwordProfile);
     data.put("userDescription", userDesc);
     data.put("selfManaged", preventChangePassword);
     data.put("department", department );
     data.put("costCenter", costCenter );
     data.put("lineOfBusiness", lob );
     data.put("location", location );
     
     data.put("userTenantKey", userTenant);

     // Contact and mapped user name are carried over only when editing. A createLike copy starts
     // with these values empty.
     if (operation.equals("edit"))
        data.put("contact", contact );
     else
        data.put("contact", "");

     if (operation.equals("edit"))
        data.put("mappedusername", mappedusername );
     else
        data.put("mappedusername", "");

     // A createLike copy always starts on the DEFAULT profile instead of the source user's
     // profile.
     if (operation.equals("createLike"))
         data.put("profilename", "DEFAULT");
     else
         data.put("profilename", profileName);

     } catch(java.sql.SQLException e) {
     m_log.error("Error while populating the user attributes: "+e.getMessage(),e);
     return;
     }finally {
         // Only the statement is closed here. The connection comes from ConnectionService and is
         // left open.
         JDBCUtil.close(stmt);
     }

 }
   
  /**
   * Returns the target type names from GET_PROP_TARGET_TYPES, in the order the database returns
   * them.
   */
  public static String[] populatePropTargetType(BajaContext bajaContext) 
  {
  	Array targetTypeA = null;
	Object[] targetTypeObj;
	String[] targetTypeArray =null;
	OracleCallableStatement stmt=null;
	try
	{
		ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
		Connection conn = connSrc.getConnection(bajaContext.getServletRequest());
	    String LHO = "begin mgmt_user.GET_PROP_TARGET_TYPES(?); end; ";
	    stmt = (OracleCallableStatement)conn.prepareCall(LHO);
	    stmt.clearParameters();
	    // The out parameter must be bound with the database collection type name so the driver can
	    // return it as a java.sql.Array.
	    stmt.registerOutParameter(1,java.sql.Types.ARRAY, "SMP_EMD_STRING_ARRAY");
		stmt.execute();
		targetTypeA = (Array)stmt.getARRAY(1);
				
    	targetTypeObj = (Object[])(targetTypeA.getArray());
		targetTypeArray = new String[targetTypeObj.length];

		for(int i=0;i<targetTypeObj.length; i++)
		{
			targetTypeArray[i] = targetTypeObj[i].toString();
		}
	}
	catch(Exception e)
	{
	  // Any exception is only logged. The caller then receives the array as far as it was built,
	  // which is null if the failure came before allocation.
	  m_log.error(e.getMessage());
	}
	finally 
	{
		JDBCUtil.close(stmt);
	}
  return targetTypeArray;

  }

   /**
    * Read-only variant for display. It fills a DictionaryData with every attribute whatever the
    * operation is, and shows the self-managed flag as localized YES/NO text instead of
    * "true"/"false".
    */
   private static void populateCacheWithUserAttribs(DictionaryData data, BajaContext bajaContext, String userName)  {
	
	ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
    OracleCallableStatement stmt=null;
    try {
	ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
	Connection conn = connSrc.getConnection(bajaContext.getServletRequest());

    String LHO = "begin mgmt_user.get_user_attribs(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
    stmt = (OracleCallableStatement)conn.prepareCall(LHO);
   		      
	stmt.clearParameters();
	stmt.setString(1,userName);
	stmt.registerOutParameter(2,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(3,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(4,java.sql.Types.INTEGER);
	stmt.registerOutParameter(5,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(6,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(7,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(8,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(9,java.sql.Types.VARCHAR);
	stmt.registerOutParameter(10,java.sql.Types.VARCHAR);
    stmt.registerOutParameter(11,java.sql.Types.INTEGER);
    stmt.registerOutParameter(12,java.sql.Types.VARCHAR);
    stmt.registerOutParameter(13,java.sql.Types.VARCHAR);
	      
	     
	stmt.execute();   
   
    String passwordProfile = stmt.getString(2);
    String userDesc = stmt.getString(3);
    int int_prevent_change_password = stmt.getInt(4);
    if (passwordProfile == null)
        passwordProfile="DEFAULT";
    if (userDesc == null)
        userDesc ="";
    String preventChangePassword  ="";
    if (int_prevent_change_password == 1)
        preventChangePassword = rb.getString("YES");
    else
        preventChangePassword = rb.getString("NO");

    String department = stmt.getString(5);
    String costCenter = stmt.getString(6);
    String lob        = stmt.getString(7);
    String contact    = stmt.getString(8);
    String location   = stmt.getString(9);
    String mappedusername   = stmt.getString(10);
    final int userType = stmt.getInt(11);
    final String userTenant = stmt.getString(12);
    String usertype ;
    switch (userType) {
          case 0:  usertype = "EM_USER";
                   break;
          case 1:  usertype = "SYSTEM_USER";
                   break;
          case 2:  usertype = "SSO_USER";
                   break;
          case 3:  usertype = "ENTERPRISE_USER"; 
                   break;
          default: usertype = "UNKNOWN";
    }


    // populate Profile
    String profileName = stmt.getString(13);



    if(mappedusername==null)
        mappedusername="";
    if(department==null)
        department="";
    if(costCenter==null)
        costCenter="";
    if(lob==null)
        lob="";
    if(contact==null)
        contact="";
    if(location==null)
        location="";


        
    data.put("passwordProfile", passwordProfile);
    data.put("userDescription", userDesc);
    data.put("selfManaged", preventChangePassword);
    data.put("department", department );
    data.put("costCenter", costCenter );
    data.put("lineOfBusiness", lob );
    data.put("location", location );
    data.put("contact", contact );
    data.put("mappedusername", mappedusername );
    data.put("userTenantKey", userTenant);
    data.put("profilename", profileName);

    
    }catch(java.sql.SQLException e) {
        m_log.error("Error while populating the user attributes: "+e.getMessage(),e);
	}finally {
		JDBCUtil.close(stmt);
    }

   }

   /**
    * Validates the requested page against the cached operation and returns either that page or a
    * page to redirect to with "updateResult" set to "updateFailed". Values taken from page
    * properties override the cached authType and isExAuth, and both are written back to the cache.
    */
   private static Page checkPage(BajaContext context, Page page, PageEvent e) {
      String userName = null;
      String oldUserName = null;
      String password = null;
      String passwordVerify = null;
      Page newPage = page;
      Hashtable cacheData = getCachedObject(context);
      String isSuper = (String)cacheData.get("isSuper");
      String errMsg = "";
      if(isSuper == null) {
         isSuper = "false";
      }

      String email = (String)cacheData.get("emailAddress");
      if(email == null) {
         email = "";
      }

      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
      String operation = (String)cacheData.get("operation");
      String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");
      String authType = PageUtil.getDecodedProperty(page, "authType");
      if(authType == null) {
         authType = (String)cacheData.get("authType");
      }

      if(isExAuth == null) {
         isExAuth = (String)cacheData.get("isExAuth");
      }

      if(m_log.isDebugEnabled()) {
         m_log.debug("page=" + page.getName() + ", operation=" + operation + ", isSuper=" + isSuper + ", isExAuth=" + isExAuth + ", authType=" + authType);
      }

      // Only add, edit and createLike are accepted. Any other or missing operation sends the user
      // back to the admin list.
      if(operation != null && (operation.equals("add") || operation.equals("edit") || operation.equals("createLike"))) {
         if(operation.equals("createLike")) {
            oldUserName = (String)cacheData.get("oldUser");
            if(oldUserName == null || oldUserName.length() < 1) {
               errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
               oldUserName = "";
               m_log.warn("CreateLike found with no old user name");
            }
         }

         userName = (String)cacheData.get("userName");
         if(userName == null || userName.length() < 1) {
            // On the edit user page during add or createLike, the name comes from the submitted
            // event parameter rather than the page property.
            if(!operation.equals("edit") && page.getName().equals("admin/rep/editUser")) {
               userName = e.getParameter("userName");
            } else {
               userName = PageUtil.getDecodedProperty(page, "userName");
            }

            // The incoming value may be a hash key for the user name. It is resolved before
            // trimming.
            userName = PrivDataHandler.resolveHashtoUserName(context.getServletRequest(), UserData.cacheStr, userName);
            if(userName != null) {
               userName = userName.trim();
            }
         }

         if(userName == null || userName.length() < 1) {
            if(operation.equals("edit") || !page.getName().equals("admin/rep/editUser")) {
               if(!page.getName().equals("admin/rep/selectUser")) {
                  if(operation.equals("edit")) {
                     newPage = new Page("admin/rep/userAdmin");
                  } else if(!page.equals("admin/rep/editUser")) {
                     newPage = new Page("admin/rep/editUser");
                     cacheData.put("operation", operation);
                     if(userName != null) {
                        cacheData.put("userName", userName);
                     }

                     cacheData.put("isSuper", isSuper);
                     cacheData.put("emailAddress", email);
                     if(operation.equals("createLike")) {
                        cacheData.put("oldUser", oldUserName);
                     }
                  }

                  newPage.setProperty("updateResult", "updateFailed");
                  errMsg = errMsg + rb.getString("ERROR_NO_NAME");
                  m_log.warn("username is null");
               }
            }
         }

         ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, (String)null);
         boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
         // Same password rule as in init, except that external authentication is recognized here
         // only when isExAuth is null or "false". The user name is required to be non-null at this
         // point, because it is upper-cased.
         if((operation.equals("add") || operation.equals("createLike")) && !page.getName().equals("admin/rep/editUser") && !page.getName().equals("admin/rep/selectUser") && (isExAuth == null || isExAuth.equals("false")) && (!operation.equals("add") || !bIsEmbeddedDB || !isExistingDBUser(context, userName.toUpperCase()))) {
            String[] passwords = (String[])((String[])cacheData.get("userPassword"));
            if(passwords == null || passwords.length < 2) {
               passwords = new String[]{"", ""};
            }

            password = (String)passwords[0];
            passwordVerify = (String)passwords[1];
            password = password.trim();
            if(password.length() < 1) {
               newPage = new Page("admin/rep/editUser");
               newPage.setProperty("updateResult", "updateFailed");
               errMsg = errMsg + rb.getString("ERROR_NO_PASSWORD");
               m_log.warn("No password");
               newPage.setProperty("operation", operation);
               newPage.setProperty("userName", userName);
               newPage.setProperty("isSuper", isSuper);
               newPage.setProperty("emailAddress", email);
               if(operation.equals("createLike")) {
                  newPage.setProperty("oldUser", oldUserName);
               }

               // The password pair is stored back so the redisplayed edit page has both fields,
               // even when they were defaulted to empty.
               cacheData.put("userPassword", passwords);
            }
         }
      } else {
         newPage = new Page("admin/rep/userAdmin");
         newPage.setProperty("updateResult", "updateFailed");
         errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
         m_log.warn("op error - operation=" + operation);
      }

      cacheData.put("authType", authType);
      // The mapping flag is stored as the string "true" or "false", and it defaults to false when
      // the property is unset.
      cacheData.put("oracle.sysman.core.security.auth.enable_username_mapping", ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false).toString());
      cacheData.put("isExAuth", isExAuth);
      setCachedObject(context, cacheData);
      if(m_log.isInfoEnabled()) {
         m_log.info("checkPage: returning page " + newPage.getName());
      }

      return newPage;
   }


   /**
    * Reports that users cannot edit their own account. The cached error text and the self-edit
    * message are combined into the page data. The cached "errMsg" is then removed so it is shown
    * only once.
    */
   private static void getEditSelf(BajaContext context, DictionaryData data) {
      Hashtable cacheData = getCachedObject(context);
      String errMsg = (String)cacheData.get("errMsg");
      if(errMsg == null) {
         errMsg = "";
      }

      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
      errMsg = errMsg + rb.getString("ERROR_SELF_EDIT");
      if(data != null) {
         data.put("updateResult", "updateFailed");
         data.put("errMsg", errMsg);
      }

      m_log.warn("errMsg=" + errMsg);
      cacheData.remove("errMsg");
      setCachedObject(context, cacheData);
   }
}
