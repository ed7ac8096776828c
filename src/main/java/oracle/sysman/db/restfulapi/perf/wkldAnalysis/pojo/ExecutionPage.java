/*
 * Converts between the opaque paging token and the cursor keys used to resume an execution
 * listing. The String constructor decodes a base64 token of comma-separated
 * fieldName:direction:fieldValue entries into CursorKey objects. The other constructor builds
 * those keys from the active sort and the last ExecutionSummary on the page. Both fill
 * cursorKeyList, which comes from PerfBasePage along with decoder, in sort-list order.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.text.MessageFormat;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePage;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ExecutionPage extends PerfBasePage {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(ExecutionPage.class);

	/**
	 * A null token means no cursor was given, so the key list stays empty.
	 */
	public ExecutionPage(String page) throws IllegalArgumentException {
		if (page == null)
			return;

		try {
			// Get cursorKeys list for decoded base64 page string.
			String cursor = new String(decoder.decode(page));

			StringTokenizer token = new StringTokenizer(cursor, ",");
			while (token.hasMoreTokens()) {
				// Each token has the form fieldName:direction:fieldValue
				String cursorKeyToken = token.nextToken();

				// Only the first two colons split the entry, so for "a:b:c:d" the field name is
				// "a", the direction is "b" and the value is "c:d". A missing colon makes indexOf
				// return -1 and substring throw, which the catch below reports.
				int i = cursorKeyToken.indexOf(":");
				String fieldName = cursorKeyToken.substring(0, i);

				cursorKeyToken = cursorKeyToken.substring(++i);
				i = cursorKeyToken.indexOf(":");

				String direction = cursorKeyToken.substring(0, i);

				String fieldValue = cursorKeyToken.substring(++i);

				PerfBaseSort.SortElement sortElement = new PerfBaseSort.SortElement(
						ExecutionSort.getSortField(
								ExecutionSort.SortField.class, fieldName),
						PerfBaseSort.SortDirection.fromInternalValue(direction));

				CursorKey cursorKey = new CursorKey(sortElement, fieldValue);

				cursorKeyList.add(cursorKey);
			}
		} catch (Exception e) {
			s_log.error(MessageFormat.format(
					"WkldAnalysis: Invalid page parameter: {0}", page));
			throw new IllegalArgumentException("InvalidParameter",
					PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
		}
	}

	/**
	 * Takes one value per sort element from the given execution, so the keys describe where that
	 * row sits in the current order. Elements whose field is not an ExecutionSort.SortField fail
	 * the cast.
	 */
	public ExecutionPage(ExecutionSort.Sort sort, ExecutionSummary execution)
			throws IllegalArgumentException {
		List<PerfBaseSort.SortElement> sortList = sort.getSortList();
		for (PerfBaseSort.SortElement sortElement : sortList) {
			ExecutionSort.SortField sortField = (ExecutionSort.SortField) sortElement
					.getField();

			String fieldValue = null;
			if (ExecutionSort.SortField.LOG_ID.equals(sortField)) {
				fieldValue = String.valueOf(execution.getLogId());
			} else {
				s_log.error(MessageFormat.format(
						"WkldAnalysis: Invalid sort field:{0}", sortField.getFieldName()));
				continue;
			}

			CursorKey cursorKey = new CursorKey(sortElement, fieldValue);

			cursorKeyList.add(cursorKey);
		}
	}
}
