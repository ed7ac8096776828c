package oracle.sysman.emInternalSDK.core.patch.hostpatch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.eml.ecm.hostpatch.creds.CredentialRecord;

/**
 * This class represents a Host Patch Group, a named group of managed hosts.
 */
public abstract class PatchGroup {

	/**
	 * Fixed at construction; subclasses load hosts and credentials through the connection passed
	 * to each call.
	 */
	private String name;

	public PatchGroup(String name) {
		this.name = name;
	}

	/**
	 * @return The name of this Host Patch Group.
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @return A list of all the Host Patch Hosts configured within this Host
	 *         Patch Group.
	 * @throws SQLException
	 */
	public abstract PatchHost[] getHosts(Connection repository_conn)
			throws SQLException;

	 /**
     * 
     * This method will be used to configure hosts in a group.
     * 
     * @param hostNames
     *            String array of host names that are to be added to this group.
     * 
     * @param sudoOption
     *            The sudoOption is used to set the credential choice, either
     *            HostPatchConsts.USE_PREF_NORM_CREDS or
     *            HostPatchConsts.USE_PREF_PRIV_CREDS.
     * 
     * @param credentialRecordList
     *            CredentialRecord of credentials that are to be used
     *            for this operation.
     */
	public abstract void setHosts(Connection repository_conn,
								  String[] hostNames, 
								  int sudoOption, 
								  List<CredentialRecord> credentialRecordList) 
	throws IllegalArgumentException, SQLException;
	
	/**
     * This method can be used to configure hosts for Patching.
     * 
     * @param conn
     *            connection object
     * @param sudoOption
     *            Integer that is used to set the credential choice, either
     *            HostPatchConsts.USE_PREF_NORM_CREDS or
     *            HostPatchConsts.USE_PREF_PRIV_CREDS.
     * 
     * @param credentialRecordList
     *            CredentialRecord of credentials that are to be used
     *            for this operation.
     * @return guid String of the session guid that was started.
     * 
     * @throws IllegalArgumentException
     * @throws SQLException
     */
    public abstract String configureHostsForPatching(Connection conn, int sudoOption, List<CredentialRecord> credentialRecordList)
                                            throws IllegalArgumentException, SQLException;

}
