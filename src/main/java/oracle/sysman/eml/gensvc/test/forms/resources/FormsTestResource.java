/*
 * Supplies the English display strings for the forms transaction test pages, keyed by the
 * constants in FormsTestResourceID, through the standard ListResourceBundle lookup.
 */
package oracle.sysman.eml.gensvc.test.forms.resources;

import java.util.ListResourceBundle;

public class FormsTestResource extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to load its key-value pairs; it returns the shared static
     * array itself rather than a copy.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Each row pairs a key with its text, and each of the 28 constants in FormsTestResourceID
     * appears here exactly once. Every value is a String, so getString works for all keys. A key
     * left out of this table makes getString throw MissingResourceException unless a parent bundle
     * supplies it.
     */
    static final Object[][] contents = {

        {FormsTestResourceID.FORMS, "Forms Transaction"},
        {FormsTestResourceID.FORMS_LOGIN_TYPE, "Login Type"},
        {FormsTestResourceID.FORMS_LOGIN_TYPE_SSO, "Single Sign-On Login"},
        {FormsTestResourceID.FORMS_LOGIN_TYPE_APPS, "Oracle Applications Login"},
        {FormsTestResourceID.FORMS_LOGIN_TYPE_FORMS, "Forms Login"},
        {FormsTestResourceID.FORMS_LOGIN_URL, "Login URL"},
        {FormsTestResourceID.FORMS_FORMS_SERVER, "Forms Server"},
        {FormsTestResourceID.FORMS_SERVER_URL, "Forms Server URL"},
        {FormsTestResourceID.FORMS_SERVER_HOST, "Forms Server Host"},
        {FormsTestResourceID.FORMS_SERVER_PORT, "Forms Server Port"},
        {FormsTestResourceID.FORMS_VERSION, "Forms Version"},
        {FormsTestResourceID.FORMS_VERSION_POST_6I, "Forms 9i+"},
        {FormsTestResourceID.FORMS_VERSION_6I, "Forms 6i"},
        {FormsTestResourceID.FORMS_COLLECTION_INTERVAL, "Collection Interval (minutes)"},
        {FormsTestResourceID.FORMS_SUCCESSSTRING, "Success String"},
        {FormsTestResourceID.FORMS_FAILURESTRING, "Failure String"},
        {FormsTestResourceID.FORMS_CREDENTIALS, "Credentials"},
        {FormsTestResourceID.FORMS_USERNAME, "Username"},
        {FormsTestResourceID.FORMS_PASSWORD, "Password"},
        {FormsTestResourceID.FORMS_DBCONNECT_STRING, "Database Connect String"},
        {FormsTestResourceID.FORMS_CONNECTIONTYPE, "Connection Type"},
        {FormsTestResourceID.FORMS_CONN_TYPE_SOCKET, "Socket"},
        {FormsTestResourceID.FORMS_CONN_TYPE_HTTP, "HTTP or HTTPS"},
        {FormsTestResourceID.FORMS_RECORDING_DESCRIPTION, "Recording Description"},
        {FormsTestResourceID.FORMS_SID_STRING, "Forms SID"},
        {FormsTestResourceID.FORMS_PATH, "Forms Module Path"},
        {FormsTestResourceID.FORMS_ADVANCED_PROPERTIES, "Advanced Properties"},
        {FormsTestResourceID.FORMS_INIT_CONFIG, "Configuration"}
    };

}
