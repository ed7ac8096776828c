package oracle.sysman.db.restfulapi.dbsec.dms.common.auth;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Interface for objects that refer to credentials in the EM credential store.
 * This interface specifies a single method getCredentialReference() which is implemented
 * for each Credential subclass.
 */
public interface Credential {
  /**
   * Method to obtain an EMCredentialReference object for the credentials in the
   * credential store.
   *
   * @return an instance of EMCredentialReference
   */
  public EMCredentialReference getCredentialReference() throws EMCredentialException;
}
