/*
 * Converts between the paging token and cursor keys for comparison-result listings. Parsing a
 * token splits its decoded base64 text on commas into fieldName:direction:fieldValue entries.
 * Building from a ResultSummary reads the changed and reference trial ids in the sort's order.
 * Both paths fill the inherited cursorKeyList.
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

public class ResultPage extends PerfBasePage {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(ResultPage.class);

	/**
	 * A null token leaves the key list empty.
	 */
	public ResultPage(String page) throws IllegalArgumentException {
		if (page == null)
			return;

		try {
			// Get cursorKeys list for decoded base64 page string.
			String cursor = new String(decoder.decode(page));

			StringTokenizer token = new StringTokenizer(cursor, ",");
			while (token.hasMoreTokens()) {
				// Each token has the form fieldName:direction:fieldValue
				String cursorKeyToken = token.nextToken();

				// Only the first two colons split the entry, so the value keeps any later colons.
				// A missing colon gives index -1, and the substring call throws into the catch
				// below.
				int i = cursorKeyToken.indexOf(":");
				String fieldName = cursorKeyToken.substring(0, i);

				cursorKeyToken = cursorKeyToken.substring(++i);
				i = cursorKeyToken.indexOf(":");

				String direction = cursorKeyToken.substring(0, i);

				String fieldValue = cursorKeyToken.substring(++i);

				PerfBaseSort.SortElement sortElement = new PerfBaseSort.SortElement(
						ResultSort.getSortField(
								ResultSort.SortField.class, fieldName),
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
	 * Each sort element takes its value from the matching trial of the given result. Both trials
	 * must be non-null when their field is in the sort, since their ids are read directly.
	 */
	public ResultPage(ResultSort.Sort sort, ResultSummary result)
			throws IllegalArgumentException {
		List<PerfBaseSort.SortElement> sortList = sort.getSortList();
		for (PerfBaseSort.SortElement sortElement : sortList) {
			ResultSort.SortField sortField = (ResultSort.SortField) sortElement
					.getField();

			String fieldValue = null;
			// The changed-trial id sorts column p2e.execution_id and the reference-trial id sorts
			// p1e.execution_id, as declared in ResultSort.
			if (ResultSort.SortField.CHANGED_TRIAL_ID
					.equals(sortField)) {
				fieldValue = String.valueOf(result.getChangedTrial().getId());
			} else if (ResultSort.SortField.REFERENCE_TRIAL_ID
					.equals(sortField)) {
				fieldValue = String.valueOf(result.getReferenceTrial().getId());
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
