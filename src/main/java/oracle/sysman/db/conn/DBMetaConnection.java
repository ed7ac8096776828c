package oracle.sysman.db.conn;

import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * A connection to a database target that also tells the credential it was opened with.
 */
public interface DBMetaConnection extends EMTargetConnection
{
  public EMCredentialReference getCredentialReference();
}
