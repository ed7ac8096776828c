/*
 * Wraps a list of PatchCollection items as the response body; the list is null until set.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import java.util.List;

public class ImageApplicableSummary {
    private List<PatchCollection> items;

    public void setItems(List<PatchCollection> items) {
        this.items = items;
    }

    public List<PatchCollection> getItems() {
        return items;
    }
}
