/*
 * Backs a host discovery history table: it tracks the row selection to enable or disable the
 * toolbar's details and export actions, opens the job run details page for the selected entry, and
 * streams that entry's scan results as a CSV download. The selection is read from the "histTbl"
 * table component, but export and file naming read the current row of the DiscScopeSpecHistory1
 * view object. selectionListener and makeSelectionCurrentRow keep the two in step by invoking
 * makeCurrent on the collection model. checkJobExists guards both details and export, and
 * getHistRowSel drives both isDisable getters.
 */
package oracle.sysman.core.discovery.host;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.discovery.ui.DiscoveryConstants;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.applicationModule.HostDiscoveryAMImpl;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.disc.nmap.util.DiscoveryResultsExporter;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Backing bean for the host discovery history table<br>
 */
public class DiscHostHistoryBacking extends EMObject {
	private static final Logger logger = Logger
			.getLogger("DiscHostHistoryBacking.class");
    /**
     * Holds the last file name built from the current row; getExportHistFile overwrites it on
     * every read.
     */
    private String                exportHistFile = null;
    private ResourceBundle        rb;
    /**
     * Both flags start true, so each button is enabled only while exactly one row is selected; if
     * a flag is set false, that button stays enabled whatever the selection.
     */
    private boolean               disableHistJobDetails     = true;
    private boolean               disableHistExport         = true;
    /**
     * Button codes passed to checkJobExists to pick which error dialog to show; any other value,
     * such as the -1 used by getHistRowSel, shows no dialog.
     */
    private static int            EXPORTSCAN = 1;
    private static int            VIEWDETAILS = 0;


	public DiscHostHistoryBacking() {
        rb  = Util.getResourceBundle();
        setDisableHistJobDetails(true);
        setDisableHistExport(true);

	}

    /**
     * Number of selected history rows; 0 when the selection has no row data
     * or the selected job no longer exists.
     */
	public int getHistRowSel() 
	{
        RichTable histtable = getHisttable();

		// Starts from the table's selected key count and drops to 0 in two cases: the keys carry
		// no row data, or the selected job's status says it no longer exists. Example: one
		// selected row with status STATUS_DOESNTEXIST gives 1, then 0.
		int sCount = 0;
		if(histtable != null)
		       sCount = (histtable.getSelectedRowKeys() != null)? 
		    		   histtable.getSelectedRowKeys().size() : 0;
        if(sCount != 0)
        {
        	if(histtable.getSelectedRowData() == null)
        	{
        		sCount = 0;
        	}
        }
        if(sCount > 0)
        {
        	// -1 makes this existence check silent, because the getters call it on every render.
        	if (!checkJobExists(histtable, -1))
        		sCount = 0;
        }

	    return sCount;
	}
	
	/**
	 * Builds a SelectionEvent whose added keys are the table's current selection and whose removed
	 * keys are empty. It then invokes makeCurrent so the binding's current row matches the
	 * selected row before navigation.
	 */
	private void makeSelectionCurrentRow(RichTable table) {

		RowKeySet rowKeySet = table.getSelectedRowKeys();
		SelectionEvent selectionEvent = new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);

		FacesContext fc = FacesContext.getCurrentInstance();
		ELContext elctx = fc.getELContext();
		ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();

		MethodExpression methodExpr = elFactory.createMethodExpression(elctx, "#{bindings.DiscScopeSpecHistory1.collectionModel.makeCurrent}", Object.class, new Class[] {selectionEvent.getClass()});
		methodExpr.invoke(elctx, new Object[] { selectionEvent });
	}
	/**
	 * Returns null when there is no table or no selected row data; otherwise it reads the
	 * StatusInternal attribute from the row behind the selected node binding.
	 */
	private Number getStatusInternal(RichTable seltable)
	{
		Number status = null;

		if (seltable != null)
		{
			Object rowData = seltable.getSelectedRowData();
			
			if (rowData != null)
			{
				JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
				Row row = rwData.getRow();
				status = (Number) row.getAttribute("StatusInternal");
			}
		}
		return status;
	}
	
	
	/**
	 * Returns false only when the status equals STATUS_DOESNTEXIST; a null status (no table or no
	 * selection) counts as existing.
	 */
	private boolean checkJobExists(RichTable seltable, int btype)
	{
		Number status = getStatusInternal(seltable);
		
		boolean idExists = true;
		if (DiscoveryConstants.STATUS_DOESNTEXIST.equals(status))
		{
			String errMsg = null;
			String errHdr = null;

			if (btype == VIEWDETAILS)
			{
				errMsg = rb.getString("ERRMSG_JOBDOESNTEXIST");
				errHdr = rb.getString("ERRHDR_JOBDOESNTEXIST");

				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false);
			}
			else if (btype == EXPORTSCAN) 
			{
				errMsg = rb.getString("ERRMSG_EXPORTERROR");
				errHdr = rb.getString("ERRHDR_EXPORTERROR");

				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false);
			}
			
			idExists = false;
		}
		return idExists;
	}

	/**
	 * Show details page for an existing job history
	 */
	public void getSelectHistRowDetails(ActionEvent actionEvent) 
	{
        //Get the current row data for the current row
		RichTable histtable = getHisttable();
		// Reads the selected row through its node binding; ExecutionId is taken from it below.
		Object rowData = histtable.getSelectedRowData();
        JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
        Row rw = rwData.getRow();
        //Check if the discovery job does exist before launching the job detail page
		if (checkJobExists(histtable, VIEWDETAILS))
		{
	        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
	        // Reuses the current inter-page message bean when there is one; otherwise the
	        // parameters go into a new instance.
	        if( ipmBean == null)
	            ipmBean=new InterPageMessageBean();
	
	        Map params = new HashMap();
	        Raw eid = (Raw)rw.getAttribute("ExecutionId");
	        String jid = "sdk-core-jobs-run-details";
	
	        // With no ExecutionId, no parameters are set and no outcome is assigned, so the action
	        // leaves the page unchanged.
	        if (eid != null)
	        {   
	            params.put("execId",eid.toString());
	            params.put("sdk_page_id", jid);
	            params.put("integratorsAppContext", "HostDiscoveryJobsReturnIntegration");
	            ipmBean.setParams(params);
	            // The row is made current before the outcome is set, so the view object's current
	            // row matches the entry being opened.
	            makeSelectionCurrentRow(histtable);
	            UIXCommand command = (UIXCommand) actionEvent.getSource();
	            // Assigning the outcome to the clicked command is what triggers navigation to the
	            // details page.
	            command.setAction(new EMActionOutcome("goto_sdk_page"));
	        }
		}
	
	}

	/**
	 * Sets the download file name for the selected current
	 * discovery history entry
	 * 
	 * @return String
	 */
	public String getExportHistFileName()
	{
	    // Uses the view object's current row, not the table selection, so it depends on
	    // selectionListener having run makeCurrent. Example: JobName "SCAN1" gives
	    // "HostDiscoveryScanResults_SCAN1.csv".
	    HostDiscoveryAMImpl discAM = (HostDiscoveryAMImpl)Util.getCurrentApplicationModule("HostDiscoveryAMDataControl");
	    EMViewObjectImpl discHist = discAM.getDiscScopeSpecHistory1();
	    Row currow = discHist.getCurrentRow();
	    String jobName = (String) currow.getAttribute("JobName");
	    return ("HostDiscoveryScanResults_"+jobName+".csv");
	}
	
	/**
	 * Exports the scan results of the current discovery history entry
	 * to the given output stream.
	 */
	public void handleExportHist(FacesContext facesContext, OutputStream out)
	{
		RichTable histtable = getHisttable();
		// The existence check uses the table selection, while the identifiers below come from the
		// current row of the view object.
		if (checkJobExists(histtable, EXPORTSCAN))
		{
		    HostDiscoveryAMImpl  discAM  = (HostDiscoveryAMImpl)Util.getCurrentApplicationModule("HostDiscoveryAMDataControl");
		    EMViewObjectImpl     discHist = discAM.getDiscScopeSpecHistory1();
		    Row                 currow    = null;
		
		    currow = discHist.getCurrentRow();
		
		    //Get the row data and do the export
		    Raw    execId = (Raw) currow.getAttribute("ExecutionId");
		    Raw    jobId  = (Raw) currow.getAttribute("JobId");
		    Number ssId  = (Number) currow.getAttribute("SsId");
		    Number runId = (Number) currow.getAttribute("RunId");
	
		    String exportFile = getExportHistFileName();
		    doExportResults(facesContext, out, execId, jobId, ssId, runId, exportFile);
		}
	}
	
	/**
	 * Utility function to write the CSV export
	 * and cause the browser to prompt user to select a file
	 *  download option.
	 * @param facesContext
	 * @param out
	 * @param execId
	 * @param jobId
	 * @param ssId
	 * @param runId
	 * @param exportFile
	 */
	public void doExportResults(FacesContext facesContext, OutputStream out, Raw execId, Raw jobId, Number ssId, Number runId, String exportFile)
	{
	    HostDiscoveryAMImpl discAM = (HostDiscoveryAMImpl)Util.getCurrentApplicationModule("HostDiscoveryAMDataControl");
	    Connection conn = Util.getConnection(discAM);
	    boolean  isError = false;
	    try
	    {
	      // All four identifiers are passed as strings; a null attribute would fail here and be
	      // reported by the generic catch below.
	      DiscoveryResultsExporter.exportResults(conn, out, jobId.toString(), ssId.toString(), runId.toString(), execId.toString());
	    }
	    catch (SQLException se) {
	    	// SQL errors and any other failures are handled the same way: an error dialog is
	    	// shown, a FacesMessage is added and isError is set.
	    	String msgHdr = rb.getString("ERRHDR_EXPORTSCAN");
	    	String msgErr = MessageFormat.format(rb.getString("ERR_EXPORTSCAN"),se.getMessage());
	    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgHdr, msgErr, false);
	    	
	    	FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msgErr);
	    	facesContext.addMessage(null, msg);
	    	isError = true;
	    }
	    catch (Exception e) {
	    	String msgHdr = rb.getString("ERRHDR_EXPORTSCAN");
	    	String msgErr = MessageFormat.format(rb.getString("ERR_EXPORTSCAN"),e.getMessage());
	    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgHdr, msgErr, false);
	    	
	    	FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msgErr);
	    	facesContext.addMessage(null, msg);
	  	     
	    	isError = true;
	    }
	  
	    // Download headers are set only after a successful export, so a failed export never
	    // prompts for a file.
	    if (!isError) {
	    	downloadFile(facesContext, exportFile);
	    }
	    // The stream is flushed and closed whether or not the export failed; a close failure only
	    // shows a dialog.
	    try
	    {    
	      out.flush();
	      out.close();
	    } catch (IOException e) {
	    	String msgHdr = rb.getString("ERRHDR_EXPORTSCAN");
	    	String msgErr = MessageFormat.format(rb.getString("ERR_EXPORTSCAN"),e.getMessage());
	    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgHdr, msgErr, false);
	    }
	}

	public void downloadFile(FacesContext context, String exportFileName)  
	{
        HttpServletResponse httpServletResponse = (HttpServletResponse) context.getExternalContext().getResponse();
        // The attachment disposition with the quoted name makes the browser offer a save dialog
        // instead of showing the CSV inline.
        httpServletResponse.setHeader("Content-disposition", "attachment;filename=\"" + exportFileName + "\"");
        httpServletResponse.setContentType("application/x-download");
        // Marks the response complete, so JSF skips rendering and the streamed CSV is the whole
        // response.
        context.responseComplete();
	}
	
	public void setDisableHistJobDetails(boolean disableJobDetails)
	{
	    disableHistJobDetails = disableJobDetails;
	}

	/**
	 * Get value for disable context sensitive job history details;
	 * enabled when exactly one history row is selected.
	 * 
	 * @return disableHistJobDetails
	 */
	public boolean isDisableHistJobDetails()
	{
	    // Example: with the flag true and two rows selected, 2 != 1 keeps the button disabled;
	    // with one existing row selected, it is enabled.
	    return disableHistJobDetails && getHistRowSel() != 1;
	}

	/**
	 * 
	 * @param disableExport
	 */
	public void setDisableHistExport(boolean disableExport)
	{
	  disableHistExport = disableExport;
	}

	  
	/**
	 * Get value for disable export; enabled when exactly one
	 * history row is selected.
	 * 
	 * @return disableHistExport
	 */
    public boolean isDisableHistExport()
    {
        return disableHistExport && getHistRowSel() != 1;
    }
    
	  /**
	   * Get the history table component
	   * 
	   * @return history table
	   */
	  public RichTable getHisttable()
	  {
	      RichTable histtable = Util.getRichTable("histTbl");
	      return (histtable);
	  }

	/**
	 * When a history row is selected, the iterator bindings
	 * .makeCurrent method is invoked and the toolbar is
	 * partially refreshed.
	 * 
	 * @param selectionEvent
	 */
	  public void selectionListener(SelectionEvent selectionEvent)
	  {
	    String id = selectionEvent.getComponent().getId();

	    // Events from components without an id are ignored.
	    if (id == null)
	    {
	      return;
	    }

	    try
	    {
	      // Matches any id containing "histTbl", so prefixed or suffixed table ids also qualify.
	      if (id.contains("histTbl"))
	      {
	        Class[] parms = new Class[] {SelectionEvent.class};
	        AdfUtil.invokeEL("#{bindings.DiscScopeSpecHistory1.collectionModel.makeCurrent}", parms, new Object[] {selectionEvent});
	        
	        // Partially refreshes the "tb3" component so the isDisable getters are evaluated again
	        // for the new selection.
	        Util.addPPR("tb3");
	      }
	    }
	    catch(Exception e)
	    { 
     	    logger.warning("Exception: ", e);
	    }
	    
	  }

	  
	  public void setExportHistFile(String exportHistFile) {
	      this.exportHistFile = exportHistFile;
	  }
	  
	  public String getExportHistFile() {
		      // Rebuilds the name on each read, so it follows the current row instead of any value
		      // set earlier.
		      this.exportHistFile = getExportHistFileName();
		      return this.exportHistFile;
    }
	  	  	  
}
