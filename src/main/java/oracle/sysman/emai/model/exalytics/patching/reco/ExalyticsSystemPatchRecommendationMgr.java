/*
 * Collects candidate patches for Exalytics systems from two sources, each covering product id
 * 21495 (marked as the CN product) and product id 14667 (marked as the BI product).
 * getSysPatchesFromMOS joins the targets' platforms and qualifying BI instance versions into comma
 * lists. It turns each product's releases into a comma list of release ids by querying the
 * mgmt$aru release tables, then runs one MOS search per product and unions the results into one
 * set. getSysPatchesFromSwlib searches the software library patch store once per product for each
 * distinct platform. getEngrSysMemberPatchRecommendationService builds one member service per
 * ExalyticsService entry on its first call, keyed by member target type.
 */
package oracle.sysman.emai.model.exalytics.patching.reco;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.recom.EngrSysMemberPatchRecommendationService;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemMemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.error.SystemPatchDwdAndRecomErrMsgID;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emInternalSDK.core.patch.recom.impl.BaseImpSystemPatchRecommendManager;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.exalytics.patching.common.ExalyticsPatchingUtil;

public class ExalyticsSystemPatchRecommendationMgr extends BaseImpSystemPatchRecommendManager
{

  private final static Logger                                         s_log                       = Logger.getLogger(ExalyticsSystemPatchRecommendationMgr.class);
  /**
   * Read once when the class is loaded, so later changes to the logger level do not change this
   * flag.
   */
  private static boolean                                              debug                       = s_log.isFineEnabled();

  /**
   * Kept per manager and filled lazily on first call, so each manager gets the services created
   * for its own systemTargetType.
   */
  private Map<String, EngrSysMemberPatchRecommendationService>        services                    = new HashMap<String, EngrSysMemberPatchRecommendationService>(
                                                                                                      ExalyticsService.values().length);

  /**
   * Stores the system target type in the inherited field;
   * getEngrSysMemberPatchRecommendationService passes it to every member service it creates.
   */
  public ExalyticsSystemPatchRecommendationMgr(String systemTargetType)
  {
    this.systemTargetType = systemTargetType;
  }

  /**
   * One pass over the targets fills both lists: every target adds its platform, and each of its
   * oracle_bi_instance members whose version passes ExalyticsPatchingUtil.compareVersion against
   * 11.1.1.9.0 adds that version. The two release queries and the two MOS searches then run in
   * sequence on the same connection, and any failure ends the call with an EMS3002_INTERNAL_ERROR
   * exception.
   */
  public Set<Patch> getSysPatchesFromMOS(Connection conn, List<SystemTarget> targets) throws SystemPatchDwdAndRecomException
  {
    try
    {

      //merge all patches.
      Set<Patch> allPatches   = new HashSet<Patch>();

      // Counts targets so that only the last platform is appended without a trailing comma;
      // targets on L1, L1, L2 give "L1,L1,L2", since platforms are not deduplicated here.
      int        i            = 0;
      StringBuffer sbPlt           = new StringBuffer();
      StringBuffer sbVer           = new StringBuffer();
      for(SystemTarget tgt : targets)
      {

        if(i < targets.size() - 1)
        {
          sbPlt.append(tgt.getPlatform() + ",");
        }
        else
        {
          sbPlt.append(tgt.getPlatform());
        }
        for(SystemMemTarget memTarget : tgt.getMemberTargets())
        {
          int  j         = 0;
          String  versionBi = memTarget.getVersion("oracle_bi_instance");
          // Versions are added once per qualifying member, so two BI members on the same version
          // put that version in the list twice.
          if("oracle_bi_instance".equals(memTarget.getType()) && ExalyticsPatchingUtil.compareVersion(versionBi, "11.1.1.9.0"))
          {
            
            // A comma goes before every qualifying BI version except the first, so the versions
            // from all targets are joined as "A,B,C".
            if(sbVer.length() > 0)
            {
              sbVer.append(",");
            }
            sbVer.append(memTarget.getVersion("oracle_bi_instance"));
          }
          
        }
        i++;

      }

      String  platformsStr = sbPlt.toString();
      //get cn patches
      Map<String, String> paramsMapCN = new HashMap<String, String>();
      paramsMapCN.put("product_family", "21495");// CN product id in MOS
      paramsMapCN.put("patch_type", "patch");
      paramsMapCN.put("platform", platformsStr);
      paramsMapCN.put("description", "%BARE METAL%");
      

      OracleCallableStatement pstmt           = null;
      ResultSet               rs              = null;
      // Finds release ids mapped to product 21495 whose release name is at or above 1.0.0.5.0, as
      // the database compares the two strings.
      String         releasesSql     = "select release_id from mgmt$aru_releases where release_id in (select release_id from mgmt$aru_product_release_map where product_id like ? ) and release_name >= ? ";
      String         releasesStr     = "";

      try
      {
        pstmt = (OracleCallableStatement) conn.prepareCall(releasesSql);
        pstmt.setString(1, "21495");
        pstmt.setString(2, "1.0.0.5.0");
        rs = pstmt.executeQuery();

        while(rs.next())
        {
          // Each id is prepended with a comma after it, so rows 10 then 20 give "20,10,"; no rows
          // leave the string empty.
          releasesStr = rs.getString(1) + "," + releasesStr;
        }
      }
      catch(SQLException ex)
      {
        s_log.severe("Error occurs when invoke method getSysPatchesFromMOS : " + ex.getMessage(), ex);
        throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, ex, new Object[] {});
      }
      finally
      {
        // Runs on success and on failure, so the statement and result set are released before the
        // BI query reuses the same variables.
        JDBCUtil.close(pstmt, rs);
      }

      // The release id list narrows the CN search to the releases found above.
      paramsMapCN.put("release", releasesStr);

      List<Patch> patchListCN = SystemPatchDwdAndRecomUtil.searchPatchesFromMOS(conn, paramsMapCN);
      allPatches.addAll(patchListCN);
      
      //get bi patches
      Map<String, String> paramsMapBI = new HashMap<String, String>();
      paramsMapBI.put("product_family", "14667");// BI product id in MOS
      paramsMapBI.put("patch_type", "patch");
      paramsMapBI.put("platform", platformsStr);
      

      pstmt = null;
      rs = null;
      // Splitting an empty string yields one empty element, so when no BI version qualified the
      // in-list still gets one placeholder, bound to an empty string.
      String[] versions = sbVer.toString().split(",");
      StringBuffer sbMarks = new StringBuffer();
      for(int k = 0; k < versions.length; k++)
      {
        // Builds one placeholder per version, e.g. three versions give "?,?,?", so the statement
        // text matches the number of values bound below.
        sbMarks.append(k == 0 ? "?" : ",?");
      }
      releasesSql = "select release_id from mgmt$aru_releases where release_id in (select release_id from mgmt$aru_product_release_map where product_id like ? ) and release_name in (" + sbMarks.toString() + ") ";
      releasesStr     = "";

      try
      {
        pstmt = (OracleCallableStatement) conn.prepareCall(releasesSql);
        pstmt.setString(1, "14667");
        // Each version in the joined list binds to its own placeholder in the "in" list.
        for(int k = 0; k < versions.length; k++)
        {
          // Placeholder 1 holds the product id, so versions bind from index 2 onward.
          pstmt.setString(k + 2, versions[k]);
        }
        rs = pstmt.executeQuery();

        while(rs.next())
        {
          releasesStr = rs.getString(1) + "," + releasesStr;
        }
      }
      catch(SQLException ex)
      {
        s_log.severe("Error occurs when invoke method getSysPatchesFromMOS : " + ex.getMessage(), ex);
        throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, ex, new Object[] {});
      }
      finally
      {
        JDBCUtil.close(pstmt, rs);
      }

      paramsMapBI.put("release", releasesStr);



      List<Patch> patchListBI = SystemPatchDwdAndRecomUtil.searchPatchesFromMOS(conn, paramsMapBI);
      // Results of both searches land in one set, so a patch returned by both collapses to one
      // entry by Patch equality.
      allPatches.addAll(patchListBI);

      return allPatches;
    }
    catch(Exception e)
    {
      // Also catches the exceptions thrown by the inner catch blocks, which are logged again and
      // wrapped in a new EMS3002_INTERNAL_ERROR exception.
      s_log.severe("Error occurs when invoke method getSysPatchesFromMOS : " + e.getMessage(), e);
      throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e, new Object[] {});
    }
  }

  public String getDisplayName()
  {
    // The bundle is looked up on every call with the locale of the current execution context, so
    // the name follows each caller's locale.
    ResourceBundle l_rscBundle = ResourceBundle.getBundle("oracle.sysman.emai.rsc.exalytics.ExalyticsMsg", EMExecutionContext.getExecutionContext().getLocale());
    return l_rscBundle.getString("EXALYTICS_SYSTEM_PATCH_RECOMENDATION_MANAGER_DISPLAY_NAME");
  }

  /**
   * Each constant pairs a member target type with the class name of the recommendation service for
   * it; the order of values() decides the order in which services are created.
   */
  public enum ExalyticsService
  {
    HOST("host", "oracle.sysman.emai.model.exalytics.patching.reco.ExalyticsComputeNodePatchRecoService"), BI_INSTANCE("oracle_bi_instance",
        "oracle.sysman.emai.model.exalytics.patching.reco.ExalyticsBIPatchRecoService");

    String serviceClassName;
    String type;

    private ExalyticsService(String type, String serviceClassName)
    {
      this.type = type;
      this.serviceClassName = serviceClassName;
    }

    public String getType()
    {
      return type;
    }

    public String getServiceClassName()
    {
      return serviceClassName;
    }

  }

  /**
   * The returned map is the field itself, shared by every caller of this manager, not a copy.
   */
  public Map<String, EngrSysMemberPatchRecommendationService> getEngrSysMemberPatchRecommendationService() throws SystemPatchDwdAndRecomException
  {
    // The check and fill are synchronized, so only the first caller builds and puts services.
    synchronized(services)
    {
    if(services.isEmpty())
    {
      for(ExalyticsService exalyticsService : ExalyticsService.values())
      {
        String type = exalyticsService.getType();
        String className = exalyticsService.getServiceClassName();
        // The class name, this manager's system target type and the member type are handed to the
        // utility, which supplies the service instance.
        EngrSysMemberPatchRecommendationService service = SystemPatchDwdAndRecomUtil.getEngrSysMemberPatchRecommendationService(className, systemTargetType, type);
        services.put(type, service);
      }

    }
    return services;
    }
  }

  /**
   * Returns an empty set for null or empty input; otherwise each platform is searched once even
   * when several targets share it, and a PatchStoreException on any platform ends the call,
   * dropping patches already gathered.
   */
  public Set<Patch> getSysPatchesFromSwlib(List<SystemTarget> systemTargets) throws SystemPatchDwdAndRecomException
  {

    Set<Patch> allPatch = new HashSet<Patch>();
    Set<String> platforms = new HashSet<String>();

    if(systemTargets == null || systemTargets.isEmpty())
    {
      return allPatch;
    }

    for(SystemTarget tgt : systemTargets)
    {
      String platform = tgt.getPlatform();
      platforms.add(platform);
    }

    for(String platform : platforms)
    {

      // Sub-patches are left out of both searches; the two criteria differ only in product id.
      PatchSearchCriteria patchSearchCriteria = new PatchSearchCriteria("", platform, "");
      patchSearchCriteria.setProductID("21495");
      patchSearchCriteria.setIncludeSubPatch(false);

      PatchSearchCriteria patchSearchCriteriaBI = new PatchSearchCriteria("", platform, "");
      patchSearchCriteriaBI.setProductID("14667");
      patchSearchCriteriaBI.setIncludeSubPatch(false);


      try
      {
        PatchStoreManager patchStoreMgr = PatchManagerFactory.instance().getPatchStoreManager();
        List<Patch> patchList = patchStoreMgr.searchPatches(patchSearchCriteria);
        // The BI results are appended to the list from the CN search, so one loop adds both to the
        // set.
        patchList.addAll(patchStoreMgr.searchPatches(patchSearchCriteriaBI));

        for(Patch patch : patchList)
        {
            allPatch.add(patch);
        }
      }
      catch(PatchStoreException e)
      {
        s_log.severe("Error occurs when invoke method getSysPatchesFromSwlib : " + e.getMessage(), e);
        throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e, new Object[] {});
      }
    }

    return allPatch;
  }

  public boolean allowNoBundle() {
    return true;
  }
}
