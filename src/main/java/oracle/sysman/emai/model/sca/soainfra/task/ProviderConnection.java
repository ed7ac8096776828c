package oracle.sysman.emai.model.sca.soainfra.task;

/**
 * The connection of an identity service's config provider: its directory URL, bind DN and
 * password, kept as read from the provider's connection MBean; all null when it has none.
 */
public class ProviderConnection {

	private String url;
	private String bindDn;
	private String password;

	public ProviderConnection(){
		this(null,null,null);
	}

	public ProviderConnection(String url, String bindDn, String password) {
		this.url = url;
		this.bindDn = bindDn;
		this.password = password;
	}

	public String getUrl() {
		return url;
	}

	public String getBindDn() {
		return bindDn;
	}

	public String getPassword() {
		return password;
	}
}
