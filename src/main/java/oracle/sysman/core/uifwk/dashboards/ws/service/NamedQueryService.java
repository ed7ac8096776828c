/*
 * Serves the /namedQueries REST resource: a paged list of named query summaries, the metadata of
 * one named query by name, and statement execution handed to the parent class. The list call
 * validates the limit and page parameters and turns the page token into a start row. It reads that
 * page from NamedQueryDao, restricted to this service's usage type. When more rows remain, it
 * encodes a next-page token into a header and a "next" link. Both read calls localize display
 * names and descriptions from each item's resource bundle through getLocalizedString, and they set
 * Content-Language once a bundle has loaded.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import oracle.sysman.core.uifwk.dashboards.ws.dao.NamedQueryDao;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuerySummary;
import oracle.sysman.core.uifwk.dashboards.ws.model.sql.Results;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.Link;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.Links;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.ResultsList;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.NamedQueryListParams;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.NamedQueryListParamsToken;
import oracle.sysman.core.uifwk.metadata.namedQuery.UsageTypeEnum;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/namedQueries")
public class NamedQueryService extends InternalQueryService {
    
    private final Logger logger = Logger.getLogger(NamedQueryService.class);
    
    // Default limit for max rows
    private static final int MAX_ROW_LIMIT = 2000;
    /**
     * The same names bind the incoming query parameters and are written back into the "next" link,
     * so following the link supplies the page token and limit again.
     */
    private static final String LIMIT = "limit";
    private static final String PAGE = "page";
    
    /**
     * Get list of all the named queries
     * @param limitParam maximum number of items per page
     * @param pageParam page token returned by a previous call
     * @return response holding the (localized) list of named queries
     */
    @GET
    @Produces("application/json;charset=utf-8")
    public Object getNamedQueries(@QueryParam(LIMIT) Integer limitParam, @QueryParam(PAGE) String pageParam) {

        // Validate the given parameter values
        NamedQueryListParams params = null;
        try {
            // The builder validates limit and page; a rejection ends the request with an
            // invalid-parameter response before any repository access.
            params = NamedQueryListParams.builder().limit(limitParam).page(pageParam).build();
        } catch (InvalidParameterException e) {
            logger.warning("Exception : " + e.toString());
            return createInvalidParameterErrorResponse(e);
        }

        NamedQueryListParamsToken pageToken = null;

        // The offset stored in the token handed back to the client. With no page token this stays
        // 1, because this call serves page 0. With a token holding offset 3, the next token will
        // hold 4.
        int nextPageOffset = 1;
        if (!StringUtil.isEmpty(pageParam)) {
            try {
                // Any decode failure, whether I/O, class resolution or a bad argument, is reported
                // to the client as one "could not parse" invalid-parameter error.
                pageToken = NamedQueryListParamsToken.getFromToken(pageParam);
            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                InvalidParameterException ipe = new InvalidParameterException("Invalid page parameter, could not parse");
                return createInvalidParameterErrorResponse(ipe);
            }

            try {
                // Checks the decoded token against the parameters validated for this request, so a
                // token is rejected when it does not agree with them.
                NamedQueryListParamsToken.validatePageTokenParams(pageToken, params);
            } catch (InvalidParameterException ipe) {
                return createInvalidParameterErrorResponse(ipe);
            }

            if (pageToken != null) {
                nextPageOffset = pageToken.getNextPageOffset() + 1;
            }
        }

        // The first row to read is the token's page offset times its page size. For example,
        // offset 2 with page size 50 starts at row 100; without a token, reading starts at row 0.
        int startIndex = 0;
        if (pageToken != null) {
            int pageOffset = pageToken.getNextPageOffset();
            int pageSize   = pageToken.getPageSize();
            startIndex = pageOffset * pageSize;
        }

        try {
            Results<NamedQuerySummary> results = NamedQueryDao.getNamedQueryList(startIndex, params, getUsageType());
            Map<String,String> headers = new HashMap<>();
            String encPageTokenString = null;
            
            // A token is built only when the DAO reports more rows. It carries the current
            // parameters and the next offset, and it is sent both in the ORCL-EM-NEXT-PAGE header
            // and, further down, in the "next" link.
            if (results.getHasMore()) {
                NamedQueryListParamsToken paramsToken = new NamedQueryListParamsToken(params, null, null, nextPageOffset);
                try {
                    encPageTokenString = NamedQueryListParamsToken.getToken(paramsToken);
                    headers.put("ORCL-EM-NEXT-PAGE", encPageTokenString);
                } catch (IOException e) {
                    logger.severe(MessageFormat.format("Failed to serialize nextPageString {0}", e.getMessage()));
                    // If the token cannot be serialized, the whole request fails, even though the
                    // page itself was read.
                    return createErrorResponseWithStatusCode(e);
                }
             }
            
            // Localize the list in following format
            // displayNameNls, descriptionNls      
            
            List<NamedQuerySummary> repoList = results.getItems();
            if (repoList != null && repoList.size() > 0) {
                // The client's locale chooses the bundle variant for every item in the list.
                Locale locale = NLSUtil.getClientLocale(req, 1);
                boolean bLocalized = false;
                for (NamedQuerySummary result : repoList) {
                    // Items with no bundle name keep their NLS fields untouched. Items whose
                    // bundle fails to load still get those fields set: with a null bundle,
                    // getLocalizedString returns the NLS id itself.
                    if (!StringUtil.isEmpty(result.getResourceBundleName())) {
                        ResourceBundle rb = null;
                        try {
                            rb = ResourceBundle.getBundle(result.getResourceBundleName(), locale);
                        } catch (Exception e) {
                            if (logger.isFinestEnabled()) {
                                logger.finest("Can't find bundle "+result.getResourceBundleName());
                            }
                        }
                        if (rb != null) {
                            bLocalized = true;
                        }
                        result.setDisplayNameNls(getLocalizedString(rb, result.getDisplayNameNlsId()));
                        result.setDescriptionNls(getLocalizedString(rb, result.getDescriptionNlsId()));
                        }
                     }
                     // Content-Language is added only if at least one item's bundle loaded, so the
                     // header is left out when every label is a raw NLS id.
                     if (bLocalized) {
                        String lang = InternalQueryService.getContentLanguage(locale);
                        if (lang != null) {
                            headers.put("Content-Language", lang);
                        }
                     }
            }
            
            Links links = null;
            if (encPageTokenString != null) {
                links = new Links();

                // we have a "next page" link - fill in the "next" object
                String path = uriInfo.getAbsolutePath().toString();
                Map<String,String> queryParams = new HashMap<String,String>();
                queryParams.put(PAGE, encPageTokenString);

                // The limit goes back into the link only when it was positive and encoded without
                // error; otherwise the next page falls back to the default limit.
                String encLimit = encodeLimit(limitParam); 

                if (encLimit != null) {
                    queryParams.put(LIMIT, encLimit);
                }

                // The link is the request's absolute path with the page and, if present, the limit
                // query parameters added.
                String url = URLUtil.getURL(path, null, queryParams, false);

                Link nextLink = new Link();
                nextLink.setHref(url);
                links.setNext(nextLink);
            }

            // An empty or null page returns an empty ResultsList with none of the headers or links
            // collected above.
            if (repoList != null && repoList.size() > 0) {
                ResultsList resultsList = ResultsList.builder().items(repoList).links(links).count(repoList.size()).build();
                return createOKResponse(resultsList, headers);
            }
            else {
                return createOKResponse(ResultsList.builder().build());
            }

        } catch (EMException e) {
            logger.warning("Exception : " + e.toString());
            return createErrorResponseWithStatusCode(e);
        }
        
    }
    
    private String encodeLimit(Integer limit) {
        // Null, zero and negative limits yield null so that no limit parameter is added to the
        // link. For example, a limit of 25 becomes the string "25".
        if (limit == null || limit <= 0) {
            return null;
        }

        String encodedStr = null;
        try {
            encodedStr = URLUtil.encode(Integer.toString(limit), StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            logger.severe("Exception occurred while encoding integer : " + e.getMessage());
            return null;
        }
        return encodedStr;
    }
    
    /**
     * Exposes the parent class's statement execution as POST /namedQueries/actions/query;
     * isSqlMonitorEnabled defaults to false when absent.
     */
    @Override
    @Path("/actions/query")
    @POST
    @Consumes("application/json;charset=utf-8")
    @Produces("application/json;charset=utf-8")
    public Object executeStatement(String payload, @QueryParam("limit") Integer limit,
                                   @DefaultValue("false") @QueryParam("isSqlMonitorEnabled") Boolean enableMonitoring) {
        return super.executeStatement(payload, limit, enableMonitoring);
    }

    @Override
    protected UsageTypeEnum getUsageType() {
        // This value restricts both the list and the single-query DAO lookups to EM_SDK named
        // queries.
        return UsageTypeEnum.EM_SDK;
    }
    
    @Path("/{queryName}")
    @GET
    @Produces("application/json;charset=utf-8")
    public Object getNamedQueryMetadata(@PathParam("queryName") String queryName) {
           
        // An empty name is answered with a not-found response, not with a bad-request error.
        if (StringUtil.isEmpty(queryName)) {
            logger.warning("NamedQuery: Query name is required and cannot be empty");
            return createNotFoundErrorResponse(queryName);
        }
        
        if (logger.isFinestEnabled()) {
            logger.finest(MessageFormat.format("NamedQuery: Retrieving metadata for named namedQuery \"{0}\"...", queryName));
        }

        // The start time is used only for the finest-level response-time log below.
        long startTime = System.currentTimeMillis();
        
        try {
           NamedQuery namedQuery = NamedQueryDao.getNamedQuery(queryName, getUsageType());
           if (namedQuery == null) {
               if (logger.isFinestEnabled()) {
                   logger.finest(MessageFormat.format("NamedQuery: queryName not found: {0}", queryName));
               }
               return createNotFoundErrorResponse(queryName);
           }
           
            if (!namedQuery.getMgmtViewQuery()) {
                namedQuery.setQueryText(null); // query text is only returned for management view queries
            }
           
            Locale locale = NLSUtil.getClientLocale(req, 1);
            boolean isMetadataLocalized = false;
            String resBundleName = namedQuery.getResourceBundleName();
            if (!StringUtil.isEmpty(resBundleName)) {
                    
                // Localize the names and descriptions using resource bundle
                ResourceBundle rb = null;
                    
                try {
                    rb = ResourceBundle.getBundle(resBundleName, locale);
                } catch (Exception e) {
                    if (logger.isFinestEnabled()) {
                        logger.finest("Can't find bundle: \"" + resBundleName + "\"");
                    }
                }
                // Unlike the list call, the fields here are set only when the bundle loaded, and
                // each parameter's display name and description is localized along with the
                // query's own.
                if (rb != null) {
                    isMetadataLocalized = true;
                    namedQuery.setDisplayNameNls(getLocalizedString(rb, namedQuery.getDisplayNameNlsId()));
                    namedQuery.setDescriptionNls(getLocalizedString(rb, namedQuery.getDescriptionNlsId()));
                    for (NamedQueryParameterDetails param : namedQuery.getParameterMetadata()) {
                        param.setDisplayNameNls(getLocalizedString(rb, param.getDisplayNameNlsId()));
                        param.setDescriptionNls(getLocalizedString(rb, param.getDescriptionNlsId()));
                    }
                }
            }
        
            long endTime = System.currentTimeMillis();
            long responseTimeMs = endTime - startTime;
            if (logger.isFinestEnabled()) {
                logger.finest(MessageFormat.format("Named query: Response time for retrieving metadata for named query \"{0}\": {1}ms.", queryName, responseTimeMs));
            }

            // Content-Language is sent only when localization actually took place; QueryUtil
            // builds the header value from the client locale.
            if (isMetadataLocalized) {
                Map<String,String> headerMap = new HashMap<String,String>();
                QueryUtil.setContentLanguage(headerMap, locale);
                return createOKResponse(namedQuery, headerMap);
            }
        
            return createOKResponse(namedQuery);
        }
        catch (EMException e) {
            logger.warning("Exception : " + e.toString());
            return createErrorResponseWithStatusCode(e);
        }
    }
    
    /**
     * Returns the bundle string for nlsId. It falls back to nlsId itself when the bundle is null,
     * when the id is empty, or when the lookup throws, for example on a missing key. So the result
     * is null only when nlsId is null.
     */
    private String getLocalizedString(ResourceBundle rb, String nlsId) {
        try {
            if (rb == null || StringUtil.isEmpty(nlsId)) {
                //fallback to the nlsId because we dont want it to be null
                return nlsId;
            }
            String nlsStr = rb.getString(nlsId);
            return nlsStr;
        } catch (Exception e) {
            logger.warning("Exception looking up nlsId " + nlsId + " " + e.toString());
            return nlsId;
        }
    }

    @Override
    protected String getServiceName(){
        return "NamedQueryService";
    }

}
