/*
 * Action handlers for the shared server parameter panel of the OID server parameter page. Each
 * handler looks up the same view-scoped OIDSharedServerParamModel by its EL name and calls one
 * model operation. It reports the result through a Faces message or a message dialog, then adds a
 * component under the page template as a partial target so only that region re-renders.
 * getErrorString is different: it reports an error the model has stored and then clears it.
 */
package oracle.sysman.emas.view.iam.oid;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oid.OIDSharedServerParamModel;
import oracle.sysman.emas.rsc.iam.OIDMsg;
import oracle.sysman.emas.view.iam.common.IAMFacesMessageUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class OIDSharedServerParamView {
	public static final String BEAN_NAME = "emas_view_iam_oid_OIDSharedServerParamView";
	private static final String PANEL_HEADER_SHARED_SERVER_PARAM = "sharedServerParam";

	public OIDSharedServerParamView() {

	}

	/**
	 * Reports each stored model error once. It queues a message with the localized UPDATE_FAILED
	 * summary and the model's error text as detail, then clears the error. Later calls return
	 * "noerror" until the model stores a new error. The bundle is loaded for the client locale.
	 */
	public String getErrorString() {
		OIDSharedServerParamModel model = (OIDSharedServerParamModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oid_OIDSharedServerParamModel");
		if (model.getErrorString() != null) {
			Locale locale = AdfUtil.getClientLocale();
			ResourceBundle resourceBundle = ResourceBundle.getBundle(
					"oracle.sysman.emas.rsc.iam.OIDMsg", locale);
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR,
					resourceBundle.getString("UPDATE_FAILED"),
					model.getErrorString());
			FacesContext.getCurrentInstance().addMessage(null, message);
			model.clearErrorString();
			return "error";
		}
		return "noerror";
	}

	/**
	 * A failure is not rethrown; it is turned into an error dialog. The partial-target step below
	 * runs on success and on failure alike, and it re-renders the tabReplication region, not the
	 * shared server panel.
	 */
	public void activateReplication(ActionEvent ae) {
		OIDSharedServerParamModel model = (OIDSharedServerParamModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oid_OIDSharedServerParamModel");

		try {
			model.activateReplication();
		} catch (Exception e) {
			String msg = IAMFacesMessageUtil
					.getString(OIDMsg.class.getName(),
							"UPDATE_FAILED_MSG_REPL");
			// The pattern is filled with the error text returned by
			// OIDSharedServerParamModel.getRealError for the caught exception.
			msg = MessageFormat.format(msg, OIDSharedServerParamModel.getRealError(e)) ;
			RefreshBean.refreshPage();

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null,
					true);
		}
		// The cast requires this handler to be bound to a RichCommandButton. The id
		// "TEMPLATE_NAME:tabReplication" is resolved relative to that button.
		RichCommandButton source = (RichCommandButton) ae.getSource();
		UIComponent target = source.findComponent(OIDServerParamView.TEMPLATE_NAME
				+ ":" + "tabReplication");
		RequestContext rc = RequestContext.getCurrentInstance();
		rc.addPartialTarget(target);
	}

	public void updateData(ActionEvent ae) {
		OIDSharedServerParamModel model = (OIDSharedServerParamModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oid_OIDSharedServerParamModel");
		try {
			// On success, refreshPage runs before the confirmation dialog, as it does before the
			// error dialog in the catch block.
			model.updateData();
			RefreshBean.refreshPage();
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.CONFIRMATION,
					"oracle.sysman.emas.rsc.iam.OIDMsg",
					"MSG_UPDATE_SUCCESS_INSTANCE_PARAMETER_DETAIL", null,
					true);
		} catch (Exception e) {
			String msg = IAMFacesMessageUtil.getString(OIDMsg.class.getName(),
					"UPDATE_FAILED_MSG");
			msg = MessageFormat.format(msg, OIDSharedServerParamModel.getRealError(e));
			RefreshBean.refreshPage();

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null,
					true);
		}

		RichCommandButton source = (RichCommandButton) ae.getSource();
		UIComponent target = source.findComponent(OIDServerParamView.TEMPLATE_NAME
				+ ":" + PANEL_HEADER_SHARED_SERVER_PARAM);
		RequestContext rc = RequestContext.getCurrentInstance();
		rc.addPartialTarget(target);
	}

	/**
	 * Calls initializeData on the model and re-renders the panel. No message is shown, and an
	 * exception from the model is not caught here.
	 */
	public void revertData(ActionEvent ae) {
		RichCommandButton source = (RichCommandButton) ae.getSource();

		OIDSharedServerParamModel model = (OIDSharedServerParamModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oid_OIDSharedServerParamModel");
		model.initializeData();
		UIComponent target = source.findComponent(OIDServerParamView.TEMPLATE_NAME
				+ ":" + PANEL_HEADER_SHARED_SERVER_PARAM);
		RequestContext rc = RequestContext.getCurrentInstance();
		rc.addPartialTarget(target);
	}

	/**
	 * The info message is queued only after refreshDgrMems returns. If the model throws, the
	 * exception propagates, and neither the message nor the partial refresh happens.
	 */
	public void refreshDgrMems(ActionEvent ae) {
		RichCommandButton source = (RichCommandButton) ae.getSource();

		OIDSharedServerParamModel model = (OIDSharedServerParamModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oid_OIDSharedServerParamModel");
		model.refreshDgrMems();
		FacesMessage message = new FacesMessage(
				FacesMessage.SEVERITY_INFO,
				IAMFacesMessageUtil.getString(OIDMsg.class.getName(),
						"REFRESH_DYNAMIC_GRPS"),
				IAMFacesMessageUtil.getString(OIDMsg.class.getName(),
						"REFRESH_DYNAMIC_GRPS_MSG"));
		FacesContext.getCurrentInstance().addMessage(null, message);
		UIComponent target = source.findComponent(OIDServerParamView.TEMPLATE_NAME
				+ ":" + PANEL_HEADER_SHARED_SERVER_PARAM);
		RequestContext rc = RequestContext.getCurrentInstance();
		rc.addPartialTarget(target);
	}
}
