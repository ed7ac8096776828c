/*
 * Holds one transfer record as a mutable bean: identifiers for the transfer, source, analytic and
 * EM, the file name with its size and unit, an integer status and retry count, a location and
 * error text, eleven custom strings, two timestamps, an extract id, a destination file name, a
 * file host, a file location and two delete flags. Values enter through the constructor or setters
 * and come back unchanged from the getters; nothing is computed. The two boolean flags are outside
 * the constructor, so they stay false unless their setters are called after construction.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.sql.Timestamp;

public class GefTransfer {
	
	// GEF Transfer Table
	private String transferId = null;
	private String sourceId = null;
	private String analyticId = null;
	private String emId = null;
	private String transferFileName = null;
	/**
	 * Unlike GefLoad, the constructor here also takes the size as a long, so the full long range
	 * passes through either path.
	 */
	private long transferFileSize = 0;
	/**
	 * Unit text paired with transferFileSize; nothing here converts or checks it, so size and unit
	 * must be kept consistent by the caller.
	 */
	private String transferFileSizeUom = null;
	/**
	 * Status and retry count default to 0 and accept any int, negative included.
	 */
	private int transferStatus = 0;
	/**
	 * transferLocation and the later transferFileLocation are separate fields with separate
	 * constructor arguments; the bean keeps no link between them.
	 */
	private String transferLocation = null;
	private int transferRetryCount = 0;
	private String transferError = null;
	

	// GEF Transfer Custom Parameters
	private String transferCustCategory = null;
	/**
	 * The custom columns carry no meaning here; the constructor sets all of them together with the
	 * category, so any slot the caller does not use has to be passed as null.
	 */
	private String transferCustCol1 = null;
	private String transferCustCol2 = null;
	private String transferCustCol3 = null;
	private String transferCustCol4 = null;
	private String transferCustCol5 = null;
	private String transferCustCol6 = null;
	private String transferCustCol7 = null;
	private String transferCustCol8 = null;
	private String transferCustCol9 = null;
	private String transferCustCol10 = null;

	/**
	 * Timestamps are returned by reference, and neither is refreshed when other setters run.
	 */
	private Timestamp creationTimestamp = null;
	private Timestamp updateTimestamp = null;
	
	/**
	 * The last four constructor arguments fill these, after the two timestamps; all are Strings,
	 * so a swap such as transferFileHost with transferFileLocation compiles and goes unnoticed.
	 */
	private String extractId = null;
	private String transferDestFilename = null;
	private String transferFileHost = null;
	private String transferFileLocation = null;
	
	/**
	 * Both flags start false, and no constructor touches them, so a bean built with the full
	 * constructor still reports false until setDeleteAfterTransfer or setDeleteAfterCopy runs.
	 */
	private boolean deleteAfterTransfer = false;
	private boolean deleteAfterCopy = false;
	
	// Constructors
	public GefTransfer ( ) { }

	/**
	 * Assigns each of its twenty-eight arguments to the field of the same name. The argument order
	 * runs status, location, retry count, so transferLocation sits between the two ints, unlike
	 * GefLoad, where status and retry count are adjacent; an int in the wrong place would not
	 * compile against the String parameter, but two swapped Strings would.
	 */
	public GefTransfer ( String transferId, String sourceId, String analyticId, String emId, String transferFileName, long transferFileSize, String transferFileSizeUom,
	                     int transferStatus, String transferLocation, int transferRetryCount, String transferError, String transferCustCategory,
						 String transferCustCol1, String transferCustCol2, String transferCustCol3, String transferCustCol4, String transferCustCol5,
						 String transferCustCol6, String transferCustCol7, String transferCustCol8, String transferCustCol9, String transferCustCol10,
						 Timestamp creationTimestamp, Timestamp updateTimestamp, String extractId, String transferDestFilename, String transferFileHost,
						 String transferFileLocation ) {
	
		this.transferId = transferId;
		this.sourceId = sourceId;
		this.analyticId = analyticId;
		this.emId = emId;
		this.transferFileName = transferFileName;
		this.transferFileSize = transferFileSize;
		this.transferFileSizeUom = transferFileSizeUom;
		this.transferStatus = transferStatus;
		this.transferLocation = transferLocation;
		this.transferRetryCount = transferRetryCount;
		this.transferError = transferError;
		this.transferCustCategory = transferCustCategory;
		this.transferCustCol1 = transferCustCol1;
		this.transferCustCol2 = transferCustCol2;
		this.transferCustCol3 = transferCustCol3;
		this.transferCustCol4 = transferCustCol4;
		this.transferCustCol5 = transferCustCol5;
		this.transferCustCol6 = transferCustCol6;
		this.transferCustCol7 = transferCustCol7;
		this.transferCustCol8 = transferCustCol8;
		this.transferCustCol9 = transferCustCol9;
		this.transferCustCol10 = transferCustCol10;
		this.creationTimestamp = creationTimestamp;
		this.updateTimestamp = updateTimestamp;
		this.extractId = extractId;
		this.transferDestFilename = transferDestFilename;
		this.transferFileHost = transferFileHost;
		this.transferFileLocation = transferFileLocation;
	}

	// GEF Transfer Table

	public void setTransferId(String transferId) {
		// Setters store the argument as given, null included; none validates, trims or copies its
		// input.
		this.transferId = transferId;
	}

	public String getTransferId() {
		return this.transferId;
	}

	public void setSourceId(String sourceId ) {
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
	
	public void setTransferFileName(String transferFileName) {
		this.transferFileName = transferFileName;
	}

	public String getTransferFileName() {
		return this.transferFileName;
	}

	public void setTransferFileSize(long transferFileSize) {
		// Accepts any long, zero and negative values included.
		this.transferFileSize = transferFileSize;
	}

	public long getTransferFileSize() {
		return this.transferFileSize;
	}

	public void setTransferFileSizeUom(String transferFileSizeUom) {
		this.transferFileSizeUom = transferFileSizeUom;
	}

	public String getTransferFileSizeUom() {
		return this.transferFileSizeUom;
	}

	public void setTransferStatus(int transferStatus) {
		this.transferStatus = transferStatus;
	}

	public int getTransferStatus() {
		return this.transferStatus;
	}

	public void setTransferLocation(String transferLocation) {
		this.transferLocation = transferLocation;
	}

	public String getTransferLocation() {
		return this.transferLocation;
	}

	public void setTransferRetryCount(int transferRetryCount) {
		// Stored as given; nothing here increments it, so a caller counting retries reads it, adds
		// one and sets it back.
		this.transferRetryCount = transferRetryCount;
	}

	public int getTransferRetryCount() {
		return this.transferRetryCount;
	}

	public void setTransferError(String transferError) {
		// Error text has no link to transferStatus inside this bean, so setting one never updates
		// the other.
		this.transferError = transferError;
	}

	public String getTransferError() {
		return this.transferError;
	}

	// GEF Transfer Custom Parameters

	public void setTransferCustCategory(String transferCustCategory) {
		this.transferCustCategory = transferCustCategory;
	}

	public String getTransferCustCategory() {
		return this.transferCustCategory;
	}

	public void setTransferCustCol1(String transferCustCol1) {
		// Each custom column is an independent String slot, so numbers or dates kept here must be
		// formatted and parsed by the caller.
		this.transferCustCol1 = transferCustCol1;
	}

	public String getTransferCustCol1() {
		return this.transferCustCol1;
	}

	public void setTransferCustCol2(String transferCustCol2) {
		this.transferCustCol2 = transferCustCol2;
	}

	public String getTransferCustCol2() {
		return this.transferCustCol2;
	}

	public void setTransferCustCol3(String transferCustCol3) {
		this.transferCustCol3 = transferCustCol3;
	}

	public String getTransferCustCol3() {
		return this.transferCustCol3;
	}

	public void setTransferCustCol4(String transferCustCol4) {
		this.transferCustCol4 = transferCustCol4;
	}

	public String getTransferCustCol4() {
		return this.transferCustCol4;
	}

	public void setTransferCustCol5(String transferCustCol5) {
		this.transferCustCol5 = transferCustCol5;
	}

	public String getTransferCustCol5() {
		return this.transferCustCol5;
	}

	public void setTransferCustCol6(String transferCustCol6) {
		this.transferCustCol6 = transferCustCol6;
	}

	public String getTransferCustCol6() {
		return this.transferCustCol6;
	}

	public void setTransferCustCol7(String transferCustCol7) {
		this.transferCustCol7 = transferCustCol7;
	}

	public String getTransferCustCol7() {
		return this.transferCustCol7;
	}

	public void setTransferCustCol8(String transferCustCol8) {
		this.transferCustCol8 = transferCustCol8;
	}

	public String getTransferCustCol8() {
		return this.transferCustCol8;
	}

	public void setTransferCustCol9(String transferCustCol9) {
		this.transferCustCol9 = transferCustCol9;
	}

	public String getTransferCustCol9() {
		return this.transferCustCol9;
	}

	public void setTransferCustCol10(String transferCustCol10) {
		this.transferCustCol10 = transferCustCol10;
	}

	public String getTransferCustCol10() {
		return this.transferCustCol10;
	}

	public void setCreationTimestamp(Timestamp creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public Timestamp getCreationTimestamp() {
		return this.creationTimestamp;
	}

	public void setUpdateTimestamp(Timestamp updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public Timestamp getUpdateTimestamp() {
		return this.updateTimestamp;
	}
	
	public void setExtractId(String extractId) {
		this.extractId = extractId;
	}
	
	public String getExtractId() {
		return this.extractId;
	}
	
	public void setTransferDestFilename(String transferDestFilename) {
		// Independent of transferFileName; reading either one never falls back to the other when
		// it is null.
		this.transferDestFilename = transferDestFilename;
	}
	
	public String getTransferDestFilename() {
		return this.transferDestFilename;
	}
	
	
	public void setTransferFileHost(String transferFileHost) {
		this.transferFileHost = transferFileHost;
	}
	
	public String getTransferFileHost() {
		return this.transferFileHost;
	}
	
	public void setTransferFileLocation(String transferFileLocation) {
		this.transferFileLocation = transferFileLocation;
	}
	
	public String getTransferFileLocation() {
		return this.transferFileLocation;
	}
	
	public void setDeleteAfterTransfer(boolean deleteAfterTransfer) {
		// Only stores the flag; this bean performs no deletion itself.
		this.deleteAfterTransfer = deleteAfterTransfer;
	}
	
	public boolean isDeleteAfterTransfer() {
		// The is prefix follows the JavaBeans pattern for boolean getters, so property-based tools
		// see the names deleteAfterTransfer and deleteAfterCopy.
		return this.deleteAfterTransfer;
	}
	
	public void setDeleteAfterCopy(boolean deleteAfterCopy) {
		// Independent of deleteAfterTransfer; both flags may be true at once, and setting one
		// leaves the other unchanged.
		this.deleteAfterCopy = deleteAfterCopy;
	}
	
	public boolean isDeleteAfterCopy() {
		return this.deleteAfterCopy;
	}
	
}
