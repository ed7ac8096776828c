/*
 * Holds one load record as a mutable bean: identifiers tying it to a source, an analytic and an
 * EM, the loaded file with its size and unit, an integer status and retry count, start and end
 * points, error text, eleven free-form custom strings and two timestamps. Values go in through
 * either constructor or the setters and come back out through the matching getters. No method
 * checks, converts or derives anything, so every value read back is exactly the last one stored,
 * and nothing depends on the order of calls.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.sql.Timestamp;

public class GefLoad {

	// GEF Load Table
	private String loadId = null;
	/**
	 * Identifiers start as null, and the no-argument constructor leaves them that way until a
	 * setter runs, so code reading a half-filled bean must cope with null.
	 */
	private String sourceId = null;
	private String analyticId = null;
	private String emId = null;
	private String loadFileName = null;
	/**
	 * Held as a long, but both constructors take the size as an int, so a size above 2147483647
	 * can only be stored through setLoadFileSize; for example, 3000000000 fits in this field yet
	 * cannot be passed to a constructor.
	 */
	private long loadFileSize = 0;
	/**
	 * Unit text paired with loadFileSize; no code here converts or checks it, so size and unit
	 * must be set together to stay consistent.
	 */
	private String loadFileSizeUom = null;
	/**
	 * Status and retry count default to 0 and accept any int, negative included, because the
	 * setters and constructors store the value unchanged.
	 */
	private int loadStatus = 0;
	private int loadRetryCount = 0;
	/**
	 * Start and end points are free-form strings; nothing here compares or orders them.
	 */
	private String loadStartPoint = null;
	private String loadEndPoint = null;
	private String loadError = null;

	// GEF Load Custom Parameters
	private String loadCustCategory = null;
	private String loadCustCol1 = null;
	private String loadCustCol2 = null;
	private String loadCustCol3 = null;
	private String loadCustCol4 = null;
	private String loadCustCol5 = null;
	private String loadCustCol6 = null;
	private String loadCustCol7 = null;
	private String loadCustCol8 = null;
	private String loadCustCol9 = null;
	private String loadCustCol10 = null;

	/**
	 * Timestamp is mutable and the getters return the stored object itself, so changing a returned
	 * timestamp also changes this bean's value.
	 */
	private Timestamp creationTimestamp = null;
	private Timestamp updateTimestamp = null;
	
	// Constructors
	public GefLoad ( ) { }

	/**
	 * Assigns each of its twenty-five arguments to the field of the same name, and the int file
	 * size is widened to long without loss. Most arguments are Strings in one long positional
	 * list, so swapping two of them, such as sourceId and analyticId, still compiles and silently
	 * stores them in the wrong fields.
	 */
	public GefLoad ( String loadId, String sourceId, String analyticId, String emId, String loadFileName, int loadFileSize,
					 String loadFileSizeUom, int loadStatus, int loadRetryCount, String loadStartPoint, String loadEndPoint,
					 String loadError, String loadCustCategory, String loadCustCol1, String loadCustCol2, String loadCustCol3,
					 String loadCustCol4, String loadCustCol5, String loadCustCol6, String loadCustCol7, String loadCustCol8,
				     String loadCustCol9, String loadCustCol10, Timestamp creationTimestamp, Timestamp updateTimestamp ) {
	
		this.loadId = loadId;
		this.sourceId = sourceId;
		this.analyticId = analyticId;
		this.emId = emId;
		this.loadFileName = loadFileName;
		this.loadFileSize = loadFileSize;
		this.loadFileSizeUom = loadFileSizeUom;
		this.loadStatus = loadStatus;
		this.loadRetryCount = loadRetryCount;
		this.loadStartPoint = loadStartPoint;
		this.loadEndPoint = loadEndPoint;
		this.loadError = loadError;
		this.loadCustCategory = loadCustCategory;
		this.loadCustCol1 = loadCustCol1;
		this.loadCustCol2 = loadCustCol2;
		this.loadCustCol3 = loadCustCol3;
		this.loadCustCol4 = loadCustCol4;
		this.loadCustCol5 = loadCustCol5;
		this.loadCustCol6 = loadCustCol6;
		this.loadCustCol7 = loadCustCol7;
		this.loadCustCol8 = loadCustCol8;
		this.loadCustCol9 = loadCustCol9;
		this.loadCustCol10 = loadCustCol10;
		this.creationTimestamp = creationTimestamp;
		this.updateTimestamp = updateTimestamp;
	}

	// Constructor without Custom Load Parameters
	public GefLoad ( String loadId, String sourceId, String analyticId, String emId, String loadFileName, int loadFileSize,
					 String loadFileSizeUom, int loadStatus, int loadRetryCount, String loadStartPoint, String loadEndPoint,
					 String loadError, Timestamp creationTimestamp, Timestamp updateTimestamp ) {
	
		// Fourteen-argument form: same assignments as the full constructor except the custom
		// category and ten custom columns, which keep their null initial values until the custom
		// setters are called.
		this.loadId = loadId;
		this.sourceId = sourceId;
		this.analyticId = analyticId;
		this.emId = emId;
		this.loadFileName = loadFileName;
		this.loadFileSize = loadFileSize;
		this.loadFileSizeUom = loadFileSizeUom;
		this.loadStatus = loadStatus;
		this.loadRetryCount = loadRetryCount;
		this.loadStartPoint = loadStartPoint;
		this.loadEndPoint = loadEndPoint;
		this.loadError = loadError;
		this.creationTimestamp = creationTimestamp;
		this.updateTimestamp = updateTimestamp;
	}

	// GEF Load Table

	public void setLoadId(String loadId) {
		// Setters store the argument as given, null included; no setter in this class validates,
		// trims or copies its input.
		this.loadId = loadId;
	}

	public String getLoadId() {
		return this.loadId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	
	public String getSourceId() {
		return this.sourceId;
	}
	
	public void setAnalyticId(String analyticId) {
		this.analyticId = analyticId;
	}
	
	public String getAnalyticId() {
		return this.analyticId;
	}
	
	public void setEmId(String emId) {
		this.emId = emId;
	}
	
	public String getEmId() {
		return this.emId;
	}
	
	public void setLoadFileName(String loadFileName) {
		this.loadFileName = loadFileName;
	}

	public String getLoadFileName() {
		return this.loadFileName;
	}

	public void setLoadFileSize(long loadFileSize) {
		// The only way to store a file size that needs the full long range, since both
		// constructors take an int.
		this.loadFileSize = loadFileSize;
	}

	public long getLoadFileSize() {
		return this.loadFileSize;
	}

	public void setLoadFileSizeUom(String loadFileSizeUom) {
		this.loadFileSizeUom = loadFileSizeUom;
	}

	public String getLoadFileSizeUom() {
		return this.loadFileSizeUom;
	}

	public void setLoadStatus(int loadStatus) {
		this.loadStatus = loadStatus;
	}

	public int getLoadStatus() {
		return this.loadStatus;
	}

	public void setLoadRetryCount(int loadRetryCount) {
		// Stored as given; nothing here increments it, so a caller counting retries has to read
		// the value, add one and set it back.
		this.loadRetryCount = loadRetryCount;
	}

	public int getLoadRetryCount() {
		return this.loadRetryCount;
	}

	public void setLoadStartPoint(String loadStartPoint) {
		this.loadStartPoint = loadStartPoint;
	}

	public String getLoadStartPoint() {
		return this.loadStartPoint;
	}

	public void setLoadEndPoint(String loadEndPoint) {
		this.loadEndPoint = loadEndPoint;
	}

	public String getLoadEndPoint() {
		return this.loadEndPoint;
	}

	public void setLoadError(String loadError) {
		// Error text has no link to loadStatus inside this bean, so setting one never updates the
		// other.
		this.loadError = loadError;
	}

	public String getLoadError() {
		return this.loadError;
	}

	// GEF Load Custom Parameters

	public void setLoadCustCategory(String loadCustCategory) {
		this.loadCustCategory = loadCustCategory;
	}

	public String getLoadCustCategory() {
		return this.loadCustCategory;
	}

	public void setLoadCustCol1(String loadCustCol1) {
		// Each custom column is an independent String slot with no meaning or type attached here,
		// so any number or date stored in one must be formatted and parsed by the caller.
		this.loadCustCol1 = loadCustCol1;
	}

	public String getLoadCustCol1() {
		return this.loadCustCol1;
	}

	public void setLoadCustCol2(String loadCustCol2) {
		this.loadCustCol2 = loadCustCol2;
	}

	public String getLoadCustCol2() {
		return this.loadCustCol2;
	}

	public void setLoadCustCol3(String loadCustCol3) {
		this.loadCustCol3 = loadCustCol3;
	}

	public String getLoadCustCol3() {
		return this.loadCustCol3;
	}

	public void setLoadCustCol4(String loadCustCol4) {
		this.loadCustCol4 = loadCustCol4;
	}

	public String getLoadCustCol4() {
		return this.loadCustCol4;
	}

	public void setLoadCustCol5(String loadCustCol5) {
		this.loadCustCol5 = loadCustCol5;
	}

	public String getLoadCustCol5() {
		return this.loadCustCol5;
	}

	public void setLoadCustCol6(String loadCustCol6) {
		this.loadCustCol6 = loadCustCol6;
	}

	public String getLoadCustCol6() {
		return this.loadCustCol6;
	}

	public void setLoadCustCol7(String loadCustCol7) {
		this.loadCustCol7 = loadCustCol7;
	}

	public String getLoadCustCol7() {
		return this.loadCustCol7;
	}

	public void setLoadCustCol8(String loadCustCol8) {
		this.loadCustCol8 = loadCustCol8;
	}

	public String getLoadCustCol8() {
		return this.loadCustCol8;
	}

	public void setLoadCustCol9(String loadCustCol9) {
		this.loadCustCol9 = loadCustCol9;
	}

	public String getLoadCustCol9() {
		return this.loadCustCol9;
	}

	public void setLoadCustCol10(String loadCustCol10) {
		this.loadCustCol10 = loadCustCol10;
	}

	public String getLoadCustCol10() {
		return this.loadCustCol10;
	}
	
	public void setCreationTimestamp(Timestamp creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public Timestamp getCreationTimestamp() {
		return this.creationTimestamp;
	}

	public void setUpdateTimestamp(Timestamp updateTimestamp) {
		// Not refreshed when other setters run; it changes only when this setter or a constructor
		// assigns it.
		this.updateTimestamp = updateTimestamp;
	}

	public Timestamp getUpdateTimestamp() {
		return this.updateTimestamp;
	}
}
