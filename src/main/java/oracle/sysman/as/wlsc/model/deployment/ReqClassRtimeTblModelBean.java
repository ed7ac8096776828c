/*
 * Table model whose rows are supplied from outside: a caller stores the request-class runtime rows
 * with setReqClasses, and getCollection returns that same reference.
 */
package oracle.sysman.as.wlsc.model.deployment;

import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class ReqClassRtimeTblModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(ReqClassRtimeTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_ReqClassRtimeTblModelBean_table_model";
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ReqClassRtimeTblModelBean";
  
  List<ConsoleValueObject> _reqClasses = null;

  public void setReqClasses(List<ConsoleValueObject> coll)
  {
    _reqClasses = coll;
  }
  
  /**
   * Returns null until setReqClasses has been called; nothing is loaded or copied here.
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    return this._reqClasses;
  }
  
}
