package oracle.sysman.db.restfulapi.goldimage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DBRestfulStatusMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageSubscriptionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.TargetSubscriptionInput;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.GlobalFilters;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * REST API for Golden Image Management operations
 */
@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI{

    private static final Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");
    private GIManager mGIManager = null;
    // target types whose subscriptions are listed through the Exadata lookup
    private static final List<String> exadataTargetTypes = Arrays.asList(new String[]{"host", "oracle_exadata",
            "oracle_si_netswitch"});

    @GET
    @Path("imagesubscriptions")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getImageSubscriptions(@Context UriInfo ui) {
        
        try {
            // The context must be set before any manager call. The finally block removes it on
            // every path, including the early 400 return.
            setContext();
            MultivaluedMap<String, String> queryParams =
                ui.getQueryParameters();
            String imageId = queryParams.getFirst("image_id");
            List<String> msgs = new ArrayList<String>();
            // Only the first image_id value is used. A missing or empty value is rejected before
            // any lookup is made.
            if(imageId == null || imageId.isEmpty()){
                msgs.add("A valid image_id is expected as query parameter");
                DBRestfulStatusMessage message = new DBRestfulStatusMessage (msgs);
                return  Response.status(Response.Status.BAD_REQUEST).entity(message).build();
            }
            List<GISubscriptionObject> subscriptionList = mGIManager.getImageSubscriptions(imageId);
            DBRestfulCollection coll = new DBRestfulCollection();
            List<DBRestfulResource> subList = new ArrayList<DBRestfulResource>();
            // When the manager returns null, the collection is sent with no items or total set. An
            // empty list gives a total of 0.
            if(subscriptionList != null){
              for (GISubscriptionObject sub : subscriptionList) {
                  ImageSubscriptionEntity ise = new ImageSubscriptionEntity();
                  ise.setImageId(sub.getmImageId());
                  ise.setParentGuid(sub.getmParentGuid());
                  ise.setTargetGuid(sub.getmTargetGuid());
                  ise.setVersion(sub.getmVersionId());
                  ise.setDateSubscribed(sub.getmSubscriptionDate());
                  subList.add(ise);
              }
              coll.setTotalResults(subList.size());
              coll.setItems(subList);
            }
            // The shared mapper and filter provider serialize the collection. Any failure here is
            // caught below and returned as a 500.
            return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
        } catch (Exception ex) {
            // The exception itself is not logged or returned, so the client sees only this generic
            // message.
            s_log.warning("Error occurred while getting image subscriptions.");
            String internalErrMsg = "Error occurred while getting image subscriptions.";
            java.util.List<String> errorMessages =
                new java.util.ArrayList<String>(java.util.Arrays.asList(internalErrMsg));
            return Response.status(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
        finally{
          removeContext();
        }
    }    

     @POST
     @Path("imagesubscriptions/detailed")
     @Produces(MediaType.APPLICATION_JSON)
     public Response getImageSubscriptionsDetailed(TargetSubscriptionInput targetSubscriptionInput) {
       try {
            // Paired with removeContext in the finally block, so the context is cleared on every
            // path, including validation failures.
            setContext(); 

            // A request with no body gives a null input here, and the NullPointerException is
            // returned as a 500 rather than a 400.
            String imageId = targetSubscriptionInput.getImageId();
            String targetType = targetSubscriptionInput.getTargetType();
            String operation = targetSubscriptionInput.getOperation();
            
            List<String> msgs = new ArrayList<String>();
            if(imageId == null || imageId.isEmpty()){
                msgs.add("A valid image_id is expected in the  request");
                DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
                return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
            } 
            else if(targetType == null || targetType.isEmpty()){
                msgs.add("A valid targetType is expected in the  request");
                DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
                return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
            }
            else if(operation == null || operation.isEmpty()){
                // A missing or empty operation defaults to "update". This branch is reached only
                // after imageId and targetType have passed, so the checks above report one error
                // at a time.
                operation = "update";
            }
            GlobalFilters globalFilters = new GlobalFilters();
            // Unlike the other filters, the target group list is passed as given, with no null
            // check or upper-casing.
            globalFilters.setTargetGroupList(targetSubscriptionInput.getTargetGroupsList());
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getContactList())){
              // Contact names are upper-cased before filtering, so "smith" and "Smith" give the
              // same filter. A null or empty list leaves that filter unset on GlobalFilters.
              globalFilters.setContactList(targetSubscriptionInput.getContactList().stream().map(String::toUpperCase).collect(Collectors.toList()));   
            }
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getDowntimeContactList())){
              globalFilters.setDowntimeContactList(targetSubscriptionInput.getDowntimeContactList().stream().map(String::toUpperCase).collect(Collectors.toList())); 
            }
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getCostCenterList())){
              globalFilters.setCostCenterList(targetSubscriptionInput.getCostCenterList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getDepartmentList())){
              globalFilters.setDepartmentList(targetSubscriptionInput.getDepartmentList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }  
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getLineOfBusinessList())){
              globalFilters.setLineOfBusinessList(targetSubscriptionInput.getLineOfBusinessList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }  
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getLocationList())){
              globalFilters.setLocationList(targetSubscriptionInput.getLocationList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }  
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getSiteList())){
              globalFilters.setSiteList(targetSubscriptionInput.getSiteList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }  
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getLifecycleStatusList())){
              globalFilters.setLifecycleStatusList(targetSubscriptionInput.getLifecycleStatusList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }

            JSONObject targetList = null;
            
             // Operation is checked before target type, so an "UpgradeToPDB" request always goes
             // to the DB-to-CDB lookup, even for oracle_pdb or Exadata types. This match is
             // case-sensitive, unlike the oracle_pdb check below.
             if("UpgradeToPDB".equals(operation)){
                  targetList = mGIManager.getImageSubscriptionsDBTOCDBTargetList(imageId, targetType, operation, globalFilters, locale);
              }
              else if ("oracle_pdb".equalsIgnoreCase(targetType)){
                  targetList = mGIManager.getImageSubscriptionsPDBTargetList(imageId, targetType, operation, globalFilters, locale);
              }
              else if(exadataTargetTypes.contains(targetType)){
                targetList = mGIManager.getImageSubscriptionsExadataTargetList(imageId, targetType, operation, globalFilters, locale);
              }
              else{
                  targetList = mGIManager.getImageSubscriptionsTargetList(imageId, targetType, operation, globalFilters, locale);
              } 
            // Pretty-prints with an indent of 4. A null result from the manager throws here and is
            // reported as a 500.
            return Response.ok(targetList.toString(4)).build();   
        } catch (Exception ex) {
            s_log.warning("Error occurred while getting image subscriptions.");
            String internalErrMsg = "Error occurred while getting image subscriptions.";
            java.util.List<String> errorMessages =
                new java.util.ArrayList<String>(java.util.Arrays.asList(internalErrMsg));
            return Response.status(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
        finally{
          removeContext();
        }

    }  


}
