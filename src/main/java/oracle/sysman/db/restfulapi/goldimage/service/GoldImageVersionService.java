/*
 * Serves the gold image version endpoints: listing an image's versions, fetching one, changing its
 * status and deleting it. Each public operation calls setContext before touching the GIManager and
 * calls removeContext in a finally block, so the context is cleared even when validation throws.
 * If setContext itself fails, the exception is thrown before the try and removeContext does not
 * run. The single-version operations share one guard sequence: the image must exist, the version
 * must exist, and the version's image id must equal the requested one. Failing any of these raises
 * a ValidationException, while SQL errors are logged and rethrown as INTERNAL_ERROR.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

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
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage.CreateDbGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.db.restfulapi.goldimage.util.PaginationUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * The image id, sort, page and limit used by getImageVersions are inherited fields that the
 * Builder constructor fills in.
 */
public class GoldImageVersionService extends GoldImageService
{
  private static final Logger s_log = Logger.getLogger(GoldImageVersionService.class);
  /**
   * Both the connection and the manager stay null until initializeManager runs, so operations that
   * use mGIManager depend on it having been called first.
   */
  protected Connection m_repConn = null;
  protected GIManager mGIManager = null;
  protected Locale locale;
  protected HttpServletRequest servletRequest;
  /**
   * Optional regular expressions for the version list; a null or empty value disables that filter.
   */
  private String nameMatches = null;
  private String statusMatches = null;
  public CreateDbGoldImageHandler handler = null;

  public GoldImageVersionService()
  {
  }

  /**
   * Copies the builder's values onto this instance; a Builder whose limit was never set leaves
   * limit at 0.
   */
  public GoldImageVersionService(Builder build)
  {
    this.imageId = build.imageId;
    this.absolutePath = build.absolutePath;
    this.nameMatches = build.nameMatches;
    this.statusMatches = build.statusMatches;
    this.limit = build.limit;
    this.page = build.page;
    this.sort = build.sort;
  }

  static public class Builder 
  {
    private String absolutePath;
    private String imageId;
    private String versionStatus;
    private String sort;
    private String page;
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
    
    public GoldImageVersionService build() {
      return new GoldImageVersionService(this);
    }
  }

  @Override
  public void initializeManager() throws Exception
  {
    // The manager is bound to the connection of the current execution context, so it is only valid
    // inside that context.
    m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    mGIManager = new GIManager(m_repConn);
  }

  public String createGoldImageVersion(String imageId)
  {
    return null;
  }
  
  /**
   * Results are sorted first, then filtered by regex, then cut to the page size, so the returned
   * order follows the sort choice.
   */
  public GoldImageVersionCollection getImageVersions(QueryCriteria queryCriteria, UriInfo uriInfo)
  {
    try {
      setContext();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
    }
	GoldImageVersionCollection collection = new GoldImageVersionCollection();
    String versionStatus = null;
    try {
      GIObject goldImage = mGIManager.getImage(imageId);
      if (goldImage == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }
      
      // versionStatus is always null here; status filtering happens afterwards in memory through
      // statusMatches.
      List<GIVersionObject> imageVersionList = mGIManager.getVersions(imageId, versionStatus);
      
      // Sorting compares version names as plain case-sensitive strings. Any sort value other than
      // "asc" or "desc", including null, keeps the order returned by getVersions.
      if ("asc".equalsIgnoreCase(sort))
      {
        Collections.sort(imageVersionList, Comparator.comparing(GIVersionObject::getmName));
      } else if ("desc".equalsIgnoreCase(sort))
      {
        Collections.sort(imageVersionList, Comparator.comparing(GIVersionObject::getmName).reversed());
      }
      
      List<GoldImageVersionSummary> goldImageVersionList = new ArrayList<GoldImageVersionSummary>();
      for (GIVersionObject version : imageVersionList)
      {
        // String.matches must match the whole name or status, so a pattern of "19" does not select
        // "19.3"; "19.*" does. A version passes only if both filters accept it.
        if ( (ConfigDataUtil.isNullOrEmpty(nameMatches) || version.getmName().matches(nameMatches))
          && (ConfigDataUtil.isNullOrEmpty(statusMatches) || version.getmStatus().matches(statusMatches))) {
          GoldImageVersionSummary imageVersion = new GoldImageVersionSummary();
          imageVersion.setName(version.getmName());
          imageVersion.setImageId(version.getmImageId());
          imageVersion.setProvisioningStatus(version.getmProvisioningStatus());
          imageVersion.setPosition(version.getmPosition());
          imageVersion.setTimeCreated(version.getmDateCreated());
          imageVersion.setVersionId(version.getmVersionId());
          imageVersion.setExternalId(version.getmExternalId());
          imageVersion.setHashCode(version.getmHashCode());
          imageVersion.setStatus(version.getmStatus());

          Links links = new Links();
          Link link = new Link();
          String currentPageUrl = UriBuilder.fromPath("/em/api").path(GoldImageVersionAPI.class).toString();
          currentPageUrl = currentPageUrl.replaceAll("\\{goldImageId\\}", imageId);
          currentPageUrl += "/"+ imageVersion.getVersionId();

          goldImageVersionList.add(imageVersion);
        }
      }
      
      Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);
      // This rewrites the limit field itself. With limit 0 and 35 matching versions it becomes 20,
      // so items holds the first 20, count is 20 and total is 35. With limit 50 and 12 matches,
      // count is 12.
      if(limit <= 0)
        limit = 20;
      if(limit > goldImageVersionList.size())
        limit = goldImageVersionList.size();
      // Only the leading slice is returned; the page value does not change which versions are
      // included.
      collection.setItems(goldImageVersionList.subList(0, limit));
      collection.setCount(limit);
      collection.setTotal(goldImageVersionList.size());
      collection.setLinks(links);
    } catch (SQLException ex) {
      s_log.severe("Error occurred while getting the image versions: " + ex.getMessage(), ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());      
    } finally {
      removeContext();
    }
    return collection;
  }
  
  /**
   * A version in CURRENT status is deleted only when deleteInput asks for force; otherwise
   * CURRENT_IMG_VERSION_CANNOT_DELETE is thrown. deleteInput must be non-null, since its force
   * flag and user are read.
   */
  public DeleteGoldImageResponse deleteGoldImageVersion(String imageId, String versionId, DeleteImageInput deleteInput)
  {
    try {
      setContext();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    
    try {
      GIObject goldImage = mGIManager.getImage(imageId);
      if (goldImage == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }

      GIVersionObject goldImageVersion = mGIManager.getVersion(versionId);
      if (goldImageVersion == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
      }

      // The stored image id is converted to a string and compared ignoring case, so a version from
      // another image reports IMAGE_VERSION_NOT_EXISTS rather than a separate mismatch error.
      if (!imageId.equalsIgnoreCase(String.valueOf(goldImageVersion.getmImageId()))) {
        throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
      }

      // The deletion runs inside this try, so removeContext is called only after the delegated
      // delete has returned or thrown.
      if(goldImageVersion.getmStatus().equals(GIVersionObject.CURRENT)) {
        if(deleteInput.isForce())
          return deleteGoldImageVersion(versionId, goldImage.getmType(), deleteInput.getFppRestUser());
        else
          throw new ValidationException(GoldImageMsgID.CURRENT_IMG_VERSION_CANNOT_DELETE);
      } else
        return deleteGoldImageVersion(versionId, goldImage.getmType(), deleteInput.getFppRestUser());
      
    } catch (SQLException ex) {
      s_log.severe("Error occurred while deleting gold image version", ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    } finally {
      removeContext();
    }
  }
  
  /**
   * Applies the same existence and ownership checks as delete, then writes input's status as
   * given; no check on the status value is made here.
   */
  public void updateVersionStatus(String imageId, String versionId, VersionUpdateInput input)
  {
    try {
      setContext();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }

    try {
      GIObject goldImage = mGIManager.getImage(imageId);
      if (goldImage == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }

      GIVersionObject goldImageVersion = mGIManager.getVersion(versionId);
      if (goldImageVersion == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
      }
      
      if (!imageId.equalsIgnoreCase(String.valueOf(goldImageVersion.getmImageId()))) {
        throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
      }

      mGIManager.updateVersionStatus(versionId, input.getStatus());

    } catch (SQLException ex) {
      s_log.severe("Error occurred while updating gold image version", ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    } finally {
      removeContext();
    }
  }
  
  /**
   * Builds a DatabaseGoldImageVersionService with no builder settings and hands it the image's
   * type and the caller's user.
   */
  public DeleteGoldImageResponse deleteGoldImageVersion(String versionId, String type, String fppRestUser)
  {
    DatabaseGoldImageVersionService service = new DatabaseGoldImageVersionService.Builder().build();
    return service.deleteGoldImageVersion(versionId, type, fppRestUser);
  }
  
  /**
   * qpValues must be non-null, because contains is called on it. The presence of
   * "deleteVersionReport" adds a report saying whether the version could be deleted.
   */
  public GoldImageVersionSummary getVersionById(String imageId, String versionId, List<String> qpValues)
  {
    try {
      setContext();
    } catch (Exception ex) {
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }

    GoldImageVersionSummary imageVersion = new GoldImageVersionSummary();
    boolean deleteReport = false;
    if(qpValues.contains("deleteVersionReport"))
      deleteReport = true;
    try {
      GIObject goldImage = mGIManager.getImage(imageId);
      if (goldImage == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
      }

      GIVersionObject goldImageVersion = mGIManager.getVersion(versionId);
      if (goldImageVersion == null) {
        throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
      }
      
      if (!imageId.equalsIgnoreCase(String.valueOf(goldImageVersion.getmImageId()))) {
        throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
      }

      imageVersion.setName(goldImageVersion.getmName());
      imageVersion.setVersionId(goldImageVersion.getmVersionId());
      imageVersion.setImageId(goldImageVersion.getmImageId());
      imageVersion.setExternalId(goldImageVersion.getmExternalId());
      imageVersion.setStatus(goldImageVersion.getmStatus());
      imageVersion.setPosition(goldImageVersion.getmPosition());
      imageVersion.setHashCode(goldImageVersion.getmHashCode());
      imageVersion.setTimeCreated(goldImageVersion.getmDateCreated());
      imageVersion.setProvisioningStatus(goldImageVersion.getmProvisioningStatus());
      
      Links link = new Links();
      Link self = new Link();
      // The self link is "/em/api" followed by the path template declared on GoldImageVersionAPI.
      // The literal {goldImageId} placeholder is replaced with the requested image id and "/" plus
      // the version id is appended.
      String currentPageUrl = UriBuilder.fromPath("/em/api").path(GoldImageVersionAPI.class).toString();
      currentPageUrl = currentPageUrl.replaceAll("\\{goldImageId\\}", imageId);
      currentPageUrl += "/"+ versionId;
      self.setHref(currentPageUrl);
      link.setSelf(self);
      imageVersion.setLinks(link);
      
      if (deleteReport) {
        DeleteGoldImageVersionReport deleteVersionReport = new DeleteGoldImageVersionReport();
        // The report only reflects the CURRENT check; a CURRENT version gets the cannot-delete
        // message with its id, and any other status is reported as eligible.
        if (goldImageVersion.getmStatus().equals(GIVersionObject.CURRENT)) {
          deleteVersionReport.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.CURRENT_IMG_VERSION_CANNOT_DELETE, goldImageVersion.getmVersionId()));
        } else
          deleteVersionReport.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.VERSION_ELIGIBLE_FOR_DELETION));
        imageVersion.setDeleteVersionReport(deleteVersionReport);
      }
    } catch (SQLException ex) {
      s_log.severe("Error occurred while getting the image versions: " + ex.getMessage(), ex);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());      
    } finally {
      removeContext();
    }
    return imageVersion;
  }
}
