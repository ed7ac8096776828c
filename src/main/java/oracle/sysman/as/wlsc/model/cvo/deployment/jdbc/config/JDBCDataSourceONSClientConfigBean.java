/*
 * Holds the FAN and ONS client settings of a JDBC data source for the console: an enable flag, a
 * wallet file, the wallet password with its confirmation, and a node list. Each value is stored by
 * a plain setter with no checks.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JDBCDataSourceONSClientConfigBean extends ConsoleValueObject {
    private boolean fanEnabled;
    private String onsWalletFile;
    private String onsWalletPassword;
    /**
     * Kept apart from onsWalletPassword. Nothing in this class compares the two, so checking that
     * they match falls to callers.
     */
    private String onsConfirmWalletPassword;
    /**
     * Held as one string. This class does not split or parse the node entries.
     */
    private String onsNodeList;

    public JDBCDataSourceONSClientConfigBean() {
    }

    public boolean getFanEnabled() {
        return fanEnabled;
    }

    public void setFanEnabled(boolean value) {
        this.fanEnabled = value;
    }

    public String getOnsWalletFile() {
        return onsWalletFile;
    }

    public void setOnsWalletFile(String value) {
        this.onsWalletFile = value;
    }

    public String getOnsWalletPassword() {
        return onsWalletPassword;
    }

    public void setOnsWalletPassword(String value) {
        this.onsWalletPassword = value;
    }

    public String getOnsConfirmWalletPassword() {
        return onsConfirmWalletPassword;
    }

    public void setOnsConfirmWalletPassword(String value) {
        this.onsConfirmWalletPassword = value;
    }

    public String getOnsNodeList() {
        return onsNodeList;
    }

    public void setOnsNodeList(String value) {
        this.onsNodeList = value;
    }

}
