/*
 * Runs SqlConnection's static statement helpers against in-memory H2 databases and checks how the
 * rows land in a CollectionResult made by a CollectionFactory. The cases cover a numbered bind,
 * flexible mode with its header rows, a numeric column that holds text, and the execute-only path.
 * retokenize is checked directly for the rewrite of a numbered bind into a JDBC question mark and
 * the map of bind positions it fills. The last test builds connections from request properties and
 * a credential map, then checks that the cache name follows user, password and host, and checks
 * the thin URL formed from host, port and SID.
 */
package oracle.sysman.emSDK.agent.sql;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMCredAuthScheme;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;

import org.testng.annotations.Test;

public class SqlConnectionTest
{
  @Test
  public void statementWithNumberedBindsFillsTheResult() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:sqlfetchlet"))
    {
      try (Statement s = conn.createStatement())
      {
        s.execute("create table tbsp (name varchar(30), used_mb decimal(10,2))");
        // Three rows, so the bind below must remove exactly TEMP to leave the two rows asserted.
        s.execute("insert into tbsp values ('SYSTEM', 812.5), ('USERS', 10), ('TEMP', 0)");
      }
      CollectionFactory factory = new CollectionFactory(null, null);
      CollectionResult result = factory.newTableCollectionResult();
      ArrayList<SqlConnection.inbind> binds = new ArrayList<SqlConnection.inbind>();
      binds.add(new SqlConnection.inbind(1, "TEMP"));
      // Bind 1 carries TEMP into :1, so name <> 'TEMP' keeps SYSTEM and USERS, ordered by name;
      // the column descriptor list is null here, unlike the numeric test below.
      SqlConnection.ExecuteStatement(conn, result, "select name, used_mb from tbsp where name <> :1 order by name",
                                     false, binds, null, 0, null, null, factory);

      assertEquals(result.CollectionResultRowCnt(), 2);
      Iterator<CollectionRow> rows = result.getCollectionRow();
      CollectionRow first = rows.next();
      assertEquals(first.getCollectionValueIdx(0).collectionStringValue(), "SYSTEM");
      // The decimal(10,2) value comes back as the text 812.5, without the trailing zero of its
      // scale.
      assertEquals(first.getCollectionValueIdx(1).collectionStringValue(), "812.5");
      assertEquals(rows.next().getCollectionValueIdx(0).collectionStringValue(), "USERS");
    }
  }

  @Test
  public void clobColumnKeepsItsLineBreaks() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:sqlfetchletclob"))
    {
      try (Statement s = conn.createStatement())
      {
        s.execute("create table alert_log (text clob)");
        // char(10) puts a real line feed between the two error lines stored in the CLOB.
        s.execute("insert into alert_log values ('ORA-00600: internal error' || char(10) || 'ORA-06512: at line 1')");
      }
      CollectionFactory factory = new CollectionFactory(null, null);
      CollectionResult result = factory.newTableCollectionResult();
      SqlConnection.ExecuteStatement(conn, result, "select text from alert_log", false,
                                     new ArrayList<SqlConnection.inbind>(), null, 0, null, null, factory, true, 1);

      // flexible mode puts the column name and type rows before the data row
      Iterator<CollectionRow> rows = result.getCollectionRow();
      rows.next();
      rows.next();
      // The third row is the data row, and its CLOB text must keep the line feed as \n and not
      // lose or replace it.
      assertEquals(rows.next().getCollectionValueIdx(0).collectionStringValue(),
                   "ORA-00600: internal error\nORA-06512: at line 1");
    }
  }

  @Test
  public void textInANumericColumnLeavesTheLaterColumnsInPlace() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:sqlnumeric"))
    {
      CollectionFactory factory = new CollectionFactory(null, null);
      CollectionResult result = factory.newTableCollectionResult();
      ArrayList<Fetchlet.ColumnDesc> columns = new ArrayList<Fetchlet.ColumnDesc>();
      columns.add(new Fetchlet.ColumnDesc("name", Fetchlet.ColumnType.STRING));
      columns.add(new Fetchlet.ColumnDesc("used", Fetchlet.ColumnType.NUMERIC));
      columns.add(new Fetchlet.ColumnDesc("status", Fetchlet.ColumnType.STRING));
      // The descriptors declare the middle column NUMERIC while the query returns the text 'n/a'
      // there.
      SqlConnection.ExecuteStatement(conn, result, "select 'USERS', 'n/a', 'ONLINE' from dual",
                                     false, new ArrayList<SqlConnection.inbind>(), null, 0, columns, null, factory);

      CollectionRow row = result.getCollectionRow().next();
      // The unparsable value leaves a null at index 1 instead of shifting ONLINE left, so index 2
      // still matches its descriptor.
      assertEquals(row.getCollectionValueIdx(1), null);
      assertEquals(row.getCollectionValueIdx(2).collectionStringValue(), "ONLINE");
    }
  }

  @Test
  public void executeOnlyStatementReturnsItsTextColumn() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:sqlexecuteonly"))
    {
      CollectionFactory factory = new CollectionFactory(null, null);
      CollectionResult result = factory.newTableCollectionResult();
      // A select is passed to the DDL/DML path to check that a statement that returns rows is
      // still reported.
      SqlConnection.ExecuteDDLDMLStatement(conn, result, "select 'USERS' from dual",
                                           new ArrayList<SqlConnection.inbind>(), null, factory, false);

      // the first row tells that the statement gave a result set, the rows of that set follow
      Iterator<CollectionRow> rows = result.getCollectionRow();
      rows.next();
      assertEquals(rows.next().getCollectionValueIdx(0).collectionStringValue(), "USERS");
    }
  }

  /**
   * TestNG fails the test if it runs past 10000 ms, so a retokenize that never finishes on a bind
   * at the very end of the text shows up as a failure instead of a hang.
   */
  @Test(timeOut = 10000)
  public void numberedBindAtTheEndOfTheStatementBecomesAQuestionMark() throws Exception
  {
    Map<Integer, Set<Integer>> bpmap = new HashMap<Integer, Set<Integer>>();
    // The space after the question mark is part of the expected output.
    assertEquals(SqlConnection.retokenize("select used_mb from tbsp where name = :1", bpmap),
                 "select used_mb from tbsp where name = ? ");
    // bpmap maps bind number 1 to the question-mark positions it fills, here only position 1.
    assertEquals(bpmap.get(1), Collections.singleton(1));
  }

  @Test
  public void cachedConnectionIsKeyedByCredentialsAndDatabase()
  {
    TargetID db = TargetID.generateID("oracle_database", "orcl");
    SqlConnection a = connection("dbsnmp", "pw1", "db1.example.com", db);
    assertEquals(SqlConnection.computeCacheName(a),
                 SqlConnection.computeCacheName(connection("dbsnmp", "pw1", "db1.example.com", db)));
    assertNotEquals(SqlConnection.computeCacheName(a),
                    SqlConnection.computeCacheName(connection("dbsnmp", "pw2", "db1.example.com", db)));
    assertNotEquals(SqlConnection.computeCacheName(a),
                    SqlConnection.computeCacheName(connection("dbsnmp", "pw1", "db2.example.com", db)));
    // the same text split otherwise between user and password is another credential
    assertNotEquals(SqlConnection.computeCacheName(a),
                    SqlConnection.computeCacheName(connection("dbsnmpp", "w1", "db1.example.com", db)));
    // Host, port and SID come from the request properties set in connection(); the expected text
    // keeps a space after the host name.
    assertEquals(SqlConnection.formURL(a),
                 "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(PORT=1521)(HOST=db1.example.com ))"
                 + "(CONNECT_DATA=(SID=orcl)))");
  }

  /**
   * Builds a connection to port 1521 and SID orcl on the given host, with a credential stored
   * under SQLCreds that TMCredAuthScheme derives from DBUserName, DBPassword and DBRole.
   */
  private static SqlConnection connection(String user, String password, String host, TargetID target)
  {
    Properties request = new Properties();
    request.setProperty("MachineName", host);
    request.setProperty("Port", "1521");
    request.setProperty("SID", "orcl");
    Map<String, String> attrs = new HashMap<String, String>();
    attrs.put("DBUserName", user);
    attrs.put("DBPassword", password);
    attrs.put("DBRole", "NORMAL");
    Map<String, Credential> creds = new HashMap<String, Credential>();
    creds.put("SQLCreds", new TMCredAuthScheme("DBCreds", attrs, null).getCredential("SQLCreds"));
    return new SqlConnection(request, creds, target);
  }
}
