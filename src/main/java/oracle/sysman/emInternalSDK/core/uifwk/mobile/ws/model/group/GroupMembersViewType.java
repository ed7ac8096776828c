package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group;

/**
 * Which members of a composite target a request lists (its membersView parameter): all of them,
 * the direct members only, or the members of its members.
 */
public enum GroupMembersViewType
{
  ALL(0),
  DIRECT(1),
  INDIRECT(2);

  private final int value;

  GroupMembersViewType(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }
}
