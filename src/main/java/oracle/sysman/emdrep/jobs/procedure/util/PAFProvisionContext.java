package oracle.sysman.emdrep.jobs.procedure.util;

import java.sql.Connection;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;

/**
 * Gives the software library its connection and user from the PAF context of the current depot
 * instance.
 */
public class PAFProvisionContext implements ProvisionContext {
    /**
     * Get a SQL Connection to the repository.
     * @return Connection
     * @throws ProvisionContextException if a database connection cannot be obtained
     */
    @Override
    public Connection getRepositoryConnection()
        throws ProvisionContextException {
        
        try {
            // PAFException is wrapped so callers only need to handle the ProvisionContext
            // exception type.
            return PAFDepot.instance().getPAFContext().getRepositoryConnection();
        } catch (PAFException e) {
            throw new ProvisionContextException(e);
        }
    }

    /**
     * Return the name of the user on behalf of which the caller is making the request.
     * @return String the user name
     */
    @Override
    public String getCallerUsername() {
        return PAFDepot.instance().getPAFContext().getUserName();
    }

    /**
     * Does nothing in this implementation.
     */
    public void setRollbackOnly() {
    }
}
