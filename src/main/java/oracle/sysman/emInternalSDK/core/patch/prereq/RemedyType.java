/*
 * Kinds of remedy for a failed prerequisite, each with a fixed integer code.
 */
package oracle.sysman.emInternalSDK.core.patch.prereq;

public enum RemedyType
{
  MANUAL(1),
  DEPLOY_OPTION(2), 
  DELETE_PATCH(3);

  private int value;

  RemedyType(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }
}
