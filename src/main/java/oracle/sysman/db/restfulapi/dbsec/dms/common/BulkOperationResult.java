/*
 * Collects the outcome of each item in a bulk operation into one ordered list, with running counts
 * of failures, successes and the total. Every add path ends in addFailureResult or
 * addSuccessResult, each of which bumps total along with one of the other two counters, so total
 * always equals failed plus successful. Exceptions are turned into entries: a DmsException keeps
 * its own status code, message and error code, and any other exception becomes a generic
 * internal-server-error entry. An item id is attached only when one is given.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.DmsException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class BulkOperationResult {
	/**
	 * 207 is the HTTP Multi-Status code, for a response whose body holds a separate status for
	 * each item.
	 */
	public static final int SYNCHRONOUS_BULK_OPERATION_RESPONSE_STATUS_CODE = 207;
	private final List<BulkOperationResultDetails> items = new ArrayList<>();
	private int failed;
	private int successful;
	private int total;
	
	public void addFailureResult(BulkOperationResultDetails resultDetails) {
		failed++;
		total++;
		items.add(resultDetails);
	}
	
	public void addSuccessResult(BulkOperationResultDetails resultDetails) {
		successful++;
		total++;
		items.add(resultDetails);
	}
	
	public void addInternalServerErrorFailureResult(String id) {
		BulkOperationResultDetails resultDetails = new BulkOperationResultDetails(
				InternalServerException.STATUS_CODE,
				DMSUtils.getStringFromDmsResourceBundle("INTERNAL_ERROR_CHECK_LOG_FILES")
				).appendCode("InternalServerError");
		// A null id leaves the entry's id unset, so Jackson drops it from the JSON.
		if(id != null) {
			resultDetails.appendId(id);
		}
		addFailureResult(resultDetails);
	}
	
	public void addInternalServerErrorFailureResult() {
		addInternalServerErrorFailureResult(null);
	}
	
	public void addExceptionFailureResult(Exception exception, String id) {
		if(exception instanceof DmsException) {
			DmsException dmsException = (DmsException) exception; 
			BulkOperationResultDetails resultDetails = new BulkOperationResultDetails(
					dmsException.getStatusCode(), dmsException.getMessage()).appendCode(dmsException.getErrorCode());
			if(id != null) {
				resultDetails.appendId(id);
			}
			addFailureResult(resultDetails);
		} else {
			// The id is passed on here, so a non-DmsException failure is recorded with the id
			// when one was given.
			addInternalServerErrorFailureResult(id);
		}
	}
	
	public void addExceptionFailureResult(Exception exception) {
		addExceptionFailureResult(exception, null);
	}

	public int getFailed() {
		return failed;
	}

	public int getSuccessful() {
		return successful;
	}

	public int getTotal() {
		return total;
	}

	public List<BulkOperationResultDetails> getItems() {
		return items;
	}
	
}
