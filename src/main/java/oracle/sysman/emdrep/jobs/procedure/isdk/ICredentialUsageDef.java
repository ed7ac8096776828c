/*
 * Credential usage definition whose display name and description are set per locale, with
 * attribute setting on top.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;

public interface ICredentialUsageDef extends CredentialUsageDef,IAbstractJaxb {

  void setDisplayName(String locale, String displayName);

  void setDescription(String locale, String description);

}
