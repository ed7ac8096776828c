/*
 * Jackson-mapped page of RelevantRunbookSummary items, holding an item count and a Links block
 * alongside the list; null links or items are left out of the JSON, while count, being a
 * primitive, is always written. The count is set apart from the items, and nothing here keeps it
 * equal to items.size().
 */
package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RelevantRunbookCollection {
    public RelevantRunbookCollection() {
    }

    public RelevantRunbookCollection(int count, Links links,
                                     List<RelevantRunbookSummary> items) {
        this.count = count;
        this.links = links;
        this.items = items;
    }

    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        // The count enters as-is: with count 2 and null links and items the steps give 37 + 2 =
        // 39, then 39 * 37 = 1443, then 1443 * 37 = 53391.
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
        if (!(object instanceof RelevantRunbookCollection)) {
            return false;
        }
        RelevantRunbookCollection other = (RelevantRunbookCollection) object;

        // The primitive comparison runs first, so mismatched counts fail before any list is
        // compared element by element.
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

    public void setItems(List<RelevantRunbookSummary> items) {
        this.items = items;
    }

    public List<RelevantRunbookSummary> getItems() {
        return items;
    }
    @JsonProperty("count")
    private int count;
    @JsonProperty("links")
    private Links links;
    @JsonProperty("items")
    private List<RelevantRunbookSummary> items;
}
