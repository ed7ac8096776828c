/*
 * Backs a table of outbound connection pools that offers reset and force-reset actions behind a
 * confirmation dialog. The id of the dialog's component picks the operation. getDialogType and
 * getOperationConfirmation choose a yes/no prompt or a plain ok notice, depending on whether any
 * rows are selected. goActionConfirmed runs the operation on the model bean once the user answers
 * yes. Static maps turn each operation name into the resource key of its intro, none, success or
 * cancel message, and the outcome is reported through an inline message dialog.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.deployment.connector.ConnectorCtrlOutbndConnPoolTblRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ConnectorCtrlOutbndConnPoolTblRegionViewBean extends BaseTableViewBean 
{
	private final static Logger LOG = Logger.getLogger(ConnectorCtrlOutbndConnPoolTblRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public final static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorCtrlOutbndConnPoolTblRegionViewBean";	
	
	public ConnectorCtrlOutbndConnPoolTblRegionViewBean()
	{
		super();
	}
	/**
	 * Get the name of the model bean for lifecycle processing.
	 */
	@Override
	public String getModelBeanName() 
	{
		return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorCtrlOutbndConnPoolTblRegionModelBean";
	}
	/**
	 * Get message bundle name for this viewbean.
	 */
	@Override
	public String getMsgResourceClassName() 
	{
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}
	/**
	 * Given a dialog event, parse the component id and return a operation parameter value.
	 */
	private String getOperation(DialogEvent event)
	{
		// The component that fired the dialog event names the action: CRAC_SspndAll gives
		// RESET_POOL, CRAC_SspndInbnd gives FORCE_RESET_POOL, and any other id gives the empty
		// string.
		String compId = event.getComponent().getId();
		String operation = "";
		if("CRAC_SspndAll".equals(compId))
		{
			operation = "RESET_POOL";
		}
		else if("CRAC_SspndInbnd".equals(compId))
		{
			operation = "FORCE_RESET_POOL";
		}
		return operation;
	}
	public void goActionConfirmed(DialogEvent event) throws Exception
	{
		String operation = getOperation(event);
		// Only the yes outcome goes on to run the operation; ok from the single-button dialog
		// just closes it.
		if(event.getOutcome().equals(DialogEvent.Outcome.yes))
		{
			ConnectorCtrlOutbndConnPoolTblRegionModelBean model = (ConnectorCtrlOutbndConnPoolTblRegionModelBean)getModel();
			// With no model there is nothing to act on, so the event ends without showing any
			// message.
			if (model == null)
			{
				return;
			}
			try
			{				
				// The model receives the operation name; if it throws, an error dialog carrying
				// the exception text is shown, and the early return skips the success message.
				model.doControlOperation(operation);
			}
			catch(Exception e) 
			{	
				String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", getOperationErrorResKey(operation));
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, e.getMessage(), true, "emT:inlineMsgParentLayout");
				return;
			}
			// Reached only when doControlOperation returned normally; the same localized text
			// serves as both the summary and the detail of the confirmation.
			String successMsgKey = getSuccessResKey(operation);
			String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", successMsgKey);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
		} 
	}
	/**
	 * Get table selection confirmation message when reset pool operation is invoked.
	 */
	public String getResetPoolListConfirmation() 
	{
		return getOperationConfirmation("RESET_POOL");
	}
	/**
	 * Get table selection confirmation message when force reset pool operation is invoked.
	 */
	public String getForceResetPoolListConfirmation() 
	{
		return getOperationConfirmation("FORCE_RESET_POOL");
	}
	/**
	 * Given a operation, return corresponding registered localized message id.
	 */
	public String getOperationConfirmation(String operation)
	{
		ConnectorCtrlOutbndConnPoolTblRegionModelBean model = (ConnectorCtrlOutbndConnPoolTblRegionModelBean)getModel();
		// A null or empty selection picks the none key and any selection picks the intro key,
		// matching the ok and yesNo choice made in getDialogType.
		if (model.getCurrentSelectedRows() == null || model.getCurrentSelectedRows().size() == 0)
		{			
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",getNoneResKey(operation));
		}else{
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",getIntroResKey(operation));
		}
	}
	/**
	 * Return dialog type 'yesNo' or 'ok'.
	 */
	public String getDialogType()
	{
		BaseTableModelBean model = (BaseTableModelBean)getModel();
		// This uses the same empty-selection test as getOperationConfirmation, so the dialog's
		// buttons fit the message it shows.
		if (model.getCurrentSelectedRows() == null || model.getCurrentSelectedRows().size() == 0)
		{
			return "ok";
		}
		
		return "yesNo";
	}
	/**
	 * Keyed by the operation names that getOperation produces; a name absent from a map, such as
	 * the empty string, looks up a null key.
	 */
	private static final Map<String,String> introResKeyMap;
	private static final Map<String,String> cancelResKeyMap;
	private static final Map<String,String> noneResKeyMap;
	private static final Map<String,String> successResKeyMap;
	static{
		introResKeyMap= new HashMap<String, String>();
		introResKeyMap.put("RESET_POOL","connector.control.resetpool.step1.title");
		introResKeyMap.put("FORCE_RESET_POOL","connector.control.forceresetpool.step1.title");
		cancelResKeyMap= new HashMap<String, String>();
		cancelResKeyMap.put("RESET_POOL","connector.control.resetpool.failed");
		cancelResKeyMap.put("FORCE_RESET_POOL","connector.lifecycle.forceresetpool.failed");
		noneResKeyMap= new HashMap<String, String>();
		noneResKeyMap.put("RESET_POOL","connector.control.resetpool.none");
		noneResKeyMap.put("FORCE_RESET_POOL","connector.control.forceresetpool.none");
		successResKeyMap= new HashMap<String, String>();
		successResKeyMap.put("RESET_POOL","connector.control.resetpool.success");
		successResKeyMap.put("FORCE_RESET_POOL","connector.control.forceresetpool.success");
	}
	private String getIntroResKey(String operation){
		return  introResKeyMap.get(operation);
	}
	public String getNoneResKey(String operation){
		return  noneResKeyMap.get(operation);
	}
	private  String getSuccessResKey(String operation){
		return successResKeyMap.get(operation);
	}
	public String getCancelResKey(String operation){
		return  cancelResKeyMap.get(operation);
	}
	/**
	 * Given a operation, return its error message key.
	 */
	public String getOperationErrorResKey(String operation){
		return "";
	}
}
