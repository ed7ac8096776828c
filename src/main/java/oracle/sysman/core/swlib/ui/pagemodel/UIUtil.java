package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.common.util.AdminUtil;

/**
 * Helpers of the software library administration pages: the storage types as the pages name
 * them, their messages, the library's context, and the jobs and selectors that they start.
 */
public class UIUtil
{
  public static final String CORE_SWLIB_UI_BUNDLE = "oracle.sysman.core.swlib.ui.rsc.SwlibUiMsg";

  /** The key of a page's input that names the agent storage type. */
  public static final String AGENT_TYPE = "agentType";

  public static final String OMS = StoragePluginType.OMS.getKey().toString();
  public static final String WRITABLE_AGENT = StoragePluginType.AGENT.getKey().toString();
  public static final String EXTERNAL_AGENT = StoragePluginType.EXTAGENT.getKey().toString();
  public static final String HTTP = StoragePluginType.HTTP.getKey().toString();
  public static final String NFS = StoragePluginType.NFS.getKey().toString();

  /**
   * Sets the library's context of this request (the console's repository connection and user).
   */
  public static void setSwlibContext() throws SQLException, ComponentException
  {
    SWLibUtil.setSwlibContext();
  }

  public static void clearSwlibContext()
  {
    ProvisioningRequest.clearContext();
  }

  public static String getLocalizedString(String bundle, String id, Locale locale)
  {
    return SWLibUtil.getLocalizedString(bundle, id, locale);
  }

  public static String getFormattedString(String bundle, String id, Object[] args, Locale locale)
  {
    return SWLibUtil.getFormattedString(bundle, id, args, locale);
  }

  /**
   * The text with the characters of markup escaped, so that a name or path that the user gave
   * shows as it is in a message.
   */
  public static String sanitize(String text)
  {
    if (text == null)
    {
      return null;
    }
    StringBuilder sb = new StringBuilder(text.length());
    for (char c : text.toCharArray())
    {
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /** Tells the user that there are no deleted entities whose files could be purged. */
  public static void throwNoDeletedEntitiesException()
  {
    String msg = getLocalizedString(CORE_SWLIB_UI_BUNDLE, "NO_DELETED_ENTITIES_MSG", NLSUtil.getClientLocale());
    throw new EMApplicationException(MessageType.INFO, new LocalizedMessage(msg), null);
  }

  /**
   * Submits the job that imports the library's metadata into the storage location of the type,
   * in the mode (configure or reconfigure). A failure is logged and shown as the failure message.
   */
  public static Job submitRegisterMetadataJob(Connection conn, String storagePluginType, String locName,
                                              String jobName, String failedMsg, Logger log, String configMode)
  {
    try
    {
      Job job = Job.createForNew(jobName, AdminUtil.SWLIB_MRS_JOBTYPE,
                                 "Job for importing Software Library metadata from the Oracle Home.");
      job.addVariable(new JobVariable("storagePluginType", storagePluginType));
      job.addVariable(new JobVariable("storageLocation", locName));
      job.addVariable(new JobVariable("mode", configMode));
      JobManager.instance().submitJob(conn, job);
      return job;
    }
    catch (Exception e)
    {
      log.severe("Failed to submit job " + jobName + ". Reason: " + e.getMessage(), e);
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(failedMsg), null);
    }
  }

  /** The target selector of one host, for a location where the library uploads files. */
  public static TargetSelectorUIBean getTSBeanForUpload()
  {
    return getTSBean();
  }

  /** The target selector of one host. */
  public static TargetSelectorUIBean getTSBean()
  {
    TargetSelectorUIBean bean = new TargetSelectorUIBean();
    TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
    List<String> hostType = new ArrayList<String>();
    hostType.add("host");
    searchBean.setTargetTypes(hostType);
    searchBean.setTargetTypesToChooseFrom(hostType);
    bean.setSearchBean(searchBean);
    bean.setSingleSelect(true);
    return bean;
  }

  public static ComponentManager getComponentManager() throws ComponentException
  {
    return ComponentManagerFactory.getInstance().getComponentManager();
  }

  /** The remote file browser of a location picks one folder. */
  public static String getSelectionTypeForRFB()
  {
    return "single";
  }

  /** The remote file browser of a location lists a folder, without a tree. */
  public static boolean isShowTreeForRFB()
  {
    return false;
  }
}
