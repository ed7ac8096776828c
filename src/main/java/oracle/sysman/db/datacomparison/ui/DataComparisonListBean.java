/*
 * Holds the cached values of the comparison selected in a list and drives its delete, edit and
 * submit actions. A delete starts with initComparisonToDelete, which raises a one-shot flag read
 * by getDeleteNeeded. onDeleteConfirmed then asks the model, per side, whether cleanup needs a
 * database connection, and records whether a login is still required because no cached connection
 * exists. Edit and submit first check that the comparison's job is not running. The comparison
 * properties must be set before these actions, since they feed the model calls and connection
 * lookups.
 */
package oracle.sysman.db.datacomparison.ui;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Raw;

import org.apache.log4j.Category;

public class DataComparisonListBean 
{
   public DataComparisonListBean()
   {
      
   }
   
   public oracle.jbo.domain.Number getComparisonId()
   {
     return m_comparisonId;
   }
   
   public void setComparisonId(oracle.jbo.domain.Number id)
   {
     m_comparisonId = id;
   }
   
   public String getComparisonName()
   {
     return m_comparisonName;
   }
   
   public void setComparisonName(String name)
   {
     m_comparisonName = name;
   }
   
   public String getReferenceDBName()
   {
     return m_referenceDBName;
   }
   
   public void setReferenceDBName(String dbName)
   {
     m_referenceDBName = dbName;
   }
   
   public String getCandidateDBName()
   {
     return m_candidateDBName;
   }
   
   public void setCandidateDBName(String dbName)
   {
     m_candidateDBName = dbName;
   }
   
   public String getReferenceDBType()
   {
     return m_referenceDBType;
   }
   
   public void setReferenceDBType(String type)
   {
     m_referenceDBType = type;
   }
   
   public String getCandidateDBType()
   {
     return m_candidateDBType;
   }
   
   public void setCandidateDBType(String type)
   {
     m_candidateDBType = type;
   }

   public String getReferenceDBUser()
   {
     return m_referenceDBUser;
   }
   
   public void setReferenceDBUser(String user)
   {
     m_referenceDBUser = user;
   }
   
   public Raw getJobExecutionId()
   {
     return m_jobExecutionId;
   }
   
   public void setJobExecutionId(Raw jobExecutionId)
   {
     m_jobExecutionId = jobExecutionId;
   }
   
   public boolean getSkipDeletingTargetObjects()
   {
     return m_skipDeletingTargetObjects;
   }
   
   public void setSkipDeletingTargetObjects(boolean skip)
   {
     m_skipDeletingTargetObjects = skip;
   }
   
   public oracle.jbo.domain.Number getComparisonToDelete()
   {
     return m_comparisonToDelete;
   }
   
   public void initComparisonToDelete(oracle.jbo.domain.Number comparisonId)
   {
     m_comparisonToDelete = comparisonId;
     m_deleteNeeded = true;
   }
   
   /**
    * Trace: initComparisonToDelete(5), then the first call returns true and a second call returns
    * false, until the next initComparisonToDelete.
    */
   public boolean getDeleteNeeded()
   {
     boolean deleteNeeded = m_deleteNeeded;
     
     /* Reset this value so subsequent calls return false until
        another deletion is initiated */
     m_deleteNeeded = false;
     
     return deleteNeeded;
   }
   
   /**
    * Commits the changes when the dialog is closed with OK.
    * @param dialogEvent The dialog event.
    */
   public void onEditProperties(oracle.adf.view.rich.event.DialogEvent dialogEvent) 
   {
     // Any other outcome leaves the edits uncommitted.
     if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) 
     {
       CMUIUtils.getBindingContainer().getOperationBinding("Commit").execute();
     }
   }
   
   public void initDbLoginRequiredForDelete()
   {
     initReferenceLoginRequiredForDelete();
     initCandidateLoginRequiredForDelete();
   }
   
   /**
    * Stays false when target objects are to be kept. Otherwise the model is asked through
    * needReferenceConnectionForDelete for this comparison id. Only if it answers yes is a login
    * required, namely when CMUIUtils.getConnection finds no connection for the reference name,
    * type and user.
    */
   public void initReferenceLoginRequiredForDelete()
   {
     m_referenceLoginRequiredForDelete = false;
     if(!getSkipDeletingTargetObjects())
     {
       OperationBinding ob = 
         CMUIUtils.getBindingContainer().getOperationBinding("needReferenceConnectionForDelete");
       Map params = ob.getParamsMap();
       params.put("comparisonId", getComparisonId());
       
       Boolean needReferenceConnectionForDelete = (Boolean)ob.execute();
       if(needReferenceConnectionForDelete)
         m_referenceLoginRequiredForDelete = CMUIUtils.getConnection(getReferenceDBName(), getReferenceDBType(), getReferenceDBUser()) == null;
       
     }
   }
   
   /**
    * Same decision as for the reference side, but the connection lookup uses only the candidate
    * name and type, without a user.
    */
   public void initCandidateLoginRequiredForDelete()
   {
     m_candidateLoginRequiredForDelete = false;
     if(!getSkipDeletingTargetObjects())
     {
       OperationBinding ob = 
         CMUIUtils.getBindingContainer().getOperationBinding("needCandidateConnectionForDelete");
       Map params = ob.getParamsMap();
       params.put("comparisonId", getComparisonId());
       
       Boolean needCandidateConnectionForDelete = (Boolean)ob.execute();
       if(needCandidateConnectionForDelete)
         m_candidateLoginRequiredForDelete = CMUIUtils.getConnection(getCandidateDBName(), getCandidateDBType()) == null;
     }
   }
   
   /* Returns true if any database connection is required for comparison object
      cleanup during deletion, false otherwise */
   public boolean getDbLoginRequiredForDelete()
   {
     return getReferenceLoginRequiredForDelete() || getCandidateLoginRequiredForDelete();
   }
   
   public boolean getReferenceLoginRequiredForDelete()
   {
     return m_referenceLoginRequiredForDelete;
   }
   
   public boolean getCandidateLoginRequiredForDelete()
   {
     return m_candidateLoginRequiredForDelete;
   }
   
   public Locale getLocale()
   {
     return CMUIUtils.getLocale();
   }
   
   /**
    * The comparison name fills the CONFIRM_DELETE pattern through MessageFormat, so single quotes
    * in the pattern act as quoting rather than printing as is.
    */
   public String getDeleteConfirmationMessage()
   {
     String msg = CMUIUtils.getMessage("CONFIRM_DELETE");
     msg = MessageFormat.format(msg, getComparisonName());
    
     return msg;
   }
   
   /**
    * Both login flags are recomputed at confirmation time, so they reflect the current skip choice
    * and any connections opened since.
    */
   public void onDeleteConfirmed(ActionEvent actionEvent)
   {
     initDbLoginRequiredForDelete();
   }
   
   public void onSubmitComparisonJob(ActionEvent actionEvent)
   {
     validateJobIsNotRunning();
   }
   
   public void onEditSpec(ActionEvent actionEvent)
   {
     validateJobIsNotRunning();
   }
   
   private void validateJobIsNotRunning()
   {
     /* Attempting compare/edit for a comparison with a running job is not supported */
     Raw jobExecutionId = getJobExecutionId();
     // A null execution id means no job is recorded and the check is skipped; otherwise
     // ERR_JOB_RUNNING is shown while that job still runs.
     if(jobExecutionId != null && CMUIUtils.isJobRunning(jobExecutionId.stringValue()))
     {
       CMUIUtils.showError(CMUIUtils.getMessage("ERR_JOB_RUNNING"));
     }
   }
   
   /* Whether or not db connections to delete the objects in the comparison are required on db deletion */
   private boolean m_referenceLoginRequiredForDelete;
   private boolean m_candidateLoginRequiredForDelete;
   
   /* Whether a comparison deletion has been initiated and not yet reported */
   private boolean m_deleteNeeded;
   
   /* Cached values of the comparison */
   private oracle.jbo.domain.Number m_comparisonId;
   private String m_comparisonName;
   private String m_referenceDBName;
   private String m_candidateDBName;
   private String m_referenceDBType;
   private String m_candidateDBType;
   private String m_referenceDBUser;
   
   private Raw m_jobExecutionId;
   
   private boolean m_skipDeletingTargetObjects;
   private oracle.jbo.domain.Number m_comparisonToDelete;
   
   private static Category s_log = Category.getInstance(DataComparisonListBean.class);
}
