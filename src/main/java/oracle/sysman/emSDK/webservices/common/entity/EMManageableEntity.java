package oracle.sysman.emSDK.webservices.common.entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.webservices.WebServiceUtilI;
import oracle.sysman.emSDK.webservices.common.NameValuePair;
import oracle.sysman.emSDK.webservices.common.sec.EMMonitoringCredential;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Represents a manageable entity.
 */

@XmlType(name = "emManageableEntity", namespace = "oracle.sysman.emSDK.webservices.common.entity",
         propOrder =
         {
         "entityIdentifier", "association", "group", "discoveredName", "displayName", "hostName",
         "slaveAgentUrl", "entityProperty", "timezone", "credential", "categoryProperty",
         "agentName", "agentHost", "agentUrl", "uniqueId", "orgId", "oracleHome",
         "oracleConfigHome",
         "ccrTargetGuid", "parentAgentHome"})
@XmlAccessorType(XmlAccessType.NONE)
public class EMManageableEntity {

	@XmlElement(name="entityIdentifier", namespace="",required=true,nillable=false)
	private EMManageableEntityIdentifier entityIdentifier= null;
	
    @XmlElement(name="association", namespace="",required=false,nillable=false)
	private List<EMAssociationInstance> association=null;
    
    @XmlElement(name="group", namespace="",required=false,nillable=false)
	private List<EMManageableEntityIdentifier> group=null;
     
    @XmlElement(name="credential",namespace="",required=false,nillable=false)
    private List<EMMonitoringCredential> credential=null;

    @XmlElement(name="discoveredName", namespace="",required=false,nillable=false)
	private String discoveredName=null;
	
    @XmlElement(name="displayName", namespace="",required=false,nillable=false)
	private String displayName=null;
	
    @XmlElement(name="hostName", namespace="",required=false,nillable=false)
	private String hostName=null;
	
    @XmlElement(name="timezone", namespace="",required=false,nillable=false)
	private String timezone=null;

    @XmlElement(name="slaveAgentUrl", namespace="",required=false,nillable=false)
	private List<String> slaveAgentUrl=null;
	
    @XmlElement(name="entityProperty", namespace="",required=false,nillable=false)
	private List<NameValuePair> entityProperty=null;
	
    @XmlElement(name="categoryProperty", namespace="",required=false,nillable=false)
	private List<String> categoryProperty=null;
	
    @XmlElement(name="agentName", namespace="",required=false,nillable=false)
	private String agentName=null;
	
    @XmlElement(name="agentHost", namespace="",required=false,nillable=false)
	private String agentHost=null;

    @XmlElement(name="agentUrl", namespace="",required=false,nillable=false)
	private String agentUrl=null;
	
    @XmlElement(name="uniqueId", namespace="",required=false,nillable=false)
	private String uniqueId=null;

    // orgId is a primitive, so an absent element leaves it at 0 rather than null.
    @XmlElement(name="orgId", namespace="",required=false,defaultValue="0",nillable=false)
	private int orgId=0;
	
    @XmlElement(name="oracleHome", namespace="",required=false,nillable=false)
	private String oracleHome=null;
	
    @XmlElement(name="oracleConfigHome", namespace="",required=false,nillable=false)
	private String oracleConfigHome=null;

    @XmlElement(name="ccrTargetGuid", namespace="",required=false,nillable=false)
	private String ccrTargetGuid=null;
	
    @XmlElement(name="parentAgentHome", namespace="",required=false,nillable=false)
	private String parentAgentHome=null;

	
    // Both lookups are limited to agent entities of type 'oracle_emd' and bind the caller's value
    // as a parameter.
    private final static String GET_EMD_URL_BY_AGENT =
      "SELECT emd_url FROM em_manageable_entities "+
      "WHERE entity_name = ? AND entity_type = 'oracle_emd'";

    private final static String GET_EMD_URL_BY_HOST =
      "SELECT emd_url FROM em_manageable_entities "+
      "WHERE host_name = ? AND entity_type = 'oracle_emd'";

	
	/**
	 * Sets entity identifier
	 * @param entityIdentifier
	 */
    public void setEntityIdentifier(EMManageableEntityIdentifier entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

    /**
     * Gets the entity identifier
     * @return the entity identifier
     */
	public EMManageableEntityIdentifier getEntityIdentifier() {
		return entityIdentifier;
	}

    /**
     * Assigns association instances associated with this manageable entity.
     * <p>
     * @param association
     *        The association instances associated with this entity
     */
    public void setAssociation(List<EMAssociationInstance> association) {
		this.association = association;
	}

    
    // Drops null entries and entries whose fields are all unset, as XML unmarshalling can produce;
    // returns null when nothing remains, so callers treat an empty list like an absent one.
    private List<EMAssociationInstance> processAssociation(List<EMAssociationInstance> association)
	{
		     
		if (association!=null) {
         List<EMAssociationInstance> assocs=new ArrayList<EMAssociationInstance>();
         
		 for  (EMAssociationInstance inst: association) {
		     if (inst!=null && !(inst.isNullElement())) {
		        assocs.add(inst); 
		     }
			 
		 }
		 if (assocs.size()==0) {
			 assocs = null;
		 }
		 return assocs;
		 
		}
		return null;
	}
	
	/**
	 * Gets associations instances associated with this manageable entity
	 *  
	 * @return association instances associated with this manageable entity
	 */
	public List<EMAssociationInstance> getAssociation() {
		return association;
	}

	/**
	 * Assigns group this manageable entity belongs to.
     * <p>
	 * 
	 * @param group 
	 *        the group this entity belongs to
	 */
	public void setGroup(List<EMManageableEntityIdentifier> group) {
		this.group = group;
	}

     
    // Same filtering as for associations: null and all-null identifiers are removed, and an empty
    // result becomes null.
    private List<EMManageableEntityIdentifier> processGroup(List<EMManageableEntityIdentifier> group)
    {
		     
		if (group!=null) {
         List<EMManageableEntityIdentifier> groups=new ArrayList<EMManageableEntityIdentifier>();
         
		 for  (EMManageableEntityIdentifier member: group) {
		     if (member!=null && !(member.isNullElement())) {
		        groups.add(member); 
		     }
			 
		 }
		 if (groups.size()==0) {
			 groups = null;
		 }
		 return groups;
		 
		}
		return null;
	}


    
	/**
	 * Gets the group this manageable entity belongs to.
     * <p>
	 * 
	 * @return the group this manageable entity belongs to
	 */
	public List<EMManageableEntityIdentifier> getGroup() {
		return group;
	}

	/**
	 * Assigns discovered name for this manageable entity.
     * <p> 
	 * @param discoveredName
	 *        the discovered name for this entity
	 */
	public void setDiscoveredName(String discoveredName) {
		this.discoveredName = discoveredName;
	}
	
	/**
	 * Gets discovered name of this manageable entity.
     * <p>
	 * @return the discovered name of this entity
	 */
	public String getDiscoveredName() {
		return discoveredName;
	}
	
	/**
	 * Assigns display name for this manageable entity. 
     * <p>
	 * @param displayName
	 *        the display name for this entity
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	/**
	 * Gets display name of this manageable entity.
     * <p>
	 * @return the display name of this entity
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Assigns the host name for this manageable entity.
     * <p> 
	 * @param hostName
	 *        the host name for this entity
	 */	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	/**
	 * Gets the host name of this manageable entity.
     * <p>
	 * @return the host name of this entity
	 */
	public String getHostName() {
		return hostName;
	}
	
    /** 
     * Assigns urls of the slave agents associated this manageable entity.
       <p>
     * @param slaveAgentUrl
     *        the slave agent urls associated with this entity
     */
    public void setSlaveAgentUrl(List<String> slaveAgentUrl) {
		this.slaveAgentUrl = slaveAgentUrl;
	}

    /**
     * Gets the slave agent urls associated with this manageable entity.
       <p>
     * @return the slave agent urls for this entity
     */
	public List<String> getSlaveAgentUrl() {
		return slaveAgentUrl;
	}

	/**
	 * Assigns a list of properties for this manageable entity.
     * <p>
	 * @param entityProperty
	 *        properties for this entity
	 */
	public void setEntityProperty(List<NameValuePair> entityProperty) {
		this.entityProperty = entityProperty;
	}

	// Removes null and empty name/value pairs; returns null instead of an empty list.
	private List<NameValuePair> processEntityProperty(List<NameValuePair> entityProperty)
	{
		     
		if (entityProperty!=null) {
         List<NameValuePair> entityProperties=new ArrayList<NameValuePair>();
         
		 for  (NameValuePair pair: entityProperty) {
		     if (pair!=null && !(pair.isNullElement())) {
		    	entityProperties.add(pair); 
		     }
			 
		 }
		 if (entityProperties.size()==0) {
			 entityProperties = null;
		 }
		 return entityProperties;
		 
		}
		return null; 
	}
	
	/**
	 * Gets the list of properties of this manageable entity.
     * <p>
	 * @return properties of this entity
	 */
	public List<NameValuePair> getEntityProperty() {
		return entityProperty;
	}

	/**
	 * Assigns the time zone for this manageable entity.
     * <p>
	 * @param timezone
	 *        the time zone for this entity
	 */
    public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	
	/**
	 * Gets the time zone of this manageable entity.
     * <p>
	 * @return the time zone of this entity
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * Assigns the list of credentials to be used to monitor this manageable entity.
     * <p>
	 * @param credential
	 *        the list of credentials for monitoring this entity
	 */
	public void setCredential(List<EMMonitoringCredential> credential) {
		this.credential = credential;
	}

	
	// Removes null and empty credentials; returns null instead of an empty list.
	private List<EMMonitoringCredential> processCredential(List<EMMonitoringCredential> credential)
	{
		     
		if (credential!=null) {
         List<EMMonitoringCredential> credentials=new ArrayList<EMMonitoringCredential>();
         
		 for  (EMMonitoringCredential cred: credential) {
			 if (cred!=null && !(cred.isNullElement())) {
				 credentials.add(cred); 
		     }
			 
		 }
		 if (credentials.size()==0) {
			 credentials = null;
		 }
		 return credentials;
		 
		}
		return null;
	}
	
	/**
	 * Gets the list of credentials to be used to monitor this manageable entity
     * <p>
	 * @return the list of credentials for monitoring this entity
	 */
	public List<EMMonitoringCredential> getCredential() {
		return credential;
	}

	/**
	 * Assigns the list of category properties of this manageable entity.
     * <p>
	 * @param categoryProperty
	 *        the list of category properties of this entity
	 */
	public void setCategoryProperty(List<String> categoryProperty) {
		this.categoryProperty = categoryProperty;
	}

	// Unlike the other process methods, entries are never removed here; for example [null, "",
	// "x"] becomes [" ", " ", "x"]. A non-null empty input returns an empty list, not null.
	private List<String> processCategoryProperty(List<String> categoryProperty) {
	
		if (categoryProperty!=null) {
		 List<String> categoryProperties=new ArrayList<String>();
		 
		 for  (String prop: categoryProperty) {
			 if (prop!=null) {
				 if (prop.length()==0) {
				     categoryProperties.add(" "); 
				 }
				 else {
					 categoryProperties.add(prop); 
				 }
				 
			 }
			 else {
				 categoryProperties.add(" ");
			 } 
		 }
		 return categoryProperties;
		 	 
		}
		return null;
	}
	
	/**
	 * Gets the list of category properties of this manageable entity.
     * <p>
	 * @return the list of category properties of this entity
	 */
	public List<String> getCategoryProperty() {
		return categoryProperty;
	}

	/**
	 * Assigns the agent name given the name of this manageable entity.
     * <p>
	 * @param agentName
	 *        the name of the <i>emd</i> agent
	 */
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	
	/**
	 * Gets the agent name given the name of this manageable entity.
     * <p>
	 * @return the name of the <i>emd</i> agent
	 */
	public String getAgentName() {
		return agentName;
	}

    /**
     * Assigns the agent url associated with this manageable entity.
     * <p>
     * @param agentUrl
     *        the agent URL
     */
    public void setAgentUrl(String agentUrl) {
		this.agentUrl = agentUrl;
	}

	
	/**
	 * Gets the agent url associated with this manageable entity.
     * <p>
	 * @return the agent URL
	 */
	public String getAgentUrl() {
		return agentUrl;
	}

	
	/**
	 * Assigns the unique id of this manageable entity.
     * <p>
	 * @param uniqueId
	 *        the unique id of this manageable entity
	 */
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	/**
	 * Gets the unique id of this manageable entity.
     * <p>
	 * @return the unique id of this manageable entity
	 */
	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * Assigns OMS id of this manageable entity 
     * <p>
	 * @param orgId OMS id of the manageable entity
	 */
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	/**
	 * Gets OMS id for this manageable entity
     * <p>
	 * @return OMS id of this manageable entity
	 */
	public int getOrgId() {
		return orgId;
	}
	
	/**
	 * Assigns <i>Oracle Home</i> location for this manageable entity.
     * <p>
	 * @param oracleHome location of <i>Oracle Home</i>
	 */
	public void setOracleHome(String oracleHome) {
		this.oracleHome = oracleHome;
	}

	/**
	 * Gets the location of <i>Oracle Home</i> for this manageable entity.
     * <p>
	 * @return location of <i>Oracle Home</i>
	 */
	public String getOracleHome() {
		return oracleHome;
	}
	
	
	/**
	 * Assigns the location of <i>Oracle Configuration Home</i> for this
	 * manageable entity.
     * <p>
	 * @param oracleConfigHome location of <i>Oracle Configuration Home</i>
	 */
	public void setOracleConfigHome(String oracleConfigHome) {
		this.oracleConfigHome = oracleConfigHome;
	}

	/**
	 * Gets the location of <i>Oracle Configuration Home</i> for this manageable entity.
     * <p>
	 * @return location of <i>Oracle Configuration Home</i>
	 */
	public String getOracleConfigHome() {
		return oracleConfigHome;
	}
	
	/**
	 * Assigns the associated guid of this manageable entity in <i>CCR</i> repository. 
     * <p>
     * @param ccrTargetGuid CCR target guid
     */
    public void setCcrTargetGuid(String ccrTargetGuid) {
		this.ccrTargetGuid = ccrTargetGuid;
	}

	/**
	 * Gets the associated guid of this manageable entity in <i>CCR</i> repository. 
     * <p>
	 * @return CCR target guid
	 */
	public String getCcrTargetGuid() {
		return ccrTargetGuid;
	}
	
	/**
	 * Assigns the <i>Oracle Home</i> location of the agent that manages this manageable entity. 
     * <p>
     * 
	 * @param parentAgentHome <i>Oracle Home</i> location of the agent (parent) that manages this manageable entity
	 */
	public void setParentAgentHome(String parentAgentHome) {
		this.parentAgentHome = parentAgentHome;
	}

	/**
	 * Gets the <i>Oracle Home</i> location of the agent that manages this manageable entity.
     * <p>
	 * @return 
	 *   <i>Oracle Home</i> location of the agent (parent) that manages this manageable entity
	 */
	public String getParentAgentHome() {
		return parentAgentHome;
	}


	// Converts this web-service form into a core ManageableEntity, starting from the one built by
	// the entity identifier; the identifier must be set or this fails with a NullPointerException.
	// Optional lists are filtered first, so null or all-empty entries never reach the entity.
	// Agent resolution may query the repository through wsUtil and throws EntityException when no
	// single agent URL is found.
	public ManageableEntity getManageableEntity(WebServiceUtilI wsUtil) throws EMCredentialException, EntityException {
		ManageableEntity entity = entityIdentifier.getManageableEntity();


		List<EMAssociationInstance> assocs=processAssociation(association);
		if (assocs!=null && assocs.size()>0) {
			AssocInstance[] ai= new AssocInstance[assocs.size()];
			for (int i=0;i<ai.length;i++) {
				ai[i]=assocs.get(i).getAssocInstance();
			}
			
		entity.setAssociations(ai);
		}
		
		List<EMManageableEntityIdentifier> groups=processGroup(group);
        if (groups!=null && groups.size()>0) {
        	ManageableEntity[] grps= new ManageableEntity[groups.size()];
        	for (int i=0;i<grps.length;i++) {
        		grps[i]=groups.get(i).getManageableEntity();
        	}
        	
        	entity.setGroups(grps);
        }
        
        // Category properties keep their positions: null or empty entries become a single space
        // rather than being dropped, so a later entry stays at the same index.
        List<String> categoryProperties=processCategoryProperty(categoryProperty);
        if (categoryProperties!=null && categoryProperties.size()>0) {
        	entity.setCategoryProps(categoryProperties.toArray(new String[0]));
        }
        
        // Blank or null slave agent URLs are skipped; each remaining URL is passed to
        // setSlaveAgent in list order.
        if (slaveAgentUrl!=null) {
        	for (String url : slaveAgentUrl) {
        		if (url!=null&&url.length()>0) {
        			entity.setSlaveAgent(url);
        		}
        	}
        }
        
        // Each remaining name/value pair becomes a TargetProperty in the same order.
        List<NameValuePair> entityProperties=processEntityProperty(entityProperty);
        if (entityProperties!=null && entityProperties.size()>0) {
        	TargetProperty[] targetProp= new TargetProperty[entityProperties.size()];
        	for (int i=0;i<targetProp.length;i++) {
        		NameValuePair prop = entityProperties.get(i);
        		targetProp[i]=new TargetProperty(prop.getName(),prop.getValue());
        	}
        	
        	entity.setProperties(targetProp);
        }

        List<EMMonitoringCredential> credentials=processCredential(credential);
        if (credentials!=null && credentials.size()>0) {
        	HashMap<String,EMCredential> creds=new HashMap<String,EMCredential>();
        	// Credentials are keyed by credential set; two entries with the same set keep only the
        	// last one.
        	for (EMMonitoringCredential cred : credentials) {
        		creds.put(cred.getCredentialSet(), cred.getCredential());

        	}
        	entity.setMonitoringCredentials(creds);
        }
        

		// An explicit agent URL wins over a name or host lookup; the repository is read only when
		// no URL is given, and when the URL, name and host are all empty the agent is cleared to
		// null.
		if (agentUrl!=null && agentUrl.length()>0) {
			entity.setAgent(agentUrl);
		} else if ((agentName!=null && agentName.length()>0) || (agentHost!=null && agentHost.length()>0)) {
			// resolve the agent url from the repository by agent name or host name
	    	String sql = null;
	    	String bindVal = null;
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rset = null;
			
	        try {
	        	// Agent name takes precedence over host name when both are given, so the host is
	        	// ignored in that case.
	        	if (agentName!=null && agentName.length()>0) {
	        		sql=GET_EMD_URL_BY_AGENT;
	        		bindVal=agentName;
	        	} else {
	        		sql=GET_EMD_URL_BY_HOST;
	        		bindVal=agentHost;	
	        	}
	        	
	      	  	conn = wsUtil.getPrivateConnection();
	        	stmt = conn.prepareStatement(sql);
	        	stmt.setString(1,bindVal);

	        	rset = stmt.executeQuery();
	      	  	
	        	// Exactly one matching agent row is required: zero rows raise
	        	// AgentNotFoundException, and a second row raises AmbiguousAgentException after
	        	// the first URL has already been set on the entity.
	        	if (!rset.next()) {
	        		throw new AgentNotFoundException("No such agent: "+bindVal,entity);
	        	}
	            entity.setAgent(rset.getString(1));
	      	  	
	        	if (rset.next()) {
	        		throw new AmbiguousAgentException("Ambiguous agent for"+bindVal,entity);
	        	}
	            
	        } catch (SQLException ex) {
	      	  // Any SQL failure is rethrown as EntityException naming the bound value, so callers
	      	  // see one exception type; the SQL cause is not attached.
	      	  throw new EntityException("Error getting agent url: "+bindVal,entity);
	        } finally {
	              // Closes the connection, statement and result set on every path, including the
	              // not-found and ambiguous throws above.
	              JDBCUtil.close(conn, stmt, rset);
	        }

		} else {
			entity.setAgent(null);
		}
        

        // These scalar fields are copied as they are, nulls included, so they overwrite whatever
        // the identifier-built entity held.
        entity.setDiscoveredName(discoveredName);
        entity.setDisplayName(displayName);
        entity.setHostName(hostName);
        entity.setTimeZone(timezone);
        entity.setUniqueId(uniqueId);
        entity.setOrgId(orgId);
        entity.setOracleHome(oracleHome);
        entity.setOracleConfigHome(oracleConfigHome);
        entity.setCcrTargetGuid(ccrTargetGuid);
        entity.setParentAgentHome(parentAgentHome);

        
        return entity;
		
	}

	// Two entities are equal when their identifiers are equal (or both null); all other fields are
	// ignored, which keeps this consistent with hashCode.
	public boolean equals(Object obj)
	{
		// A null argument passes this check and is rejected further down, after the cast.
		if (obj!=null && !(obj instanceof EMManageableEntity))
		  return false;
		
		EMManageableEntity entity=(EMManageableEntity) obj;
		
		if (this==entity)
		  return true;
		
		if (entity==null)
		  return false;
		
		if (this.entityIdentifier==entity.entityIdentifier)
		  return true;
		
		return (this.entityIdentifier!=null && this.entityIdentifier.equals(entity.entityIdentifier));
		
	}
	
	public int hashCode()
	{
		// Hashes only the identifier so it matches equals; a null identifier hashes to 0.
		return (this.entityIdentifier==null)?0:this.entityIdentifier.hashCode();
		
	}



}
