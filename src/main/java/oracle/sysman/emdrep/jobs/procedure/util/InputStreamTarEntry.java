/*
 * Tar entry backed by a caller-supplied stream, which is wrapped for Base64 encoding when the type
 * is 'B'. Its size starts as available() and is replaced by an exact size for a PAFInputStream or
 * FileInputStream, or by an explicit size argument. getInputStream returns the same stream object
 * on every call.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamTarEntry extends TarEntry
{
	
	InputStream m_in;
	
	long m_size;
	
	public InputStreamTarEntry (InputStream in, String name) throws IOException {
		this(in, name, null);
	}

	public InputStreamTarEntry (InputStream in, String name, String path) throws IOException {
		this(in, name, path, "644");
	}

	public InputStreamTarEntry (InputStream in, String name, String path, String mode) throws IOException {
		this(in, name, path, mode, '0');
	}
	public InputStreamTarEntry (InputStream in, String name, String path, String mode, char type) throws IOException {
		
		// type 'B' marks binary content, which is stored Base64 encoded
		if('B' == type) {
			m_in = new Base64EncodeInputStream(in);
		} else {
			m_in = in;
		}
		// Measured on m_in, so for type 'B' it is the encoded length; this available() estimate is
		// kept only if neither branch below applies.
		m_size = (m_in).available();
		m_sName = name;
		m_sPath = path;
		
		setMode(mode);
		setType(type);
		
		if(m_in instanceof PAFInputStream)
		{
		    m_size = ((PAFInputStream)m_in).size();	
		} 
		else if(m_in instanceof FileInputStream) {
			m_size = (((FileInputStream)m_in).getChannel()).size();	
		}
	}	
    public InputStreamTarEntry (InputStream in, String name, String path, String mode, long size) throws IOException {
    	
    	this(in, name, path, mode);
    	// Replaces whatever size the delegated constructor computed.
    	m_size = size;
    }
    public InputStream getInputStream () {
    	return m_in;
    }
    
    public long getSize() {
    	return m_size;
	}
}
