/*
 * TestNG tests for ValidateUploadExachkDataJob that mock ExachkVersionMonitor, ExachkJobOutput and
 * the test CommandManager with JMockit. They assert status 5 when both monitor calls succeed, and
 * 4 when a monitor call or getContextConnection throws.
 */
package oracle.sysman.core.compliance.services.jobs;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.compliance.services.exachkparser.ExachkJobOutput;
import oracle.sysman.core.compliance.services.exachkparser.ExachkParser;
import oracle.sysman.core.compliance.services.exachkparser.ExachkVersionMonitor;
import oracle.sysman.core.compliance.services.scapdsparser.CommandManagerTestImpl;
import oracle.sysman.emSDK.util.logging.Logger;

import org.testng.Assert;
import org.testng.annotations.Test;

public class ValidateUploadExachkDataJobTest {
    
    @Test
    public void testExecuteCommand() {
        // Both monitor methods become no-ops, so executeCommand reaches its success message and
        // keeps status 5.
        new MockUp<ExachkVersionMonitor>() {
            @Mock
            public void monitorVersion(Connection conn, ExachkJobOutput jobOutput) {
               
            }
            
            @Mock
            public void checkandRedployCE(Connection conn, ExachkJobOutput jobOutput) {
               
            }
        }; 
        // getSupportLogger returns ExachkParser.m_log, which gives the job a Logger for its
        // isFineEnabled, fine and warning calls.
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public Logger getSupportLogger()  {
                return ExachkParser.m_log;
            } 
            }; 
            // writeOutput does nothing, so ExachkJobOutput produces no output during the run.
            new MockUp<ExachkJobOutput>() {
                @Mock
                public void writeOutput(String output)  {
                  
                } 
            };
        
        ValidateUploadExachkDataJob job = new ValidateUploadExachkDataJob();
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        // The HashMap is passed as null because executeCommand reads only the manager among its
        // arguments.
        int[] xyz = job.executeCommand("", null, manager);
        Assert.assertEquals(xyz[0], 5);        
    }
    
    @Test
    public void test2ExecuteCommand() {
        // Only monitorVersion is mocked, declared to throw a checked Exception; the test expects
        // the job's generic catch to yield 4.
        new MockUp<ExachkVersionMonitor>() {
            @Mock
            public void monitorVersion(Connection conn, PrintStream out) throws Exception  {
                throw new Exception("new exception");
            }
        }; 
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public Logger getSupportLogger()  {
                return ExachkParser.m_log;
            } 
            }; 
            new MockUp<ExachkJobOutput>() {
                @Mock
                public void writeOutput(String output)  {
                  
                } 
            };
        ValidateUploadExachkDataJob job = new ValidateUploadExachkDataJob();
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        int[] xyz = job.executeCommand("", null, manager);
        Assert.assertEquals(xyz[0], 4);        
    }
    
    @Test
    public void testSQLException() {
        
        // The connection fails before jobOutput is built, so the job can only log the failure and
        // return 4.
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public Connection getContextConnection() throws SQLException {
                throw new SQLException("test exception");
            }
            
            @Mock
            public Logger getSupportLogger()  {
                return ExachkParser.m_log;
            } 
        };
        
        ValidateUploadExachkDataJob job = new ValidateUploadExachkDataJob();
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        
        int[] xyz = job.executeCommand("", null, manager);
        Assert.assertEquals(xyz[0], 4);
    }
    
    @Test
    public void testWriteOutputSQLException() {
        // This writeOutput belongs to the manager mock, not to ExachkJobOutput; since
        // getContextConnection throws first, the expected status is again 4.
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public void writeOutput(String string) throws SQLException {
                throw new SQLException("test exception");
            }
            
            @Mock
            public Connection getContextConnection() throws SQLException {
                throw new SQLException("test exception");
            }
            
            @Mock
            public Logger getSupportLogger()  {
                return ExachkParser.m_log;
            } 
        };        
        ValidateUploadExachkDataJob job = new ValidateUploadExachkDataJob(); 
        CommandManagerTestImpl manager = new CommandManagerTestImpl(); 
        int[] xyz = job.executeCommand("", null, manager); 
        Assert.assertEquals(xyz[0], 4);
    }  
    
}
