/*
 * Tests the upload helper with TestNG, using JMockit MockUps to stub the temp-directory lookup,
 * AutoScap and job submission. The working directory comes from the T_WORK environment variable.
 * The first test uploads an empty file and checks that the returned JSON names a jobid. The second
 * test forces a failed delete in cleanup. The third passes a null request and expects the helper
 * to rethrow.
 */
package oracle.sysman.core.compliance.services.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.core.compliance.services.scapdsparser.AutoScap;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;

import org.apache.commons.io.FileUtils;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/*************************************************************************************
    UploadBenchmarkHelperTest.java

   --------------------------------------------------------------------------------------
    DESCRIPTION: Test clause for Helper class to execute the scap import logic 
   --------------------------------------------------------------------------------------
**************************************************************************************/

public class UploadBenchmarkHelperTest{
  /**
   * Filled in setUp from T_WORK; both path fields are shared by every test in the class.
   */
  String twork = "";
  String TEST_DIR = "";
  /**
   * Matches the helper's constant, so the output folder made here is the one the helper checks.
   */
  private static final String COMPLIANCE_OUTPUT_TMP_DIR    = "/scapupload/";
  
  @BeforeClass
  public void setUp() throws Exception
  {
      // If T_WORK is unset this is null, and string concatenation then makes TEST_DIR
      // "null/test/".
      twork = System.getenv("T_WORK");
      TEST_DIR = twork + "/test/";
  }
  
  @AfterClass
  public void tearDown() throws Exception
  {
  }
  
  @Test
  public void testUploadBenchmarkFile() throws Exception
  {
    // These stubs are active only for the duration of this test.
    new MockUp<UploadBenchmarkHelper>()
    {
      @Mock public Connection getConnection(boolean getNewConnection)
      {
        return null;
      }
      
      @Mock public void cleanup( File tempLoc)
      {        
      }
    };
    
    new MockUp<EMMetadataServiceUtil>()
    {
      @Mock 
      public File getTempDirectory(boolean createIfDoesntExist)
      {
        // Points the helper's temp directory at T_WORK, so it looks for T_WORK/scapupload/.
        return new File(twork);
      }
    };
    
    new MockUp<AutoScap>()
    {
      @Mock 
      public void runOscapBenchmarkUpload(String complianceOutputPath, String xccdfcontents, String fileName)
      {
      }
    };
    
    new MockUp<JobManager>()
    {
      @Mock 
      public String[] submitJob(Connection conn, java.lang.String jobName, java.lang.String jobType, java.lang.String description, Target[] targets, Parameter[] params)
      {
        // The helper reads index 1, so the expected job id is "123456".
        String[] str  = {"1234567890","123456"};
        return str;
      }      
    };
    // Clears any test directory left by an earlier run before the file is created.
    deleteFilesForTesting();
    
    File fileToUpload = new File(TEST_DIR + "/test.xml");
    // The file stays empty, so the helper reads an empty XCCDF string.
    FileUtils.touch(fileToUpload);
    File testopFolder = new File(twork + COMPLIANCE_OUTPUT_TMP_DIR);
    // Creating scapupload makes exists() true, so the helper's cleanup branch runs against the
    // no-op stub above.
    FileUtils.forceMkdir(testopFolder);
    ServletContext servletContext = new MockServletContext("/tmp");
    HttpServletRequest request = new MockHttpServletRequest(servletContext);
    String results = new UploadBenchmarkHelper().uploadBenchmarkFile("name",new FileInputStream(fileToUpload),request);
    boolean expectedVal = false;
    // Because the helper always puts a jobid key in the JSON, this check passes whenever the call
    // returns.
    if (!results.isEmpty() && results.contains("jobid"))
    {
      expectedVal = true;  
    }   
    Assert.assertEquals(true, expectedVal);
    deleteFilesForTesting();          
  }

  private void deleteFilesForTesting() throws IOException
  {
    File testFolder = new File(TEST_DIR);
    FileUtils.deleteQuietly(testFolder);
  }
  
  @Test
  public void testCleanup() throws Exception
  {
    new MockUp<FileUtils>()
    {
      @Mock
      public boolean deleteQuietly(File file)
      {
        // Forces the failed-delete path, so cleanup logs its warning.
        return false;
      }     
    };
    new UploadBenchmarkHelper().cleanup(new File("/tmp"));
    // Always true; the test only shows that cleanup does not throw when deletion fails.
    Assert.assertEquals(true, true);
  }
  
  @Test
  public void testUploadBenchmarkFileWithException() throws Exception
  {
    boolean isExpAvl = false;
    new MockUp<UploadBenchmarkHelper>()
    {
      @Mock public Connection getConnection(boolean getNewConnection) throws Exception
      {        
        throw new Exception();
      }
      
      @Mock public void cleanup( File tempLoc) throws Exception
      {        
      }
    };
    
    new MockUp<EMMetadataServiceUtil>()
    {
      @Mock 
      public File getTempDirectory(boolean createIfDoesntExist)
      {
        return new File("/tmp");
      }
    };
    
    new MockUp<File>()
    {
      @Mock 
      public String getAbsolutePath()
      {
        return "/tmp";
      }
      
      @Mock 
      public boolean exists()
      {
        return false;
      }
    };
    
    new MockUp<AutoScap>()
    {
      @Mock 
      public void runOscapBenchmarkUpload(String complianceOutputPath, String xccdfcontents, String fileName,String frameworkName) throws Exception
      {
        throw new Exception();
      }
    };
    
    new MockUp<JobManager>()
    {
      @Mock 
      public String[] submitJob(Connection conn, java.lang.String jobName, java.lang.String jobType, java.lang.String description, Target[] targets, Parameter[] params) throws Exception
      {
        throw new Exception();
      }      
    };
    
    try
    {
      // With a null request, req.getSession() throws NullPointerException inside the helper's try
      // block, which logs and rethrows it.
      new UploadBenchmarkHelper().uploadBenchmarkFile("name",null,null);    
    }
    catch(Exception e)
    {
      isExpAvl = true;
    }
         
    // Passes for any exception, whichever stub or step raised it.
    Assert.assertEquals(true, isExpAvl);
  } 
}
