package oracle.sysman.core.sec.authz.boundary.schema;

/**
 * A link of a resource's "links" map: the URL it points to.
 */
public class Link
{
	private String href;

	public Link(String href) {
		this.href = href;
	}

	public String getHref() {
		return this.href;
	}
}
