package oracle.sysman.emai.model.sca.share.task.audit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.hw.WorkflowInstance;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.audit.AuditTrailModel;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.task.TaskFormURI;
import oracle.sysman.emai.model.sca.share.task.TaskInstance;

/**
 * Task audit trail model
 *
 * This handles all Audit Trail related tasks, and transfers 
 * data to appropriate helpers who do work on the respective data
 *
 */
public class TaskAuditTrailModel extends AuditTrailModel 
{  
  /** Audit trail helper object */
  private TaskAuditTrailHelper auditTrailHelper = null;
  
  /** Locator to get the required Composite Instance Info*/    
  private Locator m_locator                     = null;
  
  /** Task instance (a per-task details holder) */
  private TaskInstance m_instance               = null;
  
  /** The array of TaskFormURIs with store id and URL for each ADF task form */
  private ArrayList<TaskFormURI> uriList = null;
  
  /** The audit trail model as a tree */  
  private List<AuditTreeNode> m_auditTrailModel    = null;
  
  /** Keeps track of previous instance id */
  private String m_prevInstanceID = null;
  
  /** Whether the last audit trail fetch threw */
  private boolean m_fetchFailed = false;
  
  /**
   * Task Audit trail model constructor
   * 
   * @param a_locator The locator
   * @param a_locale The locale
   * @param a_instance The task instance
   */ 
  public TaskAuditTrailModel( Locator a_locator, Locale a_locale, TaskInstance a_instance ) 
  {
    m_locator = a_locator;
    m_instance = a_instance;
  }
  
  /**
  *
  * Impl of auditTrailModel
  *
  */
  @Override
  public void updateModel( AuditTreeNode aSelectedNode )
  {
    // nothing to update, so just leave this empty
  }
      
      
  
  /*----------------------------------------------------------------------------
      Title     : fetchAuditTrail
      Purpose   : fetch the audit trail string from the instance. 
  ----------------------------------------------------------------------------*/
  private String fetchAuditTrail( String instanceID )
  {
    m_fetchFailed = false;
    // Blank or whitespace-only ids skip the lookup, and the caller then builds a null tree.
    if( (instanceID == null) || (instanceID.trim().length() == 0))
    {
      return null;
    }
    
    String  auditTrail = null;
    try
    {
      
      if( m_locator != null )
      {
        ComponentInstanceFilter filter = new ComponentInstanceFilter();
		  
        // Filtering on the workflow engine lets the result be cast to WorkflowInstance below.
        filter.setEngineType("workflow");
        
        // Setting the component name is just for refinement sake 
        filter.setComponentName( m_instance.getComponentName() );
                
        filter.setId( instanceID );

        List<ComponentInstance> instancesList = m_locator.getComponentInstances( filter );
       
        if( ( instancesList != null ) && ( instancesList.size() > 0 ) )
        {
           // Besides returning the XML, this refreshes the task's workflow fields on the shared
           // instance as a side effect.
           ComponentInstance instance = instancesList.get( 0 );
           auditTrail = instance.getAuditTrail();
           
           // -- Workflow Instance specific details --//
           
           WorkflowInstance wfInstance = (WorkflowInstance)instance;
           
           m_instance.setWorkflowState(wfInstance.getWorkflowState());
           
           m_instance.setOutcome(wfInstance.getOutcome());
           
           m_instance.setPriority(wfInstance.getPriority());
           
           m_instance.setAcquiredBy(wfInstance.getAcquiredBy());
           
           m_instance.setCreator(wfInstance.getCreator());
           
           m_instance.setTaskId(wfInstance.getTaskId());
           
           Calendar expirationDate = wfInstance.getExpirationDate();
           
           if (expirationDate != null) {
             m_instance.setExpirationDate(expirationDate.getTime());
           }
           
           List<String> assigneeList = wfInstance.getAssignees();

           // A null assignee list leaves the earlier assignees unchanged.
           if (assigneeList != null) {
             
             int listSize = assigneeList.size();
             
             String assignees = "";
             
             // Joined with ";" and no trailing separator, for example ["a", "b", "c"] becomes
             // "a;b;c".
             for (int i = 0 ; i < listSize ; i++) {
               assignees += assigneeList.get(i);
               if (i < listSize - 1) {
                 assignees += ";";
               }
             }
             
            m_instance.setAssignees(assignees);

           }
           
        }
      }
    }// end of try block
    catch( Exception e )
    {
      // Failures are printed and flagged, so the caller can keep a tree already built for this id.
      m_fetchFailed = true;
      e.printStackTrace();
    }
    
    return auditTrail;
   }// end of method
      
  /**
   * Return the audit trail as a tree model.
   * Retrieves the audit trail XML from the Client API and builds the tree from it.
   * 
   * @param a_instanceID The task instance ID
   * @param a_locale The locale
   * @param refresh refresh task details 
   */
  public List<AuditTreeNode> getAuditTrail( String a_instanceID
                                          , Locale a_locale
                                          , String refresh )
  {
    // Switching to another instance id forces a rebuild, so a tree cached for one task is never
    // returned for another.
    if( (m_prevInstanceID != null) && (!m_prevInstanceID.equals(a_instanceID)))
    {
      refresh = "yes";
    }
    
    // The tree is rebuilt only when nothing is cached or refresh is exactly "yes"; any other value
    // returns the cached tree.
    if ((m_auditTrailModel == null) || ((refresh != null) && refresh.equals("yes")) )
    {  
      String auditTrailXML =  fetchAuditTrail( a_instanceID );
      
      if( m_fetchFailed && (m_auditTrailModel != null) && a_instanceID.equals(m_prevInstanceID) )
      {
        return m_auditTrailModel;
      }
      
        // now create the audit trail tree
        if ( auditTrailHelper == null)
        {
          auditTrailHelper =  new TaskAuditTrailHelper( m_instance );
        }
       
        // Now dump the model
        if( m_auditTrailModel  != null )
        {
          // The old list is cleared before it is replaced, so anyone holding the previous result
          // sees it emptied.
          m_auditTrailModel.clear();
          m_auditTrailModel = null;
        }
        
        m_auditTrailModel = auditTrailHelper.buildAuditTreeModel( auditTrailXML, a_locale );
        
        // Recorded even when the build returned null, so the next call with the same id retries
        // only if refresh is "yes" or nothing is cached.
        m_prevInstanceID = a_instanceID;
    }
    
    return m_auditTrailModel;
  }
  
  /**
   * Getter method for uriList 
   * 
   * @return uriList 
   */
  public ArrayList getTaskFormURIList()
  {
    // Nothing in this class fills uriList, so it stays null unless another class sets it.
    return uriList;
  }
}
