package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.NullValue;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;
import oracle.sysman.core.ecm.uimodel.compare.view.ConfigTemplateVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TargetTypesWithSnapsVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.compare.template.parser.RuleOperandDataType;
import oracle.sysman.eml.ecm.compare.template.parser.RuleParser;
import oracle.sysman.eml.ecm.compare.template.parser.RulePart;
import oracle.sysman.eml.ecm.compare.template.parser.RuleType;
import oracle.sysman.eml.ecm.compare.template.parser.TemplateParserException;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.IComparisonAMImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ComparisonAMImpl extends EMApplicationModuleImpl implements
		ComparisonAM , IComparisonAMImpl{

	private static final Logger s_log =
		Logger.getLogger(ComparisonAMImpl.class.getName());


	public boolean isDuplicateTemplateName(String templateName) {

		PreparedStatement statement = null;
		boolean isDuplicateName = false;
		ResultSet result = null;

		try {

			statement = this.getDBTransaction().createPreparedStatement(
					"SELECT 1 "
							+ "FROM   EM_ECM_CONFIG_TEMPLATE "
							+ "WHERE  TEMPLATE_NAME = ?",
					-1);
			statement.setString(1, templateName);
			result = statement.executeQuery();

			isDuplicateName = result.next();
		} catch (SQLException e) {
		    // A failed lookup is logged only at FINER and reported as false, so a database error
		    // reads the same as "name is free".
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth isDuplicateTemplateName:", e);
		    }
		} finally {
			JDBCUtil.close(statement, result);
		}

		return isDuplicateName;
	}

	public boolean hasTPSnapshotType(String targetType) {

		PreparedStatement statement = null;
		boolean hasTPSnapType = false;
		ResultSet result = null;

		try {

			// The first two fragments join with no space between "1" and "FROM", so the text sent
			// is "SELECT 1FROM ...". Keep the trailing spaces on every later fragment.
			statement = this.getDBTransaction().createPreparedStatement(
					"SELECT 1" +
					"FROM   MGMT_ECM_SNAPSHOT_METADATA a " +
					"WHERE  a.TARGET_TYPE = ? " +
					"AND a.SNAPSHOT_TYPE = 'orcl_tp_config' " +
					"AND a.KIND = 'P'",
					-1);
			statement.setString(1, targetType);
			result = statement.executeQuery();

			// True as soon as one persisted ('P') metadata row of snapshot type orcl_tp_config
			// exists for the target type. Any SQL error leaves this false.
			hasTPSnapType = result.next();
		} catch (SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth hasTPSnapType:", e);
		    }
		} finally {
			JDBCUtil.close(statement, result);
		}

		return hasTPSnapType;
	}

	/**
	 * Returns the next value of EM_ECM_COMP_KEY_RULE_SEQ, or -1 when the query fails. The value is
	 * read as an int, so callers must treat -1 as "no id".
	 */
	public int getNextComparisonKeyRuleId() {
		int nextId =  -1;

		String idSQL = "select EM_ECM_COMP_KEY_RULE_SEQ.nextval from dual";

		Statement stmt = null;
		ResultSet rs = null;

		try
		{

			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			rs = stmt.executeQuery(idSQL);

			// The result of next() is ignored. A sequence select returns one row, and any failure
			// here lands in the catch and leaves nextId at -1.
			rs.next();
			nextId = rs.getInt(1);

		} catch (SQLException e)
		{
			// return -1
		} finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return nextId;
	}

	/**
	 * Replaces every part of one comparison key rule: it deletes the old parts, then batch-inserts
	 * the freshly parsed ones. Both statements run in the application module's transaction, and
	 * nothing here commits.
	 */
	public void updateComparisonKeyRuleParts(Row snapshotTemplateRow, Number keyRuleNumber,
			String keyColumnName, String ruleExpression) throws TemplateParserException {

		DBTransaction dbt = (DBTransaction) this.getDBTransaction();
		PreparedStatement deleteStmt = null;
		PreparedStatement insertStmt = null;

		try
		{
			 long keyRuleId = keyRuleNumber.longValue();
			 String tableName = (String) snapshotTemplateRow.getAttribute("CollectionType");
			 Raw metadataId = (Raw) snapshotTemplateRow.getAttribute("MetadataId");

			// first, delete existing parts
			deleteStmt = dbt.createPreparedStatement(
					"DELETE FROM EM_ECM_KEY_RULE_PART WHERE KEY_RULE_ID = ?",
					-1);
			deleteStmt.setLong(1, keyRuleId);
			// The delete runs before parsing. If parse() throws TemplateParserException, the old
			// parts are already gone within the open transaction, and the exception still reaches
			// the caller.
			deleteStmt.executeUpdate();

			// second, insert new parts
			RuleParser ruleParser = new RuleParser(ruleExpression, keyColumnName,
					resolveColumnDataType(keyColumnName, tableName, metadataId), null,
					RuleType.COMP_KEY_RULE_TYPE);
			List<RulePart> rulePartList = ruleParser.parse();

			// An empty parse result leaves the rule with no parts at all, because the delete above
			// has already run.
			if(!rulePartList.isEmpty()) {
				insertStmt = dbt.createPreparedStatement(
						"INSERT INTO EM_ECM_KEY_RULE_PART " +
						"(KEY_RULE_ID, PART_ORDER, PART_ID, PART_TYPE, PART_VALUE) " +
						"VALUES (?, ?, ?, ?, ?)", -1);

				String value;
				int rulePartOrder = 0;

				for(RulePart rulePart: rulePartList) {
					insertStmt.setLong(1, keyRuleId);
					// PART_ORDER starts at 0 and follows the parser's list order. For three parts
					// the rows get 0, 1 and 2.
					insertStmt.setInt(2, rulePartOrder++);
					insertStmt.setString(3, rulePart.getId());
					insertStmt.setString(4, rulePart.getType());

					value = rulePart.getValue();
					// An empty part value is stored as SQL NULL, the same as a null value.
					if(value == null || value.isEmpty()) {
						insertStmt.setNull(5, Types.VARCHAR);
					} else {
						insertStmt.setString(5, value);
					}
					insertStmt.addBatch();
				}

				insertStmt.executeBatch();
			}
		} catch (SQLException e)
		{
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth updateComparisonKeyRuleParts:", e);
		    }
		} finally
		{
			JDBCUtil.close(deleteStmt);
			JDBCUtil.close(insertStmt);
		}
	}

	/**
	 * Same delete-then-insert sequence as the key rule version, but for EM_ECM_ROW_RULE_PART. The
	 * parser is built without a rule type or the extra null argument.
	 */
	public void updateRowBasedRuleParts(Row snapshotTemplateRow, Number rowRuleNumber,
			String keyColumnName, String ruleExpression) throws TemplateParserException {

		DBTransaction dbt = (DBTransaction) this.getDBTransaction();
		PreparedStatement deleteStmt = null;
		PreparedStatement insertStmt = null;

		try
		{
			 long rowRuleId = rowRuleNumber.longValue();
			 String tableName = (String) snapshotTemplateRow.getAttribute("CollectionType");
			 Raw metadataId = (Raw) snapshotTemplateRow.getAttribute("MetadataId");

			// first, delete existing parts
			deleteStmt = dbt.createPreparedStatement(
					"DELETE FROM EM_ECM_ROW_RULE_PART WHERE ROW_RULE_ID = ?",
					-1);
			deleteStmt.setLong(1, rowRuleId);
			deleteStmt.executeUpdate();

			// second, insert new parts
			RuleParser ruleParser = new RuleParser(ruleExpression, keyColumnName,
					resolveColumnDataType(keyColumnName, tableName, metadataId));
			List<RulePart> rulePartList = ruleParser.parse();

			if(!rulePartList.isEmpty()) {
				insertStmt = dbt.createPreparedStatement(
						"INSERT INTO EM_ECM_ROW_RULE_PART " +
						"(ROW_RULE_ID, PART_ORDER, PART_ID, PART_TYPE, PART_VALUE) " +
						"VALUES (?, ?, ?, ?, ?)", -1);

				String value;
				int rulePartOrder = 0;

				for(RulePart rulePart: rulePartList) {
					insertStmt.setLong(1, rowRuleId);
					insertStmt.setInt(2, rulePartOrder++);
					insertStmt.setString(3, rulePart.getId());
					insertStmt.setString(4, rulePart.getType());

					value = rulePart.getValue();
					if(value == null || value.isEmpty()) {
						insertStmt.setNull(5, Types.VARCHAR);
					} else {
						insertStmt.setString(5, value);
					}
					insertStmt.addBatch();
				}

				insertStmt.executeBatch();
			}
		} catch (SQLException e)
		{
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth updateRowBasedRuleParts:", e);
		    }
		} finally
		{
			JDBCUtil.close(deleteStmt);
			JDBCUtil.close(insertStmt);
		}
	}

	/**
	 * Returns the next value of EM_ECM_ROW_BASED_RULE_SEQ, or -1 on SQL failure.
	 */
	public int getNextRowBasedRuleId() {
		int nextId =  -1;

		String idSQL = "select EM_ECM_ROW_BASED_RULE_SEQ.nextval from dual";

		Statement stmt = null;
		ResultSet rs = null;

		try
		{

			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			rs = stmt.executeQuery(idSQL);

			rs.next();
			nextId = rs.getInt(1);

		} catch (SQLException e)
		{
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth getNextRowBasedRuleId:", e);
		    }
		} finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return nextId;
	}

	/**
	 * Returns the name reported by MGMT_USER.get_current_em_user(). It falls back to "" only when
	 * the query throws. A SQL NULL result comes back as null.
	 */
	public String getCurrentUsername()
	{
		String username = "";

		String idSQL = "select MGMT_USER.get_current_em_user() from dual";

		Statement stmt = null;
		ResultSet rs = null;

		try
		{

			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			rs = stmt.executeQuery(idSQL);

			rs.next();
			username = rs.getString(1);

		} catch (SQLException e)
		{
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth getCurrentUsername:", e);
		    }
		} finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return username;
	}

	/**
	 * Looks the row up by the AltKey alternate key (template id, snapshot type, collection type).
	 * If that finds nothing, it scans the whole row set.
	 */
	public Row findSnapshotTemplateRow(EMViewObjectImpl stVO, Number templateId,
			String snapshotType, String collectionType) {

		Row snapshotTemplateRow = null;
		Key key = new Key(new Object[] { templateId, snapshotType, collectionType });

		RowIterator rows= stVO.findByAltKey("AltKey",
				key, -1,
				true);
		snapshotTemplateRow = rows.first();

		if(snapshotTemplateRow == null) {
			long tmpltIdVal;
			// The value -1 stands in for a null templateId. During the scan, a null template id
			// can then only match a row whose TemplateId is -1.
			long templateIdVal = -1l;
			String snapType;
			String collType;

			if(templateId != null)
				templateIdVal = templateId.longValue();

			// fall back to scanning all rows of the row set
			RowIterator allRows = stVO.getRowSet();
			for(Row row = allRows.first();
					row != null; row = allRows.next()) {
				// The scan assumes every row has non-null TemplateId, SnapshotType and
				// CollectionType. A null in any of them throws here or at equals().
				tmpltIdVal = ((Number) row.getAttribute("TemplateId")).longValue();
				snapType = (String) row.getAttribute("SnapshotType");
				collType = (String) row.getAttribute("CollectionType");

				if((tmpltIdVal == templateIdVal) &&
						(snapType.equals(snapshotType)) && (collType.equals(collectionType))) {

					snapshotTemplateRow = row;
					break;
				}
			}
		}

		return snapshotTemplateRow;
	}


	/**
	 * Calls ECM_COMPARISON.cloneConfigTemplate and returns the id it gives back, or -1 on SQL
	 * failure. templateId must not be null, and it is narrowed to int.
	 */
	public int cloneConfigTemplate(Number templateId, String templateName, String description)
	{
		int cloneId = -1;
		CallableStatement stmt = null;


		try {

			DBTransaction transaction = (DBTransaction) this.getDBTransaction();

	        final String SQL_STMT = "{? = call ECM_COMPARISON.cloneConfigTemplate (?, ?, ?)}";
	        stmt = transaction.createCallableStatement(SQL_STMT,-1);

	        stmt.registerOutParameter(1, java.sql.Types.INTEGER);

	        stmt.setInt(2,templateId.intValue());

	        stmt.setString(3, templateName);

	        // An empty description is passed as SQL NULL.
	        if(description == null || description.isEmpty())
	        	stmt.setNull(4, Types.VARCHAR);
	        else
	        	stmt.setString(4, description);

	        stmt.execute();

	        cloneId = stmt.getInt(1);

		} catch(SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth cloneConfigTemplate:", e);
		    }
		} finally {
			JDBCUtil.close(stmt);
		}

		return cloneId;
	}



	/**
	 * Deletes snapshot templates that have no row, column or comparison key rules. The flag picks
	 * which IS_IGNORE_ALL value counts as "no settings" and which opt-in templates are covered.
	 * For example, true matches IS_IGNORE_ALL = 1 and skips templates whose config template has
	 * IS_OPTIN_ENABLED = 0.
	 */
	public int removeUnreferencedSnapshotTemplates(boolean isOptInEnabled) {
		// Only literal text and "1"/"0" are joined into this SQL, so the statement never carries
		// caller text.
		String sqlPart1 = "DELETE FROM EM_ECM_SNAPSHOT_TEMPLATE WHERE  SNAPSHOT_TEMPLATE_ID IN ( SELECT A.SNAPSHOT_TEMPLATE_ID FROM   EM_ECM_SNAPSHOT_TEMPLATE A WHERE  (IS_IGNORE_ALL = ";
		String sqlPart2 = isOptInEnabled ?  "1": "0";
		String sqlPart3 = " AND IS_NOTIFY_ALL = 0) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_ROW_BASED_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_COL_BASED_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_COMP_KEY_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ))";
		String sqlPart4 = null;
		if (isOptInEnabled) {
			sqlPart4 =  " AND TEMPLATE_ID NOT IN (SELECT TEMPLATE_ID FROM EM_ECM_CONFIG_TEMPLATE WHERE IS_OPTIN_ENABLED=0)";
		} else {
			sqlPart4 = " AND TEMPLATE_ID NOT IN (SELECT TEMPLATE_ID FROM EM_ECM_CONFIG_TEMPLATE WHERE IS_OPTIN_ENABLED=1)";
		}
		int count = 0;
		String idSQL = sqlPart1 + sqlPart2 + sqlPart3 + sqlPart4;

		Statement stmt = null;
		try {
			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			// Returns the number of deleted rows, or 0 when the delete fails.
			count = stmt.executeUpdate(idSQL);
		} catch(SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth removeUnreferencedSnapshotTemplates:", e);
		    }
		} finally {
			JDBCUtil.close(stmt);
		}

		return count;
	}


	/**
	 * Same cleanup as the flagged overload with IS_IGNORE_ALL = 0, but with no filter on the
	 * config template's opt-in setting.
	 */
	public int removeUnreferencedSnapshotTemplates() {
		int count = 0;

		String idSQL = "DELETE FROM EM_ECM_SNAPSHOT_TEMPLATE WHERE  SNAPSHOT_TEMPLATE_ID IN ( SELECT A.SNAPSHOT_TEMPLATE_ID FROM   EM_ECM_SNAPSHOT_TEMPLATE A WHERE  (IS_IGNORE_ALL = 0 AND IS_NOTIFY_ALL = 0) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_ROW_BASED_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_COL_BASED_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_COMP_KEY_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ))";

		Statement stmt = null;
		try {
			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			count = stmt.executeUpdate(idSQL);
		} catch(SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth removeUnreferencedSnapshotTemplates:", e);
		    }
		} finally {
			JDBCUtil.close(stmt);
		}

		return count;
	}


	@Override
	public Number getDefaultTemplateId(String ttype) {

	        // A null or blank target type returns null. Any other lookup that finds no default
	        // returns a Number that holds a NULL value instead.
	        if(ttype == null || ttype.trim().length() == 0) {
	            return null;
	        }

	        Number templateId= null ;
		try {
			templateId=	new Number(new NullValue(Types.INTEGER));
		} catch (SQLException e) {
                        if(s_log.isFinerEnabled()) {
                            s_log.finer("unexpected error occurred in meth getDefaultTemplateId:", e);
                        }
		}
	    DBSequence configTemplateId = null;
		ConfigTemplateVOImpl ecmTempl = getDefaultEcmConfigTemplateVO();
		// The target type and isDefault = 1 are bind values read by the ConfigTemplateVOCriteria
		// view criteria. They must be set before the criteria is applied and the query runs.
		ecmTempl.settargetType(ttype);
		ecmTempl.setisDefault(new Number(1));

		ViewCriteria lvc = ecmTempl.getViewCriteria("ConfigTemplateVOCriteria");
		ecmTempl.applyViewCriteria(lvc);
		ecmTempl.executeQuery();


		if (ecmTempl.hasNext()) {
			ecmTempl.first();
		}

		// If the query found no row, the current row is null, and the NULL-valued Number from
		// above is returned.
		Row curr = ecmTempl.getCurrentRow();
		if (curr != null) {
			configTemplateId = (DBSequence)curr.getAttribute("TemplateId");
			templateId = configTemplateId.getSequenceNumber();
		}

		return templateId;
	}

	/**
	 * Returns the column's RuleOperandDataType, taken from the first character of the TYPE column
	 * of persisted ('P') metadata. It returns UNKNOWN_TYPE for a blank column name, when no row is
	 * found, or on a SQL error.
	 */
	public RuleOperandDataType resolveColumnDataType(final String columnName,
			final String tableName, final Raw metadataId) {

		RuleOperandDataType columnDataType = RuleOperandDataType.UNKNOWN_TYPE;

		if (columnName == null || columnName.isEmpty()) {
			return columnDataType;
		}

		PreparedStatement statement = null;
		ResultSet result = null;

		try {

			final DBTransaction dbt = (DBTransaction) getDBTransaction();

			statement = dbt
					.createPreparedStatement(
							"SELECT a.TYPE "
									+ "FROM   MGMT_ECM_MD_ALL_TBL_COLUMNS a JOIN MGMT_ECM_SNAPSHOT_METADATA b ON b.METADATA_ID = a.METADATA_ID "
									+ "WHERE  a.NAME = ? "
									+ "AND a.METADATA_ID = ? "
									+ "AND a.TABLE_NAME = ? "
									+ "AND b.KIND = 'P'",
							-1);
			statement.setString(1, columnName);
			// metadataId must not be null once columnName is non-blank, because its bytes are read
			// directly.
			statement.setBytes(2, metadataId.getBytes());
			statement.setString(3, tableName);
			result = statement.executeQuery();

			if (result.next()) {

				String value = result.getString(1);
				if (value != null && !value.isEmpty()) {
					columnDataType = RuleOperandDataType.valueOfId(value
							.charAt(0));
				}
			}

			// valueOfId can return null for a type character it does not know. That null is passed
			// on to the caller rather than UNKNOWN_TYPE.
			if (columnDataType == null && s_log.isFinerEnabled()) {
				s_log.finer("Could not resolve data type for column "
						+ columnName);
			}

		} catch (SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth resolveColumnDataType:", e);
		    }
		} finally {
			JDBCUtil.close(statement, result);
		}

		return columnDataType;
	}

	/**
	 *
	 * @param ciType
	 * @param tableName
	 * @return localized names of all key properties for the CI type
	 */
	public String[] getCITypeKeyPropertyNames(
			final String ciType,
            final String snapshotType,
			final String tableName) {

		List<String> propertyNames = Collections.emptyList();

		PreparedStatement statement = null;
		ResultSet result = null;

		try {

			DBTransaction dbt = (DBTransaction) getDBTransaction();

			statement = dbt
					.createPreparedStatement(
							"SELECT A.UI_NAME, A.NAME "
									+ "FROM   MGMT_ECM_MD_ALL_TBL_COLUMNS A "
									+ "WHERE  A.TARGET_TYPE = ? "
									+ "AND A.TABLE_NAME = ? "
									+ "AND A.COMPARE_ON = 'Y' AND A.IS_KEY = 'Y'",
							-1);
			statement.setString(1, ciType);
			statement.setString(2, tableName);
			result = statement.executeQuery();

			// allocate the list only when there are rows
			if (result.next()) {
				propertyNames = new ArrayList<String>(30);

				do {
					final String propertyName = result.getString(1);
					final String columnName = result.getString(2);
                    propertyNames.add(EcmModelNLSUtil
                            .getTranslatedColumnName(this,
                                                     ciType,
                                                     snapshotType,
                                                     tableName,
                                                     columnName,
                                                     propertyName));
				} while (result.next());

				// do sort, if more than 1
				if (propertyNames.size() > 1) {
					// The sort orders the translated names, not the raw UI_NAME values.
					Collections.sort(propertyNames);
				}
			}

		} catch (SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("exception while retrieving key property names for CI type", e);
		    }
		} finally {
			JDBCUtil.close(statement, result);
		}

		return propertyNames.toArray(new String[0]);
	}

	public TargetTypesWithSnapsVOImpl getSecondTargetTypesWithSnapsVO() {
	    return (TargetTypesWithSnapsVOImpl)this.findViewObject("SecondTargetTypesWithSnapsVO");
	}
}
