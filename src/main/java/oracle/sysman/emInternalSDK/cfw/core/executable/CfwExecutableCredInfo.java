package oracle.sysman.emInternalSDK.cfw.core.executable;

import java.util.List;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;

/**
 * A credential that an executable needs, as a credential usage of the jobs, with the credential
 * sets it may be taken from and whether it must be given.
 */
public interface CfwExecutableCredInfo extends CredentialUsageDef
{
  List<String> getCredentialSets();

  boolean isMandatory();
}
