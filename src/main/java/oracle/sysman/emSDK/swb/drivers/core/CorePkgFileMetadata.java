/*
 * Turns one ADR result row into a read-only record of a packaged file's metadata, where the name
 * and directory are split out of the stored full path on each request rather than kept as separate
 * fields.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.BasePkgFileMetadata;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.framework.util.PathUtil;

/**
 * 
 * 
 * Provides access to the metadata of a file that is being packaged
 * 
 */

public class CorePkgFileMetadata extends BasePkgFileMetadata{
	
    @SuppressWarnings ({ "unused" })
	private static Logger s_logger = Logger.getLogger( CorePkgFileMetadata.class );	


	/**
	 * The relation and field-name constants list the fields in the same order that the row
	 * constructor reads its columns.
	 */
	public static final String RELATION_NAME = "ips_file_metadata";
	public static final String F_FILE_ID = "file_id";
	public static final String F_FILE_PATH = "bfile";
	public static final String F_SOURCE = "source";
	public static final String F_FLAGS = "flags";
	public static final String F_INCIDENT_ID = "incident_id";

	private long m_fileId;
	private String m_fullPath;
	private int m_source;
	private int m_flags;
	private long m_incidentId;
	
	/**
	 * Columns are read by position starting at index 1, so the order of columns in the row must
	 * match these assignments.
	 */
	public CorePkgFileMetadata(IADRResult adrResult) throws DiagException {
		this.m_fileId = adrResult.getLong(1);
        this.m_fullPath = adrResult.getString(2);
        this.m_source = adrResult.getInt(3);
		this.m_flags = adrResult.getInt(4);
		this.m_incidentId = adrResult.getLong(5);
	}
	
	/**
	 * Leaves every field at its Java default: zero ids, zero source and flags, and a null path.
	 */
	protected CorePkgFileMetadata() {
	}

	public long getFileId() {
		return this.m_fileId;
	}
	
	/**
	 * The name is derived from the full path at call time, so it always matches getPath and
	 * getFullPath.
	 */
	public String getName() {
		return PathUtil.getFileName(m_fullPath);
	}

	public String getPath() {
		return PathUtil.getFilePath(m_fullPath);
	}
	
	public String getFullPath() {
		return this.m_fullPath;
	}
	
	public int getSource() {
		return this.m_source;
	}

	public int getFlags() {
		return this.m_flags;
	}

	public long getIncidentId() {
		return this.m_incidentId;
	}

}
