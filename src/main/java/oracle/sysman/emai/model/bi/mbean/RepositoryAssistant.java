/*
 * Edits the repository settings held by the MBean that the base Assistant resolves for the name
 * ServerConfiguration, through JmxUtil: name, data source, shared flag and shared location are
 * loaded lazily, exposed through accessors and written back in save. A chosen RPD file can be
 * copied to the target host over a host credential and compared there against the deployed
 * repository by a remote Perl script, whose CSV output is streamed back. It can also be sent
 * through the MBean's uploadRepository operation. The rpdTransferred flag links these steps: a
 * copy sets it, choosing another file clears it, and save copies only while it is false.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.Attribute;
import javax.management.ObjectName;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.CompareResult;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.BIUtils;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.InstanceModelAdaptor;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.rsc.bi.BILogMsg;

public class RepositoryAssistant extends Assistant
{
  private String             repositoryName;
  private String             dataSourceName;
  private String             repositoryPassword;
  private String             repositoryConfPassword;
  private String             repositoryOldPassword;
  private boolean            isRepositoryShared;
  private String             sharedRepositoryLocation;
  /**
   * Only when this is true and a file is set does save invoke the MBean's uploadRepository
   * operation.
   */
  private boolean            uploadRepository = false;
  /**
   * Local RPD file chosen for transfer, compare and upload; its file name is reused as the name
   * under TMP_DIR on the target host.
   */
  private File               rpdToUpload;
  //rpdTransferred flag is set to true, once the rpd has been transferred to the target host
  private boolean            rpdTransferred = false;
  /**
   * Held for callers only; nothing in this class reads or fills it.
   */
  private List<CompareResult> compareResultList;
  private static Logger      logger                   = Logger.getLogger(RepositoryAssistant.class,
                                                                         BILogMsg.class.getName());

  private static final String RPD_FILE_SUFFIX = ".rpd";
  /**
   * These command and directory values stay in %name% form and are handed unchanged to the remote
   * operation as the program and script paths.
   */
  private static final String PERL_BIN        = "%perlbin%/perl";
  private static final String SCRIPTS_DIR     = "%scriptsdir%";
  private static final String AGENT_DIR       = "%agentStateDir%/";

  private static final String COMPARE_RPD_SCRIPT = "/bi/runCompareRpd.pl";
  /**
   * Local JVM temp directory plus a slash; the same string is the remote destination in
   * transferRpdtoHost and the new RPD path in compareRepositoryFiles, so the two must stay in
   * step.
   */
  private static final String TMP_DIR            = System.getProperty("java.io.tmpdir") + "/";

  public RepositoryAssistant(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target) throws ModelException
  {
    super(instanceModel, jmxUtil, target, "ServerConfiguration");
  }

  /**
   * Reads the PresentationServerConfiguration attribute of the given MBean, which holds the child
   * MBean's ObjectName, and throws a ModelException instead of returning null.
   */
  protected ObjectName getPresentationServerMBean(ObjectName parentMBean) throws ModelException
  {
    String mbeanName = "PresentationServerConfiguration";
    JmxUtil jmxUtil = super.getJmxUtil();
    ObjectName mbean = (ObjectName)jmxUtil.getAttribute(parentMBean, mbeanName);
    if (mbean == null)
      throw new ModelException("Null mbean. " + parentMBean.toString() + "."
        + "PresentationServerConfiguration" + " is returning a null mbean");
    return mbean;
  }

  /**
   * Loads the four repository attributes in one getAttributes call and resets both password
   * fields, since no password is read from the MBean.
   */
  @Override
  protected void initializeSettings() throws ModelException
  {
    List<String> attrNames = new ArrayList<String>();
    attrNames.add("RepositoryName");
    attrNames.add("RepositoryDataSourceName");

    attrNames.add("RepositoryShared");
    attrNames.add("RepositorySharedLocation");
    Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(), attrNames);
    repositoryName = (String)attrs.get("RepositoryName");
    dataSourceName = (String)attrs.get("RepositoryDataSourceName");
    // The Boolean attribute is unboxed straight into the primitive field.
    isRepositoryShared = (Boolean)attrs.get("RepositoryShared");
    sharedRepositoryLocation = (String)attrs.get("RepositorySharedLocation");
    String repoFileName = null;
    if (repositoryName != null)
    {
      if (repositoryName.trim().toLowerCase().endsWith(RPD_FILE_SUFFIX))
        repoFileName = repositoryName;
      else
        repoFileName = repositoryName + RPD_FILE_SUFFIX;
    }
    // Both passwords start empty, so an upload with no password typed sends an empty one.
    repositoryPassword = "";
    repositoryConfPassword = repositoryPassword;
  }

  @Override
  public void save() throws ModelException
  {
    // In Repo mode a selected RPD has to be on the target host before the MBean is updated, unless
    // a compare already sent it.
    if(getInstanceModelAdaptor().isRepoMode() && !isRpdTransferred() && this.rpdToUpload != null)
    {
        //transfer rpd file to target host, if in Repo mode
        transferRpdtoHost();
    }
    Attribute repName = new Attribute("RepositoryName", this.repositoryName);
    getJmxUtil().setAttribute(getMBean(), repName);
    Attribute dsn = new Attribute("RepositoryDataSourceName", this.dataSourceName);
    getJmxUtil().setAttribute(getMBean(), dsn);
    Attribute repShared = new Attribute("RepositoryShared", this.isRepositoryShared);
    getJmxUtil().setAttribute(getMBean(), repShared);
    // The location is written only while shared is true, so turning sharing off leaves the old
    // location in the MBean.
    if (this.isRepositoryShared)
    {
      Attribute repLoc = new Attribute("RepositorySharedLocation", this.sharedRepositoryLocation);
      getJmxUtil().setAttribute(getMBean(), repLoc);
    }
    // Upload runs after the attributes are set; on success it reloads every field from the MBean.
    uploadRepositoryFile();
  }

  /**
   * Invokes uploadRepository with the file's absolute path and a password, sending the masked
   * value ******* as an empty string.
   */
  private void uploadRepositoryFile() throws ModelException
  {
    if ((this.rpdToUpload != null) && (this.uploadRepository))
    {
      logger.fine("uploadRepositoryFile; uploading: " + this.rpdToUpload.getAbsolutePath() + " ...");
      String password = this.repositoryPassword;
      if ("*******".equals(this.repositoryPassword))
        password = "";
      Object[] methodParams = { this.rpdToUpload.getAbsolutePath(), password };
      String[] methodSignature = { String.class.getName(), String.class.getName() };
      getJmxUtil().invokeMethod(getMBean(), "uploadRepository", methodParams, methodSignature);
      logger.fine("RPD file uploaded");
      // Reloading replaces local edits with MBean values and resets both passwords to empty.
      initializeSettings();
    }
    else
    {
      logger.fine("uploadRepositoryFile; nothing to upload");
    }
  }

  /**
   * Copies the chosen RPD to the host, runs the compare script there against the deployed
   * repository and returns a stream of the CSV the script wrote.
   */
  public InputStream compareRepositoryFiles() throws ModelException
  {
    RemoteOperationResult compareResult = null;
    try
    {
      // Called without checking rpdTransferred; because the copy sets that flag, a later save does
      // not copy the same file again.
      transferRpdtoHost();
      String newRpdPassword = this.getRepositoryPassword();
      // The old password opens the deployed repository; the new password belongs to the file being
      // compared.
      String deployedRpdPassword = this.getRepositoryOldPassword();
      String targetName = this.getInstanceModelAdaptor().getTargetName();
      String targetType = getInstanceModelAdaptor().getTargetType();
      String newRpdName = this.getUploadedRepository().getName();
      RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
      // Credentials are resolved against the target name here, while transferRpdtoHost resolves
      // them against the host name.
      EMCredentialReference credRef = getCredentialReference(getInstanceModelAdaptor().getHostCredsBean(), targetName);

      // Home, instance and display name of the associated server on the same host become script
      // arguments.
      TargetInstance biServer = BIUtils.getAssocServerTargetOnHost(getInstanceModelAdaptor().getConnection(),
        targetName, getInstanceModelAdaptor().getHost());
      String oracleHome = biServer.getProperty("OracleHome");
      String oracleInstance = biServer.getProperty("OracleInstance");
      String serverName = biServer.getProperty("DisplayName");

      // The deployed RPD is named from the repository name, adding ".rpd" when it is missing, as
      // initializeSettings does.
      String deployedRpdName = getRepositoryName();
      if (deployedRpdName == null || !deployedRpdName.trim().toLowerCase().endsWith(RPD_FILE_SUFFIX))
        deployedRpdName = deployedRpdName + RPD_FILE_SUFFIX;

      Calendar cal = Calendar.getInstance(Locale.US);
      // "HH" is the padded 24-hour field, so morning and afternoon runs get distinct names.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

      // Fourteen digits down to the second, so two compares within the same second write the same
      // CSV name.
      String timestamp = sdf.format(cal.getTime());
      String csvFile = AGENT_DIR + "/compare_" + timestamp + ".csv";
      // Argument order the script receives: script path, home, instance, new RPD path under
      // TMP_DIR where transferRpdtoHost put it, new password, deployed RPD name, deployed
      // password, server name, CSV path.
      String[] args = { SCRIPTS_DIR + COMPARE_RPD_SCRIPT, oracleHome, oracleInstance, TMP_DIR + newRpdName,
        newRpdPassword, deployedRpdName, deployedRpdPassword, serverName, csvFile };
      compareResult = remoteCtrl.remoteOperation(credRef, FMWPlugin.getPluginId(), PERL_BIN, args, null, false);
      logger.info("NAV compareResult" + compareResult, new Object[0]);

      // Fetches the CSV the script wrote; the caller must close the returned stream.
      InputStream resultcsv = remoteCtrl.remoteGet(credRef, csvFile, false);
      return resultcsv;
    }
    catch (RemoteOperationException e)
    {
      logger.severe(e.getMessage(), e);
      String errorMsg = null;
      // compareResult is set only once remoteOperation has returned, so the script output is
      // scanned only when a later step such as the CSV fetch failed.
      if (compareResult != null)
      {
        errorMsg = "";
        BufferedReader br = new BufferedReader(new StringReader(compareResult.getOutput()));
        try
        {
          String currLine;
          while ((currLine = br.readLine()) != null)
          {
            // Keeps only lines starting with [nQSError:, each after a newline; output lines foo,
            // [nQSError: 1], bar give a newline followed by [nQSError: 1].
            if (currLine.startsWith("[nQSError:"))
              errorMsg = errorMsg + "\n" + currLine;
          }
        }
        catch (IOException ignored)
        {
        }
      }
      // Without script output the message is empty.
      throw new ModelException(errorMsg != null ? errorMsg : "", e);
    }
    catch (Exception e)
    {
      // Any other failure, including a ModelException from the transfer, is rewrapped, keeping its
      // message when it has one.
      if (e.getMessage() != null)
        throw new ModelException(e.getMessage(), e);

      throw new ModelException("Exception encountered while comparing repository files " + e);
    }
  }

  /**
   * Copies the chosen RPD to TMP_DIR on the target host using the host credential and marks it
   * transferred.
   */
  private void transferRpdtoHost() throws ModelException
  {
    InputStream in = null;

    try
    {
      TargetManager tm = TargetManager.getInstance();
      Collection<TargetInstance> tgts = tm.getTargetsByType(getInstanceModelAdaptor().getConnection(),
        "oracle_oms");
      // When an oracle_oms target shares the host, the loop ends and the method returns normally
      // with nothing copied and rpdTransferred unchanged.
      Iterator omsIterator = tgts.iterator();
      TargetInstance target;
      // the file is only transferred when no OMS runs on the target's host
      do {
        if (!omsIterator.hasNext()) {
          // A null file makes the FileInputStream constructor throw, which the generic catch
          // reports under the EXCEPTION key.
          File rpdFile = getUploadedRepository();
          in = new FileInputStream(rpdFile);

          EMCredentialReference credRef = getCredentialReference(getInstanceModelAdaptor().getHostCredsBean(),
            getInstanceModelAdaptor().getHost());
          // Stops before any copy when the reference carries no credential.
          if (credRef.getCredential() == null) {
            throw new Exception("EM_EMPTY_CREDENTIAL_ERROR_TEXT");
          }

          // Instantiate remote control object
          RemoteCtrl remoteCtrl = new RemoteCtrl(getInstanceModelAdaptor().getTargetName(),
            getInstanceModelAdaptor().getTargetType());

          // Put file
          remoteCtrl.remotePut(credRef, in, rpdFile.length(), TMP_DIR + rpdFile.getName(), false);
          // Set only after remotePut returns, so a failed copy leaves the next save free to try
          // again.
          setRpdTransferred(true);
          return;
        }
        else {
          target = (TargetInstance)omsIterator.next(); } 
      }while (!getInstanceModelAdaptor().getHost().equals(target.getHost()));
    }

    catch (IOException ex)
    {
      RepositoryAssistant.logger.severe(ex.getLocalizedMessage(), ex);
      throw new ModelException("REPOSITORY_TRANSFER_ERROR_TEXT", ex);
    }
    catch (RemoteOperationException e)
    {
      RepositoryAssistant.logger.severe(e.getMessage(), e);
      throw new ModelException("REPOSITORY_TRANSFER_CRED_ERROR_TEXT", e);
    }
    catch (CommException e)
    {
      RepositoryAssistant.logger.severe(e.getMessage(), e);
      throw new ModelException("REPOSITORY_TRANSFER_ERROR_TEXT", e);
    }
    catch (EMCredentialException e)
    {
      RepositoryAssistant.logger.severe(e.getMessage(), e);

      String errMsg = "";
      // Maps the credential error code to a message key; codes not listed get the general
      // credential key.
      if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet)
      {
        errMsg = "EM_PREF_CRED_NOT_SET_ERROR_TEXT";
      }
      else if (e.getErrorCode() == EMCredentialException.ErrorCode.NoSelectionDone)
      {
        errMsg = "EM_EMPTY_CREDENTIAL_ERROR_TEXT";
      }
      else if (e.getErrorCode() == EMCredentialException.ErrorCode.CredNameExists)
      {
        errMsg = "EM_NEW_CRED_EXISTS_ERROR_TEXT";
      }
      else
      {
        errMsg = "EM_CREDENTIAL_ERROR_TEXT";
      }

      throw new ModelException(errMsg, e);
    }
    catch (Exception e)
    {
      RepositoryAssistant.logger.severe(e.getMessage(), e);
      throw new ModelException("EXCEPTION", e);
    }
    finally
    {
      // The local stream is closed on every path, and close errors are ignored so they cannot
      // replace the exception already in flight.
      if (in != null)
        try
        {
          in.close();
        }
        catch (Exception ignored)
        {
        }
    }
  }

  /**
   * Looked up from view scope on every call instead of being cached; a missing bean raises a
   * RuntimeException.
   */
  private InstanceModelAdaptor getInstanceModelAdaptor()
  {
    InstanceModelAdaptor bean = (InstanceModelAdaptor)EMObjectUtil.getEMObject("viewScope.bi_instance_model");
    if (bean == null) {
      throw new RuntimeException("InstanceModel is null");
    }
    return bean;
  }

  /**
   * Fetches the stored credential reference for a GUID from the credential service; the result of
   * getSecurityContext is not used.
   */
  private EMCredentialReference createReferenceUsingCredGuid(String credguid)
    throws EMCredentialException
  {
    EMCredentialReference ecr = null;

    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();

    ecr = cs.getCredentialReference(credguid);

    return ecr;
  }

  /**
   * Handles three kinds of selection: for a credential set, getCredential(targetName) is called
   * and the same reference returned; a new credential is saved, committed and reloaded by its
   * GUID; any other kind is returned as it is.
   */
  public EMCredentialReference getCredentialReference(EMCredsSegmentBean credBean, String targetName)
    throws EMCredentialException
  {
    try
    {
      if (credBean.getCredentialReference().getCredReferenceType().getValue() == 
        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue())
      {
        // Credential reference to be created for Credential Set.
        EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet)credBean.getCredentialReference();
        ref.getCredential(targetName);

        return ref;
      }

      if (credBean.getCredentialReference().getCredReferenceType().getValue() == 
        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue()){


          // Saving new credentials
          EMSecurityContext.getSecurityContext();
          EMCredentialService cs = EMSecurityContext.getCredentialService();
          EMCredentialReference ref = credBean.getCredentialReference();
          Connection conn = this.getInstanceModelAdaptor().getConnection();
          String refguid = cs.saveCredentialReference(conn, ref);

          // The save is committed on the adaptor's connection before the reference is reloaded by
          // GUID.
          conn.commit();
          return createReferenceUsingCredGuid(refguid);
      }
      return credBean.getCredentialReference();
    }
    catch (EMCredentialException e) 
    {
      String errorMessage = e.getMessage();

      LocalizedMessage conciseMesage =
        new LocalizedMessage(errorMessage);

      // Credential errors keep their code so transferRpdtoHost can map it to a message key; any
      // other error becomes an EMApplicationException carrying its message.
      throw new EMCredentialException(e.getErrorCode(), e.getMessage(), e);
    }
    catch (Exception e)
    {
      String errorMessage = e.getMessage();
      LocalizedMessage conciseMesage =
        new LocalizedMessage(errorMessage);
      throw new EMApplicationException(MessageType.ERROR,
        null, conciseMesage);
    }
  }


  public void setCompareResultList(List<CompareResult> compareResultList)
  {
    this.compareResultList = compareResultList;
  }

  public List<CompareResult> getCompareResultList()
  {
    return this.compareResultList;
  }

  /**
   * Accessors call performLazyInitializeSettings before touching their field, except the
   * conf-password setter and the old-password, rpdTransferred and compareResultList pairs.
   */
  public String getRepositoryName()
  {
    performLazyInitializeSettings();
    return this.repositoryName;
  }

  public void setRepositoryName(String name)
  {
    performLazyInitializeSettings();
    this.repositoryName = name;
  }

  public String getDataSourceName()
  {
    performLazyInitializeSettings();
    return this.dataSourceName;
  }

  public void setDataSourceName(String dsn)
  {
    performLazyInitializeSettings();
    this.dataSourceName = dsn;
  }

  public String getRepositoryPassword()
  {
    performLazyInitializeSettings();
    return this.repositoryPassword;
  }

  public void setRepositoryPassword(String pw)
  {
    performLazyInitializeSettings();
    this.repositoryPassword = pw;
  }

  public boolean isRepositoryShared()
  {
    performLazyInitializeSettings();
    return this.isRepositoryShared;
  }

  public void setRepositoryShared(boolean shared)
  {
    performLazyInitializeSettings();
    this.isRepositoryShared = shared;
  }

  public String getSharedRepositoryLocation()
  {
    performLazyInitializeSettings();
    return this.sharedRepositoryLocation;
  }

  public void setSharedRepositoryLocation(String location)
  {
    performLazyInitializeSettings();
    this.sharedRepositoryLocation = location;
  }

  /**
   * Choosing a different File object clears rpdTransferred so the next save copies it; reassigning
   * the same object keeps the flag, since the check compares references, not paths.
   */
  public void setUploadedRepository(File repositoryTmpFile)
  {
    performLazyInitializeSettings();
    if (repositoryTmpFile != this.rpdToUpload)
      this.rpdTransferred = false;
    this.rpdToUpload = repositoryTmpFile;
  }

  public File getUploadedRepository()
  {
    performLazyInitializeSettings();
    return this.rpdToUpload;
  }

  public boolean isUploadRepository()
  {
    performLazyInitializeSettings();
    return this.uploadRepository;
  }

  public void setUploadRepository(boolean upload)
  {
    performLazyInitializeSettings();
    this.uploadRepository = upload;
  }

  public void setRepositoryConfPassword(String confPassword)
  {
    this.repositoryConfPassword = confPassword;
  }

  public String getRepositoryConfPassword()
  {
    performLazyInitializeSettings();
    return repositoryConfPassword;
  }


  /**
   * Password of the deployed repository, used only by compareRepositoryFiles and never loaded from
   * the MBean.
   */
  public void setRepositoryOldPassword(String repositoryOldPassword)
  {
    this.repositoryOldPassword = repositoryOldPassword;
  }

  public String getRepositoryOldPassword()
  {
    return this.repositoryOldPassword;
  }

  public void setRpdTransferred(boolean rpdTransferred) {
    this.rpdTransferred = rpdTransferred;
  }

  public boolean isRpdTransferred() {
    return rpdTransferred;
  }


  /**
   * @return True if the mode for the target is in Repository Mode. False, otherwise.
   */
  public boolean isRepoMode()
  {
    // Depends only on EMServletUtil.isEMRepositoryless; save asks the instance-model adaptor's
    // isRepoMode, not this method.
    if(EMServletUtil.isEMRepositoryless())
      return false;
    return true;
  }


}
