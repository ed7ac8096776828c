package oracle.sysman.emas.model.discovery;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A row of the list of a farm's targets to configure: the target, its type (and the type's label),
 * its host and the agent that monitors it (or the label saying it needs configuring).
 */
public class TargetConfigureInfo {
	private static final Logger s_log = Logger.getLogger(TargetConfigureInfo.class);

	private String name;
	private String type;
	private String typeDisplay;
	private String host;
	private String agent;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setTypeDisplay(String typeDisplay) {
		this.typeDisplay = typeDisplay;
	}

	public String getTypeDisplay() {
		return typeDisplay;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return host;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getAgent() {
		return agent;
	}

	/** Logs the row, when debugging is on. */
	public void debug() {
		if (s_log.isDebugEnabled()) {
			s_log.debug("Target " + name + " (" + type + ", " + typeDisplay + ") on " + host + ", agent " + agent);
		}
	}
}
