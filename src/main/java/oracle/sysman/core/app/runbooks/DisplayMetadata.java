/*
 * Holds a single Header as a JSON-mapped value object, with equality and hashing taken from that
 * one field.
 */
package oracle.sysman.core.app.runbooks;

import oracle.sysman.core.metrics.ui.runbooks.Header;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Fields holding null are left out when this object is written as JSON.
 */
@JsonSerialize(include=org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion.NON_NULL)
public class DisplayMetadata {

	@JsonProperty("header")
	private Header header;

	public DisplayMetadata() {
		
	}

	public DisplayMetadata(Header header) {
		super();
		this.header = header;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 37;
		int result = 1;
		// A null header counts as 0, so an instance without a header hashes to 37, and two equal
		// instances always share the same value.
		result = PRIME * result + ( ( null == header ) ? 0 : header.hashCode() );
		return result;
	}
	
	@Override
	public boolean equals(Object object) {
		if ( this == object ) {
			return true;
		} else if ( !( object instanceof DisplayMetadata ) ) {
			return false;
		}
		
		DisplayMetadata other = (DisplayMetadata)object;
		if ( null == header ) {
			if ( null != other.header ) {
				return false;
			}
		} else if ( !header.equals(other.header) ) {
			return false;
		}
		
		return true;
	}
	
	
public void setHeader(Header header) {
	this.header = header;
}
public Header getHeader() {
	return header;
}

}
