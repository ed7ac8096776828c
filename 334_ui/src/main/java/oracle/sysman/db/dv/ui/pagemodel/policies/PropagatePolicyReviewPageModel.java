/*
 * Backs the review step, which shows only the policies whose own selected flag is set, and offers
 * the same SQL preview and download as the general page. getReviewPolicyListTree filters the
 * shared PropagatePolicyModel's selected list and builds a fresh tree of PolicyTreeRow on every
 * call, so flag changes show at once. Opening the SQL popup runs generatePolicyShowSQL, which
 * stores text for savePolicyShowSQL to write under the name from getPolicyShowSQLFileName.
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

import oracle.adf.view.rich.component.rich.RichPopup;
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
 * PropagatePolicyReviewPageModel
 *
 */
public class PropagatePolicyReviewPageModel extends EMObject
{
  /**
   * Log4j logger
   */
  private static final Log4jLogger s_log = Log4jLogger
      .getInstance(PropagatePolicyReviewPageModel.class);

  /**
   * Filled by generatePolicyShowSQL and read by savePolicyShowSQL; it is null until the popup has
   * been fetched.
   */
  private String policyShowSQL;
  /**
   * Any value set here is replaced each time the getter runs.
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
  public TreeModel getReviewPolicyListTree()
  {
    // "children" is the PolicyTreeRow property the Trinidad model reads for child rows. The list
    // under it is rebuilt on every call.
    ChildPropertyTreeModel tree = new ChildPropertyTreeModel(
        getReviewPolicyListTreeModel(), "children");
    return tree;
  }

  /**
   * Get PropagatePolicyModel object
   * @return Returns the model.
   */
  public PropagatePolicyModel getModel()
  {
    // The looked-up model is cached once it is non-null; a null result is looked up again on the
    // next call.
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
   * Model for Policies Table
   * @return List<PolicyModel>
   */
  public List<PolicyModel> getReviewPolicyModel()
  {
    // Keeps only policies whose getIsSelected is true, in their original order. A null selection
    // gives an empty list. For example, 3 selected policies with one flag cleared give 2 rows.
    List<PolicyModel> listPolicies = new ArrayList<PolicyModel>();
    if (getModel().getSelectedPoliciesModel() != null)
    {
      for (PolicyModel selPolicy : getModel().getSelectedPoliciesModel())
      {
        if (selPolicy.getIsSelected())
        {
          listPolicies.add(selPolicy);
        }
      }
    }
    return listPolicies;
  }
  
  /**
   * Tree Model for Policies Table
   * @return List<PolicyTreeRow>
   */
  public List<PolicyTreeRow> getReviewPolicyListTreeModel()
  {
    // Nothing is cached here, unlike the general page, so each render reflects the current flags.
    return buildTreeModel(getReviewPolicyModel());
  }

  /**
   * @param policyListModel
   *          List<PolicyModel>
   * @return List<PolicyTreeRow>
   */
  private List<PolicyTreeRow> buildTreeModel(List <PolicyModel> policyListModel)
  {
    // Builds policy rows with up to three grouping rows in the order realms, command rules,
    // owners. Each grouping row is added only when its list is non-empty.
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

            // Only command, owner, object name and rule set name are joined with " | ". A null
            // field appears as the text "null" through concatenation.
            String strCmdRuleRow = cmdRule.getCommand() + " | "
                + cmdRule.getObjectOwner() + " | " + cmdRule.getObjectName()
                + " | " + cmdRule.getRuleSetName();
            cmdRuleRow.setName(strCmdRuleRow);

            // add to parent (i.e. Command Rules)
            cmdRulesTreeRow.getChildren().add(cmdRuleRow);
          }
          // add to parent (i.e. Grouping Row)
          policyTreeRow.getChildren().add(cmdRulesTreeRow);
        }

        // owners
        List<PolicyOwnerModel> owners = policy.getOwnersList();
        if (owners.size() > 0)
        {
          PolicyTreeRow ownersTreeRow = new PolicyTreeRow();
          ownersTreeRow.setName(rscBundle.getString("POLICY_OWNERS_HEADER"));
          ownersTreeRow.setRowType(PolicyTreeRow.ROWTYPE.GROUPINGROW);
          for (PolicyOwnerModel owner : owners)
          {
            PolicyTreeRow ownerRow = new PolicyTreeRow();
            // Owner rows carry no id, only the user name and the account status meaning.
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
   * @param popupFetchEvent
   */
  public void policyShowSQLPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    // The SQL is regenerated on every popup fetch so it matches the current selection.
    generatePolicyShowSQL();
  }

  public void generatePolicyShowSQL()
  {
    PropagateSQLGenerater generateSqlObj = new PropagateSQLGenerater();
    try
    {
      // Create Connection Util and get Target Connection
      ConnectionUtil connUtil = new ConnectionUtil();
      PropagatePolicyModel propagatePolicyModel = getModel();

      /* Only the selected policy ids are passed
       */
      HashMap parameters = new HashMap();
      // The ids come from the model's getSelectedPolicyIds, not from the filtered list shown in
      // this page's tree.
      parameters.put("dvPoliciesList", propagatePolicyModel.getSelectedPolicyIds());
      EMConnection targetConn = connUtil.getTargetConnection(
          propagatePolicyModel.getTargetName(), 
          propagatePolicyModel.getTargetType());

      // populateRecords must run before generateSQL, which builds its text from the records loaded
      // here.
      generateSqlObj.populateRecords(targetConn, parameters);

      policyShowSQL = generateSqlObj.generateSQL (true).toString();
    }
    catch (SQLException e)
    {
      s_log.debug("Exception in generatePolicyShowSQL for PropagatePolicyReviewPageModel -" + e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      // The SQLException is logged at debug level and rethrown as an EMSystemException of type
      // INFO. The assignment to policyShowSQL is skipped, so it keeps its earlier text.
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
    // Encodes as UTF-8 and flushes but does not close the stream, which belongs to the caller.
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
    
    // The target name is URL-encoded before it is embedded in the download file name.
    String _currentTargetName = URLUtil.encode(propagatePolicyModel.getTargetName());

    String sDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date( System.currentTimeMillis() ));    
    // The result has the form DV_PROPAGATE_POLICIES_<encoded target>_<yyyyMMdd_HHmmss>.sql, with a
    // timestamp taken on each call.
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

  public void submitPropagateJob() throws SQLException
  {
  }


}
