/*
 * Request body for creating many targets at once: a bulk mode, an optional plugin-push flag and
 * the list of targets, with unset fields omitted from the JSON.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"mode", "pushPlugin", "targets"})
public class BulkCreateTargetsPayload {
    private BulkOperationMode mode;
    private List<BulkCreateTarget> targets = null;
    // A Boolean rather than boolean, so the flag can be absent (null) as well as true or false.
    private Boolean pushPlugin;

    public BulkCreateTargetsPayload() {}

    public void setTargets(List<BulkCreateTarget> targets) {
        this.targets = targets;
    }

    public List<BulkCreateTarget> getTargets() {
        return targets;
    }

    public void setMode(BulkOperationMode mode) {
        this.mode = mode;
    }

    public BulkOperationMode getMode() {
        return mode;
    }

    public void setPushPlugin(Boolean pushPlugin) {
        this.pushPlugin = pushPlugin;
    }

    public Boolean getPushPlugin() {
        return pushPlugin;
    }
}
