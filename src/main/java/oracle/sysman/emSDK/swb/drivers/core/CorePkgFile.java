package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.BasePkgFile;
import oracle.sysman.emSDK.swb.DiagException;

/**
 * 
 * 
 * Provides access to tracing and tracing metadata that are related to a system incident that has occurred. 
 * 
 */

public class CorePkgFile extends BasePkgFile{
	/**
	 * Field names of the package file relation, for building predicates and sort keys.
	 */
	public static final String RELATION_NAME = "vips_package_file";
	public static final String F_PACKAGE_ID = "package_id";
	public static final String F_FILE_ID = "file_id";
	public static final String F_LAST_SEQUENCE = "last_sequence";
	public static final String F_EXCLUDE = "exclude";
	public static final String F_FILE_PATH = "bfile";
	public static final String F_SOURCE = "source";
	public static final String F_FLAG = "flags";
	public static final String F_FILE_SIZE = "file_size";
	public static final String F_FILE_TIME = "file_timestamp";
	/**
	 * Column position of the package id in the result row, used by the row constructor.
	 */
	public static final int F_FILE_ID_INDEX = 1;
	/**
	 * hasUserData tests this single bit of the flag value, so other flag bits do not affect it.
	 */
	private static final int USERDATA = 1;
	
	
	private int m_lastSequence;
	private int m_excludeFlag;
	private int m_source;
	private int m_flags;

	/**
	 * Columns 1 to 9 are read by fixed position and must match the relation layout.
	 */
	public CorePkgFile(IADRResult adrResult) throws DiagException {
		setPackageId(adrResult.getLong(CorePkgFile.F_FILE_ID_INDEX));
		setFileId(adrResult.getInt(2));
		m_lastSequence = adrResult.getInt(3);
		setExcludeFlag(adrResult.getInt(4));
		setFullPath(adrResult.getString(5));
		setSource(adrResult.getInt(6));
		setFlags(adrResult.getInt(7));
		setSize(adrResult.getLong(8));
		setTime(adrResult.getDate(9));				
	}

	protected CorePkgFile() {
	}
	
	/**
	 * returns the sequence id at which the file was added to the package. Should be used when incremental packaging is allowed
	 * @return the sequence id
	 */
	@Deprecated
	public int getLastSequence() {
		return m_lastSequence;
	}

	public void setExcludeFlag(int excludeFlag) {
		m_excludeFlag= excludeFlag;
	}

	/**
	 * checks if the file was excluded from the package by the user
	 * @return true if the file was excluded by the user
	 */
	public boolean isExcludedByUser() {
		// The exclude value 1 means excluded by the user and 2 means excluded by the system; any
		// other value means not excluded.
		return m_excludeFlag == 1;
	}

	/**
	 * checks if the file was excluded from the package by the system
	 * @return true if the file was excluded by the system
	 */
	public boolean isExcludedBySystem() {
		return m_excludeFlag == 2;
	}

	/**
	 * checks if the file was added to the package in a prior package
	 * @return true if the file was packaged in a prior package
	 */
	@Deprecated
	public boolean isPackagedBefore(){
		// A sequence of 0 or less means the file was not packaged in an earlier sequence.
		return m_lastSequence > 0;
	}
	/**
	 * checks if the file has user data and so need to be copied physically to the package.
	 * if the file does not have user data, the file meta data is enough for packaging without the need to copy the actual file
	 * @return true if the file has user data
	 */
	public boolean hasUserData(){
		return (m_flags & USERDATA) != 0;
	}

	/**
	 * get the source of the file. Source can be, for example, alert log, text trace, etc
	 * @return an integer indicating the source of the file
	 */
	public int getSource() {
		return m_source;
	}

	public void setSource(int source) {
		m_source = source;
	}

	/**
	 * returns the file flags
	 * @return the flag mask
	 */
	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int flags) {
		m_flags = flags;
	}
}
