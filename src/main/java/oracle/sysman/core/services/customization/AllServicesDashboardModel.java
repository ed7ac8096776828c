package oracle.sysman.core.services.customization;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * @description Model class for retrieving the dashboard list in All Service page
 */
public class AllServicesDashboardModel
{

	private static final Logger    m_log                 = Logger
			.getLogger(AllServicesDashboardModel.class);

			private static final String    m_mdsCustPageQuery    = "select sercust.pageName,sercust.pageType,sercust.username,sercust.description,sercust.pageID,sercust.createdon  from EM_SERVICECUSTDASHBOARD sercust";

			private List<Map<String, String>> m_dashboardList       = null;

			public AllServicesDashboardModel()
			{

			}

			/**
			 * Returns one map per table row, keyed by pageName, pageType, username, description,
			 * created and pageID. In repository-less mode or on a SQL error it returns null rather
			 * than an empty list, so callers must handle null.
			 */
			public List<Map<String, String>> updateDashboardsList()
			{

				List<Map<String, String>> dashboardList = new ArrayList<Map<String, String>>();
				if (EMServletUtil.isEMRepositoryless())
						// If we are in repository less mode then return in here as we don't support
						// these features currently.
						return null;

				ConnectionService connSrv = (ConnectionService) EMServiceUtil
						.getEMService(ConnectionService.class.getName());

				Connection conn = null;
				PreparedStatement stmt = null;
				ResultSet result = null;

				try
				{

					HttpServletRequest request = (HttpServletRequest) ADFContext
							.getCurrent().getEnvironment().getRequest();

							// This connection is closed in the finally block by this method
							// itself.
							conn = connSrv.getConnection(request);

							stmt = conn
									.prepareStatement(AllServicesDashboardModel.m_mdsCustPageQuery);
							// Get the result Set
							result = stmt.executeQuery();

							// Store each dashboard row as a map in dashboardList
							while (result != null && result.next())
							{

								// Fetch record from the result set.
								Map<String, String> DashMap = new HashMap<String, String>();
								DashMap.put("pageName", result.getString("pagename"));
								DashMap.put("pageType", result.getString("pagetype"));
								DashMap.put("username", result.getString("username"));
								DashMap.put("description", result.getString("description"));
								// A null createdon column makes toString throw
								// NullPointerException, which the SQLException handler does not
								// catch.
								DashMap.put("created", result.getTimestamp("createdon").toString());
								DashMap.put("pageID", result.getString("pageID"));

								// Add the record in to the list of dashboards
								dashboardList.add(DashMap);


							}

				}
				catch (SQLException se)
				{
					AllServicesDashboardModel.m_log
					.fine(" SQL Exception thrown while retrieving the list of service dashbaords ",
							se);
					// On a SQL error this returns null so that the list is not cached and the
					// next access retries the query.
					return null;
				}
				finally
				{
					// Close all the allocated resources.
					JDBCUtil.close(conn, stmt, result);
				}

				return dashboardList;

			}
			/**
			 * Inserts one dashboard row stamped with the current time. The caller passes the
			 * connection in, but it is always closed here, so the caller must not reuse it.
			 */
			public void createCustomizationPageEntry(Connection conn, String newPageName,String service_dashboard_page_type, String username, String description,String pageID)
					throws SQLException
					{
				CallableStatement st = null;
				ResultSet availSet = null;
				try
				{
					st = conn.prepareCall("insert into EM_SERVICECUSTDASHBOARD (pageName,pageType,username,description,pageID,createdon) values (?,?,?,?,?,?)");

					Timestamp sqlDate = new java.sql.Timestamp(new java.util.Date()
							.getTime());


					st.setString(1, newPageName);
					st.setString(2, service_dashboard_page_type);
					st.setString(3, username);
					st.setString(4, description);
					st.setString(5, pageID);
					st.setTimestamp(6, sqlDate);

					st.execute();
					// st is closed again in finally; the second close runs on an already-closed
					// statement.
					st.close();
				}

				finally
				{
					JDBCUtil.close(st);
					// availSet is never assigned, so closing it only passes null to
					// JDBCUtil.close.
					JDBCUtil.close(availSet);
					JDBCUtil.close(conn);
				}

					}
			/**
			 * Deletes rows where both pageName and pageID match. Rows with a null in either column
			 * never match. The passed connection is always closed on return.
			 */
			public void deletePage(Connection conn, String newPageName,String pageID)
					throws SQLException
					{
				CallableStatement st = null;
				ResultSet availSet = null;
				try
				{

					st = conn.prepareCall("delete from  EM_SERVICECUSTDASHBOARD where pageName=? and pageID=? ");

					st.setString(1, newPageName);
					st.setString(2, pageID);

					st.execute();
					st.close();
				}

				finally
				{
					JDBCUtil.close(st);
					JDBCUtil.close(availSet);
					JDBCUtil.close(conn);
				}

					}
			public void setDashboardList(List<Map<String, String>> m_dashboardList)
			{
				this.m_dashboardList = m_dashboardList;
			}

			/**
			 * Loads the list on first access only. If the load returned null (repository-less
			 * mode or a SQL error), an empty list is returned and the next call tries again.
			 */
			public List<Map<String, String>> getDashboardList()
			{

				if (m_dashboardList == null)
					m_dashboardList = updateDashboardsList();
				return m_dashboardList != null ? m_dashboardList : new ArrayList<Map<String, String>>();
			}

}
