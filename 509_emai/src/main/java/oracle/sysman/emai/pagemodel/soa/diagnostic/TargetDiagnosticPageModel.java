/*
 * Decides whether the function scan is available for the current target and runs function and
 * system scans through a TargetDiagnosticModel. initializeData reads the target's meta version
 * and, if the check against a fixed list fails, sets disableFuncScan and shows an inline message.
 * functionalityScan posts a starting progress message to the shared MessageStore under the
 * caller's store ID, runs the model's scan, then posts either a completion or a failure message.
 * Both scan methods log exceptions instead of throwing them, and both do nothing but log when the
 * model is null.
 */
package oracle.sysman.emai.pagemodel.soa.diagnostic;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.diagnostic.TargetDiagnosticModel;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;

public class TargetDiagnosticPageModel extends EMObject
{
  private static final Logger s_log = Logger.getLogger(
    TargetDiagnosticPageModel.class);
  
  /**
   * Starts false; only initializeData (when the meta version check fails) or setDisableFuncScan
   * changes it.
   */
  private boolean disableFuncScan = false;

  public static final String BEAN_NAME =
    "viewScope.emai_pagemodel_soa_diagnostic_TargetDiagnosticPageModel";

  public void initializeData()
  {
	if (s_log.isFinestEnabled())
	    s_log.finest("Entered initializeData() - TargetDiagnosticPageModel");
    // The meta version is read over this object's connection for its own target name and type,
    // then judged by SOADataUtil against the list below; a false result disables the function scan
    // and shows SCAN_DISABLE_MSG inline.
    String metaVersion = SOADataUtil.getTargetMetaVersion(getTargetName(), getTargetType(),getConnection());
    ArrayList<String> oldMetaVersionList = buildOldMetaVersionList();
    boolean isNewTargetMetaVersion = SOADataUtil.targetMetaVersionCheck(metaVersion, oldMetaVersionList);
    if(! isNewTargetMetaVersion){
      this.disableFuncScan = true;
      SOADataUtil.showInlineErrMsg("SCAN_DISABLE_MSG", null);
    }
  }
  
  /**
   * Builds a new three-entry list on every call: "11", "12.102" and "12.103". initializeData
   * passes it to the meta version check.
   */
  public ArrayList<String> buildOldMetaVersionList(){
    ArrayList<String> oldVersionList = new ArrayList<String>();
    oldVersionList.add("11");
    oldVersionList.add("12.102");
    oldVersionList.add("12.103");
    return oldVersionList;
  }

  public TargetDiagnosticPageModel()
  {
    super();
  }

  /**
   * Function Scan comes in here to collect function scan data.
   */
  public void functionalityScan(TargetDiagnosticModel diagModel,
                                String messageStoreID)
  {
    if (s_log.isFinestEnabled())
      s_log.finest("### functionality scan begin");
    
    // The starting message is stored under messageStoreID before the scan begins, and the same
    // object is passed to the model so the scan can add its own progress to it.
    MessageStore store = MessageStore.getInstance();
    ProgressMessage progMsg = new ProgressMessage();
    progMsg.setMessageStoreIdentifier(messageStoreID);
    progMsg.setTaskLifeCycle(101);
    progMsg.addInfo(getBundle().getString("FUNCT_PROGRESS"));
    store.addMessage(progMsg);
    try
    {
      if (s_log.isFinestEnabled())
        s_log.finest("TargetDiagnosticPageModel : functionalityScan");
        if( diagModel != null)
        {
        diagModel.functionalityScan(progMsg);
        }
    }
    catch (Exception e)
    {
      // Any exception from the scan is logged and swallowed, so control still reaches the closing
      // message below.
      s_log.severe("in TargetDiagnosticPageModel : functionalityScan : Error :: ",e);
    }
    
    
    // Both closing messages use life-cycle value 103 and differ only in status and text. A null
    // model, a scan the model reports as not performed, or a scan that threw before marking itself
    // performed all get the FUNCTION_SCAN_FAIL text.
    if (diagModel != null && diagModel.isFuncScanPerformed())
    {
      progMsg = new ProgressMessage();
      progMsg.setMessageStoreIdentifier(messageStoreID);
      progMsg.setTaskLifeCycle(103);
      progMsg.setTaskStatus(11);
      progMsg.addInfo(getBundle().getString("FUNCT_PROGRESS_COMPLETION"));
      store.addMessage(progMsg);
    }
    else
    {
      progMsg = new ProgressMessage();
      progMsg.setMessageStoreIdentifier(messageStoreID);
      progMsg.setTaskLifeCycle(103);
      progMsg.setTaskStatus(12);
      progMsg.addInfo(getBundle().getString("FUNCTION_SCAN_FAIL"));
      store.addMessage(progMsg);
    }
    s_log.finest("### functionality scan end");
    
    
  }

  /**
   * System Scan comes in here to collect system scan data.
   */
  public void systemScan(TargetDiagnosticModel diagModel, String messageStoreID)
  {
    // Unlike functionalityScan, this method posts no progress messages. With a null model it only
    // logs, and exceptions are logged, not rethrown.
    s_log.finest("### system scan begin");
    try
    {
      if (s_log.isFinestEnabled())
        s_log.finest("TargetDiagnosticPageModel: systemScan");
        if( diagModel != null)
        diagModel.systemScan();
    }
    catch (Exception e)
    {
      s_log.severe("in TargetDiagnosticPageModel : systemScan : Error :: ",e);
    }
    if (s_log.isFinestEnabled())
      s_log.finest("### system scan end");

  }

  protected ResourceBundle getBundle()
  {
    // The bundle is looked up again on each call with getLocale, so the progress text follows this
    // object's current locale.
    return ResourceBundle.getBundle(SOAInfraMsg.class.getName(), getLocale());
  }

  public void setDisableFuncScan(boolean disableFuncScan)
  {
    this.disableFuncScan = disableFuncScan;
  }

  public boolean isDisableFuncScan()
  {
    return disableFuncScan;
  }

 

}
