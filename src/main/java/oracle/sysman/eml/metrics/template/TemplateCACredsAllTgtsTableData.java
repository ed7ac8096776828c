/*
 * Builds the table model for collection agents whose credentials apply to all targets. It makes
 * one row per agent from the credentials view bean, holding the agent name, the users from either
 * credential map and a script link that submits the agent name. The constructor captures the
 * request, the model bean and the view bean and resolves the message bundle. initTableData then
 * fills the rows and calls prepareTableView, which attaches headers, column formats and sorting to
 * the TableView returned by getCATableView. The sort and page setters only parse request strings
 * into fields.
 */
package oracle.sysman.eml.metrics.template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TableView;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * Credentials table data model for collection agents
 * whose credentials apply to all targets
 */

public class TemplateCACredsAllTgtsTableData 
{

	private int tableValue = 0;
	private int minValue = 0;
	private int maxValue = 0;
	private final int blockSize = 25;
	/**
	 * When null, initTableData returns without building rows or preparing the view.
	 */
	private ApplyTemplateSettings m_modelBean = null;
	
	private CACredentialsViewBean m_credentialsViewBean = null;
	
	/**
	 * Replaced by a fresh list on every initTableData call, so rows never pile up across calls.
	 */
	private GenDataObjectList m_tableData = new GenDataObjectList (true);
	
	private TableView m_tableView = new TableView ("caCredentialsAllTgtsTable");

	private int sortColumn = 0;
	private int pageValue = 1;
	private boolean sortState = false;
	
	// For NLS
    private HttpServletRequest m_request = null;
    /**
     * Resolved once in the constructor from the request given there; setRequest swaps the request
     * but keeps this bundle.
     */
    private ResourceBundle		tmplRB = null;
	
	public TemplateCACredsAllTgtsTableData (HttpServletRequest request, 
			ApplyTemplateSettings modelBean, 
			CACredentialsViewBean credentialsViewBean)
	{
		m_request = request;
		m_modelBean = modelBean;
		m_credentialsViewBean = credentialsViewBean;
		// For NLS
        tmplRB  = NLSUtil.getBundle (TemplateMsg.class.getName (), m_request);
	}
	
	public void setRequest (HttpServletRequest request)
	{
		m_request = request;		
	}

	protected void initTableData () 
	{	
		if (m_modelBean == null)
		{
			return;
		}
		m_tableData = new GenDataObjectList ();
		
		// Every row carries the same icon path, resolved against the request's context path.
		String iconPath = ServletUtil.getContextPath (m_request,
		                                              "images/updateicon_enabled.gif");
		
		ArrayList<CAData> caList = m_credentialsViewBean.getCaListForTemplate();
		HashMap caCredsMap = m_credentialsViewBean.getCACredsMap();
		Map<String, CAData> caTypeMap = m_credentialsViewBean.getCaTypeMap();
		
		String jobid = null;
		String jobName = null;
		String userName = null;
		
		String tmpUserName = null;
		
		String destination = null;
		
		DictionaryData oneRow = null;
		
		boolean credentialsset = false;
		
		TemplateCACredRecord caCredRecord = null;
		JobCredRecord[] jobCredRecord = null;
		
		HashMap caNgCredsMap = m_credentialsViewBean.getCaNgCredsMap();
		TemplateCACredUsageRecord caNgCredRecord = null;
		JobCredUsageRecord[] JobCredUsageRecord = null;		
		boolean ngCredentialsset = false;
		
		for(int i=0; i<caList.size(); i++)
		{
			oneRow = new DictionaryData();			
			userName = null;
			tmpUserName = null;
			
			jobid  = caList.get(i).getJobId();
			// caTypeMap must hold an entry for every job id in the agent list; a missing one makes
			// get return null and the getCAName call fail.
			jobName = caTypeMap.get(jobid).getCAName();
			
			// Both credential maps are keyed by job id
			credentialsset = caCredsMap.containsKey(jobid);
			ngCredentialsset = caNgCredsMap.containsKey(jobid);
			//get credentials...
			oneRow.put("name", jobName);
			oneRow.put("jobid", jobid);
			if(credentialsset)
			{
				caCredRecord = (TemplateCACredRecord)caCredsMap.get(jobid);
				jobCredRecord = caCredRecord.getJobCredRecord();
				userName = TemplateCACredsUtil.getCommaSepUserString(jobCredRecord);
				if(userName != null)
					oneRow.put("username", userName);
			}
			// Runs after the first lookup, so when both maps hold the job id the usage record's
			// user string is put under the same username key last; when neither map yields a user
			// string, no username entry is put.
			if(ngCredentialsset)
			{
				caNgCredRecord = (TemplateCACredUsageRecord)caNgCredsMap.get(jobid);
				JobCredUsageRecord = caNgCredRecord.getJobCredUsageRecord();
				userName = TemplateUtil.getCommaSepUserString(JobCredUsageRecord);
				if(userName != null)
					oneRow.put("username", userName);
			}
			//get destination links
			destination = getCACredDestinationString(jobName);
			
			// The flag is the string true when either map holds the job id, even if no user string
			// was found.
			if(!ngCredentialsset && !credentialsset)
				oneRow.put("credentialsset", "false");
			else
				oneRow.put("credentialsset", "true");
			
			oneRow.put("iconpath", iconPath);
			oneRow.put("destination", destination);
			
			m_tableData.addItem(oneRow);
			
		}
		// The view is prepared only after every row is added, because its sort runs over the
		// finished list.
		prepareTableView ();
	}
	
    /**
     * Function to populate the column header data
     * @return array of ColumnInfo objects
     */
    private ColumnInfo[] populateColumnHeaderData ()
    {
        String caName = tmplRB.getString("CA_TABLE_HDR");
        String credentials = tmplRB.getString("CA_TABLE_CREDS_HDR");
        ColumnInfo []columnArray = new ColumnInfo [2];

        // Each comparator sorts on the row key its column shows, so these keys must match the ones
        // put in initTableData.
        columnArray[0] = new ColumnInfo (caName, new NamedStringComparator("name"), true);
        
        columnArray[1] = new ColumnInfo (credentials, new NamedStringComparator("username"), true);

        return columnArray;
    }

    /**
     * Function to create and populate column formats
     * @return DataObjectList of column formats
     */
    private DataObjectList populateColumnFormats ()
    {
	    GenDataObjectList columnFormatsData = new GenDataObjectList (false);
	
	    // Widths follow the header order: the name column gets 40% and the credentials column 60%.
	    DictionaryData column = new DictionaryData(); 
	    column.put("columnDataFormat", "textFormat");
	    column.put("width", "40%");
	    columnFormatsData.addItem(column);
	    
	    column = new DictionaryData(); 
	    column.put("columnDataFormat", "textFormat");
	    column.put("width", "60%");
	    columnFormatsData.addItem(column);
	    
	    return columnFormatsData;
    }

	/**
	 * Function to get TableView object
	 * @return TableView object
	 */
	
	public TableView getCATableView()
	{
		return m_tableView;
	}

	
	protected void prepareTableView () 
	{	
		// Header info goes on the list before the view takes it, and the sort runs last over the
		// fully set up data on column 0, the agent name.
		m_tableData.setColumnInfo (populateColumnHeaderData ());
		m_tableView.setTableData (m_tableData);
		m_tableView.setTableColumnFormats (populateColumnFormats ());
		m_tableView.setSelectionMode (1);
		m_tableView.setSortColumn (0);
		m_tableView.setSortState (true);
		m_tableView.sort ();
	}
	
    private String getCACredDestinationString(String jobName)
    {
        // The source field carries the agent name back with the submitted event; for the name ab'c
        // the call reads source:'ab\'c'.
        String eventName = "assignCredsAllTgtsLnk";
        // The job name is escaped as a script string literal before it is spliced in.
        return "submitForm('applyTemplateCACredsForm',0,{event:'" + eventName 
        + "',source:'" + escapeJsString(jobName) 
        + "'}, false); return false;"; 
    }

    /**
     * Backslash and single quote are escaped so a name cannot end the single-quoted literal early;
     * double quote, angle brackets and ampersand become hex escapes and newline and carriage
     * return become \n and \r, so none of these appear raw in the output. A null name comes back
     * as null, which the concatenation renders as the text null.
     */
    private static String escapeJsString(String s)
    {
        if (s == null)
            return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\x22"); break;
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case '&': sb.append("\\x26"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
	

	protected void setSortColumn (String sortColumnStr)
	{
		if (sortColumnStr == null)
			return;
		try
		{
			// A non-numeric value leaves the previous column index in place.
			sortColumn = Integer.parseInt (sortColumnStr);
		}
		catch (NumberFormatException nfe)
		{
			//don't set it, leave it to its default value
		}
	}

	protected void setSortState (String sortStateStr)
	{
		// Any other value, including null, leaves sortState as it was.
		if ("ascending".equals(sortStateStr))
		{
			sortState = false;
		}
		else if ("descending".equals(sortStateStr))
		{
			sortState = true;
		}
	}

	protected void setPageValue (String pageValueStr)
	{
		// A null value returns here; any other non-numeric value, such as all, fails to parse and
		// leaves pageValue as it was.
		if (pageValueStr == null && !"all".equals (pageValueStr) )
		{			
			return;
		}
		try
		{
			pageValue = Integer.parseInt (pageValueStr);
		}
		catch (NumberFormatException nfe)
		{
			//don't set it, leave it to its default value
		}
	}
}
