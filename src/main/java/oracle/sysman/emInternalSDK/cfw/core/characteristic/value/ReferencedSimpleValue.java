package oracle.sysman.emInternalSDK.cfw.core.characteristic.value;

/**
 * The value of a characteristic, or of a characteristic that a composite characteristic refers
 * to.
 */
public class ReferencedSimpleValue extends SimpleValue
{
}
