/*
 * Runs a paged REST list request against a recovery appliance target and builds the previous, self
 * and next links for the page that comes back. submit resolves the target and its admin
 * credential, and checks the target, the credential format, the credential reference and the
 * paging query parameters in that order. It then runs the subclass's execute and trims the result
 * to one page. Paging state is read lazily from the request and cached: the limit, the decoded
 * offset and the query-parameter flags that populatePageAndLimit reads. The appliance database
 * connection opened by getRaDbConnection is closed when submit ends.
 */
package oracle.sysman.am.restfulapi.fwk;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.AmConnectionUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.payload.AmBaseRequest;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.Link;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AMOperationListImpl extends AmOperationImpl {

  private static Logger mLogger = Logger.getLogger(AMOperationListImpl.class.getName());


  private static String ppPageLimitPropValue = "20";

  protected String m_raTargetId;
  protected String m_raTargetName;
  protected String m_raAdminCred;
  private Connection m_raDbConnection;
  private EMCredentialReference m_raAdminCredRef;
  private String m_offsetPage;
  private String m_pageLimit;

  private boolean queryParamPresent = false;
  private boolean pageQueryParamPresent = false;
  private boolean limitQueryParamPresent = false;


  /**
   * List operations take no request body, so any payload handed in is ignored.
   */
  @Override
  public void setRequestPayload(AmBaseRequest requestPayload) {
    //Do nothing.
  }

  @Override
  public AmResponsePayload submit() throws AmRestException{
    String raTargetId = getRaTargetId();
    String raTargetName = getRaTargetName();
    String raAdminCred = getRaAdminCred();
    responsePayload = getResponsePayload();

    try{
      // A target given by name in the id path parameter is accepted: when no name is known and the
      // id is not a GUID, the id is used as the name.
      if (AmBrUtil.isEmpty(raTargetName) && !LangUtil.isGuid(raTargetId))
        raTargetName = m_raTargetName = raTargetId;
      // After each check, throwException raises whatever that check recorded with its own status:
      // 404, then 400, then 401.
      validateTarget(raAdminCred, raTargetName, raTargetId);
      throwException(Response.Status.NOT_FOUND.getStatusCode());

      validateRaCredFormat(raAdminCred,raTargetName,raTargetId);
      throwException(Response.Status.BAD_REQUEST.getStatusCode());

      // The credential reference must be stored before execute runs, because getRaDbConnection
      // builds the connection from it.
      m_raAdminCredRef = getRaAdminCredRef(raAdminCred, raTargetName);
      validateRaAdminCredRef(raTargetName, raTargetId, raAdminCred, m_raAdminCredRef);
      throwException(Response.Status.UNAUTHORIZED.getStatusCode());

      // Paging is validated before execute so that getOffsetPage, which does not catch bad Base64,
      // only sees a page token that decodes.
      validatePaginationParams();
      responsePayload = execute();
      // Links are added only if getPageLimit was called during execute, because that call is the
      // only one that sets m_pageLimit.
      updatePaginationLinks();

    }finally{
      // m_raDbConnection is still null here if getRaDbConnection was never called.
      closeConnection(m_raDbConnection);
      mLogger.fine("Target connection have been closed in AMOperationListImpl :  submit");
    }



    return responsePayload;
  }

  protected abstract AmResponsePayload execute() throws AmRestException;


  /**
   * The name is looked up from the repository by target id once, then cached in the field.
   */
  public String getRaTargetName() {
    if (m_raTargetName == null)
      m_raTargetName = getTargetNameById(getRepConn(), getRaTargetId());
    return m_raTargetName;
  }

  public void setRaAdminCred(String raAdminCred) {
    this.m_raAdminCred = raAdminCred;
  }

  public String getRaAdminCred() {
    // Without an explicit value, the header is read again on every call; nothing is cached.
    if (m_raAdminCred == null)
      return AmRestUtils.getHeaderValue("ORCL-EM-ZDLRATARGET-AUTHORIZATION", getHeaderParams());
    return m_raAdminCred;
  }

  protected void validatePaginationParams() throws AmRestException {
    String strPageLimit = AmRestUtils.getQueryParamValue("limit", getUriInfo());
    String strOffsetPage = AmRestUtils.getQueryParamValue("page", getUriInfo());
    String offsetNumber="";
    if (!AmBrUtil.isEmpty(strPageLimit) && !AmBrUtil.isNumeric(strPageLimit)) {
      computeException(new Message("RAERR_REST_026", mResourceBundle.getString("RAERR_REST_026")));
    }

    if(!AmBrUtil.isEmpty(strOffsetPage)) {
      // The page token is Base64 of "offset:<n>"; text without a colon is rejected, as is an empty
      // number after the colon.
      byte[] decodedPageBytes;
      try {
        decodedPageBytes = Base64.getDecoder().decode(strOffsetPage);
      } catch (IllegalArgumentException e) {
        computeException(new Message("RAERR_REST_025", mResourceBundle.getString("RAERR_REST_025")));
        throwException(Response.Status.NOT_FOUND.getStatusCode());
        return;
      }
      strOffsetPage = new String(decodedPageBytes);

      // Only the part after the first colon is used; the text before it is not compared with
      // "offset".
      String[] offset = strOffsetPage.split(":", 2);
      if ((offset == null) || (offset.length != 2)) {
        computeException(new Message("RAERR_REST_025", mResourceBundle.getString("RAERR_REST_025")));
        return;
      }

      offsetNumber = offset[1];
      if (AmBrUtil.isEmpty(offsetNumber) || !AmBrUtil.isNumeric(offsetNumber))
        computeException(new Message("RAERR_REST_025", mResourceBundle.getString("RAERR_REST_025")));
    }

    //computeException does not throw, so raise the collected errors here.
    throwException(Response.Status.NOT_FOUND.getStatusCode());
  }

  /**
   * Opens the connection on first use and reuses it afterwards. Checked failures add the driver's
   * message in brackets to RAERR_REST_006; any other exception gives the bare message. Both set
   * status 500 and throw.
   */
  protected Connection getRaDbConnection() throws AmRestException {
    try {
      if (m_raDbConnection == null)
        m_raDbConnection = AmConnectionUtils.getAmDbConnection(getRaAdminCredRef(), getRaTargetName(), getRepConn());
    } catch (DAOException | EMCredentialException | SQLException e) {
      mLogger.severe("Exception while getting DB connection", e);
      computeException(new Message("RAERR_REST_006", getMessagewithArgs("RAERR_REST_006", new Object[] { getRaTargetName() })
                      + " [" + e.getMessage() + "]"));
      responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      throw new AmRestException(responsePayload);
    } catch (Exception e) {
      mLogger.severe("Exception while getting DB connection", e);
      computeException(new Message("RAERR_REST_006", getMessagewithArgs("RAERR_REST_006", new Object[] { getRaTargetName() })));
      responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      throw new AmRestException(responsePayload);
    }
    return m_raDbConnection;
  }

  public EMCredentialReference getRaAdminCredRef() {
    return m_raAdminCredRef;
  }

  /**
   * Uses the "limit" query parameter, or 20 when it is absent, and caches the result.
   */
  public String getPageLimit() throws AmRestException {
    if(AmBrUtil.isEmpty(m_pageLimit)) {
      m_pageLimit = AmRestUtils.getQueryParamValue("limit", getUriInfo());
      if (AmBrUtil.isEmpty(m_pageLimit))
        m_pageLimit = ppPageLimitPropValue;
    }
    return m_pageLimit;
  }

  /**
   * Gives the limit plus one, for example "21" for limit 20. A query can then fetch one extra row,
   * which tells updatePaginationLinks that another page exists.
   */
  public String getUpperLimit() throws AmRestException {
    return (Integer.parseInt(getPageLimit()) + 1) + "";
  }

  /**
   * Gives the numeric offset decoded from the page token, or "0" when there is no token. Decoded
   * text without a colon is kept whole.
   */
  public String getOffsetPage() throws AmRestException {

    if (!AmBrUtil.isEmpty(m_offsetPage))
      return m_offsetPage;

    m_offsetPage = AmRestUtils.getQueryParamValue("page", getUriInfo());
    if(AmBrUtil.isEmpty(m_offsetPage)) {
      m_offsetPage = "0";
    } else {
      byte[] decodedPageBytes = Base64.getDecoder().decode(m_offsetPage);
      m_offsetPage = new String(decodedPageBytes);
      String[] offset = m_offsetPage.split(":", 2);
      if (offset != null && (offset.length == 2)) {
        m_offsetPage = offset[1];
      }
    }

    return m_offsetPage;
  }

  /**
   * Worked case: limit 20, offset 40, 21 items returned. previousPage points to offset 20,
   * nextPage to offset 60, the extra item is removed and count becomes 20. With exactly 20 items
   * there is no nextPage. An empty list gets no links and no count. Any failure becomes
   * RAERR_REST_047 with status 500.
   */
  private void updatePaginationLinks() throws AmRestException {
    try {
      if(AmBrUtil.isEmpty(m_pageLimit))
        return;
      List<? extends AmItem> items = responsePayload.getItems();
      int pageLimitNumber = Integer.parseInt(m_pageLimit);
      int offsetNumber = Integer.parseInt(getOffsetPage());
      // This call also sets the query-parameter flags that populatePageAndLimit reads, so it must
      // come before any link is built.
      String hrefRestUrlPathFull = getHrefRestUrlPathWithQueryParams();
      Map<String, Link> pageLinks = new HashMap<>();

      if (!AmBrUtil.isEmpty(items)) {
        if (offsetNumber != 0) {
          // Held at zero when the client sends an offset that is smaller than the limit.
          int pageFrom = Math.max(0, offsetNumber - pageLimitNumber);
          pageLinks.put("previousPage", new Link(populatePageAndLimit(hrefRestUrlPathFull, pageFrom)));
        }
        pageLinks.put("self", new Link(hrefRestUrlPathFull));

        if (pageLimitNumber <= items.size()) {
          int pageFrom = pageLimitNumber + offsetNumber;

          if (pageLimitNumber < items.size()) {
            pageLinks.put("nextPage", new Link(populatePageAndLimit(hrefRestUrlPathFull, pageFrom)));
            // The list returned by getItems must be mutable, because the extra row fetched through
            // getUpperLimit is dropped here.
            items.remove(items.size() - 1);
          }

        }

        responsePayload.setCount(items.size());
        responsePayload.setLinks(pageLinks);

      }
    } catch (Exception e) {
      mLogger.severe("Exception while building response payload", e);
      computeException(new Message("RAERR_REST_047", getMessagewithArgs("RAERR_REST_047", new Object[] { getRaTargetName() })));
      responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      throw new AmRestException(responsePayload);
    }
  }

  /**
   * For example "40" becomes the Base64 text of "offset:40", encoded with the platform default
   * charset.
   */
  private String encodeOffset(String offset) {
    offset = "offset" + ":" + offset;
    return Base64.getEncoder().encodeToString(offset.getBytes());
  }

  public void setRaTargetId(String raTargetId) {
    this.m_raTargetId = raTargetId;
  }

  /**
   * Defaults to the "zdlraName" path parameter when no id was set.
   */
  public String getRaTargetId() {
    if (this.m_raTargetId == null)
      m_raTargetId = AmRestUtils.getPathParamValue("zdlraName", getUriInfo());
    return m_raTargetId;
  }

  //Short hand to get path URL without query params
  public String getHrefRestUrlPath(){
    setQueryParamBoolean();
    return "/em/api/" + uriInfo.getPath();
  }


  //Short hand to get full path URL with query params
  public String getHrefRestUrlPathWithQueryParams(){
    String requestUriQuery = uriInfo.getRequestUri().getQuery();
    String fullPath = uriInfo.getPath();
    setQueryParamBoolean();
    if(!AmBrUtil.isEmpty(requestUriQuery)){
      fullPath = fullPath + "?"+ requestUriQuery;
    }
    return "/em/api/" + fullPath;
  }

  /**
   * The flags are only ever set to true, never reset, so they reflect the last request URI seen by
   * this instance.
   */
  public void setQueryParamBoolean(){
    String requestUriQuery = uriInfo.getRequestUri().getQuery();
    if(!AmBrUtil.isEmpty(requestUriQuery)) {
      queryParamPresent = true;
      if(AmRestUtils.isQueryParamExists("page", getUriInfo())){
        pageQueryParamPresent = true;
      }
    if(AmRestUtils.isQueryParamExists("limit", getUriInfo())){
      limitQueryParamPresent = true;
      }

    }
  }



  /**
   * Three cases. A request that already has "page" gets that value replaced in a rebuilt query. A
   * request with other parameters gets "&page=...&limit=..." appended. A request with no query
   * gets "?page=...&limit=..." added. The limit is always the cached m_pageLimit.
   */
  public String populatePageAndLimit( String hrefRestUrlPathFull, int newPageValue) throws URISyntaxException {
    String pageAndLimit = null;



    if(queryParamPresent) {
      if(pageQueryParamPresent){
        //Scenario: path=/abci/def/lmn?limit=5&page=10&def=abc&pagesize=90
        //The request query parameters are rebuilt with UriBuilder and only "page" is replaced.
        pageAndLimit = replaceQueryPageParameter(hrefRestUrlPathFull, "page", newPageValue);
      } else {
        //Scenario: path=/abci/def/lmn?someQueryParam=someValue => page and limit are appended to the existing query.
        pageAndLimit = hrefRestUrlPathFull + "&page=" + encodeOffset(newPageValue+"")+"&limit="+m_pageLimit;
      }
    } else  {
        pageAndLimit = hrefRestUrlPathFull + "?page=" + encodeOffset(newPageValue+"")+"&limit="+m_pageLimit;
      }



    return pageAndLimit;
  }



  /**
   * Copies every servlet request parameter into an empty builder, replaces paramName with the
   * encoded offset and appends the query to the path without its original query. If the parameter
   * is absent, urlFull is returned unchanged.
   */
  public String replaceQueryPageParameter(String urlFull, String paramName,int paramVal) throws URISyntaxException {
    //Empty UriBuilder filled with all received query parameters
    UriBuilder uriBuilder = UriBuilder.fromUri("");
    if (httpServletRequest.getParameterMap() != null) {
      httpServletRequest.getParameterMap().forEach((key, value) -> uriBuilder.queryParam(key, (Object[])value));
    }
    if (AmRestUtils.isQueryParamExists(paramName, getUriInfo())) {
      String encodedVal = encodeOffset(paramVal+"");
      uriBuilder.replaceQueryParam(paramName, encodedVal);
      String newQueryParams = uriBuilder.build().toString();
      urlFull = getHrefRestUrlPath() + newQueryParams;
    }
    return urlFull;
  }


}
