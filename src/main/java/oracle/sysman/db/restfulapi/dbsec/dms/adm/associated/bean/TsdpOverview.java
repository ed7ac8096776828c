package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Link;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A top level summary of the status of TSDP for an associated database target.
 * @see #getStatus()
 */
public class TsdpOverview extends AssociatedDatabase {
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(TsdpOverview.class);
    /**
     * Matches a request made directly to this overview's own path, with an optional trailing
     * slash.
     */
    private static final Pattern SELF_PATH_PATTERN = Pattern.compile("/adms/[^/]+/associatedDatabases/[^/]+/tsdpOverview/?$");
    /**
     * Fallback for other requests under an ADM; group 1 captures "adms/{id}" so the self link can
     * be rebuilt under that ADM.
     */
    private static final Pattern ADM_PATH_PATTERN = Pattern.compile("/(adms/[^/]+)/?");

    private static final String DB_VERSION_SQL_COLUMN = "DB_VERSION";
    private static final String TIME_EXPORTED_SQL_COLUMN = "TIME_EXPORTED";
    private static final String TIME_MODIFIED_SQL_COLUMN = "MTIME";
    private static final String TIME_EXPORTED_JSON_PROPERTY = "timeExported";

    private TsdpStatus status;

    private Instant timeExported;

    /**
     * The possible status of TSDP configuration.
     */
    public enum TsdpStatus {

        /**
         * TSDP is not supported.
         */
        NOT_SUPPORTED,

        /**
         * The TSDP configuration is up-to-date.
         */
        UP_TO_DATE,

        /**
         * TSDP configuration needs to be exported.
         */
        NEEDS_EXPORT
    }

    /**
     * Creates a <code>TsdpOverview</code> based on the contents of the current
     * row in {@code resultSet}.
     *
     * @param resultSet presumably, a result set; if {@code null}, {@code null} is returned
     *
     * @return an <code>TsdpOverview</code> if {@code resultSet} is not {@code null},
     *         otherwise, {@code null}
     *
     * @throws SQLException
     */
    public static TsdpOverview fromResultSet(ResultSet resultSet) throws SQLException {
        if (resultSet == null) {
            return null;
        }

        TsdpOverview tsdpOverview = new TsdpOverview();

        // TSDP rows carry no verify columns, so the verify overview is not read.
        tsdpOverview.populateFromResultSet(resultSet, false);

        String dbVersion = resultSet.getString(DB_VERSION_SQL_COLUMN);
        Timestamp exported = resultSet.getTimestamp(TIME_EXPORTED_SQL_COLUMN);
        // compareVersion is treated as not -1 meaning version 12 or later, so "12.1" counts as
        // supported. A null version means NOT_SUPPORTED.
        boolean isDbVersionGreaterThan12 = (dbVersion != null) && (VersionUtil.compareVersion(dbVersion, "12") != -1);

        // getTargetTypeName() is dereferenced here, so a null TARGET_TYPE would throw
        // NullPointerException. ATP and ADW cloud targets are always reported as NOT_SUPPORTED.
        if (isDbVersionGreaterThan12 && !tsdpOverview.getTargetTypeName().equalsIgnoreCase("oracle_cloud_atp") && !tsdpOverview.getTargetTypeName().equalsIgnoreCase("oracle_cloud_adw")) {
            Timestamp modified = resultSet.getTimestamp(TIME_MODIFIED_SQL_COLUMN);

            // If TSDP has never been exported or if it has been modified since the time it was
            // exported, then it needs to be exported again.
            if ((exported == null) || (modified == null) || !(exported.after(modified))) {
                tsdpOverview.setStatus(TsdpStatus.NEEDS_EXPORT);
            } else {
                tsdpOverview.setStatus(TsdpStatus.UP_TO_DATE);
            }
        } else {
            tsdpOverview.setStatus(TsdpStatus.NOT_SUPPORTED);
        }

        // The export time is reported even when the status is NOT_SUPPORTED.
        if (exported != null) {
            tsdpOverview.setTimeExported(exported.toInstant());
        }

        return tsdpOverview;
    }

    @Override
    public void addLinks(UriInfo uriInfo) {
        String path = uriInfo.getAbsolutePath().getPath();
        Matcher matcher = SELF_PATH_PATTERN.matcher(path);
        // Starts from the request URI with the query string dropped, so the self link never
        // carries query parameters.
        UriBuilder uriBuilder = uriInfo.getRequestUriBuilder().replaceQuery(null);

        // When the request was not made to the overview path itself, the link is rebuilt as
        // {prefix}/adms/{id}/associatedDatabases/{this id}/tsdpOverview.
        if (!matcher.find()) {
            matcher = ADM_PATH_PATTERN.matcher(path);

            if (!matcher.find()) {
                logger.error("Unexpected URI path: " + uriInfo.getAbsolutePath());
                // A path outside any ADM is treated as a server error, not a client error.
                throw new InternalServerException();
            }

            uriBuilder.replacePath(path.substring(0, matcher.end(1))).path("associatedDatabases").path(getId()).path("tsdpOverview");
        }

        // Replaces the links the parent would add; only a self link is set, with no subresource
        // collection links.
        getLinks().put("self", new Link(uriBuilder.build().getRawPath()));
    }

    /**
     * @return a <code>TsdpStatus</code> representing the status of TSDP for an associated database target
     */
    public TsdpStatus getStatus() {
        return status;
    }

    public void setStatus(TsdpStatus status) {
        this.status = status;
    }

    /**
     * @return the date and time when TSDP configuration was most recently exported, or {@code null} if TSDP has never been exported
     */
    public Instant getTimeExported() {
        return timeExported;
    }

    @JsonGetter(TIME_EXPORTED_JSON_PROPERTY)
    public String getTimeExportedString() {
        // Serialized as ISO-8601 text, or null when TSDP has never been exported.
        return (getTimeExported() != null) ? getTimeExported().toString() : null;
    }

    public void setTimeExported(Instant timeExported) {
        this.timeExported = timeExported;
    }
}
