/*
 * Table model whose rows are supplied from outside: a caller stores the list of
 * max-threads-constraint runtime rows with setMaxThreadsConstraints, and getCollection returns
 * that same reference.
 */
package oracle.sysman.as.wlsc.model.deployment;

import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class MaxThrdsCnstrntRtimeTblModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(MaxThrdsCnstrntRtimeTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_MaxThrdsCnstrntRtimeTblModelBean_table_model";
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_MaxThrdsCnstrntRtimeTblModelBean";
  
  List<ConsoleValueObject> _maxThreadsConstraints = null;

  public void setMaxThreadsConstraints(List<ConsoleValueObject> coll)
  {
    _maxThreadsConstraints = coll;
  }

 /**
  * Returns null until the setter has been called; the list is neither loaded nor copied here.
  */
 @Override
 public List<ConsoleValueObject> getCollection() throws Exception
  {
    return this._maxThreadsConstraints;
  }
  
}
