/*
 * Parses a sort clause into an ordered list of sort elements and renders it as an ORDER BY clause.
 * Each SortField maps an API name to a column for one-time tasks and one for auto tasks, plus a
 * value type that TaskResultPage uses when binding. Every Sort ends with id descending, which
 * gives paging a point to resume from.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class TaskResultSort extends PerfBaseSort
{
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(TaskResultSort.class);

	// field types: 1 = string, 2 = integer, 3 = timestamp
	public static enum SortField
	{
		/**
		 * Only timeUpdated has a different column per task kind. NAME and ID use the
		 * three-argument constructor, which sets both columns to the same value.
		 */
		TIME_UPDATED("timeUpdated",
				"t.last_modified", "e.execution_last_modified",  3),
		NAME("name", "t.task_name", 1),
		ID("id", "t.task_id", 2);

		private final String fieldName;
		private final String sortColumnOneTime;
		private final String sortColumnAuto;
		private final int fieldType;

		SortField(String fieldName, String sortColumnOneTime, String sortColumnAuto, int fieldType)
		{
			this.fieldName = fieldName;
			this.sortColumnOneTime = sortColumnOneTime;
			this.sortColumnAuto = sortColumnAuto;
			this.fieldType = fieldType;
		}

		SortField(String fieldName, String sortColumn, int fieldType)
		{
			this.fieldName = fieldName;
			this.sortColumnOneTime = sortColumn;
			this.sortColumnAuto = sortColumn;
			this.fieldType = fieldType;
		}

		public String getFieldName()
		{
			return fieldName;
		}

		public String getSortColumnOneTime()
		{
			return sortColumnOneTime;
		}

		public String getSortColumnAuto()
		{
			return sortColumnAuto;
		}

		public int getFieldType()
		{
			return fieldType;
		}

		/**
		 * The match ignores case, so "NAME" gives NAME. Any other value, null included, throws.
		 */
		public static SortField fromInternalValue(String v)
				throws IllegalArgumentException
		{
			for (SortField s : SortField.values())
			{
				if (s.fieldName.equalsIgnoreCase(v))
				{
					return s;
				}
			}

			throw new IllegalArgumentException("InvalidParameter",
					PerfUtils.getMessageForKey(
							"INVALID_SORT_BY_FIELD", v));
		}
	}

	public static class SortElement
	{
		private SortField field;
		private SortDirection direction;

		// default sort order is descending
		public SortElement(SortField field)
		{
			this.direction = SortDirection.DESCENDING;
			this.field = field;
		}

		public SortElement(SortField field, SortDirection direction)
		{
			this.field = field;
			this.direction = direction;
		}

		public SortField getField()
		{
			return field;
		}

		public boolean isAscending()
		{
			return this.direction == SortDirection.ASCENDING;
		}
	}

	public static class Sort
	{
		private static final String COMMA = ",";
		private static final String COLON = ":";

		private List<SortElement> sortList = new ArrayList<>();

		/**
		 * This is the order used when no sort is given: latest update first, with ties broken by
		 * id.
		 */
		public Sort()
		{
			// default sort
			SortElement sortElement = new SortElement(SortField.TIME_UPDATED, SortDirection.DESCENDING);
			sortList.add(sortElement);
			sortElement = new SortElement(SortField.ID, SortDirection.DESCENDING);
			sortList.add(sortElement);
		}

		/**
		 * Instantiates an Sort object from a sort query string.
		 *
		 * @param sortClause sort query string
		 *
		 * @throws IllegalArgumentException
		 */
		public Sort(String sortClause) throws IllegalArgumentException
		{
			// Blank covers null, empty and whitespace-only text. All of these are rejected, not
			// mapped to the default order.
			if (StringUtils.isBlank(sortClause))
			{
				s_log.error(MessageFormat.format(
						"Invalid parameter or property: {0},{1}", "sort",
						sortClause));
				throw new IllegalArgumentException(
						"InvalidParameter",
						PerfUtils.getMessageForKey(
								"INVALID_OPTIONAL_PARAM", "sort"));
			}

			try
			{
				// StringTokenizer skips empty tokens, so "name,,id" yields two fields. A token
				// without a colon sorts ascending, unlike the one-argument SortElement
				// constructor. For example, "name,timeUpdated" gives name ascending, timeUpdated
				// ascending, then id descending.
				StringTokenizer token = new StringTokenizer(sortClause, COMMA);
				while (token.hasMoreTokens())
				{
					String sortByToken = token.nextToken();
					String fieldName = sortByToken;
					SortDirection sortDirection = SortDirection.ASCENDING;
					int i = sortByToken.indexOf(COLON);
					if (i >= 0)
					{
						fieldName = sortByToken.substring(0, i);
						String direction = sortByToken.substring(i + 1);
						sortDirection = SortDirection.fromInternalValue(direction);
					}

					SortField field = SortField.fromInternalValue(fieldName);
					SortElement sortElement = new SortElement(field, sortDirection);
					sortList.add(sortElement);
				}

				// add ID for internal pagination processing
				// assum ID unique in the DB
				SortElement sortElement = new SortElement(SortField.ID, SortDirection.DESCENDING);
				// id is appended even when the clause already names it, in which case id appears
				// twice.
				sortList.add(sortElement);
			}
			catch (IllegalArgumentException e)
			{
				// Lookup failures are logged with the whole clause and rethrown unchanged.
				s_log.error(MessageFormat.format("Invalid sort {0}", sortClause));
				throw e;
			}
		}

		public List<SortElement> getSortList()
		{
			return sortList;
		}

		/**
		 * Convert the sort query string into an order by SQL clause.
		 *
		 * @return SQL order by clause
		 */
		public String getOrderByClause(boolean isOneTime)
		{
			// isOneTime picks the columns the same way TaskResultPage.getFilter does, so both need
			// the same flag. For example, the default sort with false gives ORDER BY
			// e.execution_last_modified and then t.task_id, each followed by the descending value.
			StringBuilder orderByClause = new StringBuilder(200);
			int counter = 0;

			orderByClause.append("ORDER BY ");
			for(SortElement sortElement : sortList)
			{
				if(counter++ > 0)
					orderByClause.append(",");
				orderByClause.append(isOneTime? sortElement.getField().getSortColumnOneTime() : sortElement.getField().getSortColumnAuto())
					.append(" ")
					.append(sortElement.isAscending()? SortDirection.ASCENDING.getValue() : SortDirection.DESCENDING.getValue());
			}
			orderByClause.append(" ");

			return orderByClause.toString();
		}
	}
}
