/*
 * Serves gold-image subscription requests for Enterprise Manager targets: applicability checks,
 * subscribing and unsubscribing target lists, listing subscriptions by target or by image, and
 * listing patches a target has that an image lacks. Request methods call setContext first, which
 * sets the locale and DbContext and builds m_repConn and mGIManager, and call removeContext in
 * finally. Subscription runs request-wide validation (image, type, upgrade path, GIMR, FPP and
 * Exadata rules) that throws, then per-target checks that only mark single targets failed.
 * Successful subscribe and unsubscribe steps, standbys included, become maintenance history
 * records, written in one call when enhanced LCM auditing is on.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sql.RAW;
import oracle.sysman.dbprov.dbprofile.DbContext;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.ImageSubscriptionInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.TargetSubscriptionInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageApplicableSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageBug;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImagePatch;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageSubscriptionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageSubscriptionSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Links;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationDetail;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSubscriptionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSubscriptionSummary;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.db.restfulapi.goldimage.util.PaginationUtil;
import oracle.sysman.db.restfulapi.goldimage.util.PatchRecommendationConstants;
import oracle.sysman.db.restfulapi.goldimage.util.PatchRecommendationQueries;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.lcmhistory.LcmHistoryObject;
import oracle.sysman.emInternalSDK.db.gis.lcmhistory.LcmHistoryUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Request state lives in instance fields that setContext overwrites, so each call works on
 * whatever connection and manager the latest setContext stored.
 */
public class SubscriptionService {
  //Repository connection and GIManager for Gold Image
  protected Connection m_repConn = null;

  /**
   * Built over m_repConn by initializeManager and used for every image, subscription and
   * primary-database lookup and write.
   */
  protected GIManager mGIManager = null;
  /**
   * Source of the client locale in setContext and passed to DbContext; this class never assigns
   * it, so its value at setContext time is what both receive.
   */
  protected HttpServletRequest servletRequest;

  /**
   * Locale of the execution context after the client locale has been applied.
   */
  protected Locale locale;
  /**
   * The GUID is bound as hex text and converted with hextoraw, so callers pass GUIDs in hex string
   * form.
   */
  public static final String SQL_GET_TARGET_INFO = "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)";
  public static final String SQL_GET_VERION_NAME = "SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?";
  public static final String SQL_GET_IMAGE_NAME = "SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?";
  /**
   * Case-sensitive text that marks a patch description as a database PSU in printPatchInfo.
   */
  private static final String DBPSU_PATCH_DESC = "Database Patch Set Update";
  protected static final String CONTEXT_ROOT = "/em/";
  protected static final String SERVLET_ROOT = "api";
  protected static final String TARGETS = "targets";


  /**
   * Method to set the context
   *
   * @throws Exception
   */
  public void setContext() throws Exception {
    // The client locale is set on the execution context before it is read back and handed to
    // DbContext, and initializeManager runs last so the manager shares the connection DbContext
    // received. Failures are logged and rethrown wrapped in a plain Exception.
    try {
      EMExecutionContext.getExecutionContext()
          .setLocale(NLSUtil.getClientLocale(servletRequest));
      locale = EMExecutionContext.getExecutionContext().getLocale();

      DbContext.setContext(EMExecutionContext.getExecutionContext()
          .getConnection(), EMExecutionContext.getExecutionContext()
          .getLocale(), EMExecutionContext.getExecutionContext()
          .getEMUser(), servletRequest);
      s_log.info(
          "EM User is " + EMExecutionContext.getExecutionContext().getEMUser(),
          new Object[0]);
      initializeManager();
    } catch (Exception ex) {
      s_log.warning("Error occured while setting context" + ex, new Object[0]);
      throw new Exception(ex);
    }
  }

  public void validateQueryParams() {

  }

  /**
   * Initializes the repository connection and the GIManager.
   *
   * @throws Exception
   */
  public void initializeManager() throws Exception {

    // Both fields are replaced on each call and point at the connection of the current execution
    // context.
    m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    mGIManager = new GIManager(m_repConn);

  }

  /**
   * Removes the current context when necessary so that it can be used in another request.
   * The DbContext.removeContext() call should be placed in finally{} block so that NPE'
   * or anywhere else does not prevent the call.
   */
  public void removeContext() {
    DbContext.removeContext();
  }


  private static final Logger s_log = Logger.getLogger(SubscriptionService.class);
  private static SubscriptionService subscriptionService;

  /**
   * Returns the stored static instance when set; while it is null, every call creates a new
   * object.
   */
  public static SubscriptionService getInstance() {
    return subscriptionService != null ? subscriptionService : new SubscriptionService();
  }

  /**
   * Method to check applicability of image on targets
   *
   * @param imageId
   * @param input
   * @return
   */
  public ImageApplicableSummary checkApplicability(String imageId, ImageSubscriptionInput input) {

    String target_type = input.getTargetType();
    List<String> target_list = input.getTargetList();
    // The image-side map and set are created once for the call and shared by all targets'
    // comparisons, while the target-side map, set and diffSet are recreated per target.
    Map<String, BugInfo> bugInfoOHTargets = new HashMap<>();
    Map<String, BugInfo> bugInfoOHImage = new HashMap<>();
    HashSet<String> bugSetOHTargets = new HashSet<>();
    HashSet<String> bugSetOHImage = new HashSet<>();
    HashSet<String> diffSet = new HashSet<>();
    List<PatchCollection> items = new ArrayList<>();
    ImageApplicableSummary response = new ImageApplicableSummary();
      // This method will set the execution context.
      try {
          setContext();
      } catch (Exception ex) {
          throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
      }

      try {
        // Returns null when inputs are complete, otherwise the message ID of the first missing
        // input.
        String validateStr = validateMandatoryInputsForCheckApplicability(imageId, input);
        if(!ConfigUtil.isNullOrEmpty(validateStr)) {
          throw new ValidationException(validateStr);
        }
        // Existence is decided by scanning all images with a case-sensitive ID match; an empty
        // image list fails like an unknown ID.
        List<GIObject> imageList = mGIManager.getImages();
        if(imageList == null || imageList.size() == 0) {
          throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
        }
        boolean imageExists = false;
        for (GIObject giObject : imageList) {
          String image = giObject.getmId();
          if (image.equals(imageId)) {
            imageExists = true;
          }
        }
        if(!imageExists) {
          throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
        }
        // Duplicates are dropped keeping first-seen order, so [db1, db2, db1] produces two items.
        List<String> targetNameList = target_list.stream().distinct().collect(Collectors.toList());
        FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), m_repConn, null);
        for (String targetName: targetNameList) {
          boolean isUpgrade = false;
          PatchCollection applicable = new PatchCollection();
          HashSet<ImagePatch> patchList= new HashSet<>();
          HashSet<ImageBug> bugList= new HashSet<>();
          // The GUID is only copied into the result; a null GUID for an unknown target is not
          // rejected.
          String targetGuiId = FleetOperationsUtil.getTargetGuid(targetName, target_type, EMExecutionContext.getExecutionContext().getConnection());
          try {
            // When checkForUpgrade reports true, the target is reported as not applicable with
            // empty bug and patch lists; a procedure failure aborts the whole check.
            isUpgrade = ConfigUtil.checkForUpgrade(m_repConn, imageId, targetName, target_type);
          } catch (ProcedureException e) {
            throw new GoldImageException(GoldImageMsgID.CHECK_APPLICABILITY_FAILED);
          }
          if (!isUpgrade) {
            bugInfoOHTargets = new HashMap<>();
            bugSetOHTargets = new HashSet<>();
            diffSet = new HashSet<>();
            // Fills the passed maps and sets and returns a result string; diffSet receives the
            // differing bug numbers resolved below by printPatchInfo.
            String applicabilityResult = opExecutor.compareTargetWithImage(targetName, target_type, imageId, bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
            // Plain APPLICABLE lists nothing; the more-bugs-fixed result lists differing bugs from
            // the image's bug info; any other result is not applicable and lists differing bugs
            // from the target's bug info.
            if (applicabilityResult.equalsIgnoreCase("APPLICABLE")) {
              applicable.setIsApplicable(true);
              applicable.setTargetId(targetGuiId);
            } else if (applicabilityResult.equalsIgnoreCase("APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED")) {
              applicable.setIsApplicable(true);
              applicable.setTargetId(targetGuiId);
              printPatchInfo(bugInfoOHImage, diffSet, bugList, patchList);
            } else {
              applicable.setIsApplicable(false);
              applicable.setTargetId(targetGuiId);
              printPatchInfo(bugInfoOHTargets, diffSet, bugList, patchList);
            }
          }
          else {
            applicable.setIsApplicable(false);
            applicable.setTargetId(targetGuiId);
          }

          // Counts are taken after the HashSets removed duplicates, so totals match the list
          // sizes.
          List<ImageBug> bugs = new ArrayList<>(bugList);
          List<ImagePatch> patches = new ArrayList<>(patchList);
          applicable.setTotalBugs(bugs.size());
          applicable.setTotalPatches(patches.size());
          applicable.setBugs(bugs);
          applicable.setPatches(patches);
          items.add(applicable);
        }
        response.setItems(items);
      } catch (SQLException e) {
        // Only SQLException is translated; validation and GoldImageException errors thrown above
        // pass through unchanged.
        s_log.warning("Error occurred in checking applicability of the image. Please refer OMS logs. "+e, new Object[0]);
        throw new GoldImageException(GoldImageMsgID.CHECK_APPLICABILITY_FAILED);

    } finally {
      //for removing context.
      removeContext();

    }
    return  response;

  }

  /**
   * Method to validate requestBoby of checkApplicability
   *
   * @param imageId
   * @param data
   * @return messageCode
   */
  private String validateMandatoryInputsForCheckApplicability(String imageId, ImageSubscriptionInput data) {
    // Checks the image ID, then the target list, then the target type, and returns the first
    // missing one's message ID, or null when all are present. Example: no ID and no list gives
    // IMAGE_ID_EMPTY.
    String validateString = null;
    if(ConfigUtil.isNullOrEmpty(imageId)) {
      validateString = GoldImageMsgID.IMAGE_ID_EMPTY;
    } else if (data.getTargetList() == null || data.getTargetList().size() == 0) {
      validateString = GoldImageMsgID.TARGET_LIST_EMPTY;
    } else if(ConfigUtil.isNullOrEmpty(data.getTargetType())) {
      validateString = GoldImageMsgID.TARGET_TYPE_EMPTY;
    }
    return validateString;
  }

  /**
   * This method handles subscription of single/multiple targets to image
   *
   * @param imageId
   * @param input
   * @return ImageSubscription
   */
  public ImageSubscriptionCollection subscribeTarget(String imageId, ImageSubscriptionInput input) {
    List<String> target_list = input.getTargetList();
    String target_type = input.getTargetType();
    boolean autoStandBy = input.getIsStandbyAutoSubscribe();
    boolean no_cascade  = input.getIsNoCascade();
    boolean gimr = input.getIsGimr();
    String type = null;
    // total is the input size including duplicates, while successful and failed count distinct
    // names, so with [db1, db1] total is 2 and at most one item is returned.
    int total = 0;
    int successful = 0;
    int failed = 0;
    List<ImageSubscriptionSummary> targetItems = new ArrayList<>();
    // This method will set the execution context.
    try {
      // Must run before validation, since the image lookup goes through the manager that
      // setContext builds.
      setContext();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
    }

    try {
      // These request-level checks stop the whole call; later per-target problems only fail that
      // target.
      if (ConfigUtil.isNullOrEmpty(imageId)) {
        throw new ValidationException(GoldImageMsgID.IMAGE_ID_EMPTY);
      } else if (ConfigUtil.isNullOrEmpty(target_type)) {
        throw new ValidationException(GoldImageMsgID.TARGET_TYPE_EMPTY);
      } else if (ConfigDataUtil.isNullOrEmpty(target_list)) {
        throw new ValidationException(GoldImageMsgID.TARGET_LIST_EMPTY);
      }

      total = target_list.size();
      GIObject giObj = mGIManager.getImage(imageId);
      // An unknown image ID ends the request before any target is looked at.
      if (giObj == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }
      //Get the platform id of the image.
      String imagePlatformId = giObj.getmPlatformId();
      // Required because each target's platform is compared against it later.
      if (ConfigUtil.isNullOrEmpty(imagePlatformId)) {
        throw new ValidationException(GoldImageMsgID.IMAGE_PLATFORM_ID_NOT_EXISTS);
      }

      //Check GIMR support.
      String imageType = giObj.getmTargetType();
      String imageVersion = giObj.getmVersion();
      try {
        // A database image of version 23c or later is refused for a cluster target. The catch also
        // receives this ValidationException and throws a new one with the same ID but the image
        // version as argument, so any exception from the version check is reported as
        // GIMR_NOT_SUPPORTED.
        if (ConfigUtil.isDbVersion23cOrGreater(imageVersion) && (("cluster".equalsIgnoreCase(target_type)) && (("oracle_database".equalsIgnoreCase(imageType)) || ("rac_database".equalsIgnoreCase(imageType))))) {
          throw new ValidationException(GoldImageMsgID.GIMR_NOT_SUPPORTED, imageType);
        }
      } catch (Exception e) {
        s_log.severe("Error while checking the image version is 23 or greater.", e.getMessage());
        throw new ValidationException(GoldImageMsgID.GIMR_NOT_SUPPORTED, imageVersion);
      }

        //Validate if image type does not equal to target type.
      boolean wrongImageType = checkImageTypeMatchesTarget(imageType, target_type, gimr);
      // A type mismatch fails the whole request; the GIMR flag only selects the message.
      if (wrongImageType) {
        if (gimr) {
          throw new ValidationException(GoldImageMsgID.GIMR_TARGET_NOT_SUBSCRIBED, imageType);
        } else {
          throw new ValidationException(GoldImageMsgID.TARGET_NOT_SUBSCRIBED_TO_IMAGE, target_type, imageType);
        }
      }

      // All later checks work on distinct names in first-seen order.
      List<String> targetNameList = target_list.stream().distinct().collect(Collectors.toList());
      String srcDbVersion = null;
      TargetManager targetMgr = TargetManager.getInstance();
      TargetInstance srcTargetInst = null;
      // One creation time shared by every maintenance history record this request writes.
      Timestamp creationDate = new Timestamp(System.currentTimeMillis());

      //check whether the version of each target can be upgraded directly to the version of the image
      for (String target : targetNameList) {
        try {
          // An unknown target or type fails the whole request here, before any per-target summary
          // exists; any other lookup error becomes SUBSCRIPTION_ERROR.
          srcTargetInst = targetMgr.getTargetInstance(target, target_type);
        } catch (TargetException e) {
          throw new ValidationException(GoldImageMsgID.INVALID_TARGET_OR_TARGET_TYPE, e.getLocalizedMessage());
        } catch (Exception e) {
          throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
        }

        // Cluster and has targets take their version from the CRSVersion property; other targets
        // use the DBVersion property of the target instance.
        if (target_type.equalsIgnoreCase("cluster") || (target_type.equalsIgnoreCase("has"))) {
          srcDbVersion = GoldImageUtil.getVersionFromTargetProperties(target, target_type, "CRSVersion");
        } else {
          srcDbVersion = srcTargetInst.getProperty("DBVersion");
        }
        if (!ConfigUtil.isNullOrEmpty(imageVersion)) {
          // Exadata and host targets skip this check; for the others, the first target whose
          // version cannot be upgraded directly to the image version stops the whole request,
          // naming image version, target version and target.
          if (!FPPUtil.isTargetFromExadata(target, target_type) && !target_type.equals("host") && !GoldImageUtil.isDirectUpgradeSupported(imageVersion, srcDbVersion)) {
            throw new ValidationException(GoldImageMsgID.SUBSCRIPTION_NOT_SUPPORTED, imageVersion, srcDbVersion, target);
          }
        }
      }
      try {
        if (!ConfigUtil.isNullOrEmpty(imageVersion)) {
          //GIMR subscription requires a 21c image.
          if (gimr) {
            // A non-21c image is refused for GIMR; the surrounding catch turns that
            // ValidationException into a GoldImageException with SUBSCRIPTION_ERROR and the
            // validation text.
            if (!ConfigUtil.isDbVersion21c(imageVersion))
              throw new ValidationException(GoldImageMsgID.GIMR_NOT_SUPPORTED, imageVersion);
          }
        }
      } catch (Exception e) {
        throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
      }

      //Difference in Platform id
      List<String> differentPlatformIdList = getDiffPlatformIdList(targetNameList, target_type, imagePlatformId);
      List<String> differentEditionList = new ArrayList<>();
      List<String> inVaildFPPTargetList = new ArrayList<>();

      // Filled by validateStandbyDatabaseSubscription and keyed by target name; they live for the
      // whole loop, so an entry made for one name stays in place for later iterations.
      Map<String, String> standbyImageDifferentForGivenPrimary = new HashMap<>();
      Map<String, String> primaryImageDifferentForGivenStandby = new HashMap<>();

      // Only FPP images get the server checks below; each target must belong to the FPP server
      // that holds the image.
      type = giObj.getmType();
      if ("FPP".equalsIgnoreCase(type)) {
        // Host, Exadata and switch targets need the restSubscription feature flag. Then only the
        // first target in the list is checked to belong to Exadata, and for switch targets only
        // the first target must be an InfiniBand switch, otherwise the request is refused.
        if (target_type.equalsIgnoreCase("host") || target_type.equalsIgnoreCase("oracle_exadata") || target_type.equalsIgnoreCase("oracle_si_netswitch")) {
          if (!FeatureMetadata.isFeatureEnabled("restSubscription")) {
            throw new ValidationException(GoldImageMsgID.EXADATA_REST_SUBSCRIPTION);
          }
          try {
            if (!FPPUtil.isTargetFromExadata(targetNameList.get(0), target_type)) {
              s_log.severe("Target does not belong to exadata");
              throw new ValidationException(GoldImageMsgID.TARGET_NOT_EXADATA);
            }
          } catch (SQLException e) {
            s_log.severe("Error in subscribing target(s). Check OMS logs for more details", e.getMessage());
            throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
          }
          try {
            if ("oracle_si_netswitch".equalsIgnoreCase(target_type)) {
              if (!FPPUtil.isInfiniBandSwitch(targetNameList.get(0), target_type)) {
                s_log.severe("Subscription to ROCE switches are not allowed.");
                throw new ValidationException(GoldImageMsgID.ROCE_SUBSCRIPTION_NOT_ALLOWED);
              }
            }
          } catch (SQLException e) {
            s_log.severe("Error in subscribing target(s). Check OMS logs for more details", e.getMessage());
            throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
          }
        }
        String imageClusterId = null;
        try {
          // The image's FPP server ID is what every target's cluster is compared against in
          // isValidFPPTarget.
          imageClusterId = FPPUtil.getFPPServerForImage(imageId, EMExecutionContext.getExecutionContext().getConnection());
        } catch (ProcedureException e) {
          s_log.severe("Error occured while checking for FPP Server. Check OMS logs for more details", e.getMessage());
          throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
        }
        //Checking for FPP Server ID
        for (String targetName: targetNameList) {
          // Failing names are only collected here; they fail individually inside the loop.
          boolean isFPPTarget = isValidFPPTarget(targetName, target_type, imageClusterId);
          if (!isFPPTarget) {
            inVaildFPPTargetList.add(targetName);
          }
        }
      }
      // Edition is not checked for cluster, has, oracle_pdb, host, switch or Exadata targets.
      if (!ConfigUtil.isNullOrEmpty(target_type) && !("cluster".equalsIgnoreCase(target_type)) && !("has".equalsIgnoreCase(target_type))
      && !("oracle_pdb".equalsIgnoreCase(target_type)) && !("host".equalsIgnoreCase(target_type)) && !("oracle_si_netswitch".equalsIgnoreCase(target_type)) && !("oracle_exadata".equalsIgnoreCase(target_type))) {
        differentEditionList = getDiffEditionList(targetNameList, target_type);
      }

      //Generate Guid for recording LCM operation.
      RAW lcmOperationGuid = new RAW(LcmHistoryUtil.generateFleetOperationsID());
      List<LcmHistoryObject> lcmHistoryList = new ArrayList<>();

      // Per-target checks in order: empty name, repository target, GUID, upgrade check, FPP
      // server, platform, edition, existing subscription, primary/standby image agreement. The
      // first failure sets BAD_REQUEST with code and message in that target's summary and moves
      // on.
      for (String targetName : targetNameList) {
        ImageSubscriptionSummary summary = new ImageSubscriptionSummary();
        // Entries with an empty name fall to the else branch at the bottom and fail with
        // TARGET_NAME_EMPTY.
        if (!(ConfigUtil.isNullOrEmpty(targetName)) && !(ConfigUtil.isNullOrEmpty(target_type))) {
          summary.setTargetName(targetName);
          summary.setTargetType(target_type);
          //Add Validation to block subscription of Repository Targets
          if (ConfigUtil.isRepositoryTarget(EMExecutionContext.getExecutionContext().getConnection(), targetName)) {
            setSubscriptionCodeandMessage(summary, GoldImageMsgID.REPOSITORY_TARGET);
            summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
            failed++;
            targetItems.add(summary);
            continue;
          }
          String subTargetGuid = FleetOperationsUtil.getTargetGuid(targetName, target_type, EMExecutionContext.getExecutionContext().getConnection());
          // An unknown name/type pair gives a null GUID and fails only this target.
          if (subTargetGuid == null) {
            setSubscriptionCodeandMessage(summary, GoldImageMsgID.TARGET_GUID_FETCH_ERROR, targetName);
            summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
            failed++;
            targetItems.add(summary);
            continue;
          }
          summary.setTargetId(subTargetGuid);

          try {
            // Only its exception is acted on: a ProcedureException aborts the whole request, even
            // after earlier targets were already subscribed.
            ConfigUtil.checkForUpgrade(m_repConn, imageId, targetName, target_type);
          } catch (ProcedureException e) {
            s_log.severe("Error occured while checking for target(s) upgrade. Check OMS logs for more details", e.getMessage());
            throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
          }
          if (inVaildFPPTargetList != null && inVaildFPPTargetList.contains(targetName)) {
            setSubscriptionCodeandMessage(summary, GoldImageMsgID.INVALID_FPP_TARGET, targetName, imageId);
            summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
            failed++;
            targetItems.add(summary);
            continue;
          } else if (differentPlatformIdList != null && differentPlatformIdList.contains(targetName)) {
            setSubscriptionCodeandMessage(summary, GoldImageMsgID.PlATFORM_ID_MISMATCH, targetName);
            summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
            failed++;
            targetItems.add(summary);
            continue;
          } else if (differentEditionList != null && differentEditionList.contains(targetName)) {
            setSubscriptionCodeandMessage(summary, GoldImageMsgID.EDITION_MISMATCH, targetName);
            summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
            failed++;
            targetItems.add(summary);
            continue;
          } else {
            // A conflicting existing subscription, as decided by validateExistingSubscriptions,
            // fails the target with SUBSCRIPTION_EXISTS.
            boolean hasSubscriptions = validateExistingSubscriptions(subTargetGuid, giObj, target_type, imageId, no_cascade, gimr);
            if (hasSubscriptions) {
              setSubscriptionCodeandMessage(summary, GoldImageMsgID.SUBSCRIPTION_EXISTS, targetName);
              summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
              failed++;
              targetItems.add(summary);
              continue;
            } else {

              // Validate standby database subscriptions
              validateStandbyDatabaseSubscription(target_type, targetName, imageId, primaryImageDifferentForGivenStandby, standbyImageDifferentForGivenPrimary);
              // A standby whose primary is on another image fails; message arguments are the
              // target, standby, the requested image, primary and the other image. The next branch
              // mirrors this for a primary whose standby is on another image.
              if (!primaryImageDifferentForGivenStandby.isEmpty() && primaryImageDifferentForGivenStandby.containsKey(targetName)) {
                setSubscriptionCodeandMessage(summary, "PRIMARY_STANDBY_DIFFERENT_IMAGE", targetName, "Standby".toLowerCase(), imageId, "Primary".toLowerCase(), primaryImageDifferentForGivenStandby.get(targetName));
                summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
                failed++;
                targetItems.add(summary);
                continue;
              } else if (!standbyImageDifferentForGivenPrimary.isEmpty() && standbyImageDifferentForGivenPrimary.containsKey(targetName)) {
                setSubscriptionCodeandMessage(summary, "PRIMARY_STANDBY_DIFFERENT_IMAGE", targetName, "Primary".toLowerCase(), imageId, "Standby".toLowerCase(), standbyImageDifferentForGivenPrimary.get(targetName));
                summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
                failed++;
                targetItems.add(summary);
                continue;
              }
              // Written with an empty parent GUID and the no-cascade flag as the text true or
              // false.
              String parentTargetGuid = "";
              String isNoCascade = (no_cascade ? "true" : "false");
              mGIManager.upsertAllSubscription(subTargetGuid, imageId, parentTargetGuid, isNoCascade);

              // Per-target subscription time for the history record, next to the shared creation
              // time and the count of distinct targets.
              Timestamp subscriptionDate = new Timestamp(System.currentTimeMillis());
              LcmHistoryObject lcmObj = new LcmHistoryObject();
              //Enter an entry for Image subscription in LCM tables.
              try {
                // A history record failure is only logged: the subscription stays written and the
                // target still counts as successful.
                lcmObj = LcmHistoryUtil.recordLcmForTargetSubscription(lcmOperationGuid, imageId, targetName, target_type, "SUBSCRIBE", subTargetGuid,
                    "COMPLETED", subscriptionDate, String.valueOf(targetNameList.size()), creationDate);
                lcmHistoryList.add(lcmObj);
              }
              catch(JSONException ex){
                s_log.severe("Error while making an entry for image subscription in \nthe Maintenance History metadata table: ", ex.getLocalizedMessage());
              }
              catch(SQLException ex) {
                s_log.severe("Error while making an entry for image subscription in \nthe Maintenance History metadata table: ", ex.getLocalizedMessage());
              }

              // Each standby of the target is subscribed with the same empty parent. The history
              // record is then refilled with the standby's GUID (hex decoded to RAW), name and
              // type, its displayName in the additional-properties JSON replaced, and appended
              // again. Standbys get no summary and are not counted.
              if (autoStandBy) {
                Collection<String> standbys = ConfigUtil.getStandbyList(m_repConn, targetName, target_type);
                //Subscribe all standbys to this Gold Image
                if (!standbys.isEmpty()) {
                  Iterator<String> itr = standbys.iterator();
                  //Make an entry in repository for all auto standby subscription.
                  while (itr.hasNext()) {
                    String targetGuid = itr.next();
                    mGIManager.upsertTargetSubscription(targetGuid, imageId, parentTargetGuid);
                    lcmObj.setTargetGuid(new RAW(RAW.hexString2Bytes(targetGuid)));
                    String target[] = oracle.sysman.emo.util.common.configdata.ConfigDataUtil.getTargetFromGuid(targetGuid, EMExecutionContext.getExecutionContext().getConnection());
                    lcmObj.setTargetName(target[0]);
                    lcmObj.setTargetType(target[1]);
                    try {
                      JSONObject additionalProperties = new JSONObject(lcmObj.getAdditionalProperties());
                      additionalProperties.remove("displayName");
                      additionalProperties.put("displayName", target[0]);
                      lcmObj.setAdditionalProperties(additionalProperties.toString());
                    } catch (JSONException ex) {
                      s_log.severe("Error in setting additional properties for Maintenance History: ", ex.getLocalizedMessage());
                    }
                    lcmHistoryList.add(lcmObj);
                  }
                }
              }

              successful++;
              setSubscriptionCodeandMessage(summary, GoldImageMsgID.SUBSCRIPTION_SUCCESSFUL, targetName);
              summary.setHttpStatusCode(Response.Status.OK.getStatusCode());
              targetItems.add(summary);
            }
          }
        } else {
          setSubscriptionCodeandMessage(summary, GoldImageMsgID.TARGET_NAME_EMPTY);
          summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
          failed++;
          targetItems.add(summary);
        }
      }
      //Record all the operations in a single transaction if enhanced LCM auditing is enabled.
      try {
        // The emctl property defaults to false, and then the collected records are not written
        // here.
        boolean isLcmAuditEnabled = ExecutionUtils.getEmctlBooleanProperty("oracle.sysman.db.fleet.enable_enhanced_lcm_auditing", false);
        if (isLcmAuditEnabled) {
          LcmHistoryUtil.recordLcmAudit(lcmHistoryList);
        }
      }
      catch(SQLException ex){
        s_log.severe("Error while making an entry in Maintenance History tables: "+ex.getMessage());
        //Should not fail in subscribing due to LCM related error.
      }
    } catch (SQLException e) {
      s_log.severe("Error in subscribing target(s). Check OMS logs for more details", e.getMessage());
      throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
    } finally {
      //for removing context.
      removeContext();
    }
    // Each distinct name ends as one item, so successful plus failed equals the distinct count,
    // which can be below total.
    ImageSubscriptionCollection coll = new ImageSubscriptionCollection();
    coll.setFailed(failed);
    coll.setTotal(total);
    coll.setSuccessful(successful);
    coll.setItems(targetItems);
    return coll;
  }

  /***
   * This function checks if image type matches target type
   * @param imageType
   * @param target_type
   * @param gimr
   * @return
   */

  private boolean checkImageTypeMatchesTarget(String imageType, String target_type, boolean gimr) {
    // Starts as mismatched and clears only on an allowed pairing: database targets with either
    // database image, has with a cluster image, a GIMR cluster with a database image, any image
    // for oracle_cloud_zone or oracle_pdb, otherwise an exact case-insensitive match. Example:
    // target has, image has gives true.
    boolean wrongImageType = true;
    if (target_type.equalsIgnoreCase("oracle_database") ||
        target_type.equalsIgnoreCase("rac_database")) {
      if (("oracle_database".equalsIgnoreCase(imageType)) || ("rac_database".equalsIgnoreCase(imageType)))
        wrongImageType = false;
    } else if (target_type.equalsIgnoreCase("has")) {
      if (imageType.equalsIgnoreCase("cluster")) {
        wrongImageType = false;
      }
    }
    else if (target_type.equalsIgnoreCase("cluster") && gimr) {
      if (("oracle_database".equalsIgnoreCase(imageType)) || ("rac_database".equalsIgnoreCase(imageType)))
        wrongImageType = false;
    } else if ((target_type.equalsIgnoreCase("oracle_cloud_zone")) ||
        (target_type.equalsIgnoreCase("oracle_pdb"))) {
      wrongImageType = false;
    } else if (imageType.equalsIgnoreCase(target_type)) {
      wrongImageType = false;
    }
    return wrongImageType;
  }

  /**
   * This function handles unsubscription of single/multiple targets from image
   *
   * @param imageId
   * @param input
   * @return
   */
  public ImageSubscriptionCollection unSubstribeTarget(String imageId, ImageSubscriptionInput input) {

    List<String> targetList = input.getTargetList();
    String targetType = input.getTargetType();
    // One creation time shared by every history record of this request.
    Timestamp creationDate = new Timestamp(System.currentTimeMillis());
    int total = 0;
    int successful = 0;
    int failed = 0;
    List<ImageSubscriptionSummary> targetItems = new ArrayList<>();
    // This method will set the execution context.
    try {
      setContext();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }

    try {
      // Request-level checks throw and stop the call; per-target problems below only fail that
      // target.
      if (ConfigUtil.isNullOrEmpty(imageId)) {
        throw new ValidationException(GoldImageMsgID.IMAGE_ID_EMPTY);
      } else if (ConfigUtil.isNullOrEmpty(targetType)) {
        throw new ValidationException(GoldImageMsgID.TARGET_TYPE_EMPTY);
      } else if (ConfigDataUtil.isNullOrEmpty(targetList)) {
        throw new ValidationException(GoldImageMsgID.TARGET_LIST_EMPTY);
      }
      total = targetList.size();
      // The image only has to exist; type and platform are not compared for unsubscription.
      GIObject giObj = mGIManager.getImage(imageId);
      if (giObj == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }
      giObj.getmVersion();

      //Generate Guid for recording LCM operation.
      RAW lcmOperationGuid = new RAW(LcmHistoryUtil.generateFleetOperationsID());
      // Records are gathered here and written in one batch after the loop.
      List<LcmHistoryObject> lcmHistoryList = new ArrayList<>();
      // Names are not deduplicated, so a repeated name is processed and counted again and total
      // equals the input size.
      for (String targetName : targetList) {
        ImageSubscriptionSummary summary = new ImageSubscriptionSummary();
        // An empty or null name fails only that entry with BAD_REQUEST.
        if (!(ConfigUtil.isNullOrEmpty(targetName)) && !(ConfigUtil.isNullOrEmpty(targetType))) {
          summary.setTargetName(targetName);
          summary.setTargetType(targetType);
        } else {
          summary.setCode(GoldImageMsgID.TARGET_NAME_EMPTY);
          summary.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.TARGET_NAME_EMPTY));
          summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
          failed++;
          targetItems.add(summary);
          continue;
        }

        // An unknown name/type pair gives a null GUID and fails only this target.
        String subTargetGuid = FleetOperationsUtil.getTargetGuid(targetName, targetType, EMExecutionContext.getExecutionContext().getConnection());
        if (subTargetGuid == null) {
          summary.setCode(GoldImageMsgID.TARGET_GUID_FETCH_ERROR);
          summary.setMessage(GoldImageUtil
              .getMessage(GoldImageMsgID.TARGET_GUID_FETCH_ERROR, targetName));
          summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
          failed++;
          targetItems.add(summary);
          continue;
        }
        summary.setTargetId(subTargetGuid);
        // Deleted without first checking that a subscription existed, so the target is reported as
        // unsubscribed either way.
        mGIManager.deleteTargetSubscription(subTargetGuid, imageId);

        Timestamp subscriptionDate = new Timestamp(System.currentTimeMillis());
        LcmHistoryObject lcmObj = new LcmHistoryObject();
        //Enter an entry for Image unsubscription in LCM table.
        try {
          // A history record failure is only logged; the deletion stands and the target still
          // counts as successful.
          lcmObj  = LcmHistoryUtil.recordLcmForTargetSubscription(lcmOperationGuid, imageId, targetName, targetType, "UNSUBSCRIBE", subTargetGuid,
              "COMPLETED", subscriptionDate, String.valueOf(targetList.size()), creationDate);
          lcmHistoryList.add(lcmObj);
        }
        catch(JSONException ex){
          s_log.severe("Error while making an entry for image unsubscribe in \nthe Maintenance History metadata table: ", ex.getLocalizedMessage());
        }
        catch(SQLException ex) {
          s_log.severe("Error while making an entry for image unsubscribe in \nthe Maintenance History metadata table: ", ex.getLocalizedMessage());
        }
        // Standby subscriptions to the same image are deleted, and each standby refills and
        // re-appends the history record with its GUID, name, type and displayName; the interim
        // message is replaced by the success message below.
        boolean autoSubscribe = input.getIsStandbyAutoSubscribe();
        if (autoSubscribe) {
          Collection<String> standbys = ConfigUtil.getStandbyList(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
          //Delete the subscriptions of the standby databases.
          if (!standbys.isEmpty()) {
            summary.setMessage("Auto deleting subscription of standby databases");
            Iterator<String> itr = standbys.iterator();
            while (itr.hasNext()) {
              String targetGuid = itr.next();
              mGIManager.deleteTargetSubscription(targetGuid, imageId);
              lcmObj.setTargetGuid(new RAW(RAW.hexString2Bytes(targetGuid)));
              String[] target = oracle.sysman.emo.util.common.configdata.ConfigDataUtil.getTargetFromGuid(targetGuid, EMExecutionContext.getExecutionContext().getConnection());
              lcmObj.setTargetName(target[0]);
              lcmObj.setTargetType(target[1]);
              try {
                JSONObject additionalProperties = new JSONObject(lcmObj.getAdditionalProperties());
                additionalProperties.remove("displayName");
                additionalProperties.put("displayName", target[0]);
                lcmObj.setAdditionalProperties(additionalProperties.toString());
              }
              catch(JSONException ex)
              {
                s_log.severe("Error in setting additional properties for Mainteance History: ",ex.getLocalizedMessage());
              }
              lcmHistoryList.add(lcmObj);
            }
          }
        }
        summary.setCode(GoldImageMsgID.UNSUBSCRIBE_SUCCESSFUL);
        summary.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.UNSUBSCRIBE_SUCCESSFUL, targetName));
        summary.setHttpStatusCode(Response.Status.OK.getStatusCode());
        successful++;
        targetItems.add(summary);
      }
      //Record all the operations in a single transaction if enhanced LCM auditing is enabled.
      try {
        // The emctl property defaults to false; a write failure is only logged and the deletions
        // stand.
        boolean isLcmAuditEnabled = ExecutionUtils.getEmctlBooleanProperty("oracle.sysman.db.fleet.enable_enhanced_lcm_auditing", false);
        if (isLcmAuditEnabled) {
          LcmHistoryUtil.recordLcmAudit(lcmHistoryList);
        }
      }
      catch(SQLException ex){
        s_log.severe("Error while making an entry in Maintenance History tables: "+ex.getMessage());
        //Should not fail in unsubscribing due to LCM related error.
      }
    } catch (SQLException ex) {
      s_log.warning("Error occurred while unsubscribing target from the image.", new Object[0]);
      throw new GoldImageException(GoldImageMsgID.UNSUBSCRIBE_FAILED, ex.getLocalizedMessage());
    } finally {
      //for removing context.
      removeContext();

    }
    ImageSubscriptionCollection coll = new ImageSubscriptionCollection();
    coll.setFailed(failed);
    coll.setTotal(total);
    coll.setSuccessful(successful);
    coll.setItems(targetItems);
    return coll;
  }

  /**
   * This function returns target subscriptions for a target
   *
   * @param input
   * @return
   */
  public TargetSubscriptionSummary getTargetSubscriptions(TargetSubscriptionInput input) {
    // This method will set the execution context.
    try {
      setContext();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }

    try {
      String targetName = input.getTargetName();
      String targetType = input.getTargetType();
      // The image type passed to the manager is an empty string, so the lookup is not tied to the
      // caller's type.
      String imageType = "";
      List<TargetSubscriptionSummary> summaryList = new ArrayList<>();
      if (ConfigUtil.isNullOrEmpty(targetName)) {
        throw new ValidationException(GoldImageMsgID.TARGET_NAME_EMPTY);
      } else if (ConfigUtil.isNullOrEmpty(targetType)) {
        throw new ValidationException(GoldImageMsgID.TARGET_TYPE_EMPTY);
      } else {
        // The target's GUID keys the subscription lookup; no subscription at all gives
        // SUBSCRIPTIONS_NOT_FOUND.
        String parentTargetGuid = FleetOperationsUtil.getTargetGuid(targetName, targetType, EMExecutionContext.getExecutionContext().getConnection());
        if (parentTargetGuid == null) {
          throw new ValidationException(GoldImageMsgID.TARGET_GUID_FETCH_ERROR, targetName);
        }
        List<GISubscriptionObject> subscriptionList = mGIManager.getTargetSubscriptions(parentTargetGuid, imageType);
        if (subscriptionList == null || subscriptionList.size() == 0) {
          throw new ValidationException(GoldImageMsgID.SUBSCRIPTIONS_NOT_FOUND);
        }

        // Only the first summary is returned even with several subscriptions;
        // prepareTargetSubscriptionSummary throws instead of returning an empty list, so get(0)
        // always has an element.
        TargetSubscriptionSummary summary = prepareTargetSubscriptionSummary(parentTargetGuid, subscriptionList, targetName, targetType).get(0);
        return summary;
      }
    } catch (SQLException ex) {
      s_log.warning("Error occurred while getting target subscriptions.", new Object[0]);
      throw new GoldImageException(GoldImageMsgID.GET_TARGET_SUBSCRIPTION_FAILED, ex.getLocalizedMessage());
    } finally {
      removeContext();
    }
  }

  /**
   * Prepares TargetSuscriptionSummary output from List<GISubscriptionObject> subscriptionList
   *
   * @param parentTargetGuid
   * @param subscriptionList
   * @param targetName
   * @param targetType
   * @return
   */
  public List<TargetSubscriptionSummary> prepareTargetSubscriptionSummary(String parentTargetGuid, List<GISubscriptionObject> subscriptionList, String targetName, String targetType) {
    // For each subscription runs four lookups on the request connection (subscribed target,
    // parent, version name, image name). The summary takes the image name from them and GUID, name
    // and type from the caller; the first SQLException aborts the whole list.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<TargetSubscriptionSummary> summaryList = new ArrayList<>();

    for (GISubscriptionObject subsObj : subscriptionList    )

    {
      String objTargetName = null;
      String objTargetType = null;
      String parentTargetName = null;
      String parentTargetType = null;
      String versionName = null;
      String imageName = null;

      try {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
        stmt.setString(1, subsObj.getmTargetGuid());
        rs = stmt.executeQuery();
        // Several matching rows leave the last one's values; no row leaves them null.
        while (rs.next()) {
          objTargetName = rs.getString(1);
          objTargetType = rs.getString(2);
        }
        // Each statement is closed before the variables are reused for the next query, and finally
        // closes the last pair again.
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
        stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
        stmt.setString(1, subsObj.getmParentGuid());
        rs = stmt.executeQuery();
        while (rs.next()) {
          parentTargetName = rs.getString(1);
          parentTargetType = rs.getString(2);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);

        stmt = conn.prepareStatement(SQL_GET_VERION_NAME);
        stmt.setString(1, subsObj.getmVersionId());
        rs = stmt.executeQuery();
        while (rs.next()) {
          versionName = rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);

        stmt = conn.prepareStatement(SQL_GET_IMAGE_NAME);
        stmt.setString(1, subsObj.getmImageId());
        rs = stmt.executeQuery();
        while (rs.next()) {
          imageName = rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);

        TargetSubscriptionSummary summary = new TargetSubscriptionSummary();
        summary.setTargetId(parentTargetGuid);
        summary.setImageId(subsObj.getmImageId());
        summary.setImageName(imageName);
        summary.setTargetName(targetName);
        summary.setTargetType(targetType);
        summary.setTimeSubscribed(subsObj.getmSubscriptionDate());
        summaryList.add(summary);
      } catch (SQLException se) {
        s_log.warning("Error occurred while getting target subscriptions.", new Object[0]);
        throw new GoldImageException(GoldImageMsgID.GET_TARGET_SUBSCRIPTION_FAILED, se.getLocalizedMessage());
      }
      finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    // An empty input list leads to SUBSCRIPTIONS_NOT_FOUND instead of an empty result.
    if (!summaryList.isEmpty()) {
      return summaryList;
    } else {
      throw new ValidationException(GoldImageMsgID.SUBSCRIPTIONS_NOT_FOUND);
    }

  }

  /**
   * Validates if target has existing subscriptions
   *
   * @param subTargetGuid
   * @param giObj
   * @param target_type
   * @param imageId
   * @param no_cascade
   * @param gimr
   * @return
   */
  private boolean validateExistingSubscriptions(String subTargetGuid, GIObject giObj, String target_type, String imageId, boolean no_cascade, boolean gimr) {
    // Set when the target has cluster-level subscriptions, which turns even a same-image
    // subscription into a conflict.
    boolean isMemberOfCluster = false;
    boolean hasSubscriptions = false;
    try {
      // Starts from subscriptions for the image's target type; extra lists are merged in only when
      // the manager returns them non-null.
      List<GISubscriptionObject> existingSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, giObj.getmTargetType());
      //For a single instance database also consider RAC, cluster and (unless no_cascade is set) PDB subscriptions.
      if (target_type.equalsIgnoreCase("oracle_database")) {
        List<GISubscriptionObject> existingRACSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, "rac_database");
        if (existingRACSubscriptions != null) {
          existingSubscriptions.addAll(existingRACSubscriptions);
        }
        List<GISubscriptionObject> existingPDBSubscriptions = mGIManager.getPDBTargetSubscriptions(subTargetGuid, giObj.getmTargetType());
        if (existingPDBSubscriptions != null && !no_cascade) {
          existingSubscriptions.addAll(existingPDBSubscriptions);
        }
        List<GISubscriptionObject> existingClusterSubscriptions = mGIManager
            .getClusterTargetSubscriptions(subTargetGuid, target_type);
        if (existingClusterSubscriptions != null) {
          existingSubscriptions.addAll(existingClusterSubscriptions);
          isMemberOfCluster = true;
        }
      }
      //For a GIMR subscription of a cluster also consider subscriptions of the other database image type.
      if (target_type.equalsIgnoreCase("cluster") && (gimr == true)) {
        // The other database image type is chosen: an oracle_database image looks up rac_database
        // subscriptions, any other image looks up oracle_database ones.
        String imgType = null;
        if ("oracle_database".equalsIgnoreCase(giObj.getmTargetType()))
          imgType = "rac_database";
        else
          imgType = "oracle_database";

        List<GISubscriptionObject> existingSISubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, imgType);
        if (existingSISubscriptions != null)
          existingSubscriptions.addAll(existingSISubscriptions);
      }
      if (existingSubscriptions != null) {
        // A subscription to another image is always a conflict; one to the same image conflicts
        // only when no_cascade is set or the target is a cluster member. Example: same image,
        // no_cascade false, not in a cluster gives false, so subscribing again is allowed.
        for (GISubscriptionObject subsObj : existingSubscriptions) {
          if (!(subsObj.getmImageId().equalsIgnoreCase(imageId)) && (gimr == true) && (!(target_type.equalsIgnoreCase(giObj.getmTargetType())))) {
            hasSubscriptions = true;
          } else if (!(subsObj.getmImageId().equalsIgnoreCase(imageId))) {
            hasSubscriptions = true;
          } else if ((no_cascade) || (isMemberOfCluster)) {
            hasSubscriptions = true;
          }
        }
      }
      return hasSubscriptions;
    } catch (SQLException se) {
      s_log.warning("Error occurred while getting existing target subscriptions.", new Object[0]);
      throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, se.getLocalizedMessage());
    }
  }

  /***
   * This function checks difference in platform between target and image.
   * @param targetNameList
   * @param target_type
   * @param imagePlatformId
   */
  private List<String> getDiffPlatformIdList(List<String> targetNameList, String target_type, String imagePlatformId) {
    // Targets whose platform ID differs case-insensitively from the image's are listed; targets
    // missing from the lookup or with a null ID pass. Example: image P1, {db1: P1, db2: P2} gives
    // [db2].
    List<String> result = new ArrayList<>();
    HashMap<String, String> targetPlatformIdMap = null;
    try {
      targetPlatformIdMap = TargetUtil.getTargetListPlatformIds(m_repConn, targetNameList, target_type);
      // An empty lookup for the whole batch fails the request instead of single targets.
      if (targetPlatformIdMap == null || targetPlatformIdMap.isEmpty()) {
        throw new ValidationException(GoldImageMsgID.PlATFORM_ID_FETCH_ERROR);
      }
      Set platformIdSet = targetPlatformIdMap.entrySet();
      Iterator it = platformIdSet.iterator();
      while (it.hasNext()) {
        Map.Entry me = (Map.Entry) it.next();
        String targetPlatformId = (String) me.getValue();
        if (targetPlatformId != null && !targetPlatformId.equalsIgnoreCase(imagePlatformId)) {
          result.add((String) me.getKey());
        }
      }
    } catch (SQLException e) {
      // The SQL error text is dropped; only the message ID reaches the caller.
      throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR);
    }
    return result;
  }

  /***
   * This function returns a list of targets that have different edition than the image.
   * @param targetNameList
   * @param target_type
   */
  private List<String> getDiffEditionList(List<String> targetNameList, String target_type) {
    List<String> result = new ArrayList<>();
    Map<String, String> targetEditionMap = null;
    try {
      targetEditionMap = TargetUtil.getTargetListEditionDetails(EMExecutionContext.getExecutionContext().getConnection(), targetNameList, target_type);
      if (targetEditionMap == null || targetEditionMap.isEmpty()) {
        throw new ValidationException(GoldImageMsgID.TARGET_BANNER_VERSION_EMPTY);
      }
      Set targetEditionSet = targetEditionMap.entrySet();
      Iterator it = targetEditionSet.iterator();
      while (it.hasNext()) {
        Map.Entry me = (Map.Entry) it.next();
        String targetEdition = (String) me.getValue();
        // A missing banner is logged and the target treated as Enterprise Edition, so it is not
        // listed.
        if (ConfigUtil.isNullOrEmpty(targetEdition)) {
          s_log.severe("VersionBanner property for the target " + me.getKey() + " is not available. So, default enterprise edition value is taken for this target.");
        } else if (targetEdition.toUpperCase().indexOf("ENTERPRISE EDITION") == -1 && targetEdition.toUpperCase().indexOf(" EE ") == -1) {
          // Listed only when the upper-cased banner has neither ENTERPRISE EDITION nor EE with a
          // space on each side, so a banner ending in EE without a trailing space is listed.
          result.add((String) me.getKey());
        }
      }
    } catch (SQLException se) {
      throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR);
    }
    return result;
  }


  /***
   * This function sets code, message
   * @param summary
   * @param code
   * @param params
   */

  public void setSubscriptionCodeandMessage(ImageSubscriptionSummary summary, String code, Object... params) {
    // The message is the localized text for the same ID with params filled in, so code and message
    // always match.
    summary.setCode(code);
    summary.setMessage(GoldImageUtil.getMessage(code, params));
  }

  /**
   * Fills bugList and patchList in place: an ImageBug for each bug of bugSet that has BugInfo, and
   * one ImagePatch per distinct patch ID, except that PSU patches are reduced to the latest one.
   */
  public void printPatchInfo(Map<String, BugInfo> bugInfo, Set<String> bugSet, HashSet<ImageBug> bugList, HashSet<ImagePatch> patchList) throws SQLException {
    //Database PSUs keyed by patch id; only the latest one is reported
    TreeMap<String, String> dbpsus = new TreeMap<>();
    /*
     * Collect all the bugs of the given set that have bug information
     * */
    Iterator<String> iterator = bugSet.iterator();
    while(iterator.hasNext()){
      String bugNum = iterator.next();
      if(bugInfo.containsKey(bugNum)) {
        String patchId = bugInfo.get(bugNum).mPatchID;
        String patchUPI = bugInfo.get(bugNum).mPatchUPI;
        String bugDesc = bugInfo.get(bugNum).mBugDescription;
        bugList.add(new ImageBug(bugNum, patchId, patchUPI, bugDesc));
      }
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Iterator<String> iterator1 = bugSet.iterator();
      // Tracks handled patch IDs so several bugs fixed by one patch give one query and one entry.
      HashSet<String> patchSet = new HashSet<>();
      while(iterator1.hasNext()){
        String bugNum = iterator1.next();
        if(bugInfo.containsKey(bugNum)) {
          String patchId = bugInfo.get(bugNum).mPatchID;
          if (!patchSet.contains(patchId)) {
            ImagePatch psEntity = new ImagePatch();
            patchSet.add(patchId);

            // ROWNUM <= 1 limits the lookup to a single unordered row for the patch ID.
            stmt = m_repConn.prepareStatement("SELECT PATCH_UPI, DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1");
            stmt.setString(1, patchId);
            rs = stmt.executeQuery();
            String patchUPI = null;
            String patchDesc = null;
            // Both branches close the pair immediately, because the loop reuses stmt and rs and
            // finally only covers the last pair.
            if (rs.next()) {
              patchUPI = rs.getString(1);
              patchDesc = rs.getString(2);
              JDBCUtil.close(rs);
              JDBCUtil.close(stmt);
              // A PSU description diverts the patch into dbpsus and skips its normal entry.
              if((patchDesc != null) && (patchDesc.contains(DBPSU_PATCH_DESC))) {
                dbpsus.put(patchId, patchDesc);
                continue;
              }
            } else {
              JDBCUtil.close(rs);
              JDBCUtil.close(stmt);
            }
            // A patch with no row or no description is still listed with only its ID.
            psEntity.setPatchId(patchId);
            if (!ConfigUtil.isNullOrEmpty(patchDesc)) {
              psEntity.setPatchDescription(patchDesc);
            }
            patchList.add(psEntity);
          }
        }

      }
      // Only the greatest PSU patch ID in String order is added; with 30001 and 30500 only 30500
      // is listed, and IDs are compared as text, not numbers.
      if(!dbpsus.isEmpty()){
        ImagePatch psEntity = new ImagePatch();
        Map.Entry<String, String> psuEntry = dbpsus.lastEntry();
        psEntity.setPatchId(psuEntry.getKey());
        psEntity.setPatchDescription(psuEntry.getValue());
        patchList.add(psEntity);
      }

    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * This function returns target subscriptions for a gold image
   *
   * @param imageId
   * @param queryCriteria
   * @param ui
   * @return
   */
  public TargetSubscriptionCollection getImageSubscriptions(String imageId, QueryCriteria queryCriteria, UriInfo ui) {
    try {
      setContext();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
    }
    TargetSubscriptionCollection collection = new TargetSubscriptionCollection();
    if(ConfigUtil.isNullOrEmpty(imageId))
    {
      throw new ValidationException(GoldImageMsgID.IMAGE_ID_EMPTY);
    }
    try{
      // Each subscription becomes a summary; target name and type are then resolved by GUID and
      // stay null if no row matches.
      List<GISubscriptionObject> subscriptionList = mGIManager.getImageSubscriptions(imageId);
      List<TargetSubscriptionSummary> subList = new ArrayList<>();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      for(GISubscriptionObject sub: subscriptionList){
        TargetSubscriptionSummary summary = new TargetSubscriptionSummary();
        summary.setImageId(sub.getmImageId());
        summary.setParentId(sub.getmParentGuid());
        summary.setTargetId(sub.getmTargetGuid());
        summary.setTimeSubscribed(sub.getmSubscriptionDate());

        String objTargetName = null;
        String objTargetType = null;

        try {
          Connection conn = EMExecutionContext.getExecutionContext().getConnection();
          stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
          stmt.setString(1, sub.getmTargetGuid());
          rs = stmt.executeQuery();
          while (rs.next()) {
            objTargetName = rs.getString(1);
            objTargetType = rs.getString(2);
          }
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
        } catch (SQLException se) {
          s_log.warning("Error occurred while getting target subscriptions.", new Object[0]);
          throw new GoldImageException(GoldImageMsgID.GET_TARGET_SUBSCRIPTION_FAILED, se.getLocalizedMessage());
        }
        finally {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
        }
        summary.setTargetName(objTargetName);
        summary.setTargetType(objTargetType);
        subList.add(summary);
      }
      //Sort the list of summaries
      String sortDir = null;
      // Only the first sort entry is used, and only for direction; sorting is always by target
      // name, and a direction other than asc or desc keeps the fetch order.
      if(queryCriteria.getSortBy() == null || queryCriteria.getSortBy().size() == 0) {
        sortDir = "asc";
      } else {
        sortDir = PaginationUtil.getSortDirection(queryCriteria.getSortBy().get(0));

      }

      if("asc".equalsIgnoreCase(sortDir)) {
        Collections.sort(subList, Comparator.comparing(TargetSubscriptionSummary::getTargetName));
      } else if ("desc".equalsIgnoreCase(sortDir)) {
        Collections.sort(subList, Comparator.comparing(TargetSubscriptionSummary::getTargetName).reversed());
      }

      //Validate offset from query params.
      int offset = queryCriteria.getOffset();
      int total = subList.size();
      // An offset past the end is rejected unless there are no rows, so an image without
      // subscriptions yields an empty page. Example: 5 rows, offset 5 is rejected.
      if(offset >= total && total != 0) {
        throw new ValidationException(GoldImageMsgID.INVALID_PAGE_PARAM_OFFSET_VALUE, offset, total);
      }

      //Set total in response.
      queryCriteria.setTotal(total);

      //Get offset records
      List<TargetSubscriptionSummary> offsetList = getOffsetRecords(queryCriteria,  subList);

      //Set items in the response
      collection.setItems(offsetList);

      //Set count in response
      collection.setCount(offsetList.size());

      //Set total in response
      collection.setTotal(total);
      //Prepare pagination results.
      //Set links in the response.
      Links links = PaginationUtil.buildLinks(queryCriteria, ui);
      collection.setLinks(links);
    } catch (SQLException ex){
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    finally {
      //for removing context.
      removeContext();

    }
    return collection;

  }

  /**
   * Builds query criteria for the given request
   * @param sort
   * @param limit
   * @param page
   * @return
   */
  public QueryCriteria buildQueryCriteria(String sort, Integer limit, String page) {

    // Sort settings are applied only when a sort string is given, with name as the field argument;
    // limit and page always go to PaginationUtil, even when null.
    QueryCriteria queryCriteria = new QueryCriteria();
    if (sort != null) {
      List<String> sortList = PaginationUtil.getSortList(sort);
      PaginationUtil.setSortByInQueryParameter(sortList, queryCriteria, "name");
    }

    PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);
    PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);
    return queryCriteria;

  }

  /***
   * Fetches list of records between offset and offset+limit from queryCriteria
   * @param queryCriteria
   * @param summaries
   * @return
   */
  public List<TargetSubscriptionSummary> getOffsetRecords(QueryCriteria queryCriteria, List<TargetSubscriptionSummary> summaries) {
    // A view from offset up to offset plus limit, cut at total. Example: total 25, offset 20,
    // limit 10 gives subList(20, 25); limit 0 gives an empty list. It is backed by summaries.
    int endOffset = Math.min(queryCriteria.getTotal(), queryCriteria.getOffset()+queryCriteria.getLimit());
    return summaries.subList(queryCriteria.getOffset(), endOffset);

  }

  /***
   * This function validates that the target belongs to the FPP server of the image.
   * @param targetName
   * @param targetType
   * @param imageClusterId
   */

  private boolean isValidFPPTarget(String targetName, String targetType, String imageClusterId) {
    // Host, Exadata and switch targets skip the Oracle home lookup, so their home name stays null
    // and, when no cluster comes back, they remain valid.
    boolean isFPPTarget = true;
    try {
      Set<String> oracleHomeTargetNames = new HashSet<>();
      String OhName = null;
      if (!targetType.equalsIgnoreCase("host") && !targetType.equalsIgnoreCase("oracle_exadata") && !targetType.equalsIgnoreCase("oracle_si_netswitch")) {
        oracleHomeTargetNames = oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil.getOracleHomeTargetNames(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
      }
      // Only the last home name yielded by the iterator is kept; a Set gives no ordering guarantee
      // when several homes exist.
      Iterator<String> ite = oracleHomeTargetNames.iterator();
      while (ite.hasNext()) {
        OhName = ite.next();
      }

      List<String> clusterDetails = FPPUtil.getClusterNameFromOHTarget(OhName);
      List<String> fppServerDetails = new ArrayList<>();
      boolean fppServer = true;
      if (clusterDetails != null && !clusterDetails.isEmpty() && clusterDetails.size() > 0) {
        // A cluster that is itself an FPP server must be the image's server; otherwise it is
        // treated as a client whose first registered FPP server must equal imageClusterId.
        fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
        if (!fppServer) {                      //check if it is a client
          fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
          if (fppServerDetails == null || fppServerDetails.isEmpty() || fppServerDetails.size() <= 0 || !imageClusterId.equals(fppServerDetails.get(0))) {
            isFPPTarget = false;
          }
        } else {
          if (!imageClusterId.equals(clusterDetails.get(0))) { //if it is a fpp server
            isFPPTarget = false;                                  //it should be the image's own server
          }
        }
      } else {

        //Host, exadata and netswitch targets have no oracle home cluster and are treated as eligible.
        if (!"host".equalsIgnoreCase(targetType) && !"oracle_si_netswitch".equalsIgnoreCase(targetType) && !"oracle_exadata".equalsIgnoreCase(targetType))
          isFPPTarget = false;
      }
    } catch (Exception e) {
      // Any exception marks the target invalid instead of failing the request.
      s_log.severe("Error while validating FPP target." + e.getMessage() + e.getStackTrace());
      isFPPTarget = false;
    }
    return isFPPTarget;
  }

  /***
   * This function validates standby database subscriptions
   * 1. Standby database's primary database must be subscribed with the same image as the standby database.
   * @param target_type
   * @param targetName
   * @param imageId
   * @param primaryImageDifferentForGivenStandby
   * @param standbyImageDifferentForGivenPrimary
   */
  @SuppressWarnings("unused")
  private void validateStandbyDatabaseSubscription(String target_type, String targetName, String imageId, Map<String,String> primaryImageDifferentForGivenStandby, Map<String,String> standbyImageDifferentForGivenPrimary) {
    // Only single-instance and RAC databases are checked; other types leave both maps untouched.
    if ("oracle_database".equalsIgnoreCase(target_type) || "rac_database".equalsIgnoreCase(target_type)) {
      try {
        // An empty role records nothing; a role of Primary checks the standbys, a role ending in
        // Standby checks the primary.
        String dbRole = DbFleetOperationsUtil.getDBRole(EMExecutionContext.getExecutionContext().getConnection(), targetName, target_type);
        //Enforce standby database image subscription to be same as primary image subscription
        if (!ConfigUtil.isNullOrEmpty(dbRole) && dbRole.equalsIgnoreCase("Primary")) {
          // For each standby only its first subscription is compared with the requested image, and
          // the loop stops as soon as the shared map holds any entry.
          List<String> standbys = ConfigUtil.getStandbyList(EMExecutionContext.getExecutionContext().getConnection(), targetName, target_type);
          if (!standbys.isEmpty()) {
            for (String standbyTargetGuid : standbys) {
              // Passing null as image type returns the standby's subscriptions regardless of image
              // type, as far as the manager allows.
              List<GISubscriptionObject> standbySubscription = mGIManager.getTargetSubscriptions(standbyTargetGuid, null);
              if (!standbySubscription.isEmpty()) {
                if (!imageId.equals(standbySubscription.get(0).getmImageId())) {
                  standbyImageDifferentForGivenPrimary.put(targetName, standbySubscription.get(0).getmImageId());
                }
              }
              if (!standbyImageDifferentForGivenPrimary.isEmpty()) {
                break;
              }
            }
          }
        } else if (!ConfigUtil.isNullOrEmpty(dbRole) && dbRole.endsWith("Standby")) {
          //check primary database subscription. If primary subscription exists, it should be the same gold image
          Map<String,String> primaryDBMap = mGIManager.getPrimaryDBWithStandbyName(EMExecutionContext.getExecutionContext().getConnection(), targetName);
          // An empty map means no primary is known and nothing is recorded; otherwise the last
          // entry's GUID is taken as the primary.
          if(primaryDBMap.isEmpty()) {
            //do nothing
          } else {
            String prmryTargetGuid = "";
            String prmryTargetName = "";
            for (Map.Entry<String,String> entry : primaryDBMap.entrySet()) {
              prmryTargetGuid = entry.getKey();
              prmryTargetName = entry.getValue();
            }
            // Only the primary's first subscription is compared; a primary with no subscription
            // records nothing.
            List<GISubscriptionObject> primarySubscription = mGIManager.getTargetSubscriptions(prmryTargetGuid, null);
            if(!primarySubscription.isEmpty()) {
              if(imageId.equals(primarySubscription.get(0).getmImageId())) {
                //do nothing
              } else {
                primaryImageDifferentForGivenStandby.put(targetName, primarySubscription.get(0).getmImageId());
              }
            }

          }
        }
      } catch (SQLException e) {
        s_log.severe("Error occurred while validating standby database target - " + targetName + " . Error - " + e.getMessage());
        // A lookup error aborts the whole subscription request with SUBSCRIPTION_ERROR; the SQL
        // text is only logged.
        throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR);
      }
    }
  }

  /**
   * Method to retrieve Target additional patches
   *
   * @param imageId
   * @param targetId
   * @param patchId
   * @param include
   * @param exclude
   * @param queryCriteria
   * @param sort
   * @param uriInfo
   * @return
   */
  public PatchRecommendationDetail getTargetDriftedPatches(String imageId, String targetId, String patchId, String include, String exclude, QueryCriteria queryCriteria, String sort, UriInfo uriInfo) {
    // Flags derived from the query parameters before any repository work; they decide which SQL
    // runs and what the response holds.
    boolean isListBugs = false;
    boolean isFilterByPatchId = false;
    boolean isExcludeTotal = false;

    // include must be absent or exactly bugs; any other value is rejected naming bugs as the
    // allowed value.
    if (include != null && include.equals("bugs")) {
      isListBugs = true;
    } else if (include != null) {
      throw new ValidationException("INVALID_INCLUDE_VALUE", "bugs");
    }

    // Listing bugs needs one patch, so include=bugs without a patch ID is rejected.
    if (ConfigUtil.isEmptyOrNull(patchId) && isListBugs) {
      throw new ValidationException("PATCHID_REQUIRED");
    }

    // exclude must be absent or exactly total.
    if (exclude != null && (!exclude.equals("total"))) {
      throw new ValidationException("INVALID_EXCLUDE_VALUE", "total");
    } else if (exclude != null && exclude.equals("total")) {
      isExcludeTotal = true;
    }

    if (!ConfigUtil.isEmptyOrNull(patchId)) {
      isFilterByPatchId = true;
    }

    // This method will set the execution context.
    try {
      // All parameter validation happens before this point, so those errors leave no context to
      // remove.
      setContext();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
    }

    try {
      //Check if image exists
      GIObject goldImage = mGIManager.getImage(imageId);
      // An unknown image ID is rejected before any patch query.
      if (goldImage == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }

      String query = "";
      List<PatchRecommendationSummary> items = new ArrayList<>();

      PatchRecommendationDetail additionalPatches = new PatchRecommendationDetail();
      if (!isFilterByPatchId) {
        query = PatchRecommendationQueries.TARGET_ADDITIONAL_PATCHES_SQL;
        // The count query wraps the full list query as a subquery, so it counts the same rows the
        // list would return.
        String queryTotal = "SELECT COUNT(*) FROM (QUERY_PLACEHOLDER)".replace("QUERY_PLACEHOLDER", PatchRecommendationQueries.TARGET_ADDITIONAL_PATCHES_SQL);

        int total = 0;
        //just retrieve the total
        if (queryCriteria.getLimit() == 0 && (exclude == null || !exclude.equals("total"))) {
          // Limit 0 with the total wanted returns only the total, without items or links; the
          // count query here runs without bound parameters.
          total = getTotal_targetAdditionalPatches(queryTotal);
          additionalPatches.setTotal(total);
          return additionalPatches;
        } else {
          // Patch ID ascending is the default; a sort string replaces it entirely.
          String sortFieldsWithOrder = "patchId:asc";
          if (sort != null && !sort.isEmpty()) {
            sortFieldsWithOrder = sort;
          }

          // Column names come from the field map, and getOrderByClause reduces every direction to
          // asc or desc.
          String orderBy = getOrderByClause(sortFieldsWithOrder, PatchRecommendationConstants.targetAdditionalPatchDetailsToColumnMap, "patches");
          query = query.concat(orderBy);

          //Pagination related placholder
          Integer limit = queryCriteria.getLimit();
          Integer offset = queryCriteria.getOffset();
          // Offset and limit are written into the text as numbers. Example: offset 20, limit 10
          // appends OFFSET 20 ROWS FETCH NEXT 10 ROWS ONLY.
          String paginationPlaceHolderSql = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";
          paginationPlaceHolderSql = paginationPlaceHolderSql.replace("OFFSET_PLACEHOLDER", offset.toString());
          paginationPlaceHolderSql = paginationPlaceHolderSql.replace("ROWS_PLACEHOLDER", limit.toString());
          query = query + paginationPlaceHolderSql;

          // With exclude=total the count query is skipped and neither total nor links are set.
          if(exclude != null && exclude.equals("total")) {
            items = getItems_targetAdditionalPatches(query, targetId, targetId, null,imageId, targetId);
          } else {
            // Parameters are bound positionally in this order: target ID twice, null, image ID,
            // target ID.
            total = getTotal_targetAdditionalPatches(queryTotal, targetId, targetId, null,imageId, targetId);
            items = getItems_targetAdditionalPatches(query, targetId, targetId, null,imageId, targetId);
            additionalPatches.setTotal(total);
            // The total is also stored in queryCriteria, which the link building below reads.
            queryCriteria.setTotal(total);
          }

          additionalPatches.setItems(items);
          additionalPatches.setCount(additionalPatches.getItems().size());

          //Create Links
          if (exclude == null || !exclude.equals("total")) {
            Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);
            additionalPatches.setLinks(links);
          }
        }
      } else {
        // Filtering by one patch ID uses its own query without paging, so total and count both
        // equal the number of rows found.
        query = PatchRecommendationQueries.TARGET_ADDITIONAL_PATCH_SQL;
        items = getItems_targetAdditionalPatches(query, targetId, targetId, null,imageId, targetId, patchId);
        additionalPatches.setItems(items);
        additionalPatches.setTotal(additionalPatches.getItems()
            .size());
        additionalPatches.setCount(additionalPatches.getItems()
            .size());
      }

      // Bugs are listed only when exactly one patch row came back and include=bugs was given.
      if (additionalPatches.getItems()
          .size() == 1 && isListBugs) {
        query = PatchRecommendationQueries.TARGET_ADDITIONAL_PATCH_BUGS_SQL;
        List<String> bugs = getBugs(query, imageId, targetId, patchId);
        (additionalPatches.getItems()
            .get(0)).setBugs(bugs);
      }
      return additionalPatches;
    } catch (SQLException ex) {
      // SQL errors become INTERNAL_ERROR; the SQL text goes only to the log.
      s_log.severe("Error in retrieving recommended patches. Check OMS logs for more details" + ex.getMessage(), ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
    } finally {
      removeContext();
    }
  }

  /**
   * Fetch total additional patches in target oracle homes for an image.
   * @param query
   * @param params
   * @return total
   * @throws SQLException
   */
  private int getTotal_targetAdditionalPatches(String query, Object... params) throws SQLException {
    final String methodName = "getTotal_targetAdditionalPatches";
    final String EXEC_QUERY_MSG = "Total additional patches in targets sql: ";
    ResultSet rs = null;

    // Returns the first column of the first row, or 0 when the query yields no row.
    rs = GoldImageUtil.executeQuery(m_repConn, query, methodName, EXEC_QUERY_MSG, params);

    if (rs.next()) {
      return rs.getInt(1);
    }
    return 0;
  }

  /**
   * Fetch all additional patches in target oracle homes for an image.
   * @param query
   * @param params
   * @return List<PatchRecommendationSummary>
   * @throws SQLException
   */
  private List<PatchRecommendationSummary> getItems_targetAdditionalPatches(String query, Object... params) throws SQLException {
    final String methodName = "getItems_targetAdditionalPatches";
    final String EXEC_QUERY_MSG = "Additional patches in targets sql: ";
    ResultSet rs = null;

    // Reads the patch_id and patch_description columns of each row, in the order the query returns
    // them.
    rs = GoldImageUtil.executeQuery(m_repConn, query, methodName, EXEC_QUERY_MSG, params);
    List<PatchRecommendationSummary> items = new ArrayList<>();
    while(rs.next()) {
      PatchRecommendationSummary recommendedPatch = new PatchRecommendationSummary();
      recommendedPatch.setPatchId(rs.getString("patch_id"));
      recommendedPatch.setPatchDescription(rs.getString("patch_description"));
      items.add(recommendedPatch);
    }
    return items;
  }

  /**
   * Method to fetch bugs
   * @param query
   * @param imageId
   * @param targetId
   * @param patchId
   * @return
   * @throws SQLException
   */
  private List<String> getBugs(String query, String imageId, String targetId, String patchId) throws SQLException {
    final String methodName = "getBugs";
    final String EXEC_QUERY_MSG = "Bugs in additional patches of targets sql: ";
    ResultSet rs = null;

    // Binds target ID, null, image ID and patch ID in that order and collects the bug_number
    // column of each row.
    rs =GoldImageUtil.executeQuery( m_repConn, query, methodName, EXEC_QUERY_MSG, targetId, null, imageId, patchId);
    List<String> bugs = new ArrayList<>();
    while(rs.next())
    {
      bugs.add(rs.getString("bug_number"));
    }
    return bugs;
  }

  /**
   * Prepare order by clause for sql.
   * @param sortFieldsWithOrder Sample format: patchId:asc,patchDescription:desc
   * @param fieldToColumnMap
   * @param tableName
   * @return
   */
  private String getOrderByClause(String sortFieldsWithOrder, Map<String, String> fieldToColumnMap, String tableName) {
    // Get field to order mapping
    Map<String, String> sortFieldsToOrderMap = new HashMap<>();
    // Parses entries such as patchId:asc,patchDescription:desc into a field-to-direction map.
    String[] sortFieldsWithOrderArray = sortFieldsWithOrder.split(",");
    for (String sortFieldWithOrderItem : sortFieldsWithOrderArray) {
      String[] sortFieldOrder = sortFieldWithOrderItem.split(":");
      if (sortFieldOrder.length > 1) {
        // A field given twice keeps its last direction.
        sortFieldsToOrderMap.put(sortFieldOrder[0], sortFieldOrder[1]);
      }
      else {
        // An entry without a colon sorts ascending.
        sortFieldsToOrderMap.put(sortFieldOrder[0], "asc");
      }
    }

    List<String> orderByFields = new ArrayList<>();
    // HashMap iteration order is not the input order, so with several fields their order in the
    // clause is not fixed.
    for (Map.Entry<String, String> sortFieldToOrder : sortFieldsToOrderMap.entrySet()) {
      String field = sortFieldToOrder.getKey();
      // Only asc/desc may reach the sql text
      String order = "desc".equalsIgnoreCase(sortFieldToOrder.getValue()) ? "desc" : "asc";

      // The field name is looked up in the caller's map and prefixed with the table alias.
      String column = fieldToColumnMap.get(field);
      orderByFields.add(tableName + "." + column + " " + order);
    }

    // Example: input patchId:desc gives ORDER BY followed by patches, a dot, the mapped column and
    // desc.
    return " ORDER BY " + String.join(",", orderByFields);
  }

}
