/*
 * Stores, changes, removes and reads the apply_lag and transport_lag custom properties attached to
 * the databases of a named system. Each public lag method only wraps finer-level entry and exit
 * tracing around one helper. The set, update and delete helpers resolve system and database names
 * to GUIDs and hand them to CustomPropertiesDAO, while the read helper passes names unchanged. The
 * JDBC connection given to the constructor is passed only to the TargetManager instances built per
 * call; the DAOs are created with no arguments. No state other than that connection is kept
 * between calls, so the methods can be called in any order.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.ai.siteguard.model.dao.CustomPropertiesDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteSystemDAO;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.util.logging.Logger;

public class
PropertyManager
{
    private static Logger LOGGER = Logger.getLogger(PropertyManager.class);

    /**
     * Connection handed to every TargetManager this class creates; nothing in this class opens or
     * closes it.
     */
    private Connection     connection;
    
    public PropertyManager(final Connection connection) {
        this.connection = connection;
    }
    
    /**
     * Sets apply_lag to applyLag for the listed databases of systemName; a null list means every
     * database instance of the system's site, while an empty list resolves to no GUIDs at all.
     */
    public void
    setApplyLag(final String systemName,
                final List<String> databaseNames,
                final String applyLag) throws
                                       Exception {
        // Guarded so the argument array is only built when finer tracing is on; the list is logged
        // by its size (0 when null) rather than its names, together with the current thread id.
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("PropertyManager", "setApplyLag",
                            new Object[] { systemName,
                                           (databaseNames != null
                                                 ? databaseNames.size()
                                                 : 0),
                                           applyLag, String.valueOf(Thread.currentThread()
                                                                          .getId()) });
        }
        
        // The lag value is passed through as a string, with no parsing or range check in this
        // class.
        setDatabaseProperty(systemName,
                            databaseNames,
                            "apply_lag",
                            applyLag);
        
        // Reached only on normal return; if the helper throws, no exit trace is written.
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("PropertyManager", "setApplyLag");
        }
    }

    /**
     * Same as setApplyLag but for transport_lag, with the same null-list rule.
     */
    public void
    setTransportLag(final String systemName,
                    final List<String> databaseNames,
                    final String transportLag) throws
                                               Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("PropertyManager", "setTransportLag",
                            new Object[] { systemName,
                                           (databaseNames != null
                                                 ? databaseNames.size()
                                                 : 0),
                                           transportLag, String.valueOf(Thread.currentThread()
                                                                              .getId()) });
        }
        
        setDatabaseProperty(systemName,
                            databaseNames,
                            "transport_lag",
                            transportLag);
        
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("PropertyManager", "setTransportLag");
        }
    }

     /**
      * Like setApplyLag but ends in CustomPropertiesDAO.updateProperty, using the same GUID
      * resolution and the same null-list fallback to all site database instances.
      */
     public void
     updateApplyLag(final String systemName,
                    final List<String> databaseNames,
                    final String applyLag) throws
                                           Exception {
         if (LOGGER.isFinerEnabled()) {
             LOGGER.entering("PropertyManager", "updateApplyLag",
                             new Object[] { systemName,
                                            (databaseNames != null
                                                  ? databaseNames.size()
                                                  : 0),
                                            applyLag, String.valueOf(Thread.currentThread()
                                                                           .getId()) });
         }
        
         updateDatabaseProperty(systemName,
                                databaseNames,
                                "apply_lag",
                                applyLag);
        
         if (LOGGER.isFinerEnabled()) {
             LOGGER.exiting("PropertyManager", "updateApplyLag");
         }
     }
    
     /**
      * Transport-lag counterpart of updateApplyLag.
      */
     public void
     updateTransportLag(final String systemName,
                        final List<String> databaseNames,
                        final String transportLag) throws
                                                   Exception {
         if (LOGGER.isFinerEnabled()) {
             LOGGER.entering("PropertyManager", "updateTransportLag",
                             new Object[] { systemName,
                                            (databaseNames != null
                                                  ? databaseNames.size()
                                                  : 0),
                                            transportLag, String.valueOf(Thread.currentThread()
                                                                               .getId()) });
         }
        
         updateDatabaseProperty(systemName,
                                databaseNames,
                                "transport_lag",
                                transportLag);
        
         if (LOGGER.isFinerEnabled()) {
             LOGGER.exiting("PropertyManager", "updateTransportLag");
         }
     }
    
    /**
     * Removes apply_lag for the listed databases; unlike set and update, both a null and an empty
     * list reach the DAO as a null GUID list.
     */
    public void
    deleteApplyLag(final String systemName,
                   final List<String> databaseNames) throws
                                                     Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("PropertyManager", "deleteApplyLag",
                            new Object[] { systemName,
                                           (databaseNames != null
                                                 ? databaseNames.size()
                                                 : 0),
                                           String.valueOf(Thread.currentThread()
                                                                .getId()) });
        }
        
        deleteDatabaseProperty(systemName,
                               databaseNames,
                               "apply_lag");
        
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("PropertyManager", "deleteApplyLag");
        }
    }
    
    /**
     * Transport-lag counterpart of deleteApplyLag.
     */
    public void
    deleteTransportLag(final String systemName,
                       final List<String> databaseNames) throws
                                                         Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("PropertyManager", "deleteTransportLag",
                            new Object[] { systemName,
                                           (databaseNames != null
                                                 ? databaseNames.size()
                                                 : 0),
                                           String.valueOf(Thread.currentThread()
                                                                .getId()) });
        }
        
        deleteDatabaseProperty(systemName,
                               databaseNames,
                               "transport_lag");
        
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("PropertyManager", "deleteTransportLag");
        }
    }
    
    /**
     * Reads apply_lag by names rather than GUIDs; returns an empty map when systemName is null,
     * otherwise whatever map CustomPropertiesDAO.getProperties builds.
     */
    public Map<String, String>
    getApplyLag(final String systemName,
                final String databaseName) throws
                                           Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("PropertyManager", "getApplyLag",
                            new Object[] { systemName, databaseName,
                                           String.valueOf(Thread.currentThread()
                                                                .getId()) });
        }
        
        final Map<String, String> applyLags = getDatabaseProperties(systemName,
                                                                    databaseName,
                                                                    "apply_lag");
        
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("PropertyManager", "getApplyLag");
        }
        
        return applyLags;
    }
    
    /**
     * Transport-lag counterpart of getApplyLag, with the same null-system shortcut.
     */
    public Map<String, String>
    getTransportLag(final String systemName,
                    final String databaseName) throws
                                               Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("PropertyManager", "getTransportLag",
                            new Object[] { systemName, databaseName,
                                           String.valueOf(Thread.currentThread()
                                                                .getId()) });
        }
        
        final Map<String, String> transportLags = getDatabaseProperties(systemName,
                                                                        databaseName,
                                                                        "transport_lag");
        
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("PropertyManager", "getTransportLag");
        }
        
        return transportLags;
    }
    
    /**
     * Public, so callers can delete any property name, not only the two lag properties.
     */
    public void
    deleteDatabaseProperty(final String systemName,
                           final List<String> databaseNames,
                           final String propertyName) throws
                                                      Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("PropertyManager", "deleteDatabaseProperty",
                            new Object[] { systemName,
                                           (databaseNames != null
                                                 ? databaseNames.size()
                                                 : 0),
                                           propertyName, String.valueOf(Thread.currentThread()
                                                                              .getId()) });
        }
        
        final CustomPropertiesDAO propsDAO = new CustomPropertiesDAO();
        final SiteSystemDAO       siteSystemDao = new SiteSystemDAO();
        // Here the system GUID comes from SiteSystemDAO, whereas setDatabaseProperty and
        // updateDatabaseProperty resolve it through TargetManager.getTargetGuid.
        final String              systemGuid = siteSystemDao.getSystemGuid(systemName);
        // Stays null unless at least one database name is given, so null and empty input reach the
        // DAO identically.
        List<String>              targetGuids = null;
        final TargetManager       targetManager = new TargetManager(this.connection);
        
        if ((databaseNames != null) && (!databaseNames.isEmpty())) {
            targetGuids = new ArrayList<String>();

            // Names are resolved one at a time in list order; ["db1", "db2"] yields two GUIDs in
            // that order, and a repeated name is looked up and added again.
            for (String targetName : databaseNames) {
                targetGuids.add(targetManager.getTargetGuid(targetName));
            }
        }
        
        // The DAO receives the system GUID, the GUID list or null, and the property name; no value
        // is needed to delete.
        propsDAO.deleteProperties(systemGuid,
                                  targetGuids,
                                  propertyName);
        
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("PropertyManager", "deleteDatabaseProperty");
        }
    }
    
    /**
     * Shared by both setters: resolves systemName to a GUID, picks the database instance GUIDs,
     * and writes propertyValue for them through CustomPropertiesDAO.setProperty.
     */
    private void
    setDatabaseProperty(final String systemName,
                        final List<String> databaseNames,
                        final String propertyName,
                        final String propertyValue) throws
                                                    Exception {
        final CustomPropertiesDAO propsDAO = new CustomPropertiesDAO();
        final TargetManager       targetManager = new TargetManager(this.connection);
        final String              systemGuid = targetManager.getTargetGuid(systemName);
        List<String>              dbInstanceGuids = null;

        // Only null selects this fallback; the site found by the system's target name supplies all
        // of its database instance GUIDs.
        if (databaseNames == null) {
            final Site site = targetManager.getSiteByTargetName(systemName);

            dbInstanceGuids = site.getAllDatabaseInstanceGuids();
        } else {
            // An empty databaseNames list skips the loop and passes an empty GUID list, not the
            // whole site.
            dbInstanceGuids = new ArrayList<String>();

            for (String databaseName : databaseNames) {
                dbInstanceGuids.add(targetManager.getTargetGuid(databaseName));
            }
        }

        // A single DAO call receives the whole GUID list together with the one value.
        propsDAO.setProperty(systemGuid, dbInstanceGuids, propertyName, propertyValue);
    }

     /**
      * Mirrors setDatabaseProperty step for step, differing only in calling updateProperty at the
      * end.
      */
     private void
     updateDatabaseProperty(final String systemName,
                            final List<String> databaseNames,
                            final String propertyName,
                            final String propertyValue) throws
                                                        Exception {
         final CustomPropertiesDAO propsDAO = new CustomPropertiesDAO();
         final TargetManager       targetManager = new TargetManager(this.connection);
         final String              systemGuid = targetManager.getTargetGuid(systemName);
         List<String>              dbInstanceGuids = null;

         if (databaseNames == null) {
             final Site site = targetManager.getSiteByTargetName(systemName);

             dbInstanceGuids = site.getAllDatabaseInstanceGuids();
         } else {
             dbInstanceGuids = new ArrayList<String>();

             for (String databaseName : databaseNames) {
                 dbInstanceGuids.add(targetManager.getTargetGuid(databaseName));
             }
         }

         propsDAO.updateProperty(systemGuid, dbInstanceGuids, propertyName, propertyValue);
     }

    /**
     * Unlike the other helpers, performs no GUID lookup and builds no TargetManager; names go to
     * the DAO as given.
     */
    private Map<String, String>
    getDatabaseProperties(final String systemName,
                          final String databaseName,
                          final String propertyName) throws
                                                     Exception {
        // Returns before any DAO is created; Collections.emptyMap gives an immutable map, so
        // callers must not add entries to the result on this path.
        if (systemName == null) {
            return Collections.emptyMap();
        }
        
        final CustomPropertiesDAO propsDAO = new CustomPropertiesDAO();
        
        return propsDAO.getProperties(systemName, databaseName, propertyName);
    }
}
