package oracle.sysman.core.postupgrade.uimodel.view;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Random;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.postupgrade.uimodel.SignoffAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class SignoffBean
{

    /**
     * Numeric sign-off filter derived by executeVO from m_signoffChoice: 0 for "Sign off Pending",
     * 1 for "Signed off", 2 for any other choice; it reaches the view object as a string.
     */
    private int bindSignedoff1=0;
    /**
     * Label chosen on the page; executeVO compares it case-insensitively, so it must be non-null,
     * and the default maps to code 0.
     */
    private String m_signoffChoice="Sign off Pending";    
    // The view object default value
    private String bindAgentName="%";
    /**
     * Error text taken from the resource bundle by handleSignOffJob or deleteJobs; a non-null
     * value after the checks is what triggers the signoffJobError popup.
     */
    private String outputJobMessage=null;
    /**
     * Recomputed from the repository on every call to getDisableSignOff, so a value set through
     * the setter is overwritten on the next read.
     */
    private String disableSignOff=null;
    /**
     * Credential segment shared by the page and submitJob; submitDeleteJobs replaces it with a
     * fresh "instance3" bean when no credential was supplied, after which initializeCredBean must
     * run again.
     */
    private EMCredsSegmentBean credsSegmentBean= EMCredentialObjectFactory.createCredsSegmentBean("instance1");
    private static final Logger s_log= Logger.getLogger(SignoffBean.class.getName());
    /**
     * Loaded once per bean with the client locale; handleSignOffJob and deleteJobs read message
     * keys such as DDMP_CHECK_FAILED from it.
     */
    ResourceBundle mntrBundle =ResourceBundle.getBundle(PostUGCUIMsg.class.getName(),NLSUtil.getClientLocale());
    /**
     * Row keys captured by rowSelectListener and re-read from richTable in signOffAgents.
     */
    private RowKeySet  selectedRowKeys=null;
    private RichTable richTable=null;    
    /**
     * When true, signOffAgents takes its GUIDs from getSelectAllAgentList instead of the table
     * selection, so rows outside the displayed range are included too.
     */
    private Boolean selectAllAgents = new Boolean(false);
    private Boolean selectSignOff = new Boolean(false);
    private RichPopup  credentailsPopup = null;
    public static final String agentType = "oracle_emd";
    /**
     * Becomes true only after submitJob submits and commits a job; the filter setters and
     * searchAgents reset it to false so a stale job message is hidden.
     */
    private boolean renderJobSubmitText=false;
    private String jobName="";
    /**
     * Execution id of the last submitted job, looked up by setJobName; null if the job history has
     * no matching row yet.
     */
    private String execId="";
    /**
     * These three lists are filled by checkIfAllSelectedAgentsAreReachable, which clears them in
     * place first; selectedReachableAgents must survive until continueSubmittingJobs reads it.
     */
    List selectedNotReachableAgents=new ArrayList();
    List selectedNotReachableAgentsName=new ArrayList();
    List selectedReachableAgents=new ArrayList();

    public SignoffBean()
    {
        // The credential segment is configured at construction so the page can render it in edit
        // mode at once.
        initializeCredBean();
    }
    
    /**
     * Puts the credential segment into edit mode for host credentials on an agent-type target with
     * an empty target name, with new credentials always saved. applyInputSettings runs last. Any
     * exception is only logged, so the bean can be left partly configured.
     */
    public void initializeCredBean()
    {
        try{
            credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            credsSegmentBean.setStripeName("TARGETS");
            credsSegmentBean.setShowBorder(false);
            credsSegmentBean.setAuthenticatingTargetType("host");
            credsSegmentBean.setTarget("",agentType);
            credsSegmentBean.setAlwaysSaveNewCred(true);
            credsSegmentBean.applyInputSettings();}
            catch(Exception e)
            {
                s_log.log(Level.WARNING, "Error in setting credential activity", e);
            }
    }

    public String getSignoffChoice()
    {
        return m_signoffChoice;
    }
    
    /**
     * Setting the choice re-runs the query at once; this needs a current ADF binding container
     * that holds Signoff1Iterator.
     */
    public void setSignoffChoice(String soChoice)
    {
        m_signoffChoice = soChoice;
        executeVO();
       }
    
    
    
    /**
     * Maps the choice to a code, defaults the name pattern, pushes both binds onto the Signoff1
     * view object and executes it. Example: "SIGNED OFF" matches case-insensitively and gives 1,
     * which is bound as "1"; any unrecognised label gives 2.
     */
    public void executeVO()
    {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dciter = (DCIteratorBinding) bindings.get("Signoff1Iterator");
        SignoffAMImpl am = (SignoffAMImpl) dciter.getViewObject().getApplicationModule();
        if(m_signoffChoice.equalsIgnoreCase("Signed off"))
        {
            // setBindSignedoff1 also clears renderJobSubmitText, so changing the filter hides the
            // job submission text.
            setBindSignedoff1(1);
        }
        else if(m_signoffChoice.equalsIgnoreCase("Sign off Pending"))
        {
            setBindSignedoff1(0);
        }
        else
        {
            setBindSignedoff1(2);
        }
        // view object to take the bind results
        if(null == getBindAgentName() || (getBindAgentName()).equals(""))
        {
            // A null or empty pattern falls back to "%", the same default the field starts with,
            // so the query is never run with a blank name bind.
            setBindAgentName("%");
        }
        SignoffVOImpl signoffVO;
        // The view object is looked up by name on the application module that owns the iterator's
        // view object.
        signoffVO = (SignoffVOImpl)am.findViewObject("Signoff1");
        
        String temp = String.valueOf(getBindSignedoff1());
        // The view object setter takes a string, so the code is converted, for example 2 becomes
        // "2".
        signoffVO.setbindSignedoff1(temp);
        signoffVO.setbindEmdUrl(getBindAgentName());
        // executeQuery re-runs the query with the new bind values and refreshes the rows the table
        // shows.
        signoffVO.executeQuery();
    }
    
    /**
     * Makes the clicked row current through the tree model's makeCurrent EL method, then keeps the
     * table and its selected keys for signOffAgents.
     */
    public void rowSelectListener(SelectionEvent event){
        invokeMethodExpression("#{bindings.Signoff1.treeModel.makeCurrent}", Object.class, event.getClass(), event);
        richTable = (RichTable)event.getSource();
        selectedRowKeys = richTable.getSelectedRowKeys();
    }  
   
    /**
     * A ValueChangeListener method for 'selectAll' checkBox. When user checks the checkBox,
     * the value for 'Checked' field in VO will be set to "Y" for all the rows and for unchecking, it will be set to 
     * "N" for all the rows.
     */
    public void selectAll(ValueChangeEvent event) throws SQLException  {
        /** To get the event and decide whether the checkBox is checked or unchecked.**/
        boolean selectAll = Boolean.TRUE.equals(event.getNewValue()) ? true : false;
        DCBindingContainer bc=(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding summaryIter=bc.findIteratorBinding("Signoff1Iterator");
        // getAllRowsInRange returns only the rows in the iterator's current range, so rows outside
        // it keep their Checked value.
        Row[] rows = summaryIter.getAllRowsInRange();
        //GET HOST NAME FROM FIRST ROW
        if(selectAll && rows.length > 0)
        credsSegmentBean.setTarget(getTargetName((String)rows[0].getAttribute("TargetGuid")),agentType);
        else
        credsSegmentBean.setTarget("",agentType);
        String temp=null;
        // Every row in range gets the same Checked value, "Y" for a checked box and "N" otherwise.
        for(int i=0; i< rows.length; i++) {
            Row row = rows[i];
            if(selectAll){
                row.setAttribute("Checked", "Y");
                temp = (String)row.getAttribute("Checked");
            }
            else {
                row.setAttribute("Checked", "N");
                temp = (String)row.getAttribute("Checked");
            }
            
        }   
        /** To refresh only the table which contains 'selectAll' checkBox**/
        AdfUtil.addPartialTarget("emT:sopc1:t3");                 
        
    }
    /**
     * Re-runs the query with the current code in bindSignedoff1 and the name pattern. Unlike
     * executeVO it does not recompute the code from m_signoffChoice, and it hides the job
     * submission text first.
     */
    public void searchAgents(ActionEvent event) { //takes care of the search button
    	setRenderJobSubmitText(false);
        if(null == getBindAgentName() || (getBindAgentName()).equals(""))
        {
            setBindAgentName("%");
        }
        /**** set the bind variables here also****/
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dciter = (DCIteratorBinding) bindings.get("Signoff1Iterator");
        SignoffAMImpl am = (SignoffAMImpl) dciter.getViewObject().getApplicationModule();
        SignoffVOImpl signoffVO = (SignoffVOImpl)am.findViewObject("Signoff1");
        String temp = String.valueOf(getBindSignedoff1());
        signoffVO.setbindSignedoff1(temp);
        signoffVO.setbindEmdUrl(getBindAgentName());
        signoffVO.executeQuery();
 
    }
    /**
     * Runs the related-agent check before submitting and stops with a popup if it names any agent.
     * submitJob then returns 0 when the job is submitted, 1 for an empty list and 2 when no
     * credential was given. An exception shows the internal-error popup and returns. Code 2 shows
     * preferCredNotSet and swaps in a fresh credential bean. Codes 0 and 1 both end in a page
     * rebuild.
     */
    public void submitDeleteJobs(List<String> agentList) throws SQLException//submit a cleanup job
    {
			/**This method will check if the agent to be signed is not acting as a master agent of some other related shared agent**/
			 String relatedAgentList=checkIfRelatedAgentSwitchedOver(agentList);
			 // A non-blank comma-separated list of names means at least one related shared agent
			 // still blocks sign-off.
			 if(!(relatedAgentList==null ||relatedAgentList.trim().equals("")))
				 {
				 showPopup("relatedAgentNotSwitchedOver");
				 return;
				 }
			
			  int errorType=0;
       try {
           errorType=submitJob(agentList);
       } catch (Exception e) {
    	   s_log.severe("Fail to submit the job ",e);
    	   showPopup("internalErrorOccuredDuringSignOff");
    	   return;
       }
       if(errorType==2)
       {
       showPopup("preferCredNotSet");
       // The replacement bean discards whatever credential was entered; the next line reapplies
       // the same configuration to it.
       credsSegmentBean= EMCredentialObjectFactory.createCredsSegmentBean("instance3");
       initializeCredBean();
       return;
       }
           // Rebuilding the view discards component state so the table shows the requeried rows.
           refreshCurrentPage();     
    
    }
    /**
     * Collects the GUIDs to sign off, either from the table selection or from the select-all
     * query, then passes them on to the reachability check. That check also performs the
     * submission when every agent is reachable.
     */
    public void signOffAgents(DialogEvent dialogevent) //sign off a selected agent
    {     
        DCBindingContainer bc=(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding summaryIter=bc.findIteratorBinding("Signoff1Iterator");
        SignoffAMImpl am = (SignoffAMImpl) summaryIter.getViewObject().getApplicationModule();
        SignoffVOImpl vo = (SignoffVOImpl)am.findViewObject("Signoff1");
        RowKeySet keys=null;
        List<String> selectedAgentsByUser=new ArrayList<String>();
        if(!getSelectAllAgents())
        {
        	 // The selection is re-read from the bound table, so richTable must already be set by
        	 // the page binding or by rowSelectListener.
        	 selectedRowKeys = getRichTable().getSelectedRowKeys();          
             Iterator selectionIter = selectedRowKeys.iterator();
             // A separate row set iterator is used so the view object's default iterator keeps its
             // current row; it is closed once the keys have been resolved.
             RowSetIterator iter = vo.createRowSetIterator(null);
          
             while(selectionIter.hasNext()){        	 
                 // Each selected row key is a list whose first element is the row's Key; getRow
                 // resolves it within the view object.
                 Key key = (Key)((List)selectionIter.next()).get(0);
                 iter.setCurrentRow(iter.getRow(key));        	 
                 selectedAgentsByUser.add(((String)iter.getCurrentRow().getAttribute("TargetGuid")));        	
                 
             }
             iter.closeRowSetIterator();
        }
        else
        {
                // getSelectAllAgentList builds an ArrayList, so the cast holds; its contents do
                // not depend on the table range.
                selectedAgentsByUser=(ArrayList)getSelectAllAgentList();
        }           
        // An empty selection, or a select-all query that found nothing, ends with the
        // noRowsSelected popup.
        if (null !=  selectedAgentsByUser && selectedAgentsByUser.size()>0) 
        {
        	try {
				checkIfAllSelectedAgentsAreReachable(selectedAgentsByUser);
			} catch (SQLException e) {
				s_log.log(Level.SEVERE, "SQL Error occurred while checking if all agents are reachable or not", e);
				// SQL errors raised by the check or by a submission it started are shown as the
				// internal-error popup.
				showPopup("internalErrorOccuredDuringSignOff");
			}
        }
        else
        {
            showPopup("noRowsSelected");
            return;
        }


    }  
	
	/**
	 * Reads the agents whose current status is not 1 and matches them case-insensitively against
	 * the selection, recording the GUID and name of each match. If any match, the remaining GUIDs
	 * become selectedReachableAgents and a popup asks what to do; otherwise the whole selection is
	 * submitted at once. Example: selected [A,B,C] with B in the result gives unreachable [B],
	 * reachable [A,C] and the submitJobsEvenIfSomeAgentsUnreachable popup.
	 */
	public void checkIfAllSelectedAgentsAreReachable(List<String> selectedAgentsByUser) throws SQLException
	{
		Iterator selectedAgentGuidIter;
		String selectedAgentGuid;
		String targetGuid = null;
		String targetName = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
        // This query returns every agent that is not reachable, selected or not; the selection is
        // filtered in Java below.
        String sql = "select eca.target_guid,mt.target_name from mgmt_targets mt,em_current_availability eca where mt.target_type = 'oracle_emd' and mt.target_guid=eca.target_guid "
                + "and eca.current_status!=1";
        try {
        	// The lists are cleared first so results from an earlier check do not carry over into
        	// this one.
        	selectedReachableAgents.clear();
        	selectedNotReachableAgents.clear();
        	selectedNotReachableAgentsName.clear();
        	conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            while(rs.next()){
                targetGuid = rs.getString(1);
                targetName = rs.getString(2);	
                // Every result row scans the whole selection, so a GUID selected twice is recorded
                // twice.
                selectedAgentGuidIter = selectedAgentsByUser.iterator();
        		while (selectedAgentGuidIter.hasNext()) {
        			selectedAgentGuid = (String) selectedAgentGuidIter.next();
        			if (targetGuid.equalsIgnoreCase(selectedAgentGuid)) {
        				selectedNotReachableAgents.add(targetGuid);
        				selectedNotReachableAgentsName.add(targetName);
        			}
        		}
            }            
            if ((null != selectedNotReachableAgents)&& (selectedNotReachableAgents.size() > 0)) 
            {
            	// removeAll changes the caller's list, dropping every occurrence of each
            	// unreachable GUID.
            	selectedAgentsByUser.removeAll(selectedNotReachableAgents);
            	selectedReachableAgents.addAll(selectedAgentsByUser);
            	if(selectedReachableAgents.size()==0)
            	{
            		// When no selected agent is reachable, only the noSelectedAgentReachable popup
            		// is shown and nothing is submitted.
            		showPopup("noSelectedAgentReachable");
            	}
            	else
            	{
            		showPopup("submitJobsEvenIfSomeAgentsUnreachable");
            	}
            }
            else
            {
            	// With every selected agent reachable, no confirmation is asked; an SQLException
            	// from the submission lands in the handler below.
            	submitDeleteJobs(selectedAgentsByUser);
            }
        }
        catch (SQLException e) {

            if(s_log.isFinestEnabled())
                    s_log.finest(e.getMessage());
    
                // SQL error codes 942 and 4043 are swallowed, so the method returns with no popup;
                // any other SQL error is rethrown to signOffAgents.
                switch( e.getErrorCode() ) {
    
                   case 942 :
                   case 4043 : break;
                   default : throw e;
               }
    
        }
        catch (Exception e) {
            // Any other exception, including runtime ones, is only logged, so the user sees no
            // popup.
            s_log.log(Level.SEVERE, "Error occurred while checking if all agents are reachable or not", e);
        }
        finally{
    
            // The closes share one try block, so a failure closing the statement skips closing the
            // connection and the result set.
            try {
                if (stmt!=null) stmt.close();
                if (conn!=null) conn.close();
                if (rs!=null) rs.close();
    
            } catch (Exception e) {
                s_log.log(Level.SEVERE, "Not able to close stmt, connection, resultSet", e);
       } 
   
        } 
	}
	
	/**
	 * Answers the partial-reachability popup. "yes" submits the reachable list saved by the last
	 * check; any other outcome only rebuilds the page, discarding the selection.
	 */
	public void continueSubmittingJobs(DialogEvent dialogEvent)
	{
			  if(dialogEvent.getOutcome() == DialogEvent.Outcome.yes) 
			  {
				  try 
				  {
					  submitDeleteJobs(selectedReachableAgents);
				  } 
				  catch (SQLException e) 
				  {
					  s_log.log(Level.SEVERE, "Error while submitting jobs for signing off the selected agents", e);
				  }
			  }
			  else 
			  {
				  refreshCurrentPage();
			  }
	}
	
    /**
     * Builds one job for all the agents in list order. Five parallel arrays hold, at the same
     * index, each agent's old home, GUID, old instance home, shared flag and master GUID, all read
     * from the repository. Returns 1 for a null or empty list, 2 when the credential segment holds
     * no usable credential, and 0 after submitting and committing the job.
     */
    public int submitJob(List<String> agentList) throws SQLException, EMCredentialException 
    {
        if((agentList == null) || (agentList.size() == 0)) 
        {
        	return 1;
        }

        List<Target> targetList = null;
        String operString = "CleanupOldOH_";
        ListIterator agentsListIter = agentList.listIterator();
        String targetGuid = null;
        Random rand = new Random();
        targetList = new ArrayList<Target>();

        String[] agentBaseDir = null;
        List<String> agentBaseDirList = new ArrayList<String>();

        String[] targetGuidArray = null;
        List<String> targetGuidList = new ArrayList<String>();

        List<String> agentInstHomeDirList = new ArrayList<String>();
        String[] agentInstHomeDir = null;

        List<String> sharedAgentFlagList = new ArrayList<String>();
        String[] sharedAgentFlag = null;
        String sharedFlag = null;

        List<String> masterAgentGuidList = new ArrayList<String>();
        String[] masterAgentGuid = null;
        String masterGuid = null;
        String m_jobName=null;
        
        // Each agent costs several repository queries, and each lookup opens and closes its own
        // connection.
        while( agentsListIter.hasNext() ) {
            targetGuid = (String) agentsListIter.next();
            // getTargetName returns null when no agent-type target has this GUID, so the job
            // target can carry a null name.
            targetList.add(new JobTarget(getTargetName(targetGuid),"oracle_emd"));

            agentBaseDirList.add(getOldAgentOH(targetGuid));
            targetGuidList.add(targetGuid);
            agentInstHomeDirList.add(getOldAgentInstanceHome(targetGuid));

            sharedFlag = isSharedAgent(targetGuid);
            masterGuid = getMasterAgentGuid(targetGuid);

            // The flag is "true" only for a shared agent that is not its own master. Example:
            // IS_SHARED '1' with MASTER_AGENT_GUID equal to the agent's GUID gives "false".
            if("true".equals(sharedFlag) && (!(targetGuid.equals(masterGuid))))
                sharedAgentFlagList.add("true");
            else
                sharedAgentFlagList.add("false");
            // The master GUID is queried again here rather than reusing masterGuid; it is null
            // when the agent has no row.
            masterAgentGuidList.add(getMasterAgentGuid(targetGuid));
        }

        agentBaseDir = (String[])agentBaseDirList.toArray(new String[agentBaseDirList.size()]);
        targetGuidArray = (String[])targetGuidList.toArray(new String[targetGuidList.size()]);
        agentInstHomeDir = (String[])agentInstHomeDirList.toArray(new String[agentInstHomeDirList.size()]);
        sharedAgentFlag = (String[])sharedAgentFlagList.toArray(new String[sharedAgentFlagList.size()]);
        masterAgentGuid = (String[])masterAgentGuidList.toArray(new String[masterAgentGuidList.size()]);

         // nextInt can be negative, giving a name such as "CleanupOldOH_-42".
         m_jobName = operString + rand.nextInt();

        try {
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            Connection conn= EMSecurityContext.getConnection();

            // create job with basic job info
            Job job = Job.createForNew(m_jobName, "PostUpgOldAgentDetach", "Cleanup agent old install files");
            // This nameless agent-type target is the key the job credential is attached to below.
            JobTarget target = new JobTarget(null,agentType);
            job.addTargets(targetList);
            //code added for setting the credentials info         
            credsSegmentBean.setTarget("",agentType);
            EMCredentialReference info = credsSegmentBean.getCredentialReference();
            // The same reference is put back with the segment switched to view mode.
            credsSegmentBean.setCredentialReference(info, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);    
            EMCredentialReference credref = info;
            try
            {
            // A null credential, or any exception while reading it, returns 2 before anything is
            // saved or submitted.
            if(credref.getCredential()==null)
            {
            	return 2;
            }
            } catch(Exception e){
            	return 2;
            }
           
            // The credential reference is saved through the security context's connection before
            // it is attached to the job as defaultHostCred.
            cs.saveCredentialReference(conn,credref);
            job.addJobCredential(target,"defaultHostCred", credref);
            List<Variable> variables = new ArrayList<Variable>();

            // Each variable carries one array holding one entry per agent, in the same order as
            // the job targets.
            variables.add(new JobVariable("agentBaseDir", agentBaseDir));
            variables.add(new JobVariable("targetGuid", targetGuidArray));
            variables.add(new JobVariable("agentStateDir",agentInstHomeDir)); //set agentInstanceHome dir from repository.
            variables.add(new JobVariable("isShareAgent", sharedAgentFlag));
            variables.add(new JobVariable("masterAgentGuid", masterAgentGuid));
            job.addVariables(variables);

            // The job is submitted and then committed on the execution context connection.
            JobManager.instance().submitJob(EMExecutionContext.getExecutionContext().getConnection(), job);
            EMExecutionContext.getExecutionContext().getConnection().commit();
            // setJobName also looks up the execution id, and the flag lets the page show the
            // submission text.
            setJobName(m_jobName);
            setRenderJobSubmitText(true);
        } 
        catch(EMCredentialException e) {
            // Credential failures are logged and rethrown; submitDeleteJobs turns them into the
            // internal-error popup.
            s_log.severe("Fail to remove old OracleHome dir of agents ",e);
           m_jobName="";
           throw e;
        }
        return 0; 
    }
    /**
     * Queues a client script that finds the popup by its client id and shows it, then adds the
     * server component with that id, looked up from the view root, as a partial target.
     */
    public static void showPopup(String popupId) {
        FacesContext context = FacesContext.getCurrentInstance();

        StringBuilder script = new StringBuilder();
        // For "noRowsSelected" the script is AdfPage.PAGE.findComponent("noRowsSelected").show();
        script.append("AdfPage.PAGE.findComponent(")
                .append("\"")
                .append(popupId)
                .append("\"")
                .append(").show();");


        ExtendedRenderKitService erks =
            (ExtendedRenderKitService) Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
        erks.addScript(context, script.toString());


        UIComponent component = context.getViewRoot().findComponent(popupId);
        RequestContext.getCurrentInstance().addPartialTarget(component);
    }

    /**
     * Uses the popup's real client id and shows it only when it is not already visible; a null
     * popup does nothing.
     */
    public static void showPopup(RichPopup popup) {
        if (popup != null) {
            FacesContext context = FacesContext.getCurrentInstance();

            StringBuilder script = new StringBuilder();
            script.append("var popup = AdfPage.PAGE.findComponent('")
                    .append(popup.getClientId(context))
                    .append("'); ")
                    .append("if (!popup.isPopupVisible()) { ")
                    .append("var hints = {}; ")
                    .append("popup.show(hints);}");

            ExtendedRenderKitService erks =
                (ExtendedRenderKitService) Service.getService(context.getRenderKit(),
                                                              ExtendedRenderKitService.class);
            erks.addScript(context, script.toString()); 
        }
    }


    /**
     * Installs a new view root for the same view id, so every component is rebuilt on render; the
     * bean's own fields keep their values.
     */
    public void refreshCurrentPage() {
        FacesContext context = FacesContext.getCurrentInstance();

        String currentView = context.getViewRoot().getViewId();

        ViewHandler vh = context.getApplication().getViewHandler();

        UIViewRoot viewRoot = vh.createView(context, currentView);

        viewRoot.setViewId(currentView);
        context.setViewRoot(viewRoot);
    }

    /**
     * Returns the name of the agent-type target with this GUID, or null when there is no row or
     * when error 942 or 4043 is swallowed.
     */
    public String getTargetName(String target_guid) throws SQLException
    {
       String targetName = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = "select target_name from mgmt_targets where target_type = ? and target_guid = ?";
        conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1,"oracle_emd");
        stmt.setString(2, target_guid);
        try {
            rs = stmt.executeQuery();
            if(rs.next()) {
                 targetName = rs.getString(1);
            }
            // Returning from inside the try still runs the finally block, so the statement and
            // connection are closed on this path too.
            return targetName;
        } catch (SQLException e) {
         if(s_log.isFinestEnabled())
                 s_log.finest(e.getMessage());
 
             switch( e.getErrorCode() ) {
 
                 case 942 : // Table Not Found
                 case 4043 : break;
                 default : throw e;
             }
 
         }      
        finally {
            try {
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
                if (rs != null) rs.close();
            } catch (Exception e) {
                s_log.log(Level.SEVERE, "Not able to close stmt, connection, resultSet", e);
            }
        } 
        return targetName;
    }
    /**
     * Returns OLD_AGENT_HOME from the first matching row, or null when there is no row or a
     * swallowed 942 or 4043 error.
     */
    public String getOldAgentOH(String targetGuid) throws SQLException
    {
        String agentOH = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = "select OLD_AGENT_HOME from PRE_UPGC_AGT_STAT_MGMT where target_guid=?";
        conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1,targetGuid);
  
        try {
              rs = stmt.executeQuery();
              if(rs.next()) {
                  agentOH = rs.getString(1);
              }
              return agentOH;
         } catch (SQLException e) {
      if(s_log.isFinestEnabled())
              s_log.finest(e.getMessage());
  
          switch( e.getErrorCode() ) {
              // In this case, we know how to handle Table Not Found
              case 942 : // Table Not Found
              case 4043 : break;
              // All others are errors
              default : throw e;
          }
  
      }   
  
      finally{
          try {
              if (stmt != null) stmt.close();
              if (conn != null) conn.close();
              if (rs != null) rs.close();
          } catch (Exception e) {
              s_log.log(Level.SEVERE, "Not able to close stmt, connection, resultSet", e);
          }
      } 
         return agentOH;
    }
    
    /**
     * Returns OLD_INST_HOME from the first matching row, or null when there is no row or a
     * swallowed 942 or 4043 error; it becomes the job's agentStateDir entry.
     */
    public String getOldAgentInstanceHome(String targetGuid) throws SQLException
    {
        String instHome = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = "select OLD_INST_HOME from PRE_UPGC_AGT_STAT_MGMT where target_guid=?";
        conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1,targetGuid);
  
        try {
            rs = stmt.executeQuery();
            if(rs.next()) {
                  instHome = rs.getString(1);
              }
              return instHome;
         } catch (SQLException e) {
             if(s_log.isFinestEnabled())
                     s_log.finest(e.getMessage());
         
                 switch( e.getErrorCode() ) {
                     // In this case, we know how to handle Table Not Found
                     case 942 : // Table Not Found
                     case 4043 : break;
                     // All others are errors
                     default : throw e;
                 }
         
             }
        
             finally{
                 try {
                     if (stmt != null) stmt.close();
                     if (conn != null) conn.close();
                     if (rs != null) rs.close();
                 } catch (Exception e) {
                     s_log.log(Level.SEVERE, "Not able to close stmt, connection, resultSet", e);
                 }
             } 
                return instHome;
    }

    /**
     * decode maps IS_SHARED '1' to "true" and any other value to "false". A missing row or a
     * swallowed 942 or 4043 error leaves the default "false", so callers get a non-null string.
     */
    public String isSharedAgent(String targetGuid) throws SQLException
    {
        String isShared = "false";
        Connection conn = null;
        ResultSet rs = null;
        String sql = "select decode(IS_SHARED,'1','true','false') from PRE_UPGC_AGT_STAT_MGMT where target_guid=? ";
        conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1,targetGuid);
  
        try {
                rs = stmt.executeQuery();
                if(rs.next()) {
                          isShared = rs.getString(1);
                      }
                      return isShared;
                 } catch (SQLException e) {
             if(s_log.isFinestEnabled())
                     s_log.finest(e.getMessage());
         
                 switch( e.getErrorCode() ) {
                     // In this case, we know how to handle Table Not Found
                     case 942 : // Table Not Found
                     case 4043 : break;
                     // All others are errors
                     default : throw e;
                 }
         
             }
        
             finally{
                 try {
                     if (stmt != null) stmt.close();
                     if (conn != null) conn.close();
                     if (rs != null) rs.close();
                 } catch (Exception e) {
                     s_log.log(Level.SEVERE, "Not able to close stmt, connection, resultSet", e);
                 }
             } 
                        return isShared; 
    }

    /**
     * Returns MASTER_AGENT_GUID for the agent, or null when there is no row or a swallowed 942 or
     * 4043 error.
     */
    public String getMasterAgentGuid(String targetGuid) throws SQLException
    {
        String masterAgentGuid = null;
        Connection conn = null;
        ResultSet rs = null;

        String sql = "select MASTER_AGENT_GUID from PRE_UPGC_AGT_STAT_MGMT where target_guid=? ";
        conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setString(1, targetGuid);
 
            try {
                rs = stmt.executeQuery();
                if (rs.next()) {
                    masterAgentGuid = rs.getString(1);
                }
                return masterAgentGuid;
            } catch (SQLException e) {
        if(s_log.isFinestEnabled())
                s_log.finest(e.getMessage());
    
            switch( e.getErrorCode() ) {
                // In this case, we know how to handle Table Not Found
                case 942 : // Table Not Found
                case 4043 : break;
                // All others are errors
                default : throw e;
            }
    
        }  
            finally{
                try {
                    if (stmt != null) stmt.close();
                    if (conn != null) conn.close();
                    if (rs != null) rs.close();
                } catch (Exception e) {
                    s_log.log(Level.SEVERE, "Not able to close stmt, connection, resultSet", e);
                }
        } 
        return masterAgentGuid;
    }
    /**
     * Creates a MethodExpression from the EL string in the current FacesContext, with the given
     * return and parameter types, and invokes it with args.
     */
    public Object invokeMethodExpression(String expr, 
                                         Class returnType, 
                                         Class[] argTypes,
                                         Object[] args){
                                         FacesContext fc =
                                           FacesContext.getCurrentInstance();
                                         ELContext elctx = fc.getELContext();
                                              ExpressionFactory elFactory = 
                                                  fc.getApplication().getExpressionFactory();
                                         MethodExpression methodExpr = 
                                              elFactory.createMethodExpression(elctx,expr,returnType,argTypes);
                                              return methodExpr.invoke(elctx, args);
                                       }
                                       /*
                                        * 
                                        * Convenience method for invoking ADF method expressions
                                        * with a single argument.
                                        */
                                       public Object invokeMethodExpression(String expr, 
                                                                            Class returnType, 
                                                                            Class argType, 
                                                                            Object argument) {
                                         // Wraps the single type and argument into one-element
                                         // arrays.
                                         return invokeMethodExpression(expr, 
                                                                       returnType,
                                                                       new Class[] { argType },
                                                                       new Object[] { argument });
                                       }

    
    /**
     * Any filter change hides the job submission text.
     */
    public void setBindSignedoff1(int bindSignedoff1) {
        this.bindSignedoff1 = bindSignedoff1;
        setRenderJobSubmitText(false);
    }

    public int getBindSignedoff1() {
        return bindSignedoff1;
    }

    /**
     * Changing the name pattern also hides the job submission text.
     */
    public void setBindAgentName(String bindAgentName) {
        this.bindAgentName = bindAgentName;
        setRenderJobSubmitText(false);
    }

    public String getBindAgentName() {
        return bindAgentName;
    }

    public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
        this.credsSegmentBean = credsSegmentBean;
    }

    public EMCredsSegmentBean getCredsSegmentBean() {
        return credsSegmentBean;
    }

    public void setRichTable(RichTable richTable) {
        this.richTable = richTable;
    }

    public RichTable getRichTable() {
        return richTable;
    }

    public void setCredentailsPopup(RichPopup credentailsPopup) {
        this.credentailsPopup = credentailsPopup;
    }

    public RichPopup getCredentailsPopup() {
        return credentailsPopup;
    }

    public void setSelectAllAgents(Boolean selectAllAgents) {
        this.selectAllAgents = selectAllAgents;
    }

    public Boolean getSelectAllAgents() {
        return selectAllAgents;
    }

    public void setRenderJobSubmitText(boolean renderJobSubmitText) {
        this.renderJobSubmitText = renderJobSubmitText;
    }

    public boolean isRenderJobSubmitText() {
        return renderJobSubmitText;
    }

    /**
     * The execution id is looked up as soon as the name is stored; it is null if no history row
     * exists yet.
     */
    public void setJobName(String jobName) {
        this.jobName = jobName;
        String execId=getExecutionId(jobName);
        setExecId(execId);
    }

    public String getJobName() {
        return jobName;
    }
    /**
     * Uppercases the name with Locale.US so that locale-specific case rules cannot change it, then
     * returns the first EXECUTION_ID whose history step name matches. Example: "CleanupOldOH_7" is
     * searched as "CLEANUPOLDOH_7". SQL errors are logged and give null.
     */
    public String getExecutionId(String jobName) {
        String executionId = null;
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String sql = 
            "select d.EXECUTION_ID  " +
            "FROM  MGMT_JOB_HISTORY a ,MGMT_JOB_EXEC_SUMMARY d " +
            "WHERE  a.job_id=d.job_id " +
            "AND a.step_NAME = ?";

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(sql);
            jobName=jobName.toUpperCase(Locale.US);
            stmt.setString(1, jobName);
			rs = stmt.executeQuery();
            if (rs.next()) {
                executionId = rs.getString(1);
            }
        }
        catch (SQLException e) {
            s_log.log(Level.SEVERE, 
                      "Error while retriving execution Id of jobName", 
                      e);
        }
        finally {
            try {
                if (stmt != null)
                    stmt.close();
                if (conn != null)
                    conn.close();
                if (rs != null)
                    rs.close();

            }
            catch (Exception e) {
                s_log.log(Level.SEVERE, 
                          "Not able to close stmt, connection, resultSet", 
                          e);
            }
        }
        return executionId;
    }

    public void setExecId(String execId) {
        this.execId = execId;
    }

    public String getExecId() {
        return execId;
    }
    
	/**
	 * Keeps the selected agents that are shared and are their own master. For these masters it
	 * finds the shared non-master agents that have no status-0 row in
	 * EM_POST_UPG_AGENT_ADMP_STATUS, querying in batches of at most 1000 GUIDs. It returns their
	 * target names joined by commas, or "" when none are found.
	 */
	public String checkIfRelatedAgentSwitchedOver(List<String> agentList) throws SQLException {
		String relatedAgentStr = null;
		StringBuffer relatedAgentBuf = new StringBuffer();
		ListIterator agentsListIter = agentList.listIterator();
		List<String> masterGuidList = new ArrayList<String>();
		String sharedAgent;
		String masterAgentGuid;
		String agentGuid;
		String inClause;
		StringBuffer inClauseBuf;
		int count;
		String queryStr;
		Connection conn;
		ResultSet rs = null;
		PreparedStatement stmt = null;


		// The IN list is replaced per batch with one bind per GUID, built below.
		String checkQueryFull = "SELECT  b.target_name,a.* FROM PRE_UPGC_AGT_STAT_MGMT a,mgmt_targets b WHERE a.target_guid=b.target_guid"
				+ " AND is_shared='1' AND b.target_guid<>master_agent_guid AND master_agent_guid in ? "
				+ "AND NOT EXISTS ( SELECT 1 FROM  EM_POST_UPG_AGENT_ADMP_STATUS c WHERE a.target_guid=c.agent_guid and c.status=0 ) ";

		int masterGuidCount = 0;
		while (agentsListIter.hasNext()) {
			agentGuid = (String) agentsListIter.next();
			sharedAgent = isSharedAgent(agentGuid);
			masterAgentGuid = getMasterAgentGuid(agentGuid);
			// isSharedAgent never returns null, so equals is always called on a string here.
			if (sharedAgent.equals("true")) {
				// Only agents that are their own master are collected; related agents are then
				// found through these GUIDs.
				if (agentGuid.equals(masterAgentGuid))
					masterGuidList.add(agentGuid);
			}
		}
		masterGuidCount = masterGuidList.size();
		if (masterGuidCount > 0) {
			ListIterator masterGuidIter = masterGuidList.listIterator();
			inClauseBuf = new StringBuffer();
			inClause = "";
			count = 0;
			List<String> batchGuids = new ArrayList<String>();

			while (masterGuidIter.hasNext()) {
				// The buffer is nulled after each batch is flushed and is recreated here for the
				// next one.
				if (inClauseBuf == null)
					inClauseBuf = new StringBuffer();
				count = count + 1;
				String masterGuid = (String) masterGuidIter.next();
				batchGuids.add(masterGuid);
				inClauseBuf.append("?");
				// A batch is flushed on every 1000th GUID and on the last one. Example: 2500
				// masters give batches of 1000, 1000 and 500 binds.
				if ((count % 1000 == 0) || (count == masterGuidCount)) {
					inClause = "(" + inClauseBuf.toString() + ")";
			        // For three GUIDs the placeholder becomes "master_agent_guid in (?,?,?)", with
			        // one bind per GUID.
			        queryStr = checkQueryFull.replace("master_agent_guid in ?", "master_agent_guid in " + inClause);
					conn = EMExecutionContext.getExecutionContext().getConnection();
					rs = null;
					stmt = conn.prepareStatement(queryStr);
					for (int j = 0; j < batchGuids.size(); j++)
						stmt.setString(j + 1, batchGuids.get(j));
					// The list is cleared after binding, so the next batch numbers its parameters
					// from 1 again.
					batchGuids.clear();
					try {
						rs = stmt.executeQuery();
						while (rs.next()) {
							// A comma goes before every name except the first, across all batches.
							if ((null != relatedAgentBuf) && !relatedAgentBuf.toString().equals("")) {
								relatedAgentBuf.append(",");
							}
							relatedAgentBuf.append(rs.getString(1));
						}
					} catch (SQLException e) {
						if (s_log.isFinestEnabled())
							s_log.finest(e.getMessage());

						switch (e.getErrorCode()) {
						case 942: // Table Not Found
						case 4043:
							break;
						default:
							throw e;
						}

					} finally {
						try {
							if (stmt != null)
								stmt.close();
							if (conn != null)
								conn.close();
							if (rs != null)
								rs.close();
						} catch (Exception e) {
							s_log.log(Level.SEVERE, "Not able to close stmt, connection, resultSet", e);
						}
					}					
					inClauseBuf = null;
				} else {
					// Commas go only between placeholders within the same batch.
					inClauseBuf.append(",");
				}
			}
		}
		// The buffer is never null, so the result is "" when no related agent was found.
		if (null != relatedAgentBuf) {
			relatedAgentStr = relatedAgentBuf.toString();
		}
		return relatedAgentStr;
	}

    /**
     * Returns the GUIDs of agent targets whose name matches the LIKE pattern and whose ADMP status
     * row has status 0 and signed_off '0'; a blank pattern becomes "%". The sign-off choice filter
     * is not applied. SQL errors are logged and whatever was read so far is returned, possibly an
     * empty list.
     */
    public List getSelectAllAgentList()
    {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        List selectAllList = new ArrayList();
        String agentName=getBindAgentName();
        if(agentName==null || agentName.trim().equals(""))
            agentName="%";
        
        String sql =
            "select b.target_guid from EM_POST_UPG_AGENT_ADMP_STATUS a, "
                       + "mgmt_targets b where b.target_type = "+"'"+"oracle_emd"+"'"+ " and a.agent_guid = b.target_guid and "+
                        "a.status = 0 and a.signed_off = '0' and b.target_name like ? ";        
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,agentName);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // The GUID is read by column label, which matches the selected b.target_guid
                // column.
                selectAllList.add(rs.getString("target_guid"));                
            }
        } catch (SQLException e) {
            s_log.log(Level.SEVERE, "Error while retriving target guids", e);
        }        
        finally {
            try {
                if (stmt != null)
                    stmt.close();
                if (conn != null)
                    conn.close();
                if (rs != null)
                    rs.close();

            } catch (Exception e) {
                s_log.log(Level.SEVERE, "Not able to close stmt, connection, resultSet", e);
            }
        }

        return selectAllList;
    }

    /**
     * Runs three gates in order: DDMP completion, agent switch-over and ADMP completion. A gate is
     * skipped when its property value is "true" in any case; otherwise its count query must return
     * 0. The first failing gate stores its bundle message and shows signoffJobError; if all pass,
     * the signoffJob popup is shown. Example: no properties set and counts "0", "0", "3" give
     * ADMP_CHECK_FAILED.
     */
    public void handleSignOffJob(ActionEvent actionEvent) {

        String executionId = null;
        Connection conn = null;
        ResultSet rs = null;
        // The message is reset first so an earlier error cannot raise the error popup again.
        outputJobMessage=null;
        CallableStatement cstmt = null;
        PreparedStatement stmt = null;       
        String ddmpChkResult="false";
        String agentChkResult="false";
        String admpChkResult="false";
        String ddmpQueryChk="select property_value from MGMT_UPGRADEUTIL_PROPS where property_name='POSTUPGC_DISABLE_DDMP_CHECK'";
        String agentQueryChk="select property_value from MGMT_UPGRADEUTIL_PROPS where property_name='POSTUPGC_DISABLE_AGENT_CHECK'";
        String admpQueryChk="select property_value from MGMT_UPGRADEUTIL_PROPS where property_name='POSTUPGC_DISABLE_ADMP_CHECK'";
        String ddmpQuery="select count(1) from EM_POST_UGC_REPO_JOBS where status != 'PASSED' OR status is NULL";
        String admpQuery="select count(1) from em_post_upg_target_admp_status where status != 0 OR status is NULL";
        String chkIfJobRunningQuery="select count (1) from DBA_SCHEDULER_JOB_RUN_DETAILS where status = 'RUNNING' and JOB_NAME in ('POST_UGC.CONFIG_REPOS_JOB','POST_UGC.METRIC_REPOS_JOB') ";
        String disableSignOffQuery= "BEGIN POST_UGC.disable_signoffjob(); END;";  
        int ddmpCheck=0, agentCheck=0, admpCheck=0, resultCheck=0,jobRunningCount=0, callableResult=0;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // getQueryResult returns "" when a property row is missing, which does not equal
            // "true", so the gate's count query runs.
            ddmpChkResult=getQueryResult(ddmpQueryChk);
            agentChkResult=getQueryResult(agentQueryChk);
            admpChkResult=getQueryResult(admpQueryChk);
            
                if (ddmpChkResult.equalsIgnoreCase("true"))
                    ddmpCheck=0;
                else
                    ddmpCheck=Integer.parseInt(getQueryResult(ddmpQuery));
                
                if (ddmpCheck==0) 
                {
                    if (agentChkResult.equalsIgnoreCase("true"))
                        agentCheck=0;
                    else
                        agentCheck=Integer.parseInt(getQueryResult(ddmpQuery));
                    
                    if (agentCheck==0) 
                    {
                        if (admpChkResult.equalsIgnoreCase("true"))
                            admpCheck=0;
                        else
                            admpCheck=Integer.parseInt(getQueryResult(admpQuery));
                        if (admpCheck==0) 
                        {
                            s_log.finest(" All 3 checks passed -- can sign off the jobs");
                            showPopup("signoffJob");
                        }
                        else
                        {
                            s_log.finest(" The 3rd check (admp complete) failed");
                            outputJobMessage = mntrBundle.getString("ADMP_CHECK_FAILED");
                        }
                    }
                    else
                    {
                        s_log.finest(" The 2nd check (all agents switched over) failed");
                        outputJobMessage = mntrBundle.getString("AGENT_CHECK_FAILED");
                    }
                }
                else
                {
                    s_log.finest(" The 1st check (ddmp complete) failed");
                    outputJobMessage = mntrBundle.getString("DDMP_CHECK_FAILED");
                }

                // Only a failed gate sets the message, so this popup appears only for a failure
                // and never after the confirmation popup.
                if(outputJobMessage!=null)
                {
                    s_log.finest("\n----outputJobMessage="+ outputJobMessage+"-----\n");
                    showPopup("signoffJobError");
                }
        } catch(SQLException e) {
            s_log.log(Level.SEVERE, "Error while executing pl sql block for disabling sign off job", e);
        } catch(NumberFormatException e) {
            s_log.log(Level.SEVERE, "Unable to read the sign off check count", e);
        } finally {
            try {
                if(stmt != null) stmt.close();
                if(cstmt != null) cstmt.close();
                if(rs != null) rs.close();
            } catch (Exception e) {
                s_log.log(Level.SEVERE, "Not able to close stmt, connection, resultSet", e);
            }
        }
    }

    /**
     * Acts only on a "yes" outcome. It calls disable_signoffjob and logs the result, then calls
     * kill_signoffjob; an out value of 1 means success. On success it upserts
     * POSTUPGC_DISABLE_JOB_SIGNOFF as 'TRUE' and commits, which getDisableSignOff then reads as
     * "TRUE". It then shows the success popup and rebuilds the page, or shows the
     * COULD_NOT_DELETE_SIGNOFF_JOB message.
     */
    public void deleteJobs(DialogEvent dialogEvent){       
        String sql = null;
        if(dialogEvent.getOutcome() == DialogEvent.Outcome.yes) {
            sql = "{call POST_UGC.kill_signoffjob(?)}";        
            Connection conn = null;
            ResultSet rs = null;
            CallableStatement cstmtD = null;
            CallableStatement cstmt = null;
            PreparedStatement stmt = null; 
            int callableResult=0, updateResult=0;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection(); 
                s_log.finest(" disabling the metrics and config job");
                
                cstmtD = conn.prepareCall("{call POST_UGC.disable_signoffjob(?)}");
                // Both procedures report their status through one INTEGER out parameter at
                // position 1.
                cstmtD.registerOutParameter(1, Types.INTEGER);             
                cstmtD.execute();
                int disableResult=cstmtD.getInt(1);
                // A disable result other than 1 is only logged as a warning; the kill call still
                // runs.
                if ( disableResult == 1)
                    s_log.finest("ADMP jobs disabled successfully");
                else
                    s_log.warning("Unable to disable ADMP jobs", new Object[]{});
                    
                cstmt = conn.prepareCall(sql);
                cstmt.registerOutParameter(1,Types.INTEGER);
               
                cstmt.execute();                
                callableResult = cstmt.getInt(1);
                if (callableResult == 1 && dialogEvent.getOutcome() == DialogEvent.Outcome.yes) {
                    // The MERGE updates the property when it exists and inserts it otherwise, so
                    // repeating the sign-off leaves one row.
                    sql = " MERGE INTO MGMT_UPGRADEUTIL_PROPS DEST USING dual ON (DEST.property_name='POSTUPGC_DISABLE_JOB_SIGNOFF')"
                         + "   WHEN MATCHED THEN UPDATE SET DEST.property_value = 'TRUE' " +
                         " WHEN NOT MATCHED THEN INSERT (property_name, property_value) values ('POSTUPGC_DISABLE_JOB_SIGNOFF','TRUE') ";
                        stmt = conn.prepareStatement(sql);
                        updateResult = stmt.executeUpdate();
                        conn.commit();

                s_log.fine("Status updated in mgmt_upgradeutil_props table\n"
                + " The Sign off succeded but sign off ui will not be disabled\n");
                }    
            }catch(SQLException e){
                // The logged query is whichever statement sql last held, which shows how far the
                // sequence got before the failure.
                s_log.log(Level.SEVERE, "Error while enabling or killing sign off job, query == " + sql
                + "\nValue of callableResult = " + callableResult
                + "\nValue of updateResult = " +  updateResult
                + "\n", e);
                
            }finally{
                try{   
                    if (stmt != null) stmt.close();
                    if (cstmt != null) cstmt.close();
                    if (cstmtD != null) cstmtD.close();
                    if (rs != null) rs.close();
                    
                }catch(Exception e){
                    s_log.log(Level.SEVERE, "Not able to close cstmt, stmt, resultSet", e);
                }   
                
            }if(dialogEvent.getOutcome() == DialogEvent.Outcome.yes) {              
                // callableResult is still 0 when an SQL error occurred before or during the kill
                // call, so that case also takes the error branch.
                if (callableResult == 1)
                {
                    showPopup("signoffJobSuccess");
                    refreshCurrentPage();
                } else { 
                    outputJobMessage = mntrBundle.getString("COULD_NOT_DELETE_SIGNOFF_JOB");
                    showPopup("signoffJobError");                    
                    s_log.finest("----COULD NOT KILL SIGN OFF JOB-----");
                    outputJobMessage="";
                }
            }else {                
                if(callableResult == 0){
                    s_log.finest("----COULD NOT ENABLE SIGN OFF JOB-----");
                }
            }    
        }

    }


    /**
     * Returns the first column of the first row as a string, for example "0" for a count. It
     * returns "" when there are no rows or the query fails, and null when the value is SQL NULL.
     */
    public String getQueryResult(String query){
        String result="";
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null; 
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection(); 
            stmt = conn.prepareStatement(query);
            rs=stmt.executeQuery();
            if(rs.next())
            {
                result=rs.getString(1);
            }
            
        }catch(SQLException e){
            s_log.log(Level.SEVERE, "Error while retreiving result of sql query for sign off job for query == " + query 
            + "\n" , e);
            
        }finally{
            try{   
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
            }catch(Exception e){
                s_log.log(Level.SEVERE, "Not able to close stmt, resultSet", e);
            }   
        }
        return result;
    }

    public void setOutputJobMessage(String outputJobMessage) {
        this.outputJobMessage = outputJobMessage;
    }

    public String getOutputJobMessage() {
        return outputJobMessage;
    }

    public void setSelectSignOff(Boolean selectSignOff) {
        this.selectSignOff = selectSignOff;
    }

    public Boolean getSelectSignOff() {
        return selectSignOff;
    }

    public void setDisableSignOff(String disableSignOff)
    {
        this.disableSignOff = disableSignOff;
    }

    /**
     * Counts POSTUPGC_DISABLE_JOB_SIGNOFF rows whose value is 'TRUE' in any case. "0" gives
     * "FALSE", and any other result, including "" after a query error, gives "TRUE". When it is
     * "TRUE", selectSignOff is also forced to false. Example: after deleteJobs upserts the
     * property, the count is "1" and the result is "TRUE".
     */
    public String getDisableSignOff() {
        String propCount=getQueryResult("select count(1)  from MGMT_UPGRADEUTIL_PROPS where property_name='POSTUPGC_DISABLE_JOB_SIGNOFF' and upper(property_value)='TRUE'");
        if(propCount.equals("0"))
            disableSignOff="FALSE";
        else
            disableSignOff="TRUE";
        if(disableSignOff.equalsIgnoreCase("true"))
            selectSignOff=false;
        return disableSignOff;
    }

    /**
     * Replaces the list object itself; checkIfAllSelectedAgentsAreReachable later clears whichever
     * list is stored here in place.
     */
    public void setSelectedNotReachableAgents(List selectedNotReachableAgents) {
        this.selectedNotReachableAgents = selectedNotReachableAgents;
    }

    public List getSelectedNotReachableAgents() {
        return selectedNotReachableAgents;
    }

    /**
     * continueSubmittingJobs submits whatever list is stored here, so replacing it changes what a
     * "yes" answer submits.
     */
    public void setSelectedReachableAgents(List selectedReachableAgents) {
        this.selectedReachableAgents = selectedReachableAgents;
    }

    public List getSelectedReachableAgents() {
        return selectedReachableAgents;
    }

    public void setSelectedNotReachableAgentsName(List selectedNotReachableAgentsName) {
        this.selectedNotReachableAgentsName = selectedNotReachableAgentsName;
    }

    public List getSelectedNotReachableAgentsName() {
        return selectedNotReachableAgentsName;
    }
}
