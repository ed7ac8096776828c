/*
 * Checks how TestMetadataUtil reads test metadata from an in-memory H2 database that holds the
 * repository's test tables and rows for two test types, HTTP and DNS. readProperties returns a
 * TestPropertyReader that splits HTTP's properties by level and by group. readTestList filters the
 * tests associated with a target type by the type's version. An unknown test type fails with
 * TestMetadataException.
 */
package oracle.sysman.emSDK.testMetadata;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emInternalSDK.core.util.jdk.Version;

import org.testng.annotations.Test;

/**
 * The test metadata as the service test pages read it from the repository's tables.
 */
public class TestMetadataUtilTest
{
  /**
   * Builds a new database and seeds it, so no test sees rows that another test changed.
   */
  private static Connection repository() throws Exception
  {
    // System.nanoTime gives each call a distinct in-memory database name. MODE=Oracle makes H2
    // accept Oracle-style SQL. An in-memory H2 database lasts only while a connection to it is
    // open.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:tmd" + System.nanoTime() + ";MODE=Oracle");
    // HTTP has a qualifier, three properties with levels, choices for mode, a Width qualifier on
    // timeout and an auth group for password. DNS has only its test row and a website association
    // at type_meta_ver 3.0, against 1.0 for HTTP.
    String[] ddl = {
      "create table mgmt_test (test_type varchar(64), label varchar(64), nlsid varchar(64), resource_bundle varchar(128), collection_generator varchar(128), min_beacon_version varchar(16), test_version varchar(16), is_deprecated char(1), avail_metric varchar(64), avail_metric_column varchar(64), help_id varchar(64), tip_text varchar(64), tip_text_nlsid varchar(64), validator varchar(128))",
      "create table mgmt_test_qualifiers (test_type varchar(64), name varchar(64), qualifier_value varchar(64))",
      "create table mgmt_test_target_assoc (test_type varchar(64), target_type varchar(64), type_meta_ver varchar(16), cat_prop_1 varchar(64), cat_prop_2 varchar(64), cat_prop_3 varchar(64), cat_prop_4 varchar(64), cat_prop_5 varchar(64))",
      "create table mgmt_test_props (test_type varchar(64), property_name varchar(64), label varchar(64), nlsid varchar(64), property_type int, default_value varchar(64), is_hidden char(1), is_password char(1), group_name varchar(64), display_order int)",
      "create table mgmt_test_prop_levels (test_type varchar(64), property_name varchar(64), prop_level varchar(16), is_optional char(1))",
      "create table mgmt_test_prop_choices (test_type varchar(64), property_name varchar(64), choice_value varchar(64), label varchar(64), nlsid varchar(64), display_order int)",
      "create table mgmt_test_prop_qualifiers (test_type varchar(64), property_name varchar(64), name varchar(64), qualifier_value varchar(64))",
      "create table mgmt_test_prop_groups (test_type varchar(64), group_name varchar(64), label varchar(64), nlsid varchar(64), display_order int)",
      "insert into mgmt_test values ('HTTP', 'Web Transaction', 'HTTP_NLS', 'rb', 'gen', '10.2', '1.0', 'N', 'http_response', 'status', null, null, null, null)",
      "insert into mgmt_test values ('DNS', 'DNS', 'DNS_NLS', 'rb', 'gen', '10.2', '1.0', 'N', 'dns_response', 'status', null, null, null, null)",
      "insert into mgmt_test_qualifiers values ('HTTP', 'Recorder', 'yes')",
      "insert into mgmt_test_target_assoc values ('HTTP', 'website', '1.0', null, null, null, null, null)",
      "insert into mgmt_test_target_assoc values ('DNS', 'website', '3.0', null, null, null, null, null)",
      "insert into mgmt_test_props values ('HTTP', 'timeout', 'Timeout', 'TO', 2, '30', 'N', 'N', null, 2)",
      "insert into mgmt_test_props values ('HTTP', 'password', 'Password', 'PW', 1, null, 'N', 'Y', 'auth', 1)",
      "insert into mgmt_test_props values ('HTTP', 'mode', 'Mode', 'MD', 1, 'GET', 'N', 'N', null, 3)",
      "insert into mgmt_test_prop_levels values ('HTTP', 'timeout', 'TXN', 'N')",
      "insert into mgmt_test_prop_levels values ('HTTP', 'timeout', 'STEP', 'Y')",
      "insert into mgmt_test_prop_levels values ('HTTP', 'password', 'TXN', 'Y')",
      "insert into mgmt_test_prop_levels values ('HTTP', 'mode', 'STEP', 'N')",
      "insert into mgmt_test_prop_choices values ('HTTP', 'mode', 'POST', 'Post', 'P', 2)",
      "insert into mgmt_test_prop_choices values ('HTTP', 'mode', 'GET', 'Get', 'G', 1)",
      "insert into mgmt_test_prop_qualifiers values ('HTTP', 'timeout', 'Width', '8')",
      "insert into mgmt_test_prop_groups values ('HTTP', 'auth', 'Authentication', 'AUTH', 1)",
    };
    Statement stmt = conn.createStatement();
    for (String sql : ddl)
      stmt.execute(sql);
    // Only the statement is closed. The connection goes back open because closing it would drop
    // the in-memory database.
    stmt.close();
    return conn;
  }

  @Test
  public void propertiesAreSplitByLevelAndGroup() throws Exception
  {
    // The connection is never closed, so the database lives until the JVM ends.
    TestPropertyReader reader = TestMetadataUtil.readProperties("HTTP", repository());

    assertEquals(reader.getQualifierValueAsString("Recorder"), "yes");
    // Only timeout counts as stray at TXN. Password also has a TXN level but sits in group auth.
    // Mode has only a STEP level.
    TestProperty[] txn = reader.getStrayProperties("TXN");
    assertEquals(txn.length, 1);
    assertEquals(txn[0].getPropertyName(), "timeout");
    // Optionality is per level: timeout is 'N' at TXN and 'Y' at STEP.
    assertFalse(txn[0].getIsOptional("TXN"));
    assertTrue(txn[0].getIsOptional("STEP"));
    // The qualifier is stored as the string '8' and read back as a number.
    assertEquals(txn[0].getQualifierValueAsNumber("Width").intValue(), 8);
    // No Height qualifier exists, so the lookup gives null rather than failing.
    assertNull(txn[0].getQualifierValueAsString("Height"));

    TestPropertyGroup[] groups = reader.getGroups("TXN");
    assertEquals(groups.length, 1);
    // The auth group's one TXN property is password, whose is_password is 'Y'.
    assertTrue(groups[0].getProperties("TXN")[0].getIsPassword());
    // Password has no STEP level, so auth is empty at STEP and no group is listed.
    assertEquals(reader.getGroups("STEP").length, 0);

    // The choices come back by display_order, GET (1) before POST (2), although POST was inserted
    // first.
    TestPropertyChoice[] choices = reader.getPropertyByName("mode").getChoices();
    assertEquals(choices[0].getChoiceValue(), "GET");
    assertEquals(choices[1].getChoiceValue(), "POST");
  }

  @Test
  public void testListLeavesOutTestsOfALaterTypeVersion() throws Exception
  {
    Connection conn = repository();
    // HTTP's association is at 1.0 and DNS's at 3.0. At type version 2.0 only HTTP qualifies. At
    // 3.0 both qualify.
    TestMetadata[] tests = TestMetadataUtil.readTestList("website", new Version("2.0"), null, null, null, null, null, conn);
    assertEquals(tests.length, 1);
    assertEquals(tests[0].getTestType(), "HTTP");
    assertEquals(TestMetadataUtil.readTestList("website", new Version("3.0"), null, null, null, null, null, conn).length, 2);
  }

  /**
   * NONE has no row in mgmt_test.
   */
  @Test(expectedExceptions = TestMetadataException.class)
  public void unknownTestTypeFails() throws Exception
  {
    TestMetadataUtil.readProperties("NONE", repository());
  }
}
