/*
 * Builds lists for protected-database screens from two connections. The session's target database
 * connection supplies the db_unique_names in use. A repository data source resolves those names,
 * lower-cased with the US locale, to target names. A second method lists target names straight
 * from the repository, and a third returns sizes for a database list stored earlier by
 * setDatabaseList, so that setter must run first. Each repository method opens its own data source
 * and releases it in a finally block, and failures are logged and rethrown as a JboException with
 * a localized message.
 */
package oracle.sysman.am.br.facade.protectedDb;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PDbTargetListFacade
{
    /**
     * Read once from the session in the constructor, so a later change of session target is not
     * seen by this instance.
     */
    private String mTarget;

    /**
     * Resolved with the client locale when the facade is built; the EXCEPTION_ERROR key supplies
     * the message for every JboException thrown here.
     */
    private ResourceBundle mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg",
                                 NLSUtil.getClientLocale());
    private Logger mLogger = Logger.getLogger(PDbTargetListFacade.class);
    /**
     * Null until setDatabaseList is called; passed unchanged to the size query.
     */
    private String m_databases;

    public PDbTargetListFacade()
    {
        mTarget = SessionConnectionInfoUtils.getTargetName();
    }

    /**
     * 
     * @return
     *  the target names of the used protected databases
     */
    public List<String> getUsedTargetDbList()
    {
        // Taken before the try, so a missing connection surfaces as the NullPointerException below
        // rather than a JboException, and no repository data source is opened.
        Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
        if (con == null)
        {
            throw new NullPointerException("No Jdbc connection Info available");

        }
            
        // Declared outside the try so finally can release it; stays null if createRepoDataSource
        // fails, which the finally block checks.
        EmDataSource repoDataSource = null;
        try
        {
            ProtectedDatabaseTargetDbDAO pdbTargetDao = new ProtectedDatabaseTargetDbDAO();
            List<String> dbUniqueNameList = pdbTargetDao.getUsedPDbUniqueNameList(con);

            // The db_unique_names are looked up in the repository in lower case.
            List<String> dbUniqueLowerCaseNameList = new ArrayList<String>();
            for(String dbname : dbUniqueNameList)
            {
                // Locale.US keeps the result independent of the default locale; for example
                // "PRODDB" becomes "proddb" even where a locale has special casing rules for I.
                dbUniqueLowerCaseNameList.add(dbname.toLowerCase(Locale.US));
            }

            List<String> targetList = new ArrayList<String>();
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            Connection repoConn = repoDataSource.getConnection();
            TargetDAO targetDao = new TargetDAO();
            // Only the row values are used; names with no matching target add nothing, and the
            // result follows the map's iteration order.
            Map<String, EmTargetEntityRow> targetInfoMap =
                targetDao.getTargetInfosBasedOnDBUniqueNames(repoConn,
                                                             dbUniqueLowerCaseNameList.toArray());

            // A null map gives an empty list instead of an error.
            if (targetInfoMap != null)
            {
                Iterator iter = targetInfoMap.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = (Map.Entry)iter.next();
                    EmTargetEntityRow row = (EmTargetEntityRow)entry.getValue();
                    targetList.add(row.getTargetName());
                }
            }

            return targetList;
        }
        catch (Throwable e)
        {
            // The cause goes only to the log; callers see the generic localized message.
            mLogger.severe("Got Exception", e);
            throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        finally
        {
            // Release errors are logged, not thrown, so they never replace the returned list or
            // the JboException.
            if (repoDataSource != null)
            {
                try
                {
                    repoDataSource.releaseConnection();
                }
                catch (DAOException ex)
                {
                    mLogger.severe("Error closing repository connection", ex);
                }
            }
        }
    }

    public List<String> getExcludeTargetDbList()
    {
        EmDataSource repoDataSource = null;
        List<String> targetList = new ArrayList<String>(); 
        try
        {
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            Connection repoConn = repoDataSource.getConnection();
            TargetDAO targetDao = new TargetDAO();
            // Replaces the initial empty list with whatever the DAO returns.
            targetList = targetDao.getRaDbAndRacInstanceTargetNames(repoConn);
        }
        catch (Throwable e)
        {
            mLogger.severe("Got Exception", e);
            throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        finally
        {
            if (repoDataSource != null)
            {
                try
                {
                    repoDataSource.releaseConnection();
                }
                catch (DAOException ex)
                {
                    mLogger.severe("Error closing repository connection", ex);
                }
            }
        }

        return targetList;

    }
    
    public void setDatabaseList(String m_databases)
    {
        this.m_databases = m_databases;
    }
    
    /**
     * Get the target database sizes for the databases set via setDatabaseList
     * @return <Target_Name,Target_Size>
     */
    public Map getDbSizeMap()
    {
        EmDataSource repoDataSource = null;
        Map<String,Double> result = null;
        try
        {
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            Connection repoConnection = repoDataSource.getConnection();
            TargetDAO targetDao = new TargetDAO();
            // m_databases is passed as given, so the caller's format must match what the DAO
            // expects.
            result = targetDao.getTargetDbSizeInGB(repoConnection, m_databases);
        }
        catch (Throwable e)
        {
            mLogger.severe("Got Exception",e);
            throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        finally
        {
            // Any exception from releasing is discarded, so it cannot replace the size map or the
            // JboException.
            try 
            { 
                if (repoDataSource != null) 
                    repoDataSource.releaseConnection();
            } 
            catch (Exception e) {}
        }
        return result;
    }
}
