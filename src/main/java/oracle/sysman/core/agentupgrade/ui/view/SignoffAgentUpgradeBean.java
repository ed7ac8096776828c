package oracle.sysman.core.agentupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.agentupgrade.ui.deploy.ValidateAgentList;
import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;
import oracle.sysman.core.agentupgrade.ui.util.CoreSignoffAgentBean;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Bean Class for all Sign-off agent upgrade functionality							    
 */
public class SignoffAgentUpgradeBean extends EMObject
{
	
	/**
	 * The job name field starts with the default produced by the helper, not with an empty string.
	 */
	public SignoffAgentUpgradeBean()
	{	
		//To default the HTML component values 
		jobName = uiHelper.defaultJobName();
	}	
	
	/**
	 * Main Table for Sign-off agent upload page
	 */
	private ArrayList<SignoffAgentInfo> signoffAgentList;
	
	/**
	 * Temp Table to hold agent list data during upgrade warning page over table invocation
	 */
	private ArrayList<SignoffAgentInfo> tmpSignoffAgentList;

	
	private RichTable signoffAgentListTable;
	
	private RichTable signoffTargetTable;
	
	private RichTable jobsTable;
	
	private RichPopup signOffTargetSelectorPopUp;
	
	private RichPopup signOffTJobSubmittedPopUp;
	

	/**
	 * Flag to handle Remove Button
	 */
	private boolean removeButtonValid = true;
	
	private RichPopup signOffWarnPopUp; 
	
	private List<AgentReason> agentReasonPair = new ArrayList<AgentReason>();
	
	private String jobName ="";
	
	private ServletContext context;
	
	private FacesContext fContext;
	
	private HttpServletRequest request;
	
	private AgentupgradeUtil utility = new AgentupgradeUtil();
	
	private ValidateAgentList validateHelper = new ValidateAgentList();
	
	private CoreSignoffAgentBean uiHelper = new CoreSignoffAgentBean();
	
	private UpgradeStatusBean statusPageBean = new UpgradeStatusBean();
	
	private String jobSubmitMsg="";

	//Logger
	private static final Logger m_log = Logger.getLogger("SignoffAgentUpgradeBean.class");
	
	private void printMsg(String msg)
	{
		System.out.println(utility.currentTime()+ " SignoffAgentUpgradeBean : "+msg);
		m_log.info(msg);
	}
	
	/**
	 * Listener for Sign-Off Target Dialog
	 * @param dialogEvent
	 * @throws Exception
	 */
	public void signoffTargetSelectorDialog(DialogEvent dialogEvent) throws Exception {
	  
		if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
		{
			Connection connection = getConnection();
			
			try
			{
				if(this.signoffTargetTable != null)
				{
											
					 RowKeySet rowKeys = this.signoffTargetTable.getSelectedRowKeys(); 
					 printMsg("Number of agents selected in Target Selector :"+rowKeys.size());
					 
					 Iterator selectedAgentsIter = rowKeys.iterator(); 
	                  
					 CollectionModel tableDataCollection = (CollectionModel) this.signoffTargetTable.getValue(); 
	                  
					 Object rowKeyObj = null;
	                  
					 JUCtrlHierNodeBinding rowData = null;
	                  
					 ArrayList<String> selectedAgentNamesList = new ArrayList<String>();
	                 
					 ArrayList<String> selectedAgentVersionsList = new ArrayList<String>();
					 
					 ArrayList<String> selectedAgentPlatformsList = new ArrayList<String>();
					 
					 ArrayList<String> selectedAgentOracleHList = new ArrayList<String>();
	                 
					 //Note the Behavior of .iterator() method of the RowKeySet object (looks. disorderly)
					 
					 /*Note the multiple dependencies of the code below to HTML component. If any changes take place in the Table structure then the below code has to be modified
					  accordingly
					 */
					while (selectedAgentsIter.hasNext()) 
					{ // traverse the selected set 
						
					 rowKeyObj = selectedAgentsIter.next(); 
					 tableDataCollection.setRowKey(rowKeyObj); 
					 rowData = (JUCtrlHierNodeBinding)this.signoffTargetTable.getRowData(); 

					 /* check to make sure rowData is not null before attempting to access 
					 * the underlying data. It can be null when tree table uses range 
					 * based fetching and the current row is outside the fetched range. 
					 * Note, the invocation is being made on getRow() rather than on 
					 * getName() of JUCtrlHierNodeBinding object. This is because, it 
					 * is possible to retrieve underlying row data without initializing 
					 * the whole ADF binding layer. So, the check is being made in order 
					 * to avoid having to initialize the binding layer. If for any reason 
					 * the row returned null, then invocation of getName() would result 
					 * in rest of the binding layer to be initialized. */ 
					 if (rowData != null && rowData.getRow() != null) 
				            	 
					  { 
						selectedAgentNamesList.add((String)rowData.getRow().getAttribute("Agentname"));
						selectedAgentVersionsList.add((String)rowData.getRow().getAttribute("Agentversion"));
						selectedAgentPlatformsList.add((String)rowData.getRow().getAttribute("Platformname"));
						selectedAgentOracleHList.add((String)rowData.getRow().getAttribute("Oraclehome"));
					  }			            
				        
					}//endwhile
					
					
					// The selection is cleared after the rows are read, so the next time the
					// selector opens no rows are preselected.
					signoffTargetTable.getSelectedRowKeys().clear();
					
					/*
					 *  If the selectedAgents are valid, then validate the set of Agents
					 */
					if(selectedAgentNamesList.size() > 0)
					{
						
						ArrayList<String> signoffAgents = new ArrayList<String>();
						
						ArrayList<String> signoffAgentGuids = new ArrayList<String>();
						
						ArrayList<String> signoffAgentUrls = new ArrayList<String>();
						ArrayList<String> signoffAgentTypes = new ArrayList<String>();
						
						ArrayList<String> signoffAgentOHNames = new ArrayList<String>();
						ArrayList<String> signoffAgentOracleHomes = new ArrayList<String>();
						
						ArrayList<String> unsignoffAgents = new ArrayList<String>();
						ArrayList<String> unsignoffAgentReasons = new ArrayList<String>();
						ArrayList<String> showOldOHLoc = new ArrayList<String>();

						uiHelper.getAgentsforSignoffInfo(
								selectedAgentNamesList,
								signoffAgents,
								signoffAgentGuids,
								signoffAgentUrls,
								signoffAgentTypes,
								signoffAgentOHNames,
								signoffAgentOracleHomes,
								unsignoffAgents,
								unsignoffAgentReasons,
								showOldOHLoc,
								connection);
						
						/**
						 * To List for Sign-Off Agents, and we will append only the unique ones from this
						 * filtered list into the original Main Table after plotting the Warning Pop-up in the
						 * upgrade dialog window
						 */
						ArrayList<SignoffAgentInfo> tmpList = new ArrayList<SignoffAgentInfo>();
						
						//Add to table only if the list is non-empty
						for (int i = 0; i < signoffAgents.size(); i++)
						{
							//Note that the index is fetched based on the Agent Name alone. Some case would come up where we have more that one Agent with the same name, but 
							//in different Homes 
							int idx = selectedAgentNamesList.indexOf(signoffAgents.get(i)); 
							
							//New Object Construction with all the attributes
							SignoffAgentInfo it = new SignoffAgentInfo(signoffAgents.get(i),
									selectedAgentVersionsList.get(idx),
									signoffAgentOracleHomes.get(i), 
									signoffAgentOHNames.get(i),
									selectedAgentPlatformsList.get(idx),
									signoffAgentTypes.get(i),
									selectedAgentOracleHList.get(idx),
									signoffAgentGuids.get(i),
									signoffAgentUrls.get(i),
									showOldOHLoc.get(idx));
							tmpList.add(it);
						}
						
						//plot the unsigning off agents 
						if(unsignoffAgents.size() > 0)
						{
							
							// The warning popup reads agentReasonPair, so the list is emptied
							// first and the reasons from an earlier selection do not stay on
							// screen.
							clearConsolidatePopupData();
							agentReasonPair = validateHelper.convertListToClass(unsignoffAgents, unsignoffAgentReasons);
							
							//pass the list over to a temp holder to be plugged after warning dialog invocation	
							tmpSignoffAgentList = tmpList;
							
							showSignAgentPopup(signOffWarnPopUp);
						}
						else
						{
						
							signoffAgentList = addNewelyAddedAgents(signoffAgentList, tmpList);
							resetUiSignOffTable();
						}
					}
					
				}//If Target Pop up is there
			}
			catch(Exception e)
			{
				printMsg(e.getMessage());
				throwSmallPopup(e.getMessage());
			}
			finally{
				// The connection is closed on every path, including when an exception has been
				// caught and reported by the catch above.
				connection.close();
				}

	  }//end if
    }

	
	/**
	 * Function to update the main Sign-off table which is populated only after the user confirms for the conditions stipulated by the Warning PopUp window 
	 * @param dialogEvent
	 */
	public void popupDialogListener(DialogEvent dialogEvent) {		
		
		try
		{
			// Any outcome other than OK throws away the pending agents by leaving them unmerged;
			// tmpSignoffAgentList itself is not cleared.
			if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)){

			signoffAgentList = addNewelyAddedAgents(signoffAgentList, tmpSignoffAgentList);
			resetUiSignOffTable();
			}
		}
		catch(Exception e)
		{
			printMsg(e.getMessage());
		}
	}

    /**
     * Copies the table selection into each row's selected flag. Every row in the main list is
     * reset to false first, so rows that were deselected in this event do not keep a stale true.
     */
    public void tableSelectionListener(SelectionEvent selectionEvent) {
    	
    	List<SignoffAgentInfo> selectedAgentList = TableUtilBean.getSelectedRowData(selectionEvent);
    	
    	if(signoffAgentList != null && signoffAgentList.size() > 0)
    	{
    	    	Iterator<SignoffAgentInfo> it = signoffAgentList.iterator();
    	    	while(it.hasNext())
    	    	{
    	    		SignoffAgentInfo p = it.next();
    	    		p.setSelected(false);
    	    	}
    	}
    	
    	if( selectedAgentList.size() > 0 )
    	{
	    	Iterator<SignoffAgentInfo> it = selectedAgentList.iterator();
	    	while(it.hasNext())
	    	{
	    		SignoffAgentInfo p = it.next();
	    		p.setSelected(true);
	    	}
    	}
}

	/**
	 * To add only the newly added agents to the Table
	 * @param signAgentList - Main List where the New Agents have to be added
	 * @param tmpSignAgentList - Temporary holder variable for the new Agents to be appended to the original list 
	 * @return - Returns the Main List of Agents having Unique Agents
	 */
	public ArrayList<SignoffAgentInfo> addNewelyAddedAgents(ArrayList<SignoffAgentInfo> signAgentList, ArrayList<SignoffAgentInfo> tmpSignAgentList)
	{
		
		//If both the Source and the Destination is NULL (or) Empty then short circuit and just return Empty list
		if((tmpSignAgentList == null || tmpSignAgentList.size() == 0) && (signAgentList == null || signAgentList.size() == 0))
				return new ArrayList<SignoffAgentInfo>();
		
		// Only the incoming list has entries, so it is returned as is rather than copied; the
		// caller's main list becomes that same object.
		if(signAgentList == null || signAgentList.size() == 0)
			return tmpSignAgentList;
		
		if(tmpSignAgentList == null || tmpSignAgentList.size() == 0)
			return signAgentList;
		
		// Agents in the incoming list whose name is not already in the main list go first, then
		// the whole main list follows. For example, main [A,B] merged with new [B,C] gives
		// [C,A,B].
		ArrayList<SignoffAgentInfo> returnList = new ArrayList<SignoffAgentInfo>();
		
		for (SignoffAgentInfo source : tmpSignAgentList) 
		{
			boolean found= false;
			
			for (SignoffAgentInfo dest : signAgentList)
			{	
				// Matching is by agent name alone, so an agent with the same name in a different
				// home is treated as a duplicate and dropped.
				if(dest.getAgentName().equals(source.getAgentName())) 
					found = true;
			}
			
			if(!found)
			{
				returnList.add(source);
			}
			
		}// end for
		
		for(SignoffAgentInfo source : signAgentList)
		{
			returnList.add(source);
		}
		return returnList;
	}
	

	/**
	 * Sign-off Agent Target Pop - Up dialog window invocation method
	 *to plot the selector window 
	 */
    public void showSignAgentPopup(RichPopup popUp)
    {
    	
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popUp.show(hints);
    }   

   /**
    * On click of Sign-off show the Agents for Sign-Off  
    * @param ae
    */
    public void showUpgradableAgents(ActionEvent ae) {
    	
		oracle.sysman.emSDK.view.util.AdfUtil.invokeEL("#{bindings.refreshSignOffAgents.execute}");

    	showSignAgentPopup(signOffTargetSelectorPopUp);
       }
    
    /**
     * The row selection is cleared only when the list has entries and the table is bound.
     */
    public void resetUiSignOffTable()
    {
		if(signoffAgentList != null && signoffAgentList.size() > 0)
		{
			if(this.signoffAgentListTable != null)
			{
				this.signoffAgentListTable.getSelectedRowKeys().clear();
			}
		}
    }
    
    public void clearConsolidatePopupData()
    {
    	agentReasonPair.clear();
    }
    
    /**
     * Removes every agent whose selected flag is set, as maintained by tableSelectionListener.
     * When no agent is flagged, an error message is shown and the list is left untouched.
     */
    public void removeAgent(ActionEvent ae) throws Exception
    {
            ArrayList<String> selectedName = new ArrayList<String>();
            
	    	Iterator<SignoffAgentInfo> it = signoffAgentList.iterator();
	    	while(it.hasNext())
	    	{
	    		SignoffAgentInfo p = it.next();
	    		if(p.isSelected() == true)
	    		selectedName.add(p.getAgentName());
	    	}
	    	
	    	if(selectedName == null || selectedName.size() < 1)
	    	{
	                throwSmallPopup(AgentupgradeUtil.getStringFromResource("REMOVE_ERROR"));
	                return;
	    	}
	    	
	    	//Pick out the selected Elements to be deleted
	    	Iterator<SignoffAgentInfo> it1 = signoffAgentList.iterator();
	    	while(it1.hasNext())
	    	{
	    		SignoffAgentInfo p = it1.next();
	    		if(p.isSelected() == true)
	    			{
	    			it1.remove();
	    			}
	    	}
	    	//reset the row Keys in the table
	    	resetUiSignOffTable();
    }
    
    /**
     * The list must be non-null here, because size() is called without a null check.
     */
    public boolean disableRemove()
    {
    	if(signoffAgentList.size() == 0)
    	{
    		return true;
    	}
    	return false;
    }
    
	public void throwSmallPopup(String msg)
	{
		FacesContext context = FacesContext.getCurrentInstance();
		FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, "");
		context.addMessage(null, facesMessage);
	}
	
	/**
	 * Submits the sign-off job. Two checks must pass first: at least one agent and a job name that
	 * is not blank. The job name is upper-cased before submission.
	 */
	public void checkSubmitPreReq(ActionEvent ae) throws SQLException   {
		if (signoffAgentList == null || signoffAgentList.size() == 0) {
			throwSmallPopup(AgentupgradeUtil.getStringFromResource("NO_AGENTS_SELECTED"));
			return;
		}   		
		if (getJobName() == null || getJobName().trim().equalsIgnoreCase("")) {
			throwSmallPopup(AgentupgradeUtil.getStringFromResource("NO_JOB_SPECIFIED"));
			return;
		}
		
		Connection connection = null;
		Job submittedJob = null;
		
		try
		{
			//Obtain the connection
			connection = getConnection();	
			
			//Submit the Sign-Off Job
			submittedJob = uiHelper.submitFinalSignOffAgentJob(signoffAgentList, getJobName().toUpperCase(), connection);
			 
			 //reset the windows table
			 signoffAgentList.clear();
			 setJobSubmitMsg(new StringBuilder().append(AgentupgradeUtil.getStringFromResource("SIGN_OFF_JOB_SUBMIITED")).append(submittedJob.getJobName()).toString());

			 showSignAgentPopup(signOffTJobSubmittedPopUp);
		}
		catch(SQLException e)
		{
			printMsg(e.getLocalizedMessage());
			throwSmallPopup(e.getMessage());
		}
		catch(Exception e) 
		{
			printMsg(e.getLocalizedMessage());
		    throwSmallPopup(e.getLocalizedMessage());
		}
		finally{
			// If getConnection throws, connection is still null at this point and close is skipped.
			if (connection != null)
				connection.close();
		}
	}
	
	/**
	 * JobName Click Event handler for to Move to Job URL
	 * @throws Exception 
	 * @throws SQLException 
	 */
	public void jobNameClickEvent(ActionEvent ae) throws SQLException, Exception 
	{
		if(jobsTable != null)
		{
			
			 RowKeySet rowKeys= this.jobsTable.getSelectedRowKeys();
			 String jobName= null;
			  
			  Iterator selectedAgentsIter = rowKeys.iterator(); 
              
			  CollectionModel tableDataCollection = (CollectionModel) this.jobsTable.getValue(); 
              
			  Object rowKeyObj = null;
              
			  JUCtrlHierNodeBinding rowData = null;
                           
			 // There should be only one selection in this case
              while (selectedAgentsIter.hasNext()) 
            	  {  // traverse the selected set 
                   rowKeyObj = selectedAgentsIter.next(); 
                   tableDataCollection.setRowKey(rowKeyObj); 
                   rowData = (JUCtrlHierNodeBinding)this.jobsTable.getRowData();
                   if (rowData != null && rowData.getRow() != null)
                   {
                	   jobName = (String)rowData.getRow().getAttribute("JobName");
                	   System.out.println("Selected jobName :" + jobName);
                   }
            	  }
             		printMsg("Job Name : "+jobName);
             		setCurrentContext();
             		String jobUrl = statusPageBean.getJobUrl(jobName);
                	if (jobUrl == null) {
                		throwSmallPopup("Unable to open the job page.");
                		return;
                	}
                	
                	String jobsPage = EMServletUtil.getContextPath(context);
                	printMsg("JobsPageURL :"+jobsPage);
                	// The last three characters are stripped from the context path before the job
                	// URL is appended, so the path must be at least three characters long.
                	jobsPage = jobsPage.substring(0, (jobsPage.length() - 3));
                	jobsPage = jobsPage + jobUrl;
                	printMsg("Redirecting to Job URL..");
                	utility.redirectTo(jobsPage);
		}
	}
	
	/**
	 * Refreshes the faces, servlet context and request references for the current request;
	 * jobNameClickEvent needs the servlet context to build the redirect URL.
	 */
	private void setCurrentContext()
	{
		 fContext = FacesContext.getCurrentInstance();
		 context = (ServletContext)fContext.getExternalContext().getContext();
		 request = (HttpServletRequest)fContext.getExternalContext().getRequest();
	}
	
    public void setSignoffAgentList(ArrayList<SignoffAgentInfo> signoffAgentList) {
        this.signoffAgentList = signoffAgentList;
    }

    public ArrayList<SignoffAgentInfo> getSignoffAgentList() {
        return signoffAgentList;
    }

    public void setSignOffTargetSelectorPopUp(RichPopup signOffTargetSelectorPopUp) {
        this.signOffTargetSelectorPopUp = signOffTargetSelectorPopUp;
    }

    public RichPopup getSignOffTargetSelectorPopUp() {
        return signOffTargetSelectorPopUp;
    }

    public void setSignOffWarnPopUp(RichPopup signOffWarnPopUp) {
        this.signOffWarnPopUp = signOffWarnPopUp;
    }

    public RichPopup getSignOffWarnPopUp() {
        return signOffWarnPopUp;
    }

	public void setSignoffAgentListTable(RichTable signoffAgentListTable) {
		this.signoffAgentListTable = signoffAgentListTable;
	}

	public RichTable getSignoffAgentListTable() {
		return signoffAgentListTable;
	}

	public void setSignoffTargetTable(RichTable signoffTargetTable) {
		this.signoffTargetTable = signoffTargetTable;
	}

	public RichTable getSignoffTargetTable() {
		return signoffTargetTable;
	}

	public void setRemoveButtonValid(boolean removeButtonValid) {
		this.removeButtonValid = removeButtonValid;
	}

	/**
	 * The flag is recomputed on every read from the current list, so any value set through
	 * setRemoveButtonValid is overwritten the next time it is read.
	 */
	public boolean isRemoveButtonValid() 
	{
   	if (signoffAgentList != null && signoffAgentList.size() >= 1)
   		this.removeButtonValid =   true;
    	else
   		this.removeButtonValid =   false;
		
		return removeButtonValid;
	}
	public void setAgentReasonPair(List<AgentReason> agentReasonPair) {
		this.agentReasonPair = agentReasonPair;
	}

	public List<AgentReason> getAgentReasonPair() 
	{
		return agentReasonPair;
	}
	
	public void setTmpSignoffAgentList(ArrayList<SignoffAgentInfo> tmpSignoffAgentList) {
		this.tmpSignoffAgentList = tmpSignoffAgentList;
	}

	public ArrayList<SignoffAgentInfo> getTmpSignoffAgentList() {
		return tmpSignoffAgentList;
	}


	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setSignOffTJobSubmittedPopUp(RichPopup signOffTJobSubmittedPopUp) {
		this.signOffTJobSubmittedPopUp = signOffTJobSubmittedPopUp;
	}

	public RichPopup getSignOffTJobSubmittedPopUp() {
		return signOffTJobSubmittedPopUp;
	}

	public void setJobSubmitMsg(String jobSubmitMsg) {
		this.jobSubmitMsg = jobSubmitMsg;
	}

	public String getJobSubmitMsg() {
		return jobSubmitMsg;
	}

	public void setJobsTable(RichTable jobsTable) {
		this.jobsTable = jobsTable;
	}

	public RichTable getJobsTable() {
		return jobsTable;
	}


}
