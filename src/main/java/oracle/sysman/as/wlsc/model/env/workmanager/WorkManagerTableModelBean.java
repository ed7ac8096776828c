/*
 * Supplies the rows for a work manager table, but getCollection returns a new, empty list on every
 * call, so that table shows no rows.
 */
package oracle.sysman.as.wlsc.model.env.workmanager;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class WorkManagerTableModelBean
  extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(WorkManagerTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg");
  
  /**
   * View key for this table model.
   */
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_WorkManagerTableModelBean_table_model";
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_workmanager_WorkManagerTableModelBean";
  
  public List<ConsoleValueObject> getCollection()
  {

    return new ArrayList();
  }
}
