/*
 * Model bean for EJB monitoring whose JMX handle is an application deployment handle, built from
 * the current target name and target type through HandleUtils. getHandle returns that handle's
 * string form, so both methods always describe the same deployment.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * EJBMntrModelBean represents a ModelBean object.
 *
 */
public class EJBMntrModelBean  extends BaseModelBean {
	
	  private static final Logger LOG = Logger.getLogger(EJBMntrModelBean.class,"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	  public static final String BEAN_NAME ="viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBMntrModelBean";

	  
	@Override
	public Handle getJMXHandle() {		
		return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
	}

	@Override
	public String getHandle(){
		return getJMXHandle().toString();
	}


}
