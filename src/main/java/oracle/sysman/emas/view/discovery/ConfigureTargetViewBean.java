/*
 * Tells a page whether an agent is available for the configured target and, when it is not, gives
 * a warning built from the TARGET_NOT_MONITORED text with the agent-monitored target name, in the
 * model's locale. Both values come from a ConfigureTargetModel looked up in view scope at
 * construction. isAgentAvailable repeats the lookup if the model is still null, while
 * getAgentNotAvailableMsg uses the field as it is.
 */
package oracle.sysman.emas.view.discovery;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.discovery.ConfigureTargetModel;
import oracle.sysman.emas.rsc.discovery.MASDiscoveryMsg;

public class ConfigureTargetViewBean {
  
  
  public ConfigureTargetViewBean() {
    checkModelInitialize();
  }
  
  /**
   * get isAgentAvailable
   * @return whether the agent is available
   */
  
  public boolean isAgentAvailable(){
    checkModelInitialize();
    return m_model.isAgentAvailable();
  }
  
  /**
   * get getAgentNotAvailableMsg
   * @return the warning message for a target that is not monitored
   */
  public String getAgentNotAvailableMsg(){
    ResourceBundle bundle = ResourceBundle.getBundle(
    MASDiscoveryMsg.class.getName(), m_model.getLocale());
    String warnMsg = MessageFormat.format(bundle.getString("TARGET_NOT_MONITORED"),m_model.getAgentMonitoredTargetName());
    return warnMsg;
  }
  
  /*
   * 
   *      COMMON CODE
   */
  private void checkModelInitialize() {
    // The lookup runs only while the field is null, so once it succeeds it is not repeated.
    if (m_model == null) {
      m_model = (ConfigureTargetModel) EMObjectUtil.getEMObject( BEAN_NAME_ConfigureTargetModel, true);
    }
  }

  public static final String BEAN_NAME =                  "emas_view_discovery_ConfigureTargetViewBean";
  public static final String BEAN_NAME_ConfigureTargetModel =  "viewScope.emas_model_discovery_ConfigureTargetModel";
    
  private ConfigureTargetModel          m_model  =   null;
  
}
