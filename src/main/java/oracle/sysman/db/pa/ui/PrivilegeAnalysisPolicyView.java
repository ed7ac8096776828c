/*
 * Handles the events of a page for building a privilege capture policy. Those events cover
 * searching and clearing selected roles, editing a policy expression in a popup, checking the
 * name, description, roles and condition, creating the policy through the policy service,
 * previewing its SQL, and loading job history and scheduled jobs. All policy and filter state
 * lives in two view-scoped objects that are resolved through EL on every call, the policy model
 * and the page model. The bean itself holds only component bindings, which handlers repaint
 * through partial targets. doCreatePolicy and showSQLPopupFetchListener apply the same checks; the
 * first throws on failure and the second stores the outcome on the model.
 */
package oracle.sysman.db.pa.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.pa.bean.CapturePolicyBean;
import oracle.sysman.db.pa.bean.JobInfo;
import oracle.sysman.db.pa.model.PrivilegeAnalysisPolicyModel;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PrivilegeAnalysisPolicyView
{
    /**
     * One logger shared by all instances, used to record SQL failures from condition checks and
     * job history queries.
     */
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance(PrivilegeAnalysisPolicyView.class);
    /**
     * Base name of the message bundle. getBundle uses it for validation text, and the
     * create-failure message uses it as the bundle name for the ERROR_CREATING_POLICY key.
     */
    private final String PRIVILEGE_ANALYSIS_RESOURCE_BUNDLE =
        "oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg";
    /**
     * Table binding set by the page; clearSelection reads its selected row keys.
     */
    private RichTable            rolesListTable;
    /**
     * Preview area inside the expression popup, repainted whenever a piece of the expression
     * changes.
     */
    private UIComponent          popupPolicyTextArea = null;
    /**
     * Value field for the DB environment variable, repainted by dbEnvVarChangeListner.
     */
    private UIComponent          dbEnvVarval = null;
    /**
     * Field on the main form that shows the policy expression; it is reset and repainted after the
     * popup closes with OK.
     */
    private UIComponent          itcndText = null;
    private RichInputText        rolesText;
    /**
     * rolesGroup, conditionGroup, rolesLabel, conditionLabel and exampleGroup are bound by the
     * page and repainted as one set in onTypeChange.
     */
    private RichPanelGroupLayout rolesGroup;
    private RichPanelGroupLayout conditionGroup;
    private RichPanelLabelAndMessage rolesLabel;
    private RichPanelLabelAndMessage conditionLabel;
    private RichPanelGroupLayout exampleGroup;
    private RichOutputFormatted  outputBox;
    private RichPanelBox         panelBox;
    private RichCommandButton    validatorBtn;
    private RichSelectOneChoice  andOrSelectror;

    boolean disableTypeChoice = true;
    
    public PrivilegeAnalysisPolicyView()
    {
        super();
    }
    
    public PrivilegeAnalysisPolicyModel getModel()
    {
        // The model lives in view scope, so every handler here works on the same instance for the
        // life of the page.
        PrivilegeAnalysisPolicyModel policyModel =
            (PrivilegeAnalysisPolicyModel)AdfUtil.evaluateExpression("#{viewScope.db_pa_policy_model}",
                                                                     PrivilegeAnalysisPolicyModel.class);
        return policyModel;
    }
    /**
     * Page model holding the expression builder used by the popup, and the bundle for the creation
     * confirmation text; like getModel, it is looked up on each call rather than cached.
     */
    public PrivilegeAnalysisPolicyPageModel getPageModel()
    {
        PrivilegeAnalysisPolicyPageModel policyPageModel =
            (PrivilegeAnalysisPolicyPageModel)AdfUtil.evaluateExpression("#{viewScope.db_pa_policy_pageModel}",
                                                                         PrivilegeAnalysisPolicyPageModel.class);
        return policyPageModel;
    }

    public void doRolesSearch(ActionEvent actionEvent)
    {
      PrivilegeAnalysisPolicyModel policyModel = this.getModel();
      policyModel.refineRolesAsPerSearch();
      // Search results replace the table rows, so any old selection keys are cleared so they do
      // not point at rows that are no longer shown.
      this.clearSelection();
    }

    public void setRolesListTable(RichTable rolesListTable)
    {
        this.rolesListTable = rolesListTable;
    }

    public RichTable getRolesListTable()
    {
        return rolesListTable;
    }

    public void processSelection(SelectionEvent selectionEvent)
    {
    }

    /**
     * Clears the selection on the bound table in place; it does nothing when the table was never
     * bound or has no selected-keys set.
     */
    public void clearSelection()
    {
        RichTable listTable = getRolesListTable();     
        RowKeySet rowKeySet = null;

        if (listTable != null)
          {
            rowKeySet = listTable.getSelectedRowKeys();

            if (rowKeySet != null)
              {
                rowKeySet.clear();
              }
          }
        
    }

    /**
     * Runs each time the expression popup is fetched, so the builder starts fresh and edits left
     * from an earlier cancelled popup do not reappear.
     */
    public void policyExpPopupFetchListner(PopupFetchEvent popupFetchEvent)
    {
        PrivilegeAnalysisPolicyPageModel policyPageModel =
            this.getPageModel();
        policyPageModel.resetPolicyExpBuilder();
    }

    /**
     * Copies the expression built in the popup into the policy model when the dialog ends with OK,
     * then makes sure the main form field shows it.
     */
    public void policyExpSelectionPopupReturn(DialogEvent ev)
    {
        PrivilegeAnalysisPolicyPageModel policyPageModel =
            this.getPageModel();
        PrivilegeAnalysisPolicyModel policyModel = this.getModel();
        String id = ev.getComponent().getId();
        // Cancel or close outcomes leave the policy expression unchanged.
        if (ev.getOutcome().equals(DialogEvent.Outcome.ok))
          {
                // The expression text is taken from the page model's builder state, not from the
                // dialog event.
                policyModel.setPolicyExpression(policyPageModel.getSPopupPolicyExp());
                // Reset the EditableValueHolder component to valid before
                // refreshing.
                
                if (itcndText instanceof UIXEditableValue)
                  {
                    UIXEditableValue editableitcndText = (UIXEditableValue)itcndText;
                    // An invalid submitted value would otherwise keep being redisplayed instead of
                    // the new expression set on the model.
                    if (!editableitcndText.isValid())
                      {
                        editableitcndText.setSubmittedValue(null);
                        editableitcndText.setValid(true);
                      }
                    // The field is repainted only when it is an editable value component; other
                    // component types are left alone.
                    AdfUtil.addPartialTarget(itcndText);
                  }
          }
    }
    /**
    * Refresh the policyExp display area
    *
    * @param ve ValueChangeEvent from the text area for DB policy DB Env Var.
    */
    public void refreshpolicyExp(ValueChangeEvent ve)
      {
        AdfUtil.addPartialTarget(popupPolicyTextArea);
      }

    
       
    /**
    * Refresh the DB environment variable value field and the policy
    * expression display area
    *
    * @param ve ValueChangeEvent from the text area field for policy DB variable
    *           values.
    */
    public void dbEnvVarChangeListner(ValueChangeEvent ve)
      {
        AdfUtil.addPartialTarget(dbEnvVarval);
        AdfUtil.addPartialTarget(popupPolicyTextArea);
      }


    public void setPopupPolicyTextArea(UIComponent popupPolicyTextArea)
    {
        this.popupPolicyTextArea = popupPolicyTextArea;
    }

    public UIComponent getPopupPolicyTextArea()
    {
        return popupPolicyTextArea;
    }

    public void setDbEnvVarval(UIComponent dbEnvVarval)
    {
        this.dbEnvVarval = dbEnvVarval;
    }

    public UIComponent getDbEnvVarval()
    {
        return dbEnvVarval;
    }

    public void setItcndText(UIComponent itcndText)
    {
        this.itcndText = itcndText;
    }

    public UIComponent getItcndText()
    {
        return itcndText;
    }

    /**
     * Runs the changed component's own validators at once during the value change. Under standard
     * JSF a failure queues a faces message and marks the component invalid rather than throwing
     * here.
     */
    public void validate(ValueChangeEvent valueChangeEvent)
    {
      Object newValue = valueChangeEvent.getNewValue();
      Object oldValue = valueChangeEvent.getOldValue();
      // Validators run only for a non-empty new value, so clearing a field never raises a
      // validation error here.
      if (newValue != null && !"".equals(newValue)) {
        UIComponent uiComponent = valueChangeEvent.getComponent();
        uiComponent.processValidators(FacesContext.getCurrentInstance());
      }
    }

    public void setRolesText(RichInputText rolesText)
    {
        this.rolesText = rolesText;
    }

    public RichInputText getRolesText()
    {
        return rolesText;
    }
    
    /**
     * Checks the view-scoped policy and creates it through the service. Failed checks are gathered
     * into one numbered HTML list and thrown as a single EMApplicationException, so createPolicy
     * is reached only when every check passes or no policy is set. On success a confirmation
     * dialog shows the policy name.
     */
    public void doCreatePolicy(ActionEvent actionEvent)
    {
        PrivilegeAnalysisPolicyModel policyModel = this.getModel();
        CapturePolicyBean policy = policyModel.getPolicy();   
        ResourceBundle rscBundle = this.getBundle();
        
        
        if(policy!=null)
        {
            // Holds only the most recently looked-up message; errorMsg carries the full
            // accumulated list.
            String validationMsg = "";
            String errorMsg = "";
            boolean invalidCondition = false;
            // Numbers the messages from 1, so the first failing check always appears as item 1
            // whatever it is.
            int count = 1;
            
            // Each failed check appends " <br> N. message" and bumps count, so all problems are
            // reported together, e.g. an empty name and eleven roles give " <br> 1. ... <br> 2.
            // ...".
            if ( policy.getName() == null || policy.getName().trim().equals("") )
            {
                validationMsg = rscBundle.getString("EMPTY_POLICY_NAME_WARN");
                invalidCondition = true;
                errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
            }
            else if (policy.getName().trim().length() > 30)
            {
                validationMsg = rscBundle.getString("POLICY_NAME_LENGTH_WARN");
                invalidCondition = true;
                errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
            }
            
            // Same 1024-character limit as policyDescriptionLengthValidator, applied again here
            // because the field validator may not have run on this submit.
            if (policy.getDescription() != null && policy.getDescription().trim().length() > 1024)            
            {
                validationMsg = rscBundle.getString("DESCRIPTION_LENGTH_EXCEPTION");
                invalidCondition = true;
                errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
            }
            
            // getType() is dereferenced without a null check; a policy with no type throws
            // NullPointerException here. Types other than the three handled add no type-specific
            // checks.
            if ( policy.getType().equals("ROLE") )
            {   
                // A missing or empty role list gets EMPTY_ROLES_WARN, and eleven or more get
                // NO_OF_ROLES_EXCEPTION. One to ten roles pass, matching onValidateRoles.
                if ( policy.getSelectedRoles() == null || policy.getSelectedRoles().size() == 0 )
                {
                    validationMsg = rscBundle.getString("EMPTY_ROLES_WARN");
                    invalidCondition = true;
                    errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                }
                else if ( policy.getSelectedRoles().size() > 10 )
                {
                    validationMsg = rscBundle.getString("NO_OF_ROLES_EXCEPTION");
                    invalidCondition = true;
                    errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                }
                
            }
            else if (policy.getType().equals("CONTEXT") )
            {
                // The condition text that would be executed is what gets checked, not any other
                // form of the expression held by the model.
                String conditionString = policy.getConditionForExecute();
                try
                {
                 // A blank condition or the literal "none" (any case) counts as no condition.
                 if ( conditionString == null || conditionString.trim().length() == 0 || "none".equalsIgnoreCase(conditionString) )
                 {
                     validationMsg = rscBundle.getString("EMPTY_CONTEXT_WARN");
                     invalidCondition = true;
                     errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                 }
                 else if ( conditionString.length() > 0 && !"none".equalsIgnoreCase(conditionString) && !this.getModel().getPaPolicyService().validateCondition(conditionString) )
                 {
                   validationMsg = rscBundle.getString("INVALID_CONDITION");
                   invalidCondition = true;
                   errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                 }
                } catch ( SQLException e)
                {
                  s_log.error(e);
                  validationMsg = rscBundle.getString("INVALID_CONDITION");
                  invalidCondition = true;
                  errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                }
            }
            else if ( policy.getType().equals("ROLE_AND_CONTEXT") )
            {
                // ROLE_AND_CONTEXT applies both the role checks and the condition checks, so this
                // block alone can add two numbered messages.
                if ( policy.getSelectedRoles() == null || policy.getSelectedRoles().size() == 0 )
                {
                    validationMsg = rscBundle.getString("EMPTY_ROLES_WARN");
                    invalidCondition = true;
                    errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                }
                else if ( policy.getSelectedRoles().size() > 10 )
                {
                    validationMsg = rscBundle.getString("NO_OF_ROLES_EXCEPTION");
                    invalidCondition = true;
                    errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                }
                
                String conditionString = policy.getConditionForExecute();
                try
                {
                 if ( conditionString == null || conditionString.trim().length() == 0 || "none".equalsIgnoreCase(conditionString) )
                 {
                     validationMsg = rscBundle.getString("EMPTY_CONTEXT_WARN");
                     invalidCondition = true;
                     errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                 }
                 else if ( conditionString.length() > 0 && !"none".equalsIgnoreCase(conditionString) && !this.getModel().getPaPolicyService().validateCondition(conditionString) )
                 {
                   validationMsg = rscBundle.getString("INVALID_CONDITION");
                   invalidCondition = true;
                   errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                 }
                } catch ( SQLException e)
                {
                  s_log.error(e);
                  validationMsg = rscBundle.getString("INVALID_CONDITION");
                  invalidCondition = true;
                  errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
                }
            }
            
            if ( invalidCondition )
            {
                // For example, an empty name plus an empty role list yields "<html><body>  <br> 1.
                // <empty name text> <br> 2. <empty roles text> </body></html>".
                errorMsg = "<html><body> "+ errorMsg + " </body></html>";
                // Throwing here stops the method before createPolicy, so nothing is created when
                // any check fails; the exception carries no separate summary text.
                throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                                   null,
                                                                                   new LocalizedMessage(errorMsg) ));
                
            }
        }
        // Runs even when policy is null, since the validation block above is skipped in that case;
        // createPolicy then receives null.
        try 
        {
            // When the policy is present and valid, this is the only call that creates it; the
            // service receives the same object the checks examined.
            policyModel.getPaPolicyService().createPolicy(policy);
        } catch (SQLException sqle)
        {
            // The summary comes from the ERROR_CREATING_POLICY key and the detail is the driver's
            // localized text. The SQLException is kept as the cause, and no confirmation is shown.
            throw new EMApplicationException(
                new EMApplicationExceptionMessage(MessageType.ERROR,                                                       
                                                  new LocalizedMessage(PRIVILEGE_ANALYSIS_RESOURCE_BUNDLE, "ERROR_CREATING_POLICY"),
                                                  new LocalizedMessage(sqle.getLocalizedMessage())), sqle); //NOTIFY USER                      
        }
        
        // Message text comes from the page model's bundle, while validation messages come from
        // getBundle(); both must hold their keys.
        String template = this.getPageModel().getBundle().getString("POLICY_CREATED_CONFIRM_MSG");        
        // Formatting with the client locale means the {0} placeholder in the template is filled in
        // that user's locale.
        MessageFormat form = new MessageFormat (template, NLSUtil.getClientLocale());
        // Reads the name from the model again rather than from the local policy; both refer to the
        // policy held by the view-scoped model.
        Object[] args = {this.getModel().getPolicy().getName()};
            String message1 = form.format (args);

        // The dialog title is a fixed string passed as given; only the body text comes from a
        // bundle.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,  "Privilege Capture Policy Created", message1, true);

    }
   
    /**
     * Called on value change of role and context type of condition                                       
     * @param valueChangeEvent                                                                          
     */                                                                                                 
    public void onTypeChange(ValueChangeEvent valueChangeEvent)                                               
    {                                                                                                                                                                                         
      // All five parts depend on the selected type and are repainted together; any of them still
      // unbound is passed through as null.
      AdfUtil.addPartialTarget(this.rolesGroup);
      AdfUtil.addPartialTarget(this.conditionGroup);
      AdfUtil.addPartialTarget(this.rolesLabel);
      AdfUtil.addPartialTarget(this.conditionLabel);
      AdfUtil.addPartialTarget(this.exampleGroup);
    }

    public void setRolesGroup(RichPanelGroupLayout rolesGroup)
    {
      this.rolesGroup = rolesGroup;
    }

    public RichPanelGroupLayout getRolesGroup()
    {
      return rolesGroup;
    }

    public void setConditionGroup(RichPanelGroupLayout conditionGroup)
    {
      this.conditionGroup = conditionGroup;
    }

    public RichPanelGroupLayout getConditionGroup()
    {
      return conditionGroup;
    }

    public void setRolesLabel(RichPanelLabelAndMessage rolesLabel)
    {
      this.rolesLabel = rolesLabel;
    }

    public RichPanelLabelAndMessage getRolesLabel()
    {
      return rolesLabel;
    }

    public void setConditionLabel(RichPanelLabelAndMessage conditionLabel)
    {
      this.conditionLabel = conditionLabel;
    }

    public RichPanelLabelAndMessage getConditionLabel()
    {
      return conditionLabel;
    }

    public void setExampleGroup(RichPanelGroupLayout exampleGroup)
    {
      this.exampleGroup = exampleGroup;
    }

    public RichPanelGroupLayout getExampleGroup()
    {
      return exampleGroup;
    }

    /**
     * Runs the same checks as doCreatePolicy, but stores the result on the model for the popup
     * instead of throwing, so the popup shows either the error list or the SQL that would be run.
     */
    public void showSQLPopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
      PrivilegeAnalysisPolicyModel policyModel = this.getModel();
      CapturePolicyBean policy = policyModel.getPolicy();                   
      ResourceBundle rscBundle = this.getBundle();
      
      // With no policy on the model nothing is written, so the popup keeps whatever showSQL and
      // invalid flag were stored last.
      if(policy!=null)
      {
        String validationMsg = "";
        String errorMsg = "";
        boolean invalidCondition = false;
        int count = 1;

        if ( policy.getName() == null || policy.getName().trim().equals("") )
        {
          validationMsg = rscBundle.getString("EMPTY_POLICY_NAME_WARN");
          invalidCondition = true;
          errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
        }
        else if (policy.getName().trim().length() > 30)
        {
          validationMsg = rscBundle.getString("POLICY_NAME_LENGTH_WARN");
          invalidCondition = true;
          errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
        }

        if (policy.getDescription() != null && policy.getDescription().trim().length() > 1024)            
        {
          validationMsg = rscBundle.getString("DESCRIPTION_LENGTH_EXCEPTION");
          invalidCondition = true;
          errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
        }

        // Same type dispatch and limits as doCreatePolicy: ROLE checks roles, CONTEXT checks the
        // condition, ROLE_AND_CONTEXT checks both.
        if ( policy.getType().equals("ROLE") )
        {   
          if ( policy.getSelectedRoles() == null || policy.getSelectedRoles().size() == 0 )
          {
            validationMsg = rscBundle.getString("EMPTY_ROLES_WARN");
            invalidCondition = true;
            errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
          }
          else if ( policy.getSelectedRoles().size() > 10 )
          {
            validationMsg = rscBundle.getString("NO_OF_ROLES_EXCEPTION");
            invalidCondition = true;
            errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
          }

        }
        else if (policy.getType().equals("CONTEXT") )
        {
          String conditionString = policy.getConditionForExecute();
          try
          {
            // A condition of "NONE" or "None" is treated like a blank one, because the comparison
            // ignores case.
            if ( conditionString == null || conditionString.trim().length() == 0 || "none".equalsIgnoreCase(conditionString) )
            {
              validationMsg = rscBundle.getString("EMPTY_CONTEXT_WARN");
              invalidCondition = true;
              errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
            }
            else if ( conditionString.length() > 0 && !"none".equalsIgnoreCase(conditionString) && !this.getModel().getPaPolicyService().validateCondition(conditionString) )
            {
              validationMsg = rscBundle.getString("INVALID_CONDITION");
              invalidCondition = true;
              errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
            }
          } catch ( SQLException e)
          {
              // Here the SQL failure becomes a message shown in the popup instead of an exception,
              // so the preview still opens.
              s_log.error(e);
              validationMsg = rscBundle.getString("INVALID_CONDITION");
              invalidCondition = true;
              errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
          }
        }
        else if ( policy.getType().equals("ROLE_AND_CONTEXT") )
        {
          if ( policy.getSelectedRoles() == null || policy.getSelectedRoles().size() == 0 )
          {
            validationMsg = rscBundle.getString("EMPTY_ROLES_WARN");
            invalidCondition = true;
            errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
          }
          else if ( policy.getSelectedRoles().size() > 10 )
          {
            validationMsg = rscBundle.getString("NO_OF_ROLES_EXCEPTION");
            invalidCondition = true;
            errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
          }

          String conditionString = policy.getConditionForExecute();
          try
          {
            if ( conditionString == null || conditionString.trim().length() == 0 || "none".equalsIgnoreCase(conditionString) )
            {
              validationMsg = rscBundle.getString("EMPTY_CONTEXT_WARN");
              invalidCondition = true;
              errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
            }
            else if ( conditionString.length() > 0 && !"none".equalsIgnoreCase(conditionString) && !this.getModel().getPaPolicyService().validateCondition(conditionString) )
            {
              validationMsg = rscBundle.getString("INVALID_CONDITION");
              invalidCondition = true;
              errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
            }
          } catch ( SQLException e)
          {
              s_log.error(e);
              validationMsg = rscBundle.getString("INVALID_CONDITION");
              invalidCondition = true;
              errorMsg += " <br> " + String.valueOf(count++) + ". " + validationMsg;
          }
        }
        
        if ( invalidCondition )
        {
          errorMsg = "<html><body> "+ errorMsg + " </body></html>";
          // The invalid flag and the shown text are always set together so the popup never shows
          // stale SQL alongside an error.
          policyModel.setInvalidCondition(true);
          policyModel.setShowSQL(errorMsg);
        }
        else
        {
          policyModel.setInvalidCondition(false);
          // SQL is generated only after every check passed. getSQLForCreatePolicy raises no
          // checked SQLException, since none is caught or declared here.
          policyModel.setShowSQL(policyModel.getPaPolicyService().getSQLForCreatePolicy(policyModel.getPolicy()));
        }
      }
    }

    /**
     * Reloads completed job history when the filter choice changes, pairing the stored policy name
     * filter with the choice from the event.
     */
    public void onJobsFilterChange(ValueChangeEvent valueChangeEvent)
    {
      PrivilegeAnalysisPolicyModel policyModel = this.getModel();
      
      PolicyService policyService = policyModel.getPaPolicyService();
      try
      {
        // Uses the new filter value from the event, since the model field may not be updated yet
        // during the value change phase.
        List<JobInfo> completedJobInfo = policyService.getJobHistory(policyModel.getJobsPolicyNameFilter(), (String)valueChangeEvent.getNewValue());
        policyModel.setJobHistoryList(completedJobInfo);
      } catch (SQLException e)
      {
        // On failure the previous job history list is kept.
        s_log.error("Exception while getting the Job History");
        // The exception carries the driver's localized text as its detail and keeps the
        // SQLException as its cause.
        throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                           null,
                                                                           new LocalizedMessage(e.getLocalizedMessage())), e);
      }

    }

    /**
     * Unlike onJobsFilterChange, this reads both filters from the model, since by the time an
     * action event fires the submitted values have been applied.
     */
    public void onJobHistorySearch(ActionEvent actionEvent)
    {
      PrivilegeAnalysisPolicyModel policyModel = this.getModel();
      
      PolicyService policyService = policyModel.getPaPolicyService();
      try
      {
        // A successful query replaces the whole job history list on the model; no merging with
        // earlier results takes place.
        List<JobInfo> completedJobInfo = policyService.getJobHistory(policyModel.getJobsPolicyNameFilter(), policyModel.getJobsFilter());
        policyModel.setJobHistoryList(completedJobInfo);
      } catch (SQLException e)
      {
        s_log.error("Exception while getting the Job History");
        throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                           null,
                                                                           new LocalizedMessage(e.getLocalizedMessage())), e);
      }
    }

    /**
     * Loads scheduled jobs for the stored policy name filter, passing true as the second argument.
     * No SQLException is caught, so any runtime failure from the service propagates unchanged.
     */
    public void onScheduledJobsSearch(ActionEvent actionEvent)
    {
      PrivilegeAnalysisPolicyModel policyModel = this.getModel();
            
      PolicyService policyService = policyModel.getPaPolicyService();
      List<JobInfo> scheduledJobInfo = policyService.getScheduledJobInfo(policyModel.getJobsPolicyNameFilter(), true);
      
      // The scheduled job list on the model is replaced outright by the new result.
      policyModel.setScheduledJobs(scheduledJobInfo);
    }

    public void setOutputBox(RichOutputFormatted outputBox)
    {
      this.outputBox = outputBox;
    }

    public RichOutputFormatted getOutputBox()
    {
      return outputBox;
    }

    public void setPanelBox(RichPanelBox panelBox)
    {
      this.panelBox = panelBox;
    }

    public RichPanelBox getPanelBox()
    {
      return panelBox;
    }

    public void setValidatorBtn(RichCommandButton validatorBtn)
    {
      this.validatorBtn = validatorBtn;
    }

    public RichCommandButton getValidatorBtn()
    {
      return validatorBtn;
    }

    public void setAndOrSelectror(RichSelectOneChoice andOrSelectror)
    {
      this.andOrSelectror = andOrSelectror;
    }

    public RichSelectOneChoice getAndOrSelectror()
    {
      return andOrSelectror;
    }
    
    /**
     * A missing bundle or missing key surfaces as MissingResourceException in the caller,
     * including inside the validation paths above.
     */
    public ResourceBundle getBundle()
      {            
        // Looked up on every call with the client locale, so messages follow the current user's
        // language.
        return ResourceBundle.getBundle(PRIVILEGE_ANALYSIS_RESOURCE_BUNDLE,
                                        NLSUtil.getClientLocale());
      }
    
    /**
     * Field validator for the selected roles, using the same limit as the create-time check: ten
     * roles pass and eleven fail. Throwing ValidatorException marks the field invalid and shows
     * the bundle text as both summary and detail.
     */
    public void onValidateRoles(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
      // The cast is unchecked; a value that is not a List fails with ClassCastException here.
      List<String> selectedRoles = (List<String>)object;  
      // No selection is accepted here; the empty case is reported only when the policy is created
      // or previewed.
      if ( selectedRoles != null && selectedRoles.size() > 10 )
      {
        String invalidCondition = this.getBundle().getString("NO_OF_ROLES_EXCEPTION");
        // The same localized text serves as both the summary and the detail of the message.
        FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, invalidCondition, 
                                                     invalidCondition);
        throw new ValidatorException(errorMessage);
      }
    }

    /**
     * Field validator for the description with the same 1024-character limit as doCreatePolicy.
     * Trimming is applied first, so 1030 characters of which 10 are trailing spaces count as 1020
     * and pass.
     */
    public void policyDescriptionLengthValidator(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
      // A null value means no description, which is allowed.
      if ( object == null )
          return;
      
      // String.valueOf turns any non-String value into its string form, so non-text values are
      // measured by that form.
      String description = String.valueOf(object);      
      if (description != null && description.trim().length() > 1024)            
      {      
          String invalidCondition = this.getBundle().getString("DESCRIPTION_LENGTH_EXCEPTION");
          FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, invalidCondition, 
                                                       invalidCondition);
          throw new ValidatorException(errorMessage);
      }
    }
    
}
