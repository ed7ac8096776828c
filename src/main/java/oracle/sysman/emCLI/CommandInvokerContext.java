/*
 * Supplies the current user name and a database connection to inline commands, taking both from
 * EMSecurityContext: the user from the current security context and the connection from the static
 * getter.
 */
package oracle.sysman.emCLI;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class CommandInvokerContext implements InlineCmdContext {

    public CommandInvokerContext() {
    }

    @Override
    public String getUser() {
        return EMSecurityContext.getSecurityContext().getEMUser();
    }

    @Override
    public Connection getConnection() throws SQLException {
        EMSecurityContext.getSecurityContext();
        return EMSecurityContext.getConnection();
    }
}
