/*
 * Keeps one shared factory whose getDeployedImageManager loads the manager implementation by its
 * class name at run time. Each call builds a new instance, and because the method is synchronized,
 * concurrent callers run one at a time.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Factory class to get the handle of DeployedImage Manager impl.
 */
public class DeployedImageManagerFactory {
    private static Logger s_log = Logger.getLogger(DeployedImageManagerFactory.class);

    private static final DeployedImageManagerFactory INSTANCE = new DeployedImageManagerFactory();

    private static final String DEPLOYED_IMAGE_MANAGER_IMPL_CLASSNAME = "oracle.sysman.provbmp.common.impl.DeployedImageManagerImpl";

    public final static DeployedImageManagerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Returns DeployedImageManager for this impl
     *
     * @return DeployedImageManager
     */
    public final synchronized DeployedImageManager getDeployedImageManager() throws BMPException {
        try {

            DeployedImageManager diManager =
                (DeployedImageManager) Class.forName(DEPLOYED_IMAGE_MANAGER_IMPL_CLASSNAME).newInstance();
            return diManager;
        } catch (Exception e) {
            s_log.severe("Error loading DeployedImageManager from " + DEPLOYED_IMAGE_MANAGER_IMPL_CLASSNAME, e);
            // An exception such as a missing class, a failed instantiation or a failed cast to
            // DeployedImageManager is logged. It is then rethrown as a BMPException with key
            // ERR_LOADING_CLASS, the class name as its argument and the locale of the current
            // BMPContext.
            throw new BMPException(BmpLogRBMsg.class.getName(), "ERR_LOADING_CLASS", new String[] { DEPLOYED_IMAGE_MANAGER_IMPL_CLASSNAME }, BMPContext.getContext().getLocale(), e);
        }
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private DeployedImageManagerFactory() {
    }
}
