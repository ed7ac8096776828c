/*
 * Picks the general-security report descriptor a report page opens with from the initialReport
 * key. ReportPageModel.initResults then resolves the target and loads the rows. Null or an unknown
 * key falls back to the default-password report, the same as "db_default_password".
 */
package oracle.sysman.db.dv.ui.pagemodel.report.gensec;

import oracle.sysman.db.dv.model.report.gensec.AccountsWithSysDbaSysOperPrivilegeReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DatabaseAccountStatusReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DatabaseDefaultPasswordReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.SecurityPolicyExemptionReportDescriptor;
import oracle.sysman.db.dv.ui.pagemodel.report.ReportPageModel;

public class GenSecReportPageModel extends ReportPageModel {
	private String initialReport = "db_default_password";
	
	
	public GenSecReportPageModel() {
		
	}

   public void initResults()
   {     
	 if(initialReport == null || initialReport.equals("db_default_password"))
	  setSelectedReport(new DatabaseDefaultPasswordReportDescriptor(getTargetName(), getTargetType()));
	 else
	 {
		 if(initialReport.equals("db_account_status"))
		  setSelectedReport(new DatabaseAccountStatusReportDescriptor());
		 else
		 {
		   if(initialReport.equals("db_account_with_privileged"))
		    setSelectedReport(new AccountsWithSysDbaSysOperPrivilegeReportDescriptor(getTargetName(), getTargetType()));
		   else
		   {
			   if(initialReport.equals("db_account_with_exempt_accpol"))
			      setSelectedReport(new SecurityPolicyExemptionReportDescriptor());
			   else
				  setSelectedReport(new DatabaseDefaultPasswordReportDescriptor(getTargetName(), getTargetType())) ; 
		   }
		    
		 }
	 }

   // Runs last because the superclass reads the selected descriptor to fetch results.
   super.initResults();
   }
	
   public void setInitialReport(String initialReport) {
	this.initialReport = initialReport;
   }
   public void initializeData()
   {
	
     initResults();
   }
   
   public String getInitialReport() {
	 return initialReport;
   }
}
