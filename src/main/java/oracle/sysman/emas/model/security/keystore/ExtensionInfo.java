package oracle.sysman.emas.model.security.keystore;

/**
 * One extension of a certificate, as CertificateInfo lists them in its major and further
 * extension lists.
 */
public class ExtensionInfo {
	private String name;
	private String value;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
