/*
 * Holds the string constants for a command-line style REST call: option names that begin with a
 * dash, the separators that split query-parameter and header strings into key/value pairs, a fixed
 * marker string and a "file:" prefix. Each option that also has a bare form builds its dashed name
 * by prefixing that bare form with "-", so the two stay in step.
 */
package oracle.sysman.emInternalSDK.cloud.fwk.rest;

public class RestConstant {

    public static final String RESPONSE_BEGIN_VARIABLE_NAME        = "-----RESPONSE-----";

    public static final String _PRIVATE_KEY_FILE_PATH_SEPARATOR    = "file:";

    /**
     * Query pairs use "=" inside a pair and "&" between pairs, as in a URL query string, so
     * "a=1&b=2" holds two pairs.
     */
    public static final String QUERY_PARAMS_KV_SEPARATOR           = "=";

    public static final String QUERY_PARAMS_SEPARATOR               = "&";

    /**
     * Header pairs use ":" inside a pair but share "&" with query params as the pair separator, so
     * "Accept:json&X-Id:7" holds two headers.
     */
    public static final String HEADERS_KV_SEPARATOR                = ":";

    public static final String HEADERS_SEPARATOR                    = "&";

    public static final String _METHOD                             = "-method";

    public static final String _URL                                = "-url";

    /**
     * Each *_O constant is the bare option name, and the matching constant without _O adds a
     * leading dash, e.g. "fingerPrint" becomes "-fingerPrint".
     */
    public static final String _FINGERPRINT_O                      = "fingerPrint";

    public static final String _FINGERPRINT                        = "-" + _FINGERPRINT_O;

    public static final String _TENANCY_OCID_O                     = "tenancyOCID";

    public static final String _TENANCY_OCID                       = "-" + _TENANCY_OCID_O;

    public static final String _USER_OCID_O                        = "userOCID";

    public static final String _USER_OCID                          = "-" + _USER_OCID_O;

    public static final String _PRIVATE_KEY_O                      = "privateKey";

    public static final String _PRIVATE_KEY                        = "-" + _PRIVATE_KEY_O;

    public static final String _PASSPHRASE_O                       = "passPhrase";

    public static final String _PASSPHRASE                         = "-" + _PASSPHRASE_O;

    /**
     * The proxy options follow the same bare-plus-dashed pattern as the credential options above.
     */
    public static final String _PROXY_HOST_O                       = "proxyHost";

    public static final String _PROXY_HOST                         = "-" + _PROXY_HOST_O;

    public static final String _PROXY_PORT_O                       = "proxyPort";

    public static final String _PROXY_PORT                         = "-" + _PROXY_PORT_O;

    public static final String _PROXY_USER_O                       = "proxyUser";

    public static final String _PROXY_USER                         = "-" + _PROXY_USER_O;

    public static final String _PROXY_PASSWORD_O                   = "proxyPassword";

    public static final String _PROXY_PASSWORD                     = "-" + _PROXY_PASSWORD_O;

    //parameters for cloudrest caller
    public static final String _QUERY_PARAMS                       = "-queryParams";

    public static final String _HEADERS                            = "-headers";

    public static final String _PAYLOAD                            = "-payload";

    public static final String _BASE64_OUTPUT                       = "-base64Output";

    //retry parameters
    public static final String _RETRY_NUMBER                       = "-retryNumber";

    /**
     * The retry interval is in milliseconds; CloudRestRequest keeps it as a long, while it keeps
     * the timeout below as an int.
     */
    public static final String _RETRY_INTERVAL_MS                  = "-retryIntervalInMs";

    public static final String _RETRY_EXPRESSION                   = "-retryExpression";

    public static final String _RETRY_EXPRESSION_VALUE             = "-retryExpressionValue";

    public static final String _RETRY_STATUS_VALUE                 = "-retryStatusValue";

    public static final String _TIMEOUT_MS                        = "-timeoutInMs";
}
