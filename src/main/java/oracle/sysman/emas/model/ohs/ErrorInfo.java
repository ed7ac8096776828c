/*
 * Pairs an error type with its count. The field defaults of null and -1 are always replaced by the
 * only constructor.
 */
package oracle.sysman.emas.model.ohs;

public class ErrorInfo {

	private String errorType=null;
	private long errorCount=-1;
	
	public ErrorInfo(String errType, long errCount) {
		this.errorType = errType;
		this.errorCount = errCount;
	}
	
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
	public String getErrorType() {
		return errorType;
	}
	public void setErrorCount(long errorCount) {
		this.errorCount = errorCount;
	}
	public long getErrorCount() {
		return errorCount;
	}
}
