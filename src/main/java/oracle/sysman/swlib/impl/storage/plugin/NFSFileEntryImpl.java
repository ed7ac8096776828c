package oracle.sysman.swlib.impl.storage.plugin;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.plugin.NFSFileEntry;
import oracle.sysman.swlib.spi.storage.AbstractFileEntry;

/**
 * Implementation for NFSFileEntry.
 * 
 */
public class NFSFileEntryImpl extends AbstractFileEntry
		                         implements NFSFileEntry {

	private NFSFileSetImpl m_parentFS = null;
	private NFSStorageLocationImpl m_loc = null;
	
	/**
	 * Creates an empty file entry for the given parent file set.
	 * @param parentFS
	 */
	public NFSFileEntryImpl(NFSFileSetImpl parentFS) {
		m_parentFS = parentFS;
	}
	
	/**
	 * Creates a new file entry.
	 * @param parentFS
	 * @param path
	 * @param srcPath
	 * @param contentType
	 * @param fileSize
	 * @param digest
	 * @param mainFile
	 * @throws StorageException 
	 */
	public NFSFileEntryImpl(NFSFileSetImpl parentFS, String path, 
			String srcPath, String contentType, long fileSize, byte[] digest, 
			boolean mainFile) throws StorageException {
		// Paths are trimmed before validation, so surrounding whitespace never reaches storage.
		m_path = (path != null) ? path.trim() : path;
		checkPath(m_path);
		m_contentType = contentType;
		m_mainFile = mainFile;
		m_size = fileSize;
		m_digest = digest;
		m_srcPath = (srcPath != null) ? srcPath.trim(): srcPath;
		m_parentFS = parentFS;
		m_status = FileEntryStatusType.NEW;
	}

	/**
	 * Copy constructor.
	 * @param parentFS
	 * @param src
	 */
	public NFSFileEntryImpl(NFSFileSetImpl parentFS, NFSFileEntryImpl src) {
		// The source path is validated first so an invalid source fails before any field is
		// copied.
		checkPath(src.m_path);
		
		m_path = src.m_path;
		m_locName = src.m_locName;
		m_contentType = src.m_contentType;
		m_mainFile = src.m_mainFile;
		m_size = src.m_size;
		m_digest = src.m_digest;
		try {
			// The source path is stored relative to the location. A lookup failure becomes an
			// unchecked IllegalArgumentException because the constructor cannot declare
			// StorageException.
			m_srcPath = src.getRelativeSrcPath();
		} catch (StorageException se) {
			throw new IllegalArgumentException("Storage exception while " +
					"getting relative source path of the source file entry " +
					"used to create NFS file entry. Underlying exception " +
					"message is " + se.getMessage(), se);
		}
		m_parentFS = parentFS;
		m_status = FileEntryStatusType.NEW;

		/*
		 * The copy must use the same storage location as the source.
		 */
		String parentLocName = parentFS.getStorageLocationName();
		String srcLocName = src.getParentFileSet()
				.getStorageLocationName();
		// Throws NullPointerException if the new parent file set has no location name.
		if (!parentLocName.equals(srcLocName))
			throw new IllegalArgumentException("Storage location of the source "
					+ "file entry, [" + srcLocName + "], doesn't match the "
					+ "storage location used for this fileset, ["
					+ parentLocName + "]!");
	}
	
	public void initialize(String locName, String path, String srcPath, 
			String contentType, boolean mainFile, long fileSize, byte[] digest, 
			int statusCode, String feOwner) {
		path = (path != null) ? path.trim(): path;
		super.initialize(locName, path, contentType, mainFile, fileSize, digest,
				statusCode, feOwner);
		m_srcPath = (srcPath != null) ? srcPath.trim(): srcPath;
	}

	@Override
	public NFSStorageLocationImpl getStorageLocation() throws StorageException {
		if (m_locName == null)
			return null;
		
		// The location is looked up once through the parent's plugin and reused until the
		// location name is changed through setLocName.
		if (m_loc != null) // cached from a previous lookup
			return m_loc;

		NFSStoragePluginImpl plugin = m_parentFS.getStoragePlugin();
		m_loc = plugin.getStorageLocation(m_locName);

		return m_loc;
	}

	@Override
	public NFSFileSetImpl getParentFileSet() {
		return m_parentFS;
	}
	
	@Override
	protected void setSrcPath(String srcPath) {
		m_srcPath = (srcPath != null) ? srcPath.trim(): srcPath;
	}
	
	@Override
	public String getRelativeSrcPath() throws StorageException {
		String relSrcPath = null;
		try {
			NFSStorageLocationImpl loc = this.getStorageLocation();
			String basePath = loc.getPathURI().toString();
			URI uriLoc = new URI(basePath);
			URI uriFull = new URI(m_srcPath);
			// Relativizing against the location base turns, for example, base "file:/a/" and
			// source "file:/a/b/c" into "b/c". If the source is not under the base, it comes back
			// unchanged.
			URI uriRel = uriLoc.relativize(uriFull);
			relSrcPath = uriRel.toString();
		} catch (URISyntaxException e) {
			throw new StorageException(e);
		}
		
		return relSrcPath;
	}

	@Override
	public void setPath(String path) {
		checkPath(path);
		m_path = path;
	}
	
	@Override
	public String getFileName() {
		return m_path != null ? getFileNameFromPath(m_path) : null;
	}

	@Override
	public InputStream getInputStream() throws StorageException {
		return null;
	}
	
	@Override
	public boolean existsInStorage() throws LocationAccessException {
		return true;
	}

	/**
	 * Verifies that the path is valid 
	 * 
	 * @param path
	 * @throws IllegalArgumentException
	 */
	private void checkPath(String path) throws IllegalArgumentException {
		if (s_log.isFineEnabled())
			s_log.fine("Path is " + path);

		if (path == null || path.length() == 0) {
			throw new IllegalArgumentException("Specified path is invalid!");
		}
		
		// Paths must be relative to the location, so a leading slash is rejected.
		if (path.startsWith("/"))
			throw new IllegalArgumentException(
					"Path cannot start with \"/\" !");

	}
	
	private static boolean containsPattern(String str, String pattern) {		
		// The pattern is treated as a regex, so special characters in it are not literal.
		Pattern pat = Pattern.compile(".*"+pattern+".*");
		Matcher matcher = pat.matcher(str);
		return matcher.matches();
	}

	/**
	 * Return the directory part of a file path (or return "" if it's empty)
	 * @param path
	 * @return
	 */
	private String getFileDirFromPath(String path) {
		int index = path.lastIndexOf('/');
		// A path with no slash has no directory part, so "" is returned; "x/y/z" gives "x/y".
		return index == -1 ? "" : path.substring(0, index);
	}

	/**
	 * Return the last part (i.e. the filename) off a file path
	 * @param path
	 * @return
	 */
	private String getFileNameFromPath(String path) {
		int index = path.lastIndexOf('/');
		// With no slash, lastIndexOf gives -1, so the whole path is returned; "x/y" gives "y".
		return path.substring(index + 1);
	}

	public void setLocName(String m_locName) {
        this.m_locName = m_locName;
        this.m_loc = null;
    }

    public String getLocName() {
        return m_locName;
    }
}
