/*
 * Builds the data behind an authentication overview page. The constructor reads the external auth
 * mode and session settings, then opens one connection and calls fetchData. fetchData runs a
 * stored procedure that returns two numbers and eight cursors, and getData turns each cursor into
 * a list of name/count pairs. modifyTypes then relabels the user-type codes. Password-profile
 * limits are loaded separately and lazily by a plain query, and failures are logged while the
 * affected fields keep their initial values (zero, empty string or empty list).
 */
package oracle.sysman.core.security.ui.overview;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Locale;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

public class AuthOverviewModelBean
{
    private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTH,AuthOverviewModelBean.class); 
	private Locale m_locale;
	private String m_authModeString;
	private boolean m_externalUserSupported = false;
	private int m_superAdminCount = 0;
	private boolean m_autoProvisioningEnabled = false;
	private int m_sessionTimeout = 0;
	/**
	 * Holds "Unlimited" when the procedure returns -1, otherwise the number as text.
	 */
	private String m_maxSessionPerUser = "";
	private String m_currentProfile = "";
	
	/**
	 * Each list below is filled from one cursor of the overview procedure; fetchData replaces the
	 * initial empty list with a new one.
	 */
	private ArrayList<NameCountStat> m_userProfileStats = new ArrayList<NameCountStat>();
	private ArrayList<NameCountStat> m_userTypeStats = new ArrayList<NameCountStat>();
	private ArrayList<NameCountStat> m_rolePrivStats = new ArrayList<NameCountStat>();
	private ArrayList<NameCountStat> m_userWith5RoleStats = new ArrayList<NameCountStat>();
	private ArrayList<NameCountStat> m_userWith5PrivStats = new ArrayList<NameCountStat>();
	private ArrayList<NameCountStat> m_roleTypeStats = new ArrayList<NameCountStat>();
	private ArrayList<NameCountStat> m_superUsers = new ArrayList<NameCountStat>();
	private ArrayList<NameCountStat> m_nestedRoles = new ArrayList<NameCountStat>();
	/**
	 * Holds one PasswordProfile per distinct profile name, filled only by initPasswordProfile
	 * through updatePasswordProfile.
	 */
	private ArrayList<PasswordProfile> m_passwordProfile = new ArrayList<PasswordProfile>();
	private RichPopup passProfilePopUp;

	public AuthOverviewModelBean()
	{
		EMExecutionContext context = EMExecutionContext.getExecutionContext();
		m_locale = context.getLocale();

		// An external type of "None" shows only "Repository"; any other value, e.g. X, yields
		// "Repository, X".
		String authType = OSSOLogin.getExternalAuthType();
		if("None".equals(authType))
		{
			m_authModeString = "Repository";
		}
		else
		{
			m_authModeString = "Repository, " +  authType;
		}

		m_externalUserSupported = OSSOLogin.isExternAuthEnabled();
		
		ConfigManager cm = ConfigManager.getInstance();

		m_sessionTimeout = EMBaseLoginAdapterImpl.getMaxInactiveTime(null);
		m_autoProvisioningEnabled = cm.getBooleanProperty("oracle.sysman.core.security.auth.autoprovisioning", false);
		Connection conn = null;
		try
		{
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			fetchData(conn);
			// modifyTypes must follow fetchData because it rewrites names in the user-type list
			// that fetchData builds.
			modifyTypes();
		}
		catch (Exception e)
		{
			m_log.error("Exception fetching data for security oOverview page",e);
		}
		finally
		{
			// Closes the connection whether or not the fetch succeeded; the statement and cursors
			// are closed earlier inside fetchData and getData.
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Calls em_user_model_ui.get_overview_stats with ten out parameters: 1 and 10 numeric, 2
	 * through 9 ref cursors. The registered positions must match the procedure signature and the
	 * getData indexes below. On any exception the error is logged and fields not yet assigned keep
	 * their previous values; the statement is closed in finally.
	 */
	void fetchData(Connection conn)
	{
		OracleCallableStatement cstmt = null;
		try
		{
			String sql = "begin em_user_model_ui.get_overview_stats(?,?,?,?,?,?,?,?,?,?); end;";
			cstmt = (OracleCallableStatement) conn.prepareCall(sql);
			cstmt.registerOutParameter(1, Types.NUMERIC);
			cstmt.registerOutParameter(2, OracleTypes.CURSOR);
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);
			cstmt.registerOutParameter(4, OracleTypes.CURSOR);
			cstmt.registerOutParameter(5, OracleTypes.CURSOR);
			cstmt.registerOutParameter(6, OracleTypes.CURSOR);
			cstmt.registerOutParameter(7, OracleTypes.CURSOR);
			cstmt.registerOutParameter(8, OracleTypes.CURSOR);
			cstmt.registerOutParameter(9, OracleTypes.CURSOR);
			cstmt.registerOutParameter(10,Types.NUMERIC);
			cstmt.execute();
			
			BigDecimal value = cstmt.getBigDecimal(1);
			m_superAdminCount = value.intValue();
			value = cstmt.getBigDecimal(10);
			int maxSessions = value.intValue();
			// The value -1 is shown as "Unlimited"; any other value, e.g. 3, becomes "3".
			if(maxSessions == -1)
			{
				m_maxSessionPerUser = "Unlimited";
			}
			else
			{
				m_maxSessionPerUser = "" + maxSessions;
			}
			// Each cursor index feeds a fixed list, so changing an index here would put the wrong
			// statistics behind a getter.
			m_userProfileStats = getData(cstmt, 2);
			m_userTypeStats = getData(cstmt, 3);
			m_rolePrivStats = getData(cstmt, 4);
			m_userWith5RoleStats = getData(cstmt, 5);
			m_userWith5PrivStats = getData(cstmt, 6);
			m_roleTypeStats = getData(cstmt, 7);
			m_superUsers = getData(cstmt, 8);
			m_nestedRoles = getData(cstmt, 9);
		}
		catch (Exception e)
		{
		    m_log.error("Exception fetching data for security oOverview page",e);
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Reads cursor index from an executed statement into NameCountStat pairs: column 1 is the
	 * name, and column 2 is the count when the cursor has more than one column. A SQLException is
	 * logged and the rows read before it are returned, so a returned list is never null.
	 */
	ArrayList<NameCountStat> getData(OracleCallableStatement cstmt, int index)
	{
		ArrayList<NameCountStat> list = new ArrayList<NameCountStat>();
		ResultSet rs = null;
		try
		{
			rs = cstmt.getCursor(index);
			while (rs.next())
			{
				String name = rs.getString(1);
				int count = 0;
				// Checked on each row; a single-column cursor, e.g. of user names only, yields
				// entries whose count is 0.
				if(rs.getMetaData().getColumnCount() > 1)
				{
					count = rs.getInt(2);
				}
				NameCountStat obj = new NameCountStat(name, count);
				list.add(obj);
			}
		}
		catch (SQLException e)
		{
		     m_log.error("Exception fetching data for security oOverview page",e);
		}
		finally
		{
			JDBCUtil.close(rs);
		}
		return list;
	}

	public String getAuthModeString()
	{
		return m_authModeString;
	}
	/**
	 * Returns the localized YES or NO resource string rather than the boolean, for direct display.
	 */
	public String getExternalUserSupported()
	{
		if(m_externalUserSupported)
			return CredentialUIUtils.getResourceString("YES");
		else
			return CredentialUIUtils.getResourceString("NO");
	}

	public int getSuperAdminCount()
	{
		return m_superAdminCount;
	}
	public int getSessionTimeout()
	{
		return m_sessionTimeout;
	}
	public String getAutoProvisioningEnabled()
	{
		if(m_autoProvisioningEnabled)
			return CredentialUIUtils.getResourceString("YES");
		else
			return CredentialUIUtils.getResourceString("NO");
	}
	public String getMaxSessionPerUser()
	{
		return m_maxSessionPerUser;
	}

	public ArrayList<NameCountStat> getUserProfileStats()
	{
		return m_userProfileStats;
	}

	public int getUserProfileStatsCount()
	{
		return m_userProfileStats.size();
	}
	
	public ArrayList<NameCountStat> getUserTypeStats()
	{
		return m_userTypeStats;
	}
	public int getUserTypeStatsCount()
	{
		return m_userTypeStats.size();
	}
	
	public ArrayList<NameCountStat> getRolePrivStats()
	{
		return m_rolePrivStats;
	}
	public ArrayList<NameCountStat> getuserWih5RoleStats()
	{
		return m_userWith5RoleStats;
	}
	public ArrayList<NameCountStat> getUserWith5PrivStats()
	{
		return m_userWith5PrivStats;
	}
	
	/**
	 * Relabels user-type codes in place: "1" becomes "Repository-System", "0" becomes "Repository"
	 * and "4" becomes "Internal"; any other code is left unchanged.
	 */
	void modifyTypes()
	{
		for (NameCountStat obj : m_userTypeStats)
		{
			if("1".equals(obj.getName()))
			{
				obj.setName("Repository-System");
			}
			else if("0".equals(obj.getName()))
			{
				obj.setName("Repository");
			}
			else if("4".equals(obj.getName()))
			{
				obj.setName("Internal");
			}
		}
	}

	public void setRoleTypeStats(ArrayList<NameCountStat> m_roleTypeStats)
	{
		this.m_roleTypeStats = m_roleTypeStats;
	}

	public ArrayList<NameCountStat> getRoleTypeStats()
	{
		return m_roleTypeStats;
	}
	public ArrayList<NameCountStat> getSuperUsers()
	{
		return m_superUsers;
	}
	/**
	 * Counts the rows from cursor 8, which is a separate source from getSuperAdminCount, read from
	 * out parameter 1.
	 */
	public int getSuperUserCount()
	{
		return m_superUsers.size();
	}
	public ArrayList<NameCountStat> getNestedRoles()
	{
		return m_nestedRoles;
	}
	public int getNestedRolesCount()
	{
		return m_nestedRoles.size();
	}
	/**
	 * Queries password resource limits per profile, plus one USER_COUNT row per profile counting
	 * users present in both MGMT_CREATED_USERS and DBA_USERS. Both branches exclude
	 * MGMT_INTERNAL_USER_PROFILE. The connection, statement and result set are closed together in
	 * finally.
	 */
	private void initPasswordProfile()
	{
		String profiledataSQL = "SELECT PROFILE,RESOURCE_NAME,LIMIT FROM DBA_PROFILES WHERE RESOURCE_TYPE='PASSWORD' AND PROFILE NOT IN ('MGMT_INTERNAL_USER_PROFILE') UNION ALL SELECT PROFILE,'USER_COUNT', TO_CHAR(COUNT(*)) FROM  MGMT_CREATED_USERS A, DBA_USERS B WHERE A.USER_NAME=B.USERNAME AND PROFILE NOT IN ('MGMT_INTERNAL_USER_PROFILE')  GROUP BY PROFILE";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try
		{
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			pstmt = conn.prepareStatement(profiledataSQL);
			rset = pstmt.executeQuery();
			while (rset.next())
			{
				String profileName = rset.getString(1);
				String resourceName = rset.getString(2);
				String limit = rset.getString(3);
				// The resource name is replaced by its resource-bundle string before storing, so
				// PasswordProfile keys are display labels. For example, a row (DEFAULT,
				// USER_COUNT, "4") is stored under profile DEFAULT with the label for USER_COUNT
				// mapped to "4".
				String rbValue = CredentialUIUtils.getResourceString(resourceName);
				updatePasswordProfile(profileName,rbValue,limit);
			}
		}
       
        catch (SQLException e)
        {
            m_log.error("Exception initializing password profile data : " , e);
        }
        finally
		{
			JDBCUtil.close(conn,pstmt,rset);
		}
     }
     
	 /**
	  * Finds the profile by a linear scan on name, creating and appending it when absent, then
	  * stores the limit under resourceName; the several rows for one profile thus merge into a
	  * single entry.
	  */
	 public void updatePasswordProfile(String profileName, String resourceName, String limit)
	 {
        PasswordProfile profile = null;
        for(PasswordProfile prf : m_passwordProfile)
        {
            if(profileName.equals(prf.getProfileName()))
            {
                profile = prf;
                break;
            }
        }
        if(profile == null)
        {
            profile = new PasswordProfile(profileName);
            m_passwordProfile.add(profile);
        }
        profile.put(resourceName, limit);
     }
    
    /**
     * Loads lazily: the query runs on the first call that finds the list empty, and again on each
     * later call if it returned no rows.
     */
    public ArrayList<PasswordProfile> getPasswordProfile()
    {
        if(m_passwordProfile.size() == 0)
        {
            initPasswordProfile();
        }
        return m_passwordProfile;
    }

    /**
     * Does not trigger loading, so it returns 0 until getPasswordProfile has filled the list.
     */
    public int getPasswordProfileCount() 
    {
        return m_passwordProfile.size();
    }

	/**
	 * @param passProfilePopUp the passProfilePopUp to set
	 */
	public void setPassProfilePopUp(RichPopup passProfilePopUp)
	{
		this.passProfilePopUp = passProfilePopUp;
	}

	/**
	 * @return the passProfilePopUp
	 */
	public RichPopup getPassProfilePopUp()
	{
		return passProfilePopUp;
	}
	
	/**
	 * Listener to close the pop up
	 * @param actionEvent event
	 */
	public void cancelPopUpListener(ActionEvent actionEvent)
	{
		
		// Hides the popup bound through setPassProfilePopUp, so that binding must be set before
		// this listener fires.
		getPassProfilePopUp().hide();
	}
 
	/**
	 * Holds one name/count row from a cursor. The count is fixed at construction, while the name
	 * can be replaced, as modifyTypes does for user types. As a non-static inner class, each
	 * instance belongs to an enclosing bean.
	 */
	public class NameCountStat
	{
		private String m_name;
		private int m_count;
		NameCountStat(String name, int count)
		{
			m_name = name;
			m_count = count;
		}
		public String getName()
		{
			return m_name;
		}
		public int getCount()
		{
			return m_count;
		}
		public void setName(String name)
		{
			m_name = name;
		}
	}
}
