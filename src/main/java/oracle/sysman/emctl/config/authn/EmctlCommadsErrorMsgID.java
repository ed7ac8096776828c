/*
 * Names the error messages; each constant's name is its key in EmctlCommadsErrorMsg.
 */
package oracle.sysman.emctl.config.authn;

public enum EmctlCommadsErrorMsgID {

	INVALID_NUMBER_OF_ARGUMENTS,
	ADMIN_SERVER_REQUIRED,
	PASSWORD_READING_ERROR,
	PROVIDERS_ALREADY_EXISTS,
	SYSTEM_ERROR;
}
