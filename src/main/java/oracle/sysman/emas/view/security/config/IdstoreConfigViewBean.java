/*
 * Backs the identity store configuration page, where each handler fetches the
 * IdstoreConfigAdminBean from view scope under "emas_model_security_idstoreConfig" and does
 * nothing with it when the lookup returns null. The OK action applies the pending change and
 * navigates back to security configuration. The custom property table works as a small state
 * machine. Selecting a row stores it in the model and enables the remove button, and a confirmed
 * add or remove closes its popup, clears the selection and disables the button again. The key
 * validator rejects a new property key that the model already contains.
 */
package oracle.sysman.emas.view.security.config;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.config.IdstoreConfigAdminBean;
import oracle.sysman.emas.model.security.config.PropertyKeyValuePair;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class IdstoreConfigViewBean implements AdvConfirmationDlgListener
{
	private static Logger s_log = Logger.getLogger(
			"oracle.sysman.emas.security",
			"oracle.sysman.emas.rsc.security.SecurityLogMsg");

	public static final String BEAN_NAME = "emas_view_security_idstoreConfig";

	public IdstoreConfigViewBean()
	{
	}

	public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
	{
		HashMap action = new HashMap();

		return action;

	}

	public String clickOKButtons_action()
	{
		try
		{
			// On success, or when the model is absent, this returns "go_securityConfig". Either
			// exception is shown in a dialog and then falls through to the empty outcome at the
			// end instead.
			IdstoreConfigAdminBean adminBean = (IdstoreConfigAdminBean)EMObjectUtil.
											   getEMObject(
													   "viewScope.emas_model_security_idstoreConfig");

			if (adminBean != null)
			{
				adminBean.applyChange();
				AdfUtil.passMessage(
						AdfUtil.MESSAGE_TYPE.INFORMATION,
						SecurityConfigMsg.class.getName(),
						"INFO_MSG_SUCCEED_IDSTORECONFIG",
						"INFO_MSG_SUCCEED_IDSTORECONFIG", true);


			}

			return "go_securityConfig";
		}
		catch (EMSystemException e)
		{
			RichTableUtil.showMessageDialog(e);
		}
		catch (EMApplicationException e)
		{
			
			// The dialog uses the localized detail and concise messages of the exception. The
			// detail text is also logged at severe level together with the exception.
			AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, e.getExceptionMessage ()
					.getDetailMessage ()
					.getLocalizedMessage (), e.getExceptionMessage ()
							.getConciseMessage ()
							.getLocalizedMessage (), false);
			
			s_log.severe(e.getExceptionMessage()
					.getDetailMessage()
					.getLocalizedMessage(), e);
			
		}

		return "";
	}

	public String cancelCommand_action()
	{
		return "go_securityConfig";
	}


	public void addProp_dialogListener(DialogEvent event)
	{

		if (event == null)
		{
			return;
		}

		// Only the "ok" outcome changes anything; any other outcome, such as cancel, is ignored.
		String outcome = event.getOutcome().name();

		if (outcome.equals("ok"))
		{
			try
			{
				IdstoreConfigAdminBean pagemodel =
					(IdstoreConfigAdminBean)
					EMObjectUtil.getEMObject("viewScope.emas_model_security_idstoreConfig");

				if (pagemodel != null)
				{
					pagemodel.addNewCustomProperty();
					// This cleanup runs only after addNewCustomProperty returns normally. If it
					// throws, the popup stays open and the error is shown instead.
					hidePopup("emT:addPropDialog"); //after add new one, hide this dialog
					resetTableSelection(); //unselect the previous row
					disableRemoveButton(
							"emT:idstor8:toolbar_cust_prop_remove_");//disable remove button.
				}

			}
			catch (Exception e)
			{
				RichTableUtil.showMessageDialog(e);
			}

			// These refreshes run after the try block, so the toolbar and table are re-rendered
			// whether the add succeeded or failed.
			AdfUtil.addPartialTarget("emT:idstor8:toolbar_cust_props_");
			AdfUtil.addPartialTarget("emT:idstor8:tblcprs");
		}

	}


	private void hidePopup(String popupid)
	{
		FacesContext context = FacesContext.getCurrentInstance();
		StringBuilder script = new StringBuilder();
		// The method builds a client-side script. For "emT:addPropDialog", the result is "var
		// popup = AdfPage.PAGE.findComponent('emT:addPropDialog');if (popup.isPopupVisible()) {
		// popup.hide(); }", so an already hidden popup is left untouched.
		script.append("var popup = AdfPage.PAGE.findComponent('");
		script.append(popupid);
		script.append("');");
		script.append("if (popup.isPopupVisible()) { popup.hide(); }");

		ExtendedRenderKitService etks =
			(ExtendedRenderKitService)Service.getService(
					context.getRenderKit(), ExtendedRenderKitService.class);

		// The script is queued on the render kit service and runs in the browser when the response
		// arrives, not during this call.
		etks.addScript(context, script.toString());
	}


	private void disableRemoveButton(String componentId)
	{
		FacesContext context = FacesContext.getCurrentInstance();

		RichCommandToolbarButton remButton =
			(RichCommandToolbarButton)context.getViewRoot().findComponent(
					componentId);

		if (remButton != null)
		{
			// The icon is swapped only on a change of state. An already disabled button keeps its
			// current icon.
			if (!remButton.isDisabled())
			{

				remButton.setDisabled(true);
				remButton.setIcon("/images/delete_dis.png");
			}

		}
	}


	private void enableRemoveButton(String componentId)
	{
		FacesContext context = FacesContext.getCurrentInstance();

		RichCommandToolbarButton remButton =
			(RichCommandToolbarButton)context.getViewRoot().findComponent(
					componentId);

		if (remButton != null)
		{
			if (remButton.isDisabled())
			{
				// Enabling the button restores the normal, hover and pressed icons, because
				// disableRemoveButton replaced only the normal one.
				remButton.setDisabled(false);
				remButton.setIcon("/images/delete_ena.png");
				remButton.setHoverIcon("/images/delete_ovr.png");
				remButton.setDepressedIcon("/images/delete_dwn_2.png");

			}

		}
	}


	public void custPropTable_selectionListener(SelectionEvent event)
	{
		if (event == null)
		{
			return;
		}

		// The selected row is read as a PropertyKeyValuePair and stored as the model's selected
		// property.
		PropertyKeyValuePair lInfo = RichTableUtil.getSelectedPropertyObject(event);

		// get value object.
		IdstoreConfigAdminBean model =
			(IdstoreConfigAdminBean)EMObjectUtil.getEMObject(
					"viewScope.emas_model_security_idstoreConfig");

		if (model != null)
		{
			model.setSelectedProperty(lInfo);  // set it to model.
		}

		//now enable remove button
		enableRemoveButton("emT:idstor8:toolbar_cust_prop_remove_");
		// The remove button is enabled even when the model lookup returned null, because this step
		// does not depend on it.
		AdfUtil.addPartialTarget("emT:idstor8:toolbar_cust_props_");
	}

	public void removeProp_dialogListener(DialogEvent event)
	{
		if (event == null)
		{
			return;
		}

		String outcome = event.getOutcome().name();

		if (outcome.equals("ok"))
		{
			try
			{
				IdstoreConfigAdminBean model =
					(IdstoreConfigAdminBean)
					EMObjectUtil.getEMObject("viewScope.emas_model_security_idstoreConfig");

				if (model != null)
				{
					// A confirmed removal is followed by the same popup, selection and button
					// cleanup as an add, and runs only if removeCustomProperty does not throw.
					model.removeCustomProperty();
					hidePopup("emT:confirmDeletePropDialog"); //after removal, hide this dialog
					resetTableSelection(); //unselect the previous row
					disableRemoveButton(
							"emT:idstor8:toolbar_cust_prop_remove_");//disable remove button.
				}

			}
			catch (Exception e)
			{
				RichTableUtil.showMessageDialog(e);
			}

			AdfUtil.addPartialTarget("emT:idstor8:toolbar_cust_props_");
			AdfUtil.addPartialTarget("emT:idstor8:tblcprs");
		}
	}

	/**
	 * Looks up the table by "emT:idstor8:tblcprs", the same id the refresh targets use; if
	 * the lookup finds nothing, no selection is cleared, but the button is still disabled.
	 */
	private void resetTableSelection()
	{
		FacesContext context = FacesContext.getCurrentInstance();

		UIComponent propTable =
			context.getViewRoot().findComponent("emT:idstor8:tblcprs");

		if (propTable != null)
		{
			RichTable table = (RichTable)propTable;

			RowKeySet keySet = table.getSelectedRowKeys();
			// Clearing the selected row keys unselects the row on the server side, so no stale row
			// stays highlighted after the table is refreshed.
			keySet.clear();
		}


		disableRemoveButton("emT:idstor8:toolbar_cust_prop_remove_");
		AdfUtil.addPartialTarget("emT:idstor8:toolbar_cust_props_");
	}


	public void validatePropKey(
			FacesContext facesContext,
			UIComponent uiComponent,
			Object value)
	{
		// The value is cast to String and trimmed before the lookup, while the detail message
		// shows the key as typed.
		String key = (String)value;
		IdstoreConfigAdminBean model =
			(IdstoreConfigAdminBean)EMObjectUtil.getEMObject(
					"viewScope.emas_model_security_idstoreConfig");

		if (model != null)
		{
			boolean bExist = model.containsPropKey(key.trim());

			if (bExist)
			{

				ResourceBundle rb =
					ResourceBundle.getBundle(
							SecurityConfigMsg.class.getName(),
							AdfUtil.getClientLocale());

				String msgDetail =
					String.format(
							rb.getString("MSG_PROPKEY_EXIST_DETAIL"), key);

				String msgSum =
					rb.getString("MSG_PROPKEY_EXIST_SUMMARY");


				FacesMessage message = new FacesMessage();
				message.setDetail(msgDetail);
				message.setSummary(msgSum);
				message.setSeverity(FacesMessage.SEVERITY_WARN);
				// Throwing marks the input invalid and shows the warning with its summary and
				// detail. The value passes when the model is absent or the key is not already
				// present.
				throw new ValidatorException(message);

			}
		}
	}

}
