/*
 * Drives the Coherence servers table page: a localized header, the model and bundle names, console
 * URL, state options, hopping link, and start and stop actions on the selected rows. Both actions
 * go through _doControlTask, which hands the selection and command to the model's doTask,
 * refreshes the selection and returns an array of lists. The confirm handlers turn that array into
 * dialogs: the first string from CoherenceServerTaskHandler.listAsArray becomes a success
 * confirmation, and each entry of the second list becomes an error dialog.
 * getStopServerListConfirmation builds the HTML confirmation text from the model's stopConfirm
 * result.
 */
package oracle.sysman.as.wlsc.ui.view.env.coherence;

import java.text.MessageFormat;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.coherence.CoherenceServerTableModelBean;
import oracle.sysman.as.wlsc.model.env.utils.CoherenceServerTaskHandler;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.env.utils.EnvUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CoherenceServerTableViewBean extends BaseTableViewBean {
	/**
	 * Private Attributes and constants
	 *
	 */
	private static final Logger LOG = Logger.getLogger(CoherenceServerTableViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.coherence");
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_coherence_CoherenceServerTableViewBean";

	public String getPageHeader() {
		return MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
				"coherence.server.type.coherenceserver"), getJMXHandle().getDisplayName());
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_env_coherence_CoherenceServerTableModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.coherence";
	}

	public String getWebLogicConsoleText() {
		String url = null;

		try {
			CoherenceServerTableModelBean model = (CoherenceServerTableModelBean) getModel();

			if (model == null) {
				return null;
			} else {
				url = model.getWLSConsoleURL();
			}
		} catch (Exception e) {
			LOG.warning(e.getMessage());
		}

		return url;
	}

	public void goStartConfirmed(ActionEvent actionEvent) {

		List[] list = doStart();

		String msg = null;

		// An empty array means _doControlTask already logged and showed the failure, so nothing
		// more is reported; otherwise index 1 is read as the error list.
		if (list.length > 0) {
			CoherenceServerTaskHandler taskHandler = new CoherenceServerTaskHandler();
			String[] ret = taskHandler.listAsArray(list);
			// Only a non-empty first string yields a confirmation, built as the localized
			// start-in-standby success text, then " : ", then that string; the same text serves as
			// summary and detail.
			if (ret[0].length() > 0) {
				msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
						"core.server.lifecycle.startinstandby.success")
						+ " : " +ret[0];
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
			}
			// Each error entry gets its own dialog, with its toString() used for both summary and
			// detail.
			if(list[1].size()>0){
				for(Object s: list[1]){
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, s.toString(), s.toString(), true, "emT:inlineMsgParentLayout");
				}
			}
		}
	}

	public void goStopConfirmed(DialogEvent event) {
		// Only the no outcome skips the stop; every other outcome, such as ok or yes, proceeds.
		if (!event.getOutcome().equals(DialogEvent.Outcome.no)) {

			List[] list = doStop();
			CoherenceServerTableModelBean model = (CoherenceServerTableModelBean) this.getModel();
			String msg = null;

			if (list.length > 0) {
				CoherenceServerTaskHandler taskHandler = new CoherenceServerTaskHandler();
				String[] ret = taskHandler.listAsArray(list);
				// Same reporting as the start handler, but with the shutdown success text.
				if (ret[0].length() > 0) {
					msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
							"core.server.lifecycle.shutdown.success")
							+ " : " +ret[0];
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
				}
				if(list[1].size()>0){
					for(Object s: list[1]){
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, s.toString(), s.toString(), true, "emT:inlineMsgParentLayout");
					}
				}
			}

		}
	}

    /**
     * Starts the selected servers and returns the task results; the second
     * list holds the error messages. Returns an empty array on failure.
     */
    public List[] doStart(){
        return _doControlTask(CoherenceServerTaskHandler.ControlCommands.start);
    }

    /**
     * Same contract as doStart, using the stop command.
     */
    public List[] doStop(){
        return _doControlTask(CoherenceServerTaskHandler.ControlCommands.stop);
    }

	/**
	 * Any exception is logged, shown to the user and turned into an empty array, for which callers
	 * report nothing more.
	 */
	private List[] _doControlTask(
			CoherenceServerTaskHandler.ControlCommands command) {
		try {
			CoherenceServerTableModelBean model = (CoherenceServerTableModelBean) this
					.getModel();

			new CoherenceServerTaskHandler();

			// The refresh below re-reads the selection from the table rather than reusing these
			// rows.
			List<ConsoleValueObject> rows = getTable().getSelectedRows();

			List[] s = model.doTask(rows, command);

			model.refreshSelectedApps(getTable().getSelectedRows());

			return s;
		} catch (Exception e) {

			LOG.warning("Exception occurs when executing the control task.", e);
			// Falls back to toString() when there is no localized message, so the dialog text is
			// never null.
			String err = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, err, err, true,
					"emT:inlineMsgParentLayout");

			return new List[0];
		}
	}


    /**
     * Builds the confirmation text shown before stopping the selected servers.
     * @return the confirmation text, or an empty string if there is nothing to list
     */
    public String getStopServerListConfirmation() {

		CoherenceServerTableModelBean model = (CoherenceServerTableModelBean) this
				.getModel();
        List<ConsoleValueObject> rows = getTable().getSelectedRows();
        // ret[0] is shown as the list of servers to shut down and ret[1] inside the excluded-list
        // UL; the branches below cover each empty and non-empty pairing, so for ret of "s1" and ""
        // only the intro, " : s1" and the admin-server note appear.
        String[] ret = model.stopConfirm(rows);
        
        if(ret[0].length() > 0 && ret[1].length()>0){
            
            return  "<html> " + 
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.lifecycle.excludedlist") + " <UL> " + ret[1]+ "</UL> " +
                    " </br> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.lifecycle.shutdown.step1.introduction")  + " : " + ret[0] + " </br> "  +
                    " <p> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.lifecycle.adminservershutdown") + " </p> " +
                    " </html>";
        }else if(ret[0].length() == 0 && ret[1].length()>0){
            return  "<html>" + 
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.lifecycle.excludedlist") + " <UL> " + ret[1] + "</UL> " + 
                    "</html>";
            
        }else if(ret[0].length() > 0 && ret[1].length()==0){
            return  "<html> " +  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.lifecycle.shutdown.step1.introduction")  + " : " + ret[0] + " </br> " + 
                    " <p> " + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.lifecycle.adminservershutdown") + " </p> " +
                    " </html>";
            
        }else if(ret[0].length() == 0 && ret[1].length()==0){
            // Both parts empty gives an empty string, as does the fall-through return.
            return "";
        }
        return "";
    }

	public List<SelectItem> getState() {
		// Options come straight from EnvUtils on each call.
		return EnvUtils.getState();
	}
	

    public String getWLSCHoppingLinkText() {
		String result = "";
		try {
			// A null model or a failed cast is caught and leaves the empty-string default.
			result = ((CoherenceServerTableModelBean) this.getModel()).getWLSCHoppingLinkText();
		} catch (Exception e) {
			LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		
		return result;
    }
}
