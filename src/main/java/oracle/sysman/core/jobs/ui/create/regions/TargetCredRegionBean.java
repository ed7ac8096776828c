/*
 * Runs a job-creation wizard step where the user picks targets of one target type and attaches
 * credentials to them. initialize builds a credential reference bean from the job type's
 * credential usage definitions and seeds credential data with type-level defaults, held under a
 * JobTarget with a null name, then merges any credentials the job already carries. The target
 * selector's return adds table rows, the credential selector's return merges chosen credentials
 * and refreshes every row's display text, and remove deletes the selected rows. validateAndUpdate
 * copies targets and credentials into the job, but only after a modification. m_targets and
 * m_targetCredDataList are appended and removed together, so one index addresses both, and
 * initialize must run before rows are added because the display code dereferences
 * m_credentialData.
 */
package oracle.sysman.core.jobs.ui.create.regions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.jobs.uimodel.create.CredentialSelectorInput;
import oracle.sysman.core.jobs.uimodel.create.TargetCredData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.create.CredentialReferenceBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TargetCredRegionBean extends AbstractJobInterviewTrainStop {
    private static final Logger s_log             = Logger.getLogger(TargetCredRegionBean.class);

    /**
     * Targets chosen in this step, kept in the same order as m_targetCredDataList so
     * removeRowFromTable can remove from both lists at one index.
     */
    private List<Target>        m_targets;
    private CredentialData      m_credentialData;
    /**
     * Type-level default credential references read in initialize; addRowToTable attaches this
     * mapping to each newly added target.
     */
    private Map<String, EMCredentialReference> m_credentialsMapping;
    private CredentialReferenceBean             m_credentialReferenceBean;
    private String                              m_targetType;
    /**
     * Table rows, each pairing a target with the credential text shown for it.
     */
    private List<TargetCredData>                m_targetCredDataList = null;
    /**
     * Bound table whose selected row keys drive prepareCredSelector and remove; it must be bound
     * before those methods or isRemoveDisabled run.
     */
    private RichTable                           m_targetFilterTable;
    /**
     * Created in prepareCredSelector and read back in returnFromCredSelector; it stays null until
     * the credential selector has been prepared once.
     */
    private CredentialSelectorInput             m_credentialSelectorInput = null;

    /**
     * Both lists start empty, so the getters and clear never meet a null list.
     */
    public TargetCredRegionBean() {
    super();
    m_targets = new ArrayList<Target>();
    setTargetCredDataList( new ArrayList<TargetCredData>());       
    }

    public String regionPreTask() {
        return "init_model";
    }

    @Override
    public void initialize(JobInterviewContext jobInterviewContext) {
        super.setInterviewContext(jobInterviewContext);
        if ( m_credentialReferenceBean == null ) {
            m_credentialReferenceBean = new CredentialReferenceBean();
            List<CredentialUsageDef> credUsages = null;

            JobTypeSignature jobTypeSignature = getInterviewMetadata().getJobTypeSignature();
            credUsages = jobTypeSignature.getCredentialUsageDefs();
            // When the job type declares no credential usages, the reference bean is created but
            // left uninitialized.
            if ( !LangUtil.isEmpty(credUsages) ) {
                try {
                    m_credentialReferenceBean.initialize(credUsages, getTargetType(), 
                                    CredentialReferenceBean.CredTypesShown.ALL_CREDS, EMExecutionContext.getExecutionContext().getLocale());
                } catch (CredentialException e) {
                    throwEMSystemException(e);
                }
            }
        }
        if ( m_credentialData == null ) {
            try {
                // A failure here throws EMSystemException, so the mapping lookup below only runs
                // with non-null credential data.
                m_credentialData = defaultCredentialData();
            } catch (SQLException e) {
                throwEMSystemException(e);
            } catch (CredentialException e) {
                throwEMSystemException(e);
            }
            // The default mapping is read before the job's own credentials are merged in below.
            m_credentialsMapping = m_credentialData.getTargetCredentials(new JobTarget(null, getTargetType()));
            if ( jobInterviewContext.getJob() != null ) {
                if ( jobInterviewContext.getJob().getJobCredentials() != null ) {
                    // Credentials already on the context's job are merged over the populated
                    // defaults.
                    m_credentialData.addCredential(jobInterviewContext.getJob().getJobCredentials());
                }
             }
        }     

    }
    
    private CredentialData defaultCredentialData() throws SQLException, CredentialException {
    	CredentialReferenceBean m_credentialReferenceBean      = this.m_credentialReferenceBean;
    	EMSecurityContext.getSecurityContext();    	
        // Defaults are populated through the security context's database connection for the
        // type-level JobTarget with no name.
        CredentialData credentialData = m_credentialReferenceBean.populateCredentialData(EMSecurityContext.getConnection(),
                                                    new JobTarget(null, getTargetType()), false);
     
        return credentialData;
    }
    
    private void throwEMSystemException(Exception e) {
        // Wraps checked SQL and credential failures in an unchecked EMSystemException that keeps
        // the original message and cause.
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
    }


    public CredentialReferenceBean getCredentialReferenceBean() {
    return m_credentialReferenceBean;
    }

    public void setCredentialReferenceBean(CredentialReferenceBean credBean) {
    m_credentialReferenceBean = credBean;
    }
    
    /**
     * Matches by name only, ignoring type, and returns the argument rather than the list element;
     * null means no match, an empty list, or a null target. For list [db1, db2] and tgt db2 it
     * returns tgt.
     */
    private static Target findTarget(List<Target> targets, Target tgt) {
        if (LangUtil.isEmpty(targets) || tgt == null)
            return null;

        for (Target t : targets) {
            if (t.getName().equals(tgt.getName()))
                return tgt;
        }
        return null;
    }

    @Override
    public void validateAndUpdate() {
        if (isModified()) {
            Job job = getInterviewContext().getJob();
            // set target type in job
            job.setJobTargetType(getTargetType());
            // When the job already has targets, only names not already present are added, which
            // avoids duplicates; otherwise all region targets are added at once.
            if ( !LangUtil.isEmpty(job.getTargetsList()) ) {
                for (Target t :  m_targets ) {
                    Target tgt = findTarget( job.getTargetsList(), t);
                    if (tgt == null) {
                        job.addTarget(t);
                    }
                }
            }
            else {
                job.addTargets(getTargets());
            }   
            
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            // Without a security context nothing is validated or attached, and the modified flag
            // stays set, so a later call tries again.
            if (sc != null) {
                try {
                    Connection conn = EMSecurityContext.getConnection();
                    Target[] tgtArray =  getTargets().toArray( new Target[  getTargets().size() ] ); 
                    // Validation throws before addJobCredentials, so credentials reach the job
                    // only when the preferred-credential check passes; any exception is rethrown
                    // as EMSystemException.
                    doCredUsageValidation(conn, m_credentialData, tgtArray, job.getJobType());

                    job.addJobCredentials(m_credentialData);                 
                } catch (SQLException e) {
                    throwEMSystemException(e);
                } catch (Exception e) {
                    throwEMSystemException(e);
                }

                resetModified();
            }
       }
    }

    private void doCredUsageValidation(Connection conn, CredentialData creds, Target[] tgtArray, String jobType) throws CredentialException, SQLException
    {
        // A null result means the check passed; any returned message becomes the
        // CredentialException text.
        String error = CredentialReferenceBean.checkPreferredCreds(conn, creds, tgtArray, jobType,
                getTargetType(), EMExecutionContext.getExecutionContext().getLocale());
        if ( error != null ) {
            throw new CredentialException(error);
        }
    }    
    
    @Override
    public void clear() {
        // The credential data and the reference bean are nulled so that the next initialize
        // repopulates both.
        m_targets.clear();
        m_credentialData = null;
        m_credentialReferenceBean = null;
        m_targetType = null;
        getTargetCredDataList().clear();        
    }
    
    /**
     * Appends to the existing row list rather than replacing it, and needs m_credentialData set
     * because getCredString reads it. Rows built here show only the target's own credentials,
     * without the default prefix used elsewhere.
     */
    private void setTargetCredData() {
        for(Target target:getTargets()) {
            getTargetCredDataList().add( new TargetCredData(target,getCredString(target)));
        }        
    }

    public void setTargets(List<Target> targets) {
        // The list is stored by reference, so later row adds and removals change the caller's
        // list.
        m_targets = targets;
        setTargetCredData();
    }

    public List<Target> getTargets() {
        return m_targets;
    }
    
    public void setCredentialData(CredentialData credentialData) {
        m_credentialData = credentialData;
    }
    
    public CredentialData getCredentialData() {
        return m_credentialData;
    }

    public int getRowSize() {
            return getTargetCredDataList().size();
   }

    /**
     * Does nothing unless prepareCredSelector has run. The modified flag is set whenever the input
     * exists, even when the selector returned no credential data.
     */
    public void returnFromCredSelector(ReturnEvent returnEvent) {
        debug_log("After returning from credselector region - enter ");

        if (m_credentialSelectorInput != null) {
        if (m_credentialSelectorInput.getCredentialData() != null) {

                m_credentialData.addCredential(m_credentialSelectorInput.getCredentialData());       
                if(!LangUtil.isEmpty(m_targetCredDataList)) {
                        // The type-level default text is computed once and prefixed to every row.
                        String defaultCredString = getCredString( new JobTarget(null,getTargetType()));                    
                        for(TargetCredData targetCredData: m_targetCredDataList){                                             
                            String credString =  getCredString( new JobTarget(targetCredData.getTarget().getName(),targetCredData.getTarget().getType()));
                            // For default text "HostCreds:NC1 " and empty target text, the row
                            // shows "HostCreds:NC1  ".
                            targetCredData.setCredentialDisplay(defaultCredString + " " + credString);
                        }
                }
        }
		
        // set modify flag
        setModified();
      
        }
        debug_log("After returning from credselector region - exit");

    }

    /**
     * Copies the current credentials of only the selected rows into a fresh CredentialData for the
     * selector; with no selection the selector gets empty data.
     */
    public void prepareCredSelector(ActionEvent actionEvent) {


        CredentialData  cd  =    new CredentialData ();

        //  get job targets from datatable
        RowKeySet rks = m_targetFilterTable.getSelectedRowKeys();
        Object[] keys   =  rks.toArray();

        if( keys !=null &&  keys.length > 0 ) {

            // Sorted keys are walked from last to first, as in remove.
            Arrays.sort(keys);

            try {
                for (int i = keys.length - 1; i >= 0; i--) {
                    Object key = keys[i];
                    // Making the key current lets getRowData return that row's TargetCredData.
                    m_targetFilterTable.setRowKey(key);
                    Object obj = m_targetFilterTable.getRowData();
                    TargetCredData targetCredData = (TargetCredData) obj;
                    Map<String, EMCredentialReference>  credUsageMap = m_credentialData.getTargetCredentials(targetCredData.getTarget());
                    cd.addCredential(targetCredData.getTarget(), credUsageMap);
                }
            }
            catch (Exception e) {
            }

        }

        // Create the CredentialSelectorInput with the correct pieces added.
        m_credentialSelectorInput = new CredentialSelectorInput();
        m_credentialSelectorInput.setCredentialData(  cd );
        m_credentialSelectorInput.setCredentialReferenceBean(m_credentialReferenceBean);
        m_credentialSelectorInput.setJobInterviewMetaData(getInterviewMetadata());
        m_credentialSelectorInput.setJobInterviewContext(getInterviewContext());

        // Publishes the input under a request-scope EL name so it can be reached by expression
        // during this request.
        AdfUtil.valueExpression( "#{requestScope.credentialSelectorInput}", CredentialSelectorInput.class).setValue(AdfUtil.elContext(), m_credentialSelectorInput);

    }

    /**
     * Limits the target selector's search to this step's single target type before handing the
     * bean to TargetSelectorUtils.
     */
    public void prepareTargetSelector(ActionEvent actionEvent) {

          TargetSelectorUIBean targetSelectorUiBean = new TargetSelectorUIBean();
          List<String>         targetTypes          = new ArrayList<String>();
          targetTypes.add(getTargetType());
          targetSelectorUiBean.getSearchBean().setTargetTypes(targetTypes);
          TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUiBean);
    }

    private void debug_log(String logData) {
        if (s_log.isFineEnabled())
            s_log.fine("TargetCredRegion: " + logData);
    }


    /**
     * Each selected target is added by its target name when one exists, and by its display name
     * otherwise. Null entries are skipped.
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent) {
        debug_log("After returning from targetselector API.");
        // Nothing is added when the return value or its list of selected targets is null.
        TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();
        if(bean == null) return;
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        if(targets == null) return;
        for(int i = 0; i < targets.size();i++) {
            TargetSelectorTarget target = targets.get(i);
            if(target == null) continue;
            String targetName = target.getTargetName();
            if(targetName == null) {
                targetName = target.getDisplayName();
            }
            String targetType = target.getTargetType();
            if(targetType == null) { 
                targetType = target.getTargetType();
            }
            // The row's target takes the selector's type, not this step's target type.
            Target targetObj = new JobTarget(targetName, targetType);        
            String defaultCredString = getCredString( new JobTarget(null,getTargetType()));            
            String credString = defaultCredString + " " + getCredString(targetObj);            
            TargetCredData targetCredData= new TargetCredData(targetObj,credString);        
            // addRowToTable skips rows already present, so choosing a target twice adds it only
            // once.
            addRowToTable(targetCredData);
            
        }
    }
        
     /**
      * Builds "usage:name " for each non-null reference in map iteration order, taking the
      * credential name, the set name, or the new credential's name. Entries HostCreds to named NC1
      * and DBCreds to set DBCredsNormal give "HostCreds:NC1 DBCreds:DBCredsNormal ". A null map
      * gives "", and an unreadable new credential adds only "usage: ".
      */
     private String getCredString(Target targetObj) {
            String credInfo = "";
            Map<String, EMCredentialReference> credRef = m_credentialData.getTargetCredentials(targetObj);            
            if(credRef != null) {
                StringBuffer st = new StringBuffer();
                Iterator<Map.Entry<String, EMCredentialReference>>  entries = credRef.entrySet().iterator();
                while(entries.hasNext()) {                
                    Map.Entry<String, EMCredentialReference> entry = entries.next();
                    String usageName = entry.getKey();                                     
                    EMCredentialReference ref = entry.getValue();
                    if(ref != null) {
                        st.append(usageName);
                        st.append(":");
                        if (ref instanceof EMCredentialReferenceForCredName) {
                            st.append(((EMCredentialReferenceForCredName) ref).getCredName());                 
                        } else if (ref instanceof EMCredentialReferenceForCredSet) {
                            st.append(((EMCredentialReferenceForCredSet) ref).getCredSetName());                     
                        } else if (ref instanceof EMCredentialReferenceForNewCred) {    
                        try {
                            EMCredentialInfo emCredInfo = ((EMCredentialReferenceForNewCred)ref).getCredentialInfo();
                            st.append(emCredInfo.getCredName());
                            } catch (EMCredentialException e) {     
                                if (s_log.isFineEnabled())
                                    s_log.fine("TargetCredRegion: ", e);
                                }
                            }
                        st.append(" ");
                        // The whole buffer is copied after each entry, so the final value holds
                        // every entry.
                        credInfo = st.toString();
                        }
                    }
                }
              return credInfo;     
          }       

    /**
     * Only a row not already present extends both lists and gets the default mapping, merged
     * through a separate CredentialData; a duplicate still marks the step modified.
     */
    private void addRowToTable(TargetCredData targetCredData) {
        debug_log("Adding targetCredData " + targetCredData + "to  table.");
        int index  = indexOf(targetCredData);
        if (index < 0) {
            getTargetCredDataList().add(targetCredData);
            m_targets.add(targetCredData.getTarget());           
            CredentialData credData = new CredentialData();                      
            credData.addCredential(targetCredData.getTarget(), m_credentialsMapping);            
            m_credentialData.addCredential(credData);                
        }
        // set modify flag
       setModified();
    }


    /**
     * Linear scan that returns the first position equal to r, or -1 when absent; that index also
     * addresses m_targets because both lists are appended together.
     */
    private int indexOf(TargetCredData r)
    {
        int i = -1, index = -1;
        
        Iterator<TargetCredData> itr = getTargetCredDataList().iterator();
        while (itr.hasNext()) {
            i++;
            TargetCredData r2 = itr.next();
            if (r2.equals(r)) {
                index = i;
                break;
            }
        }
        return index;
    }
    
    public void rowSelectionListener(SelectionEvent event) {
    }
    
    // Remove is disabled when no target type is set or no row is selected

    public boolean isRemoveDisabled() {
        // With no target type set, removal stays disabled.
        if (getTargetType() == null)
            return true;

        int selcount;
        // An empty table counts as zero selected rows, whatever keys remain selected.
        if (m_targetFilterTable.getRowCount() != 0)
            selcount = m_targetFilterTable.getSelectedRowKeys().size();
        else
            selcount = 0;

        return (selcount == 0);

    }

    public RichTable getTargetFilterTable() {
        return m_targetFilterTable;
    }

    public void setTargetFilterTable(RichTable targetFilterTable) {
        this.m_targetFilterTable = targetFilterTable;
    }

    public void remove(ActionEvent actionEvent) {
        debug_log("Target Remove button action listener");


        // Removes every selected row; with no selection it returns at once.
        RowKeySet rks = m_targetFilterTable.getSelectedRowKeys();
        Object[] keys = rks.toArray();

        if (keys == null || keys.length == 0) return;



        Arrays.sort(keys);

        try 
        {
            // Walking sorted keys from highest to lowest resolves each row through its key before
            // the next removal.
            for (int i = keys.length - 1; i >= 0; i--) {
                Object oldRowKey = m_targetFilterTable.getRowKey();
                Object key = keys[i];
                m_targetFilterTable.setRowKey(key);
                Object obj = m_targetFilterTable.getRowData();
                TargetCredData rowData = (TargetCredData) obj;
                removeRowFromTable(rowData);  
                // The previous current row key is restored after each removal, so the table's
                // current row is left as it was.
                m_targetFilterTable.setRowKey(oldRowKey);
            }
        }

        catch (Exception e) {
        }
    }

    /**
     * Removes the row from both lists at the shared index and drops that target's credentials; the
     * step is marked modified even when the row is not found.
     */
    private void removeRowFromTable(TargetCredData targetCredData) {
        debug_log("Removing targetCredData " + targetCredData + "from target filter table.");

        // remove from internal table model
        int index =  indexOf(targetCredData);
        if(index >=0) {
            m_targets.remove(index);
            getTargetCredDataList().remove(index);
            m_credentialData.removeCredentialsForTarget(targetCredData.getTarget());
        }
        setModified();
    }



    /**
     * The type feeds default credentials, the selector filter and validation; setting it after
     * initialize does not rebuild the guarded reference bean or defaults.
     */
    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setTargetCredDataList(List<TargetCredData> targetCredDataList) {
        m_targetCredDataList = targetCredDataList;
    }

    public List<TargetCredData> getTargetCredDataList() {
        return m_targetCredDataList;
    }

}
