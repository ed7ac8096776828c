package oracle.sysman.core.tmapi.model;

/**
 * An access point of a target, as the REST API's target gives it: its name, its type and the
 * agent that monitors it.
 */
public class AccessPoint
{
  private String name;
  private String type;
  private String agent;

  public AccessPoint()
  {
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setAgent(String agent)
  {
    this.agent = agent;
  }

  public String getAgent()
  {
    return agent;
  }
}
