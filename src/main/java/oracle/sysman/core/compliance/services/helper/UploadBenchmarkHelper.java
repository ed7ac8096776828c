/*
 * Reads an uploaded XCCDF benchmark stream into one string, clears earlier SCAP upload output
 * under the metadata temp directory, and passes the content to AutoScap to process into that
 * directory. If AutoScap then reports that the standards do not yet exist, it submits an
 * UploadComplianceStandard job. Otherwise it asks AutoScap for the existing standard and SCAP
 * version. The caller gets JSON holding the job id and a job execution-details URL. A database
 * connection is taken right after the session's security context is fetched, and it is used for
 * both the existence check and the job submission.
 */
package oracle.sysman.core.compliance.services.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.core.compliance.services.scapdsparser.AutoScap;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.codehaus.jettison.json.JSONObject;

/*************************************************************************************
    UploadBenchmarkHelper.java

   --------------------------------------------------------------------------------------
    DESCRIPTION: Helper class to execute the scap import logic 
   --------------------------------------------------------------------------------------
**************************************************************************************/
public class UploadBenchmarkHelper
{
  /**
   * Every message in this class is logged at warning level, including normal progress messages.
   */
  private static final Logger s_logger                     = Logger
                                                               .getLogger(UploadBenchmarkHelper.class);
  /**
   * Appended to the absolute temp path, so a temp dir of /t gives /t/scapupload/; the trailing
   * slash stays in the path handed to AutoScap.
   */
  private static final String COMPLIANCE_OUTPUT_TMP_DIR    = "/scapupload/";

  /**
   * Any exception, whether from reading, AutoScap or job submission, is logged and rethrown, so
   * the caller gets either the JSON string or the original exception.
   */
  public String uploadBenchmarkFile(String name, InputStream uploadedInputStream, HttpServletRequest req) throws Exception
  {
    // Stays "-1" when the standards already exist and no job is submitted, so the URL then ends in
    // execId=-1.
    String jobId = "-1";

    try
    {
      s_logger.warning("UploadBenchmarkRest.uploadBenchmarkFile: FileName: " + name);

      HttpSession hs = req.getSession();
      EMServletUtil.getSecurityContext(hs);
      Connection m_conn = EMSecurityContext.getConnection(true);

      StringBuilder contentBuilder = new StringBuilder();
      try
      {
        // The reader uses the platform default charset, and neither it nor the stream is closed
        // here.
        BufferedReader br = new BufferedReader(new InputStreamReader(uploadedInputStream));
        String sCurrentLine;
        while ((sCurrentLine = br.readLine()) != null)
        {
          // Each line gets a "\n", so "a\r\nb" becomes "a\nb\n", and empty input gives an empty
          // string.
          contentBuilder.append(sCurrentLine).append("\n");
        }
      }
      catch (Exception e)
      {
        s_logger.warning("Error in reading file: " + e.getMessage());
        throw e;
      }
      String xccdfcontents = contentBuilder.toString();
      s_logger.warning("xccdfcontents length is: " + xccdfcontents.length());
      
      //call AutoScap
      AutoScap autoScap = new AutoScap();
      s_logger.warning("Calling AutoScap");
      File tempLoc = EMMetadataServiceUtil.getTempDirectory(true);
      s_logger.warning("Temp Location: " + tempLoc);
      File scapupload = new File(tempLoc.getAbsolutePath()
          + COMPLIANCE_OUTPUT_TMP_DIR);
      s_logger.warning("Upload Location: " + scapupload);  
      // Both the scapupload and cstemplates directories are deleted only when scapupload already
      // exists; otherwise neither is touched.
      if (scapupload.exists()){
          cleanup(new File(tempLoc.getAbsolutePath()
              + COMPLIANCE_OUTPUT_TMP_DIR));
          cleanup(new File(tempLoc.getAbsolutePath()
              + "/cstemplates"));
      }

      s_logger.warning("Starting to submit the job for file: " + name);
      autoScap.runOscapBenchmarkUpload(tempLoc.getAbsolutePath() + COMPLIANCE_OUTPUT_TMP_DIR, xccdfcontents, name);     
      boolean isStandardsExists = autoScap.checkIfStandardsExist(m_conn);
      
      s_logger.warning("xccdf file parsing done");

      if (!isStandardsExists){
        s_logger.warning("Start importing files");
        Target[] targets = null;
        Parameter[] params = null;
        // The name suffix comes from nextInt(9999999), which is 0 to 9999998, so two uploads can
        // get the same job name; targets and params are passed as null.
        String[] ids = JobManager
            .instance()
            .submitJob(
                m_conn,
                "UploadComplianceStandard-" + new Random().nextInt(9999999),
                "UploadComplianceStandard",
                "This is a job to upload compliance content.", targets,
                params);
        // The second element of the returned array is taken as the job id; for
        // {"1234567890","123456"} the id is "123456".
        jobId = ids[1];
        s_logger.warning("Job Id: " + jobId);
        
      } else {
        // Both return values are discarded, so in this branch the JSON still carries jobid "-1".
        autoScap.getExistingStandard();
        autoScap.getScapVersion();

      }

    }
    catch (Exception e)
    {
      s_logger.warning("Error in uploading: " + e.getMessage());
      throw e;
    }

    // Built after the try block, so it is reached only when no exception was thrown.
    JSONObject results = new JSONObject();
    results.put("jobid", jobId);
    results.put("url",
        "/em/faces/core-jobs-results-executionDetails?execId=" + jobId);

    return results.toString();
  }
  
  /**
   * deleteQuietly does not throw, so a failed delete shows only as a false status and a warning,
   * and the caller carries on.
   */
  public void cleanup(File tempLoc) {
    s_logger.warning("Deleting temp directory: " + tempLoc.getAbsolutePath());
    boolean status = FileUtils.deleteQuietly(tempLoc);
    if (!status) {
      s_logger.warning("Could not delete the temp directory " + tempLoc
          + " properly");
    }
  }
}
