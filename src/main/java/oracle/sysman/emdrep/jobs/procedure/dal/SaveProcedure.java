/*
 * Stores a procedure definition in the repository. The flow reserves a version, serialises the
 * procedure through JaxbAdapter into textual data, and for non-Oracle procedures also stores a
 * change-tracking log. It then calls EM_PAF_PROC.save_procedure with those data GUIDs and the
 * procedure's metadata, copies the server's version, GUID, creator and timestamp back onto the
 * ProcedureImpl, and inserts user custom attributes. Everything runs on one connection and is
 * committed once at the end; a SQLException rolls back and is rethrown, and other exceptions are
 * wrapped in DALException.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.ByteArrayOutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingLog;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingService;
import oracle.sysman.emdrep.jobs.procedure.impl.CustomizationOption;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.ResourceBundleImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.UIMetadataImpl;
import oracle.sysman.emdrep.jobs.procedure.util.DP2SQLUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SaveProcedure extends SaveTextualData
{
    /**
     * Parameter 2 is in-out: the procedure's current version goes in and the reserved version
     * comes back. There is no commit or rollback here, so the caller's transaction owns the
     * reservation.
     */
    public String reserveVersion(Connection conn, ProcedureImpl impl) throws SQLException
    {
        CallableStatement reserveVersion = null;
        try {
            reserveVersion = conn.prepareCall("BEGIN EM_PAF_PROC.reserve_version("
                    + "p_proc_name    => :1,"
                    + "                             p_proc_version => :2); " + "END;");
            reserveVersion.setString(1, impl.getName());
            reserveVersion.setString(2, impl.getVersion());
            reserveVersion.registerOutParameter(2, Types.VARCHAR);
            reserveVersion.execute();
            return reserveVersion.getString(2);
        } finally {
            this.closeStatement(reserveVersion);
        }
    }

    public void saveProcedure(Connection conn, ProcedureImpl impl) throws SQLException
    {
        // The overloads default createdByUser to null and checkCreateDP to true.
        saveProcedure(conn, impl, null, true);
    }

    public void saveProcedure(Connection conn, ProcedureImpl impl, boolean checkCreateDP) throws SQLException
    {
        saveProcedure(conn, impl, null, checkCreateDP);
    }

    public void saveProcedure(Connection conn, ProcedureImpl impl, String createdByUser) throws SQLException
    {
        saveProcedure(conn, impl, createdByUser, true);
    }

    public void saveProcedure(Connection conn,
            ProcedureImpl impl,
            String createdByUser,
            boolean checkCreateDP) throws SQLException
    {
        CallableStatement insert = null;
        try {
            // The version is reserved before marshalling, so the stored document carries the
            // reserved version.
            impl.setVersion(this.reserveVersion(conn, impl));

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            JaxbAdapter.instance().marshall(impl, bout);
            bout.flush();
            String data_guid = this.insertTextualData(conn,
                    bout.toByteArray(), false);

            //also save delta data if non-oracle
            String delta_data_guid = null;
            // Only non-Oracle procedures get delta data; for Oracle procedures p_delta_data_guid
            // is bound as null.
            if (!impl.isOracle()) {
                ByteArrayOutputStream deltaBout = new ByteArrayOutputStream();
                ChangeTrackingLog log = ChangeTrackingService.instance()
                        .createLog(impl);
                // The new log is attached to impl before it is marshalled and stored.
                impl.setChangeLog(log);
                log.marshal(deltaBout);
                delta_data_guid = this.insertTextualData(conn,
                        deltaBout.toByteArray(), false);
            }

            insert = conn.prepareCall("BEGIN EM_PAF_PROC.save_procedure("
                    + "p_proc_name          => :1,"
                    + "                            p_display_name       => :2,"
                    + "                            p_display_name_nlsid => :3,"
                    + "                            p_proc_version       => :4,"
                    + "                            p_proc_guid          => :5,"
                    + "                            p_data_guid          => :6,"
                    + "                            p_delta_data_guid    => :7,"
                    + "                            p_app_name           => :8,"
                    + "                            p_app_subtype        => :9,"
                    + "                            p_rsc_bundle         => :10,"
                    + "                            p_rsc_bundle_type    => :11,"
                    + "                            p_desc               => :12,"
                    + "                            p_desc_nlsid         => :13,"
                    + "                            p_paf_version        => :14,"
                    + "                            p_auto_update        => :15,"
                    + "                            p_is_oracle          => :16,"
                    + "                            p_is_hidden          => :17,"
                    + "                            p_helpset            => :18,"
                    + "                            p_exec_url           => :19,"
                    + "                            p_src_proc_guid      => :20,"
                    + "                            p_created_by         => :21,"
                    + "                            p_last_updated       => :22,"
                    + "                            p_check_create_dp    => :23); " + "END;");

            // The display name is resolved in the JVM default locale, while the description below
            // uses its default string.
            Locale locale = Locale.getDefault();
            UIMetadataImpl md = (UIMetadataImpl) impl.getUIMetadata();
            ResourceBundleImpl uiBundle = null;
            if (md != null) {
                uiBundle = md.getResourceBundle();
            }
            String bundle = uiBundle != null ? uiBundle.getResourceBundleString()
                    : null;
            // The bundle type stays 0 unless a bundle exists and its type equals "dlf", which
            // gives 1.
            int bundleType = 0;
            if (uiBundle != null) {
                if (uiBundle.getType().equals("dlf")) {
                    bundleType = 1;
                }
            }

            insert.setString(1, impl.getName());
            insert.setString(2, impl.getDisplayName().getString(locale));
            insert.setString(3, impl.getDisplayName().getID());
            insert.setString(4, impl.getVersion());
            insert.setString(5, impl.getGUID());
            insert.setString(6, data_guid);
            insert.setString(7, delta_data_guid);
            insert.setString(8, impl.getAppName());
            insert.setString(9, impl.getSubType());
            insert.setString(10, bundle);
            insert.setInt(11, bundleType);
            insert.setString(12, impl.getDescription().getDefaultString());
            insert.setString(13, impl.getDescription().getID());
            insert.setString(14, "11.2");

            String shouldAutoUpdate = impl.getLifecycleOption(CustomizationOption.AUTO_UPDATE);

            // parseBoolean returns true only for "true" in any case, so a null or any other option
            // value is sent as 0.
            insert.setInt(15,
                    Boolean.parseBoolean(shouldAutoUpdate) ? 1 : 0);

            insert.setInt(16, (impl.isOracle() ? 1 : 0));
            insert.setInt(17, (md != null && md.isHidden() ? 1 : 0));
            insert.setString(18, impl.getHelpSet());
            insert.setString(19, (md != null ? md.getExecutionTrackingURL()
                    : null));

            insert.setString(20, impl.getSourceGUID());
            insert.setString(21, createdByUser);
            // Parameter 22 is never bound as input; it is only registered below as an output.
            insert.setInt(23, (checkCreateDP ? 1 : 0));

            // Version, GUID and creator are in-out, so the server's values replace the ones sent
            // and are copied back onto impl after execute.
            insert.registerOutParameter(4, Types.VARCHAR);
            insert.registerOutParameter(5, Types.VARCHAR);
            insert.registerOutParameter(21, Types.VARCHAR);
            insert.registerOutParameter(22, Types.DATE);

            insert.execute();
            String version = insert.getString(4);
            String procGUID = insert.getString(5);
            String createdBy = insert.getString(21);
            Timestamp sysDate = insert.getTimestamp(22,
                    PAFDataSource.UTC);
            //set stored database values back to cache.
            impl.setVersion(version);
            impl.setCreatedBy(createdBy);
            impl.setLastUpdated(sysDate);
            impl.setGUID(procGUID);

            //SAVE additional custom attributes into repository
            this.saveCustomAttributes(conn, impl);

            // A single commit follows the custom attributes, so the procedure row and its
            // attributes become visible together.
            conn.commit();
        } catch (SQLException e) {
            conn.rollback();
            throw e;
        } catch (Exception e) {
            throw new DALException(e);
        } finally {
            JDBCUtil.close(insert);
        }
    }

    /**
     * Save custom attributes to APP_INFO table
     * @param conn
     * @param impl
     * @throws SQLException
     */
    private void saveCustomAttributes(Connection conn, ProcedureImpl impl) throws SQLException
    {
        // Only keys accepted by DP2SQLUtil.isUserCustomAttribute are stored; null values are
        // written as empty strings.
        Map<String, String> customAttrs = impl.getCustomAttributes();
        // application_name and stmt_id are filled with single-space literals rather than bound
        // values.
        String insertCustomAttrs = "INSERT INTO MGMT_JOB_APPLICATION_INFO "
                + "(job_type_id, att_name, att_value, "
                + "application_name, stmt_id) " + "VALUES "
                + "(:1,          :2,       :3,        " + "' ',              ' ')";

        PreparedStatement insert = null;
        try {
            String guid = impl.getGUID();
            insert = conn.prepareStatement(insertCustomAttrs);
            for (String key : customAttrs.keySet()) {
                if (!DP2SQLUtil.isUserCustomAttribute(key)) {
                    continue;
                }
                String value = customAttrs.get(key);
                if (value == null) {
                    value = "";
                }
                this.setRawParam(insert, 1, guid);
                insert.setString(2, key);
                insert.setString(3, value);
                insert.addBatch();
            }
            // All rows go in one batch, which still runs when no attribute qualifies. Nothing is
            // committed here; saveProcedure commits afterwards.
            insert.executeBatch();
        } finally {
            JDBCUtil.close(insert);
        }
    }

}
