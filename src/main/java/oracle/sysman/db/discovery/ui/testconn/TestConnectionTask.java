/*
 * Base for connection-test tasks: the constructor builds a test bean from the monitor credential
 * plus a handler, and each subclass supplies the actual check through executeConnectionTest.
 * execute stores the check's boolean as the result, and getResultMessage turns the task status and
 * result into text, mapping SQL failures with wallet-related causes to specific localized
 * messages.
 */
package oracle.sysman.db.discovery.ui.testconn;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathValidatorException;
import java.sql.SQLException;
import java.util.Iterator;

import javax.net.ssl.SSLHandshakeException;

import oracle.security.crypto.asn1.ASN1FormatException;
import oracle.sysman.db.conf.Task;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;

public abstract class TestConnectionTask extends Task {

    /**
     * Passed to the test bean factory together with the credential.
     */
    public static final int MAX_CHECKS_FOR_COMPLETION = 300;
    /**
     * Stays false until execute completes; if the check throws, the assignment never happens and
     * it remains false.
     */
    private boolean result = false;

    protected TestConnectionBean testConnectionBean;
    protected TestConnectionHandler connectionHandler;

    public TestConnectionTask(MonitorCredential monCred) {
        this.testConnectionBean = TestConnectionBean.fromMonitorCredential(monCred, MAX_CHECKS_FOR_COMPLETION);
        this.connectionHandler = new TestConnectionHandler();
    }

    public boolean getResult() {
        return result;
    }

    protected void execute() throws Exception {
        result = executeConnectionTest();
    }

    protected abstract boolean executeConnectionTest() throws Exception;

    public abstract String getTestConnectString();

    @Override
    public String getErrorMessage() {
        Exception ex = getException();
        if (ex != null && ex instanceof SQLException) {
            return parseSQLExceptionMessage((SQLException) ex);
        }
        return super.getErrorMessage();
    }

    /**
     * Walks the exception, its causes and its chained exceptions via SQLException's iterator; each
     * recognized type overwrites the message, so the last match wins, and with no match the
     * top-level message is kept.
     */
    private String parseSQLExceptionMessage(SQLException ex) {

        String errorMessage = ex.getMessage();
        Throwable exp = null;
        Iterator<Throwable> throwableIt = ex.iterator();
        while (throwableIt.hasNext()) {
            exp = throwableIt.next();
            if (exp instanceof FileNotFoundException) {
                errorMessage = DiscoveryUtil.getMessage("INVALID_WALLET_LOCATION");
            } else if (exp instanceof SSLHandshakeException) {
                errorMessage = DiscoveryUtil.getMessage("WALLET_NOT_SET");
            } else if (exp instanceof CertPathValidatorException) {
                errorMessage = DiscoveryUtil.getMessage("INVALID_WALLET");
            } else if (exp instanceof NoSuchAlgorithmException) {
                errorMessage = DiscoveryUtil.getMessage("INVALID_WALLET_TYPE");
            } else if (exp instanceof ASN1FormatException
                    || (exp instanceof IOException && (exp.getCause() != null) && ("password verification failed"
                            .equalsIgnoreCase(exp.getCause().getMessage())))) {
                errorMessage = DiscoveryUtil.getMessage("INVALID_WALLET_PASSWORD");
            }
        }
        return errorMessage;
    }

    public String getResultMessage() {
        String taskMessage;
        // -2: task failed
        if (this.getCurrentStatus() == -2) {
            taskMessage = this.getErrorMessage();
        } else if (this.getResult()) {
            taskMessage = "success";
        } else {
            taskMessage = "fail";
        }
        return taskMessage;
    }
}
