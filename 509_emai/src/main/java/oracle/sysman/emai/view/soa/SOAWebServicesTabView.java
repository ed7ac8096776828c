package oracle.sysman.emai.view.soa;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.regions.SOAWebServicesTabModel;

/**
 * Bridges the web services tab UI to its view-scoped model. The getter and setter tolerate the
 * model not existing yet.
 */
public class SOAWebServicesTabView {

	public static final String BEAN_NAME = "viewScope.emai_view_soa_SOAWebServicesTabView"; //$NON-NLS-1$

	public SOAWebServicesTabView() {
		super();
	}
	public String getModelBeanName() {
		return "viewScope.emai_model_soa_regions_SOAWebServicesTabModel";
	}

	public String getDuration() {
		SOAWebServicesTabModel model = (SOAWebServicesTabModel)EMObjectUtil.getEMObject( "viewScope.emai_model_soa_regions_SOAWebServicesTabModel" ); //$NON-NLS-1$
		if (null == model) {
			// An empty string keeps the bound component rendering when the model bean is absent.
			return ""; //$NON-NLS-1$
		}
		return model.getDuration();
	}
	
	public void setDuration(String value) {
		SOAWebServicesTabModel model = (SOAWebServicesTabModel)EMObjectUtil.getEMObject( "viewScope.emai_model_soa_regions_SOAWebServicesTabModel" ); //$NON-NLS-1$
		if (null == model) {
			// With no model, the value is dropped and no refresh is queued.
			return;
		}
		model.setDuration(value);
		
		// we now perform a partial refresh of only those portions of the page which can be changed via this property
		AdfUtil.addPartialTarget("emT:spt");
	}
}
