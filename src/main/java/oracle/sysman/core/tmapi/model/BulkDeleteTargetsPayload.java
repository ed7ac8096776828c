/*
 * Request body for deleting many targets, each named by a NameTypeNamePair, with an optional
 * deleteMembers flag.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"mode", "deleteMembers", "targets"})
public class BulkDeleteTargetsPayload {
    private List<NameTypeNamePair> targets = null;
    // Null means the flag was not sent; Jackson then leaves it out when writing this payload.
    private Boolean deleteMembers;

    public BulkDeleteTargetsPayload() {}

    public void setTargets(List<NameTypeNamePair> targets) {
        this.targets = targets;
    }

    public List<NameTypeNamePair> getTargets() {
        return targets;
    }

    public void setDeleteMembers(Boolean deleteMemebrs) {
        this.deleteMembers = deleteMemebrs;
    }

    public Boolean getDeleteMembers() {
        return deleteMembers;
    }
}
