/*
 * Serves the REST operations on gold image versions: listing an image's versions with filters,
 * sorting and recommended actions, reading one version with its storage details, updating a
 * version's name, status and Exadata patch properties with an audit entry, handing deletion to
 * DatabaseGoldImageVersionService, and listing the homes deployed from a version. The Builder
 * fills request fields such as imageId, sort, limit and the two regex filters, which the listing
 * reads later. The public read and update operations call setContext before they touch the
 * repository and call removeContext on every way out. Repository access goes through mGIManager,
 * and the two deployed-home queries run directly on m_repConn.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.goldimage.GoldImageVersionAPI;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.DeleteImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.VersionUpdateInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageVersionReport;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageVersionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageVersionSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Link;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Links;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.DeployedHomeTargetCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.DeployedHomeTargetSummary;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageQueries;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.db.restfulapi.goldimage.util.PaginationUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIAuditObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionDetailsObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func.SwLibProvisioningContext;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Extends GoldImageService, which supplies the imageId, absolutePath, limit, page and sort fields
 * assigned in the builder constructor, along with setContext and removeContext.
 */
public class GoldImageVersionService extends GoldImageService
{

  // Setting up logging.
  private static final Logger s_log = Logger
      .getLogger(oracle.sysman.db.restfulapi.goldimage.service.GoldImageVersionService.class);

  /**
   * updateVersionDetails uppercases the requested status and then checks it against this list, so
   * a request for "retired" is stored as "RETIRED".
   */
  private static final String[] VERSION_STATUS_VALUES = { "CURRENT", "ACTIVE", "DRAFT", "RESTRICTED", "RETIRED" };
  /**
   * Checked case-insensitively against the image type, so a version of an image typed "fpp" or
   * "FPP" cannot be renamed.
   */
  private static final String FPP = "FPP";

  // Repository connection and the GIManager built on it
  protected Connection m_repConn = null;
  protected GIManager mGIManager = null;

  // Putting up the Locale object and servletRequest
  protected Locale locale;
  protected HttpServletRequest servletRequest;
  /**
   * Both filters are regular expressions used with String.matches in getImageVersions, so each
   * must match the whole value; a null or empty filter turns its check off.
   */
  private String nameMatches = null;
  private String statusMatches = null;
  // Adding a handler for Creating DB Gold Image version
  public CreateDbGoldImageHandler handler = null;

  public GoldImageVersionService()
  {
    super();
  }

  /**
   * Copies the request values the listing reads; a limit never set on the builder arrives as 0,
   * which getImageVersions turns into a page size of 20.
   */
  public GoldImageVersionService(Builder build)
  {
    super();
    this.imageId = build.imageId;
    this.absolutePath = build.absolutePath;
    this.nameMatches = build.nameMatches;
    this.statusMatches = build.statusMatches;
    this.limit = build.limit;
    this.page = build.page;
    this.sort = build.sort;
  }

  // This is the builder static class
  public static class Builder
  {
    private String absolutePath;
    private String imageId;
    private String versionStatus;
    private String sort;
    private String page;
    /**
     * A primitive int, so it defaults to 0 when the caller never calls limit(int).
     */
    private int limit;
    private String nameMatches = null;
    private String statusMatches = null;

    public Builder absolutePath(String absolutePath)
    {
      this.absolutePath = absolutePath;
      return this;
    }

    public Builder imageId(String imageId)
    {
      this.imageId = imageId;
      return this;
    }

    public Builder sort(String sort)
    {
      this.sort = sort;
      return this;
    }

    public Builder page(String page)
    {
      this.page = page;
      return this;
    }

    public Builder limit(int limit)
    {
      this.limit = limit;
      return this;
    }

    public Builder nameMatches(String nameMatches)
    {
      this.nameMatches = nameMatches;
      return this;
    }

    public Builder statusMatches(String statusMatches)
    {
      this.statusMatches = statusMatches;
      return this;
    }

    /**
     * Each call creates a new service whose request fields are copied from this builder.
     */
    public GoldImageVersionService build()
    {
      return new GoldImageVersionService(this);
    }

  }

  // Opens the repository connection and creates the GIManager
  @Override
  public void initializeManager() throws Exception
  {
    // GIManager is built on this same connection, and the deployed-home count and item queries
    // also run on m_repConn, so both kinds of access use one connection.
    this.m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    this.mGIManager = new GIManager(m_repConn);
  }

  public String createGoldImageVersion(String imageId)
  {
    return null;
  }

  // Method to get the gold image version by image ID.
  public GoldImageVersionCollection getImageVersions(QueryCriteria queryCriteria, UriInfo uriInfo)
  {
    // A context failure is reported as SET_CONTEXT_FAILED before the try/finally below begins, so
    // removeContext is not called on this path.
    try
    {
      setContext();
    }
    catch (Exception ex)
    {
      throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
    }

    GoldImageVersionCollection collection = new GoldImageVersionCollection();
    // Stays null when handed to the manager; this method narrows by status only through
    // statusMatches in the loop.
    String versionStatus = null;
    try
    {
      // ValidationException leaves the method unchecked, past the SQLException catch, and the
      // finally block still removes the context.
      GIObject goldImage = mGIManager.getImage(imageId);
      if (goldImage == null)
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }

      List<GIVersionDetailsObject> imageVersionList = mGIManager.getVersionsWithReleaseDetails(imageId, versionStatus);

      List<GoldImageVersionSummary> goldImageVersionList = new ArrayList<>();
      // Sort the list based on sort argument
      if ("asc".equalsIgnoreCase(this.sort))
      {
        Collections.sort(imageVersionList, Comparator.comparing(GIVersionDetailsObject::getMName));
      }
      else if ("desc".equalsIgnoreCase(this.sort))
      {
        Collections.sort(imageVersionList, Comparator.comparing(GIVersionDetailsObject::getMName).reversed());
      }

      // Versions are filtered after sorting, so the surviving items keep the sorted order. For
      // example, nameMatches "V1.*" keeps "V1.2" and drops "V2.0". An invalid pattern throws
      // PatternSyntaxException, which is not caught here.
      for (GIVersionDetailsObject version : imageVersionList)
      {
        // Filter the image versions based on nameMatches and statusMatches
        if ((!ConfigDataUtil.isNullOrEmpty(nameMatches) && !version.getMName().matches(nameMatches))
            || (!ConfigDataUtil.isNullOrEmpty(statusMatches) && !version.getMStatus().matches(statusMatches)))
        {
          continue;
        }
        GoldImageVersionSummary imageVersion = new GoldImageVersionSummary();
        imageVersion.setName(version.getMName());
        imageVersion.setImageId(version.getMImageId());
        imageVersion.setProvisioningStatus(version.getMProvisioningStatus());
        imageVersion.setPosition(version.getMPosition());
        imageVersion.setTimeCreated(version.getMDateCreated());
        imageVersion.setVersionId(version.getMVersionId());
        imageVersion.setExternalId(version.getMExternalId());
        imageVersion.setHashCode(version.getMHashCode());
        imageVersion.setStatus(version.getMStatus());
        // Mapping RU release version
        imageVersion.setReleaseVersion(
            !ConfigDataUtil.isNullOrEmpty(version.getMRUVersion()) ? version.getMRUVersion() : "Not Available");
        // The counts arrive as strings; Integer.parseInt throws NumberFormatException on a null or
        // non-numeric value, and that exception escapes the SQLException catch.
        imageVersion.setDeployedTargetCount(Integer.parseInt(version.getMdeployedTargetCount()));
        imageVersion.setDeployedHomeCount(Integer.parseInt(version.getMdeployedHome()));
        imageVersion.setVersionPatchCount(Integer.parseInt(version.getMversionPatchCount()));

        // These parsed values feed the recommended-action rules below; nonCurrentUptoDate holds
        // either a version name or one of the marker strings "NO-NONCURRENTVERSION" or
        // "CURRENT_ON_LATEST".
        int countHomeWithNoAssoc = Integer.parseInt(version.getMcountAssoc());
        int targetCount = Integer.parseInt(version.getMdeployedTargetCount());
        String status = imageVersion.getStatus();
        int deployedHome = imageVersion.getDeployedHomeCount();
        int cdbCleanup = Integer.parseInt(version.getMcdbCleanup());
        String name = version.getMName();
        String nonCurrentUptoDate = version.getMNonCurrentUpdate();
        String recommendedPatchCount = version.getMrecommendedPatches();

        // adding recommended action key value pair in map
        Map<String, String> recommendedActions = new HashMap<>();
        boolean markVersion = false;
        // EmptyHomesCleanup is proposed only for a version that is neither CURRENT nor the version
        // named by nonCurrentUptoDate, and only when countHomeWithNoAssoc is at least 1.
        if (!(status.equalsIgnoreCase(("CURRENT"))) && !(name.equalsIgnoreCase(nonCurrentUptoDate)))
        {
          if (countHomeWithNoAssoc >= 1)
          {
            recommendedActions.put("EmptyHomesCleanup", "Cleanup Oracle Home");
          }
        }

        // Version cleanup is considered unless the current version is on the latest and has recommended patches
        if (markVersion || (!(nonCurrentUptoDate.equalsIgnoreCase("NO-NONCURRENTVERSION"))
            && (!"CURRENT_ON_LATEST".equalsIgnoreCase(nonCurrentUptoDate) || Integer.parseInt(recommendedPatchCount) <= 0)))
        {
          // The enclosing block runs unless the marker is "NO-NONCURRENTVERSION". With
          // "CURRENT_ON_LATEST" it runs only when the recommended patch count parses to 0 or less:
          // a count of "3" skips the block and "0" enters it. Any other value always enters it.
          boolean updatedVersionCount = false;
          // A version counts as deletable when no targets use it, it is not the marker version, it
          // is not CURRENT and it is not provisioning ("Running"). For name "V3" the message reads
          // "No targets are running on V3. Version can be deleted".
          if (targetCount == 0 && !nonCurrentUptoDate.equalsIgnoreCase(name) && !status.equalsIgnoreCase("CURRENT")
              && !"Running".equalsIgnoreCase(version.getMProvisioningStatus()))
          {
            updatedVersionCount = true;
            recommendedActions.put("VersionCleanup",
                "No targets are running on VERSION_NAME_REP_FILTER. Version can be deleted"
                    .replaceFirst("VERSION_NAME_REP_FILTER", name));
          }

          // Failed, stopped and user-suspended provisioning also lead to the deletion hint. The
          // flag skips this branch when the first rule has already written the VersionCleanup key.
          if (("Failed".equalsIgnoreCase(version.getMProvisioningStatus())
              || "Stopped".equalsIgnoreCase(version.getMProvisioningStatus())
              || "Suspended By User".equalsIgnoreCase(version.getMProvisioningStatus())) && !updatedVersionCount)
          {
            recommendedActions.put("VersionCleanup",
                "No targets are running on VERSION_NAME_REP_FILTER. Version can be deleted"
                    .replaceFirst("VERSION_NAME_REP_FILTER", name));
          }
        }

        // Added for any positive cdbCleanup count, whatever the version status or marker.
        if (cdbCleanup > 0)
        {
          recommendedActions.put("CDBCleanup", "Cleanup Container Database(s)");
        }
        
        Map<String, String> recommendedActionsApplicableCount = recommendedActions.entrySet().stream()
            .filter(p -> p.getValue().equals("APPLICABLE")).collect(Collectors.toMap(p -> p.getKey(), p -> p.getValue()));
        // The count is the number of keys in the map, so it ranges from 0 to 3: EmptyHomesCleanup,
        // VersionCleanup and CDBCleanup.
        imageVersion.setRecommendedActionsCount(recommendedActions.size());
        imageVersion.setRecommendedActions(recommendedActions);

        Links links = new Links();
        Link self = new Link();
        String currentPageUrl = UriBuilder.fromPath("/em/api")
            .path(GoldImageVersionAPI.class)
            .toString()
            .replaceAll("\\{goldImageId\\}", imageId)
            +  "/"  + imageVersion.getVersionId();

        goldImageVersionList.add(imageVersion);
      }

      // The collection links are built from the query criteria and request URI, not from the
      // items.
      Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);

      // The page holds the first limit items. With limit 0 and 50 versions after filtering, limit
      // becomes 20 and items are indexes 0–19, count is 20 and total is 50. With 7 versions, limit
      // is clipped to 7, so count and total are both 7.
      if (this.limit <= 0)
      {
        this.limit = 20;
      }
      if (this.limit > goldImageVersionList.size())
      {
        this.limit = goldImageVersionList.size();
      }
      // subList returns a view backed by goldImageVersionList, not a separate copy.
      collection.setItems(goldImageVersionList.subList(0, this.limit));
      collection.setCount(this.limit);
      collection.setTotal(goldImageVersionList.size());
      collection.setLinks(links);
    }
    catch (SQLException ex)
    {
      // Only repository errors are logged here; they are wrapped as INTERNAL_ERROR, and the
      // finally block still runs.
      s_log.severe("Error occurred while getting the image versions: " + ex.getMessage(), ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    finally
    {
      removeContext();
    }
    return collection;
  }

  // Method to return delete gold image version information
  public DeleteGoldImageResponse deleteGoldImageVersion(String imageId, String versionId, DeleteImageInput deleteInput)
  {

    // Unlike the listing, a context failure here is reported as INTERNAL_ERROR.
    try
    {
      setContext();
    }
    catch (Exception ex)
    {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }

    try
    {
      GIObject goldImage = mGIManager.getImage(imageId);
      if (goldImage == null)
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }
      // Each lookup checks existence only; a missing image is reported before the version is
      // looked up.
      GIVersionObject goldImageVersion = mGIManager.getVersion(versionId);
      if (goldImageVersion == null)
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
      }
      // If there is body check the current version
      if (deleteInput != null && goldImageVersion.getmStatus().equals(GIVersionObject.CURRENT) && !deleteInput.isForce())
      {
        // Reached only when a body is sent, the version is CURRENT and force is false; the version
        // id is placed in the message.
        throw new ValidationException(GoldImageMsgID.CURRENT_IMG_VERSION_CANNOT_DELETE,
            goldImageVersion.getmVersionId());
      }
      // The image type and the optional FPP REST user from the body decide how the delegate
      // deletes. The finally below removes the context only after the delegate returns.
      return deleteGoldImageVersion(versionId, goldImage.getmType(),
          deleteInput != null ? deleteInput.getFppRestUser() : null);
    }
    catch (SQLException ex)
    {
      s_log.severe("Error occurred while deleting gold image version", ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }

    finally
    {
      removeContext();
    }

  }

  public void updateVersionDetails(String imageId, String versionId, VersionUpdateInput input)
  {
    // The action label written with every audit row this method creates.
    final String VERSION_MODIFIED_ACTION = "VERSION_MODIFIED";
    // Collects " Status changed from X to Y" and " Name changed from X to Y" fragments; a header
    // is inserted at index 0 only when something was collected.
    StringBuffer versionModificationDescription = new StringBuffer("");
    boolean isExapatchImage;
    try
    {
      // Runs before the context is set up; any failure becomes INTERNAL_ERROR without the original
      // message.
      isExapatchImage = FPPUtil.isExapatchImage(imageId);
    }
    catch (Exception ex)
    {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
    }

    boolean isVersionUpdateRequired = false;
    boolean isVersionComponentUpdateRequired = false;

    // Lets check if there is anything at all to update input
    if (input == null)
    {
      // The chain tests the name first: a non-empty name sets both flags, and a status alone sets
      // only the first. Even when a name is given, the status is still validated and applied
      // later, because that step reads input directly.
      isVersionUpdateRequired = false;
    }
    else if ((input.getName() != null) && !input.getName().isEmpty())
    {
      isVersionUpdateRequired = true;
      isVersionComponentUpdateRequired = true;
    }
    else if ((input.getStatus() != null) && !input.getStatus().isEmpty())
    {
      isVersionUpdateRequired = true;
    }

    // Exadata patch images may go on with no name or status, since their target-type properties
    // may be the only change.
    if (!isVersionUpdateRequired && !isExapatchImage)
    {
      throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOTHING_TO_UPDATE);
    }

    try
    {
      // The context is opened only after the input checks, so the early rejections need no
      // cleanup.
      setContext();
    }
    catch (Exception ex)
    {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
    }

    GIObject goldImage;
    GIVersionObject goldImageVersion;
    try
    {
      // Check if valid image given
      goldImage = mGIManager.getImage(imageId);
      if (goldImage == null)
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }

      // Can't change name for FPP images name
      if (isVersionComponentUpdateRequired && (FPP.equalsIgnoreCase(goldImage.getmType())))
      {
        // The type comparison ignores case, so this rejection covers every casing of FPP.
        throw new ValidationException(GoldImageMsgID.FPP_IMAGE_PROFILE_UPDATE_NOT_ALLOWED);
      }

      // Check if valid version given
      goldImageVersion = mGIManager.getVersion(versionId);
      if (goldImageVersion == null)
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
      }

      // Check if valid version status given
      if (input.getStatus() != null && !input.getStatus().isEmpty())
      {
        // Uppercasing before the check lets "active" pass as "ACTIVE". The change is recorded for
        // audit only when the stored status differs ignoring case, but the status is set in either
        // case.
        String status = input.getStatus().toUpperCase();
        if (!Arrays.asList(VERSION_STATUS_VALUES).contains(status))
        {
          throw new ValidationException(GoldImageMsgID.INVALID_STATUS, Arrays.toString(
              Arrays.copyOfRange(VERSION_STATUS_VALUES, 0, VERSION_STATUS_VALUES.length - 2)));
        }
        if (!goldImageVersion.getmStatus().equalsIgnoreCase(status))
        {
          versionModificationDescription
              .append(" Status changed from " + goldImageVersion.getmStatus() + " to " + status);
        }
        // Only the in-memory object changes here; the repository row is written by upsertVersion
        // in the next block.
        goldImageVersion.setmStatus(status);
      }

      if (isExapatchImage)
      {
        // Validate and store the Exadata patching properties of the version
        String errorID = validateAndSetExapatchProps(goldImage, input, imageId, versionId);
        // The helper returns an empty string on success; any other value is a message id and turns
        // into a ValidationException.
        if (!ConfigDataUtil.isNullOrEmpty(errorID))
        {
          throw new ValidationException(errorID);
        }
      }
    }
    catch (SQLException ex)
    {
      // Because this try has no finally, each catch must remove the context itself before it
      // throws.
      s_log.severe("Error occurred while updating gold image version", ex);
      removeContext();
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    catch (RuntimeException ex)
    {
      // ValidationException and any other unchecked error pass through unchanged after cleanup.
      removeContext();
      throw ex;
    }
    // This block sits outside the earlier try and does not call setContext again, so it relies on
    // the context that is still open. It is cleared in the finally block here. An exception
    // thrown in the block above removes the context in its catch before it leaves.
    try
    {
      // If the version name needs to be updated
      if (isVersionComponentUpdateRequired)
      {
        // The external id is the software component URN. The component is renamed from the old
        // name to the new one before the version row is touched, and the old name is still
        // available because setmName runs only afterwards.
        String versionComponentUrn = goldImageVersion.getmExternalId();
        GoldImageUtil.updateVersionComponent(versionComponentUrn, goldImageVersion.getmName(), input.getName(),
            EMExecutionContext.getExecutionContext().getConnection(),
            EMExecutionContext.getExecutionContext().getEMUser());
        // Adding the changes to the description
        if (input.getName() != null)
        {
          // The comparison ignores case, so a rename that changes only letter case is saved but
          // not described in the audit.
          if (!goldImageVersion.getmName().equalsIgnoreCase(input.getName()))
          {
            versionModificationDescription
                .append(" Name changed from " + goldImageVersion.getmName() + " to " + input.getName());
          }
          goldImageVersion.setmName(input.getName());
        }
      }
      // Runs on every path that reaches here, including Exadata-only updates. When the status of
      // version V1 goes from ACTIVE to RETIRED, the audit description becomes "Update made for
      // version: V1 Status changed from ACTIVE to RETIRED", stamped with the current local time.
      mGIManager.upsertVersion(goldImageVersion);
      // Is there anything to audit
      if (versionModificationDescription.length() > 0)
      {
        // Creating the label for the audit entry
        versionModificationDescription
            .insert(0, "Update made for version: " + goldImageVersion.getmVersionId());
        // Adding audit entry
        GIAuditObject auditObj = new GIAuditObject(goldImage.getmName(), VERSION_MODIFIED_ACTION,
            EMExecutionContext.getExecutionContext().getEMUser(), versionModificationDescription.toString(),
            getFormattedDateCurrentDate());
        // Add the audit entry
        mGIManager.insertAudit(auditObj);
      }
    }
    catch (SQLException ex)
    {
      // Repository errors are logged and wrapped; the finally block removes the context on every
      // exit from this block.
      s_log.severe("Error occurred while updating gold image version", ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    catch (Exception ex)
    {
      // Any other failure, including a GoldImageException raised by a helper, is rewrapped as
      // INTERNAL_ERROR with the original message.
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    finally
    {
      removeContext();
    }
  }

  /**
   * 1. If either image file or patch manager location is given, target type and the version id must be given
   * 2. If the target type is given, check that it is one of the valid target types and that the props it needs are given
   * 3. If target type is valid, the rest of the props are added accordingly such as imageFile, patchManagerLocation
   * 
   * @param goldImage
   * @param input
   * @param seriesID
   * @param currentVersionImageId
   * @return error message ID
   */
  public String validateAndSetExapatchProps(GIObject goldImage, VersionUpdateInput input, String seriesID,
      String currentVersionImageId)
  {
    // The fourth argument, which updateVersionDetails passes as the version id, is the key that
    // properties are read and written under. The checks run in a fixed order and the first failure
    // is returned, so no property is written for invalid input.
    String targetType = input.getTargetType();
    String imageFile = input.getImageFile();
    String patchManagerLocation = input.getPatchManagerLocation();

    // An image file or patch manager location without a target type is rejected as
    // EMPTY_TARGET_TYPE.
    if (!ConfigDataUtil.isNullOrEmpty(imageFile) || !ConfigDataUtil.isNullOrEmpty(patchManagerLocation))
    {
      if (ConfigDataUtil.isNullOrEmpty(targetType))
      {
        return GoldImageMsgID.EMPTY_TARGET_TYPE;
      }
      if (ConfigDataUtil.isNullOrEmpty(currentVersionImageId))
      {
        return GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS;
      }
    }

    if (!ConfigDataUtil.isNullOrEmpty(targetType))
    {
      if (ConfigDataUtil.isNullOrEmpty(currentVersionImageId))
      {
        return GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS;
      }
      // Validate EM target-types of Exadata
      String[] targetTypeArray = { "oracle_si_netswitch", "host", "oracle_exadata" };
      List<String> targetTypeList = Arrays.asList(targetTypeArray);
      // The input is lowercased before the lookup, so "HOST" or "Oracle_Exadata" are accepted.
      if (!targetTypeList.contains(targetType.toLowerCase()))
      {
        return GoldImageMsgID.EM_TARGET_TYPE_NOT_VALID;
      }
      // validate patchmgrlocation not provided for switch and storage
      if (!ConfigDataUtil.isNullOrEmpty(patchManagerLocation)
          && (targetType.equalsIgnoreCase("oracle_si_netswitch")
              || targetType.equalsIgnoreCase("oracle_exadata")))
      {
        // A patch manager location is accepted only for host; giving one with a switch or storage
        // target type is a mismatch.
        return GoldImageMsgID.MISMATCH_PATCHMGR;
      }
      // if targetType is oracle_si_netswitch, imageFile is mandatory
      if (ConfigDataUtil.isNullOrEmpty(imageFile)
          && targetType.equalsIgnoreCase("oracle_si_netswitch"))
      {
        return GoldImageMsgID.MISSING_SWITCH_FILE_NAME;
      }
      // if targetType is oracle_exadata, imageFile is mandatory
      if (ConfigDataUtil.isNullOrEmpty(imageFile) && targetType.equalsIgnoreCase("oracle_exadata"))
      {
        return GoldImageMsgID.MISSING_STORAGE_FILE_NAME;
      }

      if (targetType.equalsIgnoreCase("host"))
      {
        // if targetType is host, imageFile is mandatory
        if (ConfigDataUtil.isNullOrEmpty(imageFile))
        {
          // For example, targetType "host" with an image file but no patch manager location passes
          // this check and fails at the next one.
          return GoldImageMsgID.MISSING_DBNODE_FILE_NAME;
        }
        // if targteType is host, patchmgrlocatin is mandatory
        if (ConfigDataUtil.isNullOrEmpty(patchManagerLocation))
        {
          return GoldImageMsgID.MISSING_PATCHMGR_LOCATION_NAME;
        }
      }

      // The feature flag is checked last and only when a target type is given. Without a target
      // type, every check is skipped and the method writes nothing and returns "".
      if (!FeatureMetadata.isFeatureEnabled("restUpdateVersionStatus"))
      {
        return GoldImageMsgID.EXADATA_REST_UPDATE;
      }

    }
    try
    {
      if (!ConfigDataUtil.isNullOrEmpty(targetType))
      {
        // if the target types and specific props are not added as props in repository
        if (mGIManager.getPropertyIDByName(GIPropEnum.TARGET_TYPE.getValue()) == null)
        {
          // Each property definition is created as "scalar" the first time it is needed, so later
          // calls find it and skip this step.
          mGIManager.addImagePropertyDefinition(GIPropEnum.TARGET_TYPE.getValue(), "scalar");
        }

        // The target type is written only when the version has none stored; an existing value is
        // kept even if the request names another type, while the file and location properties are
        // added on every call.
        String currentVersionTargetType =  mGIManager.getImageVersionPropertyValue(currentVersionImageId, GIPropEnum.TARGET_TYPE);
        // if the target type is empty add the target type as the users mentioned
        if (ConfigDataUtil.isNullOrEmpty(currentVersionTargetType))
        {
          mGIManager.addImageVersionProperty(currentVersionImageId, GIPropEnum.TARGET_TYPE,
              targetType.toLowerCase());
        }

        // if target type is oracle_si_netswitch add the switch file as property
        if (targetType.equalsIgnoreCase("oracle_si_netswitch"))
        {
          if (mGIManager.getPropertyIDByName(GIPropEnum.SWITCH_FILE.getValue()) == null)
          {
            mGIManager.addImagePropertyDefinition(GIPropEnum.SWITCH_FILE.getValue(), "scalar");
          }
          mGIManager.addImageVersionProperty(currentVersionImageId, GIPropEnum.SWITCH_FILE, imageFile);
        }
        // if target type is oracle_exadata add the storage file as property
        if (targetType.equalsIgnoreCase("oracle_exadata"))
        {
          if (mGIManager.getPropertyIDByName(GIPropEnum.STORAGE_FILE.getValue()) == null)
          {
            mGIManager.addImagePropertyDefinition(GIPropEnum.STORAGE_FILE.getValue(), "scalar");
          }
          mGIManager.addImageVersionProperty(currentVersionImageId, GIPropEnum.STORAGE_FILE, imageFile);
        }

        // if targetType is host, patchManagerLocation and imageFile need to be added in exapatch
        if (targetType.equalsIgnoreCase("host"))
        {
          if (mGIManager.getPropertyIDByName(GIPropEnum.DBNODE_FILE.getValue()) == null)
          {
            mGIManager.addImagePropertyDefinition(GIPropEnum.DBNODE_FILE.getValue(), "scalar");
          }
          mGIManager.addImageVersionProperty(currentVersionImageId, GIPropEnum.DBNODE_FILE, imageFile);

          if (mGIManager.getPropertyIDByName(GIPropEnum.PATCHMGR_LOCATION.getValue()) == null)
          {
            mGIManager.addImagePropertyDefinition(GIPropEnum.PATCHMGR_LOCATION.getValue(), "scalar");
          }
          mGIManager.addImageVersionProperty(currentVersionImageId, GIPropEnum.PATCHMGR_LOCATION,
              patchManagerLocation);
        }
      }
      // An empty string means success; the caller treats only a null or empty value as no error.
      return "";
    }
    catch (Exception ex)
    {
      // Repository and manager failures become INTERNAL_ERROR; no message id is returned from this
      // path.
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }

  }

  // The actual deletion is done by DatabaseGoldImageVersionService
  public DeleteGoldImageResponse deleteGoldImageVersion(String versionId, String type, String fppRestUser)
  {
    // A new service is built with no builder values; it relies only on the three arguments passed
    // here.
    DatabaseGoldImageVersionService service = new DatabaseGoldImageVersionService.Builder().build();
    return service.deleteGoldImageVersion(versionId, type, fppRestUser);
  }

  // Obtaining the gold image version using the imageId and versionId
  public GoldImageVersionSummary getVersionById(String imageId, String versionId, List<String> qpValues)
  {
    // A context failure is reported as INTERNAL_ERROR, before the try/finally that removes the
    // context.
    try
    {
      setContext();
    }
    catch (Exception ex)
    {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }

    GoldImageVersionSummary imageVersion = new GoldImageVersionSummary();
    boolean deleteReport = false;
    // qpValues is dereferenced, so callers must pass a list, which may be empty; only the exact
    // entry "deleteVersionReport" turns the report on.
    if (qpValues.contains("deleteVersionReport"))
    {
      deleteReport = true;
    }
    try
    {
      GIObject goldImage = mGIManager.getImage(imageId);
      if (goldImage == null)
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }
      String type = goldImage.getmType();
      GIVersionObject goldImageVersion = mGIManager.getVersion(versionId);
      if (goldImageVersion == null)
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
      }
      // Map the version details
      imageVersion.setName(goldImageVersion.getmName());
      imageVersion.setVersionId(goldImageVersion.getmVersionId());
      imageVersion.setImageId(goldImageVersion.getmImageId());
      imageVersion.setExternalId(goldImageVersion.getmExternalId());
      imageVersion.setStatus(goldImageVersion.getmStatus());
      imageVersion.setPosition(goldImageVersion.getmPosition());
      imageVersion.setHashCode(goldImageVersion.getmHashCode());
      imageVersion.setTimeCreated(goldImageVersion.getmDateCreated());
      imageVersion.setProvisioningStatus(goldImageVersion.getmProvisioningStatus());
      ArrayList<String> imageLocationInSWLib = null;
      // For SWLIB images, case-insensitive, the storage fields are filled only when
      // getGoldImageInfo returns exactly two entries, so an empty URN leaves them unset. Any other
      // type is reported as FPP storage with its server name.
      if ("SWLIB".equalsIgnoreCase(type))
      {
        // extract information about image storage - which SWLib location, image location in SWLIB storage
        imageLocationInSWLib = getGoldImageInfo(goldImageVersion.getmExternalId());
        if (imageLocationInSWLib != null && imageLocationInSWLib.size() == 2)
        {
          imageVersion.setStorageType("Software Library");
          imageVersion.setStorageName(imageLocationInSWLib.get(0));
          imageVersion.setImageLocation(imageLocationInSWLib.get(1));
        }
      }
      else
      {
        imageVersion.setStorageType("Fleet Patching and Provisioning (FPP)");
        // A ProcedureException from this call is caught below, and the summary is returned without
        // links or a deletion report.
        String fppServer = FPPUtil.getFPPServerNameForImage(goldImageVersion.getmImageId(),
            EMExecutionContext.getExecutionContext().getConnection());
        imageVersion.setFppServer(fppServer);
      }
      // Adding links
      Links link = new Links();
      Link self = new Link();
      // The href is "/em/api" followed by the API class path, with the {goldImageId} placeholder
      // replaced by imageId and the version id appended after a slash.
      String currentPageUrl = UriBuilder.fromPath("/em/api")
          .path(GoldImageVersionAPI.class)
          .toString()
          .replaceAll("\\{goldImageId\\}", imageId) + "/" + versionId;
      self.setHref(currentPageUrl);
      link.setSelf(self);
      imageVersion.setLinks(link);
      if (deleteReport)
      {
        DeleteGoldImageVersionReport deleteVersionReport = new DeleteGoldImageVersionReport();
        // The status is compared case-sensitively with the CURRENT constant; every other status is
        // reported as eligible for deletion.
        if (goldImageVersion.getmStatus().equals(GIVersionObject.CURRENT))
        {
          deleteVersionReport.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.CURRENT_IMG_VERSION_CANNOT_DELETE,
              goldImageVersion.getmVersionId()));
        }
        else
        {
          deleteVersionReport.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.VERSION_ELIGIBLE_FOR_DELETION,
              goldImageVersion.getmVersionId()));
        }
        imageVersion.setDeleteVersionReport(deleteVersionReport);
      }
    }
    catch (SQLException ex)
    {
      s_log.severe("Error occurred while getting the image versions: " + ex.getMessage(), ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    catch (ProcedureException ex)
    {
      s_log.severe("Error occurred while getting the Fpp Server details: " + ex.getMessage(), ex);
      // Returning from inside the catch still runs the finally block, so the context is removed.
      return imageVersion;
    }
    finally
    {
      removeContext();
    }
    return imageVersion;
  }

  // Gets the current data and time
  private String getFormattedDateCurrentDate()
  {

    // A new formatter is created on each call, so no formatter state is shared between threads;
    // the time is rendered in the JVM's default time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    Date now = new Date();

    return dateFormat.format(now);

  }
  /**
   * Validates the image and optional version, then runs one query twice: once wrapped in a row
   * count for the total and once for the items, and returns the first page.
   */
  public DeployedHomeTargetCollection getDeployedHomeDetails(String imageId, String versionId) 
  {
    String methodName = "getDeployedHomeDetails";
    String query = null;
    String imageType = null;

       // The same query text feeds both the count wrapper and the item query, so the total and the
       // items describe the same row set.
       query = GoldImageQueries.DEPLOYED_HOME_DETAILS;
    
    try
    {
      setContext();
    }
    catch (Exception ex)
    {
      throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
    }
    try
    {
    try
    {
      GIObject goldImage = mGIManager.getImage(imageId);
      if (goldImage == null)
      {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }
      imageType = goldImage.getmTargetType();
      // An empty versionId only skips the existence check; it is still passed to both queries
      // below.
      if (!ConfigUtil.isNullOrEmpty(versionId))
      {
        // Get the actual version information
        GIVersionObject goldImageVersion = mGIManager.getVersion(versionId);
        if (goldImageVersion == null)
        {
          throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
        }
      }
    }
    catch (SQLException ex)
    {
      // Only the validation lookups are covered by this catch; the query helpers wrap their own
      // SQLExceptions.
      s_log.severe("Error occured while validating Image Id/Version Id :" + ex.getMessage(), ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    // Constructing Total Count Query
    String queryTotal = "SELECT COUNT(*) FROM (QUERY_PLACEHOLDER)".replace("QUERY_PLACEHOLDER", query);
    // The count query is the item query nested as "SELECT COUNT(*) FROM (query)", so the total
    // counts every matching row while the items list holds what the item query returns.
    Integer total = null;
    List<DeployedHomeTargetSummary> targetList = new ArrayList<>();
    // Both helpers receive the same argument list, so the count and item queries are bound to the
    // same values.
    total = this.getTotal_getVersionStatisticsReport(queryTotal, imageId, versionId);
    targetList = this.getItems_getVersionStatisticsReport(query, imageId, versionId);
    Integer offset = 0;
    ResultSet rs = null;
    DeployedHomeTargetCollection collection = new DeployedHomeTargetCollection();
    // The current page is always offset 0 and count is the number of rows actually returned.
    collection.setCurrentPage(PaginationUtil.buildEncodedPageOffset(offset));
    collection.setCount(targetList.size());
    collection.setTotal(total);
    collection.setItems(targetList);

    // Setting previous and next page link
    Integer limit = 20;
    // A next-page offset is set only when at least 20 rows came back. For example, 25 rows give an
    // encoded next offset of 20, and 5 rows give none.
    if (limit <= collection.getCount())
    {
      collection.setNextPage(PaginationUtil.buildEncodedPageOffset(offset + limit));
    }
    if ((offset - limit) > 0)
    {
      collection.setPreviousPage(PaginationUtil.buildEncodedPageOffset(offset - limit));
    }
    return collection;
    }
    finally
    {
      // The outer try ensures the context is removed after validation failures, query failures and
      // a normal return alike.
      removeContext();
    }
  }

  private int getTotal_getVersionStatisticsReport(String query, String imageId,String versionId)
  {
    String methodName = "getTotal_getVersionStatisticsReport";
    int count = 0;
   
    ResultSet rs = null;
    try
    {
      // Reads column 1 of the first row; if there is no row, the count stays 0. The result set is
      // closed in the finally block on every path.
      rs = GoldImageUtil.executeQuery(this.m_repConn, query, methodName, "Landing page sql for ", versionId, imageId,versionId);
      if (rs.next())
      {
        count = rs.getInt(1);
      }
    }
    catch (SQLException ex)
    {
      s_log.severe("Error occurred while getting the Oracle Home patch recommendations usinf version Id:" + ex.getMessage(), ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
    }

    return count;
  }

  private List<DeployedHomeTargetSummary> getItems_getVersionStatisticsReport(String query, String imageId,String versionid)
  {
    String methodName = "getItems_getVersionStatisticsReport";
    ResultSet rs = null;
    List<DeployedHomeTargetSummary> ohList = new ArrayList<>();
    try
    {
      rs = GoldImageUtil.executeQuery(this.m_repConn, query, methodName, "Landing page sql for ", versionid, imageId,versionid);
      // Each row becomes one summary. nodename is split on commas without trimming, so "n1, n2"
      // yields "n1" and " n2", and trailing empty parts are dropped.
      while (rs.next())
      {
        DeployedHomeTargetSummary ohTarget = new DeployedHomeTargetSummary();
        ohTarget.setTargetId(rs.getString("targetid"));
        ohTarget.setTargetName(rs.getString("targetname"));
        ohTarget.setOracleHomePath(rs.getString("homelocation"));
        ohTarget.setType(rs.getString("type"));
        ohTarget.setHostedOn(rs.getString("hostedon"));
        ohTarget.setNodeCount(rs.getInt("nodecount"));
        ohTarget.setTargetDeployedCount(rs.getInt("targetcount"));
        ohTarget.setDeployedDate(rs.getString("install_time"));
        String[] nodesList = rs.getString("nodename").split(",");
        List nodes= new ArrayList<>();        
        for (String node : nodesList)
        {
              nodes.add( node) ; 
        }
        ohTarget.setNodeList(nodes);
        ohList.add(ohTarget);
      }
    }
    catch (SQLException ex)
    {
      // Query failures are logged and wrapped as INTERNAL_ERROR; the result set is still closed.
      s_log.severe("Error occurred while getting the Oracle Home patch recommendations using Version Id:" + ex.getMessage(), ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
    }

    return ohList;
  }

  // Reads the Software Library name and the component path of a version
  private ArrayList<String> getGoldImageInfo(String versionExternalId)
  {
    // Returns either an empty list or exactly two entries: the storage location name at index 0
    // and the component path at index 1.
    String goldImageURN = versionExternalId;
    ArrayList<String> list = new ArrayList<>();
    // check if urn value is not null and not empty
    if (!ConfigUtil.isNullOrEmpty(goldImageURN))
    {
      try
      {
        // Called from inside getVersionById's context and does not call removeContext; the
        // caller's finally block clears the context.
        setContext();
        SwLibProvisioningContext ctx = null;
        ctx = new SwLibProvisioningContext((EMConnection) EMExecutionContext.getExecutionContext().getConnection());
        // The provisioning request context wraps the execution connection cast to EMConnection; a
        // failed cast is caught below like any other error.
        ProvisioningRequest.setContext(ctx);
        // Parse the component URN
        URN compURN = URN.fromString(goldImageURN);
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        // get the component object, it should include properties we need
        Component comp1 = compMgr.getComponent(compURN);
        // read property storagePluginLocName which is swlib pointing here
        PropertyGetter ps = comp1.getConfigurationProperties();
        // The storage location name is read from the component's storagePluginLocName
        // configuration property.
        String swlibName = ps.getAsString("storagePluginLocName");
        list.add(swlibName);
        String path = compMgr.getComponentInternalPath(compURN);
        // Removes every occurrence of the component's internal name from its internal path; for
        // example "root/dir/IMG1" with internal name "IMG1" gives "root/dir/".
        String compPath = path.replace(comp1.getInternalName(), "");
        list.add(compPath);
      }
      catch (Exception ex)
      {
        // Any failure while resolving the component becomes INTERNAL_ERROR. getVersionById does
        // not catch it, so the error reaches the client after that method's finally block has run.
        throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
      }
    }
    else
    {
      // An empty URN is only logged; the method returns an empty list, and the caller leaves the
      // storage fields unset.
      s_log.severe("GOLD_IMAGE_URN can not be null, please set it and retry", new Object[0]);
    }
    return list;
  }
}
