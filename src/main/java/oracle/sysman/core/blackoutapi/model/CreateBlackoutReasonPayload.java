package oracle.sysman.core.blackoutapi.model;

/**
 * The body of a request that adds a blackout reason: its text.
 */
public class CreateBlackoutReasonPayload {
  private String reason;

  public void setReason(String reason) {
    this.reason = reason;
  }

  public String getReason() {
    return this.reason;
  }
}
