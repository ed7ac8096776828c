/*
 * Base page model for report pages that holds the selected report descriptor and the rows it
 * returns. initResults finds the target and gets a connection to record whether the database is
 * 12.1 or later. It then stores the target and fetches rows through getResults, so subclasses must
 * set the selected report before calling it. The two-argument getResults refetches with a where
 * clause and an attribute map for filtering.
 */
package oracle.sysman.db.dv.ui.pagemodel.report;

import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ResultsRowModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class ReportPageModel extends EMObject{
	/**
	 * Null until getResults runs with a selected report.
	 */
	private List<ResultsRowModel>  resultList= null;
	private static final Log4jLogger s_log =
        Log4jLogger.getInstance(ReportPageModel.class);
	/**
	 * Package-private, so subclasses in other packages reach it through the setter and getter.
	 */
	ReportDescriptorModel selectedReport;
	private boolean versionEqualOrHigerTo121;
	
	public ReportPageModel() {
	}
	public void setSelectedReport(ReportDescriptorModel selectedReport) {
		this.selectedReport = selectedReport;
	}
	public ReportDescriptorModel getSelectedReport() {
		return selectedReport;
	}
	public void getResults()
	{
		// With no selected report, the previous result list is kept.
		if(getSelectedReport() != null)
		{
		  FacesContext context=FacesContext.getCurrentInstance();
		  HttpServletRequest request=(HttpServletRequest)context.getExternalContext().getRequest();
		    // The request is fetched only for this debug line.
		    s_log.debug("@@@Request in pagemodel is "+request);
		  
		  // The descriptor takes the type before the name.
		  setResultList(selectedReport.getResults(getTargetType(), getTargetName()));
		  
		}
		
	}
	public void setResultList(List<ResultsRowModel> resultList) {
		this.resultList = resultList;
	}
	public List<ResultsRowModel> getResultList() {
		return resultList;
	}
	public void initResults()
	{
		// Target lookup order is this object's fields, then the EM page context, then the "target"
		// and "type" request parameters.
		String targetName = getTargetName();
        String targetType = getTargetType();
	    // The fallback runs if either value is missing, and it replaces both values.
	    if (targetName == null || targetType == null) {
          EMContext context = EMContext.getCurrentEMContext();
          if (context != null) {
              targetName = context.getPageContext().getName();
              targetType = context.getPageContext().getType();
          }
        }
      if(targetName == null || targetType == null){

          FacesContext fcontext = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)fcontext.getExternalContext().getRequest();
            targetName= request.getParameter("target"); 
            targetType= request.getParameter("type");
        }

	    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
	    EMTargetConnection targetConn = null;
        EMConnection conn        = null;
        targetConn = secContext.getTargetConnection(targetName, targetType);
        
        conn = (EMConnection) targetConn.getConnection();
        // With no connection, the version flag keeps its prior value, which is false on a new
        // object.
        if(conn!=null)
        setVersionEqualOrHigerTo121(conn.isVersionEqualOrHigher("12.1.0.0.0"));
	    // Runs after the version check so the flag is set before results load. The resolved
	    // target is kept so that later result fetches use it too.
	    setTargetName(targetName);
	    setTargetType(targetType);
	    getResults();
	}
	
	public void getResults(String whereClause, HashMap attrMap)
	{
		 FacesContext context=FacesContext.getCurrentInstance();
		  HttpServletRequest request=(HttpServletRequest)context.getExternalContext().getRequest();
		    s_log.debug("@@@Request in pagemodel is "+request);
		  s_log.debug("SQL where clause is " + whereClause);
		  s_log.debug("attrMap is " + attrMap);
		  // Reads selectedReport directly, so a report must be selected before this is called.
		  setResultList(selectedReport.getResults(getTargetType(), getTargetName(), whereClause, attrMap));			
		
	}
	public void setVersionEqualOrHigerTo121(boolean versionEqualOrHigerTo121)
	{
	    this.versionEqualOrHigerTo121=versionEqualOrHigerTo121;
	    
	}
	public boolean  isVersionEqualOrHigerTo121()
	{
	  return 	this.versionEqualOrHigerTo121;
	}
	

}
