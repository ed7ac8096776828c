/*
 * Feeds the home page grids from the repository only: a list of protected database rows for a
 * target and a bean of summary counts. Both methods open a repository data source, run a
 * ProtectedDatabaseRepoDbDAO query, copy entity fields into ProtectedDbHomePageRowBean, and
 * release the data source through ZDLRAModelUtil in finally. Failures are passed to
 * ZDLRAModelUtil.handleException instead of being wrapped here. If that call returns, the method
 * returns whatever it had built so far: a possibly partial list, or a partly filled bean.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseRepoDbDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides the interface for the grids displaying the protected
 * datbases on the home page.
 *
 */
public class ProtectedDbHomePageFacade
{
    /**
     * Used only for the finest-level trace of each row copied.
     */
    private Logger m_logger =
        Logger.getLogger (ProtectedDbHomePageFacade.class);

    /**
     * This method calls the lower layer for getting the list of protected
     * databases
     * for the given filter option.
     *
     * @param target
     * @param type
     * @param filter
     * @return List of protected databases for the input filter option.
     */
    public List<ProtectedDbHomePageRowBean>
        getProtectedDatabasesForTarget (String target, String type,
                                        int filter)
    {
        // The list is created before any check, so every return path, including the early and
        // error ones, hands back a non-null list.
        List<ProtectedDbHomePageRowBean> protectedDatabases =
            new ArrayList<ProtectedDbHomePageRowBean> ();
        
        // a filter of 0 selects nothing
        if (filter == 0)  {
            return protectedDatabases;
        }
        
        EmDataSource repoDataSource = null;

        try
        {
            repoDataSource = EmDataSourceFactory.createRepoDataSource ();

            Connection connection = repoDataSource.getConnection ();

            // If no connection is available, no query is run and the empty list is returned.
            if (connection != null)
            {
                ProtectedDatabaseRepoDbDAO pdbRepoDao =
                    new ProtectedDatabaseRepoDbDAO ();

                // The filter value is passed to the DAO unchanged; any value other than 0 reaches
                // this query.
                List<ProtectedDatabaseRepoDbEntityRow> rows =
                    pdbRepoDao.getProtectedDatabasesInfo (connection, target,
                                                          type, filter);

                for (ProtectedDatabaseRepoDbEntityRow row : rows)
                {
                    // Rows with a null or empty unique name are skipped, so the result can hold
                    // fewer beans than there are rows.
                    if (row.getDbUniqueName () != null &&
                        !row.getDbUniqueName ().isEmpty ())
                    {
                        ProtectedDbHomePageRowBean bean =
                            new ProtectedDbHomePageRowBean ();

                        bean.setDbUniqueName (row.getDbUniqueName ());
                        bean.setName (row.getTargetName ());
                        bean.setType (row.getTargetType ());
                        bean.setStorageLocation (row.getStorageLocations ());
                        bean.setIncidentsErrors (row.getIncidentsErrors ());
                        bean.setIncidentsWarnings (row.getIncidentsWarnings ());
                        bean.setRecoveryWindowGoal
                            (row.getRecoveryWindowGoal ());

                        // The current recovery window is copied only when present, leaving the
                        // bean's own default in place otherwise. The two time-since-last-update
                        // fields below follow the same rule.
                        if (row.getRecoveryWindowCurrent () != null)
                            bean.setRecoveryWindowCurrent
                                (row.getRecoveryWindowCurrent ());

                        // The bean's recovery window space field is filled from the row's recovery
                        // window status.
                        bean.setRecoveryWindowSpace
                            (row.getRecoveryWindowStatus ());

                        bean.setPdbCount (row.getPdbCount ());

                        bean.setPotentialDataLoss
                            (row.getPotentialDataLoss ());

                        bean.setPotentialDataLossGoal
                            (row.getPotentialDataLossGoal ());

                        bean.setLastCompletedBackup
                            (row.getLastCompletedBackup ());

                        bean.setWarningMessage (row.getWarningMessage ());

                        if (row.getWarningTimeSinceLastUpdate () != null)
                            bean.setWarningTimeSinceLastUpdate
                                (row.getWarningTimeSinceLastUpdate ());

                        bean.setWarningIncidentId (row.getWarningIncidentId ());
                        bean.setErrorMessage (row.getErrorMessage ());

                        if (row.getErrorTimeSinceLastUpdate () != null)
                            bean.setErrorTimeSinceLastUpdate
                                (row.getErrorTimeSinceLastUpdate ());
                        
                        bean.setErrorIncidentId (row.getErrorIncidentId ());
                        
                        m_logger.finest ("getProtectedDatabasesForTarget:" +
                                         "target:\t"+ target +
                                         "\ntype:\t"+ type +
                                         "\nDbName:\t" +
                                         row.getDbUniqueName ()+
                                         "\n:CRW:\t" +
                                         bean.getRecoveryWindowCurrent () +
                                         "\nRWG:\t" +
                                         bean.getRecoveryWindowGoal () +
                                         "\nLast Backup:\t" +
                                         row.getLastCompletedBackup ());
                    
                        protectedDatabases.add (bean);
                    }
                }
            }
        } catch (RuntimeException re)
        {
            // Rows already added before the failure stay in the returned list.
            ZDLRAModelUtil.handleException (re, target, null);
            return protectedDatabases;
        } catch (DAOException e)
        {
            ZDLRAModelUtil.handleException (e, target, null);
            return protectedDatabases;
        } catch (Throwable e)
        {
            ZDLRAModelUtil.handleException (e, target, null);
            return protectedDatabases;
        } finally
        {
            // Runs on every path, including the early exits from the catch blocks.
            ZDLRAModelUtil.releaseConnection (repoDataSource);
        }
        
        return protectedDatabases;
    }

    
    /**
     * This method gets the following counts.
     * Protected Db Count, Protected Databases with warnings and errors,
     * Protected Databases without incidents, Protected Databases not meeting the
     * recovery window goal, Databases not meeting the space utilization goal(UDP),
     * Protected Databases not backed up.
     * 
     * @param target
     * @param type
     * @return protectedDbRows
     */
    public ProtectedDbHomePageRowBean getProdbCounts (String target, String type)
    {
        // The bean is created before the query, so error paths return it with whatever fields were
        // set before the failure.
        ProtectedDbHomePageRowBean bean = new ProtectedDbHomePageRowBean();
        EmDataSource repoDataSource = null;

        try
        {
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            
            Connection connection = repoDataSource.getConnection();
            
            ProtectedDatabaseRepoDbDAO pdbRepoDao = new ProtectedDatabaseRepoDbDAO();
                
            // The entity must be non-null for the copies below. A null entity throws
            // NullPointerException, which reaches the RuntimeException handler.
            ProtectedDatabaseRepoDbEntityRow entity =  pdbRepoDao.getProdbCounts
                                                       (connection, target, type);
                 
            // Seven counts are copied from the repository entity into the bean.
            bean.setPdbsWithoutIncidents(entity.getPdbsWithoutIncidents());
            bean.setIncidentsErrors(entity.getIncidentsErrors());
            bean.setIncidentsWarnings(entity.getIncidentsWarnings());
            bean.setPdbsNotMeetingRWG(entity.getPdbsNotMeetingRWG());
            bean.setPdbsNotMeetingUDP(entity.getPdbsNotMeetingUDP());
            bean.setPdbsNotBackedUp(entity.getPdbsNotBackedUp());
            bean.setPdbCount(entity.getPdbCount());
            
        }      catch (RuntimeException re)   {
            ZDLRAModelUtil.handleException (re, target, null);
            return bean;
        }      catch (DAOException e)   {
            ZDLRAModelUtil.handleException (e, target, null);
            return bean;
        }      catch (Throwable e)   {
            ZDLRAModelUtil.handleException (e, target, null);
            return bean;
        } finally   {
            ZDLRAModelUtil.releaseConnection (repoDataSource);
        }
        
        return bean;
    } // getProdbCounts
} // end of class ProtectedDbHomePageFacade
