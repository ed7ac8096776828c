/*
 * Wraps a list of targets together with their resolved Oracle home paths.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

public class ResolveOracleHomePathResultCollection {

    private List<TargetResolvedOracleHome> items;

    public ResolveOracleHomePathResultCollection() {
    }

    public void setItems(List<TargetResolvedOracleHome> items) {
        this.items = items;
    }

    /**
     * Jackson names this property resolvedTarget after the getter, while setItems reads it as
     * items and toString prints items.
     */
    public List<TargetResolvedOracleHome> getResolvedTarget() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\n\"items\": ").append(items);
        sb.append("\n}");
        return sb.toString();
    }
}
