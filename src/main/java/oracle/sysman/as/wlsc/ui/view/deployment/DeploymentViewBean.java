/*
 * Gives pages two values of the DeploymentModelBean found under a view-scope name: whether the
 * deployment was auto-deployed, and its deployment type. Both getters cast getModel() to
 * DeploymentModelBean, so that bean must be one.
 */
package oracle.sysman.as.wlsc.ui.view.deployment;

import oracle.sysman.as.wlsc.model.deployment.DeploymentModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;

public class DeploymentViewBean extends BaseViewBean {

  public DeploymentViewBean() {
    super();
  }

  @Override
  public String getModelBeanName() {
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_DeploymentModelBean";
  }

  public static final String BEAN_NAME =
    "oracle_sysman_as_wlsc_ui_view_deployment_DeploymentViewBean";

  public boolean getIsAutoDeployed() throws Exception {
    return ((DeploymentModelBean) getModel()).isAutoDeployed();
  }
  
  public String getDeploymentType(){
    return ((DeploymentModelBean) getModel()).getDeploymentType();
  }

}
