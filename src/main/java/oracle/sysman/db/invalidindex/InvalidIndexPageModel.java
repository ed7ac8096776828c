/*
 * Backs a page that lists invalid indexes, index partitions and index subpartitions, and acts on
 * the rows the user selects in its table. Each selected row becomes an IndexModel and is handed to
 * the injected fix model through prepareModel. Both rebuild and handleShowCommand call
 * prepareModel first and stop if nothing is selected. rebuild then runs the fix and reports the
 * submitted job with a link. handleShowCommand instead opens the command popup.
 */
package oracle.sysman.db.invalidindex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.invalidindex.model.FixInvalidIndexBaseModel;
import oracle.sysman.db.invalidindex.model.FixInvalidIndexResult;
import oracle.sysman.db.invalidindex.model.IndexModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class InvalidIndexPageModel extends EMObject
{
	private static Log4jLogger s_log = Log4jLogger.getInstance(InvalidIndexPageModel.class);
	
	/**
	 * Held as a ComponentReference and turned back into the component on each getIndexesTable
	 * call, which returns null until a table has been set.
	 */
	private ComponentReference indexesTable;
	
	private FixInvalidIndexBaseModel model;
	
	private ComponentReference commandPopup;
	
	public InvalidIndexPageModel() {	
	}

	public void init() {
		
	}
	
	public void setIndexesTable(RichTable indexesTable) {
		this.indexesTable = ComponentReference.newUIComponentReference(indexesTable);
	}

	public RichTable getIndexesTable() {
		return this.indexesTable == null ? null : (RichTable)this.indexesTable.getComponent();
	}
	
	/**
	 * Reads each selected row key by making it the table's current row, so the table is left
	 * positioned on the last selected key. It returns an empty list, never null, when there is no
	 * table, no selection or no row data.
	 */
	private List<IndexModel> getSelectedIndexes() {
		List<IndexModel> selectedIndexes = new ArrayList();
		RichTable currentTable = getIndexesTable();
		if(currentTable != null) {
			RowKeySet rowKeySet = currentTable.getSelectedRowKeys();
			if(rowKeySet != null) {
				Iterator it = rowKeySet.iterator();
				while(it.hasNext() ) {
					Object rowKey = it.next();
					if(rowKey != null) {
						// setRowKey must come first so that getRowData returns the row for this
						// key.
						currentTable.setRowKey(rowKey);
						JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding) currentTable.getRowData();
						if(row == null)
							continue;
						
						// get the ui selected item
						Row selectedRow = row.getRow();
						// parse the data based of the type
						String schemaName = (String) selectedRow.getAttribute("Owner"); // given schema
						String fullIndexName = (String) selectedRow.getAttribute("IdxName");
						String type = (String) selectedRow.getAttribute("Idxtype");
					    // An Idxtype other than the three matched below leaves all three names as
					    // empty strings.
					    String partName = "";
					    String subpartName = "";
					    String indexName = "";
						// Types compare case-insensitively; for example "Index Partition" with
						// IdxName "IDX1.P1" gives indexName "IDX1" and partName "P1", and a
						// subpartition value "IDX1.P1.SP1" splits into three tokens.
						if("Index".equalsIgnoreCase(type))  
							indexName = fullIndexName;
						else if("Index Partition".equalsIgnoreCase(type)) {
							// A partition value is expected to contain a dot, and a subpartition
							// value at least two.
							indexName = fullIndexName.substring(0, fullIndexName.indexOf("."));
							partName = fullIndexName.substring(fullIndexName.indexOf(".")+1);
						}
						else if("Index Subpartition".equalsIgnoreCase(type)) {
							StringTokenizer st = new StringTokenizer(fullIndexName, ".");
							indexName = st.nextToken();
							partName = st.nextToken();
							subpartName = st.nextToken();
						}
						selectedIndexes.add(new IndexModel(schemaName, indexName, partName, subpartName, type));
					}
				}
			}
		}
		return selectedIndexes;
	}
	
	/**
	 * On a non-empty selection it replaces the model's list and returns true. On an empty
	 * selection it shows an information dialog, leaves the model unchanged and returns false.
	 */
	private boolean prepareModel() {
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.storagehome.ui.DbStorageHomeUiMsg", NLSUtil.getClientLocale());
		List<IndexModel> selectedIndexes = getSelectedIndexes();
		if(!selectedIndexes.isEmpty()) {
			getModel().setIndexesToFix(selectedIndexes);
			return true;
		} else {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, rb.getString("INFORMATION"), rb.getString("SELECT_ROWS_ERROR"), true);
			return false;
		}
	}
	
	/**
	 * A null result from fixit is handled the same way as a thrown exception: it is logged, shown
	 * in an error dialog, and the method returns without building a link.
	 */
	public void rebuild(ActionEvent actionEvent) {
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.storagehome.ui.DbStorageHomeUiMsg", NLSUtil.getClientLocale());
		if(prepareModel()) {
			// perform the fix
			FixInvalidIndexResult results = null;
			try {
				results = getModel().fixit();
				if(results == null)
			      throw new Exception("Results Null");
			} catch(Exception e) {
				s_log.error("Exception in performing Index Rebuild", e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"), e.getMessage(), true);
			    return;
			}
			
			// build a link to the submitted job
			String jobName = results.getJobName();
			String execId = results.getJobExecutionId();
			String jobConfirmationMsg = rb.getString("REBUILD_JOB_SUBMITTED");
			String urlToJobExecutions = "";
			HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
			// The link depends on the job type: EM_JOB links to the job run page only when an
			// execution id is present, DBMS_SCHEDULER links to the scheduler job page, and any
			// other type keeps an empty href.
			if("EM_JOB".equals(results.getTypeOfJob())) {
				if(execId != null && !execId.isEmpty())
					urlToJobExecutions = InvalidIndexPageModel.getJobExecutionsURL(execId, request);
			}
			else if("DBMS_SCHEDULER".equals(results.getTypeOfJob()))
				urlToJobExecutions = getSchedulerPageUrl(request, jobName);
			
			// format response
			jobConfirmationMsg = "<html><body>" + jobConfirmationMsg + "&nbsp;<a href=\"" + urlToJobExecutions + "\" target=\"_blank\">" + jobName + "</a>"
					+ "</body></html>";
			
			// After the confirmation dialog, the table selection is cleared, so a later action
			// needs a fresh selection.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb.getString("SUCCESS"), jobConfirmationMsg, true);
			
			// clear out selections
			getIndexesTable().getSelectedRowKeys().clear();
		}
	}

	/**
	 * Builds the job run page URL for one execution id, using the servlet context of the request's
	 * session.
	 */
	private static String getJobExecutionsURL(String jobExecId, HttpServletRequest request)
	{
		JobResultsURLCreator jobURLCreator = new JobResultsURLCreator(jobExecId);
		String jobExecURL = jobURLCreator.createJobsRunPageURL(request.getSession().getServletContext());
		return jobExecURL;
	}
	
	public void setModel(FixInvalidIndexBaseModel model) {
		this.model = model;
	}

	public FixInvalidIndexBaseModel getModel() {
		return this.model;
	}
	
	/**
	 * Builds the scheduler job page URL from the inherited target name and type, with the job
	 * owner fixed as SYS.
	 */
	private String getSchedulerPageUrl(HttpServletRequest request, String jobName) {
		Map<String, String> pageProperties = new HashMap<String, String>();
		pageProperties.put("target", getTargetName()); 
		pageProperties.put("type", getTargetType());
		pageProperties.put("event", "view");
		pageProperties.put("fromPage", "scheduled");
		pageProperties.put("oname", jobName);
		pageProperties.put("sname", "SYS");
		
		return URLUtil.getURL(request.getContextPath() + "/console/database/instance/schr/job", pageProperties);
	}
	
	public void setCommandPopup(RichPopup commandPopup) {
		this.commandPopup = ComponentReference.newUIComponentReference(commandPopup);
	}
	
	public RichPopup getCommandPopup() {
		return this.commandPopup == null ?  null : (RichPopup)this.commandPopup.getComponent();
	}
	
	/**
	 * Uses the same selection check as rebuild but submits nothing. It only shows the command
	 * popup with default hints.
	 */
	public void handleShowCommand(ActionEvent actionEvent) {
		if(prepareModel()) {
			
			RichPopup.PopupHints hints = new RichPopup.PopupHints();
			getCommandPopup().show(hints);
		}
	}
	
}
