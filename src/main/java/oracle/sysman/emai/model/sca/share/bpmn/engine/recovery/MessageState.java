/*
 * Message states offered to message recovery searches, each with a display label.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

public enum MessageState {
  //Message State
  Undelivered   ("Undelivered"),
  Resolved   ("Resolved"),
  Delivered   ("Delivered"),
  Cancelled   ("Cancelled"),
  All  ("All");

  private final String _plural;

  MessageState(String aPlural) {
    this._plural = aPlural;
  }

    public String getPlural() {
        return _plural;
    }
    /**
     * Returns the label, so display and string concatenation show the same text as getPlural.
     */
    public String toString() {
      return _plural;
    }
  
}
