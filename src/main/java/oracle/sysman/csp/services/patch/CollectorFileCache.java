package oracle.sysman.csp.services.patch;

import HTTPClient.HTTPConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * 
 * See Also {@link CollectorInfoRefreshTask}
 * 
 */
public class CollectorFileCache {
	
	private static Logger LOGGER = Logger.getLogger(CollectorFileCache.class.getName());
	private static final String PARAM_NAME_ARU_COLL_PATCH_URL = "aru_collectorPatch_download_url";
	private static String collectorFolderName = "collectors";
	private static CollectorFileCache instance;
	private static File defaultBaseDir;
	static {
		String strTempDir = System.getProperty("java.io.tmpdir");
		if (strTempDir == null) {
			strTempDir = "/tmp";
		}
		defaultBaseDir = new File(strTempDir);
	}
	private static File baseDir;
	private File collectorFolder;

	// file name objects used as locks, one per file name
	private List<String> fileNameList = new Vector<String>();

	/**
	 * A folder creation failure is only logged here; later file access then fails on its own.
	 */
	private CollectorFileCache() {
		baseDir = defaultBaseDir;
		try {
			checkCollectorFolder();
		} catch (IOException e) {
			LOGGER.info(e.getMessage());
		}
	}

	/**
	 * Lazy creation is synchronized, so concurrent first calls share a single instance.
	 */
	public static synchronized CollectorFileCache getInstance() {
		if (instance == null) {
			instance = new CollectorFileCache();
		}
		return instance;
	}

	public void setBaseDir(File pBaseDir) throws IOException {
		baseDir = pBaseDir;
		checkCollectorFolder();
	}
	
	public File getBaseDir() {
		return baseDir;
	}

	private boolean checkCollectorFolder() throws IOException {
		boolean createdFolder = false;
		collectorFolder = new File(baseDir, collectorFolderName);
		if (!collectorFolder.exists()) {
			createdFolder = collectorFolder.mkdir();
			if (!createdFolder) {
				final String msg = "unable to create collector folder: "
						+ collectorFolder.getAbsolutePath();
				LOGGER.severe(msg);
				throw new IOException(msg);
			}
		}
		LOGGER.info("Collector Folder : " + collectorFolder.getAbsolutePath());
		return createdFolder;
	}

	/**
	 * Files are stored as "<aruId>_<fileName>" and downloaded only when missing. The lock is keyed
	 * by fileName alone, so the same name under different ids shares one lock. The download URL
	 * comes from a system property, with the file name as {0}.
	 */
	public InputStream getFile(String aruId, String fileName) throws IOException {
		String fileNameOnDisk = aruId + "_" + fileName;
		String lock = this.getFileNameLock(fileName);
		synchronized (lock) {
		File file = resolveCollectorFile(fileNameOnDisk);
		boolean downLoad = true;
		if (file.exists()) {
			downLoad = false;
		}

		if (downLoad) {
			String fileDownloadURL = System
					.getProperty(PARAM_NAME_ARU_COLL_PATCH_URL);
			MessageFormat urlFormat = new MessageFormat(fileDownloadURL);
			String url = urlFormat.format(new Object[] { fileName });
			this.downloadFile(url, aruId, file);
		}

		InputStream stream = null;
		try {
			stream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw e;
		}
		return stream;
		}
	}

	/**
	 * @param fileName
	 * @return the file name object registered for lock. If it not found in the {@link CollectorFileCache#fileNameList} registry, 
	 * a new file name object is created for the purpose of locking and added to the registry
	 */
	protected String getFileNameLock(String fileName) 
	{
		String lock = null;
		synchronized (fileNameList) {
			int position = fileNameList.indexOf(fileName);
			if (position >= 0) {
				lock = fileNameList.get(position);
			} else {
				// A fresh String is created so the lock object is not a shared interned literal.
				lock = new String(fileName);
				fileNameList.add(lock);
			}
		}
		return lock;
	}

	/**
	 * Deletes the given file from the collector folder, if it exists.
	 * 
	 * @param fileName
	 * @throws IOException 
	 */
	public void deleteFile(String fileName) throws IOException {
		String lock = getFileNameLock(fileName);
		synchronized (lock) {
			File file = resolveCollectorFile(fileName);
			boolean downLoad = true;
			if (file.exists()) {
				LOGGER.info("Attempting to delete file: "
						+ file.getAbsolutePath());
				boolean deleted = file.delete();
				if (!deleted) {
					throw new IOException("Unable to delete file: "
							+ file.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Resolves the given file name against the collector folder and makes
	 * sure the resulting file lies within that folder.
	 */
	private File resolveCollectorFile(String name) throws IOException {
		File file = new File(collectorFolder, name);
		String folderPath = collectorFolder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!filePath.startsWith(folderPath + File.separator)) {
			throw new IOException("Invalid collector file name: " + name);
		}
		return file;
	}

	protected void downloadFile(String url, String aruId, File file)
			throws IOException {
		HTTPConnection httpConn = PatchUtils.getHttpConnection();
		Map params = new HashMap();
		params.put("aru", aruId);

		HTTPFileDownloader fileDownloder = new HTTPFileDownloader();
		fileDownloder.downloadFile(httpConn, url, params, file);
		LOGGER.info("Downloaded file: " + file.getAbsolutePath());

	}
}
