package oracle.sysman.db.restfulapi.dbsec.dms.common.auth;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;

/**
 * Preferred Credential implementation. PreferredCredential must be constructed with a valid
 * targetType and Credential set name.
 *
 * Valid targetType's are oracle_database, oracle_pdb and host.
 *
 * Valid credential set names for host targets are: NormalCredentials, PrivilegedCredentials.<br>
 * Valid credential set names for oracle_database and oracle_pdb targets are: NormalCredentials, SYSDBACredentials, and MonitoringCredentials.
 */
public class PreferredCredential implements Credential {
  private final String targetType;
  private final CredentialSet credentialSet;
  private static final Set<CredentialSet> HOST_CREDENTIAL_SETS;
  private static final Set<CredentialSet> DB_CREDENTIAL_SETS;

  static {
    // Host targets allow only the normal and privileged sets; SYSDBA and monitoring are
    // database-only.
    Set<CredentialSet> hostCredSets = new HashSet<>();
    hostCredSets.add(CredentialSet.NORMAL);
    hostCredSets.add(CredentialSet.PRIVILEGED);
    HOST_CREDENTIAL_SETS = Collections.unmodifiableSet(hostCredSets);
    Set<CredentialSet> dbCredSets = new HashSet<>();
    dbCredSets.add(CredentialSet.NORMAL);
    dbCredSets.add(CredentialSet.SYSDBA);
    dbCredSets.add(CredentialSet.MONITORING);
    DB_CREDENTIAL_SETS = Collections.unmodifiableSet(dbCredSets);
  }

  /**
   * Initializes a new PreferredCredential instance.
   *
   * @param targetType the type of target we are obtaining preferred credentials for. Must be one of oracle_database, oracle_pdb or host.
   */
  public PreferredCredential(String targetType) {
    // Defaults to the NORMAL set, which is valid for every supported target type.
    this(targetType, CredentialSet.NORMAL);
  }


  /**
   * Initializes a new PreferredCredential instance.
   *
   * @param targetType the type of target we are obtaining preferred credentials for. Must be one of oracle_database, oracle_pdb or host.
   * @param credentialSetName the credential set name for the credentials to be associated with the PreferredCredential object.
   */
  public PreferredCredential(String targetType, String credentialSetName) {
    // The set name must match the stored value exactly and case-sensitively, such as
    // "SYSDBACredentials"; the enum constant name "SYSDBA" is rejected.
    this(targetType, CredentialSet.fromString(credentialSetName));
  }



  /**
   * Initializes a new PreferredCredential instance.
   *
   * @param targetType the type of target to use the given credentials for.
   * @param credentialSet the credential set containing the credentials.
   */
  public PreferredCredential(String targetType, CredentialSet credentialSet) {
    // Fields are assigned before validation, but the constructor throws on invalid input, so no
    // invalid instance escapes.
    this.targetType = targetType;
    this.credentialSet = credentialSet;

    Set<CredentialSet> validateAgainst = null;

    // A null targetType throws NullPointerException here instead of NotAuthenticatedException.
    if(targetType.equalsIgnoreCase("host")) {
      validateAgainst = HOST_CREDENTIAL_SETS;
    }
    else if(targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("oracle_pdb")) {
      validateAgainst = DB_CREDENTIAL_SETS;
    }

    // An unknown target type leaves validateAgainst null and is rejected, so only host,
    // oracle_database and oracle_pdb are accepted, case-insensitively.
    if(validateAgainst == null || ! validateAgainst.contains(this.credentialSet)) {
      throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
    }
  }

  /**
   * Accessor for the credential set.
   *
   * @return the credential set.
   */
  private CredentialSet getCredentialSet() {
    return credentialSet;
  }

  /**
   * Obtain the credential reference for the preferred credentials from the credential store.
   *
   * @return the credential reference.
   */
  @Override
  public EMCredentialReference getCredentialReference() throws EMCredentialException {
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    // The store is queried with the set's stored value, for example "NormalCredentials", not the
    // enum constant name.
    return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(getTargetType(), getCredentialSet().getValue(), extraInfo, activity);
  }

  /**
   * Getter for the targetType.
   *
   * @return targetType this credential object was created for.
   */
  public String getTargetType() {
    return targetType;
  }

  /**
   * Enumeration to represent credential sets.
   */
  public enum CredentialSet {
    NORMAL("NormalCredentials"),
    PRIVILEGED("PrivilegedCredentials"),
    SYSDBA("SYSDBACredentials"),
    MONITORING("MonitoringCredentials")
    ;

    /**
     * Maps each set's stored value back to its constant, so fromString takes strings such as
     * "PrivilegedCredentials".
     */
    private final static Map<String, CredentialSet> valueMap;

    static {
      Map<String, CredentialSet> map = new HashMap<>();
      for (CredentialSet credSet: CredentialSet.values()) {
        map.put(credSet.getValue(), credSet);
      }
      valueMap = Collections.unmodifiableMap(map);
    }

    private final String value;

    CredentialSet(String value) {
      this.value = value;
    }

    public static CredentialSet fromString(String str) {
      CredentialSet credentialSet = valueMap.get(str);
      // Unknown or null names end as an authentication failure rather than returning null.
      if (credentialSet == null) {
        throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
      }
      return credentialSet;
    }

    public String getValue() {
      return value;
    }
  }
}
