/*
 * Represents one configuration snapshot of a target and moves it into and out of the repository
 * over an OracleConnection. Capture runs in a manual transaction. It can first swap in components
 * from the previously stored snapshot, then calls a stored procedure that inserts the header row
 * and yields the snapshot id. It may also record a saved host configuration row, saves each
 * collected component, and batch-inserts one status row per component before committing. If a
 * component save fails, that component is marked failed and the whole attempt is rolled back and
 * repeated; an array shared across attempts remembers which components already failed, so a second
 * failure aborts. Deletion is logical, with rows getting is_current set to 'D', and repository
 * errors surface as RepositoryOperationException carrying a TrackResourceBundle key.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseSnapshot;
import oracle.sysman.comm.ecm.trk.BaseTypeRegistry;
import oracle.sysman.comm.ecm.trk.ObjectDescriptionBuilderInterface;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.eml.ecm.hostpatch.HostPatchManager;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * A snapshot that can be captured into and deleted from the repository.
 *
 */
public class Snapshot extends BaseSnapshot
    implements SnapshotInterface, ObjectDescriptionBuilderInterface
{
    private static final Category s_log = Category.getInstance(Snapshot.class.getName());
    private static final int FETCH_SIZE=10;

    // possible values for which snapshot to return
    public static final int FIRST_SNAPSHOT = 0;
    public static final int SECOND_SNAPSHOT = 1;

    // variables that correspond to columns stored in repository
    private RAW     m_id = null;
    /**
     * Set through setFilename; a non-null value makes captureIntoRepository insert a saved host
     * configuration row holding this name, even when saveConfig is false.
     */
    private String  m_filename = null;
    /**
     * Defaults to false and only setCurrent changes it; captureIntoRepository takes its own
     * current flag as an argument and does not read this field.
     */
    private boolean m_isCurrent;
    /**
     * Only filled through setSaveToReposTS; init does not read it from the XML attributes.
     */
    private String  m_savetoReposTS = null;
    /**
     * Written into the CREATOR column of the saved host configuration row during capture; it may
     * be null.
     */
    private String  m_creator = null;
    /**
     * Only stored and returned by its accessors; no other code in this class reads it.
     */
    private String  m_timezone = null;

    /**
     * The value stored in the IS_CURRENT column that indicates that the snapshot in
     * question is temporary.
     */
    private static final String TEMPORARY_SNAPSHOT_STATUS = "T";

    /**
     * Leaves target, type and every repository field null, so callers must populate the object,
     * for example through init and the setters, before capturing; only code in this package can
     * call it.
     */
    Snapshot()
    {

    }

    /**
     * Hands type, internal target name and target type to BaseSnapshot; the id, file name, creator
     * and timestamps start null.
     */
    Snapshot(SnapshotTypeInterface type, String targetName, String targetType)
    {
       super(type, targetName, targetType);
    }


    /**
     * Get id (used if the snapshot is in repository).
     */
    public RAW getId()
    {
        // Null until captureIntoRepository stores the id returned by the header insert or setId is
        // called; replaceFailedComponents may briefly set it to the previous snapshot's id during
        // a capture.
        return m_id;
    }


    public void setId(RAW newId)
    {
        // This is the value the instance delete method binds as snapshot_guid when marking the row
        // deleted.
        m_id = newId;
    }


    /**
     * Get snapshot's save to repository timestamp.
     * @return null if save to repository timestamp is not available; returns
     * save to repository time otherwise
     */
    public String getSaveToReposTS()
    {
        return m_savetoReposTS;
    }


    public void setSaveToReposTS(String timestamp)
    {
         m_savetoReposTS = timestamp;
    }


    public String getCreator()
    {
        return m_creator;
    }


    public void setCreator(String creator)
    {
        m_creator = creator;
    }

    
    public String getTimezone()
    {
        return m_timezone;
    }

    
    public void setTimezone(String timezone)
    {   
         m_timezone = timezone;
    }


    /**
     * Get filename (used for snapshots loaded from a file)
     */
    public String getFilename()
    {
        return m_filename;
    }


    public void setFilename(String filename)
    {
        m_filename = filename;
    }


    /**
     * Sets whether snapshot should be treated as the current one for the target
     * it refers to, or not.
     */
    public void setCurrent(boolean current)
    {
        m_isCurrent = current;
    }


    @Override
    public SnapshotComponentInterface[] getComponents()
    {
        // The array cast succeeds only when the base array was created with a
        // SnapshotComponentInterface (or subtype) element type; otherwise Java throws
        // ClassCastException at run time.
        return (SnapshotComponentInterface[])getBaseComponents();
    }


    @Override
    public SnapshotComponentInterface getComponent(int i)
    {
        // Index i follows the order of m_type.getComponentTypes(), the same index the capture code
        // uses with getComponentStatus and getCollectionMessage.
        return (SnapshotComponentInterface)getBaseComponent(i);
    }


    public void init(Attributes attribs)
    {
        // Attributes.getValue returns null for an absent attribute, so any of these string fields
        // can end up null; a null SNAPSHOT_TIMESTAMP later makes captureIntoRepository refuse to
        // capture.
        m_targetName = attribs.getValue("TARGET_NAME");
        m_targetType = attribs.getValue("TARGET_TYPE");
        m_generatedByProductName = attribs.getValue("GENERATED_BY_PRODUCT");
        m_generatedByVersion = attribs.getValue("GENERATED_BY_VERSION");
        m_timestamp = attribs.getValue("SNAPSHOT_TIMESTAMP");
        // Unlike the string fields, ELAPSED_TIME is mandatory: Long.parseLong throws
        // NumberFormatException for a missing (null) value or non-integer text such as "1.5".
        m_elapsedTime= Long.parseLong((attribs.getValue("ELAPSED_TIME")));
        // Note: the save to repository timestamp and the snapshot type are not read here.
    }


    /**
     * Determines whether an instance of this snapshot object refers to a snapshot
     *  that is current for the target in question or not. 
     */
    public boolean isCurrent()
    {
        return m_isCurrent;
    }


    @Override
    protected BaseTypeRegistry getTypeRegistry()
    {
        // Returns the package's TypeRegistry singleton; the capture code uses the same instance to
        // look up component external names for log and error text.
        return TypeRegistry.getInstance();
    }


    /**
     * Wraps this snapshot in a one-element Vector so it takes the same path as bulk deletion,
     * which reads getId() and throws RepositoryOperationException when the connection is null.
     */
    public void delete(OracleConnection connection) throws RepositoryOperationException {
      Vector singleSnapshot = new Vector(1);
      singleSnapshot.addElement(this);

      Snapshot.delete(singleSnapshot, connection);
    }


    /**
     * Marks the snapshots whose ids are in <code>snaps</code> as deleted and commits.
     * On failure the transaction is rolled back and the previous autocommit mode restored.
     *
     * @param snaps list of parameter rows, each holding the id of a snapshot to be deleted
     * @param id the SQL type code used to bind the snapshot id
     * @return the number of updated records
     * @throws RepositoryOperationException if the update fails
     */
    public static int delete(ArrayList snaps, OracleConnection connection, int id) throws RepositoryOperationException {
      // Null or empty input returns 0 without touching the connection, so its autocommit mode is
      // left as it was.
      if (snaps==null || snaps.isEmpty()) {
        return 0;
      }
     
      // transactionDone turns true only after the commit; the finally block uses it to decide
      // whether to roll back.
      boolean transactionDone = false;
      boolean prevAutoCommit = false;
      int numberOfDeletedSnapshots = 0;

      try {
        // The caller's autocommit mode is saved before switching it off so the failure path can
        // put it back.
        prevAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        ArrayList result = null;

        // Every row in snaps supplies the value for the single HEXTORAW placeholder, bound with
        // the type code the caller passed as id.
        result = TrackUtilities.executePreparedStatement(connection,
            "UPDATE MGMT_ECM_SNAPSHOT SET is_current = 'D' WHERE snapshot_guid = HEXTORAW(?) ",
            new int[]{id},
            snaps, null, null, true);

        // The first element of the returned list is taken as the number of updated rows and
        // becomes the method's result.
        numberOfDeletedSnapshots = ((Integer) (result.get(0))).intValue();
        connection.commit();

        transactionDone = true;
      }
      catch (SQLException e) {
        // The driver message becomes the single argument of the CANNOT_DELETE_SNAPS resource text;
        // the finally block still rolls back before the exception leaves.
        String[] args = {e.getMessage()};
        throw new RepositoryOperationException("Cannot delete snapshots.", TrackResourceBundle.class.getName(), "CANNOT_DELETE_SNAPS", args, null);
      }
      finally {
        // Rollback and restoring the saved autocommit mode run only when the commit was not
        // reached; after a successful commit the connection keeps autocommit off as set above.
        if (!transactionDone) {
          JDBCUtil.forceTransactionRollback(connection);
          try {
            // A failure to restore autocommit is swallowed so it cannot replace the exception that
            // is already propagating.
            connection.setAutoCommit(prevAutoCommit);
          }
          catch (Exception ignore) {
          }
        }
      }
      return numberOfDeletedSnapshots;
    }

    /**
     * Marks the given snapshots as deleted in the repository.
     *
     * @param snapIds vector of <code>Snapshot</code> objects to be deleted
     * @return the number of updated records
     * @throws RepositoryOperationException if there is no connection or the update fails
     */
    public static int delete(Vector snapIds, OracleConnection connection) throws RepositoryOperationException {
      // Null or empty input returns 0 before the connection is checked, so an empty call with a
      // null connection does not throw.
      if (snapIds==null || snapIds.isEmpty()) {
        return 0;
      }
      if (connection == null) {
        // An empty-string argument fills the message slot because there is no driver message to
        // report.
        String[] args = {""};
        throw new RepositoryOperationException("Cannot delete snapshots.", TrackResourceBundle.class.getName(), "CANNOT_DELETE_SNAPS", args, null);
      }
      
      ArrayList params = new ArrayList();

      int num = snapIds.size();
      for(int i = 0; i < num; i++) {
        // Each element becomes a one-value parameter row holding its id; elements must be Snapshot
        // instances or the cast throws ClassCastException.
        params.add(new Object[] {((Snapshot)snapIds.elementAt(i)).getId() });
      }
      // The fixed code 5 is the same one this class uses elsewhere when binding snapshot ids such
      // as m_id.
      return Snapshot.delete(params, connection, 5);
    }



    /**
     * Saves this snapshot into repository using the supplied connection,
     * without saving a configuration record.
     */
    public RAW captureIntoRepository(OracleConnection connection,
                                    boolean current)
        throws RepositoryOperationException
    {
        // no configuration record is requested here
        return captureIntoRepository(connection, current, null, false);
    }


    /**
     * Saves this snapshot and its components into repository and commits.
     * If a file name is set or <code>saveConfig</code> is true, a saved host
     * configuration record is inserted as well. If a component fails to be
     * inserted, it is marked as failed and the whole capture is retried once.
     *
     * @param connection - repository connection; must not be null
     * @return the id of the captured snapshot
     */
    public RAW captureIntoRepository(OracleConnection connection,
                                     boolean current, RAW sessionId, boolean saveConfig)
        throws RepositoryOperationException
    {

        if (s_log.isDebugEnabled()) {
            s_log.debug("ECM: Starting to capture [" +shortObjectDescription() + "] into repository...");
        }
        // Both preconditions are checked before any transaction is opened, so a null connection or
        // a null timestamp throws right away with nothing to roll back.
        if (connection == null) {
            s_log.error("ECM: Cannot capture snapshot for [" +shortObjectDescription() +
                        "]: do not have repository connection.");
            // The explanation is looked up with a null request, and that text becomes the single
            // argument of CANNOT_CAPTURE_SNAP.
            String argText = EcmUIUtil.getResourceString((HttpServletRequest)null,
                                                        TrackResourceBundle.class.getName(),
                                                        "NO_REPOS_CONN", null);
            String[] args = {argText};
            throw new RepositoryOperationException("Cannot capture snapshot.", TrackResourceBundle.class.getName(),
                                                       "CANNOT_CAPTURE_SNAP", args, null);
        }
        if (m_timestamp == null) {
            s_log.error("ECM: Cannot capture snapshot for [" +shortObjectDescription() +
                        "]: unknown snapshot timestamp.");
            String argText = EcmUIUtil.getResourceString((HttpServletRequest)null,
                                                        TrackResourceBundle.class.getName(),
                                                        "NO_SNAP_TS", null);
            String[] args = {argText};
            throw new RepositoryOperationException("Cannot capture snapshot.", TrackResourceBundle.class.getName(),
                                                       "CANNOT_CAPTURE_SNAP", args, null);
        }
        // The component type list fixes the size of failedComponents; statuses, messages and
        // components are all indexed by the same position.
        String[] componentTypes = m_type.getComponentTypes();
        int numOfComponents = componentTypes.length;

        // snapshotInsertDone turns true only at the very end of an attempt, so the finally block
        // rolls back any attempt that threw or asked for a retry.
        boolean snapshotInsertDone = false;
        boolean prevAutoCommit = false;
        // Reset at the top of each pass; when component saving returns false it both drives the
        // do-while and suppresses the failure log in finally.
        boolean retryDueToComponentInsertionFailure = false;
        // keeps track of components whose insertion failed in a previous attempt
        boolean[] failedComponents = new boolean[numOfComponents];

        // Each pass is a full attempt in its own transaction while failedComponents survives
        // between passes. Example with components A, B, C: if B's save throws on pass one, B
        // becomes COLLECTION_FAILED, failedComponents becomes {false, true, false}, and the pass
        // is rolled back. Pass two inserts a fresh header and skips B's data. If B is COLLECTED
        // again on pass two, for instance after being replaced from the previous snapshot, and
        // fails again, the capture aborts.
        do {
            retryDueToComponentInsertionFailure = false;

            try {
                // Read on every pass; because finally restored the mode at the end of the previous
                // pass, this is the caller's original value each time.
                prevAutoCommit = connection.getAutoCommit();
                connection.setAutoCommit(false);
                // Only current captures try to fill failed components from the previously stored
                // snapshot, and this happens inside the transaction before the header insert.
                if (current) {
                    // take failed components from the previously stored snapshot where possible
                    replaceFailedComponents(connection);
                }
                try {
                  // The header insert returns the new snapshot id, replacing any id
                  // replaceFailedComponents set. Each string goes through fitIntoRepository with
                  // its column width, such as 256 for the target name and 2048 for the error
                  // stream. The timestamp is converted with convertStringToTS, and the flag is "T"
                  // for a current capture and "N" otherwise.
                  m_id = (RAW) TrackUtilities.executeCallableStatement(connection,
                      "begin ECM_CT.INSERT_SNAPSHOT_INFO(?, ?, ?, ?, ?,  ?, ?, ?, ?, ?, ?, ?); end; ",
                      new int[] { 1, 1, 1, 1, 1, 1, 1, 4,
                      3, 1, 1 },
                      new Object[] {
                      TrackUtilities.fitIntoRepository(m_type.getInternalName(),
                                                      64,
                                                      false, "internal snapshot type", this, false),
                         TrackUtilities.fitIntoRepository("1",
                                                         16,
                                                         false, "internal snapshot type version",
                                                         this, false),
                         TrackUtilities.fitIntoRepository(m_targetName,
                                                         256,
                                                         false, "internal target name", this, false),
                         TrackUtilities.fitIntoRepository(m_targetType,
                                                         64,
                                                         false, "internal target type", this, false),
                         TrackUtilities.fitIntoRepository(m_displayTargetName,
                                                         256,
                                                         true, "display target name", this, false),
                         TrackUtilities.fitIntoRepository(m_displayTargetType,
                                                         128,
                                                         false, "display target type", this, false),
                         TrackUtilities.fitIntoRepository(m_description,
                                                         1024,
                                                         true, "snapshot description", this, true),
                                                         TrackUtilities.convertStringToTS(m_timestamp),
                                                         new Long(m_elapsedTime),
                         current ? "T" : "N",
                         TrackUtilities.fitIntoRepository(m_collectionErrorStreamMsg,
                                                         2048,
                                                         true, "snapshot collection error stream",
                                                         this, true)},
                                                         5);
                } catch (SQLException e) {
                    s_log.error("ECM: Cannot record [" +
                                shortObjectDescription() + "]: " +
                                TrackUtilities.getMessageAndStackTrace(e));
                    // Rethrown so the outer handler wraps it as CANNOT_WRITE_SNAP_INFO and the
                    // finally block rolls back this pass.
                    throw e;
                } catch (ParseException e) {
                    // A timestamp that convertStringToTS cannot parse is reported with the raw
                    // value embedded through INVALID_SNAP_TS; finally still rolls back this pass.
                    s_log.error("ECM: Cannot capture [" +
                                shortObjectDescription() + "]: invalid snapshot timestamp: " +
                                m_timestamp  + ". " +
                                TrackUtilities.getMessageAndStackTrace(e));
                    String[] args0 = {m_timestamp};
                    String argText = EcmUIUtil.getResourceString((HttpServletRequest)null,
                                                                TrackResourceBundle.class.getName(),
                                                                "INVALID_SNAP_TS", args0);
                    String[] args = {argText};
                    throw new RepositoryOperationException("Cannot capture snapshot.", TrackResourceBundle.class.getName(),
                                                               "CANNOT_CAPTURE_SNAP", args, null);
                }

                // if there is a file associated with this snapshot or the configuration
                // is to be saved, insert a record for that
                if(m_filename != null || saveConfig == true) {
                    // Reached when a file name is set or saveConfig is true; if no mgmt_targets
                    // row matches, getTargetGuid returns null and that null is bound as
                    // TARGET_GUID.
                    RAW targetGuid = this.getTargetGuid(connection);
                    // pass in the target guid, creator, snapshot guid and the file name
                    ArrayList params = new ArrayList(1);
                    // The row links the target, the creator, the new snapshot id as
                    // hostconfig_contents_guid, and the file name, so it must follow the header
                    // insert that set m_id.
                    params.add(new Object[] {targetGuid, m_creator, m_id,
                                            TrackUtilities.fitIntoRepository(m_filename,
                                                                             1024,
                                                                             false,
                                                                             "loaded file name",
                                                                             this, true)});

                    // Executed once per pass; after a retry rollback the previous pass's row is
                    // gone, so the retried pass inserts it again.
                    TrackUtilities.executePreparedStatement(connection,
                                      "INSERT INTO MGMT_ECM_SAVEDHOSTCONFIG " +
                                      "(TARGET_GUID, CREATOR, hostconfig_contents_guid, filename) " +
                                      " VALUES (?, ?, ?,?)",
                                      new int[] {5, 1, 5, 1},
                                      params, null, null, true);
                }


                // Save all components of this snapshot into repository.
                retryDueToComponentInsertionFailure = !
                  captureSnapshotComponentsIntoRepository (connection, failedComponents);
                // continue in a do-while jumps to the loop condition; the finally block runs
                // first, rolling back this pass and restoring autocommit, and the true condition
                // then starts the next pass.
                if (retryDueToComponentInsertionFailure) {
                    // a component failed to be inserted and was marked as failed;
                    // capture the snapshot again
                    continue;
                }
                // The commit comes only after the header, the host configuration row, every
                // component and the component info rows are written, so they persist as one unit.
                connection.commit();
                s_log.debug("ECM: Connection commited.");

                // These post-load steps run only for current captures and only after the commit,
                // with autocommit still off; if one throws SQLException, finally rolls back only
                // the work done since the commit, the captured snapshot stays, and the method
                // still throws.
                if (current) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("ECM: Finishing loading current snapshot for [" +
                                    shortObjectDescription() + "] with id " + ((m_id!=null)?
                                                                              (m_id.stringValue()):
                                                                              "null") +
                                    ": about to compute history, make the snapshot current and delete old current snapshot... ");
                    }

                    // run the host post load procedure
                    TrackUtilities.executeCallableStatement(connection,
                                                            "BEGIN ECM_CT.HOST_CONFIG_POSTLOAD(?); END;",
                                                            new int[] {5}, new Object[] { m_id }, 0);

                    // run the inventory dependent collections
                    Object[] args = { m_targetName };
                    // The target name is the only bound value; the 'Inventory' and 'host'
                    // arguments are fixed in the statement text.
                    TrackUtilities.executeCallableStatement(connection,
                                 "BEGIN " +
                                 "      EM_COLL_UTIL.RUN_SNAPSHOT_DEPENDENT_COLLS('Inventory', 'host', ?); " +
                                 "END;",
                                 new int[] {1},
                                 args, 0);

                   // refresh host compliance after loading
                   HostPatchManager hpm = HostPatchManager.getInstance();
                   // Compliance is refreshed by target name through the shared HostPatchManager
                   // instance on the same connection.
                   hpm.refreshHostCompliance(connection, m_targetName);
                }

                if (s_log.isDebugEnabled()) {
                    s_log.debug("ECM: Successfully captured [" +
                                shortObjectDescription() + "] into repository with id " + ((m_id!=null)?
                                                                                          (m_id.stringValue()):
                                                                                          "null") +
                                ".");
                }
                // Set last, so any exception in the post-load steps still counts as a failed
                // attempt in finally.
                snapshotInsertDone = true;
            } catch (SQLException e) {
                // SQL failures are not retried; only a component save that returns false makes the
                // loop run again.
                s_log.error("ECM: Could not write out snapshot information for [" +
                            shortObjectDescription() + "]: " +
                            TrackUtilities.getMessageAndStackTrace(e));
                String[] args = {e.getMessage()};
                throw new RepositoryOperationException("Cannot write snapshot information to repository.",
                                                      TrackResourceBundle.class.getName(), "CANNOT_WRITE_SNAP_INFO",
                                                      args, null);
            } finally {
                // Runs both for thrown exceptions and for retry passes; the error log is skipped
                // for retries because the component failure was already logged.
                if (!snapshotInsertDone) {
                    if(!retryDueToComponentInsertionFailure) {
                      s_log.error("ECM: Failed to capture [" + shortObjectDescription() +
                                  "]. Rolling back any changes we have made...");
                    }
                    if (connection != null) {
                        try {
                          // A rollback failure is logged but not rethrown, so the original
                          // exception, if any, still propagates.
                          connection.rollback();
                        } catch (Throwable t) {
                            s_log.error("ECM: Rollback failed for [" +
                                        shortObjectDescription() + "]: " +
                                        TrackUtilities.getMessageAndStackTrace(t));
                        }
                    }
                }

                // Only logs when something switched autocommit on during the attempt; it never
                // throws.
                checkAutoCommitIsOff(connection, "capturing", null);

                try {
                    // Restores the caller's mode at the end of every pass, successful or not; a
                    // failure here is logged and does not change the outcome.
                    connection.setAutoCommit(prevAutoCommit);
                } catch (Throwable ignore) {
                    s_log.error("ECM: Internal Error: Failed to set autocommit mode back to " +
                                prevAutoCommit + " for repository connection when " +
                                "trying to finish capturing [" + shortObjectDescription() + "]. " + 
                                TrackUtilities.getMessageAndStackTrace(ignore));
                }
            }
        } while (retryDueToComponentInsertionFailure);
        // After a successful pass this is the id returned by that pass's header insert.
        return m_id;
    }

    /**
     * Looks up the guid of the mgmt_targets row matching this snapshot's internal target name and
     * type. It returns null when the result or its first row is empty and wraps SQL failures as
     * CANNOT_GET_REQUESTEDINFO.
     */
    public RAW getTargetGuid(OracleConnection conn) throws RepositoryOperationException {
      try {
        ArrayList inputParams = new ArrayList(1);
        inputParams.add(new Object[] {m_targetName, m_targetType});
        ArrayList result = TrackUtilities.executePreparedStatement(conn,
            "select target_guid from " + 
            " mgmt_targets where " + 
            " target_name = ? and " + 
            " target_type = ? ",
            new int[] {1, 1},
            inputParams, new int[] {5},
            new int[] {0}, false);

        Object[] row = null;
        if (result == null || result.size() <= 0) {
          return null;
        }
       
        // Only the first column of the first row is used; any further matching rows are ignored.
        row = (Object[]) result.get(0);
        if (row == null || row.length <= 0) {
          return null;
        }
        return (RAW)row[0];
      }
      catch (SQLException e) {
        String[] args = {e.getMessage()};
        throw new RepositoryOperationException("SQLException: Could not get target guid.", TrackResourceBundle.class.getName(), "CANNOT_GET_REQUESTEDINFO", args, null);
      }
    }


    /**
     * Diagnostic only: logs an error when autocommit is on during a capture step, naming the
     * action and the component when given. A failure while reading the mode is logged too, so
     * callers never see an exception from here.
     */
    private void checkAutoCommitIsOff(OracleConnection connection, String action, String componentName) {
        try {
            if (connection.getAutoCommit()) {
                s_log.error("ECM: Internal Error: " +
                            ((action == null) ? (" [" + shortObjectDescription() + "]:") :
                                                (action + " [" + shortObjectDescription() + "]:")) +
                            " connection auto commit mode is true. " +
                            ((componentName == null) ? "" : ("Component name: " + componentName)));
            }
        } catch (Throwable ignore) {
            s_log.error("ECM: Internal Error: " +
                        ((action == null) ? (" [" + shortObjectDescription() + "]:") :
                                            (action + " [" + shortObjectDescription() + "]:")) +
                        " failed to get autocommit mode for repository connection. " +
                        ((componentName == null) ? "" : ("Component name: " + componentName)) + ": " +
                        TrackUtilities.getMessageAndStackTrace(ignore));
        }
    }

    /**
     * Replaces all failed components of this snapshot with the corresponding
     * components of the previously stored snapshot for the same target, and
     * sets the collection messages to describe the stale data.
     *
     * @param connection - the repository connection to use
     */
    private void replaceFailedComponents(OracleConnection connection)
        throws RepositoryOperationException {
        // The first loop only records which indexes have status COLLECTION_FAILED; if none do, no
        // repository query is made.
        boolean foundAtLeastOne = false;
        String[] componentTypes = m_type.getComponentTypes();
        int numOfComponents = componentTypes.length;
        boolean componentsToBeReplaced[] = new boolean[numOfComponents];
        for(int i = 0; i < numOfComponents; i++) {
            if("COLLECTION_FAILED".equals(getComponentStatus(i))) {
                componentsToBeReplaced[i] = true;
                foundAtLeastOne = true;
            }
        }
        if(!foundAtLeastOne) {
            // there isn't any failed component, so return
            return;
        }

        // get the previously stored snapshot, excluding its components
        Snapshot oldSnapshot = null;
        try {
            Vector oldSnapshotList = null;
            // Fetches snapshots for the same target and snapshot type without their components and
            // takes the first element as the old snapshot; a lookup exception or an empty result
            // leaves this snapshot unchanged.
            oldSnapshotList = SnapshotFactory.getSnapshotsWithoutComponentsFromRepository(m_targetName, m_targetType,
                                                                                          m_type, null, null, null, true,
                                                                                          true, connection);
            if(oldSnapshotList != null && !oldSnapshotList.isEmpty()) {
                oldSnapshot = (Snapshot)oldSnapshotList.elementAt(0);
            }
        } catch (RepositoryOperationException e) {
            // treated as if no old snapshot exists
        }
        if(oldSnapshot == null) {
            return;
        }

        // m_id temporarily holds the old snapshot's id while its components are extracted into
        // this object; the header insert in captureIntoRepository later overwrites it with the new
        // id.
        m_id = oldSnapshot.getId();
        // copy the components from the old snapshot to this snapshot
        for(int i = 0; i < componentsToBeReplaced.length; i++) {
            if(componentsToBeReplaced[i]) {
                // The new failure message is saved before extraction because extraction may
                // replace this component's status and message with the old snapshot's.
                String newCollectionMessage = getCollectionMessage(i);
                SnapshotFactory.extractSnapshotComponentFromRepository(connection, this, componentTypes[i]);
                // set up the status message correctly
                String oldStatus = getComponentStatus(i);
                String oldCollectionMessage = getCollectionMessage(i);
                // If the old snapshot's component had also failed, the new failure message is
                // restored as is; otherwise a stale-data explanation is built.
                if(oldStatus.equals("COLLECTION_FAILED")) {
                    setCollectionMessage(i, newCollectionMessage);
                } else {
                    // set the stale snapshot component message if we have not already done so:
                    // the new collection problem, the time of the old snapshot and, if any,
                    // the collection problems of the old snapshot
                    String mess = EcmUIUtil.getResourceString((HttpServletRequest)null,
                                                              TrackResourceBundle.class.getName(),
                                                              "STALE_SNAPSHOT_COMPONENT1", null);
                    String mess1 = EcmUIUtil.getResourceString((HttpServletRequest)null,
                                                               TrackResourceBundle.class.getName(),
                                                               "STALE_SNAPSHOT_UNKNOWN_PROBLEM", null);
                    // With P the STALE_SNAPSHOT_COMPONENT1 text and N the new failure message, the
                    // prefix is P+N, or P plus the unknown-problem text when N is null; the old
                    // timestamp line and, if present, the old message line are appended after it.
                    String message = (mess + ((newCollectionMessage == null) ? mess1 : newCollectionMessage));
                    // The startsWith check keeps the explanation from being built twice: a message
                    // that already begins with this prefix is left unchanged.
                    if(oldCollectionMessage == null || !oldCollectionMessage.startsWith(message)) {
                        String oldTimestamp = null;
                        try {
                            // The old snapshot's timestamp is formatted for display; if it cannot
                            // be parsed, the raw string is used instead.
                            oldTimestamp = TrackUtilities.getTimeToLog(oldSnapshot.getTimestamp());
                        } catch (ParseException e) {
                            oldTimestamp = oldSnapshot.getTimestamp();
                        }
                        String[] args = { oldTimestamp };
                        message += (TrackUtilities.getLineSeparator() +
                                    EcmUIUtil.getResourceString((HttpServletRequest)null,
                                                                TrackResourceBundle.class.getName(),
                                                                "STALE_SNAPSHOT_COMPONENT2", args));
                        if(oldCollectionMessage != null) {
                            String[] args1 = { oldCollectionMessage };
                            message += (TrackUtilities.getLineSeparator() +
                                        EcmUIUtil.getResourceString((HttpServletRequest)null,
                                                                    TrackResourceBundle.class.getName(),
                                                                    "STALE_SNAPSHOT_COMPONENT3", args1));
                        }
                        setCollectionMessage(i, message);
                    }
                }
            }
        }
    }


    /**
     * Captures all components of this snapshot into repository, followed by
     * the status and collection message of each component.
     *
     * @param failedComponents - entry i is set to true when insertion of component i
     * fails; a component that fails a second time aborts the capture
     *
     * @return true if all components were inserted, false if one of them failed,
     *   was marked as failed and the changes were rolled back
     * @throws RepositoryOperationException - if a component fails a second time or
     *   the rollback fails
     */
    private boolean captureSnapshotComponentsIntoRepository(OracleConnection connection, boolean[] failedComponents)
        throws SQLException, RepositoryOperationException {
        boolean succeeded = true;
        String[] componentTypes = m_type.getComponentTypes();
        int numOfComponents = componentTypes.length;

        // Info rows are only gathered in this loop and inserted in one batch at the end, so an
        // early false return writes none of them.
        ArrayList componentInfoParams = new ArrayList(1);
        for (int i = 0; i < numOfComponents; i++) {
            String status = getComponentStatus(i);
            String collectionMessage = getCollectionMessage(i);

            // always put the info row for the component, even though its data rows may be
            // empty due to failed status of the component
            componentInfoParams.add(new Object[] {m_id,
                                                  TrackUtilities.fitIntoRepository(componentTypes[i],
                                                                                   64,
                                                                                   false, "internal snapshot component name",
                                                                                   this, false),
                                                  TrackUtilities.fitIntoRepository(status,
                                                                                   32,
                                                                                   false, "snapshot component collection status",
                                                                                   this, false),
                                                  TrackUtilities.fitIntoRepository(collectionMessage,
                                                                                   2048,
                                                                                   true, "snapshot component collection message",
                                                                                   this, true)});
            // Autocommit is checked before and after each component save, so a component that
            // switches it on is reported by name.
            checkAutoCommitIsOff(connection, "about to capture a component of", componentTypes[i]);
            // getComponentStatus(i) must not be null here, because calling equals on null throws
            // NullPointerException; only COLLECTED components write data, and the others
            // contribute just their info row.
            if(status.equals("COLLECTED")) {
                try {
                    // Any Throwable from the save, not only SQLException, is treated as an
                    // insertion failure of this component.
                    getComponent(i).saveIntoRepository(connection, m_id);
                } catch (Throwable t) {
                    String componentExternalName = null;
                    try {
                        // The external name is used only in log and message text; if the lookup
                        // fails, the internal name stands in for it.
                        componentExternalName = TypeRegistry.getInstance().getSnapshotComponentType(componentTypes[i]).getExternalName();
                    } catch (Throwable ignore) {
                        s_log.error("ECM: Internal Error: Failed to get (external) name of component " +
                                    componentTypes[i] + " for [" + shortObjectDescription() + "]. " +
                                    "Assuming the internal name \"" + componentTypes[i] + "\" instead.");
                        componentExternalName = componentTypes[i];
                    }
                    s_log.error("ECM: Failed to insert " + componentExternalName +
                                " component for [" + shortObjectDescription() + "]: " +
                                TrackUtilities.getMessageAndStackTrace(t));
                    // second failure for this component: give up
                    if(failedComponents[i]) {
                        s_log.error("ECM: This is the second time we fail to insert " +
                                                       componentExternalName + " component. Giving up on " +
                                                       "inserting [" + shortObjectDescription() + "]");
                        // Aborts the whole capture; the exception leaves captureIntoRepository
                        // through its finally block, which rolls back the current pass.
                        String[] args = { componentExternalName, t.getMessage() };
                        throw new RepositoryOperationException("Failed inserting snapshot component.",
                                                               TrackResourceBundle.class.getName(), "COMP_INSERTION_FAILED",
                                                               args, null);
                    }

                    // mark the status as failed and try to rollback
                    setComponentStatus(i, "COLLECTION_FAILED");
                    // The previous collection message is appended to the new failure text so
                    // earlier collection problems are kept.
                    String oldCollectionMessage = getCollectionMessage(i);
                    setCollectionMessage(i, ("Failed to insert component " + componentExternalName +
                                             " of [" + shortObjectDescription(false) + "] into repository: " +
                                             ((t.getMessage() == null) ? t.toString() : t.getMessage()) +
                                             ((oldCollectionMessage == null) ? "" :
                                              (TrackUtilities.getLineSeparator() +
                                               "Collection problem(s) for failed component: " + oldCollectionMessage))));

                    // try rolling back
                    try {
                        // Rolling back here discards the header and any earlier component rows of
                        // this pass, so the retry starts from an empty transaction.
                        connection.rollback();
                    } catch (Throwable t2) {
                        s_log.error("ECM: After insertion failed for component " +
                                    componentExternalName + ", rollback failed for [" +
                                    shortObjectDescription() + "]: " +
                                    TrackUtilities.getMessageAndStackTrace(t2));
                        String[] args = { componentExternalName, t2.getMessage() };
                        throw new RepositoryOperationException("Unable to rollback snapshot component.",
                                                               TrackResourceBundle.class.getName(), "COMP_ROLLBACK_FAILED",
                                                               args, null);
                    }
                    // Marked only after the rollback succeeded; if this index fails again on the
                    // next pass, the check above throws instead of looping again.
                    failedComponents[i] = true;
                    return false;
                }
            }

            checkAutoCommitIsOff(connection, "just captured a component of", componentTypes[i]);
            if (s_log.isDebugEnabled()) {
                String componentExternalName = null;
                try {
                    componentExternalName = TypeRegistry.getInstance().getSnapshotComponentType(componentTypes[i]).getExternalName();
                } catch (Throwable ignore) {
                    s_log.error("ECM: Internal Error: Failed to get (external) name of component " +
                                componentTypes[i] + " that was captured into repository for [" +
                                shortObjectDescription() + "]");
                }
                s_log.debug("ECM: Recorded " + ((componentExternalName == null) ? componentTypes[i] : componentExternalName) +
                            " component of [" + shortObjectDescription() + "] into repository. Snapshot ID: " + ((m_id!=null)?
                                                                                                                 (m_id.stringValue()):
                                                                                                                 "null"));
            }
        }
        // One info row per component type, including failed and uncollected ones, all bound to the
        // same m_id.
        TrackUtilities.executePreparedStatement(connection,
                                                "INSERT INTO MGMT_ECM_SNAP_COMPONENT_INFO " +
                                                "(snapshot_guid, component_name, " +
                                                " collection_status, collection_message) " +
                                                " VALUES (?, ?, ?, ?)",
                                                new int[] {5, 1, 1, 1},
                                                componentInfoParams, null, null, true);
        return succeeded;
    }


    /**
     * Marks as deleted every row for this target, snapshot type and version whose is_current is
     * 'Y'. It returns the updated-row count, or -1 when the count cannot be read, and SQL errors
     * propagate as SQLException.
     */
    private int deleteSnapshots(OracleConnection connection, String targetName,
                                String targetType, String snapshotType, String snapshotVersion)
        throws RepositoryOperationException, SQLException {
        // mark previous current snapshots for target + snapshot type as deleted

        ArrayList params = new ArrayList();
        params.add(new Object[] { targetName, targetType, snapshotType, snapshotVersion });
        ArrayList list = TrackUtilities.executePreparedStatement(connection,
                                            "UPDATE MGMT_ECM_SNAPSHOT SET is_current = 'D' " +
                                            "WHERE target_name =  ? " +
                                            "AND target_type = ? " +
                                            "AND snapshot_type = ? " +
                                            "AND snapshot_type_version = ? " +
                                            "AND is_current = 'Y' ",
                                            new int[]{1, 1, 1, 1},
                                            params, null, null, true);
        int numOfUpdatedRows = 0;
        try {
            numOfUpdatedRows = ((Integer)(list.get(0))).intValue();
        } catch (Throwable t) {
            s_log.error("ECM: Internal Error: Failed to extract number of deleted snapshots " +
                        "after deleting " + snapshotType + " snapshots for target (internal name) " +
                        targetName + " of type " + targetType + ": " +
                        TrackUtilities.getMessageAndStackTrace(t));
            // -1 separates an unreadable count from a real count of zero updated rows.
            numOfUpdatedRows = -1;
        }

        return numOfUpdatedRows;
    }

}
