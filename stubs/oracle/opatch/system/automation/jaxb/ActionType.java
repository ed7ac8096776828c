/*
 * Stand-in for the system patching automation's oracle.opatch.system.automation.jaxb.ActionType, an
 * action of a patching automation (bound from its XML): its type, the type of the targets it acts
 * on, their stripe, and whether it acts on a clone. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.opatch.system.automation.jaxb;

public class ActionType {
  private String type;
  private String actsOn;
  private String stripe;
  private boolean actsOnClone;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getActsOn() {
    return actsOn;
  }

  public void setActsOn(String actsOn) {
    this.actsOn = actsOn;
  }

  public String getStripe() {
    return stripe;
  }

  public void setStripe(String stripe) {
    this.stripe = stripe;
  }

  public boolean isActsOnClone() {
    return actsOnClone;
  }

  public void setActsOnClone(boolean actsOnClone) {
    this.actsOnClone = actsOnClone;
  }
}
