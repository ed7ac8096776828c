package oracle.sysman.db.dv.model.common;

/**
 * An owner of database objects, by its user name ("%" stands for any owner).
 */
public class ObjectOwnerModel
{
  private String username;

  public ObjectOwnerModel()
  {
  }

  public ObjectOwnerModel(String username)
  {
    this.username = username;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getUsername()
  {
    return username;
  }
}
