/*
 * Serves the protected database drill-down screens: search results, adding and editing a protected
 * database, detail info, and summary counts. Each public method gets a session target database
 * connection, a repository connection, or both. It passes the real work to DAOs, to the converter,
 * or to the add/edit procedure workers. Every failure is logged and rethrown as EMSystemException
 * with a localized message from the resource bundle. For add and edit, SQL and DAO failures first
 * go through the translate helpers, which can look up a storage location name on the target
 * connection to build a clearer message. Repository connections are released or closed in finally
 * blocks, but the session target connection is left open.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.adapter.ProtectedDbEntityToBeanConverter;
import oracle.sysman.am.br.facade.protectedDb.ProtectedDbDrillDownData;
import oracle.sysman.am.br.facade.protectedDb.ProtectedDbInfoBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseRepoDbDAO;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.StorageLocationTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDbProtectionPolicyEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.procedure.AmAddProtectedDbDP;
import oracle.sysman.am.br.pojo.procedure.AmEditProtectedDbDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the facade class for Zero Data Loss Recovery Appliance feature
 *
 */
public class ProtectedDbDrillDownFacade
{
    /**
     * Built once per instance with the client locale in force at construction. getString throws
     * MissingResourceException, which is a RuntimeException, if a key such as EXCEPTION_ERROR,
     * QUERYING_PDB_FAILED, ADD_PDB_INSUFF_SPACE or EDIT_PDB_INSUFF_SPACE is absent.
     */
    private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg", NLSUtil.getClientLocale());
    
    private Logger mLogger = Logger.getLogger (ProtectedDbDrillDownFacade.class);
    
    /**
     * This method returns a list of protected databases for the given search
     * query filters
     *
     * @param rules - the search (hash)Map
     * @return List<ProtectedDbMasterRowBean>
     */
    public List<ProtectedDbMasterRowBean> getProtectedDbForSearch (Map<String, String> rules, String amTargetName)
    {      
        Connection targetConnection = null;
        EmDataSource repoDataSource = null;

        // This call sits outside the try, so anything it throws reaches the caller unwrapped
        // instead of becoming an EMSystemException.
        targetConnection = SessionConnectionInfoUtils.getTargetDbConnection();
      
        mLogger.fine ("getProtectedDbForSearch(): The targetname is :" + amTargetName);
        try   {
            if (targetConnection == null)   {
                // This NullPointerException is caught by the RuntimeException handler below, so
                // the caller only sees the generic EXCEPTION_ERROR text; this message appears only
                // in the log.
                throw new NullPointerException ("No Jdbc connection Info available");
            }
          
            // A null or empty appliance target name is rejected the same way, before any
            // repository connection is opened, so finally has nothing to release.
            if (amTargetName==null || ((amTargetName!=null)&& amTargetName.isEmpty())) {
                throw new NullPointerException("Invalid Target Name");
            }

            // Get the repository connection
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            // The same repository connection serves both DAOs and the merge step. It is handed
            // back through repoDataSource.releaseConnection in finally, not closed directly.
            Connection repoConnection = repoDataSource.getConnection ();

            ProtectedDatabaseRepoDbDAO repoPDbDao = new ProtectedDatabaseRepoDbDAO ();
            // Repository-side rows for the databases protected by the named appliance target.
            List<ProtectedDatabaseRepoDbEntityRow> repoProtectedDbs =
            repoPDbDao.getProtectedDatabasesDrilldownInfo (repoConnection, amTargetName);

            ProtectedDatabaseTargetDbDAO  targetPDbDao =  new ProtectedDatabaseTargetDbDAO ();
            // Target-side rows filtered by the search rules; this DAO needs both the repository
            // and the target connection.
            List<ProtectedDatabaseTargetDbEntityRow> targetProtectedDbs =
            targetPDbDao.findMasterRowProtectedDatabasesForSearch (repoConnection, targetConnection, rules);

            // The converter joins the target rows with the repository rows, applying the same
            // rules, to produce the master table beans returned to the caller.
            List<ProtectedDbMasterRowBean> masterRowBeans =
            ProtectedDbEntityToBeanConverter.mergeResultsForPDbMasterTableNew (repoConnection,targetProtectedDbs,
                    repoProtectedDbs, rules);

            return masterRowBeans;
                    
        }   catch (RuntimeException re)   {
            // RuntimeException must be caught before Throwable, or the DAOException and generic
            // handlers would never be reached in the right order.
            mLogger.severe ("Got Exception", re);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                            mResourceBundle.getString ("EXCEPTION_ERROR")), null);
        }   catch (DAOException e)   {
            mLogger.severe ("Got Exception",e);
            // DAO failures get a specific message: the QUERYING_PDB_FAILED pattern with the
            // exception's single-line text filled into its first placeholder.
            String msg = mResourceBundle.getString ("QUERYING_PDB_FAILED");
            msg = MessageFormat.format (msg, AmBrUtil.getSingleLineExceptionMessage (e));
            throw new EMSystemException (MessageType.ERROR, null,  new LocalizedMessage(msg));
        }   catch (Throwable e)   {
            mLogger.severe ("Got Exception",e);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                            mResourceBundle.getString ("EXCEPTION_ERROR")), null);
        } finally   {

            // Release errors are logged at finest and swallowed, so they never replace the
            // returned list or the exception already being thrown.
            try {
                if (repoDataSource != null)   {
                    repoDataSource.releaseConnection ();
                }
            }   catch (DAOException ei)   {
                mLogger.finest ("Benign exception in finally clause: ", ei);
            }
        }
    }

    /**
     * add protected db returns a boolean
     */
    public boolean addProtectedDb (List<String>dbUniqueNames, List<String>granteeNames,
                                   String protectionPolicyName, String reservedSpace,
                                   String emUser, String amTargetName, String credGuid,
                                   String dbTargetName, String dbTargetType)
    {     
        boolean status = false;
        Connection repoConn = null;
        Connection targetConn = null;
        try
        {
            // All nine arguments must be non-null; empty lists or empty strings still pass. The
            // IllegalArgumentException is turned into the generic EXCEPTION_ERROR message by the
            // RuntimeException handler.
            if (dbUniqueNames ==null ||
                granteeNames == null ||
                protectionPolicyName == null ||
                reservedSpace == null ||
                emUser == null ||
                amTargetName == null ||
                credGuid == null ||
                dbTargetName == null ||
                dbTargetType == null) {
                mLogger.info ("Invlaid Args. dbUniqueNames: " + dbUniqueNames + " granteeNames: " + granteeNames +
                              " protectionPolicyName: " + protectionPolicyName + " reservedSpace: "+reservedSpace +
                              " emUser: " + emUser + " amTargetName: " + amTargetName + " credGuid: " + credGuid +
                              " dbTargetName: " + dbTargetName + " dbTargetType: " + dbTargetType);
                throw new IllegalArgumentException(
                    mResourceBundle.getString("EXCEPTION_ERROR"));
            }
            
            // The repository connection comes from the security context and is closed in finally.
            // The target connection is looked up by appliance target name, is not closed here, and
            // is passed to the translation helper if the worker fails.
            repoConn = EMSecurityContext.getConnection();
            targetConn = SessionConnectionInfoUtils.
                getTargetDbConnection (amTargetName);
            // Routes the procedure's progress output into this class's logger.
            OutputWriter logWriter= OutputWriterFactory.createLogOutputWriter(mLogger);
            AmAddProtectedDbDP worker = new AmAddProtectedDbDP ();
            // The returned status is whatever the worker reports. Exceptions from the worker are
            // sorted by the handlers below.
            status = worker.doAddPdb (repoConn, targetConn, logWriter, dbUniqueNames,
                                      granteeNames, protectionPolicyName, reservedSpace,
                                      emUser, amTargetName, credGuid, dbTargetName, dbTargetType, false);
        }   catch (RuntimeException e)
        {
            mLogger.severe ("Got Exception", e);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                                            mResourceBundle.getString ("EXCEPTION_ERROR")), null);
        }   catch (SQLException e)
        {
            // Example: if the SQLException's cause is an SQLException with error code 45120, the
            // user sees ADD_PDB_INSUFF_SPACE. If the cause is another SQLException, they see its
            // root cause's message. If the cause is absent or not an SQLException, the message is
            // an empty string.
            String newMessage = translateAddPdbExceptionMessage (targetConn, e, protectionPolicyName, reservedSpace);
            throw new EMSystemException(MessageType.ERROR, null, new LocalizedMessage(newMessage));
        }   catch (EMCredentialException e)
        {
            // Credential failures are reported with their own single-line text and are not logged
            // here.
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                                            AmBrUtil.getSingleLineExceptionMessage (e)), null);
        }   catch (DAOException e)   {
            // targetConn may still be null if the failure came before it was assigned;
            // getStorageLocationFromDB then yields an empty storage location name.
            String newMessage = translateAddPdbExceptionMessage (targetConn, e, protectionPolicyName, reservedSpace);
            throw new EMSystemException(MessageType.ERROR, null, new LocalizedMessage(newMessage));
        }   catch (Throwable e)
        {
            mLogger.severe ("Got Exception", e);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                                            mResourceBundle.getString ("EXCEPTION_ERROR")), null);
        } finally   {
            // Only the repository connection is closed; the session target connection stays open.
            JDBCUtil.close (repoConn);
        }

        // Reached only on success, because every catch block throws.
        return status;

    }
    
    /**
     * edit Protected Db returns a boolean
     */
    public boolean editProtectedDb (String amTargetName, String dbUniqueName, List<String>granteeNames,
                                    String protectionPolicyName, String reservedSpace,
                                    String emUser, String initialReplication, String oldCredGuid,
                                    String newCredGuid, String dbTargetName, String dbTargetType,
                                    String revokDbAccess, String vpcUser)
    {     
        boolean status = false;
        Connection repoConn = null;
        Connection targetConn = null;
        try
        {
            // Eight arguments are required. initialReplication, oldCredGuid, newCredGuid,
            // revokDbAccess and vpcUser may be null and are passed to the worker unchecked.
            if (amTargetName == null ||
                dbUniqueName ==null ||
                granteeNames == null ||
                protectionPolicyName == null ||
                reservedSpace == null ||
                emUser == null ||
                dbTargetName == null ||
                dbTargetType == null) {
                mLogger.info ("Invalid Args. dbUniqueName: " + dbUniqueName + " granteeNames: " + granteeNames +
                              " amTargetName: " + amTargetName + " protectionPolicyName: " + protectionPolicyName +
                              " reservedSpace: "+ reservedSpace + " emUser: " + emUser + " oldCredGuid: " + oldCredGuid +
                              " newCredGuid: " + newCredGuid + " dbTargetName: " + dbTargetName + " dbTargetType: "
                              + dbTargetType);
                throw new IllegalArgumentException(
                    mResourceBundle.getString("EXCEPTION_ERROR"));
            }
      
            repoConn = EMSecurityContext.getConnection();
            targetConn = SessionConnectionInfoUtils.
                getTargetDbConnection (amTargetName);
            OutputWriter logWriter= OutputWriterFactory.createLogOutputWriter(mLogger);
            AmEditProtectedDbDP worker = new AmEditProtectedDbDP ();
            // The worker's argument order differs from this method's parameter order: granteeNames
            // follows initialReplication, and amTargetName comes near the end. Keep this mapping
            // in step if either signature changes.
            status = worker.doEditPdb (repoConn, targetConn, logWriter, dbUniqueName, protectionPolicyName, 
                                       reservedSpace, emUser, initialReplication, granteeNames, oldCredGuid,
                                       newCredGuid, dbTargetName, dbTargetType, revokDbAccess, amTargetName, vpcUser, false);
        }   catch (RuntimeException e)   {
            mLogger.severe ("Got Exception", e);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                                            mResourceBundle.getString ("EXCEPTION_ERROR")), null);
        }   catch (SQLException e)   {
            // The edit translator also receives dbUniqueName, which becomes the first placeholder
            // of the insufficient-space message.
            String newMessage = translateEditPdbExceptionMessage (targetConn, e, protectionPolicyName, reservedSpace, dbUniqueName);
            throw new EMSystemException(MessageType.ERROR, null, new LocalizedMessage(newMessage));
        }   catch (EMCredentialException e)
        {
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                                            AmBrUtil.getSingleLineExceptionMessage (e)), null);
        }   catch (DAOException e)   {
            String newMessage = translateEditPdbExceptionMessage (targetConn, e, protectionPolicyName, reservedSpace, dbUniqueName);
            throw new EMSystemException(MessageType.ERROR, null, new LocalizedMessage(newMessage));
        }   catch (Throwable e)   {
            mLogger.severe ("Got Exception",e);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                                            mResourceBundle.getString ("EXCEPTION_ERROR")), null);
        } finally   {
            JDBCUtil.close (repoConn);
        }

        return status;

    }

    /**
     * This method returns detailed information about a protected Database.
     * It requires a session target connection and a non-empty unique name.
     * @param dbUniqueName
     * @return protected Db info bean object.
     */
    public ProtectedDbInfoBean getProtectedDbInfo (String dbUniqueName)
    {       
        Connection targetConn = null;
        EmDataSource repoDataSource = null;
        // Obtained outside the try, like in the search method, so an exception from this lookup is
        // not wrapped.
        targetConn = SessionConnectionInfoUtils.getTargetDbConnection();
           
        try   {
            // A missing session connection, or a null or empty unique name, fails before the
            // repository is touched, so repoDataSource stays null and finally skips the release.
            if (targetConn == null || dbUniqueName == null ||
                (dbUniqueName != null  && dbUniqueName.isEmpty()))
            {
                    mLogger.severe ("Invalid Arguments: targetConn: " + targetConn +
                                    " dbUniqueName: " + dbUniqueName, new Object[0]);
                    throw new IllegalArgumentException(
                        mResourceBundle.getString("EXCEPTION_ERROR"));
            }

            ProtectedDatabaseTargetDbDAO targetPDbDao =  new ProtectedDatabaseTargetDbDAO ();
            // The target-side query runs first and returns the protected database together with
            // its protection policy.
            ProtectedDbProtectionPolicyEntityRow targetDbInfo =
                targetPDbDao.findProtectedDatabaseAndPP (targetConn, dbUniqueName);

            // Get the repository connection
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            Connection repoConn = repoDataSource.getConnection ();

            TargetDAO targetDao = new TargetDAO ();
            // The same unique name is used as the key for the repository target lookup.
            EmTargetEntityRow targetInfo =
            targetDao.getTargetInfo (repoConn, dbUniqueName);

            // The converter combines the target-side row and the repository target row into one
            // bean.
            ProtectedDbInfoBean info =
            ProtectedDbEntityToBeanConverter.convertProtectedDatabaseInfo (targetDbInfo, targetInfo);

            return info;
        }   catch (RuntimeException re)   {
            mLogger.severe ("Got Exception", re);
            throw new EMSystemException
            (MessageType.ERROR,
             new LocalizedMessage(mResourceBundle.getString ("EXCEPTION_ERROR")), null);
        }    catch (DAOException e)   {
            // Unlike the search method, DAO failures here surface the exception's own single-line
            // text rather than a bundle message.
            mLogger.severe (e.toString(),new Object[0]);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                AmBrUtil.getSingleLineExceptionMessage(e)), null);

        }   catch (Throwable e)   {
            mLogger.severe ("Got Exception",e);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                mResourceBundle.getString ("EXCEPTION_ERROR")), null);
        } finally {
            try {
                if (repoDataSource != null)   {
                    repoDataSource.releaseConnection();
                }
            }   catch (DAOException ei)   {
                mLogger.finest ("Benign exception in finally clause: ", ei);
            }
        }
    }

    /**
     * This method extracts the ORA-xxxxx error from the exception s cause, and does a query on the
     * target database from the storage location table to get the necessary info (storage location name)
     * to construct the error message.
     * @param con
     * @param e
     * @param ppName
     * @param resSpace
     * @return
     */
    private String translateAddPdbExceptionMessage(Connection con, Throwable e,
                                                   String ppName, String resSpace)
    {
        // The result is an empty string when e is null or when its direct cause is not an
        // SQLException.
        String transMsg = "";
        if (e == null)
        {
            return transMsg;
        }

        // Only the direct cause is examined, not e itself, so an SQLException thrown with no
        // SQLException cause translates to an empty message.
        Throwable t = e.getCause();

        if ((t!=null) && (t instanceof SQLException))
        {
            SQLException sqle = (SQLException) t;
            Throwable root = AmBrUtil.getRootCause(sqle);

            // The error code is read from the direct cause, while the text shown to the user is
            // taken from the deepest root cause.
            if (45120 == sqle.getErrorCode()) //ORA-45120
            {
                //Get the Storage locations Info. We know that there has to be at least one storage
                // location that exists for the error
                String slName = getStorageLocationFromDB(con);
                String cause = AmBrUtil.getSingleLineExceptionMessage(root);
                transMsg = mResourceBundle.getString ("ADD_PDB_INSUFF_SPACE");
                // Placeholders are filled as {0} storage location, {1} protection policy, {2}
                // reserved space with "B" appended (for example "10G" becomes "10GB"), and {3}
                // cause text.
                transMsg = MessageFormat.format(transMsg, slName, ppName,
                                                resSpace+"B", cause);
            }   else    {
                // Any other SQL error code yields the root cause's localized message, with no
                // bundle text added.
                transMsg = AmBrUtil.getRootCause(t).getLocalizedMessage();
            }
        }
        return transMsg;
    }

        /**
     * This method extracts the ORA-xxxxx error from the exception s cause, and does a query on the
     * target database from the storage location table to get the necessary info (storage location name)
     * to construct the error message.
     * @param con
     * @param e
     * @param ppName
     * @param resSpace
     * @return
     */
    private String translateEditPdbExceptionMessage(Connection con, Throwable e,
                                                   String ppName, String resSpace,
                                                   String pdb)
    {
        // Same structure as the add translator, with the same empty-string results for a null
        // exception or a non-SQLException cause.
        String transMsg = "";
        if (e == null)  {
            return transMsg;
        }

        Throwable t = e.getCause();

        if ((t!=null) && (t instanceof SQLException))   {
            SQLException sqle = (SQLException) t;
            Throwable root = AmBrUtil.getRootCause(sqle);

            if (45120 == sqle.getErrorCode()) //ORA-45120
            {
                //Get the Storage locations Info. We know that there has to be at least one storage
                // location that exists for the error
                String slName = getStorageLocationFromDB(con);
                String cause = AmBrUtil.getSingleLineExceptionMessage(root);
                transMsg = mResourceBundle.getString ("EDIT_PDB_INSUFF_SPACE");
                // The database unique name is placeholder {0}, which shifts storage location,
                // policy, reserved space and cause to {1} through {4}.
                transMsg = MessageFormat.format(transMsg, pdb, slName, ppName,
                                                resSpace+"B", cause);
            }   else    {
                transMsg = AmBrUtil.getRootCause(t).getLocalizedMessage();
            }
        }
        
        return transMsg;
    }

    /**
     * This API returns the storage location name from the target Db,
     * or an empty string if it cannot be determined
     * @param con
     * @return
     */
    private String getStorageLocationFromDB (Connection con)
    {
        // With no connection there is nothing to query, so the message is built with an empty
        // storage location name.
        if (con == null)  {
            return "";
        }
        StorageLocationTargetDbDAO dao = new StorageLocationTargetDbDAO();
        StorageLocationTargetDbEntityRow slInfo = null;

        try
        {
            // A DAO failure is logged and turned into an empty name, so the translator can still
            // produce a message.
            slInfo = dao.getStorageLocDetails(con);
        }   catch (DAOException f)   {
            mLogger.severe ("Got exception. Unable to get the storage location name: " + f, new Object[0]);
            return "";
        }

        if (slInfo!= null)   {
            return slInfo.getName();
        }   else    {
            return "";
        }

    }

    /**
     * Reads repository counts for the session's current target, always queried with the fixed
     * target type "oracle_dblra".
     */
    public ProtectedDbDrillDownData getProtDbCount ()   {
        EmDataSource repoDataSource = null;
        ProtectedDbDrillDownData protDbData = new ProtectedDbDrillDownData();
        try {
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            
            Connection connection = repoDataSource.getConnection();
            
            ProtectedDatabaseRepoDbDAO pdbRepoDao = new ProtectedDatabaseRepoDbDAO();
                
            // The entity must be non-null. If it is null, the getters below throw
            // NullPointerException, which the RuntimeException handler reports as the generic
            // error.
            ProtectedDatabaseRepoDbEntityRow entity = pdbRepoDao.getProdbCounts (connection, SessionConnectionInfoUtils.getTargetName(), "oracle_dblra");
             
            // Four of the entity's counts are copied; setProtDbWithoutIncicents is the setter's
            // name as declared.
            protDbData.setProDbCount  (entity.getPdbCount());
            protDbData.setProtDbWarnings (entity.getIncidentsWarnings());
            protDbData.setProtDbErrors (entity.getIncidentsErrors());
            protDbData.setProtDbWithoutIncicents (entity.getPdbsWithoutIncidents());
             
        }   catch (RuntimeException re)   {
            mLogger.severe (re.toString(),new Object[0]);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                mResourceBundle.getString ("EXCEPTION_ERROR")), null);

        }   catch (DAOException e)   {
            mLogger.severe (e.toString(),new Object[0]);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                AmBrUtil.getSingleLineExceptionMessage(e)), null);

        }   catch (Throwable e)   {
            mLogger.severe ("Got Exception",e);
            throw new EMSystemException (MessageType.ERROR, new LocalizedMessage(
                mResourceBundle.getString ("EXCEPTION_ERROR")), null);

        }   finally   {
            try {
                if (repoDataSource != null)   {

                    repoDataSource.releaseConnection();
                }
            }   catch (DAOException ei)   {
                mLogger.finest ("Benign exception in finally clause: ", ei);
            }
        }
        // Returned only on success; every catch block throws.
        return protDbData;
    }

} // end of class ProtectedDbDrillDownFacade
