package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The context of an event or incident, as the runbook web service keeps it under its context id:
 * its variables, which are sent back to the service to find the runbooks relevant to it.
 */
public class Context {

	@JsonProperty("properties")
	private List<RunbookVariable> properties = new ArrayList<RunbookVariable>();

	public List<RunbookVariable> getProperties() {
		return properties;
	}

	public void setProperties(List<RunbookVariable> properties) {
		this.properties = properties;
	}
}
