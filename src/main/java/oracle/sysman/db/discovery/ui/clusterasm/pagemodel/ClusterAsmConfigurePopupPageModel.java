/*
 * Holds the state behind a popup for configuring a cluster ASM target and its member instances.
 * init reads the map given to setCasmTargetEntities and finds the selected entry under
 * "osm_cluster". It wraps a clone of that entry, clones each of its children, gives each child a
 * Protocol property, and sorts the children by type into instance, proxy and IO server lists plus
 * a combined member list. It then restores any bound table selections, loads host names from agent
 * URLs, and builds ordered property maps: monitor credentials, Oracle home and database-defined
 * static properties. The getters turn the UI lists and the merged property map into row objects
 * for the popup's tables. setCasmTargetEntities must be called before init, or init does nothing.
 */
package oracle.sysman.db.discovery.ui.clusterasm.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.ClusterAsmInstanceTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.asm.ASMUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * PageModel for Cluster ASM Targets Configure popup page
 */
public class ClusterAsmConfigurePopupPageModel 
{
	private RichTable instanceTable;
	private static final Log4jLogger m_log = Log4jLogger
			.getLogger(ClusterAsmConfigurePopupPageModel.class);
	private String m_targetName;
	/**
	 * Static properties keyed by property name: OracleHome is put first, then the type's static
	 * properties fetched from the database in initProperties.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_clusterAsmStaticPropertiesMap;

	/**
	 * Monitor credentials keyed "UserName", "password" and "Role", filled by initProperties with
	 * defaults where the target has no value.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_clusterAsmMntrCredsMap;
	/**
	 * Union of credentials then static properties; this insertion order is the row order of
	 * getProperties. A static property whose key equals a credential key would replace the value
	 * but keep the credential's position.
	 */
	private LinkedHashMap<String, TargetEntityProperty> m_clusterAsmAllPropertiesMap;
	/**
	 * Filled by init with children of type "osm_instance"; each entry wraps a cloned
	 * TargetInstance together with the original one.
	 */
	private List<ASMTargetEntity> m_clusterAsmInstances;
	private List<ASMTargetEntity> m_clusterAsmProxyInstances;
	private List<ASMTargetEntity> m_clusterAsmIOServerInstances;
	private boolean m_showServiceName = false;
	/**
	 * Separate list objects holding the same entities as the per-type lists; the table row getters
	 * and the selection helpers read these.
	 */
	private List<ASMTargetEntity> m_clusterAsmUiInstances; 
	private List<ASMTargetEntity> m_clusterAsmUiProxyInstances;
	private List<ASMTargetEntity> m_clusterAsmUiIOServerInstances;
	
	public void setClusterAsmIOServerInstances(List<ASMTargetEntity> clusterAsmIOServerInstances) {
		this.m_clusterAsmIOServerInstances = clusterAsmIOServerInstances;
	}

	public List<ASMTargetEntity> getClusterAsmIOServerInstances() {
		return m_clusterAsmIOServerInstances;
	}

	public void setClusterAsmUiIOServerInstances(List<ASMTargetEntity> clusterAsmUiIOServerInstances) {
		this.m_clusterAsmUiIOServerInstances = clusterAsmUiIOServerInstances;
	}

	public List<ASMTargetEntity> getClusterAsmUiIOServerInstances() {
		return m_clusterAsmUiIOServerInstances;
	}
	
	/**
	 * Start true and are set false by init as soon as at least one child of the matching type is
	 * found.
	 */
	private boolean isInvalidClusterAsmInstanceTableRowSelected = true;
	private boolean isInvalidClusterAsmProxyInstanceTableRowSelected = true;
	private boolean isInvalidClusterAsmIOSInstanceTableRowSelected = true;
	
	private ASMTargetEntity m_selectedClusterAsmInstance;
	private ASMTargetEntity m_selectedClusterAsmProxyInstance;
	private ASMTargetEntity m_selectedClusterAsmIOServerInstance;
	private List<String> hostNames;
	
	public void setIsInvalidClusterAsmIOSInstanceTableRowSelected(boolean flag)
	{
		this.isInvalidClusterAsmIOSInstanceTableRowSelected = flag;
	}
	public boolean getIsInvalidClusterAsmIOSInstanceTableRowSelected()
	{
		return this.isInvalidClusterAsmIOSInstanceTableRowSelected;
	}

	/**
	 * Host name to agent URL, as returned by ASMUtil.getEmdURLs; its key set becomes hostNames.
	 */
	private Map<String,String>emdURLs = null;
	/**
	 * Reverse of emdURLs (URL to host name); initHostNames only adds to it, so entries from
	 * earlier calls stay.
	 */
	private Map<String,String>m_hostEmdURLs = new HashMap<String, String>();
	
	private ClusterASMTargetEntity m_selectedClusterAsm; // Selected clone copy of original Cluster ASM Target Entity
	private ASMTargetEntity m_origClusterAsm; // Original Cluster ASM TargetEntity
	private boolean m_isInitialized;
	
	/**
	 * Keyed "osm_cluster" for the cluster entries and by a cluster entity's toString() for that
	 * cluster's children.
	 */
	private Map<String, List<ASMTargetEntity>> m_casmTargetEntities = null;
	private List<ASMTargetEntity> m_members = null;
	/**
	 * Copied from the selected cluster entity at the end of init.
	 */
	private boolean existingTarget = false;
	private RichPopup clusterAsmConfigurePopup;
	private RichTable asmInstanceTable;
	private RichTable asmProxyInstanceTable;
	private RichTable ioServerInstanceTable;
	
	 /**
	  * Rebuilds all lists, selections and property maps from m_casmTargetEntities; leaves
	  * everything untouched when that map or its "osm_cluster" entry is missing.
	  */
	 public void init()
	 {
		List<ASMTargetEntity> origCasmTarget = null;
		m_showServiceName  = DBUtil.showServiceName();
		ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		if(m_casmTargetEntities != null)
		{
			origCasmTarget = m_casmTargetEntities.get("osm_cluster");

			// Only the first entry is checked for null here; the loop below scans every entry for
			// the selected one.
			if(origCasmTarget != null && origCasmTarget.get(0) != null)
			{
				try
				{

					// Fresh lists on each call, so calling init again does not add children twice.
					m_clusterAsmInstances = new ArrayList<ASMTargetEntity>();
					m_clusterAsmProxyInstances = new ArrayList<ASMTargetEntity>();
					m_clusterAsmIOServerInstances = new ArrayList<ASMTargetEntity>();
					m_members = new ArrayList<ASMTargetEntity>();
					
					// The first entry whose getIsSelected is true wins. Its TargetInstance is
					// cloned so popup edits land on the copy, with the original kept as the second
					// argument.
					for(ASMTargetEntity casm : origCasmTarget)
					{
						if(casm.getIsSelected() == true)
						{
							this.setOrigClusterAsm(casm);
							m_selectedClusterAsm = new ClusterASMTargetEntity((TargetInstance)casm.getTgtInstance().clone(), casm.getTgtInstance());
							break;
						}
					}

					// Children are found under the original cluster entity's toString() value, not
					// under a type name.
					for(ITargetEntity tgtEntity :  m_casmTargetEntities.get(this.getOrigClusterAsm().toString()))
					{
						TargetInstance childTgt = (TargetInstance) tgtEntity.getTgtInstance().clone();

						// Add Protocol TargetProperty...
						String protocol = childTgt.getProperty("Protocol");
						// A Protocol that Utils rejects as a string value becomes "TCP"; the
						// property is added either way, so every child clone ends up with one.
						if(!Utils.isValidStringValue(protocol))
						{
							protocol = "TCP";
						}
						childTgt.addProperty(new TargetProperty("Protocol", protocol));

						ASMTargetEntity asmTargetEntity = new ASMTargetEntity(childTgt, tgtEntity.getTgtInstance());

						// Every child clone joins the cluster copy, including types that match
						// none of the three branches below and so reach no list.
						m_selectedClusterAsm.addChildTarget(childTgt);
						// Each match also becomes the selected entity of its type, so after the
						// loop the last child of each type is selected by default.
						if("osm_instance".equals(childTgt.getType()))
						{
							m_clusterAsmInstances.add(asmTargetEntity);	
							this.setSelectedClusterAsmInstance(asmTargetEntity);
							this.setIsInvalidClusterAsmInstanceTableRowSelected(false);
						}
						else if("osm_proxy".equals(childTgt.getType()))
						{
							m_clusterAsmProxyInstances.add(asmTargetEntity);
							this.setSelectedClusterAsmProxyInstance(asmTargetEntity);
							this.setIsInvalidClusterAsmProxyInstanceTableRowSelected(false);
						}
						else if("osm_ioserver".equals(childTgt.getType()))
						{
							m_clusterAsmIOServerInstances.add(asmTargetEntity);	
							this.setSelectedClusterAsmIOServerInstance(asmTargetEntity);
							this.setIsInvalidClusterAsmIOSInstanceTableRowSelected(false);
						}
					}

					// The UI lists start as copies of the per-type lists; they are empty rather
					// than null when no child of that type exists.
					m_clusterAsmUiInstances = new ArrayList<ASMTargetEntity>();
					if(m_clusterAsmInstances != null && !m_clusterAsmInstances.isEmpty())
					{
						m_clusterAsmUiInstances.addAll(m_clusterAsmInstances);
					}

					m_clusterAsmUiProxyInstances = new ArrayList<ASMTargetEntity>();
					if(m_clusterAsmProxyInstances != null && !m_clusterAsmProxyInstances.isEmpty())
					{
						m_clusterAsmUiProxyInstances.addAll(m_clusterAsmProxyInstances);
					}
					
					m_clusterAsmUiIOServerInstances = new ArrayList<ASMTargetEntity>();
					if(m_clusterAsmIOServerInstances != null && !m_clusterAsmIOServerInstances.isEmpty())
					{
						m_clusterAsmUiIOServerInstances.addAll(m_clusterAsmIOServerInstances);
					}
					
					// Member order is instances, then proxies, then IO servers; initProperties
					// falls back to the first member's OracleHome.
					m_members.addAll(m_clusterAsmInstances);
					m_members.addAll(m_clusterAsmProxyInstances);
					m_members.addAll(m_clusterAsmIOServerInstances);
					
				}
				catch(CloneNotSupportedException e)
				{
					m_log.error("Unable to clone Cluster ASM Target entities: " + e);
				}
				
				// The helpers do nothing until their tables are bound; once bound, they replace
				// the last-of-type defaults with the tables' selected rows.
				setSelectedAsmInstance();
				setSelectedAsmProxyInstance();
				setSelectedAsmIOServerInstance();
				// Host names need m_selectedClusterAsm, and initProperties needs m_members and the
				// original cluster entity, so both come after the loop.
				initHostNames();
				m_targetName = m_selectedClusterAsm.getTargetName();
				initProperties();
				existingTarget = m_selectedClusterAsm.isExistingTarget();
			}
		}
	 }
	 
	 public void setShowServiceName(boolean toShow)
	 {
		 m_showServiceName = toShow;
	 }
	 
	 public boolean getShowServiceName()
	 {
		 return m_showServiceName;
	 }

	 /**
	  * Builds new row wrappers on each call from m_clusterAsmUiInstances; returns an empty list
	  * before init.
	  */
	 public List<ClusterAsmInstanceTableUIRow> getClusterAsmInstancesList()
	 {
		 List<ClusterAsmInstanceTableUIRow> clusterAsmInstRows = new ArrayList<ClusterAsmInstanceTableUIRow> ();
		 if(m_clusterAsmUiInstances != null)
		 {
			 for(ASMTargetEntity clusterAsmEntity : m_clusterAsmUiInstances)
			 {
				 ClusterAsmInstanceTableUIRow clusterAsmInstRow = new ClusterAsmInstanceTableUIRow(clusterAsmEntity);
				 clusterAsmInstRows.add(clusterAsmInstRow);
			 }
		 }
		 return clusterAsmInstRows;
	 }

	 /**
	  * Same as getClusterAsmInstancesList, but over the UI proxy list.
	  */
	 public List<ClusterAsmInstanceTableUIRow> getClusterAsmProxyInstancesList()
	 {
		 List<ClusterAsmInstanceTableUIRow> clusterAsmInstRows = new ArrayList<ClusterAsmInstanceTableUIRow> ();
		 if(m_clusterAsmUiProxyInstances != null)
		 {
			 for(ASMTargetEntity clusterAsmEntity : m_clusterAsmUiProxyInstances)
			 {
				 ClusterAsmInstanceTableUIRow clusterAsmInstRow = new ClusterAsmInstanceTableUIRow(clusterAsmEntity);
				 clusterAsmInstRows.add(clusterAsmInstRow);
			 }
		 }
		 return clusterAsmInstRows;
	 }
	 
	 /**
	  * Same as getClusterAsmInstancesList, but over the UI IO server list.
	  */
	 public List<ClusterAsmInstanceTableUIRow> getClusterAsmIOSInstancesList()
	 {
		 List<ClusterAsmInstanceTableUIRow> clusterAsmInstRows = new ArrayList<ClusterAsmInstanceTableUIRow> ();
		 if(m_clusterAsmUiIOServerInstances != null)
		 {
			 for(ASMTargetEntity clusterAsmEntity : m_clusterAsmUiIOServerInstances)
			 {
				 ClusterAsmInstanceTableUIRow clusterAsmInstRow = new ClusterAsmInstanceTableUIRow(clusterAsmEntity);
				 clusterAsmInstRows.add(clusterAsmInstRow);
			 }
		 }
		 return clusterAsmInstRows;
	 }
	 
	 /**
	  * Replaces all three property maps; must run after init has set m_selectedClusterAsm,
	  * m_origClusterAsm and m_members.
	  */
	 private void initProperties()
	 {
		m_clusterAsmAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_clusterAsmStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_clusterAsmMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		
		// Monitor UserName
		String userName = m_selectedClusterAsm.getMonitorUserName();
		// Missing values default to user "sys", an empty password and role "SYSDBA".
		userName = (userName != null) ? userName : "sys" ;
		
		// Monitor Password
		String password = m_selectedClusterAsm.getMonitorPassword();
		password = (password != null) ? password : "" ;

		// Monitor Role
		String role = m_selectedClusterAsm.getRole();
		// Upper-casing with Locale.US gives the same result in any client locale, for example
		// "sysasm" becomes "SYSASM".
		role = (role != null) ? role.toUpperCase(Locale.US) : "SYSDBA" ;
		
		// Add Monitor user credentials
		TargetEntityProperty propUsername = new TargetEntityProperty(
				"UserName", userName, resourceBundle.getString("MONITOR_USERNAME"),true);
		m_clusterAsmMntrCredsMap.put("UserName", propUsername);

		TargetEntityProperty propPassword = new TargetEntityProperty("password", password, resourceBundle.getString("MONITOR_PASSWORD"), true);
		m_clusterAsmMntrCredsMap.put("password", propPassword);
		
		TargetEntityProperty propRole = new TargetEntityProperty("Role", role, resourceBundle.getString("MONITOR_ROLE"), true);
		m_clusterAsmMntrCredsMap.put("Role", propRole);
		// End of Add Monitor user credentials
		
		// Add Cluster ASM Oracle Home
		String clusterAsmOH = getOrigClusterAsm().getProperty("OracleHome");
		TargetEntityProperty propOracleHome = null;
		// The cluster's own OracleHome is used unless it is null or blank and members exist. For
		// example, "  " trims to length 0, so members[0]'s OracleHome is shown instead.
		if(m_members != null && !m_members.isEmpty() && ((clusterAsmOH == null) || (clusterAsmOH.trim().length() <= 0)) )
		{
			propOracleHome = new TargetEntityProperty("OracleHome", m_members.get(0).getProperty("OracleHome"),
					resourceBundle.getString("ORACLE_HOME_PATH"), true); 
		}
		else
		{
			propOracleHome = new TargetEntityProperty("OracleHome", clusterAsmOH,
					resourceBundle.getString("ORACLE_HOME_PATH"), true); 
		}
		m_clusterAsmStaticPropertiesMap.put("OracleHome", propOracleHome);
		// End of Add Cluster ASM Oracle Home
		
		// Fetch CasmStaticProperties
		List<TargetEntityProperty> clusterAsmStaticProperties = new ArrayList<TargetEntityProperty>();

		// The connection comes from the execution context and is closed in finally. On any
		// exception the list stays empty, so only the credentials and OracleHome appear.
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			clusterAsmStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedClusterAsm.getTargetType()); 
		}
		catch(Exception ex)
		{
			m_log.error("ClusterAsmConfigurePopupPageModel-initProperties-error", ex);
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		// Each fetched property takes its value from the cluster copy, which may be null. A
		// property named OracleHome would overwrite the entry put above.
		for(TargetEntityProperty prop2 : clusterAsmStaticProperties)
		{
			String propValue = m_selectedClusterAsm.getProperty(prop2.getPropertyName());
			prop2.setPropertyValue(propValue);
			m_clusterAsmStaticPropertiesMap.put(prop2.getPropertyName(), prop2);
		}
		
		m_clusterAsmAllPropertiesMap.putAll(m_clusterAsmMntrCredsMap);
		m_clusterAsmAllPropertiesMap.putAll(m_clusterAsmStaticPropertiesMap);
	}
	
	/**
	 * Wraps the merged map's values in insertion order: credentials first, then static properties.
	 * Returns an empty list before initProperties has run.
	 */
	public List<PropTableUIRow> getProperties()
	{
		List<TargetEntityProperty> properties = null;
		if(m_clusterAsmAllPropertiesMap != null)
		{
			properties = new ArrayList<TargetEntityProperty>(m_clusterAsmAllPropertiesMap.values());
		}
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		if (properties != null)
		{
			for (TargetEntityProperty prop : properties)
			{
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertyRows.add(propRow);
			}
		}
		return propertyRows;
	}
	
	public void setIsInvalidClusterAsmInstanceTableRowSelected(boolean flag)
	{
		this.isInvalidClusterAsmInstanceTableRowSelected = flag;
	}
	public boolean getIsInvalidClusterAsmInstanceTableRowSelected()
	{
		return this.isInvalidClusterAsmInstanceTableRowSelected;
	}
	
	 public void setTargetName(String targetname) {
		this.m_targetName = targetname;
	}

	public String getTargetName() {
		return m_targetName;
	}
	public void setHostNames(List<String> hostnames) {
		this.hostNames = hostnames;
	}
	
	public List<String> getHostNames() {
		return hostNames;
	}
	
	/**
	 * Looks up agent URLs by the cluster copy's "ClusterName" property. Host names are the map's
	 * keys, and m_hostEmdURLs gets each URL mapped back to its host.
	 */
	public void initHostNames()
	{
		Map<String,String>emdURL = null;
		String clusterTargetName = null;
		try
		{
			if(m_selectedClusterAsm != null)
			{
				clusterTargetName = m_selectedClusterAsm.getProperty("ClusterName");
				emdURL = ASMUtil.getEmdURLs(clusterTargetName);
				// When the lookup returns null, the emdURLs and hostNames from an earlier call are
				// kept.
				if(emdURL != null) 
				{
					setEmdURLs(emdURL);
					setHostNames(new ArrayList<String>(emdURL.keySet()));
				}

				// The loop runs over the field set just above, so its keys match the local map
				// being read.
				for(String key: getEmdURLs().keySet())
				{
					m_hostEmdURLs.put(emdURL.get(key), key);
				}
			}
		} 
		catch (SQLException ex) 
		{
			m_log.error("ClusterAsmConfigurePopupPageModel-InitHostNames-error", ex);
		}
	}
	
	public void setEmdURLs(Map<String, String> emdURLs) 
	{
		this.emdURLs = emdURLs;
	}
	
	public Map<String, String> getEmdURLs() 
	{
		return emdURLs;
	}
	
	 public void setHostEmdURLs(Map<String, String> hostEmdURLs) 
	 {
			this.m_hostEmdURLs = hostEmdURLs;
	 }
		
	 public Map<String, String> getHostEmdURLs()
	 {
	     return m_hostEmdURLs;
	 }
	
	public void setInstanceTable(RichTable table)
	{
		this.instanceTable = table;
	}

	public RichTable getInstanceTable()
	{
		return this.instanceTable;
	}
	
	public void setIsInvalidClusterAsmProxyInstanceTableRowSelected(boolean flag)
	{
		this.isInvalidClusterAsmProxyInstanceTableRowSelected = flag;
	}
	public boolean isIsInvalidClusterAsmProxyInstanceTableRowSelected()
	{
		return this.isInvalidClusterAsmProxyInstanceTableRowSelected;
	}
	
	/**
	 * Must be set before init; init reads the "osm_cluster" entry and each cluster's child list
	 * from this map.
	 */
	public void setCasmTargetEntities(Map<String, List<ASMTargetEntity>> casmTargetEntities) {
		this.m_casmTargetEntities = casmTargetEntities;
	}
	
	public Map<String, List<ASMTargetEntity>> getCasmTargetEntities() {
		return m_casmTargetEntities;
	}

	public void setClusterAsmUiInstances(List<ASMTargetEntity> clusterAsmUiInstances) {
		this.m_clusterAsmUiInstances = clusterAsmUiInstances;
	}

	public List<ASMTargetEntity> getClusterAsmUiInstances() {
		return m_clusterAsmUiInstances;
	}
	
	public void setClusterAsmUiProxyInstances(List<ASMTargetEntity> clusterAsmUiProxyInstances) {
		this.m_clusterAsmUiProxyInstances = clusterAsmUiProxyInstances;
	}

	public List<ASMTargetEntity> getClusterAsmUiProxyInstances() {
		return m_clusterAsmUiProxyInstances;
	}
	public boolean isExistingTarget() {
		return existingTarget;
	}

	public void setClusterAsmConfigurePopup(RichPopup clusterASMConfigPopup) {
		this.clusterAsmConfigurePopup = clusterASMConfigPopup;
	}

	public RichPopup getClusterAsmConfigurePopup() {
		return clusterAsmConfigurePopup;
	}

	public void setClusterAsmStaticPropertiesMap(
			LinkedHashMap<String, TargetEntityProperty> clusterAsmStaticPropertiesMap) {
		this.m_clusterAsmStaticPropertiesMap = clusterAsmStaticPropertiesMap;
	}

	public LinkedHashMap<String, TargetEntityProperty> getClusterAsmStaticPropertiesMap() {
		return m_clusterAsmStaticPropertiesMap;
	}

	public void setClusterAsmMntrCredsMap(
			LinkedHashMap<String, TargetEntityProperty> clusterAsmMntrCredsMap) {
		this.m_clusterAsmMntrCredsMap = clusterAsmMntrCredsMap;
	}

	public LinkedHashMap<String, TargetEntityProperty> getClusterAsmMntrCredsMap() {
		return m_clusterAsmMntrCredsMap;
	}

	public void setClusterAsmAllPropertiesMap(
			LinkedHashMap<String, TargetEntityProperty> clusterAsmAllPropertiesMap) {
		this.m_clusterAsmAllPropertiesMap = clusterAsmAllPropertiesMap;
	}

	public LinkedHashMap<String, TargetEntityProperty> getClusterAsmAllPropertiesMap() {
		return m_clusterAsmAllPropertiesMap;
	}

	public void setClusterAsmInstances(List<ASMTargetEntity> clusterAsmInstances) {
		this.m_clusterAsmInstances = clusterAsmInstances;
	}

	public List<ASMTargetEntity> getClusterAsmInstances() {
		return m_clusterAsmInstances;
	}

	public void setClusterAsmProxyInstances(List<ASMTargetEntity> clusterAsmProxyInstances) {
		this.m_clusterAsmProxyInstances = clusterAsmProxyInstances;
	}

	public List<ASMTargetEntity> getClusterAsmProxyInstances() {
		return m_clusterAsmProxyInstances;
	}

	public void setSelectedClusterAsmInstance(ASMTargetEntity selectedClusterAsmInstance) {
		this.m_selectedClusterAsmInstance = selectedClusterAsmInstance;
	}

	public ASMTargetEntity getSelectedClusterAsmInstance() {
		return m_selectedClusterAsmInstance;
	}

	public void setSelectedClusterAsmProxyInstance(ASMTargetEntity selectedClusterAsmProxyInstance) {
		this.m_selectedClusterAsmProxyInstance = selectedClusterAsmProxyInstance;
	}

	public ASMTargetEntity getSelectedClusterAsmProxyInstance() {
		return m_selectedClusterAsmProxyInstance;
	}
	
	public void setSelectedClusterAsmIOServerInstance(ASMTargetEntity selectedClusterAsmIOServerInstance) {
		this.m_selectedClusterAsmIOServerInstance = selectedClusterAsmIOServerInstance;
	}

	public ASMTargetEntity getSelectedClusterAsmIOServerInstance() {
		return m_selectedClusterAsmIOServerInstance;
	}
	public void setSelectedClusterAsm(ClusterASMTargetEntity selectedClusterAsm) {
		this.m_selectedClusterAsm = selectedClusterAsm;
	}

	public ClusterASMTargetEntity getSelectedClusterAsm() {
		return m_selectedClusterAsm;
	}

	public void setMembers(List<ASMTargetEntity> members) {
		this.m_members = members;
	}

	public List<ASMTargetEntity> getMembers() {
		return m_members;
	}

	public void setExistingTarget(boolean existingTarget) {
		this.existingTarget = existingTarget;
	}

	public void setOrigClusterAsm(ASMTargetEntity origClusterAsm) {
		this.m_origClusterAsm = origClusterAsm;
	}

	public ASMTargetEntity getOrigClusterAsm() {
		return m_origClusterAsm;
	}

	public void setAsmInstanceTable(RichTable asmInstanceTable) {
		this.asmInstanceTable = asmInstanceTable;
	}
	
	public RichTable getAsmInstanceTable() {
		return asmInstanceTable;
	}

	public void setAsmProxyInstanceTable(RichTable asmProxyInstanceTable) {
		this.asmProxyInstanceTable = asmProxyInstanceTable;
	}
	
	public RichTable getAsmProxyInstanceTable() {
		return asmProxyInstanceTable;
	}

	public void setIoServerInstanceTable(RichTable ioServerInstanceTable) {
		this.ioServerInstanceTable = ioServerInstanceTable;
	}
	
	public RichTable getIoServerInstanceTable() {
		return ioServerInstanceTable;
	}
	
	/**
	 * Takes the selected entity from the table's selected row keys (the last one wins);
	 * a row key beyond the data list falls back to the first row.
	 */
	private void setSelectedAsmInstance(){
		RichTable asmInstanceTable = this.getAsmInstanceTable();
		if (asmInstanceTable == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		RowKeySet rowKeySet = asmInstanceTable.getSelectedRowKeys();

		ASMTargetEntity selectedEntity = null;
		boolean invalidRow = false;
		// Row keys are taken as Integer positions in the UI list, as the cast below requires.
		Integer row = 0;
		if (rowKeySet != null) {
			Iterator it = rowKeySet.iterator();
			while (it.hasNext()) {
				Object rowKey = it.next();
				if (rowKey != null) {
					row = (Integer) rowKey;
					if (this.m_clusterAsmUiInstances != null) {
						// A key past the end is out of range. With 3 UI rows, key 5 gives 3 - 1 <
						// 5, so row 0 is used, while key 2 gives 2 < 2, false, so row 2 is used.
						invalidRow = this.m_clusterAsmUiInstances.size() - 1 < row;
					}
					// Making the key current lets getRowData return that row's wrapper, from which
					// the entity is read.
					asmInstanceTable.setRowKey(invalidRow ? 0 : rowKey);
					if (asmInstanceTable.getRowData() != null) {
						selectedEntity = ((ClusterAsmInstanceTableUIRow) asmInstanceTable.getRowData()).getAsmInstance();
					}
				}
			}
			// Runs whenever a key set exists, so an empty selection clears the selected instance
			// to null.
			setSelectedClusterAsmInstance(selectedEntity);
		}
	}
	
	/**
	 * Same logic as setSelectedAsmInstance, applied to the proxy table and
	 * m_clusterAsmUiProxyInstances.
	 */
	private void setSelectedAsmProxyInstance(){
		RichTable asmProxyInstanceTable = this.getAsmProxyInstanceTable();
		if (asmProxyInstanceTable == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		RowKeySet rowKeySet = asmProxyInstanceTable.getSelectedRowKeys();

		ASMTargetEntity selectedEntity = null;
		boolean invalidRow = false;
		Integer row = 0;
		if (rowKeySet != null) {
			Iterator it = rowKeySet.iterator();
			while (it.hasNext()) {
				Object rowKey = it.next();
				if (rowKey != null) {
					row = (Integer) rowKey;
					if (this.m_clusterAsmUiProxyInstances != null) {
						invalidRow = this.m_clusterAsmUiProxyInstances.size() - 1 < row;
					}
					asmProxyInstanceTable.setRowKey(invalidRow ? 0 : rowKey);
					if (asmProxyInstanceTable.getRowData() != null) {
						selectedEntity = ((ClusterAsmInstanceTableUIRow) asmProxyInstanceTable.getRowData()).getAsmInstance();
					}
				}
			}
			setSelectedClusterAsmProxyInstance(selectedEntity);
		}
	}
	
	/**
	 * Same logic as setSelectedAsmInstance, applied to the IO server table and
	 * m_clusterAsmUiIOServerInstances.
	 */
	private void setSelectedAsmIOServerInstance(){
		RichTable ioserverInstanceTable = this.getIoServerInstanceTable();
		if (ioserverInstanceTable == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		RowKeySet rowKeySet = ioserverInstanceTable.getSelectedRowKeys();

		ASMTargetEntity selectedEntity = null;
		boolean invalidRow = false;
		Integer row = 0;
		if (rowKeySet != null) {
			Iterator it = rowKeySet.iterator();
			while (it.hasNext()) {
				Object rowKey = it.next();
				if (rowKey != null) {
					row = (Integer) rowKey;
					if (this.m_clusterAsmUiIOServerInstances != null) {
						// With 2 IO server rows, key 4 gives 2 - 1 < 4, so the table falls back to
						// row 0.
						invalidRow = this.m_clusterAsmUiIOServerInstances.size() - 1 < row;
					}
					ioserverInstanceTable.setRowKey(invalidRow ? 0 : rowKey);
					if (ioserverInstanceTable.getRowData() != null) {
						selectedEntity = ((ClusterAsmInstanceTableUIRow) ioserverInstanceTable.getRowData()).getAsmInstance();
					}
				}
			}
			// As with the other tables, an empty key set stores null as the selected IO server
			// instance.
			setSelectedClusterAsmIOServerInstance(selectedEntity);
		}
	}
}
