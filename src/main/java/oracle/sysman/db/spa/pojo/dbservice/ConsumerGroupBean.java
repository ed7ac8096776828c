package oracle.sysman.db.spa.pojo.dbservice;

/**
 * A resource manager consumer group of the target database.
 */
public class ConsumerGroupBean
{
  private String name;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
