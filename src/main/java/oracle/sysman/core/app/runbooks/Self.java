/*
 * Model for a single link, held as the href property in JSON, whose equality and hash code depend
 * on href alone, so two instances with null href are equal.
 */
package oracle.sysman.core.app.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Self {
    @JsonProperty("href")
    String href;

    public Self() {
    }

    public Self(String href) {
        this.href = href;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Self)) {
            return false;
        }
        Self other = (Self)object;

        if (this.href == null ? other.href != null : !this.href.equals(other.href)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int PRIME = 37;
        int result = 1;
        // The hash is 37 * 1 plus the href's hash, giving 37 for a null href.
        result = 37 * result + ((this.href == null) ? 0 : this.href.hashCode());
        return result;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }
}
