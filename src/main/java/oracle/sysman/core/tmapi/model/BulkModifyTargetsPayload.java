/*
 * Request body for a bulk modify: a BulkOperationMode and the list of per-target changes, both
 * omitted from the JSON while null.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"mode", "targets"})
public class BulkModifyTargetsPayload {
    private BulkOperationMode mode;
    // Starts as null, not an empty list, so an unset targets list is left out of the output.
    private List<BulkModifyTarget> targets = null;

    public BulkModifyTargetsPayload() {}

    public void setTargets(List<BulkModifyTarget> targets) {
        this.targets = targets;
    }

    public List<BulkModifyTarget> getTargets() {
        return targets;
    }

    public void setMode(BulkOperationMode mode) {
        this.mode = mode;
    }

    public BulkOperationMode getMode() {
        return mode;
    }
}
