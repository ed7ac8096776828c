package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**
 * One check of a fleet operation as the REST API answers it: its id, name, description, status and the links to its procedure execution and tracking pages.
 */
public class FleetOpValidationBean
{
  private String id;
  private String name;
  private String description;
  private String status;
  private java.util.Map<String, java.util.Map<String, String>> links;

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public java.util.Map<String, java.util.Map<String, String>> getLinks()
  {
    return links;
  }

  public void setLinks(java.util.Map<String, java.util.Map<String, String>> links)
  {
    this.links = links;
  }
}
