/*
 * Exposes recharge templates over REST at /rechargeTemplates with create, list, get, replace and
 * delete operations that return JSON. Each handler follows the same shape: it records the start
 * time and calls setContext. It then delegates to a static RechargeTemplateDataProvider method
 * using the inherited repository connection m_repConn. A null or unexpected result becomes a
 * BadRequestException or NotFoundException, and otherwise a success response is built. Any
 * exception is caught and turned into an error response, and removeContext runs in finally on
 * every path, so each setContext is paired with a removeContext.
 */
package oracle.sysman.cat.cb.webservices.restful.template;

import java.text.MessageFormat;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cat.cb.webservices.restful.template.model.RechargeTemplateDataProvider;
import oracle.sysman.cat.cb.webservices.restful.template.pojo.CreateRechargeTemplateDetails;
import oracle.sysman.cat.cb.webservices.restful.template.pojo.RechargeTemplate;
import oracle.sysman.cat.cb.webservices.restful.template.pojo.RechargeTemplateCollection;
import oracle.sysman.cat.cb.webservices.restful.template.pojo.RechargeTemplateSummary;
import oracle.sysman.cat.cb.webservices.restful.template.pojo.ReplaceRechargeTemplateDetails;
import oracle.sysman.cat.webservices.restful.common.CatBaseRestApi;
import oracle.sysman.cat.webservices.restful.common.exception.BadRequestException;
import oracle.sysman.cat.webservices.restful.common.exception.NotFoundException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Chargeback Recharge Template Resource class.
 *
 */
@Path("/rechargeTemplates")
public class RechargeTemplateApi extends CatBaseRestApi {

   private static final LoggerWrapper s_log =
      LoggerWrapper.getInstance(RechargeTemplateApi.class);

   /**
    * Create a Recharge Template.
    * @param createRechargeTemplateDetails CreateRechargeTemplateDetails.
    * @return Response.
    *
    */
   @POST
   @Produces(MediaType.APPLICATION_JSON)
   public Response createRechargeTemplate(
      CreateRechargeTemplateDetails createRechargeTemplateDetails) {
      long startTime = System.currentTimeMillis();
      try {
         setContext();
         RechargeTemplate rechargeTemplate =
            RechargeTemplateDataProvider.createRechargeTemplate(m_repConn, createRechargeTemplateDetails);

         // A null result means the procedure's result cursor held no row; throwing here lets the
         // catch below build the error response.
         if (rechargeTemplate == null ) {
            throw new BadRequestException("", "Unable to create new recharge template");
         }
         return buildSuccessResponse(rechargeTemplate, startTime, rechargeTemplate.getTemplateId()+"");

      } catch (Exception e) {

         // The pattern has no placeholder, so the empty-string argument is ignored and the text is
         // used unchanged.
         return buildErrorResponse(e, MessageFormat.format(
            "[Chargeback] POST createRechargeTemplate", ""), new String[0]);
      } finally {
         removeContext();
      }
   }

   /**
    * Get a list of all Recharge Templates.
    * @return  Response.
    *
    */
   @GET
   @Produces(MediaType.APPLICATION_JSON)
   public Response listRechargeTemplates() {
      long startTime = System.currentTimeMillis();

      try {
         setContext();

         List<RechargeTemplateSummary> items =
            RechargeTemplateDataProvider.listRechargeTemplates(m_repConn);

         // An empty template table yields an empty collection, not an error.
         return buildSuccessResponse(new RechargeTemplateCollection(items),
            startTime);

      } catch (Exception e) {

         return buildErrorResponse(e, MessageFormat.format(
            "[ChargeBack] GET listRechargeTemplates", ""), new String[0]);

      } finally {
         removeContext();
      }
   }

   /**
    * Get a  Recharge Template.
    * @param allVersions whether all versions are returned.
    * @param expanded whether the expanded template data is returned.
    * @param rechargeTemplateId rechargeTemplateId.
    * @return  Response.
    *
    */
   @GET
   @Path("/{rechargeTemplateId}")
   @Produces(MediaType.APPLICATION_JSON)
   public Response getRechargeTemplate(
       @DefaultValue("false") @QueryParam("allVersions") boolean allVersions,
       @DefaultValue("false") @QueryParam("expanded") boolean expanded,
      @PathParam("rechargeTemplateId") int rechargeTemplateId) {

      long startTime = System.currentTimeMillis();

      try {
         setContext();
         // By default only the newest version is read; allVersions=true returns every version,
         // newest first, and expanded=true adds expanded data to each version.
         RechargeTemplate rechargeTemplate =
            RechargeTemplateDataProvider.getRechargeTemplate(m_repConn, rechargeTemplateId, allVersions, expanded);

         // The provider returns null when no rows match the id, and this is reported as not found.
         if (rechargeTemplate == null ) {
            throw new NotFoundException("", "No Template Found For rechargeTemplateId=" + rechargeTemplateId);
         }
         return buildSuccessResponse(rechargeTemplate, startTime);

      } catch (Exception e) {
         return buildErrorResponse(e, MessageFormat.format(
            "[ChargeBack] GET getRechargeTemplate", ""), new String[0]);

      } finally {
         removeContext();
      }
   }

   /**
    * Update a Recharge Template.
    * @param rechargeTemplateId rechargeTemplateId.
    * @param replaceRechargeTemplateDetails ReplaceRechargeTemplateDetails.
    * @return Response.
    *
    */
   @PUT
   @Path("/{rechargeTemplateId}")
   @Produces(MediaType.APPLICATION_JSON)
   public Response putRechargeTemplate(@PathParam("rechargeTemplateId") String rechargeTemplateId,
      ReplaceRechargeTemplateDetails replaceRechargeTemplateDetails) {
      long startTime = System.currentTimeMillis();
      try {
         setContext();
         // The id stays a string here and the provider parses it, so a non-numeric id raises
         // NumberFormatException, which the catch below turns into an error response.
         RechargeTemplate rechargeTemplate =
            RechargeTemplateDataProvider.putRechargeTemplate(m_repConn, rechargeTemplateId, replaceRechargeTemplateDetails);

         if (rechargeTemplate == null ) {
            throw new BadRequestException("", "Unable to update recharge template for " + rechargeTemplateId);
         }
         return buildSuccessResponse(rechargeTemplate, startTime, rechargeTemplate.getTemplateId()+"");


      } catch (Exception e) {
         return buildErrorResponse(e, MessageFormat.format(
            "[Chargeback] POST createRechargeTemplate", ""), new String[0]);
      } finally {
         removeContext();
      }
   }

   /**
    * Delete a Recharge Template.
    * @param rechargeTemplateId rechargeTemplateId.
    * @return Response.
    *
    */
   @DELETE
   @Path("/{rechargeTemplateId}")
   @Produces(MediaType.APPLICATION_JSON)
   public Response deleteRechargeTemplate(
      @PathParam("rechargeTemplateId") int rechargeTemplateId) {

      long startTime = System.currentTimeMillis();
      try {
         setContext();

         int deletedRows =
            RechargeTemplateDataProvider.deleteRechargeTemplate(m_repConn, rechargeTemplateId);

         // The count covers only rows removed from the header table, because history rows are
         // deleted first and not counted; 0 means no such template existed.
         if (deletedRows != 1 ) {
            throw new NotFoundException("", "0 Templates deleted");
         }

         return buildSuccessDeleteResponse(startTime);

      } catch (Exception e) {

         // MessageFormat formats the int with the locale's number format, so id 12345 may appear
         // as 12,345 in the message.
         return buildErrorResponse(e, MessageFormat.format(
            "[ChargeBack] DELETE deleteRechargeTemplate for {0}", rechargeTemplateId), new String[0]);

      } finally {
         removeContext();
      }
   }

}
