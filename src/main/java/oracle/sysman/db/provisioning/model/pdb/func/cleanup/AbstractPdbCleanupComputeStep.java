package oracle.sysman.db.provisioning.model.pdb.func.cleanup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class acts as a base class for pluggable database cleanup compute steps following DbProvCommon model.
 * This class could have multiple methods which are needed by all the compute step classes.
 */
public abstract class AbstractPdbCleanupComputeStep extends DbProvCommonComputeStep {

    private static final Logger s_logger = Logger.getLogger(AbstractPdbCleanupComputeStep.class);
    /**
     * Package-private and non-final, so a subclass or a class in this package can replace the
     * query. It finds the container database for the PDB by joining the association table from the
     * PDB guid (dest) back to a source of type oracle_database or rac_database; the single bind is
     * the PDB target name.
     */
    String    FETCH_PARENT_DB_DETAILS = "select mt.target_name,"
                                                + "mt.target_type "
                                                + " from mgmt$target mt, gc_assoc_instances gca, mgmt$target mt1 "
                                                + "where gca.dest_me_guid = mt1.target_guid and mt1.target_type = 'oracle_pdb' and "
                                                + "mt1.target_name = ? and gca.source_me_guid = mt.target_guid and "
                                                + "mt.target_type in ('oracle_database','rac_database')\n  ";

    

    /**
     * Writes the mentioned error to the job system and throws a ProcedureException.
     * 
     * @param errMsg Error message to be recorded in the Job system
     * @throws ProcedureException always
     */
    protected void logError(String errMsg) throws ProcedureException {
        // The message reaches the job log before the throw, so the job output shows it even if a
        // caller swallows the exception.
        writeErrMsgToJobLog(errMsg);
        throw new ProcedureException(errMsg);

    }


    /**
     * Writes the mentioned error to the Logger and the job system and throws a ProcedureException.
     * 
     * @param errMsg Error message to be recorded in the Job system
     * @param e Exception which caused the error
     * @throws ProcedureException always
     */
    protected void logError(String errMsg, Exception e) throws ProcedureException {
        // Unlike the one-argument overload, this also records the cause and its stack in the
        // server log and chains it to the ProcedureException.
        s_logger.severe(errMsg, e);
        writeErrMsgToJobLog(errMsg);

        throw new ProcedureException(errMsg, e);

    }
    /**
     * Returns a Oracle connection to remote pluggable database.
     * 
     * @param pdbName is name of Remote pluggable database.
     * @param pdbType is type of Remote pluggable database i.e. "oracle_pdb".
     * @param cdbName is Container database name of Remote pluggable database.
     * @param cdbType is type of Container database of Remote pluggable database.
     * @param pdbServiceName is the name of Database service of the pluggable database.
     * @return Connection returns java.sql.Connection object.
     * @throws ProcedureException
     */
    public Connection getPdbRemoteConnection(String pdbName, String pdbType, 
            String cdbName, String cdbType, String pdbServiceName) throws ProcedureException {

        // Stays null only when logError is reached, and logError always throws, so a normal return
        // always carries the connection.
        Connection conn = null;
        try {
            
            // A null credential reference (empty DATABASE_CREDS) makes the next line throw a
            // NullPointerException, which none of the catch blocks below handle.
            EMCredentialReference credRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDS"));
            // The PDB is reached by target name and type; cdbName, cdbType and pdbServiceName are
            // not used to connect.
            conn = DBConnectionUtil.getConnection(pdbName, pdbType, credRef.getCredential());
            
            // Reading the metadata can throw SQLException, which is reported the same way as a
            // failed connect.
            s_logger.fine("\n Method getPdbRemoteConnection() Connection with JDBC URL:" + conn.getMetaData().getURL());

        } catch (SQLException e) {
            // These three handlers append only the exception message and do not pass the cause, so
            // the stack trace is lost.
            logError("Unable to fetch the remote pluggable database connection." + e.getMessage());
        } catch (EMCredentialException e) {
            logError("Unable to fetch the remote pluggable database connection." + e.getMessage());
        } catch (InvalidArgumentException e) {
			logError("Unable to fetch the remote pluggable database connection." + e.getMessage());
		}
        return conn;
    }

    /**
     * Creates the connection with the remote database described by the
     * connect string variable.
     * 
     * @return Connection object of the remote/target database.
     * @throws ProcedureException
     */
    protected Connection getRemoteDatabaseConnection() throws ProcedureException {
        EMCredentialReference dbCredRef = null;
        Connection conn = null;
        // The connect descriptor is written to the job log unmasked at debug level.
        String connString = getVariableValueAsString("DB_CONNECT_STRING");
        writeDebugMsgToJobLog("\nDatabase connection descriptor is: " + connString + "\n");
        try {
            // Getting credential reference from the name..
            dbCredRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDS"));
            // The third argument is false here, while the PDB variant uses the name/type overload.
            conn = DBConnectionUtil.getConnection(connString, dbCredRef.getCredential(), false);
        } catch (EMCredentialException e) {
            logError("Error occured while fetching database credentials. " + e.getMessage() + "\n", e);
        } catch (SQLException e) {
            logError("Exception occured while creating the connection. " + e.getMessage() + "\n", e);
        } catch (InvalidArgumentException e) {
			logError("Exception occured while creating the connection. " + e.getMessage() + "\n", e);
		}
        return conn;
    }

    /**
     * Get Pdb target Instance.
     * 
     * @param targetName pdb target name
     * @return TargetInstance returns pdb target instance.
     */
    protected TargetInstance getPdbTgtInstance(String targetName) throws TargetException {

        TargetInstance pdbtgt = null;
        pdbtgt = TargetManager.getInstance().getTargetInstance(targetName, "oracle_pdb");
        return pdbtgt;

    }

    /**
     * getParentDb used to get Container database target instance.
     * 
     * @param conn Database connection
     * @param pdbTargetName Pluggable database target name
     * @return TargetInstance returns Container database target Instance.
     */
    protected TargetInstance getParentDb(Connection conn, String pdbTargetName) 
            throws SQLException, TargetException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String targetName = null;
        String targetType = null;
        try {
            // The statement and result set are closed in the finally block even when prepare or
            // execute throws; the SQLException itself still goes to the caller.
            pstmt = conn.prepareStatement(this.FETCH_PARENT_DB_DETAILS);
            pstmt.clearParameters();
            pstmt.setString(1, pdbTargetName);
            rs = pstmt.executeQuery();
            // If several parent rows match, the last one read wins. If none match, name and type
            // stay null and that null pair is passed to the target lookup below.
            while (rs.next()) {
                targetName = rs.getString("target_name");
                targetType = rs.getString("target_type");
            }
        } finally {
				JDBCUtil.close(pstmt, rs);
        }
        // This lookup runs outside the try, after the JDBC resources are closed, so a
        // TargetException here does not interfere with their cleanup.
        return TargetManager.getInstance().getTargetInstance(targetName, targetType);

    }

    /**
     * Writes the passed output to the job log as a debug message.
     * 
     * @param sMsg Output message
     */
    private void writeOutput(String sMsg) {
        writeDebugMsgToJobLog(sMsg);
    }

    /**
     * Returns credential reference from the credential name.
     * 
     * @param credName credential name
     * @return EMCredentialReference object
     * @throws EMCredentialException
     */
    protected EMCredentialReference getCredentialReference(String credName) throws EMCredentialException {
        EMCredentialReference emCredRef = null;
        String sCredName = null;
        String sCredOwner = null;
        // if cred owner is not provided, by default the current EM user is used
        if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
            sCredName = credName;
            if (credName.indexOf(":") != -1) {
                // A value such as "name:" may yield fewer than two elements, in which case get(1)
                // throws IndexOutOfBoundsException.
                List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
                sCredName = credList.get(0);
                sCredOwner = credList.get(1);
            }

            else {
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }
            
            emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, 
                    null, EMCredentialObjectFactory.createDefaultActivity());    
        }
        
        // A null or empty credName skips both creation and saving and returns null, so callers
        // must check the result.
        if(null != emCredRef){
            // Each call saves a new reference on the step's own connection, so calling this
            // repeatedly saves the reference again each time.
            EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
        }
        return emCredRef;
    }
    
    /**
     * Returns null when the GI_CREDS variable is unset or empty, without consulting the credential
     * store.
     */
    protected EMCredentialReference getGICredReference() throws EMCredentialException {
        EMCredentialReference credRef = null;
        String giCredName = getVariableValueAsString("GI_CREDS");
        if (!DbProvCommonUtil.isNullOrEmpty(giCredName)) {
            credRef = getCredentialReference(giCredName);
        }

        return credRef;
    }

    /**
     * Returns the GI target on the same host as the given database target.
     * 
     * @param dbTarget database target
     * @return TargetInstance 
     * @throws TargetException 
     */
    private TargetInstance getGITarget(TargetInstance dbTarget) throws TargetException {
        TargetInstance giTarget = null;
        // Targets of type "has" are searched for one on the same host as dbTarget.
        Collection<TargetInstance> tgtInstances = TargetManager.getInstance().getTargetsByType("has");
        // With no such targets, this returns null rather than throwing.
        if (tgtInstances == null || tgtInstances.size() == 0) {
            return giTarget;
        }

        String hostName = dbTarget.getHost();

        for (Iterator<TargetInstance> iterator = tgtInstances.iterator(); iterator.hasNext();) {
            TargetInstance targetInstance = iterator.next();

            // Host names are compared case-insensitively, and the first match in the collection's
            // iteration order wins. A target with a null host throws a NullPointerException here.
            if (targetInstance.getHost().equalsIgnoreCase(hostName)) {
                giTarget = targetInstance;
                break;
            }
        }

        return giTarget;
    }
}
