/*
 * Tracks a table's comparison key rules as they are edited and works out which database write each
 * rule needs. Rows read from storage enter through addRowFromDB, which records their stored values
 * and marks them NOOP, while rows added through addRow start as INSERT. Each setter on a loaded
 * row compares the new value with the stored one and moves the row between UPDATE and NOOP.
 * removeRow moves loaded rows into a separate list marked DELETE. getRowsToInsert, getRowsToUpdate
 * and getRowsToDelete then give the rows for each kind of write.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Raw;

/** 
 *  DTO to hold the comparison key rules of a table and the DB operations pending for them
 */
public class ComparisonKeyRuleInfo {
    
    /**
     * Rows compare their operation against these exact strings with equals.
     */
    public static final String DB_INSERT = "INSERT";
    public static final String DB_UPDATE = "UPDATE";
    public static final String DB_DELETE = "DELETE";
    public static final String DB_NOOP = "NOOP";
  
    private oracle.jbo.domain.Number snapshotTemplateId;
    private oracle.jbo.domain.Number templateId;
    protected Raw metadataId;
    protected String tablename;
    private String snapshotType;
    /**
     * Current rows whatever their pending operation. Rows passed to removeRow leave this list, so
     * DELETE rows appear only in deletedRows.
     */
    private List<CKRRow> rows = new ArrayList<CKRRow>();
    private List<CKRRow> deletedRows = new ArrayList<CKRRow>();

    public ComparisonKeyRuleInfo(oracle.jbo.domain.Number snapshotTemplateId, oracle.jbo.domain.Number templateId,
      String tablename, String snapshotType, Raw metadataId) {
        this.snapshotTemplateId = snapshotTemplateId;
        this.templateId = templateId;
        this.tablename = tablename;
        this.snapshotType = snapshotType;
        this.metadataId = metadataId;
    }
    
    /**
     * Returns the list itself, not a copy, so changes made by callers alter this object.
     */
    public List<CKRRow> getRows() {
        return rows;
    }
  
    public CKRRow addRow(String keyColumnName, String ruleExpression,
      oracle.jbo.domain.Number ruleOrder) {
      CKRRow row = new CKRRow(keyColumnName,ruleExpression,ruleOrder);
      rows.add(row);  
      return row;
    }
    
    /**
     * The row is first added as new and then switched to a loaded row, which sets its operation to
     * NOOP. The same values serve as both stored and current ones, so the row starts unchanged.
     */
    public CKRRow addRowFromDB(oracle.jbo.domain.Number keyRuleId, String keyColumnName, 
      String ruleExpression, oracle.jbo.domain.Number ruleOrder) {
      CKRRow row = addRow(keyColumnName,ruleExpression,ruleOrder);
      row.setValuesFromDB(keyRuleId, keyColumnName, ruleExpression, ruleOrder);
      return row;
    }

    public void setSnapshotTemplateId(oracle.jbo.domain.Number snapshotTemplateId) {
        this.snapshotTemplateId = snapshotTemplateId;
    }

    public oracle.jbo.domain.Number getSnapshotTemplateId() {
        return snapshotTemplateId;
    }

    /**
     * A null row is ignored. New rows are simply dropped, since nothing is stored for them, while
     * loaded rows are kept in deletedRows marked DELETE.
     */
    public void removeRow(CKRRow row) {
        if (row != null) {
          rows.remove(row);
          if(!row.isNewRow) {
            row.setDbOperation(DB_DELETE);
            deletedRows.add(row);
          }
        }
    }
    
    public List<CKRRow> getRowsToDelete() {
      return getDeletedRows();
    }
    
    public List<CKRRow> getRowsToInsert() {
      return getRowsForDbOperation(DB_INSERT);
    }
    
    public List<CKRRow> getRowsToUpdate() {
      return getRowsForDbOperation(DB_UPDATE);
    }
    
    /**
     * Filters the live rows by exact match on the operation string, so deleted rows are never
     * returned here.
     */
    private List<CKRRow> getRowsForDbOperation(String dbOperation) {
      List<CKRRow> rowsForOp = new ArrayList<CKRRow>();
      for(CKRRow row : this.getRows()) {
        if(row.getDbOperation().equals(dbOperation))
          rowsForOp.add(row);
      }
      return rowsForOp;
    }
    
    public void setTemplateId(oracle.jbo.domain.Number templateId) {
        this.templateId = templateId;
    }

    public oracle.jbo.domain.Number getTemplateId() {
        return templateId;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getTablename() {
        return tablename;
    }

    public void setSnapshotType(String snapshotType) {
        this.snapshotType = snapshotType;
    }

    public String getSnapshotType() {
        return snapshotType;
    }

    public List<CKRRow> getDeletedRows() {
        return deletedRows;
    }

    /**
     * Non-static inner class, so each row reads the table name, snapshot type and metadata id from
     * its owning ComparisonKeyRuleInfo instead of holding copies.
     */
    public class CKRRow {
        
        //The values loaded from DB
        private oracle.jbo.domain.Number keyRuleIdFromDB;
        private String keyColumnNameFromDB;
        private String ruleExprFromDB;
        private oracle.jbo.domain.Number ruleOrderFromDB;
        
        //the current values getting displayed in UI
        private String keyColumnName;
        private String ruleExpression;
        private oracle.jbo.domain.Number ruleOrder;
        
        //Which attrs have been changed in the UI
        private boolean isKeyColumnNameChanged;
        private boolean isRuleExpressionChanged;
        private boolean isRuleOrderChanged;
        
        /**
         * Stays true, with operation INSERT, until setValuesFromDB runs. computeDbOperation leaves
         * such rows untouched.
         */
        private boolean isNewRow = true;
        private String dbOperation = DB_INSERT;
        
        public CKRRow(String keyColumnName, String ruleExpression, oracle.jbo.domain.Number ruleOrder){
            this.keyColumnName = keyColumnName;
            this.ruleExpression = ruleExpression;
            this.ruleOrder = ruleOrder;
        }
        
        public String getTableName() {
            return ComparisonKeyRuleInfo.this.tablename;
        }
        
        public String getSnapshotType() {
          return ComparisonKeyRuleInfo.this.snapshotType;
        }
        
        public Raw getMetadataId() {
          return ComparisonKeyRuleInfo.this.metadataId;
        }
        
        /**
         * Null or empty names are ignored, leaving the old name and operation unchanged.
         */
        public void setKeyColumnName(String keyColumnName) {
          if(keyColumnName != null && !keyColumnName.isEmpty()) {
            this.keyColumnName = keyColumnName;
            isKeyColumnNameChanged = isDiff(this.keyColumnName,keyColumnNameFromDB);
            computeDbOperation();
          } 
        }

        public String getKeyColumnName() {
            return keyColumnName;
        }

        /**
         * Unlike setKeyColumnName, null is accepted and compared like any other value.
         */
        public void setRuleOrder(oracle.jbo.domain.Number ruleOrder) {
          this.ruleOrder = ruleOrder;
          isRuleOrderChanged = isDiff(this.ruleOrder,ruleOrderFromDB);
          computeDbOperation();
        }

        public oracle.jbo.domain.Number getRuleOrder() {
            return ruleOrder;
        }

        public void setRuleExpression(String ruleExpression) {
          this.ruleExpression = ruleExpression;
          isRuleExpressionChanged = isDiff(this.ruleExpression,ruleExprFromDB);
          computeDbOperation();
        }

        public String getRuleExpression() {
            return ruleExpression;
        }
        
        public String getDbOperation() {
          return dbOperation;
        }
        
        public void setDbOperation(String dbOperation) {
          this.dbOperation = dbOperation;
        }
        
        public boolean isNewRow() {
          return isNewRow;
        }
          
        public oracle.jbo.domain.Number getKeyRuleIdFromDB(){
          return keyRuleIdFromDB;
        }
        
        public String getKeyColumnNameFromDB(){
          return keyColumnNameFromDB;
        }
        
        public String getRuleExprFromDB(){
          return ruleExprFromDB;
        }
        
        public oracle.jbo.domain.Number getRuleOrderFromDB(){
          return ruleOrderFromDB;
        }
        
        
        private void setValuesFromDB(oracle.jbo.domain.Number keyRuleId, String keyColumnName, 
          String ruleExpression, oracle.jbo.domain.Number ruleOrder) {
          this.keyRuleIdFromDB = keyRuleId;
          this.keyColumnNameFromDB = keyColumnName;
          this.ruleExprFromDB = ruleExpression;
          this.ruleOrderFromDB = ruleOrder;
          isNewRow = false;
          this.dbOperation = DB_NOOP;
        }
        
        /**
         * Recomputes from all three flags, so reverting a value undoes an update. Example: with a
         * stored ruleOrder of 2, setRuleOrder(3) gives UPDATE, and setRuleOrder(2) gives NOOP
         * again if the other flags are false.
         */
        private void computeDbOperation() {
          if(!isNewRow) {
            boolean isAnyValueChanged= isKeyColumnNameChanged || isRuleExpressionChanged ||
              isRuleOrderChanged;
            this.dbOperation = isAnyValueChanged?DB_UPDATE:DB_NOOP;
          }
        }
        
        /**
         * Null-aware: two nulls count as equal, exactly one null differs, and otherwise
         * String.equals decides.
         */
        private boolean isDiff(String s1, String s2) {
            boolean isDiff = false;
            if(s1 != null && s2 != null) {
                isDiff = !s1.equals(s2);
            }
            else {
                isDiff = (s1 != null || s2 != null);
            }
            return isDiff;
        }
        
        
        /**
         * Compares by longValue, so values differing only after the decimal point, such as 1.2 and
         * 1.7, count as equal. Nulls are handled as in the String version.
         */
        private boolean isDiff(oracle.jbo.domain.Number n1, oracle.jbo.domain.Number n2) {
            boolean isDiff = false;
            if(n1 != null && n2 != null) {
                isDiff = (n1.longValue() != n2.longValue());
            }
            else {
                isDiff = (n1 != null || n2 != null);
            }
            return isDiff;
        }
    }
}
