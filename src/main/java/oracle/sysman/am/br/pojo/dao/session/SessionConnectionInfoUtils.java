package oracle.sysman.am.br.pojo.dao.session;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.am.br.pojo.util.RaUserRoles;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * SessionConnectionInfoUtils is used to manage JDBCConnectionInfo objects in the HTTPSession
 *
 **/
public class SessionConnectionInfoUtils
{
    /** The JDBCConnect name in the HttpSession */
    static final String AM_JDBC_CONNECT_INFO_PROV = "user.ambr.config.jdbcConnectInfoProvider";
    /** The Session object for the current target name */
    static final String AM_TARGET_NAME = "user.ambr.config.amTargetName";
    /** The Session object for the DB target name */
    static final String AM_DB_TARGET_NAME = "user.ambr.config.dbTargetName";
    /** The Session object for the DB machine name */
    static final String AM_DB_MACHINE_NAME = "user.ambr.config.dbMachineName";
    /** The Session object for Zero Data Loss Recovery Appliance version*/
    static final String AM_VERSION = "user.ambr.config.amVersion";
    /** The Session object for the database user roles */
    static final String AM_USER_ROLES = "user.ambr.config.userRoles";
    /** The Session object for the current user */
    static final String AM_RA_USER = "user.ambr.config.user";
    /** The Session object for the Zero Data Loss Recovery Appliance label*/
    static final String AM_LABEL = "user.ambr.config.amLabel";
    /** The Session object for the performance view selected */
    static final String AM_PERF_VIEWS = "user.ambr.config.PerfViews";
    /** The Session object for the db connection bound to the user's session */
    static final String TARGET_DB_CON = "user.ambr.cache.targetDbConnectionCache";
    /** The Session object for the monitoring credential db connection bound to the user's session */
    static final String MONITOR_CRED_TARGET_DB_CON = "user.ambr.cache.monitorCredTargetDbConnectionCache";
    /** The Session object for the binding listener of the monitoring credential db connection */
    static final String SESSION_MON_CRED_CON_BINDING_LISTENER = "oracle.sysman.db.conn.AmSessionMonCredConnBindingListener";
    /** The Session object for the binding listener of the admin mode target connection */
    static final String SESSION_ADMIN_TGT_CON_BINDING_LISTENER = "oracle.sysman.db.conn.AmSessionDbAdminTargetConnBindingListener";
    
    /** The Session attribute to track if RA target connection is read-only info message has been shown in 
     * current user session.
     *
     */
    private static final String SESSION_READ_ONLY_INFO_MESSAGE_MAP = "user.ambr.cache.readOnlyInfoMessageMap";
    
    private static final String DBSNMP_INFO_MESSAGE_MAP = "user.ambr.cache.dbsnmpInfoMessageMap";
    /**
     * The Session object for the current monitoring user in use (could be dbsnmp or another user as per user's session)
     */
    private static final String AM_MONITOR_USER = "user.ambr.config.monitorUser";
    private static Logger mLogger = Logger.getLogger(SessionConnectionInfoUtils.class);
    
    /**
     * Retrieves the current JSF context and returns the current HttpSession Object
     *
     * @return <code>HttpSession</code> object.
     */
    private static HttpSession getHttpSession()
    {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpSession session = null;
      if(context != null)
        session = (HttpSession)context.getExternalContext().getSession(true);
      return session;
    }
    
  /**
   * Builds a per-target key as "attrib:target", e.g. "X" with target "db1" gives "X:db1". Returns
   * null when no target name can be found.
   */
  private static String constructAttributeNameWithTarget(String attrib)
  {
    String target = getTargetNameFromContext();
    if (target == null)
      return null;
    
    StringBuffer attribute = new StringBuffer();
    attribute.append(attrib);
    attribute.append(":");
    attribute.append(target);
    return attribute.toString();
  } 
  
    /**
     * Removes the passed attribute name from the current Session.
     *
     * @param attrib The attribute to remove from the HttpSession <code>String</code>.
     */
    private static void removeAttribute(String attrib)
    {
    	if (attrib == null) return;
    	HttpSession session = getHttpSession();
    	if (session == null) return;
    	// Removal is done under the session lock so it does not interleave with the synchronized
    	// setAttribute calls. A failure is only logged at fine level and the attribute may stay.
    	synchronized( session ) {
    		try {
    			session.removeAttribute(attrib);
    		} catch (Exception ignore) {
    			mLogger.fine(ignore.getMessage());
    		}
    	}
    }
   
    /**
     * Retrieves a session attribute via the attribute name.
     * 
     * @param attrib the attribute name to retrieve <code>String</code>.
     * @return the Object stored in the given session attribute.
     */
    private static Object getSessionAttribute(String attrib)
    {
        HttpSession session = getHttpSession();
		if (session != null)
		{
		  Object value = session.getAttribute(attrib);
		  return value;
		}
		return null;
    }

    private static Object getSessionAttributeWithTarget(String attrib)
    {
        HttpSession session = getHttpSession();
    		if (session != null)
    		{
    		  // If no target name is found the key is null, and the lookup is made with a null
    		  // name.
    		  Object value = session.getAttribute(constructAttributeNameWithTarget(attrib));
    		  return value;
    		}
        return null;
    }
    
    /**
     * Gets Map object for specified session attribute.
     * 
     * @param mapName name of the Map object to retrieve <code>String</code>.
     * @return Map object.
     */
    private static Map getSessionAttributeMapWithoutTarget(String mapName)
    {
      return (Map)SessionConnectionInfoUtils.getSessionAttribute(mapName);
    }
    
    /**
     * Sets the value of the specified session attribute.
     * 
     * @param name The session attribute name to set <code>String</code>.
     * @param value The value for the specified session attribute <code>Object</code>.
     */
    private static void setSessionAttribute(String name, Object value)
    {
        // Null names or values are silently dropped, so a null can never be stored this way; use
        // removeAttribute to clear an entry.
        if ((name == null) || (value == null)) 
          return;
        
    		HttpSession session = getHttpSession();
    		if (session != null)
    		{
    		  synchronized (session) {
    		    session.setAttribute(name, value);
    		  }
    		} 
    }
    
    private static void setSessionAttributeWithTarget(String name, Object value)
    {
        if ((name == null) || (value == null)) 
          return;
        
    		HttpSession session = getHttpSession();
    		if (session != null)
    		{
    		   synchronized (session) {
    		       // The target suffix is resolved inside the lock; with no current target the key
    		       // is null.
    		       session.setAttribute(constructAttributeNameWithTarget(name), value);
    		   }
    		} 
    }


    /**
     * Gets the the current session's JdbcConnectInfoProvider from the HttpSession 
     * according to current target it's monitoring.
     *
     * @return the JdbcConnectInfoProvider in the current HttpSaession.
     * 
     * 
     */
    public static JdbcConnectionInfo retrieveHttpSessionJdbcConnectionInfo()
    {
        return SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo(getTargetName());
    }
        
    /**
     * Gets the the specified session's JdbcConnectInfoProvider from the HttpSession according to specified target.
     *
     * @return the JdbcConnectInfoProvider in the current HttpSaession.
     * 
     * 
     */
    public static JdbcConnectionInfo retrieveHttpSessionJdbcConnectionInfo(
                                                                           String targetName)
    {
        // Every per-target value in this class lives in one HashMap per attribute, keyed by target
        // name, not in separate session attributes.
        Map connectionInfoMap = getSessionAttributeMapWithoutTarget(AM_JDBC_CONNECT_INFO_PROV);

        if (connectionInfoMap == null)
          return null; // not found
        
        return (JdbcConnectionInfo) connectionInfoMap.get(targetName);
    }
    
    /**
     * Sets the JdbcConnectInfoProvider object in the current session for the specified target name.
     *
     * @param targetName  the associated target name <code>String</code>.
     * @param connectionInfo The JdbcConnectionInfo to set in the current HTTPSession <code>JdbcConnectionInfo</code>.
     *
     * 
     * 
     */
    public static void setHttpSessionJdbcConnectionInfo(String targetName, JdbcConnectionInfo connectionInfo)
    {
        if ((targetName == null) || (connectionInfo == null)) 
          return; // can't insert null obj or key
        
        HttpSession session = getHttpSession();
        if (session == null)
          return;

        // The map read from the session is changed in place and then stored again. Storing it
        // again lets the container see the change even when the same instance was already there.
        // The map itself is a plain HashMap, so it is changed only under the session lock.
        synchronized (session) {
          Map connectionInfoMap = getSessionAttributeMapWithoutTarget(AM_JDBC_CONNECT_INFO_PROV);
          if (connectionInfoMap == null) // nothing in map yet, start one
            connectionInfoMap = new HashMap();

          connectionInfoMap.put(targetName, connectionInfo);
          setSessionAttribute(AM_JDBC_CONNECT_INFO_PROV, connectionInfoMap);
        }
    }


    /**
     * Removes the JdbcConnectInfoProvider object in the current session for the specified target name.
     *
     * @param targetName  the associated target name <code>String</code>.
     *
     * 
     * 
     */
    public static void removeHttpSessionJdbcConnectionInfo(String targetName)
    {
        
        if (targetName == null) 
          return;
        
        Map connectionInfoMap = getSessionAttributeMapWithoutTarget(AM_JDBC_CONNECT_INFO_PROV);
        
        if (connectionInfoMap == null)
          return;
        
        HttpSession session = getHttpSession();
        synchronized (session) {
          connectionInfoMap = getSessionAttributeMapWithoutTarget(AM_JDBC_CONNECT_INFO_PROV);
          if (connectionInfoMap == null)
            return;
          connectionInfoMap.remove(targetName);
          // The session attribute is dropped once the last target is removed, so a later getter
          // returns null instead of an empty map.
          if (connectionInfoMap.isEmpty())
            removeAttribute(AM_JDBC_CONNECT_INFO_PROV);
        }
    }
    
    /**
     * Sets the current target name in the HttpSession.
     * 
     * @param targetName the target name to set <code>String</code>.
     * 
     */
    public static void setTargetName(String targetName)
    {
      if (targetName == null )
        return;
      setSessionAttribute(AM_TARGET_NAME, targetName);
    }
    
    
    /**
     * Fetches the current target name in the Users session
     *
     * @return The target name <code>String</code>. 
     * 
     */
    public static String getTargetName()
    {
      return SessionConnectionInfoUtils.getTargetNameFromContext();
    }
    
    /**
     * Removes the current target name from the HttpSession
     *
     * 
     * 
     */
    public static void removeTargetName()
    {
      removeAttribute(AM_TARGET_NAME);
    }
    
    
    /**
     * Sets the DB target name for the specified target name
     * 
     * @param targetName the target name <code>String</code>.
     * @param dbTargetName the DB target name to set <code>String</code>.
     * 
     */
    public static void setDbTargetName(String targetName, String dbTargetName)
    {
        if ((targetName == null) || (dbTargetName == null))
          return; // can't insert null obj or key
    
        Map dbTargetNameMap = getSessionAttributeMapWithoutTarget(AM_DB_TARGET_NAME);
        
        if (dbTargetNameMap == null) // nothing in map yet, start one
          dbTargetNameMap = new HashMap();
    
        dbTargetNameMap.put(targetName, dbTargetName);
        setSessionAttribute(AM_DB_TARGET_NAME, dbTargetNameMap);
          
    }
    
    /**
     * Fetches the DB target name of the current user's target from the HttpSession
     *
     * @return The target name <code>String</code>.
     * 
     */
    public static String getDbTargetName()
    {
        String targetName = SessionConnectionInfoUtils.getTargetName();
        return SessionConnectionInfoUtils.getDbTargetName(targetName);
    }

    /**
     * Fetches the DB target name of the specified target name
     * @param targetName
     *
     * @return The target name <code>String</code>.
     * 
     */
    public static String getDbTargetName(String targetName)
    {
      Map dbTargetNameMap = getSessionAttributeMapWithoutTarget(AM_DB_TARGET_NAME);
    
      if (dbTargetNameMap == null)
        return null; 
    	
      return (String) dbTargetNameMap.get(targetName);
    }
    
    /**
     * Removes the DB target name of the specified target name
     * @param targetName  the associated target name <code>String</code>.
     */
    public static void removeDbTargetName(String targetName)
    {
        
        if (targetName == null)
          return;
            
        Map dbTargetNameMap = getSessionAttributeMapWithoutTarget(AM_DB_TARGET_NAME);
        
        if (dbTargetNameMap == null)
          return;
        
        dbTargetNameMap.remove(targetName);
        if (dbTargetNameMap.isEmpty())
          removeAttribute(AM_DB_TARGET_NAME);
    }
    
    /**
     * Sets the associated database user roles as determined by the specified target name.
     *
     * @param targetName    The target name <code>String</code>.
     * @param roles         The EnumSet of USER_ROLES in the current HTTPSession <code>EnumSet<RaUserRoles.ra_user_roles></code>.
     * 
     * 
     */
    public static void setZDLRAUserRoles(String targetName, EnumSet<RaUserRoles.ra_user_roles> roles)
    {
        if ((targetName == null) || (roles == null)) 
          return; // can't insert null obj or key

        Map rolesMap = getSessionAttributeMapWithoutTarget(AM_USER_ROLES);
        
        if (rolesMap == null) // nothing in map yet, start one
          rolesMap = new HashMap();
        
        rolesMap.put(targetName, roles);
        setSessionAttribute(AM_USER_ROLES, rolesMap);

    }
    
    /**
     * Gets the the associated database user roles as determined by the current users target name.
     *
     * @return EnumSet<RaUserRoles.ra_user_roles> the associated user's roles for the current user and his currently associated target name
     * 
     * 
     */
    public static EnumSet<RaUserRoles.ra_user_roles> getZDLRAUserRoles()
    {
        return SessionConnectionInfoUtils.getZDLRAUserRoles(getTargetName());
    }
  
    /**
     * Gets the the associated database user roles as determined by the specified target name.
     * @param targetName
     * @return EnumSet<RaUserRoles.ra_user_roles> the associated user's roles for the current user with specified target name
     *
     * 
     */
    public static EnumSet<RaUserRoles.ra_user_roles> getZDLRAUserRoles(String targetName)
    {

        Map rolesMap = getSessionAttributeMapWithoutTarget(AM_USER_ROLES);

        if (rolesMap == null)
        {
          return null;
        }
        return (EnumSet<RaUserRoles.ra_user_roles>) rolesMap.get(targetName);

    }
	
	    /**
     * Sets the current database user associated with the given target.
     *
     * @param targetName The target name associated with the current user <code>String</code>.
     * @param raUser The database user associated with the current user and JdbcConnectInfoProvider.
     * 
     * 
     */
    public static void setZDLRAUser(String targetName, String raUser)
    {
        if ((targetName == null) || (raUser == null)) 
          return; // can't insert null obj or key

        Map raUserMap = getSessionAttributeMapWithoutTarget(AM_RA_USER);
        
        if (raUserMap == null) // nothing in map yet, start one
          raUserMap = new HashMap();
        
        raUserMap.put(targetName, raUser);
        setSessionAttribute(AM_RA_USER, raUserMap);

    }
	
	/**
     * Gets the current target's RA user.
     *
     * @return String containing the current user's RA user.
     * 
     * 
     */
    public static String getZDLRAUser()
    {
        return SessionConnectionInfoUtils.getZDLRAUser(getTargetName());
    }
       
	
	    /**
     * Gets the current database user associated with the current user and currently associated JdbcConnectInfoProvider
     * with the specified target name.
     *
     * @param targetName    The current user's target name . <code>String</code>.
     * @return String containing the given target's RA user.
     * 
     * 
     */
    public static String getZDLRAUser(String targetName)
    {
        Map raUserMap = getSessionAttributeMapWithoutTarget(AM_RA_USER);

        if (raUserMap == null)
        {
          return null;
        } else
        {
          return (String) raUserMap.get(targetName);
        }
    }
	
   	
    /**
     * Sets the version of the associated database determined by the specified target name.
     *
     * @param targetName    The target name associated with the JdbcConnectInfoProvider <code>String</code>.
     * @param version       The version of the Appliance in the current HTTPSession <code>String</code>.
     * 
     * 
     */
    public static void setZDLRAVersion(String targetName, String version)
    {
        if ((targetName == null) || (version == null)) 
          return; // can't insert null obj or key

        Map versionMap = getSessionAttributeMapWithoutTarget(AM_VERSION);
        if (versionMap == null) // nothing in map yet, start one
          versionMap = new HashMap();
        
        versionMap.put(targetName, version);
        setSessionAttribute(AM_VERSION, versionMap);

    }
	
    /**
     * Gets the version of the appliance the currently associated target name is monitoring.
     *
     * @return String containing the Appliance version.
     * 
     * 
     */
    public static String getZDLRAVersion()
    {
        return SessionConnectionInfoUtils.getZDLRAVersion(getTargetName());
    }	
	
	    /**
     * Gets the version of the appliance the currently associated JdbcConnectInfoProvider is monitoring.
     *
     * @param targetName The current user's target name <code>String</code>.
     * @return String containing the Appliance version.
     * 
     * 
     */
    public static String getZDLRAVersion(String targetName)
    {
        Map versionMap = getSessionAttributeMapWithoutTarget(AM_VERSION);

        if (versionMap == null)
        {
          return null;
        } else
        {
          return (String) versionMap.get(targetName);
        }
    }
    
    /**
     * Sets the label for the current target name
     * 
     * @param label The label to set in the current HTTPSession <code>String</code>.
     */
    public static void setZDLRALabel(String label)
    {
      SessionConnectionInfoUtils.setZDLRALabel(getTargetName(), label);
    }

    public static void setPerfViews(String targetName, Integer perfViewVersion)
    {
      if ((targetName == null) || (perfViewVersion == null)) 
          return; // can't insert null obj or key

        Map perfViewMap = getSessionAttributeMapWithoutTarget(AM_PERF_VIEWS);

        if (perfViewMap == null) // nothing in map yet, start one
          perfViewMap = new HashMap();

        perfViewMap.put(targetName, perfViewVersion);
        setSessionAttribute(AM_PERF_VIEWS, perfViewMap);

    }

    public static Integer getPerfViews()
    {
      return SessionConnectionInfoUtils.getPerfViews(getTargetName());
    }
  
        
    public static Integer getPerfViews(String targetName)
    {
      Map versionMap = getSessionAttributeMapWithoutTarget(AM_PERF_VIEWS);
        
      if (versionMap == null)
        {
          return null;
        } else
        {
          return (Integer) versionMap.get(targetName);
        } 

    }
    /**
     * Get boolean value indicating whether "target db connection is readonly" info message has been shown in current session to
     * the user.
     * @param targetName
     * @return
     */
    public static Boolean getReadOnlyInfoMsgShown(String targetName)
    {
      Map msgShownMap = getSessionAttributeMapWithoutTarget(SESSION_READ_ONLY_INFO_MESSAGE_MAP);
      
      if (msgShownMap == null)
      {
        return null;
      } else
      {
        return (Boolean) msgShownMap.get(targetName);
      }
    }

    
    /**
     * Set the boolean value indicating whether "target db connection is readonly" info message has been shown in current session
     * to the user.
     * @param targetName
     * @param val
     */
    public static void setReadOnlyInfoMsgShown(String targetName, Boolean val)
    {
      if ((targetName == null) || (val == null)) 
        return; // can't insert null obj or key

      Map msgShownMap = getSessionAttributeMapWithoutTarget(SESSION_READ_ONLY_INFO_MESSAGE_MAP);

      if (msgShownMap == null) // nothing in map yet, start one
        msgShownMap = new HashMap();

      msgShownMap.put(targetName, val);
      setSessionAttribute(SESSION_READ_ONLY_INFO_MESSAGE_MAP, msgShownMap);
    }
    
    public static Boolean getDBSNMPInfoMsgShown(String targetName)
    {
      Map msgShownMap = getSessionAttributeMapWithoutTarget(DBSNMP_INFO_MESSAGE_MAP);
      
      if (msgShownMap == null)
      {
        return null;
      } else
      {
        return (Boolean) msgShownMap.get(targetName);
      }
    }

    public static void setDBSNMPInfoMsgShown(String targetName, Boolean val)
    {
      if ((targetName == null) || (val == null)) 
        return; // can't insert null obj or key

      Map msgShownMap = getSessionAttributeMapWithoutTarget(DBSNMP_INFO_MESSAGE_MAP);

      if (msgShownMap == null) // nothing in map yet, start one
        msgShownMap = new HashMap();

      msgShownMap.put(targetName, val);
      setSessionAttribute(DBSNMP_INFO_MESSAGE_MAP, msgShownMap);
    }
    

    /**
     * Sets the label of the associated database determined by the specified target name.
     *
     * @param targetName    The target name associated with the current user <code>String</code>.
     * @param label         The label to set in the current HTTPSession <code>String</code>.
     * 
     * 
     */
    public static void setZDLRALabel(String targetName, String label)
    {
        if ((targetName == null) || (label == null)) 
          return; // can't insert null obj or key

        Map labelMap = getSessionAttributeMapWithoutTarget(AM_LABEL);
        if (labelMap == null) // nothing in map yet, start one
          labelMap = new HashMap();
        
        labelMap.put(targetName, label);
        setSessionAttribute(AM_LABEL, labelMap);

    }
	
	
	    /**
     * Gets the label of the RA the currently associated user is connected to.
     *
     * @return String containing the current label.
     * 
     * 
     */
    public static String getZDLRALabel()
    {
        return SessionConnectionInfoUtils.getZDLRALabel(getTargetName());
    }	
	
	
	    /**
     * Gets the label of the RA for the specified target name.
     *
     * @param targetName The current user's target name <code>String</code>.
     * @return String containing the label.
     * 
     * 
     */
    public static String getZDLRALabel(String targetName)
    {
        Map versionMap = getSessionAttributeMapWithoutTarget(AM_LABEL);

        if (versionMap == null)
        {
          return null;
        } else
        {
          return (String) versionMap.get(targetName);
        }
    }
    
    /**
     * Sets the DB machine name for the specified target name
     * 
     * @param targetName the target name <code>String</code>.
     * @param dbMachineName the DB machine name to set <code>String</code>.
     * 
     */
    public static void setDbMachineName(String targetName, String dbMachineName)
    {
        if ((targetName == null) || (dbMachineName == null))
          return; // can't insert null obj or key
    
        Map dbMachineNameMap = getSessionAttributeMapWithoutTarget(AM_DB_MACHINE_NAME);
        
        if (dbMachineNameMap == null) // nothing in map yet, start one
          dbMachineNameMap = new HashMap();
    
        dbMachineNameMap.put(targetName, dbMachineName);
        setSessionAttribute(AM_DB_MACHINE_NAME, dbMachineNameMap);
          
    }
    
    /**
     * Fetches the DB machine name of the current user's target from the HttpSession
     *
     * @return The machine name <code>String</code>.
     *
     */
    public static String getDbMachineName()
    {
        String targetName = SessionConnectionInfoUtils.getTargetName();
        return SessionConnectionInfoUtils.getDbMachineName(targetName);
    }

    /**
     * Fetches the DB machine name of the specified target name
     * @param targetName
     *
     * @return The machine name <code>String</code>.
     * 
     */
    public static String getDbMachineName(String targetName)
    {
      Map dbMachineNameMap = getSessionAttributeMapWithoutTarget(AM_DB_MACHINE_NAME);
    
      if (dbMachineNameMap == null)
        return null; 
      
      return (String) dbMachineNameMap.get(targetName);
    }
    
    /**
     * Sets the DB Monitor user name for the specified target name
     * 
     * @param targetName the target name to set <code>String</code>.
     * @param monitorUser the monitor user to set <code>String</code>.
     *
     * 
     */
    public static void setMonitorUser(String targetName, String monitorUser)
    {
        if ((targetName == null) || (monitorUser == null))
          return; // can't insert null obj or key
    
        Map monitorUserMap = getSessionAttributeMapWithoutTarget(AM_MONITOR_USER);
        
        if (monitorUserMap == null) // nothing in map yet, start one
          monitorUserMap = new HashMap();
    
        monitorUserMap.put(targetName, monitorUser);
        setSessionAttribute(AM_MONITOR_USER, monitorUserMap);
          
    }
    /**
     * Fetches the monitorUser of the current user's target from the HttpSession Map
     *
     * @return The monitor user <code>String</code>.
     * 
     * 
     */
    public static String getMonitorUser()
    {
        String targetName = SessionConnectionInfoUtils.getTargetName();
        return SessionConnectionInfoUtils.getMonitorUser(targetName);
    }
    /**
     * Fetches the monitorUser of the current user's target from the HttpSession Map
     *  @param targetName name of current user's target
     * @return The monitor user <code>String</code>.
     * 
     * 
     */
    public static String getMonitorUser(String targetName)
    {
        Map monitorUserMap = getSessionAttributeMapWithoutTarget(AM_MONITOR_USER);
        
        if (monitorUserMap == null)
          return null; 
        
        return (String) monitorUserMap.get(targetName);
    }
  
    /**
     * The page context name wins over the session value; the session target name is only a
     * fallback. getTargetName and every no-argument getter follow the same rule.
     */
    private static String getTargetNameFromContext()
  {
    String name = null;
    EMContext emc = EMContext.getCurrentEMContext();
    if (emc != null) {
      ContextObject pageContext = emc.getPageContext();
      if (pageContext != null) {
        name = pageContext.getName();
      }
    }
    if (name == null) {
        HttpSession session = getHttpSession();
        if (session != null) {
            name = (String) session.getAttribute(AM_TARGET_NAME);
        }
    }
    return name;
  }

    /**
     *  @param con
     *  @param targetName
     *  @param listener
     */
    public static void setTargetDbConnection(Connection con, String targetName, AmSessionDbAdminTargetConnBindingListener listener) {
      // All three arguments must be non-null or nothing is stored, not even the connection.
      if ((targetName == null) || (con == null) || (listener == null)) 
        return; // can't insert null obj or key
      
      Map dbTargetConnectionMap = getSessionAttributeMapWithoutTarget(TARGET_DB_CON);

      if (dbTargetConnectionMap == null) // nothing in map yet, start one
        dbTargetConnectionMap = new HashMap();

      // Any connection already stored for this target is replaced without being closed.
      dbTargetConnectionMap.put(targetName, con);
      setSessionAttribute(TARGET_DB_CON, dbTargetConnectionMap);
      
      // Only the first binding listener for the admin connection of this target is kept
      if (getSessionAttributeWithTarget(SESSION_ADMIN_TGT_CON_BINDING_LISTENER) == null) {
          setSessionAttributeWithTarget(SESSION_ADMIN_TGT_CON_BINDING_LISTENER, listener);
      }
      
    }
    
    /**
     * Fetches the target db connection object for the current user's target from the HttpSession
     *
     * @return The connection <code>Connection</code>.
     * 
     * 
     */
    public static Connection getTargetDbConnection()
    {
        return getTargetDbConnection(getTargetNameFromContext());
    }
    
    /**
     * Fetches the target db connection object for the specified target from the HttpSession
     *
     * @return The connection <code>Connection</code>.
     * 
     * 
     */
    public static Connection getTargetDbConnection(String targetName)
    {
      Map dbTargetConnectionMap = getSessionAttributeMapWithoutTarget(TARGET_DB_CON);
      
      if (dbTargetConnectionMap == null)
        return null;
      
      // A missing entry gives null, which fails validation. The removal and close then run on an
      // absent entry and a null connection.
      Connection connection = (Connection)dbTargetConnectionMap.get(targetName);
      boolean isValid = validateConnection(connection);
      if (!isValid) {
        // An invalid connection is removed from the map before it is closed, so no later lookup
        // can hand it out again.
        removeTargetDbConnection(targetName);
        JDBCUtil.close(connection);
        return null;
      }
      
      return connection;
    }
    
    /**
     * Validate the given connection
     * 
     * @param connection Connection to validate
     * @return boolean indicating if the connection is valid
     */
    public static boolean validateConnection( Connection connection )
    {
        if( connection == null )
            return false;

        boolean isConnectionOpen = false;
        try {
            // isValid waits at most 5 seconds. A SQLException is logged, and the connection then
            // counts as invalid.
            isConnectionOpen = connection.isValid( 5 );
        } catch( SQLException e ) {
            mLogger.severe("validateConnection failed", e);
        }
        return isConnectionOpen;
    }
    
    /**
     * remove the target db connection object from the HttpSession for the specified target
     *
     * @param targetName the target name of the connection to remove <code>String</code>.
     * 
     * 
     */
    public static void removeTargetDbConnection(String targetName)
    {
        
        if (targetName == null)
          return;
        
        Map dbTargetConnectionMap = getSessionAttributeMapWithoutTarget(TARGET_DB_CON);
        
        if(dbTargetConnectionMap == null)
          return;
        
        dbTargetConnectionMap.remove(targetName);
        if (dbTargetConnectionMap.isEmpty())
          removeAttribute(TARGET_DB_CON);
    }

    /**
     * Method to set target db monitor credential connection in current session map
     * @param con
     * @param targetName
     * @param listener
     */
    
    public static void setMonitorCredTargetDbConnection(Connection con, 
                                                        String targetName, AmSessionMonCredConnBindingListener listener)
    {
      if ((targetName == null) || (con == null) || (listener == null)) 
        return; // can't insert null obj or key
      
      Map monitorCredConnMap = getSessionAttributeMapWithoutTarget(MONITOR_CRED_TARGET_DB_CON);

      if (monitorCredConnMap == null) // nothing in map yet, start one
           monitorCredConnMap = new HashMap();

      // The connection is wrapped together with its creation time in seconds, which the getter
      // uses to work out its age.
      monitorCredConnMap.put(targetName, new ConnStruct(con));
      setSessionAttribute(MONITOR_CRED_TARGET_DB_CON, monitorCredConnMap);
      
      // Only the first binding listener for the monitoring credential connection of this target is kept
      if(getSessionAttributeWithTarget(SESSION_MON_CRED_CON_BINDING_LISTENER) == null)
        setSessionAttributeWithTarget(SESSION_MON_CRED_CON_BINDING_LISTENER, listener);
    }

    /**
     * Pairs a monitoring connection with the epoch second it was stored, e.g. stored at 1000 and
     * read at 1601 gives an age of 601, which is past the 600-second limit.
     */
    private static class ConnStruct {
      Connection mConn;
      long mConnTime;
      
      ConnStruct(Connection conn) {
          mConn = conn;
          mConnTime = System.currentTimeMillis() / 1000;
      }
    }
    
    /**
     * Method to get monitoring credential target database connection object for the given target  from the session map
     * @param targetName
     * @return monitoring credential target database connection object
     */ 
public static Connection getMonitorCredTargetDbConnection(String targetName)
{
      Map monitorCredConnMap = getSessionAttributeMapWithoutTarget(MONITOR_CRED_TARGET_DB_CON);

      if (monitorCredConnMap == null)
        return null;
   
      ConnStruct struct = (ConnStruct)monitorCredConnMap.get(targetName);
      if (struct == null) {
          return null;
      }

      // Validity is checked before age, so a dead connection is closed and removed instead of
      // being refreshed.
      boolean isValid = validateConnection(struct.mConn);
      if (!isValid) {
        removeMonitorCredTargetDbConnection(targetName);
        JDBCUtil.close(struct.mConn);
        return null;
      }

      // struct.mConn cannot be null here, since a null connection already failed validation above.
      if (struct.mConn != null) {
          // check age of connection, refresh if > 10 min old
          if ((System.currentTimeMillis()/1000 - struct.mConnTime) > 600) {
              try {
                  mLogger.info("SessionConnectionInfoUtils.getMonitorCredTargetDbConnection: monitor connection > 10 min old; refreshing");
                  ((EMConnection)struct.mConn).refresh();
              } catch (SQLException e) {
                  // A failed refresh is only logged; the same connection object is still returned.
                  mLogger.severe("SessionConnectionInfoUtils.getMonitorCredTargetDbConnection: error refreshing connection: "+e.getMessage());
              }
          }
      }


      return struct.mConn;
 }

    /**
     * Method to remove monitoring credential connection from session Map for the given target.
     * @param targetName
     * 
     */ 
public static void removeMonitorCredTargetDbConnection(String targetName)
 {
      if (targetName == null)
        return;
      
      Map monitorCredConnMap = getSessionAttributeMapWithoutTarget(MONITOR_CRED_TARGET_DB_CON);
      
      if(monitorCredConnMap == null)
        return;
      
      monitorCredConnMap.remove(targetName);
      // The session attribute goes away with the last entry, matching the other remove methods.
      if (monitorCredConnMap.isEmpty())
        removeAttribute(MONITOR_CRED_TARGET_DB_CON);
  }
}
