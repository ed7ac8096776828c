/*
 * Checks that a monitoring user holds the database privileges it needs, using an open JDBC
 * connection. validate asks DBUserUtil for the missing basic and the missing monitoring
 * privileges, merges them, and reports any gap by throwing an Exception with a localized message;
 * returning normally means nothing is missing.
 */
package oracle.sysman.db.discovery.ui.testconn;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class PrivilegesValidator {
    private MonitorCredential monCred;

    public PrivilegesValidator(MonitorCredential monCred) {
        this.monCred = monCred;
    }

    public void validate(Connection targetConn) throws Exception {
        // check for missing DBPrivileges for target
        HashSet<String> missingBasicPrivs = DBUserUtil.instance()
                .getMissingBasicDBPrivileges(targetConn, monCred.getMonitorUsername(),
                                                                                      monCred.getMonitorRole(),
                                                                                      monCred.getTargetType());
        HashSet<String> missingMonitoringPrivs = DBUserUtil.instance()
                .getMissingDBMonPrivileges(targetConn, monCred.getMonitorUsername(),
                                                                                    monCred.getMonitorRole(),
                                                                                    null,
                                                                                    monCred.getTargetType(), 
                                                                                    null);
        // A null from either lookup counts as failure and yields the short message naming only the
        // user, since there is no privilege list to show.
        if ((missingBasicPrivs != null) && (missingMonitoringPrivs != null)) {
            // The HashSet union drops duplicates: basic {A} and monitoring {A, B} give {A, B},
            // listed in no fixed order.
            HashSet<String> missingPrivs = new HashSet<String>();
            missingPrivs.addAll(missingBasicPrivs);
            missingPrivs.addAll(missingMonitoringPrivs);
            if (!missingPrivs.isEmpty()) {
                StringBuilder ul = new StringBuilder();
                for (String priv : missingPrivs) {
                    // Each privilege becomes an HTML list item, e.g. <li>A</li><li>B</li>, passed
                    // to the message as its second argument after the user name.
                    ul.append("<li>" + priv + "</li>");
                }

                throw new Exception(MessageFormat.format(getMessage("INSUFFICIENT_MNTR_CREDS_TEST_ERR_DETAILED"),
                        monCred.getMonitorUsername(),ul.toString()));
            }
        }else{
            throw new Exception(MessageFormat.format(getMessage("INSUFFICIENT_MNTR_CREDS_TEST_ERR"),
                    monCred.getMonitorUsername()));
        }

    }

    /**
     * Loads the UI message bundle for the client locale on every call; an unknown key makes
     * getString throw MissingResourceException.
     */
    private String getMessage(String msgId) {
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        return  resourceBundle.getString(msgId);
    }
}
