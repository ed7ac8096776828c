/*
 * Backs the instance-size settings page. It takes the page model from view scope, builds an UPDATE
 * InstanceSizeOperation from the selected service type and the model's parameter map, and passes
 * it to an InstanceSizeManager either to save it or to check it. Apply saves and reports the
 * result in a dialog. Revert reloads the model but keeps the selected service type. A tree
 * selection first runs the parent listener and then asks the manager whether the parameters count
 * as modified. Page state lives in the view-scoped model, which each method fetches again through
 * getModel rather than keeping it in a field.
 */
package oracle.sysman.cfw.admin.ui.setup.view;

import java.sql.SQLException;

import javax.faces.event.ActionEvent;

import oracle.sysman.cfw.admin.ui.setup.model.CfwServiceTreeModel;
import oracle.sysman.cfw.admin.ui.setup.model.CfwSetupInstSizeModel;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeManager;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeOperation;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.handler.AbstractInstanceSizeHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * An admin ui view implementation class for instance size settings page.
 * It handles actions like Apply, Revert and Refresh Page.
 */
public class CfwSetupInstSizeView extends CfwServiceTreeView {

	private static Logger logger = Logger.getLogger(CfwSetupInstSizeView.class);
	/**
	 * Passed as the source class to the entering and exiting trace calls in handleApply.
	 */
	private String CLASS_NAME = CfwSetupInstSizeView.class.getName();

	/**
	 * Falls back to the generic setup error text when getModel cannot resolve the view-scoped
	 * model, so the page can still render a message.
	 */
	public String getConfirmationMsg()
	{
		CfwSetupInstSizeModel model = getModel();
		if (model != null)
			return CfwAdminUiUtil.getResourceString("CFW_SETUP_INSTSIZE_SAVE_CONFIRM_MSG",model.getSelectedServiceTypeDisplayName());
		else
			return CfwAdminUiUtil.getResourceString("CFW_SETUP_ERR");
	}

	/**
	 * Action handler for "Apply" button. Save the modified instance size setting to the system.
	 *
	 * @param ae ActionEvent
	 */
	public void handleApply(ActionEvent ae)
	{
		logger.entering(CLASS_NAME, "handleApply():", new Object[] {});
		CfwSetupInstSizeModel model = getModel();

	    // CfwContext must be set from the current execution context before the manager is
	    // requested, because the factory builds the manager from CfwContext.getContext().
	    try {
	    	// Set current context
	        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());

	        //Get the currently selected service display name
	        String service = model.getServiceTypeSelected();
	        //Create the manager object
	        InstanceSizeManager instanceSizeMgr =
	                          InstanceSizeManagerFactory.getFactoryInstance().getInstanceSizeManager(
	                                  CfwContext.getContext());

	        // Pairs the service type with the model's edited parameter map inside one UPDATE
	        // operation, and the manager then saves that map for that service.
	        InstanceSizeOperation instanceSizeOperation =
	                   new InstanceSizeOperation(
	                              new OperationContext(OperationContext.OPERATION_TYPE.UPDATE));

	        instanceSizeOperation.setServiceType(service);
	        instanceSizeOperation.setInstanceSizeMap(model.getServiceSetupParameterMap());

	        // A false result is turned into a CfwException, so a refused save reaches the same
	        // error dialog as any other CfwException below.
	        boolean save = instanceSizeMgr.updateInstanceSizeParameterGroups(instanceSizeOperation);

	        if (!save)
	        	throw new CfwException(
	        			 CfwAdminUiUtil.getResourceString("CFW_SETUP_SERVICE_ERR", service));

	        // The success message is passed with the "emT:inlineMsgParentLayout" id, while the
	        // error dialogs below are not.
	        String message = CfwAdminUiUtil.getResourceString("CFW_SETUP_INSTSIZE_SAVE_SUCCESS");
	        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true, "emT:inlineMsgParentLayout");


	    } catch(SQLException e) {
	      // SQL failures are logged with their stack trace, but the user only sees the generic
	      // save-failure text, without database details.
	      logger.warning(e.getMessage(), e);
	 	  String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_EXCP");
	 	  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);

	    } catch(CfwValidationException exp) {
	      logger.warning(CfwAdminUiUtil.getResourceString("CFW_SETUP_VLDTN_EXCP"), exp);
	      // Only the first localized message is shown; get(0) throws if the exception carries an
	      // empty message list.
	      String errMsg = ((LocalizableString)(exp.getLocalizableMessageList().get(0))).getLocalizedString();
	      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
	    } catch (CfwException exp) {
	    	// The exception's localized text is placed into the save-failure resource string, so
	    	// the dialog shows the underlying cause.
	    	String error = CfwAdminUiUtil.getResourceString("CFW_SETUP_SAVE_EXCP", exp.getLocalizedMessage());
	      	logger.severe(error, new Object[]{});
	      	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error, error);
	  	    logger.exiting(CLASS_NAME, "handleApply():");
	    }

	}

	/**
	 * Action handler for "Revert" button. It re-fetches the setting data from the system.
	 *
	 * @param ae ActionEvent
	 */
	public void handleRevert(ActionEvent ae)
	{
		// The selected service type is saved before initializeData reloads the data and set back
		// after it, so the page stays on the same service type after Revert.
		CfwSetupInstSizeModel model = getModel();
		String selected = model.getServiceTypeSelected();
		model.initializeData();
		model.setServiceTypeSelected(selected);

		String message = CfwAdminUiUtil.getResourceString("CFW_SETUP_REVERT_SUCCESS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true, "emT:inlineMsgParentLayout");

	}

	/**
	 * Returns the admin model class.
	 *
	 * @return CfwSetupInstSizeModel
	 */
	@Override
	protected CfwSetupInstSizeModel getModel()
	{
		// Tries EMObjectUtil first and falls back to resolving the same view-scope expression
		// through AdfUtil; if both give null, null is returned.
		CfwSetupInstSizeModel model = null;

        model =
        (CfwSetupInstSizeModel)EMObjectUtil.
          getEMObject("viewScope.cfw_admin_setupinstsize_model");

        if (model == null)
        model =
        (CfwSetupInstSizeModel)AdfUtil.resolveVariable("viewScope.cfw_admin_setupinstsize_model");

		return model;
	}
	/**
	 * Call back method when a new tree node is selected.
	 *
	 * @param selectionEvent SelectionEvent
	 */
	 @Override
	 public void valueSelectionListener(SelectionEvent selectionEvent)
	 {
		try {
			// The parent listener runs first so that the model's selected node already reflects
			// the new tree selection when its name is read below.
			super.valueSelectionListener(selectionEvent);


			final CfwSetupInstSizeModel model = getModel();
	        //Get the currently selected service display name
	        String service = model.getServiceNodeSelectedName();
	        //Create the manager object
	        InstanceSizeManager instanceSizeMgr =
	                          InstanceSizeManagerFactory.getFactoryInstance().getInstanceSizeManager(
	                                  CfwContext.getContext());

	        // Builds the same UPDATE operation as handleApply, but it is only passed to isModified
	        // and nothing is saved; CfwContext is not set here, so the context already held is
	        // used.
	        InstanceSizeOperation instanceSizeOperation =
	                   new InstanceSizeOperation(
	                              new OperationContext(OperationContext.OPERATION_TYPE.UPDATE));

	        instanceSizeOperation.setServiceType(service);
	        instanceSizeOperation.setInstanceSizeMap(model.getServiceSetupParameterMap());

	        // When isModified returns false, a CfwException is thrown and caught below, showing
	        // the validation title with the exception message as the detail.
	        boolean isValid = instanceSizeMgr.isModified(instanceSizeOperation);

	        if (!isValid) {
	            throw new CfwException(
	                    CfwAdminUiUtil.getResourceString("CFW_SETUP_MODIFIED"));
	        }


		} catch (CfwException f) {
		    String errMsg = CfwAdminUiUtil.getResourceString("CFW_SETUP_VLDTN_EXCP");
		    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, f.getMessage(), false);
		}
	 }
	 /**
		 * Refreshes the page by delegating to the superclass only.
		 */
		@Override
		public void refreshPage(){
			super.refreshPage();
		}

	/**
	 * Returns a Message text when there is no setting created.
	 *
	 * @return String message
	 */
	public String getNoSettingsMsg()
	{
		// Names the selected tree node in the message when there is one; otherwise it returns the
		// generic no-settings text.
		CfwServiceTreeModel model = getModel();
		if ((model != null) && (model.getServiceNodeSelected() != null))
		{
			String name = model.getServiceNodeSelected().getLabel();
			return CfwAdminUiUtil.getResourceString("CFW_NO_INSTSIZE_SEL", name);
		}
		return CfwAdminUiUtil.getResourceString("CFW_NO_SETTINGS");
	}
	/**
	 * Returns a Message text that will be displyed as the header of the settings panel.
	 *
	 * @return String message
	 */
	public String getSettingsHeader()
	{
		CfwServiceTreeModel model = getModel();
		if ((model != null) && (model.getServiceNodeSelected() != null))
		{
			String name = model.getServiceNodeSelected().getLabel();
			return CfwAdminUiUtil.getResourceString("CFW_SETUP_INSTSIZE_HEADER", name);
		}
		return CfwAdminUiUtil.getResourceString("CFW_SETUP_INSTSIZE_TITLE");
	}

	public String getPageTitle()
	{
		// In workflow mode the workflow title takes the place of the page's own header.
		if (isShowWorkflow()) {
			return getWorkflowTitle();
		}
		return CfwAdminUiUtil.getResourceString("CFW_SETUP_INSTSIZE_HDR");
	}

	public boolean isApplyNeeded()
	{
		final CfwSetupInstSizeModel model = getModel();
		if((model != null) && (model.getServiceNodeSelected() != null))
		{
			// The handler is looked up by the selected node's value. The method returns true,
			// requiring Apply, whenever the model, the selected node or the handler is missing.
			final AbstractInstanceSizeHandler handler =  model.getHandler(model.getServiceNodeSelected().getValue());
			if(handler != null)
			{
				return handler.isApplyNeeded();
			}
		}
		return true;
	}
}
