/*
 * Serves OMS properties as a JAX-RS resource rooted at omsProperties, with six handlers: list,
 * fetch one, search, list a property's change history, set a value and restore defaults. Each
 * handler first checks the caller's privilege (view for reads, manage for writes) and answers a
 * failed check or bad input with ErrorResponse or MissingPrivErrorResponse instead of throwing.
 * The three listing handlers build a criteria object, either decoded from a page token or
 * assembled from query parameters. They pass it to the shared OmsPropertyService or
 * OmsPropertyHistoryService instance. Service exceptions are mapped from most to least specific:
 * IllegalArgumentException (where caught) to a plain-text 400, ApiException to its own error
 * response, and anything else to an internal server error.
 */
package oracle.sysman.core.omsproperties.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.omsproperties.model.ErrorResponse;
import oracle.sysman.core.omsproperties.model.MissingPrivErrorResponse;
import oracle.sysman.core.omsproperties.model.MissingPrivilegeSummary;
import oracle.sysman.core.omsproperties.model.OmsPropertyCollection;
import oracle.sysman.core.omsproperties.model.OmsPropertyDetailSummary;
import oracle.sysman.core.omsproperties.model.OmsPropertyHistoryCollection;
import oracle.sysman.core.omsproperties.model.OmsPropertyHistoryCriteria;
import oracle.sysman.core.omsproperties.model.OmsPropertyQueryCriteria;
import oracle.sysman.core.omsproperties.model.OmsPropertySearchQueryCriteria;
import oracle.sysman.core.omsproperties.model.RestoreOmsProperty;
import oracle.sysman.core.omsproperties.model.SearchOmsProperty;
import oracle.sysman.core.omsproperties.model.SetOmsProperty;
import oracle.sysman.core.omsproperties.service.AdvanceSearchConstant;
import oracle.sysman.core.omsproperties.service.ApiException;
import oracle.sysman.core.omsproperties.service.ErrorCode;
import oracle.sysman.core.omsproperties.service.OmsPropertyHistoryService;
import oracle.sysman.core.omsproperties.service.OmsPropertyService;
import oracle.sysman.core.omsproperties.service.RestfulUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Resource root; the class-level Consumes and Produces make JSON the default for every handler,
 * and the method-level annotations repeat it.
 */
@Path("omsProperties")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class OmsPropertiesController {

  /**
   * Per-instance logger; FINE traces some entry points, and severe records rejected input together
   * with service failures.
   */
  private final Logger logger = Logger.getLogger(OmsPropertiesController.class);
  
  /**
   * Returns an OmsPropertyCollection, either for a fresh query built from name, nameContains, sort
   * and limit or for a continuation page decoded from the page token; the two forms may not be
   * mixed.
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response list(@QueryParam("name") List<String> name,
                       @QueryParam("nameContains") List<String> nameContains, @QueryParam("sort") String sortBy,
                       @QueryParam("limit") Integer limit, @QueryParam("page") String page)
  {
    logger.log(Level.FINE, "List OMS Properties ");
    
    // Listing needs the view privilege, and the missing-privilege response names exactly that
    // privilege through createMissingPrivSummary.
    if (!RestfulUtil.currentEMUserHasPrivilege(RestfulUtil.VIEW_PRIV))
    {
      return MissingPrivErrorResponse.generateResponse(ErrorCode.NotAuthorized,
          RestfulUtil.getLocalized("MISSING_PRIVILEGE_ERROR"),
          new MissingPrivilegeSummary[] {createMissingPrivSummary(RestfulUtil.VIEW_PRIV)});
    }
    
    // No query parameter sets offset, so a freshly built query starts at offset 0.
    Integer offset = null;
    OmsPropertyQueryCriteria criteria = null;

    // Pagination: list input criteria parameters
    if (page != null)
    {
      // a page token excludes all other query parameters
      if (((name != null) && !name.isEmpty()) ||
          ((nameContains != null) && !nameContains.isEmpty()) || ((sortBy != null) && !sortBy.isEmpty()) ||
          (limit != null) || (offset != null))
      {
        logger.severe("[REST API] Error listing OMS properties for invalid page token usage");
        return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
            RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_USAGE_ERROR"));
      }  

      try
      {
        // decodePage rebuilds the whole criteria from the token, and any failure, whatever its
        // type, is reported as InvalidParameter, so a malformed token counts as a client error
        // rather than a server error.
        criteria = OmsPropertyQueryCriteria.decodePage(page);
      }
      catch (Exception ex)
      {
        logger.severe("[REST API] Error listing OMS properties, " + ex.getMessage(), ex);
        return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
            RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
      }
    }
    else
    {
      criteria = new OmsPropertyQueryCriteria();
      // A missing limit falls back to RestfulUtil.DEFAULT_LIMIT_API, and a supplied limit is
      // passed on exactly as given.
      criteria.setLimit(limit == null ? RestfulUtil.DEFAULT_LIMIT_API : limit.intValue());
      criteria.setOffset(offset == null ? 0 : offset.intValue());
      criteria.setName(name);
      criteria.setNameContains(nameContains);
      // sort is a comma-separated field list with each entry trimmed, so sort=name, value yields
      // [name, value]; without sort the criteria still receive an empty list rather than null.
      List<String> sortByList = new LinkedList<String>();
      if (sortBy != null && !sortBy.isEmpty())
      {
        for (String field : sortBy.split(","))
        {
          sortByList.add(field.trim());
        }
        criteria.setSortBy(sortByList);
      }
      criteria.setSortBy(sortByList);
      // The request locale from the execution context travels inside the criteria, so the service
      // gets it without a separate argument.
      criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
    }
    
    try
    {
      // The criteria object is the only per-request input to the shared service instance.
      OmsPropertyCollection omsPropertyCollection = OmsPropertyService.getInstance().getOmsProperties(criteria);
      return Response.ok().entity(omsPropertyCollection).type(MediaType.APPLICATION_JSON).build();
    }
    catch (IllegalArgumentException ex)
    {
      // An IllegalArgumentException becomes a bare 400 with a plain-text body, unlike the JSON
      // ErrorResponse used elsewhere; Java requires this catch to precede the generic Exception
      // one.
      logger.severe("[REST API] Error listing OMS properties, " + ex.getMessage(), ex);
      return Response.status(Response.Status.BAD_REQUEST).entity("Invalid Parameter").type(MediaType.TEXT_PLAIN)
          .build(); 
    }
    catch (ApiException ex)
    {
      logger.severe("[REST API] Error listing OMS properties, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ex);
    }
    catch (Exception ex)
    {
      // Any other failure is logged in full, but the client only receives a localized message
      // pointing to the log files.
      logger.severe("[REST API] Error listing OMS properties, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
          RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
    }

  }

  /**
   * Returns the detail summary of the single property whose id is given in the path.
   */
  @GET
  @Path("/{omsPropertyId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getOmsProperty(@PathParam("omsPropertyId") String omsPropid)
  {
    if (!RestfulUtil.currentEMUserHasPrivilege(RestfulUtil.VIEW_PRIV))
    {
      return MissingPrivErrorResponse.generateResponse(ErrorCode.NotAuthorized,
          RestfulUtil.getLocalized("MISSING_PRIVILEGE_ERROR"),
          new MissingPrivilegeSummary[] {createMissingPrivSummary(RestfulUtil.VIEW_PRIV)});
    }
   
    // This check follows the privilege test, so a caller without the view privilege gets
    // NotAuthorized even for a malformed id.
    if (!RestfulUtil.isIdHexaDecimal(omsPropid))
    {
      logger.severe("[REST API] Error in detailed OMS property for invalid path parameter input");
      return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
          RestfulUtil.getLocalized("INVALID_PATH_PARAM_INPUT"));
    }
    
    try
    {
      OmsPropertyDetailSummary omsPropertyDetailSummary = OmsPropertyService.getInstance().getOmsProperty(omsPropid);
      return Response.ok().entity(omsPropertyDetailSummary).build();
    }
    catch (ApiException ex)
    {
      logger.severe("[REST API] Error in detailed OMS property, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ex);
    }
    catch (Exception ex)
    {
      logger.severe("[REST API] Error in detailed OMS property, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
          RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
    }
  }

  /**
   * POST action that filters properties by a JSON body and pages the result. Validation runs in a
   * fixed order and stops at the first failure: body present, at least one attribute set, every
   * advanceSearch entry a known constant, no attribute empty, no attribute too long.
   */
  @POST
  @Path("/actions/search")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response searchOmsProperties(SearchOmsProperty payload, @QueryParam("limit") Integer limit,
      @QueryParam("page") String page, @QueryParam("sort") String sortBy)
  {
    if (!RestfulUtil.currentEMUserHasPrivilege(RestfulUtil.VIEW_PRIV))
    {
      return MissingPrivErrorResponse.generateResponse(ErrorCode.NotAuthorized,
          RestfulUtil.getLocalized("MISSING_PRIVILEGE_ERROR"),
          new MissingPrivilegeSummary[] {createMissingPrivSummary(RestfulUtil.VIEW_PRIV)});
    }

    logger.log(Level.FINE, "search oms properties");
    if (payload == null)
    {
      logger.severe("[REST API] Error listing in search of oms properties for empty request body");
      return ErrorResponse.generateResponse(ErrorCode.MissingParameter,
          RestfulUtil.getLocalized("EMPTY_REQUEST_BODY_ERROR"));
    }
    boolean isAdvanceSearchAttrPresent = payload.isAnyAttrPresent();
    if (!isAdvanceSearchAttrPresent)
    {
      logger.severe("[REST API] Error listing in search of oms properties for missing attribute");
      return ErrorResponse.generateResponse(ErrorCode.MissingParameter,
          RestfulUtil.getLocalized("MISSING_ATTRIBUTE", "search"));
    }

    // Each advanceSearch string must equal the name of an AdvanceSearchConstant exactly, including
    // case, and a single unknown entry rejects the whole request.
    if (isAdvanceSearchAttrPresent && !LangUtil.isEmpty(payload.getAdvanceSearch()))
    {
      for (String advSearchConst : payload.getAdvanceSearch())
      {
        if (!Arrays.stream(AdvanceSearchConstant.values())
            .anyMatch((constant) -> constant.name().equals(advSearchConst)))
        {
          logger.severe("[REST API] Error listing in search of oms properties for invalid search constant");
          return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
              RestfulUtil.getLocalized("INVALID_ADVANCE_SEARCH_CONSTANT"));
        }
      }
    }

    if (payload.isAnyAttrEmpty())
    {
      logger.severe("[REST API] Error listing in search of oms properties for some of attributes empty value ");
      return ErrorResponse.generateResponse(ErrorCode.MissingParameter,
          RestfulUtil.getLocalized("SOME_ATTR_VALUE_EMPTY"));
    }

    // The error message receives RestfulUtil.DEFAULT_LIMIT_API as its length figure and is
    // reported under MissingParameter, not InvalidParameter.
    if (payload.isAnyAttrExceedLimit())
    {
      logger.severe("[REST API] Error listing in search of oms properties for some of attributes exceeding maximum length ");
      return ErrorResponse.generateResponse(ErrorCode.MissingParameter,
          RestfulUtil.getLocalized("SOME_ATTR_VALUE_MAX_LENGTH_ERROR", new Integer(RestfulUtil.DEFAULT_LIMIT_API)));
    }

    // Pagination: list input criteria parameters
    Integer offset = null;
    OmsPropertySearchQueryCriteria criteria = null;

    // With a page token only sort and limit are refused; the body is still validated above, but
    // the criteria come entirely from the decoded token, so the body's filters do not affect a
    // continuation page.
    if (page != null)
    {
      // a page token excludes the other query parameters
      if ((!LangUtil.isEmpty(sortBy)) ||
          (limit != null) || (offset != null))
      {
        logger.severe("[REST API] Error listing in search of oms properties for invalid page token usage");
        return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
            RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_USAGE_ERROR"));
      }  

      try
      {
        criteria = OmsPropertySearchQueryCriteria.decodePage(page);
      }
      catch (Exception ex)
      {
       logger.severe("[REST API] Error listing in search of oms properties for invalid page token ");
        return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
            RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
      }
    }
    else
    {
      criteria = new OmsPropertySearchQueryCriteria();
      criteria.setLimit(limit == null ? RestfulUtil.DEFAULT_LIMIT_API : limit.intValue());
      criteria.setOffset(offset == null ? 0 : offset.intValue());
      criteria.setomsPropertyNameMatches(payload.getomsPropertyNameMatches());
      criteria.setFunctionalCategories(payload.getFunctionalCategories());
      criteria.setOmsNames(payload.getOmsNames());
      // The label EM Platform is turned into a null entry that the service receives in place of a
      // plugin name, so [EM Platform, X] becomes [null, X]; the comparison is case-sensitive, and
      // an empty or null list is passed on unchanged.
      if (!LangUtil.isEmpty(payload.getPlugins()))
      {
        List<String> plugins = new ArrayList<String>();
        for (String plugin : payload.getPlugins())
        {
          if (plugin.equals("EM Platform"))
          {
            plugins.add(null);
          }
          else
          {
            plugins.add(plugin);
          }
        }
        criteria.setPlugins(plugins);
      }
      else
      {
        criteria.setPlugins(payload.getPlugins());
      }
      // The advanceSearch strings passed here have already been matched against
      // AdvanceSearchConstant above.
      criteria.setAdvanceSearch(payload.getAdvanceSearch());
      List<String> sortByList = new LinkedList<String>();
      if (!LangUtil.isEmpty(sortBy))
      {
        for (String field : sortBy.split(","))
        {
          sortByList.add(field.trim());
        }
        criteria.setSortBy(sortByList);
      }
      criteria.setSortBy(sortByList);
      criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());

    }

    try
    {
      // The search criteria go to a separate service entry point, with the same exception mapping
      // as in list.
      OmsPropertyCollection omsPropertyCollection = OmsPropertyService.getInstance()
          .getOmsPropertiesForActSearch(criteria);
      return Response.ok().entity(omsPropertyCollection).type(MediaType.APPLICATION_JSON).build();
    }
    catch (IllegalArgumentException ex)
    {
      logger.severe("[REST API] Error listing in search of oms properties, " + ex.getMessage(), ex);
      return Response.status(Response.Status.BAD_REQUEST).entity("Invalid Parameter").type(MediaType.TEXT_PLAIN)
          .build();

    }
    catch (ApiException ex)
    {
      logger.severe("[REST API] Error listing in search of oms properties, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ex);
    }
    catch (Exception ex)
    {
      logger.severe("[REST API] Error listing in search of oms properties, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
          RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
    }

  }

  /**
   * Lists the change history of one property, after confirming that the id is hexadecimal and
   * belongs to an existing property.
   */
  @GET
  @Path("/{omsPropertyId}/history")
  @Produces(MediaType.APPLICATION_JSON)
  public Response listOmsPropertyHistory(@PathParam("omsPropertyId") String omsPropid,
      @QueryParam("sort") String sortBy, @QueryParam("limit") Integer limit, @QueryParam("page") String page)
  {
    if (!RestfulUtil.currentEMUserHasPrivilege(RestfulUtil.VIEW_PRIV))
    {
      return MissingPrivErrorResponse.generateResponse(ErrorCode.NotAuthorized,
          RestfulUtil.getLocalized("MISSING_PRIVILEGE_ERROR"),
          new MissingPrivilegeSummary[] {createMissingPrivSummary(RestfulUtil.VIEW_PRIV)});
    }

    logger.log(Level.FINE, "List OMS property changed history");
    if (!RestfulUtil.isIdHexaDecimal(omsPropid))
    {
      logger.severe("[REST API] Error listing OMS property history for invalid path parameter input ");
      return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
          RestfulUtil.getLocalized("INVALID_PATH_PARAM_INPUT"));
    }

    try 
    {
      // Existence is tested by letting the service fill an empty detail summary; a name still
      // empty afterwards means nothing was found for the id, and the reply uses a message that
      // also covers a missing authorization.
      OmsPropertyDetailSummary omspropertyDetailsSummary = new OmsPropertyDetailSummary();
      OmsPropertyService.getInstance().setOmsPropertyDetailsFromPropId(omsPropid, omspropertyDetailsSummary);
      String propName = omspropertyDetailsSummary.getName();
      if (LangUtil.isEmpty(propName)) 
      {
        logger.severe("[REST API] Error listing OMS property history as property does not exist");
        return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
            RestfulUtil.getLocalized("UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR"));
      }
    } 
    catch (ApiException ex) 
    {
      // The pagination below is reached only once the property has been confirmed, so an unknown
      // id never reaches the history query.
      logger.severe("[REST API] Error listing OMS property history, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ex);
    }
    // Pagination: list input criteria parameters
    Integer offset = null;
    OmsPropertyHistoryCriteria criteria = null;

    // Same token rules as list: a token excludes sort and limit, and a decode failure becomes
    // InvalidParameter.
    if (page != null)
    {
      // a page token excludes the other query parameters
      if (((sortBy != null) && !sortBy.isEmpty()) || (limit != null) || (offset != null))
      {
        logger.severe("[REST API] Error listing OMS property history for invalid page token usage");
        return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
            RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_USAGE_ERROR"));
      }

      try
      {
        criteria = OmsPropertyHistoryCriteria.decodePage(page);
      }
      catch (Exception ex)
      {
        logger.severe("[REST API] Error listing OMS property history for invalid page token");
        return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
            RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
      }
    }
    else
    {
      criteria = new OmsPropertyHistoryCriteria();
      criteria.setLimit(limit == null ? RestfulUtil.DEFAULT_LIMIT_API : limit.intValue());
      criteria.setOffset(offset == null ? 0 : offset.intValue());
      List<String> sortByList = new LinkedList<String>();
      if (sortBy != null && !sortBy.isEmpty())
      {
        for (String field : sortBy.split(","))
        {
          sortByList.add(field.trim());
        }
        criteria.setSortBy(sortByList);
      }
      criteria.setSortBy(sortByList);
      criteria.setLocale(EMExecutionContext.getExecutionContext().getLocale());
    }

    try
    {
      // The property id is passed separately from the criteria, which are built without it.
      OmsPropertyHistoryCollection omsPropertyHistoryCollection = OmsPropertyHistoryService.getInstance()
          .getOmsPropertyHistory(criteria, omsPropid);
      return Response.ok().entity(omsPropertyHistoryCollection).type(MediaType.APPLICATION_JSON).build();
    }
    catch (IllegalArgumentException ex)
    {
      logger.severe("[REST API] Error listing OMS property history, " + ex.getMessage(), ex);
      return Response.status(Response.Status.BAD_REQUEST).entity("Invalid Parameter").type(MediaType.TEXT_PLAIN)
          .build();
    }
    catch (ApiException ex)
    {
      logger.severe("[REST API] Error listing OMS property history, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ex);
    }
    catch (Exception ex)
    {
      logger.severe("[REST API] Error listing OMS property history, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
          RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
    }

  }
  
  /**
   * Writes a new value for one property and returns the detail summary the service gives back.
   * Unlike the read handlers, this one checks the id format before the manage privilege, so a
   * malformed id yields InvalidParameter even for a caller without privilege.
   */
  @PUT
  @Path("/{omsPropertyId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response setPropertyValue(SetOmsProperty payload, @PathParam("omsPropertyId") String omsPropid)
  {
    if (!RestfulUtil.isIdHexaDecimal(omsPropid))
    {
      logger.severe("[REST API] Error in set oms property value for invalid oms property id");
      return ErrorResponse.generateResponse(ErrorCode.InvalidParameter,
          RestfulUtil.getLocalized("INVALID_PATH_PARAM_INPUT"));
    }

    if (!RestfulUtil.currentEMUserHasPrivilege(RestfulUtil.MANAGE_PRIV))
    {
      return MissingPrivErrorResponse.generateResponse(ErrorCode.NotAuthorized,
          RestfulUtil.getLocalized("MISSING_PRIVILEGE_ERROR"),
          new MissingPrivilegeSummary[] { createMissingPrivSummary(RestfulUtil.MANAGE_PRIV) });
    }
    
    try 
    {
      // The payload reaches the service as received; with no IllegalArgumentException branch here,
      // that exception falls into the generic InternalServerError mapping.
      OmsPropertyDetailSummary omsPropDetailSummary = OmsPropertyService.getInstance()
          .setOmsPropertyValue(payload, omsPropid);
      return Response.ok().entity(omsPropDetailSummary).type(MediaType.APPLICATION_JSON).build();
    } 
    catch (ApiException ex) 
    {
      logger.severe("[REST API] Error in set oms property value, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ex);
    } 
    catch (Exception ex) 
    {
      logger.severe("[REST API] Error in set oms property value, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
          RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
    }
  }
  
  /**
   * Restores the properties described in the body to their default values. It requires the manage
   * privilege and does no input checks of its own before calling the service.
   */
  @POST
  @Path("/actions/restoreDefault")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response restoreToDefaultValue(RestoreOmsProperty payload) 
  {
    if (!RestfulUtil.currentEMUserHasPrivilege(RestfulUtil.MANAGE_PRIV)) 
    {
      return MissingPrivErrorResponse.generateResponse(ErrorCode.NotAuthorized,
          RestfulUtil.getLocalized("MISSING_PRIVILEGE_ERROR"),
          new MissingPrivilegeSummary[] { createMissingPrivSummary(RestfulUtil.MANAGE_PRIV) });
    }

    try 
    {
      OmsPropertyService.getInstance().restoreToDefaultValue(payload);
      // On success the body is a small map holding code 200 and a localized success message, not a
      // model object.
      HashMap<String, Object> outMap = new HashMap<String, Object>();
      outMap.put("code", Response.Status.OK.getStatusCode());
      outMap.put("message", RestfulUtil.getLocalized("RESTORE_DEFAULT_SUCCESS"));
      return Response.status(Response.Status.OK.getStatusCode()).entity(outMap).build();
    } 
    catch (ApiException ex) 
    {
      logger.severe("[REST API] Error listing retore to default value, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ex);
    } 
    catch (Exception ex) 
    {
      logger.severe("[REST API] Error listing retore to default value, " + ex.getMessage(), ex);
      return ErrorResponse.generateResponse(ErrorCode.InternalServerError,
          RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
    }
  }
  
  /**
   * Builds the entry listed in a missing-privilege response: the raw privilege name plus a display
   * name localized from a key chosen by that name. Only MANAGE_PRIV and VIEW_PRIV map to keys, and
   * any other name leaves the key empty before the lookup.
   */
  private MissingPrivilegeSummary createMissingPrivSummary(String privName)
  {
    MissingPrivilegeSummary missingPrivSummary = new MissingPrivilegeSummary();
    missingPrivSummary.setName(privName);

    String displayName = "";

    if (privName.equals(RestfulUtil.MANAGE_PRIV))
    {
      displayName = "MANAGE_OMS_PROPERTY_DISPLAY_NAME";
    }
    else if (privName.equals(RestfulUtil.VIEW_PRIV))
    {
      displayName = "VIEW_OMS_PROPERTY_DISPLAY_NAME";
    }

    missingPrivSummary.setDisplayName(RestfulUtil.getLocalized(displayName));

    return missingPrivSummary;
  }
}
