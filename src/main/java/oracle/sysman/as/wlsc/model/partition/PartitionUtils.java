/*
 * Reads WebLogic domain configuration over JMX through WLSMBeanWrapper and turns it into
 * name-keyed maps, lists and console value objects for partition pages. It also writes partition
 * work manager settings and the lifecycle manager (LCM) configuration. Most readers fetch the
 * domain MBean, walk one child array attribute and catch any exception with a fine-level log, so
 * callers get an empty or partly filled collection instead of an error. getAvailableVirtualTargets
 * starts from the list built by getVirtualTargets, then prunes and flags its entries in place
 * through the three private target helpers. doLcmEnable needs a non-null edit connection and
 * ChangeCenterManager, and opens its own configuration transaction only when editing is not
 * already enabled.
 */
package oracle.sysman.as.wlsc.model.partition;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionTargetBean;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionWMBean;
import oracle.sysman.as.wlsc.model.env.partition.PartitionTblRegionEntry;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emInternalSDK.sdkas.webservices.rs.util.RestUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.ConfigurationSessionManager;
import oracle.sysman.emas.sdk.changemgmt.ConfigurationSessionManagerFactory;

public class PartitionUtils
{
  /**
   * Read failures are logged at fine level and swallowed, while failures in doLcmEnable and
   * isLcmEnabledConfig are logged at warning level.
   */
  private final static Logger LOG = Logger.getLogger(PartitionUtils.class);

  public static final String TRIGGER_SUFFIX = "trigger";

  /**
   * Maps each realm name under the domain's SecurityConfiguration to its ObjectName; if two realms
   * share a name, the later one in the array wins.
   */
  public static Map<String, ObjectName> getRealms(WLSModelContext modelContext)
  {
    HashMap<String, ObjectName> realmsMap = new HashMap<String, ObjectName>();
    try {
    WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
    // If this attribute comes back null, the next call throws and the catch returns the empty map.
    WLSMBeanWrapper secConfig = (WLSMBeanWrapper) domainMBean.getAttribute("SecurityConfiguration");
    WLSMBeanWrapper[] realms = secConfig.getAttributeMBeanArray("Realms");

    if (realms != null) {
      String realmName;
      for (int i = 0; i < realms.length; i++) {
        WLSMBeanWrapper r = realms[i];
        realmName = r.getName();
        realmsMap.put(realmName, r.getObjectName());
      }
    }
    }catch (Exception e) {
      // Entries put before a failure stay in the map, so a throw on the third realm still returns
      // the first two.
      LOG.fine("Exception occured getting realms for this domain.", e);
    }
    return realmsMap;
  }

  /**
   * Works from a partition MBean the caller already holds rather than from the domain, and returns
   * an empty map if the AvailableTargets attribute is null or cannot be read.
   */
  public static Map<String, ObjectName> getAvailableTargets(WLSMBeanWrapper partitionMBean)
  {
    HashMap<String, ObjectName> availableTargets = new HashMap<String, ObjectName>();
    try {
    WLSMBeanWrapper[] tgts = partitionMBean.getAttributeMBeanArray("AvailableTargets");

    if (tgts != null) {
      for (int i = 0; i < tgts.length; i++) {
        WLSMBeanWrapper t = tgts[i];
        availableTargets.put(t.getName(), t.getObjectName());
      }
    }
    } catch(Exception e) {
      LOG.fine("Exception occured getting available targets for this partition.", e);
    }
    return availableTargets;
  }

  /*
   * Returns a map of PartitionTemplate to their ObjectName mbeans
   */
  public static Map<String, ObjectName> getPartitionTemplates(WLSModelContext modelContext)
  {

    HashMap<String, ObjectName> partitionTemplates = new HashMap<String, ObjectName>();
    try {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
      // Keys are template names, so a duplicate name keeps only the last ObjectName read.
      WLSMBeanWrapper[] templates = domainMBean.getAttributeMBeanArray("PartitionTemplates");

      if (templates != null) {
        for (int i = 0; i < templates.length; i++) {
          WLSMBeanWrapper t = templates[i];
          String tName = t.getName();
          partitionTemplates.put(tName, t.getObjectName());
        }
      }
    }
    catch (Exception e) {
      LOG.fine("Exception occured initializing partition templates for this domain.", e);
    }
    return partitionTemplates;
  }

  /*
   * Returns a list of partition names in this domain
   */
  public static ArrayList<String> getPartitionNames(WLSModelContext modelContext)
  {
    // Names keep the order of the domain's Partitions array, and duplicates are not removed.
    ArrayList<String> partitionNames = new ArrayList<String>();
    try {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
      WLSMBeanWrapper[] partitions = domainMBean.getAttributeMBeanArray("Partitions");

      if (partitions != null) {
        for (int i = 0; i < partitions.length; i++) {
          WLSMBeanWrapper p = partitions[i];
          partitionNames.add(p.getName());
        }
      }
    }
    catch (Exception e) {
      LOG.fine("Exception occured getting partitions for this domain.", e);
    }
    return partitionNames;
  }

  /**
   * Returns a map of ResourceGroupTemplate names, each mapped to itself
   */
  public static Map<String, String> getResourceGroupTemplates(WLSModelContext modelContext)
  {
    // Each template name is both key and value, so callers get a name-to-name map rather than
    // ObjectNames.
    HashMap<String, String> rgTemplates = new HashMap<String, String>();
    WLSMBeanWrapper domainMBean;
    try {
      domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
      WLSMBeanWrapper[] templates = domainMBean.getAttributeMBeanArray("ResourceGroupTemplates");

      if (templates != null) {
        for (int i = 0; i < templates.length; i++) {
          WLSMBeanWrapper t = templates[i];
          String tName = t.getName();
          rgTemplates.put(tName, tName);
        }
      }
    }
    catch (Exception e) {
      LOG.fine("Exception occured initializing partition templates for this domain.", e);
    }
    return rgTemplates;
  }

  /*
   * Returns a map of PartitionWorkManager to their ObjectName mbeans
   */
  public static Map<String, ObjectName> getPartitionWMs(WLSModelContext modelContext)
  {
    HashMap<String, ObjectName> pwms = new HashMap<String, ObjectName>();
    try {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
      // Entries are keyed by work manager name, and a failure partway through returns the entries
      // read so far.
      WLSMBeanWrapper[] wms = domainMBean.getAttributeMBeanArray("PartitionWorkManagers");

      if (wms != null) {
        String name;
        for (int i = 0; i < wms.length; i++) {
          WLSMBeanWrapper t = wms[i];
          name = t.getName();
          pwms.put(name, t.getObjectName());
        }

      }
    }
    catch (Exception e) {
      LOG.fine("Exception occured getting partition work managers for this domain.", e);
    }
    return pwms;
  }

  /*
   * Returns a map of ResourceConsumptionManager to their ObjectName mbeans
   */
  public static Map<String, ObjectName> getRCMs(WLSModelContext modelContext)
  {
    HashMap<String, ObjectName> resMgrs = new HashMap<String, ObjectName>();
    try {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
      // Resource managers sit one level down, under the domain's ResourceManagement child, not
      // directly on the domain MBean.
      WLSMBeanWrapper resmgmtMBean = (WLSMBeanWrapper) domainMBean.getAttribute("ResourceManagement");
      WLSMBeanWrapper[] rcms = resmgmtMBean.getAttributeMBeanArray("ResourceManagers");

      if (rcms != null) {
        String name;
        for (int i = 0; i < rcms.length; i++) {
          WLSMBeanWrapper t = rcms[i];
          name = t.getName();
          resMgrs.put(name, t.getObjectName());
        }

      }
    }
    catch (Exception e) {
      LOG.fine("Exception occured getting resource consumption managers for this domain.", e);
    }
    return resMgrs;
  }

  // Returns the virtual targets that are not used by other partitions or by resource groups.
  // When a partition is given, its selected and default targets are marked.
  public static ArrayList<ConsoleValueObject> getAvailableVirtualTargets(WLSModelContext modelContext, String currentPartition)
  {
    // Example with virtual targets A, B and C: partition P1 (current) uses A, partition P2 uses B,
    // a resource group uses C; the result is only A, marked selected.
    ArrayList<ConsoleValueObject> availableVirtualTargets = new ArrayList<ConsoleValueObject>();
    try {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
      availableVirtualTargets = getVirtualTargets(domainMBean);
      // With no virtual targets in the domain there is nothing to prune, so the partition and
      // resource group lookups are skipped.
      if (availableVirtualTargets.size() > 0) {
        WLSMBeanWrapper partitions[] = domainMBean.getAttributeMBeanArray("Partitions");
        if (partitions != null) {
          WLSMBeanWrapper p;
          for (int i = 0; i < partitions.length; i++) {
            p = partitions[i];
            WLSMBeanWrapper[] ats = p.getAttributeMBeanArray("AvailableTargets");
            // A null partition name means resource group creation, so the targets of every
            // partition are removed.
            if (currentPartition == null) {
              // Target list is for Resource Group creation.
              // Remove all virtual target that are used on the partitions.
              removeUsedTargets(availableVirtualTargets, ats);
            }
            else {
              // Check is for partition edit page.
              // If virtual target is part or the selected partition, the select the target.
              // If target is used by any other partition, then remove the target.
              if (currentPartition.equals(p.getName())) {
                // The edited partition's own targets stay in the list and are flagged instead of
                // removed.
                markSelectedTargets(availableVirtualTargets, ats);
                // Mark default targets
                WLSMBeanWrapper[] dTgts = p.getAttributeMBeanArray("DefaultTargets");
                markDefaultTargets(availableVirtualTargets, dTgts);
              }

              // Remove used targets.
              else {
                // Targets held by any other partition are dropped, so one virtual target is never
                // offered to two partitions.
                removeUsedTargets(availableVirtualTargets, ats);
              }
            }

          }
        }

        // Targets of domain-level resource groups are removed in both modes, including on the
        // partition edit page.
        WLSMBeanWrapper[] resGroups = domainMBean.getAttributeMBeanArray("ResourceGroups");
        if (resGroups != null && resGroups.length > 0) {
          for (WLSMBeanWrapper rg : resGroups) {
            WLSMBeanWrapper[] rgVTs = rg.getAttributeMBeanArray("Targets");
            removeUsedTargets(availableVirtualTargets, rgVTs);
          }
        }
      }
    }
    catch (Exception e) {
      LOG.fine("Exception occured getting unused virtual targets", e);
    }
    return availableVirtualTargets;
  }

  /**
   * Wraps each virtual target in a PartitionTargetBean carrying its JMX handle, ObjectName and
   * name; the other helpers rely on every entry being this type.
   */
  private static ArrayList<ConsoleValueObject> getVirtualTargets(WLSMBeanWrapper domainMBean)
  {
    ArrayList<ConsoleValueObject> virtualTargets = new ArrayList<ConsoleValueObject>();
    try {
      // If this array is null, the loop throws and the catch returns an empty list.
      WLSMBeanWrapper[] vts = domainMBean.getAttributeMBeanArray("VirtualTargets");
      for (int i = 0; i < vts.length; i++) {
        PartitionTargetBean info = new PartitionTargetBean();
        WLSMBeanWrapper virtualTarget = vts[i];
        ObjectName oname = virtualTarget.getObjectName();
        info.setHandle(new JMXHandle(oname));
        info.setMBeanObjectName(oname);
        info.setName(virtualTarget.getName());
        virtualTargets.add(info);
      }
    }
    catch (Exception e) {
      LOG.fine("Exception occured getting unused virtual targets", e);
    }

    return virtualTargets;
  }

  /**
   * Removes at most one entry per used target, matched by ObjectName equality, and leaves entries
   * with no match untouched.
   */
  private static void removeUsedTargets(ArrayList<ConsoleValueObject> availableVTs, WLSMBeanWrapper[] ats)
  {
    for (int i = 0; i < ats.length; i++) {
      WLSMBeanWrapper tgt = ats[i];
      ObjectName o = tgt.getObjectName();
      ConsoleValueObject t;
      for (int j = 0; j < availableVTs.size(); j++) {
        t = availableVTs.get(j);
        if (t.getMBeanObjectName().equals(o)) {
          // The loop breaks right after removing, so it never continues over indexes shifted by
          // the removal.
          availableVTs.remove(t);
          break;
        }
      }
    }

  }

  /**
   * The cast to PartitionTargetBean holds because the list comes from getVirtualTargets; targets
   * not in the list are ignored.
   */
  private static void markSelectedTargets(ArrayList<ConsoleValueObject> availableVTs, WLSMBeanWrapper[] ats)
  {
    for (int i = 0; i < ats.length; i++) {
      WLSMBeanWrapper tgt = ats[i];
      ObjectName o = tgt.getObjectName();
      PartitionTargetBean t;
      for (int j = 0; j < availableVTs.size(); j++) {
        t = (PartitionTargetBean) availableVTs.get(j);
        if (t.getMBeanObjectName().equals(o)) {
          t.setSelected(true);
          break;
        }
      }
    }
  }

  /**
   * Sets the default flag only on entries still in the list, so a default target that was removed
   * earlier is not flagged.
   */
  private static void markDefaultTargets(ArrayList<ConsoleValueObject> availableVTs, WLSMBeanWrapper[] dTgts)
  {
    for (int i = 0; i < dTgts.length; i++) {
      WLSMBeanWrapper dTgt = dTgts[i];
      ObjectName o = dTgt.getObjectName();
      PartitionTargetBean t;
      for (int j = 0; j < availableVTs.size(); j++) {
        t = (PartitionTargetBean) availableVTs.get(j);
        if (t.getMBeanObjectName().equals(o)) {
          t.setDefault(true);
          break;
        }
      }
    }
  }

  /**
   * Returns null when the name or map is null, and also when the name is not a key.
   */
  public static ObjectName getObjectNameFromMap(String name, Map<String, ObjectName> mapNames)
  {
    if (name != null && mapNames != null) {
      return mapNames.get(name);
    }
    else {
      return null;
    }
  }

  /**
   * Copies only the non-null values, so a null field leaves that MBean attribute unchanged; the
   * setters' exceptions reach the caller.
   */
  public static void updatePartitionWorkMgr(WLSMBeanWrapper pwmMBean, PartitionWMBean pwm) throws Exception
  {
    Integer fairShare = pwm.getFairShare();
    if (fairShare != null) {
      pwmMBean.setAttribute("FairShare", fairShare);
    }

    Integer minThreadConstraintLimit = pwm.getMinThreadConstraint();
    if (minThreadConstraintLimit != null) {
      // The minimum thread value is written to the MinThreadsConstraintCap attribute, while the
      // maximum goes to MaxThreadsConstraint.
      pwmMBean.setAttribute("MinThreadsConstraintCap", minThreadConstraintLimit);
    }

    Integer maxThreadConstraintLimit = pwm.getMaxThreadConstraint();
    if (maxThreadConstraintLimit != null) {
      pwmMBean.setAttribute("MaxThreadsConstraint", maxThreadConstraintLimit);
    }

    Integer sharedCapPercent = pwm.getSharedCapConstraint();
    if (sharedCapPercent != null) {
      pwmMBean.setAttribute("SharedCapacityPercent", sharedCapPercent);
    }

  }

  /**
   * Does nothing unless the current user owns the edit session; only then does the configuration
   * session manager resolve conflicts.
   */
  public static void resolveConflictsIfNecessary(ChangeCenterManager cmgr) throws Exception
  {
    EditSessionInfoBean info = cmgr.getEditSessionInfo();
    if (info.isEditSessionOwner()) {
      ConfigurationSessionManager cfgMgr = ConfigurationSessionManagerFactory.getConfigurationSessionManager();
      cfgMgr.resolveConflicts();
    }
  }

  /**
   * Builds one row per MBean from its name and handle; an MBean whose lookup throws is logged and
   * skipped, and a null array yields an empty list.
   */
  public static List<PartitionTblRegionEntry> getPrtnTblRegEntries(WLSMBeanWrapper[] mBeans)
  {
    List<PartitionTblRegionEntry> results = new ArrayList<PartitionTblRegionEntry>();
    String name;
    ObjectName objectName;
    if (mBeans != null) {
      for (WLSMBeanWrapper mBean : mBeans) {
        try {
          objectName = mBean.getObjectName();
          name = mBean.getName();
          PartitionTblRegionEntry pTblEntry = new PartitionTblRegionEntry(name, new JMXHandle(objectName));
          results.add(pTblEntry);
        }
        catch (Exception e) {
          LOG.fine(e.getMessage(), e);
        }
      }
    }

    return results;
  }

  /**
   * The row name comes from the ObjectName's Name key property, which is null if that key is
   * absent, and the row also carries UriPrefix, HostNames, ExplicitPort and PortOffset.
   */
  public static List<PartitionTblRegionEntry> getPrtnTblRegEntriesVT(WLSMBeanWrapper[] mBeans)
  {
    List<PartitionTblRegionEntry> results = new ArrayList<PartitionTblRegionEntry>();
    if (mBeans != null) {
      for (WLSMBeanWrapper mBean : mBeans) {
        try {
          PartitionTblRegionEntry pTblEntry =
              new PartitionTblRegionEntry(mBean.getObjectName().getKeyProperty("Name"),
                  new JMXHandle(mBean.getObjectName()), mBean.getAttributeString("UriPrefix"),
                  mBean.getAttributeStringArray("HostNames"), mBean.getAttributeInt("ExplicitPort"),
                  mBean.getAttributeInt("PortOffset"));
          results.add(pTblEntry);
        }
        catch (Exception e) {
          LOG.fine(e.getMessage(), e);
        }
      }
    }

    return results;
  }

  /**
   * Defaults to true, so LCM counts as enabled unless DeploymentType reads exactly "none"; a read
   * failure also leaves it true.
   */
  public static boolean isLCMEnabled(WLSModelContext modelContext)
  {
    boolean isLCMEnabled = true;
    try {
      // Reads the domain MBean on the admin server, unlike the other readers, which use
      // getDomainMBean.
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext);
      WLSMBeanWrapper lcmConfig = (WLSMBeanWrapper) domainMBean.getAttribute("LifecycleManagerConfig");
      String deploymentType = lcmConfig.getAttributeString("DeploymentType");
      if ("none".equals(deploymentType)) {
        isLCMEnabled = false;
      }
    }
    catch (Exception e) {
      LOG.fine("Exception occured getting LCM availability setting for this domain.", e);
    }
    return isLCMEnabled;
  }

  /**
   * Scans the pending changes of an open edit session and exceptions reach the caller; with
   * editing off or nothing pending it returns false.
   */
  public static boolean editSessionContainsLcmChanges(ChangeCenterManager manager)
  {
    if (manager.isEditEnabled()) {
      EditSessionInfoBean info = manager.getEditSessionInfo();
      if (info.isHavePendingChanges()) {
        List<Map<String, Object>> changes = info.getChangeList();
        for (Map<String, Object> change : changes) {
          // Example: a change with Change "DeploymentType", a Type starting with
          // "LifecycleManagerConfig" and To "admin" returns true; the cast on Type runs only after
          // the Change test passes.
          if ("DeploymentType".equals(change.get("Change")) && ((String) change.get("Type")).startsWith("LifecycleManagerConfig")
              && !"none".equals(change.get("To"))) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public static String doLcmEnable(ChangeCenterManager manager, MBeanServerConnection editConn, String domainObjectName) throws Exception
  {
    ConfigurationSessionManager configMgr = null;

    boolean needActivation = false;

    String successMsg = (MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "LCM_ENABLE_FAILURE"));
    try {
      // These checks run before any transaction is opened, so the outer catch has nothing to roll
      // back for them.
      if (editConn == null) {
        throw new IllegalArgumentException("Unable to get edit connection.");
      }
      if (manager == null) {
        throw new IllegalArgumentException("Unable to get ChangeCenterManager.");
      }

      // When no edit is active, this method opens its own configuration transaction and records
      // that it must commit or roll it back.
      if (!manager.isEditEnabled()) {
        configMgr = ConfigurationSessionManagerFactory.getConfigurationSessionManager();
        configMgr.startTransaction(true);
        needActivation = true;
      }
      try {
        manager.startEdit();
      }
      catch (Exception e) {
        throw e;
      }
      try {
        WLSMBeanWrapper domainMBean = new WLSMBeanWrapper(editConn, new ObjectName(domainObjectName));
        WLSMBeanWrapper lcmConfig = (WLSMBeanWrapper) domainMBean.getAttribute("LifecycleManagerConfig");
        // Enabling means setting DeploymentType to "admin" and turning OutOfBandEnabled on, which
        // isLcmEnabledConfig and editSessionContainsLcmChanges read as enabled.
        lcmConfig.setAttribute("DeploymentType", "admin");
        lcmConfig.setAttribute("OutOfBandEnabled", Boolean.TRUE);

        // end the edit session
        manager.endEdit();
        // Commits only the transaction opened here; clearing the flag keeps the outer catch from
        // rolling back a committed transaction if a later step throws.
        if (needActivation && null != configMgr) {
          configMgr.commitTransaction();
          needActivation = false;
        }

        successMsg = (MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "LCM_ENABLE_SUCCESS"));

      }
      catch (Exception e) {
        LOG.warning("Exception when trying to modify the LCM Config Mbean", e);
        try {
          // Undo discards the partial edits, and its own failure is logged so the original
          // exception is what gets rethrown.
          manager.undoEdit();
        }
        catch (Exception ex) {
          LOG.warning("Exception occurs when undo the changes", ex);
        }
        throw e;
      }
      finally {

        // Runs on success and failure alike, and before any rollback in the outer catch.
        manager.refresh();
      }
    }
    catch (Exception e) {
      LOG.warning("Unable to set to Admin LCM config attribute", e);
      // Rolls back only a transaction this method opened and did not commit; a rollback failure is
      // logged and the original exception still propagates.
      if (needActivation && null != configMgr) {
        try {
          configMgr.rollbackTransaction();
        }
        catch (Exception ex) {
          LOG.warning("Exception occurs when rolling back the configuration transaction", ex);
        }
      }
      throw e;
    }

    // After success, a pending-changes notice wins over a pending-restarts notice; with two
    // restarts required, the count 2 fills the restarts message pattern.
    EditSessionInfoBean info = manager.getEditSessionInfo();
    String changesMsg = null;
    if (info.isHavePendingChanges()) {
      changesMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.changemgmt.ChangeCenterMsg",
          "change.editsession.page.operation.confirmation.activate.pending");
    }
    else if (info.isHavePendingRestarts()) {
      changesMsg = MessageFormat.format(
          MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.changemgmt.ChangeCenterMsg",
              "change.editsession.page.operation.confirmation.activated.restarts"), info.getRestartsRequiredCount());
    }
    if (changesMsg != null) {
      successMsg = successMsg + " " + changesMsg;
    }

    return successMsg;

  }

  /**
   * Reads through the given edit connection and defaults to false on any error, the opposite
   * default of isLCMEnabled.
   */
  public static boolean isLcmEnabledConfig(MBeanServerConnection editConn, String domainObjectName)
  {

    boolean answer = false;

    try {
      WLSMBeanWrapper domainMBean = new WLSMBeanWrapper(editConn, new ObjectName(domainObjectName));
      WLSMBeanWrapper lcmConfig = (WLSMBeanWrapper) domainMBean.getAttribute("LifecycleManagerConfig");
      String deploymentType = lcmConfig.getAttributeString("DeploymentType");
      if (!"none".equals(deploymentType)) {
        answer = true;
      }
    }
    catch (Exception e) {
      LOG.warning("Error getting lcm enabled flag in the config mbean", e);
    }

    return answer;
  }

  /**
   * Get the REST endpoint url for making the lcm/partition rest calls.  Retuns empty string ("") on any exceptions.
   */
  public static String getRestEndpointUrl(WLSModelContext modelContext)
  {
    // An exception anywhere below returns this empty string.
    String url = "";
    try {
      WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
      WLSMBeanWrapper lcmConfig = (WLSMBeanWrapper) domainMBean.getAttribute("LifecycleManagerConfig");
      WLSMBeanWrapper[] eps = lcmConfig.getAttributeMBeanArray("EndPoints");

      // Only the first configured endpoint's URL is used, even when several exist.
      if (null != eps && eps.length > 0) {
        WLSMBeanWrapper ep = eps[0];
        url = ep.getAttributeString("URL");
      } else {
        LOG.fine("Error occurred getting LCM endpoint url for this domain, defaulting to base rest url");
        // With no endpoints configured, the URL falls back to the base REST URL followed by
        // "/management/lifecycle".
        url = RestUtils.getBaseUrl() + "/management/lifecycle";
      }
    }
    catch (Exception e) {
      LOG.fine("Exception occured getting LCM endpoint url for this domain.", e);
    }
    return url;
  }
}
