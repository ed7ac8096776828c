/*
 * Tar entry backed by a file on disk: its name, size and modification time come from the file, and
 * each getInputStream call opens a new stream on it.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileTarEntry extends TarEntry
{
	
	File m_file;
	public FileTarEntry(File file) {
		this(file, null);
	}
	
	
	public long getModifiedTimeInSecs() {
		// Truncates milliseconds to whole seconds, e.g. 2500 ms gives 2.
		return (m_file.lastModified() / 1000);
	}
	
	public FileTarEntry(File file, String path) {
		this(file, path, "644");
	}
	
	public FileTarEntry(File file, String path, String mode)  {
		super();

		m_file = file;
		m_sName = file.getName();
		m_sPath = path;
		setMode(mode);
	}
	
    public InputStream getInputStream () throws IOException { 
    	return new FileInputStream(m_file);
    }
    
    public long getSize() {
    	return m_file.length();
	}
}
