/*
 * Builds SQL for a criteria on a state field by testing per-state time columns rather than the
 * configured column. getAsSQLString checks the field name, then passes each value to
 * buildStatePredicate, which picks the column for the named state and compares it with zero. A
 * null bindVars list gives an inline literal 0; otherwise a Long zero is appended to bindVars with
 * a placeholder, so bindVars order follows predicate order.
 */
package oracle.sysman.e2e.ad4j.model.filter;

import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class FieldStateCriteriaConverter extends FieldSQLCriteriaConverter
{
	private static final Logger logger = Logger.getLogger(FieldStateCriteriaConverter.class.getName());

	public FieldStateCriteriaConverter(String fieldName, String columnName, String tableAlias)
	{
		super(fieldName, columnName, tableAlias);
	}

	public FieldStateCriteriaConverter(String fieldName, String tableAlias)
	{
		super(fieldName, tableAlias);
	}

	public FieldStateCriteriaConverter(String fieldName)
	{
		super(fieldName);
	}

	@Override
	public String getAsSQLString(Criteria criteria, List<Object> bindVars)
	{
		// A criteria on another field yields an empty string, as in the parent class.
		if (!getFieldName().equalsIgnoreCase(criteria.getFieldName())) {
			return "";
		}
		// This column is passed on, but buildStatePredicate replaces it for every recognized
		// state.
		String columnName = getColumnName();
		// if the operator taken in wants multiple values, that's IN or NOT_IN
		if (criteria.getOperator().getMultipleValuesSupportedFlag()) {
			// one predicate is appended per value
			StringBuilder sb = new StringBuilder();
			// Each value is mapped to its time column by buildStatePredicate; IN fragments are
			// joined with OR, NOT_IN fragments with AND.
			String joiner = Operator.IN.equals(criteria.getOperator()) ? " OR " : " AND ";
			for (Object fieldValue : criteria.getValueList()) {
				String predicate =
						buildStatePredicate(withTableAlias(columnName), criteria.getOperator(), String.valueOf(fieldValue), bindVars);
				// Unknown states and empty values give no predicate and add no joiner; if all are
				// skipped the result is an empty string rather than "()".
				if (predicate.isEmpty()) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(joiner);
				}
				sb.append(predicate);
			}
			return sb.length() > 0 ? "(" + sb.toString() + ")" : "";
		} else {
			return buildStatePredicate(withTableAlias(columnName), criteria.getOperator(), criteria.getValue(), bindVars);
		}
	}

	public final String buildStatePredicate(String tableColumnName, Operator operator, String fieldValue, List<Object> bindVars)
	{
		if (operator.getValueSupportedFlag() && null != fieldValue && !fieldValue.isEmpty()) {
			// Matching ignores case, and "Runnable" and "CPU" both map to CPU_USE_TIME.
			if (fieldValue.equalsIgnoreCase("DB Wait")) {
				tableColumnName = withTableAlias("DB_WAIT_TIME");
			} else if (fieldValue.equalsIgnoreCase("Lock")) {
				tableColumnName = withTableAlias("LOCK_WAIT_TIME");
			} else if (fieldValue.equalsIgnoreCase("IO Wait")) {
				tableColumnName = withTableAlias("IO_WAIT_TIME");
			} else if (fieldValue.equalsIgnoreCase("Network Wait")) {
				tableColumnName = withTableAlias("NET_WAIT_TIME");
			} else if (fieldValue.equalsIgnoreCase("RMI Wait")) {
				tableColumnName = withTableAlias("RMI_WAIT_TIME");
			} else if (fieldValue.equalsIgnoreCase("Runnable") || fieldValue.equalsIgnoreCase("CPU")) {
				tableColumnName = withTableAlias("CPU_USE_TIME");
			} else {
				return "";
			}
			// EQUALS, LIKE and IN ask for time spent in the state (column greater than zero); any
			// other operator, such as NOT_EQUALS, asks for none (column equal to zero).
			if (Operator.EQUALS.equals(operator) || Operator.LIKE.equals(operator) || Operator.IN.equals(operator)) {
				operator = Operator.GREATER_THAN;
			} else {
				operator = Operator.EQUALS;
			}

			String fieldNameOperatorPart = buildPredicatePartColumnNameOperator(tableColumnName, operator);

			if (null == bindVars) {
				return fieldNameOperatorPart + " 0 ";

			} else {
				bindVars.add(0l);
				// put in the question mark as a place holder for bind variable
				return fieldNameOperatorPart + " ? ";
			}
		}
		return "";
	}
}
