/*
 * Supplies the English texts for TokenAsserterErrorMsgID codes as a resource bundle keyed by each
 * enum constant's name, and formats them for exceptions. Both lookups load the bundle by this
 * class's name, so locale variants follow ResourceBundle's default-locale search.
 */
package oracle.sysman.core.sec.rest.authn;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class TokenAsserterErrorMsg extends ListResourceBundle
{
	static final String[][] contents = { { TokenAsserterErrorMsgID.INVALID_NUMBER_OF_KEYS.name(),
			"Invalid number of keys. Expected number of keys : {0}" },
			{ TokenAsserterErrorMsgID.NAME_MANDATORY.name(), "Producer name can not be blank" },
			{ TokenAsserterErrorMsgID.NAME_RESERVED_ERROR.name(),
				"{0} is a reserved name and can not be used for the token asserter" },
			{ TokenAsserterErrorMsgID.NO_ASSERTER_FOUND.name(), "Token Asserter does not exist" },
			{ TokenAsserterErrorMsgID.ASSERTER_ALREADY_EXISTS.name(), "Token {0} already exists" },
			{ TokenAsserterErrorMsgID.NO_KEY_TO_EXPORT.name(), "Key can''t be exported for {0} token type and {1} algorithm" } };

	/**
	 * Returns the pattern unformatted, so it suits only texts without placeholders.
	 */
	static String localizedMessageOf(TokenAsserterErrorMsgID key)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.core.sec.rest.authn.TokenAsserterErrorMsg");
		return resourceBundle.getString(key.name());
	}

	/**
	 * Example: INVALID_NUMBER_OF_KEYS with {2} yields "Invalid number of keys. Expected number of
	 * keys : 2"; MessageFormat also turns the doubled quote in NO_KEY_TO_EXPORT into one.
	 */
	static String localizedMessageOf(TokenAsserterErrorMsgID key, Object[] parameters)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.core.sec.rest.authn.TokenAsserterErrorMsg");
		return MessageFormat.format(resourceBundle.getString(key.name()), parameters);
	}

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}
}
