/*
 * Fetches storage location details from the session's target database through
 * StorageLocationTargetDbDAO. It copies the row's key, name, destination and four space figures
 * into a StorageLocationInfoBean. Failures, including a missing connection, are logged and
 * rethrown as a JboException with a one-line message.
 */
package oracle.sysman.am.br.facade.protectedDb;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.pojo.dao.StorageLocationTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class StorageLocationFacade {
    private String mTarget;
    private Logger mLogger = Logger.getLogger(StorageLocationFacade.class);
    private ResourceBundle  mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg",
                                 NLSUtil.getClientLocale());
    
    public StorageLocationFacade()
    {
        mTarget = SessionConnectionInfoUtils.getTargetName();
    }
    
    /**
     * Returns null when the DAO finds no row, so callers must check before reading the bean.
     */
    public StorageLocationInfoBean getStorageLocationInfo(String ppName) 
    {
        Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();
        try {
            // Thrown inside the try, so callers receive it as a JboException carrying the one-line
            // message.
            if (conn == null)
            {
                throw new NullPointerException("No Jdbc connection Info available");
            }            
            StorageLocationTargetDbDAO slDAO = new StorageLocationTargetDbDAO();
            StorageLocationTargetDbEntityRow result = slDAO.getStorageLocDetails(conn);
            if(result==null)
            {
                return null;
            }
            // Arguments go by position, with key, name and dest first, then the four Double space
            // figures; swapping two space figures would still compile and silently mislabel them.
            return new StorageLocationInfoBean(result.getSlKey(), result.getName(), result.getDest(), result.getTotalSpace(),
                                               result.getFreeSpace(), result.getReservedSpace(), result.getSystemPurgingSpace());
        } catch (Throwable e) {
            // Only toString is logged, so the stack trace is not recorded.
            mLogger.severe(e.toString());
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            throw new JboException(msg);
        }
    }
}
