/*
 * Keeps a process-wide registry of credential type configurations, keyed by target type and
 * credential type, and loads helper classes named in those configurations. The registry is one
 * static map shared by every instance and locked on the map itself; getInstance creates the
 * singleton once and fills the map with a fixed set of entries. The two lookup methods read the
 * map under that lock, take a class name from the config, and create a fresh instance by
 * reflection, returning null on a missing name or any failure. Only getTestViewBean falls back to
 * registering a blank default config for an unknown pair.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The EMCredTypeMetadataService class manages the metadata for various
 * credential types which are part of the system and provides access to the
 * configuration information. Each registered credential type has information
 * like the classname which can be instantiated for that credential type, its
 * corresponding "test credential" classname and various UI specific
 * pages/task flows.
 * 
 */
public class EMCredTypeMetadataService implements IAdminMsgCallback
{
	private static Logger m_log = Logger.getLogger(EMCredTypeMetadataService.class);
	
	/**
	 * Singleton created lazily by initializeConfig; it is read and written only from getInstance,
	 * whose static synchronized modifier locks the class, so the check and the creation cannot
	 * interleave.
	 */
	private static EMCredTypeMetadataService s_instance = null;
	/**
	 * Shared by all instances; every get and put synchronizes on this map, and a put with an
	 * existing key replaces the earlier config.
	 */
	private static HashMap<String, EMCredTypeConfig> s_credTypeConfig = new HashMap<String, EMCredTypeConfig>();
	
	/**
	 * Joins both names with a bar, e.g. ("host", "HostCreds") gives "host|HostCreds"; a null part
	 * becomes the text "null" through string concatenation, so it never throws.
	 */
	private static String makeKey(String target_type, String type_name)
	{
		return target_type + '|' + type_name;
	}
	
	/**
	 * Returns a new test view bean for the pair, or null when no usable class name is configured
	 * or loading fails. An unregistered pair with two non-empty names is registered as a default
	 * config on the way, so later lookups and getTestClass see it.
	 */
	public EMTestCredsViewBean getTestViewBean(String targettype, String credType)
	{
		EMCredTypeConfig config;
		// The lock covers only the read; the fallback below runs outside it and
		// registerCredentialTypeConfig takes the lock again for its own put.
		synchronized (s_credTypeConfig)
		{
			config = s_credTypeConfig.get(makeKey(targettype, credType));
		}
		// An unknown pair gets a config built from the two names alone, so the class name read
		// below is whatever the EMCredTypeConfig constructor leaves set.
		if (config == null)
			config = getDefaultConfig(targettype, credType);

		// Reached only when either name is null or empty, because getDefaultConfig builds a config
		// in every other case.
		if (config == null)
			return(null);
		
		String classname = config.getTestViewBean();
		// Entries that never set a test view bean, such as the DBCreds ones registered below, end
		// here when the getter yields null or an empty string.
		if ((classname == null) || (classname.length() == 0))
			return(null);
		
		try
		{
			// A new object is built on every call; newInstance needs an accessible no-argument
			// constructor, and a class of the wrong type fails at the cast, which the catch below
			// also covers.
			Class cls = Class.forName(classname);
			EMTestCredsViewBean viewBean = (EMTestCredsViewBean) cls.newInstance();
			return(viewBean);
		}
		catch(Exception e)
		{
			// Every load, access or cast failure collapses into the same null a caller gets for a
			// missing class name, so callers cannot tell the cases apart.
			m_log.severe("Error creating class:" + classname, e);
			return(null);
		}
	}
	
	/**
	 * Returns a new test credentials object for the pair, or null. Unlike getTestViewBean, an
	 * unknown pair is not registered as a default; it simply yields null.
	 */
	public EMTestCredentials getTestClass(String targettype, String credType)
	{
		EMCredTypeConfig config;
		synchronized (s_credTypeConfig)
		{
			config = s_credTypeConfig.get(makeKey(targettype, credType));
		}
		if (config == null)
			return(null);
		
		try
		{
			// Reading the class name sits inside the try, so a failure from the getter is logged
			// and turned into null as well.
			String classname = config.getTestClassname();
			if ((classname == null) || (classname.length() == 0))
				return(null);
			
			Class cls = Class.forName(classname);
			EMTestCredentials testClass = (EMTestCredentials)cls.newInstance();
			return(testClass);
		}
		catch(Exception e)
		{
			m_log.severe("Error", e);
			return(null);
		}
	}
	
	/**
	 * Builds and registers a config holding only the two names; null or empty input returns null
	 * and leaves the registry unchanged. Two threads that miss at once each build and register
	 * their own object, and the later put replaces the earlier one.
	 */
	private EMCredTypeConfig getDefaultConfig(String targettype, String credtype)
	{
		EMCredTypeConfig config = null;
		
		if ((targettype == null) || (targettype.length() == 0) ||
			(credtype == null) || (credtype.length() == 0))
			return(config);
		
		config = new EMCredTypeConfig(targettype, credtype);
		registerCredentialTypeConfig(config);
		return(config);
	}
	
	/**
	 * Adds or replaces the entry for the config's pair; a null config throws NullPointerException
	 * before the lock is taken, and the caller keeps its reference to the stored object.
	 */
	public void registerCredentialTypeConfig(EMCredTypeConfig config)
	{
		String key = makeKey(config.getTargetType(), config.getCredType());
		synchronized (s_credTypeConfig)
		{
			s_credTypeConfig.put(key, config);
		}
	}
	
	/**
	 * Registers the fixed configurations into the shared map; it runs once, from initializeConfig.
	 * Several credential types are registered under more than one target type with identical
	 * settings, so each pair needs its own call.
	 */
	private void initNonReposConfig() throws EMCredentialException
	{
		EMCredTypeConfig ctc = null;

		// HostCreds type
		ctc = new EMCredTypeConfig("host", "HostCreds");
		// Host entries are the only ones here that set a test region task flow and a test view
		// bean, so they are the entries for which getTestViewBean can build an object.
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-host-hostcreds-task-flow.xml#newcred-host-hostcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestHostCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.HostCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/host_hostcreds.jsp");
		ctc.setAdfTestRegionTaskFlowName("/WEB-INF/core/security/region/credstore/testcreds-host-task-flow.xml#test-hostcreds");
		ctc.setTestViewBean("oracle.sysman.core.security.ui.TestHostCredsViewBean");
		registerCredentialTypeConfig(ctc);

		// HostSSHCreds type
		ctc = new EMCredTypeConfig("host", "HostSSHCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-host-sshcreds-task-flow.xml#main");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestHostCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.HostCredsTypeHandler");
		// SSH host credentials share the host test class, handler and view bean but set an empty
		// UIX fragment.
		ctc.setUIXFragment("");
		ctc.setAdfTestRegionTaskFlowName("/WEB-INF/core/security/region/credstore/testcreds-host-task-flow.xml#test-hostcreds");
		ctc.setTestViewBean("oracle.sysman.core.security.ui.TestHostCredsViewBean");
		registerCredentialTypeConfig(ctc);

		// DBCreds type
		ctc = new EMCredTypeConfig("oracle_database", "DBCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
		// Sets no test region task flow and no test view bean, unlike the host entries above.
		registerCredentialTypeConfig(ctc);

		// DBCreds type (Rac Targets)
		ctc = new EMCredTypeConfig("rac_database", "DBCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
		registerCredentialTypeConfig(ctc);
		
		
		// ASMCreds type (OSM Targets)
		ctc = new EMCredTypeConfig("osm_instance", "ASMCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-osm_instance-asmcreds-task-flow.xml#newcred-osm_instance-asmcreds");
		// ASM credentials reuse the DBCreds class and the database test class but name their own
		// type handler.
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.ASMCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
		registerCredentialTypeConfig(ctc);
		
		// The cluster entry repeats the instance entry, including the osm_instance task flow name.
		ctc = new EMCredTypeConfig("osm_cluster", "ASMCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-osm_instance-asmcreds-task-flow.xml#newcred-osm_instance-asmcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.ASMCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
		registerCredentialTypeConfig(ctc);

		// DBKerberosCreds type
		ctc = new EMCredTypeConfig("oracle_database", "DBKerberosCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
		registerCredentialTypeConfig(ctc);

		// DBKerberosCreds type (Rac Targets)
		ctc = new EMCredTypeConfig("rac_database", "DBKerberosCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
		registerCredentialTypeConfig(ctc);
		
		
		// Kerberos credentials are registered for four target types: oracle_database,
		// rac_database, osm_instance and osm_cluster.
		ctc = new EMCredTypeConfig("osm_instance", "DBKerberosCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
		registerCredentialTypeConfig(ctc);

		ctc = new EMCredTypeConfig("osm_cluster", "DBKerberosCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
		registerCredentialTypeConfig(ctc);
		
		// DBKerberosKeyTabCreds type
		ctc = new EMCredTypeConfig("oracle_database", "DBKerberosKeytabCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
		
		// Keytab credentials take their class and handler from packages other than the password
		// based database types.
		ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
		ctc.setUIXFragment("");
		// no edit task flow for keytab creds
		registerCredentialTypeConfig(ctc);
		
		// DBKerberosKeyTabCreds type (Rac Targets)
		ctc = new EMCredTypeConfig("rac_database", "DBKerberosKeytabCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
		
		ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
		ctc.setUIXFragment("");
		// no edit task flow for keytab creds
		registerCredentialTypeConfig(ctc);
		
		
		ctc = new EMCredTypeConfig("osm_instance", "DBKerberosKeytabCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
		
		ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
		ctc.setUIXFragment("");
		// no edit task flow for keytab creds
		registerCredentialTypeConfig(ctc);
		
		ctc = new EMCredTypeConfig("osm_cluster", "DBKerberosKeytabCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
		
		ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
		ctc.setUIXFragment("");
		// no edit task flow for keytab creds
		registerCredentialTypeConfig(ctc);
		
		// DBRadiusCreds type
		ctc = new EMCredTypeConfig("oracle_database", "DBRadiusCreds");
		// Radius credentials are registered only for oracle_database and rac_database, so an osm
		// pair would reach the default path in getTestViewBean.
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbradius-task-flow.xml#newcred-oracle_database-dbradiusreds");
		ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBRadiusCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBRadiusCredsTypeHandler");
		ctc.setUIXFragment("");
		registerCredentialTypeConfig(ctc);
		
		// DBRadiusCreds type (Rac Targets)
		ctc = new EMCredTypeConfig("rac_database", "DBRadiusCreds");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbradius-task-flow.xml#newcred-oracle_database-dbradiusreds");
		ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBRadiusCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBRadiusCredsTypeHandler");
		ctc.setUIXFragment("");
		registerCredentialTypeConfig(ctc);

		//System level "Generic Password"
		ctc = new EMCredTypeConfig("<system>", "GenericPassword");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword");
		registerCredentialTypeConfig(ctc);
		
		//System level "Generic Username Password"
		ctc = new EMCredTypeConfig("<system>", "GenericUsernamePassword");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericUsernamePassword");
		registerCredentialTypeConfig(ctc);
		
		//System level "SNMPV3Creds" 
		ctc = new EMCredTypeConfig("<system>", "SNMPV3Creds");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.SNMPV3CredsTypeHandler");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-system-snmpv3-task-flow.xml#newcred-system-snmpv3creds");
		registerCredentialTypeConfig(ctc);
		
		//To handles the existing SNMPV3Creds of all SNMP types targets 
		ctc = new EMCredTypeConfig("snmp", "SNMPV3Creds");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.SNMPV3CredsTypeHandler");
		ctc.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-system-snmpv3-task-flow.xml#newcred-system-snmpv3creds");
		registerCredentialTypeConfig(ctc);
		
		//Test types for adfcreds
		ctc = new EMCredTypeConfig("host", "HostCreds1");
		// Column sizes map an attribute name to a number, here Att1 to 10 for HostCreds1 and to 30
		// for HostCreds2; a fresh map is built for each entry, so no two configs are handed the
		// same map object.
		HashMap<String,Integer> colsize = new HashMap<String, Integer>();
		colsize.put("Att1", 10);
		ctc.setColumnSizes(colsize);
		registerCredentialTypeConfig(ctc);
		
		ctc = new EMCredTypeConfig("host", "HostCreds2");
		colsize = new HashMap<String, Integer>();
		colsize.put("Att1", 30);
		ctc.setColumnSizes(colsize);
		registerCredentialTypeConfig(ctc);
		
		// Both SNMPV1 entries set only a COMMUNITY column size of 30, each in its own map.
		ctc = new EMCredTypeConfig("<system>", "SNMPV1Creds");
		HashMap<String,Integer> colsizemap = new HashMap<String, Integer>();
		colsizemap.put("COMMUNITY", 30);
		ctc.setColumnSizes(colsizemap);
		registerCredentialTypeConfig(ctc);
		
		ctc = new EMCredTypeConfig("snmp", "SNMPV1Creds");
		colsizemap = new HashMap<String, Integer>();
		colsizemap.put("COMMUNITY", 30);
		ctc.setColumnSizes(colsizemap);
		registerCredentialTypeConfig(ctc);
	}
	
	/**
	 * The class lock held by this method is what serializes the lazy creation in initializeConfig;
	 * it passes no connection.
	 */
	public synchronized static EMCredTypeMetadataService getInstance() throws EMCredentialException
	{
		return(initializeConfig(null));
	}

	/**
	 * Creates the singleton on the first call and fills the registry; every later call returns the
	 * same object without touching the map again.
	 */
	private static EMCredTypeMetadataService initializeConfig(Connection conn) throws EMCredentialException
	{
		if (s_instance == null)
		{
        	// The instance is assigned before it is filled, so if initNonReposConfig throws, the
        	// exception reaches the caller but later calls return this instance without retrying
        	// the fill.
        	s_instance = new EMCredTypeMetadataService();
        	// Because the map is static, these entries land in the registry shared by all
        	// instances, not in per-instance state.
        	s_instance.initNonReposConfig();
		}

        return(s_instance);
	}

	/**
	 * Implements the admin message callback with an empty body, so a delivered message changes no
	 * registered configuration.
	 */
	@Override
	public void handleAdminMsg(IAdminMsg adminMsg) {
	}
}
