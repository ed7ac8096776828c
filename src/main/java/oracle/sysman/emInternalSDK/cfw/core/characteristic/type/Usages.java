package oracle.sysman.emInternalSDK.cfw.core.characteristic.type;

/**
 * How a characteristic is used: whether it is shown, edited, required, computed, single-valued,
 * unique, or a criterion for the members of a resource provider.
 */
public enum Usages
{
  IS_VISIBLE,
  IS_EDITABLE,
  IS_MANDATORY,
  IS_COMPUTABLE,
  IS_SINGLE_VALUED,
  IS_UNIQUE,
  IS_MEMBER_CRITERIA
}
