package oracle.sysman.db.dv.model;

/**
 * A database target that the vault's policies of another database can be propagated to.
 */
public class PropagateDestinationDatabase
{
  private final String targetName;
  private final String targetType;

  public PropagateDestinationDatabase(String targetName, String targetType)
  {
    this.targetName = targetName;
    this.targetType = targetType;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }
}
