/*
 * Serves a work manager runtime table whose rows are handed in from outside through
 * setWorkManagerCollection. getCollection returns that same list reference unchanged, and null
 * until a list has been set.
 */
package oracle.sysman.as.wlsc.model.deployment;

import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class WorkManagerRtimeTblModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(WorkManagerRtimeTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String VIEW_KEY_TABLE_MODEL = "view_key_WorkManagerRtimeTblModelBean_table_model";
  public static final String BEAN_NAME            = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_WorkManagerRtimeTblModelBean";
  /**
   * Holds the caller's list itself, so later changes the caller makes to it appear in the table.
   */
  List<ConsoleValueObject> _wrkMngr = null;
  public WorkManagerRtimeTblModelBean()
  {

  }
  
  public void setWorkManagerCollection(List<ConsoleValueObject> coll)
  {
	  _wrkMngr = coll;
  }
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
	 return _wrkMngr;

  }
}
