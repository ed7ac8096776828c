package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.PrivilegeAnalysisManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;

/**
 *
 * Privilege analysis List Capture
 */
public class PrivilegeAnalysisListCaptureManager extends PrivilegeAnalysisManager {

	/**
	 * Service Level Constructor
	 * 
	 * @param servletContext
	 * @param targetConnection
	 * @param uriInfo
	 * @param privilegeAnalysisID
	 * @throws SQLException
	 */
	public PrivilegeAnalysisListCaptureManager(ServletContext servletContext, Connection targetConnection,
			UriInfo uriInfo, String privilegeAnalysisID) throws SQLException {
		super(servletContext, targetConnection, uriInfo, privilegeAnalysisID);
	}

	/***
	 * List Capture from a capture ID
	 * 
	 * @return
	 */
	public PrivilegeAnalysisCaptureSummary listCapture() {
		// Returns the capture the superclass loaded for the given ID; no further query runs here.
		return this.capture;
	}
}
