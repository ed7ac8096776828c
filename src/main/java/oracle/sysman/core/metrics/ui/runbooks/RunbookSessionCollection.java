/*
 * Jackson-mapped page of RunbookSessionSummary items, shaped like the relevant-runbook page: an
 * int count, a Links block and the item list, with null links or items left out of the JSON. The
 * count is stored as given and is not derived from the list.
 */
package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RunbookSessionCollection {
    public RunbookSessionCollection() {
    }

    /**
     * The list is kept by reference, so later changes to it show up in this object's equals and
     * hashCode.
     */
    public RunbookSessionCollection(int count, Links links, List<RunbookSessionSummary> items) {
        this.count = count;
        this.links = links;
        this.items = items;
    }

    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        // With count 0 and links and items both null, the result is (37 + 0) * 37 * 37 = 50653;
        // each non-null part adds its own hash at its step.
        result = PRIME * result + this.count;
        result = PRIME * result + ((this.links == null) ? 0 : this.links.hashCode());
        result = PRIME * result + ((this.items == null) ? 0 : this.items.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RunbookSessionCollection)) {
            return false;
        }
        RunbookSessionCollection other = (RunbookSessionCollection) object;

        // Counts are compared first; links and items follow, with null treated as equal only to
        // null.
        if (this.count != other.count) {
            return false;
        }
        if (this.links == null ?
            other.links != null :
            !this.links.equals(other.links)) {
            return false;
        }
        if (this.items == null ?
            other.items != null :
            !this.items.equals(other.items)) {
            return false;
        }
        return true;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public Links getLinks() {
        return links;
    }

    public void setItems(List<RunbookSessionSummary> items) {
        this.items = items;
    }

    public List<RunbookSessionSummary> getItems() {
        return items;
    }

    @JsonProperty("count")
    private int count;
    @JsonProperty("links")
    private Links links;
    @JsonProperty("items")
    private List<RunbookSessionSummary> items;
}
