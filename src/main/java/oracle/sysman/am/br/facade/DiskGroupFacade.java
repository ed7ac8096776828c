/*
 * Turns the disk groups that the DAO reads for one name into a list of DiskGroupRowBean rows,
 * copying name, free space and SL space from each entity row in the order the DAO returns them. It
 * uses the target database connection from the session helper, and every failure, including a
 * missing connection, is logged and rethrown as a JboException carrying the localized
 * EXCEPTION_ERROR message.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.pojo.dao.DiskGroupDAO;
import oracle.sysman.am.br.pojo.dao.entity.DiskGroupEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Disk Group facade for Drill down.
 */

public class DiskGroupFacade {

    /**
     * ResourceBundle reference for retrieving messages from the message
     * bundle.
     */
    private ResourceBundle mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg",
                                 NLSUtil.getClientLocale());
    private Logger mLogger =
        Logger.getLogger(ProtectedDbDrillDownFacade.class);
    
    public DiskGroupFacade() {
        super();
    }
  
    public List<DiskGroupRowBean> getDiskGroupForSL(String slName) 
    {
        Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();
        List<DiskGroupRowBean> beanRows = new ArrayList<DiskGroupRowBean>();
        try{
        if (conn != null){
            DiskGroupDAO daoInstance = new DiskGroupDAO();
            List<DiskGroupEntityRow> rows = daoInstance.getDiskGroups(conn, slName);
            Iterator<DiskGroupEntityRow> iter = rows.iterator();
            while (iter.hasNext()) {
                DiskGroupEntityRow row = iter.next();
                DiskGroupRowBean aRow = new DiskGroupRowBean(row.getName(), row.getFreeSpace(), row.getSLSpace());
                beanRows.add(aRow);
            }
        } else {
            // Throwing here sends a missing connection through the catch below, so it is reported
            // the same way as a DAO failure.
            throw new NullPointerException("No Jdbc connection Info available");
        }
        } catch (Throwable e) {
        	// Catching Throwable means callers only ever see a JboException; the original
        	// exception survives only in this log entry.
        	mLogger.severe("Got Exception", e);
            throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        return beanRows;
    }

}
