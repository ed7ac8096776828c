package oracle.sysman.emas.model.ohs;

/**
 * One language-to-extension pair of a virtual host. The language is the "name" item and the
 * extension the value.
 */
public class MimeLanguages {

	private String language;
	
	private String extension;
	
	public MimeLanguages() {
	
	}
	
	public MimeLanguages (String language , String extension){
		this.language= language;
		this.extension = extension;
	}

	/**
	 * @param language the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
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
