package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Date;

import oracle.sysman.emSDK.swb.BasePkgHistory;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagPkgHistory;
import oracle.sysman.eml.swb.framework.util.PathUtil;

/**
 * 
 * 
 * Provides access to the package history information
 * 
 */

public class CorePkgHistory extends BasePkgHistory{

	/**
     * reserved for future use
     */
    private final static float schema_version = 1.0f;

	public static final String RELATION_NAME = "vips_package_history";
	
	private long m_packageId;
    private int m_sequence;
    private int m_mode;
    private int m_status;
	private Date m_archiveTime;
	private Date m_uploadTime;
	private String m_fullPath;
    private long m_size;
	
	/**
	 * Columns 1 to 8 are read by fixed position and must match the relation layout.
	 */
	public CorePkgHistory(IADRResult adrResult) throws DiagException {
		this.m_packageId = adrResult.getLong(1);
        this.m_sequence = adrResult.getInt(2);
        this.m_mode = adrResult.getInt(3);
		this.m_status = adrResult.getInt(4);
		this.m_archiveTime = adrResult.getDate(5);
		this.m_uploadTime = adrResult.getDate(6);
		this.m_fullPath = adrResult.getString(7);
		this.m_size = adrResult.getLong(8);
	}
	
	protected CorePkgHistory() {
	}
	
	/**
	 * Technical call Intended as a package factory until creating an API for package
	 * @deprecated
	 * @param packageId Package Identification
	 * @param mode Current Mode ( Full / Incremental )
	 * @param fullPath Full Path
	 * @param size Size in Bytes
	 * @param archiveTime Archival Date/Time
	 * @param uploadTime Upload Date/Time
	 * 
	 */
	@Deprecated
	public CorePkgHistory(long packageId, int mode, String fullPath, 
						  long size, Date archiveTime, Date uploadTime) throws DiagException {
		// Sequence and status are not set here and keep their default of 0.
		this.m_packageId = packageId;
        this.m_mode = mode;
		this.m_fullPath = fullPath;
		this.m_size = size;
		this.m_archiveTime = archiveTime;
		this.m_uploadTime = uploadTime;	
	}	
	
	/**
	 * returns the package id that this package history entry is for
	 * @return returns the package id
	 */
	public long getPackageId() {
		return m_packageId;
	}

	public void setPackageId(long packageId) {
		this.m_packageId = packageId;
	}
	
	/**
	 * returns the sequence id of the package
	 * @return returns the sequence id
	 */
	public int getSequence() {
		return m_sequence;
	}
	
	public void setSequence(int sequence) {
		this.m_sequence = sequence;
	}
	
	/**
	 * checks if the package is packaged as full mode
	 * @return true if the package is full
	 */
	public boolean isFullMode(){
		// Mode 0 is full; any other value is reported as not full.
		return m_mode == 0;
	}

	/**
	 * returns the mode of the package
	 * @return returns the mode of the package
	 */
	public int getMode() {
		return m_mode;
	}

	public void setMode(int mode) {
		this.m_mode = mode;
	}

	/**
	 * reserved for future use
	 * @return status of the package
	 */
	public int getStatus() {
		return m_status;
	}

	public void setStatus(int status) {
		this.m_status = status;
	}

	public Date getArchiveTime() {
		return m_archiveTime;
	}

	/**
	 * sets the time that the package was archived 
	 * @param archiveTime the archive time
	 */
	public void setArchiveTime(Date archiveTime) {
		this.m_archiveTime = archiveTime;
	}

	/**
	 * returns the time that the package was uploaded
	 * @return returns the time the package was uploaded
	 */
	public Date getUploadedTime() {
		// Null when the row has no upload time.
		return m_uploadTime;
	}

	public void setUploadTime(Date uploadTime) {
		this.m_uploadTime = uploadTime;
	}

	/**
	 * returns the file name of the package
	 * @return returns the file name of the package
	 */
	public String getName() {
		return PathUtil.getFileName(m_fullPath);
	}
	
	/**
	 * returns the file path of the package
	 * @return returns the file path of the package
	 */
	public String getPath() {
		return PathUtil.getFilePath(m_fullPath);
	}

	/**
	 * returns the full path of the package
	 * @return returns the full path of the package
	 */
	public String getFullPath() {
		return this.m_fullPath;
	}
	
	public void setFullPath(String fullPath) {
		this.m_fullPath = fullPath;
	}

	/**
	 * returns the file size of the package
	 * @return returns the file size of the package
	 */
	public long getSize() {
		return this.m_size;
	}
	
	public void setSize(long size) {
		this.m_size = size;
	}

	/**
	 * Only package_id is compared; other field names give 0. The argument must be a
	 * CorePkgHistory, or the cast throws ClassCastException.
	 */
	public int compare(IDiagPkgHistory pkgHistory, String fieldName) {
		CorePkgHistory otherPkgHistory =(CorePkgHistory)pkgHistory;
		if ("package_id".equals(fieldName)) {
			// Boxing allows a Long comparison, e.g. 5 against 7 gives a negative result.
			return new Long(m_packageId).compareTo(otherPkgHistory.m_packageId);
		} else {
			return 0;
		}
	}
}
