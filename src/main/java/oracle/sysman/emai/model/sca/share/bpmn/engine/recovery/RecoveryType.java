/*
 * Lists the three recovery kinds; each label equals its constant's name, and both getPlural and
 * toString return it.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

public enum RecoveryType {
    Invoke("Invoke"), Callback("Callback"), Activity("Activity");
    private final String _plural;
    RecoveryType(String aPlural) {
        _plural=aPlural;
    }
    public String getPlural() {
        return _plural;
    }
    public String toString() {
        return _plural;
    }
}
