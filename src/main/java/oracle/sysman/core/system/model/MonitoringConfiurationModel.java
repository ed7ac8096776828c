/*
 * Loads the monitoring properties of one target, named by target name and type, for a
 * configuration page, and saves the edited values back. initializeData checks the CONFIGURE_TARGET
 * permission and then runs em_properties.get_monitoring_page_info. It builds a TargetPropertyDef
 * per definition row, overlays sensitive values from the credential store and then overlays the
 * values cursor, recording the repository-only flag and agent status along the way. save turns the
 * edited list into a ManageableEntity, pushes monitoring credentials when m_credsChanged is set,
 * promotes the entity and clears two URL caches. getEmdUrl and getTargetMetadata fetch and cache
 * their values on first use; on failure they log and return null.
 */
package oracle.sysman.core.system.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.emas.ASCache;
import oracle.sysman.emSDK.sec.targetauth.emas.LRUCache;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Loads and saves the monitoring configuration properties of the target
 * identified by the target name and target type.
 */

public class MonitoringConfiurationModel extends EMObject
{
    public static final String BEAN_NAME =
        "model_monitoring_configuration";
    private String m_returnUrl = null;
    private List<TargetPropertyDef> m_properties = null;
    private static final Category m_log =
      Category.getInstance(MonitoringConfiurationModel.class);
    private boolean m_reposOnlyTarget = false;
    /**
     * Holds -9 until getPropsArray stores the agent status returned by the procedure.
     */
    private int m_agentStatus = -9;
    private String emdUrl = null;
    /**
     * Package-private cache filled lazily by getTargetMetadata.
     */
    TargetMetadata targetMetadata = null;
    /**
     * Set from outside through the setter; save pushes monitoring credentials only when it is
     * true.
     */
    private boolean m_credsChanged = false;
    /**
     * Starts true; processProperties sets it to false as soon as one property is neither read-only
     * nor computed, and nothing here sets it back except the public setter.
     */
    private boolean m_allReadOnly = true;
    
    public MonitoringConfiurationModel()
    {
    }

    public List<TargetPropertyDef> getProperties()
    {
        return m_properties;
    }

    @Override
    public void setTargetType(String m_targetType)
    {
        super.setTargetType(m_targetType);
    }
    

  public void initializeData()
  {

    //  check security
    EMSecurityContext ct = EMSecurityContext.getSecurityContext();
    ct.getEMAuthzService();
    // Checked before any database access; without the privilege the call throws CONF_NOPRIV and
    // m_properties is left as it was.
    boolean hasPriv = EMAuthzService.checkEMTargetPermission("CONFIGURE_TARGET");

    if(!hasPriv)
    {
      throw new EMApplicationException(MessageType.ERROR, null,
        new LocalizedMessage(EmdConfigMsg.class.getName(), "CONF_NOPRIV"));
    }
   
    try
    {  
            // Credential, SAX and SQL failures from the load all reach the caller as one
            // EMSystemException.
            m_properties = getPropsArray( getConnection(), getLocale(), getTargetName(), getTargetType());     
    }
    catch (Exception sqle)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), 
             new LocalizedMessage(sqle.getMessage()), sqle);
    }
  }

  /**
   * Sets up properties to display on the target configuration page by calling
   * em_properties.get_monitoring_page_info and setting the properties
   * @return A List of _TargetPropertyDef_ objects
   * @throws SQLException
   */
  private List<TargetPropertyDef> getPropsArray(Connection conn, Locale locale, String targetName, String targetType)throws SQLException, EMCredentialException, SAXException
  {
    OracleCallableStatement cstmt = null;
    ResultSet properties = null;
    ResultSet propsValue = null, propsMapping = null;
    List<TargetPropertyDef> props = null;
    // A list already loaded and non-empty is returned as is, so repeat calls skip the procedure
    // and do not refresh the repository-only flag or agent status; an empty list causes a reload.
    if (m_properties != null && !m_properties.isEmpty())
      props = m_properties;
    else
    {
      try
      {
        String query = "begin em_properties.get_monitoring_page_info(?,?,?,?,?,?); end;";
        cstmt = (OracleCallableStatement) conn.prepareCall(query);
        cstmt.setString(1, targetName);
        cstmt.setString(2, targetType);
        cstmt.registerOutParameter(3, OracleTypes.CURSOR);//prop def
        cstmt.registerOutParameter(4, OracleTypes.CURSOR);//prop loaded values
    	cstmt.registerOutParameter(5, OracleTypes.NUMBER);//repository only flag
      	cstmt.registerOutParameter(6, OracleTypes.NUMBER);//agent status
          
        cstmt.execute();
        // Out parameter 5 equal to 1 marks a repository-only target; any other number gives false.
        int tmp = cstmt.getInt(5);
        boolean reposOnly =	tmp == 1;
        
        int agSt = cstmt.getInt(6);
     	
        setAgentStatus(agSt);
        setReposOnlyTarget(reposOnly);
    	    
    	// Parameter 3 is the definition cursor and parameter 4 the current values; a null
    	// definition cursor makes processProperties return null, so nothing is overlaid.
    	properties = (ResultSet) cstmt.getCursor(3);
        propsValue = (ResultSet) cstmt.getCursor(4);
           	        
        props = processProperties(properties, locale, targetType);
       
        // Maps each property name to its definition so both overlays below can find it; if two
        // rows share a name, only the later one is in the map and receives values.
        Map<String, TargetPropertyDef>	m = new HashMap<String, TargetPropertyDef>();
        if (props != null)
        {
          for(TargetPropertyDef tp : props)
          {
        	m.put(tp.getPropertyName(), tp);
          }
        }
        	
        /* fill secure props */
        
        TargetProperties tp = EMCredentialUtil.getSensitiveTargetProperties(conn, targetName, targetType);
        // Sensitive values from the credential store replace the definition values; names with no
        // matching definition are ignored.
        if (tp != null && (tp.elements() != null))
        {
        	Enumeration en = tp.elements();
        	while (en.hasMoreElements())
        	{
        	  TargetProperty t = (TargetProperty)en.nextElement();
        	  TargetPropertyDef tdf = m.get(t.getName());
        	  if (tdf != null)
        		tdf.setPropertyValue(t.getValue());
        	}
        }
        
        // Applied last, so a value in this cursor wins over both the definition value and the
        // credential-store value for the same property.
        fillPropsValue(m, propsValue);
      
      }

      catch (SQLException sqle )
      {
              m_log.error("Error loading gtps target $"+targetName +"$ targetType $"+targetType, sqle);
              throw sqle;
      }
      finally
      {
        // Cursors and statement are closed whether or not the load succeeded.
        JDBCUtil.close(propsValue);
        JDBCUtil.close(propsMapping);
        JDBCUtil.close(cstmt, properties);
      }
    }
    return props;
  }

 

  //***************************** Processing methods *****************************/
  /**
   * Process the cursor that carries the target property definition
   * Return a <code>List</code> of _TargetPropertyDef_ objects 
   */

  private List<TargetPropertyDef> processProperties(ResultSet rs, Locale locale, String targetType) throws SQLException
  {
    // For a null cursor the method returns null rather than this empty list; callers check for
    // null.
    List<TargetPropertyDef> props = new ArrayList<TargetPropertyDef>();
    if (rs == null)
      return null;
    while (rs.next())
    {
      String propertyName=rs.getString("PROPERTY_NAME");
      String propertyType= rs.getString("PROPERTY_TYPE");
      String propertyValue=rs.getString("PROPERTY_VALUE");
      String propertyDisplayName=rs.getString("PROPERTY_DISPLAY_NAME");
      String propertyDisplayNlsid=rs.getString("PROPERTY_DISPLAY_NLSID");
      // Each flag column is true only when it holds 1; 0 or any other number gives false.
      boolean requiredFlag=rs.getInt("REQUIRED_FLAG")==1;
      boolean credentialFlag=rs.getInt("CREDENTIAL_FLAG")==1;
      String defaultValue=rs.getString("DEFAULT_VALUE");
      boolean computedFlag=rs.getInt("COMPUTED_FLAG")==1;
      boolean readOnlyFlag=rs.getInt("READ_ONLY_FLAG")==1;
      boolean hiddenFlag=rs.getInt("HIDDEN_FLAG")==1;
      boolean systemFlag=rs.getInt("SYSTEM_FLAG")==1;
      TargetPropertyDef  tp = new TargetPropertyDef(locale, targetType, propertyName, propertyValue, propertyType, 
                                                    propertyDisplayName, propertyDisplayNlsid, defaultValue, computedFlag, readOnlyFlag, hiddenFlag,
                                                    credentialFlag, requiredFlag, systemFlag);
      props.add(tp);
      // One editable property is enough to mark the target as not entirely read-only.
      if (!readOnlyFlag && !computedFlag)
        setAllReadOnly(false);
    }
    return props;
  }
  
  /**
   * Fills property values into the property objects,
   * matching them by the key value in the first column
   * of the returned cursor.
   * What is there in the cursor will override any 
   * property value during the initial property definition load. 
   * The key values are the INTERNAL names of the properties *not* 
   * the normalized names.  
   * 
   */
  private  static void fillPropsValue(Map<String, TargetPropertyDef> props,  ResultSet rs) throws SQLException
  {
	  
	  // A null or already closed cursor leaves every value unchanged.
	  if (rs == null || rs.isClosed())
		  return;
     
    while(rs.next())
    {     
      // Column 1 is the internal property name used as the map key and column 2 the value; names
      // with no definition are only logged at debug level.
      String internalName = rs.getString(1);
      String colName = rs.getString(2);
      
      
      TargetPropertyDef tp = props.get(internalName);
      if (tp != null)
      {
    	  tp.setPropertyValue(colName);
      }
      else
      {
    	  m_log.debug("Errro finding Target Property for name  "+ internalName+" value $"+colName);
      }
    } 
  }
  

  /**
   * Sends every property in m_properties, changed or not; its exceptions are declared and not
   * wrapped, unlike initializeData.
   */
  public void save() throws SQLException, EMCredentialException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, EntityException
  {
	  ManageableEntity me = new ManageableEntity(getTargetType(), getTargetName());
	  TargetProperty[] tp= null;
	  if (m_properties != null)
	  {
		  // The array keeps the list's size and order, and each value is trimmed in place, so the
		  // model also holds the trimmed value; null values are passed as null.
		  tp = new TargetProperty[m_properties.size()];
		  for (int i=0; i < m_properties.size(); i ++)
		  {
			  TargetPropertyDef def = m_properties.get(i);
			  if (def.getPropertyValue() != null)
				  def.setPropertyValue(def.getPropertyValue().trim()); //trim any blanks
			  
			  tp[i] = new TargetProperty(def.getPropertyName(), def.getPropertyValue());
		  }
	  }
	  // If nothing was loaded, tp is still null when handed to the entity.
	  me.setProperties(tp);
	  
	  if (m_credsChanged)
	  {
		  // After this call the entity's monitoring credentials are read and each one is written
		  // to the repository under its key, for this target.
		  EMCredentialUtil.moveCredPropsToCredMap(getConnection(), me);

		  HashMap<String,EMCredential>	creds = me.getMonitoringCredentials();
		  if (creds != null && creds.size() > 0)
		  { //push the creds
			  Iterator it = creds.keySet().iterator();

			  EMSecurityContext.getSecurityContext();
		      // Cast through Object to the concrete credential service, since
		      // setMonitoringCredentialToRepos is called on that type.
		      EMCredentialServiceImpl cs = (EMCredentialServiceImpl)(Object)EMSecurityContext.getCredentialService();

			  while (it.hasNext())
			  {
				  String key = (it.next()).toString();
				  EMCredential value = creds.get(key);
				  cs.setMonitoringCredentialToRepos(getConnection(),getTargetName(), getTargetType(),key, value);
			  }
		  }
	  }

	  EntityManager emgr = EntityManager.instance();
	  // Promotion runs after any credentials are stored; if it throws, the caches below are not
	  // cleared.
	  emgr.promoteEntities(getConnection(),new ManageableEntity[]{me});
	  
	  //Clear AS cache
	  LRUCache lruCache = ASCache.getCache("TargetHomeUrlCache");
	  lruCache.clear();
	  lruCache = ASCache.getCache("WebLogicConsoleUrlCache");
	  lruCache.clear();
  }

public void setReposOnlyTarget(boolean m_reposOnlyTarget) {
	this.m_reposOnlyTarget = m_reposOnlyTarget;
}

public boolean isReposOnlyTarget() {
	return m_reposOnlyTarget;
}


public void setReturnUrl(String m_returnUrl) {
	this.m_returnUrl = m_returnUrl;
}

public String getReturnUrl() {
	return m_returnUrl;
}

public void setAgentStatus(int m_agentStatus) {
	this.m_agentStatus = m_agentStatus;
}

public int getAgentStatus() {
	return m_agentStatus;
}

public void setEmdUrl(String emdUrl) {
	this.emdUrl = emdUrl;
}

/**
 * Looks the URL up only while it is null; with no matching row it stays null and the query runs
 * again next call, and with several rows the last one wins.
 */
public String getEmdUrl() {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	if (emdUrl == null)
	{
		// Unlike the dashboard model's lookup, name and type must match exactly, case included.
		String query = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name=? AND target_type=?";
		try
		{
			pstmt = 	getConnection().prepareCall(query);
			pstmt.setString(1, getTargetName());
			pstmt.setString(2, getTargetType());
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				emdUrl =  rs.getString("emd_url");
			}
		}
		catch (SQLException s)
		{
			// The error is logged and null returned, so callers must handle a missing URL.
			m_log.error("Error retrieving emdurl"+s.getMessage(), s);		
		}
		finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(pstmt);
		}
		
	}
	return emdUrl;
}

public void setTargetMetadata(TargetMetadata targetMetadata) {
	this.targetMetadata = targetMetadata;
}

/**
 * Asks the agent at the emd URL for metadata of this target type only when a URL is known; any
 * failure is logged and null returned, and the fetch is retried on the next call.
 */
public TargetMetadata getTargetMetadata() {
	if (targetMetadata == null)
	{
		try {
			String url = getEmdUrl();
			if (url !=null)
			{
				EMDClient emdClt = EMDClient.createRemoteEMDClient(url);
				targetMetadata = emdClt.getTargetMetadata(getTargetType());
			}
		} catch (Exception e) {
			m_log.error("Error fetching target metadata"+e.getMessage(), e);
		}
	}
	return targetMetadata;
}

public void setCredsChanged(boolean m_credsChanged) {
	this.m_credsChanged = m_credsChanged;
}

public boolean isCredsChanged() {
	return m_credsChanged;
}

public void setAllReadOnly(boolean m_allReadOnly) {
	this.m_allReadOnly = m_allReadOnly;
}

public boolean isAllReadOnly() {
	return m_allReadOnly;
}
}
