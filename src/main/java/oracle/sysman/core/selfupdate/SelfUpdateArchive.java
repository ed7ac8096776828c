/*
 * Reads or writes a self-update archive, a zip whose manifest entry is su_manifest.xml, with
 * archive files under archives/ and a readme.txt when one is added. The mode chosen at
 * construction fixes which side is open: MODE_READ keeps a ZipFile and the file, and MODE_CREATE
 * keeps only a ZipOutputStream. Read and add methods check the mode and throw
 * IllegalStateException on the wrong one. close must be called to release the zip or to finish
 * writing it.
 */
package oracle.sysman.core.selfupdate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class SelfUpdateArchive 
{
    public static final String README_FILE = "readme.txt";
    public static final String MANIFEST_FILE = "su_manifest.xml";
    public static final String ARCHIVE_DIR = "archives";
    public static final String MULTIPART_FILE = "multipart.prop";
    public static final String MULTIPART_DIR = "parts";
    public static final String PARTNUMBER = "PARTNUMBER";
    public static final String TOTALPARTS = "TOTALPARTS";
    public static final String SPLITFILE = "SPLITFILE";
    public static final long DEFAULT_BIGFILE_LIMIT = 3489660928L;
    public static final int MODE_CREATE = 0;
    public static final int MODE_READ = 1;
	protected File m_file = null;
	protected ZipFile m_zip = null;	
	protected ZipOutputStream m_zos = null;
	protected int m_mode = MODE_READ;
    protected static final int BUFFER = 2048;

	protected SelfUpdateArchive() {}

	public SelfUpdateArchive(String file, int mode) throws IOException {
		this(new File(file), mode);
	}
	
	/**
	 * Any mode other than 0 or 1 is rejected; in MODE_CREATE the file is created or truncated at
	 * once and m_file stays null.
	 */
	public SelfUpdateArchive(File file, int mode) throws IOException {
		if (mode == MODE_READ) {
			m_file = file;
			m_zip = new ZipFile(file);
			m_mode = mode;
		} else if (mode == MODE_CREATE) {
			m_mode = mode;
			m_zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
		} else {
			throw new IllegalArgumentException("Invalid mode =" + mode);
		}
	}
	
	/**
	 * In MODE_CREATE, closing finishes the zip by writing its central directory, and until then
	 * the output file is incomplete.
	 */
	public void close() throws IOException {
		if (m_mode == MODE_READ) {
		m_zip.close();
		} else {
			m_zos.close();
		}
	}
	
	/**
	 * Returns one entry that maps the whole archive file to a new FileInputStream, which the
	 * caller then owns and must close; it relies on m_file, which is set only in MODE_READ.
	 */
	public Map<File, InputStream> getSARFileStreamMap() throws FileNotFoundException {
		Map<File, InputStream> map = new HashMap<File, InputStream>();
		map.put(m_file, new FileInputStream(m_file));
		return map;
	}

	public InputStream getManifestInputStream() throws IOException {

		if (m_mode != MODE_READ) {
			throw new IllegalStateException("File must be opened in MODE_READ mode");
		}
		
		ZipEntry entry = m_zip.getEntry(MANIFEST_FILE);
		if (entry  == null) {
			throw new IOException("Invalid structure. " + MANIFEST_FILE 
					              + " is missing from the archive.");
		}
		
		return m_zip.getInputStream(entry);
	}
	
	public InputStream getArchiveInputStream(String name) throws IOException {

		if (m_mode != MODE_READ) {
			throw new IllegalStateException("File must be opened in MODE_READ mode");
		}

		// Names are looked up under archives/, so "a.zip" reads archives/a.zip; null means the
		// entry is absent rather than an error.
		ZipEntry entry = m_zip.getEntry(ARCHIVE_DIR + "/" + name);
		if (entry == null) return null;
		return m_zip.getInputStream(entry);
	}

	public ArrayList<String> getArchiveList() throws IOException {

		if (m_mode != MODE_READ) {
			throw new IllegalStateException("File must be opened in MODE_READ mode");
		}

		ArrayList<String> out = new ArrayList<String>();
		Enumeration e = m_zip.entries();
		while (e.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) e.nextElement();
			// Strips the archives/ prefix, so archives/a.zip becomes a.zip and archives/x/b.zip
			// becomes x/b.zip; directory entries and files outside archives/ are left out.
			if (entry.getName().startsWith(ARCHIVE_DIR + "/") && !entry.isDirectory()) {
				out.add(entry.getName().substring(ARCHIVE_DIR.length() + 1));
			}
		}		
		return out;
	}
	
	/**
	 * Copies the stream into a new entry in 2048-byte chunks; the entry stays open until the next
	 * putNextEntry or close, and the input stream is not closed here.
	 */
	public void addArchiveFile(String name, InputStream is) throws IOException {

		if (m_mode != MODE_CREATE) {
			throw new IllegalStateException("File must be opened in MODE_CREATE mode");
		}
		
		BufferedInputStream bis = new BufferedInputStream(is, BUFFER);
		ZipEntry entry = new ZipEntry(ARCHIVE_DIR + "/" + name);
 		m_zos.putNextEntry(entry);
		byte data[] = new byte[BUFFER];
        int count;
        while ((count = bis.read(data, 0, BUFFER)) != -1) {
           m_zos.write(data, 0, count);
        }		
	}
	
	public void addManifest(String manifest) throws IOException {

		if (m_mode != MODE_CREATE) {
			throw new IllegalStateException("File must be opened in MODE_CREATE mode");
		}
		
		ZipEntry entry = new ZipEntry(MANIFEST_FILE);
		m_zos.putNextEntry(entry);
		// Writes the manifest text with the platform default charset, since getBytes() is called
		// without one.
		m_zos.write(manifest.getBytes());
	}
	
	public void addReadme(String readme) throws IOException {

		if (m_mode != MODE_CREATE) {
			throw new IllegalStateException("File must be opened in MODE_CREATE mode");
		}

		ZipEntry entry = new ZipEntry(README_FILE);
		m_zos.putNextEntry(entry);
		m_zos.write(readme.getBytes());
	}

	/**
	 * True only if the path opens as a zip containing su_manifest.xml; any IOException, such as a
	 * missing or non-zip file, yields false instead of propagating.
	 */
	public static boolean validateFormat(String file) {
		boolean valid = true;
		
		File sar = new File(file);
		try {
			ZipFile zip = new ZipFile(sar);
			ZipEntry entry = zip.getEntry(MANIFEST_FILE);
			if (entry == null) {
				valid = false;
			}
			zip.close();
		} catch (IOException e) {
			valid = false;
		}
		
		return valid;
	}
}
