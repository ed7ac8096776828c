/*
 * Read-only view of a chosen credential: its GUID, name, owner, user and scope.
 */
package oracle.sysman.emSDK.core.sec.credstore.ui;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public interface EMCredentialSelectionInfo {

	public String getCredentialGuid();
	public String getCredentialName();
	public String getCredentialOwner();
	public String getCredentialUser();
	public EMCredentialInfo.CredScope getScope();

}
