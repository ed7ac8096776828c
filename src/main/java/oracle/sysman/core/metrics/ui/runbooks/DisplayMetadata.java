/*
 * Jackson-mapped holder for one Header value, written under the JSON key "header" and left out of
 * the output when null because of the NON_NULL inclusion rule. Equality and hashing rest on that
 * header alone, so two instances with equal headers, or both without one, compare equal and hash
 * alike.
 */
package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DisplayMetadata {
    public DisplayMetadata() {

    }

    public DisplayMetadata(Header header) {
        this.header = header;
        
    }

    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        // With a null header the result is 37 * 1 + 0 = 37; otherwise it is 37 plus the header's
        // own hash.
        result = PRIME * result + ((this.header == null) ? 0 : this.header.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DisplayMetadata)) {
            return false;
        }
        DisplayMetadata other = (DisplayMetadata) object;

        if (this.header == null ? other.header != null : !this.header.equals(other.header)) {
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

    @JsonProperty("header")
    private Header header;
}
