/*
 * Table model whose region context carries a string handle, rebuilt on every call from the current
 * target name and type through HandleUtils' application-deployment handle.
 */
package oracle.sysman.as.wlsc.model.env.partition;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;

public class PartitionTableModel extends BaseModelBean {
  
	public static final String BEAN_NAME  = "viewScope.oracle_sysman_as_wlsc_model_env_partition_PartitionTableModel";
	
	@Override
	public Handle getJMXHandle() {
		return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
	}
	
	@Override
	public String getHandle() {
		return getJMXHandle().toString();
	}
	
	@Override
	public WLSRegionContext getRegionContext() {
		WLSRegionContext context = super.getRegionContext();
		// Overwrites the handle on the context returned by the superclass on each call.
		context.setHandle(getHandle());
		
		return context;
	}

}
