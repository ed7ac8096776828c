package oracle.sysman.emas.model.ohs;

/**
 * One AddEncoding pair of a virtual host. The encoding is the "name" item and the extension the
 * value.
 */
public class MimeEncodings {

	private String encoding;
	
	private String extension;
	
	public MimeEncodings() {
	
	}
	
	public MimeEncodings (String encoding , String extension){
		this.encoding= encoding;
		this.extension = extension;
	}

	/**
	 * @param encoding the encoding to set
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * @return the encoding
	 */
	public String getEncoding() {
		return encoding;
	}
	
	
	/**
	 * @param extension the extension to set
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * @return the extension
	 */
	public String getExtension() {
		return extension;
	}
}
