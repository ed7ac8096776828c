/*
 * Declares the two sortable fields of comparison results, the changed and reference trial ids.
 * Each maps to an execution_id column with field type 2. Sort supplies the default order.
 * ResultPage resolves token field names against this enum.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ResultSort extends PerfBaseSort {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(ResultSort.class);

	public enum SortField implements BaseSortField {

		CHANGED_TRIAL_ID("changedTrialId", "p2e.execution_id", 2),
		REFERENCE_TRIAL_ID("referenceTrialId",
				"p1e.execution_id", 2);

		private final String fieldName;
		private final String sortColumn;
		private final int fieldType;

		SortField(String fieldName, String sortColumn, int fieldType) {
			this.fieldName = fieldName;
			this.sortColumn = sortColumn;
			this.fieldType = fieldType;
		}

		@Override
		public String getFieldName() {
			return fieldName;
		}
		
		@Override
		public String getSortColumn() {
			return sortColumn;
		}
		
		@Override
		public int getFieldType() {
			return fieldType;
		}
	};
	
	public static class Sort extends BaseSort {
		
		/**
		 * The changed trial id comes first and the reference trial id breaks its ties, both
		 * descending. ResultPage emits keys in this same order.
		 */
		public Sort() {
			addToSortList(new SortElement(SortField.CHANGED_TRIAL_ID,
					SortDirection.DESCENDING));
			addToSortList(new SortElement(SortField.REFERENCE_TRIAL_ID,
					SortDirection.DESCENDING));
		}
	}
}
