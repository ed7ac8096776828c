/*
 * Holds the values of one extract record in plain fields with no logic of its own: the full
 * constructor fills all twenty-eight at once, the no-argument one leaves them at their defaults
 * (null, or 0 for the size and retry count), and each getter returns its field as stored while
 * each setter overwrites it without any check.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.sql.Timestamp;

/**
 * Data holder for one row of the extract table (GEF_EXTRACTS): the extracted file, where it was
 * written, its status and retries, and the ten custom columns of the analytic type.
 */
public class GefExtract {

	private String extractId = null;
	private String sourceId = null;
	private String analyticId = null;
	private String emId = null;
	private String extractFileName = null;
	/**
	 * Kept apart from extractFileName, so the name a file gets at its destination can differ from
	 * the one it was written under; the bean links the two only by holding both.
	 */
	private String destFileName = null;
	/**
	 * A bare number whose unit is held apart in extractFileSizeUom; the bean converts nothing, so
	 * compare two sizes only when their units match.
	 */
	private long extractFileSize = 0;
	private String extractFileSizeUom = null;
	/**
	 * Boxed, so it is null on a bean made with the no-argument constructor; the full constructor
	 * and setExtractStatus both take an int, so once either has run it is never null again.
	 * Callers that unbox getExtractStatus() must handle the null case or get a
	 * NullPointerException.
	 */
	private Integer extractStatus = null;
	private String extractHost = null;
	private String extractLocation = null;
	/**
	 * Only stored here: nothing in this class increments it or compares it with a limit.
	 */
	private int extractRetryCount = 0;
	private String extractStartPoint = null;
	/**
	 * Start and end points are free strings; no order or format between them is checked.
	 */
	private String extractEndPoint = null;
	/**
	 * Holds text only and is set independently of extractStatus, so a null error does not by
	 * itself say what the status is.
	 */
	private String extractError = null;
	private String extractCustCategory = null;
	/**
	 * Unchecked like the rest; a custom column left unset stays null rather than empty.
	 */
	private String extractCustCol1 = null;
	private String extractCustCol2 = null;
	private String extractCustCol3 = null;
	private String extractCustCol4 = null;
	private String extractCustCol5 = null;
	private String extractCustCol6 = null;
	private String extractCustCol7 = null;
	private String extractCustCol8 = null;
	private String extractCustCol9 = null;
	private String extractCustCol10 = null;
	/**
	 * Timestamp is mutable, and the constructor and setters keep the caller's object rather than a
	 * copy, so changing that object later changes this bean too.
	 */
	private Timestamp creationTimestamp = null;
	private Timestamp updateTimestamp = null;

	public GefExtract() { }

	/**
	 * Full constructor, in the order of the extract table's columns.
	 */
	public GefExtract(String extractId, String sourceId, String analyticId, String emId, String extractFileName, String destFileName, long extractFileSize, String extractFileSizeUom, int extractStatus, String extractHost, String extractLocation, int extractRetryCount, String extractStartPoint, String extractEndPoint, String extractError, String extractCustCategory, String extractCustCol1, String extractCustCol2, String extractCustCol3, String extractCustCol4, String extractCustCol5, String extractCustCol6, String extractCustCol7, String extractCustCol8, String extractCustCol9, String extractCustCol10, Timestamp creationTimestamp, Timestamp updateTimestamp) {
		// Many of the parameters are adjacent Strings, so arguments passed in the wrong order
		// still compile and land in the wrong fields; keep calls in step with this order when
		// adding or moving a column. The int status is boxed into the Integer field here.
		this.extractId = extractId;
		this.sourceId = sourceId;
		this.analyticId = analyticId;
		this.emId = emId;
		this.extractFileName = extractFileName;
		this.destFileName = destFileName;
		this.extractFileSize = extractFileSize;
		this.extractFileSizeUom = extractFileSizeUom;
		this.extractStatus = extractStatus;
		this.extractHost = extractHost;
		this.extractLocation = extractLocation;
		this.extractRetryCount = extractRetryCount;
		this.extractStartPoint = extractStartPoint;
		this.extractEndPoint = extractEndPoint;
		this.extractError = extractError;
		this.extractCustCategory = extractCustCategory;
		this.extractCustCol1 = extractCustCol1;
		this.extractCustCol2 = extractCustCol2;
		this.extractCustCol3 = extractCustCol3;
		this.extractCustCol4 = extractCustCol4;
		this.extractCustCol5 = extractCustCol5;
		this.extractCustCol6 = extractCustCol6;
		this.extractCustCol7 = extractCustCol7;
		this.extractCustCol8 = extractCustCol8;
		this.extractCustCol9 = extractCustCol9;
		this.extractCustCol10 = extractCustCol10;
		this.creationTimestamp = creationTimestamp;
		this.updateTimestamp = updateTimestamp;
	}

	public String getExtractId() {
		return extractId;
	}

	public void setExtractId(String extractId) {
		this.extractId = extractId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getAnalyticId() {
		return analyticId;
	}

	public void setAnalyticId(String analyticId) {
		this.analyticId = analyticId;
	}

	public String getEmId() {
		return emId;
	}

	public void setEmId(String emId) {
		this.emId = emId;
	}

	public String getExtractFileName() {
		return extractFileName;
	}

	public void setExtractFileName(String extractFileName) {
		this.extractFileName = extractFileName;
	}

	public String getDestFileName() {
		return destFileName;
	}

	public void setDestFileName(String destFileName) {
		this.destFileName = destFileName;
	}

	public long getExtractFileSize() {
		return extractFileSize;
	}

	/**
	 * Any long is taken, negatives included; the bean does not check it against the unit or
	 * against the file itself.
	 */
	public void setExtractFileSize(long extractFileSize) {
		this.extractFileSize = extractFileSize;
	}

	public String getExtractFileSizeUom() {
		return extractFileSizeUom;
	}

	public void setExtractFileSizeUom(String extractFileSizeUom) {
		this.extractFileSizeUom = extractFileSizeUom;
	}

	public Integer getExtractStatus() {
		return extractStatus;
	}

	/**
	 * Autoboxes the value, so this setter cannot put the status back to null.
	 */
	public void setExtractStatus(int extractStatus) {
		this.extractStatus = extractStatus;
	}

	public String getExtractHost() {
		return extractHost;
	}

	public void setExtractHost(String extractHost) {
		this.extractHost = extractHost;
	}

	public String getExtractLocation() {
		return extractLocation;
	}

	public void setExtractLocation(String extractLocation) {
		this.extractLocation = extractLocation;
	}

	public int getExtractRetryCount() {
		return extractRetryCount;
	}

	/**
	 * Overwrites the count outright; to count one more try, the caller reads it, adds one and sets
	 * the result.
	 */
	public void setExtractRetryCount(int extractRetryCount) {
		this.extractRetryCount = extractRetryCount;
	}

	public String getExtractStartPoint() {
		return extractStartPoint;
	}

	public void setExtractStartPoint(String extractStartPoint) {
		this.extractStartPoint = extractStartPoint;
	}

	public String getExtractEndPoint() {
		return extractEndPoint;
	}

	public void setExtractEndPoint(String extractEndPoint) {
		this.extractEndPoint = extractEndPoint;
	}

	public String getExtractError() {
		return extractError;
	}

	public void setExtractError(String extractError) {
		this.extractError = extractError;
	}

	public String getExtractCustCategory() {
		return extractCustCategory;
	}

	public void setExtractCustCategory(String extractCustCategory) {
		this.extractCustCategory = extractCustCategory;
	}

	public String getExtractCustCol1() {
		return extractCustCol1;
	}

	public void setExtractCustCol1(String extractCustCol1) {
		this.extractCustCol1 = extractCustCol1;
	}

	public String getExtractCustCol2() {
		return extractCustCol2;
	}

	public void setExtractCustCol2(String extractCustCol2) {
		this.extractCustCol2 = extractCustCol2;
	}

	public String getExtractCustCol3() {
		return extractCustCol3;
	}

	public void setExtractCustCol3(String extractCustCol3) {
		this.extractCustCol3 = extractCustCol3;
	}

	public String getExtractCustCol4() {
		return extractCustCol4;
	}

	public void setExtractCustCol4(String extractCustCol4) {
		this.extractCustCol4 = extractCustCol4;
	}

	public String getExtractCustCol5() {
		return extractCustCol5;
	}

	public void setExtractCustCol5(String extractCustCol5) {
		this.extractCustCol5 = extractCustCol5;
	}

	public String getExtractCustCol6() {
		return extractCustCol6;
	}

	public void setExtractCustCol6(String extractCustCol6) {
		this.extractCustCol6 = extractCustCol6;
	}

	public String getExtractCustCol7() {
		return extractCustCol7;
	}

	public void setExtractCustCol7(String extractCustCol7) {
		this.extractCustCol7 = extractCustCol7;
	}

	public String getExtractCustCol8() {
		return extractCustCol8;
	}

	public void setExtractCustCol8(String extractCustCol8) {
		this.extractCustCol8 = extractCustCol8;
	}

	public String getExtractCustCol9() {
		return extractCustCol9;
	}

	public void setExtractCustCol9(String extractCustCol9) {
		this.extractCustCol9 = extractCustCol9;
	}

	public String getExtractCustCol10() {
		return extractCustCol10;
	}

	public void setExtractCustCol10(String extractCustCol10) {
		this.extractCustCol10 = extractCustCol10;
	}

	public Timestamp getCreationTimestamp() {
		return creationTimestamp;
	}

	/**
	 * Stores the reference as given, as noted at the field; null is accepted and clears the time.
	 */
	public void setCreationTimestamp(Timestamp creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public Timestamp getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(Timestamp updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
}
