/*
 * Decides whether a job granting credential access to AskEM users must be submitted. It first
 * checks the job type and the old credential GUID, and otherwise counts, with one SQL query,
 * AskEM-privileged users who lack any credential privilege on OCI credential region entries. The
 * caller owns the connection and it is never closed here; only the statement and result set
 * created here are closed.
 */
package oracle.sysman.core.sec.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

public class GenAIAssistantService {
    public Boolean isJobSubmissionRequired(Connection conn, String jobType, String oldCredGuid) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Integer count = 0;
        Boolean isJobSubmissionRequired = false;
        try {
            // Any other job type, compared case-insensitively, never needs a submission, so no
            // query is run.
            if (!jobType.equalsIgnoreCase("GrantCredAccessToAskEMUsers")) {
                return false;
            }
            //1. either OldCredGuid is empty
            if (oldCredGuid == null || oldCredGuid.isEmpty()) {
                return true;
            }
            //2. OR more than one AskEM user has no grant on an OCI credential
            pstmt = conn.prepareStatement("with users_with_direct_privs as\n" +
                    "    (select user_name from mgmt_created_users ud,EM_PRIV_GRANTS pg\n" +
                    "    where ud.USER_ID = pg.grantee_id\n" +
                    "    and pg.priv_name in ('SUPER_USER','ASKEM_DOCUMENTATION','ASKEM_TELEMETRY')\n" +
                    "    and pg.grantee_type = 0\n" +
                    "    and system_user<>4),\n" +
                    "    users_with_direct_privs_roles as\n" +
                    "    (select rg.grantee user_name\n" +
                    "    from mgmt_priv_grants mpg, mgmt_role_grants rg, mgmt_flat_role_grants fr\n" +
                    "    where mpg.priv_name in ('ASKEM_DOCUMENTATION','ASKEM_TELEMETRY')\n" +
                    "    and mpg.grantee_is_role = 1\n" +
                    "    and rg.grantee_is_role = 0\n" +
                    "    and fr.role_grantee(+) = rg.role_name\n" +
                    "    and (mpg.grantee = rg.role_name or mpg.grantee = fr.role_name)),\n" +
                    "    users_with_flat_privs_of_all_roles as\n" +
                    "    (select rg.grantee user_name\n" +
                    "    from mgmt_priv_grants mpg, mgmt_role_grants rg, mgmt_flat_role_grants fr, mgmt_priv_includes priv_incl\n" +
                    "    where priv_incl.ipriv_name in ('ASKEM_DOCUMENTATION','ASKEM_TELEMETRY')\n" +
                    "    and mpg.priv_name = priv_incl.priv_name\n" +
                    "    and mpg.grantee_is_role = 1\n" +
                    "    and rg.grantee_is_role = 0\n" +
                    "    and fr.role_grantee(+) = rg.role_name\n" +
                    "    and (mpg.grantee = rg.role_name or mpg.grantee = fr.role_name))\n" +
                    "    select count(*) from\n" +
                    "    (select user_name\n" +
                    "    from\n" +
                    "    (select user_name from users_with_direct_privs\n" +
                    "    UNION\n" +
                    "    select user_name from users_with_direct_privs_roles\n" +
                    "    UNION\n" +
                    "    select user_name from users_with_flat_privs_of_all_roles)\n" +
                    "    MINUS\n" +
                    "    select grantee from mgmt_priv_grants mpg, em_oci_cred_region sr\n" +
                    "    where mpg.guid = sr.credential_guid\n" +
                    "    and PRIV_NAME in ('GET_CREDENTIAL','FULL_CREDENTIAL','EDIT_CREDENTIAL'))");
            // The query unions three groups: users holding SUPER_USER or an AskEM privilege
            // directly, users getting an AskEM privilege through a directly granted or flattened
            // role, and users whose role privileges include an AskEM privilege. It then subtracts
            // every grantee holding GET, FULL or EDIT_CREDENTIAL on a credential in
            // em_oci_cred_region and counts the remaining users.
            rs = pstmt.executeQuery();
            // A count query yields one row; if none were read, count would stay 0 and the result
            // false.
            if(rs.next()){
                count = rs.getInt(1);
            }
            // The threshold is strictly above one: a count of 1 gives false, while 2 gives true.
            isJobSubmissionRequired = count > 1;
        }catch (Exception e) {
            // The exception is rethrown as is, so the caller sees the SQLException while the
            // finally block still runs.
            throw e;
        }
        finally {
            // Both early returns also pass through here with both resources still null, so each
            // one is closed only if it was created.
            if (pstmt != null)
                JDBCUtil.close(pstmt);
            if (rs != null)
                JDBCUtil.close(rs);
        }
        // This holds the query-based answer; the early returns bypass it.
        return isJobSubmissionRequired;
    }
}
