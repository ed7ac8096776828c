/*
 * Serves as the backing bean for the data subset definition pages. It decides which toolbar
 * actions are enabled or shown from the table selection, the current definition row and the user's
 * subset privileges. It validates form fields and masking-format column rules against the target
 * database's column metadata. It also handles dialog, popup and return events that write column
 * rules, attach masking definitions and grant or revoke privileges, then refreshes the affected
 * tables. Most methods read the current row of DSDDefinitionIterator through the ADF binding
 * context. The format popup is reset by popupFetchListener, filled through the masking format
 * setters, and applied by dialogListener on OK.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleStatement;
import oracle.sysman.db.datasubsetdefs.graph.GraphUtil;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * There is no constructor, so every component field stays null until the page binds it; that is
 * why each selection check tests its table for null before reading it.
 */
public class SubsetUIComponentsBean
{

  public void setDsdTable(RichTable m_dsdTable) {
    this.m_dsdTable = m_dsdTable;
  }

  public RichTable getDsdTable() {
    return m_dsdTable;
  }

  public void setShowDetailForOverview(RichShowDetail m_showDetailForOverview) {
    this.m_showDetailForOverview = m_showDetailForOverview;
  }

  public RichShowDetail getShowDetailForOverview() {
    return m_showDetailForOverview;
  }

  /**
   * Returns true only when the definitions table is bound, has rows, and has exactly one selected
   * key. No selection, two or more selections, or an unbound table all give false. Most enable and
   * render checks below start from this result, so toolbar state follows selection changes.
   */
  public boolean isOneRowSelected() {

    // only if exactly one row is selected
    if (m_dsdTable != null && m_dsdTable.getRowCount() > 0 &&
        m_dsdTable.getSelectedRowKeys().size() == 1) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Disabled unless exactly one row is selected, that definition has a SrcName, its Stale flag is
   * not "Y", and its most recent job is not EXECUTING. Unlike edit, no privilege is checked here.
   */
  public boolean isGenerateDisabled() {
   // one RowSelected  AND selected row is associated with Target AND not stale
   // AND no job currently executing
   String srcName = "";
   String stale = "";
   Status recentJobStatus = null;
   if(isOneRowSelected()) {
       // Attributes are read only when one row is selected. The current row of
       // DSDDefinitionIterator stands for the selected table row, so the two must stay in step.
       Row dsmRow  = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
       srcName  = (String) dsmRow.getAttribute("SrcName");
       stale  = (String) dsmRow.getAttribute("Stale");
       // RecentJobStatus holds an Integer code that Status.get turns into a Status. A null code
       // leaves recentJobStatus null, which can never equal EXECUTING.
       Integer js=(Integer)dsmRow.getAttribute("RecentJobStatus");
       if(js!=null)
         recentJobStatus = Status.get(js);
   }

   // Worked trace: one selected row with SrcName set, Stale "N" and a null job status makes every
   // term false, so the button is enabled. The same row with Stale "Y" makes the first term true,
   // so it is disabled. With no selection, srcName stays "" and the !isOneRowSelected term
   // decides.
   boolean retVal = (isOneRowSelected() && (srcName == null  ||  stale.equals("Y")) ) ||
                    !isOneRowSelected() || Status.EXECUTING == recentJobStatus;

    return retVal;
  }

  /**
   * Uses the same target and staleness test as isGenerateDisabled, but ignores job status and also
   * requires SUBSET_DESIGNER on the selected definition.
   */
  public boolean isEditDisabled() {
    // one RowSelected  AND selected row is associated with Target AND not stale
    String srcName = "";
    String stale = "";
    if(isOneRowSelected()) {
        Row dsmRow  = SubsetModelUtil.getViewObjCurrentRow
                                        ("DSDDefinitionIterator");
        srcName  = (String) dsmRow.getAttribute("SrcName");
        stale  = (String) dsmRow.getAttribute("Stale");
    }

    boolean retVal = (isOneRowSelected() && (srcName == null  ||  stale.equals("Y")) ) ||
                     !isOneRowSelected() || !hasDesignerPrivilege();
    return retVal;
  }

  /**
   * Delete, synchronize and reassociate share one rule: one selected row plus designer privilege
   * on it. Because || short-circuits, hasDesignerPrivilege, which reads the current row, runs only
   * once exactly one row is selected.
   */
  public boolean isDeleteDisabled() {
    // one Row Selected
    boolean retVal = (!isOneRowSelected()) || !hasDesignerPrivilege();
    return retVal;
  }

  public boolean isSynchronizationDisabled() {
    // one Row Selected
    boolean retVal = (!isOneRowSelected()) || !hasDesignerPrivilege();
    return retVal;
  }

  public boolean isReassociateDisabled() {
    // one Row Selected
    boolean retVal = (!isOneRowSelected()) || !hasDesignerPrivilege();
    return retVal;
  }

  /**
   * The && short-circuit means the privilege lookup runs only after the single-row test passes.
   */
  public boolean isGrantRendered() {
    // one Row Selected AND has designer privilege
    boolean retVal = isOneRowSelected() && hasDesignerPrivilege();
    return retVal;
  }
  
  /**
   * The revoke menu is shown only when at least one principal holds operator or designer privilege
   * on the definition. Each isRevoke*Disabled call fetches the access policies again, so rendering
   * this may query them twice.
   */
  public boolean isRevokeRendered() {
    // one Row Selected AND has designer privilege AND one of the revokes is enabled
    boolean retVal = isOneRowSelected() && hasDesignerPrivilege() && 
                     (!isRevokeOperatorDisabled() || !isRevokeDesignerDisabled());
    return retVal;
  }
  
  /**
   * Disabled when getSubsetGrantees finds no policy on the current definition's guid that grants
   * SUBSET_OPERATOR. One or more grantees enables it. isRevokeDesignerDisabled below does the same
   * for SUBSET_DESIGNER.
   */
  public boolean isRevokeOperatorDisabled() {
    String dsdGuid = getCurrentRowDsdGuid();
    List<EMUserRolePrincipal> principals = getSubsetGrantees("SUBSET_OPERATOR", dsdGuid);
    if(principals.size() > 0)
      return false;
    
    return true;
  }

  public boolean isRevokeDesignerDisabled() {
    String dsdGuid = getCurrentRowDsdGuid();
    List<EMUserRolePrincipal> principals = getSubsetGrantees("SUBSET_DESIGNER", dsdGuid);
    if(principals.size() > 0)
      return false;
    
    return true;
  }
  
  
  /**
   * Builds an EMPermission for SUBSET_DESIGNER scoped to the current row's DsdGuid and asks the
   * security context's authorization service whether the signed-in user holds it. The answer
   * follows whichever row DSDDefinitionIterator currently points at.
   */
  public boolean hasDesignerPrivilege()
  {
    String dsdGuid = getCurrentRowDsdGuid();
    EMPermission perm = new EMPermission(dsdGuid, "SUBSET_DESIGNER");
    EMAuthzService authz =
    EMSecurityContext.getSecurityContext().getEMAuthzService();
    return authz.checkEMPermission(perm);
  }

  // Estimates treetable
  public void setEstimatesTreeTable(RichTreeTable m_estimatesTreeTable) {
    this.m_estimatesTreeTable = m_estimatesTreeTable;
  }

  public RichTreeTable getEstimatesTreeTable() {
    return m_estimatesTreeTable;
  }

  /**
   * There should be only one selected row in the estimates table tree.
   * @return row iterator of the current node selected
   */
  public RowIterator getSelectedNodeRowIterator() {
    // Make sure that the treetable is not null
    if (getEstimatesTreeTable() != null &&
        getEstimatesTreeTable().getSelectedRowKeys() != null) {

      // Walk the selected rows
      for (Object opaqueFacesKey : getEstimatesTreeTable().getSelectedRowKeys()) {

        // Set the row key
        ((RichTreeTable)getEstimatesTreeTable()).setRowKey(opaqueFacesKey);

        // Get the row data and row iterator
        if (getEstimatesTreeTable().getRowData() != null) {
          // setRowKey moves the tree table's current row to each selected key in turn, so
          // getRowData returns that node's JUCtrlHierNodeBinding. The first key that has row data
          // wins and its row set is returned.
          return (((JUCtrlHierNodeBinding)((RichTreeTable)getEstimatesTreeTable()).getRowData()).getRowIterator());
        }
        else {
          // A selected key without row data is only logged, and the loop goes on to the next key.
          // The method returns null when no key qualifies or when the table or its selection is
          // null.
          m_log.fine("getEstimatesTreeTable().getRowData() is null..");
        }
      }
    }

    return null;
  }

  /**
   * This function returns the row key of the currently selected node.
   * @return row key of the current node selected
   */
  public Key getSelectedNodeRowKey() {
    // Make sure that the treetable is not null
    if (getEstimatesTreeTable() != null &&
        getEstimatesTreeTable().getSelectedRowKeys() != null) {

      // Unlike getSelectedNodeRowIterator, only the first selected key is used and the method does
      // not fall back to later keys. An empty selection returns null.
      Iterator iterator = getEstimatesTreeTable().getSelectedRowKeys().iterator();

      // First row is selected
      if (iterator.hasNext()) {
        Object opaqueFacesKey = iterator.next();

        // Set the row key
        ((RichTreeTable)getEstimatesTreeTable()).setRowKey(opaqueFacesKey);

        // Get the row data and its row key
        return (((JUCtrlHierNodeBinding)((RichTreeTable)getEstimatesTreeTable()).getRowData()).getRowKey());
      }
    }

    return null;
  }

  /**
   * Acts as the JSF validator for the two scope checkboxes. An existing column rule scope blocks
   * the opposite choice: checking all tables fails while any rule is scoped to ancestors, and
   * checking related tables fails while any rule is scoped to descendants. Unchecked boxes and
   * other ids are marked valid.
   */
  public void validateDefaultTableRows(FacesContext context, 
                                       UIComponent component, Object value) {

    // A null submitted value returns without touching the component's validity.
    if (value == null) {
      return;
    }

    String id = component.getId();
    // value.equals(true) autoboxes to Boolean.TRUE, so only a Boolean true starts the check; a
    // String "true" would fall through to the valid branch.
    if (id != null && id.equals("bRuleAllTables") && value.equals(true)) {
      // check for any existing column rule with scope as 'All related tables'
      // If present, disallow selection of 'All Tables'
      Row dsmRow =
          SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
      oracle.jbo.domain.Number dsmId =
          (oracle.jbo.domain.Number)dsmRow.getAttribute("DsmId");
      // The rule lookup is keyed by DsmId of the current definition row.
      if (SubsetModelUtil.isAnyRuleScopeAncestors(dsmId)) {
        ((EditableValueHolder)component).setValid(false);
        // Marking the component invalid and attaching the message to its client id shows the error
        // beside that checkbox and stops JSF before model values are updated.
        context.addMessage(component.getClientId(context),
                           new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                            SubsetModelUtil.getDisplayMessage("ERROR_ALL_ROWS_SELECTION",
                                                                              null)));
      } else {
        ((EditableValueHolder)component).setValid(true);
      }
    } else if (id != null && id.equals("bRuleRelatedTables") &&
               value.equals(true)) {
      // check for any existing column rule with scope as 'All Tables'
      // If present, disallow selection of 'All related tables'
      Row dsmRow =
          SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
      oracle.jbo.domain.Number dsmId =
          (oracle.jbo.domain.Number)dsmRow.getAttribute("DsmId");
      // This is the mirror of the all-tables branch: descendant-scoped rules block the
      // related-tables scope.
      if (SubsetModelUtil.isAnyRuleScopeDescendants(dsmId)) {

        ((EditableValueHolder)component).setValid(false);
        context.addMessage(component.getClientId(context),
                           new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                            SubsetModelUtil.getDisplayMessage("ERROR_NO_ROWS_SELECTION",
                                                                              null)));

      } else {
        ((EditableValueHolder)component).setValid(true);
      }

    } else {
      ((EditableValueHolder)component).setValid(true);
    }

  }

  /**
   * Only the name field "it2" with non-empty text is checked; other ids, null values and empty
   * text are marked valid. The duplicate-name test runs first, so a name that is both taken and
   * too long reports only the duplicate.
   */
  public void validateCreateSubset(FacesContext context, 
                                   UIComponent component, Object value) {

    String id = component.getId();
    if (id != null && id.equals("it2") && value != null &&
        value.toString().length() > 0) {
      // Name uniqueness is decided by SubsetModelUtil.isDSMNameExists on the raw text, with no
      // trimming here.
      if (SubsetModelUtil.isDSMNameExists(value.toString())) {
        ((EditableValueHolder)component).setValid(false);
        context.addMessage(component.getClientId(context),
                           new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                            SubsetModelUtil.getDisplayMessage("ERROR_DSM_EXISTS",
                                                                              null)));
      } else {
          // Name must not exceed 64 bytes in the repository character set
          if (MaskingUtils.getByteLen(SubsetModelUtil.getRepConnection(), value.toString()) > 64) {
              ((EditableValueHolder) component).setValid(false);
              context.addMessage(component.getClientId(context),
                      new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                              SubsetModelUtil.getDisplayMessage("ERROR_DSM_SIZE_EXCEEDS",
                                      null)));
          } else {
              ((EditableValueHolder) component).setValid(true);
          }
      }
    } else {
      ((EditableValueHolder)component).setValid(true);
    }

  }

  /**
   * Rule parameter names must be unique within the current definition, found through DsmId of the
   * current DSDDefinitionIterator row. Only field "it3" with non-empty text is checked; anything
   * else is marked valid.
   */
  public void validateRuleParameter(FacesContext context, 
                                    UIComponent component, Object value) {

    String id = component.getId();
    if (id != null && id.equals("it3") && value != null &&
        value.toString().length() > 0) {

      Row dsmRow =
          SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
      oracle.jbo.domain.Number dsmId =
          (oracle.jbo.domain.Number)dsmRow.getAttribute("DsmId");
      // A name that already exists for this DsmId marks the field invalid and attaches
      // ERROR_PARAM_EXISTS.
      if (SubsetModelUtil.isRuleParamExists(dsmId, value.toString())) {
        ((EditableValueHolder)component).setValid(false);
        context.addMessage(component.getClientId(context),
                           new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                            SubsetModelUtil.getDisplayMessage("ERROR_PARAM_EXISTS",
                                                                              null)));
      } else {
        ((EditableValueHolder)component).setValid(true);
      }
    } else {
      ((EditableValueHolder)component).setValid(true);
    }

  }

  /**
   * This value is the default precision when a numeric column reports a scale but no precision,
   * and the size used for unsized numeric text in validateFormatText.
   */
  static final int NUMBER_SIZE = 38;
  /**
   * When any of schema, table or column is longer than this many characters, the
   * masking-definition error text breaks lines before each dot.
   */
  static final int MAX_LENGTH = 80;

  static final String NUMBER = "NUMBER";
  static final String FLOAT = "FLOAT";
  static final String RAW = "RAW";
  static final String BINARY_FLOAT = "BINARY_FLOAT";
  static final String BINARY_DOUBLE = "BINARY_DOUBLE";

  static final String CHAR = "CHAR";
  static final String NCHAR = "NCHAR";
  static final String VARCHAR2 = "VARCHAR2";
  static final String NVARCHAR2 = "NVARCHAR2";

  static final String DATE = "DATE";
  static final String TIMESTAMP = "TIMESTAMP";

  /**
   * Maps an Oracle type string to one of three families by substring, tested in the order CHAR,
   * numeric, date. For example "NVARCHAR2" gives VARCHAR2, "NUMBER(10,2)" gives NUMBER, "LONG RAW"
   * gives NUMBER, "TIMESTAMP(6)" gives DATE and "CLOB" gives null. A null input returns null.
   */
  static String getMappedDataType(String realType) {
    if (realType == null) {
      return null;
    }
    // Because CHAR is tested first, any type name containing CHAR is treated as character even if
    // it also contains another token.
    if (realType.indexOf(CHAR) >= 0) {
      return VARCHAR2;
    } else if (realType.indexOf(FLOAT) >= 0 ||
               realType.indexOf(NUMBER) >= 0 ||
               realType.indexOf(BINARY_DOUBLE) >= 0 ||
               realType.indexOf(BINARY_FLOAT) >= 0 ||
               realType.indexOf(RAW) >= 0) {
      return NUMBER;
    } else if (realType.indexOf(DATE) >= 0 ||
               realType.indexOf(TIMESTAMP) >= 0) {
      return DATE;
    }
    return null;
  }

  /**
     * Validation function for existence of null values on columns for the
     * 'Null' format and uniqueness constraints for the fixed formats
     * @param schemaName
     * @param tableName
     * @param columnName
     * @param tgtConn 
     * @param formatType
     * @return boolean isValid
     */
  public boolean validateColumnConstraints(String schemaName, 
                                           String tableName, 
                                           String columnName, 
                                           Connection tgtConn, 
                                           int formatType) {

    // Format type 1 (Null) requires the target column to be nullable. Types 2 and 3 (fixed string,
    // fixed number) are refused on unique or primary-key columns. Any other type passes without a
    // query. On failure this method shows its own error dialog and returns false, so callers
    // should not show another.
    if (formatType == 1) {
      /* For Null format type */
      boolean isNullable = true;
      isNullable =
          CommandQueryHandler.instance().isColumnNullable(tgtConn, schemaName,
                                                          tableName,
                                                          columnName);
      if (!isNullable) {
        String msg =
          SubsetModelUtil.getDisplayMessage("ERROR_NULL_VALUE_NOT_ALLOWED",
                                            null);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
        return false;
      }

    } else if (formatType == 2 ||
               formatType == 3) {
      /* Fixed String and Fixed Number cannot be used on unique columns */
      boolean isUnique = false;
      isUnique =
          CommandQueryHandler.instance().isUniqueOrPrimaryKeyColumn(tgtConn,
                                                                    schemaName,
                                                                    tableName,
                                                                    columnName);
      if (isUnique) {
        String msg =
          SubsetModelUtil.getDisplayMessage("ERROR_UNIQUENESS_VIOLATED",
                                            null);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
        return false;
      }
    }
    return true;
  }

  /**
     * Validation function for NULL/EMPTY entries for 
     * various formats
     * @param formatText
     * @param formatType
     * @return boolean isValid
     */
  public boolean validateRuleEntry(String formatText, int formatType) {
    // formatName is used only in the ERROR_EMPTY_INPUT message, so type 1 never needs it. Traces:
    // type 2 with "  " trims to length 0 and reports "Fixed String". Type 3 "42" parses, has
    // length 2 and no dot, so it passes. Type 3 "4.0" parses but contains ".", so it fails. Type 1
    // or any other type returns true.
    String formatName = "Null";
    if (formatType == 2) {
      formatName = "Fixed String";
    } else if (formatType == 3) {
      formatName = "Fixed Number";
    }

    if ((formatType == 2 ||
         formatType == 3) &&
        (formatText == null || formatText.trim().length() == 0)) {
      String msg = null;
      Object[] msgParams = { formatName };
      msg = SubsetModelUtil.getDisplayMessage("ERROR_EMPTY_INPUT", msgParams);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
      return false;
    } else if (formatType == 3) {

      double formatValue = -1;
      try {
        // The parsed value is used only to prove the text is numeric. Both a parse failure and the
        // exception thrown below land in the same catch and show ERROR_NUMBER_FORMAT.
        formatValue = Double.parseDouble(formatText);
        // Parsing runs first, so text that is not a number fails before the length and decimal
        // checks. Any "." is rejected, e.g. both ".5" and "1.5". The 38 limit counts characters,
        // including any sign.
        if (formatText.length() > 38 || formatText.indexOf(".") >= 0) {
          throw new NumberFormatException("Fixed Numbers cannot have decimal point or > 38 digits");
        }
      } catch (NumberFormatException e) {
        String msg = null;
        msg =
            SubsetModelUtil.getDisplayMessage("ERROR_NUMBER_FORMAT", null);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
        return false;
      }
    }
    return true;
  }

  /**
     * Validation function for character enterable formatType satisfies the column 
     * constraints
     * @param formatText
     * @param size
     * @return boolean isValid
     */
  public boolean validateCharacterFormatType(String formatText, int size) {

    // Compares the Java character count with the column's data_length. For example "ABCDEF"
    // against length 5 gives 6 > 5 and shows DATA_OVERFLOW_ERROR. formatText must be non-null.
    int maxlen = formatText.length();
    if (maxlen > size) {
      String msg = null;
      msg =
          SubsetModelUtil.getDisplayMessage("DATA_OVERFLOW_ERROR", null);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
      return false;
    }

    return true;
  }

  /**
     * Validation function for numeric enterable formatType satisfies the column 
     * constraints
     * @param formatText
     * @param size
     * @param isNumericWithSize
     * @return boolean isValid
     */
  public boolean validateNumericFormatType(String formatText, int size, 
                                           boolean isNumericWithSize) {

    // size is the number of integer digits allowed, as derived in validateFormatText. Text that
    // does not parse throws NumberFormatException to the caller; dialogListener catches that,
    // rolls back and shows an internal error.
    double formatValue = Double.parseDouble(formatText);

    // Both bounds start at 0, so a positive value moves only max and a negative value moves only
    // min.
    double min = 0, max = 0;
    min = Math.min(min, formatValue);
    max = Math.max(max, formatValue);

    if (isNumericWithSize) {
      // Worked example with size 3: 999 gives max 999 < 1000 and passes, 1000 fails, and -1000
      // gives min -1000 <= -1000 and fails. With isNumericWithSize false only the parse is done.
      if (max >= Math.pow(10.0, (double)size) ||
          min <= (Math.pow(10.0, (double)size) * -1.0)) {
        String msg = null;
        msg =
            SubsetModelUtil.getDisplayMessage("DATA_OVERFLOW_ERROR", null);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
        return false;
      }
    }
    
    return true;
  }

  /**
     * Method that validates formatText
     * @param schemaName
     * @param tableName 
     * @param columnName 
     * @param tgtConn  -- Connection to target DB
     * @param formatText
     * @return boolean isValid
     */
  public boolean validateFormatText(String schemaName, String tableName, 
                                    String columnName, Connection tgtConn, 
                                    String formatText) {

    // Reads the column's type, length, precision and scale from dba_tab_columns on the target and
    // classifies the column. It then derives a size and calls the character or numeric check, with
    // character taking precedence. Types that map to neither family, such as DATE, pass unchecked.
    ArrayList rows = null;
    try {
    rows =
        SubsetModelUtil.executeQuery(tgtConn, 
                                     "select data_type, data_length, data_precision, data_scale " +
                                     "from dba_tab_columns " +
                                     "where owner=? and table_name=? and column_name=?", 
                                     new Object[] { schemaName, tableName, 
                                                    columnName }, 4);
    } catch (SQLException ex) {
        // A query failure is only logged. rows stays null, all four values stay null, no check
        // applies and true is returned.
        m_log.severe("Exception in getting column info: ", ex);
    }
    String data_scale = null;
    String data_precision = null;
    String data_length = null;
    String data_type = null;

    if (rows != null) {
      // Only the first result row is used. Its values come back as strings and are parsed below.
      String[] str = (String[])rows.get(0);
      data_type = str[0];
      data_length = str[1];
      data_precision = str[2];
      data_scale = str[3];
    }

    boolean isValid = true;

    boolean isCharWithSize = false;
    // A CHAR-family type counts as sized only when data_length is present.
    if (data_type != null && data_length != null) {
      isCharWithSize = (data_type.indexOf(CHAR) >= 0);
    }

    boolean validateNumericType = NUMBER.equals(getMappedDataType(data_type));

    boolean isNumericWithSize = false;
    // A size needs precision or scale. NUMBER and RAW types qualify directly, and FLOAT qualifies
    // through the second test. BINARY_FLOAT is excluded explicitly because its name also contains
    // FLOAT.
    if (data_type != null &&
        (data_precision != null || data_scale != null)) {
      isNumericWithSize =
          (data_type.indexOf(NUMBER) >= 0 || data_type.indexOf(RAW) >= 0);
      if (!isNumericWithSize) {
        isNumericWithSize = (data_type.indexOf(BINARY_FLOAT) < 0 &&
                             data_type.indexOf(FLOAT) >= 0);
      }
    }

    int size = -1;
    if (isNumericWithSize) {

      if (data_precision == null && data_scale == null) {

        if (formatText.indexOf(NUMBER) >= 0) {
          size = NUMBER_SIZE;
        }

      } else {

        // size counts integer digits, precision minus scale. For example NUMBER(10,2) gives 10 - 2
        // = 8, and a scale of 0 with no precision gives 38 - 0 = 38.
        int data_precision_value =
            (data_precision != null ? Integer.parseInt(data_precision) :
             NUMBER_SIZE);
        int data_scale_value =
            (data_scale != null ? Integer.parseInt(data_scale) : 0);
        size = data_precision_value - data_scale_value;
      }

    } else if (isCharWithSize) {
      // A character column's size is its declared length, so VARCHAR2(30) gives 30.
      size = Integer.parseInt(data_length);
    }

    // Numeric-family types without precision or scale, such as BINARY_DOUBLE, reach
    // validateNumericFormatType with size -1 and isNumericWithSize false, so only parseability is
    // checked.
    if (isCharWithSize) {
      isValid = validateCharacterFormatType(formatText, size);
    } else if (validateNumericType || isNumericWithSize) {
      isValid =
          validateNumericFormatType(formatText, size, isNumericWithSize);
    }
    return isValid;

  }


  /**
     * Validation function for validating RULES
     * @param formatText
     * @param formatType
     * @return boolean isValid
     */
  public boolean validateColumnMaskRule(String formatText, int formatType) {
    // Check for formatText and formatype dependencies

    Row colRuleRow = SubsetModelUtil.getViewObjCurrentRow("DSDColumnRuleIterator");
    // The checks run in order and each runs only if the previous passed: entry check, column
    // constraints on the target, then type and size (skipped for the Null format). Schema, table
    // and column come from the current DSDColumnRuleIterator row; the target guid comes from the
    // current definition row.
    String schemaName =
        colRuleRow.getAttribute("SchemaName1").toString();
    String tableName =
        colRuleRow.getAttribute("TableName").toString();
    String columnName =
        colRuleRow.getAttribute("ColumnName").toString();

    Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
    String targetGuid = dsmRow.getAttribute("SrcGuid").toString();

    boolean isValid = true;

    // Common formatText related validation
    isValid = validateRuleEntry(formatText, formatType);

    // Retrieves connection
    Connection tgtConn = null;               
    // A failure to get the target connection is logged and then handled like a null connection.
    try {
        tgtConn = SubsetModelUtil.getTargetConnection(targetGuid);
    } catch (Exception e) {
        m_log.severe("Exception in getting target connection: ", e);
    }
    // Without a connection only the entry check counts, and both database checks are skipped.
    if (tgtConn == null) {
      s_log.debug("Failed to get target connection");
      return isValid;
    }
    
    // Column constraint validation
    if (isValid) {
      // The column constraint check runs only after the entry check has passed.
      isValid =
          validateColumnConstraints(schemaName, tableName, columnName,
                                    tgtConn, formatType);
    }

    // FormatText validation
    if (isValid) {
        // No need to validate NULL format
        if(formatType != 1)
            isValid =
            validateFormatText(schemaName, tableName, columnName, tgtConn,
                               formatText);
    }

    return isValid;
  }

  // rule params table
  public void setRuleParamsTable(RichTable m_ruleParamsTable) {
    this.m_ruleParamsTable = m_ruleParamsTable;
  }

  public RichTable getRuleParamsTable() {
    return m_ruleParamsTable;
  }

  /**
   * Returns true only when the rule parameters table is bound, has rows, and has exactly one
   * selected key.
   */
  public boolean isOneRowRuleParamsSelected() {

    // only if exactly one row is selected
    if (m_ruleParamsTable != null && m_ruleParamsTable.getRowCount() > 0 &&
        m_ruleParamsTable.getSelectedRowKeys().size() == 1) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isOneRowMaskingDefsSelected() {

    // only if exactly one row is selected
    if (m_dsdMaskingDefsTable != null &&
        m_dsdMaskingDefsTable.getRowCount() > 0 &&
        m_dsdMaskingDefsTable.getSelectedRowKeys().size() == 1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Multiple selection is allowed here because dialogListener applies one format to every selected
   * column rule.
   */
  public boolean isAtleastOneColRulesTableSelected() {

    // Only true when at least one row is selected.
    if (m_dsdColumnRulesTable != null &&
        m_dsdColumnRulesTable.getRowCount() > 0 &&
        m_dsdColumnRulesTable.getSelectedRowKeys().size() >= 1) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isOneColRulesTableSelected() {

    // Disable the glasses button in case no / multiple rows are selected.
    if (m_dsdColumnRulesTable != null &&
        m_dsdColumnRulesTable.getRowCount() > 0 &&
        m_dsdColumnRulesTable.getSelectedRowKeys().size() == 1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Reads ColumnType of the current column-rule row and reports whether getMappedDataType places
   * it in the NUMBER family. For example "FLOAT" gives true and "VARCHAR2" gives false.
   */
  public boolean isNumericDataType() {

    Row colRuleRow = SubsetModelUtil.getViewObjCurrentRow("DSDColumnRuleIterator");
    String columnType =
        colRuleRow.getAttribute("ColumnType").toString();

    // Get the type
    boolean isNumeric = false;
    isNumeric = NUMBER.equals(getMappedDataType(columnType));
    return isNumeric;
  }
  
  /**
   * The checkbox "sbc5" must be checked. An unchecked value marks it invalid with
   * SUBSET_OPERATION_NO_PROD_HINT, and other ids are marked valid.
   */
  public void validateProductionDBCheckBox(FacesContext context, UIComponent component, Object value) {
      String id = component.getId();
      if (id != null && id.equals("sbc5") && value.equals(false)) {
          ((EditableValueHolder)component).setValid(false);
          context.addMessage(component.getClientId(context),                    
                  new FacesMessage(FacesMessage.SEVERITY_ERROR, null, 
                                   SubsetModelUtil.getDisplayMessage("SUBSET_OPERATION_NO_PROD_HINT",null)));
      } else {
          ((EditableValueHolder)component).setValid(true);
      }
  }

  /**
   * Runs when a dialog launched from a home page action returns, and picks its behavior by the
   * launching component's id. Job messages appear only when the view-scoped home page bean reports
   * a submitted job. Grant and revoke ids apply the principals chosen in the user selector. After
   * every return the selection is cleared, the definitions are re-queried and the table is
   * repainted.
   */
  public void returnListener(ReturnEvent returnEvent) 
  {
      String id = (returnEvent.getComponent()).getId();

      // Create, reassociate and import share one information message; the other ids each get their
      // own.
      if((id.equals("cmiCreate") || id.equals("ctbCreate") || 
              id.equals("cmiReassociate") || id.equals("cmiImport")) && isJobSubmitted()) {
          SubsetModelUtil.showMessage(0,
                  null,
                  AdfUtil.MESSAGE_TYPE.INFORMATION);	
      } else if(id.equals("cmiGenSubset") && isJobSubmitted()) {
          SubsetModelUtil.showMessage(1,
                  null,
                  AdfUtil.MESSAGE_TYPE.INFORMATION);
      }
      else if(id.equals("cmiImportSubset") && isJobSubmitted()) {
          // The import-subset message carries a link to the job, built from the execution id held
          // by the home page bean.
          String ExecutionId = getExecutionId();
          String url = SubsetModelUtil.getJobLink(ExecutionId);	
          Object[] msgParams = {url};
          SubsetModelUtil.showMessage(5,
                  null,
                  AdfUtil.MESSAGE_TYPE.INFORMATION,msgParams);
      }
      else if(id.equals("cmiVerify") && isJobSubmitted()) {
          SubsetModelUtil.showMessage(6,
                  null,
                  AdfUtil.MESSAGE_TYPE.INFORMATION);
      }
      else if ("dsdGrantDesigner".equals(id) || "dsdGrantOperator".equals(id) || 
              "dsdRevokeDesigner".equals(id) || "dsdRevokeOperator".equals(id))
      {
          try
          {
              // A null bean or a null principal list skips the privilege change and the
              // confirmation dialog.
              UserRoleSelectorBean bean = (UserRoleSelectorBean)returnEvent.getReturnValue();
              if(bean != null) {
                  List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
                  if(principals != null) {
                      // Both sets cover only the current definition. Principals are reduced to
                      // their names, so duplicate names collapse into one.
                      Set<String> dsdIds = new HashSet<String>();
                      dsdIds.add(getCurrentRowDsdGuid());
                      Set<String> grantees = new HashSet<String>();
                      for(EMUserRolePrincipal principal:principals) {
                          grantees.add(principal.getPrincipalName());
                      }
                      if ("dsdGrantDesigner".equals(id))
                          MaskingUtils.grantPriv(dsdIds,grantees,"SUBSET_DESIGNER");
                      else if ("dsdGrantOperator".equals(id))
                          MaskingUtils.grantPriv(dsdIds,grantees,"SUBSET_OPERATOR");
                      else if ("dsdRevokeDesigner".equals(id))
                          MaskingUtils.revokePriv(dsdIds,grantees,"SUBSET_DESIGNER");
                      else if ("dsdRevokeOperator".equals(id))
                          MaskingUtils.revokePriv(dsdIds,grantees,"SUBSET_OPERATOR");
                      // The confirmation appears after whichever grant or revoke ran, using the
                      // same text as title and body.
                      Object[] msgParams = new Object[0];
                      String msg = SubsetModelUtil.getDisplayMessage("PRIVILEGES_UPDATED_SUCCESSFULLY", msgParams);
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg);
                    }              
                }
            }
          catch (SQLException sqle)
          {
              // On SQLException the failure is logged and an internal error dialog is shown; the
              // refresh below still runs.
              m_log.severe("Exception updating privileges:", sqle);
              Object[] msgParams = new Object[0];
              String msg = SubsetModelUtil.getDisplayMessage("INTERNAL_ERROR_CHECK_LOG_FILES", msgParams);
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
          }
      }

      // Clearing the selection makes isOneRowSelected false, so the actions that depend on it stay
      // disabled until the user selects again.
      if((getDsdTable() != null) && (getDsdTable().getSelectedRowKeys() != null)){
          getDsdTable().getSelectedRowKeys().clear();
      }

      BindingContext bc = BindingContext.getCurrent();
      DCBindingContainer bindings =
          (DCBindingContainer)bc.getCurrentBindingsEntry();

      DCIteratorBinding dsdMaskingDefsIterator =
          bindings.findIteratorBinding("DSDDefinitionIterator");

      if (dsdMaskingDefsIterator != null) {
          ViewObject dsdDefsVO = dsdMaskingDefsIterator.getViewObject();
          if (dsdDefsVO != null) {
              // clearCache drops the cached rows so that executeQuery fetches fresh values, such
              // as Stale and RecentJobStatus, which the action checks read.
              dsdDefsVO.clearCache();
              dsdDefsVO.executeQuery();
          }
      }
      
      // Requests a partial page refresh of the component with this client id, so the re-queried
      // rows are redrawn without a full page reload.
      AdfUtil.addPartialTarget("emT:pc1:t1");
  }

  /**
   * Resolves HomePageBean from view scope through an EL expression on each call, and returns false
   * when no such bean exists.
   */
  public boolean isJobSubmitted() {
      FacesContext ctx = FacesContext.getCurrentInstance(); 
      ExpressionFactory ef = ctx.getApplication().getExpressionFactory();
      ValueExpression ve = ef.createValueExpression(ctx.getELContext(), 
                                                    "#{viewScope.db_datasubsetdefs_dsdhomepagebean}", HomePageBean.class); 
      HomePageBean homePageBean = 
          (HomePageBean)ve.getValue(ctx.getELContext());
      if(homePageBean != null)
          return homePageBean.isJobSubmitted();
      else
          return false;
  }

  /**
   * Uses the same view-scope lookup as isJobSubmitted and returns null when the bean is absent.
   */
  public String getExecutionId() {
      FacesContext ctx = FacesContext.getCurrentInstance(); 
      ExpressionFactory ef = ctx.getApplication().getExpressionFactory();
      ValueExpression ve = ef.createValueExpression(ctx.getELContext(), 
                                                    "#{viewScope.db_datasubsetdefs_dsdhomepagebean}", HomePageBean.class); 
      HomePageBean homePageBean = 
          (HomePageBean)ve.getValue(ctx.getELContext());
      if(homePageBean != null)
          return homePageBean.getExecutionId();
      else
          return null;
  }

/**
 * All the RichTable, RichShowDetail and RichTreeTable fields are component bindings set by the
 * page; each stays null until bound.
 */
private RichTable m_dsdTable;

    private RichTable m_dsdColumnRulesTable;

    private RichTable m_dsdMaskingDefsSelectTable;

    private RichTable m_dsdMaskingDefsTable;

    private RichShowDetail m_showDetailForOverview;

    private RichTreeTable m_estimatesTreeTable;

    private RichTable m_ruleParamsTable;

    private RichTable m_columnRuleTable;

    /**
     * Only the getter and setter below use it.
     */
    private SortableModel tableModel;

    // 1 is the Null format
    private int m_maskingFormatType = 1;

    /**
     * Holds the format text paired with m_maskingFormatType, where 1 is Null, 2 is Fixed String
     * and 3 is Fixed Number, as validateRuleEntry reads them. Both are set by the format dialog,
     * reset by popupFetchListener and read by dialogListener on OK.
     */
    private String m_maskingFormatText;

    /**
     * There are two loggers. m_log serves every method except one spot, and s_log, a log4j
     * Category, appears only in validateColumnMaskRule.
     */
    private static Logger m_log =
        Logger.getLogger(SubsetUIComponentsBean.class);

    private static final Category s_log =
        Category.getInstance(SubsetUIComponentsBean.class);

  public void setTableModel(SortableModel newtableModel) {
    this.tableModel = newtableModel;
  }

  public SortableModel getTableModel() {
    return tableModel;
  }

  public void setDsdColumnRulesTable(RichTable m_dsdColumnRulesTable) {
    this.m_dsdColumnRulesTable = m_dsdColumnRulesTable;
  }

  public RichTable getDsdColumnRulesTable() {
    return m_dsdColumnRulesTable;
  }

    /**
     * Dispatches on a substring of the dialog's id and acts only on the OK outcome. Manage formats
     * validates once, then writes the format to every selected column rule. Select defs attaches
     * one masking definition to the current subset definition.
     */
    public void dialogListener(DialogEvent dialogEvent) {
        String id = dialogEvent.getComponent().getId();

        if (id.contains("dlgManageFormats")) {
            if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {

                try {
                    // The format type and text are read once for validation; the loop reads them
                    // again through the same getters.
                    int formatType = getMaskingFormatType();
                    String formatText = getMaskingFormatText();

                    // An invalid format only skips the update; the validators have already shown
                    // their own error dialogs.
                    boolean isValid =
                        validateColumnMaskRule(formatText, formatType);
                    if (isValid) {

                        // Each selected key is a List whose first element is the ADF Key, and that
                        // key is looked up in the column-rule iterator's row set.
                        RowKeySet selectedRowKeys =
                            getDsdColumnRulesTable().getSelectedRowKeys();
                        Iterator selectedRowsIter =
                            selectedRowKeys.iterator();

                        BindingContext bc = BindingContext.getCurrent();
                        DCBindingContainer bindings =
                            (DCBindingContainer)bc.getCurrentBindingsEntry();

                        DCIteratorBinding viewIterator =
                            bindings.findIteratorBinding("DSDColumnRuleIterator");
                        RowSetIterator rowIterator =
                            viewIterator.getRowSetIterator();
                        List keyList;
                        while (selectedRowsIter.hasNext()) {
                            keyList = (List)selectedRowsIter.next();
                            Key key = (Key)keyList.get(0);
                            Row currentRow = rowIterator.getRow(key);
                            currentRow.setAttribute("FormatType",
                                                    getMaskingFormatType());
                            currentRow.setAttribute("FormatText",
                                                    getMaskingFormatText());
                            // updateColRuleImpact is executed once per selected row, with that
                            // row's application short name, schema, table and recomputed size.
                            OperationBinding ob =
                                bindings.getOperationBinding("updateColRuleImpact");
                            Map pm = ob.getParamsMap();
                            pm.put("applShortName",
                                   currentRow.getAttribute("ApplShortName"));
                            pm.put("schemaName",
                                   currentRow.getAttribute("SchemaName1"));
                            pm.put("tableName",
                                   currentRow.getAttribute("TableName"));
                            // AvgColumnSize must print as a whole number for Long.parseLong.
                            // GraphUtil then adjusts it for the new format type and text.
                            long avgColSizeImpact =
                                Long.parseLong(currentRow.getAttribute("AvgColumnSize").toString());
                            avgColSizeImpact =
                                    GraphUtil.getAvgColRuleSize(avgColSizeImpact,
                                                         getMaskingFormatType(),
                                                         getMaskingFormatText());
                            pm.put("size", avgColSizeImpact);
                            ob.execute();

                            // Each row is committed on its own, so rows handled before a failure
                            // stay saved. The rollback in the catch discards only what is still
                            // uncommitted.
                            SubsetModelUtil.executeMethod("Commit", null);
                        }

                        // clear row selection and update table
                        SubsetModelUtil.clearRowSelection(getDsdColumnRulesTable());
                        // The repaint after clearing the selection shows the updated formats with
                        // nothing selected.
                        AdfFacesContext.getCurrentInstance().addPartialTarget(getDsdColumnRulesTable());

                        // refresh graph information

                        DCIteratorBinding estimatesIterator =
                            (DCIteratorBinding)bindings.get("DSDSpaceEstimatesIterator");

                        // Re-querying DSDSpaceEstimatesIterator refreshes the space estimates
                        // after the impact updates; it is skipped when that binding is absent.
                        if (estimatesIterator != null) {
                            estimatesIterator.executeQuery();
                        }

                    }

                } catch (Exception e) {
                    // Any failure, including a validation exception, rolls back uncommitted
                    // changes and shows an error message.
                    m_log.severe("Exception updating column rules:", e);
                    SubsetModelUtil.executeMethod("Rollback", null);
                    Object[] msgParams = new Object[0];
                    String msg = SubsetModelUtil.getDisplayMessage("INTERNAL_ERROR_CHECK_LOG_FILES", msgParams);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
                }
            }
        } else if (id.contains("dlgSelectDefs")) {
            // Three checks can refuse the choice, each with its own error and without adding
            // anything: the definition is already attached, its columns already have column rules,
            // or it uses a compound mask or SQL expression.
            if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
                try {

                    DCBindingContainer bindings =
                        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                    DCIteratorBinding maskingDefsIterator =
                        bindings.findIteratorBinding("MaskingDefsIterator");
                    ViewObject defsVO =
                        maskingDefsIterator.getViewObject();
                    // The chosen masking definition is the current row of MaskingDefsIterator, the
                    // picker table in the dialog.
                    Row rowSelected = defsVO.getCurrentRow();

                    String SsName = (String)rowSelected.getAttribute("SsName");
                    String Description =
                        (String)rowSelected.getAttribute("Description");
                    String TargetName =
                        (String)rowSelected.getAttribute("TargetName");
                    oracle.jbo.domain.Number TotalColumns =
                        (oracle.jbo.domain.Number)rowSelected.getAttribute("TotalColumns");
                    String Status = (String)rowSelected.getAttribute("Status");
                    Raw SsGuid = (Raw)rowSelected.getAttribute("SsGuid");

                    oracle.jbo.domain.Number ddrmid =
                        (oracle.jbo.domain.Number)rowSelected.getAttribute("DdrmId");

                    // The values are concatenated without separators and are only logged.
                    m_log.info("SUBSET_INFO_MASK_DEFS" + SsName +
                                   Description + TargetName + TotalColumns +
                                   Status + ddrmid + SsGuid);

                    DCIteratorBinding dsdMaskingDefsIterator =
                        bindings.findIteratorBinding("DSDMaskingDefsIterator");

                    ViewObject dsdDefsVO =
                        dsdMaskingDefsIterator.getViewObject();
                    Row dsdDefsRow = null;

                    Row dsmRow =
                        SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
                    int dsmID = Integer.parseInt(dsmRow.getAttribute("DsmId").toString());

                    // DsmId is converted to int through its string form, and the masking
                    // definition guid through its Raw string form.
                    if (SubsetModelUtil.isDuplicateMaskingDefinition(dsmID,
                                                                 SsGuid.toString())) {
                        String msg = null;
                        Object[] msgParams = { SsName };
                        msg =
                                SubsetModelUtil.getDisplayMessage("ERROR_DUPLICATE_MASK_DEFINITION",
                                                              msgParams);
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                  "summary", msg);
                    } else {

                        // Columns of the masking definition that already have column rules
                        ArrayList list =
                            SubsetModelUtil.getColumnRuleForMaskDefCheck(dsmID,
                                                                     SsGuid.toString());
                        // Collects the clashing columns as "S.T.C , S2.T2.C2", one entry per row
                        // of the list, with each row holding schema, table and column.
                        StringBuffer maskedColInColRuleError =
                            new StringBuffer();

                        if (list.size() > 0) {
                            for (int count = 0; count < list.size();
                                 count++) {
                                String[] columns =
                                    (String[])list.get(count);
                                if (maskedColInColRuleError.length() >
                                    0) {
                                    maskedColInColRuleError.append(" , ");
                                }
                                // When all three names are within MAX_LENGTH (80), the entry stays
                                // on one line. Otherwise a CRLF is placed before each dot.
                                if (columns[0].length() <= MAX_LENGTH &&
                                    columns[1].length() <= MAX_LENGTH &&
                                    columns[2].length() <= MAX_LENGTH) {
                                    maskedColInColRuleError.append(columns[0] +
                                                                   "." +
                                                                   columns[1] +
                                                                   "." +
                                                                   columns[2]);
                                } else {
                                    maskedColInColRuleError.append(columns[0] +
                                                                   "\r\n." +
                                                                   columns[1] +
                                                                   "\r\n." +
                                                                   columns[2]);
                                }
                            }
                        }

                        // Any clash blocks the addition and lists every clashing column in one
                        // dialog.
                        if (maskedColInColRuleError.length() > 0) {
                            String msg = null;
                            Object[] msgParams =
                            { maskedColInColRuleError.toString() };
                            msg =
                                    SubsetModelUtil.getDisplayMessage("ERROR_ADD_MASK_DEFINITION",
                                                                  msgParams);
                            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                      "summary", msg);
                        } else {

                            // Compound masks and SQL-expression formats cannot be attached.
                            if (SubsetModelUtil.isCompoundMask(SsGuid.toString()) ||
                                SubsetModelUtil.isSQLExpression(SsGuid.toString())) {

                                String msg = null;
                                msg =
                                        SubsetModelUtil.getDisplayMessage("ERROR_UNSUPPORTED_MASKING_FORMAT",
                                                                      null);
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                          "summary", msg);

                            } else {

                                // clear view object and add the current single row to this object
                                dsdDefsVO.clearCache();

                                // The new row's DmId is set to the masking definition's guid, and
                                // the commit follows straight away.
                                dsdDefsRow = dsdDefsVO.createRow();
                                dsdDefsRow.setAttribute("DmId",
                                                        SsGuid);

                                // The commit saves the new row at once, so a later failure in this
                                // branch does not undo it.
                                SubsetModelUtil.executeMethod("Commit", null);

                                // clear row selection and update table
                                SubsetModelUtil.clearRowSelection(getDsdMaskingDefsTable());
                                AdfFacesContext.getCurrentInstance().addPartialTarget(getDsdMaskingDefsTable());
                            }
                        }
                    }
                } catch (Exception e) {
                    m_log.severe("Exception adding masking definition:", e);
                    SubsetModelUtil.executeMethod("Rollback", null);
                    Object[] msgParams = new Object[0];
                    String msg = SubsetModelUtil.getDisplayMessage("INTERNAL_ERROR_CHECK_LOG_FILES", msgParams);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
                }
            }
        }
    }

    /**
     * Method called from the action listener of the following command
     * actions in the page 'DSDHomePage':
     *   dsdGrantDesigner,
     *   dsdGrantOperator,
     *   dsdRevokeDesigner,
     *   dsdRevokeOperator
     * The purpose of this method is to build up the data to be passed to 
     * the user selector component 
     * @param ae
     */
    public void prepareUserSelector(ActionEvent ae) {
        // The current user is always excluded from the selector. Grant actions also exclude
        // existing holders, so only new principals are offered. Revoke designer gives the selector
        // the privilege name and resource id. Revoke operator gives it an explicit list of
        // principals holding SUBSET_OPERATOR. The title reads as name, dash, action and privilege,
        // and returnListener later applies the selection.
        final String id = ae.getComponent().getId();
        final UserRoleSelectorBean userSelector = 
            EMUserRoleObjectFactory.getUserSelectorBeanInstance();
        String dsdGuid = getCurrentRowDsdGuid();
        userSelector.showSuperAdmin(false);
        String msg = "";
        String name = getCurrentRowDsdName();
        List<EMUserRolePrincipal> principals = new ArrayList<EMUserRolePrincipal>();
        // Type code 0 makes the signed-in user a USER principal, with an empty description.
        principals.add(new SubsetUserRoles(
                EMSecurityContext.getSecurityContext().getEMUser(),
                0,""));

        // For revoke designer the selector receives the privilege and resource, not a principal
        // list.
        if ("dsdRevokeDesigner".equals(id))
        {
            userSelector.setPrivName("SUBSET_DESIGNER");
            userSelector.setResourceId(getCurrentRowDsdGuid());
            msg = name + " - " + SubsetModelUtil.getDisplayMessage("REVOKE", null) + " " +
                  SubsetModelUtil.getDisplayMessage("DESIGNER_PRIVILEGE", null);
        }
        else if ("dsdRevokeOperator".equals(id))
        {
            new EMAccessPolicyManager();
            // Unlike getSubsetGrantees, this loop adds a policy once for each SUBSET_OPERATOR
            // entry in its privilege list.
            EMAccessPolicy[] accessArray = 
                EMAccessPolicyManager.getPoliciesForObject(
                    "DATA_SUBSET_DEFINITIONS", getCurrentRowDsdGuid());
            List<EMUserRolePrincipal> allPrincipals = new ArrayList<EMUserRolePrincipal>();
            for(int i=0;i<accessArray.length;i++) {
                List privList = accessArray[i].getPrivilegesList();
                for(int j=0;j<privList.size();j++) {
                    if("SUBSET_OPERATOR".equals(privList.get(j)))
                    {
                        allPrincipals.add(new SubsetUserRoles(
                            accessArray[i].getGrantee(),
                            accessArray[i].getGranteeType(),
                            accessArray[i].getDescription()));
                    }
                }
            }
            userSelector.setAllPrinicipals(allPrincipals);
            msg = name + " - " + SubsetModelUtil.getDisplayMessage("REVOKE", null) + " " +
                  SubsetModelUtil.getDisplayMessage("OPERATOR_PRIVILEGE", null);
        }
        else if ("dsdGrantDesigner".equals(id))
        {
            // Existing designers are excluded so the grant list offers only principals who lack
            // the privilege.
            principals.addAll(getSubsetGrantees("SUBSET_DESIGNER",dsdGuid));
            msg = name + " - " + SubsetModelUtil.getDisplayMessage("GRANT", null) + " " +
                  SubsetModelUtil.getDisplayMessage("DESIGNER_PRIVILEGE", null);
        }
        else if ("dsdGrantOperator".equals(id))
        {
            principals.addAll(getSubsetGrantees("SUBSET_OPERATOR",dsdGuid));
            msg = name + " - " + SubsetModelUtil.getDisplayMessage("GRANT", null) + " " +
                  SubsetModelUtil.getDisplayMessage("OPERATOR_PRIVILEGE", null);
        }
        // The exclusions always include the current user, plus existing holders for grant actions.
        userSelector.setExcludePrincipals(principals);
        userSelector.setUserSelectorPageTitle(msg);
        // Hands the prepared selector to the EM user-role utilities so the dialog opened by the
        // action can show it.
        UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
    }

    
    /**
     * Reads DsdGuid from the current DSDDefinitionIterator row and returns it as a string. The
     * privilege checks, grantee lookups and grant/revoke all key on this value, so they follow
     * iterator currency.
     */
    private String getCurrentRowDsdGuid()
    {
        Row voRow = null;
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        DCIteratorBinding voIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
        if(voIterator != null)
            voRow = voIterator.getCurrentRow();
        String dsdGuid = (String)voRow.getAttribute("DsdGuid").toString();
        return dsdGuid;
    }
    
    private String getCurrentRowDsdName()
    {
        Row voRow = null;
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        DCIteratorBinding voIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
        if(voIterator != null)
            voRow = voIterator.getCurrentRow();
        String dsdName = (String)voRow.getAttribute("DSDName").toString();
        return dsdName;
    }
    
    /**
     * Returns one SubsetUserRoles per access policy on the definition whose privilege list
     * contains privName, and an empty list when none do. For example, with policy A holding
     * SUBSET_DESIGNER and SUBSET_OPERATOR and policy B holding SUBSET_OPERATOR, SUBSET_OPERATOR
     * gives A and B while SUBSET_DESIGNER gives A.
     */
    List<EMUserRolePrincipal> getSubsetGrantees(String privName,String dsdGuid) {
        List<EMUserRolePrincipal> principalsWithPriv = new ArrayList<EMUserRolePrincipal>();
        new EMAccessPolicyManager();
        EMAccessPolicy[] accessArray = 
            EMAccessPolicyManager.getPoliciesForObject(
                "DATA_SUBSET_DEFINITIONS", dsdGuid);
        boolean principalAdded = false;
        String principal = null;
        for(int i=0;i<accessArray.length;i++) {
            principalAdded = false;
            List privList = accessArray[i].getPrivilegesList();
            // The loop stops at the first match, so each policy is added at most once even if it
            // lists the privilege twice.
            for(int j=0;j<privList.size() && !principalAdded;j++) {
                if(privList.get(j).equals(privName))
                {
                    principalAdded = true;
                    principalsWithPriv.add(new SubsetUserRoles
                                           (accessArray[i].getGrantee(), 
                                            accessArray[i].getGranteeType(),
                                            accessArray[i].getDescription()));
                }               
            }                
        }
        return principalsWithPriv;
    }
    
    /**
     * Wraps a grantee's name, type code and description as an EMUserRolePrincipal so the user
     * selector can list or exclude it. As a non-static inner class, each instance is tied to this
     * bean.
     */
    class SubsetUserRoles implements EMUserRolePrincipal
    {
        String m_principalName = "";
        String m_principalDescription = "";
        EMPrincipalType m_principalType;
        
        public SubsetUserRoles(String principalName, int principalType, String description)
        {
            m_principalName = principalName;
            // Code 0 becomes USER and code 1 becomes ROLE. Any other code leaves m_principalType
            // null, and getPrincipalTypeInfo then looks up with null.
            if(principalType == 0)
                m_principalType = EMPrincipalType.USER;
            else if(principalType == 1)
                m_principalType = EMPrincipalType.ROLE;
            m_principalDescription = description;
            
        }
        public String getPrincipalName()
        {
            return m_principalName;
        }
        
        public String getPrincipalDescription()
        {
            return m_principalDescription;
        }
        
        public EMPrincipalType getPrincipalType()
        {
            return m_principalType;
        }
        
        public EMPrincipalTypeInfo getPrincipalTypeInfo()
        {
             // The type info is looked up from the principal type on every call rather than
             // stored.
             return EMPrincipalTypeInfo.getPrincipalTypeInfoByType(getPrincipalType());
        }    
    }

    /**
     * Set from the format dialog and read back in dialogListener when OK is pressed.
     */
    public void setMaskingFormatType(int m_maskingFormatType) {
        this.m_maskingFormatType = m_maskingFormatType;
    }

    public int getMaskingFormatType() {
        return m_maskingFormatType;
    }

    public void setMaskingFormatText(String m_maskingFormatText) {
        this.m_maskingFormatText = m_maskingFormatText;
    }

    public String getMaskingFormatText() {
        return m_maskingFormatText;
    }

    public void setDsdMaskingDefsSelectTable(RichTable m_dsdMaskingDefsSelectTable) {
        this.m_dsdMaskingDefsSelectTable = m_dsdMaskingDefsSelectTable;
    }

    public RichTable getDsdMaskingDefsSelectTable() {
        return m_dsdMaskingDefsSelectTable;
    }

    public void setDsdMaskingDefsTable(RichTable m_dsdMaskingDefsTable) {
        this.m_dsdMaskingDefsTable = m_dsdMaskingDefsTable;
    }

    public RichTable getDsdMaskingDefsTable() {
        return m_dsdMaskingDefsTable;
    }

    /**
     * Each fetch of a popup whose id contains "manageFormats" starts the dialog at the Null format
     * with empty text, so an earlier edit is not carried over.
     */
    public void popupFetchListener(PopupFetchEvent pfe) {
        String id = pfe.getComponent().getId();

        if (id.contains("manageFormats")) {
            // reset to the Null format
            m_maskingFormatType = 1;
            m_maskingFormatText = "";

        }
    }

    /**
     * Asks the database behind the security context's connection for SYS_GUID() and returns it as
     * a string.
     */
    public static String getNewSysGuid() {
        Connection conn = null;
        ResultSet rs = null;
        Statement stmt = null;
        String newguid = null;

        int i=0;

        try {
            conn = EMSecurityContext.getConnection();
            stmt = (OracleStatement)conn.createStatement();
            rs = stmt.executeQuery("SELECT SYS_GUID() FROM DUAL");
            // The loop keeps the last row's value; a SELECT from DUAL yields one row.
            while (rs.next()) {
                newguid = rs.getString (1);
            }

        } catch (SQLException sqle) {
            // On SQLException the message is logged, an internal error dialog is shown and null is
            // returned.
            m_log.severe(sqle.getMessage());    
            Object[] msgParams = new Object[0];
            String msg =
            SubsetModelUtil.getDisplayMessage("INTERNAL_ERROR_CHECK_LOG_FILES",
                                                      msgParams);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            return newguid;
        } finally {
            // The connection, statement and result set are closed on both the success and the
            // failure paths.
            JDBCUtil.close(conn, stmt, rs);
        }
        return newguid;
    }
}
