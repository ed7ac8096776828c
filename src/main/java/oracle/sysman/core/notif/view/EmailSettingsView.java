/*
 * Holds plain page state about a user's e-mail setup: whether any address exists, whether there is
 * only one and what it is, and whether the user is subscribed to rules and to how many. Nothing
 * here loads or computes these values; each setter only stores its value for the matching getter.
 */
package oracle.sysman.core.notif.view;

public class EmailSettingsView {
  private boolean atleastOneEmail;
  private boolean singleEmail;
  private String singleEmailAddress;
  private boolean subscribedToRules;
  /**
   * Stays 0 until set; nothing here keeps it consistent with subscribedToRules.
   */
  private int numSubscribedRules;

  public EmailSettingsView() {
  }

  public void setAtleastOneEmail(boolean atleastOneEmail) {
    this.atleastOneEmail = atleastOneEmail;
  }

  public boolean isAtleastOneEmail() {
    return atleastOneEmail;
  }

  public void setSingleEmail(boolean singleEmail) {
    this.singleEmail = singleEmail;
  }

  public boolean isSingleEmail() {
    return singleEmail;
  }

  public void setSingleEmailAddress(String singleEmailAddress) {
    this.singleEmailAddress = singleEmailAddress;
  }

  public String getSingleEmailAddress() {
    return singleEmailAddress;
  }

  public void setSubscribedToRules(boolean subscribedToRules) {
    this.subscribedToRules = subscribedToRules;
  }

  public boolean isSubscribedToRules() {
    return subscribedToRules;
  }

  public void setNumSubscribedRules(int numSubscribedRules) {
    this.numSubscribedRules = numSubscribedRules;
  }

  public int getNumSubscribedRules() {
    return numSubscribedRules;
  }
}
