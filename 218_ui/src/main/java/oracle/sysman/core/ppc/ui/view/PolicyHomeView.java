/*
 * Backs the policy home page: it reads the selected policy and association rows from ADF iterator
 * bindings and exposes render and disable flags computed from the page-flow-scoped PolicyHomeModel
 * and its parameters. It also runs the page's change actions: activate, deactivate and delete a
 * policy, add or remove a target association. Each change action saves the PPC factory's current
 * context and installs one built from the execution context's connection and user. It then calls
 * PolicyManager, commits, refreshes the model's policy table and queues bound components for
 * partial-page redraw. On failure it rolls back and logs, and it always restores the saved
 * context. Adding an association is split in two steps: prepareTargetSelector configures the
 * target selector with hidden SQL filters, and returnFromTargetSelector associates the single
 * target chosen there.
 */
package oracle.sysman.core.ppc.ui.view;

import java.io.PrintStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ppc.api.EMTarget;
import oracle.sysman.core.ppc.api.PPCContext;
import oracle.sysman.core.ppc.api.PPCException;
import oracle.sysman.core.ppc.api.PPCManagerFactory;
import oracle.sysman.core.ppc.api.PPCValidationException;
import oracle.sysman.core.ppc.api.PolicyManager;
import oracle.sysman.core.ppc.api.PolicyStatus;
import oracle.sysman.core.ppc.api.inst.AssociationType;
import oracle.sysman.core.ppc.model.api.Policy;
import oracle.sysman.core.ppc.model.api.PolicyAction;
import oracle.sysman.core.ppc.model.api.PolicyTypeAction;
import oracle.sysman.core.ppc.model.api.TargetProperty;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesVORowImpl;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.PolicyType;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXSwitcher;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Holds component bindings and a few view flags only; policy data itself is read on demand from
 * ADF bindings or from the PolicyHomeModel resolved in pageFlowScope.
 */
public class PolicyHomeView implements Serializable
{
  private static final String ADFBC_PACKAGE_NAME = "oracle.sysman.core.ppc.model.applicationModule.CorePpcAM";
  private static final String ADFBC_CONFIGURATION = "CorePpcAMLocal";
  /**
   * Added next to the selected policy's own target type in prepareTargetSelector, so composite
   * targets can also be picked.
   */
  private static final String GROUP_TARGET_TYPE = "composite";
  private static final long ITERATOR_REFRESH_TIME = 60*1000;
  
  private boolean editable = true;
  private String outputText = "";
  private String selectedPolicyName = "";
  private String canRenderAssociationsTable = "true";
  private String canRenderPolicyDetails = "true";
  private UIXSwitcher    m_oSwitcher;
  
  private PrintStream logOutput = null;
  private RichTable policyTable;
  private RichTable associationTable;
  private UIXSwitcher policyDetailSwitcher;
  private UIXComponent policyDetail;
  /**
   * One-shot flag: raised by setPolicyTable only on the table's first binding and cleared by the
   * first isPolicyTableRenderNeeded call.
   */
  private boolean policyTableNeedRefresh = false;
  private boolean m_bShowAdvancedSearch = false;
  
  private static Logger LOGGER = Logger.getLogger(PolicyHomeView.class);
  
  public PolicyHomeView()
  {
  }

  public void FindSelectionListener(ValueChangeEvent valueChangeEvent) {
  }
  public UIXSwitcher getPolicyHomeSwitcher() {
      return m_oSwitcher;
  }
  public void setPolicyHomeSwitcher( UIXSwitcher oSwitcher ) {
      m_oSwitcher = oSwitcher;
  }
  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public String getOutputText() {
    return outputText;
  }

  public void setOutputText(String outputText) {
    this.outputText = outputText;
  }

  public String getCanRenderPolicyDetails()
  {
    return canRenderPolicyDetails;
  }

  public String getCanRenderAssociationsTable()
  {
    return canRenderAssociationsTable;
  }

  /**
   * Looks up the "CorePpcPoliciesIterator" binding in the current binding container and returns
   * its current row. The private getters below check that row for null, but the change actions
   * cast and dereference it directly.
   */
  public Row getSelectedRow()
  {
    BindingContext bindingContext = BindingContext.getCurrent();
    BindingContainer bindings = bindingContext.getCurrentBindingsEntry();
    DCIteratorBinding iter = (DCIteratorBinding)bindings.get("CorePpcPoliciesIterator");
    Row  rw = iter.getCurrentRow(); 
    return rw;
  }
  
  /**
   * Reads the current row of the policies-to-instances iterator; deleteAssociationDialogListener
   * takes the PolicyId and TargetGuid attributes from this row.
   */
  public Row getSelectedAssociationRow()
  {
    BindingContext bindingContext = BindingContext.getCurrent();
    BindingContainer bindings = bindingContext.getCurrentBindingsEntry();
    
    DCIteratorBinding iter = (DCIteratorBinding)bindings.get("CorePpcPoliciesToCorePpcPolicyInstancesIterator");
    Row  rw = iter.getCurrentRow();
    return rw;
  }

  /**
   * Returns -1 when there is no current row or the row has no type, so that getWizardActivityId
   * matches neither known type.
   */
  private int getPolicyType()
  {
    int result = -1;
    CorePpcPoliciesVORowImpl selectedRow = (CorePpcPoliciesVORowImpl)getSelectedRow();
    if(selectedRow != null && selectedRow.getPolicyType() != null)
    {
      oracle.jbo.domain.Number policyType = selectedRow.getPolicyType();
      result = policyType.intValue();
    }
    return result;    
  }
  
  /**
   * Maps the selected policy's type code to a task-flow activity id. For example, a row with no
   * selection gives type -1, which matches neither the SCHEDULE nor the PERFORMANCE code and
   * yields null.
   */
  public String getWizardActivityId()
  {

    int type = getPolicyType();

    if(type == PolicyType.SCHEDULE.getCode())
    {
      return "goto-ppc-createedit-schedule";
    }
    else if(type == PolicyType.PERFORMANCE.getCode())
    {
      return "goto-ppc-createedit-performance";
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns the selected policy's id as a decimal string, or null when no row or no id is present.
   */
  public String getPolicyId()
  {
    String result = null;
    CorePpcPoliciesVORowImpl selectedRow = (CorePpcPoliciesVORowImpl)getSelectedRow();
    if(selectedRow != null && selectedRow.getPolicyId() != null)
    {
      oracle.jbo.domain.Number policyId = selectedRow.getPolicyId();
      result = String.valueOf(policyId.intValue());
    }
    return result;       
  }

  /**
   * Returns an empty string rather than null when nothing is selected or the name is missing, so
   * callers can use the result directly as text.
   */
  public String getPolicyNamerForSelectedRow()
  {
    String result = "";
    CorePpcPoliciesVORowImpl selectedRow = (CorePpcPoliciesVORowImpl)getSelectedRow();
    if(selectedRow != null && selectedRow.getPolicyName() != null)
    {
      result = selectedRow.getPolicyName();
    }
    return result;
  }
  
  public String getSelectedPolicyName()
  {
    return selectedPolicyName;
  }

  public void setSelectedPolicyName(String selectedPolicyName)
  {
    this.selectedPolicyName = selectedPolicyName;
  }  
  
  public void QuickSearchQueryListener(QueryEvent queryEvent) {
  }
  
  public void viewHistoryDialogListener(DialogEvent event) 
  {
    System.out.println("HERE");    
  }

  /**
   * Runs only on the "yes" outcome. It removes the association shown in the association table's
   * current row, identifying the target by GUID alone.
   */
  public void deleteAssociationDialogListener(DialogEvent event) 
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      Connection conn = null;
      PPCManagerFactory ppcFactory = PPCManagerFactory.getInstance();
      PPCContext ctxt = ppcFactory.getPPCContext();
      // Seeded before the try so the failure log can still print them; a failure while getting the
      // connection logs policy -1 and target null.
      long policyId = -1;
      String targetGuid = null;
      
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        String user = EMExecutionContext.getExecutionContext().getEMUser();
        // Points the shared factory at this request's connection and user, so the PolicyManager
        // below works in the transaction that is committed or rolled back here; the previous
        // context saved in ctxt is put back in finally.
        ppcFactory.setPPCContext(conn, user);
        PolicyManager policyMgr = ppcFactory.getPolicyManager();
        Row row = getSelectedAssociationRow();
        policyId = ((oracle.jbo.domain.Number)row.getAttribute("PolicyId")).longValue();
        // The TargetGuid attribute is a Raw value, and its string form is what EMTarget receives;
        // name and type are passed as null on the next line.
        targetGuid = ((Raw)row.getAttribute("TargetGuid")).stringValue();
        EMTarget target = new EMTarget(null, null, targetGuid);
        Policy policy = policyMgr.getPolicy(policyId);
        policyMgr.deassociatePolicyToTarget(policy, target, policyId, AssociationType.POLICY);
      
        // The commit comes before the table refresh and redraw. If the commit throws, the catch
        // block rolls back and no refresh happens.
        conn.commit();
        ((PolicyHomeModel)getModelBean()).refreshPoliciesTable();
        // Queues the parents of both tables and the detail panel for partial-page redraw, so the
        // policy list, association list and details all show the removed association.
        AdfUtil.addPartialTarget(policyTable.getParent());
        AdfUtil.addPartialTarget(associationTable.getParent());        
        AdfUtil.addPartialTarget(policyDetail);        
      }
      catch(Throwable t)
      {
        String msg;
        // Only a SQLException with error code 20435 whose message contains "ORA-20414" gets the
        // running-action message; every other failure, SQL or not, gets the generic
        // delete-association message.
        if( t instanceof SQLException )
        {
          SQLException sqle  = (SQLException)t;
          
          if( sqle.getErrorCode() == 20435 )
          {
            String sqlemsg = sqle.getMessage();
            if( sqlemsg.contains("ORA-20414"))
            {
              msg = PpcUtil.localizeString("PPC_POLICY_DELETE_ASSOCIATION_RUNNING_ACTION_ERR",
                                           "oracle.sysman.core.ppc.ui.CorePpcUiMsg" );
            }
            else
            {
              msg = PpcUtil.localizeString("PPC_POLICY_DELETE_ASSOCIATION_GENERIC_ERR",
                                           "oracle.sysman.core.ppc.ui.CorePpcUiMsg" );
  
            }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true );  
          }
          else
          {
            msg = PpcUtil.localizeString("PPC_POLICY_DELETE_ASSOCIATION_GENERIC_ERR",
                                                         "oracle.sysman.core.ppc.ui.CorePpcUiMsg" );
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true );
          }   
        }
        else
        {
          msg = PpcUtil.localizeString("PPC_POLICY_DELETE_ASSOCIATION_GENERIC_ERR",
                                                         "oracle.sysman.core.ppc.ui.CorePpcUiMsg" );
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  msg, msg, true );
        }        
        
        // Rollback runs after the error dialog is queued; conn is still null when getting the
        // connection itself failed. A rollback failure is logged at fine level so the original
        // error is the one reported below.
        try 
        {
          if (conn != null)
          {
            conn.rollback();
          }
        }
        catch(SQLException sqe)
        {
          LOGGER.fine("Unable to rollback connection when policy deassociation failed", sqe);
        }
        LOGGER.severe("Unable to deassociate policy " + policyId + " with target " + targetGuid, t);
      }
      finally
      {
        // Runs on success and failure alike, so later users of the factory from getInstance see
        // the context that was active before this handler.
        ppcFactory.setPPCContext(ctxt);
      }
    }    
  }

  /**
   * Runs only on the "yes" outcome. It deletes the selected policy, redraws the policy table and
   * the home switcher, then confirms with a message that carries the policy name.
   */
  public void deletePolicyDialogListener(DialogEvent event) 
  {    
    if (event.getOutcome().equals(DialogEvent.Outcome.yes))
    {
        Connection conn = null;
        PPCManagerFactory ppcFactory = PPCManagerFactory.getInstance();
        PPCContext ctxt = ppcFactory.getPPCContext();       
        long policyId       = -1;  
        // Stays null until getPolicy returns, so error messages formatted with it can receive null
        // when the failure happens earlier.
        String policyName = null;
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String user = EMExecutionContext.getExecutionContext().getEMUser();
            ppcFactory.setPPCContext(conn, user);
            PolicyManager policyMgr = ppcFactory.getPolicyManager();
            policyId = ((CorePpcPoliciesVORowImpl)getSelectedRow()).getPolicyId().longValue();
            Policy policy =  policyMgr.getPolicy( policyId );            
            policyName = policy.getName();
            String msg;
            // msg is declared above but is only assigned after the commit, for the confirmation
            // text.
            policyMgr.deletePolicy(policy);
            conn.commit();
            
            ((PolicyHomeModel)getModelBean()).refreshPoliciesTable();            
            AdfUtil.addPartialTarget(policyTable.getParent());
            AdfUtil.addPartialTarget(getPolicyHomeSwitcher());
            msg = PpcUtil.localizeString("PPC_POLICY_DELETE_CONF_MSG",
                                         "oracle.sysman.core.ppc.ui.CorePpcUiMsg",
                                          new String[] { policyName } );
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true );
        }
        catch(Throwable t)
        {
          String msg;
          if( t instanceof SQLException )
          {
            SQLException sqle  = (SQLException)t;          
            // Error codes 20990 and 20989 each select their own message with the policy name
            // filled in; any other SQL error and any non-SQL failure use the generic delete-policy
            // message.
            if( sqle.getErrorCode() == 20990 )
            {
              msg = PpcUtil.localizeString("PPC_POLICY_DELETE_POLICY_TC_ERR",
                                           "oracle.sysman.core.ppc.ui.CorePpcUiMsg",
                                           new String[] { policyName } );
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true );    
            }
            else if( sqle.getErrorCode() == 20989 )
            {
              msg = PpcUtil.localizeString("PPC_POLICY_DELETE_POLICY_ASSOC_EXISTS_ERR",
                                           "oracle.sysman.core.ppc.ui.CorePpcUiMsg",
                                           new String[] { policyName } );
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true );
            }
            else
            {
              msg = PpcUtil.localizeString("PPC_POLICY_DELETE_POLICY_GENERIC_ERR", 
                                           "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true );  
            }        
          }
          else
          {
            msg = PpcUtil.localizeString("PPC_POLICY_DELETE_POLICY_GENERIC_ERR",
                                         "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true );
          }         
            try 
            { 
              if (conn != null)
                conn.rollback();
            }
            catch (SQLException sqe)
            {
                LOGGER.finer("deletePolicy: Error while rolling back transaction",sqe);
            }
            // Logs at warning level with only the exception message, after the rollback attempt.
            LOGGER.warning("Error while deleting policy (policyId = " + policyId + "). Error Message:" + t.getMessage());
            
        }
        finally
        {
            ppcFactory.setPPCContext(ctxt);
        }       
    }
    
  }

  public void associationHistoryDialogListener(DialogEvent dialogEvent) 
  {
  }

  /**
   * Runs only on the "yes" outcome and follows the same context, commit, refresh and restore steps
   * as the other change actions. A failure here is rolled back and logged, and no error dialog is
   * shown.
   */
  public void deactivatePolicyDialogListener(DialogEvent dialogEvent) 
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {        
      Connection conn = null;
      PPCManagerFactory ppcFactory = PPCManagerFactory.getInstance();
      PPCContext ctxt = ppcFactory.getPPCContext();       
      long policyId       = -1;  
      String policyName = null;
      try
      {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          String user = EMExecutionContext.getExecutionContext().getEMUser();
          ppcFactory.setPPCContext(conn, user);
          PolicyManager policyMgr = ppcFactory.getPolicyManager();
          policyId = ((CorePpcPoliciesVORowImpl)getSelectedRow()).getPolicyId().longValue();
          Policy policy =  policyMgr.getPolicy( policyId );    
          policyName = policy.getName();
          policyMgr.deactivatePolicy(policy);
          conn.commit();
          ((PolicyHomeModel)getModelBean()).refreshPoliciesTable();
          AdfUtil.addPartialTarget(policyTable.getParent());
          AdfUtil.addPartialTarget(associationTable.getParent());          
          AdfUtil.addPartialTarget(policyDetail); 
          String msg;
          msg = PpcUtil.localizeString("PPC_POLICY_DEACTIVATE_CONF_MSG",
                                                 "oracle.sysman.core.ppc.ui.CorePpcUiMsg",
                                                 new String[] { policyName } );
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true );
      }
      catch(Throwable t)
      {
        try 
        { 
          if (conn != null)
            conn.rollback();
        }
        catch (SQLException sqe)
        {
            LOGGER.finer("deactivatePolicy: error while rolling back transaction", sqe);
        }
        LOGGER.severe("Unable to deactivate policy (policyId = "+ policyId +")", t);
      }
      finally
      {
        ppcFactory.setPPCContext(ctxt);
      }
    }
  }

  /**
   * Mirror of deactivatePolicyDialogListener that calls activatePolicy. It uses the same redraw
   * targets, a confirmation message with the policy name, and failure handling that only rolls
   * back and logs.
   */
  public void activatePolicyDialogListener(DialogEvent dialogEvent) 
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {        
      Connection conn = null;
      PPCManagerFactory ppcFactory = PPCManagerFactory.getInstance();
      PPCContext ctxt = ppcFactory.getPPCContext();       
      long policyId       = -1;  
      String policyName = null;
      try
      {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          String user = EMExecutionContext.getExecutionContext().getEMUser();
          ppcFactory.setPPCContext(conn, user);
          PolicyManager policyMgr = ppcFactory.getPolicyManager();
          policyId = ((CorePpcPoliciesVORowImpl)getSelectedRow()).getPolicyId().longValue();
          Policy policy =  policyMgr.getPolicy( policyId );
          policyName = policy.getName();
          policyMgr.activatePolicy(policy);
          conn.commit();
          ((PolicyHomeModel)getModelBean()).refreshPoliciesTable();
          AdfUtil.addPartialTarget(policyTable.getParent());
          AdfUtil.addPartialTarget(associationTable.getParent());          
          AdfUtil.addPartialTarget(policyDetail); 
          String msg;
          msg = PpcUtil.localizeString("PPC_POLICY_ACTIVATE_CONF_MSG",
                                                 "oracle.sysman.core.ppc.ui.CorePpcUiMsg",
                                                 new String[] { policyName } );
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true );        
      }
      catch(Throwable t)
      {
        try 
        { 
          if (conn != null)
            conn.rollback();
        }
        catch (SQLException sqe)
        {
            LOGGER.finer("activatePolicy: error while rolling back transaction",sqe);
        }
        LOGGER.severe("Unable to activate policy (policyId = "+ policyId +")", t);
      }
      finally
      {
        ppcFactory.setPPCContext(ctxt);
      }
    }    
  }
  
  
  /**
   * Builds a single-select target selector and publishes it through TargetSelectorUtils. The
   * search bean gets target types, columns and hidden filters only when a model bean is found;
   * otherwise it is still attached, but with none of them.
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
      TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
      targetSelectorUIBean.setSingleSelect(true);
      String msg = PpcUtil.localizeString("POLICY_ADD_ASSOCIATION", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
      targetSelectorUIBean.setPageHeader(msg);
      String bmsg = PpcUtil.localizeString("PPC_BUTTON_SELECT", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
      targetSelectorUIBean.setSelectTargetsButtonText(bmsg);
      TargetSelectorSearchBean tssb = new TargetSelectorSearchBean();
      tssb.setIncludeSimpleSearch(true);
      // Three simple-search filters by default; this is lowered to one further down when the
      // target type column is removed.
      targetSelectorUIBean.setSimpleSearchFilters(3);
      PolicyHomeModel modelBean = getModelBean();
      if (modelBean!= null)
      {
          // When the selected policy has a target type, both the searchable and the choosable
          // types are that type plus composite; for example, "host" gives ["host", "composite"].
          String targetType = modelBean.getTargetTypeOfSelectedPolicy();
          if(targetType != null)
          {
            List<String> targetTypes = new ArrayList<String>();
            targetTypes.add(targetType);
            targetTypes.add(GROUP_TARGET_TYPE);
            tssb.setTargetTypes(targetTypes);
            tssb.setTargetTypesToChooseFrom(targetTypes);
          }
          List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
          columns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
          TargetSelectorColumn typeColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE);
          columns.add(typeColumn);          
          columns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
          targetSelectorUIBean.setColumns(columns);
          
          // The type column is dropped and the simple-search filter count lowered to 1 only when
          // the parameters list exactly one target type and ask to hide target type info.
          if( getModelBean().getParam() != null )
          {
            List<String> applicableTargetTypes = getModelBean().getParam().getTargetTypes();
            if ( applicableTargetTypes != null && applicableTargetTypes.size() == 1 && getModelBean().getParam().isHideTargetTypeInfo() )
            {
                columns.remove( typeColumn );
                targetSelectorUIBean.setSimpleSearchFilters(1);
          }
        }

          List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
          // Restricts the selectable targets to those the user holds this privilege on.
          tssb.setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");
          // When no policy is selected the already-associated filter is skipped, and so is the
          // policy type action lookup in the block below.
          oracle.jbo.domain.Number policyId = getModelBean().getCurrentSelectedPolicyId();
          if (policyId != null)
          {
            // Hide targets the policy is already associated with
            SQLFragmentTargetFilter filter = new SQLFragmentTargetFilter("--TARGET_GUID-- NOT IN (SELECT TARGET_GUID FROM EM_PPC_POLICY_INSTANCES WHERE POLICY_ID = ?)");
            List<TargetFilterBindVariable> bv = new ArrayList<TargetFilterBindVariable>();
            bv.add( new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.LONG, Long.valueOf(policyId.longValue())) );
            filter.setBindVariables(bv);
            filters.add(filter);
          }     
          PPCManagerFactory ppcFactory = PPCManagerFactory.getInstance();
          // The previous PPC context is saved here and restored in the finally block below.
          PPCContext ctxt = ppcFactory.getPPCContext();
          // This lookup opens its own PPC context. A SQLException or PPCException is only logged,
          // and the selector still opens with whatever filters were collected before the failure.
          try
          {
            SQLTargetFilter filter = new SQLTargetFilter();
            Connection conn = null;
            PolicyAction policyAction = null;
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String user = EMExecutionContext.getExecutionContext().getEMUser();
            ppcFactory.setPPCContext(conn, user);
            PolicyManager policyMgr = ppcFactory.getPolicyManager();
            PolicyTypeAction policyTypeAction = null;
            // The policy type action is fetched only for a selected policy; with no selection
            // policyTypeAction stays null and no exclusion filter is added.
            if (policyId != null)
            {
              Policy policy = policyMgr.getPolicy( policyId.longValue() );
              policyTypeAction = policyMgr.getPolicyTypeAction( policy );
            }
            if( policyTypeAction != null )
            {
              // Returns null when the action has no exclusion criteria, and nothing is added in
              // that case.
              SQLFragmentTargetFilter excludeTargetFilter = createExcludeTargetFilter(policyTypeAction);
              if( excludeTargetFilter != null )
              {
                filters.add(excludeTargetFilter);
              }                    
            }
          }
          catch(SQLException e)
          {
            LOGGER.warning("Error in target selection- SQL exception:", e);
          }
          catch(PPCException e)
          {
            LOGGER.warning("Error in target selection- PPC exception:", e);
          }
          finally
          {
            ppcFactory.setPPCContext(ctxt);
          }
          // Set after the try block, so the already-associated filter is applied even when the
          // policy type lookup failed.
          tssb.setHiddenFilters(filters);
      }   
        targetSelectorUIBean.setSearchBean(tssb);

        // Hands the configured bean to the target selector; the chosen target comes back through
        // returnFromTargetSelector.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  /**
   * The return value must be the TargetSelectorUIBean from prepareTargetSelector. Nothing happens
   * unless exactly one target was selected; zero targets, several targets or a null list are
   * ignored.
   */
  public void returnFromTargetSelector(ReturnEvent re) 
  {
      // Associate the selected target with the policy.
      TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
      List<TargetSelectorTarget> targets = bean.getSelectedTargets();
      if(null != targets && targets.size() == 1)
      {
        TargetSelectorTarget tst = targets.get(0);
        Connection conn = null;
        PPCManagerFactory ppcFactory = PPCManagerFactory.getInstance();
        PPCContext ctxt = ppcFactory.getPPCContext();       
        long policyId       = -1;  
        EMTarget target = null;
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String user = EMExecutionContext.getExecutionContext().getEMUser();
            ppcFactory.setPPCContext(conn, user);
            PolicyManager policyMgr = ppcFactory.getPolicyManager();
            policyId = ((CorePpcPoliciesVORowImpl)getSelectedRow()).getPolicyId().longValue();
            Policy policy =  policyMgr.getPolicy( policyId );
            // Unlike association removal, the target here carries the name, type and GUID taken
            // from the selection.
            target = new EMTarget( tst.getTargetName(), tst.getTargetType(), tst.getTargetGUID() );
            policyMgr.associatePolicyToTarget(policy, target, policyId, AssociationType.POLICY);
            conn.commit();
            ((PolicyHomeModel)getModelBean()).refreshPoliciesTable();
            AdfUtil.addPartialTarget(policyTable.getParent());
            AdfUtil.addPartialTarget(associationTable.getParent());            
            AdfUtil.addPartialTarget(policyDetail); 
        }
        catch(Throwable t)
        {
          // PPCValidationException is tested first, and only its ASSOCIATION_DENIED code shows a
          // dialog. Because of the else-if, other validation codes skip the PPCException branch,
          // and throwables that are not PPC exceptions show no dialog; every case is still rolled
          // back and logged below.
          if (t instanceof PPCValidationException)
          {
            PPCValidationException r = (PPCValidationException)t;
            if((r).getValidationResultCode() == PPCValidationException.ErrorStatusEnum.ASSOCIATION_DENIED)
            {
              String msg = PpcUtil.localizeString("PPC_POLICY_ASSOCIATION_DENIED_ERR",
                                           "oracle.sysman.core.ppc.ui.CorePpcUiMsg",
                                           new String[] { target.getName() } );
              String detailMsg = r.getLocalizedMessage();
              if (detailMsg != null)
              {
                // Builds HTML such as "denied message<br>(detail)", which the next line wraps in
                // html and body tags before showing it with no detail text.
                msg += "<br>(" + detailMsg + ")";
              }
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "<html><body>"+msg+"</body></html>", null, false);
            }
          }
          else if (t instanceof PPCException)
          {
            PPCException r = (PPCException)t;
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, r.getLocalizedMessage(), null, false);
          }
          
          try 
          { 
            if (conn != null)
              conn.rollback();
          }
          catch (SQLException sqe)
          {
              LOGGER.finer("associatePolicy: error while rolling back transaction", sqe);
          }
          LOGGER.severe("Unable to associate policy (policyId = " + policyId + ") with target ("
                              + target + ")", t);          
        }
        finally
        {
          ppcFactory.setPPCContext(ctxt);
      }
      }     
  }
  
  /**
   * The refresh flag is raised only while policyTable is still null, that is, on the first
   * binding; later rebindings replace the table without raising it.
   */
  public void setPolicyTable( RichTable pTable )
  {
    if ( policyTable == null )
    {
      policyTableNeedRefresh = true;
    }
    policyTable = pTable;
  }
  
  public RichTable getPolicyTable()
  {
    return policyTable;
  }
  
  public void setAssociationTable( RichTable associationTable )
  {
    this.associationTable = associationTable;
  }
  
  public RichTable getAssociationTable( )
  {
    return associationTable;
  }
  
  public void setPolicyDetailSwitcher ( UIXSwitcher policyDetailSwitcher )
  {
    this.policyDetailSwitcher = policyDetailSwitcher;
  }
  
  public UIXSwitcher getPolicyDetailSwitcher()
  {
    return policyDetailSwitcher;
  }
  
  /**
   * Read-and-clear: the first call after the table's first binding returns true, and every later
   * call returns false until the flag is raised again.
   */
  public boolean isPolicyTableRenderNeeded()
  {
    boolean needRefresh = this.policyTableNeedRefresh;
    this.policyTableNeedRefresh = false;
    return needRefresh;
  }


  /**
   * True when the model has a current selected policy row. Unlike the parameter-based getters
   * further down, this does not check the model bean for null.
   */
  public boolean isRenderDetailsHeader()
  {
    return ( getModelBean().getCurrentSelectedPolicyRow() != null );
  }

  /**
   * Same test as isRenderDetailsHeader, also without a null check on the model bean.
   */
  public boolean isPolicySelected() 
  {
   return getModelBean().getCurrentSelectedPolicyRow() != null;
  }
  
  public boolean isViewHistoryButtonDisabled()
  {
     return !getModelBean().hasAssociations();
  }

  /**
   * Disabled when the selected policy's status equals the INACTIVE code or its IsOracle value is
   * above zero. For example, a null status with IsOracle 0 leaves the button enabled.
   */
  public boolean isAddAssociationButtonDisabled()
  {
     boolean isButtonDisabled = false;
     oracle.jbo.domain.Number policyStatus = getModelBean().getCurrentSelectedPolicyStatus();
     Integer isOracle = getModelBean().getCurrentSelectedPolicyIsOracle();
     if ( ( policyStatus != null && policyStatus.intValue() == PolicyStatus.INACTIVE.getCode() ) ||
          ( isOracle != null && isOracle.intValue() > 0) )
     {
        isButtonDisabled = true;
     }
     return isButtonDisabled;
  }

  /**
   * Adds one more condition to the add-button rule: the button is also disabled when the model
   * reports no associations to remove.
   */
  public boolean isRemoveAssociationButtonDisabled()
  {
     boolean isButtonDisabled = false;
     oracle.jbo.domain.Number policyStatus = getModelBean().getCurrentSelectedPolicyStatus();
     Integer isOracle = getModelBean().getCurrentSelectedPolicyIsOracle();
     if ( ( !getModelBean().hasAssociations() ) ||
            ( policyStatus != null && policyStatus.intValue() == PolicyStatus.INACTIVE.getCode() ) ||
            ( isOracle != null && isOracle.intValue() > 0) )
     {
        isButtonDisabled = true;
     }
     return isButtonDisabled;
  }
  
  /**
   * A null result means no policy type restriction is configured, and the schedule section is then
   * rendered by default.
   */
  public boolean isRenderSchedulePolicy()
  {
      Boolean isRender = isRenderPolicyType(PolicyType.SCHEDULE);
      if(isRender != null) return isRender.booleanValue();
      return true;
  }

  public boolean isRenderPerformancePolicy()
  {
      Boolean isRender = isRenderPolicyType(PolicyType.PERFORMANCE);
      if(isRender != null) return isRender.booleanValue();
      return true;
  }
  
  /**
   * Tri-state result: TRUE or FALSE when the parameters list policy types, null when there is no
   * model, no parameters, or a null or empty list. For example, the list [SCHEDULE] gives TRUE for
   * SCHEDULE and FALSE for PERFORMANCE.
   */
  private Boolean isRenderPolicyType(PolicyType typeToFind)
  {
      PolicyHomeModel modelBean = getModelBean();
      if (modelBean != null && modelBean.getParam() != null)
      {
          List<PolicyType> types = modelBean.getParam().getPolicyTypes();
          if(types != null && types.size() > 0)
          {
              for(PolicyType type : types)
              {
                  if(typeToFind.equals(type))
                  {
                      return Boolean.TRUE;
                  }
              }
              return Boolean.FALSE;
          }
      }
      // No policy type restriction configured
      return null;
  }

  /**
   * Never hides the column when more than one target type is configured. With zero, one or no
   * listed types it defers to the model's isHideTargetTypeInfo, and without a model or parameters
   * it returns false.
   */
  public boolean isHideTargetTypeColumn()
  {
      PolicyHomeModel modelBean = getModelBean();
      if (modelBean != null && modelBean.getParam() != null)
      { 
        List<String> targetTypes = modelBean.getParam().getTargetTypes();
        if(targetTypes != null && targetTypes.size() > 1)
        {
          return false;
        }
        else
        {
          return modelBean.isHideTargetTypeInfo();
        }
      }
      return false;
  }

  /**
   * Boxed copy of isHideTargetTypeColumn for callers that need a Boolean.
   */
  public Boolean getHideTargetTypeColumnObject()
  {
      return isHideTargetTypeColumn(); 
  }
  
  /**
   * Defaults to false, keeping links to jobs enabled when no parameters are present.
   */
  public boolean isDisableLinksToJobs()
  {
      PolicyHomeModel modelBean = getModelBean();
      if (modelBean != null && modelBean.getParam() != null)
      {
          return modelBean.getParam().isDisableLinksToJobs();
      }
      return false;
  }
  
  /**
   * Returns null when there is no model or no parameters.
   */
  public String getBreadcrumbId()
  {
    String breadcrumbId = null;
    PolicyHomeModel modelBean = getModelBean();
    if (modelBean != null && modelBean.getParam() != null)
    {
       breadcrumbId = modelBean.getParam().getBreadcrumbId();
    }
    return breadcrumbId;
  }
  
  /**
   * Returns null when there is no model or no parameters.
   */
  public String getReturnAction()
  {
    String retunrAction = null;
    PolicyHomeModel modelBean = getModelBean();
    if (modelBean != null && modelBean.getParam() != null)
    {
      retunrAction = modelBean.getParam().getReturnAction();
    }
    return retunrAction;
  }
  
  /**
   * Falls back to "core-ppc-home" when the model, its parameters or the configured page is
   * missing.
   */
  public String getIncludingPage()
  {
    String includingPage = null;
    PolicyHomeModel modelBean = getModelBean();
    if (modelBean != null && modelBean.getParam() != null)
    {
      includingPage = modelBean.getParam().getIncludingPage();
    }

    if (includingPage == null)
    {
        includingPage = "core-ppc-home";        
    }
    return includingPage;

  }
  
  public void setShowAdvancedSearch( boolean isShow )
  {
      this.m_bShowAdvancedSearch = isShow;
  }
  
  public boolean getShowAdvancedSearch()
  {
      return this.m_bShowAdvancedSearch;
  }
  
  /**
   * Resolves the model through the pageFlowScope expression; the result can be null outside that
   * flow, which is why several getters check it before use.
   */
  private PolicyHomeModel getModelBean()
  {
    return (PolicyHomeModel) AdfUtil.resolveVariable("pageFlowScope.PolicyHomeModel");    
  }

  public void setPolicyDetail( UIXComponent policyDetail )
  {
    this.policyDetail = policyDetail;
  }
  
  public UIXComponent getPolicyDetail()
  {
    return policyDetail;
  }

  public boolean getHasAssociations()
  {
      return getModelBean().hasAssociations();
  }

  // Builds a filter hiding targets whose properties match the action's exclusion criteria
  private SQLFragmentTargetFilter createExcludeTargetFilter( PolicyTypeAction policyTypeAction )
  { 
      // Stays null when the action has no exclusion criteria, because the condition string then
      // remains empty.
      SQLFragmentTargetFilter filter = null;
      String conditionSql = "";
      // Each criterion adds one parenthesized group joined by " or ", with a target type clause
      // only when the criterion's type is non-empty. For example, a criterion with a type followed
      // by one without gives "( name=? and value=? and type=? ) or ( name=? and value=? )".
      for(TargetProperty t : policyTypeAction.getExcludeTargetCriteria())
      {
          if ( conditionSql.length() > 0 )
          {
              conditionSql += " or ";
          }
          
          conditionSql += "( PROPS.PROPERTY_NAME=? and PROPS.PROPERTY_VALUE=? ";
          if( t.getTargetType() != null && t.getTargetType().length() > 0 )
          {
               conditionSql += " and TGT.TARGET_TYPE = ? ";
          }
          conditionSql += " ) ";
      }      
      
      // The outer query joins targets to their properties and leaves out every target GUID
      // matching any of the OR-ed groups.
      if ( conditionSql.length() > 0 )
      {
          filter = new SQLFragmentTargetFilter("--TARGET_GUID-- NOT IN "+
                          "(SELECT PROPS.TARGET_GUID FROM MGMT_TARGETS TGT, MGMT_TARGET_PROPERTIES PROPS WHERE TGT.TARGET_GUID = PROPS.TARGET_GUID " +
                          "AND ( "+conditionSql+") )");
          List<TargetFilterBindVariable> bv = new ArrayList<TargetFilterBindVariable>();              
          // The second pass must walk the criteria in the same order and apply the same non-empty
          // type test as the first, so the bind list lines up with the placeholders. In the
          // example above the binds are name1, value1, type1, name2, value2.
          for(TargetProperty t : policyTypeAction.getExcludeTargetCriteria())
          {
              bv.add( new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, t.getName())); 
              bv.add( new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, t.getValue()));
              if( t.getTargetType() != null && t.getTargetType().length() > 0 )
              {
                  bv.add( new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, t.getTargetType()));                        
              }
          }            
          filter.setBindVariables(bv);
      }
      return filter;
  }

  /**
   * Defaults to true when no model, no parameters or no positioning value is present; otherwise
   * true only for exactly "above", so a value such as "below" gives false.
   */
  public boolean isTabPositioningDefault()
  {
    boolean tabsPositioningIsDefault = true;
    PolicyHomeModel modelBean = getModelBean();
    if (modelBean != null && modelBean.getParam() != null && null != modelBean.getParam().getTabsPositioning())
    {
      tabsPositioningIsDefault = "above".equals(modelBean.getParam().getTabsPositioning());
    }
    return tabsPositioningIsDefault;
  }
}
