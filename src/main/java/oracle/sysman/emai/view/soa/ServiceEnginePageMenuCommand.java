package oracle.sysman.emai.view.soa;

import java.util.Map;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.pagemodel.soa.ServiceEnginePageModel;

/**
 * Navigation command that moves the page and inter-page context onto the infrastructure target
 * before navigating.
 */
public final class ServiceEnginePageMenuCommand extends EMNavigationMenuCommand {

	private static Logger s_log = Logger
			.getLogger(ServiceEnginePageMenuCommand.class);

	/**
	 * Both getters call this, and they fail if the page model bean is absent from view scope.
	 */
	private ServiceEnginePageModel getPageModel() {
		return (ServiceEnginePageModel) EMObjectUtil
				.getEMObject("viewScope.emai_pagemodel_soa_ServiceEnginePageModel");
	}

	public String getInfraTargetName() {
		return getPageModel().getInfraTargetName();
	}

	public String getInfraTargetType() {
		return getPageModel().getInfraTargetType();
	}

	/**
	 * Points the page context and the inter-page message parameters at the
	 * infrastructure target.
	 */
	@Override
	public EMMenuCommandResult execute(EMContext emContext) {
		// The parent navigation runs first. The context and parameters are then overwritten with
		// the infrastructure target, so the base target does not stay in place.
		EMMenuCommandResult cmdResult = super.execute(emContext);
		s_log.info("ServiceEnginePageView : execute() Entered", new Object[]{});
		ContextObject co = emContext.getPageContext();
		// we set the correct source target both in context object, as well as
		// the ipmb variable
		// update context object
		co.setName(getInfraTargetName());
		co.setType(getInfraTargetType());

		// update ipm_bean link if present
		InterPageMessageBean ipm_bean = (InterPageMessageBean) AdfUtil
				.resolveVariable("sdk_ipmbean");
		// The inter-page bean may not exist on every page. When it is present, the "target" and
		// "type" parameters must match the context object set above.
		if (ipm_bean != null) {
			Map params = ipm_bean.getParams();
			params.put("target", getInfraTargetName());
			params.put("type", getInfraTargetType());
		}
		return cmdResult;
	}

}
