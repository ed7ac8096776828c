/*
 * Reads engineered-system patch bundle metadata (bundle.xml) from the Software Library and uses
 * it, along with repository queries, to pick sub-patches and their Software Library URNs for a
 * target type or for a set of OS targets. Most lookups go through getBundleXMLForSwlibPatch, which
 * turns the patch's search fields into exactly one URN, opens the stored bundle stream and parses
 * it. A single hard-coded representative patch skips the library and gets a bundle built in
 * memory. Sub-targets are mapped to their system target through a membership query, and the
 * per-target applicable sub-patch IDs from SystemPatchDwdAndRecomUtil decide which URNs survive
 * filtering. All methods are static and share only the logger and a debug flag.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.bundle_xml.Channel;
import model.bundle_xml.Release;
import model.bundle_xml.Subpatch;
import model.bundle_xml.SystemPatchBundleXML;
import model.bundle_xml.TargetType;
import model.common.EMtargetTypes;
import model.patchmodel.PatchType;
import model.util.BundleValidationException;
import model.util.BundleXmlHelper;

import oracle.sysman.core.patch.swlib.PatchStoreHelperImpl;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchingTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SystemPatchUtil
{

  private static final Logger LOGGER = Logger.getLogger(SystemPatchUtil.class);
  /**
   * Read once when the class loads, so debug() output follows the logging level at that moment and
   * not later changes.
   */
  private static boolean debug       = LOGGER.isFineEnabled();

  private static final String S_QUERY_SUB_PATCH_ID          = "select sub_patch_id from em_pa_patch_applicable_info where system_patch_id = ? and sub_target_guid = ? and is_applicable = 2";
  private static final String S_QUERY_SUB_PATCH_ID_ROLLBACK = "select sub_patch_id from em_pa_patch_applicable_info where system_patch_id = ? and sub_target_guid = ? and is_applicable = 1";
  /**
   * Maps a member target GUID to its aggregate system target GUID and type, keeping only
   * aggregates whose type is registered for the 'EngrSysPatchRecom' service.
   */
  private static final String S_QUERY_SYSTEM_TARGET_GUID = " select fm.aggregate_target_guid, fm.aggregate_target_type "
                                                               + " from mgmt$target_flat_members fm, "
                                                               + " EM_PC_PRODUCT_REG pr "
                                                               + " where pr.service_type = 'EngrSysPatchRecom' "
                                                               + " and pr.target_type = fm.aggregate_target_type "
                                                               + " and member_target_guid = ?";

  /**
   * Positions in the select list of the system-target query; getSystemTargetInfo passes one of
   * them to return either the GUID or the type.
   */
  private static final int COLUMN_TARGET_GUID = 1;
  private static final int COLUMN_TARGET_TYPE = 2;

  /**
   * Checks whether the supplied patch is an engineered system patch with bundle type version 3.0 or later,
   * based on its bundle.xml in Software Library.
   */
  public static boolean isSystemPatch(Connection conn, Patch patch)
  {
    // No bundle, whether not staged, ambiguous or unparseable, means not a system patch.
    SystemPatchBundleXML bundle = getBundleXMLForSwlibPatch(conn, patch);
    if (bundle == null)
      return false;
    // The type version is compared as a decimal, so "3.0" or "3.1" qualify while "2.5" does not.
    boolean isSystemPatch = (bundle.getBundleType() == PatchType.ENGSYSTEM && Double.parseDouble(bundle.getTypeVersion()) >= 3.0);
    return isSystemPatch;
  }

  /**
   * Retrieves the system patch bundle XML associated with the supplied patch in Software Library.
   * This is based on the supplied patch's searching parameters(patch name, platform id, release id, language id).
   * This gets the bundle.xml if and only if system patch zip was staged in swlib. Doesn't download
   * the system patch zip from MySupport.
   */
  public static SystemPatchBundleXML getBundleXMLForSwlibPatch(Connection conn, Patch patch)
  {
    if (patch == null)
    {
      error("[getBundleXMLForSwlibPatch] Patch is null!");
      return null;
    }
    if (conn == null)
    {
      error("[getBundleXMLForSwlibPatch] Connection is null!");
      return null;
    }

    // Bundle xml is forged in Java for the representative system patch.
    if (isRepresentativeSystemPatch(patch))
    {
      return getRepresentativeSystemPatchBundle(patch);
    }

    PatchStoreHelperImpl helper = PatchStoreHelperImpl.instance();
    // The lookup key is the patch's name, release, platform and language.
    PatchSearchCriteria criteria = new PatchSearchCriteria(patch.getPatchName(), patch.getReleaseID(), patch.getPlatformID(), patch.getLanguageID());
    SystemPatchBundleXML bundle = null;
    try
    {
      String[] urns = helper.getPatchURNs(conn, criteria);
      // Exactly one matching component is required; zero or several matches are logged and yield
      // null rather than picking one.
      if (urns == null || urns.length == 0)
      {
        error("[getBundleXMLForSwlibPatch] Component not found for " + criteria.toString());
        return null;
      }
      else if (urns.length > 1)
      {
        error("[getBundleXMLForSwlibPatch] Multiple components found for " + criteria.toString() + " -> " + Arrays.toString(urns));
        return null;
      }
      // The stream is read and then closed here.
      InputStream bundleStream = helper.getPatchBundleStreamByURN(urns[0], conn);
      if (bundleStream == null)
      {
        debug("[getBundleXMLForSwlibPatch] InputStream not found for Patch Zip stored in swlib.");
        return null;
      }
      try
      {
        bundle = getBundleXML(bundleStream);
      }
      finally
      {
        // Closing in finally releases the stream even when parsing throws.
        bundleStream.close();
      }
    }
    catch (Exception e)
    {
      // Failures are logged, not rethrown. Because bundle is assigned before the stream is closed,
      // a successful parse is still returned even if close() throws.
      error("[getBundleXMLForSwlibPatch] Error in getting SystemPatchBundleXML!", e);
    }
    return bundle;
  }

  /**
   * Create SystemPatchBundleXML object from InputStream.
   */
  public static SystemPatchBundleXML getBundleXML(InputStream inputStream) throws Exception
  {
    if (inputStream == null)
    {
      error("[getBundleXML] ZipInputStream is null!");
      return null;
    }
    try
    {
      BundleXmlHelper helper = new BundleXmlHelper();
      return helper.readBundle(inputStream);
    }
    catch (BundleValidationException e)
    {
      if (e.getMessage().contains("bundle.xml is not valid:cvc-elt.1: Cannot find the declaration of element 'bundle'")
          && e.getMessage().contains("Schema is model/xml/system_patch_bundle.xsd"))
      {
        debug("Old style bundle.xml (Probably for 11.2 patches)\n");
        debug("The exception is: " + e.getMessage());
      }
      return null;
    }
  }

  /**
   * Retrieve SubPatches associated with the specified sys patch that are applicable to the passed targettype.
   */
  public static List<Subpatch> getSubPatchesApplicableToTargetType(Connection conn, Patch patch, String targetType) throws Exception
  {
    // A non-system patch or a missing bundle gives an empty list, never null.
    List<Subpatch> result = new ArrayList<Subpatch>(3);
    if (patch.isSystemPatch())
    {
      SystemPatchBundleXML bundle = getBundleXMLForSwlibPatch(conn, patch);
      if (bundle != null)
      {
        for (Subpatch subPatch : bundle.getSubpatches())
        {
          if (subPatch.getTargetTypes() != null && !subPatch.getTargetTypes().isEmpty())
          {
            for (TargetType tt : subPatch.getTargetTypes())
            {
              // Matching is case-insensitive on the string form of the type. A sub-patch that
              // lists the same type twice is added twice.
              if (targetType.equalsIgnoreCase(tt.getType().toString()))
                result.add(subPatch);
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Retrieves URN for SubPatches applicable to a particular targetType.
   */
  public static List<String> getURNForSubPatchesApplicableToTargetType(Connection conn, Patch patch, String targetType) throws Exception
  {
    // A list that gets past the check holds one URN per applicable sub-patch, in bundle order.
    List<Subpatch> subPatches = getSubPatchesApplicableToTargetType(conn, patch, targetType);
    if (subPatches != null && !subPatches.isEmpty())
    {
      List<String> list = new ArrayList<String>(3);
      PatchStoreHelperImpl helper = PatchStoreHelperImpl.instance();
      for (Subpatch subPatch : subPatches)
      {
        String subPatchID = subPatch.getPatchID();
        String releaseID = null;
        Release subpatchRelease = subPatch.getReleaseAfterPatching();
        if (subpatchRelease == null)
          releaseID = "";
        else
          releaseID = subpatchRelease.getAruID();
        String platformID = subPatch.getPlatform();
        if (platformID == null || platformID.isEmpty())
          platformID = "";
        String languageID = patch.getLanguageID();
        PatchSearchCriteria criteria = new PatchSearchCriteria(subPatchID, releaseID, platformID, languageID);
        String[] urns = helper.getPatchURNs(conn, criteria);
        // When several components match, the first URN is taken. When none match, the exception
        // aborts the whole list.
        if (urns != null && urns.length != 0)
        {
          list.add(urns[0]);
        }
        else
          throw new Exception("SubPatch [" + subPatchID + "] not found in Software Library !");
      }
      return list;
    }
    else
    {
      // Having no applicable sub-patch is treated as an error, not returned as an empty list.
      error("[getURNForSubPatchesApplicableToTargetType] No SubPatches applicable to targetType [" + targetType + "]");
      throw new Exception("Patch [" + patch + "] has no sub patches in sw library for target type !" + targetType);
    }
  }

  /**
   * Forge a simulated system patch instance, used for the representative system patch scenario.
   * The data is hard-coded.
   */
  public static Patch getRepresentativeSystemPatch()
  {
    // Every field is fixed. Only the patch ID matters elsewhere, since isRepresentativeSystemPatch
    // keys on it to route bundle lookups to the in-memory bundle.
    Patch patch = new  Patch("17816100", "17816100", "17816100", "QUARTERLY FULL STACK DOWNLOAD PATCH FOR EXADATA (JAN 2014 - 11.2.0.3.0)", "226", 
        "Linux x86-64", "9480", "Oracle Database", "9480", "Oracle Database", "80112030", "11.2.0.3.0", "",
        "", "Patch", "0", "American English", "174", "174", Patch.PatchSource.MY_ORACLE_SUPPORT, Patch.PatchAddedFrom.OTHERS);
    // Marked as a system patch so that getSubPatchesApplicableToTargetType processes it instead of
    // returning an empty list.
    patch.setIsSystemPatch(true);
    return patch;
  }
  
  /**
   * Currently returns the hard-coded representative system patch regardless of the target.
   */
  public static Patch getRepresentativeSystemPatch(Target target)
  {
    target.getType();
    target.getVersion();
    
    return getRepresentativeSystemPatch();
  }
  
  private static boolean isRepresentativeSystemPatch(Patch patch)
  {
    // Matches on patch ID alone, so any Patch with this ID gets the forged bundle, whatever its
    // release or platform.
    return patch != null && "17816100".equals(patch.getPatchID());
  }
  
  /**
   * The built bundle passes isSystemPatch (ENGSYSTEM, version "3.0"). It has one sub-patch that
   * reuses the patch's own ID as its ID, location and channel name.
   */
  private static SystemPatchBundleXML getRepresentativeSystemPatchBundle(Patch patch)
  {
    SystemPatchBundleXML bundle = new SystemPatchBundleXML();
    
    bundle.setPatchID(patch.getPatchID());
    bundle.setBundleType(PatchType.ENGSYSTEM);
    bundle.setTypeVersion("3.0");
    
    List<Subpatch> list = new ArrayList<Subpatch>(3);
    
    Subpatch subPatch = new Subpatch();
    
    subPatch.setPatchID(patch.getPatchID());
    subPatch.setPlatform(patch.getPlatformID());
    subPatch.setLocation(patch.getPatchID());
    subPatch.setVersionAfterPatching("99.9.9.9.9");
    
    List<TargetType> targetTypes = new ArrayList<TargetType>(3);
    // Every EMtargetTypes value is attached, so this sub-patch matches any target type name equal
    // to one of those enum values.
    for (EMtargetTypes emt : EMtargetTypes.values())
    {
      TargetType type = new TargetType();
      type.setType(emt);
      targetTypes.add(type);
    }
    
    subPatch.setTargetTypes(targetTypes);
    
    List<Channel> channels = new ArrayList<Channel>(3);
    Channel channel = new Channel();
    channel.setName(patch.getPatchID());
    
    channels.add(channel);
    subPatch.setChannels(channels);
    
    list.add(subPatch);
    
    bundle.setSubpatches(list);
    
    return bundle;
  }

  private static void error(String msg)
  {
    LOGGER.severe("[SystemPatchUtil] " + msg);
  }

  private static void error(String msg, Exception e)
  {
    LOGGER.severe("[SystemPatchUtil] " + msg, e);
  }

  private static void debug(String msg)
  {
    if (debug)
      LOGGER.fine("[SystemPatchUtil] " + msg);
  }

  /**
   * Keeps the URNs whose patch ID is either explicitly allowed or reported applicable for the
   * first OS target, in apply or rollback context. Input order is preserved. Example: URNs A, B, C
   * with IDs p1, p2, p3, allowPatches [p2] and applicable [p3] give [B, C].
   */
  public static List<String> filterURNListForApplicableSubPatches(Connection conn, Patch systemPatch, List<String> urnList,
      List<OSPatchingTarget> osTargets, List<String> allowPatches, boolean rollbackMode) throws PatchStoreException, SQLException, SystemPatchDwdAndRecomException
  {
    // Only the first target is used; all targets are assumed to share the same aggregated system target.
    String targetGUID = osTargets.get(0).getTargetGuid();

    SystemPatchRecomEval.SysRecomContext context = SystemPatchRecomEval.SysRecomContext.APPLY;
    if (rollbackMode)
    {
      context = SystemPatchRecomEval.SysRecomContext.ROLLBACK;
    }

    // Resolved from the first target only; null when the target belongs to no registered
    // aggregate.
    String sysTargetGuid = getSystemTargetGUID(conn, osTargets.get(0));
    Map<String, List<String>> applicableSubpatchesMap = SystemPatchDwdAndRecomUtil.getAppliSubPatchIdsForContext(conn, context,
        systemPatch.getUniquePatchID(), sysTargetGuid, targetGUID);

    // The map is keyed by sub-target GUID, and only this target's list is consulted.
    List<String> applicableSubpatches = applicableSubpatchesMap.get(targetGUID);

    String patchID = null;
    PatchCompositeID compositeID = null;
    PatchStoreHelperImpl helper = PatchStoreHelperImpl.instance();

    List<String> finalList = new ArrayList<String>();

    for (String urn : urnList)
    {
      compositeID = helper.getPatchCompositeID(conn, urn);
      patchID = compositeID.getPatchID();
      // The allow list is checked first, so an allowed patch is kept even when it is not reported
      // applicable.
      if (allowPatches.contains(patchID))
      {
        finalList.add(urn);
      }
      else
      {
        // check if applicable
        if (applicableSubpatches.contains(patchID))
        {
          finalList.add(urn);
        }
      }
    }
    return finalList;
  }

  public static String getSystemTargetGUID(Connection conn, OSPatchingTarget osPatchingTarget) throws SQLException
  {
    return getSystemTargetGUID(conn, osPatchingTarget.getTargetGuid());
  }

  /**
   * Produces one patch ID per URN, in input order, keeping duplicates.
   */
  public static List<String> getPatchIDsFromURNs(Connection conn, List<String> filteredURNList) throws PatchStoreException
  {
    List<String> list = new ArrayList<String>();
    String patchID = null;
    PatchCompositeID compositeID = null;
    PatchStoreHelperImpl helper = PatchStoreHelperImpl.instance();
    for (String urn : filteredURNList)
    {
      compositeID = helper.getPatchCompositeID(conn, urn);
      patchID = compositeID.getPatchID();
      list.add(patchID);
    }
    return list;
  }

  /**
   * Uses only the first target and its first patch. It returns true as soon as the applicability
   * map has any entry, without looking inside the lists. A missing target, patch or system GUID,
   * or a lookup failure, is logged and gives false.
   */
  public static boolean findApplicableSubpatches(Connection conn, Map<Target, List<Patch>> newTargetToPatch)
  {

    Set<Target> targets = newTargetToPatch.keySet();
    if ((targets == null) || targets.isEmpty())
    {
      PCSubPatchUtilities.getLogger().error("Targets are empty");
      return false;
    }
    // Which target counts as first depends on the map's key iteration order.
    Target firstTarget = targets.iterator().next();
    String subTargetGUID = firstTarget.getGUID();
    String sysTargetGuid;
    try
    {
      sysTargetGuid = getSystemTargetGUID(conn, subTargetGUID);
    }
    catch (SQLException e)
    {
      PCSubPatchUtilities.getLogger().error("Cannot find system target guid");
      return false;
    }
    Map<String, List<String>> applicableSubpatchesMap;

    List<Patch> systemPatches = newTargetToPatch.get(firstTarget);
    if ((systemPatches == null) || systemPatches.isEmpty())
    {
      PCSubPatchUtilities.getLogger().error("System Patches are empty");
      return false;
    }
    Patch systemPatch = systemPatches.get(0);
    try
    {
      applicableSubpatchesMap = SystemPatchDwdAndRecomUtil.getAppliSubPatchIdsForContext(conn, SystemPatchRecomEval.SysRecomContext.APPLY,
          systemPatch.getUniquePatchID(), sysTargetGuid, subTargetGUID);
    }
    catch (SystemPatchDwdAndRecomException e)
    {
      PCSubPatchUtilities.getLogger().error("No applicable subpatches found for the selected targets");
      return false;
    }
    if (applicableSubpatchesMap.isEmpty())
    {
      PCSubPatchUtilities.getLogger().error("No applicable subpatches found for the selected targets");
      return false;
    }

    return true;
  }

  public static String getSystemTargetGUID(Connection conn, String subTargetGUID) throws SQLException
  {
    return getSystemTargetInfo(conn, subTargetGUID, COLUMN_TARGET_GUID);
  }

  public static String getSystemTargetType(Connection conn, String subTargetGUID) throws SQLException
  {
    return getSystemTargetInfo(conn, subTargetGUID, COLUMN_TARGET_TYPE);
  }

  /**
   * Returns the requested column of the first row, or null when the sub-target belongs to no
   * registered aggregate.
   */
  public static String getSystemTargetInfo(Connection conn, String subTargetGUID, int column) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String retString = null;
    try
    {
      pStmt = conn.prepareStatement(S_QUERY_SYSTEM_TARGET_GUID);
      pStmt.setString(1, subTargetGUID);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        retString = rs.getString(column);
      }
    }
    finally
    {
      // Closes the statement and result set on every path; an SQLException still propagates to the
      // caller.
      JDBCUtil.close(pStmt, rs);
    }
    return retString;
  }

}
