package oracle.sysman.core.ecm.uimodel.compare;

import oracle.jbo.domain.Raw;

import org.apache.log4j.Category;

/**
 * An object of this class is created for each column that is displayed in any
 * of the pages of the Create Template wizard, OR any of the pages of the Edit
 * Template dialog.
 * <p>
 * This object tracks whether the column's RuleType and constraint expression
 * differ from the values loaded from the database, and records the database
 * operation (INSERT, UPDATE, DELETE or NOOP) needed to store each of them.
 * The change listener is told whenever a rule becomes modified or returns to
 * its unmodified state.
 * </p>
 */

public class TemplateDetailsColumnsInfo {


  private Raw metadataId;
  private String snapshotType;
  private String tablename;
  private oracle.jbo.domain.Number templateId;
  private oracle.jbo.domain.Number snapshotTemplateId;
  private oracle.jbo.domain.Number rowRuleId;
  private String columnName;
  private String propertyName;
  private boolean isNotify;
  private boolean isInclude;
  private boolean isIncludeAndNotify;
  private String isKey;
  private boolean isInheritedKey;
  private String constraintExpression;
  private String constraintExpressionFromDB;
  private oracle.jbo.domain.Number ruleOrder = new oracle.jbo.domain.Number(0);
  private boolean isOptOutTemplate = false;
  private boolean isIncludeUncheckedFromUI = false; // true when the isInclude checkbox was "unchecked" from the UI
  private boolean isNotifyUncheckedFromUI = false; // true when the isNotify checkbox was "unchecked" from the UI
  private String columnDataType = null;
  private String ruleType;
  private String ruleTypeFromUI;
   private boolean initialized;


  public static final String DB_INSERT = "INSERT";
  public static final String DB_UPDATE = "UPDATE";
  public static final String DB_DELETE = "DELETE";
  public static final String DB_NOOP = "NOOP";

  public static final String IGNORE_TYPE = "I";
  public static final String NOTIFY_TYPE = "N";
  public static final String INCLUDE_TYPE = "A";
  public static final String INCLUDE_AND_NOTIFY_TYPE = "B";
  public static final String CONSTRAINT_TYPE = "C";


  /**
   * Tracks the change to the Include/Notify rule type, which is compared against ruleType. Starts
   * as NOOP so a freshly loaded column has nothing to commit.
   */
  private String dbOperationCBR = DB_NOOP;
  /**
   * Tracks the change to the constraint expression, which is compared against
   * constraintExpressionFromDB. It is independent of dbOperationCBR, but operationNoop combines
   * the two.
   */
  private String dbOperationRBR = DB_NOOP;
  // when dbOperationCBR and dbOperationRBR are both NOOP, then there is no
  // change to any other setting.. operationNoop is set to TRUE.
  private boolean operationNoop = true;

  private TemplateColumnInfoChangeListener changeListener;

  /**
   * Starts true, so until a caller clears it the constraint operator counts as changed.
   */
  private boolean isConstraintRuleOperatorChanged = true;

  public TemplateDetailsColumnsInfo(TemplateColumnInfoChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  @Override
  public String toString() {
    return Integer.toHexString(this.hashCode()) +
      " - TemplateDetailsColumnsInfo< " +
      dbOperationCBR + " [" +
      snapshotTemplateId + ", " +
      columnName + ", " +
      ruleType + ", " +
      ruleTypeFromUI + "] >";
  }

  /**
   * Set the metadataId of the column
   * @param metadataId metadataId of the column
   */
  public void setMetadataId(Raw metadataId) {
    this.metadataId = metadataId;
  }

  /**
   * Get the metadataId of the column
   * @return the metadataId of the column
   */
  public Raw getMetadataId() {
    return metadataId;
  }


  /**
   * Sets the Include/Notify rule type for the column as stored in the
   * database, and initializes the include and notify settings from it.
   * @param ruleType the Include/Notify rule type for the column
   */
  public void setRuleType(String ruleType) {

    this.ruleType = ruleType;
    // translate the db value of the ruleType to the java values of
    // isInclude and isNotify
    if (IGNORE_TYPE.equals(ruleType))
    {
      setIsInclude(false);
    }
    else if (INCLUDE_TYPE.equals(ruleType))
    {
      setIsInclude(true);
    }
    else if (INCLUDE_AND_NOTIFY_TYPE.equals(ruleType))
    {
      setIsIncludeAndNotify(true);
      setIsNotify(true);
      setIsInclude(true);
    }
    else if (NOTIFY_TYPE.equals(ruleType))
    {
      setIsNotify(true);
      // On an opt-out template a column counts as included unless it is explicitly ignored, so
      // notify also implies include here.
      if (isOptOutTemplate)
        setIsInclude(true);
    }
    else if (isOptOutTemplate)
    {
      // rule was not a constraint rule, not notify, and not include
      setIsInclude(true);
    }

    // Set last so the setIsInclude/setIsNotify calls above only load state from the database. Once
    // it is true, every later checkbox change goes through setRuleTypeFromUI and marks the column
    // dirty.
    initialized = true;


  }



  /**
   * Sets the Include/Notify rule type for the column as chosen in the UI and
   * records the database operation needed to store it.
   *
   * @param newRuleFlag the new Include/Notify rule type for the column
   */
  public void setRuleTypeFromUI(String newRuleFlag) {

      //set the dbOperation prior to setting the ruleType so that the state is
      // maintained between rule type / dbOperationCBR during change processing
      if ((ruleType != null) && (newRuleFlag == null))
      {
        setDbOperationCBR(DB_DELETE);
        changeListener.columnRuleModified(this);
      }
      else if ((ruleType == null) && (newRuleFlag != null))
      {
        setDbOperationCBR(DB_INSERT);
        changeListener.columnRuleModified(this);
      }
      else if (((ruleType == null) && (newRuleFlag == null)) ||
               (ruleType.equals(newRuleFlag)))
      {
        setDbOperationCBR(DB_NOOP); // no change
        // columnRuleNoop is only sent when the constraint operation is also NOOP. A column with a
        // pending constraint change stays dirty.
        if (isOperationNoop())
        { 
          // the previous operation in the column listener as flagged the item
          // as "modified" (dirty - requires a commit), so, now that we flag
          // this as a "non-dirty" column (clean), then notify the listener.
          changeListener.columnRuleNoop(this);
        }
    }
    else // (!ruleType.equals(newRuleFlag))
    {
        // Reached only when both values are non-null and differ, for example ruleType "A" and
        // newRuleFlag "B".
        setDbOperationCBR(DB_UPDATE);
        changeListener.columnRuleModified(this);
    }

    // now that no conditionals rely on the ruleType / dbOperationCBR state,
    // update the ruleType
    this.ruleTypeFromUI = newRuleFlag;
  }


  /**
   * Set whether this column will be included in the notification message
   * @param isInclude whether this column will be included in the notification
   *   message
   */
  public void setIsInclude(boolean isInclude) {
    this.isInclude = isInclude;

    // Before setRuleType finishes, this only stores the flag. After that, the flag is translated
    // into a UI rule type.
    if (initialized)
    {
      if (isIsOptOutTemplate())
      {
        if (this.isInclude)
        {
          if (isNotify)
          {
            // On an opt-out template an included column with no rule is stored as no row (null).
            // Only exclusion ("I") or notify ("N") needs a rule row.
            setRuleTypeFromUI(NOTIFY_TYPE);
          }
          else
          {
            setRuleTypeFromUI(null);
          }
        }
        else
        {
          setRuleTypeFromUI(IGNORE_TYPE);
          // notify implies include, so excluding the column also
          // un-sets the notify setting.
          if (isNotify)
            setIsNotify(false);
        }
      }
      else // opt-in template (!isOptOutTemplate)
      {
        if (this.isInclude)
        {
          isIncludeUncheckedFromUI = false;
          if (isNotify)
            setRuleTypeFromUI(INCLUDE_AND_NOTIFY_TYPE);
          else
            setRuleTypeFromUI(INCLUDE_TYPE);
        }
        else
        {
          // Recorded so that isIsInclude reports false even if isIncludeAndNotify is still true
          // from the database.
          isIncludeUncheckedFromUI = true;
          if (isNotify)
          {
            // notify implies include, so excluding the column also
            // un-sets the notify setting.
            setIsNotify(false);
          }
          else
          {
            setRuleTypeFromUI(null);
          }
        }
      }
    } // if (initialized)

    // The listener is told on every include, including the load from setRuleType.
    if (isInclude)
      changeListener.columnIncluded();
  }

  /**
   * Get whether this column will be included in the notification message
   * @return whether this column will be included in the notification message
   */
  public boolean isIsInclude() {
    // For opt-in templates the UI uncheck flag overrides the combined "B" state loaded from the
    // database.
    if (this.isOptOutTemplate)
    {
      return isInclude;
    }
    else
    {
      if (isIncludeUncheckedFromUI)
        return false;

      return isInclude || isIncludeAndNotify;
    }
  }

  /**
   * Set whether notification will be sent to the administrator if this column is changed
   * @param isNotify whether notification will be sent to the administrator if this column is changed
   */
  public void setIsNotify(boolean isNotify) {
    this.isNotify = isNotify;
    if (initialized)
    {
        if (isIsOptOutTemplate()){
          if (this.isNotify) {
            setRuleTypeFromUI(NOTIFY_TYPE);
            // In opt-out mode, notify forces include. The recursive setIsInclude(true) then sets
            // "N" again, since isNotify is already true.
            if (! isInclude) {
              setIsInclude(true);
            }
          }
          else
          {
            if (isInclude)
              setRuleTypeFromUI(null);
            else // !isInclude
              setRuleTypeFromUI(IGNORE_TYPE);
          }
        }
        else // opt-in template (!isOptOutTemplate)
        {
          if (this.isNotify) {
            isNotifyUncheckedFromUI = false;
            if (isInclude)
              setRuleTypeFromUI(INCLUDE_AND_NOTIFY_TYPE);
            else
              setIsInclude(true);
          }
          else // (!this.isNotify))
          {
            // Recorded so that isIsNotify reports false even if isIncludeAndNotify is still true.
            isNotifyUncheckedFromUI = true;
            if (isInclude)
              setRuleTypeFromUI(INCLUDE_TYPE);
            else
              setRuleTypeFromUI(null);
          }
        }
      } // if (initialized)
  }

  /**
   * Get whether notification will be sent to the administrator if this column is changed
   * @return whether notification will be sent to the administrator if this column is changed
   */
  public boolean isIsNotify() {

    if (this.isOptOutTemplate)
    {
      return isNotify;
    }
    else
    {
      if (isNotifyUncheckedFromUI)
        return false;

      return isNotify || isIncludeAndNotify;
    }

  }

  /**
   * Get the Is Key setting of this column
   * @return the Is Key setting of this column
   */
  public String getIsKey() {
    return isKey;
  }

  /**
   * Set the Is Key setting of this column
   * @param isKey the Is Key setting of this column
   */
  public void setIsKey(String isKey) {
    this.isKey = isKey;
  }

  /**
   * Get whether this column is a column that inherits a key designation from the parent column
   * @return whether this column is a column that inherits a key designation from the parent column
   */
  public boolean isIsInheritedKey() {
    return isInheritedKey;
  }

  /**
   * Set whether this column is a column that inherits a key designation from the parent column
   * @param isInheritedKey whether this column is a column that inherits a key designation from the parent column or not
   */
  public void setIsInheritedKey(boolean isInheritedKey) {
    this.isInheritedKey = isInheritedKey;
  }

  /**
   * Set the constraint expression for this column.
   * 
   * @param newExpression the constraint expression for this column
   */
  public void setConstraintExpression(String newExpression) {

    // Null and "" are treated the same. Both are stored as null, so an empty field never produces
    // an INSERT.
    boolean isEmptyNewExpression = (newExpression == null || newExpression.length() == 0);

    constraintExpression = (isEmptyNewExpression) ? null : newExpression;

    boolean isNoop = (constraintExpressionFromDB == null)
            ? (constraintExpression == null)
            : constraintExpressionFromDB.equals(constraintExpression);
    // The four flags are mutually exclusive, so only one branch below runs. For example, a DB
    // value "x>1" with a new value "x>2" gives isModify (UPDATE). A DB value "x>1" with "" gives
    // isDelete.
    boolean isDelete = (constraintExpressionFromDB != null) && isEmptyNewExpression;
    boolean isInsert = (constraintExpressionFromDB == null) && (! isEmptyNewExpression);
    boolean isModify = (constraintExpressionFromDB != null) && 
            (! isEmptyNewExpression) && 
            (! constraintExpressionFromDB.equals(newExpression));

    if (isDelete) {
      setDbOperationRBR(DB_DELETE);
      changeListener.columnRuleModified(this);
    } else if (isInsert) {
      setDbOperationRBR(DB_INSERT);
      changeListener.columnRuleModified(this);
    } else if (isModify) {
      setDbOperationRBR(DB_UPDATE);
      changeListener.columnRuleModified(this);
    } else if (isNoop) {
      setDbOperationRBR(DB_NOOP);      
      // As in setRuleTypeFromUI, the listener is only told the column is clean when the rule-type
      // operation is also NOOP.
      if ( isOperationNoop() )
      { 
        // the previous operation in the column listener as flagged the item
        // as "modified" (dirty - requires a commit), so, now that we flag
        // this as a "non-dirty" column (clean), then notify the listener.
        changeListener.columnRuleNoop(this);
      }

    } // if (isNoop)

  }

  /**
   * Get the constraint expression for this column
   * @return the constraint expression for this column
   */
  public String getConstraintExpression() {
    return constraintExpression;
  }


  /**
   * Get the new Include/Notify rule type which came from the UI
   * @return the new Include/Notify rule type which came from the UI
   */
  public String getRuleTypeFromUI() {
    return ruleTypeFromUI;
  }


  /**
   * Get the Include/Notify rule type from the database.
   * @return the Include/Notify rule type from the database.
   */
  public String getRuleType() {
    return ruleType;
  }

  /**
   * Set the snapshot type of the column
   * @param snapshotType the snapshot type of the column
   */
  public void setSnapshotType(String snapshotType) {
    this.snapshotType = snapshotType;
  }

  /**
   * Get the snapshot type of the column
   * @return the snapshot type of the column
   */
  public String getSnapshotType() {
    return snapshotType;
  }


  /**
   * Set the Table Name of the column
   * @param tablename the Table Name of the column
   */
  public void setTablename(String tablename) {
    this.tablename = tablename;
  }

  /**
   * Get the Table Name of the column
   * @return the Table Name of the column
   */
  public String getTablename() {
    return tablename;
  }

  /**
   * Set the templateId for the template of the column
   * @param templateId the template id of the template of the column
   */
  public void setTemplateId(oracle.jbo.domain.Number templateId) {
    this.templateId = templateId;
  }

  /**
   * Get the templateId of the template of the column
   * @return the templateId of the template of the column
   */
  public oracle.jbo.domain.Number getTemplateId() {
    return templateId;
  }

  /**
   * Set the snapshotTemplateId of the column
   * @param snapshotTemplateId the snapshotTemplateId of the column
   */
  public void setSnapshotTemplateId(oracle.jbo.domain.Number snapshotTemplateId) {
    this.snapshotTemplateId = snapshotTemplateId;
  }

  /**
   * Get the snapshotTemplateId of the column
   * @return the snapshotTemplateId of the column
   */
  public oracle.jbo.domain.Number getSnapshotTemplateId() {
    return snapshotTemplateId;
  }

  /**
   * Set the name of the column
   * @param columnName the name of the column
   */
  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  /**
   * Get the name of the column
   * @return the name of the column
   */
  public String getColumnName() {
    return columnName;
  }

  /**
   * Set the "property name" of the column.
   * @param propertyName the "property name" of the column.
   */
  public void setPropertyName(String propertyName) {
    this.propertyName = propertyName;
  }


  /**
   * Gets the "property name" of the column.
   * @return the "property name" of the column.
   */
  public String getPropertyName() {
    return propertyName;
  }

  /**
   * Sets the database operation required to synchronize the rule information
   * with the database.
   * @param dbOperation the database operation required to synchronize the rule
   *   information with the database.
   */
  public void setDbOperationCBR(String dbOperation) {

     this.dbOperationCBR = dbOperation;
      // Recomputed on every change so operationNoop always reflects both operations.
      // setOperationNoop can still overwrite it until the next set call.
      operationNoop = DB_NOOP.equals(dbOperationCBR) &&
      DB_NOOP.equals(dbOperationRBR);

  }


  /**
   * Gets the database operation required to synchronize the rule information
   * with the database.
   * @return the database operation required to synchronize the rule
   *   information with the database.  Will be INSERT, UPDATE, DELETE or NOOP.
   */
  public String getDbOperationCBR() {
    return dbOperationCBR;
  }

  /**
   * Set whether nothing has changed.
   * @param operationNoop whether nothing has changed.  In other words, if the
   *   dbOperationCBR and the dbOperationRBR are both NOOP, then true.
   */
  public void setOperationNoop(boolean operationNoop) {
    this.operationNoop = operationNoop;
  }

  /**
   * Get whether nothing has changed.  In other words, if the dbOperationCBR
   * and the dbOperationRBR are both NOOP, then there will be nothing to
   * commit for this column.
   * @return whether nothing has changed.
   */
  public boolean isOperationNoop() {
    return operationNoop;
  }

  /**
   * Sets the constraint expression from the database.
   * @param constraintExpressionFromDB the constraint expression from the
   *   database.  A null value will indicate that no record exists in the
   *   database for this column constraint.
   */
  public void setConstraintExpressionFromDB(String constraintExpressionFromDB) {
    // Also resets the working expression, so a fresh load always starts with no pending constraint
    // change. It does not reset dbOperationRBR.
    this.constraintExpressionFromDB = constraintExpressionFromDB;
    this.constraintExpression = constraintExpressionFromDB;
  }

  /**
   * Get the constraint expression from the database.
   * @return the constraint expression from the database.  A null value will
   *   indicate that no record exists in the database for this column
   *   constraint.
   */
  public String getConstraintExpressionFromDB() {
    return constraintExpressionFromDB;
  }





  /**
   * Set the rule order for the constraint-based rule for the column
   * @param ruleOrder the rule order for the constraint-based rule for the column
   */
  public void setRuleOrder(oracle.jbo.domain.Number ruleOrder) {
    this.ruleOrder = ruleOrder;
  }

  /**
   * Get the rule order for the constraint-based rule for the column
   * @return the rule order for the constraint-based rule for the column
   */
  public oracle.jbo.domain.Number getRuleOrder() {
    return ruleOrder;
  }

  /**
   * Sets the database operation required to synchronize the constraint
   * expression with the database.
   * @param dbOperation the database operation required to synchronize the
   *   constraint expression with the database.
   */
  public void setDbOperationRBR(String dbOperation) {

      this.dbOperationRBR = dbOperation;
      operationNoop = DB_NOOP.equals(dbOperationCBR) &&
      DB_NOOP.equals(dbOperationRBR);
  }

  /**
   * Gets the database operation required to synchronize the constraint
   * expression with the database.
   * @return the database operation required to synchronize the constraint
   *   expression with the database.  Will be INSERT, UPDATE, DELETE or NOOP.
   */
  public String getDbOperationRBR() {
    return dbOperationRBR;
  }

  public void setRowRuleId(oracle.jbo.domain.Number rowRuleId) {
    this.rowRuleId = rowRuleId;
  }

  public oracle.jbo.domain.Number getRowRuleId() {
    return rowRuleId;
  }

  public boolean isConstraintRuleOperatorChanged() {
    return isConstraintRuleOperatorChanged;
  }

  public void setConstraintRuleOperatorChanged(boolean isConstraintRuleOperatorChanged) {
    this.isConstraintRuleOperatorChanged = isConstraintRuleOperatorChanged;
  }

  private static final Category s_log= Category.getInstance(TemplateDetailsColumnsInfo.class.getName());

  /**
   * Indicates whether this object represents a column from the opt-out template
   * @param isOptOutTemplate whether this object represents a column from the
   *   opt-out template
   */
  public void setIsOptOutTemplate(boolean isOptOutTemplate) {
    this.isOptOutTemplate = isOptOutTemplate;
  }

  /**
   * Indicates whether this object represents a column from the opt-out template
   * @return whether this object represents a column from the opt-out template
   */
  public boolean isIsOptOutTemplate() {
    return isOptOutTemplate;
  }

  /**
   * Set whether the column's rule is both include and notify
   * @param isIncludeAndNotify whether the column's rule is both include and notify
   */
  public void setIsIncludeAndNotify(boolean isIncludeAndNotify) {
    this.isIncludeAndNotify = isIncludeAndNotify;
  }

  /**
   * Get whether the column's rule is both include and notify
   * @return whether the column's rule is both include and notify
   */
  public boolean isIsIncludeAndNotify() {
    return isIncludeAndNotify;
  }

  /**
   * Sets the data type of the column
   * @param columnDataType the data type of the column
   */
  public void setColumnDataType(String columnDataType) {
    this.columnDataType = columnDataType;
  }

  /**
   * Gets the data type of the column
   * @return the data type of the column
   */
  public String getColumnDataType() {
    return columnDataType;
  }
}
