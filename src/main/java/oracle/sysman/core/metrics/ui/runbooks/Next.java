/*
 * Jackson-mapped wrapper for one href string under the key "href"; it has no NON_NULL setting of
 * its own, so a null href is handled by whatever inclusion the mapper applies. Equality and
 * hashing rest on href alone.
 */
package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Next {
    public Next() {
    }

    public Next(String href) {
        this.href = href;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Next)) {
            return false;
        }
        Next other = (Next) object;

        if (this.href == null ? other.href != null : !this.href.equals(other.href)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        // A null href gives 37; otherwise the result is 37 plus the string's hash, wrapping on int
        // overflow.
        result = PRIME * result + ((this.href == null) ? 0 : this.href.hashCode());
        return result;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }
    @JsonProperty("href")
    String href;
}
