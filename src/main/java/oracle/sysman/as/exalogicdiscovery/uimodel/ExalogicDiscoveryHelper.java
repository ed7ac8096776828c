/*
 * Turns an Exalogic or OPCM discovery request into saved repository targets. discoverExalogicCLI
 * reads a comma-separated input file through getInputForOPCM and validates the plugins and agents.
 * ExalogicDiscoveryStep1 then builds the manageable entities and associations, and
 * saveTargetsInRepo writes them under a savepoint, with saveTargetAndAssocWithLoc placing rack
 * members into rack slots. Separately, performExalogicDiscovery asks the agent to discover
 * targets, and processDiscoveredTargets sorts the returned TargetInstance list into a system,
 * racks, rack members, switches, networks and control targets, linking members to racks by their
 * app_composite_contains parent key. The other static methods are repository queries, name
 * builders, credential and property helpers, and parsing of a service list XML into nested maps.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExaTarget;
import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExalogicIBNetwork;
import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExalogicILOMTarget;
import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExalogicRackInfo;
import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExalogicSwitch;
import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExalogicSystemInfo;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationOfTargets;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.AssetsPositionMgmtSFImpl;
import oracle.sysman.emInternalSDK.core.model.PersistenceManager;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityResult;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Holds only static helpers; the one piece of shared state is the lazily created entity manager
 * factory, so instances carry nothing.
 */
public class ExalogicDiscoveryHelper {
  private static LoggerWrapper               s_log                  = LoggerWrapper.getLogger(ExalogicDiscoveryHelper.class);

  /**
   * Shared by every caller and never closed here. It is volatile so the double-checked locking in
   * getEmf publishes a fully built factory, and it stays null until first use.
   */
  private static volatile EntityManagerFactory emf                  = null;
  /**
   * Guards factory creation only; reads of emf outside getEmf do not take this lock.
   */
  private static final Object                LOCK_EMF_CREATION      = new Object();
  
  public ExalogicDiscoveryHelper() {

  }
  
  /**
   * Runs a whole discovery from an input file and returns the target count held by the
   * DiscoveryInput after discovery, or 0 without doing anything else when the file does not exist.
   * The file is parsed twice when a target with the given name already exists: first as a new
   * discovery to learn the name, then in rediscovery mode for whichever existing type matched,
   * with exalogic_system checked before opcm_system. Validation errors are rewrapped; errors from
   * discovery and saving propagate unchanged.
   */
  public static int discoverExalogicCLI(String  inputFile) throws Exception{
    File inpFile = new File(inputFile);
    if(!inpFile.exists()) {
      return 0;
    }
    DiscoveryInput pDiscoveryIn = null;
    Connection conn = null;
    ResourceBundle m_bundle;
    ExalogicDiscoveryStep1 discStep1 = null;
    
    conn = EMExecutionContext.getExecutionContext().getConnection();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    m_bundle = ResourceBundle.getBundle("oracle.sysman.as.exalogicdiscovery.uimodel.rsc.ExalogicDiscoveryUiMsg", locale);
    discStep1 = new ExalogicDiscoveryStep1(locale); 
    
    try {
      // The first pass always parses as a new discovery, with the rediscovery flag false and no
      // type, so that the name can be validated and looked up before the mode is known.
      pDiscoveryIn = getInputForOPCM(inputFile, conn, m_bundle, Boolean.FALSE, null);
      DiscoveryUtil.validateTargetName(pDiscoveryIn.getName(), m_bundle);
      // Stored target names carry a leading slash, so getTargetName turns " el01 " into "/el01"
      // before the lookup.
      if(isTargetExists("exalogic_system", getTargetName(pDiscoveryIn.getName().trim()), conn)) {
        pDiscoveryIn = getInputForOPCM(inputFile, conn, m_bundle, Boolean.TRUE, "exalogic_system");
        // Each branch passes its own pair of version strings, chosen by the type of the existing
        // target; a brand-new system is checked with the same pair as an existing opcm_system.
        discStep1.validatePluginRequired(pDiscoveryIn.getAgentDisplayName(), m_bundle, "12.1.0.4.0", "12.1.0.6.0");
      }else if(isTargetExists("opcm_system", getTargetName(pDiscoveryIn.getName().trim()), conn)) {
        pDiscoveryIn = getInputForOPCM(inputFile, conn, m_bundle, Boolean.TRUE, "opcm_system");
        discStep1.validatePluginRequired(pDiscoveryIn.getAgentDisplayName(), m_bundle, "13.2.0.0.0", "13.2.1.0.0");
      }else {
        discStep1.validatePluginRequired(pDiscoveryIn.getAgentDisplayName(), m_bundle, "13.2.0.0.0", "13.2.1.0.0");
      }
      // Agent checks run only after the plugin check succeeds; the slave agent is optional, and a
      // null slave name skips its check.
      discStep1.validateAgent(pDiscoveryIn.getAgentDisplayName(), m_bundle);
      if(pDiscoveryIn.getSlaveAgentDisplayName() != null) {
        discStep1.validateAgent(pDiscoveryIn.getSlaveAgentDisplayName(), m_bundle);
      }
    }catch(Exception e){
      // Every failure in the validation block is rewrapped. Slashes in the message become spaces,
      // so "Target /el01 exists" becomes "Target  el01 exists". The new exception does not chain
      // the original cause.
      String errMsg = e.getMessage() != null ? e.getMessage() : e.toString();
      // A null message falls back to the exception's own description.
      errMsg = errMsg.replace("/", " ");
      throw new Exception(errMsg);
    } 
    
    // The order matters. Discovery fills the input before the count is read and before agents and
    // entities are built from it. populateManageableEntities must run before saving, because
    // saveTargetsInRepo reads discStep1's entity list and association map.
    discStep1.discoveryExalogic(pDiscoveryIn);
    int targetCount = pDiscoveryIn.getTargetCount();
    discStep1.populateAgentsToFactory(pDiscoveryIn.getAgentDisplayName(), pDiscoveryIn.getSlaveAgentDisplayName(), pDiscoveryIn);
    // create target data
    discStep1.populateManageableEntities(pDiscoveryIn);
    
    // An EntityManager already bound to PersistenceManager is reused and left open. Only one
    // created here is unbound and closed in the finally block, so a caller that already owns one
    // keeps it.
    EntityManager em = null;
    boolean foundExistingEm = false;
    
    // Saving runs inside this try so that the finally block releases any manager created here,
    // even when saving throws.
    try {
      if (getEmf() != null) {
        em = PersistenceManager.getEntityManager();
        if (em == null) {
          em = getEmf().createEntityManager();
          PersistenceManager.setEntityManager(em);
        } else {
          foundExistingEm = true;
        }
      }
      
      // Save the targets ,association, auto location
      saveTargetsInRepo(pDiscoveryIn.getExalogicSystem(), discStep1, pDiscoveryIn,m_bundle);
    }finally {
      // foundExistingEm is true only when the manager came from PersistenceManager, which keeps
      // this block from closing a manager owned by someone else.
      if (em != null && !foundExistingEm) {
        PersistenceManager.clearEntityManager();
        if (em.isOpen()) {
          em.close();
        }
      }
    }
    
    return targetCount;
  }
  
  
  /**
   * Lazily creates the shared factory once with double-checked locking; the field is volatile, so
   * an unlocked read sees a fully created factory.
   */
  private static EntityManagerFactory getEmf() {
    if (emf == null) {
      synchronized (LOCK_EMF_CREATION) {
        if (emf == null) {
          // The property map is empty, so the factory takes all of its settings from the
          // emCoreModel persistence unit definition.
          Map<String, String> props = new HashMap<>();
          emf = Persistence.createEntityManagerFactory("emCoreModel", props);
        }
      }
    }
    return emf;
  }

  /**
   * Saves entities, associations and rack locations on the execution context connection and
   * commits on success. On any failure it rolls back to the savepoint, logs the error, and throws
   * the FAILED_FIND_TARGET_CHECK_HOST bundle text filled with the original message. If the
   * rollback itself fails, the same text is thrown without logging. Only the first argument's
   * racks and discStep1's entity list and association map are written.
   */
  public static void saveTargetsInRepo(ExalogicSystemInfo pExalogicSys, ExalogicDiscoveryStep1 discStep1, DiscoveryInput pDiscInput,ResourceBundle m_bundle) throws Exception {
    String                          lProgressMsg = "";
    Connection conn = null;
    Savepoint lSpt                               = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Create a savepoint
      lSpt = conn.setSavepoint();
    
      saveTargetAndAssocWithLoc(pExalogicSys,discStep1.getMeList(), discStep1.getAssocMap(), pDiscInput, conn);

      conn.commit();

      // Cached target data is flagged stale only for rediscovery, and only after the commit has
      // succeeded.
      if(pDiscInput != null && pDiscInput.isReDiscovery()) {
        TargetData.setTargetDataStale();
      }
    
    }catch (Exception ex) {

      try {
        if (lSpt != null) {
          conn.rollback(lSpt);
        }
      } catch (Throwable ex1){
        // Rollback failed: report the discovery failure
        String[] lArgs        = { String.valueOf(ex.getMessage()) };
        boolean[] lShallTrArray = { false };
        lProgressMsg = DiscoveryUtil.getRBMessage(m_bundle, "FAILED_FIND_TARGET_CHECK_HOST",
                                                  lArgs, lShallTrArray);
        throw new Exception(lProgressMsg);
      }
      s_log.error("Error in Discovery ", ex);
      // Report the discovery failure to the caller
      String[] lArgs = { String.valueOf(ex.getMessage()) };
      boolean[] lShallTrArray = { false };
      lProgressMsg = DiscoveryUtil.getRBMessage(m_bundle, "FAILED_FIND_TARGET_CHECK_HOST", lArgs,
                                                lShallTrArray);
      throw new Exception(lProgressMsg);
    }finally {
      // Release and close are tied to the savepoint having been created. Any error they raise is
      // ignored so that it cannot replace an exception already being thrown.
      if (lSpt != null) {
        try {
          conn.releaseSavepoint(lSpt);
          JDBCUtil.close(conn);
        } catch (Throwable lEx) {

        }
      }
    }


  }

  /**
   * Builds the agent discovery category. EXALOGIC_NAME is always set. Opscenter inputs add host,
   * port, user, password and fabric IP. Direct inputs discovered by exaware add compute node host,
   * user, access string and SSH passphrase, plus SI, PDU and Cisco flags for SI systems and an
   * OPCM flag. Any other discovery type gets only the name. The password and passphrase variables
   * are the ones built with the extra true argument.
   */
  private static DiscoveryCategory getDiscoveryCategory(String pDiscoverCat, DiscoveryInput pDiscoveryIn) {

    DiscoveryCategory lDiscCat = new DiscoveryCategory(pDiscoverCat);

    // Set the category's plugin id
    lDiscCat.setPluginId("oracle.sysman.emas");
    s_log.debug("SetPluginID...=oracle.sysman.emas");

    // Add the Exalogic Name as the environment variable
    EnvVariable lEVName = new EnvVariable("EXALOGIC_NAME", pDiscoveryIn.getName());
    lDiscCat.addEnvVariable(lEVName);

    // Check if Direct Discovery or Discovery through Opscenter
    if ("opscenter".equals(pDiscoveryIn.getDiscoveryType())) {
      EnvVariable lEVHost = new EnvVariable("EXALOGIC_OC_HOST", pDiscoveryIn.getOcHost());
      lDiscCat.addEnvVariable(lEVHost);

      EnvVariable lEVPort = new EnvVariable("EXALOGIC_OC_PORT", pDiscoveryIn.getOcPort());
      lDiscCat.addEnvVariable(lEVPort);

      EnvVariable lEVUser = new EnvVariable("EXALOGIC_OC_USERNAME", pDiscoveryIn.getUsername());
      lDiscCat.addEnvVariable(lEVUser);

      EnvVariable lEVPass = new EnvVariable("EXALOGIC_OC_PASS", pDiscoveryIn.getPassword(), true);
      lDiscCat.addEnvVariable(lEVPass);
      
      EnvVariable lEVFabricIP = new EnvVariable("EXALOGIC_FABRIC_IP", pDiscoveryIn.getFabricIP());
      lDiscCat.addEnvVariable(lEVFabricIP);
    
    } else if ("direct".equals(pDiscoveryIn.getDiscoveryType())) {
      // Direct discovery by any method other than exaware, such as id, adds no variables beyond
      // the name.
      if ("exaware".equals(pDiscoveryIn.getDiscoverBy())) {
        EnvVariable lCNHost = new EnvVariable("CN_HOST", pDiscoveryIn.getCnHost());
        lDiscCat.addEnvVariable(lCNHost);
        EnvVariable lCNUser = new EnvVariable("CN_USER", pDiscoveryIn.getCnUser());
        lDiscCat.addEnvVariable(lCNUser);
        EnvVariable lAccessStr = new EnvVariable("ACCESS_STR", pDiscoveryIn.getAccessString());
        lDiscCat.addEnvVariable(lAccessStr);
        EnvVariable SSHPass = new EnvVariable("SSH_PASS", pDiscoveryIn.getPassPhrase(), true);
        lDiscCat.addEnvVariable(SSHPass);

        // toString is called on both flags, so isPduDiscovered and isCiscoDiscovered must be
        // non-null here; getInputForOPCM always sets both.
        if(pDiscoveryIn.isSIBasedSystem()) {
          EnvVariable lSIDiscovery = new EnvVariable("SI_DISCOVERY", Boolean.TRUE.toString());
          Boolean discoverPDU = pDiscoveryIn.isPduDiscovered();
          Boolean discoverCisco = pDiscoveryIn.isCiscoDiscovered();
          EnvVariable lDiscoverPDU = new EnvVariable("DISCOVER_PDU", discoverPDU.toString());
          EnvVariable lDiscoverCisco = new EnvVariable("DISCOVER_CISCO", discoverCisco.toString());
          lDiscCat.addEnvVariable(lSIDiscovery);
          lDiscCat.addEnvVariable(lDiscoverPDU);
          lDiscCat.addEnvVariable(lDiscoverCisco);
        }
        
        // DISCOVER_OPCM is only ever sent as "true"; when OPCM discovery is off, the variable is
        // left out entirely.
        if(pDiscoveryIn.isOpcmDiscovery()) {
          Boolean discoverOpcm = pDiscoveryIn.isOpcmDiscovery();
          EnvVariable lDiscoverOpcm = new EnvVariable("DISCOVER_OPCM", discoverOpcm.toString());
          lDiscCat.addEnvVariable(lDiscoverOpcm);
        }
      }
    }
    return lDiscCat;
  }
  
  /**
   * Maps the input to a category name. Direct discovery by id gives EXALOGIC_NO_OC. Direct
   * discovery by anything else gives EXALOGIC_FOXTROT_DIRECT. Any other discovery type gives
   * EXALOGIC. For example, input from getInputForOPCM, which sets direct and exaware, gives
   * EXALOGIC_FOXTROT_DIRECT.
   */
  public static String getDiscoveryCategory(DiscoveryInput discInput) {
    String result;
    if("direct".equals(discInput.getDiscoveryType())) {
      if("id".equals(discInput.getDiscoverBy())) {
        result = "EXALOGIC_NO_OC";
      }else {
        result = "EXALOGIC_FOXTROT_DIRECT";
      }
    }else
      result = "EXALOGIC";
    
    return result;
  }

  /**
   * Runs discovery immediately on the agent at the input's URL under the current security context
   * and returns the targets it reports. Warnings are appended to the caller's vector. The category
   * string is turned into a DiscoveryCategory carrying the environment variables built above.
   */
  public static Vector discoverAgentMonTargets(DiscoveryInput pDiscoveryIn, String pDiscoverCat, Vector pDiscoveryWarnings) throws Exception {
    Vector                        lAgentMonTargets = new Vector();

    DiscoveryUtils.discoverTargetsNow(EMSecurityContext.getSecurityContext(), FMWPlugin.getPluginId(), pDiscoveryIn.getAgentURL(), lAgentMonTargets, pDiscoveryWarnings, getDiscoveryCategory(pDiscoverCat, pDiscoveryIn), true); 
    return lAgentMonTargets;
  }

    /**
     * Sets the correlation attributes of the given entities and resolves their parent entities.
     * Entities whose correlation failed are removed from the list.
     *
     * @return the results of the entities that failed
     */

  public static List<EntityResult> setCorrelationIdentifier(List<ManageableEntity> p_mEntities,Connection conn)throws TMCommException, TMExchangeException, EMPluginDeploymentException, EntityException, SQLException {

    s_log.debug("setCorrelationIdenifier called:");
    try {
      oracle.sysman.emSDK.core.target.EntityManager lEntityMgr = oracle.sysman.emSDK.core.target.EntityManager.instance();
      // Copies the list into an array in iteration order, because the entity manager takes arrays.
      ManageableEntity[] lMEntityArr = new ManageableEntity[p_mEntities.size()];
      int i = 0;
      for (ManageableEntity me :p_mEntities){
        lMEntityArr[i++] = me;
      }
      EntityResult[] results = lEntityMgr.setCorrelationAttributes(conn, lMEntityArr);
      List<EntityResult> brokenMEs = new ArrayList<EntityResult>();
      // Failed entities are removed from the caller's list in place, so afterwards p_mEntities
      // holds only the entities that succeeded. Removal goes through the entity object held in
      // each result.
      for (EntityResult res : results){
        if (res.getException() != null){
          ManageableEntity me = res.getEntity();
          p_mEntities.remove(me);
          brokenMEs.add(res);
        }
      }
      // resolve entities
      List<ManageableEntity> parentSIMEList = new ArrayList<ManageableEntity>();
      for(ManageableEntity me: p_mEntities) {
        if(me.getParentEntity() != null) 
          parentSIMEList.add(me.getParentEntity());  
      }
      lEntityMgr.resolveEntities(conn, parentSIMEList);
      return brokenMEs;

    }catch (Exception ex) {
      throw ex;
    }
  }


  /**
   * Creates all entities in one call on the given connection. Each of the three declared exception
   * types is logged with its message and rethrown unchanged, leaving commit or rollback to the
   * caller.
   */
  public static void saveTargetViaEntityManager( List<ManageableEntity> p_mEntities,Connection conn) throws EntityException, SQLException, EMPluginDeploymentException {
    s_log.debug("saveTargetViaEntityManager called:");
    try {
      oracle.sysman.emSDK.core.target.EntityManager lEntityMgr = oracle.sysman.emSDK.core.target.EntityManager.instance();
      ManageableEntity[] lMEntityArr = new ManageableEntity[p_mEntities.size()];
      int i = 0;
      for (ManageableEntity me :p_mEntities){
        lMEntityArr[i++] = me;
      }
      lEntityMgr.createEntities(conn, lMEntityArr, true);

    } catch( EntityException entEx) {
      s_log.error( entEx.getMessage(), entEx);
      throw entEx;
    }catch( SQLException sqlEx) {
      s_log.error( sqlEx.getMessage(), sqlEx);
      throw sqlEx;
    }catch( EMPluginDeploymentException e) {
      s_log.error( e.getMessage(), e);
      throw e;
    }
    
  }

  /**
   * Saves one association of type assocType from src to every entity in dest. dest must hold only
   * ManageableEntity objects, because copying into a ManageableEntity array throws
   * ArrayStoreException otherwise. saveTargetAndAssoc only calls this with a non-empty list.
   */
  public static void saveAssociations(Connection conn, ManageableEntity src,List dest,String assocType) throws AssociationException, SQLException {

    s_log.debug("saveAssociations:src:" + src.getName());
    s_log.debug("saveAssociations:dest size:" + dest.size());
    ManageableEntity[] destMEArr = new ManageableEntity[dest.size()];
    dest.toArray(destMEArr);
    AssociationManager mgr = AssociationManager.instance();
    mgr.saveAssocInstances(conn, assocType, src, destMEArr,null);

  }


  /**
   * Converts a TargetInstance to a ManageableEntity of the same type and name, with the agent URL
   * and host as given; either may be null. The display name is copied only when it is non-empty.
   * Properties with a null or blank value are dropped, and kept properties with no type get type
   * INSTANCE; this sets the type on pTarget's own property objects. For example, {A="x", B="  ",
   * C=null} yields only A.
   */
  public static ManageableEntity toManageableEntity(TargetInstance pTarget, String pEMDURL, String pHost) {
    ManageableEntity lME = new ManageableEntity(pTarget.getType(),pTarget.getName());
    if(pTarget.getDisplayName() != null && pTarget.getDisplayName().length() > 0) {
      lME.setDisplayName(pTarget.getDisplayName());
    }
    lME.setAgent(pEMDURL);
    lME.setHostName(pHost);
    TargetProperties lProps = pTarget.getProperties();
    List<TargetProperty> lPropList = new ArrayList();
    // pTarget must have a properties object, because elements() is called on it without a null
    // check.
    Enumeration     lPropItr = lProps.elements();
    while(lPropItr.hasMoreElements()) {
      TargetProperty tgtProp = (TargetProperty)lPropItr.nextElement();
      String tgtPropValue = tgtProp.getValue();
      if(tgtPropValue != null && !tgtPropValue.trim().equals("")) {
        String propType = tgtProp.getType();
        if(propType == null)
          tgtProp.setType("INSTANCE");
        lPropList.add(tgtProp);
      }
    }
    TargetProperty[] lPropsArray = new TargetProperty[lPropList.size()];
    lPropList.toArray(lPropsArray);
    lME.setProperties(lPropsArray);
    return lME;
  }
  
  public static ManageableEntity toManageableEntity(TargetInstance pTarget) {
    return toManageableEntity(pTarget, null, null);
  }
  
  public static ManageableEntity toManageableEntity(TargetInstance pTarget, String pEMDURL) {
    return toManageableEntity(pTarget, pEMDURL, null);
  }
  
  /**
   * Groups targets by type, keeping input order inside each group: [rack r1, pdu p1, rack r2]
   * gives {rack: [r1, r2], pdu: [p1]}. Order across types is not kept, since the result is a
   * HashMap.
   */
  public static Map<String, Vector<TargetInstance>> toTargetTypeTargetInstanceMap(Vector<TargetInstance> pTargets) {
    Map<String, Vector<TargetInstance>> result = new HashMap<String, Vector<TargetInstance>>();
    for(TargetInstance tgt : pTargets) {
      if(result.get(tgt.getType()) == null) {
        result.put(tgt.getType(), new Vector<TargetInstance>());
      }
      result.get(tgt.getType()).add(tgt);
    }
    return result;
  }
  
  /**
   * Returns the key of the first membership whose association equals pAssocType, or null when
   * there are no memberships or none match; pAssocType must be non-null. Callers use
   * app_composite_contains to find a member's rack and deployed_on to link storage to its ILOM.
   */
  public static TargetKey getParentKey(TargetInstance pInstance, String pAssocType) {
    TargetKey result = null; 
    Vector<CompositeTarget> lMemberShips =  pInstance.getMemberships();
    if(lMemberShips != null && lMemberShips.size() > 0) {
      for(CompositeTarget lParent : lMemberShips) {
        if(pAssocType.equals(lParent.getAssociation())) {
          result  = new TargetKey(lParent.getName(), lParent.getType());
          break;
        }
      }
    }
    return result;
  }
  
  /**
   * Joins parent and child with a slash, trimming both. A null parent gives "/child", or null when
   * the child is null. An empty parent gives the trimmed child. Otherwise the result is
   * "parent/child" when the child is non-empty, and null for a null or empty child. Examples:
   * (null, " el01 ") gives "/el01"; ("", "a") gives "a"; ("/el01", "el01_control") gives
   * "/el01/el01_control".
   */
  public static String getTargetName(String pParentTargetName, String pChildTargetName) {
    String result = null;
    if(pParentTargetName == null) {
      result = (pChildTargetName == null) ? null : "/" + pChildTargetName.trim();
    }else if(pChildTargetName != null && pParentTargetName.length() == 0) {
      result = pChildTargetName.trim();
    }else if(pChildTargetName != null && pChildTargetName.length() > 0) {
      result = pParentTargetName.trim() + "/" + pChildTargetName.trim();
    } 
    return  result;
  }
  
  /**
   * The single-name form always adds a leading slash, so "el01" becomes "/el01"; a null name stays
   * null.
   */
  public static String getTargetName(String pTargetName) {
    return getTargetName(null, pTargetName);
  }

  /**
   * Adds a progress message with the given info, lifecycle, status and type to the message store.
   * A status or message type of -1 is not set.
   */
  public static void showProgress(MessageStore pMessageStore, String messageStoreId, String info,int lifecycle,int status, int messageType) {

    ProgressMessage progMsg = new ProgressMessage();
    progMsg.setMessageStoreIdentifier(messageStoreId);
    // Every info text gets a trailing newline before it is stored.
    progMsg.setInfo(info+"\n");
    progMsg.setTaskLifeCycle(lifecycle);
    if(status!=-1)
      progMsg.setTaskStatus(status);
    if(messageType!=-1)
      progMsg.setMessageType(messageType);
    pMessageStore.addMessage(progMsg);

  }
  
  /**
   * Returns true when nothing is mandatory, and false when there is no properties object.
   * Otherwise it returns true only if every named property exists with a non-blank value, stopping
   * at the first failure. For example, mandatory [Host, Port] with Port="  " returns false.
   */
  public static boolean verifyManditoryTargetProperties(TargetProperties pProperties, Collection<String> pManditoryProp, String pTargetName, String pTargetType, List<String> pErrorString) {
    if(pManditoryProp == null || pManditoryProp.size() == 0 ) 
      return true;
    if(pProperties == null)
      return false;
    for(String property : pManditoryProp) {
      TargetProperty tgtProp = pProperties.findProperty(property);
      if(tgtProp==null ) {
        return false;
      }
      String tgtPropValue = tgtProp.getValue();
      if(tgtPropValue==null || tgtPropValue.trim().length() == 0 ) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Tells whether a system with this ExalogicId property already exists. For opscenter discovery
   * it matches the id on targets of the given type. For any other discovery type it ignores
   * targetType and matches only exalogic_system or opcm_system targets that contain an
   * oracle_si_rack through app_composite_contains. Values are bound as parameters. The statement
   * and result set are closed here; the connection is left to the caller.
   */
  public static boolean isExalogicIdExists(String propertyValue, String targetType, Connection conn, String discType) throws SQLException{
    OracleCallableStatement pstmt = null;
    ResultSet rs = null;
    boolean isTargetWithSamePropertyExists = false;
    try {
      String query = "opscenter".equals(discType) ? "SELECT t.target_guid FROM MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t "
                + "where t.target_guid = p.target_guid and p.property_name=? and p.property_value=?  and t.target_type=? " :
                "SELECT t.target_guid FROM MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t, GC_ASSOC_INSTANCES g, MGMT_TARGETS t2 where "
                + "t.target_guid = p.target_guid and t.target_type in ('exalogic_system' , 'opcm_system') and "
                + "p.property_name=? and p.property_value=? and t.target_guid = g.source_me_guid and "
                + "g.dest_me_guid = t2.target_guid and g.assoc_type = ? and t2.target_type = ?";
      // The cast requires the Oracle JDBC driver's statement class; the plain query runs through
      // prepareCall.
      pstmt = (OracleCallableStatement) conn.prepareCall(query);
      pstmt.setString(1, "ExalogicId");
      pstmt.setString(2, propertyValue);
      // Parameters 3 and 4 are bound only for the joined query; the opscenter query has exactly
      // three placeholders.
      if(!"opscenter".equals(discType)) {
        pstmt.setString(3, "app_composite_contains");
        pstmt.setString(4, "oracle_si_rack");
      }else {
        pstmt.setString(3, targetType);
      }
      rs = pstmt.executeQuery();
      if(rs.next()) {
        isTargetWithSamePropertyExists = true;
      }
    } catch (SQLException ex) {
      s_log.error("Error while checking if Middleware Machine with same name exists: ",ex);
      throw ex;
    }finally{
      JDBCUtil.close(null, pstmt,rs);
    }
   
    return isTargetWithSamePropertyExists;
  }
  /**
   * Maps an agent error code to a localized bundle message. Fixed codes are checked first, then
   * the two ExalogicConstants category sets; internal-error codes choose the OPCM text only when
   * type is opcm_system. Any other code falls back to FAILED_FIND_TARGET_CHECK_HOST filled with
   * errMessage. errCode must be non-null, because from "OC1" onward the checks call
   * errCode.equals. "OC3" and FOX_DISCOVERY_EXECPTION_NO_EXALOGIC_FOUND give the same message.
   */
  public static String getDiscoveryErrorMsg(String type, String errCode, String errMessage, ResourceBundle pBundle) {
    String discoveryErrMsg = "";

    if ("1".equals(errCode)) {
      discoveryErrMsg = pBundle.getString("EXALOGIC_PROP_FILE_NOT_PRESTENT_ERR");
    } else if ("EXAWARE_NOT_FOUND".equals(errCode)) {
      discoveryErrMsg = pBundle.getString("EXAWARE_FILE_NOT_FOUND");
    } else if ("EXAWARE_NOT_EXECUTABLE".equals(errCode)) {
      discoveryErrMsg = pBundle.getString("EXAWARE_FILE_NOT_EXECUTABLE");
    } else if ("2".equals(errCode)) {
      discoveryErrMsg = pBundle.getString("EXALOGIC_PROP_FILE_PARSING_ERR");
    } else if (errCode.equals("OC1")) {
      discoveryErrMsg = pBundle.getString("OC_CONNECTION_EXCEPTION");
    } else if (errCode.equals("OC4")) {
      discoveryErrMsg = pBundle.getString("OC_CONNECTION_ECEPTION_CERTIFICATE");
    } else if (errCode.equals("OC5")) {
      discoveryErrMsg = pBundle.getString("OC_CONNECTION_ECEPTION_CREDS");
    } else if (errCode.equals("OC6")) {
      discoveryErrMsg = pBundle.getString("OC_CONNECTION_ECEPTION_REFUSED");
    }else if (errCode.equals("OC3") || errCode.equals("FOX_DISCOVERY_EXECPTION_NO_EXALOGIC_FOUND")) {
      discoveryErrMsg = pBundle.getString("OC_DISCOVERY_EXECPTION_NO_EXALOGIC_FOUND");
    } else if (errCode.equals("OC2")) {
      discoveryErrMsg = pBundle.getString("OC_DISCOVERY_EXCEPTION");
    } else if (errCode.equals("OC7")) {
      discoveryErrMsg = pBundle.getString("OC_DISCOVERY_EXCEPTION_NO_PHYSICAL_NETWORK_FOUND");
    } else if (ExalogicConstants.INTERNAL_ERROR_OCCURED_CATEGORY.contains(errCode)) {
      discoveryErrMsg = ("opcm_system".equals(type)) ? pBundle.getString("OPCM_FOXTROT_AGENT_DISCOVERY_EXCEPTION") : pBundle.getString("FOXTROT_AGENT_DISCOEVRY_EXCEPTION");
    } else if (ExalogicConstants.NO_TARGETS_DISCOVERED_CATEGORY.contains(errCode)) {
      discoveryErrMsg = pBundle.getString("NO_TARGETS_DISCOVERED_CATEGORY_MSG");
    } else if ("ERROR_GETTING_IB_NETWORK".equals(errCode)) {
      discoveryErrMsg = pBundle.getString("IB_NETWORK_ERROR");
    } else if ("AGENT_USER_KEY_OR_PASSPHRASE_INVALID".equals(errCode)) {
      discoveryErrMsg = pBundle.getString("AGENT_USER_KEY_OR_PASSPHRASE_INVALID");
    } else {
      String[] arr = { errMessage };
      boolean[] lTransLate = { false };
      discoveryErrMsg = DiscoveryUtil.getRBMessage(pBundle, "FAILED_FIND_TARGET_CHECK_HOST", arr, lTransLate);
    }

    return discoveryErrMsg;

  }
  
  /**
   * Checks for a target with exactly this type and name, trimming both sides, so " /el01 " matches
   * a stored "/el01". Both arguments must be non-null because they are trimmed. The statement and
   * result set are closed here; the connection is not.
   */
  public static boolean isTargetExists(String type, String name, Connection conn) throws SQLException {
    OracleCallableStatement pstmt = null;
    ResultSet rs = null;
    boolean isTarget = false;
    try {
      pstmt = (OracleCallableStatement) conn.prepareCall(
              "SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TRIM(TARGET_TYPE) = ? AND TRIM(TARGET_NAME) = ?");
      pstmt.setString(1, type.trim());
      pstmt.setString(2, name.trim());

      rs = pstmt.executeQuery();
      if (rs.next()) {
        isTarget = true;
      }
    } catch (SQLException ex) {
      s_log.error("Error while checking if Middleware Machine with same name exists: ", ex);
      throw ex;
    } finally {
      JDBCUtil.close(pstmt, rs);
    }
    return isTarget;
  }
  
  /**
   * Loads a target through TargetManager, or from the access point view when isAP is true. isAP is
   * unboxed, so it must be non-null. A TargetException is logged at debug level and yields null,
   * so callers must treat null as not found; SQL errors propagate.
   */
  public static TargetInstance getTargetInstanceFromRepo(TargetManager tgtManager, String targetName, String targetType,Boolean isAP, Connection conn) throws SQLException {
    TargetInstance tgtInstance = null;
    try {
      if (!isAP){
        tgtInstance = tgtManager.getTargetInstance(targetName, targetType, conn);
      } else{
        tgtInstance= getAPTargetInstFromRepo(targetName, targetType, conn);
      }
    } catch (TargetException ex) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error occured", ex);
      }
    }catch (SQLException ex) {
      throw ex;
    }
    if (tgtInstance == null && s_log.isDebugEnabled()) {
      s_log.debug("No target found of type:" + targetType + " and name:" + targetName);
    }
    return tgtInstance;
  }

  /**
   * Returns true when every property of the old instance that also exists in the new one has the
   * same value; two nulls count as equal. Properties present on only one side are ignored, and a
   * null instance on either side returns false. Example: old {A=1, B=2} against new {A=1, C=3} is
   * true; against new {A=1, B=5} it is false.
   */
  public static boolean compareTargetInstance(TargetInstance pOldTargetInstance, TargetInstance pNEWTargetInstance) {
    if (pOldTargetInstance == null || pNEWTargetInstance == null)
      return false;

    boolean result = true;

    TargetProperties newProperties = pNEWTargetInstance.getProperties();
    TargetProperties oldProperties = pOldTargetInstance.getProperties();

    Enumeration oldProList = oldProperties.elements();
    while (oldProList.hasMoreElements()) {
      TargetProperty oldTp = (TargetProperty) oldProList.nextElement();

      String oldPropValue = oldTp.getValue();
      String oldPropName = oldTp.getName();
      String newPropValue = null;
      TargetProperty newTp = newProperties.findProperty(oldPropName);
      if (newTp != null) {
        // The new value is read by name from the properties object rather than from newTp.
        newPropValue = newProperties.getValue(oldPropName);
        if (oldPropValue != null && oldPropValue.equals(newPropValue)) {
          continue;
        }
      } else {
        continue;
      }
      // Reached only when the new instance has the property and the values differ or the old value
      // is null; a null paired with a non-null still sets the result to false.
      if (oldPropValue == null && newPropValue == null)
        continue;
      result = false;
    }

    return result;

  }

  /**
   * Saves entities and associations first. Then, for each oracle_si_rack rack, it builds a slot
   * map from its members' location descriptors and associates those targets with the rack on the
   * connection. The connection is committed before placement, and the placement calls take no
   * connection. Rediscovery moves targets into the rack; a first discovery places them. Racks of
   * other types get no location handling.
   */
  public static void saveTargetAndAssocWithLoc(ExalogicSystemInfo pExalogicSys,List<ManageableEntity> meList, Map<String, Map<ManageableEntity, List<ManageableEntity>>> assocMap,DiscoveryInput pDiscInput,
                                     Connection conn) throws Exception {
    
    try {

      saveTargetAndAssoc(meList, assocMap, conn);
      // Keyed by rack object, so placement follows HashMap order, not the order returned by
      // getRacks.
      HashMap<ExalogicRackInfo, LocationOfTargets> rackTargetsMap = new HashMap();
      // pExalogicSys must be non-null and must return a racks collection.
      for (ExalogicRackInfo rack : pExalogicSys.getRacks()) {
        if(rack.getTargetType().equals("oracle_si_rack")) {
          LocationOfTargets lot = getLocationOfTargets(rack);
          AssetsPositionMgmtSFImpl.INSTANCE.associateTargetsToContainer(conn, rack.getTargetName(), rack.getTargetType(), lot);
          rackTargetsMap.put(rack, lot);
        }
      }
      
      conn.commit();
      
      for(Map.Entry<ExalogicRackInfo, LocationOfTargets> rackEntry : rackTargetsMap.entrySet()){
        ExalogicRackInfo rack = rackEntry.getKey();
        LocationOfTargets lot = rackEntry.getValue();
        if(rack.getTargetType().equals("oracle_si_rack")) {
          if(pDiscInput != null && pDiscInput.isReDiscovery())
            AssetsPositionMgmtSFImpl.INSTANCE.moveTargetsIntoContainer(rack.getTargetName(), rack.getTargetType(), lot);
          else
            AssetsPositionMgmtSFImpl.INSTANCE.placeTargetsIntoContainer(rack.getTargetName(), rack.getTargetType(), lot);
        }
      }
    }catch (Exception ex) {
      throw ex;
    }
  }
  
  /**
   * Creates the entities first, then saves one association batch for each association type and
   * parent pair whose child list is non-empty. A null meList skips everything, including the
   * associations. assocMap is keyed by association type, then by parent entity, mapping to that
   * parent's children.
   */
  public static void saveTargetAndAssoc(List<ManageableEntity> meList, Map<String, Map<ManageableEntity, List<ManageableEntity>>> assocMap,
                                     Connection conn) throws Exception {

    try {

      if (meList != null) {
        saveTargetViaEntityManager(meList, conn);
        if (assocMap != null && assocMap.size() > 0) {
          Set<String> assocTypes = assocMap.keySet();
          for (String assoc : assocTypes) {
            Map<ManageableEntity, List<ManageableEntity>> parentChild = assocMap.get(assoc);
            if (parentChild != null) {
              Set<ManageableEntity> parents = parentChild.keySet();
              for (ManageableEntity sourceTarget : parents) {
                List<ManageableEntity> children = parentChild.get(sourceTarget);
                if (children != null && children.size() > 0) {
                  saveAssociations(conn, sourceTarget, children, assoc);

                }
              }
            }
          }
        }
      }

    } catch (Exception ex) {
      throw ex;
    }
  }
  
  /**
   * Sorts agent-discovered instances into an ExalogicSystemInfo tree. Every instance takes its
   * name as display name and the agent's URL, and is counted. The system instance is checked
   * against the requested deployment type and updated from the input. Racks are keyed by display
   * name and type. SI targets and RACK_MEMBERS types become ExaTarget objects filed under their
   * app_composite_contains parent, while IB networks and control targets become system children.
   * After the loop, members join their racks, storage is linked to ILOMs, and a first discovery
   * rejects a duplicate ExalogicId.
   */
  public static ExalogicSystemInfo processDiscoveredTargets(Vector<TargetInstance> pTargetInstances, TargetInstance pAgent, DiscoveryInput pDiscInput, ResourceBundle bundle, Connection conn) throws Exception {
    Collection<ExalogicRackInfo> exalogicRacks                  = new ArrayList();
    Collection<ExaTarget>        exalogicChildren               = new ArrayList();
    Map<TargetKey, List<ExaTarget>>                   parentTargetMap               = new HashMap();
    Map<TargetKey, ExalogicRackInfo>                    rackKeyMap        = new HashMap();
    List<String>                       rackAssoc                      = ExalogicConstants.RACK_MEMBERS;
    Collection<ExaTarget>           switches                       = new ArrayList();
    // Counts every instance seen; an unmatched sun_storage_7000 instance is subtracted again, so
    // 10 instances with one unmatched storage give 9.
    int targetCount = 0;
    String discoveryType = pDiscInput.getDiscoveryType();
    ExalogicSystemInfo                                exalogicSystem                = null;
    boolean             vTFound = false;
    boolean             zfsFound = false;
    Map<TargetKey, ExaTarget> ilomStorage = new HashMap();
    Map<TargetKey, ManageableEntity> storageKeys = new HashMap<TargetKey, ManageableEntity>();
    // Successive PDUs get RackBeginPosition 0, 1, 2 and so on in discovery order;
    // createLocDescForTarget later reads that value as the slot.
    int pduCount = 0;
    // Filled from the system instance's sshKeyfileLoc property, so SI targets that arrive before
    // the system instance get an empty key file location.
    String sshKeyFileLoc = "";
    
    // This one property object is added to every instance that takes a passphrase in this loop.
    TargetProperty passphrase = new TargetProperty("SSHPassphrase", pDiscInput.getPassPhrase());
    boolean opcmDiscovery = pDiscInput.isOpcmDiscovery();
 // Iterate through all enumeration elements to parse targets
    for(TargetInstance lInstance : pTargetInstances) {
      TargetKey parentTarget = getParentKey(lInstance, "app_composite_contains");
      lInstance.setDisplayName(lInstance.getName());
      lInstance.setEmdUrl(pAgent.getEmdUrl());
      targetCount++;
      // A physical request rejects a system whose DeploymentType is anything other than physical.
      // A virtual request accepts only virtual or hybrid. A missing property passes both checks.
      // For example, requesting virtual with DeploymentType=physical throws INVALID_RACK_TYPE. The
      // input's deployment type must be non-null.
      if("exalogic_system".equals(lInstance.getType()) || "opcm_system".equals(lInstance.getType())) {
        String deploymentType = lInstance.getProperty("DeploymentType");
        if(pDiscInput.getDeploymentType().equals("physical") && null != deploymentType && !deploymentType.equals("physical")) {
          throw new Exception(bundle.getString("INVALID_RACK_TYPE"));
        } else if(pDiscInput.getDeploymentType().equals("virtual") && null != deploymentType && (!deploymentType.equals("virtual")&&!deploymentType.equals("hybrid"))){
          throw new Exception(bundle.getString("INVALID_RACK_TYPE"));
        }
        // Must run before ExalogicSystemInfo is built, because it renames the instance to the
        // requested name and adds discovery properties. For exaware it also copies the instance's
        // DeploymentType into the input, which hasSideBandIssue reads later.
        updateExalogicTargetInstance(lInstance, pDiscInput);
        exalogicSystem = new ExalogicSystemInfo(lInstance, discoveryType);
        // These are the live collections that the rest of the loop keeps filling, so racks and
        // children found after the system instance still appear in the system.
        exalogicSystem.setRacks(exalogicRacks);
        exalogicSystem.setChildren(exalogicChildren);
        exalogicSystem.setAgentName(pAgent.getName());
        // Must run before ServiceList is removed below, because updateNimbulaMap reads that
        // property.
        lookForViAndPopulateMap(exalogicSystem, pDiscInput, conn);
        sshKeyFileLoc = lInstance.getProperty("sshKeyfileLoc");
        //Remove the service list property
        exalogicSystem.getTgtProperties().removeProperty("ServiceList");
        
      }else if("exa_rack".equals(lInstance.getType()) || "opcm_rack".equals(lInstance.getType()) || "oracle_si_rack".equals(lInstance.getType())) {
        Boolean hasSideBandIssue = hasSideBandIssue(lInstance, pDiscInput);
        ExalogicRackInfo rack = new ExalogicRackInfo(lInstance, conn, discoveryType, hasSideBandIssue);
        // oracle_si_rack racks carry no agent URL.
        if("oracle_si_rack".equals(lInstance.getType()))
          rack.setEmdUrl(null);
        rack.setMapTargetType(lInstance.getType());
        exalogicRacks.add(rack);
        exalogicChildren.add(rack);
        // Keyed by display name, which was set to the name at the top of the loop, so the key
        // matches parent keys built from membership names.
        rackKeyMap.put(new TargetKey(lInstance.getDisplayName(), lInstance.getType()), rack);
      }else if(ExalogicConstants.SI_AP_TARGETS.contains(lInstance.getType()) || ExalogicConstants.SI_NONMAP_TARGETS.contains(lInstance.getType())){
        lInstance.setDisplayName(lInstance.getName());
        lInstance.setEmdUrl(pAgent.getEmdUrl());
        String l_commString = pDiscInput.getCommString();
        // Credentials are built separately for each target from the community string, passphrase
        // and the key file location found so far.
        MonitoringCredentials l_mCreds = new MonitoringCredentials(l_commString);
        l_mCreds.setPassPhrase(pDiscInput.getPassPhrase());
        
        l_mCreds.setSshKeyFile(sshKeyFileLoc);
        ExaTarget target = new ExaTarget(lInstance, discoveryType);
        target.setMonitoringCredentials(l_mCreds);
        // Only access point types get a map type here; non-map SI types get none set.
        if(ExalogicConstants.SI_AP_TARGETS.contains(lInstance.getType())){
          target.setMapTargetType(getMAPTargetType(lInstance.getType()));
        }
        if ("oracle_si_pdu".equals(target.getTargetType())){
          lInstance.addProperty(new TargetProperty("RackBeginPosition", Integer.toString(pduCount)));
          pduCount++;
        }else if ("oracle_si_server_ilom".equals(target.getTargetType())){
          // ILOM targets and both switch types replace the plain ExaTarget with a subclass, so
          // credentials and map type are set again on the new object.
          target = new ExalogicILOMTarget(lInstance, null, conn, discoveryType);
          target.setMonitoringCredentials(l_mCreds);
          target.setMapTargetType(getMAPTargetType("oracle_si_server_ilom"));
        }else if ("oracle_si_switch_oracle_ib".equals(target.getTargetType())){
          target = new ExalogicSwitch(lInstance, null, discoveryType);
          target.setMonitoringCredentials(l_mCreds);
          target.setMapTargetType(getMAPTargetType("oracle_si_switch_oracle_ib"));
          switches.add(target);
        }else if ("oracle_si_switch_cisco_ios".equals(target.getTargetType())){
          // Cisco credentials are added to this target's credentials object before it is attached
          // to the switch.
          l_mCreds.setCiscoUsername(pDiscInput.getCiscoUsername());
          l_mCreds.setCiscoPassword(pDiscInput.getCiscoPassword());
          l_mCreds.setCiscoPrivPassword(pDiscInput.getCiscoPrivPassword());
          
          target = new ExalogicSwitch(lInstance, null, discoveryType);
          target.setMonitoringCredentials(l_mCreds);
          target.setMapTargetType(getMAPTargetType("oracle_si_switch_cisco_ios"));
          switches.add(target);
        }
        
        // The location is computed after any PDU position has been added. For rack-placeable
        // types, RackBeginPosition must be numeric, or parseLong throws.
        target.setLocDesc(createLocDescForTarget(lInstance));
        // Members are grouped by parent key, and the list is created the first time a key is seen.
        List<ExaTarget> children = parentTargetMap.get(parentTarget);
        if (children == null) {
          children = new ArrayList();
          parentTargetMap.put(parentTarget, children);
        }
        parentTargetMap.put(parentTarget, children);
        children.add(target);
      }else if(rackAssoc.contains(lInstance.getType())) {
        // The association map is chosen by the OPCM flag, both here and in the subclass
        // constructors below.
        ExaTarget target = new ExaTarget(lInstance, opcmDiscovery ? ExalogicConstants.OPCM_ASSOCS.get(lInstance.getType()): ExalogicConstants.EXA_ASSOCS.get(lInstance.getType()), discoveryType);
        if("oracle_exa_ilom".equals(target.getTargetType())) {
          // In direct discovery every ILOM gets ServerUsername and the passphrase, and only
          // Storage gear also gets SpUser. GearType must be set, because equals is called on it.
          if(discoveryType.equals("direct")) {
            TargetProperty spUser;
            spUser = new TargetProperty("SpUser", pDiscInput.getCnUser());
            TargetProperty user = new TargetProperty("ServerUsername", pDiscInput.getCnUser());
            if(lInstance.getProperty("GearType").equals("Storage"))
              lInstance.addProperty(spUser);
            lInstance.addProperty(user);
            lInstance.addProperty(passphrase);    
          }
          target = new ExalogicILOMTarget(lInstance, opcmDiscovery ? ExalogicConstants.OPCM_ASSOCS.get(lInstance.getType()):ExalogicConstants.EXA_ASSOCS.get(lInstance.getType()), conn, discoveryType);
          // One ILOM reporting an OVS discovery is enough to set vTFound.
          if(((ExalogicILOMTarget)target).isOVSDiscovered())
            vTFound = true;
          // Each ILOM is indexed by its deployed_on parent key, which the storage linking after
          // the loop looks up.
          TargetKey storageDeployed = getParentKey(lInstance, "deployed_on");
          ilomStorage.put(storageDeployed, target);
        }else if("oracle_ibswitch".equals(target.getTargetType())) {
          if("exaware".equals(pDiscInput.getDiscoverBy())) {
            lInstance.addProperty(passphrase);
          }
          target = new ExalogicSwitch(lInstance, opcmDiscovery ? ExalogicConstants.OPCM_ASSOCS.get(lInstance.getType()): ExalogicConstants.EXA_ASSOCS.get(lInstance.getType()), discoveryType);
          switches.add(target);
        }else if("oracle_exa_pdu".equals(target.getTargetType())) {
          if(discoveryType.equals("direct")) {
            TargetProperty metricProp  = new TargetProperty("MetricSrc", discoveryType);
            lInstance.addProperty(metricProp);
          }
        }else if("sun_storage_7000".equals(target.getTargetType())) {
          
          // The discovered appliance is replaced by an existing storage target: first one matched
          // by appliance serial, otherwise the first target whose ApplianceSerial metric equals
          // the id. With no match, the instance is skipped and filed under no rack.
          String applianceId = lInstance.getProperty("Id");
          //First try by the appliance serial
          String storage = DiscoveryUtil.getZFSSAForApplSerial(applianceId, conn);
          //If not found then iterate over the AK compliant targets
          if(storage == null || storage.isEmpty()) {
            List<String> storages = DiscoveryUtil.getTargetNameWithMetricValueAndType("sun_storage_7000","ProductInformation", "ApplianceSerial", applianceId, conn);
            if(storages != null && storages.size() > 0 )
              storage = storages.get(0);
          }
          
          if(storage == null || storage.isEmpty()) {
            targetCount--; // This target wont be added, so decrease the count by 1
            continue;
          }
          //Match the id with the AkCli Targets
          target.setTargetName(storage);
          target.setTargetDisplayName(storage);
          target.setExistInEM(true);
          // Keyed by the discovered name, not the replacement storage name, so the key lines up
          // with the ILOM's deployed_on key.
          storageKeys.put(new TargetKey(lInstance.getName(), lInstance.getType()),target.getME(false));
          zfsFound = true;
        }
        List<ExaTarget> children = parentTargetMap.get(parentTarget);
        if(children == null) {
          children = new ArrayList();
          parentTargetMap.put(parentTarget, children);
        }
        parentTargetMap.put(parentTarget, children);
        children.add(target);
      }else if("oracle_ibnetwork".equals(lInstance.getType())) {
        if("exaware".equals(pDiscInput.getDiscoverBy())) {
          lInstance.addProperty(passphrase);
        }
        ExalogicIBNetwork network = new ExalogicIBNetwork(lInstance, discoveryType);
        exalogicChildren.add(network);
        // The network gets the live switches collection, so switches found later in the loop are
        // included as well.
        network.setSwitches(switches);
      }else if("exalogic_control".equals(lInstance.getType()) || "opcm_control".equals(lInstance.getType())) {
        if("exaware".equals(pDiscInput.getDiscoverBy())) {
          // exaware renames the control target after the requested name, so "el01" gives
          // "el01_Control".
          lInstance.setName(pDiscInput.getName()+"_Control");
          lInstance.setDisplayName(pDiscInput.getName()+"_Control");
        }
        ExaTarget exalogicControl = new ExalogicControlInfo(lInstance, discoveryType);
        exalogicChildren.add(exalogicControl);
      }
    }
    // The flags and the count are written back to the input for later steps to read.
    pDiscInput.setZfsFound(zfsFound);
    pDiscInput.setVtFound(vTFound);
    pDiscInput.setNoOfDiscoveredTargets(targetCount);
    
    Set<TargetKey> rackParent = parentTargetMap.keySet();
    // Each parent key must belong to a rack seen in this run. Members are appended to any children
    // the rack already has, and every child, old or new, gets the rack as its parent.
    for(TargetKey rack : rackParent) {
      ExalogicRackInfo rackTgt = rackKeyMap.get(rack);
      Collection<ExaTarget> children = rackTgt.getChildren();
      if(children == null) 
        children = new ArrayList();
      children.addAll(parentTargetMap.get(rack));
      for(ExaTarget child : children) {
        child.setParentRack(rackTgt);
      }
      rackTgt.setChildren(children);
    }
    //Let storage target know their ILOM Target.
    if(storageKeys != null && storageKeys.size() > 0) {
      // Each storage key must have an ILOM indexed under the same deployed_on key.
      for(TargetKey storage : storageKeys.keySet()) {
        ExalogicILOMTarget ilom = (ExalogicILOMTarget)ilomStorage.get(storage);
        ilom.setStorageTarget(storageKeys.get(storage));
      }
    }
    
    // Only a first discovery checks for duplicates, and exalogicSystem must have been found by
    // then. A missing ExalogicId gives the message for code "1".
    if(!pDiscInput.isReDiscovery()) {
      TargetProperty idProperty = exalogicSystem.getTgtProperties().findProperty("ExalogicId");
      String type = (pDiscInput.isOpcmDiscovery() ? "opcm_system" : "exalogic_system");
      if(idProperty == null ) 
        throw new Exception(getDiscoveryErrorMsg(type, "1", null, bundle));
      if(checkForDupSIExalogicSys(idProperty.getValue(), exalogicSystem.getTargetType(), conn, pDiscInput.getDiscoveryType()))
        throw new Exception(bundle.getString(type.equals("opcm_system") ? "OPCM_TARGET_EXISTS_WITH_SAME_ID_EXCEPTION" :"TARGET_EXISTS__WITH_SAME_ID_EXCEPTION"));
    }
    return exalogicSystem;
  }

  /**
   * Decides whether to navigate to VI discovery. Only exaware virtual systems, or any hybrid
   * system, are checked. When the VI plugin is present, a lookup by ExalogicId runs as
   * CLOUD_ENGINE_USER, and navigation is set when it finds no Nimbula name. A failed lookup is
   * logged and leaves the input's navigation flag unchanged. When navigation is set, the service
   * list is parsed into the input's Nimbula map.
   */
  private static void lookForViAndPopulateMap(ExalogicSystemInfo exalogicSystem, DiscoveryInput pDiscInput, Connection conn) {
    if(("exaware".equals(pDiscInput.getDiscoverBy()) && "virtual".equals(pDiscInput.getDeploymentType())) || "hybrid".equals(pDiscInput.getDeploymentType())) {
      boolean viPluginFound = DiscoveryUtil.isViPluginFound(conn, "OMS", "12.1.0.2.0");    
      pDiscInput.setViPluginFound(viPluginFound);
      if(viPluginFound) {
        try {
          
          GetExalogicNimbulaTarget work = new GetExalogicNimbulaTarget(exalogicSystem.getTgtProperties().getValue("ExalogicId"));
          EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER",work);
          String name = work.getNimbulaName();        
          if(name == null)
            pDiscInput.setNavigateToVIDiscovery(true);
        else
          pDiscInput.setNavigateToVIDiscovery(false);
        }catch (Exception e) {
          s_log.error("Exception occured while getting Nimbula target Name ExalogicDiscoveryHelper.processDiscoveredTargets()"+e);
        }
      }else {
        pDiscInput.setNavigateToVIDiscovery(false);
      }
    }else {
      pDiscInput.setViPluginFound(false);
      pDiscInput.setNavigateToVIDiscovery(false);
    }
    
    if(pDiscInput.isNavigateToVIDiscovery()) {
      updateNimbulaMap(pDiscInput, exalogicSystem);
    }
  }
  
 
  
  /**
   * Adds discovery settings to the system instance and renames it, name and display name, to the
   * requested name. exaware adds passphrase, compute node user, host and access string, copies the
   * instance's DeploymentType into the input, and for SI systems adds the community string and
   * Cisco credentials. opscenter adds DeploymentType virtual; anything else adds physical.
   * DiscoveryCategory and DiscoveryType are added in every case.
   */
  private static void updateExalogicTargetInstance(TargetInstance lInstance, DiscoveryInput pDiscInput ){
    TargetProperty depType = null;
    TargetProperty discProp = new TargetProperty("DiscoveryType", pDiscInput.getDiscoveryType());
    TargetProperty discCat = new TargetProperty("DiscoveryCategory", pDiscInput.getDiscoverBy());
    TargetProperty passphrase = new TargetProperty("SSHPassphrase", pDiscInput.getPassPhrase());
    String commStr = pDiscInput.getCommString();
    String ciscoUsername=pDiscInput.getCiscoUsername();
    String ciscoPwd=pDiscInput.getCiscoPassword();
    String ciscoPrivPwd=pDiscInput.getCiscoPrivPassword();

    if("exaware".equals(pDiscInput.getDiscoverBy())) {
      lInstance.addProperty(passphrase);
      TargetProperty cnUser = new TargetProperty("CnUser", pDiscInput.getCnUser());
      TargetProperty cnHost = new TargetProperty("CnHost", pDiscInput.getCnHost());
      TargetProperty accessStr = new TargetProperty("AccessString", pDiscInput.getAccessString());
      lInstance.addProperty(cnUser);
      lInstance.addProperty(cnHost);
      lInstance.addProperty(accessStr);
      pDiscInput.setDeploymentType(lInstance.getProperty("DeploymentType"));
      if(pDiscInput.isSIBasedSystem()) {
        TargetProperty communityString = new TargetProperty("CommunityString", commStr);
        lInstance.addProperty(communityString);
        TargetProperty ciscoUser = new TargetProperty("CiscoUsername", ciscoUsername);
        TargetProperty ciscoPasswd = new TargetProperty("CiscoPassword", ciscoPwd);
        TargetProperty ciscoPrivPasswd = new TargetProperty("CiscoPrivPassword", ciscoPrivPwd);
        lInstance.addProperty(ciscoUser);
        lInstance.addProperty(ciscoPasswd);
        lInstance.addProperty(ciscoPrivPasswd);
      }
    }else if("opscenter".equals(pDiscInput.getDiscoverBy())) {
      depType = new TargetProperty("DeploymentType", "virtual");
      lInstance.addProperty(depType);
    }else {
      depType = new TargetProperty("DeploymentType", "physical");
      lInstance.addProperty(depType);
    }
    
    lInstance.setName(pDiscInput.getName());
    lInstance.setDisplayName(pDiscInput.getName());
    lInstance.addProperty(discCat);
    lInstance.addProperty(discProp);
    
  }
  
  /**
   * Delegates directly to isExalogicIdExists with the same arguments.
   */
  public static boolean checkForDupSIExalogicSys(String propertyValue, String targetType, Connection conn, String discType) throws SQLException{
    return isExalogicIdExists(propertyValue, targetType, conn, discType);
  }

  /**
   * Builds the Nimbula map from the system's ServiceList XML, one entry per service or certificate
   * keyed by its name. It then adds an ExalogicSystemInformation entry holding the slash-prefixed
   * name, the ExalogicId and the monitoring agent; for example, name el01 gives EXALOGIC_NAME
   * "/el01".
   */
  public static void updateNimbulaMap(DiscoveryInput discInput, ExalogicSystemInfo lInstance) {
    Map<String, Map<String, String>> nimMap = new HashMap();
    Map<String,String> propMap = new HashMap();
    // add service_list, exalogic name and exalogic id to discInput
    String xml = (lInstance.getTgtProperties().getValue("ServiceList"));
    nimMap = addNimbulaPropertiesToMap(xml);
    propMap.put("EXALOGIC_NAME", "/" + discInput.getName());
    propMap.put("ExalogicId", lInstance.getTgtProperties().getValue("ExalogicId"));
    propMap.put("Monitoring Agent", discInput.getAgentDisplayName());
    nimMap.put("ExalogicSystemInformation", propMap);
    discInput.setNimbulaMap(nimMap);

  }
  
  /**
   * Parses the XML namespace-aware and reads entries only when the root's local name is
   * oracleExalogicSystem. Services under the first virtualized_system_services element and the
   * first computenode_system_services element, plus certificates under every certificates_list, go
   * through putChildNodesInMap; later entries with the same name overwrite earlier ones. Any error
   * is logged and the map built so far is returned, so a null or malformed input gives an empty
   * map.
   */
  public static Map<String, Map<String, String>> addNimbulaPropertiesToMap(String xml) {
   
    DocumentBuilderFactory docBuilderFactory = null;
    Document doc = null;
    Map<String, Map<String, String>> nimMap = new HashMap();
    try {
      docBuilderFactory = DocumentBuilderFactory.newInstance();
      docBuilderFactory.setNamespaceAware(true);
      // Rejects any document that contains a DOCTYPE, so no entity declarations reach the parser.
      docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      doc = docBuilderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
      // Every lookup uses the root's namespace, so the wanted elements must share it.
      String nameSpaceUri = getNameSpaceUri(doc);
      if ("oracleExalogicSystem".equals(doc.getDocumentElement().getLocalName())) {
        NodeList service_list = doc.getElementsByTagNameNS(nameSpaceUri,"virtualized_system_services");
        Element servicesNode = (Element)service_list.item(0);
        if(servicesNode != null) {
        NodeList services = servicesNode.getElementsByTagNameNS(nameSpaceUri, "service");
        putChildNodesInMap(services, nimMap);
        }
        
        NodeList cn_service_list = doc.getElementsByTagNameNS(nameSpaceUri,"computenode_system_services");
        Element cnServicesNode = (Element)cn_service_list.item(0);
        if(cnServicesNode != null) {
          NodeList services = cnServicesNode.getElementsByTagNameNS(nameSpaceUri, "service");
          putChildNodesInMap(services, nimMap);
        }
        
        NodeList certificates_list = doc.getElementsByTagNameNS(nameSpaceUri,"certificates_list");
        for(int i=0;i<certificates_list.getLength();i++) {
        Element e = (Element)certificates_list.item(i);
        if(e != null) {
        NodeList certificates = e.getElementsByTagNameNS(nameSpaceUri,"certificate");
        putChildNodesInMap(certificates, nimMap);          
        }
        }        
      }
    }catch (Exception e) {
      s_log.error("Exception occured"+e);
    }

    return nimMap;
  }
  
  /**
   * For each node, collects its element children as local name mapped to the trimmed text of their
   * first child, and stores that map under the value of the name child. Each element child must
   * have a first child. A node without a name child is stored under the null key. For example,
   * <service><name>a</name><url>u</url></service> yields "a" mapped to {name=a, url=u}.
   */
  private static void putChildNodesInMap(NodeList nodes, Map<String, Map<String, String>> nimMap) {
    for (int r = 0; r < nodes.getLength(); r++) {
      Map<String,String> propMap = new HashMap();
      Element node = (Element)nodes.item(r);
      NodeList childs = node.getChildNodes();
      String name = null;
      for (int i = 0; i < childs.getLength(); i++) {
        Node child = childs.item(i);
        if (child.getNodeType() == Node.ELEMENT_NODE) {
          propMap.put(child.getLocalName().trim(), child.getFirstChild().getNodeValue().trim());
          if ("name".equals(child.getLocalName().trim()))
            name = child.getFirstChild().getNodeValue().trim();
        }
      }
      nimMap.put(name, propMap);
    }
  }

  /**
   * Namespace URI of the root element, or null when it has none.
   */
  private static String getNameSpaceUri(Document doc) throws Exception {
    String uri = null;
    try {
      uri = doc.getDocumentElement().getNamespaceURI();
    } catch (Exception ex) {
      throw ex;
    }
    return uri;
  }

  /**
   * Prefix of the root element, or null when it has none.
   */
  private static String getNameSpacePrefix(Document doc) throws Exception {
    String prefix = null;
    try {
      prefix = doc.getDocumentElement().getPrefix();
    } catch (Exception ex) {
      throw ex;
    }
    return prefix;
  }

  /**
   * Trimmed text of the first descendant with this tag in the namespace, or null when e is null or
   * the tag is absent.
   */
  private static String getValueFromElement(String nameSpaceUri, Element e, String tag) {
    String value = null;
    if (e != null) {
      Element e1 = (Element)e.getElementsByTagNameNS(nameSpaceUri,tag).item(0);
      if(e1 != null) {
        value = e1.getTextContent().trim();
      }
    }
    return value;
  }
  
  
  /**
   * Runs agent discovery with the category for this input and fails with NO_TARGET_DISCOVERED when
   * nothing comes back. It then resolves the agent's own target, by display name unless the input
   * already carries one, builds the system tree, and saves its child entities and associations on
   * the caller's connection. This method issues no commit itself.
   */
  public static void performExalogicDiscovery(DiscoveryInput pDiscInput, ResourceBundle bundle,Connection conn) throws Exception {
    Vector                            lDiscoveryWarningVector      = new Vector();
    TargetInstance agentInstance = null;
    String                            progressMsg = "";
    try{
      Vector                            lAgentDiscoveredTgt = discoverAgentMonTargets(pDiscInput, getDiscoveryCategory(pDiscInput), lDiscoveryWarningVector);
      if (lAgentDiscoveredTgt == null || lAgentDiscoveredTgt.size() <= 0) {
        progressMsg = bundle.getString("NO_TARGET_DISCOVERED");
        throw new Exception(progressMsg);
      }
       if(pDiscInput.getAgentTgt() == null) {
        TargetManager lTMngr          = TargetManager.getInstance();
        agentInstance = lTMngr.getTargetInstance(pDiscInput.getAgentDisplayName(), "oracle_emd", conn);
      }else {
        agentInstance = pDiscInput.getAgentTgt();
      }
      // Throws on a deployment type mismatch or a duplicate ExalogicId before anything is saved.
      ExalogicSystemInfo exalogicSystem = processDiscoveredTargets(lAgentDiscoveredTgt, agentInstance, pDiscInput, bundle, conn);
      if(exalogicSystem != null) {
      //Save the targets
      Map<String, Map<ManageableEntity, List<ManageableEntity>>> assocMap = new HashMap();
      // The association map is passed in empty and then handed to saveTargetAndAssoc, so any
      // associations saved come from getChildManageableEntity.
      List<ManageableEntity> meList = exalogicSystem.getChildManageableEntity(assocMap);
        saveTargetAndAssoc(meList, assocMap, conn);
      }
      
    }catch (Exception ex) {
      throw ex;
    }
  }
  
  
  /**
   * Builds, without saving, a direct exalogic_system info with the given id and a single exa_rack
   * child named after that id; both carry host, agent URL and version. The context connection is
   * used to build the rack and is closed before returning.
   */
  public static ExalogicSystemInfo getExalogicPhyiscalWithIDAndName(String targetName, String exalogicID, String host, String emdUrl, String version) throws SQLException {
    Connection conn = null;
    ExalogicSystemInfo exalogicSys= null;
    
    try {
      TargetInstance exaInstance = new TargetInstance("exalogic_system", targetName);
      exaInstance.setHost(host);
      exaInstance.setEmdUrl(emdUrl);
      exaInstance.setDisplayName(targetName);
      
      conn = EMExecutionContext.getExecutionContext().getConnection();
      
      exaInstance.addProperty(new TargetProperty("ExalogicId", exalogicID));
      exaInstance.addProperty(new TargetProperty("DiscoveryType", "direct"));
      exaInstance.addProperty(new TargetProperty("version", version));
      
      exalogicSys = new ExalogicSystemInfo(exaInstance, "direct");
      
      Collection<ExaTarget> racks = new ArrayList();
      TargetInstance rackInstance = new TargetInstance("exa_rack", exalogicID);
      rackInstance.setHost(host);
      rackInstance.setEmdUrl(emdUrl);
      rackInstance.setDisplayName(exalogicID);
      rackInstance.addProperty(new TargetProperty("RackId", exalogicID));
      rackInstance.addProperty(new TargetProperty("version", version));
      
      ExalogicSystemInfo rackSys = new ExalogicRackInfo(rackInstance,conn, "direct");
      racks.add(rackSys);
      exalogicSys.setChildren(racks);
      
      
    }finally{
      JDBCUtil.close(conn);
    }

    return exalogicSys;
  }
  
  /**
   * Builds an unsaved exalogic_control entity. ("/el01", "el01") gives the name
   * "/el01/el01_control" and the display name "el01_control". A null argument gives null.
   */
  public static ManageableEntity getExalogicControlSystemMe(String exalogicName, String exalogicDisplayName) {
    if(exalogicName == null || exalogicDisplayName == null)
      return null;
    String exalogicControlName =  getTargetName(exalogicName, exalogicDisplayName+"_control");
    ManageableEntity me = new ManageableEntity("exalogic_control", exalogicControlName);
    me.setDisplayName(exalogicDisplayName+"_control");
    return me;
 }
  
  /**
   * Builds a DiscoveryInput from one comma-separated line. The fields are name, agent, slave
   * agent, monitoring user, SSH passphrase and community string, then optionally access string,
   * PDU flag, and Cisco user, password and privilege password. Defaults are virtual,
   * OracleCompute, exaware and direct. A new discovery looks up the agents by display name;
   * rediscovery hands the slash-prefixed name, type and refresh mode to initDiscoveryInputForMode.
   */
  private static DiscoveryInput getInputForOPCM(String inputFile, Connection conn, ResourceBundle bundle, boolean isRediscovery, 
                                                String rediscoveryTargetType) throws FileNotFoundException, Exception {
    DiscoveryInput discInput = new DiscoveryInput();

    Scanner s = new Scanner(new File(inputFile));
    String inputs = "";
    // Only the first whitespace-delimited token is read, so the whole input must be a single
    // token; an empty file leaves inputs empty.
    if (s.hasNext()) {
        inputs = s.next();
    }
    s.close();
    List<String> inputParams = new ArrayList<>();
    // Each match is either a double-quoted run, whose quotes are then removed so it may contain
    // commas, or a possibly empty field between commas or line ends. For example,
    // el01,agent1,,user,"p,w",public yields [el01, agent1, "", user, p,w, public], which is six
    // parameters.
    Matcher m = Pattern.compile("\"[^\"]*\"|(?<=,|^)([^,]*)(?=,|$)").matcher(inputs);
    while (m.find()) {
      String match = m.group();
      match = match.replace("\"", "");
      inputParams.add(match);
    }
    
    //Minimum params expected are 6
    if(inputParams.size() < 6) {
      String errMsg = bundle.getString("INSUFFCIENT_ARGS");
      throw new Exception(errMsg);
    }
    
    String exalogicName = inputParams.get(0);
    String agentDisplayName = inputParams.get(1);
    String slaveAgentDisplayName = inputParams.get(2);
    String monitoringUser = inputParams.get(3);
    String sshPassPhrase = inputParams.get(4);
    String snmpCommunityString = inputParams.get(5);
    String accessString = null;
    // The seventh field is the access string. The rediscovery path applies it again after
    // initialisation, as null when the field is absent.
    if(inputParams.size() > 6) {
      accessString = inputParams.get(6);
      discInput.setAccessString(accessString);  
    }
    
    DiscoveryUtil.validateUserName(monitoringUser, bundle);
    
    String ciscoPrivPass = null;
    Boolean discoverPDU = Boolean.TRUE; //PDU is discovered by default
    discInput.setPduDiscovered(discoverPDU);
    discInput.setCiscoDiscovered(Boolean.FALSE); //Default value False
    discInput.setCommString(snmpCommunityString);
    // The eighth field overrides the PDU default through Boolean.parseBoolean, so any text other
    // than a case-insensitive "true" turns PDU discovery off.
    if(inputParams.size() > 7) {
      discoverPDU = Boolean.parseBoolean(inputParams.get(7)); //If in the inputs we get explicitly the PDU discovery option then use it
      discInput.setPduDiscovered(discoverPDU);
    }
    // Cisco discovery needs indexes 8 to 10, meaning at least 11 fields; with 9 or 10 fields the
    // extra values are ignored and Cisco stays off.
    if(inputParams.size() > 10) {
      String ciscoUser = inputParams.get(8); //If cisco params are passed extra then obtain then else discInput Cisco discovery param will be false
      String ciscoPass = inputParams.get(9);
      ciscoPrivPass = inputParams.get(10);
      discInput.setCiscoDiscovered(Boolean.TRUE);
      discInput.setCiscoUsername(ciscoUser);
      discInput.setCiscoPassword(ciscoPass);
      discInput.setCiscoPrivPassword(ciscoPrivPass);
    }
    
    //Set defaults
    discInput.setDeploymentType("virtual");
    discInput.setExalogicType("OracleCompute");
    discInput.setDiscoverBy("exaware");
    discInput.setDiscoveryType("direct");
    
    if(!isRediscovery) {
      discInput.setSIBasedSystem(Boolean.TRUE);
      discInput.setOpcmDiscovery(Boolean.TRUE);
      discInput.setCnUser(monitoringUser);
      discInput.setReDiscovery(false);
      discInput.setSlaveAgentFound(false);
      discInput.setName(exalogicName);
      discInput.setPassPhrase(sshPassPhrase);
      try {
        TargetManager lTMngr = TargetManager.getInstance();
        TargetInstance agentInstance = lTMngr.getTargetInstance(agentDisplayName, "oracle_emd", conn);
        discInput.setAgentDisplayName(agentDisplayName);
        discInput.setCnHost(agentInstance.getHost());
        discInput.setAgentURL(agentInstance.getEmdUrl());
        // An empty third field means no slave agent. agentDisplayName is switched to the slave's
        // name before its lookup, so the error message names whichever agent failed to resolve.
        if (!slaveAgentDisplayName.equals("")) {
          agentDisplayName = slaveAgentDisplayName;
          TargetInstance slaveAgentInst = lTMngr.getTargetInstance(slaveAgentDisplayName, "oracle_emd", conn);
          discInput.setSlaveAgentDisplayName(slaveAgentDisplayName);
          discInput.setSlaveAgentUrl(slaveAgentInst.getEmdUrl());
          discInput.setSlaveAgentFound(true);
        }
      } catch (TargetException te) {
        String summaryMsg = MessageFormat.format(bundle.getString("AGENT_NOT_FOUND"), agentDisplayName);
        String detailMsg = MessageFormat.format(bundle.getString("AGENT_NOT_FOUND_DETAILS"), agentDisplayName, te.getMessage());
        // A missing agent becomes a validation exception with a summary and a detail message that
        // includes the lookup error.
        throw DiscoveryUtil.getValidationException(summaryMsg, detailMsg);
      }
    }else {
      DiscoveryUtil.initDiscoveryInputForMode(discInput, getTargetName(exalogicName.trim()), rediscoveryTargetType, conn, "refresh");
      discInput.setAccessString(accessString);
    }
    
    return discInput;
  }
  
  
  /**
   * Maps an SI access point type to its map type; for example, oracle_si_server_ilom gives
   * oracle_si_server_map, and both switch types give oracle_si_netswitch. Unknown types give an
   * empty string. targetType must be non-null, because switching on a null String throws
   * NullPointerException.
   */
  public static String getMAPTargetType(String targetType){
    String mapTarget = "";
    switch(targetType){
    case "oracle_si_server_ilom":
      mapTarget = "oracle_si_server_map";
      break;
    case "oracle_si_zfssa_storage_server_akcli":
      mapTarget = "oracle_si_zfssa_storage_server";
      break;
    case "oracle_si_zfssa_diskshelf_server_akcli":
      mapTarget = "oracle_si_diskshelf";
      break;
    case "oracle_si_host_remote_ssh":
      mapTarget = "oracle_si_host_remote";
      break;
    case "oracle_si_switch_oracle_ib":
      mapTarget = "oracle_si_netswitch";
      break;
    case "oracle_si_switch_cisco_ios":
      mapTarget = "oracle_si_netswitch";
      break;
    default:
      mapTarget = "";
      break;
  }
    return mapTarget;
  }
  
  /**
   * Builds credential sets keyed by set name for one SI type. ILOM servers get ilom_creds_set.
   * Storage, disk shelf and remote SSH hosts get ssh_creds_set. oracle_si_switch_oracle_ib gets
   * ILOM credentials, using the virtual-or-hybrid flag, plus SNMP. Cisco switches get Cisco
   * credentials plus SNMP, and PDUs get SNMP only. Any other type gives an empty map.
   */
  public static HashMap<String, EMCredential>  getCredentialsForTarget(String targetType, MonitoringCredentials p_monitoringCredentials, boolean isVirtualOrHybrid) throws EMCredentialException{
    HashMap<String,EMCredential> credMap = new HashMap<String, EMCredential>();
    switch(targetType){
      case "oracle_si_server_ilom":
        credMap.put("ilom_creds_set", DiscoveryUtil.getIlomMonCreds(targetType, p_monitoringCredentials));
        break;
      case "oracle_si_zfssa_storage_server_akcli":
        credMap.put("ssh_creds_set", DiscoveryUtil.getSSHKeyAuthCreds(targetType, p_monitoringCredentials));
        break;
      case "oracle_si_zfssa_diskshelf_server_akcli":
        credMap.put("ssh_creds_set", DiscoveryUtil.getSSHKeyAuthCreds(targetType, p_monitoringCredentials));
        break;
      case "oracle_si_host_remote_ssh":
        credMap.put("ssh_creds_set", DiscoveryUtil.getSSHKeyAuthCreds(targetType, p_monitoringCredentials));
        break;
      case "oracle_si_switch_oracle_ib":
        credMap.put("ilom_creds_set", DiscoveryUtil.getIlomMonCreds(targetType, p_monitoringCredentials, isVirtualOrHybrid));
        credMap.put("snmp_v1v2_v3", DiscoveryUtil.getSNMPV1Creds(targetType, p_monitoringCredentials));
        break;
      case "oracle_si_switch_cisco_ios":
        credMap.put("cisco_creds_set", DiscoveryUtil.getCiscoIOSMonCreds(p_monitoringCredentials));
        credMap.put("snmp_v1v2_v3", DiscoveryUtil.getSNMPV1Creds(targetType, p_monitoringCredentials));
        break;
      case "oracle_si_pdu":
        credMap.put("snmp_v1v2_v3", DiscoveryUtil.getSNMPV1Creds(targetType, p_monitoringCredentials));
        break;
     }
    return credMap;
  }
  
  
  /**
   * Returns a rack slot descriptor for rack-placeable types, judged by the map type for access
   * point targets, and null otherwise. The slot starts at RackBeginPosition and spans RackHeight;
   * PDUs use slot type pdu with occupancy 1. For example, position 12 with height 2 gives
   * rack_slot at 12 with "occupation=2;facing=full;horizontal-position=full". A missing or
   * non-numeric position throws NumberFormatException.
   */
  private static LocationDescriptor createLocDescForTarget(TargetInstance lInstance){
    String targetType = ExalogicConstants.SI_AP_TARGETS.contains(lInstance.getType()) ? getMAPTargetType(lInstance.getType()) : lInstance.getType();
    LocationDescriptor locDesc = null;
    if(ExalogicConstants.RACK_PLACABLE_TARGETS.contains(targetType)){
      String slotType = "rack_slot";
      String occupancy = lInstance.getProperty("RackHeight");
      String positionOnRack = lInstance.getProperty("RackBeginPosition");
      Long positionOnRackL = Long.parseLong(positionOnRack);
      if("oracle_si_pdu".equals(targetType)){
        slotType = "pdu";
        occupancy = "1";
      }
      String details = "occupation="+occupancy+";facing=full;horizontal-position=full";
      locDesc = new LocationDescriptor(slotType, positionOnRackL, details);
    }
    return locDesc;
  }
  
  /**
   * Collects each child's location keyed by name and type, using the map name and map type for
   * access point targets, then copies them into a LocationOfTargets sized to the map. Children
   * without a location are skipped, and when two children share a key the later location wins.
   * rack.getChildren must be non-null.
   */
  private static LocationOfTargets getLocationOfTargets(ExalogicRackInfo rack){
    LocationDescriptor location;
    TargetNameTypeIdentifier componentId;
    Collection<ExaTarget> children = rack.getChildren();
    HashMap<TargetNameTypeIdentifier, LocationDescriptor> locMap = new HashMap();
    for(ExaTarget rackChild : children){
      location = rackChild.getLocDesc();
      if(location != null){
        componentId = ExalogicConstants.SI_AP_TARGETS.contains(rackChild.getTargetType()) ? new TargetNameTypeIdentifier(rackChild.getMapTargetName(), rackChild.getMapTargetType()) : new TargetNameTypeIdentifier(rackChild.getTargetName(), rackChild.getTargetType());
        locMap.put(componentId, location);
      }
    }
    LocationOfTargets lot = new LocationOfTargets(locMap.size());
    for(Map.Entry<TargetNameTypeIdentifier, LocationDescriptor> entry : locMap.entrySet()){
      lot.setLocationForTarget(entry.getKey(), entry.getValue());
    }
    return lot;
  }
  
  
  /**
   * Reads an access point's columns from gc_access_points, then its properties in a second query.
   * It returns null before the second query when no row matches, and only the first matching row
   * is used. Both statements are closed in the finally block, including on the early return.
   */
  private static TargetInstance getAPTargetInstFromRepo( String targetName, String targetType, Connection conn) throws SQLException {
    TargetInstance  target = null;
    OracleCallableStatement pstmt = null;
    OracleCallableStatement pstmt2 = null;
    ResultSet rs = null;
    ResultSet rs2 = null;
    try {
      pstmt = (OracleCallableStatement)conn.prepareCall("select t.target_name, t.target_type, t.display_name, "
                                                            + "t.type_display_name, t.host_name,"
                                                            + "        t.emd_url, t.timezone_region "
                                                            + "   from gc_access_points t "
                                                            + " where t.target_name = ? "
                                                            + "    and t.target_type = ? ");
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      rs = pstmt.executeQuery();
      if(rs.next()) {
        String name = rs.getString(1);
        String type = rs.getString(2);
        String displayName = rs.getString(3);
        String typeDisplayName = rs.getString(4);
        String hostName = rs.getString(5);
        String emdUrl = rs.getString(6);
        String timezone = rs.getString(7);
        target = new TargetInstance(type, name);
        target.setDisplayName(displayName);
        target.setTypeDisplayName(typeDisplayName);
        target.setHost(hostName);
        target.setEmdUrl(emdUrl);
        target.setTZRegion(timezone);
      }
      if(target == null)
        return null;
      TargetProperties properties = new TargetProperties();
      pstmt2 = (OracleCallableStatement)conn.prepareCall("select property_name, property_value "
                                                             + "    from mgmt_target_properties p, gc_access_points t "
                                                             + "   where p.target_guid = t.target_guid "
                                                             + "     and t.target_name = ? "
                                                             + "     and t.target_type = ? ");
      pstmt2.setString(1, targetName);
      pstmt2.setString(2, targetType);
      rs2 = pstmt2.executeQuery();
      while(rs2.next()){
        String propName = rs2.getString(1);
        String propValue = rs2.getString(2);
        TargetProperty prop = new TargetProperty(propName, propValue);
        // Each row adds one property by name to the new properties object.
        properties.setProperty(prop);  
      }
      
      target.setProperties(properties);
    } catch (SQLException ex) {
      s_log.error("Error while fetching "+targetName+" Access Point info during rediscovery: ", ex);
      throw ex;
    } finally{
      JDBCUtil.close(null, pstmt,rs);
      JDBCUtil.close(null, pstmt2,rs2);
    }
    return target;
  }
  
  /**
   * True when the named system of the OPCM or Exalogic type contains an oracle_si_rack through
   * app_composite_contains. For example, ("el01", true) looks up the opcm_system named "/el01".
   */
  public static Boolean isSIBasedsSystem(String targetDisplayName, boolean isOpcmDiscovery, Connection conn) throws SQLException {
    OracleCallableStatement pstmt = null;
    ResultSet rs = null;
    String targetName = getTargetName(targetDisplayName);
    String targetType = isOpcmDiscovery ? "opcm_system" : "exalogic_system";
    
    try {
      pstmt = (OracleCallableStatement) conn.prepareCall(
              "SELECT t.target_guid "
                  + "FROM MGMT_TARGETS t, GC_ASSOC_INSTANCES g, MGMT_TARGETS t2 where t.target_name=? and t.target_type=? and "
                  + "t.target_guid = g.source_me_guid and g.dest_me_guid = t2.target_guid and g.assoc_type = ? and t2.target_type = ?");
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      pstmt.setString(3, "app_composite_contains");
      pstmt.setString(4, "oracle_si_rack");
      rs = pstmt.executeQuery();
      if (rs.next()) {
        return Boolean.TRUE;
      }
    } catch (SQLException ex) {
      s_log.error("Error while checking " + targetDisplayName + " Exalogic system type (SI/non-SI): ", ex);
      throw ex;
    } finally {
      JDBCUtil.close(null, pstmt, rs);
    }
    return Boolean.FALSE ;
  }
  
  /**
   * Renames hmpME's parent entity to an oracle_si_server_map target reached from the host hostName
   * by a deployed_on association. With no row, or a null name, the parent keeps its name. Only the
   * first row is used, and hmpME must have a parent entity whenever a row is found.
   */
  public static void populateServerTarget(ManageableEntity hmpME, String hostName, Connection conn) throws SQLException {
    OracleCallableStatement pstmt = null;
    ResultSet rs = null;
    try {
      pstmt = (OracleCallableStatement) conn.prepareCall(
              "SELECT mt.TARGET_NAME "
                  + "      FROM GC$ASSOC_INSTANCES gc_assocs, MGMT_TARGETS mt, MGMT_TARGETS src "
                  + "     WHERE gc_assocs.SOURCE_ME_GUID = src.target_guid "
                  + "     and src.target_name = ? "
                  + "     and src.target_type = ? "
                  + "     AND mt.TARGET_TYPE = ? "
                  + "      AND gc_assocs.ASSOC_TYPE = ? "
                  + "      AND gc_assocs.DEST_ME_GUID = mt.TARGET_GUID ");
      pstmt.setString(1, hostName);
      pstmt.setString(2, "host");
      pstmt.setString(3, "oracle_si_server_map");
      pstmt.setString(4, "deployed_on");
      rs = pstmt.executeQuery();
      if (rs.next()) {
        if(rs.getString(1) != null)
          hmpME.getParentEntity().setName(rs.getString(1));
      }
    } catch (SQLException ex) {
      s_log.error("Error while retrieving Server target associate to CN Host: ", ex);
      throw ex;
    } finally {
      JDBCUtil.close(null, pstmt, rs);
    }
  }
  
  /**
   * Replaces, in the array returned by getProperties, every entry whose name matches newProp's
   * name ignoring case; when none matches, nothing is added.
   */
  public static void updatePropInME(ManageableEntity me, TargetProperty newProp) {
    TargetProperty[] props = me.getProperties();
    for(int i=0; i<props.length; i++){
      TargetProperty p = props[i];
      if(p.getName().equalsIgnoreCase(newProp.getName())){
        props[i] = newProp;
      }
    } 
  }
  
  /**
   * Returns the first property whose name matches ignoring case, or null when none does.
   */
  public static TargetProperty getPropFromME(ManageableEntity me, String propName) {
    TargetProperty[] props = me.getProperties();
    for(int i=0; i<props.length; i++){
      TargetProperty p = props[i];
      if(p.getName().equalsIgnoreCase(propName)){
        return p;
      }
    } 
    return null;
  }
  
    /**
     * True when the agent host's short name equals the compute node's short name, or when the
     * agent's full host equals the compute node IP. For example, "cn01.x" and "cn01.y" both reduce
     * to cn01, giving true. A null among the three values gives false.
     */
    public static boolean isComputeNodeLocalToAgent(ManageableEntity lME, String cnHostName, String cnHostIP){
        
        String agentHost = lME.getHostName();
        if(cnHostName == null || cnHostIP == null || agentHost == null)
            return Boolean.FALSE;
        //Now strip the host name
        cnHostName = stripHostName(cnHostName);
        String agentHostValue = stripHostName(agentHost);
        return (cnHostName.equals(agentHostValue) || agentHost.equals(cnHostIP));
    }
    
    /**
     * Keeps the text before the first dot and returns dot-free names unchanged; an IPv4 literal is
     * cut at its first dot as well. hostName must be non-null.
     */
    public static String stripHostName(String hostName){
        int index = hostName.indexOf('.');
        if(index != -1){
            return hostName.substring(0, index);
        }
        return hostName;
    }
    
  /**
   * True only for oracle_si_rack instances in a physical deployment whose EngineeredSystemId
   * contains X2-2 or X3-2. Such racks must carry that property, since contains is called on its
   * value.
   */
  private static Boolean hasSideBandIssue(TargetInstance rackInstance, DiscoveryInput pDiscInput) {
    if(rackInstance.getType().equals("oracle_si_rack") && "physical".equals(pDiscInput.getDeploymentType())) {
      String rackIDVal = rackInstance.getProperties().getValue("EngineeredSystemId");
      if(rackIDVal.contains("X2-2") || rackIDVal.contains("X3-2"))
        return Boolean.TRUE;
    }
    return Boolean.FALSE;
}
    /**
     * Writes the targets as UTF-8 inside a Targets element in the named file. Each non-null
     * instance prints itself through printXml, and a null entry becomes a placeholder line.
     */
    public static void printTargetsXml(String fileName,Collection<TargetInstance> targetsSet) {
      String targetFileName = fileName;
      XmlPrintWriter writer = null;
      try {
        FileOutputStream lFOS  = new FileOutputStream(targetFileName);
        OutputStreamWriter lOSW = new OutputStreamWriter(lFOS, "UTF-8");
        writer = new XmlPrintWriter(lOSW, true);
        writer.println("<Targets>"); // Add XML startup element
        for (TargetInstance lInst1 : targetsSet) {
          if(lInst1 == null)
            writer.println("<Target Not found>");

          else
            lInst1.printXml(writer);
        }
        writer.println("</Targets>"); // Add XML closing element
        lOSW.close();
        lFOS.close();
      }catch(Exception e) {
        
      }finally {
        try {
          writer.flush();   
          writer.close(); 
        }catch(Exception e2) {
                   
        }
      }
      
    }

    /**
     * Compares the short names, case-sensitively, so "db1.x" and "db1.y" are equal; a null on
     * either side gives false.
     */
    public static boolean compareHostNames(String host1, String host2) {
        if (host1 == null || host2 == null)
            return Boolean.FALSE;

        host1 = ExalogicDiscoveryHelper.stripHostName(host1);
        host2 = ExalogicDiscoveryHelper.stripHostName(host2);
        return host1.equals(host2);
    }
}
