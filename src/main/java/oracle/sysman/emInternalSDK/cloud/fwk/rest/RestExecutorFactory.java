/*
 * Maps a RestExecutorType to a new RestExecutor on each call; only OCI is handled, so GENERIC
 * yields null.
 */
package oracle.sysman.emInternalSDK.cloud.fwk.rest;

import oracle.sysman.emSDK.util.logging.Logger;

public class RestExecutorFactory {

    private static Logger logger = Logger.getLogger(RestExecutorFactory.class);

    public static RestExecutor getRestExecutor(RestExecutorType restExecutorType) {
        RestExecutor restExecutor = null;

        // A null type throws NullPointerException at the switch.
        switch (restExecutorType) {
        case OCI:
            logger.info("RestExecutorFactory: OCI Type");
            restExecutor = new OCIRestExecutor();
            break;

        }

        return restExecutor;
    }
}
