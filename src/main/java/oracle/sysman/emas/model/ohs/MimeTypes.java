package oracle.sysman.emas.model.ohs;

/**
 * One MIME type-to-extension pair of a virtual host. The type is the "name" item and the
 * extension the value.
 */
public class MimeTypes {

	private String type;
	
	private String extension;
	
	public MimeTypes() {
	
	}
	
	public MimeTypes (String type , String extension){
		this.type = type;
		this.extension = extension;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}
}
