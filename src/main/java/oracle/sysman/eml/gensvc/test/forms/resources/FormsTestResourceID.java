/*
 * Lists the lookup keys for the forms test bundle. Each constant's value is spelled the same as
 * its name, so callers and FormsTestResource share one set of key strings.
 */
package oracle.sysman.eml.gensvc.test.forms.resources;

public interface FormsTestResourceID {
        public static final String FORMS = "FORMS";

        /**
         * Keys for locating the forms server, either by URL or by host and port.
         */
        public static final String FORMS_FORMS_SERVER = "FORMS_FORMS_SERVER";
        public static final String FORMS_SERVER_URL = "FORMS_SERVER_URL";
        public static final String FORMS_SERVER_HOST = "FORMS_SERVER_HOST";
        public static final String FORMS_SERVER_PORT = "FORMS_SERVER_PORT";
	public static final String FORMS_LOGIN_URL = "FORMS_LOGIN_URL";
        /**
         * The login type label, followed by the keys for its three choices.
         */
        public static final String FORMS_LOGIN_TYPE = "FORMS_LOGIN_TYPE";
        public static final String FORMS_LOGIN_TYPE_FORMS = "FORMS_LOGIN_TYPE_FORMS";
        public static final String FORMS_LOGIN_TYPE_SSO = "FORMS_LOGIN_TYPE_SSO";
        public static final String FORMS_LOGIN_TYPE_APPS = "FORMS_LOGIN_TYPE_APPS";

	/**
	 * Labels for the credential fields used to sign in.
	 */
	public static final String FORMS_CREDENTIALS = "FORMS_CREDENTIALS";
	public static final String FORMS_USERNAME = "FORMS_USERNAME";
	public static final String FORMS_PASSWORD = "FORMS_PASSWORD";
	public static final String FORMS_DBCONNECT_STRING = "FORMS_DBCONNECT_STRING";

        /**
         * The version label and its two choices.
         */
        public static final String FORMS_VERSION = "FORMS_VERSION";
        public static final String FORMS_VERSION_POST_6I = "FORMS_VERSION_POST_6I";
        public static final String FORMS_VERSION_6I = "FORMS_VERSION_6I";

	public static final String FORMS_SUCCESSSTRING = "FORMS_SUCCESSSTRING";
	public static final String FORMS_FAILURESTRING = "FORMS_FAILURESTRING";

	public static final String FORMS_COLLECTION_INTERVAL = "FORMS_COLLECTION_INTERVAL";
	/**
	 * The connection type label and its socket and HTTP choices, followed by the remaining field
	 * labels.
	 */
	public static final String FORMS_CONNECTIONTYPE = "FORMS_CONNECTIONTYPE";
	public static final String FORMS_CONN_TYPE_SOCKET = "FORMS_CONN_TYPE_SOCKET";
	public static final String FORMS_CONN_TYPE_HTTP = "FORMS_CONN_TYPE_HTTP";
	public static final String FORMS_RECORDING_DESCRIPTION = "FORMS_RECORDING_DESCRIPTION";
	public static final String FORMS_SID_STRING = "FORMS_SID_STRING";
	public static final String FORMS_PATH = "FORMS_PATH";
	public static final String FORMS_ADVANCED_PROPERTIES = "FORMS_ADVANCED_PROPERTIES";
	public static final String FORMS_INIT_CONFIG = "FORMS_INIT_CONFIG";
}
