/*
 * Backing bean for an ADF page of directory server parameters, whose data lives in a view-scoped
 * OIDServerParamModel. Checkbox listeners find panels by template-scoped ids and add them as
 * partial targets, so only those panels are re-rendered. The save and revert actions look up the
 * same model, call it, then repaint the tabbed panel and report through a dialog or a
 * FacesMessage. The class also validates port fields and builds the logging tab text with a link
 * to the log messages page.
 */
package oracle.sysman.emas.view.iam.oid;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oid.OIDServerParamModel;
import oracle.sysman.emas.rsc.iam.OIDMsg;
import oracle.sysman.emas.view.iam.common.IAMFacesMessageUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.util.LabeledFacesMessage;

public class OIDServerParamView {
	/** Managed bean name as in the faces-config file. */
	public static final String BEAN_NAME = "emas_view_iam_oid_OIDServerParamView";

	/** Template alias name; */
	static final String TEMPLATE_NAME = "emT";

	/**
	 * Component ids on the page: each is joined to TEMPLATE_NAME with a colon before
	 * findComponent, so a change here must be matched by the page's ids.
	 */
	private static final String ORCL_SASL_CIPHER_CHOICE = "orclSASLCipherChoice";
	private static final String ORCL_DEBUG = "orclDebug";
	private static final String PANEL_TABBED_SERVER_PARAM = "serverParam";
	private static final String HEADER_ORCL_SASL_EXTERNAL_AUTHENTICATION_MODE = "orclSASLExternalAuthenticationMode";

	/**
	 * JSF creates the managed bean through this public no-argument constructor.
	 */
	public OIDServerParamView() {

	}

	/**
	 * Target ids are scoped with the template alias, e.g.
	 * "emT:orclSASLExternalAuthenticationMode".
	 */
	public void changeOrclSASLExternal(ValueChangeEvent ve) {
		// The cast assumes the listener is bound to a checkbox and throws ClassCastException for
		// any other source.
		RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox) ve
				.getSource();
		RichPanelHeader target = (RichPanelHeader) source
				.findComponent(TEMPLATE_NAME
						+ ":"
						+ HEADER_ORCL_SASL_EXTERNAL_AUTHENTICATION_MODE);
		RequestContext rc = RequestContext.getCurrentInstance();
		// Only the header is queued for re-rendering in the partial page response, not the whole
		// page.
		rc.addPartialTarget(target);
	}

	/**
	 * Behaves exactly like changeOrclDebugOthers: both repaint the same orclDebug header.
	 */
	public void changeOrclDebugAll(ValueChangeEvent ve) {
		RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox) ve
				.getSource();
		RichPanelHeader target = (RichPanelHeader) source
				.findComponent(TEMPLATE_NAME + ":" + ORCL_DEBUG);
		RequestContext rc = RequestContext.getCurrentInstance();
		rc.addPartialTarget(target);
	}

	public void restartListener(DialogEvent e) {

	}

	public void changeOrclDebugOthers(ValueChangeEvent ve) {
		RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox) ve
				.getSource();
		RichPanelHeader target = (RichPanelHeader) source
				.findComponent(TEMPLATE_NAME + ":" + ORCL_DEBUG);
		RequestContext rc = RequestContext.getCurrentInstance();
		rc.addPartialTarget(target);
	}

	/**
	 * Saves the model, repaints the tabs and page, and then shows one dialog: the admin port
	 * warning if there is one, otherwise a restart or plain success confirmation; any exception
	 * gives an error dialog instead.
	 */
	public void updateData(ActionEvent ae) {

		Locale locale = AdfUtil.getClientLocale();
		// The bundle returned here is not used.
		ResourceBundle.getBundle(
				"oracle.sysman.emas.rsc.iam.OIDMsg", locale);

		// The EL key is shared by every method here that uses the model, so they all work on the
		// one instance held for the current view.
		OIDServerParamModel model = (OIDServerParamModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oid_OIDServerParamModel");
		// Read before updateData, because saving may clear the set of pending restart parameters.
		boolean containsRe = model.containsRestartParameters();
		try {
			model.updateData();

			UIComponent source = (UIComponent) ae.getSource();
			UIComponent target = source.findComponent(TEMPLATE_NAME
					+ ":" + PANEL_TABBED_SERVER_PARAM);
			RequestContext rc = RequestContext.getCurrentInstance();
			rc.addPartialTarget(target);
			RefreshBean.refreshPage();

			// An admin port change warning takes the place of the success dialog and ends the
			// handler.
			if (model.getAdminPortChangeMsg() != null) {
				// The warning is also stored as the model's error message, so it remains available
				// after the dialog closes.
				model.setErrMsg(model.getAdminPortChangeMsg());
				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.WARNING,
						model.getAdminPortChangeMsg(),
						null, true);
				return;
			}
			// The value read before saving chooses between the restart-needed text and the plain
			// success text.
			if (containsRe) {
				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.CONFIRMATION,
						"oracle.sysman.emas.rsc.iam.OIDMsg",
						"OID_UPDATECONF_RESTART",
						null, true);
			} else {
				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.CONFIRMATION,
						"oracle.sysman.emas.rsc.iam.OIDMsg",
						"MSG_UPDATE_SUCCESS_INSTANCE_PARAMETER_DETAIL",
						null, true);
			}
		} catch (Exception e) {
			// The page is also refreshed on failure, so fields show what the model now holds.
			RefreshBean.refreshPage();

			String msg = IAMFacesMessageUtil.getString(OIDMsg.class.getName(),
					"UPDATE_FAILED_MSG");
			// The exception text fills placeholder {0} of the bundle message.
			msg = MessageFormat.format(msg, e.getLocalizedMessage());

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null,
					true);

		}

	}

	/**
	 * Drops unsaved edits by fetching the model's data again; unlike updateData, a failure is
	 * reported as a page message rather than a dialog.
	 */
	public void revertData(ActionEvent ae) {
		// The source is taken before the fetch so the tabs can still be repainted after a failed
		// fetch.
		RichCommandButton source = (RichCommandButton) ae.getSource();

		OIDServerParamModel model = (OIDServerParamModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oid_OIDServerParamModel");
		try {
			model.fetchData();
		} catch (Exception e) {
			String msg = IAMFacesMessageUtil.getString(OIDMsg.class.getName(),
					"UPDATE_FAILED_MSG");
			msg = MessageFormat.format(msg, e.getLocalizedMessage());
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, IAMFacesMessageUtil
							.getString(OIDMsg.class.getName(), "UPDATE_FAILED"),
					msg);

			FacesContext context = FacesContext.getCurrentInstance();
			// A null client id makes this a global message, not one tied to a single field.
			context.addMessage(null, message);
		}
		// The tabs are refreshed whether or not the fetch failed.
		RichPanelTabbed target = (RichPanelTabbed) source
				.findComponent(TEMPLATE_NAME + ":"
						+ PANEL_TABBED_SERVER_PARAM);
		RequestContext rc = RequestContext.getCurrentInstance();
		rc.addPartialTarget(target);
	}

	/**
	 * Signature of a JSF validator method, so it can be bound to a field's validator attribute.
	 */
	public void validatePortNumber(FacesContext context, UIComponent component,
			Object value) throws ValidatorException {
		String v = "";
		if (null != value) {
			v = ((String) value).trim();
		}
		// Blank or null input passes, leaving required checks to the component; otherwise only
		// ASCII digits forming a port from 1 to 65535 are accepted.
		if (!"".equals(v)) {
			// matches() must cover the whole string, so signs and spaces fail: "0080" passes as
			// 80, "000123" passes as 123, "0" fails on the lower bound, "65536" fails on the upper
			// bound, "123456" fails the pattern, and at most five digits after the leading zeros
			// keep parseInt from overflowing.
			if (!v.matches("0*[0-9]{1,5}") || Integer.parseInt(v) < 1 || Integer.parseInt(v) > 65535) {
				LabeledFacesMessage lfm = new LabeledFacesMessage(
						FacesMessage.SEVERITY_ERROR,
						IAMFacesMessageUtil.getString(
								OIDMsg.class.getName(),
								"MSG_INVALID_PORT_NUMBER_SUMMARY"), IAMFacesMessageUtil
								.getString(OIDMsg.class.getName(),
										"MSG_INVALID_PORT_NUMBER_DETAIL"));
				// The field's label is attached so the message names the field being validated.
				lfm.setLabel(component.getAttributes().get("label"));
				throw new ValidatorException(lfm);
			}
		}
	}

	/**
	 * A change of SASL model only repaints the SASL tab, without touching any header's visibility.
	 */
	public void changeOrclSaslModel(ValueChangeEvent ve) {
		UIComponent source = (UIComponent) ve.getSource();
		refreshOrclSaslAuthenticationModeAuth(source);
	}

	public void changeOrclSaslAuthenticationModeAuthConf(ValueChangeEvent ve) {

		// Unboxing throws if the new value is null.
		boolean val = (Boolean) ve.getNewValue();
		RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox) ve
				.getSource();
		RichPanelHeader target = (RichPanelHeader) source
				.findComponent(TEMPLATE_NAME + ":"
						+ ORCL_SASL_CIPHER_CHOICE);
		// The cipher choice header is shown only while the checkbox is checked.
		target.setVisible(val);
		refreshOrclSaslAuthenticationModeAuth(source);
	}

	/**
	 * Shared by both SASL listeners: it repaints the whole component with id tabSASL, which takes
	 * in any visibility change made just before.
	 */
	private void refreshOrclSaslAuthenticationModeAuth(UIComponent source) {
		UIComponent target = source.findComponent(TEMPLATE_NAME + ":"
				+ "tabSASL");
		RequestContext rc = RequestContext.getCurrentInstance();
		rc.addPartialTarget(target);
	}

	/**
	 * Builds the HTML text for the logging tab, pointing to the log messages page filtered by this
	 * target's name and the oracle_ldap type.
	 */
	public String getLoggingTabText() {
		HttpServletRequest req = (HttpServletRequest) FacesContext
				.getCurrentInstance().getExternalContext().getRequest();
		// The request URL holds no query string, so only the path matters below.
		String emurl = req.getRequestURL().toString();

		OIDServerParamModel homeModel = (OIDServerParamModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oid_OIDServerParamModel");
		String targetName = homeModel.getTargetName();
		homeModel.getTargetType();
		// Keeps the URL up to and including "faces/": a path ending in "/em/faces/oid/page" gives
		// a prefix ending in "/em/faces/", which the log page path is then appended to.
		String tmp = emurl.substring(0, emurl.indexOf("faces/") + 6);
		tmp = tmp + "logmgmt/msgs/logMessages?type=" + "oracle_ldap"
				+ "&target=" + targetName;

		String msg = IAMFacesMessageUtil.getString(OIDMsg.class.getName(),
				"CONFIG_LOGGING_TAB_TEXT");
		// The link opens at {0} and closes at {1} of the bundle text; the href is not quoted.
		Object[] args = { "<a href=" + tmp + ">", "</a>" };
		msg = MessageFormat.format(msg, args);
		return msg;
	}
}
