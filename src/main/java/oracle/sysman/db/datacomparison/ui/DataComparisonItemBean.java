/*
 * Backs a form for editing one data comparison item: a reference object, a candidate object and an
 * optional comparison index, each picked from dialogs or typed as schema-qualified names. Dialog
 * handlers run ADF operation bindings to copy picker selections into the model, then reset and
 * repaint the affected inputs and clear the picker tables' selections. The search actions open a
 * JDBC connection to the reference database, resolve synonyms for the reference object, and load
 * its matching columns or indexes from the data dictionary into collection models shown in picker
 * tables. Validators split the typed name into schema and object parts and check through count
 * queries that the object or index exists. The database name and type behind every connection come
 * from binding calls, not from fields of this bean.
 */
package oracle.sysman.db.datacomparison.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Number;
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Per-item state lives in plain fields, while database names and types are fetched from the
 * binding container on each call.
 */
public class DataComparisonItemBean {

  public String getReferenceObject() {
    return m_referenceObject;
  }

  public void setReferenceObject(String referenceObject) {
    this.m_referenceObject = referenceObject;
  }

  public String getCandidateObject() {
    return m_candidateObject;
  }

  public void setCandidateObject(String candidateObject) {
    this.m_candidateObject = candidateObject;
  }

  public String getAction() {
    return m_action;
  }

  public void setAction(String action) {
    this.m_action = action;
  }

  public Number getItemId() {
    return m_itemId;
  }

  public void setItemId(Number id) {
    m_itemId = id;
  }

  /**
   * Acts only on the OK outcome, so a cancelled dialog leaves the model and the view unchanged.
   */
  public void onSelectReferenceObject(DialogEvent de) {
    if (DialogEvent.Outcome.ok.equals(de.getOutcome())) {
      // set properties for reference object.
      OperationBinding operationBinding =
        CMUIUtils.getBindingContainer().getOperationBinding("setReferenceObject");
      // This runs before the inputs are reset, so the reset inputs show the reference object it
      // has just stored.
      operationBinding.execute();

      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent inputText = context.getViewRoot().findComponent("emT:it_referenceObject");
      if (inputText instanceof UIXEditableValue) {
        UIXEditableValue editableValue = (UIXEditableValue)inputText;
        // Dropping the submitted local value makes the input read its value from the model again
        // on the next render.
        editableValue.resetValue();
      }
      RequestContext.getCurrentInstance().addPartialTarget(inputText);

      // clear candidate object
      inputText = context.getViewRoot().findComponent("emT:it_candidateObject");
      if (inputText instanceof UIXEditableValue) {
        UIXEditableValue editableValue = (UIXEditableValue)inputText;
        editableValue.resetValue();
      }
      RequestContext.getCurrentInstance().addPartialTarget(inputText);

      RichTable table = (RichTable)context.getViewRoot().findComponent("emT:SelectTargetObjectSubview:t2");
      RowKeySet sel =   table.getSelectedRowKeys();
      // Clearing the selection means the picker opens with no row preselected the next time it is
      // shown.
      sel.clear();

    }
  }

  /**
   * Same sequence as the reference handler, but it touches only the candidate input and its own
   * picker table.
   */
  public void onSelectCandidateObject(DialogEvent de) {
    if (DialogEvent.Outcome.ok.equals(de.getOutcome())) {
      // set properties for candidate object
      OperationBinding operationBinding =
        CMUIUtils.getBindingContainer().getOperationBinding("setCandidateObject");
      operationBinding.execute();

      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent inputText = context.getViewRoot().findComponent("emT:it_candidateObject");
      if (inputText instanceof UIXEditableValue) {
        UIXEditableValue editableValue = (UIXEditableValue)inputText;
        editableValue.resetValue();
      }
      RequestContext.getCurrentInstance().addPartialTarget(inputText);

      RichTable table = (RichTable)context.getViewRoot().findComponent("emT:subview1:t2");
      RowKeySet sel =   table.getSelectedRowKeys();
      sel.clear();
    }
  }

  /**
   * Unlike the object handlers, this one does not reset the input's local value; it only adds the
   * input to the partial refresh.
   */
  public void onSelectComparisonIndex(DialogEvent de) {
    if (DialogEvent.Outcome.ok.equals(de.getOutcome())) {
    OperationBinding operationBinding =
      CMUIUtils.getBindingContainer().getOperationBinding("setComparisonIndex");
    operationBinding.execute();

    // update the value of UI
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent inputText = context.getViewRoot().findComponent("emT:it_comparisonIndex");
    RequestContext.getCurrentInstance().addPartialTarget(inputText);

    RichTable table = (RichTable)context.getViewRoot().findComponent("emT:subview2:t2");
    RowKeySet sel =   table.getSelectedRowKeys();
    sel.clear();
    }
  }

  /**
   * Each call runs the binding again and casts its result, so the value reflects the model at call
   * time; the three getters below work the same way.
   */
  public String getReferenceDBName() {
    OperationBinding operationBinding =
      CMUIUtils.getBindingContainer().getOperationBinding("getReferenceDBName");
    return (String)operationBinding.execute();
  }

  public String getCandidateDBName() {
    OperationBinding operationBinding =
      CMUIUtils.getBindingContainer().getOperationBinding("getCandidateDBName");
    return (String)operationBinding.execute();
  }

  public String getReferenceDBType() {
    OperationBinding operationBinding =
      CMUIUtils.getBindingContainer().getOperationBinding("getReferenceDBType");
    return (String)operationBinding.execute();
  }

  public String getCandidateDBType() {
    OperationBinding operationBinding =
      CMUIUtils.getBindingContainer().getOperationBinding("getCandidateDBType");
    return (String)operationBinding.execute();
  }

  /**
   * Looks up columns of the reference object on the reference database whose names match the
   * search field, and puts them in the column picker's model.
   */
  public String onSearchColumns() {
      RequestContext.getCurrentInstance().getPageFlowScope();
      String targetName = getReferenceDBName();
      String targetType = getReferenceDBType();

      // The connection is kept in a field, and each search replaces it with a new one from the
      // current reference database name and type.
      m_targetConnection= CMUIUtils.getConnection(targetName, targetType);
      PreparedStatement st = null;
      ResultSet rs = null;

      try {
          // run the SQL and display the result
          st = m_targetConnection.prepareStatement(s_getColumns);

          String refObj = getReferenceObject();
          // The reference object is held as a single schema-qualified string and is split here
          // into owner and object name.
          String owner = CMUIUtils.getSchemaPart(refObj);
          String objectName = CMUIUtils.getObjectPart(refObj);

          // translate to literal form
          owner = DataComparisonAMImpl.identifierAsLiteral(owner);
          objectName = DataComparisonAMImpl.identifierAsLiteral(objectName);

          // resolve synonyms
          String[] resolvedObject =
              DataComparisonAMImpl.resolveSynonym(m_targetConnection,
                                                  owner,
                                                  objectName);
          // Index 0 of the result is the owner and index 1 the object name; if the reference
          // object is a synonym, the columns come from the table it points to.
          owner = resolvedObject[0];
          objectName = resolvedObject[1];

          s_log.debug("Column search for owner=" + owner + ", table_name=" + objectName);
          // Parameter order follows s_getColumns: owner, table name, then the LIKE pattern.
          st.setString(1, owner);
          st.setString(2, objectName);

          // The value typed in the search field becomes the pattern bound to the LIKE clause.
          String columnName = CMUIUtils.getSearchLiteral(getSearchColumnName());
          st.setString(3, columnName);

          rs = st.executeQuery();
          List<TargetColumn> list = new ArrayList<TargetColumn>();
          while (rs.next()) {
            TargetColumn tc = new TargetColumn();
            tc.setColumnName(rs.getString(1));
            tc.setDataType(rs.getString(2));
            list.add(tc);
          }
          // The model's contents are replaced by the new list, so an empty result clears the
          // earlier search results.
          getTargetColumnCollectionModel().setWrappedData(list);
      } catch (SQLException e) {
          // When a query fails, the message is shown to the user and the model keeps its earlier
          // contents.
          CMUIUtils.showError(e.getLocalizedMessage());
          return null;
      } finally {
          JDBCUtil.close(st, rs);
      }

      // no nav command
      return null;
  }

  /**
   * Finds the indexes on the reference object's table, after synonym resolution, whose names match
   * the search field, producing one entry per index with its columns joined into one string.
   */
  public String onSearchIndexes() {
    RequestContext.getCurrentInstance().getPageFlowScope();
    String targetName = getReferenceDBName();
    String targetType = getReferenceDBType();

    m_targetConnection= CMUIUtils.getConnection(targetName, targetType);
    PreparedStatement st = null;
    ResultSet rs = null;

    try{
      st = m_targetConnection.prepareStatement(s_getIndexes);

      String refObj = getReferenceObject();
      String owner = CMUIUtils.getSchemaPart(refObj);
      String objectName = CMUIUtils.getObjectPart(refObj);

      // translate to literal form
      owner = DataComparisonAMImpl.identifierAsLiteral(owner);
      objectName = DataComparisonAMImpl.identifierAsLiteral(objectName);

      // resolve synonyms
      String[] resolvedObject =
          DataComparisonAMImpl.resolveSynonym(m_targetConnection,
                                              owner,
                                              objectName);
      owner = resolvedObject[0];
      objectName = resolvedObject[1];

      s_log.debug("Index search for table_owner=" + owner + ", table_name=" + objectName);
      st.setString(1, owner);
      st.setString(2, objectName);

      String indexName = CMUIUtils.getSearchLiteral(getSearchIndexName());
      st.setString(3, indexName);

      rs = st.executeQuery();
      List<TargetIndex> list = new ArrayList<TargetIndex>();
      // These hold the index currently being built; it is stored only when a row for a different
      // index arrives, or after the loop ends.
      String currIndexSchema = null;
      String currIndexName = null;
      String currUniqueness = null;
      String currIndexColumns = null;
      while (rs.next()) {
        // The 'ORDER BY' clause in the SQL returns the rows of an index
        // one after another, ordered by 'column_position', so the columns
        // of a multi-column index can be joined in order.

        // compare with previous index
        s_log.debug(rs.getString(1) + ", " + rs.getString(2) + ", " + rs.getString(3) + ", " + rs.getString(4));
        // Example: rows (S, IX1, UNIQUE, A), (S, IX1, UNIQUE, B), (S, IX2, NONUNIQUE, C) give IX1
        // with columns "A, B" and IX2 with "C".
        if (rs.getString(1).equals(currIndexSchema) && rs.getString(2).equals(currIndexName)) {
          // extract additional column name
          currIndexColumns = currIndexColumns + ", " + rs.getString(4);
        } else {
          // store the previous index before loading new property.
          if (currIndexName != null) {
            TargetIndex ti = new TargetIndex();
            ti.setSchema(currIndexSchema);
            ti.setName(currIndexName);
            ti.setUniqueness(currUniqueness);
            ti.setColumns(currIndexColumns);
            list.add(ti);
          }

          currIndexSchema = rs.getString(1);
          currIndexName = rs.getString(2);
          currUniqueness = rs.getString(3);
          currIndexColumns = rs.getString(4);
        }
      }

      // store last index property
      if (currIndexName != null) {
        TargetIndex ti = new TargetIndex();
        ti.setSchema(currIndexSchema);
        ti.setName(currIndexName);
        ti.setUniqueness(currUniqueness);
        ti.setColumns(currIndexColumns);
        list.add(ti);
      }

      getTargetIndexCollectionModel().setWrappedData(list);
    } catch(SQLException e) {
      CMUIUtils.showError(e.getLocalizedMessage());
      return null;
    } finally{
      JDBCUtil.close(st,rs);
    }

    // no nav command
    return null;
  }

  /**
   * On OK, the binding creates item rows from the columns chosen in the picker, then the columns
   * table is repainted and the picker's selection is cleared.
   */
  public void onAddColumns(DialogEvent de) {
    // add the list to application module.
    if (DialogEvent.Outcome.ok.equals(de.getOutcome())) {
      OperationBinding oper =
        CMUIUtils.getBindingContainer().getOperationBinding("createRowsFromLOVSelection");
      oper.execute();
      // update the value of UI
      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent columnsTable = context.getViewRoot().findComponent("emT:columns_table");
      RequestContext.getCurrentInstance().addPartialTarget(columnsTable);

      // clear selected row keys
      RichTable table =
        (RichTable)context.getViewRoot().findComponent("emT:selectTargetColumns_subview:t2");
      RowKeySet sel =   table.getSelectedRowKeys();
      sel.clear();
    }
  }

  public TargetColumnCollectionModel getTargetColumnCollectionModel() {
      return m_targetColumnCollectionModel;
  }

  public void setSearchColumnName(String columnName) {
    m_searchColumnName = columnName;
  }

  public String getSearchColumnName() {
    return m_searchColumnName;
  }

  public TargetIndexCollectionModel getTargetIndexCollectionModel() {
      return m_targetIndexCollectionModel;
  }

  public void setSearchIndexName(String indexName) {
    m_searchIndexName = indexName;
  }

  public String getSearchIndexName() {
    return m_searchIndexName;
  }

  /**
   * The binding is run before the repaint, so the candidate input and the component beside it are
   * redrawn with the toggled state.
   */
  public void onToggleOverride(ActionEvent actionEvent) {
    OperationBinding operationBinding =
      CMUIUtils.getBindingContainer().getOperationBinding("toggleOverrideCandidateObject");
    operationBinding.execute();

    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent uIC = context.getViewRoot().findComponent("emT:it_candidateObject");
    RequestContext.getCurrentInstance().addPartialTarget(uIC);

    uIC = context.getViewRoot().findComponent("emT:cil_cand");
    RequestContext.getCurrentInstance().addPartialTarget(uIC);
  }

  /**
   * Uniqueness of the object pair is the only check this action performs.
   */
  public void onOK(ActionEvent actionEvent) {
    validateItemUniqueness();
  }

  /**
   * Data Comparison item uniqueness validation.
   * <p>
   * When an object pair is added, reports a validation error if the
   * same pair already exists among the items.
   */
  private void validateItemUniqueness() {
    // The check runs only when the action is ACTION_ADD; for any other action nothing is checked.
    if (ACTION_ADD.equals(getAction())) {
        OperationBinding operationBinding =
          CMUIUtils.getBindingContainer().getOperationBinding("duplicateItemExists");
        // The binding returns a Boolean, which is unboxed here.
        boolean duplicateItemExists = ((Boolean)operationBinding.execute()).booleanValue();
        if (duplicateItemExists) {
          CMUIUtils.showFacesValidationError(CMUIUtils.getModelMessage("ERR_UNIQUE_OBJECT_PAIR_IN_ITEMS"), null);
        }
    }
  }

  /**
   * Validator for the reference input; the object must exist on the reference database.
   */
  public void validateReferenceObject(FacesContext facesContext,
                                      UIComponent uIComponent,
                                      Object object) {

    validateObject(facesContext,
                   uIComponent,
                   object,
                   CMUIUtils.getConnection(getReferenceDBName(), getReferenceDBType()));
  }

  /**
   * Validator for the candidate input; the same checks are run against the candidate database.
   */
  public void validateCandidateObject(FacesContext facesContext,
                                      UIComponent uIComponent,
                                      Object object) {

      validateObject(facesContext,
                     uIComponent,
                     object,
                     CMUIUtils.getConnection(getCandidateDBName(), getCandidateDBType()));
  }

  /**
   * Splits the entered value into schema and object, converts both to dictionary form, reports a
   * format error if either part is null or empty, and then checks that the object exists over the
   * given connection.
   */
  private void validateObject(FacesContext facesContext,
                              UIComponent uIComponent,
                              Object object,
                              Connection conn) {
    // Check if the value lies in valid format
    String schemaName = DataComparisonAMImpl.getSchemaPart((String)object);
    String objectName = DataComparisonAMImpl.getObjectPart((String)object);

    // translate to literal form
    schemaName = DataComparisonAMImpl.identifierAsLiteral(schemaName);
    objectName = DataComparisonAMImpl.identifierAsLiteral(objectName);

    // schema and object name must both be present.
    if (schemaName == null || schemaName.isEmpty() ||
        objectName == null || objectName.isEmpty()) {
      CMUIUtils.showFacesValidationError(CMUIUtils.getModelMessage("ERR_INVALID_OBJECT_INPUT_FORMAT"), uIComponent);
    }
    // Validate the existence of object
    if (!existsObject(conn, schemaName, objectName)) {
      CMUIUtils.showFacesValidationError(CMUIUtils.getModelMessage("ERR_OBJECT_DOES_NOT_EXIST"), uIComponent);
    }
  }

  /**
   * Checks a comparison index name; a blank or all-whitespace value is accepted without any
   * database lookup.
   */
  public void validateComparisonIndex(FacesContext facesContext,
                                      UIComponent uIComponent,
                                      Object object) {
    String referenceObject = (String)object;
    if (referenceObject == null || referenceObject.trim().isEmpty()) {
      // Comparison index is an optional field
      return;  
    }
    String schemaName = DataComparisonAMImpl.getSchemaPart(referenceObject);
    String indexName = DataComparisonAMImpl.getObjectPart(referenceObject);

    // translate to literal form
    schemaName = DataComparisonAMImpl.identifierAsLiteral(schemaName);
    indexName = DataComparisonAMImpl.identifierAsLiteral(indexName);

    // schema and index name must both be present.
    if (schemaName == null || schemaName.isEmpty() ||
        indexName == null || indexName.isEmpty()) {
      CMUIUtils.showFacesValidationError(CMUIUtils.getModelMessage("ERR_INVALID_OBJECT_INPUT_FORMAT"), uIComponent);
    }
    // Validate the existence of index
    if (!existsIndex(CMUIUtils.getConnection(getReferenceDBName(), getReferenceDBType()),
                     schemaName, indexName)) {
      CMUIUtils.showFacesValidationError(CMUIUtils.getModelMessage("ERR_INDEX_DOES_NOT_EXIST"), uIComponent);
    }
  }

  /**
   * Returns true when the count query finds at least one index with this owner and name; it
   * returns false when none is found or when the query throws, and in that case the exception is
   * logged.
   */
  public static boolean existsIndex(Connection conn,
                                    String schemaName,
                                    String indexName) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean exists = false;

     try {
         s_log.debug("Checking existence of index " + schemaName + "." + indexName);
         stmt = conn.prepareStatement(s_existsIndexSql);
         stmt.setString(1, schemaName);
         stmt.setString(2, indexName);
         rs = stmt.executeQuery();

         if (rs.next()) {
           // count(1) always returns one row, so the outcome depends on the count: for example, 0
           // gives false and 1 gives true.
           exists = (rs.getInt(1)>0);
         }
     } catch (SQLException e) {
         s_log.error(e,e);
         return exists;
     } finally {
         JDBCUtil.close(stmt, rs);
     }
    return exists;
  }

  /**
   * Works like existsIndex, but checks all_objects by owner and object name; an SQLException is
   * logged and reported as false.
   */
  public static boolean existsObject(Connection conn,
                                     String schemaName,
                                     String objectName) {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    boolean exists = false;

    try {
        s_log.debug("Checking existence of object " + schemaName + "." + objectName);
        stmt = conn.prepareStatement(s_existsObjectSql);
        stmt.setString(1, schemaName);
        stmt.setString(2, objectName);
        rs = stmt.executeQuery();

        if (rs.next()) {
            exists = (rs.getInt(1) > 0);
        }
    } catch (SQLException e) {
        s_log.error(e, e);
        return exists;
    } finally {
        JDBCUtil.close(stmt, rs);
    }
    return exists;
  }

  /**
   * Shared by all instances and by the static existence checks.
   */
  public static final Category s_log =
  Category.getInstance(DataComparisonItemBean.class);

  /**
   * Schema-qualified name as the user entered or picked it; the searches and validators split it
   * into parts.
   */
  private String m_referenceObject;
  private String m_candidateObject;
  /**
   * Compared against ACTION_ADD to decide whether the duplicate-pair check runs.
   */
  private String m_action;
  private Number m_itemId;

  // for object pair manipulation
  public static final String ACTION_ADD = "addObjectPair";
  public static final String ACTION_EDIT = "edit";

  // For column and index search 
  private Connection m_targetConnection;

  /**
   * Created once per bean; each column search replaces the list it wraps.
   */
  private TargetColumnCollectionModel  m_targetColumnCollectionModel
     = new TargetColumnCollectionModel();
  /**
   * Text bound to the LIKE pattern in s_getColumns.
   */
  private String m_searchColumnName;

  private TargetIndexCollectionModel  m_targetIndexCollectionModel
     = new TargetIndexCollectionModel();
  /**
   * Text bound to the LIKE pattern in s_getIndexes.
   */
  private String m_searchIndexName;

  /**
   * Parameters in order: owner, table name, column name pattern; results are sorted by column
   * name.
   */
  public static final String s_getColumns =
    "select column_name, data_type " +
    "from all_tab_columns " +
    "where owner = ? and table_name = ? and column_name like ? " +
    "order by column_name";

  /**
   * Rows come back ordered by index owner, index name and then column position, so all columns of one index
   * arrive together and in key order; onSearchIndexes depends on this to join them. The index may
   * live in a schema other than the table's, which is why the filter uses table_owner but the join
   * uses owner.
   */
  public static final String s_getIndexes =
      "select i.owner, i.index_name, i.uniqueness, c.column_name " +
      "from all_indexes i, all_ind_columns c " +
      "where i.table_owner =  ? and i.table_name = ? and i.index_name like ? " +
      "and i.index_name = c.index_name and i.owner= c.index_owner " +
      "order by i.owner, i.index_name, c.column_position "; 
      
  /**
   * Parameters: owner, then object name; returns a single count row.
   */
  public static final String s_existsObjectSql =
  "select count(1) from all_objects " +
  "where owner = ? and object_name = ?";

  /**
   * Parameters: index owner, then index name; it filters on owner, not table_owner, so the schema
   * given must be the index's own.
   */
  public static final String s_existsIndexSql =
      "select count(1) from all_indexes " +
      "where owner = ? and index_name = ?";

}
