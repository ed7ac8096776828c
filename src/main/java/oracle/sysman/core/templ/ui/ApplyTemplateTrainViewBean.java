/*
 * Drives a multi-step wizard that applies a monitoring template to targets, reading and updating a
 * page-flow model bean that is looked up again on every call. The first step builds a target
 * selector, limited by a membership query and a stored-procedure GUID list, and merges the targets
 * it returns into the model's GUID set and target list. Later steps collect corrective-action and
 * user-defined-metric credentials in model maps keyed by target name plus entity name, each with
 * an "isSet" flag. doNext walks the steps the template needs and submits the apply operation after
 * the last one. The clicked-name fields decide whether a credential popup works on all targets or
 * on one row.
 */
package oracle.sysman.core.templ.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.controller.binding.TaskFlowBindingAttributes;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.core.templ.uimodel.util.TemplUiModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.template.CACredentialsViewBean;
import oracle.sysman.eml.metrics.template.JobCredUsageRecord;
import oracle.sysman.eml.metrics.template.Template;
import oracle.sysman.eml.metrics.template.TemplateCredReferenceBean;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ApplyTemplateTrainViewBean
{
  Logger m_logger = Logger.getLogger(ApplyTemplateTrainViewBean.class);
  /**
   * An empty string means no row was clicked, so the popups act on every final target. The CA
   * popup also reads this field as the corrective-action name.
   */
  private String m_clickedUDMName = "";
  private String m_clickedTargetName = "";
  /**
   * Trimmed by its setter and matched as a case-sensitive substring; when empty, every target name
   * matches.
   */
  private String m_searchTargetName = "";

  /**
   * The model is looked up in pageFlowScope on every call; this bean keeps no reference to it, so
   * state shared between handlers lives only in the model.
   */
  private ApplyTemplateTrainModelBean getModel()
  {
    String modelId = "pageFlowScope.trainBean";
    ApplyTemplateTrainModelBean model =
      (ApplyTemplateTrainModelBean)AdfUtil.resolveVariable(modelId);
    return model;
  }

  /**
   * Returns "done" only when apply reports no exception; otherwise it returns null, so JSF
   * navigation stays on the current view behind the error dialog.
   */
  private String submitApplyTemplateJob()
  {
    String action = null;
    ApplyTemplateTrainModelBean model = getModel();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)facesContext.getExternalContext().getRequest();
    model.getApplyTemplateSettings().setRequest(request);
    // Skipped steps are never copied into the model, so only the credential pages the user
    // actually saw feed the settings.
    if (!model.isSkipCAStep())
      model.updateCADetailsInModel();
    if (!model.isSkipUDMStep())
    {
      model.updateUDMDetailsInModel();
    }
    // apply reports failure by returning the exception instead of throwing it, which is why this
    // branches on null.
    Exception exception = model.getApplyTemplateSettings().apply();
    if (exception != null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, exception.getMessage(), exception.getMessage());
    }
    else {
      action = "done";
      String message =
        TemplUiModelUtil.resolveString(true, "TEMPLATE_APPLY_CONFIRMATION_MESSAGE_2",
                                       "oracle.sysman.eml.metrics.template.TemplateMsg",
                                       new Object[] { model.getTemplateName() });
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true);
    }return action;
  }

  /**
   * Step routing depends on the two skip flags. With both steps needed, the path is 1 (targets) to
   * 2 (CA) to 3 (UDM), then submit. With only UDM needed, step 1 prepares UDM and step 2 submits.
   * With neither needed, step 1 submits directly. A null return keeps the wizard on its current
   * step.
   */
  public String doNext()
  {
    String action = null;
    ApplyTemplateTrainModelBean model = getModel();
    int currentStep = model.getCurrentStep();

    if (currentStep == 1) {
      // A null or empty GUID set blocks the advance; action stays null, so the user remains on
      // step 1.
      if ((model.getSeletedTargetsSet() == null) || (model.getSeletedTargetsSet().size() == 0))
      {
        String errMsg =
          TemplUiModelUtil.resolveString(true, "APPLY_NO_TARGET_SELECTED_ERROR_MESSAGE",
                                         "oracle.sysman.eml.metrics.template.TemplateMsg",
                                         null);

        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
      } else {
        // The final targets are computed before either credential step is prepared or the job is
        // submitted, so both paths see the same target list.
        model.prepareFinalDestinationTargets();
        if ((model.isSkipCAStep()) && (model.isSkipUDMStep())) {
          action = submitApplyTemplateJob();
        } else {
          if (!model.isSkipCAStep())
            model.prepareCAStep();
          else {
            model.prepareUDMStep();
          }
          action = model.doNext();
        }
      }
    } else if (currentStep == 2) {
      // Step 2 is UDM when CA is skipped, and is the last step when UDM is skipped; in both cases
      // it submits. Only the remaining case moves on to UDM.
      if (model.isSkipCAStep())
        action = submitApplyTemplateJob();
      else if ((!model.isSkipCAStep()) && (model.isSkipUDMStep()))
        action = submitApplyTemplateJob();
      else {
        model.prepareUDMStep();
        action = model.doNext();
      }
    }
    else {
      action = submitApplyTemplateJob();
    }

    return action;
  }

  /**
   * The selector bean is built once and cached in the model, so the queries below run only on the
   * first call. Every call, including later ones, reapplies the selector parameters at the end.
   */
  @SuppressWarnings ("serial")
  public void prepareTargetSelector(ActionEvent actionEvent)
  {
    ApplyTemplateTrainModelBean model = getModel();
    String targetType = model.getTargetType();

    TargetSelectorUIBean targetSelectorUIBean = model.getTargetSelectorUIBean();

    if (targetSelectorUIBean == null) {
      targetSelectorUIBean = new TargetSelectorUIBean();

      List<String> targetTypesList = new ArrayList();
      OracleConnection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        // Finds the distinct types of targets that have a membership association with at least one
        // target of the template's type. These types, plus the template's type itself, become the
        // types the user can choose from.
        String sqlString =
          " select distinct t.target_type as target_type " + 
          " from  mgmt_targets t, " + 
          "        (select unique a.source_target_guid as source_target_guid, t.target_name " + 
          "           from mgmt_flat_target_assoc a, " + "                mgmt_targets t " + 
          "          where a.is_membership=1 " + "            and   a.assoc_target_guid=t.target_guid " + 
          "            and   t.target_type=?) b " + " where b.source_target_guid=t.target_guid ";

        conn =
            (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(sqlString);
        stmt.setString(1, targetType);
        stmt.setFetchSize(150);

        result = stmt.executeQuery();
        if (result != null) {
          int typeIndex = result.findColumn("target_type");
          while (result.next()) {
            targetTypesList.add(result.getString(typeIndex));
          }
        }
      } catch (SQLException e) {
        // If the query fails, the error is logged and the list keeps whatever rows were read. The
        // template's own type is still added below.
        m_logger.severe(e.getMessage(), e);
      }
      finally {
        // Only the statement and result set are closed here; the connection stays open for the
        // procedure call and is closed after it.
        JDBCUtil.close(stmt, result);
      }

      targetTypesList.add(targetType);

      List<String> includeTargets = new ArrayList();
      OracleCallableStatement stmt2 = null;
      ResultSet rs = null;
      int queryID = 1;

      // GUIDs in the administration-group hierarchy for this type are left out of the include list
      // built below.
      List<String> targetsUnderHierarchy =
        TemplateUtil.getTargetsInAdminGroupHierarchy(targetType);
      try {
        stmt2 =
            (OracleCallableStatement)conn.prepareCall("begin em_template.fetch_included_targets(?,?,?); end; ");
        stmt2.clearParameters();
        // The third parameter comes back as a SQL array of the named GUID array type.
        stmt2.registerOutParameter(3, 2003, "MGMT_USER_GUID_ARRAY");
        stmt2.setString(1, targetType);
        stmt2.setInt(2, queryID);
        stmt2.execute();
        if (stmt2.getARRAY(3) != null) {
          // The array's result set has an index column and a value column; column 2 holds each
          // target GUID.
          rs = stmt2.getARRAY(3).getResultSet();
          while (rs.next()) {
            String targetGuid = rs.getString(2);
            if (!targetsUnderHierarchy.contains(targetGuid))
            {
              includeTargets.add(targetGuid);
            }
          }
        }
      } catch (SQLException e) {
        m_logger.severe(e.getMessage(), e);
      } finally {
        JDBCUtil.close(conn, stmt2, rs);
      }

      // The filter throws IllegalArgumentException when the list is empty, for example when every
      // returned GUID lies under the hierarchy.
      ApplyTemplateTrainViewBean.ListSQLIncludeTargetFilter includeTargetsFilter =
        new ApplyTemplateTrainViewBean.ListSQLIncludeTargetFilter(includeTargets);

      List<AbstractTargetFilter> targetFilter = new ArrayList();
      targetFilter.add(includeTargetsFilter);
      targetSelectorUIBean.getSearchBean().setHiddenFilters(targetFilter);

      targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesList);

      List<String> targetTypes = new ArrayList();
      targetTypes.add(targetType);
      targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypes);
      // Only targets the user may manage metrics on are offered.
      targetSelectorUIBean.getSearchBean().setTargetPrivilege("MGMT_USER.MANAGE_TARGET_METRICS");

      String instructionalText =
        TemplUiModelUtil.resolveString(true, "MANAGE_TARGET_METRICS_LABEL_APPLY",
                                       "oracle.sysman.eml.metrics.template.TemplateMsg",
                                       null);
      targetSelectorUIBean.setInstructionalText(instructionalText);

      model.setTargetSelectorUIBean(targetSelectorUIBean);
    }

    // Runs on every call, whether the bean was just built or taken from the model.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  /**
   * Merges returned targets without duplicates, keyed by GUID, keeping the set and the list in
   * step. Example: the model holds A, and the selector returns A and B; only B is added to both.
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
    if (bean == null) {
      return;
    }
    List<TargetSelectorTarget> newTargets = bean.getSelectedTargets();
    if (newTargets == null) {
      return;
    }
    ApplyTemplateTrainModelBean model = getModel();

    Set<String> selectedTargetsSet = model.getSeletedTargetsSet();
    List<TargetSelectorTarget> selectedTargets = model.getSelectedTargets();

    for (TargetSelectorTarget tsTarget : newTargets)
    {
      if (!selectedTargetsSet.contains(tsTarget.getTargetGUID())) {
        selectedTargetsSet.add(tsTarget.getTargetGUID());
        selectedTargets.add(tsTarget);
      }
    }
    // The selection is cleared before the table re-renders, so old row keys are not applied to the
    // refreshed rows.
    RichTable table = (RichTable)AdfUtil.findComponent("emT:pc1:st3");
    if (table != null) {
      clearSelection(table);
      AdfUtil.addPartialTarget(table);
    }
  }

  /**
   * Removes the table's selected rows from both the GUID set and the target list. It does nothing
   * when no row is selected.
   */
  public void onRmTgts(ActionEvent actionEvent)
  {
    ApplyTemplateTrainModelBean model = getModel();
    Set<String> selectedTargetsSet = model.getSeletedTargetsSet();
    List<TargetSelectorTarget> selectedTargets = model.getSelectedTargets();

    RichTable table = (RichTable)AdfUtil.findComponent("emT:pc1:st3");
    if ((table != null) && (table.getSelectedRowKeys() != null) && (table.getSelectedRowKeys().size() > 0))
    {
      Iterator selection = table.getSelectedRowKeys().iterator();
      List<TargetSelectorTarget> rmList = new ArrayList();
      // All rows are read before any removal, so each integer row key still points to the row it
      // was selected as.
      while (selection.hasNext()) {
        Integer rowKey = (Integer)selection.next();
        table.setRowKey(rowKey);
        TargetSelectorTarget row = (TargetSelectorTarget)table.getRowData();
        rmList.add(row);
      }
      for (TargetSelectorTarget row : rmList) {
        selectedTargetsSet.remove(row.getTargetGUID());
        selectedTargets.remove(row);
      }

      clearSelection(table);
      AdfUtil.addPartialTarget(table);
    }
  }

  /**
   * The remove button is enabled only when the selected-targets table is found and has at least
   * one selected row.
   */
  public boolean isRemoveButtonDisabled()
  {
    boolean disabled = true;

    RichTable table = (RichTable)AdfUtil.findComponent("emT:pc1:st3");
    if ((table != null) && (table.getSelectedRowKeys() != null) && (table.getSelectedRowKeys().size() > 0))
    {
      disabled = false;
    }

    return disabled;
  }

  /**
   * Resets the target filter to all final targets and picks the credential set: HostUDMCreds when
   * the template has host UDMs, otherwise DBCredsUDM. With no clicked row, every target and UDM is
   * selected and no credential is prefilled. Otherwise only the clicked pair is selected, and its
   * saved credential is prefilled if it is set.
   */
  public void prepareConfigureUDMPopUp(ActionEvent e)
  {
    ApplyTemplateTrainModelBean model = getModel();
    model.setActivateRegion(true);

    List<String> filteredTargets = new ArrayList();
    filteredTargets.addAll(model.getFinalTargetNames());
    model.setFilteredTargetNames(filteredTargets);

    String credSetName = "DBCredsUDM";
    if (model.getApplyTemplateSettings().getHasHostUDM())
      credSetName = "HostUDMCreds";
    EMCredential udmCred = null;
    if ((m_clickedUDMName.equals("")) && (m_clickedTargetName.equals("")))
    {
      model.setSelectedTargetNames((String[])model.getFinalTargetNames().toArray(new String[0]));
      model.setSelectedUDMNames((String[])model.getUDMNames().toArray(new String[0]));
    }
    else
    {
      model.setSelectedTargetNames(new String[] { m_clickedTargetName });
      model.setSelectedUDMNames(new String[] { m_clickedUDMName });
      // Entries are keyed by plain concatenation; target "db1" with UDM "u1" uses key "db1u1". The
      // map must already hold an entry for every pair.
      Map udmCreds = (Map)model.getTargetUDMCreds().get(m_clickedTargetName + 
                                                        m_clickedUDMName);
      if (((Boolean)udmCreds.get("isSet")).booleanValue()) {
        udmCred = (EMCredential)udmCreds.get("udmCred");
      }
    }
    model.getMonCredsBean().setCredentialDetails(null, model.getTargetType(), credSetName, 
                                                 udmCred);
  }

  /**
   * An empty target name gets a fresh credential bean for the CA's job type; otherwise the bean
   * saved for that target and CA is used. If that bean is null, no regions are built and the model
   * keeps its previous bindings.
   */
  private void prepareCACredentialsRegions(String targetName, String caName)
  {
    ApplyTemplateTrainModelBean model = getModel();
    model.setSelectedCAName(caName);
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = 
      (HttpServletRequest)facesContext.getExternalContext().getRequest();
    CACredentialsViewBean caCredsViewBean = model.getCACredsBean();
    TemplateCredReferenceBean caCred = null;
    if (targetName.equals("")) {
      String jobType = caCredsViewBean.getCaTypeMap().get(caName).getJobType();
      caCred = 
          caCredsViewBean.getNewNgCredentialsBeanForCA(request, jobType, model.getTargetType());
    } else {
      Map caCreds = (Map)model.getTargetCACreds().get(targetName + 
                                                      caName);
      caCred = (TemplateCredReferenceBean)caCreds.get("caCred");
    }

    List<TaskFlowBindingAttributes> taskFlowBindingAttrs = new ArrayList();
    TaskFlowBindingAttributes tfAttr = null;

    Map tfParams = null;

    if (caCred != null) {
      // Region ids continue from the model's counter, so every rebuild produces new ids. Example:
      // with the counter at 4 and two segments, the ids are careg4 and careg5 and the counter
      // becomes 6. Parameter ids restart at param0 each time and overwrite earlier map entries.
      int index = model.getRegionIndex();
      int tIndex = 0;

      // One credential selection region per credential usage segment
      for (EMCredsSegmentBean credSegmentBean : caCred.getCredUsageSegmentMap().values()) {
        String regionId = "careg" + String.valueOf(index);
        index++;
        String paramId = "param" + String.valueOf(tIndex);
        tIndex++;
        tfAttr = new TaskFlowBindingAttributes();
        tfAttr.setId(regionId);
        tfAttr.setTaskFlowId(new TaskFlowId("/WEB-INF/sdk/core/regions/security/credstore/credname-selection-task-flow.xml", 
                                            "credname-selection"));
        tfParams = new HashMap();
        tfParams.put("credsSegmentBean", credSegmentBean);
        model.getTaskFlowInputParams().put(paramId, tfParams);
        // The EL path points each region at its own entry in the model's taskFlowInputParams map.
        String paramsMapEl = "#{pageFlowScope.trainBean.taskFlowInputParams." + paramId + "}";
        tfAttr.setParametersMap(paramsMapEl);
        taskFlowBindingAttrs.add(tfAttr);
      }
      model.setRegionIndex(index);
      model.setTaskFlowBindingAttrs(taskFlowBindingAttrs);
      model.setCurrentCredRefBean(caCred);
    }
  }

  /**
   * With no clicked row, every final target is selected and the first corrective action's job id
   * is used, so getCANames must not be empty. The clicked-target name is passed on unchanged, so
   * an empty name leads to a fresh credential bean.
   */
  public void prepareConfigureCAPopUp(ActionEvent e)
  {
    ApplyTemplateTrainModelBean model = getModel();
    model.setActivateRegion(true);

    List<String> filteredTargets = new ArrayList();
    filteredTargets.addAll(model.getFinalTargetNames());
    model.setFilteredTargetNames(filteredTargets);

    String caName = m_clickedUDMName;
    if ((m_clickedUDMName.equals("")) && (m_clickedTargetName.equals("")))
    {
      model.setSelectedTargetNames((String[])model.getFinalTargetNames().toArray(new String[0]));

      caName = model.getCANames().get(0).getJobId();
    } else {
      model.setSelectedTargetNames(new String[] { m_clickedTargetName });
    }

    prepareCACredentialsRegions(m_clickedTargetName, caName);
  }

  /**
   * Choosing another CA in the popup always builds a fresh credential bean, never the one saved
   * for a target.
   */
  public void handleCASelection(ValueChangeEvent e)
  {
    String caName = (String)e.getNewValue();
    prepareCACredentialsRegions("", caName);
  }

  public void handleClosePopup(ActionEvent e) {
    ApplyTemplateTrainModelBean model = getModel();
    model.setActivateRegion(false);
  }

  /**
   * Clears the current target selection, then keeps the final target names that contain the
   * trimmed search text.
   */
  public void onSearchTargets(ActionEvent e) {
    ApplyTemplateTrainModelBean model = getModel();
    model.setSelectedTargetNames(new String[0]);

    List<String> filteredTargets = new ArrayList();
    for (String targetName : model.getFinalTargetNames()) {
      if (targetName.contains(m_searchTargetName)) {
        filteredTargets.add(targetName);
      }
    }
    model.setFilteredTargetNames(filteredTargets);
  }

  /**
   * Each empty array triggers its own error dialog. Both checks always run, so two dialogs can
   * appear, and control then returns to the caller.
   */
  private void validateSelection(String[] selectedTargetNames, String[] selectedEntityNames, boolean isUDM)
  {
    if ((selectedTargetNames == null) || 
        ((selectedTargetNames != null) && (selectedTargetNames.length == 0))) {
      String errMsg =
        TemplUiModelUtil.resolveString(true, "NO_TARGET_SELECTED",
                                       "oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
                                       null);

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
    }
    if ((selectedEntityNames == null) || 
        ((selectedEntityNames != null) && (selectedEntityNames.length == 0))) {
      String errMsg =
        TemplUiModelUtil.resolveString(true, isUDM ? "NO_UDM_SELECTED" : "NO_CA_SELECTED",
                                       "oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
                                       null);

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
    }
  }

  /**
   * Credential data is populated and committed once, then stored for every selected target. Each
   * target gets the same credential bean but its own cloned usage records. Example: three targets
   * and two records give three separate two-element arrays.
   */
  public void handleSaveCACreds(ActionEvent e)
  {
    ApplyTemplateTrainModelBean model = getModel();
    String[] selectedTargetNames = model.getSelectedTargetNames();
    String[] selectedCANames = { model.getSelectedCAName() };
    validateSelection(selectedTargetNames, selectedCANames, false);
    TemplateCredReferenceBean caCred = model.getCurrentCredRefBean();
    JobCredUsageRecord[] jobCredUsageRecords = null;
    JobCredUsageRecord[] clonedJobCredUsageRecords = null;
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      jobCredUsageRecords = caCred.populateJobCredentialData(conn, model.getTargetType(), false);
      conn.commit();
      Map targetCACreds = model.getTargetCACreds();
      for (String targetName : selectedTargetNames) {
        for (String caName : selectedCANames) {
          int credLen = jobCredUsageRecords.length;
          clonedJobCredUsageRecords = new JobCredUsageRecord[credLen];
          for (int m = 0; m < credLen; m++) {
            clonedJobCredUsageRecords[m] = ((JobCredUsageRecord)jobCredUsageRecords[m].clone());
          }

          Map caCreds = (Map)targetCACreds.get(targetName + caName);
          caCreds.put("isSet", Boolean.valueOf(true));
          caCreds.put("caCred", caCred);
          caCreds.put("jobCredUsageRecords", clonedJobCredUsageRecords);
        }
      }
    }
    catch (Exception ex) {
      String errMsg =
        TemplUiModelUtil.resolveString(true, "PROVIDE_PROPER_CREDENTIALS",
                                       "oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
                                       new String[] { ex.getLocalizedMessage() });

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Resets the flag and the usage records but leaves the "caCred" bean in the map, so a later row
   * popup still finds it.
   */
  public void handleClearCACreds(ActionEvent e) {
    ApplyTemplateTrainModelBean model = getModel();
    String[] selectedTargetNames = model.getSelectedTargetNames();
    String[] selectedCANames = { model.getSelectedCAName() };
    validateSelection(selectedTargetNames, selectedCANames, false);
    try { Map targetCACreds = model.getTargetCACreds();
      for (String targetName : selectedTargetNames) {
        for (String caName : selectedCANames) {
          Map caCreds = (Map)targetCACreds.get(targetName + caName);
          caCreds.put("isSet", Boolean.valueOf(false));
          caCreds.put("jobCredUsageRecords", null);
        }
      }
    } catch (Exception e1) {
    }
  }

  /**
   * The same credential object is stored for every selected target/UDM pair.
   */
  public void handleSaveUDMCreds(ActionEvent e) {
    ApplyTemplateTrainModelBean model = getModel();
    String[] selectedTargetNames = model.getSelectedTargetNames();
    String[] selectedUDMNames = model.getSelectedUDMNames();
    validateSelection(selectedTargetNames, selectedUDMNames, true);
    EMCredential udmCred = null;
    try {
      udmCred = model.getMonCredsBean().getCredential();
      // The value is discarded; the call dereferences the credential, so a null credential goes to
      // the error dialog.
      udmCred.getTargetUsername();
      Map targetUDMCreds = model.getTargetUDMCreds();
      for (String targetName : selectedTargetNames) {
        for (String udmName : selectedUDMNames) {
          Map udmCreds = (Map)targetUDMCreds.get(targetName + udmName);
          udmCreds.put("isSet", Boolean.valueOf(true));
          udmCreds.put("udmCred", udmCred);
        }
      }
    } catch (Exception ex) {
      String errMsg =
        TemplUiModelUtil.resolveString(true, "PROVIDE_PROPER_CREDENTIALS",
                                       "oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
                                       new String[] { ex.getLocalizedMessage() });

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
    }
  }

  /**
   * Marks every selected pair as unset and stores null in place of its credential.
   */
  public void handleClearUDMCreds(ActionEvent e)
  {
    ApplyTemplateTrainModelBean model = getModel();
    String[] selectedTargetNames = model.getSelectedTargetNames();
    String[] selectedUDMNames = model.getSelectedUDMNames();
    validateSelection(selectedTargetNames, selectedUDMNames, true);
    EMCredential udmCred = null;
    try {
      Map targetUDMCreds = model.getTargetUDMCreds();
      for (String targetName : selectedTargetNames) {
        for (String udmName : selectedUDMNames) {
          Map udmCreds = (Map)targetUDMCreds.get(targetName + udmName);
          udmCreds.put("isSet", Boolean.valueOf(false));
          udmCreds.put("udmCred", udmCred);
        }
      }
    } catch (Exception e1) {
    }
  }

  public void handleUDMSelection(ValueChangeEvent e) {
    if (e == null) return;
    boolean state = ((Boolean)e.getNewValue()).booleanValue();
  }

  public void processRowSelection(SelectionEvent event)
  {
  }

  /**
   * Empties the table's selected row key set in place; a missing table or key set is ignored.
   */
  private void clearSelection(RichTable table)
  {
    if (table != null) {
      RowKeySet keySet = table.getSelectedRowKeys();
      if (keySet != null)
        keySet.clear();
    }
  }

  public void setClickedUDMName(String m_clickedUDMName)
  {
    this.m_clickedUDMName = m_clickedUDMName;
  }

  public String getClickedUDMName() {
    return this.m_clickedUDMName;
  }

  public void setClickedTargetName(String m_clickedTargetName) {
    this.m_clickedTargetName = m_clickedTargetName;
  }

  public String getClickedTargetName() {
    return this.m_clickedTargetName;
  }

  /**
   * The argument must not be null, since trim is called on it.
   */
  public void setSearchTargetName(String m_searchTargetName) {
    this.m_searchTargetName = m_searchTargetName.trim();
  }

  public String getSearchTargetName() {
    return this.m_searchTargetName;
  }

  /**
   * Restricts the target selector to the given target GUIDs.
   */
  @SuppressWarnings ("serial")
  private class ListSQLIncludeTargetFilter extends SQLFragmentTargetFilter
  {
    private final String sql = "--TARGET_GUID-- IN (SELECT column_value from TABLE(?))";

    // Builds a filter that keeps only targets whose GUID is in the given list. An empty list is
    // rejected before any connection is used. The GUID list is sent as one array bind variable and
    // read as a table in the SQL fragment. If building the array fails, the error is logged and
    // the filter keeps the empty fragment it was created with.
    public ListSQLIncludeTargetFilter(List<String> targetsToInclude)
    {
      super("");

      if ((targetsToInclude == null) || (targetsToInclude.size() == 0)) {
        throw new IllegalArgumentException("Null or empty list of targets");
      }
      try {
        ArrayDescriptor guid_descriptor =
          ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", EMSecurityContext.getConnection());

        ARRAY guid_array =
          new ARRAY(guid_descriptor, EMSecurityContext.getConnection(), 
                    targetsToInclude.toArray());

        List<TargetFilterBindVariable> bindVariables = new ArrayList();
        bindVariables.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.ARRAY, 
                                                       guid_array));
        super.setFragment("--TARGET_GUID-- IN (SELECT column_value from TABLE(?))");
        super.setBindVariables(bindVariables);
      } catch (Exception ex) {
        m_logger.severe("Error occurred during target selection initialization : ", 
                        ex);
      }
    }
  }

  /**
   * Cached after its first computation and kept for the life of this bean.
   */
  private String m_advSettingsText = null;

  /**
   * The bundle is loaded on every call, even when the cached text is returned. Setting type 1
   * gives the adaptive label, 2 the time-based label, 3 both joined by ", ", and any other value
   * the not-present label.
   */
  public String getAdvSettingsText() {
    ResourceBundle rb =
      NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), 
                        MonitoringTemplateMsg.class.getName());
    if (m_advSettingsText != null)
      return m_advSettingsText;
    Template t = getModel().getApplyTemplateSettings().getTemplate();
    switch (t.getAdvSettingType()) {
    case 1:
      m_advSettingsText = rb.getString("ADAPTIVE_SETTINGS_LBL");
      break;
    case 2:
      m_advSettingsText = rb.getString("TIMEBASED_SETTINGS_LBL");
      break;
    case 3:
      m_advSettingsText = 
          rb.getString("ADAPTIVE_SETTINGS_LBL") + ", " + rb.getString("TIMEBASED_SETTINGS_LBL");
      break;
    default:
      m_advSettingsText = rb.getString("NOT_PRESENT_LBL");
    }


    return m_advSettingsText;
  }
}
