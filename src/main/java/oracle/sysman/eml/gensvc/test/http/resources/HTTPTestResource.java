/*
 * Supplies the English labels, option names and help tips for the web transaction test pages as
 * one ListResourceBundle. Unlike the forms bundle, its keys are written as literal strings that
 * all begin with HTTP, so a caller must spell each key exactly as it appears here. Keys ending in
 * _TIP hold help text for the field key with the same stem, such as HTTP_REALM and HTTP_REALM_TIP.
 * Option keys such as HTTP_GET, HTTP_POST and HTTP_HEAD sit right after the field they fill.
 */
package oracle.sysman.eml.gensvc.test.http.resources;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; lookup, key enumeration and locale fallback come from
 * ListResourceBundle.
 */
public class HTTPTestResource extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Hands back the static array itself; ListResourceBundle reads it when it first needs its
        // key-value map.
        return contents;
    }
    /**
     * Each row is a key followed by its text, and every value is a String, so getString serves all
     * keys. Escapes in the literals are plain Java: a doubled backslash becomes one backslash and
     * an escaped quote becomes a plain quote in the shown text. Two distinct keys, HTTP_ACTIONS
     * and HTTP_ACTIONS_PLAYBACK, share the same text, so the text alone does not tell which key a
     * label came from. Any key missing here makes getString throw MissingResourceException unless
     * a parent bundle supplies it.
     */
    static final Object[][] contents = {

	{"HTTP", "Web Transaction"},
	{"HTTP_INTERACTIVE_PLAY", "Interactive Play"},
	{"HTTP_INPUT_VALUES", "Input Parameters"},
	{"HTTP_ACTIONS_GROUP", "Actions"},

	{"HTTP_REQUEST", "Request"},
	{"HTTP_INTERVAL", "Interval"},
	{"HTTP_VALIDATION", "Validation"},
	{"HTTP_BASIC_AUTH", "Basic Authentication"},
	{"HTTP_AUTH", "HTTP Authentication"},
	{"HTTP_COLLECTION", "Metric Collection"},
	{"HTTP_MISC", "Miscellaneous"},

	{"HTTP_URL", "URL"},
	{"HTTP_METHOD", "HTTP Method"},
	{"HTTP_GET", "GET"},
	{"HTTP_POST", "POST"},
	{"HTTP_HEAD", "HEAD"},
	{"HTTP_HEADERS", "HTTP Headers"},
	{"HTTP_POST_DATA", "POST Data"},
	{"HTTP_REQUEST_MODE", "Request Mode"},
	{"HTTP_USER_ACTION", "User Action"},
	{"HTTP_REDIRECT", "302 Redirect"},
	{"HTTP_META_REDIRECT", "Meta 302 Redirect"},
	{"HTTP_SCRIPT_REDIRECT", "Javascript Redirect"},
	{"HTTP_ONLOAD_SUBMIT", "Javascript Onload Submit"},
	{"HTTP_FRAME", "Frame"},
	{"HTTP_TARGET_FRAME", "Target Frame"},
	{"HTTP_COLLECTION_INTERVAL", "Collection Interval (minutes)"},
	{"HTTP_SUCCESS_STRING", "Success Strings"},
	{"HTTP_SUCCESS_STRING_TIP", "A transaction is up if each success string appears at least once within the transaction. Regular Expression mode is supported by version 10.2.0.4 or later beacons."},
	{"HTTP_SESSION_PARAMETERS", "Session Parameters"},
	{"HTTP_SESSION_PARAMETERS_TIP", "A comma separated list of query parameters whose values are unique and consistent for the entire session."},
	{"HTTP_FAILURE_STRING", "Failure Strings"},
	{"HTTP_FAILURE_STRING_TIP", "A transaction is down if any failure string appears within the transaction. Regular Expression mode is supported by version 10.2.0.4 or later beacons."},
	{"HTTP_REALM", "Realm"},
	{"HTTP_REALM_TIP", "The realm can be found at the top of the authentication dialog box. The realm is only used for Basic and Digest authentication."},

	{"HTTP_USER", "Username"},
	{"HTTP_USER_TIP", "For NTLM authentication, the username should be qualified with the NT Domain name.  For example, for the NT Domain DOMAIN and username jsmith, the fully qualified username is DOMAIN\\jsmith."},
	{"HTTP_PASSWORD", "Password"},

	{"HTTP_ANCHOR_HINT", "Anchor Hint"},
	{"HTTP_HIDDEN_INPUT_HINT", "Hidden Input Hint"},
	{"HTTP_IGNORE_HIDDEN_INPUT_HINT", "Ignore Hidden Input Hint for"},
	{"HTTP_TIMEOUT", "Transaction Timeout (ms)"},
	{"HTTP_CONN_TIMEOUT", "Connection Timeout (ms)"},
	{"HTTP_READ_TIMEOUT", "Read Timeout (ms)"},
	{"HTTP_RETRIES", "Number of Retries on Failure"},
	{"HTTP_RETRY_INTERVAL", "Time Between Retries (ms)"},
	{"HTTP_GRANULARITY", "Collection Granularity"},
	{"HTTP_GRANULARITY_TIP", "The amount of data collected by the Agent. Step mode collects the most amount of data, Transaction mode collects the least amount of data."},

	{"HTTP_TRANSACTION", "Transaction"},
	{"HTTP_UAGROUP", "Step Group"},
	{"HTTP_PAGE", "Step"},
	{"HTTP_MATCH_STRINGS_IN_HEADER", "Match Strings In Header"},
	{"HTTP_PAGE_DATA_ON_FAILURE", "Page Data On Failure"},

	{"HTTP_CHARSET", "Character Set"},
	{"HTTP_USE_CACHE", "Use Cache"},
	{"HTTP_YES", "Yes"},
	{"HTTP_NO", "No"},
	{"HTTP_TIME_ZONE", "Time Zone"},
	{"HTTP_TIME_ZONE_REGION", "Time Zone Region"},
	{"HTTP_NUM_THREADS", "Number of Simulated Browser Threads"},
	{"HTTP_STEP_NAME", "Step Name"},
	{"HTTP_ACCEPT_LANGUAGE", "Accept-Language Header"},
	{"HTTP_USER_AGENT", "User-Agent Header"},
	{"HTTP_USER_AGENT_TIP", "Example: Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.3) OracleEMAgentURLTiming/3.0"},

	{"HTTP_CONTENT", "Fetch Images and Javascript"},
	{"HTTP_CERTIFICATES", "Authenticate SSL Certificates"},

	{"HTTP_REGEX_VARIABLES", "Regular Expression Variables"},
	{"HTTP_CONST_VARIABLES", "Constant Variables"},
	{"HTTP_WINDOW_ID", "Window Identifier"},
	{"HTTP_COMPONENTS", "Validate Page Components (.js, .css)"},
	{"HTTP_MAX_DOWNLOAD", "Maximum Download Buffer Size (bytes)"},

	{"HTTP_SENSITIVE_VALUES", "Sensitive Parameters"},
	{"HTTP_SENSITIVE_VALUES_TIP", "Values are masked. Reentry of values for Sensitive Parameters is required when the URL is changed or a new sensitive parameter reference is added to POST Data or DHTML Actions."},
	{"HTTP_FORM_SUBMIT", "Form Submit"},
	{"HTTP_IGNORE_STATUS_CODES", "HTTP response codes to be ignored"},
	{"HTTP_DONT_URLENCODE", "URL Encode POST data"},

	{"HTTP_SUCCESS_STRING_MODES", "Success String Modes"},
	{"HTTP_FAILURE_STRING_MODES", "Failure String Modes"},
	{"HTTP_VARIABLES_MODES", "Modes for Regular Expression Variables"},

        {"HTTP_REGULAR_TEXT", "Regular Text"},
	{"HTTP_REGULAR_EXPRESSION", "Regular Expression"},
	{"HTTP_URL_ENCODE", "URL Encode"},
	{"HTTP_RAW_TEXT", "Raw Text"},
	{"HTTP_CHAR_REF_DECODE", "Character Reference Decode"},
	{"HTTP_CHAR_REF_URL_ENCODE", "Character Ref Decode, URL Encode"},

	{"HTTP_NONSENSITIVE_VALUES", "Nonsensitive Parameters"},
	{"HTTP_NONSENSITIVE_VALUES_TIP", "Example: Name = USR, Value = jsmith. During playback, \"[USR]\" in the URL or POST Data fields will be substituted with \"jsmith\"."},

	{"HTTP_PLAYBACK_MODE", "Playback Mode"},
	{"HTTP_ACTIONS_PLAYBACK", "DHTML Script"},
	{"HTTP_REQUEST_SIMULATION_PLAYBACK", "Request Simulation"},
	{"HTTP_REC_VERSION", "Recorder Version"},

	{"HTTP_ACTIONS", "DHTML Script"},
	{"HTTP_ACTIONS_TIP", "This section is for information purposes only. They are only used in Browser Simulation Mode."},
	{"HTTP_QUERY_PARAM", "Recorded Query Parameter"},
	{"HTTP_QUERY_PARAM_TIP", "This is used by version 10.2.0.3 or earlier beacons."},
	{"HTTP_TEST_CREATOR", "Test Creator"},
	{"HTTP_TEST_CREATOR_TIP", "This field cannot be modified.  It is automatically set during test creation."},
	{"HTTP_SENSITIVE_VALUES_PROTECTION", "Protect Sensitive Parameters"},
	{"HTTP_SENSITIVE_VALUES_PROTECTION_TIP", "Once enabled, this property cannot be disabled. If enabled, then users who are not the Test Creator will be prompted to reenter values for Sensitive Parameters on interactive play. If Test Creator is not set, then this additional protection is not provided."}
    };

}
