/*
 * Holds one agent's URL, a credential reference with the text shown for it, and a credential-test
 * status, all as plain fields. The constructor fills only the URL and display text, so the status
 * and reference stay null until their setters run.
 */
package oracle.sysman.db.dbmachine.ui.vmProvision;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class Agent
{
  private String emdUrl;
  private String testCredStatus;
  private String credDisplayText;
  private EMCredentialReference credRef;
  
  public Agent(String emdurl, String display)
  {
    emdUrl = emdurl;
    credDisplayText = display;
  }
  
  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  public void setTestCredStatus(String testCredStatus)
  {
    this.testCredStatus = testCredStatus;
  }

  public String getTestCredStatus()
  {
    return testCredStatus;
  }

  public void setCredDisplayText(String credDisplayText)
  {
    this.credDisplayText = credDisplayText;
  }

  public String getCredDisplayText()
  {
    return credDisplayText;
  }

  public void setCredRef(EMCredentialReference credRef)
  {
    this.credRef = credRef;
  }

  public EMCredentialReference getCredRef()
  {
    return credRef;
  }  
}
