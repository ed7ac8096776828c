/*
 * Mutable pair holding an agent name and a reason text; the constructor sets both, and either can
 * be replaced later.
 */
package oracle.sysman.core.agentupgrade.ui.view;

public class AgentReason {
    public AgentReason(String name, String reason) {
        this.agentName=name;
        this.reason=reason;
    }

    String agentName,reason;

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
