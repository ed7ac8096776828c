/*
 * Adds nothing to AddCABean; constructing it runs the same request-driven initialization.
 */
package oracle.sysman.core.jobs.ui.ca;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;

public class AddTemplateCABean extends AddCABean
{
	public AddTemplateCABean() throws SQLException,CredentialException {
	    super();
	}
}
