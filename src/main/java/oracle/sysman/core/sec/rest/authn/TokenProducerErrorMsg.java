package oracle.sysman.core.sec.rest.authn;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Messages are looked up by the enum constant's name, so every TokenProducerErrorMsgID needs a row
 * here with the same spelling, or the lookup throws MissingResourceException.
 */
public class TokenProducerErrorMsg extends ListResourceBundle
{
    /**
     * Placeholders {0} and {1} are filled by MessageFormat from the parameter array, in array
     * order; a message using {1} needs at least two parameters.
     */
    static final String contents[][] = {
            {String.valueOf(TokenProducerErrorMsgID.KEY_REQUIRED), "Key is mandatory for algorithm type {0}"},
            {String.valueOf(TokenProducerErrorMsgID.INCOMPATIBLE_KEY_AND_CONTENT_ALGORITHMS), "Key encryption algorithm {0} is incompatible with content encryption algorithm {1}"},
            {String.valueOf(TokenProducerErrorMsgID.NAME_MANDATORY), "Producer name can not be blank"},
            {String.valueOf(TokenProducerErrorMsgID.NAME_RESERVED_ERROR), "{0} is a reserved name and can not be used for the token producer"},
            {String.valueOf(TokenProducerErrorMsgID.PRODUCER_NOT_FOUND), "Could not find producer"},
            {String.valueOf(TokenProducerErrorMsgID.PRODUCER_ALREADY_EXISTS), "Producer with the same name already exists"},
            {String.valueOf(TokenProducerErrorMsgID.TOKEN_TYPE_REQUIRED), "Token type can't be null"},
            {String.valueOf(TokenProducerErrorMsgID.INCOMPATIBLE_JWS_ALGORITHM), "JWE algorithm can't be set for JWS token type"},
            {String.valueOf(TokenProducerErrorMsgID.INCOMPATIBLE_JWE_ALGORITHM), "JWS algorithm can't be set for JWE token type"},
            {String.valueOf(TokenProducerErrorMsgID.SIGNING_ALGORITHM_REQUIRED), "Signing algorithm is mandatory"},
            {String.valueOf(TokenProducerErrorMsgID.SIGNING_ALGORITHM_NOT_SUPPORTED), "{0} signing algorithm not supported"},
            {String.valueOf(TokenProducerErrorMsgID.KEY_ENCRYPTION_ALGORITHM_REQUIRED), "Key encryption algorithm is mandatory"},
            {String.valueOf(TokenProducerErrorMsgID.KEY_ENCRYPTION_ALGORITHM_NOT_SUPPORTED), "{0} key encryption algorithm not supported"},
            {String.valueOf(TokenProducerErrorMsgID.CONTENT_ENCRYPTION_ALGORITHM_REQUIRED), "Content encryption algorithm is mandatory"},
            {String.valueOf(TokenProducerErrorMsgID.CONTENT_ENCRYPTION_ALGORITHM_NOT_SUPPORTED), "{0} content encryption algorithm not supported"},
            {String.valueOf(TokenProducerErrorMsgID.NO_KEY_TO_EXPORT), "Key can''t be exported for {0} token type and {1} algorithm"},
            {String.valueOf(TokenProducerErrorMsgID.INVALID_ASYMMETRIC_KEY), "For {0} algorithm, public key is required"},

    };

    /**
     * Returns the localized message of a message without parameters; see {@link #localizedMessageOf(TokenProducerErrorMsgID, Object[])} for messages with parameters
     *
     * @param key identifier of the message
     * @return localized String.
     */
    static String localizedMessageOf(TokenProducerErrorMsgID key)
    {
        // The bundle base name must equal this class's fully qualified name so ResourceBundle
        // finds this class as the default bundle; moving or renaming the class breaks every
        // lookup.
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.core.sec.rest.authn.TokenProducerErrorMsg");
        // Returns the text raw, with no formatting, so any {0} placeholder stays in the message as
        // written.
        return resourceBundle.getString(key.name());
    }

    /**
     * Returns the localized message
     *
     * @param key is the id of message
     * @param parameters is the list of parameters to put inside the message, might be null
     * @return the localized message
     */
    static String localizedMessageOf(TokenProducerErrorMsgID key, Object[] parameters)
    {
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.core.sec.rest.authn.TokenProducerErrorMsg");
        // MessageFormat treats single quotes as escapes, so a message with an apostrophe, such as
        // "can't", loses that quote once formatted; messages with parameters write the apostrophe
        // doubled, and the others with apostrophes take no parameters and are read raw instead.
        return MessageFormat.format(resourceBundle.getString(key.name()), parameters);
    }

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
