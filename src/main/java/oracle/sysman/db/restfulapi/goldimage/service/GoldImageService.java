/*
 * Backs the gold image REST resources: it lists, searches, reads and deletes images, exports them
 * through ExportGoldImageHandler, reports the bugs, patches and recommended patches of an image
 * version, and computes landing-page statistics and reports. Request values such as filters, sort,
 * page and limit arrive through the nested Builder and are held as fields. Item operations first
 * call setContext, which applies the request locale, sets DbContext and builds a GIManager on the
 * execution context connection. They then read through that manager, map the results into response
 * objects, and most of them call removeContext in a finally block. The statistics and report
 * methods instead run SQL templates on m_repConn: applyGlobalFilters fills in their
 * TARGET_TYPE_FILTER and GLOBAL_TARGET_FILTER markers, and the methods then append outer
 * conditions, an ORDER BY from getOrderByClause and an OFFSET/FETCH page, while SQLException is
 * mostly rethrown as GoldImageException with INTERNAL_ERROR.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.jdbc.OracleConnection;
import oracle.sysman.dbprov.dbprofile.DbContext;
import oracle.sysman.db.restfulapi.goldimage.GoldImageAPI;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.DeleteImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.ExportGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.GlobalTargetFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.GoldImageAndSubscriptionSummaryFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.PatchRecommendationsReportFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.UnSubscribedTargetsFilter;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Category;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageReport;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageAndSubscriptionSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageCheckSafeDeleteResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageVersionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageVersionSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageBug;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImagePatch;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageStatistics;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Link;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Links;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationsReport;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationsReportCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.SubscribedTargetStatistics;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.SubscriptionStatistics;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetStatistics;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetsDistributionStatistics;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.UnSubscribedTargetCollection;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.handler.ExportGoldImageHandler;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.db.restfulapi.goldimage.util.LandingPageConstants;
import oracle.sysman.db.restfulapi.goldimage.util.PaginationUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.gccompliance.model.patchRecommendation.PatchRecommendationRetriever;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Service containing the gold image operations shared by the gold image resources.
 */
public class GoldImageService {

    /**
     * Logger for the whole class. Messages are concatenated into the text and passed with an empty
     * argument array.
     */
    private static final Logger s_log = Logger.getLogger(GoldImageService.class);

    /**
     * CONTEXT_ROOT and SERVLET_ROOT joined give the base path "/em/api". Self links add the path
     * on GoldImageAPI to it, then a slash and an image or version id.
     */
    protected static final String CONTEXT_ROOT = "/em/";
    protected static final String SERVLET_ROOT = "api";
    protected static final String PATCHID = "patch_id";

    /**
     * Substring that getImagePatches looks for in a patch description. Patches whose description
     * contains it form a group of which only one is listed.
     */
    private static final String DBPSU_PATCH_DESC = "Database Patch Set Update";
    /**
     * Image type value, compared ignoring case, that sets isFppImage in getImages and
     * getImageById. Other types leave the flag unset rather than setting it to false.
     */
    private static final String FPP = "FPP";
    /**
     * Connection taken from the execution context by initializeManager. It is null until
     * setContext runs. The SQL in getImagePatches and in the statistics and report methods runs on
     * it directly.
     */
    protected Connection m_repConn = null;
    /**
     * Manager built on m_repConn. Every setContext call replaces it, and the image, version,
     * subscription and patch info reads all go through it.
     */
    protected GIManager mGIManager = null;
    /**
     * Locale of the execution context after setContext has applied the client locale from the
     * request.
     */
    protected Locale locale;
    protected String absolutePath;
    /**
     * Optional value from the Builder. getImages compares it with image names, not ids, to narrow
     * the list to one match.
     */
    protected String imageId;
    /**
     * Raw sort parameter. getImages asks PaginationUtil for its direction, while getVersion
     * compares the whole string with "asc" or "desc".
     */
    protected String sort;
    protected String page;
    /**
     * Only getVersion reads this field. There it is lowered to the number of versions found
     * whenever it is larger.
     */
    protected Integer limit;
    /**
     * Search filters set through the Builder. If any of these five is non-empty, getImages
     * switches to GIManager.searchImage, and searchImages passes them there in every case.
     */
    private String nameMatches = null;
    private String versionMatches = null;
    private String descriptionMatches = null;
    private String targetType = null;
    private String createdByMatches = null;
    private String include = null;
    /**
     * Request whose client locale setContext applies and which is handed to DbContext. Neither
     * constructor nor the Builder assigns it.
     */
    protected HttpServletRequest servletRequest;

    /**
     * Leaves every field at its default, so all filters read as absent and limit is null.
     */
    public GoldImageService() {
    }

    /**
     * Copies the builder values. The fields for the connection, manager and locale stay null until
     * setContext runs.
     */
    public GoldImageService(Builder build) {
        // A null builder makes the first copy throw NullPointerException. The catch logs it, and
        // the service is left with all fields null.
        try {
            this.imageId = build.imageId;
            this.absolutePath = build.absolutePath;
            this.nameMatches = build.nameMatches;
            this.versionMatches = build.versionMatches;
            this.descriptionMatches = build.descriptionMatches;
            this.targetType = build.targetType;
            this.createdByMatches = build.createdByMatches;
            this.include = build.include;
            this.limit = build.limit;
            this.page = build.page;
            this.sort = build.sort;
        } catch (Exception ex) {
            GoldImageService.s_log.warning("Error occurred while creating " + ex, new Object[0]);
        }
    }

    /**
     * Gathers request values through chained setters. build hands the builder to the
     * GoldImageService constructor, which copies each value, so any value never set reaches the
     * service as null.
     */
    public static class Builder {

        /**
         * Mirrors the request fields of the service, each starting out null.
         */
        private String absolutePath;
        private String imageId;
        private String sort;
        private String page;
        private Integer limit;
        private String nameMatches = null;
        private String versionMatches = null;
        private String descriptionMatches = null;
        private String targetType = null;
        private String createdByMatches = null;
        private String include = null;

        public Builder absolutePath(String absolutePath) {
            this.absolutePath = absolutePath;
            return this;
        }

        public Builder imageId(String imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder sort(String sort) {
            this.sort = sort;
            return this;
        }

        public Builder page(String page) {
            this.page = page;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder nameMatches(String nameMatches) {
            this.nameMatches = nameMatches;
            return this;
        }

        public Builder versionMatches(String versionMatches) {
            this.versionMatches = versionMatches;
            return this;
        }

        public Builder descriptionMatches(String descriptionMatches) {
            this.descriptionMatches = descriptionMatches;
            return this;
        }

        public Builder targetType(String targetType) {
            this.targetType = targetType;
            return this;
        }

        public Builder createdByMatches(String createdByMatches) {
            this.createdByMatches = createdByMatches;
            return this;
        }

        public Builder include(String include) {
            this.include = include;
            return this;
        }

        /**
         * Each call creates a new service from the builder's current values.
         */
        public GoldImageService build() {
            return new GoldImageService(this);
        }

    }

    /**
     * Set the context required for accessing the resources Set the logged in user
     * info, EM Context, Locale, etc. This is a mandatory step, before accessing any
     * resource
     *
     * @throws Exception
     */
    public void setContext() throws Exception {

        // Must run before any manager call. It sets the request locale and the DbContext, then
        // creates GIManager on the execution context connection. Each public operation pairs it
        // with removeContext in a finally block.
        try {
            // The client locale is stored on the execution context first, so the getLocale calls
            // below and DbContext receive it.
            EMExecutionContext.getExecutionContext().setLocale(NLSUtil.getClientLocale(servletRequest));
            this.locale = EMExecutionContext.getExecutionContext().getLocale();

            // DbContext receives the connection, the locale and the getEMUser user of the
            // execution context, plus the request.
            DbContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),
                    EMExecutionContext.getExecutionContext().getEMUser(), servletRequest);
            s_log.info("EM User is " + EMExecutionContext.getExecutionContext().getEMUser(), new Object[0]);

            // The manager is built last, once DbContext is in place.
            this.initializeManager();
        } catch (Exception ex) {
            //If any error occurred while setting the context
            s_log.warning("Error occured while setting context" + ex, new Object[0]);
            // The wrapper's message is the cause's toString. Callers pass it on through
            // getLocalizedMessage when they build a GoldImageException.
            throw new Exception(ex);
        }
    }

    /**
     * Replaces m_repConn with the current execution context connection and builds a new GIManager
     * on it. Being public, it can also be called apart from setContext, in which case DbContext is
     * left as it is.
     */
    public void initializeManager() throws Exception {
        this.m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        this.mGIManager = new GIManager(this.m_repConn);
    }

    /**
     * Clears only DbContext. m_repConn, mGIManager and locale keep their values afterwards.
     */
    public void removeContext() {
        DbContext.removeContext();
    }

    /**
     * Create a Gold Image
     *
     * @return
     */
    public String createGoldImage() {
        return null;
    }

    /**
     * Get list of Gold Image
     *
     * @param queryCriteria
     * @return
     */
    public GoldImageCollection getImages(QueryCriteria queryCriteria, UriInfo uriInfo) {

        //set context
        try {
            // setContext sits outside the try below. When it fails, the exception leaves with
            // SET_CONTEXT_FAILED and removeContext is not called.
            this.setContext();

        } catch (Exception ex) {
            throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }

        GoldImageCollection collection = new GoldImageCollection();
        String imageName = this.imageId;
        try {

            boolean getAllImages = false;

            // include=all switches to getAllImages and also fills in each image's status. Any
            // other value behaves as if include were absent.
            if (!ConfigUtil.isNullOrEmpty(include) && include.equalsIgnoreCase("all")) {
                getAllImages = true;
            }

            List<GIObject> imageList;
            // Any non-empty search field sends the request through searchImage, and include=all is
            // then ignored for the choice of list. Status is still set on each item, though.
            if ((ConfigUtil.isNullOrEmpty(nameMatches)
                    && ConfigUtil.isNullOrEmpty(versionMatches)
                    && ConfigUtil.isNullOrEmpty(descriptionMatches)
                    && ConfigUtil.isNullOrEmpty(createdByMatches)
                    && ConfigUtil.isNullOrEmpty(targetType))) {
                if (getAllImages) {
                    imageList = mGIManager.getAllImages();
                } else {
                    imageList = mGIManager.getImages();
                }
            } else {
                // Platform id 0 is passed, the same value that searchImages passes.
                imageList = mGIManager.searchImage(nameMatches, versionMatches, descriptionMatches, createdByMatches, 0, targetType);
            }

            List<GoldImageSummary> goldImageList = new ArrayList<GoldImageSummary>();
            for (GIObject giObject : imageList) {
                GoldImageSummary image = new GoldImageSummary();
                image.setId(giObject.getmId());
                image.setName(giObject.getmName());
                image.setDescription(giObject.getmDescription());
                image.setVersion(giObject.getmVersion());
                image.setPlatformName(giObject.getmPlatformName());
                image.setTimeCreated(giObject.getmDateCreated());
                image.setCreatedBy(giObject.getmOwner());
                if (FPP.equalsIgnoreCase(giObject.getmType())) {
                    image.setIsFppImage(true);
                }

                if (getAllImages) {
                    image.setStatus(giObject.getmStatus());
                }
                Links link = new Links();
                Link self = new Link();
                String currentPageUrl = UriBuilder.fromPath(CONTEXT_ROOT + SERVLET_ROOT).path(GoldImageAPI.class).toString() + "/" + giObject.getmId();
                self.setHref(currentPageUrl);
                link.setSelf(self);
                image.setLinks(link);
                // When imageId is set, it is matched against image names rather than ids, and the
                // loop stops at the first case-insensitive match, so at most one image is
                // returned.
                if (imageName == null || imageName.isEmpty()) {
                    goldImageList.add(image);
                } else if (imageName.equalsIgnoreCase(giObject.getmName())) {
                    goldImageList.add(image);
                    break;
                }

            }

            // With no sort given, results are ordered by ascending name. A direction other than
            // asc or desc leaves the manager's order unchanged.
            String sortDir = null;
            if (sort == null) {
                sortDir = "asc";
            } else {
                sortDir = PaginationUtil.getSortDirection(sort);
            }

            if ("asc".equalsIgnoreCase(sortDir)) {
                // Sorting happens before paging, so the offset counts positions in name order. A
                // null name makes the comparator throw NullPointerException.
                Collections.sort(goldImageList, Comparator.comparing(GoldImageSummary::getName));
            } else if ("desc".equalsIgnoreCase(sortDir)) {
                Collections.sort(goldImageList, Comparator.comparing(GoldImageSummary::getName).reversed());
            }
            // The offset comes from the page parameter, which buildQueryCriteria turned into
            // criteria.
            int offset = queryCriteria.getOffset();
            int total = goldImageList.size();

            // An offset past the end is rejected only when there is at least one item. An empty
            // list with any offset returns an empty page instead of failing.
            if (offset >= total && total != 0) {
                // Example: with 5 images, offset 5 fails, while offset 4 returns the last image
                // alone.
                throw new ValidationException(GoldImageMsgID.INVALID_PAGE_PARAM_OFFSET_VALUE, offset, total);
            }

            // The total is the size after the name match, so with imageId set it is 0 or 1.
            queryCriteria.setTotal(total);
            List<GoldImageSummary> offsetList = this.getOffsetRecords(queryCriteria, goldImageList);

            // count is the size of the page and total the size of the whole list. Example: 25
            // images, offset 20 and limit 10 give count 5 and total 25.
            collection.setItems(offsetList);
            collection.setCount(offsetList.size());
            collection.setTotal(total);

            // Links are built from the same criteria, which now carry the total.
            Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);

            collection.setLinks(links);
            return collection;
        } catch (SQLException ex) {
            // Only SQLException is converted here. A ValidationException such as the offset error
            // leaves unchanged, and removeContext still runs in finally.
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            this.removeContext();
        }

    }

    /**
     * Search Gold Images
     *
     * @return
     * @throws Exception
     */
    public GoldImageCollection searchImages() throws Exception {

        // set context
        this.setContext();

        GoldImageCollection collection = new GoldImageCollection();
        int platformId = 0;

        // setContext is called a second time, and nothing ever removes the context set here.
        this.setContext();
        // All five filters go to searchImage as given, null or empty ones included, with platform
        // id 0.
        List<GIObject> imageList = mGIManager.searchImage(this.nameMatches, this.versionMatches, this.descriptionMatches,
                this.createdByMatches, platformId, this.targetType);
        List<GoldImageSummary> goldImageList = new ArrayList<GoldImageSummary>();
        GoldImageCollection coll = new GoldImageCollection();

        // Unlike the items in getImages, these get no self link, FPP flag or status, and the list
        // is neither sorted nor paged.
        for (GIObject giObject : imageList) {
            GoldImageSummary image = new GoldImageSummary();
            image.setId(giObject.getmId());
            image.setName(giObject.getmName());
            image.setDescription(giObject.getmDescription());
            image.setVersion(giObject.getmVersion());
            image.setPlatformName(giObject.getmPlatformName());
            image.setTimeCreated(giObject.getmDateCreated());
            image.setCreatedBy(giObject.getmOwner());

            goldImageList.add(image);
        }

        coll.setItems(goldImageList);
        // Only the total is set. With no paging, it equals the number of items.
        coll.setTotal(goldImageList.size());

        return coll;
    }

    /**
     * Delete Gold Image
     *
     * @param imageId
     * @return
     */
    public DeleteGoldImageResponse deleteGoldImage(String imageId, DeleteImageInput deleteInput) {

        // set context
        try {
            // A context failure is reported here as INTERNAL_ERROR, not as SET_CONTEXT_FAILED as
            // in getImages.
            this.setContext();
        } catch (Exception ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

        try {

            String fppRestUser = null;

            boolean isForce = false;

            // With no request body, the delete is not forced and no FPP REST user is passed.
            if (deleteInput != null) {
                isForce = deleteInput.isForce();
                fppRestUser = deleteInput.getFppRestUser();
            }
            // checks if image exists ?
            GIObject goldImage = mGIManager.getImage(imageId);

            if (goldImage == null) {
                throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
            }

            // check if image has no active subscription ?

            List<GISubscriptionObject> subscriptions = mGIManager.getImageSubscriptions(imageId);

            // Active subscriptions block deletion unless force is set. When deleteInput is null,
            // force counts as false.
            if (subscriptions != null && subscriptions.size() > 0 && !isForce) {
                throw new ValidationException(GoldImageMsgID.IMAGE_HAS_ACTIVE_SUBSCRIPTION);
            }

            // The image type is read from the fetched image. The overload performs the delete
            // through DatabaseGoldImageService and does not check subscriptions again.
            return this.deleteGoldImage(imageId, goldImage.getmType(),fppRestUser);
        } catch (SQLException ex) {
            s_log.severe("Error occurred while deleting gold image", ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            this.removeContext();
        }
        
    }

    /**
     * Export Gold Image
     *
     * @param imageId
     * @return
     * @throws GoldImageException
     */
    public String exportGoldImage(String imageId,ExportGoldImageInput exportDetails)throws GoldImageException {
        ByteArrayOutputStream os = null;
        PrintStream ps = null;
        try {
            // setContext runs inside the try here, so its failure is also reported as
            // INTERNAL_ERROR, and removeContext runs either way.
            this.setContext();
            ExportGoldImageHandler handler = new ExportGoldImageHandler();
            // The handler does the export under the context set above, and its string result is
            // returned unchanged.
            return handler.exportGoldImage(imageId,exportDetails);
        } catch (Exception ex) {
                // Every exception lands here, including a ValidationException or
                // GoldImageException from the handler. Each is rethrown as INTERNAL_ERROR carrying
                // the caught exception's localized message.
                s_log.severe("Error occurred while exporting gold image"+ex, new Object[0]);
                throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            this.removeContext();
        }
    }

    /**
     * Gets the bug and patch information by image id and version
     *
     * @param imageId
     * @param versionId
     * @param qpValues
     * @return
     */
    public PatchCollection getPatches(String imageId, String versionId, List<String> qpValues) {
        // When neither "bugs" nor "patches" is requested, patches alone are returned.
        boolean listBugs = false, listpatches = false;

        // qpValues must not be null. Each flag needs an exact, case-sensitive match, so "Bugs" is
        // not recognized.
        if (qpValues.contains("bugs")) {
            listBugs = true;
        }
        if (qpValues.contains("patches")) {
            listpatches = true;
        }
        if (listpatches == false && listBugs == false) {
            listpatches = true;
        }
        //set context
        try {
            // The flags are worked out before the context is set, so a null qpValues fails before
            // there is any context to remove.
            this.setContext();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting patches for gold image", ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

        try {
            // checks if image exists ?
            GIObject goldImage = mGIManager.getImage(imageId);

            if (goldImage == null) {
                throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
            }
            if (!ConfigUtil.isNullOrEmpty(versionId)) {

                GIVersionObject goldImageVersion = mGIManager.getVersion(versionId);

                if (goldImageVersion == null) {
                    throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
                }

            }

            // If version id is not passed, then operate on current image
            // version.
            
            if (ConfigUtil.isNullOrEmpty(versionId)) {
                // Takes the first CURRENT version. An image with no CURRENT version makes get(0)
                // fail before the empty check below is reached.
                versionId = mGIManager.getVersions(imageId, "CURRENT").get(0).getmVersionId();
            }
            
            if (ConfigUtil.isNullOrEmpty(versionId)) {
                
               // there is no current image version
                throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
            }

            // valid versionId obtained.. check if bug information is available.
            String bugInfoProp = mGIManager.getImageVersionPropertyValue(versionId, GIPropEnum.VERSION_BUG_INFO_AVAIL);
            // Bug and patch data is read only for versions whose VERSION_BUG_INFO_AVAIL property
            // is "true", in any case. Other versions are rejected.
            if (bugInfoProp == null || !bugInfoProp.equalsIgnoreCase("true")) {
                throw new ValidationException(GoldImageMsgID.BUGINFO_NOT_FOUND);
            }

            // With bugs requested, patch info rows are grouped by bug number. The patch list, if
            // it is also requested, is derived from the same rows.
            if (listBugs) {
                //Fetch Bug information from GIModel
                Map<String, List<BugInfo>> bugInfoMap = this.loadBugInformationFromGIModel(versionId);
                // An empty map means the version has no patch info rows. That is reported as
                // missing data rather than returned as an empty list.
                if (bugInfoMap == null || bugInfoMap.isEmpty()) {
                    throw new ValidationException(GoldImageMsgID.BUG_PATCH_INFO_NOT_AVAILABLE);
                }
                // Passing listpatches lets getPatchCollection skip the description lookups when
                // only bugs are wanted.
                PatchCollection coll = getPatchCollection(bugInfoMap, listpatches);
                if (!listpatches) {
                    //Need to return only bugs
                    PatchCollection bugColl = new PatchCollection();
                    bugColl.setTotalBugs(coll.getTotalBugs());
                    bugColl.setBugs(coll.getBugs());
                    return bugColl;
                } else {
                    //Need to return both bugs and patches
                    return coll;
                }
            } else if (listpatches) {
                //Need to return only patches. Fetch Patch information
                Set<String> patchSet = this.loadPatchInformationFromGIModel(versionId);
                // Here patch ids come straight from the version's patch info, without grouping by
                // bug, and an empty set is reported as missing data just as in the bugs branch.
                if (patchSet == null || patchSet.isEmpty()) {
                    throw new ValidationException(GoldImageMsgID.BUG_PATCH_INFO_NOT_AVAILABLE);
                }
                // getImagePatches adds the descriptions and keeps only one patch whose description
                // contains DBPSU_PATCH_DESC.
                List<ImagePatch> patchList = new ArrayList<ImagePatch>();
                //Fetch the Patch Description from database for the Patch ids
                patchList = this.getImagePatches(patchSet);

                PatchCollection patchColl = new PatchCollection();
                patchColl.setPatches(patchList);
                patchColl.setTotalPatches(patchList.size());
                return patchColl;
            }

        } catch (SQLException ex) {
            s_log.severe("Error occured while getting the patches for goldimage:" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            this.removeContext();
        }

        // Not reached, since at least one of listBugs or listpatches is always true by this point.
        return null;
    }

    /**
     * Gold Image API: Get Patch Recommendations
     *
     * @param imageId
     * @param versionId
     * @param qpValues
     * @return
     */
    public String getPatchRecommendations(String imageId, String versionId, List<String> qpValues) {
        JSONObject res = new JSONObject();
        boolean listBugs = false;
        // The bugs flag only adds each recommended patch's bug list to its details. Patches are
        // listed in either case.
        if (qpValues.contains("bugs")) {
            listBugs = true;
        }
        try {
            this.setContext();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting patch recommendations for gold image:" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

        try {
            // checks if image exists ?
            GIObject goldImage = mGIManager.getImage(imageId);
            if (goldImage == null) {
                throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
            }
            // The release and platform for the recommendation lookup come from the image
            // definition, not from the chosen version.
            final String version = goldImage.getmVersion();
            final String platform = goldImage.getmPlatformName();

            if (!ConfigUtil.isNullOrEmpty(versionId)) {

            	GIVersionObject goldImageVersion = mGIManager.getVersion(versionId);

                if (goldImageVersion == null) {
                    throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
                }
            }

            // If version id is not passed, then operate on current image version.
            if (ConfigUtil.isNullOrEmpty(versionId)) {
            	
                // Same CURRENT-version fallback as in getPatches, with the same behavior when no
                // CURRENT version exists.
                versionId = mGIManager.getVersions(imageId, "CURRENT").get(0).getmVersionId();
            }

            if (ConfigUtil.isNullOrEmpty(versionId)) {
            	
                throw new ValidationException(GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS);
            }
            List<Long> existing_patch_ids = new ArrayList<Long>();
            String RecPatches = null;

            // valid versionId obtained.. check if bug information is available.
            String bugInfoProp = mGIManager.getImageVersionPropertyValue(versionId, GIPropEnum.VERSION_BUG_INFO_AVAIL);
            // The same VERSION_BUG_INFO_AVAIL check as in getPatches must pass before
            // recommendations are fetched.
            if (bugInfoProp == null || !bugInfoProp.equalsIgnoreCase("true")) {
                throw new ValidationException(GoldImageMsgID.BUGINFO_NOT_FOUND);
            }

            // Patch ids are expected to be numeric. A non-numeric id throws NumberFormatException,
            // which the catch below does not handle.
            Set<String> patchSet = this.loadPatchInformationFromGIModel(versionId);
            for (String patch : patchSet) {
                existing_patch_ids.add(Long.parseLong(patch));
            }

            // The recommendation retriever takes an OracleConnection, so the execution context
            // connection is cast to it.
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            final OracleConnection oconn = (OracleConnection) conn;
           
            // The patch ids already in the version are passed together with the target type
            // "oracle_database", the image platform, the product string shown and the image
            // release.
            RecPatches = PatchRecommendationRetriever.getPatchRecommendationsJSON(oconn, "oracle_database", platform, "Oracle Database", version, null, existing_patch_ids, false);
            
            // The retriever returns JSON text, which is parsed here. Text that is not a JSON
            // object raises JSONException, which is handled below.
            final JSONObject obj = new JSONObject(RecPatches);
            // An empty JSON object means no recommendations. Otherwise the nested path "Target
            // Type" > "Platform" > "Product" > "Recommended Patches" must exist, or a
            // JSONException is raised.
            if (obj.length() != 0) {
                JSONArray recPatches = obj.getJSONObject("Target Type").getJSONObject("Platform").getJSONObject("Product").getJSONArray("Recommended Patches");

                final JSONArray recPatchIds = new JSONArray();
                // Ids are kept in the order the recommendations list them.
                for (int i = 0; i < recPatches.length(); i++) {
                    recPatchIds.put(recPatches.getJSONObject(i).get("patch_id"));
                }

                final JSONArray recPatchIdDesc = new JSONArray();
                for (int i = 0; i < recPatches.length(); i++) {
                    // Each entry is read for "patch_id", "patch abstract" and "fixes_bugs", and a
                    // missing key raises JSONException.
                    recPatchIdDesc.put(buildPatchJson(recPatches.getJSONObject(i).get("patch_id").toString(), recPatches.getJSONObject(i).get("patch abstract").toString(), recPatches.getJSONObject(i).get("fixes_bugs").toString(), listBugs));
                }

                // When there are recommendations, two localized hints go under messages as a
                // nested object.
                JSONObject messages = new JSONObject();
                messages.put("uploadPatches", GoldImageUtil.getMessage(GoldImageMsgID.UPLOAD_PATCHES));
                messages.put("createNewVersion", GoldImageUtil.getMessage(GoldImageMsgID.CREATE_NEW_VERSION));
                res = new JSONObject();
                res.put("messages", messages);
                res.put("totalRecommendedPatches", recPatches.length());
                // recommendedPatches is stored as the string form of the id array, not as a JSON
                // array.
                res.put("recommendedPatches", recPatchIds.toString());
                res.put("recommendedPatchesDetails", recPatchIdDesc);
            } else {
                // With no recommendations, messages holds one localized string instead of an
                // object, and the other keys are absent.
                res.put("messages", GoldImageUtil.getMessage(GoldImageMsgID.EMPTY_PATCH_RECOMMENDATIONS));
            }
            // The result is returned as JSON text rather than as an object.
            return res.toString();

          } catch (SQLException | JSONException  | ClassNotFoundException ex) {
            // These three are reported without the cause's message. ValidationException and
            // NumberFormatException are not caught here and propagate, with removeContext still
            // run in finally.
            s_log.severe("Error in retrieving recommended patches. Check OMS logs for more details" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
            
        } finally {
            this.removeContext();
        }
    }

    /**
     * Builds one recommendation detail. Example: ("123", "desc", "1,2", false) gives patchId 123
     * and patchDescription desc. With listBugs true, bugList "1,2" is added as the raw string.
     */
    public static JSONObject buildPatchJson(String patchId, String patchDesc, String buglist, boolean listBugs) throws JSONException {
        JSONObject patch = new JSONObject();
        patch.put("patchId", patchId);
        patch.put("patchDescription", patchDesc);

        if (listBugs) {
            patch.put("bugList", buglist);
        }

        return patch;
    }

    /**
     * Collects the distinct patch ids of a version. An id that appears in several patch info rows
     * is kept once, and the set has no defined order.
     */
    private Set<String> loadPatchInformationFromGIModel(String versionID) throws SQLException {
        Set<String> patchSet = new HashSet<String>();

       List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

        for (GIPatchInfoObject patch : patchInfo) {
            patchSet.add(patch.getMPatchId());

        }
        return patchSet;
    }

    /**
     * Groups patch rows by bug number, giving one BugInfo per patch that fixes that bug. BugInfo
     * is built with a null UPI, so the UPI list in getPatchCollection stays empty for this source.
     */
    private Map<String, List<BugInfo>> loadBugInformationFromGIModel(String versionID) throws SQLException {
        Map<String, List<BugInfo>> bugInfoMap = new HashMap<String, List<BugInfo>>();

        List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

        for (GIPatchInfoObject patch : patchInfo) {
            // A null bug number is allowed as a HashMap key, so any such rows are grouped together
            // under null.
            String bugId = patch.getMBugNumber();
            if (bugInfoMap.containsKey(bugId)) {
                bugInfoMap.get(bugId).add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
            } else {
            	List<BugInfo> bl = new ArrayList<BugInfo>();
                bl.add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
                bugInfoMap.put(patch.getMBugNumber(), bl);
            }
        }
        return bugInfoMap;
    }

    /**
     * Turns the bug-to-patches map into one ImageBug per bug. When listPatches is set, it also
     * adds one ImagePatch per distinct patch id across all bugs.
     */
    public PatchCollection getPatchCollection(Map<String, List<BugInfo>> bugInfo, boolean listPatches) throws SQLException {
        List<ImageBug> bugList = new ArrayList<ImageBug>();
        List<ImagePatch> patchList = new ArrayList<ImagePatch>();
        PatchCollection coll = new PatchCollection();
        // Collects patch ids from every bug, so a patch that fixes several bugs is looked up only
        // once.
        Set<String> patchSet = new HashSet<String>();
        // Bugs come out in the key order of the map passed in, which for a HashMap is unspecified.
        Iterator<String> iterator = bugInfo.keySet().iterator();

        while (iterator.hasNext()) {
            String bugNum = iterator.next();
            String patchId = "";
            String patchUPI = "";
            String bugDesc = "";
            // Joins the patch ids with commas, for example "101,102". The description kept is the
            // one from the last entry.
            for (BugInfo bi : bugInfo.get(bugNum)) {
                patchSet.add(bi.mPatchID);
                patchId = patchId + bi.mPatchID + ",";
                if (!ConfigUtil.isNullOrEmpty(bi.mPatchUPI)) {
                    patchUPI = patchUPI + bi.mPatchUPI + ",";
                }
                bugDesc = bi.mBugDescription;
                
            }
            // Drops the trailing comma. This assumes each bug has at least one BugInfo, which
            // loadBugInformationFromGIModel guarantees.
            patchId = patchId.substring(0, patchId.length() - 1);
            if (!ConfigUtil.isNullOrEmpty(patchUPI)) {
                patchUPI = patchUPI.substring(0, patchUPI.length() - 1);
            }

            ImageBug bug = new ImageBug();
            bug.setBugNumber(bugNum);
            bug.setPatchId(patchId);
            bug.setBugDescription(bugDesc);
            bug.setPatchUpi(patchUPI);

            bugList.add(bug);
        }
        coll.setBugs(bugList);
        coll.setTotalBugs(bugList.size());
        // Without listPatches, the patch list and its total stay unset and no SQL runs.
        if (listPatches) {
            patchList = getImagePatches(patchSet);
            coll.setPatches(patchList);
            coll.setTotalPatches(patchList.size());
        }
        return coll;
    }

    /**
     * Looks up the description of each patch. Every patch whose description contains the DBPSU
     * text is held back, and only the one with the greatest id by String order is added, at the
     * end. Example: "9" sorts after "10", so string order, not numeric order, decides which one
     * counts as latest. A patch with no repository row is still listed, with no description.
     */
    private List<ImagePatch> getImagePatches(Set<String> patchSet) throws SQLException {

        List<ImagePatch> patchList = new ArrayList<ImagePatch>();
        TreeMap<String, String> dbpsus = new TreeMap<String, String>(); // Hold DBPSUs in to this map 
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // Fetch the description of each patch using its patch_id.
            for (String patchId : patchSet) {

                ImagePatch psEntity = new ImagePatch();
                // A statement is prepared for each id. ROWNUM <= 1 keeps a single description even
                // if the view has several rows for the id.
                stmt = m_repConn.prepareStatement("SELECT DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1");
                stmt.setString(1, patchId);
                rs = stmt.executeQuery();

                String patchDesc = null;
                if (rs.next()) {
                    patchDesc = rs.getString(1);
                    // A DBPSU patch is skipped here and added only if it ends up being the latest.
                    // Its statement is closed before continue, because the finally block closes
                    // only the last statement.
                    if (patchDesc != null && patchDesc.contains(DBPSU_PATCH_DESC)) {
                        dbpsus.put(patchId, patchDesc);
                        JDBCUtil.close(rs);
                        JDBCUtil.close(stmt);
                        continue;
                    }
                }
                psEntity.setPatchId(patchId);
                // An empty description is left unset rather than stored as an empty string.
                if (!ConfigUtil.isNullOrEmpty(patchDesc)) {
                    psEntity.setPatchDescription(patchDesc);
                }
                // Other patches follow the iteration order of patchSet, which as a HashSet is
                // unspecified, and the chosen DBPSU patch is added after all of them.
                patchList.add(psEntity);
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
            //get latest DBPSU
            if (!dbpsus.isEmpty()) {
                Map.Entry<String, String> psuEntry = dbpsus.lastEntry();
                ImagePatch psEntity = new ImagePatch();
                psEntity.setPatchId(psuEntry.getKey());
                psEntity.setPatchDescription(psuEntry.getValue());
                patchList.add(psEntity);
            }
        } finally
        {         // cleanly closing the result set and statement.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return patchList;

    }

    /**
     * Returns one image with its self link. With deleteImageReport in qpValues, it also attaches
     * the subscriber target names and every version of the image.
     */
    public GoldImageSummary getImageById(String giId, List<String> qpValues) {

        //set context
        try {
            this.setContext();

        } catch (Exception ex) {
            throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }

        GoldImageSummary imageRes = new GoldImageSummary();
        boolean deleteReport = false;
        // Only with deleteImageReport requested does this make the extra calls for subscriptions
        // and the full version list.
        if (qpValues.contains("deleteImageReport")) {
            deleteReport = true;
        }

        try {

            // The empty-id check runs after setContext and inside the try, so removeContext still
            // runs on this error.
            if (ConfigUtil.isNullOrEmpty(giId)) {
                throw new ValidationException(GoldImageMsgID.IMAGE_ID_EMPTY);
            }

            // checks if image exists ?
            GIObject giObject = mGIManager.getImage(giId);

            if (giObject != null) {

                // The same fields as a getImages item are copied, without status.
                imageRes.setId(giObject.getmId());
                imageRes.setName(giObject.getmName());
                imageRes.setDescription(giObject.getmDescription());
                imageRes.setVersion(giObject.getmVersion());
                imageRes.setPlatformName(giObject.getmPlatformName());
                imageRes.setTimeCreated(giObject.getmDateCreated());
                imageRes.setCreatedBy(giObject.getmOwner());

                if (FPP.equalsIgnoreCase(giObject.getmType())) {
                    imageRes.setIsFppImage(true);
                }

                Links link = new Links();
                Link self = new Link();
                String currentPageUrl = UriBuilder.fromPath(CONTEXT_ROOT + SERVLET_ROOT).path(GoldImageAPI.class).toString() + "/" + giObject.getmId();
                self.setHref(currentPageUrl);
                link.setSelf(self);
                imageRes.setLinks(link);

            } else {
                throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
            }

            if (deleteReport) {
                List<GISubscriptionObject> subscriptions = mGIManager.getImageSubscriptions(giId);

                DeleteGoldImageReport deleteImageReport = new DeleteGoldImageReport();

                if (subscriptions != null && subscriptions.size() > 0) {

                    List<String> images = new ArrayList<String>();
                    for (GISubscriptionObject subscription : subscriptions) {
                        // Each subscription's target GUID is turned into a target name for the
                        // report message. Target names may repeat.
                        String targetName = GoldImageUtil.getTargetNameByGuid(subscription.getmTargetGuid());
                        images.add(targetName);
                    }

                    // Names are joined with commas and no spaces, for example "db1,db2", and
                    // placed into the localized message.
                    String imageList = String.join(",", images);
                    
                    deleteImageReport.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DELETE_IMAGE_REPORT_ACTIVE_SUBSCRIPTIONS, imageList));
                } else {
                    // Here the message is set to the raw message id, while the branch above sets
                    // resolved text.
                    deleteImageReport.setMessage(GoldImageMsgID.VERSION_CANDIDATE_FOR_DELETION);
                }

                String versionStatus = null;
                
                List<GoldImageVersionSummary> imageVersions = new ArrayList<GoldImageVersionSummary>();
                List<GIVersionObject> imageVersionList = mGIManager.getVersions(giId, versionStatus);

                // Every version returned for the null status is listed, with name, ids, status,
                // position, hash code and creation time.
                for (GIVersionObject version : imageVersionList) {
                    GoldImageVersionSummary imageVersion = new GoldImageVersionSummary();
                    imageVersion.setName(version.getmName());
                    imageVersion.setVersionId(version.getmVersionId());
                    imageVersion.setExternalId(version.getmExternalId());
                    imageVersion.setStatus(version.getmStatus());
                    imageVersion.setPosition(version.getmPosition());
                    imageVersion.setHashCode(version.getmHashCode());
                    imageVersion.setTimeCreated(version.getmDateCreated());
                    imageVersions.add(imageVersion);
                }

                deleteImageReport.setImageVersions(imageVersions);

                imageRes.setDeleteImageReport(deleteImageReport);

            }
        } catch (SQLException ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            this.removeContext();
        }
        return imageRes;
    }

    /**
     * Unlike the other public operations, this one does not call removeContext, so the DbContext
     * set here stays in place after it returns.
     */
    public GoldImageCheckSafeDeleteResponse checkSafeDeleteGoldImage(String imageId) {
        //set context
        try {
            this.setContext();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting patches for gold image", ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

        GoldImageCheckSafeDeleteResponse response = new GoldImageCheckSafeDeleteResponse();

        try {
            // checks if image exists ?
            GIObject goldImage = mGIManager.getImage(imageId);

            if (goldImage == null) {
                throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
            }

            // check if image has no active subscription ?
            List<GISubscriptionObject> subscriptions = mGIManager.getImageSubscriptions(imageId);

            // Subscriptions only change the message here. Nothing is deleted and no error is
            // raised.
            if (subscriptions != null && subscriptions.size() > 0) {
                response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.IMAGE_HAS_ACTIVE_SUBSCRIPTION));
            } else {
                response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.IMAGE_HAS_NO_SUBSCRIPTION));
            }

            // get all the version related information of by the given image id
            List<GIVersionObject> versions = this.getVersions(imageId);
            
            // Version names are listed whether or not the image has subscriptions. A null or empty
            // version list gives an empty list.
            List<String> imageVersions = new ArrayList<String>();
            if (versions != null && versions.size() > 0) {
                for (int i = 0; i < versions.size(); i++) {
                    imageVersions.add(versions.get(i).getmName());
                }
            }

            response.setImageVersions(imageVersions);

        } catch (SQLException ex) {
            // Only SQLException is converted here. A ValidationException for a missing image
            // propagates unchanged.
            s_log.severe("Error occurred while checking the safe delete for gold image:" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }

        return response;
    }

    /**
     * An empty status is passed to request versions of every status.
     */
    private List<GIVersionObject> getVersions(String imageId) throws SQLException {
        String version_status = "";
        List<GIVersionObject> versionList = null;
        versionList = mGIManager.getVersions(imageId, version_status);
        
        return versionList;
    }

    private boolean checkValidImageId(String imageId) throws SQLException {
        boolean imageExists = false;

        GIObject giObj = mGIManager.getImage(imageId);
        if (giObj != null) {
            return true;
        }
        return imageExists;
    }

    /**
     * Builds the query criteria from the sort, limit and page query parameters.
     */
    public QueryCriteria buildQueryCriteria(String sort, Integer limit, String page) {
        QueryCriteria queryCriteria = new QueryCriteria();

        // Without a sort, the criteria keep their defaults, and getImages then sorts by name
        // ascending on its own.
        if (sort != null) {
            List<String> sortList = PaginationUtil.getSortList(sort);

            PaginationUtil.setSortByInQueryParameter(sortList, queryCriteria, "name");
        }

        // PaginationUtil fills in the limit and turns the page token into an offset.
        PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);

        PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);

        return queryCriteria;
    }

    /**
     * Cuts one page out of the list that getImages has already sorted and checked against the
     * offset.
     */
    public List<GoldImageSummary> getOffsetRecords(QueryCriteria queryCriteria, List<GoldImageSummary> goldImageList) {
        // The page end is capped at the total. Example: with total 25, offset 20 and limit 10, the
        // end is min(25, 30) = 25, so the sublist is 20..25. The total must be set on
        // queryCriteria before this is called. The result is a view backed by goldImageList.
        int endOffset = Math.min(queryCriteria.getTotal(), queryCriteria.getOffset() + queryCriteria.getLimit());
        return goldImageList.subList(queryCriteria.getOffset(), endOffset);
    }

    /**
     * Delegates to a new DatabaseGoldImageService built with no Builder values. The type and the
     * FPP REST user are passed through unchanged.
     */
    public DeleteGoldImageResponse deleteGoldImage(String imageId, String type, String fppRestUser) {
        DatabaseGoldImageService service = new DatabaseGoldImageService.Builder().build();

        return service.deleteGoldImage(imageId, type, fppRestUser);
    }

    /**
     * Implements the GET Image version
     *
     * @return
     */
    public GoldImageVersionCollection getVersion(String imageId) {

        //set context
        try {
            this.setContext();

        } catch (Exception ex) {
            throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }

        GoldImageVersionCollection collection = new GoldImageVersionCollection();
        String imageName = imageId;
        List<GIVersionObject> versionList = null;
        // An empty status is passed, as in the private getVersions.
        String version_status = "";
        try {
            versionList = mGIManager.getVersions(imageId, version_status);
            // Sorts only on an exact "asc" or "desc". Any other sort value keeps the manager's
            // order.
            if ("asc".equalsIgnoreCase(this.sort)) {
                // Versions are sorted before the name match, so with imageId set, the first match
                // in sorted order is the one returned.
                Collections.sort(versionList, Comparator.comparing(GIVersionObject::getmName));
            } else if ("desc".equalsIgnoreCase(this.sort)) {
                Collections.sort(versionList, Comparator.comparing(GIVersionObject::getmName).reversed());
            }

            List<GoldImageVersionSummary> goldversionList = new ArrayList<GoldImageVersionSummary>();
            for (GIVersionObject giVerObject : versionList) {
                GoldImageVersionSummary version = new GoldImageVersionSummary();
                // Only the id, external id, hash code and status are copied. The name, position
                // and creation time are left out.
                version.setVersionId(giVerObject.getmVersionId());
                version.setExternalId(giVerObject.getmExternalId());
                version.setHashCode(giVerObject.getmHashCode());
                version.setStatus(giVerObject.getmStatus());

                Links link = new Links();
                Link self = new Link();
                // The version self link puts the version id under the same image API base path.
                String currentPageUrl = UriBuilder.fromPath(CONTEXT_ROOT + SERVLET_ROOT).path(GoldImageAPI.class).toString() + "/" + giVerObject.getmVersionId();
                self.setHref(currentPageUrl);
                link.setSelf(self);
                version.setLinks(link);

                // The imageId argument is matched against version names, and the loop stops at the
                // first match.
                if (imageName == null || imageName.isEmpty()) {
                    goldversionList.add(version);

                } else if (imageName.equalsIgnoreCase(giVerObject.getmName())) {
                    goldversionList.add(version);
                    break;
                }

            }
            // Needs limit to be set on the builder. A null limit throws NullPointerException when
            // unboxed. Only the field is capped; the returned collection is not paged.
            if (this.limit > goldversionList.size()) {
                this.limit = goldversionList.size();
            }
            // count and total both equal the number of versions, since no page is cut.
            collection.setItems(goldversionList);
            collection.setCount(goldversionList.size());
            collection.setTotal(goldversionList.size());
            return collection;
        } catch (SQLException ex) {
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            this.removeContext();
        }
    }

    /**
     * Collects up to three sections, subscriptions, images and targets, each from its own query
     * run with the same filter. A section named in the exclude list is left unset.
     */
    public GoldImageAndSubscriptionSummary querySummary(GoldImageAndSubscriptionSummaryFilter filter) {

        // Validation runs before the context is set, so invalid input never opens a context.
        validateQuerySummaryInput(filter);

        //set context
        try {
            // This context is opened only after validation has passed.
            this.setContext();
        } catch (Exception ex) {
            throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }

        GoldImageAndSubscriptionSummary summary = new GoldImageAndSubscriptionSummary();

        // Each exclude check ignores case, and any of them can hide its section. Validation has
        // already rejected values outside QuerySummaryExclude.
        boolean isSubscriptionsExcluded = filter.getExcludeList() == null ? false
                : filter.getExcludeList().stream().anyMatch(
                        s -> s.equalsIgnoreCase(LandingPageConstants.QuerySummaryExclude.SUBSCRIPTIONS.name())
                );

        boolean isImagesExcluded = filter.getExcludeList() == null ? false
                : filter.getExcludeList().stream().anyMatch(
                        s -> s.equalsIgnoreCase(LandingPageConstants.QuerySummaryExclude.IMAGES.name())
                );

        boolean isTargetsExcluded = filter.getExcludeList() == null ? false
                : filter.getExcludeList().stream().anyMatch(
                        s -> s.equalsIgnoreCase(LandingPageConstants.QuerySummaryExclude.TARGETS.name())
                );

        // The sections run one after another on m_repConn, and an exception in one stops the rest.
        if (!isSubscriptionsExcluded) {
            summary.setSubscriptions(getSubscriptionStatistics(filter));
        }

        if (!isImagesExcluded) {
            summary.setImages(getImageStatistics(filter));
        }

        if (!isTargetsExcluded) {
            summary.setTargets(getTargetStatistics(filter));

        }

        return summary;
    }

    /**
     * Rows come in as ("Total", type, n) and ("Unsubscribed", type, n) pairs. They are merged into
     * one entry per target type. A type that has no unsubscribed targets gets no Unsubscribed row,
     * so that count is left unset.
     */
    private List<SubscriptionStatistics> getSubscriptionStatistics(GoldImageAndSubscriptionSummaryFilter filter) {
        String methodName = "getSubscriptionStatistics";
        // Two grouped counts are unioned: all targets of the selected types, and those that have
        // no row in DB_GI_SUBSCRIPTIONS. Both leave out members of a cluster_instance association,
        // rows whose CATEGORY_PROP_3 is 'RACINST' and the target named 'Oemrep_Database'.
        String query = "SELECT\n"
                + "    'Total' summary, targets.target_type,\n"
                + "    count(1) AS count\n"
                + "FROM\n"
                + "    mgmt_targets targets\n"
                + "WHERE\n"
                + "TARGET_TYPE_FILTER\n"
                + "    AND NOT exists(\n"
                + "    SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta WHERE\n"
                + "    mta.SOURCE_ME_GUID=targets.TARGET_GUID AND mta.ASSOC_TYPE='cluster_instance')\n"
                + "--filtering has instances of cluster target\n"
                + "    AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering out database instance of rac database\n"
                + "    AND target_name != 'Oemrep_Database'\n"
                + "GLOBAL_TARGET_FILTER\n"
                + "GROUP BY\n"
                + "    'Total', target_type\n"
                + "UNION ALL\n"
                + "SELECT\n"
                + "    'Unsubscribed' summary, targets.target_type,\n"
                + "    count(1) AS count\n"
                + "FROM\n"
                + "    mgmt_targets targets\n"
                + "WHERE\n"
                + "TARGET_TYPE_FILTER\n"
                + "    AND NOT exists(\n"
                + "    SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta WHERE\n"
                + "    mta.SOURCE_ME_GUID=targets.TARGET_GUID AND mta.ASSOC_TYPE='cluster_instance')\n"
                + "--filtering has instances of cluster target\n"
                + "    AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering out database instance of rac database\n"
                + "    AND NOT EXISTS(\n"
                + "    SELECT\n"
                + "        1\n"
                + "    FROM\n"
                + "        DB_GI_SUBSCRIPTIONS subscriptions\n"
                + "    WHERE\n"
                + "        targets.target_guid = subscriptions.target_guid\n"
                + ")\n"
                + "    AND target_name != 'Oemrep_Database'\n"
                + "GLOBAL_TARGET_FILTER\n"
                + "GROUP BY\n"
                + "    'Unsubscribed', target_type";

        // Both TARGET_TYPE_FILTER markers and both GLOBAL_TARGET_FILTER markers are filled in, on
        // the targets alias.
        query = applyGlobalFilters(filter, query, "targets");

        ResultSet rs = null;
        Map<String, SubscriptionStatistics> targetTypeToSubscriptionStatMap = new HashMap<>();

        try {
            rs = GoldImageUtil.executeQuery(m_repConn, query, methodName);
            List<SubscriptionStatistics> subscriptions = new ArrayList<SubscriptionStatistics>();
            while (rs.next()) {
                SubscriptionStatistics subscriptionsStat = new SubscriptionStatistics();

                String summary = rs.getString(1);
                String targetType = rs.getString(2);
                // The count column is read as text and parsed, so a non-numeric value raises
                // NumberFormatException.
                Integer count = Integer.valueOf(rs.getString(3));

                // The first row seen for a type creates the entry, and a later row for the same
                // type fills in the other count. This does not depend on row order.
                if (targetTypeToSubscriptionStatMap.get(targetType) == null) {
                    if (summary.equals("Total")) {
                        subscriptionsStat.setTotal(count);
                    } else {
                        subscriptionsStat.setUnsubscribedCount(count);
                    }

                    subscriptionsStat.setTargetType(targetType);
                    targetTypeToSubscriptionStatMap.put(targetType, subscriptionsStat);
                } else {
                    subscriptionsStat = targetTypeToSubscriptionStatMap.get(targetType);

                    if (summary.equals("Total")) {
                        subscriptionsStat.setTotal(count);
                    } else {
                        subscriptionsStat.setUnsubscribedCount(count);
                    }
                }

            }
            // The list follows HashMap order, so target types come out unsorted. Example: rows
            // (Total, has, 5) and (Unsubscribed, has, 2) give one entry for has with total 5 and
            // unsubscribed count 2.
            for (Map.Entry<String, SubscriptionStatistics> entry : targetTypeToSubscriptionStatMap.entrySet()) {
                subscriptions.add(entry.getValue());
            }

            return subscriptions;
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting the subscription statistics:" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            JDBCUtil.close(rs);
        }
    }

    /**
     * Counts READY versions by bucket. A version is UPTODATE when every recommended patch is found
     * among its recorded patches, with bug info available. Only three of the four buckets get a
     * name. NON-CURRENT-NOTUPTODATE rows still add a nameless category and still count toward the
     * total.
     */
    private ImageStatistics getImageStatistics(GoldImageAndSubscriptionSummaryFilter filter) {
        String methodName = "getImageStatistics";
        // Both branches group READY versions under 'CURRENT' or 'NON-CURRENT' from DECODE, with
        // '-UPTODATE' or '-NOTUPTODATE' appended. A version with no rows in
        // MOS_PA_FINAL_IMAGE_RECOM lands in the up-to-date branch, since NOT EXISTS over no rows
        // is true.
        String query = "SELECT\n"
                + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-UPTODATE' COLUMNVAL,\n"
                + "    count(1) count\n"
                + "FROM\n"
                + "    DB_GI_DEFINITIONS img,\n"
                + "    DB_GI_VERSIONS ver\n"
                + "WHERE img.ID = ver.IMAGE_ID\n"
                + "AND ver.PROVISIONING_STATUS='READY' \n"
                + "AND TARGET_TYPE_FILTER\n"
                + "AND NOT EXISTS(\n"
                + "        SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM mpfir\n"
                + "        WHERE mpfir.IMAGE_VERSION_ID = ver.ID\n"
                + "        AND NOT EXISTS(\n"
                + "                SELECT a.PATCH_ID\n"
                + "                FROM DB_GI_PATCH_INFO a, GP_DB_GI_VERSION_PROPERTIES b\n"
                + "                WHERE a.VERSION_ID = mpfir.IMAGE_VERSION_ID\n"
                + "                AND a.PATCH_ID = mpfir.PATCH_ID\n"
                + "                AND a.VERSION_ID = b.VERSION_ID\n"
                + "                AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                + "                AND b.PROPERTY_VALUE = 'true'\n"
                + "        )\n"
                + ")\n"
                + "GROUP BY\n"
                + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-UPTODATE'\n"
                + "UNION ALL\n"
                + "SELECT\n"
                + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-NOTUPTODATE' COLUMNVAL,\n"
                + "    count(1) count\n"
                + "FROM\n"
                + "    DB_GI_DEFINITIONS img,\n"
                + "    DB_GI_VERSIONS ver\n"
                + "WHERE\n"
                + "    ver.IMAGE_ID=img.ID\n"
                + "    AND TARGET_TYPE_FILTER\n"
                + "    AND ver.PROVISIONING_STATUS='READY'\n"
                + "    AND EXISTS (\n"
                + "        SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM mpfir\n"
                + "        WHERE mpfir.IMAGE_VERSION_ID = ver.ID\n"
                + "        AND NOT EXISTS(\n"
                + "                SELECT a.PATCH_ID\n"
                + "                FROM DB_GI_PATCH_INFO a, GP_DB_GI_VERSION_PROPERTIES b\n"
                + "                WHERE a.VERSION_ID = mpfir.IMAGE_VERSION_ID\n"
                + "                AND a.PATCH_ID = mpfir.PATCH_ID\n"
                + "                AND a.VERSION_ID = b.VERSION_ID\n"
                + "                AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                + "                AND b.PROPERTY_VALUE = 'true'\n"
                + "        )\n"
                + ")\n"
                + "GROUP BY\n"
                + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-NOTUPTODATE'";

        // The entity here is img, so the type filter tests the target_type of the image
        // definition.
        query = applyGlobalFilters(filter, query, "img");

        ResultSet rs = null;

        try {
            rs = GoldImageUtil.executeQuery(m_repConn, query, methodName);
            ImageStatistics imageStatistics = new ImageStatistics();
            // The list starts empty, so a query with no rows gives an empty list and a total of 0.
            imageStatistics.setCategories(new ArrayList<>());
            int totalCount = 0;
            while (rs.next()) {
                Category category = new Category();
                String versionTypeAndUptoDateStatus = rs.getString(1);
                Integer count = Integer.valueOf(rs.getString(2));
                // The default branch leaves the category with no name or count, but the row's
                // count is still added to the total.
                switch (versionTypeAndUptoDateStatus) {
                    case "CURRENT-UPTODATE":
                        category.setName("uptodate");
                        category.setCount(count);
                        break;
                    case "NON-CURRENT-UPTODATE":
                        category.setName("uptodateVersionNotCurrent");
                        category.setCount(count);
                        break;
                    case "CURRENT-NOTUPTODATE":
                        category.setName("needOracleRecommendedPatches");
                        category.setCount(count);
                        break;
                    default:
                        break;
                }

                // Example: rows CURRENT-UPTODATE 4 and CURRENT-NOTUPTODATE 2 give two named
                // categories and a total of 6.
                totalCount = totalCount + count;

                imageStatistics.getCategories().add(category);
            }

            imageStatistics.setTotal(totalCount);

            return imageStatistics;
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting the image statistics:" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            JDBCUtil.close(rs);
        }
    }

    /**
     * A subscription with a null version_id counts as being on the current image. The total is the
     * sum of both rows.
     */
    private TargetStatistics getTargetStatistics(GoldImageAndSubscriptionSummaryFilter filter) {
        String methodName = "getTargetStatistics";

        // The first branch counts subscriptions with no version_id or with a CURRENT version. The
        // second counts those whose version has any other status. A version_id that matches no
        // DB_GI_VERSIONS row counts in neither.
        String query = "SELECT\n"
                + "    'Target_On_Current_Image',\n"
                + "    count(1)\n"
                + "FROM\n"
                + "    DB_GI_SUBSCRIPTIONS a,\n"
                + "    MGMT_TARGETS targets\n"
                + "WHERE\n"
                + "    a.TARGET_GUID = targets.TARGET_GUID\n"
                + "    AND   TARGET_TYPE_FILTER\n"
                + "    AND(\n"
                + "version_id IS NULL\n"
                + "        OR\n"
                + "EXISTS(\n"
                + "        SELECT\n"
                + "            1\n"
                + "        FROM\n"
                + "            DB_GI_VERSIONS b\n"
                + "        WHERE\n"
                + "            b.ID = a.VERSION_ID\n"
                + "            AND b.STATUS = 'CURRENT'\n"
                + ")\n"
                + ")\n"
                + "    GLOBAL_TARGET_FILTER\n"
                + "UNION ALL\n"
                + "--Targets with non-current image\n"
                + "SELECT\n"
                + "    'Target_On_NonCurrent_Image',\n"
                + "    count(1)\n"
                + "FROM\n"
                + "    DB_GI_SUBSCRIPTIONS a,\n"
                + "    MGMT_TARGETS targets\n"
                + "WHERE\n"
                + "    a.TARGET_GUID = targets.TARGET_GUID\n"
                + "    AND TARGET_TYPE_FILTER\n"
                + "    AND version_id IS NOT NULL\n"
                + "    AND EXISTS(\n"
                + "    SELECT\n"
                + "        1\n"
                + "    FROM\n"
                + "        DB_GI_VERSIONS b\n"
                + "    WHERE\n"
                + "        b.ID = a.VERSION_ID\n"
                + "        AND b.STATUS <> 'CURRENT'\n"
                + "    )\n"
                + "    GLOBAL_TARGET_FILTER";

        // Both the type filter and any property filter apply to the targets alias here.
        query = applyGlobalFilters(filter, query, "targets");

        ResultSet rs = null;
        try {
            rs = GoldImageUtil.executeQuery(m_repConn, query, methodName);
            TargetStatistics targetStatistics = new TargetStatistics();
            targetStatistics.setCategories(new ArrayList<>());
            int totalCount = 0;
            while (rs.next()) {
                Category category = new Category();
                String targetOnImageStatus = rs.getString(1);
                Integer count = Integer.valueOf(rs.getString(2));

                // The category names repeat the labels produced by the query.
                switch (targetOnImageStatus) {
                    case "Target_On_Current_Image":
                        category.setName("Target_On_Current_Image");
                        category.setCount(count);
                        break;
                    case "Target_On_NonCurrent_Image":
                        category.setName("Target_On_NonCurrent_Image");
                        category.setCount(count);
                        break;
                    default:
                        break;
                }

                // Example: 7 subscriptions on the current image and 3 on a non-current one give a
                // total of 10.
                totalCount = totalCount + count;

                // Each row adds a category, including one with an unknown label, which stays
                // without a name or count.
                targetStatistics.getCategories().add(category);
            }

            targetStatistics.setTotal(totalCount);

            return targetStatistics;
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting the target statistics:" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            JDBCUtil.close(rs);
        }
    }

    /**
     * Joins one clause per known target property with " AND ". A property with no values adds
     * nothing. When every list is empty, the result is "" and applyGlobalFilters drops the EXISTS
     * filter entirely.
     */
    private String getTargetPropsFilterWhereClause(GlobalTargetFilter filter) {
        List<String> conditions = new ArrayList<>();
        String condition = "";
        // Maps each filterable property name to its list of requested values. HashMap order
        // decides the order of the clauses.
        Map<String, List<String>> propertyNameToValueMap = new HashMap<>();

        // getTargetProperties is not null here, since applyGlobalFilters checks it before calling.
        propertyNameToValueMap.put("orcl_gtp_contact", filter.getTargetProperties().getContactList());
        propertyNameToValueMap.put("orcl_gtp_cost_center", filter.getTargetProperties().getCostCenterList());
        propertyNameToValueMap.put("orcl_gtp_department", filter.getTargetProperties().getDepartmentList());
        propertyNameToValueMap.put("orcl_gtp_downtime_contact", filter.getTargetProperties().getDowntimeContactList());
        propertyNameToValueMap.put("orcl_gtp_lifecycle_status", filter.getTargetProperties().getLifecycleStatusList());
        propertyNameToValueMap.put("orcl_gtp_line_of_bus", filter.getTargetProperties().getLineOfBusinessList());
        propertyNameToValueMap.put("orcl_gtp_location", filter.getTargetProperties().getLocationList());
        propertyNameToValueMap.put("orcl_gtp_site", filter.getTargetProperties().getSiteList());

        for (Map.Entry<String, List<String>> item : propertyNameToValueMap.entrySet()) {
            condition = propertyNameAndValueClauseBuilder(item.getKey(), item.getValue());

            conditions.add(condition);
        }

        List<String> nonEmptyConditions = new ArrayList<>();

        for (String c : conditions) {
            if (!c.isEmpty()) {
                nonEmptyConditions.add(c);
            }
        }

        String targetPropertyFilterWhereClause = "";

        // Example: with only the site list set to ["A"], the result is one clause that tests
        // orcl_gtp_site against LIKE 'A'.
        if (!nonEmptyConditions.isEmpty()) {
            targetPropertyFilterWhereClause = String.join(" AND ", nonEmptyConditions);
        }

        return targetPropertyFilterWhereClause;
    }

    /**
     * Builds "( (name='p' AND value LIKE 'v1') OR (name='p' AND value LIKE 'v2') )" for one
     * property. Values go into a LIKE, so "%" and "_" in them act as wildcards. Only quotes are
     * doubled. For an empty or null list it returns "", and the caller relies on that to skip the
     * property.
     */
    private String propertyNameAndValueClauseBuilder(String propertyName, List<String> values) {
        List<String> conditions = new ArrayList<>();

        if (values == null || values.isEmpty()) {
            return "";
        } else {
            for (String propertyValue : values) {
                StringBuilder condition = new StringBuilder(" ( ");

                condition.append(" tgt_prop.PROPERTY_NAME ");
                condition.append("=");
                // propertyName is one of the fixed keys from getTargetPropsFilterWhereClause, so
                // it is quoted without escaping.
                condition.append("'" + propertyName + "'");

                condition.append(" AND ");

                condition.append(" tgt_prop.PROPERTY_VALUE ");
                condition.append("LIKE");
                condition.append("'" + escapeSqlLiteral(propertyValue) + "'");

                condition.append(" ) ");

                conditions.add(condition.toString());
            }

            // The OR group is wrapped in parentheses so that it binds as one condition when joined
            // with AND.
            StringBuilder conditionsStr = new StringBuilder(String.join(" OR ", conditions));
            conditionsStr.insert(0, " ( ");
            conditionsStr.append(" ) ");

            return conditionsStr.toString();
        }

    }

    /**
     * Doubles single quotes so that a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSqlLiteral(String value) {
        // Example: O'Hara becomes O''Hara. A null value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns a page of targets that have no subscription and, unless excluded, their distribution
     * by type, release and platform. exclude is a single value here rather than a list, so at most
     * one of the two parts is left out.
     */
    public UnSubscribedTargetCollection queryUnSubscribedTargetsAndTargetsDistribution(UnSubscribedTargetsFilter filter) {
        //set context
        try {
            this.setContext();
        } catch (Exception ex) {
            throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }

        // Validation runs only after the context is set. If validation throws, removeContext is
        // not called here.
        validateQueryUnSubscribedTargetsInput(filter);

        UnSubscribedTargetCollection unSubscribedTargetCollection = new UnSubscribedTargetCollection();

        String exclude = filter.getExclude();
        boolean isTargetsDistributionExcluded = exclude == null ? false
                : exclude.equalsIgnoreCase(LandingPageConstants.QueryUnSubscribedTargetsExclude.TARGETSDISTRIBUTION.name());

        boolean isUnSubscribedTargetsExcluded = exclude == null ? false
                : exclude.equalsIgnoreCase(LandingPageConstants.QueryUnSubscribedTargetsExclude.UNSUBSCRIBEDTARGETS.name());

        if (!isTargetsDistributionExcluded) {
            unSubscribedTargetCollection.setTargetsDistribution(queryTargetsDistribution(filter));
        }

        if (!isUnSubscribedTargetsExcluded) {
            unSubscribedTargetCollection.setItems(queryUnSubscribedTargets(filter));
            // count is the number of rows on this page, not the number of all unsubscribed
            // targets.
            unSubscribedTargetCollection.setCount(unSubscribedTargetCollection.getItems().size());

            //Set currentPage, previousPage, nextPage information
            Integer limit = filter.getLimit();
            Integer offset = 0;
            if (filter.getPage() != null) {
                // The page token is decoded again. Validation has already rejected a token that
                // decodes to -1.
                offset = PaginationUtil.getPageOffset(filter.getPage());
            }

            unSubscribedTargetCollection.setCurrentPage(PaginationUtil.buildEncodedPageOffset(offset));

            // A full page implies there may be a next page. Example: limit 20 with 20 rows sets
            // the next page at offset+20. Exactly 20 remaining rows then give an empty next page.
            if (limit <= unSubscribedTargetCollection.getCount()) {
                unSubscribedTargetCollection.setNextPage(PaginationUtil.buildEncodedPageOffset(offset + limit));
            }

            // A previous page is set only when offset exceeds limit. With offset equal to limit,
            // for example 20 and 20, no previous link is given even though page 0 exists.
            if (offset - limit > 0) {
                unSubscribedTargetCollection.setPreviousPage(PaginationUtil.buildEncodedPageOffset(offset - limit));
            }
        }

        return unSubscribedTargetCollection;
    }

    /**
     * Fetches one page of targets that have no subscription, filtered by type, target properties,
     * release and name, and ordered by the requested sort.
     */
    private List<TargetSummary> queryUnSubscribedTargets(UnSubscribedTargetsFilter filter) {
        String methodName = "queryUnSubscribedTargets";
        // The inner query adds role from the DataGuardStatus property, release from
        // orcl_gtp_target_version, and platform from LISTAGG over the orcl_gtp_platform and
        // orcl_gtp_os values joined by '_' in value order. Example: values A and B give "A_B".
        // Wrapping it as TARGET_DETAILS lets the outer WHERE and ORDER BY use these computed
        // columns.
        final String query = "SELECT * FROM (\n"
                + "SELECT\n"
                + "    targets.TARGET_GUID ,\n"
                + "    targets.TARGET_NAME ,\n"
                + "    targets.TARGET_TYPE ,\n"
                + "    targets.HOST_NAME ,\n"
                + "    (\n"
                + "    SELECT\n"
                + "        PROPERTY_VALUE\n"
                + "    FROM\n"
                + "        SYSMAN.mgmt_target_properties props4\n"
                + "    WHERE\n"
                + "        props4.TARGET_GUID = targets.TARGET_GUID\n"
                + "        AND props4.PROPERTY_NAME = 'DataGuardStatus') AS role,\n"
                + "    (\n"
                + "    SELECT\n"
                + "        PROPERTY_VALUE\n"
                + "    FROM\n"
                + "        SYSMAN.mgmt_target_properties props1\n"
                + "    WHERE\n"
                + "        props1.TARGET_GUID = targets.TARGET_GUID\n"
                + "        AND props1.PROPERTY_NAME = 'orcl_gtp_target_version') AS release,\n"
                + "    (\n"
                + "    SELECT  listagg(property_value,'_') WITHIN GROUP (ORDER BY property_Value)\n"
                + "    FROM SYSMAN.mgmt_target_properties props1\n"
                + "    WHERE props1.TARGET_GUID = targets.TARGET_GUID\n"
                + "    AND  props1.PROPERTY_NAME IN ('orcl_gtp_platform', 'orcl_gtp_os')\n"
                + "    ) AS platform\n"
                + "FROM\n"
                + "    sysman.mgmt_targets targets\n"
                + "WHERE\n"
                + "TARGET_TYPE_FILTER \n"
                + "    AND target_name <> 'Oemrep_Database'\n"
                + "    AND targets.CATEGORY_PROP_3 <> 'RACINST'\n"
                + "    AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n"
                + "    WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n"
                + "    AND mta.ASSOC_TYPE='cluster_instance')\n"
                + "    --filtering has instances of cluster target \n"
                + "    AND NOT EXISTS (\n"
                + "    SELECT\n"
                + "        1\n"
                + "    FROM\n"
                + "        DB_GI_SUBSCRIPTIONS dgs\n"
                + "    WHERE\n"
                + "        dgs.TARGET_GUID = targets.TARGET_GUID )\n"
                + "GLOBAL_TARGET_FILTER \n"
                + "    ) TARGET_DETAILS\n";

        // The type filter and any property filter go inside the inner query, on the targets alias.
        final String query1 = applyGlobalFilters(filter, query, "targets");

        List<String> conditions = new ArrayList<>();

        // The value goes into LIKE as given, so the caller supplies any wildcards. Example: "19%"
        // matches every release starting with 19.
        if (filter.getRelease() != null && !filter.getRelease().isEmpty()) {
            conditions.add("TARGET_DETAILS.RELEASE LIKE '" + escapeSqlLiteral(filter.getRelease()) + "'");
        }

        // The same LIKE rule applies to the target name.
        if (filter.getTargetNameMatches() != null && !filter.getTargetNameMatches().isEmpty()) {
            conditions.add("TARGET_DETAILS.TARGET_NAME LIKE '" + escapeSqlLiteral(filter.getTargetNameMatches()) + "'");
        }

        String query2 = query1;
        if (!conditions.isEmpty()) {
            String whereCondition = String.join(" AND ", conditions);

            // These conditions apply to the outer TARGET_DETAILS alias, so they can use the
            // computed release column.
            query2 = query2.concat(" WHERE " + whereCondition);
        }

        // The default sorts on type and name, both ascending.
        String sortFieldsWithOrder = "type:asc,name:asc";//default
        if (filter.getSort() != null && !filter.getSort().isEmpty()) {
            sortFieldsWithOrder = filter.getSort();
        }

        // Relies on validation having allowed only one listed sort field. An unknown field would
        // map to a null column.
        String orderBy = getOrderByClause(sortFieldsWithOrder, LandingPageConstants.targetFieldsToColumnMap, "TARGET_DETAILS");

        // ORDER BY follows the outer WHERE and must come before the paging clause appended next.
        String query3 = query2.concat(orderBy);

        Integer limit = filter.getLimit();
        Integer offset = 0;
        if (filter.getPage() != null) {
            offset = PaginationUtil.getPageOffset(filter.getPage());
        }

        // Offset and limit are Integers that validation has already checked, so they are inserted
        // directly. The limit defaults to 20 during validation.
        String paginationPlaceHolderSql = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";

        // Example: offset 40 and limit 20 give " OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY ",
        // appended after the ORDER BY.
        paginationPlaceHolderSql = paginationPlaceHolderSql.replace("OFFSET_PLACEHOLDER", offset.toString());

        paginationPlaceHolderSql = paginationPlaceHolderSql.replace("ROWS_PLACEHOLDER", limit.toString());

        String query4 = query3 + paginationPlaceHolderSql;

        ResultSet rs = null;
        try {
            rs = GoldImageUtil.executeQuery(m_repConn, query4, methodName);
            List<TargetSummary> targetList = new ArrayList<>();

            while (rs.next()) {
                TargetSummary target = new TargetSummary();
                // Columns 1 to 7 follow the inner select list: guid, name, type, host, role,
                // release and platform.
                target.setTargetId(rs.getString(1));
                target.setTargetName(rs.getString(2));
                target.setTargetType(rs.getString(3));
                target.setHostName(rs.getString(4));
                target.setDataguardRole(rs.getString(5));
                target.setRelease(rs.getString(6));
                target.setPlatform(rs.getString(7));

                targetList.add(target);
            }

            return targetList;
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting the unsubscribed targets:" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            JDBCUtil.close(rs);
        }
    }

    /**
     * Counts targets that have no subscription, per target type, release and os_platform pair,
     * under the same type and property filters.
     */
    private List<TargetsDistributionStatistics> queryTargetsDistribution(UnSubscribedTargetsFilter filter) {
        String methodName = "queryTargetsDistribution";
        // A target appears here only if it has all three properties: version, os and platform.
        // Note that "GLOBAL_TARGET_FILTERGROUP BY" relies on the replacement starting or ending
        // with whitespace. When there is no property filter, the replacement is "" and the text
        // depends on the newline before the marker.
        final String query = "SELECT\n"
                + "    targets.TARGET_TYPE ,\n"
                + "    props1.PROPERTY_VALUE ,\n"
                + "    props2.property_value || '_' || props3.PROPERTY_VALUE platform,\n"
                + "    count(1) count\n"
                + "FROM\n"
                + "    sysman.mgmt_targets targets,\n"
                + "    sysman.mgmt_target_properties props3,\n"
                + "    sysman.mgmt_target_properties props2,\n"
                + "    sysman.mgmt_target_properties props1\n"
                + "WHERE\n"
                + "    targets.TARGET_GUID = props1.TARGET_GUID AND \n"
                + "TARGET_TYPE_FILTER\n"
                + " AND props1.TARGET_GUID = targets.TARGET_GUID AND props2.TARGET_GUID = targets.TARGET_GUID\n"
                + " AND props3.TARGET_GUID = targets.TARGET_GUID AND props1.PROPERTY_NAME = 'orcl_gtp_target_version'\n"
                + " AND props2.property_name = 'orcl_gtp_os' AND props3.PROPERTY_NAME = 'orcl_gtp_platform'\n"
                + " AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n"
                + " WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n"
                + " AND mta.ASSOC_TYPE='cluster_instance') \n"
                + "--filtering has instances of cluster target \n"
                + " AND target_name<>'Oemrep_Database' AND targets.CATEGORY_PROP_3<>'RACINST'\n"
                + " AND NOT EXISTS (\n"
                + "    SELECT\n"
                + "        1\n"
                + "    FROM\n"
                + "        DB_GI_SUBSCRIPTIONS subscriptions\n"
                + "    WHERE\n"
                + "        subscriptions.TARGET_GUID=targets.TARGET_GUID\n"
                + ")\n"
                + "GLOBAL_TARGET_FILTERGROUP BY\n"
                + "    targets.TARGET_TYPE,\n"
                + "    props1.PROPERTY_VALUE,\n"
                + "    props2.property_value || '_' || props3.PROPERTY_VALUE\n"
                + "ORDER BY 1,2";

        // Both markers are filled in on the targets alias.
        final String query1 = applyGlobalFilters(filter, query, "targets");

        ResultSet rs = null;

        try {
            rs = GoldImageUtil.executeQuery(m_repConn, query1, methodName);
            // Rows arrive ordered by target type and then release, from ORDER BY 1,2.
            List<TargetsDistributionStatistics> targetsDistributionList = new ArrayList<>();
            while (rs.next()) {
                TargetsDistributionStatistics targetsDistribution = new TargetsDistributionStatistics();

                targetsDistribution.setTargetType(rs.getString(1));
                targetsDistribution.setRelease(rs.getString(2));
                targetsDistribution.setPlatform(rs.getString(3));
                // The count comes back as text and is parsed to an Integer.
                targetsDistribution.setCount(Integer.valueOf(rs.getString(4)));
                targetsDistributionList.add(targetsDistribution);
            }

            return targetsDistributionList;
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting the targets distribution statistics:" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            JDBCUtil.close(rs);
        }
    }

    /**
     * Returns a page of images that have a CURRENT, READY version, with recommended patch counts,
     * subscriber statistics and up-to-date flags, filtered, sorted and paged as the filter asks.
     */
    public PatchRecommendationsReportCollection getPatchRecommendationsReport(PatchRecommendationsReportFilter filter) {
        String methodName = "getPatchRecommendationsReport";

        // Per image, oracle_recommended counts recommended patches of the current version that are
        // missing from its patch info, and subscribed_targets counts subscriptions to the image.
        // pdb_count sums contained oracle_pdb targets over the subscribers, or 0 with none.
        // noncurrent_uptodate is 'N' if some non-current version misses a recommended patch, 'Y'
        // if non-current versions exist without such a miss, else 'NO-NONCURRENTVERSION'.
        // targets_compliant counts subscriptions on a CURRENT version, or with no version when a
        // CURRENT one exists.
        String query = "SELECT * FROM(\n"
                + "SELECT img.ID,\n"
                + "    img.NAME,\n"
                + "    img.DESCRIPTION,\n"
                + "    img.TYPE,\n"
                + "    img.TARGET_TYPE,\n"
                + "    img.PLATFORM_ID,\n"
                + "    img.OWNER,\n"
                + "    img.STATUS,\n"
                + "    img.DATE_CREATED,\n"
                + "    img.DATE_MODIFIED,\n"
                + "    img.LAST_MODIFIED_BY,\n"
                + "    img.PLATFORM_NAME,\n"
                + "    img.PURGE_POLICY_ID,\n"
                + "    img.PURGE_POLICY_VALUE,\n"
                + "    img.COMPONENT_TYPE,\n"
                + "    img.VERSION AS release,\n"
                + "--( SELECT platform_name FROM mgmt_aru_platforms WHERE platform_id=img.PLATFORM_ID ) AS platform,\n"
                + "(\n"
                + "    SELECT\n"
                + "            count(1)\n"
                + "        FROM MOS_PA_FINAL_IMAGE_RECOM mpfir\n"
                + "        WHERE mpfir.IMAGE_VERSION_ID = ver.ID\n"
                + "        AND NOT EXISTS(\n"
                + "                SELECT\n"
                + "                    a.PATCH_ID\n"
                + "                FROM DB_GI_PATCH_INFO a, GP_DB_GI_VERSION_PROPERTIES b\n"
                + "                WHERE a.VERSION_ID = mpfir.IMAGE_VERSION_ID\n"
                + "                    AND a.PATCH_ID = mpfir.patch_id\n"
                + "                    AND b.VERSION_ID = mpfir.IMAGE_VERSION_ID\n"
                + "                    AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                + "                    AND b.PROPERTY_VALUE = 'true'\n"
                + "            ) \n"
                + ") AS oracle_recommended,\n"
                + "-- Recommended patch count ONLY FOR CURRENT version.\n"
                + "(\n"
                + "    SELECT count(1) FROM DB_GI_SUBSCRIPTIONS innermt\n"
                + "    WHERE  innermt.IMAGE_ID = img.ID\n"
                + ") subscribed_targets,--Targets subscribed against that image. Target may be on diff version, still it counted.\n"
                + "nvl((   SELECT sum(pdb_count) from(\n"
                + "        SELECT (\n"
                + "            SELECT count(1) FROM GC_ASSOC_INSTANCES mai\n"
                + "            WHERE mai.ASSOC_TYPE ='app_composite_contains'\n"
                + "            AND mai.SOURCE_ME_GUID = innermt.TARGET_GUID\n"
                + "            AND exists(\n"
                + "                SELECT 1 FROM MGMT_TARGETS  mt\n"
                + "                WHERE mt.TARGET_GUID = mai.DEST_ME_GUID\n"
                + "                AND mt.TARGET_TYPE = 'oracle_pdb')\n"
                + "        )  AS PDB_Count\n"
                + "    FROM DB_GI_SUBSCRIPTIONS innermt\n"
                + "    WHERE  innermt.IMAGE_ID = img.ID\n"
                + "    )\n"
                + "),0) AS pdb_count,\n"
                + "--NUMBER OF PDBs against an Image, which includes CURRENT AND NON-CURRENT image version subscribed targets\n"
                + "(CASE NVL(\n"
                + "    (SELECT\n"
                + "         'N'\n"
                + "    FROM\n"
                + "        MOS_PA_FINAL_IMAGE_RECOM mpfir,\n"
                + "        DB_GI_VERSIONS verinner\n"
                + "    WHERE verinner.image_id=img.id\n"
                + "        AND verinner.status<>'CURRENT'\n"
                + "        AND mpfir.IMAGE_ID = img.id\n"
                + "        AND mpfir.IMAGE_VERSION_ID = verinner.ID\n"
                + "        AND NOT EXISTS(\n"
                + "            SELECT\n"
                + "                a.PATCH_ID\n"
                + "            FROM\n"
                + "                DB_GI_PATCH_INFO a,\n"
                + "                GP_DB_GI_VERSION_PROPERTIES b\n"
                + "            WHERE\n"
                + "                a.VERSION_ID = verinner.ID\n"
                + "                AND a.PATCH_ID = mpfir.PATCH_ID\n"
                + "                AND a.VERSION_ID = b.VERSION_ID\n"
                + "                AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                + "                AND b.PROPERTY_VALUE = 'true'\n"
                + "        )\n"
                + "        AND ROWNUM < 2\n"
                + "    ),'NULL')\n"
                + "    WHEN 'NULL' THEN\n"
                + "        NVL((\n"
                + "            SELECT 'Y' FROM DB_GI_VERSIONS verinner WHERE verinner.IMAGE_ID=img.ID\n"
                + "            AND verinner.status<>'CURRENT'\n"
                + "            AND ROWNUM < 2\n"
                + "        ),'NO-NONCURRENTVERSION')\n"
                + "    WHEN 'N' THEN 'N'\n"
                + "    ELSE 'ERR'\n"
                + "    END\n"
                + ")\n"
                + "AS noncurrent_uptodate,\n"
                + "(\n"
                + "    SELECT count(1) FROM DB_GI_SUBSCRIPTIONS dgs\n"
                + "    WHERE dgs.IMAGE_ID = img.ID\n"
                + "    AND EXISTS(\n"
                + "        SELECT 1 FROM DB_GI_VERSIONS dgv2\n"
                + "        WHERE dgv2.IMAGE_ID =img.ID\n"
                + "        AND   dgv2.ID = nvl(dgs.VERSION_ID,dgv2.ID)\n"
                + "        AND   dgv2.STATUS = 'CURRENT'\n"
                + "    )\n"
                + ") AS targets_compliant\n"
                + "--ONLY CURRENT status image version, IN CASE OF subscribed targets,\n"
                + "--version id IS NULL so its counted AS compliant, Assuming it is on current version.\n"
                + "--Version ID comes when any patch applied on that  target\n"
                + "--Non-Compliant targets = subscribed targets - targets_Compliant, this can be extracted by UI directly.\n"
                + "FROM DB_GI_DEFINITIONS img, DB_GI_VERSIONS ver\n"
                + "WHERE TARGET_TYPE_FILTER \n"
                + "AND ver.IMAGE_ID = img.ID\n"
                + "AND ver.STATUS ='CURRENT'\n"
                + "AND ver.PROVISIONING_STATUS = 'READY' -- We ARE ONLY picking READY status images only\n"
                + ") PATCHRECOMMENDATIONSREPORT_DETAILS\n";

        // setContext runs before validation here, unlike in querySummary.
        try {
            this.setContext();
        } catch (Exception ex) {
            throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }

        // Validation also sets the limit to 20 on the filter when none is given.
        validatePatchRecommendationsReportInput(filter);

        List<String> conditions = new ArrayList<>();

        // Target types are placed in the IN list on img.target_type as given, after
        // validateTargetTypes has checked them against the enum names.
        if (filter.getTargetTypeList() != null && !filter.getTargetTypeList().isEmpty()) {
            String targetTypeList = String.join(",", filter.getTargetTypeList().stream().
                    map(type -> "'" + type + "'").
                    collect(Collectors.toList()));

            // Example: types ["has"] give "img. target_type in  ( 'has' ) ".
            String targetTypeFilter = "img. target_type in  ( " + targetTypeList + " ) ";

            // The report builds its own target-type filter on "img" instead of calling
            // applyGlobalFilters, so GLOBAL_TARGET_FILTER is never in this template and target
            // properties are ignored.
            query = query.replaceAll("TARGET_TYPE_FILTER", " " + targetTypeFilter + " ");
        } else {
            // Without a type list, the four default database types are used, the same set as in
            // applyGlobalFilters.
            query = query.replaceAll("TARGET_TYPE_FILTER",
                    " img.target_type in ( 'oracle_database', 'cluster',  'rac_database', 'has') ");
        }

        // Release, name and description use LIKE with the caller's wildcards, while the platform
        // must match exactly.
        if (filter.getVersionMatches() != null && !filter.getVersionMatches().isEmpty()) {
            conditions.add("PATCHRECOMMENDATIONSREPORT_DETAILS.RELEASE LIKE '" + escapeSqlLiteral(filter.getVersionMatches()) + "'");
        }

        if (filter.getImageNameMatches() != null && !filter.getImageNameMatches().isEmpty()) {
            conditions.add("PATCHRECOMMENDATIONSREPORT_DETAILS.NAME LIKE '" + escapeSqlLiteral(filter.getImageNameMatches()) + "'");
        }

        if (filter.getImageDescriptionMatches() != null && !filter.getImageDescriptionMatches().isEmpty()) {
            conditions.add("PATCHRECOMMENDATIONSREPORT_DETAILS.DESCRIPTION LIKE '" + escapeSqlLiteral(filter.getImageDescriptionMatches()) + "'");
        }

        if (filter.getPlatform() != null && !filter.getPlatform().isEmpty()) {
            conditions.add("PATCHRECOMMENDATIONSREPORT_DETAILS.PLATFORM_NAME = '" + escapeSqlLiteral(filter.getPlatform()) + "'");
        }

        // The two up-to-date filters both test ORACLE_RECOMMENDED, which counts only the current
        // version. isNonCurrentVersionUptodate=false adds no condition.
        if (filter.getIsCurrentVersionUptoDate() != null && filter.getIsCurrentVersionUptoDate()) {
            conditions.add("PATCHRECOMMENDATIONSREPORT_DETAILS.ORACLE_RECOMMENDED = 0");
        }

        if (filter.getIsCurrentVersionUptoDate() != null && !filter.getIsCurrentVersionUptoDate()) {
            conditions.add("PATCHRECOMMENDATIONSREPORT_DETAILS.ORACLE_RECOMMENDED > 0");
        }

        if (filter.getIsNonCurrentVersionUptodate() != null && filter.getIsNonCurrentVersionUptodate()) {
            conditions.add("PATCHRECOMMENDATIONSREPORT_DETAILS.ORACLE_RECOMMENDED = 0");
        }

        String query2 = query;
        if (!conditions.isEmpty()) {
            String whereCondition = String.join(" AND ", conditions);

            // These conditions go on the outer PATCHRECOMMENDATIONSREPORT_DETAILS alias, so they
            // can use the computed columns.
            query2 = query2.concat(" WHERE " + whereCondition);
        }

        // The default order is by image name and then by recommended patch count, both ascending.
        String sortFieldsWithOrder = "imageName:asc,oracleRecommendedPatchCount:asc";
        if (filter.getSort() != null && !filter.getSort().isEmpty()) {
            sortFieldsWithOrder = filter.getSort();
        }

        String orderBy = getOrderByClause(sortFieldsWithOrder, LandingPageConstants.patchRecommendationsReportFieldsToColumnMap, "PATCHRECOMMENDATIONSREPORT_DETAILS");

        String query3 = query2.concat(orderBy);

        Integer limit = filter.getLimit();
        Integer offset = 0;
        if (filter.getPage() != null) {
            offset = PaginationUtil.getPageOffset(filter.getPage());
        }

        String paginationPlaceHolderSql = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";

        paginationPlaceHolderSql = paginationPlaceHolderSql.replace("OFFSET_PLACEHOLDER", offset.toString());

        paginationPlaceHolderSql = paginationPlaceHolderSql.replace("ROWS_PLACEHOLDER", limit.toString());

        String query4 = query3 + paginationPlaceHolderSql;

        ResultSet rs = null;
        PatchRecommendationsReportCollection collection = new PatchRecommendationsReportCollection();
        // The current page token is set before the query runs.
        collection.setCurrentPage(PaginationUtil.buildEncodedPageOffset(offset));

        try {
            rs = GoldImageUtil.executeQuery(m_repConn, query4, methodName);
            List<PatchRecommendationsReport> patchRecommendationsReportList = new ArrayList<PatchRecommendationsReport>();
            // The list is attached before the loop and filled in place, so the collection holds
            // the rows as they are read.
            collection.setItems(patchRecommendationsReportList);
            while (rs.next()) {
                PatchRecommendationsReport patchRecommendationsReport = new PatchRecommendationsReport();

                // Columns follow the inner select list: 1 id, 2 name, 3 description, 4 type, 5
                // target type, 7 owner, 9 creation date, 12 platform name and 16 release.
                patchRecommendationsReport.setImageId(rs.getString(1));
                patchRecommendationsReport.setImageName(rs.getString(2));
                patchRecommendationsReport.setImageDescription(rs.getString(3));

                // Throws NullPointerException if TYPE is null. Column 4 is read as the image type.
                if (rs.getString(4).equalsIgnoreCase("SWLIB")) { // Type SWLIB
                    // is not FPP
                    // image
                    patchRecommendationsReport.setIsFppImage(false);
                } else { // Any other type is an FPP image
                    patchRecommendationsReport.setIsFppImage(true);
                }

                patchRecommendationsReport.setTargetType(rs.getString(5));
                patchRecommendationsReport.setCreatedBy(rs.getString(7));
                patchRecommendationsReport.setTimeCreated(rs.getString(9));

                patchRecommendationsReport.setPlatform(rs.getString(12));

                patchRecommendationsReport.setVersion(rs.getString(16));

                // Column numbers follow the select list: 17 oracle_recommended, 18
                // subscribed_targets, 19 pdb_count, 20 noncurrent_uptodate, 21 targets_compliant.
                patchRecommendationsReport.setRecommendedPatchCount(rs.getInt(17));
                // Example: 3 missing recommended patches mark the current version as not up to
                // date, while 0 marks it up to date.
                if (patchRecommendationsReport.getRecommendedPatchCount() > 0) {
                    patchRecommendationsReport.setIsCurrentVersionUptoDate(false);
                } else {
                    patchRecommendationsReport.setIsCurrentVersionUptoDate(true);
                }

                SubscribedTargetStatistics subcribedTargetStatistics = new SubscribedTargetStatistics();
                subcribedTargetStatistics.setTotal(rs.getInt(18));
                subcribedTargetStatistics.setContainedPdbCount(rs.getInt(19));
                // Only the compliant count is set. The non-compliant number, subscribed total
                // minus compliant, is left to the client.
                subcribedTargetStatistics.setCompliantTargetCount(rs.getInt(21));

                patchRecommendationsReport.setSubcribedTargetStatistics(subcribedTargetStatistics);

                // Only "Y" counts as up to date. "N", "NO-NONCURRENTVERSION" and "ERR" all map to
                // false.
                if (rs.getString(20).equalsIgnoreCase("Y")) {
                    patchRecommendationsReport.setIsNonCurrentVersionUptodate(true);
                } else {
                    patchRecommendationsReport.setIsNonCurrentVersionUptodate(false);
                }

                patchRecommendationsReportList.add(patchRecommendationsReport);
            }
            // count is the number of rows on this page.
            collection.setCount(patchRecommendationsReportList.size());
            // A full page sets the next page token. Example: limit 10 with 10 rows points it at
            // offset plus 10.
            if (limit <= collection.getCount()) {
                collection.setNextPage(PaginationUtil.buildEncodedPageOffset(offset + limit));
            }
            // Example: offset 30 and limit 10 point the previous page at offset 20.
            if (offset - limit > 0) {
                collection.setPreviousPage(PaginationUtil.buildEncodedPageOffset(offset - limit));
            }
            return collection;
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting the unsubscribed targets:" + ex.getMessage(), ex);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            JDBCUtil.close(rs);
        }
    }

    /**
     * Builds the ORDER BY clause from a "field:order" list such as "name:asc,type:desc". Each
     * field is upper-cased and looked up in fieldToColumnMap, so the map keys must be upper case.
     * A field given with no order defaults to "asc". The fields go into a HashMap, so when more
     * than one is given, the column order in the clause is not the order the caller wrote. A
     * repeated field keeps only its last order.
     */
    private String getOrderByClause(String sortFieldsWithOrder, Map<String, String> fieldToColumnMap, String tableName) {
        Map<String, String> sortFieldsToOrderMap = new HashMap<>();

        // Example: "name:desc,type" maps name to desc and type to asc.
        String[] sortFieldsWithOrderArray = sortFieldsWithOrder.split(",");

        for (String sortFieldWithOrderItem : sortFieldsWithOrderArray) {
            String[] sortFieldOrder = sortFieldWithOrderItem.split(":");

            if (sortFieldOrder.length > 1) {
                sortFieldsToOrderMap.put(sortFieldOrder[0], sortFieldOrder[1]);
            } else {
                sortFieldsToOrderMap.put(sortFieldOrder[0], "asc");
            }
        }

        List<String> orderByFields = new ArrayList<>();

        for (Map.Entry<String, String> sortFieldToOrder : sortFieldsToOrderMap.entrySet()) {
            String field = sortFieldToOrder.getKey();
            String order = sortFieldToOrder.getValue();

            String column = fieldToColumnMap.get(field.toUpperCase());

            orderByFields.add(tableName + "." + column + " " + order);
        }

        // Example: "type:desc" with table TARGET_DETAILS gives " ORDER BY TARGET_DETAILS."
        // followed by the column mapped to TYPE and then "desc". The order text is used as given.
        return " ORDER BY " + String.join(",", orderByFields);
    }

    /**
     * Fills in the two markers in a query template. TARGET_TYPE_FILTER becomes an IN list on
     * "<entity>.target_type", or the four default database types when no list is given.
     * GLOBAL_TARGET_FILTER becomes an EXISTS test against target properties, or nothing. The
     * property subquery always joins on "targets.TARGET_GUID", so any query that has property
     * filters applied must alias its target table as "targets".
     */
    private String applyGlobalFilters(GlobalTargetFilter filter, String query, String entity) {
        // replaceAll changes every occurrence, so templates built with UNION ALL get both of their
        // TARGET_TYPE_FILTER markers filled in.
        if (filter.getTargetTypeList() != null && !filter.getTargetTypeList().isEmpty()) {
            String targetTypeList = String.join(",", filter.getTargetTypeList().stream().
                    map(type -> "'" + type + "'").
                    collect(Collectors.toList()));

            // Example: entity targets with types ["oracle_database","has"] gives "targets.
            // target_type in  ( 'oracle_database','has' ) ".
            String targetTypeFilter = new StringBuilder().append(entity).append(".").append(" target_type in ").
                    append(" ( ").append(targetTypeList).append(" ) ").toString();

            // Target type names are placed between quotes without escaping. Callers validate them
            // against LandingPageConstants.TargetType before this runs.
            query = query.replaceAll("TARGET_TYPE_FILTER", " " + targetTypeFilter + " ");
        } else {
            query = query.replaceAll("TARGET_TYPE_FILTER",
                    new StringBuilder().append(" ").append(entity).append(".").
                            append("target_type in ( 'oracle_database', 'cluster',  'rac_database', 'has')")
                            .append(" ").toString());
        }

        String targetFilterWhereClause = "";

        // With no target properties object at all, the property filter is skipped.
        if (filter.getTargetProperties() != null) {
            targetFilterWhereClause = getTargetPropsFilterWhereClause(filter);
        }

        if (!targetFilterWhereClause.isEmpty()) {
            String targetPropsFilter = "SELECT 1 FROM sysman.mgmt_target_properties tgt_prop \n"
                    + "WHERE tgt_prop.TARGET_GUID = targets.TARGET_GUID \n"
                    + "AND \n"
                    + "GLOBAL_TARGET_FILTER_CONDITION \n";

            // replaceAll treats its replacement as a regex replacement string. Any "$" or "\" in a
            // property value will be read as a group reference or an escape.
            targetPropsFilter = targetPropsFilter.replaceAll("GLOBAL_TARGET_FILTER_CONDITION", targetFilterWhereClause + " ");

            // This replaceAll runs after TARGET_TYPE_FILTER is already gone, so it only touches
            // GLOBAL_TARGET_FILTER. The replacement starts with " AND", because every template
            // places this marker right after a complete condition.
            query = query.replaceAll("GLOBAL_TARGET_FILTER", " AND  EXISTS  ( " + targetPropsFilter + " ) ");
        } else {
            query = query.replaceAll("GLOBAL_TARGET_FILTER", "");
        }

        return query;
    }

    /**
     * Checks each requested target type, upper-cased, against the names of
     * LandingPageConstants.TargetType. A null list passes, and the error lists every allowed name.
     */
    private void validateTargetTypes(List<String> targetTypeList) {
        List<String> allowedTargetList = Arrays.stream(LandingPageConstants.TargetType.values())
                .map(x -> x.name())
                .collect(Collectors.toList());
        if (targetTypeList != null) {
            for (String targetType : targetTypeList) {
                // Target types are compared in upper case against the enum names, so
                // "oracle_database" passes as ORACLE_DATABASE.
                if (!allowedTargetList.contains(targetType.toUpperCase())) {
                    throw new ValidationException(GoldImageMsgID.INVALID_TARGET_TYPES, String.join(",", allowedTargetList));
                }
            }
        }
    }

    /**
     * Checks the target types and that each exclude value, upper-cased, names a
     * QuerySummaryExclude constant.
     */
    private void validateQuerySummaryInput(GoldImageAndSubscriptionSummaryFilter filter) {
        validateTargetTypes(filter.getTargetTypeList());
        List<String> allowedExcludeList = Arrays.stream(LandingPageConstants.QuerySummaryExclude.values())
                .map(x -> x.name())
                .collect(Collectors.toList());
        if (filter.getExcludeList() != null && !filter.getExcludeList().isEmpty()) {
            for (String exclude : filter.getExcludeList()) {
                if (!allowedExcludeList.contains(exclude.toUpperCase())) {
                    throw new ValidationException(GoldImageMsgID.INVALID_QUERY_SUMMARY_EXCLUDE, String.join(",", allowedExcludeList));
                }
            }
        }
    }

    /**
     * Checks the unsubscribed-targets filter and fills in the default limit. Because it writes to
     * the filter, it must run before the query methods read the limit.
     */
    private void validateQueryUnSubscribedTargetsInput(UnSubscribedTargetsFilter filter) {
        validateTargetTypes(filter.getTargetTypeList());
        List<String> allowedExcludeList = Arrays.stream(LandingPageConstants.QueryUnSubscribedTargetsExclude.values())
                .map(x -> x.name())
                .collect(Collectors.toList());
        if (filter.getExclude() != null && !filter.getExclude().isEmpty()
                && !allowedExcludeList.contains(filter.getExclude().toUpperCase())) {
            // An empty exclude passes. Any other value, upper-cased, must name a
            // QueryUnSubscribedTargetsExclude constant.
            throw new ValidationException(GoldImageMsgID.INVALID_QUERY_UNSUBSCRIBED_TARGETS_EXCLUDE, String.join(",", allowedExcludeList));
        }
        if (filter.getSort() != null && !filter.getSort().isEmpty()) {
            // Only one sort field is allowed, given as "field" or "field:order". A missing order
            // means asc.
            if (filter.getSort().split(",").length > 1) {
                // Example: "name,type" is rejected before any field name is checked.
                throw new ValidationException(GoldImageMsgID.MULTIPLE_SORT_FIELD_NOT_SUPPORTED);
            }
            // String.split drops trailing empty strings, so "name:" gives one element and counts
            // as asc. Example: "name:desc" gives field name and order desc.
            String[] sortFields = filter.getSort().split(":");
            // The field part, upper-cased, must appear in allowedSortFieldsForUnSubscribedTargets.
            if (!LandingPageConstants.allowedSortFieldsForUnSubscribedTargets.contains(sortFields[0].toUpperCase())) {
                throw new ValidationException(GoldImageMsgID.SORT_FIELD_NOT_SUPPORTED, String.join(",", LandingPageConstants.allowedSortFieldsForUnSubscribedTargets));
            }
            // The asc default lives only in this local. The filter keeps the sort text as given,
            // which getOrderByClause reads with its own asc default.
            String sortOrder = sortFields.length == 1 ? null : sortFields[1];

            if (sortOrder == null || sortOrder.isEmpty()) {
                sortOrder = "asc";
            } else if (!sortOrder.equalsIgnoreCase("asc") && !sortOrder.equalsIgnoreCase("desc")) {
                // The order is checked ignoring case, so "DESC" passes.
                throw new ValidationException(GoldImageMsgID.INVALID_SORT_ORDER, "asc", "desc");
            }
        }
        // Validate nextPage
        if (filter.getPage() != null) {
            Integer offset = PaginationUtil.getPageOffset(filter.getPage());

            // A page token that cannot be decoded gives -1. The message uses the page field of the
            // service, not the page from the filter.
            if (offset == -1) {
                throw new ValidationException(GoldImageMsgID.INVALID_PAGE_PARAM, page);
            }
        }
        // Validate Limit
        Integer limit = filter.getLimit();

        if (limit != null) {
            // The limit must be between 1 and 1000. When no limit is given, it is set to 20 on the
            // filter itself, which later code relies on.
            if (limit < 1 || limit > 1000) {
                // Example: 0 and 1001 are rejected, while 1 and 1000 are accepted.
                throw new ValidationException(GoldImageMsgID.INVALID_LIMIT_PARAM, limit, 1000);
            }
        } else {
            filter.setLimit(20);
        }
    }

    /**
     * Same checks as the unsubscribed-targets validation, except that exclude may only be TOTAL
     * and the sort field must come from the patch recommendations report list.
     */
    private void validatePatchRecommendationsReportInput(PatchRecommendationsReportFilter filter) {
        validateTargetTypes(filter.getTargetTypeList());

        // TOTAL, in any case, is the only exclude value accepted.
        if (filter.getExclude() != null
                && !filter.getExclude().isEmpty()
                && !"TOTAL".equalsIgnoreCase(filter.getExclude().toUpperCase())) {
            throw new ValidationException(GoldImageMsgID.INVALID_PATCHRECOMMENDATIONSREPORT_EXCLUDE, "TOTAL");
        }
        if (filter.getSort() != null && !filter.getSort().isEmpty()) {
            if (filter.getSort().split(",").length > 1) {
                throw new ValidationException(GoldImageMsgID.MULTIPLE_SORT_FIELD_NOT_SUPPORTED);
            }
            // The same split rules as in the unsubscribed-targets validation apply, so
            // "imageName:" counts as asc.
            String[] sortFields = filter.getSort().split(":");
            if (!LandingPageConstants.allowedSortFieldsForPatchRecommendationsReport.contains(sortFields[0].toUpperCase())) {
                throw new ValidationException(GoldImageMsgID.SORT_FIELD_NOT_SUPPORTED, String.join(",", LandingPageConstants.allowedSortFieldsForPatchRecommendationsReport));
            }
            String sortOrder = sortFields.length == 1 ? null : sortFields[1];
            if (sortOrder == null || sortOrder.isEmpty()) {
                sortOrder = "asc";
            } else if (!sortOrder.equalsIgnoreCase("asc") && !sortOrder.equalsIgnoreCase("desc")) {
                throw new ValidationException(GoldImageMsgID.INVALID_SORT_ORDER, "asc", "desc");
            }
        }
        // Validate nextPage
        if (filter.getPage() != null) {
            Integer offset = PaginationUtil.getPageOffset(filter.getPage());
            if (offset == -1) {
                throw new ValidationException(GoldImageMsgID.INVALID_PAGE_PARAM, page);
            }
        }
        // Validate Limit
        Integer limit = filter.getLimit();
        if (limit != null) {
            // Same range of 1 to 1000 and the same default of 20 as for the unsubscribed-targets
            // filter.
            if (limit < 1 || limit > 1000) {
                throw new ValidationException(GoldImageMsgID.INVALID_LIMIT_PARAM, limit, 1000);
            }
        } else {
            filter.setLimit(20);
        }
    }

}
