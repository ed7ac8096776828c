package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View backing bean used by the server table.
 * 
 */
public class ServerTableModelBean extends BaseTableModelBean
{
  private final static Logger LOG = Logger.getLogger(ServerTableModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String  VIEW_KEY_TABLE_MODEL = "view_key_ServerTableModelBean_table_model";
  public static final String  BEAN_NAME            = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerTableModelBean";
  /**
   * Menu context key for the domain environment menu.
   */
  public static final String MENU_CONTEXT = "DOMAIN-ENVIRONMENT";

  /** Construct an object and initialize its fields. */
  public ServerTableModelBean()
  {
    super();
  }

  /**
   * Returns the table rows; this table has none.
   * 
   * @return An empty list.
   */
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // A new empty list is returned on every call, so this table never shows rows.
    return new ArrayList<ConsoleValueObject>();
  }

  
}
