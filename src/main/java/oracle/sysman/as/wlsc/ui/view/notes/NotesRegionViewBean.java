/*
 * Binds a notes text region to a page-flow-scoped model bean. The notes property reads and writes
 * through the model's notes bean, and save and revert hand the work to the model before
 * re-rendering the region. When the model bean is missing, the accessors return null or an empty
 * string. In that case save and revert instead stop with a localized error shown to the user.
 */
package oracle.sysman.as.wlsc.ui.view.notes;

import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.notes.NotesBean;
import oracle.sysman.as.wlsc.model.notes.NotesRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class NotesRegionViewBean extends BaseViewBean{
	private static final Logger s_log = Logger.getLogger(NotesRegionViewBean.class);
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_ui_view_notes_NotesRegionViewBean";
	
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

	/**
	 * Returns the current time in milliseconds as text, so each call yields a fresh value.
	 */
	public String getTs() {
		return Long.toString(System.currentTimeMillis());
	}
	
	@Override
	public String getModelBeanName() {
		return "pageFlowScope.oracle_sysman_as_wlsc_model_notes_NotesRegionModelBean";
	}
	
	protected void _renderNotesRegionUIComponent() {
		renderUIComponent(getPageRootUIComponent());
	}
	

	@Override
	public String getMsgResourceClassName() {
		return PROPERTY_FILE_NAME_WLSCOMMON;
	}
	
	@Override
	public NotesRegionModelBean getModel() {
		// Only warns and still returns null, so callers must check; doSave and doRevert turn null
		// into an error.
		NotesRegionModelBean model = (NotesRegionModelBean) super.getModel();
		if (model == null) {
			s_log.warning("Not able to get NotesRegionModelBean. " +
					"The page will not be working properly.", new Object[0]);
		}
		return model;
	}
	
	public void initPage() {
		PageUtil.resetAllInputComponents(getPageRootUIComponent());
	}
	
	public String getNotes() {
		// Reads through the notes bean on every call; with no model or notes bean the value is
		// null.
		NotesBean noteBean = getNotesBean();
		if(noteBean != null) {
			return noteBean.getNotes();
		} else {
			return null;
		}
	}
	
	public void setNotes(String data) {
		// Without a notes bean the submitted text is silently dropped.
		NotesBean noteBean = getNotesBean();
		if(noteBean != null) {
			noteBean.setNotes(data);
		}
	}
	
	public NotesBean getNotesBean() {
		// Looks the model up by its explicit expression name rather than through getModel, so no
		// warning is logged when it is absent.
		NotesRegionModelBean model = (NotesRegionModelBean) super.getModel(
				"pageFlowScope.oracle_sysman_as_wlsc_model_notes_NotesRegionModelBean");
		if (model == null) {
			return null;
		}
		return model.getNotesBean();
	}
	
	public String getPageMessage() {
		NotesRegionModelBean model = (NotesRegionModelBean) super.getModel(
				"pageFlowScope.oracle_sysman_as_wlsc_model_notes_NotesRegionModelBean");
		if (model == null) {
			return "";
		}
		return model.getPageMessage();
	}
	
	@Override
	public void doRevert(ActionEvent event) {
		
		NotesRegionModelBean model = null;
		try {
			model = getModel();

			if (model == null) {
				// Throwing here sends a missing model into the same catch block as any model
				// failure, giving the user one error path.
				throw new IllegalArgumentException(getLocalizedMessage(
						PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
			}
			model.revert();
			// The model is reverted before inputs are reset and the region redrawn, so the
			// redisplayed fields take the reverted values.
			initPage();
			_renderNotesRegionUIComponent();
		} catch (Exception e) {
			s_log.warning("Exception ocurred when committing change to MBean.", e);
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
					"updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.showErrorMessage(concise, details, e);
		}
	
	}
	
	@Override
	public void doSave(ActionEvent event) {
		NotesRegionModelBean model = null;
		try {
			model = getModel();

			if (model == null) {
				throw new IllegalArgumentException(getLocalizedMessage(
						PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
			}

			model.saveChanges();
			String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
					"updateaction.success");
			// Appends the change center's activation notice to the success text, separated by one
			// space.
			String activation = ChangeCenterViewUtil
					.getActivationConfirmationMessage(model.getChangeCenterManager());
			confirmMessage = confirmMessage + " " + activation;
			GeneralViewUtils.showConfirmationMessage(confirmMessage,
					ChangeCenterViewUtil.getPageTempleteID());
			_renderNotesRegionUIComponent();
		} catch (Exception e) {
			s_log.warning("Exception ocurred when committing change to MBean.", e);
			// The save error text comes from the WLSCommon bundle, while the revert path uses the
			// global bundle.
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
					"updateaction.error.msg.long");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.showErrorMessage(concise, details, e);
		}
		
	}

}
