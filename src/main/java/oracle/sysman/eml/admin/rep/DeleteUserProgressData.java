/*
 * Deletes one repository user through the mgmt_user.drop_user stored procedure, optionally naming
 * a reassign user, and, when the OPSS policy store is enabled, removes the user's application role
 * memberships there too. Before the drop, it runs queries on the same connection that work out the
 * OPSS user id, the external-user flag and the granted role names. After the drop it revokes those
 * roles, plus any "obi" roles, from OPSS. The security context is cleared when the call ends, so
 * one instance serves one dropUser call.
 */
package oracle.sysman.eml.admin.rep;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This is implementation of DeleteUserProgressData class.
 * 
 */
public class DeleteUserProgressData implements RepConstants
{

	private static final Category m_log = Category.getInstance(DeleteUserProgressData.class);

	/**
	 * Name of the user to drop; bound as the first drop_user argument and used as the key in every
	 * lookup query.
	 */
	private String selectedUser = null;
	/**
	 * Stays null with the two-argument constructor, which makes drop_user receive SQL NULL as its
	 * second argument.
	 */
	private String reassignUser = null;
	private EMSecurityContext m_emSecContext = null;

	/**
	 * This is the constructor which will accept the selectedUser parameter. This will used when users are directly deleted.
	 */
	public DeleteUserProgressData( EMSecurityContext emSecContext, String selectedUser )
	{
		m_emSecContext = emSecContext;
		this.selectedUser = selectedUser;
		if ( m_log.isInfoEnabled() ) {
			m_log.debug("DeleteUserProgressData.constructor():selectedUser:: " + selectedUser);
		}
	}

	/**
	 * This is the constructor which will accept both selectedUser and reassignUser parameter. This will used when some roles are assigned to the original user.
	 */
	public DeleteUserProgressData( EMSecurityContext emSecContext, String selectedUser, String reassignUser )
	{
		m_emSecContext = emSecContext;
		this.selectedUser = selectedUser;
		this.reassignUser = reassignUser;
		if ( m_log.isInfoEnabled() ) {
			m_log.debug("DeleteUserProgressData.constructor():selectedUser:: " + selectedUser + " reassignUser:: " + reassignUser);
		}
	}

	/**
	 * This is the main method which will delete single user.
	 */
	public void dropUser() throws Exception
	{

		OracleCallableStatement stmt = null;		
		// Binds, in order: the user to drop, the reassign user or NULL, and the fixed integer 1.
		String sql = "begin mgmt_user.drop_user(?,?,?); end;";
		boolean flag = false;
		String errorMsg = null;		
		
		
		OracleConnection t_conn = null;
		PreparedStatement pstmt = null;
		ResultSet extrs = null;

		PreparedStatement p3stmt = null;
		ResultSet ext3rs = null;

		// Stays null when OPSS is off; it is read only inside the OPSS branches.
		String opssuserid = null;

		PreparedStatement p2stmt = null;
		ResultSet rs = null;

		boolean isexternaluser = false;
		PreparedStatement p4stmt = null;
		ResultSet rs1 = null;
		try {
			// Throws only when both names are blank, so a blank selected user with a non-blank
			// reassign user still reaches the queries and the drop.
			if ( ( selectedUser == null || selectedUser.trim().length() == 0 ) && ( reassignUser == null || reassignUser.trim().length() == 0 ) ) {
				if ( m_log.isDebugEnabled() ) {
					m_log.error("DeleteUserProgressData.dropUser(): No User Selected");
				}
				throw new Exception("No user selected");
			}

			

			// The connection comes from the security context and is not closed here; only the
			// statements are.
			t_conn = (OracleConnection) m_emSecContext.getConnection();

			 HashSet<String> emRoles = new HashSet<String>();
			 /* collect the user's OPSS data so its application roles can be revoked after the drop */
                        if(OPSSPolicyStoreUtil.isOPSSEnabled()) {
                                try {
                                        // With mapping off (the default), the OPSS id is simply
                                        // the repository user name.
                                        boolean isusermappingenabled = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping",false);
                                        if(isusermappingenabled) {
                                                pstmt = t_conn.prepareStatement("select MAPPED_USER_NAME from mgmt_created_users where USER_NAME=?");
                                                pstmt.setString(1,selectedUser);
                                                extrs = pstmt.executeQuery();
                                                // If several rows match, the last one wins; if none
                                                // match, opssuserid stays null for the later OPSS
                                                // calls.
                                                while(extrs.next()) {
                                                        opssuserid = extrs.getString(1);
                                                }
                                        } else {
                                                opssuserid = selectedUser;
                                        }

                                        p3stmt = t_conn.prepareStatement("select system_user from mgmt_created_users where user_name=?");
                                        p3stmt.setString(1,selectedUser);
                                        ext3rs = p3stmt.executeQuery();
                                        while (ext3rs.next()) {
                                                // The last row decides: the flag is true only when
                                                // system_user equals 2, and false when no row
                                                // exists.
                                                isexternaluser = (Integer.parseInt("2") == ext3rs.getInt(1)) ? true : false;
                                        }

					// Only grants of roles whose role_type is not 3 are kept; the HashSet drops
					// duplicate role names.
					p2stmt = t_conn.prepareStatement("select role_name from mgmt_role_grants where grantee=? and role_name in (select role_name from mgmt_roles where role_type !=3)");
					p2stmt.setString(1, selectedUser);
					rs = p2stmt.executeQuery();
					while( rs.next() ) {
					    String role = rs.getString(1);
					    emRoles.add(role);
					}

					/* Private roles created by the user are dropped from OPSS only when no reassign user is given. */
					if (reassignUser == null ||  reassignUser.trim().length() == 0)
					{
						p4stmt = t_conn.prepareStatement("SELECT r.role_name FROM mgmt_created_users u, mgmt_roles r WHERE r.created_by = u.user_id AND u.user_name = ? AND r.private_role = 1");
						p4stmt.setString(1, selectedUser);
						rs1 = p4stmt.executeQuery();
	
						while(rs1.next()) {
							String role = rs1.getString(1);
							// These OPSS deletions run before drop_user executes, so a later
							// failure of the drop leaves the roles already removed from OPSS.
							AdminUtil.dropRoleFromOPSS(role);
						}
						
						
					}
                                } catch(SQLException e) {
                                    m_log.warn("DeleteUserProgressData.dropUser(): error fetching roles for user:: " + selectedUser, e);
                                    // Rethrowing here skips drop_user entirely, so no user is
                                    // deleted when any lookup fails.
                                    throw e;
                                } finally {
					// Closes all four lookup statements before the callable statement is prepared,
					// whatever happened in the block.
					JDBCUtil.close(p2stmt, rs);
					JDBCUtil.close(pstmt, extrs);
					JDBCUtil.close(p3stmt, ext3rs);
					JDBCUtil.close(p4stmt, rs1);
				}
                        }

			stmt = (OracleCallableStatement) t_conn.prepareCall(sql);
			stmt.clearParameters();
			stmt.setString(1, selectedUser);
			// Only null becomes SQL NULL; an empty or blank non-null name is bound as the string
			// itself.
			if (reassignUser != null) {
				stmt.setString(2, reassignUser);
			} else {
				stmt.setNull(2, java.sql.Types.VARCHAR);
			}
			stmt.setInt(3, 1);
			stmt.execute();

			/* revoke the user's OPSS application roles */
			if (OPSSPolicyStoreUtil.isOPSSEnabled()) {
				// delete roles from OPSS for the user
				Iterator<String> emit = emRoles.iterator();
				while(emit.hasNext()) {
					// Each collected role name is removed for the mapped OPSS id, passing the
					// external flag read earlier.
					OPSSPolicyStoreUtil.deleteMemberUser(opssuserid, emit.next(), isexternaluser);
				}

				// delete BIP roles from OPSS for the user
				List <JpsApplicationRole> bipRoles = OPSSPolicyStoreUtil.getGrantedAppRolesToUser(opssuserid, "obi");
				// A null or empty list of granted "obi" roles means nothing more to revoke.
				if (bipRoles != null && !bipRoles.isEmpty()) {
					Iterator<JpsApplicationRole> biit = bipRoles.iterator();

					while(biit.hasNext()) {
						OPSSPolicyStoreUtil.deleteMemberBIPUser(opssuserid, biit.next().getName(), isexternaluser);
					}
				}
			}
		} catch (SQLException sqle) {
			if ( m_log.isDebugEnabled() ) {
				m_log.error("DeleteUserProgressData.dropUser(): SQLException:: " + sqle);
			}
			sqle.printStackTrace();
			// Both catch branches log only when debug is on, then rethrow the same exception
			// unchanged.
			throw sqle;
		} catch (Exception e) {
			if ( m_log.isDebugEnabled() ) {
				m_log.error("DeleteUserProgressData.dropUser(): Exception:: " + e);
			}
			e.printStackTrace();
			throw e;
		} finally {
			JDBCUtil.close(stmt);			
			// Runs on every exit, success or failure, so the context cannot be reused after this
			// call.
			EMSecurityContext.clearSecurityContext();
		}
	}
}
