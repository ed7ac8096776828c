package oracle.sysman.db.restfulapi.dbsec.dms.common.auth;

import java.util.HashMap;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * NamedCredential implementation. NamedCredential is constructed with a named credential
 * name and either an explicit owner or the currently logged in EM user as owner.
 */
public class NamedCredential implements Credential {
  private final String owner;
  private final String name;

  /**
   * Initializes a new NamedCredential instance.
   *
   * @param owner the owner of this named credential.
   * @param name the name of the named credential.
   */
  public NamedCredential(String owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  /**
   * Initializes a new NamedCredential instance owned by the current EM user.
   *
   * @param name the name of the named credential.
   */
  public NamedCredential(String name) {
    try {
      // getSecurityContext() or its user may be absent when no EM session exists; the resulting
      // NullPointerException is reported as an authentication failure.
      owner = EMSecurityContext.getSecurityContext().getEMUser();
      this.name = name;
    } catch(NullPointerException npe) {
      throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
    }
  }

  /**
   * Accessor for the named credential owner.
   *
   * @return name of the named credential owner
   */
  private String getOwner() {
    return owner;
  }

  /**
   * Accessor for the named credential name.
   *
   * @return name of the named credential
   */
  private String getName() {
    return name;
  }

  /**
   * Creates and returns the EMCredentialReference object for this named credential.
   *
   * @return the credential reference.
   */
  @Override
  public EMCredentialReference getCredentialReference() throws EMCredentialException {
    // An empty map is passed, so no extra lookup attributes are sent with the reference request.
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    // Owner and name are passed as stored; neither is checked for null or empty here.
    return EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(getOwner(), getName(), extraInfo, activity);
  }
}
