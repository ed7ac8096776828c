/*
 * Table model for server control pages that always returns an empty row list and picks a help
 * topic id from the inherited target type.
 */
package oracle.sysman.as.wlsc.model.control.server;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerTableModelBean extends BaseTableModelBean {

  public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerTableModelBean_table_model";
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_control_server_ServerTableModelBean";
  
  public ServerTableModelBean() {
    super();
 
  }
    
  /**
   * Get the bean collection (list).
   * @return an empty list
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception {
     List<ConsoleValueObject> result = Collections.emptyList();
     return result;
  }
  
  /**
   * return the help topic id for the page
   * @return String.
   */
  public String getHelpTopicId() {
    // Matching ignores case, so "WebLogic_Cluster" also gives the cluster topic. Any type other
    // than weblogic_cluster or weblogic_domain yields an empty string.
    if(_targetType.equalsIgnoreCase("weblogic_cluster")){
      return "Corecoreclusterservercontroltitle";
    }else if (_targetType.equalsIgnoreCase("weblogic_domain")){
      return "Corecoredomainservercontroltitle";
    }
    return "";
  }
}
