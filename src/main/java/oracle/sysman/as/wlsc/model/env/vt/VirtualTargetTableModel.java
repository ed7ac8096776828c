/*
 * Table page model whose handle is the application deployment handle built from the current target
 * name and type. getRegionContext puts that handle's string form on the region context it gets
 * from the base class.
 */
package oracle.sysman.as.wlsc.model.env.vt;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;

public class VirtualTargetTableModel extends BaseModelBean {
	public final static String BEAN_NAME="viewScope.as_wlsc_model_env_vt_VirtualTargetTableModel";


	@Override
	public Handle getJMXHandle(){
		// A new handle is built on every call, so getHandle and getRegionContext each build their
		// own.
		return HandleUtils.getAppDeploymentHandle(getTargetName(),getTargetType());
	}
	@Override
	public String getHandle() {
		return getJMXHandle().toString();
	}
	@Override
	public WLSRegionContext getRegionContext() {
		WLSRegionContext context=super.getRegionContext();
		context.setHandle(getHandle());
		return context;
	}
}
