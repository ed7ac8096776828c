/*
 * Checks that AuditPolicyResource.processRS folds the repeated rows of a policy's query into one
 * resource. An in-memory H2 query supplies rows under the policy query's column names, and the
 * test compares the sizes and counts of the built resource's user list and action lists.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.resource;

import static org.testng.Assert.assertEquals;

import java.net.URI;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.ws.rs.core.UriInfo;

import mockit.Expectations;
import mockit.Mocked;

import org.testng.annotations.Test;

public class AuditPolicyResourceTest
{
  @Mocked
  UriInfo uriInfo;

  /**
   * The policy's query repeats each audit option once for every enabled user; a policy enabled
   * for two users still lists its component and object actions once each.
   */
  @Test
  public void policyEnabledForTwoUsersListsEachActionOnce() throws Exception
  {
    new Expectations()
    {{
      // During processRS the mocked UriInfo answers getAbsolutePath with this policy path.
      uriInfo.getAbsolutePath(); result = URI.create("/em/api/databases/D1/auditPolicies/P1");
    }};
    // The cross join with the one-row table C adds CONDITION, DESCRIPTION and ENABLE to each of
    // the four rows, which are two users times two actions.
    try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:");
         ResultSet rs = connection.createStatement().executeQuery(
             "SELECT * FROM (VALUES "
             + "('P1', 'USER1', 'STANDARD ACTION', 'SELECT', NULL, 'NONE', NULL), "
             + "('P1', 'USER2', 'STANDARD ACTION', 'SELECT', NULL, 'NONE', NULL), "
             + "('P1', 'USER1', 'OBJECT ACTION', 'UPDATE', 'HR', 'EMP', 'TABLE'), "
             + "('P1', 'USER2', 'OBJECT ACTION', 'UPDATE', 'HR', 'EMP', 'TABLE')) "
             + "T(\"NAME\", \"USER_NAME\", \"AUDIT_OPTION_TYPE\", \"AUDIT_OPTION\", \"SCHEMA\", "
             + "\"OBJECT_NAME\", \"OBJECT_TYPE\"), "
             + "(VALUES (NULL, NULL, 'BY USER')) C(\"CONDITION\", \"DESCRIPTION\", \"ENABLE\")"))
    {
      AuditPolicyResource policy = AuditPolicyResource.processRS(rs, uriInfo);

      // USER1 and USER2 each appear on two of the four rows, yet each is listed once.
      assertEquals(policy.getUserRoles().size(), 2);
      // SELECT appears on two rows, one per user, so both the list size and the separate count
      // must come out as 1.
      assertEquals(policy.getComponentActions().size(), 1);
      assertEquals(policy.getComponentActionsCount(), 1);
      assertEquals(policy.getObjectActions().size(), 1);
      assertEquals(policy.getObjectActionsCount(), 1);
    }
  }
}
