/*
 * Builds the header text for a resource deprovisioning panel. getPanelHeaderDisp looks up the
 * provider type named in the stored parameter, takes the display name of its first member target
 * type, and formats the DEPROV_MSG resource string with it. The parameter must be set through
 * setResourceDeprovisionParam before the header is requested.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov.rsrcprovision;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param.CfwResourceProvisionParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwRsrcDeprovisioningViewBean {

	private CfwResourceProvisionParam m_resourceDeprovisionParam;

	private static Logger LOGGER = Logger.getLogger(CfwRsrcDeprovisioningViewBean.class);
	private String memberTypeDisplay = null;

	public String getPanelHeaderDisp() {

		String rsrcProvType = m_resourceDeprovisionParam.getResourceProviderType();
		ResourceProviderType rsrcProvTypeDetails;
		try {
			CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext
					.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());

			ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
			ResourceProviderTypeManager rscMgr = rpmFactory
					.getResourceProviderTypeManager(CfwContext.getContext());
			rsrcProvTypeDetails = rscMgr.getResourceProviderType(rsrcProvType);
			// Only the first member target type is used. If the lookup or the list access throws,
			// the exception is logged and memberTypeDisplay keeps its previous value, null unless
			// set earlier, and that value then goes into the message.
			if (null != rsrcProvTypeDetails.getMemberTargetTypeLocalizables().get(0)) {

				memberTypeDisplay = ((Localizable) rsrcProvTypeDetails.getMemberTargetTypeLocalizables().get(0))
						.getDisplayName().toString();
			}
		} catch (Exception e) {
			LOGGER.warning("Error in  operation", e);
		} finally {
			// Removes the context set at the start of the try, whether or not the lookup
			// succeeded.
			CfwContext.removeContext();
		}

		return CfwAdminUiUtil.getResourceString("DEPROV_MSG", memberTypeDisplay);

	}

	public void setMemberTypeDisplay(String memberTypeDisplay) {
		this.memberTypeDisplay = memberTypeDisplay;
	}

	public String getMemberTypeDisplay() {
		return memberTypeDisplay;
	}

	public void setResourceDeprovisionParam(CfwResourceProvisionParam m_resourceDeprovisionParam) {
		this.m_resourceDeprovisionParam = m_resourceDeprovisionParam;
	}

	public CfwResourceProvisionParam getResourceDeprovisionParam() {
		return this.m_resourceDeprovisionParam;
	}

}
