/*
 * Chooses which Data Vault report descriptor a report page opens with, keyed by the initialReport
 * string, and sets two display flags for the training report and the simulation summary.
 * initializeData calls initResults, which picks the descriptor and flags. It then hands off to
 * ReportPageModel.initResults to resolve the target and load rows for that descriptor.
 */
package oracle.sysman.db.dv.ui.pagemodel.report.dv;

import oracle.sysman.db.dv.model.report.dv.AllConfigChangesAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.CommandRuleConfigIssuesReportDescriptor;
import oracle.sysman.db.dv.model.report.dv.RealmAuditReportDescriptor;
import oracle.sysman.db.dv.ui.pagemodel.report.ReportPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;

public class DVReportPageModel extends ReportPageModel {
	private static final Log4jLogger s_log =
        Log4jLogger.getInstance(DVReportPageModel.class);
	/**
	 * Null is treated like "dv_config_issues". A key that matches no branch keeps the command-rule
	 * descriptor from the first step and leaves both flags as they were.
	 */
	private String initialReport = "dv_config_issues";
	private boolean showTrainingReport = false;
	private boolean showSimulationSummary = false;
	
	
	public DVReportPageModel() {
		
	}
	public void setShowSimulationSummary(boolean showSimulationSummary) {
		this.showSimulationSummary = showSimulationSummary;
	}
	public boolean isShowSimulationSummary() {
		return showSimulationSummary;
	}
	public void setShowTrainingReport(boolean showTrainingReport) {
		this.showTrainingReport = showTrainingReport;
	}
	public boolean isShowTrainingReport() {
		return showTrainingReport;
	}
	public void setInitialReport(String initialReport) {
		this.initialReport = initialReport;
	}
	public String getInitialReport() {
		return initialReport;
	}
	public void  initResults()
   {
	
	   // This is set before the key check so "training_report" has a descriptor to rename, and so
	   // any unmatched key still gets one.
	   setSelectedReport(new CommandRuleConfigIssuesReportDescriptor());

	 if((initialReport == null) || initialReport.equals("dv_config_issues"))
	 {
	   setSelectedReport(new CommandRuleConfigIssuesReportDescriptor());
	   setShowTrainingReport(false);
	   setShowSimulationSummary(false);
	 }
	 else if(initialReport.equals("dv_enforcement_audit"))
	 {
	   setSelectedReport(new RealmAuditReportDescriptor());
	   setShowTrainingReport(false);
	   setShowSimulationSummary(false);
		 
	 }
	 else if(initialReport.equals("dv_config_changes_audit"))
	 {
	  setSelectedReport(new AllConfigChangesAuditReportDescriptor());
	  setShowTrainingReport(false);
	  setShowSimulationSummary(false);
	 }
	 else if(initialReport.equals("training_report"))
	 {
	   // Renames the command-rule descriptor set above rather than creating a new one.
	   getSelectedReport().setName("DV Training Report");
	   setShowTrainingReport(true);
	   setShowSimulationSummary(false);
	 }

	
   // This must come after the descriptor is chosen, because the superclass loads results from the
   // selected report.
   super.initResults();
   }
	
	public void initializeData()
	{
		
		initResults();
	}

}
