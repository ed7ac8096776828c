/*
 * Hands out AdminManager implementations through one shared factory. getAdminManager loads a fixed
 * implementation class by name through reflection and builds a new object on every call. Any
 * failure while loading, creating or casting that class comes back as a BMPException.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Factory class for getting AdminManager instance
 */
public class AdminManagerFactory
{
    private final static AdminManagerFactory INSTANCE = new AdminManagerFactory();

    /**
     * Only named as a string, so moving or renaming the implementation class still compiles and
     * fails only when getAdminManager runs.
     */
    private final static String ADMIN_MGR_IMPL_CLASSNAME
        = "oracle.sysman.provbmp.bmp.impl.admin.AdminMgrImpl";

    public final static AdminManagerFactory getInstance() 
    { 
        return INSTANCE; 
    }

    /**
     * Get AdminManager instance
     * @throws BMPException 
     * 
     */
    public final synchronized AdminManager getAdminManager() throws BMPException
    {
        try {
            AdminManager admMgr = (AdminManager)Class.forName(ADMIN_MGR_IMPL_CLASSNAME)
                .newInstance();

            return admMgr;
        }
        catch(Exception err) {
            // Catches every Exception, including a ClassCastException when the loaded class is not
            // an AdminManager. It rethrows with key EM_03401 from BmpLogRBMsg in the client locale
            // and keeps the original as the cause.
            throw new BMPException(BmpLogRBMsg.class.getName(),
                "EM_03401",
                null,
                NLSUtil.getClientLocale(),
                err
                );
        }
    }

    /**
     * Private, so INSTANCE is the only factory.
     */
    private AdminManagerFactory() {}
}
