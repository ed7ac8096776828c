/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.Wss10MsgSecurityType: the message protection of a WS-Security 1.0 assertion: algorithms, timestamp, order of signing and encryption, and the parts signed or encrypted in requests and responses (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

import java.util.ArrayList;
import java.util.List;

public class Wss10MsgSecurityType
{
  private AlgorithmSuiteEnumType algorithmSuite;
  private boolean includeTimestamp;
  private boolean encryptSignature;
  private boolean signThenEncrypt;
  private final List<SignedEncryptedPartsType> requests = new ArrayList<SignedEncryptedPartsType>();
  private final List<SignedEncryptedPartsType> responses = new ArrayList<SignedEncryptedPartsType>();

  public AlgorithmSuiteEnumType getAlgorithmSuite()
  {
    return algorithmSuite;
  }

  public void setAlgorithmSuite(AlgorithmSuiteEnumType algorithmSuite)
  {
    this.algorithmSuite = algorithmSuite;
  }

  public boolean isIncludeTimestamp()
  {
    return includeTimestamp;
  }

  public void setIncludeTimestamp(boolean includeTimestamp)
  {
    this.includeTimestamp = includeTimestamp;
  }

  public boolean isEncryptSignature()
  {
    return encryptSignature;
  }

  public void setEncryptSignature(boolean encryptSignature)
  {
    this.encryptSignature = encryptSignature;
  }

  public boolean isSignThenEncrypt()
  {
    return signThenEncrypt;
  }

  public void setSignThenEncrypt(boolean signThenEncrypt)
  {
    this.signThenEncrypt = signThenEncrypt;
  }

  /** The live list. */
  public List<SignedEncryptedPartsType> getRequests()
  {
    return requests;
  }

  /** The live list. */
  public List<SignedEncryptedPartsType> getResponses()
  {
    return responses;
  }
}
