/*
 * Command-line client that logs in to an identity manager server and runs the "OIM Data Purge Job"
 * with the given parameter values. main passes its arguments to setUp, which builds the server URL
 * from arguments 0 to 2, reads credentials from standard input and logs in. setUp stores the
 * client and scheduler service in static fields. fetchAndExecuteJob then uses that service with
 * argument 3, so setUp must run first. Any exception prints a stack trace and ends the process
 * with exit status 1.
 */
package oracle.sysman.emas.model.iam.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.iam.platform.OIMClient;
import oracle.iam.scheduler.api.SchedulerService;
import oracle.iam.scheduler.vo.JobDetails;
import oracle.iam.scheduler.vo.JobHistory;
import oracle.iam.scheduler.vo.JobParameter;

public class OIMDataPurge {

  private String userName = null;
  private String password = null;
  /**
   * Static, so shared by every instance. They stay null until setUp succeeds.
   */
  private static OIMClient oimClient = null;
  private static SchedulerService schService = null;
  private HashMap oimJobParamsMap = null;
  private int status;

  public OIMDataPurge() {
    oimJobParamsMap = new HashMap();
    oimJobParamsMap.put("", "");
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  public void setUp(String args[]) throws Exception {
    if(args == null || args.length < 4)
      throw new RuntimeException("Insufficient number of params passed.");

    String hostName = args[0];
    String port     = args[1];
    String protocol = args[2];
    String serverURL = protocol + "://" + hostName + ":" + port;
    System.out.println("Server URL is : " + serverURL);    
    // Credentials are read from standard input as "username,password"
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in,"UTF-8"));
    // Only the first line is read. After trimming, it is split on commas: field 0 is the user and
    // field 1 the password, as in "user1,pw1".
    String creds = in.readLine();
    if (creds != null) {
    	creds = creds.trim();
    }
    if(in != null) {
    	in.close();
    	in = null;
    }
    if (creds == null)
      throw new RuntimeException("No credentials read from standard input.");
    String[] credentials = creds.split(",");    
    String username = credentials[0];
    String password = credentials[1];
    char[] pass = password.toCharArray();
    Hashtable<String, Object> env = new Hashtable<String, Object>();
    env.put("java.naming.provider.url", serverURL);
    // The JNDI environment uses the WebLogic initial context factory pointed at the server URL.
    env.put("java.naming.factory.initial", "weblogic.jndi.WLInitialContextFactory");
    oimClient = new OIMClient(env);
    try {
      // A failed login is logged and rethrown, so setUp stops before fetching the scheduler
      // service.
      oimClient.login(username, pass);
    } catch (Exception e) {
      // The cause, when present, is reported because it usually carries the server's reason.
      String message = e.getCause() != null ? e.getCause().toString() : e.toString();
      System.out.println("Job failed due to authentication exception " + message);      
      throw e;
    }
    
    schService = getService( SchedulerService.class );
  }

  public <T> T getService( Class<T> serviceClass ) 
                throws Exception {
       // Delegates to the static client, so it depends on setUp having created it.
       return oimClient.getService( serviceClass );
  }  
  
  public static void main(String args[]) throws Exception {

    OIMDataPurge client = new OIMDataPurge();
    try {
      client.setUp(args);
      client.fetchAndExecuteJob(args[3]);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Sending system exit");
      System.exit(1);
    }
  }

  private void fetchAndExecuteJob(String params) throws Exception {

    String jobName = "OIM Data Purge Job";

    System.out.println("Job Params " + params);
    // Expects "name:value" pairs separated by ";", such as "KeepDays:30;Flag:true".
    String[] inparams = params.split(";");

    JobDetails jobDetail = schService.getJobDetail(jobName);
    JobParameter jobParameterFromJob = null;
    HashMap<String, JobParameter> params1 = jobDetail.getAttributes();
    // Every job attribute is checked against every input pair. Attributes with no matching name
    // keep their current value, and a later pair with the same name overrides an earlier one.
    if (params1 != null && params1.size() != 0) {
      for (Iterator<String> keys = params1.keySet().iterator();
                                       keys.hasNext(); ) {
        String key = keys.next();
        jobParameterFromJob = params1.get(key);

        for (String s : inparams) {
          // The limit of 2 keeps any further colons inside the value.
          String[] oneParam = s.split(":", 2);

          if (oneParam[0].equals(jobParameterFromJob.getName())) {

            if (jobParameterFromJob.getDataType().equals("Boolean")) {
              // Boolean(String) gives true only for "true" in any case; any other text becomes
              // false.
              jobParameterFromJob.setValue(new Boolean(oneParam[1]));
            }
            else if (jobParameterFromJob.getDataType().equals("Number")) {
              // A non-numeric value throws NumberFormatException, which reaches main and exits
              // with status 1.
              jobParameterFromJob.setValue(new Long(oneParam[1]));
            }
            else {
              jobParameterFromJob.setValue(oneParam[1]);
            }
          }
        }
      }
    }

    // The job is updated before it is triggered, so the run uses the new values.
    schService.updateJob(jobDetail);
    schService.triggerNow("OIM Data Purge Job");

    // Polls every 500 ms while the status is 5 and stops on any other value. There is no time
    // limit.
    while (true) {
      int status = schService.getStatusOfJob(jobName);
      System.out.println("Status of the Job is " + status);
      if (status == 5) {
        System.out.println("Stilling running the Job");
        Thread.sleep(500);
      }
      else {
        break;
      }

    }

    JobHistory jh = schService.getLastHistoryOfJob(jobName);
    System.out.println("Status " + jh.getStatus());
    System.out.println("StartTime " + jh.getJobStartTime());
    // Error data is printed only when the last run recorded some.
    if (jh.getErrorData() != null)
          System.out.println("Error Status " + jh.getErrorData().toString());
    return;

  }
}
