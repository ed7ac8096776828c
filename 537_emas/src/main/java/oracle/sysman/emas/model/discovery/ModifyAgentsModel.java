/*
 * Prepares the data for modifying the agents of a farm or domain. getAllFarmTargets first calls
 * initDiscoveryBase, which stores a discovery base in m_discoveryBase or leaves it null on
 * failure. It then loads every target of the farm and has a type-specific info provider update the
 * members and pick the root target. The result is wrapped in an AddWLStep2Model that is placed in
 * that class's static cache. cancelChanges only logs the page context and returns the navigation
 * outcome for the farm home page.
 */
package oracle.sysman.emas.model.discovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.GFTargetNodeTypeInfoProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.LogHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeTypeInfoProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscPluginInfoProvider;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ModifyAgentsModel extends EMASObject
{
  public static final String BEAN_NAME = "emas_model_discovery_ModifyAgentsModel";

  private static final Logger m_log = Logger.getLogger(ModifyAgentsModel.class);
  private ResourceBundle m_bundle = null;

  /**
   * Set by initDiscoveryBase or setDiscoveryBase and passed to each AddWLStep2Model that
   * getAllFarmTargets builds; it is null after a failed initialization.
   */
  private FMWDiscoveryBase m_discoveryBase = null;
  
  public ModifyAgentsModel()
  {
    super();
  }

  @Override
  public void initializeData()
  {};    
  
  /**
   * Returns a raw Vector holding the farm's TargetInstance entries as they are after
   * updateMembersForTree; paras is stored unchanged as the model's discovery init info.
   */
  public List getAllFarmTargets(Map<String, Object> paras, String pTargetName, String pTargetType) throws Exception
  {
    String lMthd = "getAllFarmTargets()";

    LogHelper.logIn(m_log, Level.FINEST,  sCls,  lMthd, "" );
    
    OracleConnection lCon = (OracleConnection) this.getConnection();
    DiscoveryInputOMSBeanBase lDiscInput = new DiscoveryInputOMSBeanBase();
    // The target type doubles as the middleware type, so the discovery base is set up for the kind
    // of farm or domain being modified.
    lDiscInput.setMwType(pTargetType);
    // Must come before building AddWLStep2Model, which is constructed with m_discoveryBase. If
    // initialization fails, that field is left null and this method throws.
    this.initDiscoveryBase(lDiscInput);
    if (m_discoveryBase == null)
    {
      throw new Exception("Discovery base initialization failed");
    }
 
    List<TargetInstance> lList = ASFarmsCredsModel.getAllTargetOfFarm(pTargetName, pTargetType, lCon); 

    int lSize = lList.size();
    // Sized to the target count so addAll does not need to grow the Vector.
    Vector lListFA = new Vector(lSize);    
    TargetInstance lFMWRootTarget = null;
    TargetManager tm = TargetManager.getInstance();
    new ArrayList<>();
    MWTargetNodeTypeInfoProvider lNIProvder = this.getMWInfoProvider(pTargetType, lCon);
    // The list is handed to the provider before it is copied into lListFA, so the copy holds the
    // list as it is after this call; the returned root becomes the model's root target.
    lFMWRootTarget = lNIProvder.updateMembersForTree( lList,  lCon);
    lListFA.addAll(lList);
    AddWLStep2Model lDiscoModel = new AddWLStep2Model(lFMWRootTarget, m_discoveryBase);      
    lDiscoModel.setFarmTargetsList(lListFA);            
    lDiscoModel.setDiscoInitInfo(paras);
    // The feature name "modifyAgent" tags the cached model with this flow rather than plain
    // discovery.
    lDiscoModel.setFeatureName("modifyAgent");
    lDiscoModel.setTargetName(pTargetName);
    lDiscoModel.setTargetType(pTargetType);
    FMWDiscPluginInfoProvider lFMWPr = new FMWDiscPluginInfoProvider(lCon, "oracle.sysman.emas");
    lDiscoModel.setFMWDiscPInfoProvider(lFMWPr);
    // The key is built from the hostname, port, username and farm prefix read back from the model
    // after it is set up, so the same four values locate this model in the static cache.
    String lKey = AddWLStep2Model.cacheProvideKey(lDiscoModel.getHostname(),lDiscoModel.getPort(),
        lDiscoModel.getUsername(),lDiscoModel.getFarmPrefix());
    AddWLStep2Model.cacheSet(lKey, lDiscoModel);

    LogHelper.logOut(m_log, Level.FINEST,  sCls,  lMthd, "" );

    return lListFA;
  }

  private static String sCls = "emas.model.discovery.ModifyAgentsModel"; 
  
  /**
   * The context type and name are read only for the log line; the returned outcome is the same for
   * every page context.
   */
  public String cancelChanges()
  {
    m_log.finest("Cancel Changes called");

    EMContext emcontext = EMContext.getCurrentEMContext();
    ContextObject contextObject = emcontext.getPageContext();
    String targetType = contextObject.getType();
    String targetName = contextObject.getName();
    m_log.finest("Cancle RefreshFarm Ctx: " + targetType + ".." + targetName);

    return "goto_as/as/wlFarmHome";
  }

  
  /**
   * Builds a new bundle on each call from the current target type and locale; nothing is cached
   * between calls.
   */
  public ResourceBundle getResourceBundle()
  {
    ResourceBundle lBundle = null;
   
    lBundle = AddWLStep2Model.initializeResourceBundle(getTargetType(), getLocale());
    
    return lBundle;
    
  }
  
  public void initDiscoveryBase(DiscoveryInputOMSBeanBase pBase)
  {
    try
    {
      OracleConnection lCon = (OracleConnection)  this.getConnection();
      
      // Any failure here, including a failed connection, leaves m_discoveryBase
      // null.
      m_discoveryBase = AddWLStep2Model.initializeDiscoveryBase(lCon, pBase);

      m_discoveryBase.setLocale(this.getLocale());
      
      // skip check of agent plugins
      m_discoveryBase.setShallFailDuetoAgPlugin(false);
      
    }
    catch (Exception e)
    {
      // The reset is needed because the assignment above can succeed before setLocale or
      // setShallFailDuetoAgPlugin throws; getAllFarmTargets treats null as the failure signal.
      m_discoveryBase = null;
      m_log.log(Level.SEVERE, "Failed to initialize the discovery base", e);
    }
  }
  
  /**
   * A base set here lasts only until the next getAllFarmTargets call, since that method always
   * runs initDiscoveryBase, which overwrites the field.
   */
  public void setDiscoveryBase(FMWDiscoveryBase pDiscoveryBase)
  {
    this.m_discoveryBase = pDiscoveryBase;
  }
  
  public FMWDiscoveryBase getDiscoveryBase()
  {
    return this.m_discoveryBase;
  }

  /**
   * Null, "weblogic_domain" and "oracle_ias_farm" get the generic provider, and "glassfish_domain"
   * gets the GlassFish one; for example "jboss_domain" matches neither branch and yields null.
   */
  private MWTargetNodeTypeInfoProvider getMWInfoProvider(String pTargetType, OracleConnection pCon)
  {
    Object o = null;
    if (pTargetType != null && !pTargetType.equals("weblogic_domain") && !pTargetType.equals("oracle_ias_farm"))
    {
      if (pTargetType.equals("glassfish_domain"))
      {
        o = new GFTargetNodeTypeInfoProvider(pCon);
      }
    }
    else
    {
      o = new MWTargetNodeTypeInfoProvider(pCon);
    }
    return (MWTargetNodeTypeInfoProvider)o;
  }
}
