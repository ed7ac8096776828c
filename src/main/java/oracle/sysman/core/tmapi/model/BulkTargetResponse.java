/*
 * Summarizes a bulk target call: the per-target result items, and totals derived from them by
 * comparing each item's HTTP status code with a success code the caller gives.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import oracle.sysman.core.tmapi.service.ApiException;
import oracle.sysman.core.tmapi.service.ErrorCode;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"total", "successful", "failed", "items"})
public class BulkTargetResponse {
    private Integer total;
    private Integer successful;
    private Integer failed;
    private List<BulkTargetResponseItem> items;

    // Resets all three counters to 0 first, so with null or empty items the JSON shows zeros
    // instead of omitting them. For example, with codes 200, 200 and 404 and successCode 200,
    // total is 3, successful 2 and failed 1.
    public void updateCounters(final int successCode) {
        successful = 0;
        failed = 0;
        total = 0;
        
        if (items == null || items.isEmpty()) {
            return;
        }
        
        total = items.size();
        
        for (BulkTargetResponseItem item : items) {
            if (item.getHttpStatusCode() == successCode) {
                ++successful;
            }
            else {
                ++failed;
            }
        }
    }

    // Items must be set, as the loop reads them without a null check. Each successful item is
    // overwritten with one shared Skipped error, and then every item is counted as failed. For
    // example, codes 201 and 400 with successCode 201 end as total 2, successful 0 and failed 2.
    public void skipSuccessful(final int successCode) {
        ApiException apiException = new ApiException(ErrorCode.Skipped, "BULK_ITEM_SKIPPED_ERROR");
        for (BulkTargetResponseItem responseItem : items) {
            if (responseItem.getHttpStatusCode() == successCode) {
                responseItem.update(apiException);
            }
        }
        total = items.size();
        successful = 0;
        failed = items.size();
    }

    public void setFailed(Integer failed) {
        this.failed = failed;
    }

    public Integer getFailed() {
        return failed;
    }

    public void setSuccessful(Integer successful) {
        this.successful = successful;
    }

    public Integer getSuccessful() {
        return successful;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }

    public void setItems(List<BulkTargetResponseItem> items) {
        this.items = items;
    }

    public List<BulkTargetResponseItem> getItems() {
        return items;
    }
}
