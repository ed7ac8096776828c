/*
 * A JAX-RS resource under /namedQueries with three endpoints: a paged listing of named query
 * summaries, the metadata of one named query, and a POST that hands statement execution to the
 * parent InternalQueryService. Listing validates the limit and page parameters and decodes an
 * optional page token into a start index. It then reads one page through NamedQueryDao, issues a
 * token for the next page as both a header and a link, and localizes names through resource
 * bundles for the client locale. Both GET endpoints pass getUsageType() to the DAO, read the
 * inherited req and uriInfo, and turn every failure into a localized error response instead of
 * throwing.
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
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.QueryResultsList;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInternalServerErrorException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedNotAuthorizedOrNotFoundException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.NamedQueryListParams;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.NamedQueryListParamsToken;
import oracle.sysman.core.uifwk.metadata.namedQuery.UsageTypeEnum;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * This class is the service class for named query endpoints.
 *
 */

@Path("/namedQueries")
public class NamedQueryService extends InternalQueryService {
    private final Logger logger = Logger.getLogger(NamedQueryService.class);

    private static final int MAX_ROW_LIMIT = 2000;
    /**
     * Query parameter names used only when building the next-page link: PAGE carries the encoded
     * token and LIMIT the encoded limit.
     */
    private static final String LIMIT = "limit";
    private static final String PAGE = "page";


    public NamedQueryService() {
        super();
        // serviceName is inherited state, assigned after super() so this resource is identified as
        // the named query service.
        serviceName = ServiceName.NAMED_QUERY;
    }

    /**
     * List Named Queries, one page at a time.
     *
     * @return a {@code Response} containing a JSON representation of the details and metadata of the queries that match the parameters.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @GET
    @Produces({"application/json;charset=utf-8"})
    public Object getNamedQueries(@QueryParam("limit") Integer limit, @QueryParam("page") String page) {
        NamedQueryListParams params = null;
        try {
            // The builder validates limit and page; a bad value returns an error response before
            // any token decoding is attempted.
            params = NamedQueryListParams.builder().limit(limit).page(page).build();
        } catch (LocalizedInvalidParameterException e) {
            this.logger.warning("Exception : " + e.toString());
            return createLocalizedErrorResponse(e);
        }
        NamedQueryListParamsToken pageToken = null;
        // The default of 1 makes the first request, which has no token, hand out a token for
        // offset 1, the second page. A request carrying offset 1 then produces a token with offset
        // 2, and so on.
        int nextPageOffset = 1;

        // Check to see if we are being inducted into the paging system via a token or not.
        if (!StringUtil.isEmpty(page)) {
            try {
                pageToken = NamedQueryListParamsToken.getFromToken(page);

            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                // Any decoding failure, whether stream, class or argument related, is reported the
                // same way, as an unparseable page parameter.
                LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException("INVALID_PAGE_PARAM_COULD_NOT_PARSE");
                return createLocalizedErrorResponse(ipe);
            }

            try {
                // Checks the decoded token against the params built from this request; a mismatch
                // becomes an invalid-parameter response.
                NamedQueryListParamsToken.validatePageTokenParams(pageToken, params);
            } catch (LocalizedInvalidParameterException ipe) {
                return createLocalizedErrorResponse(ipe);
            }

            if (pageToken != null) {
                //The next link points at the page after the one in the token.
                nextPageOffset = pageToken.getNextPageOffset() + 1;
            }
        }

        // The page size comes from the token, not from the current limit. Example: a token with
        // offset 2 and size 25 gives startIndex 50, and with no token the list starts at 0.
        int startIndex = 0;
        if ( pageToken != null ) {
           int pageOffset = pageToken.getNextPageOffset();
           int pageSize = pageToken.getPageSize();
           startIndex = pageOffset * pageSize;
        }

        try {
            //getNamedQueryList obtains the page of named queries starting at startIndex.
            Results<NamedQuerySummary> results = NamedQueryDao.getNamedQueryList(startIndex, params, getUsageType(), true);

            //when more results remain, produce the next page token for the header and the next link
            Map<String, String> headers = new HashMap<String, String>();
            String encPageTokenString = null;
            if (results.getHasMore()) {
                    // The new token records the current params and the advanced offset; the other
                    // two token fields are left null.
                    NamedQueryListParamsToken paramsToken = new NamedQueryListParamsToken(params, null, null, nextPageOffset);
                    try {
                        encPageTokenString = NamedQueryListParamsToken.getToken(paramsToken);
                        // Clients can page by reading this header, or by following the next link
                        // built further down from the same token.
                        headers.put("ORCL-EM-NEXT-PAGE", encPageTokenString);
                    } catch (IOException e) {
                        this.logger.severe(MessageFormat.format("Failed to serialize nextPageString {0}", e.getMessage()));
                        return createLocalizedErrorResponse(new LocalizedInternalServerErrorException("RESP_MSG_QUERY_ERROR"));
                    }
            }

            List<NamedQuerySummary> repoList = results.getItems();

            if (repoList != null && repoList.size() > 0) {
                // Get localized strings, if any
                Locale locale = NLSUtil.getClientLocale(req, 1);
                boolean bLocalized = false;
                for (NamedQuerySummary result : repoList) {
                    // Summaries without a bundle name keep their data unchanged. When the bundle
                    // cannot be loaded, rb stays null and getLocalizedString returns the NLS ids
                    // themselves, so names fall back to their ids.
                    if (!StringUtil.isEmpty(result.getResourceBundleName())) {
                        ResourceBundle rb = null;
                        try {
                            rb = ResourceBundle.getBundle(result.getResourceBundleName(), locale);
                        } catch (Exception e) {
                            if (this.logger.isFinestEnabled()) {
                                this.logger.finest("Can't find bundle " + result.getResourceBundleName());
                            }
                        }

                        if (rb != null) {
                            bLocalized = true;
                        }
                    
                        result.setDisplayNameNls(getLocalizedString(rb, result.getDisplayNameNlsId()));
                        result.setDescriptionNls(getLocalizedString(rb, result.getDescriptionNlsId()));
                    }
                }
                // Content-Language is added only if at least one bundle actually loaded, not
                // merely because a bundle name was present.
                if (bLocalized) {
                    // Set the content-language header, because at least part of the message
                    // payload is localized
                    QueryUtil.setContentLanguage(headers, locale);
                }
            }

            Links links = null;

            // Check to see if headers have a next page or not. If so, create the next links.
            if (encPageTokenString != null) {
                links = new Links();
                // The next link reuses this request's absolute path and replaces its query with
                // the page token and, when present, the limit.
                String path = this.uriInfo.getAbsolutePath().toString();
                Map<String, String> queryParams = new HashMap<String, String> ();
                queryParams.put(PAGE, encPageTokenString);
                // A null, zero or negative limit, or one that fails to encode, is left out of the
                // link, so the next request falls back to the default limit.
                String encLimit = encodeLimit(limit);
                if ( encLimit != null ) {
                   queryParams.put(LIMIT, encLimit);
                }

                String url = URLUtil.getURL(path, null, queryParams, false);
                Link nextLink = new Link();
                nextLink.setHref(url);
                links.setNext(nextLink);
            }

            if (repoList != null && repoList.size() > 0) {
                QueryResultsList resultsList = QueryResultsList.builder().items(repoList).links(links).count(repoList.size()).build();
                return createOKResponse(resultsList, headers);
            } else {
                // The empty branch builds its response without the headers map, so no next-page
                // header or Content-Language is returned even if a token was created above.
                return createOKResponse(QueryResultsList.builder().build());
            }

        } catch (EMException e) {
            this.logger.warning("Exception : " + e.toString());
            return createLocalizedErrorResponse(new LocalizedInternalServerErrorException("RESP_MSG_QUERY_ERROR"));
        } catch (Throwable t) {
            this.logger.severe("Throwable: \n", t);
            return createLocalizedErrorResponse(new LocalizedInternalServerErrorException("RESP_MSG_QUERY_ERROR"));
        }
    }
    
    /**
     * Returns the URL-encoded decimal form of a positive limit, for example 50 becomes "50". It
     * returns null for null, zero or negative input, or when encoding throws.
     */
    private String encodeLimit( Integer i ) {
       if ( i != null && i > 0 ) {
          String encodedStr = null;
          try {
             encodedStr = URLUtil.encode(Integer.toString(i),StandardCharsets.UTF_8.toString() );
          } catch ( Exception e ) {
             logger.severe("Exception occurred while encoding integer : " + e.getMessage());
             // The next link is then built without the limit; logging the exception is enough.
             return null;
          }
          return encodedStr;
       }
       return null;
    }


    /**
     *
     * Executes a named query statement through the parent query service.
     *
     * @param payload
     * @param limit
     * @param enableMonitoring
     * @param excludeNulls
     * @return
     */
    @Path("/actions/query")
    @POST
    @Consumes({"application/json;charset=utf-8"})
    @Produces({"application/json;charset=utf-8"})
    @Override
    public Object executeStatement(String payload, @QueryParam("limit") Integer limit, @DefaultValue("false") @QueryParam("isSqlMonitorEnabled") Boolean enableMonitoring, @DefaultValue("false")  @QueryParam("excludeNullValues") Boolean excludeNulls) {
        // Declared here only to bind the parent's execution logic to POST
        // /namedQueries/actions/query with these media types and query parameters.
        return super.executeStatement(payload, limit, enableMonitoring, excludeNulls);
    }

    @Override
    protected UsageTypeEnum getUsageType() {
        // Passed to every NamedQueryDao call in this class, so listing and metadata lookups both
        // use the EM_SDK usage type.
        return UsageTypeEnum.EM_SDK;
    }

    /**
     * Get metadata for a NamedQuery
     *
     * @param queryName
     * @return a {@code Response} containing a JSON representation of the query metadata for the query that match the parameters.
     */
    @Path("/{queryName}")
    @GET
    @Produces({"application/json;charset=utf-8"})
    public Object getNamedQueryMetadata(@PathParam("queryName") String queryName) {

        if (StringUtil.isEmpty(queryName)) {
            this.logger.warning("NamedQuery: Query name is required and cannot be empty");
            // A blank path segment is rejected before any DAO call, and the error names the
            // missing queryName parameter.
            return createLocalizedErrorResponse(new LocalizedInvalidParameterException("MISSING_REQUIRED_PARAMETER", "queryName"));
        }

        if (this.logger.isFinestEnabled()) {
            this.logger.finest(MessageFormat.format("NamedQuery: Retrieving metadata for named namedQuery \"{0}\"...", queryName));
        }

        long startTime = System.currentTimeMillis();

        try {
            // A null result is reported as "not authorized or not found", so the response does not
            // reveal which of the two cases applies.
            NamedQuery namedQuery = NamedQueryDao.getNamedQuery(queryName, getUsageType(), true);
            if (namedQuery == null) {
                //error response for not found
                if (this.logger.isFinestEnabled()) {
                    this.logger.finest(MessageFormat.format("NamedQuery: queryName not found: {0}", queryName));
                }
                return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException("RESP_MSG_QUERY_NOT_AUTH_OR_NOT_FOUND", queryName));
            }

            if (!namedQuery.getMgmtViewQuery()) {
                // Only management view queries keep their query text. Those instead get
                // enableTransformsForJson called before serialization.
                namedQuery.setQueryText(null); // query text is returned only for management view queries
            } else {
                namedQuery.enableTransformsForJson();
            }

                        
            // Get localized strings, if any
            Locale locale = NLSUtil.getClientLocale(req, 1);
            boolean isMetadataLocalized = false;
            
            String resBundleName = namedQuery.getResourceBundleName();
            
            if (!StringUtil.isEmpty(resBundleName)) {
                ResourceBundle rb = null;
                try {
                    rb = ResourceBundle.getBundle(resBundleName, locale);
                } catch (Exception e) {
                    if (this.logger.isFinestEnabled()) {
                        this.logger.finest("Can't find bundle: \"" + resBundleName + "\"");
                    }
                }
        
                // Unlike the listing, ids are resolved only when the bundle loads, and here the
                // per-parameter display names and descriptions are localized too.
                if (rb != null) {
                    isMetadataLocalized = true;
                    // Found a resource bundle. Look up the NLS Ids
                    namedQuery.setDisplayNameNls(getLocalizedString(rb, namedQuery.getDisplayNameNlsId()));
                    namedQuery.setDescriptionNls(getLocalizedString(rb, namedQuery.getDescriptionNlsId()));
                    //For all displaynameNlsid in the namedQuery's params, get the value.
                    for ( NamedQueryParameterDetails param : namedQuery.getParameterMetadata() ) {
                        param.setDisplayNameNls(getLocalizedString(rb, param.getDisplayNameNlsId()));
                        param.setDescriptionNls(getLocalizedString(rb, param.getDescriptionNlsId()));
                    }
                }
            }
        
            long endTime = System.currentTimeMillis();
            // The measured time covers the DAO lookup and the localization work, but not building
            // the response.
            long responseTimeMs = (endTime - startTime);

            if (this.logger.isFinestEnabled()) {
                this.logger.finest(MessageFormat.format("Named query: Response time for retrieving metadata for named query \"{0}\": {1}ms.", queryName, responseTimeMs));
            }

            // Content-Language is set only when a bundle was found, matching the localized fields
            // that were actually filled in.
            if ( isMetadataLocalized ) {
               Map<String, String> headers = new HashMap<String, String>();
               QueryUtil.setContentLanguage(headers, locale);
               return createOKResponse(namedQuery, headers);
            } else {
               return createOKResponse(namedQuery);
            }
        } catch (EMException e) {
            this.logger.warning("Exception : " + e.toString());
            return createLocalizedErrorResponse(new LocalizedInternalServerErrorException("RESP_MSG_QUERY_ERROR"));
        } catch (Throwable t) {
            this.logger.severe("Throwable: \n", t);
            return createLocalizedErrorResponse(new LocalizedInternalServerErrorException("RESP_MSG_QUERY_ERROR"));
        }
    }
    
    /**
     * Falls back to returning nlsId itself when rb is null, when the id is empty, or when the
     * lookup throws (for example a key missing from the bundle, which is also logged as a
     * warning). A null id returns null.
     */
    private String getLocalizedString(ResourceBundle rb, String nlsId) {
        try {
            // if rb is null, just return the key, with no localization
            if (rb == null || StringUtil.isEmpty(nlsId)) return nlsId;
        
            return rb.getString(nlsId);
        } catch (Exception e){
            this.logger.warning("Exception looking up nlsId " + nlsId + " " + e.toString());
        }
        return nlsId;
    }
}
