package oracle.sysman.core.app.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The context of an incident, as the runbook web service keeps it: its variables, which are sent
 * back to the service to find the runbooks relevant to the incident.
 */
public class Context
{
  @JsonProperty("properties")
  private List<RunbookVariable> properties = new ArrayList<RunbookVariable>();

  public List<RunbookVariable> getProperties()
  {
    return properties;
  }

  public void setProperties(List<RunbookVariable> properties)
  {
    this.properties = properties;
  }
}
