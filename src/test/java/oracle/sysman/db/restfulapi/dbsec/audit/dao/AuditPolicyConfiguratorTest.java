package oracle.sysman.db.restfulapi.dbsec.audit.dao;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.testng.annotations.Test;

public class AuditPolicyConfiguratorTest
{
  @Mocked
  UriInfo uriInfo;

  private final List<String> prepared = new ArrayList<String>();

  /** A target holding policy P1 with no audit options; it keeps the text of each statement prepared. */
  private EMConnection target()
  {
    prepared.clear();
    new Expectations()
    {{
      uriInfo.getAbsolutePath(); result = URI.create("/em/api/databases/D1/auditPolicies/P1"); minTimes = 0;
    }};
    int[] rows = { 1 };
    ResultSet policy = (ResultSet)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ResultSet.class },
      (p, m, a) -> {
        switch (m.getName())
        {
          case "next": return rows[0]-- > 0;
          case "getString": return a[0].equals("name") ? "P1" : a[0].equals("audit_option_type") ? "NONE" : null;
          default: return null;
        }
      });
    PreparedStatement stmt = (PreparedStatement)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { PreparedStatement.class },
      (p, m, a) -> m.getName().equals("executeQuery") ? policy : m.getName().equals("executeUpdate") ? Integer.valueOf(0) : null);
    return (EMConnection)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EMConnection.class },
      (p, m, a) -> {
        switch (m.getName())
        {
          case "isVersionEqualOrHigher": return Boolean.TRUE;
          case "prepareStatement": prepared.add((String)a[0]); return stmt;
          default: return null;
        }
      });
  }

  /** Users and roles from the request body go into the audit statements as quoted names. */
  @Test
  public void userAndRoleNamesAreQuoted() throws Exception
  {
    HashMap<String, Object> payload = new HashMap<String, Object>();
    payload.put("enableOption", "BY");
    payload.put("successfulOption", "ALL");
    payload.put("usersRoles", Arrays.asList("C##AUDITOR", "O'BRIEN"));
    new AuditPolicyConfigurator(target()).enableDisablePolicy(payload, "P1", "enable");
    assertEquals(prepared, Arrays.asList("AUDIT POLICY P1 BY \"C##AUDITOR\", \"O'BRIEN\""));

    HashMap<String, Object> policy = new HashMap<String, Object>();
    for (String key : new String[] { "privileges", "databaseVaultActions", "componentActions", "objectActions" })
      policy.put(key, new ArrayList<Object>());
    policy.put("name", "P1");
    policy.put("comments", "");
    policy.put("condition", "NONE");
    policy.put("evaluatePer", "STATEMENT");
    policy.put("roles", Arrays.asList("O'BRIEN"));
    new AuditPolicyConfigurator(target()).createPolicy(policy, uriInfo);
    assertEquals(prepared.get(0).replaceAll("\\s+", " ").trim(), "create audit policy P1 roles \"O'BRIEN\"");
  }

  /** A policy with no component actions is created with its privileges, or with its object actions. */
  @Test
  public void policyWithoutComponentActionsIsCreated() throws Exception
  {
    HashMap<String, Object> policy = new HashMap<String, Object>();
    for (String key : new String[] { "roles", "databaseVaultActions", "componentActions", "objectActions" })
      policy.put(key, new ArrayList<Object>());
    policy.put("name", "P1");
    policy.put("comments", "");
    policy.put("condition", "NONE");
    policy.put("evaluatePer", "STATEMENT");
    policy.put("privileges", Arrays.asList("CREATE TABLE"));
    new AuditPolicyConfigurator(target()).createPolicy(policy, uriInfo);
    assertEquals(prepared.get(0).replaceAll("\\s+", " ").trim(), "create audit policy P1 privileges CREATE TABLE");

    HashMap<String, Object> select = new HashMap<String, Object>();
    select.put("schema", "HR");
    select.put("type", "TABLE");
    select.put("objectName", "EMP");
    select.put("actionList", Arrays.asList("SELECT"));
    policy.put("privileges", new ArrayList<Object>());
    policy.put("objectActions", Arrays.asList(select));
    new AuditPolicyConfigurator(target()).createPolicy(policy, uriInfo);
    assertEquals(prepared.get(0).replaceAll("\\s+", " ").trim(), "create audit policy P1 actions SELECT on HR.\"EMP\"");
  }

  /** An edit that names no comments, or drops the condition, changes only what it names. */
  @Test
  public void editWithoutCommentsOrConditionIsApplied() throws Exception
  {
    HashMap<String, Object> payload = new HashMap<String, Object>();
    payload.put("roles", Arrays.asList("AUDITORS"));
    new AuditPolicyConfigurator(target()).editPolicy(payload, "P1", uriInfo);
    assertEquals(prepared.get(prepared.size() - 1), "alter audit policy P1 add roles \"AUDITORS\" ");

    payload.clear();
    payload.put("condition", null);
    new AuditPolicyConfigurator(target()).editPolicy(payload, "P1", uriInfo);
    assertEquals(prepared.get(prepared.size() - 1), "alter audit policy P1 condition drop");
  }

  /** An audit condition goes into the statement as quoted text, with the quotes inside it doubled. */
  @Test
  public void conditionIsQuotedAsText() throws Exception
  {
    HashMap<String, Object> policy = new HashMap<String, Object>();
    for (String key : new String[] { "roles", "databaseVaultActions", "componentActions", "objectActions" })
      policy.put(key, new ArrayList<Object>());
    policy.put("name", "P1");
    policy.put("comments", "");
    policy.put("condition", "SYS_CONTEXT('USERENV', 'SESSION_USER') = 'HR'");
    policy.put("evaluatePer", "SESSION");
    policy.put("privileges", Arrays.asList("CREATE TABLE"));
    new AuditPolicyConfigurator(target()).createPolicy(policy, uriInfo);
    assertEquals(prepared.get(0).replaceAll("\\s+", " ").trim(), "create audit policy P1 privileges CREATE TABLE"
      + " when 'SYS_CONTEXT(''USERENV'', ''SESSION_USER'') = ''HR''' evaluate per SESSION");

    HashMap<String, Object> payload = new HashMap<String, Object>();
    payload.put("condition", "SYS_CONTEXT('USERENV', 'SESSION_USER') = 'HR'");
    payload.put("evaluatePer", "SESSION");
    new AuditPolicyConfigurator(target()).editPolicy(payload, "P1", uriInfo);
    assertEquals(prepared.get(prepared.size() - 1), "alter audit policy P1 "
      + "condition 'SYS_CONTEXT(''USERENV'', ''SESSION_USER'') = ''HR''' evaluate per SESSION");
  }

  /** A privilege or evaluate-per that is not plain words, or a schema or object name that can't be named so, is refused before any change runs. */
  @Test
  public void valuesThatAreNotPlainWordsAreRefused() throws Exception
  {
    HashMap<String, Object> select = new HashMap<String, Object>();
    select.put("schema", "HR");
    select.put("type", "TABLE");
    select.put("objectName", "EMP");
    select.put("actionList", Arrays.asList("SELECT"));
    HashMap<String, Object> policy = new HashMap<String, Object>();
    for (String key : new String[] { "roles", "databaseVaultActions", "componentActions", "objectActions" })
      policy.put(key, new ArrayList<Object>());
    policy.put("name", "P1");
    policy.put("comments", "");
    policy.put("condition", "NONE");
    policy.put("evaluatePer", "STATEMENT");
    policy.put("privileges", Arrays.asList("CREATE TABLE,DROP USER"));
    AuditPolicyConfigurator configurator = new AuditPolicyConfigurator(target());
    assertThrows(InvalidParameterException.class, () -> configurator.createPolicy(policy, uriInfo));

    policy.put("privileges", new ArrayList<Object>());
    policy.put("objectActions", Arrays.asList(select));
    select.put("objectName", "O\"NEIL");
    assertThrows(InvalidParameterException.class, () -> configurator.createPolicy(policy, uriInfo));
    select.put("objectName", "EMP");
    select.put("schema", "HR DATA");
    assertThrows(InvalidParameterException.class, () -> configurator.createPolicy(policy, uriInfo));

    select.put("schema", "HR");
    policy.put("condition", "SYS_CONTEXT('USERENV', 'SESSION_USER') = 'HR'");
    policy.put("evaluatePer", "SESSION, 'X'");
    assertThrows(InvalidParameterException.class, () -> configurator.createPolicy(policy, uriInfo));
    assertTrue(prepared.isEmpty(), prepared.toString());

    HashMap<String, Object> payload = new HashMap<String, Object>();
    payload.put("condition", "SYS_CONTEXT('USERENV', 'SESSION_USER') = 'HR'");
    payload.put("evaluatePer", "SESSION, 'X'");
    assertThrows(InvalidParameterException.class, () -> new AuditPolicyConfigurator(target()).editPolicy(payload, "P1", uriInfo));
    assertEquals(prepared.size(), 1, prepared.toString());
  }
}
