/*
 * Handles the user's answer in a baseline charts confirmation dialog. When the Yes button fires,
 * it reads the operation type from the dialog's USER_DATA map and launches a progress task that
 * runs the matching save method on the charts view bean. Any other button, or an unrecognised or
 * absent type, starts nothing, and an empty map is returned in every case.
 */
package oracle.sysman.core.metricsbsline.charts.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.metricsbsline.charts.model.BslineChartsModel;
import oracle.sysman.core.metricsbsline.ui.CreateBslineConfirmDialogueListener;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;

public class BaselineChartsConfirmListener implements AdvConfirmationDlgListener
{

	public static final String BEAN_NAME = "core_metricsbsline_view_chart_confirm";

	private BslineChartsModel m_model;

	/** 
	 * This method is called when a user confirms or cancels the confirmation 
	 * dialog. YES or NO.
	 * @return HashMap
	 * @param calledEvent the dialog action event
	 * @param confirmInputData the dialog input data
	 */
	public HashMap handleConfirmation(ActionEvent calledEvent,
			HashMap confirmInputData)
	{
		// The message bundle for the current locale supplies the progress task names used below.
		ResourceBundle rb = NLSUtil.getBundle(
				EMExecutionContext.getExecutionContext().getLocale(),
				BaselineMsg.class.getName());
		NLSUtil.getBundle(
				EMExecutionContext.getExecutionContext().getLocale(),
				"oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
		// A null input map or a missing USER_DATA entry leaves opType null, which matches neither
		// save branch.
		Map userData = confirmInputData != null ? (Map)confirmInputData.get("USER_DATA") : null;
		String opType = null;        
        if(confirmInputData != null && confirmInputData.get("USER_DATA") != null)
        {
               if(userData != null)
               {
                   opType = (String)userData.get("BASELINE_SEETING_OPERATION_TYPE");
               }
        }
		
		if (calledEvent.getComponent().getId().equals("sdk_cnf_yes_id"))
		{
    		// "SAVE_SINGLE" binds the task to chartsSave with the threshold-saving name, and
    		// "SAVE_TG" below binds it to saveTg with the time group name.
    		if("SAVE_SINGLE".equals(opType)) 
    		{
                // Each branch starts from fresh default progress settings, then sets the EL method
                // expression the task runs and its display name before launching.
                ProgressHandler pg = CreateBslineConfirmDialogueListener.getProgressHandlerDefaultSettings(); 
                pg.setMethod("#{core_metricsbsline_view_charts.chartsSave}");
                pg.setTaskName(rb.getString("SAVING_THRS"));
                pg.launchProgress();
    		} 
    		else if("SAVE_TG".equals(opType)) 
    		{
                ProgressHandler pg = CreateBslineConfirmDialogueListener.getProgressHandlerDefaultSettings(); 
                pg.setMethod("#{core_metricsbsline_view_charts.saveTg}");
                pg.setTaskName(rb.getString("TIME_GROUP_MODIFY_TASK"));
                pg.launchProgress();
    		}
    	
		}
		
		HashMap h1 = new HashMap();
		return h1;
	}

    /**
     * @return the model
     */
    private BslineChartsModel getModel()
    {
        // The model is looked up from view scope on first use and cached in the field for later
        // calls.
        if(m_model == null)
            m_model = (BslineChartsModel)EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_charts");
        return m_model;
    }
}
