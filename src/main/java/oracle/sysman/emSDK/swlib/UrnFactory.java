package oracle.sysman.emSDK.swlib;

/**
 * Builds the URNs of one or more URN types; {@link UrnRsrc} names the factory of each type.
 */
public interface UrnFactory
{
  /** Returns the URN of the given type whose fields, the common ones first, are given. */
  URN fromFields(UrnRsrc urnType, String[] fields) throws UrnException;

  /** Returns the URN of the given type for an entity's GUID. */
  URN fromGuid(UrnRsrc urnType, String guid) throws UrnException;
}
