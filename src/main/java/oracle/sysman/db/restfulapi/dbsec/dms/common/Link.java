package oracle.sysman.db.restfulapi.dbsec.dms.common;

import java.net.URI;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A link of a resource, by its path.
 */
public class Link {

	private final String href;

	public Link(final String href) {
		this.href = href;
	}

	public String getHref() {
		return href;
	}

	/**
	 * The link as a URI, for a Location header.
	 */
	@JsonIgnore
	public URI getURI() {
		return URI.create(href);
	}
}
