/*
 * Holds a response value that starts as IMPACT_NOT_SHOWN, and an optional message that stays null
 * until setMessage is called.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

public class ImpactedTargetsResponse {
    private Target.ImpactedTargetsResponseValue val = Target.ImpactedTargetsResponseValue.IMPACT_NOT_SHOWN;
    private String message;

    public Target.ImpactedTargetsResponseValue getValue() {
        return val;
    }

    public void setValue(Target.ImpactedTargetsResponseValue newVal) {
        val = newVal;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
