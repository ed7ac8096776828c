/*
 * Backs a table of EJB components with four actions: initialize cache, suspend message-driven
 * beans, resume them, and activate timers. Each action has two parts. A get...ConfirmList method
 * builds the HTML body of a confirmation dialog from the selected rows. A DialogEvent handler then
 * runs the matching model operation unless the user answered no, and shows a success or error
 * dialog. The model is fetched once through getEJBCompCtrlTblModel and cached in _model. For
 * timers, the model's checkTimerSupport is called before its included and excluded row lists are
 * read, both in the confirm list and in getActivateTimerDialogType.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EJBControlStatusBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.EJBControlTableBean;
import oracle.sysman.as.wlsc.model.deployment.ejb.EJBCompCtrlTblModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EJBCompCtrlTblViewBean extends BaseTableViewBean {
	private static final Logger LOG = Logger.getLogger(EJBCompCtrlTblViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBCompCtrlTblViewBean";
			
	//Message-Driven bean type
	private static final String  MDB_TYPE = "Message-Driven";
	
	/**
	 * Set only after a successful cast; if getModel returns null, this stays null and the lookup
	 * is retried on the next call.
	 */
	private EJBCompCtrlTblModelBean _model;
	

	public EJBCompCtrlTblViewBean() {}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompCtrlTblModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}

	public EJBCompCtrlTblModelBean getEJBCompCtrlTblModel() {
		if (_model != null){
			return _model;
		}
		try {
			_model = (EJBCompCtrlTblModelBean)this.getModel();
			return _model;
		}  catch (Exception e) {
			// A failed lookup or cast is logged and reported as null, and callers such as the
			// handlers then return without acting.
			LOG.warning("data.retrieve.error", e);
			return null;
		}	
	}

	public EJBControlStatusBean getStatus() {
		try {
			EJBCompCtrlTblModelBean model = getEJBCompCtrlTblModel();
			if (model == null) {
				return null;
			}
			// Returns null instead of throwing when the model is unavailable, so a page binding
			// can render nothing.
			return model.getStatusBean();
		}  catch (Exception e) {
			LOG.warning("data.retrieve.error", e);
			return null;
		}
	}
	
	/**
	 * Handle the InitCache form the Init Cache button
	 */
	public void initCache(DialogEvent event)  {	
		// With no selected row the handler returns silently, without showing a dialog.
		if(!this.getTable().isRowSelected()) {
			return;
		}

		String dispMsgKey = "";
		// Any outcome other than no, such as yes or ok, runs the operation.
		if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
			EJBCompCtrlTblModelBean model = this.getEJBCompCtrlTblModel();
			if (model == null) {
				return;
			}
			try {
				model.initCache();
			} catch (Exception e) {
				// Returning here keeps the success dialog from appearing after a failure.
				showExceptionMessageDialog(e);
				return;
			}
			
			dispMsgKey = "ejb.initcache.success";		
			showMessageDialog(dispMsgKey);
		}
	}
	
	
	/**
	 * Gets the list of entity bean being initCached.
	 */
	public String getInitCacheConfirmList()  {
		if (this.getTable().isRowSelected()) {
			String introMsgKey = "ejb.initcache.step1.introduction";
			String initMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", introMsgKey);		
			StringBuffer sb = new StringBuffer();
			sb.append(initMsg);
			sb.append("<br>");
			sb.append("<ul>");
			
			// Each selected row's name becomes one list item. For rows A and B the result is
			// intro<br><ul><li>A</li><li>B</li></ul>.
			List<ConsoleValueObject> chosenRows = this.getEJBCompCtrlTblModel().getCurrentSelectedRows();
			
			for (int i = 0; i < chosenRows.size(); i++){
				sb.append("<li>");
				sb.append(chosenRows.get(i).getName());
				sb.append("</li>");
			}	
			sb.append("</ul>");
			return sb.toString();
		} else {
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "ejb.initcache.none");
		}
	}
	
	
	/**
	 * Handle the SuspendMDB form the Suspend button
	 */
	public void suspendMDB(DialogEvent event)  {	
		if(!this.getTable().isRowSelected()) {
			return;
		}

		String dispMsgKey = "";
		if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
			EJBCompCtrlTblModelBean model = this.getEJBCompCtrlTblModel();
			if (model == null) {
				return;
			}
			try {
				model.suspendMDB();
			} catch (Exception e) {
				showExceptionMessageDialog(e);
				return;
			}
			
			dispMsgKey = "ejb.suspend.success";		
			showMessageDialog(dispMsgKey);
		}
	}
	
	
	/**
	 * Gets the list of MDB being suspended.
	 */
	public String getSuspendMDBConfirmList()  {
		if (this.getTable().isRowSelected()) {
			String introMsgKey = "ejb.suspend.step1.introduction";
			String initMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", introMsgKey);		
			StringBuffer sb = new StringBuffer();
			sb.append(initMsg);
			sb.append("<br>");
			sb.append("<ul>");
			
			// Every selected row is listed here, whatever its type; only the resume confirmation
			// splits rows by type.
			List<ConsoleValueObject> chosenRows = this.getEJBCompCtrlTblModel().getCurrentSelectedRows();
			
			for (int i = 0; i < chosenRows.size(); i++){
				sb.append("<li>");
				sb.append(chosenRows.get(i).getName());
				sb.append("</li>");
			}	
			sb.append("</ul>");
			return sb.toString();
		} else {
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "ejb.suspend.none");
		}
	}
		

	/**
	 * Handle the ResumeMDB form the resume button
	 */
	public void resumeMDB(DialogEvent event)  {	
		if(!this.getTable().isRowSelected()) {
			return;
		}

		String dispMsgKey = "";
		if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
			EJBCompCtrlTblModelBean model = this.getEJBCompCtrlTblModel();
			if (model == null) {
				return;
			}
			try {
				model.resumeMDB();
			} catch (Exception e) {
				showExceptionMessageDialog(e);
				return;
			}
			
			dispMsgKey = "ejb.resume.success";		
			showMessageDialog(dispMsgKey);
		}
	}
	
	
	/**
	 * Gets the list of MDB being resumed.
	 */
	public String getResumeMDBConfirmList()  {
		if (this.getTable().isRowSelected()) {
			String introMsgKey = "ejb.resume.step1.introduction";
			String initMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", introMsgKey);		
			StringBuffer sb = new StringBuffer();
			sb.append(initMsg);
			sb.append("<br>");
			sb.append("<ul>");
			
			List<ConsoleValueObject> chosenRows = this.getEJBCompCtrlTblModel().getCurrentSelectedRows();
			List excluded = new ArrayList();
			EJBControlTableBean tableBean;
			// Rows are split by type. For example, X of type Message-Driven is listed under the
			// intro, while Y of type Stateless goes into excluded and appears in the second list
			// after it.
			for (int i = 0; i < chosenRows.size(); i++){
				tableBean = (EJBControlTableBean)chosenRows.get(i);
				// build list of include and exclude
				if (!tableBean.getType().equals(MDB_TYPE)) {
					excluded.add(tableBean.getName());
				} else {
					sb.append("<li>");
					sb.append(chosenRows.get(i).getName());
					sb.append("</li>");
				}
			}	
			
			sb.append("</ul>");
			// The second block is added only when at least one selected row was not
			// message-driven.
			if (excluded.size() > 0) {
				sb.append("<br> The following beans are not Message driven beans....xxxxxx ");
				sb.append("<ul>");
				for (int j = 0; j < excluded.size(); j++) {
					sb.append("<li>");
					sb.append((String)excluded.get(j));
					sb.append("</li>");
				}
				sb.append("</ul>");
			}
			return sb.toString();
		} else {
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "ejb.resume.none");
		}
	}
	
	
	
	/**
	 * Handle the ActivateTimers action from the Activate timers button
	 */
	public void activateTimers(DialogEvent event) {	
		if(!this.getTable().isRowSelected()) {
			return;
		}
		
		// This handler does not call checkTimerSupport itself, so it reads the included rows as
		// the model currently holds them. A null or empty list ends the handler before the dialog
		// outcome is examined.
		if  (this.getEJBCompCtrlTblModel().getIncludedRows() == null || this.getEJBCompCtrlTblModel().getIncludedRows().size() == 0) {
			// There is no row selected for activate timer
			return;
		}
		String dispMsgKey = "";
		if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {
			EJBCompCtrlTblModelBean model = this.getEJBCompCtrlTblModel();
			if (model == null) {
				return;
			}
			try {
				model.ejbActivateTimers();
			} catch (Exception e) {
				showExceptionMessageDialog(e);
				return;
			}
			
			dispMsgKey = "ejb.activatetimers.success";		
			showMessageDialog(dispMsgKey);
		}
	}
	
	/**
	 * Gets the list of Entity beans being activated.
	 */
	public String getActivateTimersConfirmList()  {
		if (this.getTable().isRowSelected()) {
			// Must run before the two lists are read so that they reflect the current selection.
			this.getEJBCompCtrlTblModel().checkTimerSupport();
			List includedRows = this.getEJBCompCtrlTblModel().getIncludedRows();
			List excludedRows = this.getEJBCompCtrlTblModel().getExcludedRows();
			StringBuffer sb = new StringBuffer();
			// Excluded rows come first. Each one shows its name followed by the notimersupport
			// message formatted with that same name.
			if (excludedRows != null && excludedRows.size() > 0) {
				sb.append("<ul>");
				for(int i = 0; i < excludedRows.size(); i++) {
					sb.append("<li>");
					sb.append((String)excludedRows.get(i));
					sb.append(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", 
																					 "ejb.activatetimers.notimersupport",
																					 new Object[] {(String)excludedRows.get(i)}));
					sb.append("</li>");
				}
				sb.append("</ul><br>");
			}
			// When no row supports timers, only the allexcluded message follows the excluded list,
			// with no introduction or included list.
			if (includedRows != null && includedRows.size() != 0) {
				String introMsgKey = "ejb.activatetimers.step1.introduction";
				String initMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", introMsgKey);		
				sb.append(initMsg);
				sb.append("<br>");
				sb.append("<ul>");
				for(int i = 0; i < includedRows.size(); i++) {
					sb.append("<li>");
					sb.append((String)includedRows.get(i));
					sb.append("</li>");
				}
				sb.append("</ul>");
			} else {
				sb.append(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "ejb.activatetimers.allexcluded"));
			}
			return sb.toString();
			
		} else {
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "ejb.activatetimers.none");
		}
	}
	/**
	 * Looks up the key in the j2ee bundle, then shows a confirmation dialog. The text is passed
	 * twice, and the component id is "emT:inlineMsgParentLayout".
	 */
	private void showMessageDialog(String dispMsgKey) {
		String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", dispMsgKey);
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");				
	}
	
	private void showExceptionMessageDialog(Exception e) {
		// May be null if the exception carries no message; it is still passed to both the dialog
		// and the log.
		String msg = e.getMessage();
		// Exception text goes to an error dialog and is also logged as severe.
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
		LOG.severe(msg, e);
	}
	
	/**
	 * Returns "ok" when nothing is selected (null or empty list), otherwise "yesNo". The handlers
	 * run their action on any outcome except no.
	 */
	public String getDialogType() {
		if (this.getEJBCompCtrlTblModel().getCurrentSelectedRows() == null || this.getEJBCompCtrlTblModel().getCurrentSelectedRows().size() == 0) {
			return "ok";
		} else {
			return "yesNo";
		}
	}
	
	public String getActivateTimerDialogType() {
		// Calls checkTimerSupport on every invocation, so the choice between "ok" and "yesNo"
		// depends only on rows that support timers.
		this.getEJBCompCtrlTblModel().checkTimerSupport();
		List includedRows = this.getEJBCompCtrlTblModel().getIncludedRows();
		if (includedRows == null || includedRows.size() == 0) {
			return "ok";
		} else {
			return "yesNo";
		}
	}
}
