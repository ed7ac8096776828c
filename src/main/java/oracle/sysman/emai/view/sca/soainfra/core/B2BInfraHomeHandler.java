/*
 * Edits the B2B infrastructure configuration through the view-scoped B2BInfrastructure model. Each
 * setter writes straight to the model's config object and each getter reads from it, so the
 * private fields only mirror the last value seen. saveConfig persists the config, and
 * getConfirmationData builds the localized yes/no prompt shown before saving.
 */
package oracle.sysman.emai.view.sca.soainfra.core;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.core.bindings.B2BInfrastructure;

final public class B2BInfraHomeHandler {

	private String _calloutDir = null;
	private boolean _logPayload = false;
	private boolean _enableMetrics = false;
	
	private B2BInfrastructure _b2bInfraModel;

	/**
	 * Any exception from the lookup is dropped and the model stays null; getModel tries the lookup
	 * again.
	 */
	public B2BInfraHomeHandler() {
		try {
			_b2bInfraModel = (B2BInfrastructure) EMObjectUtil.getEMObject("viewScope.sca_b2b_infra_model");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Looks up the model lazily when the constructor's lookup failed or gave null; an exception
	 * here is not caught and reaches the caller.
	 */
	public B2BInfrastructure getModel() {
		if (_b2bInfraModel == null) {
			_b2bInfraModel = (B2BInfrastructure) EMObjectUtil.getEMObject("viewScope.sca_b2b_infra_model");
		}

		return _b2bInfraModel;
	}
	
	public void saveConfig() {
		getModel().getConfig().save();
	}
	
	public void setCalloutDir(String calloutDir) {
		_calloutDir = calloutDir;
		getModel().getConfig().setCalloutDir(calloutDir);
	}
	
	/**
	 * Refreshes the mirror field from the config on every read, so a value changed elsewhere in
	 * the model shows up here.
	 */
	public String getCalloutDir() {
		_calloutDir = getModel().getConfig().getCalloutDir();
		return _calloutDir;
	}
	
	public void setLogPayload(boolean logPayload) {
		_logPayload = logPayload;
		getModel().getConfig().setLogPayload(logPayload);
	}
	
	public boolean getLogPayload() {
		_logPayload = getModel().getConfig().getLogPayload();
		return _logPayload;
	}
	
	public void setEnableMetrics(boolean enableMetrics) {
		_enableMetrics = enableMetrics;
		getModel().getConfig().setEnableMetrics(enableMetrics);
	}
	
	public boolean getEnableMetrics() {
		_enableMetrics = getModel().getConfig().getEnableMetrics();
		return _enableMetrics;
	}
	
	/**
	 * A new object is built on each call; the title and message keys are looked up in the
	 * application resource bundle for the client's locale.
	 */
	public ConfirmationData getConfirmationData() {

		ConfirmationData applyConfirmData = null;
		applyConfirmData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
												ResourceUtils.APP_RSC_BUNDLE_NAME,
												"SAVE_PROPERTIES_TITLE", 
												"PROPERTIES_SAVE_CONFIRM",
												NLSUtil.getClientLocale());
		applyConfirmData.setYesButtonLabelKey("TASK_ENGINE_YES");
		applyConfirmData.setNoButtonLabelKey("TASK_ENGINE_NO");
		
		return applyConfirmData;
	}


}
