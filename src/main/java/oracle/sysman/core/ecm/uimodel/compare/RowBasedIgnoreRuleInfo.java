package oracle.sysman.core.ecm.uimodel.compare;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;

/**
 * Row based ignore rule manager.
 */
public class RowBasedIgnoreRuleInfo
{
	// RowBasedIgnoreRuleInfo row DB operations
	public static final String DB_INSERT = "INSERT"; 
	public static final String DB_UPDATE = "UPDATE"; 
	public static final String DB_DELETE = "DELETE"; 
	public static final String DB_NOOP = "NOOP"; 

	private static final String IGNORE_TYPE = "I";
	private static final String INCLUDE_TYPE = "A";
	private static final String COMPARE_ALL_TYPE = "E";

	private oracle.jbo.domain.Number snapshotTemplateId;
	private oracle.jbo.domain.Number templateId;
	protected String tablename;
	protected oracle.jbo.domain.Raw metadataId;
	private String snapshotType;
	private List<RBIRRow> rows = new ArrayList<RBIRRow>();
	private List<RBIRRow> deletedRows = new ArrayList<RBIRRow>();
	private String ruleTypeFromUI;
	private String ruleType;
	private boolean isIgnore;
	private boolean isInclude;
	private boolean isCompareAll;
	private boolean isOptoutTemplate;

	/**
	 * Constructor.
	 */
	public RowBasedIgnoreRuleInfo(oracle.jbo.domain.Number snapshotTemplateId, oracle.jbo.domain.Number templateId, String tableName, String snapshotType, oracle.jbo.domain.Raw metadataId)
	{
		this.snapshotTemplateId = snapshotTemplateId;
		this.templateId = templateId;
		this.tablename = tableName;
		this.snapshotType = snapshotType;
		this.metadataId = metadataId;
	}

	public List<RBIRRow> getRows()
	{
		return rows;
	}

	public RBIRRow addRow(String columnName, String expression, Number ruleOrder, String ruleType)
	{
		RBIRRow row = new RBIRRow(columnName, expression, ruleOrder, ruleType);
		rows.add(row);
		return row;
	}

	public RBIRRow insertRowBelow(RBIRRow aboveRow, String columnName, String expression, Number ruleOrder, String ruleType)
	{
		// If aboveRow is not in the list, indexOf gives -1 and the new row is appended at the end
		// rather than rejected.
		int aboveIndex = rows.indexOf(aboveRow);
		RBIRRow row = new RBIRRow(columnName, expression, ruleOrder, ruleType);
		if(aboveIndex > -1 && aboveIndex < rows.size()-1)
		{
			rows.add(aboveIndex+1, row);  // add to next (higher) index
		}
		else
		{
			rows.add(row); // above row is last so can just add at end
		}
		return row;
	}

	/**
	 * Adds row as initizlied with values from database.
	 * These values are deemed not-changed.
	 */
	public RBIRRow addRowFromDB(Number rowRuleId, String columnName, String expression, Number ruleOrder, String ruleType)
	{
		// The row starts as INSERT and is then switched to NOOP by setValuesFromDB, so a row
		// loaded from the database persists nothing until a value changes.
		RBIRRow row = addRow(columnName, expression, ruleOrder, ruleType);
		row.setValuesFromDB(rowRuleId, columnName, expression, ruleOrder, ruleType);
		return row;
	}

	public void setSnapshotTemplateId(Number snapshotTemplateId)
	{
		this.snapshotTemplateId = snapshotTemplateId;
	}

	public Number getSnapshotTemplateId()
	{
		return snapshotTemplateId;
	}

	/**
	 * Removes a row from entry.
	 */
	public void removeRow(RBIRRow rowToBeDeleted)
	{
		if(rowToBeDeleted != null)
		{
			// Only rows already stored are kept in deletedRows; a new row that was never saved
			// simply disappears from the list.
			rows.remove(rowToBeDeleted);
			// rows that already exist in DB
			// make as deleted for persistence later
			if(!rowToBeDeleted.isNewRow)
			{
				rowToBeDeleted.setDbOperation(DB_DELETE);
				deletedRows.add(rowToBeDeleted);
			}

			// Removing a non-OR row can leave an OR rule at either end or next to another OR, so
			// the list is cleaned again. Removing an OR row never triggers this.
			if(!rowToBeDeleted.isORRule())
			{
				removeOrphanedORRules();
			}
		}
	}

	/**
	 * Returns the list of rows marked for deletion.
	 */
	public List<RBIRRow> getRowsToDelete()
	{
		return getDeletedRows();
	}

	/**
	 * Returns the list of rows marked for insertion.
	 */
	public List<RBIRRow> getRowsToInsert()
	{
		return getRowsForDbOperation(DB_INSERT);
	}

	/**
	 * Returns the list of rows marked for update.
	 */
	public List<RBIRRow> getRowsToUpdate()
	{
		return getRowsForDbOperation(DB_UPDATE);
	}

	private List<RBIRRow> getRowsForDbOperation(String dbOperation)
	{
		List<RBIRRow> dbOpsRows = new ArrayList<RBIRRow>();
		for(RBIRRow row : getRows())
		{
			// Rows removed with removeRow are no longer in rows, so DELETE never shows up here;
			// deletions come only from getDeletedRows.
			if(row.getDbOperation().equals(dbOperation))
			{
				dbOpsRows.add(row);
			}
		}
		return dbOpsRows;
	}

	public void setTemplateId(Number templateId)
	{
		this.templateId = templateId;
	}

	public Number getTemplateId()
	{
		return templateId;
	}

	public void setTablename(String tablename)
	{
		this.tablename = tablename;
	}

	public String getTablename()
	{
		return tablename;
	}
	
	public void setSnapshotType(String snapshotType)
	{
		this.snapshotType = snapshotType;
	}

	public String getSnapshotType()
	{
		return snapshotType;
	}

	public List<RBIRRow> getDeletedRows()
	{
		return deletedRows;
	}

	public void recalculateRuleOrder()
	{
		int ruleOrder = 0;
		// for each row
		// reset the rule order (excluding deleted rows)
		for(RBIRRow m_row : rows)
		{
			// Compared by reference, which matches the shared DB_DELETE constant. Rows in this
			// list are never marked DELETE, because removeRow drops them first.
			if(m_row.getDbOperation() != RowBasedIgnoreRuleInfo.DB_DELETE)
			{
				// Orders are renumbered from zero in list order, so three rows get 0, 1, 2. Any
				// row whose new order differs from its stored order becomes an UPDATE.
				m_row.setRuleOrder(new Number(ruleOrder++));
			}
		}
	}

	/**
	 * Removes all rule rows with blank expression.
	 */
	public void removeBlankExpressionRules()
	{
		ArrayList<RowBasedIgnoreRuleInfo.RBIRRow> rulesToRemove = new ArrayList<RowBasedIgnoreRuleInfo.RBIRRow>();
		for(RBIRRow m_row : rows)
		{
			// Collected first and removed afterwards, because removeRow changes rows and would
			// break this loop with a concurrent modification error.
			if(m_row.getRuleExpression() == null || m_row.getRuleExpression().isEmpty())
			{
				rulesToRemove.add(m_row);
			}
		}
		for(RBIRRow ruleToDel : rulesToRemove)
		{
			removeRow(ruleToDel);
		}
	}

	/**
	 * Removes all rule rows which are badly formed.
	 */
	public void removeOrphanedORRules()
	{
		int ruleSetMemberCount = 0;
		ArrayList<RowBasedIgnoreRuleInfo.RBIRRow> rulesToRemove = new ArrayList<RowBasedIgnoreRuleInfo.RBIRRow>();

		// can't have an OR rule first or last
		if(!rows.isEmpty() && rows.get(0).isORRule()) removeRow(rows.get(0)); // remove 0th index. Or rule cannot be first since nothing precedes it.
		int indexOfLast = rows.size()-1;
		if(indexOfLast > -1 && rows.get(indexOfLast).isORRule()) removeRow(rows.get(indexOfLast)); // remove last element. Or rule cannot be last since nothing succeeds it.

		// The counter counts non-OR rows since the last OR. For A, or, or, B the second OR sees a
		// count of 0 and is removed.
		for(RBIRRow m_row : rows) // an OR must stand between two non-empty rule sets
		{
			if(m_row.isORRule()) // or
			{
				if(ruleSetMemberCount == 0)
				{
					rulesToRemove.add(m_row); // or follows an or
				}
				ruleSetMemberCount = 0;
			}
			else
			{
				ruleSetMemberCount++;
			}
		}

		// now remove orphaned ORs
		for(RBIRRow ruleToDel : rulesToRemove)
		{
			removeRow(ruleToDel);
		}

	}

	/**
	 * Every row takes the UI rule type, and its operation is recomputed from whether that type
	 * differs from the stored one.
	 */
	public void setRuleTypeFromUI(String ruleType)
	{
		this.ruleTypeFromUI = ruleType;
		// for each row
		// check if rule type has changed
		// if so, mark rule for UPDATE
		List<RowBasedIgnoreRuleInfo.RBIRRow> rows = getRows();
		for(RowBasedIgnoreRuleInfo.RBIRRow r : rows)
		{
			r.setRuleType(ruleType);
			r.isRuleTypeChanged = r.isDiff(r.ruleType, r.ruleTypeFromDB);
			r.computeDbOperation();
		}
	}

	public String getRuleTypeFromUI()
	{
		return ruleTypeFromUI;
	}

	/**
	 * Sets ruletype. Rule type shall be one {I, A, E} short codes.
	 */
	public void setRuleType(String ruleType)
	{
		this.ruleType = ruleType;
		// Only the flag matching the new code is true; the others are cleared, and an unknown
		// code leaves all flags false.
		setIsIgnore(IGNORE_TYPE.equals(ruleType));
		setIsInclude(INCLUDE_TYPE.equals(ruleType));
		setIsCompareAll(COMPARE_ALL_TYPE.equals(ruleType));
	}

	public String getRuleType()
	{
		return ruleType;
	}

	public void setIsIgnore(boolean isIgnore)
	{
		this.isIgnore = isIgnore;
	}

	public boolean isIsIgnore()
	{
		return isIgnore;
	}

	public void setIsInclude(boolean isInclude)
	{
		this.isInclude = isInclude;
	}

	public boolean isIsInclude()
	{
		return isInclude;
	}

	public void setIsCompareAll(boolean isDummy)
	{
		this.isCompareAll = isDummy;
	}

	public boolean isIsCompareAll()
	{
		return isCompareAll;
	}

	public void setIsOptoutTemplate(boolean isOptoutTemplate)
	{
		this.isOptoutTemplate = isOptoutTemplate;
	}

	public boolean isIsOptoutTemplate()
	{
		return isOptoutTemplate;
	}

	/**
	 * RBIRRow represents a single rule row. It keeps the values obtained
	 * from the DB next to the values modified through the UI, so that no
	 * database operation is performed for unchanged rows.
	 */
	public class RBIRRow
	{
		private Number rowRuleIdFromDB;
		private String columnNameFromDB;
		private String ruleExpressionFromDB;
		private Number ruleOrderFromDB;
		private String ruleTypeFromDB;

		/**
		 * The DB value and the UI value are kept side by side so that computeDbOperation can tell
		 * whether a stored row really changed.
		 */
		private String ruleType; //which can be modified via UI
		private String columnName;
		private String ruleExpression;
		private Number ruleOrder;

		// Flags tracking which values differ from the DB values
		private boolean isColumnNameChanged;
		private boolean isRuleExpressionChanged;
		private boolean isRuleOrderChanged;
		private boolean isRuleTypeChanged;

		/**
		 * Every row starts as a new INSERT. Only setValuesFromDB marks it as existing.
		 */
		private boolean isNewRow = true;
		private String dbOperation = RowBasedIgnoreRuleInfo.DB_INSERT;
		private boolean isRowBasedIgnoreRuleOperatorChanged= true;

		/**
		 * Constructor.
		 */
		public RBIRRow(String columnName, String ruleExpression, Number ruleOrder, String ruleType)
		{
			this.columnName = columnName;
			this.ruleExpression = ruleExpression;
			this.ruleOrder = ruleOrder;
			this.ruleType = ruleType;
		}

		public String getTablename()
		{
			return tablename;
		}

		public String getSnapshotType()
		{
			return snapshotType;
		}

		public Raw getMetadataId()
		{
			return metadataId;
		}

		/**
		 * Sets column name.
		 */
		public void setColumnName(String pValue)
		{
			// A null or empty name is ignored, and the previous name and change flag stay as they
			// were.
			if((pValue != null) && !pValue.isEmpty())
			{
				this.columnName = pValue;
				isColumnNameChanged = isDiff(this.columnName, this.columnNameFromDB);
				computeDbOperation();

			}
		}

		/**
		 * Gets column name.
		 */
		public String getColumnName()
		{
			return columnName;
		}

		/**
		 * Sets rule order.
		 */
		public void setRuleOrder(Number pValue)
		{
			this.ruleOrder = pValue;
			isRuleOrderChanged = isDiff(this.ruleOrder, this.ruleOrderFromDB);
			computeDbOperation();
		}

		/**
		 * Gets rule order.
		 */
		public Number getRuleOrder()
		{
			return ruleOrder;
		}
		/**
		 * Sets rule expression.
		 */
		public void setRuleExpression(String pValue)
		{
			this.ruleExpression = pValue;
			isRuleExpressionChanged = isDiff(this.ruleExpression, this.ruleExpressionFromDB);
			computeDbOperation();
		}

		/**
		 * Gets rule expression.
		 */
		public String getRuleExpression()
		{
			return ruleExpression;
		}

		/**
		 * Gets DB operation.
		 */
		public String getDbOperation()
		{
			return dbOperation;
		}

		/**
		 * Sets DB operation.
		 */
		public void setDbOperation(String dbOperation)
		{
			this.dbOperation = dbOperation;
		}
		/**
		 * Returns true if this is a new row which does not yet exist in DB.
		 * Otherwise, false.
		 */
		public boolean isNewRow()
		{
			return isNewRow;
		}

		public Number getRowRuleIdFromDB()
		{
			return rowRuleIdFromDB;
		}

		public String getColumnNameFromDB()
		{
			return columnNameFromDB;
		}

		public String getRuleExpressionFromDB()
		{
			return ruleExpressionFromDB;
		}

		public String getRuleTypeFromDB()
		{
			return ruleTypeFromDB;
		}

		public Number getRuleOrderFromDB()
		{
			return ruleOrderFromDB;
		}

		public boolean isORRule()
		{
			// A rule counts as OR only when its expression starts with lower-case "or"; case
			// matters, and so do any leading spaces.
			return this.ruleExpression != null && this.ruleExpression.startsWith("or");
		}

		public boolean isRowBasedIgnoreRuleOperatorChanged()
		{
			return isRowBasedIgnoreRuleOperatorChanged;
		}

		public void setRowBasedIgnoreRuleOperatorChanged(boolean isRowBasedIgnoreRuleOperatorChanged)
		{
			this.isRowBasedIgnoreRuleOperatorChanged = isRowBasedIgnoreRuleOperatorChanged;
		}

		private void setValuesFromDB(Number rowRuleId, String columnName, String ruleExpression, Number ruleOrder, String ruleType)
		{
			this.rowRuleIdFromDB = rowRuleId;
			this.columnNameFromDB = columnName;
			this.ruleExpressionFromDB = ruleExpression;
			this.ruleOrderFromDB = ruleOrder;
			this.ruleTypeFromDB = ruleType;
			this.isNewRow = false;
			this.dbOperation = RowBasedIgnoreRuleInfo.DB_NOOP;
		}

		private void computeDbOperation()
		{
			// it would already be marked as insert
			if(!isNewRow)
			{
				// i.e. row already exists
				// so check if UPDATE needs to be applied
				boolean isAnyValueChanged = isColumnNameChanged || isRuleExpressionChanged || isRuleOrderChanged || isRuleTypeChanged;
				this.dbOperation = isAnyValueChanged ? RowBasedIgnoreRuleInfo.DB_UPDATE : RowBasedIgnoreRuleInfo.DB_NOOP;
			}
		}

		/**
		 * Compares two values.
		 * If they are both null it returns false.
		 * Otherwise, comparison which of both is more defined.
		 * The one which is defined i.e !=null is treated as changed.
		 * If both are != null and both values are not equal the it is 
		 * treated as changed.
		 * Otherwise, unchanged.
		 */
		private boolean isDiff(String value1, String value2)
		{
			boolean isDiff = false;
			if(value1 != null && value2 != null)
			{
				isDiff = !value1.equals(value2);
			}
			else
			{
				isDiff = value1 != null || value2 != null;
			}
			return isDiff;
		}

		/**
		 * Compares two values.
		 * If they are both null it returns false.
		 * Otherwise, comparison which of both is more defined.
		 * The one which is defined i.e !=null is treated as changed.
		 * If both are != null and both values are not equal the it is 
		 * treated as changed.
		 * Otherwise, unchanged.
		 */
		private boolean isDiff(Number value1, Number value2)
		{
			boolean isDiff = false;
			if(value1 != null && value2 != null)
			{
				// Compared through longValue, so any fraction is dropped: 1.2 and 1.7 count as
				// equal.
				isDiff = value1.longValue() != value2.longValue();
			}
			else
			{
				isDiff = value1 != null || value2 != null;
			}
			return isDiff;
		}

		public void setRuleType(String ruleType)
		{
			this.ruleType = ruleType;
		}

		public String getRuleType()
		{
			return ruleType;
		}

		public void setIsRuleTypeChanged(boolean isRuleTypeChanged)
		{
			this.isRuleTypeChanged = isRuleTypeChanged;
		}

		public boolean isIsRuleTypeChanged()
		{
			return isRuleTypeChanged;
		}
	}

}
