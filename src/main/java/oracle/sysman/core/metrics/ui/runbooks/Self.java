/*
 * Wraps a single href for the JSON "href" property, which is omitted when null. Equality and
 * hashing depend on that href alone.
 */
package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Self {
	@JsonProperty("href")
	String href;

	public Self() {}

	public Self (String href) {
		this.href = href;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof Self)) {
			return false;
		}
		Self other = (Self) object;
		if (href == null ? other.href != null : !href.equals(other.href)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 37;
		int result = 1;
		// A null href hashes to 37 * 1 + 0 = 37. Otherwise the result is 37 plus the string's hash
		// code.
		result = PRIME * result + ((href == null ? 0 : href.hashCode()));
		return result;
	}
	
	public void setHref(String href) { this.href = href; }

	public String getHref() { return href; }
}
