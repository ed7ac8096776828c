/*
 * Wraps a list of SupportedPlatformSummary items for a response. The list is left out of Jackson
 * output when null, so an unset collection serializes with no items field rather than an empty
 * array.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.List;

/**
 * SupportedPlatformCollection Object
 */
public class SupportedPlatformCollection {
    @JsonInclude(Include.NON_NULL)
    private List<SupportedPlatformSummary> items;

    public SupportedPlatformCollection() {
        super();
    }

    public void setItems(List<SupportedPlatformSummary> items) {
        this.items = items;
    }

    public List<SupportedPlatformSummary> getItems() {
        return items;
    }
}
