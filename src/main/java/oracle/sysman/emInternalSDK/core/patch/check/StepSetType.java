/*
 * Kinds of step set: SERIAL children match a case, SWITCH supplies the value.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

public enum StepSetType
{
    SERIAL, SWITCH
}
