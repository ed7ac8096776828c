/*
 * Static helpers that write or delete a single OMS property through the ManagePropertyInstance
 * singleton, using a connection the caller supplies and keeps ownership of. Both log at finest
 * level. Both wrap InvalidPropertyInstanceException in JobsConfigException after logging a
 * warning; neither method declares it, so that exception is unchecked and reaches callers without
 * a throws clause.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.sql.Connection;

import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

public class ManagedPropertyUtils {

    private static final Logger logger = Logger.getLogger(ManagedPropertyUtils.class);

    public static void saveParameterOnBackend(Connection connection,
                                              int omsId,
                                              String parameterNameOnBackend,
                                              Object value) {
        // A null value is stored as null rather than the text "null"; other values use their
        // toString form, so 42 becomes "42".
        String strValue = value == null ? null : value.toString();
        logger.finest("Converted parameter name on backend: " + parameterNameOnBackend);
        logger.finest("Updating value on backend: " + strValue);
        ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();

        try {
            mpi.setProperty(connection, parameterNameOnBackend, strValue, "EMOMS", omsId);
        } catch (InvalidPropertyInstanceException ex) {
            logger.warning("Unable to save parameter on backend", ex);
            throw new JobsConfigException("Unable to save parameter on backend: " + parameterNameOnBackend + " -> " + value, ex);
        }
    }

    public static void deleteParameterOnBackend(Connection connection,
                                                int omsId, String parameterNameOnBackend) {
        try {
            logger.finest("Deleting value on backend");
            ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
            // Deletion takes no value; only the name and OMS id select the property.
            mpi.deleteProperty(connection, parameterNameOnBackend, omsId);
        } catch (InvalidPropertyInstanceException ex) {
            logger.warning("Unable to delete parameter on backend", ex);
            throw new JobsConfigException("Unable to delete parameter on backend: " + parameterNameOnBackend, ex);
        }
    }
}
