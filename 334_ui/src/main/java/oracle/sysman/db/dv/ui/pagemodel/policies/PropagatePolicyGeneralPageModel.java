/*
 * Backs the page that shows the policies chosen for propagation as a tree table, and the SQL that
 * would propagate them. All shared state lives in a PropagatePolicyModel that is looked up lazily
 * from page-flow scope. getPolicyListTree wraps a cached list of PolicyTreeRow built from that
 * model's selected policies. Opening the SQL popup runs generatePolicyShowSQL, which fills
 * policyShowSQL from the target database. savePolicyShowSQL then writes that text to a download
 * whose name comes from getPolicyShowSQLFileName. The select-all listener walks the cached rows
 * directly, so the tree must have been built before it fires.
 */
package oracle.sysman.db.dv.ui.pagemodel.policies;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dv.model.policies.PolicyCmdRuleModel;
import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.policies.PolicyOwnerModel;
import oracle.sysman.db.dv.model.policies.PolicyRealmModel;
import oracle.sysman.db.dv.model.policies.PropagatePolicyModel;
import oracle.sysman.db.dv.model.propagatesql.PropagateSQLGenerater;
import oracle.sysman.db.dv.model.util.ConnectionUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * PropagatePolicyGeneralPageModel
 * 
 */
public class PropagatePolicyGeneralPageModel extends EMObject
{
  /**
   * Log4j logger
   */
  private static final Log4jLogger s_log = Log4jLogger
      .getInstance(PropagatePolicyGeneralPageModel.class);

  /**
   * Bound to the tree table component so the select-all listener can add it as a partial target
   * and have it re-rendered.
   */
  private RichTreeTable policyListTreeTable;
  /**
   * Built on the first call to getPolicyListTreeModel and reused afterwards.
   * setSelectedPoliciesModel does not clear it, so a changed selection is not shown here while
   * this object lives.
   */
  private List<PolicyTreeRow> policyListTreeModel;
  /**
   * Starts true to match buildTreeModel, which marks every policy row selected. Only its own
   * accessors touch it; the select-all listener reads the event value instead.
   */
  private boolean isSelectedAllPolicies = true;
  /**
   * Holds the text produced by generatePolicyShowSQL until savePolicyShowSQL writes it. It stays
   * null until the popup has been fetched at least once.
   */
  private String policyShowSQL;
  /**
   * Any value set here is replaced each time getPolicyShowSQLFileName runs.
   */
  private String policyShowSQLFileName;
  private RichPopup popupShowSQL;

  /**
   * Select Policies model
   */
  private PropagatePolicyModel propagatePolicyModel;

  /**
   * Method to get Tree for Policies List
   * @return org.apache.myfaces.trinidad.model.TreeModel
   */
  public TreeModel getPolicyListTree()
  {
    // "children" names the PolicyTreeRow property the Trinidad model reads to find child rows.
    // Each call creates a new wrapper over the same cached list.
    ChildPropertyTreeModel tree = new ChildPropertyTreeModel(
        getPolicyListTreeModel(), "children");
    return tree;
  }

  /**
   * Get PropagatePolicyModel object
   * @return Returns the model.
   */
  public PropagatePolicyModel getModel()
  {
    // The lookup is cached once it yields a model. If the expression yields null, the next call
    // tries again.
    if (propagatePolicyModel == null)
    {
      propagatePolicyModel = (PropagatePolicyModel) AdfUtil.evaluateExpression(
          "#{pageFlowScope.db_dv_policy_propagate_model}",
          PropagatePolicyModel.class);
      s_log.debug("getting PropagatePolicyModel in getModel - "
          + propagatePolicyModel);
    }
    return propagatePolicyModel;
  }

  /**
   * Tree Model for Policies Table
   * @return List<PolicyTreeRow>
   */
  public List<PolicyTreeRow> getPolicyListTreeModel()
  {
    if (policyListTreeModel == null)
    {
      // A null selection gives an empty list from buildTreeModel, and that empty list is cached.
      policyListTreeModel = buildTreeModel(getModel()
          .getSelectedPoliciesModel());
    }
    return policyListTreeModel;
  }

  /**
   * @param policyListModel
   *          List<PolicyModel>
   * @return List<PolicyTreeRow>
   */
  private List<PolicyTreeRow> buildTreeModel(List <PolicyModel> policyListModel)
  {
    // Builds a three-level tree with policy rows at the top. Under each policy come up to three
    // grouping rows, always in the order realms, command rules, owners, each holding leaf rows.
    // For example, a policy with 2 realms, no command rules and 1 owner gets two children: Realms
    // with 2 leaves and Owners with 1.
    List<PolicyTreeRow> policyListTreeModel = new ArrayList<PolicyTreeRow>();
    if (policyListModel != null)
    {
      // The bundle is loaded for the client locale so the grouping header labels are localized.
      ResourceBundle rscBundle = ResourceBundle.getBundle(
  	      "oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());

      List<PolicyModel> policyList = new ArrayList<PolicyModel>(
          policyListModel);

      for (PolicyModel policy : policyList)
      {
        PolicyTreeRow policyTreeRow = new PolicyTreeRow();
        policyTreeRow.setId(policy.getId());
        policyTreeRow.setName(policy.getName());
        policyTreeRow.setDescription(policy.getDescription());
        policyTreeRow.setState(policy.getStateText());
        policyTreeRow.setIsOracleSupplied(policy.getIsOracleSupplied());
        policyTreeRow.setModel(policy);
        policyTreeRow.setRowType(PolicyTreeRow.ROWTYPE.POLICYROW);
        // We are only showing pre-selected policies.  Hence always True
        policyTreeRow.setIsSelected(true);
        
        // realms
        List<PolicyRealmModel> realms = policy.getRealmsList();
        // A grouping row is added only when its list is non-empty, so a policy without realms
        // shows no empty Realms header.
        if (realms.size() > 0)
        {
          PolicyTreeRow realmsTreeRow = new PolicyTreeRow();
          realmsTreeRow.setName(rscBundle.getString("POLICY_REALMS_HEADER"));
          realmsTreeRow.setRowType(PolicyTreeRow.ROWTYPE.GROUPINGROW);
          for (PolicyRealmModel realm : realms)
          {
            PolicyTreeRow realmRow = new PolicyTreeRow();
            realmRow.setId(realm.getRealmId());
            realmRow.setName(realm.getRealmName());
            realmRow.setRowType(PolicyTreeRow.ROWTYPE.REALMROW);
            realmRow.setDescription(realm.getRealmDescription());
            String realmState = realm.getEnabledMeaning();
            realmRow.setState(realmState);
            // add to parent (i.e. Realms)
            realmsTreeRow.getChildren().add(realmRow);
          }
          // add to parent (i.e. Grouping Row)
          policyTreeRow.getChildren().add(realmsTreeRow);
        }

        // commandRules
        List<PolicyCmdRuleModel> cmdRules = policy.getCmdRulesList();
        if (cmdRules.size() > 0)
        {
          PolicyTreeRow cmdRulesTreeRow = new PolicyTreeRow();
          cmdRulesTreeRow.setName(rscBundle
              .getString("POLICY_CMD_RULES_HEADER"));
          cmdRulesTreeRow.setRowType(PolicyTreeRow.ROWTYPE.GROUPINGROW);
          for (PolicyCmdRuleModel cmdRule : cmdRules)
          {
            PolicyTreeRow cmdRuleRow = new PolicyTreeRow();
            cmdRuleRow.setId(cmdRule.getCommandRuleId());
            cmdRuleRow.setRowType(PolicyTreeRow.ROWTYPE.CMDRULEROW);
            cmdRuleRow.setCommand(cmdRule.getCommand());
            cmdRuleRow.setObjectOwner(cmdRule.getObjectOwner());
            cmdRuleRow.setObjectName(cmdRule.getObjectName());
            cmdRuleRow.setRuleSetName(cmdRule.getRuleSetName());
            String cmdRuleState = cmdRule.getEnabledMeaning();
            cmdRuleRow.setState(cmdRuleState);

            // The label joins nine command-rule fields with " | ". A null field appears as the
            // text "null" through string concatenation. The review page builds a shorter
            // four-field label.
            String strCmdRuleRow = cmdRule.getCommand() + " | "
                + cmdRule.getObjectOwner() + " | " + cmdRule.getObjectName()
                + " | " + cmdRule.getRuleSetName() + " | " + cmdRule.getClause()
                + " | " + cmdRule.getClauseParam() + " | "
                + cmdRule.getEventName() + " | "
                + cmdRule.getComponentName() + " | "
                + cmdRule.getActionName();
            cmdRuleRow.setName(strCmdRuleRow);

            // add to parent (i.e. Command Rules)
            cmdRulesTreeRow.getChildren().add(cmdRuleRow);
          }
          // add to parent (i.e. Grouping Row)
          policyTreeRow.getChildren().add(cmdRulesTreeRow);
        }

        // owners
        List<PolicyOwnerModel> owners = policy.getOwnersList();
        // Owner rows carry no id, only the user name and the account status meaning.
        if (owners.size() > 0)
        {
          PolicyTreeRow ownersTreeRow = new PolicyTreeRow();
          ownersTreeRow.setName(rscBundle.getString("POLICY_OWNERS_HEADER"));
          ownersTreeRow.setRowType(PolicyTreeRow.ROWTYPE.GROUPINGROW);
          for (PolicyOwnerModel owner : owners)
          {
            PolicyTreeRow ownerRow = new PolicyTreeRow();
            ownerRow.setName(owner.getUserName());
            ownerRow.setRowType(PolicyTreeRow.ROWTYPE.OWNERROW);
            ownerRow.setState(owner.getAccountStatusMeaning());
            // add to parent (i.e. Owners)
            ownersTreeRow.getChildren().add(ownerRow);
          }
          // add to parent (i.e. Grouping Row)
          policyTreeRow.getChildren().add(ownersTreeRow);
        }

        // Finally, add Policy Row to the list
        policyListTreeModel.add(policyTreeRow);
      }
    }
    return policyListTreeModel;
  }

  /**
   * Reset selected policies chosen by the User
   * @param selectedPoliciesModel
   *          List<PolicyModel>
   */
  public void setSelectedPoliciesModel(
      List<PolicyModel> selectedPoliciesModel)
  {
    // Writes through to the shared model only; the cached tree in policyListTreeModel is not
    // rebuilt.
    getModel().setSelectedPoliciesModel(selectedPoliciesModel);
  }

  /**
   * Get List of user selected polices
   * @return List<PolicyModel>
   */
  public List<PolicyModel> getSelectedPoliciesModel()
  {
    return getModel().getSelectedPoliciesModel();
  }

  /**
   * @param isRevertOnFailure
   *          boolean
   */
  public void setIsRevertOnFailure(boolean isRevertOnFailure)
  {
    getModel().setIsRevertOnFailure(isRevertOnFailure);
  }

  /**
   * @return boolean
   */
  public boolean getIsRevertOnFailure()
  {
    return getModel().getIsRevertOnFailure();
  }

  /**
   * @param isPropagatePolicyOnlyOnAbsence
   *          boolean
   */
  public void setIsPropagatePolicyOnlyOnAbsence(
      boolean isPropagatePolicyOnlyOnAbsence)
  {
    getModel().setIsPropagatePolicyOnlyOnAbsence(
        isPropagatePolicyOnlyOnAbsence);
  }

  /**
   * @return boolean
   */
  public boolean getIsPropagatePolicyOnlyOnAbsence()
  {
    return getModel().getIsPropagatePolicyOnlyOnAbsence();
  }

  /**
   * @param isPropagateMetricThresholds
   *          boolean
   */
  public void setIsPropagateMetricThresholds(boolean isPropagateMetricThresholds)
  {
    getModel().setIsPropagateMetricThresholds(isPropagateMetricThresholds);
  }

  /**
   * @return boolean
   */
  public boolean getIsPropagateMetricThresholds()
  {
    return getModel().getIsPropagateMetricThresholds();
  }

  /**
   * @param isSelectedAllPolicies
   *          boolean
   */
  public void setIsSelectedAllPolicies(boolean isSelectedAllPolicies)
  {
    // Kept on this page object, not in the shared PropagatePolicyModel.
    this.isSelectedAllPolicies = isSelectedAllPolicies;
  }

  /**
   * @return boolean
   */
  public boolean getIsSelectedAllPolicies()
  {
    return isSelectedAllPolicies;
  }

  /**
   * @param vce
   *          ValueChangeEvent
   */
  public void selectAllPolValChangeListener(ValueChangeEvent vce)
  {
    // Only top-level policy rows change; grouping and leaf rows are left as they are.
    // policyListTreeModel must already be built, or the loop fails on null.
    boolean isSelectAll = ((Boolean) vce.getNewValue()).booleanValue();
    for (PolicyTreeRow treeRow : policyListTreeModel)
    {
      treeRow.setIsSelected(isSelectAll);
    }
    // Queues the tree table for partial re-rendering so the changed checkboxes show without a full
    // page refresh.
    AdfFacesContext.getCurrentInstance().addPartialTarget(policyListTreeTable);
  }

  /**
   * @param rt
   *          RichTreeTable
   */
  public void setPolicyListTreeTable(RichTreeTable rt)
  {
    this.policyListTreeTable = rt;
  }

  /**
   * @return RichTreeTable
   */
  public RichTreeTable getPolicyListTreeTable()
  {
    return policyListTreeTable;
  }

  /**
   * @param popupFetchEvent
   */
  public void policyShowSQLPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    // The SQL is regenerated on every fetch, so the popup reflects the model's current selection.
    generatePolicyShowSQL();
  }

  public void generatePolicyShowSQL()
  {
    // Sends the selected policy ids under "dvPoliciesList", opens a connection to the target named
    // in the model, and calls populateRecords. Only after that does it call generateSQL(true),
    // whose text becomes policyShowSQL.
    PropagateSQLGenerater generateSqlObj = new PropagateSQLGenerater();

    try
    {
      // Create Connection Util and get Target Connection
      ConnectionUtil connUtil = new ConnectionUtil();
      PropagatePolicyModel propagatePolicyModel = getModel();

      /* Only the selected policy ids are passed
       */
      HashMap parameters = new HashMap();
      // The ids come from the model's getSelectedPolicyIds, not from the isSelected flags on this
      // page's tree rows.
      parameters.put("dvPoliciesList", propagatePolicyModel.getSelectedPolicyIds());
      EMConnection targetConn = connUtil.getTargetConnection(
          propagatePolicyModel.getTargetName(), 
          propagatePolicyModel.getTargetType());

      generateSqlObj.populateRecords(targetConn, parameters);

      policyShowSQL = generateSqlObj.generateSQL (true).toString();
    }
    catch (SQLException e)
    {
      s_log.debug("Exception in generatePolicyShowSQL for PropagatePolicyGeneralPageModel -" + e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      // The SQLException is logged at debug level and rethrown as an EMSystemException of type
      // INFO carrying the driver message. The assignment to policyShowSQL is skipped, so it keeps
      // its previous value.
      throw new EMSystemException(MessageType.INFO, msg, msg, e);

    }

  }

  /**
   * @param context FacesContext
   * @param out OutputStream
   * @throws IOException
   */
  public void savePolicyShowSQL (
    FacesContext context, 
    OutputStream out)
    throws IOException
  {
    // Encodes as UTF-8 and flushes without closing, leaving the stream to the caller that supplied
    // it.
    OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
    w.write(policyShowSQL);
    w.flush();
  }

  /**
   * @param dialogEvent DialogEvent
   */
  public void policyShowSQLDialogListener(DialogEvent dialogEvent)
  {
    // Nothing to do here
  }

 /**
   * @param policyShowSQL the policyShowSQL
   */
  public void setPolicyShowSQL(String policyShowSQL)
  {
    this.policyShowSQL = policyShowSQL;
  }

  /**
   * @return the policyShowSQL
   */
  public String getPolicyShowSQL()
  {
    return policyShowSQL;
  }

  /**
   * @param policyShowSQLFileName the policyShowSQLFileName
   */
  public void setPolicyShowSQLFileName(String policyShowSQLFileName)
  {
    this.policyShowSQLFileName = policyShowSQLFileName;
  }

  /**
   * @return the policyShowSQLFileName
   */
  public String getPolicyShowSQLFileName()
  {
    PropagatePolicyModel propagatePolicyModel = getModel();
    
    // The target name is URL-encoded before it is embedded in the file name.
    String _currentTargetName = URLUtil.encode(propagatePolicyModel.getTargetName());

    String sDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date( System.currentTimeMillis() ));    
    // The result has the form DV_PROPAGATE_POLICIES_<encoded target>_<yyyyMMdd_HHmmss>.sql. The
    // timestamp is taken on each call, so calls in different seconds give different names.
    policyShowSQLFileName = "DV_PROPAGATE_POLICIES_" + _currentTargetName + "_" + sDate + ".sql";

    return policyShowSQLFileName;
  }

  /**
   * @param popupShowSQL
   *          RichPopup
   */
  public void setPopupShowSQL(RichPopup popupShowSQL)
  {
    this.popupShowSQL = popupShowSQL;
  }

  /**
   * @return RichPopup
   */
  public RichPopup getPopupShowSQL()
  {
    return this.popupShowSQL;
  }

  /**
   * @param actionEvent
   *          ActionEvent
   */
  public void handleOKPopupShowSQL(ActionEvent actionEvent)
  {
    // Hides the popup only when the component binding has been set.
    if (popupShowSQL != null)
    {
      popupShowSQL.hide();
    }
  }
}
