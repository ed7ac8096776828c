package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group;

/**
 * Whether a members query counts the members of a composite target or lists them.
 */
public enum GroupMembersViewQueryType
{
  COUNT,
  TARGETS
}
