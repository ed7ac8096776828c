/*
 * Reads and writes the federation and user search settings of a monitored target through JMX
 * MBeans reached via getMasConn. initializeData takes the target's ObjectName and uses its
 * Application and Location keys to scope every query. It finds the data store type for each side
 * and, for each side that has a store, loads the default sort, search and display values into maps
 * of OIFSearchConfig: federation entries are keyed by attribute name and user entries by display
 * name. Edits through newUserAttr, addNewUserSearchProp and removeMapEntry change only those maps
 * until saveData writes them back, so initializeData must have run first to set the MBean names.
 * Peer providers are fetched again on each getPeerProvidersList call and filtered by
 * fedProviderID.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.IAMConstants;
import oracle.sysman.emas.model.iam.oif.util.Common;

public class OIFIdentitiesModel extends EMASObject {

	private static final Logger logger = Logger.getLogger(OIFIdentitiesModel.class);
	
	/**
	 * True only when the Admin role check fails; initializeData resets it first, so a later call
	 * that passes the check clears it.
	 */
	private boolean m_notAuth = false;
	
	/**
	 * NONE marks a side with no store, which leaves that side's configured flag false and skips
	 * its loading and saving.
	 */
	public static enum DSTYPE {LDAP, DB, XML, NONE};
	
	/**
	 * Maps each federation attribute key to the resource bundle key used as its display name; its
	 * key set also decides which entries initfedMap builds.
	 */
	private static final Map<String, String> fedSearchNeuralBundle = new HashMap<String, String>();
	/**
	 * Level per federation attribute, passed to OIFSearchConfig.setLevel; it holds the same
	 * thirteen keys as the bundle map, so each lookup in initfedMap finds a value.
	 */
	protected static final Map<String, Integer> fedSearchNeutralSortBundle = new HashMap<String, Integer>();
	protected static final Map<String, DSTYPE> classDataStoreMap = new HashMap<String, DSTYPE>();
	/**
	 * Static and public, so every instance and every caller of getFedColumnWidth shares and can
	 * change the same map.
	 */
	public static final Map<String, Integer> fedColumnWidth = new HashMap<String, Integer>();
	
	static
	{
		fedSearchNeuralBundle.put("owner_id", "IDEN_GENTAB_FED_USRNAME");
		fedSearchNeuralBundle.put("ownerdesc_id", "IDEN_GENTAB_FED_USRDESC");
		fedSearchNeuralBundle.put("nameid_id", "IDEN_GENTAB_FED_IDPID");
		fedSearchNeuralBundle.put("nameidformat_id", "IDEN_GENTAB_FED_IDPFMT");
		fedSearchNeuralBundle.put("nameidqualifier_id", "IDEN_GENTAB_FED_IDPQUAL");
		fedSearchNeuralBundle.put("nameidversion_id", "IDEN_GENTAB_FED_PTLVER");
		fedSearchNeuralBundle.put("spid_id", "IDEN_GENTAB_FED_SPID");
		fedSearchNeuralBundle.put("spidformat_id", "IDEN_GENTAB_FED_SPFMT");
		fedSearchNeuralBundle.put("spidqualifier_id", "IDEN_GENTAB_FED_SPQUAL");
		fedSearchNeuralBundle.put("spidversion_id", "IDEN_GENTAB_FED_SPVER");
		fedSearchNeuralBundle.put("fedid_id", "IDEN_GENTAB_FED_FEDID");
		fedSearchNeuralBundle.put("providerid_id", "IDEN_GENTAB_FED_PROVID");
		fedSearchNeuralBundle.put("fedtype_id", "IDEN_GENTAB_FED_TYPE");
		
		fedSearchNeutralSortBundle.put("owner_id",1);
		fedSearchNeutralSortBundle.put("ownerdesc_id",2);
		fedSearchNeutralSortBundle.put("nameid_id",3);
		fedSearchNeutralSortBundle.put("nameidformat_id",4);
		fedSearchNeutralSortBundle.put("nameidqualifier_id",5);
		fedSearchNeutralSortBundle.put("nameidversion_id",6);
		fedSearchNeutralSortBundle.put("spid_id",7);
		fedSearchNeutralSortBundle.put("spidformat_id",8);
		fedSearchNeutralSortBundle.put("spidqualifier_id",9);
		fedSearchNeutralSortBundle.put("spidversion_id",10);
		fedSearchNeutralSortBundle.put("fedid_id",11);
		fedSearchNeutralSortBundle.put("providerid_id", 12);
		fedSearchNeutralSortBundle.put("fedtype_id", 13);
		
		fedColumnWidth.put("owner_id", 150);
		fedColumnWidth.put("ownerdesc_id", 150);
		fedColumnWidth.put("nameid_id", 150);
		fedColumnWidth.put("nameidformat_id", 125);
		fedColumnWidth.put("nameidqualifier_id", 125);
		fedColumnWidth.put("nameidversion_id", 100);
		fedColumnWidth.put("spid_id", 75);
		fedColumnWidth.put("spidformat_id", 75);
		fedColumnWidth.put("spidqualifier_id", 75);
		fedColumnWidth.put("spidversion_id", 75);
		fedColumnWidth.put("fedid_id", 75);
		fedColumnWidth.put("providerid_id", 120);
		fedColumnWidth.put("fedtype_id", 75);
		

		// Keyed by the value DataStoresModel.discoveryProviderMap gives for a discovery provider's
		// class name; getDSType treats a key missing here the same as an explicit NONE entry.
		classDataStoreMap.put("u0", DSTYPE.LDAP);
		classDataStoreMap.put("u1", DSTYPE.DB);
		classDataStoreMap.put("u2", DSTYPE.NONE);
		classDataStoreMap.put("f0", DSTYPE.LDAP);
		classDataStoreMap.put("f1", DSTYPE.DB);
		classDataStoreMap.put("f2", DSTYPE.XML);
		classDataStoreMap.put("f3", DSTYPE.NONE);
	}
	
	@Override
	public void initializeData()
	{
		long start = System.currentTimeMillis();
		try
		{
			m_notAuth = false;
			
			// A target that is not up returns before any JMX read, leaving the maps and flags as
			// they were from any earlier call.
			if( isDown() )
				return;

			// The role check comes before super.initializeData and every MBean query, so a user
			// without the Admin role triggers no reads.
			if( !WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin"))
			{
				m_notAuth = true;
				return;
			}
			
			super.initializeData();
			
			TargetInstance instance = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
			// Both the Application and Location keys of this name go into every query below; a
			// malformed value throws here and ends up wrapped in the RuntimeException.
			String objName = (String)instance.getProperty("ObjectName");
			ObjectName oifTopologyNode = new ObjectName(objName);
			
			//Fetch details relating to the mbeans to source federation details
			fedUserSearch = getFedUserSearchObjectName(getMasConn(), oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
			// getDSType throws unless exactly one discovery MBean matches, which aborts both
			// sides, not just the federation side.
			fedtype = getDSType(getMasConn(), FEDUSRTYPE.FED, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
			if( fedtype != DSTYPE.NONE )
			{
				fedStoreConfigured = true;
			}
			else
			{
				fedStoreConfigured = false;
			}
			// Null when the type is NONE, in which case the block below that would use it is
			// skipped.
			String typeStr = getDSTypeStr(fedtype);
			
			if( fedStoreConfigured )
			{
				fedMapName = getFedMapObjectName(getMasConn(), typeStr, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
				fedDefSearchName = getFedDefSearchObjectName(getMasConn(), typeStr, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
				fedDefDispName = getFedDefDispObjectName(getMasConn(), typeStr, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
				// fedSearchMap has to be emptied because initfedMap only adds to it; the two sets
				// are also replaced by the loads below.
				fedDefSearch.clear();
				fedDefDisp.clear();
				fedSearchMap.clear();
				// The default sort, search and display values must be loaded before initfedMap,
				// which reads them to set each entry's flags.
				fedDefSort = loadDefSort(fedMapName, getMasConn(),FEDUSRTYPE.FED);
				fedIncludeSearchAttr = loadInlcudeSearchAttr(fedMapName, getMasConn());
				fedDefSearch = loadDefSearchProps(fedDefSearchName, getMasConn(), FEDUSRTYPE.FED);
				fedAllSearch = loadFedSearchProps(getMasConn(), fedUserSearch);
				fedDefDisp = loadDefDispProps(fedDefDispName, getMasConn(), FEDUSRTYPE.FED);
				initfedMap(getMasConn(),fedtype);
			}
			
			//Lets fetch details relating to the mbeans to source user details
			usertype = getDSType(getMasConn(), FEDUSRTYPE.USR, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
			if( usertype != DSTYPE.NONE )
				userStoreConfigured = true;
			else
				userStoreConfigured = false;
			typeStr = getDSTypeStr(usertype);
			if( userStoreConfigured)
			{
				// With typeStr "rdbms" these look up the properties map named userrdbms and the
				// defaultsearch and defaultdisplay lists beneath it.
				usrMapName = getDefObjectName(getMasConn(), typeStr, DEFTYPE.USRMAP, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
				usrDefSearchName = getDefObjectName(getMasConn(), typeStr, DEFTYPE.USRSRCH, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
				usrDefDispName = getDefObjectName(getMasConn(), typeStr, DEFTYPE.USRDISP, oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
				usrDefSearch.clear();
				usrDefDisp.clear();
				usrSearchMap.clear();
				usrAllSearch.clear();
				usrDefSort = loadDefSort(usrMapName, getMasConn(), FEDUSRTYPE.USR);
				usrDefSearch = loadDefSearchProps(usrDefSearchName, getMasConn(), FEDUSRTYPE.USR);
				// Every display name known on the server, taken from the names of the displaynames
				// map; validateNewUserSearchProp checks new names against this set.
				usrAllSearch = loadUserSearchProps(getMasConn(), usrMapName);
				usrDefDisp = loadDefDispProps(usrDefDispName, getMasConn(), FEDUSRTYPE.USR);
				// Must come last: it walks usrAllSearch and sets flags from usrDefSearch,
				// usrDefDisp and usrDefSort.
				initUsrMap(getMasConn());
			}
		}
		catch (Exception ex)
		{
			// Any failure is logged and rethrown unchecked; fields loaded before the failure keep
			// their new values.
			logger.severe(ex.toString());
			throw new RuntimeException(ex);
		}
		finally
		{
			// Runs on every exit, including the early returns for a down target or a failed role
			// check.
			System.out.println(this.getClass() +": InitializeData:" + (System.currentTimeMillis() - start) +":");
		}
	}
	
	public void loadFedPeerProvider() throws Exception
	{
		// The circle-of-trust MBean is looked up again on each call rather than cached.
		TargetInstance instance = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
		String objName = (String)instance.getProperty("ObjectName");
		ObjectName oifTopologyNode = new ObjectName(objName);
		ObjectName name  = OIFUtils.getCircleOfTrustMbean(getMasConn(), oifTopologyNode.getKeyProperty("Application"), oifTopologyNode.getKeyProperty("Location"));
		
		ArrayList<PeerProviders> allProviders;
		allProviders = OIFUtils.retrievePeerProvidersTable(getMasConn(), name);
		String searchValue = getFedProviderID();
		// A new list is made before filtering, so the list from an earlier call is never appended
		// to.
		peerProvidersList = new ArrayList<PeerProviders>();
		
		
		//If there's no search value than let's not filter for it
		if(searchValue == null || searchValue.trim().compareTo("") == 0)
			peerProvidersList = allProviders;
		else
		{
			for(PeerProviders peerProvider : allProviders)
			{
				// The match is a case-sensitive substring test on the untrimmed value: searching
				// "abc" keeps an ID "xabcy" but not "ABC".
				if(peerProvider.getProviderID().indexOf(getFedProviderID()) > -1)
					peerProvidersList.add(peerProvider);
			}
		}
	}
	
	
	/**
	 * getDefObjectName handles only the three USR values; passing any FED value makes it throw.
	 */
	public static enum DEFTYPE {USRMAP, USRSRCH, USRDISP, FEDMAP, FEDSRCH, FEDDISP};
	public static enum FEDUSRTYPE {FED, USR};
	
	/**
	 * Set only by initializeData from the detected store types and read by saveData to decide
	 * which sides to write.
	 */
	protected boolean fedStoreConfigured = false;
	protected boolean userStoreConfigured = false;
	
	protected DSTYPE usertype = null;
	protected DSTYPE fedtype = null;
	
	/**
	 * Keyed by attribute name; removeMapEntry and initfedMap use the same key.
	 */
	private HashMap<String, OIFSearchConfig> fedSearchMap = new HashMap<String, OIFSearchConfig>();
	/**
	 * The federation sets hold attribute names, as loaded from the default search and display
	 * lists.
	 */
	protected Set<String> fedDefSearch = new HashSet<String>();
	protected Set<String> fedAllSearch = new HashSet<String>();
	protected Set<String> fedDefDisp = new HashSet<String>();
	/**
	 * Attribute name of the default sort, or null for none; it is written back as an empty string.
	 */
	protected String fedDefSort = null;
	/**
	 * Kept as the raw string read from the server so saveFedData can write it back;
	 * getFedIncludeSearchAttr parses it.
	 */
	protected String fedIncludeSearchAttr = null;
	
	/**
	 * Keyed by display name, so two entries cannot share one.
	 */
	protected HashMap<String, OIFSearchConfig> usrSearchMap = new HashMap<String, OIFSearchConfig>();
	protected Set<String> usrDefSearch = new HashSet<String>();
	protected Set<String> usrAllSearch = new HashSet<String>();
	protected Set<String> usrDefDisp = new HashSet<String>();
	/**
	 * Display name of the default sort, or null; saveUserData writes null as an empty string.
	 */
	protected String usrDefSort = null;
	
	/**
	 * Resolved by initializeData; the save methods use them, so saving before a successful load
	 * has no MBean to write to.
	 */
	private ObjectName fedMapName = null;
	private ObjectName fedDefSearchName = null;
	private ObjectName fedDefDispName = null;
	private ObjectName usrMapName = null;
	private ObjectName usrDefSearchName = null;
	private ObjectName usrDefDispName = null;
	private ObjectName fedUserSearch = null;
	
	/**
	 * Form buffer for the next user attribute; addNewUserSearchProp stores this object and
	 * replaces it with a new one.
	 */
	private OIFSearchConfig newUserAttr = new OIFSearchConfig();
	
	/**
	 * Null until the first successful loadFedPeerProvider.
	 */
	protected List<PeerProviders> peerProvidersList = null;
	
	/**
	 * Returns null when the new user attribute is acceptable, otherwise a resource bundle key.
	 * Checks stop at the first failure: illegal characters in the attribute name, then in the
	 * display name, then a display name already on the server (case-insensitive), then a display
	 * name in the working map equal to the new display name. Throws if either name is null.
	 */
	public String validateNewUserSearchProp()
	{
		String ret = null;
		OIFSearchConfig cfg = newUserAttr;
		String attr = cfg.getAttrName();
		String disp = cfg.getDispName();
		
		int len = attr.length();
		for( int i = 0; i < len; i++ )
		{
			char c = attr.charAt(i);
			if( OIFConstants.INVALID_ATTR_CHARS.contains(c))
			{
				ret = "IDEN_GENTAB_USR_TBL_ADD_ATTR_SYNTAX_ERR";
				break;
			}
		}
		
		if( ret != null )
			return ret;
	
		len = disp.length();
		
		for( int i = 0; i < len; i++ )
		{
			char c = disp.charAt(i);
			if( OIFConstants.INVALID_ATTR_CHARS.contains(c))
			{
				ret = "IDEN_GENTAB_USR_TBL_ADD_ATTR_SYNTAX_ERR";
				break;
			}
		}
		
		if( ret != null )
			return ret;
		
		//Let's verify the display name is not already known
		for( String dispName : usrAllSearch )
		{
			// usrAllSearch is the set read at load time, so a display name removed from
			// usrSearchMap in this session still counts as taken.
			if( dispName.equalsIgnoreCase(disp))
			{
				ret = "IDEN_GENTAB_USR_TBL_ADD_VAL1";
				break;
			}
		}
		
		if( ret != null )
			return ret;
		
		//Let's verify uniqueness in the current user searchMap
		for( OIFSearchConfig config : usrSearchMap.values() )
		{
			// This comparison is case-insensitive as well: an existing "Mail" rejects a new
			// "mail".
			if( config.getDispName().equalsIgnoreCase(disp))
			{
				ret = "IDEN_GENTAB_USR_TBL_ADD_VAL1"; 
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Adds without checking validateNewUserSearchProp itself; saveUserData builds its lists from
	 * each entry's flags, not from the sets updated here.
	 */
	public void addNewUserSearchProp()
	{
		//Add to the default search values if we are supposed to
		if( newUserAttr.isDefSearch() )
			usrDefSearch.add(newUserAttr.getAttrName());
		
		//Add to the default display values as well if we are supposed to
		if( newUserAttr.isDefDisp() )
			usrDefDisp.add(newUserAttr.getAttrName());
		
		//If we are the default sort attribute as well then let's make this the default sort
		if( newUserAttr.isDefSort() )
		{
			usrDefSort = newUserAttr.getAttrName();
			// Clearing the other entries' sort flag happens before the new entry is put, so the
			// new entry keeps its own flag.
			Iterator<OIFSearchConfig> it = usrSearchMap.values().iterator();
			
			//Since we are the default attribute for sort all other attributes can't be the default sort
			while(it.hasNext())
				it.next().setDefSort(false);
		}
		
		// An entry with the same display name is replaced.
		usrSearchMap.put(newUserAttr.getDispName(), newUserAttr);
		// A fresh buffer means later form edits cannot change the entry just stored.
		newUserAttr = new OIFSearchConfig();
	}
	
	/**
	 * Federation entries are removed by attribute name and user entries by display name, matching
	 * the keys of their maps.
	 */
	public void removeMapEntry(OIFSearchConfig src, FEDUSRTYPE type )
	{
		String prop = null;
		
		switch( type )
		{
			case FED:
			{
				prop = src.getAttrName();
				fedSearchMap.remove(prop);
				fedDefSearch.remove(prop);
				fedDefDisp.remove(prop);
				// If the removed entry was the default sort, no default remains until another
				// entry's flag is set.
				if( prop.equalsIgnoreCase(fedDefSort))
					fedDefSort = null;
				
				break;
			}
			case USR:
			{
				prop = src.getDispName();
				usrSearchMap.remove(prop);
				usrDefSearch.remove(prop);
				usrDefDisp.remove(prop);
				if( prop.equalsIgnoreCase(usrDefSort))
					usrDefSort = null;
				
				break;
			}
		}
	}
	
	/**
	 * The federation side is written first; if it throws, the user side is not written at all.
	 */
	public void saveData() throws Exception
	{
		try
		{
			if( fedStoreConfigured )
				saveFedData();
			if( userStoreConfigured )
				saveUserData();
		}
		catch(Exception ex)
		{
			logger.severe(ex.toString());
			throw ex;
		}
	}
	
	public void saveFedData() throws Exception
	{
		Iterator<OIFSearchConfig> it= fedSearchMap.values().iterator();
		ArrayList<String> srch = new ArrayList<String>();
		ArrayList<OIFSearchConfig> disp = new ArrayList<OIFSearchConfig>();
		// The default sort is worked out again from the entries' flags; if several are flagged,
		// the last one in map iteration order wins.
		fedDefSort = null;
		while(it.hasNext())
		{
			OIFSearchConfig tmp = it.next();
			String attrName = tmp.getAttrName();
			if( tmp.isDefSearch() )
				srch.add(attrName);
			if( tmp.isDefDisp() )
				disp.add(tmp);
			if( tmp.isDefSort() )
				fedDefSort = attrName;
		}
		
		// Only the display list is sorted, by OIFSearchConfig's natural order; the search list
		// keeps map iteration order.
		Collections.sort(disp);
		
		MBeanServerConnection mcon = getMasConn();
		
		JMXUtil.invokeOperation(mcon, fedMapName, "putProperty", new Object[]{"defaultsorton", fedDefSort == null ? "" : fedDefSort, "string"}, new String[]{"java.lang.String","java.lang.String","java.lang.String"});
		JMXUtil.invokeOperation(mcon, fedMapName, "putProperty", new Object[]{"includesearchattrs",fedIncludeSearchAttr, "boolean"}, new String[]{"java.lang.String","java.lang.String","java.lang.String"});
		
		// Each list is cleared and then filled again, so a failure partway through leaves it only
		// partly written on the server.
		JMXUtil.invokeOperation(mcon, fedDefSearchName, "removeAllProperties", new Object[]{}, new String[]{});
		
		for( String prop : srch )
			JMXUtil.invokeOperation(mcon, fedDefSearchName, "addProperty", new Object[]{prop, "string"}, new String[]{"java.lang.String", "java.lang.String"});
		
		JMXUtil.invokeOperation(mcon, fedDefDispName, "removeAllProperties", new Object[]{}, new String[]{});
		for( OIFSearchConfig prop : disp )
			JMXUtil.invokeOperation(mcon, fedDefDispName, "addProperty", new Object[]{prop.getAttrName(), "string"}, new String[]{"java.lang.String", "java.lang.String"});
	}
	
	/**
	 * The default lists are written as display names, and the displaynames map maps each display
	 * name to its attribute name.
	 */
	public void saveUserData() throws Exception
	{
		Iterator<OIFSearchConfig> it = usrSearchMap.values().iterator();
		ArrayList<String> srch = new ArrayList<String>();
		ArrayList<String> disp = new ArrayList<String>();
		HashMap<String, String> dispNameAttrName = new HashMap<String, String>();
		usrDefSort = null;
		while(it.hasNext())
		{
			OIFSearchConfig config = new OIFSearchConfig();
			config = it.next();
			String dispName = config.getDispName();
			if( config.isDefSearch() )
				srch.add(dispName);
			if( config.isDefDisp() )
				disp.add(dispName);
			if( config.isDefSort() )
				usrDefSort = dispName;
			
			// An entry with no attribute name still goes into the default lists but gets no
			// displaynames mapping.
			if( config.getAttrName() != null )
				dispNameAttrName.put(dispName, config.getAttrName());
		}

		MBeanServerConnection mcon = getMasConn();

		// The whole displaynames map is dropped and built again so names removed in this session
		// do not survive.
		JMXUtil.invokeOperation(mcon, usrMapName, "destroyPropertiesMap", new Object[]{"displaynames"}, 
				new String[]{"java.lang.String"});
    
    // With no mapped attributes the map is not recreated, but the default sort, search and
    // display lists below are still written.
		// The recreated map's ObjectName is returned by the create call and used for every put
		// below.
		ObjectName name = dispNameAttrName.size() < 1 ? null : (ObjectName) JMXUtil.invokeOperation(mcon, usrMapName,
				"createPropertiesMap", new Object[]{"displaynames"},
				new String[] { "java.lang.String" });
		
		// When name is null the map is empty, so this loop never puts to a null name.
		Set<String> xs = dispNameAttrName.keySet();
		for( String x : xs )
		{
			String val = dispNameAttrName.get(x);
			JMXUtil.invokeOperation(mcon, name, "putProperty", new Object[]{x, val, "string"}, new String[]{"java.lang.String","java.lang.String","java.lang.String"});
			logger.info("Finished committing user displaynames prop:" + x + ":" + xs +":");
		}
		logger.info("Starting user write");
		// A null default sort is written as an empty string.
		JMXUtil.invokeOperation(mcon, usrMapName, "putProperty", new Object[]{"defaultsorton", usrDefSort == null ? "" : usrDefSort, "string"}, new String[]{"java.lang.String","java.lang.String","java.lang.String"});
		logger.info("Finished committing sort");
		JMXUtil.invokeOperation(mcon, usrDefSearchName, "removeAllProperties", new Object[]{}, new String[]{});
		for( String prop : srch )
		{
			JMXUtil.invokeOperation(mcon, usrDefSearchName, "addProperty", new Object[]{prop, "string"}, new String[]{"java.lang.String", "java.lang.String"});
			logger.info("Finished committing user search prop:" + prop + ":");
		}
		JMXUtil.invokeOperation(mcon, usrDefDispName, "removeAllProperties", new Object[]{}, new String[]{});
		for( String prop : disp )
		{
			JMXUtil.invokeOperation(mcon, usrDefDispName, "addProperty", new Object[]{prop, "string"}, new String[]{"java.lang.String", "java.lang.String"});
			logger.info("Finished committing user display prop:" + prop + ":");
		}
		
	}
	
	public Map<String, String> getFedDisplayBundle()
	{
		Map<String, String> ret = null;
			
		// Returns the shared static map itself, so changes made by a caller affect every instance.
		ret = fedSearchNeuralBundle;
		return ret;
	}
	
	private void initfedMap(MBeanServerConnection mcon, DSTYPE type )
	{
		Map<String, String> mapToUse = null;
		Map<String, Integer> levelMap = null;
		
		//Decide which map to use
		mapToUse = fedSearchNeuralBundle;
		levelMap = fedSearchNeutralSortBundle;
		
		Set<String> fedSearchProps = mapToUse.keySet(); 
		// The twelve attributes other than fedid_id each get an entry; for example, if fedDefSort
		// is "spid_id", only that entry gets the sort flag.
		for( String prop : fedSearchProps )
		{
			//This is a hack but we won't expose fedid to the user so let's not add it to the map which we will publish
			if( prop.compareTo("fedid_id") == 0 )
				continue;
			OIFSearchConfig tmp = new OIFSearchConfig();
			tmp.setAttrName(prop);
			tmp.setDispName(mapToUse.get(prop));
			// equalsIgnoreCase with a null fedDefSort is false, so no entry is the default sort.
			tmp.setDefSort( prop.equalsIgnoreCase(fedDefSort));
			tmp.setDefSearch(fedDefSearch.contains(prop));
			tmp.setDefDisp(fedDefDisp.contains(prop));
			tmp.setLevel(levelMap.get(prop));
			fedSearchMap.put(prop, tmp );
		}
	}
	
	private void initUsrMap(MBeanServerConnection mcon) throws Exception
	{
		// If no displaynames map is returned, entries are still built but carry no attribute name.
		ObjectName dispNamesObj = (ObjectName)JMXUtil.invokeOperation(mcon, usrMapName, "retrievePropertiesMap", new Object[]{"displaynames"}, new String[]{"java.lang.String"});

		for( String usrSearchDisp : usrAllSearch )
		{
			OIFSearchConfig src = new OIFSearchConfig();
			
			src.setDispName(usrSearchDisp);
      if( dispNamesObj !=  null)
      {
        // When the map exists, a display name with no mapped attribute is left out of usrSearchMap
        // entirely.
        String attrName = (String)JMXUtil.invokeOperation(mcon, dispNamesObj, "retrievePropertyValue", new Object[]{usrSearchDisp}, new String[]{"java.lang.String"});
        //Attribute name cannot be null for user store prop 
        if( attrName == null )
          continue;
    			
        src.setAttrName(attrName);
      }
			
			src.setDefDisp(usrDefDisp.contains(usrSearchDisp));
			src.setDefSearch(usrDefSearch.contains(usrSearchDisp));
			// The user default sort is matched by display name, ignoring case.
			src.setDefSort(usrSearchDisp.equalsIgnoreCase(usrDefSort));
			
			usrSearchMap.put(usrSearchDisp, src);
		}
	}
	
	private String loadDefSort(ObjectName name, MBeanServerConnection mcon, FEDUSRTYPE type) throws Exception
	{
		return (String)JMXUtil.invokeOperation(mcon, name, "retrievePropertyValue", new Object[]{"defaultsorton"}, new String[]{"java.lang.String"});
	}
	
	private String loadInlcudeSearchAttr(ObjectName objName, MBeanServerConnection mcon)
	{
		return (String)JMXUtil.invokeOperation(mcon, objName, "retrievePropertyValue", new Object[]{"includesearchattrs"}, new String[]{"java.lang.String"});
	}
	
	private Set<String> loadDefSearchProps(ObjectName name, MBeanServerConnection mcon, FEDUSRTYPE type) throws Exception
	{
		String[] props = null;
		// A null result becomes an empty set, and any repeated values collapse into one entry.
		props = (String[])JMXUtil.invokeOperation(mcon, name, "retrieveAllPropertyValues", new Object[]{}, new String[]{});
		props = props == null ? new String[0] : props;
		Set<String> tmp = new HashSet<String>();
		for( String prop : props )
			tmp.add(prop);
		
		return tmp;
	}
	
	private Set<String> loadUserSearchProps(MBeanServerConnection mcon, ObjectName objName) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
	{
    // The names of the displaynames map, not its values, are the user display names.
    ObjectName userDisplayNamesObj = OIFUtils.retrievePropertiesMap(mcon, objName, "displaynames");

		String[] props = null;
		props = (String[])mcon.invoke(userDisplayNamesObj, "retrieveAllPropertyNames", new Object[]{}, new String[]{});
		props = props == null ? new String[0] : props;
		Set<String> tmp = new HashSet<String>();
		for( String prop : props )
			tmp.add(prop);
		
		return tmp;
	}

	private Set<String> loadFedSearchProps(MBeanServerConnection mcon,ObjectName objName) throws Exception
	{
		String[] props = null;
		// All federation attributes that can be searched, read from the FedUserSearch runtime
		// MBean.
		props = (String[])JMXUtil.invokeOperation(mcon, objName, "retrieveAllSearchFedAttributes", new Object[]{}, new String[]{});
		props = props == null ? new String[0] : props;
		Set<String> tmp = new HashSet<String>();
		for( String prop : props )
			tmp.add(prop);
		
		return tmp;
	}
	
	private Set<String> loadDefDispProps(ObjectName name, MBeanServerConnection mcon, FEDUSRTYPE type) throws Exception
	{
		String[] props = null;
		props = (String[])JMXUtil.invokeOperation(mcon, name, "retrieveAllPropertyValues", new Object[]{}, new String[]{});
		props = props == null ? new String[0] : props;
		Set<String> tmp = new HashSet<String>();
		for( String prop : props )
			tmp.add(prop);
		return tmp;
	}
	
	/**
	 * The query ends with a wildcard and must match exactly one MBean; dsType is appended to
	 * "user", giving names such as userldap.
	 */
	private ObjectName getDefObjectName(MBeanServerConnection mcon, String dsType, DEFTYPE defType, String appName, String wlLocation) throws Exception
	{
		ObjectName ret = null;
		String qry = null; 
		switch ( defType )
		{
			case USRMAP:
				qry = "com.oracle.security.fed:name=user"+ dsType + ",OIFConfigMBean=ServerConfig,type=OIFConfigMBean.Config.PropertiesMap,Application=" + appName +",Location=" + wlLocation + ",OIFConfigMBean.Config=fedusersearch,*";
				break;
			case USRSRCH:
				qry = "com.oracle.security.fed:name=defaultsearch,OIFConfigMBean=ServerConfig,OIFConfigMBean.Config.PropertiesMap=user"+dsType+",type=OIFConfigMBean.Config.PropertiesMap.PropertiesList,Application=" + appName +",Location=" + wlLocation + ",OIFConfigMBean.Config=fedusersearch,*";
				break;
			case USRDISP:
				qry = "com.oracle.security.fed:name=defaultdisplay,OIFConfigMBean=ServerConfig,OIFConfigMBean.Config.PropertiesMap=user"+dsType+",type=OIFConfigMBean.Config.PropertiesMap.PropertiesList,Application=" + appName +",Location=" + wlLocation + ",OIFConfigMBean.Config=fedusersearch,*";
				break;
			
				
			default:
				throw new RuntimeException("Unknown default type. Can't map to a object name query:" + defType +":");
		  
		}
		
		// Zero matches and more than one match both throw.
		Set<ObjectName> s = mcon.queryNames(new ObjectName(qry), null);
		if( s == null )
			throw new Exception("Search for obj name returned null set!!:" + qry + ":");
		if( s.size() != 1 )
			throw new Exception("Search for obj name returned multiple set:" + s.size() + ": qry:" + qry +":");
		
		ret = s.iterator().next();
		
		return ret;
	}
	
	private ObjectName getFedDefSearchObjectName(MBeanServerConnection mcon, String dsType, String appName, String wlLocation) throws Exception
	{
		ObjectName ret = null;
		String qry = "com.oracle.security.fed:name=defaultsearch,OIFConfigMBean=ServerConfig,OIFConfigMBean.Config.PropertiesMap=fed"+dsType+",type=OIFConfigMBean.Config.PropertiesMap.PropertiesList,Application=" + appName +",Location=" + wlLocation +",OIFConfigMBean.Config=fedusersearch,*";
		// Only this second query is used; it looks up the list under the properties map named fed
		// whatever dsType is.
		qry = "com.oracle.security.fed:type=OIFConfigMBean.Config.PropertiesMap.PropertiesList,OIFConfigMBean.Config.PropertiesMap=fed,OIFConfigMBean.Config=fedusersearch,OIFConfigMBean=ServerConfig,Application=" + appName + ",Location=" + wlLocation + ",name=defaultsearch,*";
		
		Set<ObjectName> s = mcon.queryNames(new ObjectName(qry), null);
		if( s == null ) 
			throw new Exception("Search for Fed Def Search obj name returned null set!!");
		if( s.size() != 1 )
    {
			throw new Exception("Unable to resolve the OIF Fed Def Search object name:" + s.size()+":");
    }
		ret =  s.iterator().next();
		
		return ret;
	}
	
	private ObjectName getFedDefDispObjectName(MBeanServerConnection mcon, String dsType, String appName, String wlLocation) throws Exception
	{
		ObjectName ret = null;
		String qry = "com.oracle.security.fed:name=defaultdisplay,OIFConfigMBean=ServerConfig,OIFConfigMBean.Config.PropertiesMap=fed"+dsType+",type=OIFConfigMBean.Config.PropertiesMap.PropertiesList,Application=" + appName +",Location=" + wlLocation + ",OIFConfigMBean.Config=fedusersearch,*";
		// As with the search list, only this second query is used and dsType plays no part in it.
		qry = "com.oracle.security.fed:type=OIFConfigMBean.Config.PropertiesMap.PropertiesList,OIFConfigMBean.Config.PropertiesMap=fed,OIFConfigMBean.Config=fedusersearch,OIFConfigMBean=ServerConfig,Application=" + appName + ",Location=" + wlLocation + ",name=defaultdisplay,*";
		
		Set<ObjectName> s = mcon.queryNames(new ObjectName(qry), null);
		if( s == null ) 
			throw new Exception("Search for Fed Def Display obj name returned null set!!");
		if( s.size() != 1 )
			throw new Exception("Unable to resolve the OIF Fed Def Display object name:" + s.size() +":");
		ret =  s.iterator().next();
		
		return ret;
	}
	
	
	private ObjectName getFedUserSearchObjectName(MBeanServerConnection mcon, String appName, String wlLocation) throws Exception
	{
		  	
		String qry = null;
		// The FedUserSearch runtime MBean supplies the full list of searchable federation
		// attributes.
		qry = "com.oracle.security.fed:name=FedUserSearch,Application=" + appName +",Location=" + wlLocation + ",type=OIFRuntimeMBean,*";
				
		Set<ObjectName> names = mcon.queryNames(new ObjectName(qry), null);
		if( names == null )
			throw new Exception("Search for Fed user search obj name returned null set!!");
		if( names.size() != 1 )
			throw new Exception("Unable to resolve the OIF Fed user search object name:" + names.size() +":");
		
		return names.iterator().next();

	}

	private ObjectName getFedMapObjectName(MBeanServerConnection mcon, String dsType, String appName, String wlLocation ) throws Exception
	{
		ObjectName ret = null;
		String qry = "com.oracle.security.fed:";
		qry = qry + "name=fed"+dsType+",OIFConfigMBean=ServerConfig,type=OIFConfigMBean.Config.PropertiesMap,*";
		// Only this last query is used; dsType appears only in the error message below.
		qry = "com.oracle.security.fed:OIFConfigMBean=ServerConfig,type=OIFConfigMBean.Config.PropertiesMap,OIFConfigMBean.Config=fedusersearch,Application=" + appName +",Location=" + wlLocation + ",name=fed,*";  
		
		Set<ObjectName> s = mcon.queryNames(new ObjectName(qry), null);
		if( s == null ) 
			throw new Exception("Search for Fed Map obj name returned null set!!");
		if( s.size() != 1 )
			throw new Exception("Unable to resolve the OIF Fed MAP object name:" + s.size() +":"+dsType + ":\nqry:" + qry +":");
		ret = s.iterator().next();
		return ret;
	}
	
	/**
	 * Gives the suffix used in user MBean names; NONE gives null.
	 */
	private String getDSTypeStr(DSTYPE type)
	{
		String ret = null;
		switch (type)
		{
			case LDAP:
			{
				ret = "ldap";
				break;
			}
			case DB:
			{
				ret = "rdbms";
				break;
			}
			case XML:
			{
				ret = "xml";
				break;
			}
			case NONE:
			{
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Finds the discovery provider MBean for the given side, asks it for its class name and maps
	 * that name to a store type; an unknown class name gives NONE rather than an error.
	 */
	private OIFIdentitiesModel.DSTYPE getDSType(MBeanServerConnection mcon, FEDUSRTYPE userfed, String appName, String wlLocation) throws Exception
	{
		OIFIdentitiesModel.DSTYPE ret = null;
		ObjectName name = null;
		switch ( userfed )
		{
			case FED:
				name = new ObjectName("com.oracle.security.fed:type=OIFConfigMBean.DiscoveryProvider.DiscoveryProvider.DiscoveryProvider,name=ProviderFederationDiscovery.setPersistentProviderFederationDiscovery,Application=" + appName +",Location=" + wlLocation + ",OIFConfigMBean=Datastore,*");
				break;
				
			case USR:
				name = new ObjectName("com.oracle.security.fed:type=OIFConfigMBean.DiscoveryProvider,name=UserDiscovery,Application=" + appName +",Location=" + wlLocation +",OIFConfigMBean=Datastore,*");
				break;
		  
		}
		
		Set<ObjectName> res = mcon.queryNames(name, null);
		// No match and more than one match both throw, and the multiple-match message lists every
		// name that was found.
		if( res == null || res.size() < 1 )
			throw new Exception("Unable to lookup user/fed datastore mbean. Please verify that OIF is configured and running: query:" + name.toString() +":");
		if( res.size() > 1 )
		{
			String tmp= "";
			for( ObjectName x : res )
				tmp = tmp + x.toString() +":\n";
			throw new Exception("Unable to resolve user/fed datastore mbean. Multiple mbeans found!: query:" + name.toString() + ": results:\n" + tmp +":");
		}
				
		name = res.iterator().next();
		String className = (String)JMXUtil.invokeOperation(mcon, name, "retrieveClassName", IAMConstants.EMPTY_OBJECTS, IAMConstants.EMPTY_STRINGS);
		// Chain of lookups: class name to provider key, then provider key to DSTYPE, with a null
		// result at either step ending as NONE.
		String type = DataStoresModel.discoveryProviderMap.get(className);
		ret = classDataStoreMap.get(type);
		ret = ret == null ? OIFIdentitiesModel.DSTYPE.NONE : ret;
		return ret;
	}
	
	public ArrayList<OIFSearchConfig> getFedConfigs()
	{
		// Returns a sorted copy, so changing the list does not change the map, though its elements
		// are the same objects.
		ArrayList<OIFSearchConfig> ret = new ArrayList<OIFSearchConfig>(fedSearchMap.values());
		Collections.sort(ret);
		return ret;
	}
	
	public ArrayList<OIFSearchConfig> getUsrConfigs()
	{
		// Unsorted copy in map iteration order.
		return new ArrayList<OIFSearchConfig>(usrSearchMap.values());
	}
	
	public void setNewUserAttr(OIFSearchConfig param)
	{
		newUserAttr = param;
	}
	
	public OIFSearchConfig getNewUserAttr()
	{
		return newUserAttr;
	}
	
	public void setFedStoreConfigured(boolean param)
	{
		fedStoreConfigured = param;
	}
	
	public boolean isFedStoreConfigured()
	{
		return fedStoreConfigured;
	}
	
	public void setUserStoreConfigured(boolean param)
	{
		userStoreConfigured = param;
	}
	
	public boolean isUserStoreConfigured()
	{
		return userStoreConfigured;
	}
	
	public List<PeerProviders> getPeerProvidersList()
	{
        // Reloads on every call; on failure the exception is logged and whatever the list held at
        // that point is returned, which may be null before any successful load.
        try {
            loadFedPeerProvider();
        } catch (Exception ex) {
            logger.severe("Unable to load peer providers for fed search",ex);
        }
		return peerProvidersList;
	}

	public boolean isDown()
	{
		// A response status of zero or below counts as down.
		if( Common.getResponseStatus(getTargetName(), getTargetType()) <= 0 )
			return true;
		
		return false;
	}
	
	public void setFedIncludeSearchAttr(boolean param)
	{
		fedIncludeSearchAttr = String.valueOf(param);
	}
	
	public boolean getFedIncludeSearchAttr()
	{
		// A null or unrecognised value parses as false.
		return Boolean.parseBoolean(fedIncludeSearchAttr);
	}

	public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_OIFIdentitiesModel";
	/**
	 * Substring filter for peer providers; null or blank means no filter.
	 */
	protected String fedProviderID;
		
	public Map<String,Integer> getFedColumnWidth()
	{
		return fedColumnWidth;
	}
	
	public boolean getNotAuth()
	{
		return m_notAuth;
	}
	
	public void setFedProviderID(String param)
	{
		fedProviderID = param;
	}
	
	public String getFedProviderID()
	{
		return fedProviderID;
	}
}
