/*
 * Checks the paging and sorting request parameters, applies them to a QueryCriteria, and builds
 * the self, previous and next links from that criteria. The page token is the Base64 text of
 * "offset:<n>" without padding. buildEncodedPageOffset and the three-argument buildUrl create it,
 * and getPageOffset reads it back. buildLinks reads limit, offset and total from the criteria, so
 * the setters here and the total must be set before it is called. The caller's other query
 * parameters are rebuilt by buildQueryString, which drops page and limit so every link can append
 * fresh values for them.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.fpp.util.FPPRegistrationUtil;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Link;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Links;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class PaginationUtil {

  private static final Logger s_log = Logger.getLogger(PaginationUtil.class);

  /**
   * Limit used when the request gives none.
   */
  private static final int Default_Limit = 20;

  private PaginationUtil() {}

  public static Links buildLinks(QueryCriteria queryCriteria, UriInfo uriInfo) {
    String absolutePath = uriInfo.getAbsolutePath().toString();
    // Cuts the path down to "/em/api/" and what follows, so links carry no scheme or host. If that
    // segment is absent, indexOf returns -1 and substring throws.
    String uriPath = absolutePath.substring(absolutePath.indexOf("/em/api/"));
    MultivaluedMap<String, String> map = uriInfo.getQueryParameters();
    // A non-empty result always ends in "&", so it can sit directly between "?" and "page".
    String query = buildQueryString(map);
    boolean queryFlag = false;
    if (!ConfigUtil.isNullOrEmpty(query)) { queryFlag = true; }

    Links links = new Links();
    int limit = queryCriteria.getLimit();
    int selfOffset = queryCriteria.getOffset();
    Link self = new Link();
    if (queryFlag)  self.setHref(buildUrl(uriPath, selfOffset, queryCriteria, query));
    else  self.setHref(buildUrl(uriPath, selfOffset, queryCriteria));
    links.setSelf(self);

    // A previous link exists only when a full page fits before the current offset. Offset 40 with
    // limit 20 gives 20, while offset 10 gives -10 and sets no previous link.
    if (selfOffset - limit >= 0) {
      int prevOffset = selfOffset - limit;
      Link prev = new Link();
      if (queryFlag) prev.setHref(buildUrl(uriPath, prevOffset, queryCriteria, query));
      else prev.setHref(buildUrl(uriPath, prevOffset, queryCriteria));
      links.setPrevious(prev);
    }

    // With offset 40 and limit 20, total 70 gives a next offset of 60, but total 55 gives 60,
    // which is not below 55, so no next link is set.
    if (selfOffset + limit < queryCriteria.getTotal()) {
      int nextOffset = selfOffset + limit;
      Link next = new Link();
      if (queryFlag) next.setHref(buildUrl(uriPath, nextOffset, queryCriteria, query));
      else next.setHref(buildUrl(uriPath, nextOffset, queryCriteria));
      links.setNext(next);
    }
    return links;
  }

  /**
   * Produces path?page=<token>&limit=<n>, and the token is encoded the same way as in
   * buildEncodedPageOffset.
   */
  private static String buildUrl(String baseUriPath, int offset, QueryCriteria queryCriteria) {
    int limit = queryCriteria.getLimit();
    List<String> sortBy = queryCriteria.getSortBy();

    StringBuilder urlBuilder = new StringBuilder(baseUriPath);
    String pageOffset =
        "OFFSET".toLowerCase() + ":" + offset;
    String encodedPage = Base64.getEncoder().withoutPadding()
        .encodeToString(pageOffset.getBytes());

    urlBuilder.append("?").append("page").append("=").append(encodedPage).append("&")
        .append("limit").append("=").append(limit);

    return urlBuilder.toString();
  }

  /**
   * queryParam already ends in "&", so page follows it without a separator being added here.
   */
  private static String buildUrl(String baseUriPath, int offset, QueryCriteria queryCriteria, String queryParam) {
    int limit = queryCriteria.getLimit();
    List<String> sortBy = queryCriteria.getSortBy();

    StringBuilder urlBuilder = new StringBuilder(baseUriPath);
    String encodedPage = buildEncodedPageOffset(offset);

    urlBuilder.append("?").append(queryParam)
        .append("page").append("=").append(encodedPage).append("&")
        .append("limit").append("=").append(limit);

    return urlBuilder.toString();
  }

  /**
   * Adds targetId as a path segment to the request's absolute path, then trims it to "/em/api/"
   * onward as buildLinks does.
   */
  public static Link buildLinkUrl(UriInfo uriInfo, String targetId) {
    Link link = new Link();

    String absolutePath = uriInfo.getAbsolutePathBuilder().path(targetId).build().toString();
    link.setHref(absolutePath.substring(absolutePath.indexOf("/em/api/")));
    return link;
  }

  /**
   * Returns -1 when the decoded text has no ":", does not split into exactly two parts, or has an
   * empty part after the colon. The text before the colon is not checked. Bad Base64 or a
   * non-numeric offset is logged and rethrown as ValidationException. For example, "offset:40"
   * yields 40.
   */
  public static int getPageOffset(String page) throws ValidationException {
    int offsetValue = -1;
    try {
      String decodedPage = new String(Base64.getDecoder().decode(page));
      if (decodedPage.contains(":")) {
        // split drops trailing empty strings, so "offset:" gives one part and the method returns
        // -1.
        String[] offsetArr = decodedPage.split(":");
        if (offsetArr.length == 2 && !ConfigUtil.isNullOrEmpty(offsetArr[1])) {
          offsetValue = Integer.parseInt(offsetArr[1]);
        }
      }
      return offsetValue;
    } catch (Exception e) {
      s_log.severe(
          "Unable to extract offset details from page: " + page + ", Error - " +
              e.getMessage());
      throw new ValidationException(GoldImageMsgID.INVALID_PAGE_PARAM, page);
    }
  }

  /**
   * A null limit falls back to 20. Any other value must lie in 1 to 1000 inclusive.
   */
  public static void setLimitInQueryCriteria(Integer limit,
      QueryCriteria queryCriteria)
      throws ValidationException {
    if (limit != null) {
      if (limit < 1 || limit > 1000) {
        throw new ValidationException(GoldImageMsgID.INVALID_LIMIT_PARAM, limit,
            1000);
      }
      queryCriteria.setLimit(limit);
    } else {
      queryCriteria.setLimit(Default_Limit);
    }
  }

  /**
   * A null or empty page means offset 0. A token that decodes to -1 is rejected.
   */
  public static void setOffsetInQueryCriteria(String page,
      QueryCriteria queryCriteria)
      throws ValidationException {
    if (!ConfigUtil.isNullOrEmpty(page)) {
      int offset = getPageOffset(page);
      if (offset != -1) { queryCriteria.setOffset(offset); } else {
        throw new ValidationException(GoldImageMsgID.INVALID_PAGE_PARAM, page);
      }
    } else {
      queryCriteria.setOffset(0);
    }
  }

  /**
   * "name:DESC" gives "desc", and "name" gives "asc". "a:b:c" splits into three parts, so it is
   * also treated as "asc". Any direction other than asc or desc, in any case, throws.
   */
  public static String getSortDirection(String sort)
      throws ValidationException {

    String sortDir = sort.contains(":") && sort.split(":").length == 2 ?
                     sort.split(":")[1] : "";

    if (!sortDir.isEmpty() && !"desc".equalsIgnoreCase(
        sortDir) && !"asc"
        .equalsIgnoreCase(sortDir)) {
      throw new ValidationException(GoldImageMsgID.INVALID_SORT_DIRECTION_PARAM,
          sortDir, "asc", "desc");
    }
    return sortDir.isEmpty() ? "asc".toLowerCase()
        : sortDir.toLowerCase();
  }

  /**
   * "name:asc,version" gives ["name:asc", "version"] as a fixed-size Arrays.asList view, and a
   * single entry gives a mutable one-element list. Null or empty input gives an empty list.
   */
  public static List<String> getSortList(String sort) {
    List<String> sortBy = new ArrayList<String>();
    if (!FPPRegistrationUtil.isNullOrEmpty(sort)) {
      if (sort.contains(",")) {
        sortBy = Arrays.asList(sort.split(","));
      } else { sortBy.add(sort); }
    }
    return sortBy;
  }

  /**
   * Every entry's field must equal the sort argument, and each entry is normalised to
   * field:direction. For example, sort "name" with ["name:DESC"] stores ["name:desc"]. A mismatch
   * throws before setSortBy, which leaves the criteria's sort list unchanged.
   */
  public static void setSortByInQueryParameter(List<String> sortList,
      QueryCriteria queryCriteria, String sort) throws ValidationException {
    List<String> qcSortList = new ArrayList<String>();
    for (String sortFieldDir : sortList) {
      String sortField =
          sortFieldDir.contains(":") && sortFieldDir.length() != 1 ?
          sortFieldDir.split(":")[0] :
          sortFieldDir;
      if (sort.equals(sortField)) {
        String sortDir = getSortDirection(sortFieldDir);
        qcSortList.add(sortField + ":" + sortDir);
      } else {
        throw new ValidationException(
            GoldImageMsgID.INVALID_SORT_FIELD_PARAM, sortField, sort);
      }
    }
    queryCriteria.setSortBy(qcSortList);
  }

  /**
   * Drops page and limit so the caller can add fresh ones, and keeps only the first value of each
   * repeated key; keys and values are appended URL-encoded.
   */
  public static String buildQueryString(
      MultivaluedMap<String, String> map) {
    StringBuilder queryStr = new StringBuilder();
    for (String key : map.keySet()) {
      if (!key.equals("page") && !key.equals("limit")) {
        queryStr.append(encodeQueryPart(key) + "=" + encodeQueryPart(map.get(key).get(0)) + "&");
      }
    }
    return queryStr.toString();
  }

  /**
   * UTF-8 is always supported, so the checked exception cannot occur in practice and is wrapped
   * unchecked. URLEncoder turns spaces into "+".
   */
  private static String encodeQueryPart(String part) {
    try {
      return URLEncoder.encode(part, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Trailing "=" padding is omitted, which the basic decoder in getPageOffset accepts.
   */
  public static String buildEncodedPageOffset(int offset) {
    String pageOffset =
        "OFFSET".toLowerCase() + ":" + offset;
    String encodedPage = Base64.getEncoder().withoutPadding()
        .encodeToString(pageOffset.getBytes());
    return encodedPage;
  }
}
