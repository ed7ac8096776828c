package oracle.sysman.e2e.ad4j.model.filter;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Turns one field's Criteria into an SQL predicate fragment, either with values inlined as quoted
 * literals (bindVars null) or with "?" placeholders whose values are appended to bindVars in the
 * same order.
 */
public class FieldSQLCriteriaConverter
{
	private static final Logger logger = Logger.getLogger(FieldSQLCriteriaConverter.class.getName());

	private String fieldName;
	private String columnName;
	private String tableAlias;

	public FieldSQLCriteriaConverter(String fieldName, String columnName, String tableAlias)
	{
		this.fieldName = fieldName;
		this.columnName = columnName;
		this.tableAlias = tableAlias;
	}

	public FieldSQLCriteriaConverter(String fieldName, String tableAlias)
	{
		// The column name defaults to the field name.
		this(fieldName, fieldName, tableAlias);
	}

	public FieldSQLCriteriaConverter(String fieldName)
	{
		// We are currently hardcoding n as the table alias
		// in most cases.
		this(fieldName, fieldName, "n");
	}

	public String getAsSQLString(Criteria criteria, List<Object> bindVars)
	{
		// A criteria for another field yields an empty string, so callers can run every converter
		// over every criteria and concatenate the results.
		if (!this.fieldName.equalsIgnoreCase(criteria.getFieldName())) {
			return "";
		}
		// Operators that take no value become a column-plus-operator predicate; value operators
		// split on whether they accept a list.
		if (!criteria.getOperator().getValueSupportedFlag()) {
			return buildPredicateForUnaryOperator(withTableAlias(this.columnName), criteria.getOperator());
		} else if (criteria.getOperator().getMultipleValuesSupportedFlag()) {
			return buildPredicate(withTableAlias(this.columnName), criteria.getOperator(), criteria.getValueList(), bindVars);
		} else {
			return buildPredicate(withTableAlias(this.columnName), criteria.getOperator(), criteria.getValue(), bindVars);
		}
	}

	public Criteria toCriteriaFromSQL(String sql) {
		// Expects exactly "field OPERATOR value" separated by single spaces; a value containing
		// spaces is cut at its first word, and fewer than three words throws
		// ArrayIndexOutOfBoundsException.
		String[] words = sql.split(" ");
		Operator op = Operator.valueOf(words[1]);
		return new Criteria(words[0], op, words[2]);
	}

	// method to build the predicate based on specified column name, operator and value
	protected final String buildPredicate(String tableColumnName, Operator operator, String fieldValue, List<Object> bindVars)
	{
		// A null or empty value produces no predicate at all, so an unfilled criteria drops out of
		// the WHERE clause.
		if (operator.getValueSupportedFlag() && null != fieldValue && !fieldValue.isEmpty()) {
			// if the operator taken in wants multiple values, like IN or NOT_IN
			if (operator.getMultipleValuesSupportedFlag()) {
				// let's be nice by converting submitted single value to list and call proper method
				// So, like you are waiting for valueList in the first place,
				// are you..?
				List<String> fieldValues = new ArrayList<String>();
				fieldValues.add(fieldValue);
				// A multi-value operator given a single value is rerouted through the list
				// overload as a one-element list.
				return buildPredicate(tableColumnName, operator, fieldValues, bindVars);
			}
			// make the initial part e.g. fieldnamePlusAlias <OPERATOR>
			String fieldNameOperatorPart = buildPredicatePartColumnNameOperator(tableColumnName, operator);
			StringBuilder sb = new StringBuilder();
			// is user is entering wildcard, let's replace it by the one for O/H SQL.
			if (fieldValue.contains("*") && FieldMetadata.valueOf(fieldName).getSupportedOperators().contains(Operator.LIKE)) {
				String wildCardRegex = "\\*";
				String sqlForWildCard = "%";
				String fieldValueSQL = fieldValue.replaceAll(wildCardRegex, sqlForWildCard);
				sb.append(fieldValueSQL);
				fieldNameOperatorPart = buildPredicatePartColumnNameOperator(tableColumnName,
						((operator == Operator.NOT_EQUALS || operator == Operator.NOT_LIKE) ? Operator.NOT_LIKE : Operator.LIKE));
			} else {
				// Without "*", LIKE wraps the value as %v% and BEGINS_WITH appends %, so "ab"
				// gives "%ab%" or "ab%".
				if (operator == Operator.LIKE || operator == Operator.NOT_LIKE) {
					sb.append("%").append(fieldValue).append("%");
				} else if (operator == Operator.BEGINS_WITH || operator == Operator.NOT_BEGINS_WITH) {
					sb.append(fieldValue).append("%");
				} else {
					sb.append(fieldValue);
				}
			}
			// Null bindVars means inline literals; the converted value decides whether quoting is
			// needed, and a converted number is emitted in place of the text from sb.
			if (null == bindVars) {
				// for stable work in case field value (numbers) contains single quote character,
				// let's set up a String array and convert to applicable SQL data type.
				boolean forDisplay = true;
				// toSQLDataType returns an empty array when a numeric field fails to parse, so [0]
				// throws ArrayIndexOutOfBoundsException on bad numeric input.
				Object sqlDataTypedValue = this.toSQLDataType(new String[] { sb.toString() }, forDisplay)[0];
				// the following is for single/double quotation character
				if (sqlDataTypedValue instanceof String) {
					// escape embedded single quotes before quoting the literal
					String quotedValue = sb.toString().replace("'", "''");
					sb.setLength(0);
					// Only String-typed values are quoted; numbers and the 1/0 of boolean fields
					// stay bare.
					sb.append("'").append(quotedValue).append("'");
				} else {
					sb.setLength(0);
					sb.append(sqlDataTypedValue);
				}
				// build the criteria part in whole
				sb.insert(0, fieldNameOperatorPart);
				return sb.toString();
			} else {
				// for stable work in case field value (numbers) contains single quote character,
				// let's set up a String array and convert to applicable SQL data type.
				boolean forDisplay = false;
				// For bind variables the converted value is passed, so long fields get the
				// stored-unit multiplication and boolean fields bind 1 or 0.
				Object sqlDataTypedValue = this.toSQLDataType(new String[] { sb.toString() }, forDisplay)[0];
				// after data type conversion, this gets put into bind variable list
				bindVars.add(sqlDataTypedValue);
				// put in the question mark as a place holder for bind variable
				return fieldNameOperatorPart + "?";
			}
		}

		return "";
	}

	protected final String buildPredicate(String tableColumnName, Operator operator, List<String> fieldValues, List<Object> bindVars)
	{
		// It would be a client error if following contains more than one value,
		// however, it would be nice of us if we take the first for it and continue.
		if (!operator.getValueSupportedFlag() && !fieldValues.isEmpty()) {
			// A non-value operator handed a list uses only its first element, which then yields an
			// empty string from the single-value overload.
			return buildPredicate(tableColumnName, operator, fieldValues.get(0), bindVars);
		} else if (operator.getMultipleValuesSupportedFlag() && null != fieldValues && !fieldValues.isEmpty()) {
			// Produces e.g. " col IN  ( ?, ? ) ".
			StringBuilder sb = new StringBuilder(buildPredicatePartColumnNameOperator(tableColumnName, operator));
			// make the the value part
			sb.append(" ( ").append(buildMultiValuePart(fieldValues, bindVars)).append(" ) ");
			return sb.toString();
		}
		return "";
	}

	// given column name and operator, makes the initial part of expression
	// e.g. column operator
	protected final String buildPredicatePartColumnNameOperator(String tableColumnName, Operator operator)
	{
		StringBuilder sb = new StringBuilder();
		// Leading and trailing spaces let fragments be concatenated without extra separators.
		sb.append(" ").append(tableColumnName).append(" ").append(operator.getAsSQLString()).append(" ");
		return sb.toString();
	}

	// method to build the predicate when the operator can not take any value
	protected final String buildPredicateForUnaryOperator(String tableColumnName, Operator operator)
	{
		if (operator.getValueSupportedFlag()) {
			// Guard: only operators that take no value are accepted here.
			throw new IllegalArgumentException(operator + " Operator supports values. Call buildPredicatePartColumnNameOperator instead.");
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(" ").append(tableColumnName).append(" ").append(operator.getAsSQLString());
			return sb.toString();
		}
	}

	// we keep table alias and column name in separate properties, but at SQL building time,
	// we need to concatenate them.
	protected final String withTableAlias(String columnName)
	{
		// Null or empty alias leaves the column unqualified.
		if (null == this.tableAlias || this.tableAlias.isEmpty()) {
			return columnName;
		}
		return this.tableAlias + "." + columnName;
	}

	/**
	 * Caller must pass a non-empty list: the trailing ", " trim assumes at least one value was
	 * appended.
	 */
	protected final String buildMultiValuePart(List<String> values, List<Object> bindVars)
	{
		// first handle the case where we don't need to put in bind variables,
		// but put in the values in quotes.
		// this can happen for criteria that's used for csv file download
		if (null == bindVars) {
			StringBuilder sb = new StringBuilder();
			for (String value : values) {
				// Every value is quoted and single quotes are doubled, even for numeric fields; a
				// null value becomes the text 'null'.
				sb.append("'").append(String.valueOf(value).replace("'", "''")).append("'").append(",").append(" ");
			}
			// remove the last comm so SQL will be valid.
			sb.delete(sb.length() - 2, sb.length());
			return sb.toString();
		}
		// following is for cases that use bind variables in SQL
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			// put in the question mark and comma with a space character
			sb.append("?").append(",").append(" ");
			// List values are bound as raw strings, without the type conversion applied to single
			// values.
			bindVars.add(value);
		}
		// removes the last comma and one space character.
		sb.delete(sb.length() - 2, sb.length());
		return sb.toString();
	}

	/**
	 * Converts string values to the column's SQL type via FieldMetadata: boolean fields give a
	 * single 1/0 from the first element only, sequence-key fields give Integer, long fields give
	 * Long; other fields are returned unchanged.
	 */
	protected Object[] toSQLDataType(Object[] valueArray, boolean forDisplayOnly)
	{
		FieldMetadata fieldMetadata = FieldMetadata.valueOf(fieldName);
		if (fieldMetadata.isBooleanField()) {
			return new Object[] { Boolean.valueOf(valueArray[0].toString()).booleanValue() ? 1 : 0 };
		} else if (fieldMetadata.isSequenceGeneratedKeyField()) {
			try {
				Object typedValueArray[] = new Object[valueArray.length];
				int i = 0;
				for (Object valObj : valueArray) {
					typedValueArray[i++] = Integer.parseInt(valObj.toString());
				}
				return typedValueArray;
			} catch (Exception ex) {
				logger.severe(fieldName + " has bad values.", ex);
			}
			// Any parse failure is logged and yields an empty array, not a partial one.
			return new Object[0];
		} else if (fieldMetadata.isLongNumberField()) {
			try {
				Object typedValueArray[] = new Object[valueArray.length];
				int i = 0;
				for (Object valObj : valueArray) {
					// Scaling applies only when binding; e.g. factor 1000 turns a displayed 5 into
					// a bound 5000, while display keeps 5.
					long fieldValue = Long.parseLong(valObj.toString());
					// for some fields there is discrepancy between what to display to user & what is storted as in DB
					if (!forDisplayOnly && fieldMetadata.getFieldValueMultiplicationFactor() > 1) {
						// scale the displayed value to the stored unit
						fieldValue *= fieldMetadata.getFieldValueMultiplicationFactor();
					}
					typedValueArray[i++] = new Long(fieldValue);
				}
				return typedValueArray;
			} catch (Exception ex) {
				logger.severe(fieldName + " has bad values.", ex);
			}
			return new Object[0];
		}
		return valueArray;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	public String getColumnName()
	{
		return columnName;
	}

	public void setTableAlias(String tableAlias)
	{
		this.tableAlias = tableAlias;
	}

	public String getTableAlias()
	{
		return tableAlias;
	}
}
