/*
 * Drives the listener and server configuration pages by holding the listener chosen in the
 * listeners table (selectedListener). It routes add, edit, enable, disable and delete actions on
 * that listener to the view-scoped OVDServerConfigModel, passing the client's remote address with
 * each change. addListener or editListener prepares selectedListener and opens a shared add/edit
 * page, whose submit runs addListenerSubmit; the listener's edit flag decides which model call
 * runs. Value-change handlers record the type and changed attribute ids, and exempt-subject and
 * exempt-IP selections are kept as integer row-key lists. Two validators check multi-line address
 * input, and successful actions clear the selection and repaint the table.
 */
package oracle.sysman.emas.view.iam.ovd;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.ovd.ListenerInfo;
import oracle.sysman.emas.model.iam.ovd.OVDServerConfigModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.LabeledFacesMessage;

public class OVDServerConfigView {
	public static final String BEAN_NAME = "emas_view_iam_ovd_OVDServerConfigView";

	/**
	 * Chooses the panel reported by getWhichPanel; it starts true and is set false by
	 * addListenerCancel and addListenerSubmit, and nothing in this class sets it back to true.
	 */
	private boolean showGeneral = true;

	/**
	 * The listener every action works on: set by rowSelection, addListener or the setter, and
	 * reset to null after a successful cancel, submit (except the admin-port warning path),
	 * enable, disable or delete.
	 */
	private ListenerInfo selectedListener = null;
	/**
	 * Integer row keys of the currently selected exempt-subject rows, in selection order;
	 * rexemptIP below does the same for exempt-IP rows.
	 */
	private ArrayList<Integer> rexemptSubject = new ArrayList<Integer>();
	private ArrayList<Integer> rexemptIP = new ArrayList<Integer>();
	private String exemptSubject;
	private String exemptIP;
	private String selectedListenerName = null;
	/**
	 * The listeners table, captured on the first row selection; it stays null until then, which is
	 * why every later use checks for null first.
	 */
	private RichTable ovdListeners = null;

	/**
	 * Calls model.updateData with the client address from the servlet request, then refreshes the
	 * page before the confirmation dialog. Any exception instead gives a refreshed page and an
	 * error dialog built from OVD_UPDATECONF_FAILED, with the exception message as argument {0}.
	 */
	public void updateData(ActionEvent ae) {
		try {
			OVDServerConfigModel model =
					(OVDServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_ovd_OVDServerConfigModel");
			FacesContext afContext = FacesContext.getCurrentInstance();
			HttpServletRequest req = (HttpServletRequest) afContext.getExternalContext().getRequest();
			String remoteIP = req.getRemoteAddr();
			model.updateData(remoteIP);
			RefreshBean.refreshPage();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.emas.rsc.iam.OVDMsg", "OVD_UPDATECONF",
					null, true);
		} catch (Exception e) {
			Locale locale = AdfUtil.getClientLocale();
			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);

			RefreshBean.refreshPage();
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR,
					MessageFormat.format(resourceBundle.getString("OVD_UPDATECONF_FAILED"), new Object[] { e
							.getMessage() }), null, true);

		}
	}

	/**
	 * Calls model.cancelData; the page is refreshed only on failure, where the same
	 * OVD_UPDATECONF_FAILED dialog as updateData is shown.
	 */
	public void cancelData(ActionEvent ae) {
		OVDServerConfigModel model =
				(OVDServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_ovd_OVDServerConfigModel");
		try {
			model.cancelData();
		} catch (Exception e) {
			Locale locale = AdfUtil.getClientLocale();
			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
			RefreshBean.refreshPage();
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR,
					MessageFormat.format(resourceBundle.getString("OVD_UPDATECONF_FAILED"), new Object[] { e
							.getMessage() }), null, true);

		}
	}

	/**
	 * Leaves the add/edit page without saving. It clears the table's selected row keys and adds
	 * the table as a partial target so the cleared selection repaints, then drops selectedListener
	 * so the listeners page starts with nothing chosen.
	 */
	public String addListenerCancel() {
		showGeneral = false;
		if (ovdListeners != null) {
			ovdListeners.getSelectedRowKeys().clear();
			AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
			adfContext.addPartialTarget(ovdListeners);
		}
		selectedListener = null;
		return "goto_ovd/menu/listeners";
	}

	/**
	 * Submits the add/edit page; selectedListener must be non-null here, as prepared by
	 * addListener or editListener. On success the table selection and selectedListener are cleared
	 * and the listeners outcome is returned. On failure a localized error carrying the exception
	 * message is passed and null is returned, which in JSF redisplays the same page.
	 */
	public String addListenerSubmit() {
		OVDServerConfigModel model =
				(OVDServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_ovd_OVDServerConfigModel");
		FacesContext afContext = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest) afContext.getExternalContext().getRequest();
		String remoteIP = req.getRemoteAddr();
		try {
			if (selectedListener.getEdit()) {
				model.editListener(selectedListener, remoteIP);
				/**
				 * If the edit produced an admin port change message, keep it as the
				 * error message, show it as a warning and go back to the listeners page.
				 */
				if (model.getAdminPortChangeMsg() != null) {
					// This early return skips the selection clearing below, so selectedListener
					// and the table selection survive the warning path.
					model.setErrMsg(model.getAdminPortChangeMsg());
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, model.getAdminPortChangeMsg(), null, true);
					return "goto_ovd/menu/listeners";
				}
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.emas.rsc.iam.OVDMsg",
						"OVD_LSNREDIT_MSG", null, true);
			} else {
				model.addListener(selectedListener, remoteIP);
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.emas.rsc.iam.OVDMsg",
						"OVD_LSNRCREATED_MSG", null, true);
			}

			if (ovdListeners != null) {
				ovdListeners.getSelectedRowKeys().clear();
				AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
				adfContext.addPartialTarget(ovdListeners);
			}
			showGeneral = false;
			selectedListener = null;
			return "goto_ovd/menu/listeners";
		} catch (Exception e) {
			Locale locale = AdfUtil.getClientLocale();
			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
			// The failure text follows the same edit flag; for example, an edit failing with "port
			// in use" formats OVD_LSNREDIT_MSG_FAIL with that message.
			if (selectedListener.getEdit()) {
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(resourceBundle
						.getString("OVD_LSNREDIT_MSG_FAIL"), new Object[] { e.getMessage() }), null, true);
			} else {
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(resourceBundle
						.getString("OVD_LSNRCREATED_MSG_FAIL"), new Object[] { e.getMessage() }), null, true);
			}

		}
		return null;

	}

	/**
	 * Starts an add: a fresh ListenerInfo replaces any selected listener and gets the localized
	 * ADD_LISTENER header. It then opens the same page that editListener uses.
	 */
	public String addListener() {

		Locale locale = AdfUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
		selectedListener = new ListenerInfo();
		selectedListener.setPageHeader(resourceBundle.getString("ADD_LISTENER"));
		return "goto_as_ovd_addListener";
	}

	/**
	 * Gives the localized ENABLED text only when a listener is selected and the model reports SSL
	 * for it. With no selection it returns DISABLED without asking the model.
	 */
	public String getsslStatus() {
		Locale locale = AdfUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
		OVDServerConfigModel model =
				(OVDServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_ovd_OVDServerConfigModel");
		if (selectedListener != null) {
			if (model.getsslStatus(selectedListener)) {
				return resourceBundle.getString("ENABLED");
			}
		}
		return resourceBundle.getString("DISABLED");
	}

	public String editListener() {
		FacesContext afContext = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest) afContext.getExternalContext().getRequest();
		// When the request carries an inter-page message bean, its parameters get the model's
		// target name and type so they travel with the navigation. A missing view-scoped model
		// sends the user back to the listeners page.
		InterPageMessageBean ipm_bean = (InterPageMessageBean) req.getAttribute("sdk_ipmbean");
		if (ipm_bean != null) {
			OVDServerConfigModel model =
					(OVDServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_ovd_OVDServerConfigModel");
			if (model == null)
				return "goto_ovd/menu/listeners";
			Map params = ipm_bean.getParams();
			params.put("target", model.getTargetName());
			params.put("type",
					model.getTargetType());

		}
		// With no row selected there is nothing to edit, so this returns to the listeners list
		// instead of opening the form.
		if (selectedListener == null) {
			return "goto_ovd/menu/listeners";
		}
		Locale locale = AdfUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
		// The edit flag makes addListenerSubmit call editListener and getEditListenerType return
		// true; the header is EDIT_LISTENER formatted with the listener's name.
		selectedListener.setEdit(true);
		selectedListener.setPageHeader(MessageFormat.format(resourceBundle.getString("EDIT_LISTENER"), selectedListener
				.getName()));
		return "goto_as_ovd_addListener";

	}

	public boolean getRenderLDAP() {
		// Case-insensitive prefix test: types "LDAP" and "ldaps" both give true, "http" gives
		// false, and a null type gives false.
		if ((selectedListener.getType() != null) && (selectedListener.getType().toLowerCase().startsWith("ldap")))
			return true;
		return false;
	}

	public boolean getRenderWeb() {
		// Same test for web listeners, where "http" and "HTTPS" give true, unlike
		// OVDAddListenerView.getRenderWeb, which needs exactly "http".
		if ((selectedListener.getType() != null) && (selectedListener.getType().toLowerCase().startsWith("http")))
			return true;
		return false;
	}

	public boolean getEditListenerType() {
		// True once editListener has marked the listener for editing; a listener from addListener
		// keeps whatever edit flag ListenerInfo starts with.
		if (selectedListener.getEdit()) {
			return true;
		}
		return false;
	}

	public ListenerInfo getSelectedListener() {
		return selectedListener;
	}

	public void setSelectedListener(ListenerInfo l) {
		selectedListener = l;
	}

	public void valueChanged(ValueChangeEvent vce) {
		// Copying the chosen type onto the listener changes what getRenderLDAP and getRenderWeb
		// return on the next render.
		selectedListener.setType((String) vce.getNewValue());
	}

	/**
	 * Records each changed input's id in the selected listener's changed list, the same list that
	 * enable and disable reset to hold only "Active".
	 */
	public void valueChangedGeneric(ValueChangeEvent vce) {

		// Components with generated ids are not tracked as changed attributes
		if (!vce.getComponent().getId().startsWith("_id"))
			selectedListener.addChanged(vce.getComponent().getId());
	}

	/**
	 * Keeps the table so later actions can clear its selection, and takes the selected row's
	 * ListenerInfo as the current listener.
	 */
	public void rowSelection(SelectionEvent se) {
		ovdListeners = (RichTable) se.getComponent();

		selectedListener = (ListenerInfo) ovdListeners.getSelectedRowData();
	}

	/**
	 * Keeps rexemptSubject in step with the exempt-subject table. Each added row key is parsed to
	 * an Integer and appended, and each removed key is removed by value, because remove gets an
	 * Integer object, not an int index. For example, selecting rows 2 and 5 gives [2, 5], and
	 * deselecting 2 then leaves [5].
	 */
	public void rowSelectionExemptSub(SelectionEvent se) {

		RichTable table = (RichTable) se.getComponent();
		RowKeySet sel = se.getAddedSet();
		RowKeySet unSel = se.getRemovedSet();
		if (rexemptSubject == null)
			rexemptSubject = new ArrayList<Integer>();

		for (Object key : sel) {
			if (key != null)
				rexemptSubject.add(new Integer(key.toString()));
		}

		if (unSel != null) {
			for (Object key : unSel) {
				if (key != null)
					rexemptSubject.remove(new Integer(key.toString()));
			}
		}
		// Feeds getDeleteExemptSubjectDisabled, which turns true once no subject row remains, for
		// example after both 2 and 5 are deselected.
		exemptSubDisbaled = rexemptSubject.isEmpty();

		UIComponent source = (UIComponent) se.getSource();
		// The component is found relative to the event source and added as a partial target, so it
		// is rerendered in this response.
		UIComponent table1 = (RichTable) source.findComponent("emT:ovdServerParams18");

		AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
		adfContext.addPartialTarget(table1);

	}

	/**
	 * Same row-key bookkeeping for the exempt-IP table, but without a disabled flag or a partial
	 * repaint.
	 */
	public void rowSelectionExemptIP(SelectionEvent se) {
		RichTable table = (RichTable) se.getComponent();
		RowKeySet sel = se.getAddedSet();
		RowKeySet unSel = se.getRemovedSet();
		if (rexemptIP == null)
			rexemptIP = new ArrayList<Integer>();
		for (Object key : sel) {
			if (key != null)
				rexemptIP.add(new Integer(key.toString()));
		}

		if (unSel != null) {
			for (Object key : unSel) {
				if (key != null)
					rexemptIP.remove(new Integer(key.toString()));
			}
		}

	}

	public String getDeleteDialogMsg() {
		Locale locale = AdfUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
		// The text is DELETELSNR_CONF formatted with the selected listener's name, or
		// DELETELSNR_NOSEL when nothing is selected.
		if (selectedListener != null)
			return MessageFormat.format(resourceBundle.getString("DELETELSNR_CONF"), new Object[] { selectedListener
					.getName()
			});
		else
			return resourceBundle.getString("DELETELSNR_NOSEL");

	}

	public String getDisableDialogMsg() {
		// Makes the same choice for the disable dialog, but with fixed English text instead of
		// resource-bundle keys.
		if (selectedListener != null)
			return "Are you sure to disable Listener " + selectedListener.getName();
		else
			return "No Listener is selected, Please Select one";

	}

	public boolean getWhichPanel() {
		// Unboxes showGeneral, so the page sees true until a cancel or submit sets it false.
		return new Boolean(showGeneral);
	}

	/**
	 * Disables the selected listener: it sets enabled to false and resets the changed list to just
	 * "Active". model.editListener therefore receives only that changed attribute, whatever the
	 * form recorded before; the listeners table is then repainted.
	 */
	public void disableDialogListener(DialogEvent event) {

		if (selectedListener != null) {
			try {
				OVDServerConfigModel model =
						(OVDServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_ovd_OVDServerConfigModel");
				FacesContext afContext = FacesContext.getCurrentInstance();
				HttpServletRequest req = (HttpServletRequest) afContext.getExternalContext().getRequest();
				String remoteIP = req.getRemoteAddr();
				selectedListener.setEnabled(false);
				selectedListener.getChanged().clear();
				selectedListener.addChanged("Active");
				model.editListener(selectedListener, remoteIP);

				UIComponent source = (UIComponent) event.getSource();
				UIComponent table1 = source.findComponent("emT:listenersTable1");
				AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
				adfContext.addPartialTarget(table1);
				// Dropped only after a successful edit; a failure is reported and the selection
				// stays.
				selectedListener = null;

			} catch (Exception e) {
				Locale locale = AdfUtil.getClientLocale();
				ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(resourceBundle
						.getString("OVD_LSNREDIT_MSG_FAIL"), new Object[] { e.getMessage() }), null, true);
			}
		}

	}

	/**
	 * Mirrors disableDialogListener with enabled set to true and is fired by an action instead of
	 * a dialog. A failure shows the same OVD_LSNREDIT_MSG_FAIL text, and since the reset at the
	 * end is skipped the selection stays.
	 */
	public void enableListener(ActionEvent event) {

		if (selectedListener != null) {
			try {
				OVDServerConfigModel model =
						(OVDServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_ovd_OVDServerConfigModel");
				FacesContext afContext = FacesContext.getCurrentInstance();
				HttpServletRequest req = (HttpServletRequest) afContext.getExternalContext().getRequest();
				String remoteIP = req.getRemoteAddr();
				selectedListener.setEnabled(true);
				selectedListener.getChanged().clear();
				selectedListener.addChanged("Active");
				model.editListener(selectedListener, remoteIP);

				UIComponent source = (UIComponent) event.getSource();
				UIComponent table1 = source.findComponent("emT:listenersTable1");
				AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
				adfContext.addPartialTarget(table1);
				selectedListener = null;

			} catch (Exception e) {
				Locale locale = AdfUtil.getClientLocale();
				ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(resourceBundle
						.getString("OVD_LSNREDIT_MSG_FAIL"), new Object[] { e.getMessage() }), null, true);
			}
		}

	}

	/**
	 * Deletes the selected listener by name and type, then refreshes the page and clears the table
	 * selection. On failure the dialog uses the fixed OVD_LSNRDELETED_MSG_FAIL text without the
	 * exception message, the stack trace goes to standard output, and the selection stays.
	 */
	public void dialogListener(DialogEvent event) {

		if (selectedListener != null) {
			try {

				FacesContext afContext = FacesContext.getCurrentInstance();
				HttpServletRequest req = (HttpServletRequest) afContext.getExternalContext().getRequest();
				String remoteIP = req.getRemoteAddr();
				OVDServerConfigModel model =
						(OVDServerConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_ovd_OVDServerConfigModel");
				model.deleteListener(selectedListener.getName(), selectedListener.getType(), remoteIP);
				RefreshBean.refreshPage();
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.emas.rsc.iam.OVDMsg",
						"OVD_LSNRDELETED_MSG", null, true);
				if (ovdListeners != null) {
					ovdListeners.getSelectedRowKeys().clear();
					AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
					adfContext.addPartialTarget(ovdListeners);
				}
				selectedListener = null;

			} catch (Exception e) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "oracle.sysman.emas.rsc.iam.OVDMsg",
						"OVD_LSNRDELETED_MSG_FAIL", null, true);
				e.printStackTrace(System.out);
			}

		}

	}

	/**
	 * The exempt-subject input writes into exemptSubject, while its getter always returns an empty
	 * string, so the bound field reads back empty.
	 */
	public void setAddExemptSubject(String s) {
		exemptSubject = s;
	}

	public String getAddExemptSubject() {
		return "";
	}

	/**
	 * The exempt-IP input works the same way, storing into exemptIP.
	 */
	public void setAddExemptIP(String s) {
		exemptIP = s;
	}

	public String getAddExemptIP() {
		return "";
	}

	/**
	 * Starts true, matching an empty rexemptSubject; only rowSelectionExemptSub changes it.
	 */
	private boolean exemptSubDisbaled = true;

	public boolean getDeleteExemptSubjectDisabled() {
		return exemptSubDisbaled;
	}

	/**
	 * Validates a multi-line address field line by line: each entry goes to InetAddress.getByName,
	 * which parses an IP literal and looks up a host name. The first entry that fails ends
	 * validation with an error labelled by the component's label attribute, and a null value
	 * passes.
	 */
	public void validateIPAddress(FacesContext context, UIComponent component, Object value)
			throws ValidatorException {
		Locale locale = AdfUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
		String modIps = "";
		if (value != null) {
			modIps = value.toString();
			// Lines split on "\n" with an optional "\r" before it, so CRLF input leaves no "\r" on
			// the entry being resolved.
			String modIpArray[] = modIps.split("\r?\n");
			String ad = null;
			for (String val : modIpArray) {
				try {
					// Any exception from the lookup, such as UnknownHostException, falls to the
					// catch below; the ValidatorException thrown just after is also caught there
					// and replaced by one with the same message.
					ad = InetAddress.getByName(val).getHostAddress();
					if (ad == null) {
						LabeledFacesMessage lfm =
								new LabeledFacesMessage(FacesMessage.SEVERITY_ERROR, // severity level
										resourceBundle.getString("IPVALIDATION"),
										// summary
										MessageFormat.format(resourceBundle.getString("IPVALIDATION_DET"),
												new Object[] { val }));
						// detail
						lfm.setLabel(component.getAttributes().get("label")); // FieldName
						throw new ValidatorException(lfm);

					}
				} catch (Exception e) {
					LabeledFacesMessage lfm = new LabeledFacesMessage(FacesMessage.SEVERITY_ERROR, // severity
							// level
							resourceBundle.getString("IPVALIDATION"),
					// summary
							MessageFormat.format(resourceBundle.getString("IPVALIDATION_DET"),
									new Object[] { val }));
					// detail
					lfm.setLabel(component.getAttributes().get("label")); // FieldName
					throw new ValidatorException(lfm);
				}
			}
		}

	}

	/**
	 * Compares each line with every line before it, so any repeated line fails validation,
	 * whether or not the copies are next to each other.
	 */
	public void validateExemptAddress(FacesContext context, UIComponent component, Object value)
			throws ValidatorException {
		Locale locale = AdfUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
		String modIps = "";
		if (value != null) {
			modIps = value.toString();
			// Entries are split on "\n" only and compared as exact strings, without trimming.
			// String.split drops trailing empty entries, so "a\nb\n\n" yields ["a","b"] and
			// passes, while "a\n\n\nb" yields ["a","","","b"] and fails on the second empty entry.
			String modIpArray[] = modIps.split("\n");
			String ad = null;
			HashSet<String> seen = new HashSet<String>();
			for (String val : modIpArray) {
				// ad only marks that the first entry has been handled; the HashSet does the
				// duplicate check, since add returns false for a value already present. For
				// example, "x","y","x" fails on the third entry, with EXMPVALIDATION_DET formatted
				// with "x".
				if (ad == null) {
					ad = val;
					seen.add(val);
					continue;
				} else {
					if (!seen.add(val)) {
						LabeledFacesMessage lfm = new LabeledFacesMessage(FacesMessage.SEVERITY_ERROR, // severity
								// level
								resourceBundle.getString("EXMPVALIDATION"),
						// summary
								MessageFormat.format(resourceBundle.getString("EXMPVALIDATION_DET"), new Object[] { val }));
						// detail
						lfm.setLabel(component.getAttributes().get("label")); // FieldName
						throw new ValidatorException(lfm);

					} else {
						ad = val;
					}
				}
			}
		}

	}
}
