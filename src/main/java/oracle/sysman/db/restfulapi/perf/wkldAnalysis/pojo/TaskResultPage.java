/*
 * Holds a keyset paging cursor: an ordered list of keys, each a sort field, its direction and the
 * boundary value from the last row served. The cursor is decoded from a Base64 page string or
 * built from a Sort and the last summary, and getNextPage encodes it again. getFilter and
 * bindValues must be used on the same object, with bindValues starting at the index of the
 * filter's first placeholder.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort.SortDirection;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultSort.Sort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultSort.SortElement;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultSort.SortField;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TaskResultPage
{
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(TaskResultPage.class);

	private static final Base64.Encoder encoder = Base64.getEncoder();
	private static final Base64.Decoder decoder = Base64.getDecoder();

	private List<CursorKey> cursorKeyList = new ArrayList<>();

	public TaskResultPage(String page) throws IllegalArgumentException
	{
		if (page == null)
			return;

		try
		{
			// The text has the form field:direction:value, with keys joined by commas. A Base64
			// failure, a token missing a colon, or an unknown field or direction all end in the
			// catch below.
			String cursor = new String(decoder.decode(page));
			StringTokenizer token = new StringTokenizer(cursor, ",");

			while (token.hasMoreTokens())
			{
				String cursorKeyToken = token.nextToken();
				// field name
				int i = cursorKeyToken.indexOf(":");
				String fieldName = cursorKeyToken.substring(0, i);
				// sort direction
				cursorKeyToken = cursorKeyToken.substring(i + 1);
				i = cursorKeyToken.indexOf(":");
				String direction = cursorKeyToken.substring(0, i);
				// field value
				String fieldValue = cursorKeyToken.substring(i + 1).replace("%2C", ",").replace("%25", "%");

				TaskResultSort.SortElement sortElement = new TaskResultSort.SortElement(
						TaskResultSort.SortField.fromInternalValue(fieldName),
						SortDirection.fromInternalValue(direction));
				CursorKey cursorKey = new CursorKey(sortElement, fieldValue);
				cursorKeyList.add(cursorKey);
			}
		}
		catch (Exception e)
		{
			// Every failure, checked or runtime, is reported as one invalid-page error.
			s_log.error(MessageFormat.format(
					"WkldAnalysis: Invalid page parameter: {0}", page));
			throw new IllegalArgumentException(
					"InvalidParameter",
					PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
		}
	}

	/**
	 * Builds one key per sort element, in the sort's order, from the last row of a page.
	 * Timestamps are kept as epoch milliseconds, and bindValues turns them back into a Timestamp.
	 */
	public TaskResultPage(Sort sort, WorkloadAnalysisTaskResultSummary task)
			throws IllegalArgumentException
	{
		List<TaskResultSort.SortElement> sortList = sort.getSortList();
		for (SortElement sortElement : sortList)
		{
			SortField sortField = sortElement.getField();
			String fieldValue = null;
			if (SortField.TIME_UPDATED.equals(sortField))
				fieldValue = String.valueOf(task.getTimeUpdated().getTime());
			else if (SortField.NAME.equals(sortField))
				fieldValue = task.getName();
			else if (SortField.ID.equals(sortField))
				fieldValue = String.valueOf(task.getId());
			else
			{
				// A field not handled above is logged and left out, so the cursor has fewer keys
				// than the sort.
				s_log.error(MessageFormat.format(
						"WkldAnalysis: Invalid sort field:{0}",
						sortField.getFieldName()));
				continue;
			}

			CursorKey cursorKey = new CursorKey(sortElement, fieldValue);
			cursorKeyList.add(cursorKey);
		}
	}

	/**
	 * Get the cursor for the next page.
	 *
	 * @return the cursor
	 */
	public String getNextPage()
	{
		StringBuilder cursor = new StringBuilder(200);
		int counter = 0;

		for(CursorKey cursorKey : cursorKeyList)
		{
			if(counter++ > 0)
				cursor.append(",");

			SortElement sortElement = cursorKey.getSortElement();
			// % is escaped before the comma so that commas inside a value don't split keys. For
			// example, the name "a,b" is written as a%2Cb.
			cursor.append(sortElement.getField().getFieldName())
				.append(":")
				.append(sortElement.isAscending() ? SortDirection.ASCENDING.getValue() : SortDirection.DESCENDING.getValue())
				.append(":")
				.append(String.valueOf(cursorKey.getFieldValue()).replace("%", "%25").replace(",", "%2C"));
		}

		return encoder.encodeToString(cursor.toString().getBytes());
	}

	/**
	 * Build the pagination filter.
	 *
	 * @param isOneTime Boolean flag for determining which sort column to use to build the filter clause.
	 *
	 * @return the pagination filter clause
	 */
	public String getFilter(boolean isOneTime)
	{
		// No keys, as with a null page, means the first page and adds no condition.
		if (cursorKeyList.isEmpty())
			return "";

		List<CursorKey> tmpList = new ArrayList<>(cursorKeyList);
		StringBuilder filter = new StringBuilder(500);

		filter.append("AND (");

		int iterations = tmpList.size();
		// Each pass emits a condition on the current prefix of keys and then drops the last key.
		// The default sort with one-time columns gives AND ((t.last_modified = ? AND t.task_id <
		// ?) OR (t.last_modified < ?)), which matches the rows after the boundary.
		for (int i = 0; i < iterations; i++)
		{
			if (i > 0)
				filter.append(" OR ");
			filter.append(getFilter(isOneTime, tmpList));
			tmpList.remove(tmpList.size() - 1);
		}

		filter.append(") ");

		return filter.toString();
	}

	/**
	 * Bind the filter values to conditions in the prepared statement.
	 *
	 * @param stmt The PreparedStatement object
	 * @param index The index of the first bind variable
	 * @return the index of the next bind variable
	 * @throws SQLException
	 */
	public int bindValues(PreparedStatement stmt, int index) throws SQLException
	{
		// This loop must follow getFilter's shrinking prefixes exactly. n keys bind n(n+1)/2
		// values, so the default sort binds timeUpdated, id, timeUpdated and returns index + 3.
		if (cursorKeyList.isEmpty())
			return index;

		List<CursorKey> tmpList = new ArrayList<>(cursorKeyList);
		int tmpIndex = index;

		int iterations = tmpList.size();
		for (int i = 0; i < iterations; i++)
		{
			tmpIndex = bindValues(stmt, tmpIndex, tmpList);
			tmpList.remove(tmpList.size() - 1);
		}

		return tmpIndex;
	}

	/**
	 * Every key but the last is matched with =, and the last uses > when ascending or < when
	 * descending. counter is incremented before the test, so counter < size is false only for the
	 * last key.
	 */
	private static String getFilter(boolean isOneTime, List<CursorKey> list)
	{
		StringBuilder filter = new StringBuilder(500);
		int counter = 0;

		filter.append("(");
		for (CursorKey cursorKey : list)
		{
			if (counter++ > 0)
				filter.append(" AND ");
			SortElement sortElement = cursorKey.getSortElement();
			filter.append(isOneTime ? sortElement.getField().getSortColumnOneTime() : sortElement.getField().getSortColumnAuto())
			.append(" ")
			.append(counter < list.size()? "=" : (sortElement.isAscending()? ">" : "<"))
			.append(" ?");
		}

		filter.append(")");
		return filter.toString();
	}

	/**
	 * Converts each stored string by its field type. A value that doesn't parse as a number throws
	 * NumberFormatException.
	 */
	private static int bindValues(PreparedStatement stmt, int index,
			List<CursorKey> list) throws SQLException
	{
		for (CursorKey cursorKey : list)
		{
			// only the last element of the list is not "=",
			SortField field = cursorKey.getSortElement().getField();
			int fieldType = field.getFieldType();
			String fieldValue = cursorKey.getFieldValue();

			// field types: 1 = string, 2 = integer, 3 = timestamp
			if (fieldType == 1)
			{
				stmt.setString(index++, fieldValue);
			}
			else if (fieldType == 2)
			{
				stmt.setInt(index++, Integer.parseInt(fieldValue));
			}
			else if (fieldType == 3)
			{
				Timestamp ts = new Timestamp(Long.parseLong(fieldValue));
				stmt.setTimestamp(index++, ts);
			}
			else
			{
				s_log.error(MessageFormat.format(
						"WkldAnalysis: Invalid fieldType:{0}, fieldName:{1}",
						String.valueOf(fieldType), field.getFieldName()));
			}
		}

		return index;
	}

	/**
	 * The value stays as text until binding, when it is converted to the column's type.
	 */
	private static class CursorKey
	{
		private SortElement sortElement;
		private String fieldValue;

		public CursorKey(SortElement sortElement, String fieldValue)
		{
			this.sortElement = sortElement;
			this.fieldValue = fieldValue;
		}

		public SortElement getSortElement()
		{
			return sortElement;
		}

		public String getFieldValue()
		{
			return fieldValue;
		}
	}
}
