/*
 * Builds the table model for collection agents whose credentials are set per destination target,
 * with one row per target and one group of cell values per agent in each row. Cells are looked up
 * in two credential maps under a composite key built from the template name, target and agent
 * name. Each cell's values are stored under row keys suffixed with the agent's list index.
 * initTableData fills the rows and then calls prepareTableView, which derives one header and one
 * width per agent from the same agent list.
 */
package oracle.sysman.eml.metrics.template;

import java.util.ArrayList;
import java.util.HashMap;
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
 * Credentials table data model for collection agents,
 * with one row per destination target
 */

public class TemplateCACredsPerTgtTableData 
{

	private int tableValue = 0;
	private int minValue = 0;
	private int maxValue = 0;
	private final int blockSize = 25;
	private ApplyTemplateSettings m_modelBean = null;

	
	private CACredentialsViewBean m_credentialsViewBean = null;
	
	private GenDataObjectList m_tableData = new GenDataObjectList (true);
	
	private TableView m_tableView = new TableView ("caCredentialsPerTgtsTable");
	
	private int sortColumn = 0;
	private int pageValue = 1;
	private boolean sortState = false;
	
	// For NLS
    private HttpServletRequest m_request = null;
    private ResourceBundle		tmplRB = null;
	
	
	public TemplateCACredsPerTgtTableData (HttpServletRequest request, 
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
		// Replaces only the request; the bundle resolved in the constructor is kept.
		m_request = request;		
	}

	protected void initTableData () 
	{	
		if (m_modelBean == null)
		{
			return;
		}
		// Replaced on every call, so rebuilding never duplicates rows.
		m_tableData = new GenDataObjectList ();
		
		// Used only for cells with no credentials in either map.
		String iconPath = ServletUtil.getContextPath (m_request,
		                                              "images/updateicon_enabled.gif");
		
		ArrayList<CAData> caList = m_credentialsViewBean.getCaListForTemplate();
		// Each entry is cast to String, so this list must hold only target names.
		ArrayList targetList = m_credentialsViewBean.getDestinationTargetsList();
		HashMap caTargetCredsMap = m_credentialsViewBean.getCATargetCredsMap();
		
		String jobName = null;
		String tgtName = null;
		String userName = null;
		
		String tmpUserName = null;
		
		String tmplUniqName = null;
		
		DictionaryData oneRow = null;
		
		boolean credentialsset = false;
		
		TemplateCACredRecord caCredRecord = null;
		JobCredRecord[] jobCredRecord = null;
		
		HashMap caNgTargetCredsMap = m_credentialsViewBean.getCaNgTargetCredsMap();
		TemplateCACredUsageRecord caNgCredRecord = null;
		JobCredUsageRecord[] jobCredUsageRecord = null;
		boolean ngCredentialsset = false;

		
		for(int i=0; i<targetList.size(); i++)
		{
			oneRow = new DictionaryData();			
			tgtName = (String)targetList.get(i);
			oneRow.put("tgtname", tgtName);
			// Index j ties each agent's cell keys to header column j+1, whose comparator reads
			// username plus the same j; with agents ca1 and ca2 a row holds credentialsset0,
			// username0 and destination0, then credentialsset1 and so on.
			for(int j=0; j<caList.size(); j++)
			{
				userName = null;
				tmpUserName = null;
				
				jobName = caList.get(j).getCAName();
			
				// For template T1, target db1 and agent ca1 the key is T1||db1||ca1||, and both
				// maps are probed with that same key.
				tmplUniqName = getTemplateCACredString(tgtName, jobName);

				credentialsset = caTargetCredsMap.containsKey(tmplUniqName);
				ngCredentialsset = caNgTargetCredsMap.containsKey(tmplUniqName);
			
				// The flag is true when either map holds the key. Below, the first map wins when
				// both hold it, the usage map is read only otherwise, and the update icon goes
				// only on cells neither map covers.
				if(!ngCredentialsset && !credentialsset)
					oneRow.put("credentialsset"+j, "false");
				else
					oneRow.put("credentialsset"+j, "true");
				//get credentials...
				if(credentialsset)
				{
					caCredRecord = (TemplateCACredRecord)caTargetCredsMap.get(tmplUniqName);
					jobCredRecord = caCredRecord.getJobCredRecord();
					userName = TemplateCACredsUtil.getCommaSepUserString(jobCredRecord);
					if(userName != null)
						oneRow.put("username"+j, userName);
				}
				else if(ngCredentialsset)
				{
					caNgCredRecord = (TemplateCACredUsageRecord)caNgTargetCredsMap.get(tmplUniqName);
					jobCredUsageRecord = caNgCredRecord.getJobCredUsageRecord();
					userName = TemplateUtil.getCommaSepUserString(jobCredUsageRecord);
					if(userName != null)
						oneRow.put("username"+j, userName);
				}
				else
					oneRow.put("iconpath"+j, iconPath);
				//get destination links
				oneRow.put("destination"+j, getCACredDestinationString(jobName, tgtName));
			}
			
			m_tableData.addItem(oneRow);
			
		}
		
		prepareTableView ();
	}
	
    private String getCACredDestinationString(String jobName, String tgtName)
    {
        // Agent and target are joined with a single bar, unlike the double-bar map key; for ca1
        // and db1 the submitted source is ca1|db1.
        String srcString = jobName + "|" + tgtName;
        String eventName = "assignCredsPerTgtLnk";
        return "submitForm('applyTemplateCACredsForm',0,{event:'" + eventName 
        + "',source:'" + escapeJsString(srcString) 
        + "'}, false); return false;"; 
    }

    private static String escapeJsString(String s)
    {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++)
        {
            char c = s.charAt(k);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '&': sb.append("\\u0026"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
	
    /**
     * Function to populate the column header data
     * @return array of ColumnInfo objects
     */
    private ColumnInfo[] populateColumnHeaderData ()
    {
    	ArrayList<CAData> caList = m_credentialsViewBean.getCaListForTemplate();            
        // One column for the target name plus one per agent; with three agents the array has four
        // entries.
        ColumnInfo[] columnArray = new ColumnInfo[caList.size() + 1];
        // Target name column header
        String tgtName = tmplRB.getString("TARGET_NAME");
        columnArray[0] = new ColumnInfo (tgtName, new NamedStringComparator("tgtname"), true);
        // Collection Agents columns headers
        for(int i=0, j=1; i<caList.size(); i++, j++)
        {
            String jobName = caList.get(i).getCAName();
            // Each CA column sorts on the user names shown in its cells, the row key with the same
            // suffix as its CA index.
            columnArray[j] = new ColumnInfo (jobName, new NamedStringComparator("username"+i), true);
        }
        return columnArray;
    }

    /**
     * Function to create and populate column formats
     * @return DataObjectList of column formats
     */
    private DataObjectList populateColumnFormats ()
    {
	    GenDataObjectList columnFormatsData = new GenDataObjectList (false);
	    
        ArrayList<CAData> caList = m_credentialsViewBean.getCaListForTemplate();	   
        // Integer division splits the 70% left after the 30% target column: three agents get 23%
        // each, 99% in all, and an empty agent list makes this divide by zero and throw
        // ArithmeticException.
        String caColSize = 70/caList.size() + "%";
        
	    DictionaryData column = new DictionaryData(); 
	    column.put("columnDataFormat", "textFormat");
	    column.put("width", "30%");
	    columnFormatsData.addItem(column);

        // One format per agent in list order, matching the header columns built from the same
        // list.
        for(int i=0, j=1; i<caList.size(); i++, j++)
        {
		    column = new DictionaryData(); 
		    column.put("columnDataFormat", "textFormat");
		    column.put("width", caColSize);
		    columnFormatsData.addItem(column);
        }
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
		// Headers are set on the list before the view takes it, and the final sort orders rows on
		// column 0, the target name.
		m_tableData.setColumnInfo (populateColumnHeaderData ());
		m_tableView.setTableData (m_tableData);
		m_tableView.setTableColumnFormats (populateColumnFormats ());
		m_tableView.setSelectionMode (2);
		m_tableView.setSortColumn (0);
		m_tableView.setSortState (true);
		m_tableView.sort ();
	}
	
	/**
	 * Needs the model bean and its template to be non-null; initTableData reaches here only after
	 * its null check on the model bean.
	 */
	private String getTemplateCACredString(String targetName, String caName)
	{
		String templateName = m_modelBean.getTemplate().getName();
		
		// The trailing delimiter is part of the key, so lookups match only keys built with the
		// same trailing delimiter.
		String delimiter = "||";
		
		StringBuffer retString = new StringBuffer();
		
		//Appending to "StringBuffer"
		retString.append(templateName);
		retString.append(delimiter);
		retString.append(targetName);
		retString.append(delimiter);
		retString.append(caName);
		retString.append(delimiter);
		
		//Converting back to "String"
		return retString.toString();
	}

	protected void setSortColumn (String sortColumnStr)
	{
		if (sortColumnStr == null)
			return;
		try
		{
			// A non-numeric value leaves the previous index in place.
			sortColumn = Integer.parseInt (sortColumnStr);
		}
		catch (NumberFormatException nfe)
		{
			//don't set it, leave it to its default value
		}
	}

	protected void setSortState (String sortStateStr)
	{
		// Any other value, including null, leaves sortState unchanged.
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
		// Null returns here; other non-numeric values, such as all, fail to parse and leave
		// pageValue unchanged.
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
