/*
 * Groups a sort-direction enum with several sort-key enums, each mapping its constants to a fixed
 * column-name string. All the sort-key enums implement HasColumnName, so a caller can take any
 * chosen key and get the string to order by through getColumnName alone. The constant name and the
 * mapped string do not always match, so callers should use getColumnName rather than the
 * constant's name.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

public class SortEnums 
{
	/**
	 * Holds only the direction; it carries no column string and so does not implement
	 * HasColumnName.
	 */
	public static enum SortOrder{
		ASC,
		DESC;
	}
	
	/**
	 * Lets code that builds an ordering accept any of the sort-key enums below and ask only for
	 * the mapped string.
	 */
	public interface HasColumnName
	{
		public String getColumnName();
	}
	
	public static enum AwrMetricSortBy implements HasColumnName
	{		
		TIMESTAMP("BEGIN_TIME"), 		
		NAME("METRIC_NAME");
	
		
		/**
		 * Set once per constant by the constructor and never changed, so each key always yields
		 * the same string.
		 */
		private final String columnName;
		
		private AwrMetricSortBy(String columnName)
		{
			this.columnName = columnName;
		}
		
		public String getColumnName()
		{
			return this.columnName;
		}
	}
	
	public static enum AwrParameterSortBy implements HasColumnName
	{		
		IS_CHANGED("CHANGED_BETWEEN"), 
		NAME("PARAMETER_NAME");		
	
		
		private final String columnName;
		
		private AwrParameterSortBy(String columnName)
		{
			this.columnName = columnName;
		}
		
		public String getColumnName()
		{
			return this.columnName;
		}
	}
	
	public static enum AwrParameterChangeSortBy implements HasColumnName
	{		
		/**
		 * Here IS_CHANGED yields "VALUE" and NAME yields "BEGIN_SNAP_ID"; the string, not the
		 * constant name, is what callers receive.
		 */
		IS_CHANGED("VALUE"), 
		NAME("BEGIN_SNAP_ID");		
	
		private final String columnName;
		
		private AwrParameterChangeSortBy(String columnName)
		{
			this.columnName = columnName;
		}
		
		public String getColumnName()
		{
			return this.columnName;
		}
	}
	
	public static enum AwrSnapshotSortBy implements HasColumnName
	{		
		TIME_BEGIN("BEGIN_TIME"), 
		SNAPSHOT_ID("SNAP_ID");		
		
		
		private final String columnName;
		
		private AwrSnapshotSortBy(String columnName)
		{
			this.columnName = columnName;
		}
		
		public String getColumnName()
		{
			return this.columnName;
		}
	}
	
	public static enum AwrSnapshotRangeSortBy implements HasColumnName
	{		
		/**
		 * NAME yields "DBNAME", while END_INTERVAL_TIME yields a string identical to its own name.
		 */
		NAME("DBNAME"), 
		END_INTERVAL_TIME("END_INTERVAL_TIME");		
	
		
		private final String columnName;
		
		private AwrSnapshotRangeSortBy(String columnName)
		{
			this.columnName = columnName;
		}
		
		public String getColumnName()
		{
			return this.columnName;
		}
	}
	
	public static enum AwrSysstatSortBy implements HasColumnName
	{				
		TIME_BEGIN("BEGIN_TIME"),
		NAME("STAT_NAME");
		
		
		private final String columnName;
		
		private AwrSysstatSortBy(String columnName)
		{
			this.columnName = columnName;
		}
		
		public String getColumnName()
		{
			return this.columnName;
		}
	}
	
	public static enum AwrTopWaitEventSortBy implements HasColumnName
	{				
		/**
		 * Both keys map to delta columns: WAITS_PERSEC gives "DELTA_WAITS" and
		 * AVG_WAIT_TIME_PERSEC gives "DELTA_WAIT_TIME".
		 */
		WAITS_PERSEC("DELTA_WAITS"),
		AVG_WAIT_TIME_PERSEC("DELTA_WAIT_TIME");
		
		
		private final String columnName;
		
		private AwrTopWaitEventSortBy(String columnName)
		{
			this.columnName = columnName;
		}
		
		public String getColumnName()
		{
			return this.columnName;
		}
	}
	
	public static enum AwrWaitEventSortBy implements HasColumnName
	{				
		TIME_BEGIN("BEGIN_TIME"),
		NAME("EVENT_NAME");
		
		
		private final String columnName;
		
		private AwrWaitEventSortBy(String columnName)
		{
			this.columnName = columnName;
		}
		
		public String getColumnName()
		{
			return this.columnName;
		}
	}
	
	public static enum AwrWaitEventBucketSortBy implements HasColumnName
	{				
		/**
		 * CATEGORY sorts by the "WAIT_TIME_MILLI" string and PERCENTAGE by "WAITS_PERCENTAGE".
		 */
		CATEGORY("WAIT_TIME_MILLI"),
		PERCENTAGE("WAITS_PERCENTAGE");
		
		
		private final String columnName;
		
		private AwrWaitEventBucketSortBy(String columnName)
		{
			this.columnName = columnName;
		}
		
		public String getColumnName()
		{
			return this.columnName;
		}
	}
	
	
}
