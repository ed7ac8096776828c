/*
 * Exposes the SDK credential binding definition in this package and adds nothing.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;

public interface ICredentialBinding extends CredentialBindingDef {
  
}
