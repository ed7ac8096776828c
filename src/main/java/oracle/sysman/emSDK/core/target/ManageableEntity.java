package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * An entity is identified by name, type, component name and component type; two entities compare
 * equal when these four match. Most other fields are descriptive and can be
 * changed without affecting identity.
 */
public class ManageableEntity implements Comparable<ManageableEntity>
{
	/**
	 * Shared by all instances; setCredentials uses it to log each credential name and any
	 * conversion failure.
	 */
	private final static Category m_log = Category.getInstance(ManageableEntity.class);

	private String            m_type;
	private String            m_name;
	private ManageableEntity  m_parentEntity; //the entity on which the target is dependent
	private String            m_componentType;
	private String            m_componentName;
	private AssocInstance[]   m_associations;
	private ManageableEntity[] m_groups = null;
	private String            m_discoveredName;
	private String            m_displayName;
	private String            m_hostName;
	/**
	 * Keyed by slave agent URL, with the remote host name as value. The single-argument
	 * setSlaveAgent stores the URL as its own host.
	 */
	private Map<String, String>     m_slaveAgentUrls = new HashMap<String, String>();
	private TargetProperty[]    m_properties;
	private String            m_timezone;
	private NVPair[]          m_credentials;
	/**
	 * Five fixed slots, each starting as a single space. setCategoryProps overwrites only a
	 * leading run of slots, so slots it does not reach keep their earlier value.
	 */
	private String[]                m_categoryProps = {" ", " ", " ", " ", " "};
	private String            m_agentUrl;
	private boolean           m_isPropagating = false;
	private HashMap<String, EMCredential>  m_monitoringCredentials = new HashMap<String, EMCredential>();
	private String          m_uniqueId;
	/**
	 * Stays 0 unless setOrgId is called.
	 */
	private int             m_orgId = 0;  // since 0 represents the default
	private String m_oracleHome;
	private String m_oracleConfigHome;
	private String m_targetGuid;
	private String m_parentAgentHome;
	private String  m_entityGuid;
	private Identifier    m_identifier = null;
	/**
	 * Holds -1 until setManageStatus is called.
	 */
	private int   m_manageStatus = -1;
	private int           m_hashCode;
	private boolean m_isCloudService; //whether the entity type is a cloud service
	/**
	 * True when any of the listed fields is non-null or m_changed is set. m_changed records
	 * changes these fields cannot show, such as category properties and propagation. The
	 * two-argument constructor always fills m_discoveredName from a non-null name, so such an
	 * entity reports true from the start.
	 */
	boolean anyAttributeChanged() {
		return
		!(m_discoveredName == null &&
				m_displayName == null &&
				m_hostName == null &&
				m_timezone == null &&
				m_timezone == null &&
				m_agentUrl == null && !m_changed);
	}

	/**
	 * Constructor
	 */
	public ManageableEntity(String type, String name)
	{
		m_type=type;
		// Only the identifying name is trimmed; the discovered name keeps the untrimmed text. A
		// null name throws NullPointerException here.
		m_name=name.trim();
		m_discoveredName = name;
		// Must run after name and type are assigned, because the hash is built from them.
		generateHashCode();
	}

	public ManageableEntity(TMTargetInstance inst) throws EntityException {
		// The delegating constructor first sets name, type and hash; only then does EntityUtil
		// fill the remaining fields.
		this(inst.getType(), inst.getName());
		EntityUtil.ConvertToManageableEntity(inst, this);
	}

	public ManageableEntity(Connection conn, TMTargetInstance inst) throws EntityException {
		this(inst.getType(), inst.getName());
		EntityUtil.ConvertToManageableEntity(inst, this, conn);
	}

	/**
	 * Constructor to create a component of a composite target
	 */
	public ManageableEntity(String type,                   //target type
			String name,                   //target name
			String componentType,          //component type
			String componentName)          //component name
	{
		m_type=type;
		// Unlike the two-argument constructor, this one stores the name exactly as given, without
		// trimming.
		m_name=name;
		m_componentType=componentType;
		m_componentName=componentName;
		m_discoveredName = name;
		generateHashCode();
	}
	/**
	 * This field is initialised to false before any constructor body runs, even though it is
	 * declared after the constructors.
	 */
	private boolean m_changed = false;

	/**
	 *
	 * @param entityGuid UUID to bind to entity
	 */
	public void setEntityGuid(String entityGuid) {
		m_entityGuid = entityGuid;
	}

	/**
	 * @return Returns the UUID associated with the entity
	 */
	public String getEntityGuid() {
		return m_entityGuid;
	}
	private void generateHashCode()
	{
		// A null field is concatenated as the text "null". For example, name "db1", type "host"
		// and no component hash the string "db1hostnullnull".
		m_hashCode = (""+ m_name + m_type + m_componentName + m_componentType).hashCode();
	}

	/**
	 * Returns if this is a component
	 * @return If this is a component
	 */
	public boolean isComponent()
	{
		// Only the component type is checked; a component name without a type does not count as a
		// component.
		return (m_componentType!=null);
	}

	/**
	 * Returns the associations that go along with this target
	 * @return Returns the associations.
	 */
	public AssocInstance[] getAssociations()
	{
		return m_associations;
	}

	/**
	 * Returns the ComponentType if this ManageableEntity is a component inside a metamorphosed component
	 * else it returns null
	 * @return Returns the Component Type
	 */
	public String getComponentType() {
		return m_componentType;
	}


	public String[] getCategoryProps()
	{
		// Returns the internal array itself, so a caller's writes to it change this entity.
		return m_categoryProps;
	}

	public void setCategoryProps(String [] categoryProps) throws EntityException
	{

		// More than five values cannot fit the fixed slots and are rejected with EMS5049, before
		// anything is copied.
		if(categoryProps != null && categoryProps.length > 5)
			throw(new EntityException(TargetErrMsgID.EMS5049,this));

		// A null argument leaves every slot unchanged but still marks the entity as changed.
		if(categoryProps != null)
		{
			for(int i=0;i<categoryProps.length;i++)
			{
				m_categoryProps[i] = categoryProps[i];
			}
		}

		m_changed = true;

	}


	/**
	 * Sets the groups (by name) to which the entity is to belong.
	 * @param groups optional list of groups to join
	 */
	public void setGroups(ManageableEntity[] groups) {
		m_groups = groups;
	}

	/**
	 * Returns the componentName if this ManageableEntity is a component inside a metamorphosed component
	 * else it returns null
	 * @return Returns the componentName
	 */
	public String getComponentName() {
		return m_componentName;
	}

	/**
	 * returns an array of name-value pairs that hold the monitoring and
	 * host credentials
	 *
	 * @return Returns an array of name-value pairs that hold the monitoring and host credentials
	 * @deprecated from 12.1.0.1.0. Instead query getMonitoringCredentials()
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public NVPair[] getCredentials()
	{
		return m_credentials;
	}

	/**
	 * returns the discoveredTargetName for this ManageableEntity
	 * @return Returns the discoveredTargetName
	 */
	public String getDiscoveredName() {
		return m_discoveredName;
	}

	/**
	 * returns the displayName for this ManageableEntity
	 * @return Returns the displayName
	 */
	public String getDisplayName() {
		return m_displayName;
	}

	/**
	 * returns the host on which this entity resides
	 * @return The host on which this entity resides
	 */
	public String getHostName() {
		return m_hostName;
	}

	/**
	 * returns the name of this entity
	 * @return The name of the entity
	 */
	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		// Recomputes the hash, which changes identity. Renaming an entity that is already held in
		// a HashSet or used as a HashMap key leaves it stored under its old hash.
		m_name = name;
		this.generateHashCode();
	}

	/**
	 * returns the url of the agent on which this entity resides
	 * @return The agent onto which the entity resides
	 *
	 */
	public String getAgent()
	{
		return m_agentUrl;
	}

	/**
	 * sets the url of the agent onto which the entity resides.
	 * @param agentUrl The url of the agent on which this entity resides
	 */
	public void setAgent(String agentUrl)
	{
		m_agentUrl = agentUrl;
		// A host is inferred only when none has been set. Calling setHostName afterwards replaces
		// the inferred host; calling setAgent after setHostName keeps the explicit one.
		if (m_hostName == null && agentUrl != null)
		{
			//If user did not provide a hostname explicitly, we will infer a hostname from the agentUrl
			m_hostName = EntityUtil.getHostFromAgentUrl(agentUrl);
		}
	}

	/**
	 * Returns the urls of the slave agents set for this target,
	 * or null when no slave agent has been specified
	 */
	public String[] getSlaveAgents() {

		// Returns null rather than an empty array when no slave agent is set. The order of the
		// URLs follows HashMap iteration, not insertion.
		if(m_slaveAgentUrls == null || m_slaveAgentUrls.size() == 0) {
			return null;
		}

		Set key = m_slaveAgentUrls.keySet();

		if(key == null || key.size() == 0) {
			return null;
		}

		String [] retArray = new String[key.size()];
		Iterator i = key.iterator();
		int count = 0;

		while(i.hasNext()) {
			retArray[count++] = (String)i.next();
		}

		return retArray;
	}

	/**
	 * Returns the Hosts to which this ManageableEntity is associated
	 * @return the remote host name(s)
	 */
	public String[] getRemoteHosts() {

		// Returns null when there are no slave agents. Two agents on the same host give that host
		// name twice.
		if(m_slaveAgentUrls == null || m_slaveAgentUrls.size() == 0) {
			return null;
		}

		Iterator<Map.Entry<String, String>> itr = m_slaveAgentUrls.entrySet().iterator();
		String[] retArray = new String[m_slaveAgentUrls.size()];
		int count = 0;

		while(itr.hasNext()) {
			Map.Entry<String, String> entry = itr.next();
			retArray[count++] = entry.getValue();
		}

		return retArray;

	}


	/**
	 * returns whether or not the entity is to be
	 * propagated to all the eligible agents in the system
	 *
	 * @return whether the entity must be propagated to all eligible agents
	 */
	public boolean getIsPropagating()
	{
		return m_isPropagating;
	}

	/**
	 * sets whether the entity is to be propagated to all
	 * the eligible agents in the system or not
	 * @param propagating - boolean indicating whether entity must be propagated to all eligible agents
	 */
	public void setIsPropagating(boolean propagating)
	{
		m_isPropagating = propagating;
		m_changed = true;
	}

	/**
	 * Returns the properties associated with the target
	 *
	 * @return Returns the properties.
	 */
	public TargetProperty[] getProperties()
	{
		return m_properties;
	}

	/**
	 * String that tells what timezone this target is in
	 *
	 * @return Timezone region as a string.
	 */
	public String getTimeZone()
	{
		return m_timezone;
	}

	/**
	 * returns the type of the entity
	 * @return The type of the entity
	 */
	public String getType()
	{
		return m_type;
	}

	/**
	 * Returns a set of groups (by name) to which the entity belongs.
	 * @return the groups of the entity
	 */
	public ManageableEntity[] getGroups() {
		return m_groups;
	}



	/**
	 * sets the list of associations for this particular entity.
	 * @param assoc
	 */
	public void setAssociations(AssocInstance[] assoc)
	{
		m_associations = assoc;
	}

	/**
	 * Specifies the credentials for this particular entity
	 * @deprecated from 12.1.0.1.0. Instead use setMonitoringCredentials(...)
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void setCredentials(NVPair[] credentials)
	{
		m_credentials = credentials;
		try {
			// Converts the legacy name-value pairs into one EMCredential, stored under the entity
			// type's monitoring credential set name.
			EMCredTypeMetadataService credtypeMetadata = EMCredTypeMetadataService.getInstance();
			String monitoringCredSet = credtypeMetadata.getMonitoringCredWithTargetPropDef(getType());
			List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

			for(int i=0;i < credentials.length; i++)
			{
				m_log.info("Adding credential property "+credentials[i].getName() );
				String credValue = credentials[i].getValue();
				// A null value becomes an empty character array, so every pair still produces an
				// attribute.
				if(credValue == null)
					credValue = "";
				// Each pair's name is translated into the credential type column that corresponds
				// to it in the monitoring set.
				atts.add(EMCredentialObjectFactory.createCredentialAttribute(credtypeMetadata.getCredTypeColumnForSetColumn(getType(), monitoringCredSet, credentials[i].getName()),credValue.toCharArray()));
			}
			HashMap<String, EMCredential> monitoringCreds = new HashMap<String, EMCredential>();
			monitoringCreds.put(monitoringCredSet, EMCredentialObjectFactory.createCredential(getType(), credtypeMetadata.getCredTypeForSetName(getType(), monitoringCredSet), atts));
			// The new credential is merged in, replacing any existing credential with the same set
			// name.
			this.setMonitoringCredentials(monitoringCreds);
		} catch (EMCredentialException ex)
		{
			// A conversion failure is logged and swallowed, so the previously stored monitoring
			// credentials stay unchanged.
			m_log.error("Exception converting the credential Properties into EMCredential " + ex.getMessage());
		}
	}

	/**
	 * sets the discovered name for this entity
	 * @param discoveredName The discovered name for this entity
	 */
	public void setDiscoveredName(String discoveredName)
	{
		m_discoveredName = discoveredName;
	}
	/**
	 * sets the displayName for this entity
	 * @param displayName The display name for this entity
	 */
	public void setDisplayName(String displayName)
	{
		m_displayName = displayName;
	}

	/**
	 * Set the object's timezone region attribute to a String.
	 * @param timeZone Timezone region as a string.
	 */
	public void setTimeZone( String timeZone )
	{
		m_timezone = timeZone;
	}

	/**
	 * sets the url of a slave agent for this entity.
	 * @param agentUrl
	 */
	public void setSlaveAgent(String agentUrl) {

		// Setting the same URL again replaces its host value rather than adding a second entry.
		m_slaveAgentUrls.put(agentUrl, agentUrl);

	}

	/**
	 * Set the Slave Agent and the corresponding HostName where this ManageableEntity is managed
	 * @param agentUrl Agent Url of the slave on whose hosts this target would be discovered
	 * @param remoteHostName Remote host name
	 */
	public void setSlaveAgent(String agentUrl, String remoteHostName) {
		m_slaveAgentUrls.put(agentUrl, remoteHostName);
	}

	/**
	 * Sets the host name for this manageable entity.  This is usually the physical host
	 * on which the entity resides.
	 * @param hostName The hostname on which this entity is resident
	 */
	public void setHostName(String hostName)
	{
		m_hostName = hostName;
	}


	public void setProperties(TargetProperty[] properties)
	{
		m_properties = properties;

	}



	STRUCT getAssocRepositoryFormat(Connection conn) throws SQLException

	{
		final String PROP_TYPE = "MGMT_ASSOC_ME_OBJ";

		// The attributes must stay in the order of the MGMT_ASSOC_ME_OBJ type: name, type,
		// component name, component type.
		return
		JDBCUtil.getStruct(conn, PROP_TYPE,
				new Object[] {getName(),
				getType(),
				getComponentName(),
				getComponentType()});

	}


	/**
	 * <BR><B>Method</B>: Method to set/get monitoring credentials
	 * <BR><B>Purpose of implementation</B>: Set the monitoring Cred info for the target.
	 * <BR><B>Notes</B>:<BR>
	 * @param credentialMap
	 */
	public void setMonitoringCredentials (HashMap<String, EMCredential> credentialMap)
	{
		// Merges into the existing map instead of replacing it; set names already present are
		// overwritten, and others are kept.
		m_monitoringCredentials.putAll(credentialMap);
	}

	public HashMap<String, EMCredential> getMonitoringCredentials ()
	{
		// Returns the live map, so a caller's changes to it affect this entity.
		return m_monitoringCredentials;
	}

	/**
	 * used to obtain the uniqueId guid for this manageable entity
	 *
	 * @return The uniqueId guid for this manageable entity
	 */
	public String getUniqueId()
	{
		return m_uniqueId;
	}
	public void setUniqueId(String id)
	{
		m_uniqueId = id;
	}
	/**
	 * used to obtain the org id for this manageable entity
	 *
	 * @return The orgId or tenant id this target is associated with.
	 * Default is 0.
	 */
	public int getOrgId()
	{
		return m_orgId;
	}
	public void setOrgId(int orgId)
	{
		m_orgId = orgId;
	}

	/**
	 * Gets the flag indicating whether the target is managed by EM or not.
	 */
	public int getManageStatus()
	{
		return m_manageStatus ;
	}
	/**
	 * Sets the flag indicating whether the target is managed by EM or not.
	 * @param manageStatus  Status whether target will be managed by EM.
	 */
	public void setManageStatus(int manageStatus)
	{
		m_manageStatus = manageStatus ;
	}

	/**
	 * Gets the Oracle Home of the targets
	 */
	public String getOracleHome()
	{
		return m_oracleHome;
	}

	/**
	 * Sets the Oracle Home of the targets
	 */
	public void setOracleHome(String oraHome)
	{
		m_oracleHome = oraHome;
	}

	/**
	 * Gets the Oracle Config Home of the target
	 */
	public String getOracleConfigHome()
	{
		return m_oracleConfigHome;
	}

	/**
	 * Sets the Oracle Config Home of the target.
	 */
	public void setOracleConfigHome(String oracleConfigHome)
	{
		this.m_oracleConfigHome = oracleConfigHome;
	}

	public void setCcrTargetGuid(String targetGuid)
	{
		m_targetGuid = targetGuid;
	}

	public String getCcrTargetGuid()
	{
		return m_targetGuid;
	}

	public void setParentAgentHome(String parentAgentHome)
	{
		m_parentAgentHome = parentAgentHome;
	}

	public String getParentAgentHome()
	{
		return m_parentAgentHome;
	}

	/**
	 * Sets the Identifier for this target {@link oracle.sysman.emSDK.core.target.Identifier}.
	 * The identifier must be non-null and of this entity's target type.
	 * @param identifier - your identifier

	 */
	public void setIdentifier(Identifier identifier) throws EntityException
	{
		// Both checks run before the assignment, so an identifier that is rejected leaves the
		// current one in place.
		if(identifier == null)
			throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5022,this,new Object []{m_name,m_type});
		// The identifier's target type must equal this entity's type exactly, compared
		// case-sensitively.
		if(!identifier.getTargetType().equals(m_type))
			throw new InvalidIdentifierSetException(TargetErrMsgID.EMS5023,this, new Object []{identifier.getTargetType(),m_type});
		m_identifier = identifier;
	}
	/**
	 * Gets the identifier  {@link oracle.sysman.emSDK.core.target.Identifier}
	 */
	public Identifier getIdentifier()
	{
		return m_identifier;
	}

	/**
	 * Sets whether the entity type is a cloud service
	 * @param isCloudService  Status whether entity is a cloud service.
	 */
	public void setIsCloudService(boolean isCloudService) throws EntityException
	{
		m_isCloudService = isCloudService ;
	}
	/**
	 * Gets whether the entity type is a cloud service
	 */
	public boolean getIsCloudService()
	{
		return m_isCloudService ;
	}

	public int compareTo(ManageableEntity entity){
		// Orders by type, then by name; component fields are ignored. Type and name must be
		// non-null on both sides.
		int returnVal = this.getType().compareTo(entity.getType());

		if(returnVal == 0)
			returnVal = this.getName().compareTo(entity.getName());

		return returnVal;
	}


	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ManageableEntity)) {
			return false;
		}
		ManageableEntity entity = (ManageableEntity) obj;
		// Equality compares name, type, component name and component type.
		return Objects.equals(m_name, entity.m_name) && Objects.equals(m_type, entity.m_type)
			&& Objects.equals(m_componentName, entity.m_componentName)
			&& Objects.equals(m_componentType, entity.m_componentType);
	}

	public int hashCode()
	{
		return m_hashCode;
	}

	public void setParentEntity(ManageableEntity m_parentEntity) {
		this.m_parentEntity = m_parentEntity;
	}

	public ManageableEntity getParentEntity() {
		return m_parentEntity;
	}
}
