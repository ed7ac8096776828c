package oracle.sysman.core.ecm.uimodel.history;

public enum CalendarEnum
{

	/**
	 * Each format is passed unchanged into an SQL to_char call; the key string is what toString
	 * returns.
	 */
	DAY("YYYY-MM-dd", "Day"), WEEK("YYYY-MM-W", "Week"), MONTH("YYYY-MM", "Month");

	private String format;
	private String keyString;

	CalendarEnum(String format, String keyString)
	{
		this.format = format;
		this.keyString = keyString;
	}

	/**
	 * Returns the format required for trend generation
	 * @param column - Column for which expression needs to be returned
	 * @return the format required for trend generation
	 */
	public String getSelectClause(String column)
	{
		// The column text is concatenated into the SQL as is, so callers must pass a column
		// expression, never user input.
		return (" to_char(" + column + ",'" + format + "') as DELTA_TIME, Count(*) AS CHANGECOUNT ");
	}

	/**
	 * Returns the format required for group by clause
	 * @param column - on which the group by clause is needed
	 * @return the group by clause string
	 */
	public String getGroupByClause(String column)
	{
		// Must use the same expression as getSelectClause, or the grouping will not match the
		// selected DELTA_TIME column.
		return (" to_char(" + column + ",'" + format + "') ");
	}

	/**
	 * @return the string used in Order By Clause
	 */
	public String getOrderByClause()
	{
		// Refers to the aliases created in getSelectClause, so it only works together with that
		// select list.
		return (" DELTA_TIME, CHANGECOUNT ");
	}

	@Override
	public String toString()
	{
		return keyString;
	}
}
