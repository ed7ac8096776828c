/*
 * Builds the URL of the advanced search page under the Faces servlet path, turning each non-null
 * filter argument into a query parameter. When a search name is given, it looks up that name's
 * numeric id in EM_ECM_SEARCHES. The lookup uses a connection obtained from the ConnectionService
 * for this request. The finally block closes the connection, statement and result set whether or
 * not the query succeeds.
 */
package oracle.sysman.emSDK.ecm.track.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class SearchUrls {
	private static final Category m_log = Category
			.getInstance(SearchUrls.class);

	public String getSearchURL(HttpServletRequest request,
			ServletContext context, String targettype, String target,
			String citype, String memberOf, String host, String searchname) {
		String path = EMServletUtil.getFacesServletPath(context)
				+ "/core-ecm-search-advancedSearch";
		HashMap map = new HashMap();
		if (targettype != null) {
			map.put("targettype", targettype);
		}
		if (target != null) {
			map.put("target", target);
		}
		if (citype != null) {
			map.put("citype", citype);
		}
		if (memberOf != null) {
			map.put("memberOf", memberOf);
		}
		if (host != null) {
			map.put("host", host);
		}
		// honorContext is "true" as soon as any one of the five filters is set; for example,
		// passing only host gives true, and all five null gives false.
		if ((targettype == null) && (target == null) && (citype == null)
				&& (memberOf == null) && (host == null)) {
			map.put("honorContext", "false");
		} else {
			map.put("honorContext", "true");
		}
		if (searchname == null) {
			map.put("searchId", "0");
		} else {
			PreparedStatement stmt = null;
			ResultSet result = null;
			Connection conn = null;

			// Stays 0 when no row has the name; if several rows share the name, the loop keeps the
			// id of the last row read.
			Long searchId = new Long(0L);
			try {
				ConnectionService connSrv = (ConnectionService) ServiceUtil
						.getService(context, ConnectionService.class.getName());
				conn = connSrv.getConnection(request);

				String sqlString = "SELECT SEARCH_ID FROM EM_ECM_SEARCHES where NAME = ?";
				if (m_log.isDebugEnabled()) {
					m_log.debug("Query: " + sqlString);
				}
				stmt = conn.prepareStatement(sqlString);
				stmt.setString(1, searchname);

				result = stmt.executeQuery();

				while (result.next()) {
					searchId = Long.valueOf(result.getLong("SEARCH_ID"));
				}
				map.put("searchId", searchId.toString());
			} catch (SQLException e) {
				m_log.error(e.getMessage(), e);
			} finally {
				JDBCUtil.close(conn, stmt, result);
			}

		}
		return URLUtil.getURL(path, map);
	}
}
