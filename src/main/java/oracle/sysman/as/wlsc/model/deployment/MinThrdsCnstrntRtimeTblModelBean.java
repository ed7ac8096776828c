/*
 * Table model whose rows are supplied from outside: a caller stores the list of
 * min-threads-constraint runtime rows with setMinThreadsConstraints, and getCollection returns
 * that same reference.
 */
package oracle.sysman.as.wlsc.model.deployment;

import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class MinThrdsCnstrntRtimeTblModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(MinThrdsCnstrntRtimeTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_MinThrdsCnstrntRtimeTblModelBean_table_model";
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_MinThrdsCnstrntRtimeTblModelBean";
  
  List<ConsoleValueObject> _minThreadsConstraints = null;

  public void setMinThreadsConstraints(List<ConsoleValueObject> coll)
  {
    _minThreadsConstraints = coll;
  }

 /**
  * Returns null until the setter has been called; the list is neither loaded nor copied here.
  */
 @Override
 public List<ConsoleValueObject> getCollection() throws Exception
  {
    return this._minThreadsConstraints;
  }
  
}
