/*
 * Declares four login overloads that each return an EMTargetConnectionPool for a target, differing
 * only in how credentials arrive: a JAAS Subject, raw credential bytes, a CredRecord or an
 * EMCredentialReference, each with a properties map.
 */
package oracle.sysman.emSDK.sec.targetauth;

import java.util.Map;

import javax.security.auth.Subject;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.creds.CredRecord;

public abstract interface EMTargetAuthPoolIntfc
{
  public abstract EMTargetConnectionPool login(EMTargetInfo targetInfo, Subject subject, Map properties)
    throws Exception;

  public abstract EMTargetConnectionPool login(EMTargetInfo targetInfo, byte[] credentialBytes, Map properties) throws Exception;

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public abstract EMTargetConnectionPool login(EMTargetInfo targetInfo, CredRecord credRecord, Map properties) throws Exception;

  public abstract EMTargetConnectionPool login(EMTargetInfo targetInfo, EMCredentialReference credentialReference, Map properties) throws Exception;
}
