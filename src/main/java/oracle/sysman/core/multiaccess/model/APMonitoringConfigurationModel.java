/*
 * Loads and saves the monitoring configuration of one access point: a child target, found with
 * monitoring mode 4, under the parent target named by target and type. initializeData fills
 * accessPoints through fillDetails and selects the first row if nothing is selected. It then
 * checks the CONFIGURE_TARGET privilege and builds m_properties through getPropsArray from a
 * PL/SQL call, sensitive credential values and stored values. save pushes those properties, plus
 * credentials when m_credsChanged is set, to the EntityManager, and executeTestConnection sends
 * them with stored monitoring credentials. emdUrl, targetMetadata and the credential set names are
 * each fetched lazily and kept once found.
 */
package oracle.sysman.core.multiaccess.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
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
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

public class APMonitoringConfigurationModel extends EMObject{
	private String target;
	private String type;
	private String selApTarget;
	private String selApType;
	private List<TargetPropertyDef> m_properties = new ArrayList<TargetPropertyDef>();
	private static final Category m_log = Category.getInstance(APMonitoringConfigurationModel.class);
	private boolean m_reposOnlyTarget = false;
	/**
	 * Stays -9 until getPropsArray copies in the sixth out parameter of the monitoring page
	 * procedure.
	 */
	private int m_agentStatus = -9;
	private String emdUrl = null;
	TargetMetadata targetMetadata = null;
	private boolean m_credsChanged = false;
	/**
	 * Starts true; processProperties sets it to false as soon as any loaded property is neither
	 * read-only nor computed, and nothing in this class sets it back to true.
	 */
	private boolean m_allReadOnly=true;
	private String returnUrl;
	/**
	 * Each pair holds an access point's target name as the name and its target type as the value,
	 * in the order fillDetails returns them.
	 */
	private List<NVPair> accessPoints = new ArrayList<NVPair>();
	/**
	 * Bound as the monitoring_mode filter in fillDetails, so only children in this mode count as
	 * access points.
	 */
	private static final int G_MON_MODE_ACCESS_POINT =4;
	/**
	 * Null means not yet computed; once filled it is reused and is not rebuilt if selApType
	 * changes later.
	 */
	private Set<String> targetMonitoringCredentialsSetNames=null;
	
	public APMonitoringConfigurationModel() {
		super();
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setSelApTarget(String selApTarget) {
		this.selApTarget = selApTarget;
	}

	public String getSelApTarget() {
		return selApTarget;
	}

	public void setProperties(List<TargetPropertyDef> m_properties) {
		this.m_properties = m_properties;
	}

	public List<TargetPropertyDef> getProperties() {
		return m_properties;
	}

	/**
	 * Access points are fetched only while the list is empty, and a selection is defaulted only
	 * when none was set, so values set beforehand are kept. The privilege check comes after that
	 * fetch but before any properties load, and a missing privilege raises EMApplicationException.
	 */
	public void initializeData() {
		EMSecurityContext ct = null; 
		try 
		{
			if (LangUtil.isEmpty(accessPoints)) {
				accessPoints = fillDetails(getConnection());
				// The query orders by name and then type, so the default is the alphabetically
				// first access point.
				if(!LangUtil.isEmpty(accessPoints) && selApTarget==null){
					selApTarget=accessPoints.get(0).getName();
				   selApType=accessPoints.get(0).getValue();
				}
            }
		}
		 catch (Exception e) {
             // Any failure, SQL or otherwise, is wrapped in EMSystemException, so callers see a
             // single unchecked error type.
             throw new EMSystemException( MessageType.ERROR,
				new LocalizedMessage( "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR" ),
                   new LocalizedMessage( e.getMessage() ),
                   e );
       }
		//check for configure target privilege
	     ct = EMSecurityContext.getSecurityContext();
        EMAuthzService authzService = ct.getEMAuthzService();
		
    boolean hasPriv = authzService.checkEMTargetPermission("CONFIGURE_TARGET");
	   if (!hasPriv)
	   {
	     // no priv
		   throw new EMApplicationException( MessageType.ERROR,
                 null,
			 new LocalizedMessage( EmdConfigMsg.class.getName(),
                                 "CONF_NOPRIV"));
       }

		try {
			// Emptying the list here matters because getPropsArray returns m_properties unchanged
			// when it is non-empty; without this reset the stored values would never be reloaded.
			m_properties = new ArrayList<TargetPropertyDef>();
			
			// With no access point selected, for example when the parent has none, the property
			// list stays empty.
			if (getSelApTarget()!=null && getSelApType()!=null) {
				m_properties = getPropsArray(getConnection(),
				                             getLocale(),
				                             getSelApTarget(),
				                             getSelApType());
			}
		} catch (Exception sqle) {
			throw new EMSystemException( MessageType.ERROR,
				new LocalizedMessage( "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR" ),
                   new LocalizedMessage( sqle.getMessage() ),
                   sqle );
		}

	}

	/**
	 * Returns m_properties as is when it already holds entries; otherwise runs
	 * em_properties.get_monitoring_page_info. The call also records the repos-only flag and agent
	 * status. Values are layered in three passes, each overwriting the one before: PROPERTY_VALUE
	 * from cursor 3, then sensitive properties from the credential store, then the name/value rows
	 * of cursor 4. A property present in all three ends with the cursor 4 value.
	 */
	private List<TargetPropertyDef> getPropsArray(Connection conn, Locale locale, String targetName, String targetType) throws SQLException, EMCredentialException, SAXException 
	{

		    OracleCallableStatement cstmt = null;
	        ResultSet properties = null;
	        ResultSet propsValue = null;
	        ResultSet propsMapping = null;
	        List<TargetPropertyDef> props=null;
	        if(m_properties!=null && ! m_properties.isEmpty())
	        	props=m_properties;
	        else {
	        try
	        {
	           String query = "begin em_properties.get_monitoring_page_info(?,?,?,?,?,?); end;";
	           cstmt = (OracleCallableStatement)conn.prepareCall(query);
	           cstmt.setString(1, targetName);
	           cstmt.setString(2, targetType);

	           cstmt.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
	           cstmt.registerOutParameter(4, oracle.jdbc.OracleTypes.CURSOR);
	           cstmt.registerOutParameter(5, Types.NUMERIC);
	           cstmt.registerOutParameter(6, Types.NUMERIC);

	           cstmt.execute();
	           int tmp = cstmt.getInt(5);
	           // Only exactly 1 counts as repository-only; 0 or any other number gives false.
	           boolean reposOnly = tmp == 1;

	           int agSt = cstmt.getInt(6);
	           setAgentStatus(agSt);
	           setReposOnlyTarget(reposOnly);
	           
	           properties = cstmt.getCursor(3);
	           propsValue = cstmt.getCursor(4);
	           
	           props = processProperties(properties, locale,targetType);
	           
	         //  set the password properties(credential properties) into targetproperty map
	           Map<String,TargetPropertyDef> m = new HashMap<String,TargetPropertyDef>();
	           if(props!=null){
	        	   for(TargetPropertyDef tp:props){
	        		   m.put(tp.getPropertyName(), tp);
	        	   }
	           }
	          
	           // Sensitive values returned here replace the plain cursor values of matching
	           // definitions; names with no definition are ignored.
	           TargetProperties tp = EMCredentialUtil.getSensitiveTargetProperties(
	        		   													conn,
	                                                                    targetName,
	                                                                    targetType);
	           if(tp!=null && tp.elements()!=null){
	        	   Enumeration en = tp.elements();
	        	   while(en.hasMoreElements()){
	        		   TargetProperty t = (TargetProperty)en.nextElement();
	        		   TargetPropertyDef tdf = m.get(t.getName());
	        		   if(tdf!=null)
	        		   	 tdf.setPropertyValue(t.getValue());
	        	   }
	           }
	           
	           
	          //now set the map values from the db into the returned map
	           fillPropsValue( m, propsValue);
	           
	        }
	        catch (SQLException sqle) {
	            // Only SQLException is logged before being rethrown; credential and SAX errors
	            // propagate without a log entry.
	            m_log.error("Error loading gtps target $" + targetName + "$ targetType $" +
	                         targetType, sqle);
	            throw sqle;
	        }
	        finally {
	            // Always close result sets
	            JDBCUtil.close(propsValue);
	            JDBCUtil.close(propsMapping);
	            JDBCUtil.close(cstmt, properties);
	        }
	        }
	        return props;
	      }
	
	/**
	 * Reads rows of (internal name, value) and writes each value onto the matching definition. A
	 * null or already closed result set leaves the map untouched, and unknown names are logged at
	 * debug level and skipped.
	 */
	private static void fillPropsValue(Map<String,TargetPropertyDef> props,  ResultSet rs) throws SQLException
    {
        if (rs == null || rs.isClosed()) {
            // Result set not open. Just return
            return;
        }

        String internalName,colName;
        TargetPropertyDef tp;
        while (rs.next()) {
            internalName = rs.getString(1);
            colName = rs.getString(2);
            tp = props.get(internalName);
            if(tp!= null)
            	tp.setPropertyValue(colName);
            else
            	m_log.debug("Errro finding Target Property for name  "+internalName+" value $"+colName);
        }
    }
	
	  /**
	   * Builds one TargetPropertyDef per row. Each flag is true only when its column equals 1; a
	   * SQL NULL reads as 0 through getInt and so gives false. A null result set returns null
	   * rather than an empty list, which makes getPropsArray skip its overlay passes. For example,
	   * a row with READ_ONLY_FLAG 0 and COMPUTED_FLAG 0 clears m_allReadOnly, while a row with
	   * either flag at 1 leaves it as it was.
	   */
	  private   List<TargetPropertyDef> processProperties( ResultSet rs, Locale locale ,String targetType) throws SQLException
	    {
	        List<TargetPropertyDef> props = new ArrayList<TargetPropertyDef>();

	        if (rs == null) {
	            return null;      
	        }

	        while (rs.next()) {
	            String propertyName = rs.getString( "PROPERTY_NAME" );
	            String propertyType = rs.getString( "PROPERTY_TYPE" );
	            String propertyValue = rs.getString( "PROPERTY_VALUE" );
	            String propertyDisplayName = rs.getString( "PROPERTY_DISPLAY_NAME" );
	            String propertyDisplayNlsid = rs.getString( "PROPERTY_DISPLAY_NLSID" );
	            boolean requiredFlag,credentialFlag;
	            boolean computedFlag, readOnlyFlag;
	            boolean hiddenFlag, systemFlag;
	            String defaultValue;

	            if (rs.getInt( "REQUIRED_FLAG" ) == 1) {
	                requiredFlag = true;
	            }
	            else {
	                requiredFlag = false;
	            }

	            if (rs.getInt( "CREDENTIAL_FLAG" ) == 1) {
	                credentialFlag = true;
	            }
	            else {
	            	credentialFlag = false;
	            }

	            defaultValue = rs.getString( "DEFAULT_VALUE" );

	            if (rs.getInt( "COMPUTED_FLAG" ) == 1) {
	                computedFlag = true;
	            }
	            else {
	            	computedFlag = false;
	            }

	            if (rs.getInt( "READ_ONLY_FLAG" ) == 1) {
	                readOnlyFlag = true;
	            }
	            else {
	               readOnlyFlag = false;
	            }

	            if (rs.getInt( "HIDDEN_FLAG" ) == 1) {
	            	hiddenFlag = true;
	            }
	            else {
	               	hiddenFlag = false;
	            }

	            if (rs.getInt( "SYSTEM_FLAG" ) == 1) {
	                systemFlag = true;
	            }
	            else {
	                systemFlag = false;
	            }

	            TargetPropertyDef tp = new TargetPropertyDef(locale,targetType,propertyName,propertyValue,propertyType,
	                                                      propertyDisplayName, propertyDisplayNlsid,
	                                                      defaultValue ,computedFlag, readOnlyFlag, hiddenFlag,
	                                                      credentialFlag, requiredFlag, systemFlag);
	            props.add(tp);
	            // set the allReadOnly flag
	            if(!readOnlyFlag && !computedFlag)
	            	setAllReadOnly(false);
	            
	        }
	        return props;
	    }
	
	  /**
	   * Merges the Monitoring credential set names found for the selected type, queried with the
	   * type and then with "<system>". The LinkedHashSet drops duplicates and keeps type-specific
	   * names ahead of system ones. The result is unmodifiable and computed only on the first
	   * call.
	   */
	  private Set<String> getTargetMonitoringCredSetNames() throws EMCredentialException{
		  if(targetMonitoringCredentialsSetNames==null){
			  EMCredentialService emCredSvc = EMSecurityContext.getCredentialService();
		  List<String> allCredSet = emCredSvc.findCredSetNames(getSelApType(),
				  getSelApType(),
				  EMCredentialService.CredSetType.Monitoring);
          List<String> sysCredSet = emCredSvc.findCredSetNames(getSelApType(),
				  "<system>",
				  EMCredentialService.CredSetType.Monitoring);
		  Set<String> interimSet = new LinkedHashSet<String>();
		  if(allCredSet!=null)
			  interimSet.addAll(allCredSet);
		  if(sysCredSet!=null)
			  interimSet.addAll(sysCredSet);
		  if(! interimSet.isEmpty())
			  targetMonitoringCredentialsSetNames=Collections.unmodifiableSet(interimSet);
		  else
			  targetMonitoringCredentialsSetNames = Collections.emptySet();
		  
		  }
		  return targetMonitoringCredentialsSetNames; 
	  }
	  /**
	   * Fetches the selected access point's stored credential for each set name, keyed by set name
	   * in set order. Null credentials are left out, and a set that throws EMCredentialException
	   * is logged at debug level and skipped, so the map can be partial or empty.
	   */
	  private Map<String,EMCredential> getTargetMonitoringCredentials(Connection conn) throws EMCredentialException,SQLException{
		 
          EMCredentialService emCredSvc = EMSecurityContext.getCredentialService();
		  Set<String> allSets =getTargetMonitoringCredSetNames();
		  Map<String,EMCredential> res = new LinkedHashMap<String,EMCredential>();
		  for(String s:allSets){
			  try{
			  EMCredential c =emCredSvc.getMonitoringCredential(conn, getSelApTarget(),getSelApType(), s);
			  if(c!=null)
				  res.put(s, c);
			  }
			  catch(EMCredentialException e){
				  m_log.debug("Exception while gettig monitoring credentials "+e.getMessage(),e);
			  }
		  }
		  return res;
	  }
	  
	  /**
	   * Trims each value on the definitions themselves before copying, so m_properties keeps the
	   * trimmed values too; for example, "  host1 " becomes "host1" in both places. A null
	   * m_properties gives a null array, while an empty one gives a zero-length array.
	   */
	  private TargetProperty[] getTargetPropertiesInArray(){
		  TargetProperty[] tp=null;
		  if(m_properties!=null){
        	   tp = new TargetProperty[m_properties.size()];
        	   for(int i=0;i< m_properties.size();i++){
        		   TargetPropertyDef def=  m_properties.get(i);
        		   // trim the property value before copying it
        		   if(def.getPropertyValue()!=null)
        			   def.setPropertyValue(def.getPropertyValue().trim());
        		   tp[i]=new TargetProperty(def.getPropertyName(),def.getPropertyValue());
        	   }
           }
		  return tp;
	  }
	/**
	 * Builds an entity for the selected access point carrying every current property. Credentials
	 * are moved and stored only when m_credsChanged is set. They are written to the repository
	 * before the entity is promoted, and the two URL caches are cleared only after promotion
	 * succeeds.
	 */
	public void save() throws SQLException, EMCredentialException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, EntityException {
		//Copy all configuration properties
		
		ManageableEntity me = new ManageableEntity(getSelApType(),
				getSelApTarget());
		
		// copy all the properties.
		 TargetProperty[] tp=getTargetPropertiesInArray();
		   me.setProperties(tp);
		   
		   // if credentials have changed, then move credential properties into credential map.
		   if(m_credsChanged){
		   // After this step the entity's monitoring credential map is read and each entry is
		   // stored below.
		   EMCredentialUtil.moveCredPropsToCredMap(getConnection(), me);
		   
		   //store all the monitoring credentials
		   HashMap<String, EMCredential> creds = me.getMonitoringCredentials();
		   if(creds!=null && creds.size()>0){
			Iterator it =  creds.keySet().iterator();
			EMCredentialServiceImpl cs  = (EMCredentialServiceImpl)EMSecurityContext.getCredentialService();
			while(it.hasNext()){
				String key = it.next().toString();
				EMCredential value = creds.get(key);
				// Each credential is stored under its set name key for the selected access point.
				cs.setMonitoringCredentialToRepos(getConnection(), getSelApTarget(), getSelApType(), key, value); 
			}
		   }
		   
		   }
		//Promote these changes to EntityManager
		EntityManager emgr = EntityManager.instance();
		emgr.promoteEntities(getConnection(),new ManageableEntity[]{me});
		
		//clear the cached target home and console urls
		 LRUCache lruCache = ASCache.getCache("TargetHomeUrlCache");
		 lruCache.clear();
		 lruCache = ASCache.getCache("WebLogicConsoleUrlCache");
		 lruCache.clear();
	}
	
	
	/**
	 * Tests against the agent URL from getEmdUrl, using the credentials already stored for each
	 * monitoring set rather than any edited credential properties. It also sends the current,
	 * trimmed property values. Uses the security context's connection, and returns whatever list
	 * EntityManager.testConnection produces.
	 */
	public List<String> executeTestConnection() throws EMCredentialException, SQLException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, oracle.sysman.emSDK.core.target.UnsupportedOperationException, EntityException, TMCommException, TMExchangeException, Exception {
		ManageableEntity accessPoint = new ManageableEntity(getSelApType(),getSelApTarget());
		accessPoint.setAgent(getEmdUrl());
		Connection conn = EMSecurityContext.getConnection();
		Map<String,EMCredential> monCredsMap = getTargetMonitoringCredentials(conn);
		accessPoint.setMonitoringCredentials(new HashMap<String,EMCredential>(monCredsMap));
		TargetProperty props[] = getTargetPropertiesInArray();
		accessPoint.setProperties(props);
        return EntityManager.testConnection(conn, accessPoint);
		
	}
	
	public void setReposOnlyTarget(boolean m_reposOnlyTarget) {
		this.m_reposOnlyTarget = m_reposOnlyTarget;
	}

	public boolean isReposOnlyTarget() {
		return m_reposOnlyTarget;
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
	 * Queries EM_TARGETS only while emdUrl is null; with several rows the last one read wins. A
	 * SQL error is logged and null is returned, and because the field stays null, the next call
	 * queries again.
	 */
	public String getEmdUrl() {
		PreparedStatement pstmt = null;
	    ResultSet rs = null;
		if(emdUrl==null){
			String query="SELECT emd_url FROM EM_TARGETS WHERE target_name=? AND target_type=?";
		 	try {
		 		pstmt=getConnection().prepareCall(query);
		 	    pstmt.setString(1,getSelApTarget());
		 	    pstmt.setString(2, getSelApType());
		 		rs = pstmt.executeQuery();
		 		while(rs.next()) {
		 			emdUrl=rs.getString("emd_url");
	    		}
		 	} catch(SQLException s) {
		 			m_log.error("Error retrieving emdurl" + s.getMessage(),s);
           } finally {
            JDBCUtil.close( rs );
            JDBCUtil.close( pstmt );
        }
	    }
		
		return emdUrl;
	}

	public void setTargetMetadata(TargetMetadata targetMetadata) {
		this.targetMetadata = targetMetadata;
	}

	/**
	 * Asks the agent at getEmdUrl for the selected type's metadata only when none is cached. A
	 * null URL or any exception leaves it null, so the next call tries again.
	 */
	public TargetMetadata getTargetMetadata() {
		if(targetMetadata == null){
			try 
			{
				String url = getEmdUrl();
				if(url!=null){
				EMDClient emdClt = null;
				emdClt = EMDClient.createRemoteEMDClient(url);
    		    targetMetadata = emdClt.getTargetMetadata(getSelApType());
    		    }
			} catch (Exception e) {
				m_log.error("Error fetching target metadata"+e.getMessage(),e);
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

	
	public void setSelApType(String selApType) {
		this.selApType = selApType;
	}

	public String getSelApType() {
		return selApType;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getReturnUrl() {
		return returnUrl;
	}
	

    public void setAccessPoints(List<NVPair> accessPoints) {
        this.accessPoints = accessPoints;
    }

    /**
     * An empty list triggers the whole initializeData, so this getter can also throw on a missing
     * privilege and reloads the property definitions.
     */
    public List<NVPair> getAccessPoints() {
        if(!LangUtil.isEmpty(accessPoints))
			return accessPoints;
        initializeData();
		return accessPoints;
    }
     
    /**
     * Lists children of the parent named by target and type whose monitoring mode is 4, as
     * name/type pairs. The local list shadows the field, which initializeData assigns from the
     * result. Any exception is logged as a warning and the rows read so far are returned, possibly
     * none, so this method does not throw.
     */
    public List<NVPair> fillDetails(Connection conn) {
		String query = "select ap.target_name, ap.target_type \n" +
		  "  from em_all_targets ap,\n" +
		  "       mgmt_targets svr\n" +
		  " where svr.target_name = ? \n" +
		  "   and svr.target_type = ? \n" +
		  "   and ap.parent_target_guid = svr.target_guid\n" +
		  "   and ap.monitoring_mode = ? \n"+
		  " order by ap.target_name, ap.target_type";
		PreparedStatement stmt = null;
		List<NVPair> accessPoints = new ArrayList<NVPair>();
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, target);
			stmt.setString(2, type);
			stmt.setInt(3,G_MON_MODE_ACCESS_POINT);
			rs = stmt.executeQuery();
			String accessPoint = null;
			String accessPointType =null;
			while (rs.next()) {
				accessPoint = rs.getString(1);
				accessPointType = rs.getString(2);
				accessPoints.add(new NVPair(accessPoint,
											accessPointType));
			}
		} catch (Exception e) {
			m_log.warn("error getting access points " + e.getMessage());
			return accessPoints;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return accessPoints;
	}	 
    
}
