/*
 * Tests DBHelper with JMockit mocks of the Oracle connection, statement and result set. The
 * executeQuery tests record what the mocked statement returns or throws and check that the result
 * set comes back or the SQLException propagates. They also check that each null argument is
 * rejected and that queries long enough to be cut still work. The connection tests replace
 * System.getenv, readProperties, DriverManager.getConnection or getDBConnectionFromUtil to steer
 * getDBConnection down its local-file and fallback paths.
 */
package oracle.sysman.core.ecm.common.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class DBHelperTest {

    
    @Mocked
    OracleConnection connection;
    
    @Mocked
    OraclePreparedStatement stmt;
    
    @Mocked
    OracleResultSet rs;

    @BeforeClass
    public void setUp() throws Exception {
    }

    @AfterClass
    public void tearDown() throws Exception {
    }
    
    private void setupExpectations() throws SQLException {
        new Expectations() {{
            connection.prepareStatement(anyString); result = stmt;
            stmt.executeQuery(); result = rs;
        }};
    }
    
    @Test
    public void testExecuteQuery() throws Exception {
        // Records that executing the mocked statement returns the mocked result set, so
        // executeQuery should return that same object.
        new Expectations() {{
            stmt.executeQuery(); result = rs;
        }};
        
        String query = "select * from tab";
        String api = "GetConfigInfo";
        
        OracleResultSet resultSet = DBHelper.executeQuery(stmt, query, api);
        Assert.assertSame(resultSet, rs);
    }

    @Test(expectedExceptions = SQLException.class)
    public void testExecuteQueryWhenException() throws Exception {
        new Expectations() {{
            // Assigning an exception to result makes the recorded call throw it, which drives
            // executeQuery through logQueryWithException and the rethrow.
            stmt.executeQuery(); result = new SQLException("Custom exception");
        }};
        
        String query = "select * from tab";
        String api = "GetConfigInfo";
        
        DBHelper.executeQuery(stmt, query, api);
    }

    @Test(expectedExceptions = IllegalArgumentException.class)
    public void testExecuteQueryWhenStatementIsNull() throws Exception {
        
        String query = "select * from tab";
        String api = "GetConfigInfo";
        
        // The null check throws before the statement is used, so the assertion after this call is
        // never reached.
        OracleResultSet resultSet = DBHelper.executeQuery(null, query, api);
        Assert.assertSame(resultSet, rs);
    }

    @Test(expectedExceptions = IllegalArgumentException.class)
    public void testExecuteQueryWhenQueryIsNull() throws Exception {
       
        String api = "GetConfigInfo";
        
        OracleResultSet resultSet = DBHelper.executeQuery(stmt, null, api);
        Assert.assertSame(resultSet, rs);
    }

    @Test(expectedExceptions = IllegalArgumentException.class)
    public void testExecuteQueryWhenApiIsNull() throws Exception {
        
        String query = "select * from tab";
        OracleResultSet resultSet = DBHelper.executeQuery(stmt, query, null);
        Assert.assertSame(resultSet, rs);
    }

    @Test
    public void testExecuteQueryWhenQueryIsLong() throws Exception {
        new Expectations() {{
            stmt.executeQuery(); result = rs;
        }};
        
        StringBuilder query = new StringBuilder(10010);
        String selectQuery = "select * from tab where name =testing";
        // Each appended piece is 37 characters, so 300 of them give 11100 characters, over the
        // 10000 limit, and logQuery takes the truncating branch.
        for(int i = 0; i < 300; i++) {
            query.append(selectQuery);
        }
        
        String api = "GetConfigInfo";
        
        OracleResultSet resultSet = DBHelper.executeQuery(stmt, query.toString(), api);
        Assert.assertSame(resultSet, rs);
    }

    @Test(expectedExceptions = SQLException.class)
    public void testExecuteLongQueryWhenException() throws Exception {
        new Expectations() {{
            stmt.executeQuery(); result = new SQLException("Custom exception");
        }};
        
        StringBuilder query = new StringBuilder(10010);
        String selectQuery = "select * from tab where name =testing";
        for(int i = 0; i < 300; i++) {
            query.append(selectQuery);
        }
        
        String api = "GetConfigInfo";

        DBHelper.executeQuery(stmt, query.toString(), api);
    }

    @Test
    public void testGetDBConnection() throws Exception {
        // Only getDBConnectionFromUtil is replaced, so the real getDBConnection ends at the mock
        // whenever the local-file path is not fully taken.
        new MockUp<DBHelper>() {
            @Mock
            OracleConnection getDBConnectionFromUtil() throws SQLException {
                return connection;
            }
        };
        
        OracleConnection actualConnection = DBHelper.getDBConnection();
        Assert.assertSame(actualConnection, connection);
    }

    @Test
    public void testGetDBConnectionWhenLocalENVSet() throws Exception {
        new MockUp<System>() {
            @Mock
            public String getenv(String name)
            {
                return "true";
            }
        }; 
        
        // Supplies all five keys so the null check passes. The built URL is
        // jdbc:oracle:thin:@host:1521:test.
        new MockUp<DBHelper>() {

            @Mock
            public Properties readProperties(String path)
                throws SQLException
            {

                Properties props = new Properties();
                props.setProperty("hostname", "host");
                props.setProperty("port", "1521");
                props.setProperty("sid", "test");
                props.setProperty("username", "testuser");
                props.setProperty("password", "testpwd");
                
                return props;
            }
        };
        
        // The three-argument getConnection returns the mocked OracleConnection, so the cast in
        // getDBConnection succeeds without a database.
        new MockUp<DriverManager>() {

            @Mock
            public Connection getConnection(String url, String user, String password)
                throws SQLException
            {
                return connection;
            }
        };

        OracleConnection actualConnection = DBHelper.getDBConnection();
        Assert.assertSame(actualConnection, connection);
    }

    @Test
    public void testGetDBConnectionWhenLocalENVSetAndPropsNotPresent() throws Exception {
        new MockUp<System>() {
            @Mock
            public String getenv(String name)
            {
                return "true";
            }
        }; 

        // readProperties is not replaced here, so the real file read runs. When it returns null or
        // a key is missing, getDBConnection falls back to this mocked method.
        new MockUp<DBHelper>() {

            @Mock
            public OracleConnection getDBConnectionFromUtil()
                throws SQLException
            {
                return connection;
            }
        };

        OracleConnection actualConnection = DBHelper.getDBConnection();
        Assert.assertNotNull(actualConnection);
    }
    
}
