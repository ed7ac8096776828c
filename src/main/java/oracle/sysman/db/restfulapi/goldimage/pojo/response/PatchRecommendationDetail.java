/*
 * Holds one page of patch recommendations: total and count as Integers, paging links, and the list
 * of PatchRecommendationSummary items. Total, count and links are left out of the JSON when null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public class PatchRecommendationDetail {
    @JsonInclude(JsonInclude.Include.NON_NULL)
    Integer total;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    Integer count;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    Links links;
    /**
     * items has no NON_NULL rule, so an unset list is written as null, while an empty list is
     * written as an empty array.
     */
    List<PatchRecommendationSummary> items;

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }

    public void setItems(List<PatchRecommendationSummary> items) {
        this.items = items;
    }

    public List<PatchRecommendationSummary> getItems() {
        return items;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public Links getLinks() {
        return links;
    }
}
