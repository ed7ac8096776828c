/*
 * Holds one request's servlet context, JDBC connection and URI info, plus a current capture
 * summary that subclasses work on. The capture can be passed in directly, loaded by id when the
 * object is built, or looked up later by name. Both lookups run a prepared query with a single
 * parameter and read only the first row. They throw NotAuthorizedOrNotFoundException when no row
 * comes back. The name lookup also overwrites the stored capture, so every later use of the field
 * sees whichever capture was loaded last.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.query.PrivilegeAnalysisCaptureSummaryQueries;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;

import org.apache.commons.lang.math.NumberUtils;

public abstract class PrivilegeAnalysisManager {

    protected final ServletContext servletContext;
    protected final Connection targetConnection;
    protected final UriInfo uriInfo;

    /**
     * Shared state for subclasses: set by the capture or id constructors, or replaced by
     * getCaptureFromName; it stays null after the three-argument constructor until a name lookup
     * runs.
     */
    protected PrivilegeAnalysisCaptureSummary capture;

    public PrivilegeAnalysisManager(final ServletContext servletContext,
            final Connection targetConnection, final UriInfo uriInfo) {
        this.servletContext = servletContext;
        this.targetConnection = targetConnection;
        this.uriInfo = uriInfo;
    }
    /**
     * Loads the capture eagerly, so construction fails with InvalidParameterException,
     * NotAuthorizedOrNotFoundException or SQLException rather than producing a manager with no
     * capture.
     */
    public PrivilegeAnalysisManager(final ServletContext servletContext,
            final Connection targetConnection, final UriInfo uriInfo,
            final String id) throws SQLException {
        this(servletContext, targetConnection, uriInfo);
        getCaptureFromId(id);
    }
    public PrivilegeAnalysisManager(final ServletContext servletContext,
            final Connection targetConnection, final UriInfo uriInfo,
            final PrivilegeAnalysisCaptureSummary capture) {
        this(servletContext, targetConnection, uriInfo);
        this.capture = capture;
    }

    private void getCaptureFromId(final String captureId) throws SQLException {
        // Rejects text that commons-lang does not accept as a number before any query runs; a
        // valid id is still bound as a string.
        if (!NumberUtils.isNumber(captureId)) {
            throw new InvalidParameterException(
                    CommonUtils.getStringFromResourceBundle(
                            PrivilegeAnalysisConstants.getPrivMessageBundle(),
                            "INVALID_CAPTURE_ID"));
        }
        try (PreparedStatement preparedStatement = targetConnection
                .prepareStatement(PrivilegeAnalysisCaptureSummaryQueries.GET_CAPTURE_FROM_ID)) {
            preparedStatement.setString(1, captureId);
            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                // An empty result becomes a not-found error carrying the id; otherwise only the
                // first row is mapped and any further rows are ignored.
                if (!resultSet.next()) {
                    throw new NotAuthorizedOrNotFoundException(
                            CommonUtils.getStringFromResourceBundle(
                                    PrivilegeAnalysisConstants
                                    .getPrivMessageBundle(),
                                    "CAPTURE_ID_NOT_FOUND", captureId));
                } else {
                    capture = PrivilegeAnalysisCaptureSummary
                            .fromResultSet(resultSet);
                }
            }
        }
    }

    /**
     * Both returns the capture and stores it in the shared field, so callers that keep using this
     * manager then act on the name-based capture.
     */
    protected PrivilegeAnalysisCaptureSummary getCaptureFromName(
            final String captureName) throws SQLException {
        try (PreparedStatement preparedStatement = targetConnection
                .prepareStatement(
                        PrivilegeAnalysisCaptureSummaryQueries.GET_CAPTURE_FROM_NAME)) {
            preparedStatement.setString(1, captureName);
            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                if (!resultSet.next()) {
                    throw new NotAuthorizedOrNotFoundException(
                            CommonUtils.getStringFromResourceBundle(
                                    PrivilegeAnalysisConstants
                                    .getPrivMessageBundle(),
                                    "CAPTURE_NAME_NOT_FOUND", captureName));
                } else {
                    // Same single-row mapping as the id lookup; the not-found message carries the
                    // name instead of the id.
                    capture = PrivilegeAnalysisCaptureSummary
                            .fromResultSet(resultSet);
                }
            }
        }
        return (capture);
    }

    /**
     * True only for the exact string "0"; a null id throws NullPointerException.
     */
    public boolean isOra$dependencyCapture(final String captureId) {
        return (captureId.equals("0"));
    }
}
