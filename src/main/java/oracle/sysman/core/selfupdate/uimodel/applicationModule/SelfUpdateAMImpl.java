/*
 * Backs a self-update screen as an ADF Business Components application module, exposing named view
 * object and view link instances and running actions on the current row of the entity type, entity
 * instance or info view object. Most actions follow one pattern: read an id from the selected row,
 * reach the transaction's JDBC connection through a prepared statement, call an EntityDBHandler or
 * InventoryManager routine, commit, and roll back in finally if the success flag was never set.
 * Void methods rethrow SQLException as JboException, while String methods return error text
 * instead of throwing. initializeVOs restores paging and selection, so it must run before any
 * action that reads a current row.
 */
package oracle.sysman.core.selfupdate.uimodel.applicationModule;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.selfupdate.uimodel.applicationModule.common.SelfUpdateAM;
import oracle.sysman.core.selfupdate.uimodel.view.EntityHistoryWithAttribsVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.EntityInstanceWithAttribsVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.EntityInstanceWithAttribsVORowImpl;
import oracle.sysman.core.selfupdate.uimodel.view.EntityTypeAttribInfoVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.EntityTypeCompleteInfoVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.InfoEntityInstanceViewObjVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.InfoEntityInstanceViewObjVORowImpl;
import oracle.sysman.core.selfupdate.uimodel.view.SelfupdateEntityTypeNotifViewObjVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.SelfupdateEntityTypeVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.SelfupdateEntityTypeVORowImpl;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.InventoryManager;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SelfUpdateAMImpl extends EMApplicationModuleImpl implements SelfUpdateAM {
    /**
     * Page-flow-scope keys read by initializeVOs; each stored value must be an Integer, because it
     * is cast directly.
     */
    public static final String ET_TYPE_ROW_INDEX = "EntityTypeSelectedRowIndex";
    public static final String ET_TYPE_START_RANGE = "EntityTypeStartRange";
    public static final String ET_INSTANCE_ROW_INDEX = "EntityInstanceSelectedIndex";
    public static final String ET_INSTANCE_START_RANGE = "EntityInstanceStartRange";

    public SelfUpdateAMImpl() {
    }

    /**
     * Queries the type and info view objects first, so the range and row positioning below act on
     * fresh row sets. A missing key falls back to 0, meaning first range and first row. For
     * example, a start range of 20 and a row index of 3 make the row at absolute position 23
     * current, because the row index counts from the range start.
     */
    public void initializeVOs() {
        SelfupdateEntityTypeVOImpl typeVoImpl = this.getSelfupdateEntityType1();
        typeVoImpl.executeQuery();
        InfoEntityInstanceViewObjVOImpl infoVoImpl = this.getInfoEntityInstanceViewObj1();
        infoVoImpl.executeQuery();
        Map pfs = AdfUtil.pageFlowScope();
        Object entityTypeRowIndex = pfs.get(ET_TYPE_ROW_INDEX);
        Object entityTypeStartRange = pfs.get(ET_TYPE_START_RANGE);
        Object entityInstanceRowIndex = pfs.get(ET_INSTANCE_ROW_INDEX);
        Object entityInstanceStartRange = pfs.get(ET_INSTANCE_START_RANGE);
        // A stored value that is not an Integer, such as a Long or a String, fails here with
        // ClassCastException.
        typeVoImpl.setRangeStart(entityTypeStartRange == null ? 0 : ((Integer)entityTypeStartRange).intValue());
        typeVoImpl.setCurrentRowAtRangeIndex(entityTypeRowIndex == null ? 0 : ((Integer)entityTypeRowIndex).intValue());
        this.getEntityInstanceWithAttribs1().setRangeStart(entityInstanceStartRange == null ? 0 : ((Integer)entityInstanceStartRange).intValue());
        this.getEntityInstanceWithAttribs1().setCurrentRowAtRangeIndex(entityInstanceRowIndex == null ? 0 : ((Integer)entityInstanceRowIndex).intValue());

    }

    /**
     * Sets the subscription flag to 1 for the selected entity type, identified by name and version
     * together; handleHideButton runs the same flow with 0. A current row must exist, or the
     * attribute reads fail.
     */
    public void handleShowEntityType() {
        SelfupdateEntityTypeVOImpl typeVoImpl = this.getSelfupdateEntityType1();
        Row currentamrow = typeVoImpl.getCurrentRow();
        String etName = (String)currentamrow.getAttribute(SelfupdateEntityTypeVORowImpl.ETNAME);
        String etVersion = (String)currentamrow.getAttribute(SelfupdateEntityTypeVORowImpl.ETVERSION);
        int subscription = 1;
        boolean result = false;
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            DBTransaction dbt = this.getDBTransaction();
            // Placeholder statement, used only to reach the transaction's JDBC connection
            ps = dbt.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            EntityDBHandler.updateSubscription(conn, etName, etVersion, subscription);
            // Commits before the cache is cleared and the query rerun, so the refreshed table
            // reads the new subscription value.
            conn.commit();
            // Set right after commit, so the forced rollback in finally covers only a failure in
            // updateSubscription or commit, not in the re-query.
            result = true;
            typeVoImpl.clearCache();
            typeVoImpl.executeQuery();
        } catch (SQLException e) {
            String message = e.getMessage();
            System.out.println("Message from Self update AM :" + message);
            // The finally block still rolls back and closes the statement before this exception
            // propagates to the ADF layer.
            throw new JboException(e);
        } finally {
            if (!result) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            // Only the statement is closed; the connection stays open because it is the one the
            // DBTransaction holds.
            JDBCUtil.close(ps);
        }
    }

    /**
     * clearCache drops the cached rows so executeQuery reads them again from the database; the
     * info view object is not touched here, which is what refreshInfoTable is for.
     */
    public void refreshTables() {
        SelfupdateEntityTypeVOImpl typeVoImpl = this.getSelfupdateEntityType1();
        EntityInstanceWithAttribsVOImpl instanceVoImpl = this.getEntityInstanceWithAttribs1();
        typeVoImpl.clearCache();
        instanceVoImpl.clearCache();
        typeVoImpl.executeQuery();
        instanceVoImpl.executeQuery();
    }

    public void refreshInfoTable() {
        InfoEntityInstanceViewObjVOImpl infoVoImpl = this.getInfoEntityInstanceViewObj1();
        infoVoImpl.clearCache();
        infoVoImpl.executeQuery();
    }

    /**
     * Hides the selected entity type by writing subscription 0; otherwise it mirrors
     * handleShowEntityType.
     */
    public void handleHideButton() {
        SelfupdateEntityTypeVOImpl typeVoImpl = this.getSelfupdateEntityType1();
        Row currentamrow = typeVoImpl.getCurrentRow();
        String etName = (String)currentamrow.getAttribute(SelfupdateEntityTypeVORowImpl.ETNAME);
        String etVersion = (String)currentamrow.getAttribute(SelfupdateEntityTypeVORowImpl.ETVERSION);
        int subscription = 0;
        boolean result = false;
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            DBTransaction dbt = this.getDBTransaction();
            ps = dbt.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            EntityDBHandler.updateSubscription(conn, etName, etVersion, subscription);
            conn.commit();
            typeVoImpl.clearCache();
            typeVoImpl.executeQuery();
            // Set only after the re-query, so an exception thrown by the re-query also leads to
            // the forced rollback in finally.
            result = true;
        } catch (SQLException e) {
            String message = e.getMessage();
            System.out.println("Message from Self update AM :" + message);
            throw new JboException(e);
        } finally {
            if (!result) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(ps);
        }
    }

    /**
     * Submits an apply job for the selected entity instance and returns whatever submitApplyJob
     * returns. Any failure inside the try comes back as "ERR" plus the message; for example, an
     * SQLException with message "x" yields "ERRx". The entity id is read outside the try, so a
     * missing current row throws instead of returning text.
     */
    public String applyUpdate() {
        String retValue = null;
        String sourceLocationOfDownloadedFile = null;
        String dest = null;
        PreparedStatement ps = null;
        Connection conn = null;
        EntityInstanceWithAttribsVOImpl instanceVoImpl = this.getEntityInstanceWithAttribs1();
        Row currentamrow = instanceVoImpl.getCurrentRow();
        // toString accepts any attribute type for the id, whereas downloadUpdate casts the same
        // attribute to String.
        String entityId = currentamrow.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
        boolean result = false;
        try {
            DBTransaction db = this.getDBTransaction();
            ps = db.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            retValue = EntityDBHandler.submitApplyJob(conn, entityId);
            conn.commit();
            result = true;
        } catch (SQLException e) {
            retValue = "ERR" + e.getMessage();
            // Returning from the catch still runs finally, so the rollback and close happen before
            // the caller sees the error text.
            return retValue;
        } catch (Exception ex) {
            retValue = "ERR" + ex.getMessage();
            return retValue;
        } finally {
            if (!result) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(ps);
        }

        return retValue;
    }

    /**
     * Reads the selected instance's ids and file name, obtains a connection, and returns a fixed
     * success text. Failures return the raw exception message with no "ERR" prefix. Nothing is
     * committed, so finally only closes the statement.
     */
    public String downloadUpdate() {
        String retValue = null;
        String sourceLocationOfDownloadedFile = null;
        String dest = null;
        PreparedStatement ps = null;
        Connection conn = null;
        EntityInstanceWithAttribsVOImpl instanceVoImpl = this.getEntityInstanceWithAttribs1();
        Row currentamrow = instanceVoImpl.getCurrentRow();
        String entityId = (String)currentamrow.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID);
        String aruId = (String)currentamrow.getAttribute(EntityInstanceWithAttribsVORowImpl.ARUID);
        String fileName = (String)currentamrow.getAttribute(EntityInstanceWithAttribsVORowImpl.ARUFILE);

        try {
            DBTransaction db = this.getDBTransaction();
            ps = db.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            retValue = "Update has been successfully downloaded";
        } catch (SQLException e) {
            retValue = e.getMessage();
            return retValue;
        } catch (Exception ex) {
            retValue = ex.getMessage();
            return retValue;
        } finally {
            JDBCUtil.close(ps);
        }

        return retValue;
    }

    /**
     * Deletes the selected info entity through InventoryManager. It returns null on success and
     * "ERR" plus the message on failure, so callers must treat null as success. The info view
     * object is not re-queried here.
     */
    public String deleteInfoUpdate() {
        String retValue = null;
        InfoEntityInstanceViewObjVOImpl infoVoImpl = this.getInfoEntityInstanceViewObj1();
        Row currentamrow = infoVoImpl.getCurrentRow();
        String entityId = currentamrow.getAttribute(InfoEntityInstanceViewObjVORowImpl.ENTITYID).toString();
        PreparedStatement ps = null;
        Connection conn = null;
        boolean result = false;
        try {
            DBTransaction db = this.getDBTransaction();
            ps = db.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            // Runs inside the transaction's connection, so the commit below makes the deletion
            // permanent and a failure before it is undone by the forced rollback.
            InventoryManager.deleteEntity(conn, entityId);
            conn.commit();
            result = true;
        } catch (SQLException e) {
            retValue = "ERR" + e.getMessage();
            return retValue;
        } catch (Exception ex) {
            retValue = "ERR" + ex.getMessage();
            return retValue;
        } finally {
            if (!result) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(ps);
        }

        return retValue;
    }

    /**
     * Marks the selected info entity unread and commits. The return convention matches
     * deleteInfoUpdate: null on success, "ERR" plus the message on failure.
     */
    public String makeInfoEntityUnread() {
        String retValue = null;
        InfoEntityInstanceViewObjVOImpl infoVoImpl = this.getInfoEntityInstanceViewObj1();
        Row currentamrow = infoVoImpl.getCurrentRow();
        String entityId = currentamrow.getAttribute(InfoEntityInstanceViewObjVORowImpl.ENTITYID).toString();
        PreparedStatement ps = null;
        Connection conn = null;
        boolean result = false;
        try {
            DBTransaction db = this.getDBTransaction();
            ps = db.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            EntityDBHandler.makeInfoEntityUnread(conn, entityId);
            conn.commit();
            result = true;
        } catch (SQLException e) {
            retValue = "ERR" + e.getMessage();
            return retValue;
        } catch (Exception ex) {
            retValue = "ERR" + ex.getMessage();
            return retValue;
        } finally {
            if (!result) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(ps);
        }

        return retValue;
    }

    /**
     * Submits a remove job for the selected entity instance, with the same return, commit and
     * rollback rules as applyUpdate.
     */
    public String deleteUpdate() {
        String retValue = null;
        PreparedStatement ps = null;
        Connection conn = null;
        EntityInstanceWithAttribsVOImpl instanceVoImpl = this.getEntityInstanceWithAttribs1();
        Row currentamrow = instanceVoImpl.getCurrentRow();
        String entityId = currentamrow.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
        boolean result = false;
        try {
            DBTransaction db = this.getDBTransaction();
            ps = db.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            retValue = EntityDBHandler.submitRemoveJob(conn, entityId);
            conn.commit();
            result = true;
        } catch (SQLException e) {
            retValue = "ERR" + e.getMessage();
            return retValue;
        } catch (Exception ex) {
            retValue = "ERR" + ex.getMessage();
            return retValue;
        } finally {
            if (!result) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(ps);
        }

        return retValue;
    }

    /**
     * Fetches the readme for the selected entity instance. The call is read-only, so nothing is
     * committed or rolled back. Errors come back as the raw exception message without the "ERR"
     * prefix.
     */
    public String showMoreInfo() {
        String retValue = "";
        PreparedStatement ps = null;
        Connection conn = null;
        EntityInstanceWithAttribsVOImpl instanceVoImpl = this.getEntityInstanceWithAttribs1();
        Row currentamrow = instanceVoImpl.getCurrentRow();
        String entityId = currentamrow.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();

        try {
            DBTransaction db = this.getDBTransaction();
            ps = db.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            retValue = EntityDBHandler.getReadme(conn, entityId);
        } catch (SQLException e) {
            retValue = e.getMessage();
        } catch (IOException ex) {
            retValue = ex.getMessage();
        } finally {
            JDBCUtil.close(ps);
        }

        // Also covers an exception whose message is null: an empty readme, a null readme and a
        // message-less SQLException all become "No Information Provided".
        if (retValue == null || retValue.equals("")) {
            retValue = "No Information Provided";
        }

        return retValue;
    }

    /**
     * Same readme lookup and fallback as showMoreInfo, but the entity id comes from the info view
     * object's current row rather than from the entity instance table.
     */
    public String showInfoDetails() {
        String retValue = "";
        PreparedStatement ps = null;
        Connection conn = null;
        InfoEntityInstanceViewObjVOImpl infoVoImpl = this.getInfoEntityInstanceViewObj1();
        Row currentamrow = infoVoImpl.getCurrentRow();
        String entityId = currentamrow.getAttribute(InfoEntityInstanceViewObjVORowImpl.ENTITYID).toString();

        try {
            DBTransaction db = this.getDBTransaction();
            ps = db.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            retValue = EntityDBHandler.getReadme(conn, entityId);
        } catch (SQLException e) {
            retValue = e.getMessage();
        } catch (IOException ex) {
            retValue = ex.getMessage();
        } finally {
            JDBCUtil.close(ps);
        }

        if (retValue == null || retValue.equals("")) {
            retValue = "No Information Provided";
        }

        return retValue;
    }

    /**
     * Returns the file list text for the selected entity instance, or "No File Found" when
     * getFiles returns null or empty. Only SQLException is caught here; any other failure
     * propagates to the caller.
     */
    public String showFileNames() {
        String retValue = "";
        PreparedStatement ps = null;
        Connection conn = null;
        EntityInstanceWithAttribsVOImpl instanceVoImpl = this.getEntityInstanceWithAttribs1();
        Row currentamrow = instanceVoImpl.getCurrentRow();
        String entityId = currentamrow.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();

        try {
            DBTransaction db = this.getDBTransaction();
            ps = db.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            retValue = EntityDBHandler.getFiles(conn, entityId);
        } catch (SQLException e) {
            retValue = e.getMessage();
        } finally {
            JDBCUtil.close(ps);
        }

        if (retValue == null || retValue.equals("")) {
            retValue = "No File Found";
        }

        return retValue;
    }

    /**
     * Submits a refresh job and, after committing, re-queries the entity type table. Unlike
     * handleShowEntityType, an SQLException is not rethrown: it is printed and returned as "ERR"
     * plus the message. Runtime exceptions still propagate after the finally block runs.
     */
    public String refreshFromEmStore() {
        SelfupdateEntityTypeVOImpl typeVoImpl = this.getSelfupdateEntityType1();
        PreparedStatement ps = null;
        String jobId = null;
        String message = "";
        Connection conn = null;
        boolean result = false;
        try {
            DBTransaction dbt = this.getDBTransaction();
            ps = dbt.createPreparedStatement("select sysdate from dual", 1);

            conn = ps.getConnection();
            jobId = EntityDBHandler.refreshFromEmStoreJob(conn);
            conn.commit();
            result = true;
            typeVoImpl.clearCache();
            typeVoImpl.executeQuery();
        } catch (SQLException e) {
            message = "ERR" + e.getMessage();
            System.out.println("Message from Self update AM :" + message);
        } finally {
            if (!result) {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(ps);
        }

        // A non-null job id takes precedence. After a failure, jobId stays null and the "ERR" text
        // is returned. A success that yields a null id returns the initial empty string.
        return jobId != null ? jobId : message;
    }

    /**
     * Container's getter for SelfupdateEntityTypeNotifViewObj1.
     * @return SelfupdateEntityTypeNotifViewObj1
     */
    public SelfupdateEntityTypeNotifViewObjVOImpl getSelfupdateEntityTypeNotifViewObj1() {
        // Looks up the instance by its name in this module's data model; the cast requires that
        // instance to be of the named implementation class.
        return (SelfupdateEntityTypeNotifViewObjVOImpl)findViewObject("SelfupdateEntityTypeNotifViewObj1");
    }

    /**
     * Container's getter for InfoEntityInstanceViewObj1.
     * @return InfoEntityInstanceViewObj1
     */
    public InfoEntityInstanceViewObjVOImpl getInfoEntityInstanceViewObj1() {
        return (InfoEntityInstanceViewObjVOImpl)findViewObject("InfoEntityInstanceViewObj1");
    }

    /**
     * Container's getter for EntityInstanceWithAttribs1.
     * @return EntityInstanceWithAttribs1
     */
    public EntityInstanceWithAttribsVOImpl getEntityInstanceWithAttribs1() {
        // The instance whose current row applyUpdate, downloadUpdate, deleteUpdate, showMoreInfo
        // and showFileNames act on.
        return (EntityInstanceWithAttribsVOImpl)findViewObject("EntityInstanceWithAttribs1");
    }

    /**
     * Container's getter for EntityHistoryWithAttribs1.
     * @return EntityHistoryWithAttribs1
     */
    public EntityHistoryWithAttribsVOImpl getEntityHistoryWithAttribs1() {
        // A separate instance from EntityHistoryWithAttribs2 despite sharing its class, so each
        // keeps its own rows and current row.
        return (EntityHistoryWithAttribsVOImpl)findViewObject("EntityHistoryWithAttribs1");
    }

    /**
     * Container's getter for EntityInstanceToEntityHistoryViewLink.
     * @return EntityInstanceToEntityHistoryViewLink
     */
    public ViewLinkImpl getEntityInstanceToEntityHistoryViewLink() {
        // View links are found by name through findViewLink, not findViewObject.
        return (ViewLinkImpl)findViewLink("EntityInstanceToEntityHistoryViewLink");
    }

    /**
     * Container's getter for SelfupdateEntityType1.
     * @return SelfupdateEntityType1
     */
    public SelfupdateEntityTypeVOImpl getSelfupdateEntityType1() {
        // The entity type table used by initializeVOs, the subscription handlers and the refresh
        // methods.
        return (SelfupdateEntityTypeVOImpl)findViewObject("SelfupdateEntityType1");
    }

    /**
     * Container's getter for EntityHistoryWithAttribs2.
     * @return EntityHistoryWithAttribs2
     */
    public EntityHistoryWithAttribsVOImpl getEntityHistoryWithAttribs2() {
        // The second history instance, paired by name with EntityTypeToEntityHistoryViewLink,
        // whereas EntityHistoryWithAttribs1 pairs with the instance-to-history link.
        return (EntityHistoryWithAttribsVOImpl)findViewObject("EntityHistoryWithAttribs2");
    }

    /**
     * Container's getter for EntityTypeToEntityHistoryViewLink.
     * @return EntityTypeToEntityHistoryViewLink
     */
    public ViewLinkImpl getEntityTypeToEntityHistoryViewLink() {
        // Its name ties the entity type view to entity history, alongside the instance-to-history
        // link above.
        return (ViewLinkImpl)findViewLink("EntityTypeToEntityHistoryViewLink");
    }

    /**
     * Container's getter for EntityTypeAttribInfo1.
     * @return EntityTypeAttribInfo1
     */
    public EntityTypeAttribInfoVOImpl getEntityTypeAttribInfo1() {
        // Plain lookup by instance name; none of the actions in this class read this instance.
        return (EntityTypeAttribInfoVOImpl)findViewObject("EntityTypeAttribInfo1");
    }

    /**
     * Container's getter for EntityTypeCompleteInfo1.
     * @return EntityTypeCompleteInfo1
     */
    public EntityTypeCompleteInfoVOImpl getEntityTypeCompleteInfo1() {
        // Plain lookup by instance name, with the same cast requirement as the other getters.
        return (EntityTypeCompleteInfoVOImpl)findViewObject("EntityTypeCompleteInfo1");
    }


}
