/*
 * Holds one agent row for a pool page: the agent name, a remote targets value, a numeric status, a
 * role and a selected flag. The no-argument constructor leaves every reference null and selected
 * false. The five-argument constructor sets each field.
 */
package oracle.sysman.core.agentha.ui.pool.pageModel;

import java.math.BigDecimal;

public class RemoteAgentInfo {
    public RemoteAgentInfo() {
        super();
       
    }
    private BigDecimal remoteTargets;
    private BigDecimal status;
    /**
     * The explicit null is the same value the no-argument constructor leaves in the other
     * reference fields.
     */
    private String agentName = null;
    private String role;
    /**
     * Stays false unless the five-argument constructor or setSelected sets it.
     */
    private boolean selected;

    public RemoteAgentInfo(final String agentName, final BigDecimal remoteTargets,final BigDecimal status, final String role, final boolean selected) {
                super();
                this.agentName = agentName;
                this.remoteTargets = remoteTargets;
                this.status = status;
                this.role = role;
                this.selected = selected;
    }


    public void setRemoteTargets(BigDecimal remoteTargets) {
        this.remoteTargets = remoteTargets;
    }

    public BigDecimal getRemoteTargets() {
        return remoteTargets;
    }

    public void setStatus(BigDecimal status) {
        this.status = status;
    }

    public BigDecimal getStatus() {
        return status;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
