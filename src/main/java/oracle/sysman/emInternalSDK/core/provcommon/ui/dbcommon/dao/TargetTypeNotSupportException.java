/*
 * Raised by DbCommonDAO's credential helpers for a target type other than host or oracle_database.
 * The message lists the credential's attribute names to show what it held.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.dbcommon.dao;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

public class TargetTypeNotSupportException extends Exception {
	public TargetTypeNotSupportException(String targetType,EMCredential cred){
		super("For target type:"+targetType+
				". DbCommondDAO.getUserNameInCredential "+
				"and DbCommondDAO.getPasswordInCredential"+
				" methods can not fetch user name and password from the credential. "+
				"\n The given credential's attribute name list is:"+cred.getAttributeNames());
	}
}
