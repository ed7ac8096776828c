package oracle.sysman.as.wlsc.model.control.server;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean for server start/stop.
 */
public class ServerStartStopModelBean extends BaseTableModelBean {
    
  private static final Logger s_log =
      Logger.getLogger(ServerStartStopModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  /**
   * View key for the table model.
   */
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerStartStopModelBean_table_model";
    
  /**
   * Bean EL for the table model.
   */
  public static final String BEAN_NAME =
      "viewScope.oracle_sysman_as_wlsc_model_control_server_ServerStartStopModelBean";
    
  public ServerStartStopModelBean() {
    super();
 
  }
    
  /**
   * Get the bean collection (list).
   *
   * @return an empty list
   */
  @Override    
  public List<ConsoleValueObject> getCollection() throws Exception {
     List<ConsoleValueObject> result = Collections.emptyList();
     return result;
  }
}
