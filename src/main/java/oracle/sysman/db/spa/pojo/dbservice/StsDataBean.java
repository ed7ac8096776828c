package oracle.sysman.db.spa.pojo.dbservice;

/**
 * A SQL tuning set of the target database: its id, owner and name.
 */
public class StsDataBean
{
  private int id;
  private String owner;
  private String name;

  public void setId(int id)
  {
    this.id = id;
  }

  public int getId()
  {
    return id;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
