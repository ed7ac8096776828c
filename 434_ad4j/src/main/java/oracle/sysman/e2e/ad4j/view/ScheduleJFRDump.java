/*
 * Backs a page that schedules a job to dump a JFR recording of one JVM and, optionally, copy the
 * dump to a host and load it into the repository. initializeData reads the target, type, jvmId and
 * snapshot choice from the inter-page parameters, resolves the JVM's host, prepares the host
 * credential bean and picks a default running recording. UI listeners then change loadJfr,
 * debugEnabled and the selected recording row, and submitJFRSnapshotJob reads all of these when
 * the user submits. That method checks and saves host credentials only while loading is on, builds
 * the recording identifier and passes it to submitJFRDumpJob, which builds and submits the job. A
 * non-empty execution id switches the page into its success state, with a link to the execution
 * details.
 */
package oracle.sysman.e2e.ad4j.view;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.output.RichMessage;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.ad4j.model.JfrInfoData;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.util.Ad4jCommonUtil;
import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;
import oracle.sysman.e2e.model.ad4j.util.UserJvmdScopeDeterminer;
import oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsgID;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ScheduleJFRDump extends EMASObject {

   private static Logger logger = Logger.getLogger("ScheduleJFRDump.class");

   //  name of the managed bean
   public static String BEAN_NAME = "viewScope.emas_ad4j_view_schedulejfrdump";

   private String targetName = "";

   /**
    * When true, the job also copies the dump to the host and loads it. initializeData forces this
    * false for the jdaas case, a missing agent host or an unsupported agent, and the credential
    * steps in submitJFRSnapshotJob run only while it is true.
    */
   private boolean loadJfr = true;

   private boolean debugEnabled = false;

   /**
    * A value of zero or below means the JVM could not be resolved, and submitJFRDumpJob then
    * returns an empty execution id without building a job.
    */
   private int jvmId = 0;

   /**
    * Prefix for both the job name and the success link title; each use appends the string form of
    * a fresh Date.
    */
   private static final String jobName = "JVMD_JFR_SNAPSHOT-";

   private String jobDesc = "JVMD JFR Snapshot dump and load to repository";

   private String targetType = "";

   /**
    * Host of the JVM target, set in initCredBean; credential validation and the JDK path lookup
    * both use it.
    */
   private String jvmTargetHost = "";

   /**
    * Created at most once per bean instance by initCredBean; while it is non-null, later
    * initCredBean calls return early so credentials already entered survive a page refresh.
    */
   private EMCredsSegmentBean m_hostCredsSegmentBean = null;

   /**
    * Bound to the page's schedule editor and attached to the job unchanged at submit time.
    */
   private Schedule schedule = new Schedule();

   /**
    * Holds an empty string when the lookup fails or no parameters arrived; an empty value turns
    * loading off and makes isEmAgentAvailable return false.
    */
   private String emAgentHost = "";

   private RichPanelHeader hostCredPanelHeader;

   private String credentialHeaderLabel = "";

   /**
    * Switches the page between the submit form and the success panel that shows jobLink.
    */
   private boolean scheduleSuccessful = false;

   private String jobLink = "";

   private String jobLinkTitle = "";

   /**
    * Name of the recording currently shown as selected; it starts as defaultJFRRecoding and
    * follows the dialog selection.
    */
   private String selctedJFRRecoding = "";

   /**
    * Name of the last running recording whose name starts with WLDFDiagnosticImageRecording_, or
    * empty if none matched.
    */
   private String defaultJFRRecoding = "";

   /**
    * When true, the job dumps the snapshot held in jfrForDump instead of a live recording and
    * reuses that snapshot's file name.
    */
   private Boolean loadSelectedSnapshot = false;

   private boolean jdaasCase = false;
   /**
    * Set to false when the agent version string starts with "12"; it keeps its previous value when
    * the version cannot be read.
    */
   private Boolean supportedEMAgent = true;

   /**
    * Each map describes one recording; the code reads its "status", "name" and "id" keys.
    */
   private List<Map> jfrs;

   public void setSupportedEMAgent(Boolean supportedEMAgent) {
      this.supportedEMAgent = supportedEMAgent;
   }

   public Boolean getSupportedEMAgent() {
      return supportedEMAgent;
   }


   public ScheduleJFRDump() {
      super();
   }

   /**
    * Only clears jobDesc, so the next submit falls back to the resource-bundle description.
    */
   @Override
   public void reset() {
      Date d = new Date(System.currentTimeMillis());
      jobDesc = null;
   }

   /**
    * Runs when the page loads. Fields set here feed the later steps: jvmId drives the recording
    * list and the job, and emAgentHost and supportedEMAgent decide whether loading stays on.
    */
   @Override
   public void initializeData() {
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();

      this.scheduleSuccessful = false;
      this.jobLinkTitle = "";
      this.jobLink = "";
      // Without parameters this whole block is skipped, so emAgentHost stays empty and the check
      // below turns loading off.
      if (ipmbMap != null) {
         this.targetName = (String)ipmbMap.get("target");
         this.targetType = (String)ipmbMap.get("type");
         this.m_retTarget = (String) ipmbMap.get("retTarget");
         this.m_retType = (String) ipmbMap.get("retType");

         // In case of JVMs not added to JVMD, we will not get jvmId from previous call as JVM is not added to JVMD yet. So call to get jvmId explicitly
         jvmId = (Integer) ipmbMap.get("jvmId");

         // This is a fallback for a JVM that has not been added yet. For example, if the parameter
         // holds 0 and the lookup returns {42, 57}, jvmId becomes 42; if the lookup returns
         // nothing, jvmId keeps its value.
         if(jvmId < 1) {

            int[] jvmid = commonUtil.getJvmIds(this.targetName, this.targetType);

            if (jvmid != null && jvmid.length > 0) {
               this.jvmId = jvmid[0];
               }
            }
            
         // Select this Row in the JFR List to be passed for dump.
         this.loadSelectedSnapshot = Boolean.valueOf((String) ipmbMap.get("loadSelectedSnapshot"));
         // Boolean.valueOf gives false for a missing parameter and for any text other than "true"
         // in any case. Only a true value forces loadJfr on here, and the checks further down can
         // still clear it.
         if (this.loadSelectedSnapshot!= null && this.loadSelectedSnapshot) {
            this.loadJfr = true;
         }

         // Snapshot row passed from the previous page; submitJFRSnapshotJob uses it when a saved
         // snapshot is loaded or no live recording row is selected.
         this.jfrForDump = (JfrInfoData.JfrInfo) ipmbMap.get("selectedJFRRow");

         String jvmTarget = null;
         // A JVM target is its own JVM target. For any other type, the first JVM id is mapped to
         // its target name, and a failure is logged and leaves jvmTarget null.
         if ("java_virtual_machine".equals(this.targetType)) {
            jvmTarget = targetName;
         } else {
            try {
               jvmTarget =
                  commonUtil.getJvmTargetNameFromJvmId(commonUtil.getJvmIds(this.targetName, this.targetType)[0]);
            } catch (Exception e) {
               logger.severe("Failed to get JVM target for (" + this.targetName + "," + this.targetType + ")", e);
            }
         }
         
         initCredBean(jvmTarget);

         try {
            // Runs the same host lookup that initCredBean used to set jvmTargetHost, so both
            // fields normally hold the same host.
            this.emAgentHost = Ad4jCommonUtil.findHostTargetForJVMTarget(getConnection(), jvmTarget);
         } catch (Exception e) {
            logger.severe("Exception while getting em agent host of target : " + this.targetName, e);
            this.emAgentHost = "";
         }

         try {         
            if (emAgentHost != null && !emAgentHost.isEmpty()) {
               String emAgentVersion = (String) Ad4jUtil.getEMAgentDetails(getConnection(), emAgentHost).get("EM_AGENT_VERSION");
               if (emAgentVersion != null && !emAgentVersion.isEmpty())
                  supportedEMAgent = !emAgentVersion.matches("12.*");
            }
         } catch (Exception e) {
         logger.severe("Failed to get EM Agent version for (" + this.targetName + "," + this.targetType + ")", e);
         }
      }

      UserJvmdScopeDeterminer userJvmdScope = new UserJvmdScopeDeterminer();
      jdaasCase = userJvmdScope.isJdaasCase();

      // Cleared so that submitJFRDumpJob uses the default description from the resource bundle.
      jobDesc = null;

      // This runs after the parameter block, so it overrides the loadJfr = true set there for a
      // saved snapshot.
      if (jdaasCase || emAgentHost == null || emAgentHost.isEmpty() || !supportedEMAgent) {
         // No loading for jdaas case, for an unsupported EM agent,
         // or if EM agent for that host not available
         loadJfr = false;
      }

      // default selected Row in JFR recording.
      try {
         // Every match overwrites the previous one, so the last running recording with the prefix
         // wins. For example, with running WLDFDiagnosticImageRecording_a then
         // WLDFDiagnosticImageRecording_b, b becomes both the default name and selectedJFRRow.
         this.jfrs = EJBUtil.getJFRList(String.valueOf(this.jvmId),false); 
         if (this.jfrs != null && this.jfrs.size() > 0) {
           for (Map obj : this.jfrs) {
              if ("R".equals(obj.get("status")) && obj.get("name").toString().startsWith("WLDFDiagnosticImageRecording_")) {
                 defaultJFRRecoding = (String) obj.get("name");
                 this.selectedJFRRow = obj;
              }
           }
          }
      } catch (Exception e) {
         logger.severe("Failed to get JFR list for jvmId " + this.jvmId, e);
      }
      // Sets the displayed selection to the default, which is empty when nothing matched or the
      // list fetch failed.
      this.selctedJFRRecoding = defaultJFRRecoding;

   } // initializeData

   /**
    * Builds the host credential segment once for jvmTarget's host and sets the header label that
    * names that host.
    */
   private void initCredBean(String jvmTarget) {
      // On Refresh return if already set(To avoid loss of data ).
      if (m_hostCredsSegmentBean != null)
         return;

      StringBuffer titleSBuffer = new StringBuffer();
      titleSBuffer.append(UIUtil.getResourceBundleString
                          ("jfrinfo.ENTER_DESC","Specify Host login Credentials"));
      
      try{
         try {
            this.jvmTargetHost = Ad4jCommonUtil.findHostTargetForJVMTarget(getConnection(), jvmTarget);
            this.credentialHeaderLabel =
               UIUtil.getResourceBundleString("ENTER_CREDENTIAL_FOR_HOST", "Specify credential for: \'\'{0}\'\'",
                                              new String[] { jvmTargetHost });
            // Creates a new segment bean only after the host lookup and label have succeeded; an
            // exception before this point leaves the bean null.
            m_hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
         } catch (Exception Ignore) {
            logger.severe("Exception in DumpJFRView:initCredBean while initialising bean for host credentials " +
                          Ignore.getMessage(), new Object[] {});
         }
         
         // Initialises the segment with the host and the "Specify Host login Credentials" title;
         // the outer catch only logs a failure here.
         E2eModelUtil.initHostCredential(this.jvmTargetHost, titleSBuffer.toString(), m_hostCredsSegmentBean);
         }
         catch(Exception e){
              logger.severe(UIUtil.getResourceBundleString("jfrinfo.CRED_BEAN_FAILURE",
                            "Exception in initCredBean while initialising bean for host credentials "+e.getMessage()), new Object[] {});  
              }                
   }

   /**
    * Clears the success state and refreshes the pgl3 and pgl7 regions so the submit form shows
    * again.
    */
   public void scheduleAnotherJob(ActionEvent event) {
      this.scheduleSuccessful = false;
      UIUtil.refreshComponent("pgl3");
      UIUtil.refreshComponent("pgl7");
   }

   /**
    * A null or non-Boolean new value counts as false.
    */
   public void loadJFRValueChange(ValueChangeEvent ve) {
      this.loadJfr = Boolean.TRUE.equals(ve.getNewValue());
   }

   public void debugValueChange(ValueChangeEvent ve) {
      this.debugEnabled = Boolean.TRUE.equals(ve.getNewValue());
   }


   /**
    * Action for the submit button. It checks the host credentials, saves them, builds the
    * recording identifier and submits the job; the page enters its success state only when an
    * execution id comes back.
    */
   public void submitJFRSnapshotJob(ActionEvent event) {

      String executionId = "";

      // retrieve credentials
      EMCredentialReference hostCredsReference = null;
      boolean validCreds = true;
      try {
         // Credentials matter only for the loading step; with loading off, hostCredsReference
         // stays null and passes straight through to the job builder.
         if (loadJfr) {

            hostCredsReference = m_hostCredsSegmentBean.getCredentialReference();
            if (!E2eModelUtil.validateHostCred(jvmTargetHost, "host", hostCredsReference)) {
               logger.severe("Host credential are wrong  for host: " + this.jvmTargetHost, new Object[] { });
                   // A failed validation falls through to the error dialog below.
                   validCreds = false;
            }
         }
      } catch (Exception e) {
         logger.severe("Exception while testing  credentials for : " + this.jvmTargetHost, e);
        validCreds = false;
      }
      
      // Stops before anything is saved or submitted and shows the host name in an error dialog.
      if(validCreds == false){
              String msg =
                  UIUtil.getResourceBundleString("CREDENTIAL_INVALID",
                                                   " Credentials are not valid for : \'\'{0}\'\'",
                                                   new Object[] {jvmTargetHost});
                  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, msg);
           return;
           }
      
      // Save credentials using EM Credential Service
      if (loadJfr) {
         EMSecurityContext.getSecurityContext();
         EMCredentialService cs = EMSecurityContext.getCredentialService();

         try {
            cs.saveCredentialReference(getConnection(), hostCredsReference);
            getConnection().commit();
         } catch (Exception e) {
            logger.severe("Credentials cannot be saved", e);
         }
      }

      String jfrID = "";
      // Use the selected recording unless a saved snapshot is to be loaded
      if (!loadSelectedSnapshot && this.selectedJFRRow != null) {
        // Builds a live-recording identifier from the row. For example, id 3 and name "rec" give
        // "com.oracle.jrockit:type=FlightRecording,id=3,name=rec end ".
        jfrID = "com.oracle.jrockit:type=FlightRecording,id=" + this.selectedJFRRow.get("id") + ",name=" +
         this.selectedJFRRow.get("name") + " end ";
      } else {
        // Reached when a saved snapshot is loaded or no recording row is selected; it reads the
        // snapshot's id from jfrForDump.
        jfrID = String.valueOf(this.jfrForDump.getJfrId());
      }
      // The job name is the prefix followed by the current Date's string form.
      executionId = submitJFRDumpJob(jobName + new Date(), jobDesc,jfrID, jvmTargetHost,hostCredsReference);

      // On success show/refresh panelForSuccess
      if ((executionId != null) && (executionId.length() > 0)) {
         this.scheduleSuccessful = true;
         this.jobLink = "/faces/core-jobs-results-executionDetails?execId=" + executionId;
         this.jobLinkTitle = jobName + new Date();
         // Clears jobDesc before the success panel and form regions are refreshed.
         reset();
         UIUtil.refreshComponent("pgl3");
         UIUtil.refreshComponent("pgl1");
      } else {
         // Shows the EMAS4 error and logs the same message id.
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS4),
         UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS4),false);
         logger.severe(UIUtil.getAd4jErrString(Ad4jErrMsgID.EMAS4), new Object[] { });
      }

   } // End of method submitJFRSnapshotJob


   /**
    * Finds the cacerts file under the ORACLE_HOME environment directory and merges it into
    * archives/jfr.zip under the plugin root. If the file is missing, this only logs and leaves the
    * zip unchanged.
    */
   private void addCertForTcps(String plugin_root_path) {
      String orclHome = System.getenv("ORACLE_HOME");
      String fileSep = System.getProperty("file.separator");
      String certFilePath =
         orclHome + fileSep + "jdk" + fileSep + "jre" + fileSep + "lib" + fileSep + "security" + fileSep + "cacerts";
      File certFile = new File(certFilePath);
      if (certFile.exists()) {
         String jfrZipPath = plugin_root_path + fileSep + "archives" + fileSep + "jfr.zip";
         commonUtil.updateZipWithCert(jfrZipPath, certFilePath);
      } else {
         logger.severe("Jvmd:JFR:: unable to locate the cacert file at " + certFilePath +
                       " for OMS in tcps enabled OMRDBMS", new Object[] {});
      }
   }


   /**
    * Returns the job's execution id, or an empty string if the JVM id is invalid, the plugin root
    * is missing while loading, the dump properties are unavailable, the job cannot be built, or
    * submission fails.
    */
   public String submitJFRDumpJob(String jobName, String jobDesc, String jfrID, String targetHost, EMCredentialReference credRef) {

      // Invalid jvmId return
      if (this.jvmId <= 0) {
         logger.severe("submitJFRDumpJob::Unable to find the jvmId", new Object[] { });
      return "";
      }

      // A null description is replaced by the resource-bundle text, which covers the null that
      // initializeData and reset leave in jobDesc.
      if (jobDesc == null)
         jobDesc = UIUtil.getResourceBundleString("jfrinfo.SCHEDULE_JOB_DESC",
                                                  "JFR Snapshot schedule job, takes the JFR snapshot");

      // Uses the current time in milliseconds as the name of the temporary directory on the host.
      String tempDir = "" + System.currentTimeMillis();

      String plugin_root_path = null;

      plugin_root_path = FMWPlugin.getEMPluginRoot();
      // The plugin root is needed only when loading; without loading, a null root is allowed and
      // passed nowhere.
      if (loadJfr && plugin_root_path == null) {
         logger.severe("Plugin root directory for OMS plugin is null", new Object[] { });
         return "";
      }

      // Gets the properties needed for the jfr dump
      Map<String, String> listJFRProps = null;
      try {
         // The returned map supplies the keys "jvm_name", "path" and "target_name"; an exception
         // is logged and leaves the map null, which ends the method below.
         listJFRProps = commonUtil.getPropsForJFRDump(getConnection(), this.jvmId + "");
      } catch (Exception e) {
         logger.severe("JamConException while getting jfr props ", e);
      }

      if (listJFRProps == null) {
         logger.severe("Cannot get properties needed for jfr dump", new Object[] { });
         return "";
      }

      Job job = null;

      // Creating job
      try {
         ConfigManager configManager = ConfigManager.getInstance();
         String db_username = configManager.getProperty("oracle.sysman.eml.mntr.emdRepUser");
         String db_password = configManager.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
         String repos_desc = configManager.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

         String jvmnameForFile = listJFRProps.get("jvm_name");
         String path = listJFRProps.get("path");
         String targetName = listJFRProps.get("target_name");

         long currentTime = System.currentTimeMillis();
         // Slashes are replaced so the JVM name is safe in a file name: "dom/server1" becomes
         // "dom_server1", giving jfrdump_dom_server1_<millis>.jfr.
         jvmnameForFile = jvmnameForFile.replace("/", "_");
         String fileName = "jfrdump_" + jvmnameForFile + "_" + currentTime + ".jfr";

        // A saved snapshot keeps its existing file name instead of the generated one.
        if (this.loadSelectedSnapshot) {
           fileName = this.jfrForDump.getFileName();
         }

    //create new Job Object
         job = Job.createForNew(jobName, "emasJVMDScheduleJFRSnapshotJob", jobDesc);

    //create the job variables
         List<Variable> variables = new ArrayList<Variable>();
         // These variables are sent whether or not the dump is loaded.
         variables.add(new JobVariable("jvmId", this.jvmId + ""));
         variables.add(new JobVariable("snap_desc", UIUtil.getResourceBundleString("jfrinfo.SCH_SNAP_DESC", "",
                                                                                   new Object[] { jobName })));
          variables.add(new JobVariable("isCopy", "true"));
         variables.add(new JobVariable("template_file", "template"));
         variables.add(new JobVariable("file_name", fileName));
         variables.add(new JobVariable("jfrID", jfrID));

         // The loading branch adds the host target, the stored credential and the variables the
         // host side needs to copy and load the dump.
         if (loadJfr) {
            String isTcps = "N";
            // Add the OMS cert to jfr zip if OMRDBMS is tcps enabled
            if (repos_desc.contains("PROTOCOL=TCPS")) {
               isTcps = "Y";
               addCertForTcps(plugin_root_path);
            }
            Target targetJvmHost = new Target(targetHost, "host");

            // Index 0 holds the absolute path of the jar command and index 1 the Java path for the
            // agent on the JVM's host.
            String[] javaPathDetails = E2eModelUtil.getJDKPathForEMAgent(getConnection(), this.jvmTargetHost);

            String jarCommandAbsPath = javaPathDetails[0];
            String javaPath = javaPathDetails[1];

            //Add variables for loading at host target
            variables.add(new JobVariable("plugin_root", plugin_root_path));
            variables.add(new JobVariable("temp_ad4jdir", tempDir));
            variables.add(new JobVariable("jfr_path", path));
            variables.add(new JobVariable("load_jfr", "true"));
            variables.add(new JobVariable("loadSelectedSnapshot", this.loadSelectedSnapshot.toString()));
            variables.add(new JobVariable("db_username", db_username));
            variables.add(new JobVariable("db_password", db_password));
            variables.add(new JobVariable("repos_desc", repos_desc));
            variables.add(new JobVariable("java_path", javaPath));
            variables.add(new JobVariable("jar_path", jarCommandAbsPath));
            variables.add(new JobVariable("tcps", isTcps));
            variables.add(new JobVariable("is_debug", this.debugEnabled ? "Y" : "N"));
            
            // The job runs against targetHost, and the credential is bound to that target under
            // the name target_host_credential.
            job.setTargets(new oracle.sysman.emSDK.job.model.Target[] { targetJvmHost});            
            job.addJobCredential(targetJvmHost, "target_host_credential", credRef);
         } else {
            variables.add(new JobVariable("load_jfr", "false"));
         }

         // set all the job details  
         job.setTargetType("host");
         job.addVariables(variables);
         job.setSchedule(this.schedule);
      } catch (Exception e) {
         logger.severe("submitJFRDumpJob:: job exception" + e.getMessage(), e);
         return "";
      }

      // Submits the job and commits on the shared connection, then returns the new execution id.
      try {
         JobManager managerJob = JobManager.instance();
         managerJob.submitJob(getConnection(), job);
         getConnection().commit();
         return job.getExecutionId();
      }
      catch (Exception e) {
         logger.severe("Caught SQLException while submitting job \n" + e.getMessage(), e);
         return "";
      }
   }
   
    /**
     * The row chosen for a live dump. It is set to the default by initializeData and replaced by
     * the dialog selection; when it is null, the id comes from jfrForDump.
     */
    private Map selectedJFRRow = null ; 
    
   // fetch event for JFR list
   public void populateJFRList(
      PopupFetchEvent event) {
      
      // jfrs is replaced with an empty list before the fetch, so a failed fetch leaves the popup
      // with no rows.
      try {
         this.jfrs = new ArrayList<Map>();
         List<Map> jfrList = EJBUtil.getJFRList(String.valueOf(this.jvmId), false);
         // Show only recording with status R
         for (Map jfr : jfrList) {
           // Keeps only recordings whose status is "R".
           if ("R".equals(jfr.get("status")))
             this.jfrs.add(jfr);
         }
      } catch (Exception e) {
         // A lost JVM connection shows the in-page error popup; any other exception falls into the
         // inner catch and shows a generic dialog.
         try {
            this.processException(e);
         } catch (Exception exp) {
            String msg =
            UIUtil.getResourceBundleString("JFR_LIST_ERROR_MSG",
                                             "Failed to get JFR list. Please check logs for detail.");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error", msg);
            logger.severe("Failed to get JFR List : " + e.getMessage(), new Object[] { });
         }
      }
   }
   
   /**
    * Handles only a JamConException with the JVM_NOT_ACTIVE id, by showing a message; every other
    * exception is rethrown to the caller.
    */
   private void processException(Exception e) throws Exception {
      if (e instanceof JamConException) {
         int errorID = ((JamConException)e).getErrorId();
         if ( errorID == JamConException.JVM_NOT_ACTIVE.intValue()) {
            String msg =
               UIUtil.getResourceBundleString("TGT_NOT_RECHABLE",
                                               "Connection with JVM is lost. Please try again later or check JVM availability.");
            showErrorMsg(msg);
            return;
         } 
      }
      throw e;
   }

   /**
    * Writes the text into the errorMsg component, which must be a RichMessage, and then opens the
    * showErr popup.
    */
   private void showErrorMsg(String msg) {
      ((RichMessage) UIUtil.findComponentInRoot("errorMsg")).setMessage(msg);
      UIUtil.showPopup("showErr");

   }
   
   /**
    * Dialog listener that takes the table selection as the recording to dump.
    */
   public void processSelectedJFR(DialogEvent eent){
      setSelectedRowAndRefreshComonents();
   }
   
   /**
    * Takes the first selected row of the jfrT table. An empty selection clears selectedJFRRow but
    * leaves the displayed name as it was.
    */
   private void setSelectedRowAndRefreshComonents(){
      List selRow = UIUtil.getSelectedTableRows("jfrT");
      if(selRow != null && selRow.size() > 0){
          this.selectedJFRRow =  (Map)selRow.get(0);
          this.selctedJFRRecoding = (String)this.selectedJFRRow.get("name");
      }else{
          this.selectedJFRRow = null ;
      }
      // Refreshes the selected-name display and the schedule button so both reflect the new row.
      UIUtil.refreshComponent("selJFR");
      UIUtil.refreshComponent("scdlBtn");
      }
   
   /**
    * Restores only the displayed name; selectedJFRRow keeps whatever row was last chosen.
    */
   public void resetToDefault(){
       selctedJFRRecoding = defaultJFRRecoding;
       UIUtil.refreshComponent("selJFR");
       }

   public void setHostCredPanelHeader(RichPanelHeader hostCredPanelHeader) {
      this.hostCredPanelHeader = hostCredPanelHeader;
   }

   public RichPanelHeader getHostCredPanelHeader() {
      return hostCredPanelHeader;
   }

   public void setSchedule(Schedule schedule) {
      this.schedule = schedule;
   }

   public Schedule getSchedule() {
      return schedule;
   }

   public void setHostCredsSegmentBean(EMCredsSegmentBean m_hostCredsSegmentBean) {
      this.m_hostCredsSegmentBean = m_hostCredsSegmentBean;
   }

   public EMCredsSegmentBean getHostCredsSegmentBean() {
      return m_hostCredsSegmentBean;
   }

   public void setLoadJfr(boolean loadJfr) {
      this.loadJfr = loadJfr;
   }

   public boolean isLoadJfr() {
      return loadJfr;
   }

   public void setDebugEnabled(boolean debugEnabled) {
      this.debugEnabled = debugEnabled;
   }

   public boolean isDebugEnabled() {
      return debugEnabled;
   }

   public void setTargetName(String targetName) {
      this.targetName = targetName;
   }

   public String getTargetName() {
      return targetName;
   }

   public void setTargetType(String targetType) {
      this.targetType = targetType;
   }

   public String getTargetType() {
      return targetType;
   }

   /**
    * True when the agent host lookup produced a non-empty host name.
    */
   public boolean isEmAgentAvailable() {
      return this.emAgentHost != null && !this.emAgentHost.isEmpty();
   }

   public void setCredentialHeaderLabel(String credentialHeaderLabel) {
      this.credentialHeaderLabel = credentialHeaderLabel;
   }

   public String getCredentialHeaderLabel() {
      return credentialHeaderLabel;
   }

   public void setJobLinkTitle(String jobLinkTitle) {
      this.jobLinkTitle = jobLinkTitle;
   }

   public String getJobLinkTitle() {
      return jobLinkTitle;
   }

   public void setJobLink(String jobLink) {
      this.jobLink = jobLink;
   }

   public String getJobLink() {
      return jobLink;
   }

   public void setJdaasCase(boolean jdaasCase) {
      this.jdaasCase = jdaasCase;
   }

   public boolean isJdaasCase() {
      return jdaasCase;
   }

   public void setScheduleSuccessful(boolean scheduleSuccessful) {
      this.scheduleSuccessful = scheduleSuccessful;
   }

   public boolean isScheduleSuccessful() {
      return scheduleSuccessful;
   }

   public void setJobDesc(String jobDesc) {
      this.jobDesc = jobDesc;
   }

   public String getJobDesc() {
      return jobDesc;
   }

   public void setEmAgentHost(String emAgentHost) {
      this.emAgentHost = emAgentHost;
   }

   public String getEmAgentHost() {
      return emAgentHost;
   }

    public void setSelctedJFRRecoding(String selctedJFRRecoding) {
        this.selctedJFRRecoding = selctedJFRRecoding;
    }

    public String getSelctedJFRRecoding() {
        return selctedJFRRecoding;
    }

   public void setJfrs(List<Map> jfrs) {
      this.jfrs = jfrs;
   }

   public List<Map> getJfrs() {
      return jfrs;
   }

   public void setSelectedJFRRow(Map selectedJFRRow) {
      this.selectedJFRRow = selectedJFRRow;
   }

   public Map getSelectedJFRRow() {
      return selectedJFRRow;
   }

   public void setDefaultJFRRecoding(String defaultJFRRecoding) {
      this.defaultJFRRecoding = defaultJFRRecoding;
   }

   public String getDefaultJFRRecoding() {
      return defaultJFRRecoding;
   }

   public void setLoadSelectedSnapshot(Boolean loadSelectedSnapshot) {
      this.loadSelectedSnapshot = loadSelectedSnapshot;
   }

   public Boolean getLoadSelectedSnapshot() {
      return loadSelectedSnapshot;
   }

   /**
    * Snapshot passed in from the previous page; submitJFRSnapshotJob reads its id, and
    * submitJFRDumpJob reads its file name when a saved snapshot is loaded.
    */
   JfrInfoData.JfrInfo jfrForDump;
   
   public void setJfrForDump(JfrInfoData.JfrInfo jfrForDump) {
      this.jfrForDump = jfrForDump;
   }

   public JfrInfoData.JfrInfo getJfrForDump() {
      return jfrForDump;
   }

    /**
     * Return target read from the page parameters in initializeData.
     */
    private String m_retTarget;

    public void setRetTarget(String m_retTarget) {
        this.m_retTarget = m_retTarget;
    }

    public String getRetTarget() {
        return m_retTarget;
    }

    /**
     * Return target type read from the page parameters in initializeData.
     */
    private String m_retType;

    public void setRetType(String m_retType) {
        this.m_retType = m_retType;
    }

    public String getRetType() {
        return m_retType;
    }

    /**
     * Any value of zero or below makes submitJFRDumpJob refuse to build a job.
     */
    public void setJvmId(int jvmId) {
        this.jvmId = jvmId;
    }

    public int getJvmId() {
        return jvmId;
    }
}
