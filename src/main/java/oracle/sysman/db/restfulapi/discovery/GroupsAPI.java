/*
 * Serves GET /groups as a paged, sortable list. getGroups validates the paging and sort
 * parameters, reads the total group count and the requested page, and then checkPaginationList
 * derives Base64 previous and next page tokens and assigns the links field that the response bean
 * takes.
 */
package oracle.sysman.db.restfulapi.discovery;

import java.sql.SQLException;
import java.util.Base64;
import java.util.List;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.discovery.beans.GetGroupListRequest;
import oracle.sysman.db.restfulapi.discovery.beans.GetGroupListResponse;
import oracle.sysman.db.restfulapi.discovery.beans.Group;
import oracle.sysman.db.restfulapi.discovery.common.DiscoveryService;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/groups")
public class GroupsAPI extends DiscoveryService {

  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(GroupsAPI.class);

  protected final static Base64.Decoder decoder = Base64.getDecoder();
  /**
   * Base64.Encoder is thread-safe, so one static instance encodes the page tokens for all
   * requests.
   */
  protected final static Base64.Encoder encoder = Base64.getEncoder();

  @GET
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response getGroups(@QueryParam("limit") Integer limit, @QueryParam("page") String page, @QueryParam("sortBy") String sortBy, @QueryParam("sortOrder") String sortOrder) {
    response = null;
    clearProperties();
    try {

      setContext();

      // Validate Request input
      GetGroupListRequest getGroupListReq = new GetGroupListRequest(page, limit, sortBy, sortOrder);
      if (getGroupListReq.isMissingParameters()) {
        triggerMissingParamException(getGroupListReq.getMissedParametersErrormessage());
      }

      // The total count is read apart from the page so the next-page test compares against the
      // full size, not the length of this page.
      Integer size = getGroupListSize();
      String offsetStr = Integer.toString(getGroupListReq.getOffset());
      String limitStr = Integer.toString(getGroupListReq.getLimit());

      List<Group> groupList = getGroupList(offsetStr, limitStr, getGroupListReq.getSortBy(), getGroupListReq.getSortOrder());

      // Must run before the response bean is built, since it assigns the links field passed in on
      // the next line.
      checkPaginationList(size, getGroupListReq);
      GetGroupListResponse getGroupListResp = new GetGroupListResponse(links, groupList);
      msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(getGroupListResp);

      response = getSuccessResponse(200);

    }

    catch (SQLException e) {
      setupSQLExceptionProperties(e);
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
    }

    catch (BadRequestException e) {
      s_log.error("Exception while validating input params. " + e.getMessage());
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
    }

    catch (Exception e) {
      s_log.error("Error occured during getGroups with error :" + e.getMessage());
      setDefaultErrorMessageDetails();
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage + e.getMessage()));
    }

    return response;
  }

  /**
   * Tokens are Base64 of "offset:N". With offset 20, limit 10 and size 35 the previous token
   * encodes "offset:10" and the next "offset:30"; with offset 30 the next offset 40 is not below
   * 35, so nextPage stays empty.
   */
  public void checkPaginationList(Integer size, GetGroupListRequest getGroupListReq) {
    // Key value that constructs the initial next and previous page tokens
    String paginationPrefix = "offset:";
    String previousPage = "";
    String nextPage = "";
    Integer offset = getGroupListReq.getOffset();
    Integer limit = getGroupListReq.getLimit();
    Integer nextOffset = offset + limit;

    // The first page gets no previous token. A non-zero offset smaller than the limit gives a
    // previous offset of 0.
    if (offset != 0) {
      previousPage = encoder.encodeToString((paginationPrefix + String.valueOf(Math.max(0, offset - limit))).getBytes());
    }

    // The test is strictly less-than: when the next offset equals the size, e.g. 30 with size 30,
    // there is no further page.
    if (nextOffset < size) {
      nextPage = encoder.encodeToString((paginationPrefix + String.valueOf(nextOffset)).getBytes());
    }
    links = getLinkList(DiscoveryService.DiscoveryADBServices.GROUPS.getService(), limit, getGroupListReq.getPage(), previousPage, nextPage);
  }
}
