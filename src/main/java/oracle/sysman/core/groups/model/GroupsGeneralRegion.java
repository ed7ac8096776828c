/*
 * Supplies the name-value pairs for a group's general region. It first checks whether the caller
 * holds OPERATOR_TARGET on the target, then lets GeneralRegionModel build the pairs using that
 * flag.
 */
package oracle.sysman.core.groups.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.pagemodel.system.SystemMenuCommand;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Group framework for the general region mechanism 
 *  
 * 
 */

public class GroupsGeneralRegion extends GeneralRegionIntegratorBase
{
    private static Logger m_logger = Logger.getLogger(GroupsGeneralRegion.class);

    /**
     * Returns an empty list if anything fails: a SQLException is logged as a warning, and any
     * other Throwable is caught and dropped without logging.
     */
    public List<NameValuePairBean> getNVBeans(Connection conn, String targetName, String targetType, Locale locale)
    {
        
        List<NameValuePairBean> retList = new ArrayList<NameValuePairBean>();
        try{
        try
        {
            boolean hasAdminPriv = SystemMenuCommand.hasPriv(conn, "OPERATOR_TARGET", targetName, targetType);
            retList = GeneralRegionModel.initializeModel(conn, targetName, targetType, locale, hasAdminPriv);
        }
        catch (SQLException e)
        {
            m_logger.warning("GroupsGeneralRegion: Exceptio while initializing data", e);
        }
        
        }catch(Throwable e){
        
        }

        return retList;
    }
     
}
