/*
 * Table model for dynamic servers whose `getCollection` returns no rows. Before returning, it
 * installs a bulk edit connection in the model context and resolves the domain MBean through that
 * context.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class DynamicServersTableModelBean extends BaseTableModelBean {
  private static final Logger        LOG                     =
    Logger.getLogger(DynamicServersTableModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String         VIEW_KEY_TABLE_MODEL    =
    "view_key_DynamicServersTableModelBean_table_model";
  public static final String         BEAN_NAME               =
    "viewScope.oracle_sysman_as_wlsc_model_env_server_DynamicServersTableModelBean";

  public DynamicServersTableModelBean() {
    super();
  } // DynamicServersTableModelBean

  @Override
  public List<ConsoleValueObject> getCollection() throws Exception {
    WLSModelContext context = getWLSModelContext();
    // The wrapped edit connection is stored on the context, so later `MBeanUtils` lookups using
    // this context go through it.
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    // Creating the list of servers to return
    List<ConsoleValueObject> result = new ArrayList<ConsoleValueObject>();
    // The returned domain MBean is not kept, and nothing is added to `result`.
    MBeanUtils.getDomainMBean(context);

    // Callers receive a new empty `ArrayList` on each call, so the table shows zero rows.
    return result;
  }
} // class DynamicServersTableModelBean
