/*
 * Deletes a discovered Exalogic, OPCM or Exalytics system together with the server-remote access
 * points it uses, and reports progress to a MessageStore entry. deleteExaSystem picks the list of
 * member target types the helper may remove, based on whether the system is Exalytics, deletes the
 * system and then each access point, and posts a final message for success or for failure. The
 * remaining methods give the page a return URL, which defaults to the target's homepage, and a
 * localized header. The locale-specific resource bundle is loaded again in several methods.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Model layer Java Bean for MWM Delete
 */
public class MWMSystemDeleteModel extends EMASObject
{

  public static String BEAN_NAME = "viewScope.emas_model_mwm_MWMSystemDeleteModel";
  /**
   * Member target types handed to the helper when the system is not an Exalytics system.
   */
  private static String []EXALOGIC_ALLOWED_TARGET_TYPES = { 
                                            "exa_rack",
                                            "oracle_exa_cisco_switch",
                                            "oracle_exa_ilom",
                                            "oracle_ibnetwork",
                                            "oracle_ibswitch",
                                            "oracle_exa_pdu",
                                            "oracle_si_rack",
                                            "oracle_si_netswitch",
                                            "oracle_si_zfssa_storage_server",
                                            "oracle_si_pdu",
                                            "oracle_si_host_remote",
                                            "exalogic_control",
                                            "opcm_control"
    };
  /**
   * Member target types handed to the helper for an "exalytics_system" target.
   */
  private static String[] EXALYTICS_ALLOWED_TARGET_TYPES = { 
                                            "exalytics_machine",
                                            "oracle_exa_ilom"
                                        };
  private String m_returnURL;
  private ResourceBundle m_bundle;
  private static LoggerWrapper s_log =  LoggerWrapper.getLogger(MWMSystemDeleteModel.class);
 
  
  /**
   * This method is used to initialize the ResourceBundle
   */
  @Override
  public void initializeData()
  {
    m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
    super.initializeData();
    
  }
  
  /**
   * Posts an initial progress message before doing any work. Every later outcome posts one more
   * message with a different code, with no exception passed on to the caller.
   */
  public void deleteExaSystem(Map<String, Object> pMap,String pMessageStoreId)
  {
    MessageStore lMessageStore = MessageStore.getInstance();
    String lProgressMsg = "";
    MWMDiscoveryHelper.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 102, -1, 3);
    Connection conn=null;
    // Chosen only by the target type, with Exalytics as the sole special case and every other type
    // using the Exalogic list.
    String []ALLOWED_TARGET_TYPES = null;
    try
    { 
        conn = getConnection();
      // Get AP's used by server Remote
      ArrayList<TargetInstance> apList  = MWMDiscoveryHelper.fetchServerRemoteAPs(getTargetName(), getTargetType(), conn);
      
      // If Exalytics then just set Exalytics_Allowed_types else all other exalogic supported target types.
      if(getTargetType().equals("exalytics_system"))
      {
        ALLOWED_TARGET_TYPES = EXALYTICS_ALLOWED_TARGET_TYPES; 
      }
      else
      {
        ALLOWED_TARGET_TYPES = EXALOGIC_ALLOWED_TARGET_TYPES;
      }
      
      // Delete Exalogic system first.
      MWMDiscoveryHelper.deleteExalogicSystem(getTargetName(), getTargetType(), ALLOWED_TARGET_TYPES, conn);
      
      // Delete APs used by it
      for(TargetInstance tgt:apList)
      {
        // The access point list was fetched before the system delete, so it reflects what the
        // system used before any removal.
        MWMDiscoveryHelper.deleteTarget(tgt.getName(), tgt.getType(), conn);
      }
      
      m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
      lProgressMsg = m_bundle.getString("CLICK_ANY_BUTTON_TO_CONTINUE");
      // Reached only if the system delete and every access point delete returned without throwing.
      TargetData.setTargetDataStale();
      MWMDiscoveryHelper.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 103, 11, 3);
    }
    catch(Exception ex)
    {
      // String.valueOf turns a null exception message into the text "null", so the debug log line
      // always has a value.
      String [] lArgs = { String.valueOf(ex.getMessage()) };
      s_log.debug("Error occured during deletion: " + lArgs[0]);
      boolean[] lShallTrArray = { false } ;
      lProgressMsg = MWMUtil.getRBMessage(m_bundle, "DELETE_EXCEPTION", null, lShallTrArray);
      MWMDiscoveryHelper.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 103, 12, 3);
      s_log.error("Exception in Delete", ex);
    }
    finally
    {
      // Closes the connection on success and on failure alike.
      JDBCUtil.close(conn);
    }
  } 
  
  public void setReturnURL(String m_returnURL)
  {
    this.m_returnURL = m_returnURL;
  }

  /**
   * An unset or empty URL is replaced by the homepage URL of the current target, built from its
   * name and type. That URL is cached, so later calls return it without rebuilding.
   */
  public String getReturnURL()
  {
    if(m_returnURL == null || m_returnURL.length() == 0)
    {
      Map pageUrlMap = new HashMap();
      pageUrlMap.put("target", getTargetName());
      pageUrlMap.put("type", getTargetType());
      m_returnURL = IntegrationManager.getTargetHomepageURL(getTargetType(), pageUrlMap);
    }
    return m_returnURL;
  }
  
  /**
   * Fills the DELETE_SYSTEM message pattern with the localized label of the target's type, for
   * example producing a header that names the Exalytics system type for an Exalytics target.
   */
  public String getPageHeader()
  {
    m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
    return MessageFormat.format(m_bundle.getString("DELETE_SYSTEM"),TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
  }
}
