/*
 * The three kinds of recovery; each label equals its constant name and is returned by getPlural
 * and toString.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

public enum RecoveryType {
    Invoke("Invoke"), Callback("Callback"), Activity("Activity");

    private final String _plural;

    private RecoveryType(String aPlural) {
        _plural = aPlural;
    }

    public String getPlural() {
        return _plural;
    }

    @Override
    public String toString() {
        return _plural ;
    }
}
