/*
 * Jackson-mapped pair of link objects, a Self and a Next, written as "self" and "next" and left
 * out of the JSON when null. Both links take part in equals and hashCode, so two instances match
 * only when each link is equal or null on both sides.
 */
package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Links {
    public Links() {

    }

    public void setNext(Next next) {
        this.next = next;
    }

    public Next getNext() {
        return next;
    }

    /**
     * Sets only the self link; next stays null until setNext is called.
     */
    public Links(Self self) {
        this.self = self;
    }

    public void setSelf(Self self) {
        this.self = self;
    }

    public Self getSelf() {
        return self;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Links)) {
            return false;
        }
        Links other = (Links) object;

        if (this.self == null ?
            other.self != null :
            !this.self.equals(other.self)) {
            return false;
        }
        if (this.next == null ?
            other.next != null :
            !this.next.equals(other.next)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        // Self is folded in before next, so swapping these two lines changes every hash value,
        // though equals is unaffected.
        result = PRIME * result + ((this.self == null) ? 0 : this.self.hashCode());
        result = PRIME * result + ((this.next == null) ? 0 : this.next.hashCode());
        return result;
    }
    @JsonProperty("self")
    Self self;
    @JsonProperty("next")
    Next next;

}
