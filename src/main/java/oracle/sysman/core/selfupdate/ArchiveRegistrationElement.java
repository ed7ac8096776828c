package oracle.sysman.core.selfupdate;

/**
 * Data structure that is used to register archives fishing out what to do with
 * this archive in all the possible known recent context. Register destination
 * location for the archives that we are going to extract
 */
public class ArchiveRegistrationElement
{

	private String m_directory;
	private String m_file;
	private String m_operation;
	private boolean m_extracted;
	private String m_manifestFile;
	private String m_archiveDir;
	public static final String OP_APPLY = "Apply";
	public static final String OP_DOWNLOAD = "Download";

	/**
	 * This form is for an archive that is not yet extracted, so the manifest file and archive
	 * directory stay null.
	 */
	public ArchiveRegistrationElement(String file, String operation)
	{
		this.m_file = file;
		this.m_operation = operation;
		this.m_extracted = false;
	}

	/**
	 * This form is for an already extracted archive, so the file stays null.
	 */
	public ArchiveRegistrationElement(String manifest, String archiveDir,
			String operation)
	{
		this.m_manifestFile = manifest;
		this.m_archiveDir = archiveDir;
		this.m_operation = operation;
		this.m_extracted = true;
	}

	public boolean isExtracted()
	{
		return m_extracted;
	}

	public String getFile()
	{
		return m_file;
	}

	public String getOperation()
	{
		return m_operation;
	}

	public String getManifestFile()
	{
		return m_manifestFile;
	}

	public String getArchiveDir()
	{
		return m_archiveDir;
	}

	public void setDirectory(String directory)
	{
		// The directory is the only field that changes after construction, and it stays null until
		// it is set here.
		this.m_directory = directory;
	}

	public String getDirectory()
	{
		return this.m_directory;
	}

	public String toString()
	{
		String out = null;
		// The extracted flag picks the fields to print, since the other pair is always null for
		// that kind of element.
		if (this.isExtracted())
		{
			out = String.format(
					"{manifest=%s, archivedir=%s, operation=%s, directory=%s}",
					this.getManifestFile(), this.getArchiveDir(),
					this.getOperation(), this.getDirectory());
		}
		else
		{
			out = String.format("{sar=%s, operation=%s, directory=%s, }",
					this.getFile(), this.getOperation(), this.getDirectory());
		}
		return out;
	}
}
