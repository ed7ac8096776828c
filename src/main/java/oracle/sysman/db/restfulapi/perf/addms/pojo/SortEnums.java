/*
 * Groups the sort direction and the sort key enums of the ADDM and AWR resources under two small
 * interfaces. Every key enum pairs a caller-facing name with a result column name, so code
 * handling any of them through HasColumnName can map a requested sortBy to the column to order by.
 * Each key enum shown declares exactly one constant, so each resource offers a single sort key.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

/**
 * The sort order and the sort keys of the ADDM resources. A key's name is the value the caller
 * gives in sortBy (matched without regard to case); its column is the result column sorted on.
 */
public class SortEnums
{
	/**
	 * Lets code look up any of these enums by the text a caller gives, whichever enum it is.
	 */
	public interface HasName
	{
		public String getName();
	}

	/**
	 * Adds the result column, so one lookup turns a caller's key into the column to sort on.
	 */
	public interface HasColumnName extends HasName
	{
		public String getColumnName();
	}

	public static enum SortOrder implements HasName
	{
		ASC,
		DESC;

		/**
		 * Returns the constant's own name, so the accepted values are "ASC" and "DESC".
		 */
		public String getName()
		{
			return this.name();
		}
	}

	/**
	 * For example, sortBy "dbName" selects DBNAME, whose column is DB_NAME.
	 */
	public static enum AddmDbSortBy implements HasColumnName
	{
		DBNAME("dbName", "DB_NAME");

		private final String name;
		private final String columnName;

		/**
		 * Enum constructors are private by rule; the two strings are fixed per constant.
		 */
		private AddmDbSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}

	/**
	 * Instance rows sort only on the share of active sessions, column ACTIVE_SESSIONS_PERCENT.
	 */
	public static enum AddmDbInstanceSortBy implements HasColumnName
	{
		ACTIVE_SESSIONS_PERCENT("activeSessionsPercent", "ACTIVE_SESSIONS_PERCENT");

		private final String name;
		private final String columnName;

		private AddmDbInstanceSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}

	/**
	 * Time series keys use the same "timestamp" name and TIMESTAMP column in all three time series
	 * enums below.
	 */
	public static enum AddmDbFindingTimeSeriesSortBy implements HasColumnName
	{
		TIMESTAMP("timestamp", "TIMESTAMP");

		private final String name;
		private final String columnName;

		private AddmDbFindingTimeSeriesSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}

	/**
	 * Finding and finding-instance enums share the key "impactOverallPercent" and column
	 * IMPACT_OVERALL_PERCENT but stay separate types.
	 */
	public static enum AddmDbFindingSortBy implements HasColumnName
	{
		IMPACT_OVERALL_PERCENT("impactOverallPercent", "IMPACT_OVERALL_PERCENT");

		private final String name;
		private final String columnName;

		private AddmDbFindingSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}

	public static enum AddmDbFindingInstanceSortBy implements HasColumnName
	{
		IMPACT_OVERALL_PERCENT("impactOverallPercent", "IMPACT_OVERALL_PERCENT");

		private final String name;
		private final String columnName;

		private AddmDbFindingInstanceSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}

	/**
	 * sortBy "maxBenefitPercent" maps to column MAX_BENEFIT_PERCENT.
	 */
	public static enum AddmDbRecommendationSortBy implements HasColumnName
	{
		MAX_BENEFIT_PERCENT("maxBenefitPercent", "MAX_BENEFIT_PERCENT");

		private final String name;
		private final String columnName;

		private AddmDbRecommendationSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}

	public static enum AddmDbRecommendationTimeSeriesSortBy implements HasColumnName
	{
		TIMESTAMP("timestamp", "TIMESTAMP");

		private final String name;
		private final String columnName;

		private AddmDbRecommendationTimeSeriesSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}

	/**
	 * Same timestamp key as the finding and recommendation time series, kept as its own type per
	 * resource.
	 */
	public static enum AddmDbEventTimeSeriesSortBy implements HasColumnName
	{
		TIMESTAMP("timestamp", "TIMESTAMP");

		private final String name;
		private final String columnName;

		private AddmDbEventTimeSeriesSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}

	/**
	 * Parameters sort by name only: "name" maps to column NAME.
	 */
	public static enum AddmDbParameterSortBy implements HasColumnName
	{
		NAME("name", "NAME");

		private final String name;
		private final String columnName;

		private AddmDbParameterSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}

	/**
	 * Parameter changes sort by the snapshot they begin in: "beginSnapId" maps to BEGIN_SNAP_ID.
	 */
	public static enum AddmDbParameterChangeSortBy implements HasColumnName
	{
		BEGIN_SNAP_ID("beginSnapId", "BEGIN_SNAP_ID");

		private final String name;
		private final String columnName;

		private AddmDbParameterChangeSortBy(String name, String columnName)
		{
			this.name = name;
			this.columnName = columnName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getColumnName()
		{
			return this.columnName;
		}
	}
}
