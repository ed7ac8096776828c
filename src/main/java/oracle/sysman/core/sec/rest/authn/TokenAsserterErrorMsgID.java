/*
 * Codes for token asserter errors; the names double as message bundle keys.
 */
package oracle.sysman.core.sec.rest.authn;

public enum TokenAsserterErrorMsgID
{
	INVALID_NUMBER_OF_KEYS,
	NAME_MANDATORY,
	NAME_RESERVED_ERROR,
	NO_ASSERTER_FOUND,
	NO_KEY_TO_EXPORT,
	ASSERTER_ALREADY_EXISTS
}
