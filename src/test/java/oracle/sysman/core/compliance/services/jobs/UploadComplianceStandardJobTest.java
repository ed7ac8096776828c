/*
 * TestNG tests for UploadComplianceStandardJob that drive executeCommand with a
 * CommandManagerTestImpl. JMockit mock-ups redirect the temp directory, stub AutoScap imports or
 * force connection and writeOutput failures, and each test then checks the status in the first
 * element of the returned array. Other tests call the static writePluginContentToBuffer against a
 * file tree built under T_WORK, a missing directory and a directory with no files. setUp must run
 * first because twork and TEST_DIR are assigned there.
 */
package oracle.sysman.core.compliance.services.jobs;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.core.compliance.services.scapdsparser.AutoScap;
import oracle.sysman.core.compliance.services.scapdsparser.CommandManagerTestImpl;

import org.apache.commons.io.FileUtils;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class UploadComplianceStandardJobTest {

    /**
     * Root of the generated plugin tree, set in setUp to the work area plus /test/.
     */
    String TEST_DIR= "";
    String twork = "";
    @BeforeClass
    public void setUp() throws Exception {
        // If T_WORK is unset, getenv returns null and string concatenation makes TEST_DIR the
        // literal text null/test/.
        twork = System.getenv("T_WORK");
        TEST_DIR = twork + "/test/";
        
    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    @Test
    public void testExecuteCommand() {

        // Makes getTempDirectory return the work area instead of the real metadata temp directory.
        new MockUp<EMMetadataServiceUtil>() {
            @Mock
            public File getTempDirectory(boolean createifnot) {
                return new File(twork);
            }
        };
   
        // Empty stubs turn both AutoScap import methods into no-ops, so whatever the job passes to
        // them is ignored.
        new MockUp<AutoScap>() {
            @mockit.Mock
            public void importPluginContentFile(File tempLoc, Connection m_conn) {
               
            }
            
            @mockit.Mock
            public void importBenchmarkCE(File tempLoc, Connection m_conn) {
               
            }
            
        };
        
        

        UploadComplianceStandardJob UploadComplianceStandardJob = new UploadComplianceStandardJob();

        HashMap hm = null;
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        int[] xyz = UploadComplianceStandardJob.executeCommand("", hm, manager);
        // Expects status 5 with the temp directory redirected and both imports stubbed.
        Assert.assertEquals(xyz[0], 5);
    }


    @Test
    public void testwritePluginContentToBuffer() {

        try {
            // Builds a fresh tree first; any IOException fails the test immediately.
            createFilesForTesting();
        } catch (IOException ex) {
            System.out.println("failed tocreate directories/files needed for testing");
            Assert.fail();
        }

        StringBuilder sb = new StringBuilder();
        // Static call: the helper writes its report for TEST_DIR into the StringBuilder.
        UploadComplianceStandardJob.writePluginContentToBuffer(sb, TEST_DIR);

        // The buffer is only printed; the test passes as long as building, reading and deleting
        // the tree throw nothing.
        System.out.println(sb);

        try {
            // Removes the tree so that later tests and reruns do not see these files.
            deleteFilesForTesting();
        } catch (IOException ex) {
            System.out.println("failed tocreate directories/files needed for testing");
            Assert.fail();
        }
    }

    @Test
    public void testwritePluginContentToBufferFailure() {

        StringBuilder sb = new StringBuilder();
        // The path under TEST_DIR does not exist, so the buffer is expected to carry the
        // plugin-file-does-not-exist message.
        UploadComplianceStandardJob.writePluginContentToBuffer(sb, TEST_DIR+"/noexisitng");

        Assert.assertTrue(sb.toString().contains("Plugin file does not exist at"));
    }

    public void testwritePluginContentToBufferEmptyDir() {

        StringBuilder sb = new StringBuilder();
        // Uses a directory directly under the work area rather than under TEST_DIR, and expects
        // the no-files message.
        UploadComplianceStandardJob.writePluginContentToBuffer(sb, twork+"/test1");

        Assert.assertTrue(sb.toString().contains("No files found"));
    }


    @Test
    public void testSQLException() {
        
        // Making getContextConnection throw SQLException should drive the job's SQL failure path
        // and produce status 4.
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public Connection getContextConnection() throws SQLException {
                throw new SQLException("test exception");
            }
        };
        
        UploadComplianceStandardJob UploadComplianceStandardJob =
            new UploadComplianceStandardJob();
        HashMap hm = null;
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        
        int[] xyz = UploadComplianceStandardJob.executeCommand("", hm, manager);
        Assert.assertEquals(xyz[0], 4);
    }

    @Test
    public void testException() {
        
        // A plain checked Exception from the same call must also end in status 4.
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public Connection getContextConnection() throws Exception {
                throw new Exception("test exception");
            }
        };
        
        UploadComplianceStandardJob UploadComplianceStandardJob =
            new UploadComplianceStandardJob();
        HashMap hm = null;
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        
        int[] xyz = UploadComplianceStandardJob.executeCommand("", hm, manager);
        Assert.assertEquals(xyz[0], 4);
    }
    
    @Test
    public void testWriteOutputException() {
        new MockUp<EMMetadataServiceUtil>() {
            @Mock
            public File getTempDirectory(boolean createifnot) {
                return new File(twork);
            }
        };
        // writeOutput on the manager also throws, and the test still expects status 4 to be
        // returned rather than an exception escaping executeCommand.
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public void writeOutput(String string) throws SQLException {
                throw new SQLException("test exception");
            }
            
            @Mock
            public Connection getContextConnection() throws Exception {
                throw new Exception("test exception");
            }
        };
        
        UploadComplianceStandardJob UploadComplianceStandardJob =
            new UploadComplianceStandardJob();
        HashMap hm = null;
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        
        int[] xyz = UploadComplianceStandardJob.executeCommand("", hm, manager);
        Assert.assertEquals(xyz[0], 4);
    }
    
    @Test
    public void testWriteOutputSQLException() {
        new MockUp<EMMetadataServiceUtil>() {
            @Mock
            public File getTempDirectory(boolean createifnot) {
                return new File(twork);
            }
        };
        // Same as the previous test, but both calls throw SQLException.
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public void writeOutput(String string) throws SQLException {
                throw new SQLException("test exception");
            }
            
            @Mock
            public Connection getContextConnection() throws SQLException {
                throw new SQLException("test exception");
            }
        };
        
        UploadComplianceStandardJob UploadComplianceStandardJob =
            new UploadComplianceStandardJob();
        HashMap hm = null;
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        
        int[] xyz = UploadComplianceStandardJob.executeCommand("", hm, manager);
        Assert.assertEquals(xyz[0], 4);
    }
    

    @Test
    public void testWriteOutputSQlEx() {
        new MockUp<EMMetadataServiceUtil>() {
            @Mock
            public File getTempDirectory(boolean createifnot) {
                return new File(twork);
            }
        };
        // Only writeOutput is made to fail; the connection call is left to CommandManagerTestImpl
        // and the imports are stubbed, yet status 5 is expected.
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public void writeOutput(String string) throws SQLException {
                throw new SQLException("test exception");
            }
        };
        new MockUp<AutoScap>() {
            @mockit.Mock
            public void importPluginContentFile(File tempLoc, Connection m_conn) {
               
            }
            
            @mockit.Mock
            public void importBenchmarkCE(File tempLoc, Connection m_conn) {
               
            }
            
        };
        UploadComplianceStandardJob UploadComplianceStandardJob =
            new UploadComplianceStandardJob();
        HashMap hm = null;
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        
        int[] xyz = UploadComplianceStandardJob.executeCommand("", hm, manager);
        Assert.assertEquals(xyz[0], 5);
    }
    
    
    @Test
    public void testWriteOutputNPE() {
        // getTempDirectory throws NullPointerException; the status is printed rather than
        // asserted, so the test checks only that executeCommand returns instead of throwing.
        new MockUp<EMMetadataServiceUtil>() {
            @Mock
            public File getTempDirectory(boolean createifnot) {
                throw new NullPointerException();
            }
        };
        new MockUp<CommandManagerTestImpl>() {
            @Mock
            public void writeOutput(String string) throws SQLException {
                throw new SQLException("test exception");
            }
        };
        UploadComplianceStandardJob UploadComplianceStandardJob =
            new UploadComplianceStandardJob();
        HashMap hm = null;
        CommandManagerTestImpl manager = new CommandManagerTestImpl();
        
        int[] xyz = UploadComplianceStandardJob.executeCommand("", hm, manager);
        System.out.println(xyz[0]);
    }
    

    private void deleteFilesForTesting() throws IOException {
        File testFolder = new File(TEST_DIR);
        // deleteQuietly removes the directory recursively and ignores errors, including a
        // directory that does not exist.
        FileUtils.deleteQuietly(testFolder);
    }

    private void createFilesForTesting() throws IOException {

        // Clearing first means leftovers from an earlier run cannot change the tree.
        deleteFilesForTesting();
        
        // TEST_DIR already ends in a slash, so these paths contain a doubled separator that
        // java.io.File collapses; with T_WORK=/w the folder is /w/test/gccompliance.
        File testgcFolder = new File(TEST_DIR+"/gccompliance");
        FileUtils.forceMkdir(testgcFolder);

        // The tree holds gccompliance/scapPlugin.xml, plus stig/ce, stig/standards and stig/rules
        // with one, one and two XML files; touch creates each file empty.
        File stigFile = new File(TEST_DIR+"/gccompliance"+"/scapPlugin.xml");
        FileUtils.touch(stigFile);
        
        File testceFolder = new File(TEST_DIR+"/gccompliance/stig/ce/");
        FileUtils.forceMkdir(testceFolder);

        File ceFile = new File(TEST_DIR+"/gccompliance/stig/ce/"+"ce1.xml");
        FileUtils.touch(ceFile);
        
        File testStandardsFolder = new File(TEST_DIR+"/gccompliance/stig/standards/");
        FileUtils.forceMkdir(testStandardsFolder);

        File standardFile = new File(TEST_DIR+"/gccompliance/stig/standards/"+"standard.xml");
        FileUtils.touch(standardFile);
        File testRulesFolder = new File(TEST_DIR+"/gccompliance/stig/rules/");
        FileUtils.forceMkdir(testRulesFolder);

        File rule1File = new File(TEST_DIR+"/gccompliance/stig/rules/"+"rule1.xml");
        FileUtils.touch(rule1File);
        File rule2File = new File(TEST_DIR+"/gccompliance/stig/rules/"+"rule2.xml");
        FileUtils.touch(rule2File);


    }

}
