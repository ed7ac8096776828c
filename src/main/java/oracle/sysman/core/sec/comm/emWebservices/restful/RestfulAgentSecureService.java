/*
 * REST endpoint that issues a one-time agent registration token. The request's session is first
 * passed to EMServletUtil.getSecurityContext, and then the validity query parameter is checked.
 * The token is created on a separate autocommit connection that is closed in the finally block
 * whether creation succeeds or fails. Validation and creation failures come back as HTTP 500 with
 * a plain-text message, and success returns 201 with the token as the body.
 */
package oracle.sysman.core.sec.comm.emWebservices.restful;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.eml.sec.rpw.RegistrationPwdUtil;

@Path("/emws/emcore/secure/agent")
public class RestfulAgentSecureService {
	
	/**
	 * Validity in minutes used when the query parameter is absent; accepted values run from 1 to
	 * MAX_EXPIRY inclusive, so 720 passes while 0 or 721 are rejected.
	 */
	public static final String DEFAULT_EXPIRY = "15";
	public static final int MAX_EXPIRY = 720;

	@Context
	private HttpServletRequest request;

	/**
	 * Generates OneTime Registration Token with provided validity.Validity is
	 * not mandatory
	 */
	@POST
	@Path("/v1/onetimeRegToken")
	@Produces(MediaType.TEXT_PLAIN)
	public Response createOneTimeRegiToken(
			@QueryParam("validity") String validityInMins) {

		String pwd = null;
		HttpSession hs = request.getSession();
		
		EMServletUtil.getSecurityContext(hs);
		Connection conn = null;

		try{
			validityInMins = (validityInMins == null) ? DEFAULT_EXPIRY : validityInMins;;

//validity should be between 0-720
			int expiry_min = Integer.parseInt(validityInMins);
			if ((expiry_min > MAX_EXPIRY) || (expiry_min <= 0)) {
				String msg = "Invalid validity specified.The validity should be greater than 0 and less than " + MAX_EXPIRY;
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
						.entity(msg).build();
			}

			//Get a new connection to run in autocommit.
			conn = EMSecurityContext.getConnection(true);
			conn.setAutoCommit(true);
			String description = "OneTimeAgentRegToken";

			pwd = RegistrationPwdUtil.createRandomOnetimeRpw(conn,
					description,expiry_min);

		} catch (SQLException e) {
			String msg = e.getMessage();
			if (msg == null) {
				msg = "Internal Error";
			}

			// Removes each ORA- line of the form "at ... line N" followed by a line break, so the
			// returned message keeps the error text without those location lines.
			msg = msg.replaceAll("ORA-\\d+: at (.*)line \\d+[\\r\\n]+", "");
			msg = "Error: " + msg.trim();
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(msg).build();
		} catch (Throwable e) {
			String msg = e.getMessage();
			if (msg == null) {
				msg = "Internal Error";
			}

			msg = "Error: " + msg.trim();
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(msg).build();
		} finally {
			closeJDBC(conn);
		}
		return Response.status(Response.Status.CREATED).entity(pwd).build();
	}

	private void closeJDBC(java.sql.ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
			}
		}
	}

	private void closeJDBC(java.sql.PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
			}
		}
	}

	private void closeJDBC(java.sql.Connection c) {
		if (c != null) {
			try {
				c.close();
			} catch (SQLException e) {
			}
		}
	}

}
