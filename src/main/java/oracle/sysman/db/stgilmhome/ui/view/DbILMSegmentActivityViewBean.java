/*
 * Backing bean for a segment activity search screen, working over a shared search model fetched on
 * each call from DbILMHomeuiUtil. Search, reset, LOV and popup handlers write criteria and flags
 * into that model, which then queries the database and holds the result lists. Three collection
 * models hold the main search results, the "all" search results and the policy rows; the
 * getSelected* readers take values from the first selected row of those models. Those values feed
 * navigation parameters, object activity searches and policy execution. executePolicy stores task
 * ids in the model, and refreshExecDetails later queries again with those same ids.
 */
package oracle.sysman.db.stgilmhome.ui.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.stgilmhome.model.DbILMHomeService;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SchemaLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentAttributes;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentNameLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.TablespaceLOVModel;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeObjSegActivitySearchBean;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeSegmentActivitySearchBean;
import oracle.sysman.db.stgilmhome.ui.beans.common.DbILMHomeCollectionModel;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;

// -------------------------------------------------------------------------------------------->

public class DbILMSegmentActivityViewBean
{
  // -------------------------------------------------------------------------------------------->
  // Public methods            
  // -------------------------------------------------------------------------------------------->
  public DbILMSegmentActivityViewBean()
  {
    super();
    // Each table model is created here, so every getter returns a non-null model until a setter
    // replaces it.
    searchTable = new DbILMHomeCollectionModel();

    searchAllTable = new DbILMHomeCollectionModel();

    policyTable = new DbILMHomeCollectionModel();
  }

  /**
   * The search flag is set before initialize so the query runs in search mode. The toolbar is then
   * disabled and the row selection cleared, because selected keys from the old results would no
   * longer match the new rows.
   */
  public void searchActivity(ActionEvent actionEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel = DbILMHomeuiUtil.getSegmentActivityModel();

    // set search flag
    segModel.setSearch(true);

    // query db
    segModel.initialize();

    // disable toolbar
    segModel.setBDisableToolbar(true);

    deselectTable();
  }

  /**
   * Unlike searchActivity, this runs initializeAll and leaves the toolbar state and the main table
   * selection unchanged.
   */
  public void searchAllActivity(ActionEvent actionEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel = DbILMHomeuiUtil.getSegmentActivityModel();

    // set search flag
    segModel.setSearch(true);

    // query db
    segModel.initializeAll();
  }

  public void resetActivity(ActionEvent actionEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel = DbILMHomeuiUtil.getSegmentActivityModel();
    // Delegates to this bean's reset, which puts the criteria back to their defaults and empties
    // the result list.
    reset(segModel);
  }

  public void closeExecDetails(ActionEvent actionEvent)
  {
    // Both popups are found relative to the event source. The executions popup is hidden first,
    // then the segment policy popup.
    RichPopup rdObj =
      (RichPopup) ((UIComponent) actionEvent.getSource()).findComponent("policy_executions_popup");
    rdObj.hide();

    rdObj =
      (RichPopup) ((UIComponent) actionEvent.getSource()).findComponent("segmt_policy_popup");
    rdObj.hide();
  }

  /**
   * Builds the confirmation text from the segment attributes bean. For schema HR, name EMP and
   * partition P1 the argument is "HR.EMP.P1"; with a null partition it is "HR.EMP".
   */
  public String getExecDetailsConf()
  {
    SegmentAttributes segmentAttribsModel = DbILMHomeuiUtil.getSegmentAttrbsBean();

    Object[] argsForPolicy = new Object[1];
    if (segmentAttribsModel.getPartition() != null)
    {
      argsForPolicy[0] =
          segmentAttribsModel.getSchema() + "." + segmentAttribsModel.getName() + "." +
          segmentAttribsModel.getPartition();
    }
    else
    {
      argsForPolicy[0] =
          segmentAttribsModel.getSchema() + "." + segmentAttribsModel.getName();
    }

    return DbILMHomeuiUtil.getMessage("POLICY_EXEC_CONF", argsForPolicy);
  }

  /**
   * Queries the execution details again for the task ids that executePolicy stored in the model,
   * and replaces the details the popup shows.
   */
  public void refreshExecDetails(ActionEvent actionEvent)
  {
    SegmentAttributes segmentAttribsModel = DbILMHomeuiUtil.getSegmentAttrbsBean();

    try
    {
      DbILMHomeSegmentActivitySearchBean segModel =
        DbILMHomeuiUtil.getSegmentActivityModel();

      List<ExecutionTableRow> polExecDetails =
        DbILMHomeService.getObjectPolicyExecutionDetails(segModel.getTarget(),
                                                         segModel.getType(),
                                                         segModel.getTaskIds());

      segModel.setPolExecDetails(polExecDetails);
    }
    catch (SQLException ex)
    {
      m_log.severe(ex.getMessage(), ex);

      // The error text names only schema.name, with no partition, unlike getExecDetailsConf.
      Object[] argsForPolicy = new Object[2];
      argsForPolicy[0] =
          segmentAttribsModel.getSchema() + "." + segmentAttribsModel.getName();
      argsForPolicy[1] = ex.getMessage();

      final String msgStr =
        DbILMHomeuiUtil.getMessage("POLICY_EXEC_REFRESH_SQL_EXCEP", argsForPolicy);

      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, msgStr, null);
      // A null client id makes this a global message, not tied to any component.
      FacesContext.getCurrentInstance().addMessage(null, message);
    }

  }

  public void cancelSegmentPopup(ActionEvent actionEvent)
  {
    UIComponent component = (UIComponent) actionEvent.getSource();
    // The popup id is resolved from the component that fired the event.
    RichPopup popup = (RichPopup) component.findComponent("segmt_policy_popup");
    popup.hide();
  }

  /**
   * Runs the selected policy rows and opens the executions popup. With no selection it only adds a
   * NO_ROW_SELECTED error. When the attributes bean is null, nothing runs, yet the popup still
   * opens with whatever details the model already holds.
   */
  public void executePolicy(ActionEvent actionEvent)
  {
    List<Map<String, Object>> selPolicies =
      policyTable.getSelectedComponents();
    if ((selPolicies != null) && !selPolicies.isEmpty())
    {
      SegmentAttributes segAttrbs = DbILMHomeuiUtil.getSegmentAttrbsBean();

      if (segAttrbs != null)
      {
        try
        {

          DbILMHomeSegmentActivitySearchBean segModel =
            DbILMHomeuiUtil.getSegmentActivityModel();
          // The returned task ids are kept in the model so a later refreshExecDetails can query
          // the same executions.
          ArrayList<String> taskIds =
            DbILMHomeService.executeObjectPolicies(segModel.getTarget(),
                                                   segModel.getType(), segAttrbs,
                                                   selPolicies);
          segModel.setTaskIds(taskIds);

          // Loads details right away for the new task ids, so the popup opens with current rows.
          List<ExecutionTableRow> polExecDetails =
            DbILMHomeService.getObjectPolicyExecutionDetails(segModel.getTarget(),
                                                             segModel.getType(),
                                                             taskIds);
          segModel.setPolExecDetails(polExecDetails);
        }
        catch (SQLException ex)
        {
          m_log.severe(ex.getMessage(), ex);

          Object[] argsForPolicy = new Object[2];
          argsForPolicy[0] =
              segAttrbs.getSchema() + "." + segAttrbs.getName();
          argsForPolicy[1] = ex.getMessage();

          final String msgStr =
            DbILMHomeuiUtil.getMessage("POLICY_EXEC_SQL_EXCEP", argsForPolicy);

          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, msgStr, null);
          FacesContext.getCurrentInstance().addMessage(null, message);
          // Returning here keeps the executions popup closed after a failed execution.
          return;

        }
      }

      UIComponent component = (UIComponent) actionEvent.getSource();
      RichPopup popup =
        (RichPopup) component.findComponent("policy_executions_popup");
      // Reached after a successful execution or when the attributes bean was null.
      popup.show(new RichPopup.PopupHints());
    }
    else
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"),
                         null);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  /**
   * Returns null when the model is missing or no policy row is selected. Otherwise the model
   * builds the command text from the selected rows.
   */
  public String getCommand()
  {
    DbILMHomeSegmentActivitySearchBean segModel =
      DbILMHomeuiUtil.getSegmentActivityModel();

    List<Map<String, Object>> selPolicies =
      policyTable.getSelectedComponents();

    if ((segModel != null) && (selPolicies != null) && !selPolicies.isEmpty())
    {
      return segModel.getExecPolicyCommand(selPolicies);
    }

    return null;
  }

  /**
   * When the LOV returns a selection, the schema box takes its name and the name box is cleared,
   * since a name chosen under the old schema may not exist in the new one. A null selection leaves
   * both boxes unchanged.
   */
  public void processSchemaLov(ReturnPopupEvent returnPopupEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel =
      DbILMHomeuiUtil.getSegmentActivityModel();

    // get selection from lov popup
    SchemaLOVModel lovSelection =
      (SchemaLOVModel) ((EMLovModel) segModel.getSchemaLovModel()).getSelection();

    if (lovSelection != null)
    {
      segModel.setSchemaTextBox(lovSelection.getName());
      segModel.setNameTextBox(null);
    }
  }

  /**
   * Same as processSchemaLov, but for the "all" schema LOV and the "all" text boxes.
   */
  public void processAllSchemaLov(ReturnPopupEvent returnPopupEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel =
      DbILMHomeuiUtil.getSegmentActivityModel();

    // get selection from lov popup
    SchemaLOVModel lovSelection =
      (SchemaLOVModel) ((EMLovModel) segModel.getAllSchemaLovModel()).getSelection();

    if (lovSelection != null)
    {
      segModel.setAllSchemaTextBox(lovSelection.getName());
      segModel.setAllNameTextBox(null);
    }
  }


  /**
   * Runs the main segment search from the model's current criteria and stores the rows in the
   * model. An SQLException and any other exception are logged, and each shows its own error key,
   * leaving the previous table list in place.
   */
  public void initialize(DbILMHomeSegmentActivitySearchBean segModel)
  {

    // set initial table list
    List<Map<String, Object>> resultList = Collections.emptyList();

    try
    {
      // set no limit
      segModel.setLimitExceeded(false);
      // The limit flag and message are cleared first, so a smaller or failed query does not keep
      // an earlier overflow notice.
      segModel.setRowLimitMsg("");

      // load dates
      segModel.setSearch(true);
      // The dates are loaded after the search flag is set. The attributes bean built next takes
      // start and end dates for four ranges (look, write, full, access), with null as its fourth
      // argument.
      segModel.setDates();

      // get row limit
      int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();

      // set search parameters
      final SegmentAttributes attribsBean =
        new SegmentAttributes(segModel.getSchemaTextBox(),
                              segModel.getTablespaceTextBox(),
                              segModel.getNameTextBox(), null,
                              segModel.getSelectedType(),
                              segModel.getPartitionTextBox(),
                              segModel.getStartLookDate(),
                              segModel.getEndLookDate(),
                              segModel.getStartWriteDate(),
                              segModel.getEndWriteDate(),
                              segModel.getStartFullDate(),
                              segModel.getEndFullDate(),
                              segModel.getStartAccessDate(),
                              segModel.getEndAccessDate());

      // get initial search results
      resultList =
          DbILMHomeService.getSegmentActivity(segModel.getTarget(),
                                              segModel.getType(), rowLimit,
                                              attribsBean, segModel.isSearch());

      // provide row limit message if necessary
      if (rowLimit < resultList.size())
      {
        // An overflow is detected when the result holds more rows than the limit. With rowLimit
        // 500 and 501 rows, the flag and instruction message are set.
        segModel.setLimitExceeded(true);
        segModel.setRowLimitMsg(DbILMHomeuiUtil.getRowLimitInstr());

        // remove(int) removes by index. With rowLimit 500 it drops the row at index 500, the
        // 501st, leaving 500 rows.
        resultList.remove(rowLimit);
      }

      // set table list from query
      segModel.setTableList(resultList);
    }
    catch (final SQLException e)
    {
      // output message to log
      m_log.severe(e.getMessage(), e);

      // display error message to screen
      DbILMHomeuiUtil.showError("SEG_SEARCH_SQL_EXCEP", e.getMessage());

    }
    catch (final Exception e)
    {
      // output message to log
      m_log.severe(e.getMessage(), e);

      // display error message to screen
      DbILMHomeuiUtil.showError("SEG_SEARCH_OTHER_EXCEP", e.getMessage());
    }
  }

  /**
   * Resets the main search only. The search flag becomes false, the name, type, schema and
   * tablespace boxes become "ALL", the partition and all eight dates become null, and the list is
   * emptied. The "all" boxes are not touched.
   */
  public void reset(DbILMHomeSegmentActivitySearchBean segModel)
  {
    // reset all search parameters
    segModel.setLimitExceeded(false);
    segModel.setRowLimitMsg("");
    segModel.setSearch(false);

    segModel.setEndAccessDate(null);
    segModel.setEndFullDate(null);
    segModel.setNameTextBox("ALL");
    segModel.setEndLookDate(null);
    segModel.setSelectedType("ALL");
    segModel.setSchemaTextBox("ALL");
    segModel.setTablespaceTextBox("ALL");
    segModel.setEndWriteDate(null);
    segModel.setPartitionTextBox(null);
    segModel.setStartAccessDate(null);
    segModel.setStartFullDate(null);
    segModel.setStartLookDate(null);
    segModel.setStartWriteDate(null);

    // set table list to empty
    List<Map<String, Object>> resultList = Collections.emptyList();
    // An empty list makes the table render with no rows until the next search.
    segModel.setTableList(resultList);
  }

  /**
   * Unlike the schema LOV handler, choosing a tablespace leaves the name box as it is.
   */
  public void processTablespaceLov(ReturnPopupEvent returnPopupEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel =
      DbILMHomeuiUtil.getSegmentActivityModel();

    // get selection from lov popup
    TablespaceLOVModel lovSelection =
      (TablespaceLOVModel) ((EMLovModel) segModel.getTblespaceLovModel()).getSelection();

    if (lovSelection != null)
    {
      segModel.setTablespaceTextBox(lovSelection.getName());
    }
  }

  /**
   * A null selection leaves the name box unchanged.
   */
  public void processSegNameLov(ReturnPopupEvent returnPopupEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel =
      DbILMHomeuiUtil.getSegmentActivityModel();

    // get selection from lov popup
    SegmentNameLOVModel lovSelection =
      (SegmentNameLOVModel) ((EMLovModel) segModel.getSegNameLovModel()).getSelection();

    if (lovSelection != null)
    {
      segModel.setNameTextBox(lovSelection.getName());
    }
  }

  /**
   * Writes to the "all" name box, separate from the main search name box.
   */
  public void processAllSegNameLov(ReturnPopupEvent returnPopupEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel =
      DbILMHomeuiUtil.getSegmentActivityModel();

    // get selection from lov popup
    SegmentNameLOVModel lovSelection =
      (SegmentNameLOVModel) ((EMLovModel) segModel.getAllSegNameLovModel()).getSelection();

    if (lovSelection != null)
    {
      segModel.setAllNameTextBox(lovSelection.getName());
    }
  }


  public void validateSingleOp(ActionEvent event)
  {

    // Only the main search table is validated; the "all" and policy tables are not.
    searchTable.validateSingleOp();
  }


  /**
   * The page can replace any table model through these setters, and the getSelected* readers and
   * handlers then read the new model.
   */
  public void setSearchTable(DbILMHomeCollectionModel searchTable)
  {
    this.searchTable = searchTable;
  }

  public DbILMHomeCollectionModel getSearchTable()
  {
    return searchTable;
  }

  public void setSearchAllTable(DbILMHomeCollectionModel searchTable)
  {
    this.searchAllTable = searchTable;
  }

  public DbILMHomeCollectionModel getSearchAllTable()
  {
    return searchAllTable;
  }

  public void setPolicyTable(DbILMHomeCollectionModel policyTable)
  {
    this.policyTable = policyTable;
  }

  public DbILMHomeCollectionModel getPolicyTable()
  {
    return policyTable;
  }

  /**
   * These fields are separate from the limit flag and message that initialize writes on the search
   * model. Here they change only through these setters.
   */
  public void setLimitExceeded(boolean limitExceeded)
  {
    this.limitExceeded = limitExceeded;
  }

  public boolean isLimitExceeded()
  {
    return limitExceeded;
  }

  public void setRowLimitMsg(String rowLimitMsg)
  {
    this.rowLimitMsg = rowLimitMsg;
  }

  public String getRowLimitMsg()
  {
    return rowLimitMsg;
  }

  /**
   * Reads "OWNER" from the first selected row only. It returns "" when there is no model, no
   * selection or a null first row, and null when the key is absent.
   */
  public String getSelectedSchema()
  {
    if ((searchTable != null) &&
        (searchTable.getSelectedComponents() != null) &&
        !searchTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String owner = (String) selData.get("OWNER");
      return owner;

    }
    return "";
  }

  /**
   * Same rules as getSelectedSchema, using the "OBJECT_NAME" key.
   */
  public String getSelectedName()
  {
    if ((searchTable != null) &&
        (searchTable.getSelectedComponents() != null) &&
        !searchTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String name = (String) selData.get("OBJECT_NAME");
      return name;

    }
    return "";
  }

  /**
   * Same rules, using the "TABLESPACE_NAME" key.
   */
  public String getSelectedTablespace()
  {
    if ((searchTable != null) &&
        (searchTable.getSelectedComponents() != null) &&
        !searchTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String tablespace = (String) selData.get("TABLESPACE_NAME");
      return tablespace;
    }
    return "";
  }

  /**
   * The main table rows use uppercase keys except this lowercase "partition" key.
   */
  public String getSelectedPartition()
  {
    if ((searchTable != null) &&
        (searchTable.getSelectedComponents() != null) &&
        !searchTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String part = (String) selData.get("partition");
      return part;
    }
    return "";
  }

  /**
   * Same rules, using the "OBJECT_TYPE" key. The value is compared with "TABLE" in getAdoAction.
   */
  public String getSelectedType()
  {
    if ((searchTable != null) &&
        (searchTable.getSelectedComponents() != null) &&
        !searchTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String type = (String) selData.get("OBJECT_TYPE");
      return type;
    }
    return "";
  }

  /**
   * Rows of the "all" table use lowercase keys ("schema", "name", "tablespace", "partition",
   * "type"), unlike the uppercase keys of the main table. Empty and null cases behave as in
   * getSelectedSchema.
   */
  public String getSelectedAllSchema()
  {
    if ((searchAllTable != null) &&
        (searchAllTable.getSelectedComponents() != null) &&
        !searchAllTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchAllTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String owner = (String) selData.get("schema");
      return owner;

    }
    return "";
  }

  /**
   * Reads "name" from the first selected "all" row.
   */
  public String getSelectedAllName()
  {
    if ((searchAllTable != null) &&
        (searchAllTable.getSelectedComponents() != null) &&
        !searchAllTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchAllTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String name = (String) selData.get("name");
      return name;

    }
    return "";
  }

  /**
   * Reads "tablespace" from the first selected "all" row.
   */
  public String getSelectedAllTablespace()
  {
    if ((searchAllTable != null) &&
        (searchAllTable.getSelectedComponents() != null) &&
        !searchAllTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchAllTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String tablespace = (String) selData.get("tablespace");
      return tablespace;
    }
    return "";
  }

  /**
   * Reads "partition" from the first selected "all" row.
   */
  public String getSelectedAllPartition()
  {
    if ((searchAllTable != null) &&
        (searchAllTable.getSelectedComponents() != null) &&
        !searchAllTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchAllTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String part = (String) selData.get("partition");
      return part;
    }
    return "";
  }

  /**
   * Reads "type" from the first selected "all" row. The value is compared with "TABLE" in
   * getAllAdoAction.
   */
  public String getSelectedAllType()
  {
    if ((searchAllTable != null) &&
        (searchAllTable.getSelectedComponents() != null) &&
        !searchAllTable.getSelectedComponents().isEmpty())
    {
      Map<String, Object> selData =
        searchAllTable.getSelectedComponents().get(0);

      if (selData == null)
      {
        return "";
      }

      String type = (String) selData.get("type");
      return type;
    }
    return "";
  }

  /**
   * Acts on the main table selection. For a named TABLE row it calls the navigation handler, fills
   * the inter-page parameters and returns "navigateToLogicalActivity". A named row of another type
   * gets an info message, anything else gets a NO_ROW_SELECTED error, and both of those return
   * null.
   */
  public String getAdoAction()
  {
    if ((getSelectedName() != null) && !getSelectedName().equals("") &&
        (getSelectedType() != null) && getSelectedType().equals("TABLE"))
    {
      FacesContext context = FacesContext.getCurrentInstance();
      // The navigation handler runs before the parameters are filled, and the method still returns
      // its own outcome afterwards.
      context.getApplication().getNavigationHandler().handleNavigation(context,
                                                                       null,
                                                                       "goto-db-tablespace-storage-compresshome");

      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

      Map params = ipmBean.getParams();

      final DbILMHomeSegmentActivitySearchBean segModel =
        DbILMHomeuiUtil.getSegmentActivityModel();
      // A new map is stored on the inter-page bean so the puts below reach it. An existing map is
      // reused, so keys not overwritten here stay from earlier requests.
      if (params == null)
      {
        params = new HashMap();
        ipmBean.setParams(params);
      }
      // Fixed entries describe the destination page. The last five carry the target, its type and
      // the selected row's name, schema and type.
      params.put("sdk_navi_param_activity_type", "OLD_PAGE");
      params.put("sdk_navi_param_oldpage_path",
                 "/em/console/database/schema/table");
      params.put("sdk_navi_param_page_encoding", "JSP");
      params.put("event", "subTabPolicy");
      params.put("pageName", "/database/schema/table/generalPage");
      params.put("target", segModel.getTarget());
      params.put("type", segModel.getType());
      params.put("oname", getSelectedName());
      params.put("sname", getSelectedSchema());
      params.put("otype", getSelectedType());

      return "navigateToLogicalActivity";
    }
    else if ((getSelectedName() != null) && !getSelectedName().equals("") &&
             (getSelectedType() != null) && !getSelectedType().equals("TABLE"))
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_INFO,
                         DbILMHomeuiUtil.getResourceBundle().getString("OBJECT_POLICY_ERROR"),
                         null);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    else
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"),
                         null);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    return null;
  }

  /**
   * Mirrors getAdoAction, but reads the "all" table selection through the getSelectedAll* readers.
   */
  public String getAllAdoAction()
  {
    if ((getSelectedAllName() != null) && !getSelectedAllName().equals("") &&
        (getSelectedAllType() != null) && getSelectedAllType().equals("TABLE"))
    {
      FacesContext context = FacesContext.getCurrentInstance();
      context.getApplication().getNavigationHandler().handleNavigation(context,
                                                                       null,
                                                                       "goto-db-tablespace-storage-compresshome");
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

      // As in getAdoAction, a missing map is created and stored, and an existing one is updated in
      // place.
      Map params = ipmBean.getParams();

      final DbILMHomeSegmentActivitySearchBean segModel =
        DbILMHomeuiUtil.getSegmentActivityModel();
      if (params == null)
      {
        params = new HashMap();
        ipmBean.setParams(params);
      }
      params.put("sdk_navi_param_activity_type", "OLD_PAGE");
      params.put("sdk_navi_param_oldpage_path",
                 "/em/console/database/schema/table");
      params.put("sdk_navi_param_page_encoding", "JSP");
      params.put("event", "subTabPolicy");
      params.put("pageName", "/database/schema/table/generalPage");
      params.put("target", segModel.getTarget());
      params.put("type", segModel.getType());
      params.put("oname", getSelectedAllName());
      params.put("sname", getSelectedAllSchema());
      params.put("otype", getSelectedAllType());

      return "navigateToLogicalActivity";
    }
    else if ((getSelectedAllName() != null) &&
             !getSelectedAllName().equals("") &&
             (getSelectedAllType() != null) &&
             !getSelectedAllType().equals("TABLE"))
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_INFO,
                         DbILMHomeuiUtil.getResourceBundle().getString("OBJECT_POLICY_ERROR"),
                         null);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    else
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"),
                         null);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    return null;
  }

  /**
   * Throws if the search table has no selection, because get(0) is called without a check. It
   * reads the same keys as getSelected*, uppercase except for the lowercase "partition" key.
   * The partition is put only when it is non-null, so a partition left from an earlier request can
   * stay in a reused map.
   */
  public String showExecutePolicy()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    // The map is stored on the bean before use, so later pages read the same instance.
    if (params == null)
    {
      params = new HashMap();
      ipmBean.setParams(params);
    }

    final DbILMHomeSegmentActivitySearchBean segModel =
      DbILMHomeuiUtil.getSegmentActivityModel();
    String target = segModel.getTarget();
    String targetType = segModel.getType();
    Map<String, Object> selData =
      searchTable.getSelectedComponents().get(0);

    // Here "schema", "tablespace", "type" and "name" are keyed by row field. "type" holds the
    // object type, whereas getAdoAction puts the target type under "type".
    String owner = (String) selData.get("OWNER");
    params.put("schema", owner);

    String tablespace = (String) selData.get("TABLESPACE_NAME");
    params.put("tablespace", tablespace);

    String type = (String) selData.get("OBJECT_TYPE");
    params.put("type", type);

    String name = (String) selData.get("OBJECT_NAME");
    params.put("name", name);

    String partition = (String) selData.get("partition");
    if (partition != null)
    {
      params.put("partition", partition);
    }

    // The target type goes under "targetType" so it does not overwrite the object type put above.
    params.put("target", target);
    params.put("targetType", targetType);

    return "show-execute-policy";
  }

  public void handleSelection(SelectionEvent selectionEvent)
  {
  }

  /**
   * Opens object activity for the selected "all" row. A non-empty schema is required, while the
   * name may be "" or null. The object search is reset, filled and run before the treemap bean is
   * initialized, then navigation follows. Without a schema, only a NO_ROW_SELECTED error is added.
   */
  public void showAllObjectActivity(ActionEvent actionEvent)
  {
    DbILMHomeObjSegActivitySearchBean objActModel =
      DbILMHomeuiUtil.getObjectActivityModel();

    // set object search parameters
    String selectedSchema = getSelectedAllSchema();
    String selectedName = getSelectedAllName();

    if ((selectedSchema != null) && !selectedSchema.isEmpty())
    {
      objActModel.resetSearch();
      objActModel.setSchemaTextBox(selectedSchema);
      objActModel.setObjNameText(selectedName);

      // initialize object search
      objActModel.initialize();

      // get object activity treemap bean
      DbILMObjectTreemapBean objActMB =
        DbILMHomeuiUtil.getObjectTreemapBean();
      // When the treemap bean is null, the object search has still run and navigation still
      // happens. Slider dates are cleared before initialize so the treemap starts with no date
      // range.
      if (objActMB != null)
      {
        // reset dates
        objActMB.getColorSlider().setStartSliderDate(null);
        objActMB.getColorSlider().setEndSliderDate(null);

        // initialize object activity
        objActMB.initialize(selectedSchema, selectedName);
      }

      // goto object activity page
      FacesContext context = FacesContext.getCurrentInstance();
      context.getApplication().getNavigationHandler().handleNavigation(context,
                                                                       null,
                                                                       "goto-obj-activity");
    }
    else
    {
      // no row selected error:
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"),
                         null);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }


  }

  /**
   * Unlike showAllObjectActivity, there is no selection check: with no row selected, both values
   * are "" and the search and navigation still run.
   */
  public void showObjectActivity(ActionEvent actionEvent)
  {
    DbILMHomeObjSegActivitySearchBean objActModel =
      DbILMHomeuiUtil.getObjectActivityModel();

    // set object search parameters
    String selectedSchema = getSelectedSchema();
    String selectedName = getSelectedName();
    objActModel.resetSearch();
    objActModel.setSchemaTextBox(selectedSchema);
    objActModel.setObjNameText(selectedName);

    // initialize object search
    objActModel.initialize();

    // get object activity treemap bean
    DbILMObjectTreemapBean objActMB =
      DbILMHomeuiUtil.getObjectTreemapBean();
    DbILMTablespaceTreemapBean tsMB =
      DbILMHomeuiUtil.getTablespaceTreemapBean();
    if (objActMB != null)
    {
      // reset dates
      objActMB.getColorSlider().setStartSliderDate(null);
      objActMB.getColorSlider().setEndSliderDate(null);
      // The object treemap takes the tablespace treemap's slider range and is marked as a
      // drill-down before it is initialized. The tablespace bean is used only inside this block.
      objActMB.setTsStartDate(tsMB.getColorSlider().getStartSliderDate());
      objActMB.setTsEndDate(tsMB.getColorSlider().getEndSliderDate());
      objActMB.setDrillDown(true);

      // initialize object activity
      objActMB.initialize(selectedSchema, selectedName);

      //save selected object to highlight on initial tablespace treemap drilled out
      tsMB.setObjectOwner(selectedSchema);
      tsMB.setObjectName(selectedName);
    }

    // goto object activity page
    FacesContext context = FacesContext.getCurrentInstance();
    // Navigation runs whether or not the treemap bean was found.
    context.getApplication().getNavigationHandler().handleNavigation(context,
                                                                     null,
                                                                     "goto-obj-activity");
  }

  /**
   * Runs when the "all" popup content is fetched. The "all" boxes are set to "" (not "ALL" as in
   * reset), the "all" list is emptied, the toolbar is disabled and the schema LOV is loaded, so
   * each opening starts empty.
   */
  public void showAdditional(PopupFetchEvent actionEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel =
      DbILMHomeuiUtil.getSegmentActivityModel();

    segModel.setAllNameTextBox("");
    segModel.setAllSchemaTextBox("");

    // set table list to empty
    List<Map<String, Object>> resultList = Collections.emptyList();
    segModel.setAllTableList(resultList);

    segModel.setBDisableAllToolbar(true);

    segModel.initializeAllSchemaLOV();

  }

  public void showSegPolicy(PopupFetchEvent actionEvent)
  {
    DbILMHomeSegmentActivitySearchBean segModel =
      DbILMHomeuiUtil.getSegmentActivityModel();

    // reset intialization flag
    segModel.setSegPolInit(false);
  }

  /**
   * Clears the selected row keys of the main table's component in place, then adds the table as a
   * partial target so the cleared selection renders. Nothing happens when the component or its key
   * set is null.
   */
  public void deselectTable()
  {
    RichTable richTable = searchTable.getComponentListTable();
    if ((richTable != null) && (richTable.getSelectedRowKeys() != null))
    {
      richTable.getSelectedRowKeys().clear();

      AdfFacesContext adfFacesContext =
        AdfFacesContext.getCurrentInstance();
      adfFacesContext.addPartialTarget(richTable);
    }
  }

  // -------------------------------------------------------------------------------------------->
  // Private Fields
  // -------------------------------------------------------------------------------------------->
  private static final Logger m_log =
    Logger.getLogger(DbILMSegmentActivityViewBean.class);

  /**
   * Read by the getSelected* readers, validateSingleOp, deselectTable and showExecutePolicy.
   */
  private DbILMHomeCollectionModel searchTable;
  /**
   * Read by the getSelectedAll* readers.
   */
  private DbILMHomeCollectionModel searchAllTable;
  /**
   * Its selected rows drive executePolicy and getCommand.
   */
  private DbILMHomeCollectionModel policyTable;
  private boolean limitExceeded = false;
  private String rowLimitMsg = "";
}
