package oracle.sysman.db.restfulapi.dbsec.dms.masking.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Target;
import oracle.sysman.db.restfulapi.dbsec.dms.common.manager.CommonManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class contains functions for getting and fetching credential details from EM repository.
 */
public class CredsUtil
{

  private static final LoggerWrapper s_logger = LoggerWrapper.getInstance(CredsUtil.class);

  /**
   * Method for getting all named credentials corresponding to a given database target
   *
   * @param reposConn connection to the repository.
   * @param targetId target ID.
   * @param credNameSearchText best match credential.
   * @return list of DB named credentials for a given target.
   * @throws EMCredentialException
   * @throws SQLException
   *
   */
  public static List<String> getAllDBNamedCredentials(final Connection reposConn,
      final String targetId, final String credNameSearchText)
      throws SQLException, EMCredentialException
  {
    // Only database credential types are searched, so host credentials of the same target are not
    // returned.
    List<String> credTypes = new ArrayList<String>();
    credTypes.add("DBCreds");

    // The security context is fetched before the credential service is asked for, matching the
    // order used in every method of this class.
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    // The target is looked up by ID to get the name and type that the credential search needs.
    Target target = new CommonManager(reposConn).getTarget(targetId);
    List<EMCredentialInfo> credInfos = cs.searchNamedCredentials("TARGETS", target.getName(),
        target.getTypeName(), target.getTypeName(), credTypes, credNameSearchText);

    List<String> credNames = new ArrayList<>();
    for (EMCredentialInfo credInfo : credInfos) {
      credNames.add(credInfo.getCredName());
    }
    return credNames;
  }

  /**
   * Method for getting all host named credentials corresponding to a given host target
   *
   * @param reposConn connection to the repository.
   * @param targetId target ID.
   * @param credNameSearchText best match credential.
   * @return list of host named credentials for a given target.
   * @throws EMCredentialException
   * @throws SQLException
   */
  public static List<String> getAllHostNamedCredentials(final Connection reposConn,
      final String targetId, final String credNameSearchText)
      throws SQLException, EMCredentialException
  {

    // Both password and SSH host credential types are searched.
    List<String> credTypes = new ArrayList<String>();
    credTypes.add("HostCreds");
    credTypes.add("HostSSHCreds");

    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    Target target = new CommonManager(reposConn).getTarget(targetId);
    List<EMCredentialInfo> credInfos = cs.searchNamedCredentials("TARGETS", target.getName(),
        target.getTypeName(), target.getTypeName(), credTypes, credNameSearchText);
    List<String> credNames = new ArrayList<>();
    for (EMCredentialInfo credInfo : credInfos) {
      credNames.add(credInfo.getCredName());
    }
    return credNames;
  }

  /*
   * This method takes the name of the credential in config and returns a credential reference which
   * can be used for making connections to the database it uses EM credentials framework apis to
   * fetch credential info from EM repo
   */
  public static EMCredentialReference getDBCredRefFromCredName(
      final String targetName, final String targetType, String credName)
          throws EMCredentialException
  {
    EMCredentialReference credsRef = null;
    EMCredsExtraInfo extraInfo =
        EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    String credOwner = null;
    // A credential name of the form name:owner carries its owner; otherwise the owner is
    // looked up from the named credentials of the target
    if (credName.contains(":")) {
      String[] nameOwner = credName.split(":");
      credName = nameOwner[0];
      credOwner = nameOwner[1];
    } else {
      List<String> credTypes = new ArrayList<String>();
      credTypes.add("DBCreds");

      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // The search takes credName as its match text, and the owner of the first result is used, so
      // with several matches the choice follows the search order. An empty result makes get(0)
      // throw IndexOutOfBoundsException.
      List<EMCredentialInfo> credInfos =
          cs.searchNamedCredentials("TARGETS", targetName, targetType, targetType, credTypes,
              credName);
      // This owner is paired with the given credName, not with the name of the matched credential.
      credOwner = credInfos.get(0).getCredOwner();
    }
    credsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner,
        credName, extraInfo, activity);
    return credsRef;
  }

  /*
   * This method takes the name of the credential in config and returns a credential reference which
   * can be used for making connections to the host it uses EM credentials framework apis to fetch
   * credential info from EM repo
   */
  public static EMCredentialReference getHostCredRefFromCredName(final String targetName,
      final String targetType, final String credName) throws EMCredentialException
  {
    EMCredentialReference credsRef = null;
    EMCredsExtraInfo extraInfo =
        EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

    List<String> credTypes = new ArrayList<String>();
    credTypes.add("HostCreds");
    credTypes.add("HostSSHCreds");

    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    // The first matching credential supplies the owner; no match makes get(0) throw.
    List<EMCredentialInfo> credInfos =
        cs.searchNamedCredentials("TARGETS", targetName, targetType, targetType, credTypes, credName);
    EMCredentialInfo credInfo = credInfos.get(0);
    // The reference is built from the given credName, not from the name of the matched credential.
    credsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
        credInfo.getCredOwner(), credName, extraInfo, activity);
    return credsRef;
  }
}
