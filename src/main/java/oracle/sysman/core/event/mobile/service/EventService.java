/*
 * Exposes a JSON REST service over the event system. It covers event views, incidents, problems,
 * single events, metric details, summary counts and lookup lists. Every handler follows the same
 * path: validate the incoming ids or paging values, build a fresh DAO from the inherited servlet
 * context and request, call one DAO method, and wrap the result with the inherited createResponse
 * helpers. Constraint and date-parse failures are answered with status 406; other failures go
 * through createErrorResponse. POST actions first turn their JSON body into an Action through
 * getActionFromJson and then pass its fields to the DAO.
 */
package oracle.sysman.core.event.mobile.service;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.core.common.events.metadata.Priority;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.event.mobile.dao.AnnotationDao;
import oracle.sysman.core.event.mobile.dao.EventDao;
import oracle.sysman.core.event.mobile.dao.IncidentDao;
import oracle.sysman.core.event.mobile.dao.IssueDao;
import oracle.sysman.core.event.mobile.dao.MetadataDao;
import oracle.sysman.core.event.mobile.dao.MetricsDao;
import oracle.sysman.core.event.mobile.dao.ProblemDao;
import oracle.sysman.core.event.mobile.dao.ViewDao;
import oracle.sysman.core.event.mobile.dao.ViewFilterDao;
import oracle.sysman.core.event.mobile.model.Action;
import oracle.sysman.core.event.mobile.model.CategoryCounts;
import oracle.sysman.core.event.mobile.model.EventDetail;
import oracle.sysman.core.event.mobile.model.SearchFilterCritera;
import oracle.sysman.core.event.mobile.model.filters.issue.EventAnnotationFilter;
import oracle.sysman.core.event.mobile.model.filters.issue.IssueAnnotationFilter;
import oracle.sysman.core.event.mobile.model.filters.issue.IssueEventFilter;
import oracle.sysman.core.event.mobile.model.filters.issue.ProblemIncidentFilter;
import oracle.sysman.core.event.mobile.model.filters.view.ViewFilter;
import oracle.sysman.core.event.mobile.model.filters.view.ViewsFilter;
import oracle.sysman.core.event.mobile.model.metric.MetricDetail;
import oracle.sysman.core.event.mobile.model.util.EventUtil;
import oracle.sysman.core.event.mobile.serializer.AttributeValueSerializer;
import oracle.sysman.core.event.mobile.serializer.EventContextValueSerializer;
import oracle.sysman.core.event.mobile.serializer.MessageImplSerializer;
import oracle.sysman.core.event.mobile.validation.contraints.IssueSuppressionConstraint;
import oracle.sysman.core.event.mobile.validation.contraints.MessageConstraint;
import oracle.sysman.core.event.mobile.validation.contraints.TargetNameAndTypeConstraint;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.Results;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseGroupService;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.Constraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.IdListConstraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ListConstraint;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Root path of the service; the cfg and req fields and the createResponse and createErrorResponse
 * family used by every handler come from BaseGroupService.
 */
@Path("/emws/emcore/eventsvc")
public class EventService extends BaseGroupService
{
  /**
   * Shared by all handlers to log each failure at severe level before it is turned into an error
   * response.
   */
  private final Logger logger = Logger.getLogger(EventService.class);

  /**
   * Returns a page of views. Paging and sort values are wrapped in a ListConstraint together with
   * a ViewsFilter, and the optional type value is forwarded to the DAO as received.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/views")
  public Response getViews(@QueryParam("startIndex") String startIndex, 
                           @QueryParam("fetchSize") String fetchSize, 
                           @QueryParam("sortDir") String sortDir, 
                           @QueryParam("sort") List<String> sort, 
                           @QueryParam("type") String type)
  {
    Response ret = null;
    try
    {
      // Handed to the constraint as the filter definition for view lists; the per-view endpoints
      // use ViewFilter instead.
      Filters filters = new ViewsFilter();
      // Built inside the try, so any ConstraintViolationException raised while the paging and sort
      // strings are taken in reaches the 406 branch below.
      ListConstraint constraint = new ListConstraint(startIndex, fetchSize, sortDir, sort, filters);

      ViewDao dao = new ViewDao(this.cfg.getServletContext(), this.req);
      // type may be null when the query omits it; no check is made here before the DAO sees it.
      ResultsList res = dao.getViews(constraint, type);
      ret = createResponse(res);
    }
    catch (ConstraintViolationException cve)
    {
      // Constraint problems are client input errors, so they get a fixed 406 status rather than
      // the generic error mapping used for EMException.
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      // DAO failures arrive as EMException and are mapped by the inherited createErrorResponse,
      // which picks the status itself.
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Returns the definition of one view; the id must pass Constraint.validate before any DAO is
   * built.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/views/{id}/detail")
  public Response getViewDetail(@PathParam("id") String id)
  {
    Response ret = null;
    try
    {
      // Throws ConstraintViolationException for an unacceptable id, which skips the DAO call and
      // yields 406.
      Constraint.validate("id", id);

      ViewDao dao = new ViewDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.getViewDetails(id));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Returns a page of events for the view with the given id, narrowed by the many optional query
   * filters. Absent int parameters bind to 0 and absent boolean ones to false under JAX-RS, so
   * noOfHours, createdNoOfHours, categoryExact and ignoreViewEventIncidentAssociation always have
   * a value.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/view/{id}")
  public Response getView(@PathParam("id") String id,
                          @QueryParam("startIndex") String startIndex, 
                          @QueryParam("fetchSize") String fetchSize, 
                          @QueryParam("sortDir") String sortDir, 
                          @QueryParam("sort") List<String> sort, 
                          @QueryParam("targetName") String target, 
                          @QueryParam("targetNameComparison") String targetNameComparison, 
                          @QueryParam("targetType") List<String> targetTypes,
                          @QueryParam("targetTypeComparison") String targetTypeComparison,
                          @QueryParam("includeMembersType") String includeMembersType,
                          @QueryParam("targetLifeCycleStatus") List<String> targetLifeCycleStatus,
                          @QueryParam("summary") String summary, 
                          @QueryParam("summaryComparison") String summaryComparison, 
                          @QueryParam("severity") List<String> severities, 
                          @QueryParam("priority") List<Integer> priorities, 
                          @QueryParam("category") List<Integer> categories,
                          @QueryParam("categoryExact") boolean categoryExact,
                          @QueryParam("resolution") List<String> resolutions, 
                          @QueryParam("owner") List<String> owners, 
                          @QueryParam("acknowledged") String acknowledged, 
                          @QueryParam("escalation") List<Integer> escalations, 
                          @QueryParam("escalated") String escalated, 
                          @QueryParam("autoClear") String autoClear, 
                          @QueryParam("startTime") String startTime, 
                          @QueryParam("endTime") String endTime, 
                          @QueryParam("noOfHours") int noOfHours,
                          @QueryParam("createdStartTime") String createdStartTime, 
                          @QueryParam("createdEndTime") String createdEndTime, 
                          @QueryParam("createdNoOfHours") int createdNoOfHours,
                          @QueryParam("eventType") List<String> eventTypes,
                          @QueryParam("eventAssociatedWithIncident") String eventAssociatedWithIncident,
                          @QueryParam("ignoreViewEventIncidentAssociation") boolean ignoreViewEventIncidentAssociation)
  {
    Response ret = null;
    try
    {
      // Without a sort direction the view is ordered descending; an explicit value such as ASC is
      // kept.
      if (sortDir == null)
        sortDir = "DESC";
      // Target name and target types are checked together before the constraint is built, so a
      // rejected pair never reaches the DAO and produces 406.
      TargetNameAndTypeConstraint.validate(target,targetTypes);
      Filters filters = new ViewFilter();
      // The view id travels inside the constraint as well as in the separate id argument to
      // getView.
      IdListConstraint constraint = new IdListConstraint(startIndex, fetchSize, sortDir, sort, filters, id);
      // All four time strings are parsed here, before the DAO call; a single unparseable one
      // throws ParseException and aborts the request with 406. The argument order must match the
      // SearchFilterCritera constructor, because many neighbouring arguments share the type String
      // or List.
      SearchFilterCritera filterCriteria = new SearchFilterCritera(target, targetNameComparison, targetTypes, targetTypeComparison, targetLifeCycleStatus, summary, summaryComparison, severities, priorities, categories, categoryExact, resolutions, owners, acknowledged,
        escalations, escalated, autoClear, EventUtil.parseDate(startTime), EventUtil.parseDate(endTime), noOfHours, EventUtil.parseDate(createdStartTime), EventUtil.parseDate(createdEndTime), createdNoOfHours,includeMembersType, eventTypes, eventAssociatedWithIncident, ignoreViewEventIncidentAssociation);
      ViewDao dao = new ViewDao(this.cfg.getServletContext(), this.req);
      // The DAO combines the paging constraint, the stored view and the ad hoc criteria into one
      // result.
      ret = createResponse(dao.getView(constraint, id, filterCriteria));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
     catch (ParseException pe)
    {
      this.logger.severe(pe.getMessage(), pe);
      ret = createErrorResponseForStatusCode(pe, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
 /**
  * Returns per-filter counts for a view, taking the same filters as getView and building the same
  * constraint and criteria. Query parameters bind by name, so listing escalation before
  * acknowledged here changes nothing. The result comes from ViewFilterDao instead of ViewDao.
  */
 @GET
  @Produces({ "application/json" })
  @Path("v1/views/{id}/filterCounts")
  public Response getViewFilterCounts(@PathParam("id") String id,
                          @QueryParam("startIndex") String startIndex, 
                          @QueryParam("fetchSize") String fetchSize, 
                          @QueryParam("sortDir") String sortDir, 
                          @QueryParam("sort") List<String> sort, 
                          @QueryParam("targetName") String target, 
                          @QueryParam("targetNameComparison") String targetNameComparison, 
                          @QueryParam("targetType") List<String> targetTypes,
                          @QueryParam("targetTypeComparison") String targetTypeComparison,
                          @QueryParam("includeMembersType") String includeMembersType,
                          @QueryParam("targetLifeCycleStatus") List<String> targetLifeCycleStatus,
                          @QueryParam("summary") String summary, 
                          @QueryParam("summaryComparison") String summaryComparison, 
                          @QueryParam("severity") List<String> severities, 
                          @QueryParam("priority") List<Integer> priorities, 
                          @QueryParam("category") List<Integer> categories,
                          @QueryParam("categoryExact") boolean categoryExact,
                          @QueryParam("resolution") List<String> resolutions, 
                          @QueryParam("owner") List<String> owners, 
                          @QueryParam("escalation") List<Integer> escalations, 
                          @QueryParam("escalated") String escalated, 
                          @QueryParam("acknowledged") String acknowledged, 
                          @QueryParam("autoClear") String autoClear, 
                          @QueryParam("startTime") String startTime, 
                          @QueryParam("endTime") String endTime, 
                          @QueryParam("noOfHours") int noOfHours, 
                          @QueryParam("createdStartTime") String createdStartTime, 
                          @QueryParam("createdEndTime") String createdEndTime, 
                          @QueryParam("createdNoOfHours") int createdNoOfHours,
                          @QueryParam("eventType") List<String> eventTypes,
                          @QueryParam("eventAssociatedWithIncident") String eventAssociatedWithIncident,
                          @QueryParam("ignoreViewEventIncidentAssociation") boolean ignoreViewEventIncidentAssociation)
  {
    Response ret = null;
    try
    {
      // Same DESC default and target check as getView, so counts and the event list are computed
      // over the same filtered set.
      if (sortDir == null)
        sortDir = "DESC";
      TargetNameAndTypeConstraint.validate(target,targetTypes);
      Filters filters = new ViewFilter();
      IdListConstraint constraint = new IdListConstraint(startIndex, fetchSize, sortDir, sort, filters, id);
      // Built exactly as in getView. Keep the two in step when a filter is added, or the counts
      // will stop matching the list.
      SearchFilterCritera filterCriteria = new SearchFilterCritera(target, targetNameComparison, targetTypes, targetTypeComparison,  targetLifeCycleStatus, summary, summaryComparison, severities, priorities, categories, categoryExact, resolutions, owners, acknowledged, 
                   escalations, escalated, autoClear, EventUtil.parseDate(startTime), EventUtil.parseDate(endTime), noOfHours, EventUtil.parseDate(createdStartTime), EventUtil.parseDate(createdEndTime), createdNoOfHours, includeMembersType, eventTypes, eventAssociatedWithIncident,ignoreViewEventIncidentAssociation);
      // Only this DAO differs from getView; the constraint and criteria objects are the same
      // kinds.
      ViewFilterDao dao = new ViewFilterDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.getViewFilterCounts(constraint, id, filterCriteria));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
     catch (ParseException pe)
    {
      this.logger.severe(pe.getMessage(), pe);
      ret = createErrorResponseForStatusCode(pe, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }

  /**
   * Returns one incident's details. A Jackson module carrying MessageImplSerializer is passed to
   * createResponse along with the detail object.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/incident/{id}/detail")
  public Response getIncidentDetail(@PathParam("id") String id)
  {
    Response ret = null;
    try
    {
      Constraint.validate("id", id);
      // A new module list is made on every call; it is handed only to this response.
      List<Module> modules = new ArrayList<Module>();
      SimpleModule module = new SimpleModule();
      // MessageImpl values inside the detail are written through this serializer rather than
      // through default bean serialization.
      module.addSerializer(MessageImpl.class, new MessageImplSerializer());
      modules.add(module);
      IncidentDao dao = new IncidentDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.getDetail(id), modules);
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Returns a page of annotations for an incident. getProblemAnnotations reuses this handler, so
   * the same query serves both issue kinds. The id is not run through Constraint.validate here; it
   * only goes into the IdListConstraint.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/incident/{id}/annotations")
  public Response getIncidentAnnotations(@PathParam("id") String id,
                                         @QueryParam("startIndex") String startIndex, 
                                         @QueryParam("fetchSize") String fetchSize, 
                                         @QueryParam("sortDir") String sortDir, 
                                         @QueryParam("sort") List<String> sort)
  {                                     
    Response ret = null;
    try
    {
      // Selects the issue-annotation filter set used by AnnotationDao.getIssueAnnotations; event
      // annotations use EventAnnotationFilter.
      Filters filters = new IssueAnnotationFilter();
      IdListConstraint constraint = new IdListConstraint(startIndex, fetchSize, sortDir, sort, filters, id);
      AnnotationDao dao = new AnnotationDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.getIssueAnnotations(constraint));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(),cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(),eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  /**
   * Returns a page of the events that belong to an incident.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/incident/{id}/events")
  public Response getIncidentEvents(@QueryParam("startIndex") String startIndex, 
                          @QueryParam("fetchSize") String fetchSize, 
                          @QueryParam("sortDir") String sortDir, 
                          @QueryParam("sort") List<String> sort,
                          @PathParam("id") String id)
  {
    // This default is set before the try, unlike in getView, with the same DESC outcome when no
    // direction is given.
    if (sortDir == null)
      sortDir = "DESC";
    Response ret = null;
    try 
    {
        // The same filter class backs getEvents, which lists an event's own sequence instead.
        Filters filters = new IssueEventFilter();
        IdListConstraint constraint = new IdListConstraint(startIndex, fetchSize, sortDir, sort, filters, id);
        EventDao dao = new EventDao(this.cfg.getServletContext(), this.req);
        ret = createResponse(dao.getEventsForIncident(constraint));
    }
   catch (ConstraintViolationException cve)
    {
        this.logger.severe(cve.getMessage(),cve);
        ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
        this.logger.severe(eme.getMessage(),eme);
        ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Marks an incident acknowledged. The request has no body; only the path id is validated and
   * passed on.
   */
  @POST
  @Produces({ "application/json" })
  @Path("v1/incident/{id}/acknowledge")
  public Response updateAcknowledgeIncident(@PathParam("id") String id)
  {
    Response ret = null;
    try
    {
      Constraint.validate("id", id);
      IncidentDao dao = new IncidentDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doAcknowledge(id));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }

  /**
   * Adds an annotation to an incident. The message comes from the JSON body, and the id comes from
   * the path unless the path id is null.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/incident/{id}/annotation")
  public Response updateAddAnnotationIncident(@PathParam("id") String id, String json)
  {
    Response ret = null;
    try
    {
      // Any unreadable body, or a field of the wrong JSON type, becomes a
      // ConstraintViolationException here and yields 406.
      Action action = getActionFromJson(id, json);
      // Checks the path id together with the message before the DAO is built.
      MessageConstraint.validate(id, action.getMessage());
      IncidentDao dao = new IncidentDao(this.cfg.getServletContext(), this.req);
      // action.getId() equals the path id whenever the path supplied one, as getActionFromJson
      // prefers it.
      ret = createResponse(dao.doAddComment(action.getId(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Clears an incident. The optional skipNotification and message fields are forwarded from the
   * body.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/incident/{id}/clear")
  public Response updateClearIncident(@PathParam("id") String id, String json)
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      // Validates the id held by the action, so a body id is checked as well when it was used in
      // place of the path id.
      Constraint.validate("id", action.getId());
      IncidentDao dao = new IncidentDao(this.cfg.getServletContext(), this.req);
      // Fields missing from the body stay at whatever values a new Action holds.
      ret = createResponse(dao.doClear(action.getId(), action.isSkipNotification(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Changes an incident's status, owner, priority or escalation in one call. Apart from body
   * parsing, no constraint runs here; the Action fields go straight to doManage.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/incident/{id}/update")
  public Response updateManageIncident(@PathParam("id") String id, String json)
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      IncidentDao dao = new IncidentDao(this.cfg.getServletContext(), this.req);
      // Status, owner, priority and escalation are all read from the body as strings; a JSON
      // number for priority fails the cast and yields 406.
      ret = createResponse(dao.doManage(action.getId(), action.getStatus(), action.getOwner(), action.getPriority(), action.getEscalation(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Replaces an incident's summary text taken from the body.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/incident/{id}/summary")
  public Response updateSummaryIncident(@PathParam("id") String id, String json)
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      // Only the summary is validated; a missing summary field leaves it unset on the Action and
      // reaches this check.
      Constraint.validate("summary", action.getSummary());
      IncidentDao dao = new IncidentDao(this.cfg.getServletContext(), this.req);
      // The path id is used directly here, not action.getId().
      ret = createResponse(dao.doUpdateSummary(id, action.getSummary()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Suppresses an incident. The body supplies the integer type, a date string and a message, and
   * all three are validated together with the path id.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/incident/{id}/suppress")
  public Response updateSuppressIncident(@PathParam("id") String id, String json) 
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      // Rejects an invalid combination of type, date and message before the DAO is built.
      IssueSuppressionConstraint.validate(id, action.getType(),action.getDate(),action.getMessage());
      IncidentDao dao = new IncidentDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doSuppress(id, action.getType(), action.getDate(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Lifts suppression from an incident. Only the path id is needed and validated.
   */
  @POST
  @Produces({ "application/json" })
  @Path("v1/incident/{id}/unsuppress")
  public Response updateUnsuppressIncident(@PathParam("id") String id) 
  {
    Response ret = null;
    try
    {
      Constraint.validate("id", id);
      IncidentDao dao = new IncidentDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doUnsuppress(id));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Problem annotations are stored like incident annotations, so this delegates with its arguments
   * unchanged and returns the same response shape.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/problem/{id}/annotations")
  public Response getProblemAnnotations(@PathParam("id") String id,
                                        @QueryParam("startIndex") String startIndex, 
                                        @QueryParam("fetchSize") String fetchSize, 
                                        @QueryParam("sortDir") String sortDir, 
                                        @QueryParam("sort") List<String> sort)
  {
    return getIncidentAnnotations(id, startIndex, fetchSize, sortDir, sort);
  }

  /**
   * Returns one problem's details, writing MessageImpl values through the same custom serializer
   * as getIncidentDetail.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/problem/{id}/detail")
  public Response getProblemDetail(@PathParam("id") String id)
  {
    Response ret = null;
    try
    {
      Constraint.validate("id", id);
      List<Module> modules = new ArrayList<Module>();
      SimpleModule module = new SimpleModule();
      module.addSerializer(MessageImpl.class, new MessageImplSerializer());
      modules.add(module);
      
      ProblemDao dao = new ProblemDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.getDetail(id), modules);
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Returns a page of incidents grouped under a problem, newest first unless sortDir says
   * otherwise.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/problem/{id}/incidents")
  public Response getProblemIncidents(@QueryParam("startIndex") String startIndex, 
                          @QueryParam("fetchSize") String fetchSize, 
                          @QueryParam("sortDir") String sortDir, 
                          @QueryParam("sort") List<String> sort, 
                          @PathParam("id") String id)
  {
    if (sortDir == null)
      sortDir = "DESC";
    Response ret = null;
    try 
    {
        // Filter set for listing a problem's incidents; the query runs through IncidentDao, not
        // ProblemDao.
        Filters filters = new ProblemIncidentFilter();
        IdListConstraint contraint = new IdListConstraint(startIndex, fetchSize, sortDir, sort, filters, id);
        IncidentDao dao = new IncidentDao(this.cfg.getServletContext(), this.req);
        ret = createResponse(dao.getProblemIncidents(contraint));
    }
   catch (ConstraintViolationException cve)
    {
        this.logger.severe(cve.getMessage(),cve);
        ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
        this.logger.severe(eme.getMessage(),eme);
         ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Acknowledges a problem; the flow mirrors updateAcknowledgeIncident with ProblemDao.
   */
  @POST
  @Produces({ "application/json" })
  @Path("v1/problem/{id}/acknowledge")
  public Response updateAcknowledgeProblem(@PathParam("id") String id)
  {
    Response ret = null;
    try
    {
      Constraint.validate("id", id);
      ProblemDao dao = new ProblemDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doAcknowledge(id));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }

  /**
   * Adds an annotation to a problem; validation and id handling match updateAddAnnotationIncident.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/problem/{id}/annotation")
  public Response updateAddAnnotationProblem(@PathParam("id") String id, String json)
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      MessageConstraint.validate(id, action.getMessage());
      ProblemDao dao = new ProblemDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doAddComment(action.getId(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Clears a problem. The id held by the action is validated, and skipNotification and message are
   * forwarded from the body.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/problem/{id}/clear")
  public Response updateClearProblem(@PathParam("id") String id, String json)
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      Constraint.validate("id", action.getId());
      ProblemDao dao = new ProblemDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doClear(action.getId(),action.isSkipNotification(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Updates a problem's status, owner, priority and escalation. As for incidents, only body
   * parsing guards the input here.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/problem/{id}/update")
  public Response updateManageProblem(@PathParam("id") String id, String json)
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      ProblemDao dao = new ProblemDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doManage(action.getId(), action.getStatus(), action.getOwner(), action.getPriority(), action.getEscalation(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Suppresses a problem using the same type, date and message rules as incidents.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/problem/{id}/suppress")
  public Response updateSuppressProblem(@PathParam("id") String id, String json) 
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      IssueSuppressionConstraint.validate(id, action.getType(),action.getDate(),action.getMessage());
      ProblemDao dao = new ProblemDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doSuppress(id, action.getType(), action.getDate(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
      ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Lifts suppression from a problem; only the path id is validated.
   */
  @POST
  @Produces({ "application/json" })
  @Path("v1/problem/{id}/unsuppress")
  public Response updateUnsuppressProblem(@PathParam("id") String id) 
  {
    Response ret = null;
    try
    {
      Constraint.validate("id", id);
      ProblemDao dao = new ProblemDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doUnsuppress(id));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  
  /**
   * Returns one event's details, with serializers for EventContextValue and AttributeValue added
   * so those values are written by the custom classes.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/event/{id}/detail")
  public Response getEventDetail(@PathParam("id") String id)
  {
    Response ret = null;
 
    try
    {
      // Validation runs before the DAO is created, so a rejected id costs no data access.
      Constraint.validate("id", id);
      EventDao dao = new EventDao(this.cfg.getServletContext(), this.req);
      EventDetail res = dao.getEventDetail(id);
      List<Module> modules = new ArrayList<Module>();
      SimpleModule module = new SimpleModule();
      // Both serializers sit in one module; a value type without an entry here is written by
      // default Jackson rules.
      module.addSerializer(EventContextValue.class, new EventContextValueSerializer());
      module.addSerializer(AttributeValue.class, new AttributeValueSerializer());
      modules.add(module);

      ret = createResponse(res, modules);
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (Exception e)
    {
      this.logger.severe(e.getMessage(), e);
      ret = createErrorResponse(e);
    }
    return ret;
  }

  /**
   * Returns the metric details tied to one event. As in getEventDetail, any non-constraint
   * exception is caught and mapped.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/event/{id}/metricDetails")
  public Response getEventMetricDetail(@PathParam("id") String id)
  {
    Response ret = null;
    try
    {
      Constraint.validate("id", id);
      EventDao dao = new EventDao(this.cfg.getServletContext(), this.req);
      MetricDetail res = dao.getEventMetricDetail(id);
      ret = createResponse(res);
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (Exception e)
    {
      this.logger.severe(e.getMessage(), e);
      ret = createErrorResponse(e);
    }
    return ret;
  }
 
  /**
   * Returns a page of the event sequence that the given event belongs to. Unlike
   * getIncidentEvents, sortDir is passed on as received, with no DESC default.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/event/{id}/events")
  public Response getEvents(@QueryParam("startIndex") String startIndex, 
                            @QueryParam("fetchSize") String fetchSize, 
                            @QueryParam("sortDir") String sortDir, 
                            @QueryParam("sort") List<String> sort, 
                            @PathParam("id") String id) 
  {
    Response ret = null;
    try 
    {
        Filters filters = new IssueEventFilter();
        IdListConstraint constraint = new IdListConstraint(startIndex, fetchSize, sortDir, sort, filters, id);
        EventDao dao = new EventDao(this.cfg.getServletContext(), this.req);
        ret = createResponse(dao.getEventSequenceForEvent(constraint));
    }
   catch (ConstraintViolationException cve)
    {
        this.logger.severe(cve.getMessage(),cve);
        ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
        this.logger.severe(eme.getMessage(),eme);
        ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Returns every event type as one unpaged list. totalResults is simply the size of that list.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/eventTypes")
  public Response getEventTypes() 
  {
    Response ret = null;
    try 
    {
        EventDao dao = new EventDao(this.cfg.getServletContext(), this.req);
        List<?> items = dao.getEventTypes();
        // totalResults counts only the items returned, so a client sees three for a three-item
        // list; there is no wider server-side total.
        Results res = Results.builder().totalResults(items.size()).items(items).build();
        ret = createResponse(res);
    }
   catch (Exception e)
    {
        this.logger.severe(e.getMessage(),e);
        ret = createErrorResponse(e);
    }
    return ret;
  }
  
  /**
   * Adds an annotation to an event; validation and id handling match the incident and problem
   * versions, with EventDao doing the write.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/event/{id}/annotation")
  public Response updateAddAnnotationEvent(@PathParam("id") String id, String json)
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      MessageConstraint.validate(id, action.getMessage());
      EventDao dao = new EventDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doAddComment(action.getId(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Returns a page of annotations for one event, using the event-annotation filter set instead of
   * the issue one.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/event/{id}/annotations")
  public Response getEventAnnotations(@PathParam("id") String id,
                                         @QueryParam("startIndex") String startIndex, 
                                         @QueryParam("fetchSize") String fetchSize, 
                                         @QueryParam("sortDir") String sortDir, 
                                         @QueryParam("sort") List<String> sort)
  {
    Response ret = null;
    try
    {
      Filters filters = new EventAnnotationFilter();
      IdListConstraint constraint = new IdListConstraint(startIndex, fetchSize, sortDir, sort, filters, id);
      AnnotationDao dao = new AnnotationDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.getEventAnnotations(constraint));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(),cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(),eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Clears an event. The id held by the action is validated, and skipNotification and message are
   * forwarded.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("v1/event/{id}/clear")
  public Response updateClearEvent(@PathParam("id") String id, String json)
  {
    Response ret = null;
    try
    {
      Action action = getActionFromJson(id, json);
      Constraint.validate("id", action.getId());
      EventDao dao = new EventDao(this.cfg.getServletContext(), this.req);
      ret = createResponse(dao.doClear(action.getId(),action.isSkipNotification(), action.getMessage()));
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (EMException eme)
    {
      this.logger.severe(eme.getMessage(), eme);
       ret = createErrorResponse(eme);
    }
    return ret;
  }
  
  /**
   * Returns metric details for a metric group and id on a target. Only id is validated; group,
   * targetName, targetType and keyValue go to MetricsDao as received and may be null.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/metric/{group}/{id}/detail")
  public Response getMetricDetail(@PathParam("group") String group, @PathParam("id") String id, @QueryParam("targetName") String targetName, @QueryParam("targetType") String targetType, @QueryParam("keyValue") String keyValue)
  {
    Response ret = null;
    try
    {
      Constraint.validate("id", id);
      MetricsDao dao = new MetricsDao(this.cfg.getServletContext(), this.req);
      final MetricDetail ret1 = dao.getMetricDetail(group, id,targetName, targetType, keyValue);
      
     
      ret = createResponse(ret1);
    }
    catch (ConstraintViolationException cve)
    {
      this.logger.severe(cve.getMessage(), cve);
      ret = createErrorResponseForStatusCode(cve, 406);
    }
    catch (Exception e)
    {
      this.logger.severe(e.getMessage(), e);
       ret = createErrorResponse(e);
    }
    return ret;
  }

  /**
   * Returns incident and problem counts per target for a JSON group filter. If the filter holds
   * exactly one target named "*", the counts are computed for the whole scope and wrapped in one
   * placeholder TargetResult. Otherwise the filter goes to the DAO overload that returns its own
   * grouped result.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("incidentproblemgroupcounts")
  public Response getSummaryIncidentProblemCounts(String json, @QueryParam("noOfHours") Integer noOfHours) {
    GroupResult result = new GroupResult();
    try {
        MetricsDao dao = new MetricsDao(this.cfg.getServletContext(), this.req);
        // A null or empty body skips the DAO and ends in the empty GroupResult returned below.
        if (json != null && !"".equals(json)) {
            GroupFilter groupFilter = getGroupFilter(json);
            List<TargetFilter> targetFilters = groupFilter.getTargets();
            // Only an exact single "*" target takes this branch; two targets where one is "*" go
            // to the filter-based DAO call.
            if (targetFilters.size() == 1 && "*".equals(targetFilters.get(0).getTargetName())) {
                List<TargetResult> targetResults = new ArrayList<TargetResult>();
                // Null target name, type and type filter ask the DAO for counts not limited to a
                // target; noOfHours may also be null when the query omits it.
                final List<Object> items = dao.getSummaryIncidentProblemCounts(null, null, null, noOfHours);
                final Results res = Results.builder().totalResults(items.size()).items(items).build();
                // The placeholder target carries "*" for both name and type, so clients read the
                // whole-scope counts like any other target.
                TargetResult targetResult = new TargetResult("*", "*"); // create/fake a target 
                targetResult.setContents(res);
                targetResults.add(targetResult);
                // Always 1 on this branch, since exactly one TargetResult was added.
                result.setTotal(targetResults.size());
                result.setResults(targetResults);
                return createResponse(result);
               }
            // Per-target counts come back already grouped, so no wrapping is done here.
            return createResponse(dao.getSummaryIncidentProblemCounts(groupFilter));
        }
        // The reply is the GroupResult as first constructed, with no total or results set by this
        // method.
        this.logger.severe("Empty Request", new Object[0]);
        return createResponse(result);
    }
    catch (Exception e) {
        // Any failure, including a body that getGroupFilter cannot read, is mapped by
        // createErrorResponseWithStatusCode without being logged here.
        return createErrorResponseWithStatusCode(e);
    }
}
  
  /**
   * Returns incident and problem counts for one target or target type as an unpaged list. Every
   * query value is optional and is passed to the DAO as received.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/incidentproblemcounts")
  public Response getSummaryIncidentProblemCounts(@QueryParam("targetName") String targetName, @QueryParam("targetType") String targetType, @QueryParam("targetTypeFilter") String targetTypeFilter, @QueryParam("noOfHours") Integer noOfHours)
  {
    Response ret = null;
    try 
    {
        MetricsDao dao = new MetricsDao(this.cfg.getServletContext(), this.req);
        // Same DAO method as the whole-scope branch of the POST variant, but with the caller's
        // target values instead of nulls.
        final List<Object> items = dao.getSummaryIncidentProblemCounts(targetName, targetType, targetTypeFilter, noOfHours);
        final Results res = Results.builder().totalResults(items.size()).items(items).build();
        ret = createResponse(res);
    }
   catch (Exception e)
    {
        this.logger.severe(e.getMessage(),e);
        ret = createErrorResponse(e);
    }
    return ret;
  }

  /**
   * Returns incident counts by category for a JSON group filter, following the same rules as
   * getSummaryIncidentProblemCounts. The single "*" target gives whole-scope counts in one
   * placeholder TargetResult; other filters go to the filter-based DAO overload; an empty body
   * returns an empty GroupResult.
   */
  @POST
  @Produces({ "application/json" })
  @Consumes({"application/json"})
  @Path("incidents/groupCountByCategories")
  public Response getSummaryCategoryCounts(String json, @QueryParam("noOfHours") Integer noOfHours) {
    GroupResult result = new GroupResult();
    try {
        MetricsDao dao = new MetricsDao(this.cfg.getServletContext(), this.req);
        if (json != null && !"".equals(json)) {
            GroupFilter groupFilter = getGroupFilter(json);
            List<TargetFilter> targetFilters = groupFilter.getTargets();
            // As in the problem-count endpoint, exactly one target whose name is "*" selects the
            // unscoped query.
            if (targetFilters.size() == 1 && "*".equals(targetFilters.get(0).getTargetName())) {
                List<TargetResult> targetResults = new ArrayList<TargetResult>();
                CategoryCounts categoryCounts = dao.getSummaryIncidentCategoryCounts(null, null, noOfHours);
                TargetResult targetResult = new TargetResult("*", "*");
                targetResult.setContents(categoryCounts);
                targetResults.add(targetResult);
                result.setTotal(targetResults.size());
                result.setResults(targetResults);
                return createResponse(result);
            }
            // The DAO builds the per-target grouping itself for any other filter.
            return createResponse(dao.getSummaryIncidentCategoryCounts(groupFilter));
        }
        this.logger.severe("Empty Request", new Object[0]);
        return createResponse(result);
    }
    catch (Exception e) {
        return createErrorResponseWithStatusCode(e);
    }
}
      
  /**
   * Returns incident counts by category for a target GUID, a target type, or neither. Supplying
   * both is rejected.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/incidents/countByCategories")
  public Response getSummaryCategoryCounts(@QueryParam("targetGUID") String targetGUID, @QueryParam("targetType") String targetType, @QueryParam("noOfHours") Integer noOfHours)
  {
    Response ret = null;
    try
    {
      // For example, targetGUID plus targetType=host throws here, while a GUID alone, a type
      // alone, or neither goes on to the DAO.
      if (targetGUID != null && targetType != null)
        throw new ConstraintViolationException("Illegal argument: targetGUID or targetType expected, not both.");
      MetricsDao dao = new MetricsDao(this.cfg.getServletContext(), this.req);
      final CategoryCounts categoryCounts = dao.getSummaryIncidentCategoryCounts(targetGUID, targetType, noOfHours);
      
      ret = createResponse(categoryCounts);
    }
    catch (Exception ce)
    {
      // The rejection above is caught by this general catch and goes through createErrorResponse,
      // not the fixed 406 mapping, and it is not logged.
      ret = createErrorResponse(ce);
    }
    return ret;
  } 
  
  /**
   * Returns event counts per severity for a target GUID, a target type, or neither, with the same
   * both-given rejection as getSummaryCategoryCounts.
   */
  @GET
  @Produces({ "application/json" })
  @Path("v1/severities/counts")
  public Response getSummarySeverityCounts(@QueryParam("targetGUID") String targetGUID, @QueryParam("targetType") String targetType, @QueryParam("noOfHours") Integer noOfHours)
  {
    Response ret = null;
    try
    {
      if (targetGUID != null && targetType != null)
        throw new ConstraintViolationException("Illegal argument: targetGUID or targetType expected, not both.");
      MetricsDao dao = new MetricsDao(this.cfg.getServletContext(), this.req);
      final List<?> items = dao.getSummarySeverityCounts(targetGUID, targetType, noOfHours);
      final Results res = Results.builder().totalResults(items.size()).items(items).build();
      ret = createResponse(res);
    }
    catch (Exception ce)
    {
      ret = createErrorResponse(ce);
    }
    return ret;
  } 

    /**
     * Returns all event categories as an unpaged list, with totalResults equal to the list size.
     */
    @GET
    @Produces({ "application/json" })
    @Path("v1/categories")
    public Response getAllCategories() {
        Response ret = null;
        try {
            final MetadataDao dao = new MetadataDao(this.cfg.getServletContext(), this.req);
            final List<?> items = dao.getAllCategories();
            final Results res = Results.builder().totalResults(items.size()).items(items).build();
            ret = createResponse(res);
        }
        catch (Exception e) {
            this.logger.severe(e.getMessage(), e);
            ret = createErrorResponse(e);
        }
        return ret;
    }
    
    /**
     * Returns all escalation levels as faces SelectItem entries wrapped in the usual Results
     * shape.
     */
    @GET
    @Produces({ "application/json" })
    @Path("v1/escalationTypes")
    public Response getAllEscalationTypes() {
        Response ret = null;
        try {
            final MetadataDao dao = new MetadataDao(this.cfg.getServletContext(), this.req);
            final List<SelectItem> items = dao.getAllEscalationLevels();
            final Results res = Results.builder().totalResults(items.size()).items(items).build();
            ret = createResponse(res);
        }
        catch (Exception e) {
            this.logger.severe(e.getMessage(), e);
            ret = createErrorResponse(e);
        }
        return ret;
    }
    
    /**
     * Returns all resolution states wrapped in the usual Results shape.
     */
    @GET
    @Produces({ "application/json" })
    @Path("v1/resolutionTypes")
    public Response getAllResolutionTypes() {
        Response ret = null;
        try {
            final MetadataDao dao = new MetadataDao(this.cfg.getServletContext(), this.req);
            final List<ResolutionState> items = dao.getAllResolutionStates();
            final Results res = Results.builder().totalResults(items.size()).items(items).build();
            ret = createResponse(res);
        }
        catch (Exception e) {
            this.logger.severe(e.getMessage(), e);
            ret = createErrorResponse(e);
        }
        return ret;
    }
    
    /**
     * Returns all priority definitions wrapped in the usual Results shape.
     */
    @GET
    @Produces({ "application/json" })
    @Path("v1/priorityTypes")
    public Response getAllPriorityTypes() {
        Response ret = null;
        try {
            final MetadataDao dao = new MetadataDao(this.cfg.getServletContext(), this.req);
            final List<Priority> items = dao.getAllPriorities();
            final Results res = Results.builder().totalResults(items.size()).items(items).build();
            ret = createResponse(res);
        }
        catch (Exception e) {
            this.logger.severe(e.getMessage(), e);
            ret = createErrorResponse(e);
        }
        return ret;
    }
    
    /**
     * Returns all severities wrapped in the usual Results shape.
     */
    @GET
    @Produces({ "application/json" })
    @Path("v1/severities")
    public Response getAllSeverities() {
        Response ret = null;
        try {
            final MetadataDao dao = new MetadataDao(this.cfg.getServletContext(), this.req);
            final List<?> items = dao.getAllSeverities();
            final Results res = Results.builder().totalResults(items.size()).items(items).build();
            ret = createResponse(res);
        }
        catch (Exception e) {
            this.logger.severe(e.getMessage(), e);
            ret = createErrorResponse(e);
        }
        return ret;
    }
    
    /**
     * Turns a JSON action body into an Action. The path id is preferred, and the body's "id" is
     * used only when the path id is null. Each other field is copied only when its key is present.
     * Any failure, including unparseable JSON, a literal null body or a value of the wrong JSON
     * type, is rethrown as a ConstraintViolationException, which the callers answer with 406.
     */
    private Action getActionFromJson(final String id, final String json) throws ConstraintViolationException {
        final Action action = new Action();
        final ObjectMapper mapper = new ObjectMapper();
        try {
            // Jackson reads the body into plain maps, strings, Integers and Booleans, which the
            // casts below rely on.
            final Map map = mapper.readValue(json, Map.class);
            String internalId = id;
            // For a path id "42" with a body id "7", the action keeps "42"; the body id counts
            // only when no path id exists.
            if (id == null && map.containsKey("id")) {
                internalId = (String)map.get("id");
            }
            action.setId(internalId);
            if (map.containsKey("message")) {
                action.setMessage((String)map.get("message"));
            }
            if (map.containsKey("skipNotification")) {
                // Must be a JSON boolean; a quoted "true" is a String, fails the cast and ends as
                // "Failed to read request data".
                action.setSkipNotification((Boolean)map.get("skipNotification"));
            }
            if (map.containsKey("status")) {
                action.setStatus((String)map.get("status"));
            }
            if (map.containsKey("owner")) {
                action.setOwner((String)map.get("owner"));
            }
            if (map.containsKey("priority")) {
                action.setPriority((String)map.get("priority"));
            }
            if (map.containsKey("escalation")) {
                action.setEscalation((String)map.get("escalation"));
            }
            if (map.containsKey("summary")) {
                action.setSummary((String)map.get("summary"));
            }
            if (map.containsKey("date")) {
                action.setDate((String)map.get("date"));
            }
            if (map.containsKey("type")) {
                // Must be a JSON integer small enough for Jackson to produce an Integer; a quoted
                // or fractional value fails the cast.
                action.setType((Integer)map.get("type"));
            }
            return action;
        }
        catch (Exception ex) {
            // The original exception is not attached, so the client and the log see only this
            // fixed message.
            throw new ConstraintViolationException("Failed to read request data");
        }
    }
    
    /**
     * Incident and problem user lookups share one implementation, because IssueDao.getUsers takes
     * either kind of id.
     */
    @GET
    @Produces({ "application/json" })
    @Path("v1/incident/{id}/users")
    public Response getManageIncidentUsers(@PathParam("id") final String id) {
        return this.getManageIssueUsers(id);
    }
    
    /**
     * Delegates to the same lookup as the incident variant with the problem id.
     */
    @GET
    @Produces({ "application/json" })
    @Path("v1/problem/{id}/users")
    public Response getManageProblemUsers(@PathParam("id") final String id) {
        return this.getManageIssueUsers(id);
    }
    
    /**
     * Validates the issue id and returns the users available for managing that incident or problem
     * as an unpaged Results list. It has no HTTP annotation of its own and is reached through the
     * two endpoints above.
     */
    public Response getManageIssueUsers(final String id) {
        Response ret = null;
        try {
            Constraint.validate("id", id);
            final IssueDao dao = new IssueDao(this.cfg.getServletContext(), this.req);
            final List<?> items = dao.getUsers(id);
            final Results res = Results.builder().totalResults(items.size()).items(items).build();
            ret = createResponse(res);
        }
        catch (ConstraintViolationException cve) {
            this.logger.severe(cve.getMessage(), cve);
            ret = createErrorResponseForStatusCode(cve, 406);
        }
        catch (EMException eme) {
            this.logger.severe(eme.getMessage(), eme);
            ret = createErrorResponse(eme);
        }
        return ret;
    }  
}
