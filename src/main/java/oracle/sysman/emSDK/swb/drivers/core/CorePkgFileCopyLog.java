package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Date;

import oracle.sysman.emSDK.swb.BasePkgFileCopyLog;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagPkgFileCopyLog;
import oracle.sysman.eml.swb.framework.util.PathUtil;

/**
 * 
 * 
 * Provides access to information about a file copied in a physical package
 * 
 */

public class CorePkgFileCopyLog extends BasePkgFileCopyLog {

	/**
     * reserved for future use
     */
    private final static float schema_version = 1.0f;

    private long m_packageId;
	private long m_fileId;
	private long m_incidentId;
	private int m_operation;
	private Date m_operationTime;
	
	private String m_srcFullPath;
	private int m_srcSource;
	private int m_srcFlags;
	private long m_srcSize;
	private Date m_srcTime;
	
	private String m_extFullPath;
	private long m_extSize;
	private Date m_extTime;

	/**
	 * The column order differs from field order: the external path is column 4 and the package id
	 * column 5. Keep the reads aligned with the relation.
	 */
	public CorePkgFileCopyLog(IADRResult adrResult) throws DiagException {
		m_fileId = adrResult.getLong(1);
		m_operation = adrResult.getInt(2);
		m_operationTime = adrResult.getDate(3);
		m_extFullPath = adrResult.getString(4);
		m_packageId = adrResult.getLong(5);
		m_incidentId = adrResult.getLong(6);
		m_srcFullPath = adrResult.getString(7);
		m_srcSource = adrResult.getInt(8);
		m_srcFlags = adrResult.getInt(9);
		m_srcSize = adrResult.getLong(10);
		m_srcTime = adrResult.getDate(11);
		m_extSize = adrResult.getLong(12);
		m_extTime = adrResult.getDate(13);
	}

	/**
	 * Leaves all fields at defaults so callers can fill them through the setters.
	 */
	protected CorePkgFileCopyLog() {
	}

	/**
	 * returns the package id of where the file was copied to
	 * @return returns the package id of where the file was copied to
	 */
	public long getPackageId() {
		return m_packageId;
	}

	public void setPackageId(long packageId) {
		this.m_packageId = packageId;
	}

	/**
	 * returns the id of the incident that is causing the file to be copied
	 * @return the incident id
	 */
	public long getIncidentId() {
		return m_incidentId;
	}

	public void setIncidentId(long incidentId) {
		this.m_incidentId = incidentId;
	}

	public long getFileId() {
		return m_fileId;
	}

	public void setFileId(long fileId) {
		this.m_fileId = fileId;
	}

	/**
	 * get the performed operation such as copy file or checksum file
	 * @return returns the operation performed
	 */
	public int getOperation() {
		return m_operation;
	}

	public void setOperation(int operation) {
		m_operation = operation;
	}

	/**
	 * returns when the operation was performed
	 * @return returns when the operation was performed
	 */
	public Date getOperationTime() {
		return m_operationTime;
	}

	public void setOperationTime(Date operationTime) {
		m_operationTime = operationTime;
	}

	/**
	 * returns the file name of the source file
	 * @return returns the file name of the source file
	 */
	public String getSrcName() {
		return PathUtil.getFileName(m_srcFullPath);
	}
	
	/**
	 * returns the path of the source file
	 * @return returns the path of the source file
	 */
	public String getSrcPath() {
		return PathUtil.getFilePath(m_srcFullPath);
	}
	
	/**
	 * returns the full path of the source file
	 * @return returns the full path of the source file
	 */
	public String getSrcFullPath() {
		return m_srcFullPath;
	}
	
	public void setSrcFullPath(String srcFullPath) {
		m_srcFullPath = srcFullPath;
	}
	
	/**
	 * returns the source of the source file
	 * @return returns the source of the source file
	 */
	public int getSrcSource() {
		return m_srcSource;
	}

	public void setSrcSource(int srcSource) {
		m_srcSource = srcSource;
	}

	/**
	 * returns the flag of the source file
	 * @return returns the flag of the source file
	 */
	public int getSrcFlags() {
		return m_srcFlags;
	}

	public void setSrcFlags(int srcFlags) {
		m_srcFlags = srcFlags;
	}

	/**
	 * returns the size of the source file
	 * @return returns the size of the source file
	 */
	public long getSrcSize() {
		return m_srcSize;
	}

	public void setSrcSize(long srcSize) {
		m_srcSize = srcSize;
	}
	
	/**
	 * returns the time of the source file
	 * @return returns the time of the source file
	 */
	public Date getSrcTime() {
		return m_srcTime;
	}

	public void setSrcTime(Date srcTime) {
		m_srcTime = srcTime;
	}

	/**
	 * returns the file name of the physical external file
	 * @return returns the file name of the physical external file
	 */
	public String getExtName() {
		return PathUtil.getFileName(m_extFullPath);
	}
	
	/**
	 * returns the path of the physical external file
	 * @return returns the path of the physical external file
	 */
	public String getExtPath() {
		return PathUtil.getFilePath(m_extFullPath);
	}
	
	/**
	 * returns the full path of the physical external file
	 * @return returns the full path of the physical external file
	 */
	public String getExtFullPath() {
		return m_extFullPath;
	}
	
	public void setExtFullPath(String extFullPath) {
		m_extFullPath = extFullPath;
	}
	
	/**
	 * returns the size of the external file
	 * @return returns the size of the external file
	 */
	public long getExtSize() {
		return m_extSize;
	}

	public void setExtSize(long extSize) {
		m_extSize = extSize;
	}

	/**
	 * returns the time of the external file
	 * @return returns the time of the external file
	 */
	public Date getExtTime() {
		return m_extTime;
	}

	public void setExtTime(Date extTime) {
		this.m_extTime = extTime;
	}

	/**
	 * Orders by external full path only; this log's path must not be null, or compareTo throws
	 * NullPointerException.
	 */
	@Override
	public int compare(IDiagPkgFileCopyLog pkgFileCopyLog, String fieldName) {
		if ("external_file".equals(fieldName)) {
			// Other field names compare as equal, so a sort on them keeps the existing order.
			return m_extFullPath.compareTo(pkgFileCopyLog.getExtFullPath());
		} else {
			// only the external_file field is used for comparison
			return 0;
		}
	}	

}
