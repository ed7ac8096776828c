/*
 * Exposes a SQL Firewall status resource for one database target. A GET reads the first row of
 * DBA_SQL_FIREWALL_STATUS over a connection built from the authorization header. A PATCH checks
 * the body keys, then calls SYS.DBMS_SQL_FIREWALL to enable, exclude, include and disable, and
 * reads the same row back. Both handlers run inside handleRequestWithContext and return a
 * SqlFirewallStatus with links added from uriInfo. Statements and result sets are closed in
 * finally blocks, but the connection itself is not closed here.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallStatus;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@Path("/databases/{databaseID}/sqlFirewallStatus")
public class DBSqlFirewallAPI extends DbAbstractRestAPI {
	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getSqlFirewallStatus(@PathParam("databaseID") String databaseid,
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth) {
		return handleRequestWithContext(() -> {
			PreparedStatement stmt= null;
			ResultSet rs = null;
			try {
				Connection targetCon = createConnectionFromHeader(dbauth,databaseid);
				stmt = targetCon.prepareStatement("SELECT * FROM DBA_SQL_FIREWALL_STATUS");
				rs = stmt.executeQuery();	
				SqlFirewallStatus status=null;
				// An empty result is reported as not authorized or not found rather than as an
				// empty body, and only the first row is mapped.
				if (!rs.next()) {	
					throw new NotAuthorizedOrNotFoundException("NotAuthorized");
				}
				status=SqlFirewallStatus.fromResultSet(rs);
				status.addLinks(uriInfo);	
				return Response.ok().entity(status).build();	
			} catch (Exception e) {
				// Rethrown unchanged so the error handling of handleRequestWithContext applies,
				// while finally still closes the statement and result set.
				throw e;
			} finally {
				// clean up statement and resultset
				// allocated in this try block
				JDBCUtil.close(stmt, rs);
			}
		});
	}

	@PATCH
	@Produces (MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response patchSqlFirewallStatus(@PathParam("databaseID") String databaseid,
			@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, Map<String, Object> updateDetails) {
		return handleRequestWithContext(() -> {
			PreparedStatement stmt= null;
			ResultSet rs = null;
			// The keys are checked before any connection is opened, so an unknown key such as
			// "enabled" rejects the whole request with no change to the database.
			ArrayList<String> allowedKeys = new ArrayList<String>();
			allowedKeys.add("isEnabled");
			allowedKeys.add("excludeFeatures");
			allowedKeys.add("includeFeatures");

			for (String key : updateDetails.keySet()) {
				if (!allowedKeys.contains(key)) {
					throw new InvalidParameterException(
							"Invalid parameter, parameter not supported, only supported: 'isEnabled', 'excludeFeatures' and 'includeFeatures'");
				}
			}

			try {
				Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
				stmt = null;
				// A non-Boolean value, such as the string "true", throws ClassCastException here,
				// and the outer catch turns it into an invalid-parameter error.
				Boolean isEnabled = (Boolean) updateDetails.get("isEnabled");
				if (isEnabled != null) {
					// Enable runs before the feature calls, so if a later step fails the firewall
					// state may already have changed; disable runs after the feature checks.
					if (isEnabled) {
						stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.ENABLE()");
						stmt.executeQuery();
						stmt.close();
					}
				}
		        try {
					@SuppressWarnings("unchecked")
					ArrayList<String> excludeObjs = (ArrayList<String>) updateDetails.get("excludeFeatures");
					// Only the first element decides whether the call is made: ["a"] triggers it,
					// while [] or [""] skips it.
					if (excludeObjs != null && excludeObjs.size() > 0) {
						String[] excludeStr = new String[excludeObjs.size()];
						for (int i = 0; i < excludeObjs.size(); i++) {
							excludeStr[i] = excludeObjs.get(i);
						}
						if(excludeStr[0] != null && !excludeStr[0].isEmpty())
						{
							// When isEnabled is false, neither the enable call nor any feature
							// call has run yet, so this rejection leaves the firewall unchanged.
							if(Boolean.FALSE.equals(isEnabled))
								throw new InvalidParameterException("\"excludeFeatures\" cannot be specified if \"isEnabled\" is set as false");
							stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.EXCLUDE(?)");
							stmt.setInt(1, 1);
							stmt.executeQuery();
							stmt.close();
						}
					}
					@SuppressWarnings("unchecked")
					ArrayList<String> includeObj = (ArrayList<String>) updateDetails.get("includeFeatures");
					if (includeObj != null && includeObj.size() > 0) {
						String[] includeStr = new String[includeObj.size()];
						for (int i = 0; i < includeObj.size(); i++) {
							includeStr[i] = includeObj.get(i);
						}
						if(includeStr[0] != null && !includeStr[0].isEmpty())
						{
							if(Boolean.FALSE.equals(isEnabled))
								throw new InvalidParameterException("\"includeFeatures\" cannot be specified if \"isEnabled\" is set as false");
							stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.INCLUDE(?)");
							stmt.setInt(1, 1);
							stmt.executeQuery();
							stmt.close();
						}
					}
				} catch (ClassCastException e) {
					throw new InvalidParameterException("Invalid Parameter includeFeatures and excludeFeatures must be array");
				} catch (Exception e) {
					throw e;
				}		
				// Disable runs only after both feature blocks have passed their checks, so a
				// request rejected there never disables the firewall.
				if (Boolean.FALSE.equals(isEnabled)) {
					stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DISABLE()");
					stmt.executeQuery();
					stmt.close();
				}
				// The status is read again so that the response shows the state left by the calls
				// above.
				stmt = targetCon.prepareStatement("SELECT * FROM DBA_SQL_FIREWALL_STATUS");
				rs = stmt.executeQuery();
				SqlFirewallStatus status = null;
				if (!rs.next()) {
					throw new NotAuthorizedOrNotFoundException("NotAuthorized");
				}
				status = SqlFirewallStatus.fromResultSet(rs);
				status.addLinks(uriInfo);
				return Response.ok().entity(status).build();
			} catch (ClassCastException e) {
				throw new InvalidParameterException(
						"Invalid Parameter, Please ensure all the parameters are in the expected format and type");
			} catch (Exception e) {
				throw e;
			} finally {
				// clean up statement and resultset
				// allocated in this try block
				JDBCUtil.close(stmt, rs);
			}
		});
	}

	/**
	 * Nothing to set up, because each handler opens its target connection per request from the
	 * header.
	 */
	@Override
	public void initializeManager() throws Exception {

	}

}
