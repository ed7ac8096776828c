/*
 * Discovers Oracle Home targets on one host through that host's agent and prepares them for the
 * repository. The constructor resolves the agent URL, looking it up for the host when none is
 * given, and runs discovery at once. A constructed object therefore already holds the discovered
 * instances, the warnings, and the pending list of homes that the agent does not yet manage,
 * renamed where their names clash with existing repository names. A later call to manageAllTargets
 * promotes pending homes that already exist as repository entities and creates the rest. It then
 * empties the pending list, so calling it again does nothing.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.beacon.jobs.AddSimpleTarget;

public class OracleHomeDiscovery 
{
  /**
   * Keys read from the optional parameters and forwarded to the agent-side discovery as
   * environment variables of the same name.
   */
  public static final String ME_LOC   = "ME_LOC";
  public static final String ME_TYPE  = "ME_TYPE"; 
  public static final String FIXINV   = "FIXINV";

  private String           m_host;
  private OracleConnection m_connection;
  private String           m_emdUrl;
  private Properties       m_params  = null;
  

  /**
   * Every Oracle Home instance that discovery returned, including ones the agent already manages.
   */
  private Vector<TargetInstance>    m_instances = new Vector<TargetInstance>();
  
  /**
   * Discovered instances whose install location is not already an oracle_home target on the agent.
   * They carry the host, the agent URL and possibly a changed name, and they are what
   * manageAllTargets registers.
   */
  private Vector<TargetInstance>    m_nymInsts = new Vector<TargetInstance>();

  /**
   * Filled in place by the discovery call.
   */
  private Vector<DiscoveryWarning>  m_warns     = new Vector<DiscoveryWarning>();

  private Logger                    m_logger    = null;

  public OracleHomeDiscovery(String host, OracleConnection connection, Logger logger)
    throws CommException, SQLException, TargetDiscoveryException, 
    DeployDiscoveryPluginException, IllegalAccessException, RepositoryOperationException
  {
    // No parameters and no agent URL, so the URL is looked up for the host and no environment
    // variables are sent.
    this(host, connection, logger, null, null);
  }
  
  public OracleHomeDiscovery(String host, OracleConnection connection, Logger logger, Properties params)
  throws CommException, SQLException, TargetDiscoveryException, 
  DeployDiscoveryPluginException, IllegalAccessException, RepositoryOperationException
  {
    // Forwards params to discovery but still looks up the agent URL.
    this(host, connection, logger, params, null);
  }
  
  /**
   * The logger must be non-null, since it is used on every path, including a normal discovery run.
   * Because discovery runs inside the constructor, any discovery or repository failure is thrown
   * from here and no object is returned.
   */
  public OracleHomeDiscovery(String host, OracleConnection connection, Logger logger, Properties params, String emdUrl)
    throws CommException, SQLException, TargetDiscoveryException, 
    DeployDiscoveryPluginException, IllegalAccessException, RepositoryOperationException
  {
    m_host = host;
    m_connection = connection;
    
    m_logger = logger;
    
    m_params = params;

    m_emdUrl = emdUrl;
    
    // A null, empty or whitespace-only URL counts as missing.
    if (null == m_emdUrl || m_emdUrl.trim().length() == 0)
    {
      m_logger.info("Fetching emd url", new Object[0]);
      // Looks up the URL through the connection for the target of type "host" named after the
      // host.
      m_emdUrl = AddSimpleTarget.getEmdUrl(m_connection, m_host, "host");
      m_logger.info("Fetched emd url : " + m_emdUrl, new Object[0]);

      // If the lookup also gives nothing, no agent can be reached, so construction fails.
      if (null == m_emdUrl || m_emdUrl.trim().length() == 0)
      {
        m_logger.info("Skipping the discovery as emd url cannot be found for host:"+m_host,new Object[0]);
        throw new TargetDiscoveryException("Discovery cannot be done as emd url is not set for host"+m_host);
      }
    }

    runDiscovery();
  }
  
  
  
 
  /**
   * Runs the ORACLE_HOME discovery category of the oracle.sysman.oh plugin on the agent, then
   * filters the results. A discovered home is dropped if its INSTALL_LOCATION matches an
   * oracle_home target the agent already reports. The remaining homes go into m_nymInsts with the
   * host and agent URL set, and are renamed when needed.
   */
  private void runDiscovery() throws CommException, SQLException, TargetDiscoveryException, DeployDiscoveryPluginException, IllegalAccessException, RepositoryOperationException
  {
    m_logger.info("Starting Oracle Home Discovery", new Object[0]);
    
    String pluginId = "oracle.sysman.oh";
    
    DiscoveryCategory dc = new DiscoveryCategory("ORACLE_HOME");
    
    dc.setPluginId(pluginId);
    
    // Without params no environment variables are added. With params, all three keys are added,
    // each with whatever getProperty returns, which is null for a missing key.
    if (m_params != null)
    {
      EnvVariable meLoc  = new EnvVariable(ME_LOC, m_params.getProperty(ME_LOC));
      EnvVariable meType = new EnvVariable(ME_TYPE, m_params.getProperty(ME_TYPE));
      EnvVariable fixInv = new EnvVariable(FIXINV, m_params.getProperty(FIXINV));

      dc.addEnvVariable(meLoc);
      dc.addEnvVariable(meType);
      dc.addEnvVariable(fixInv);
    }
    
    EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
    
    EMDClient client = EMDClient.createRemoteEMDClient(m_emdUrl);
    
    m_logger.info("Created emd client", new Object[0]);
    
    DiscoveryUtils.discoverTargetsNow(secCtx, pluginId, m_host,m_emdUrl, m_instances, m_warns, dc, true, 3600);
    
    m_logger.info("Discovered " + m_instances.size() +  " Oracle Home Targets.", new Object[0]);

    // Install location mapped to the oracle_home instance this agent already manages.
    HashMap<String, TargetInstance> allTargets = getOHTargetsOnAgent(client);
    
    ArrayList<TargetInstance> duplicate = new ArrayList<TargetInstance>();

    // Names of oracle_home entities the repository already records for this host, used for the
    // clash check below.
    Set<String> names = getOHTargetNamesOnHost(m_host, m_connection);
    
    // Matches are collected first and removed afterwards, rather than removed from the vector
    // while it is being iterated.
    for (TargetInstance target : m_instances)
    {
      if (allTargets.containsKey(target.getProperty("INSTALL_LOCATION")))
      {
        duplicate.add(target);              
      }
    }

    m_nymInsts.addAll(m_instances);

    m_nymInsts.removeAll(duplicate);
    
    for (TargetInstance target : m_nymInsts)
    {
      m_logger.info("Setting host and emdurl for Oracle Home Target " + target.getName() + 
          " with home location - " + target.getProperty("INSTALL_LOCATION"), new Object[0]);

      target.setHost(m_host);
      
      target.setEmdUrl(m_emdUrl);
     
      String discoveredName = target.getName();

      // A name already used on this host gets the location hash as a suffix; for example, OraHome1
      // installed at "ab" becomes OraHome1_3105.
      if (names.contains(discoveredName))
      {
        String changedName    = discoveredName + "_" + getHomeLocHash(target.getProperty("INSTALL_LOCATION"));
        m_logger.info("Found existing target with same name in a different inventory. Changing target name from " + 
           discoveredName + " , to " + changedName, new Object[0]);
        target.setName(changedName);
        target.setDisplayName(changedName);
      }
    }
    
    m_logger.info("Oracle Home Discovery succeeded", new Object[0]);   
  }

  /**
   * Registers each pending instance by looking up its slash-stripped install location among the
   * repository's oracle_home entities for this host. On a match, the instance takes the
   * repository's entity name and is queued for promotion. Otherwise it is queued for creation
   * under its own, possibly changed, name. All promotions go in one call before all creations go
   * in another, and the pending list is cleared only after both return.
   */
  public void manageAllTargets() throws RepositoryOperationException, SQLException, EntityException, EMPluginDeploymentException
  {
    ArrayList<ManageableEntity> newMEs = new ArrayList<ManageableEntity>();

    ArrayList<ManageableEntity> nyMEs = new ArrayList<ManageableEntity>();

    EntityManager mgr = EntityManager.instance();

    HashMap<String, Object[]> exTargets = getOHTargetsOnHost(m_host, m_connection);

    for (TargetInstance target : m_nymInsts)
    {
      String homeLoc = target.getProperty("INSTALL_LOCATION");
      
      TMTargetInstance tmInst = target.toTMTargetInstance();
      
      // Repository keys have one trailing slash stripped, so the discovered location is stripped
      // the same way before the lookup.
      Object[] row = exTargets.get(removeSlashIfAny(homeLoc));
               
      if (row != null && row.length > 0)
      {
        // Column 0 of the query row is ENTITY_NAME.
        String targetName = (String) row[0];
        
        tmInst.setName(targetName);
        
        ManageableEntity me = new ManageableEntity(tmInst);
        
        nyMEs.add(me);

        m_logger.info("Oracle Home " +  homeLoc  +
    		              " is in NYM state with Target Name -"+ targetName +". Queued it for promotion.", new Object[0]);

      } else
      {
        ManageableEntity me = new ManageableEntity(tmInst);

        newMEs.add(me);

        m_logger.info("Queued Oracle Home " + homeLoc + 
    		         " with Target Name -" + target.getName() +" for creation.", new Object[0]);
      }
    }
    
    // Empty batches are skipped, so the entity manager is never called with an empty array.
    if (nyMEs.size() > 0)
    {
      ManageableEntity[] nyME = new ManageableEntity[nyMEs.size()];
      
      nyME = nyMEs.toArray(nyME);
      
      mgr.promoteEntities(m_connection, nyME, true);
    }
    
    if (newMEs.size() > 0)
    {
      ManageableEntity[] newME = new ManageableEntity[newMEs.size()];
      
      newME = newMEs.toArray(newME);
      
      mgr.createEntities(m_connection, newME, true);
    }
    m_logger.info("Successfully created " + newMEs.size() +", and promoted " + nyMEs.size() +" Oracle Home Targets",new Object[0]);
    
    // Clearing makes a repeated call a no-op.
    m_nymInsts.clear();
    
    m_logger.info("Cleared NYM Targets from Oracle Home Discovery.", new Object[0]);
  }


  /**
   * Returns the internal vector itself, not a copy, so the caller sees later changes.
   */
  public Vector<TargetInstance> getDiscoveredInstances()
  {
    return m_instances;
  }

  
  /**
   * The live pending list; manageAllTargets empties it.
   */
  public Vector<TargetInstance> getNYMInstances()
  {
    return m_nymInsts;
  }
  
  public Vector<DiscoveryWarning> getWarnings()
  {
    return m_warns;
  }

  /**
   * Returns the repository's oracle_home entities on the given host, keyed by INSTALL_LOCATION
   * with one trailing slash removed. Each value is the raw query row: entity name, manage status,
   * install location and agent URL. If two rows share a location after stripping, the later one
   * replaces the earlier. The map is empty when the query yields nothing.
   */
  public static HashMap<String, Object[]> getOHTargetsOnHost(String host, OracleConnection connection) throws SQLException, RepositoryOperationException
  {
    HashMap<String, Object[]> exTargets = new HashMap<String, Object[]>();
    
    ArrayList inputParams = new ArrayList(1);
    
    inputParams.add(new Object[]{host});
    
    // The host is bound to the single placeholder.
    ArrayList result = TrackUtilities.executePreparedStatement(connection, 
    		"select me.ENTITY_NAME, me.MANAGE_STATUS, tp.property_value, me.EMD_URL from " + 
    		"GC_MANAGEABLE_ENTITIES" +
            " me,mgmt_target_properties tp where me.ENTITY_TYPE = 'oracle_home' and " + 
            "me.HOST_NAME = ?" + 
    		"and tp.target_guid = me.entity_guid and tp.property_name = '" +
            "INSTALL_LOCATION" + "' ", new int[]{ 1 }, inputParams, 
            new int[]{ 1, 2, 1, 1 }, null, 
            false);
    
    
    if (result != null && result.size()>0)
    {
      int numTargets = result.size();

      for (int i = 0; i < numTargets; i ++)
      {
        Object[] row = (Object[]) result.get(i);
        
        if (row != null && row.length > 0)
        {
          String homeLoc = removeSlashIfAny((String)row[2]);

          exTargets.put(homeLoc, row);
        }
      }
    }
    
    return exTargets;
  }

  /**
   * Collects entity names from getOHTargetsOnHost; because that map keeps one row per location,
   * only the kept rows' names are included.
   */
  public static Set<String> getOHTargetNamesOnHost(String host, OracleConnection connection) throws SQLException, RepositoryOperationException
  {
    Set<String> names = new HashSet<String>();
    
    HashMap<String, Object[]> exTargets = getOHTargetsOnHost(host, connection);

    for (String key : exTargets.keySet())
    {
      Object[] row = exTargets.get(key);

      String targetName = (String)row[0];
      
      names.add(targetName);
    }
    
    return names;
  }
  
  /**
   * Reduces a location to a number from 0 to 9999 with a base-31 polynomial taken modulo 10000 at
   * every step, which also keeps each step far below int overflow. For "ab": 97, then (31*97 + 98)
   * % 10000 = 3105. An empty string gives 0.
   */
  public static int getHomeLocHash(String homeLoc)
  {
    int hash = 0;
    
    //polynomial hash function, kept below 10000

    for(char ch:homeLoc.toCharArray())
    {
      hash = (31*hash + ch)%10000;
    }
    
    return hash;
    
  }
  
  /**
   * Asks the agent for all its targets and keeps only those of type oracle_home, keyed by
   * INSTALL_LOCATION exactly as reported. A later target with the same location replaces an
   * earlier one.
   */
  public HashMap<String, TargetInstance> getOHTargetsOnAgent(EMDClient client) throws CommException
  {
    TargetInstance[]  allInst  = client.getAllTargets(true);
    
    m_logger.info("Fetched " + allInst.length + "Managed targets from agent", new Object[0]);
    
    HashMap<String, TargetInstance> allTargets =  new HashMap<String, TargetInstance>(); 
    
    for (TargetInstance tgtInst : allInst)
    {
      String instType = tgtInst.getType();
      
      if (instType.equals("oracle_home"))
      {
        String location = tgtInst.getProperty("INSTALL_LOCATION");

        allTargets.put(location, tgtInst);
        
        m_logger.info("Discovered target " + tgtInst.getName() + 
     		  " with home location - " + location + " is already managed.", new Object[0]);
      }
    }
    
    return allTargets;
  }
  
  /**
   * Removes at most one trailing slash or backslash: "/u01/app/" becomes "/u01/app", "/u01/app//"
   * becomes "/u01/app/", and null stays null.
   */
  public static String removeSlashIfAny(String path)
  {
    if (path == null)
    {
      return null;
    }
    
    if (path.endsWith("\\") || path.endsWith("/"))
    {
      return path.substring(0, path.length() - 1);
    } else
    {
      return path;
    }
  }
}
