/*
 * Presents, as a GET-only resource, the list of request forms the API supports, each as a method,
 * accept type and content type. processRequest describes the live request to get its method.
 * populateAttributes fills each selected attribute, with a fixed name, description, URI and media
 * type. convertResourceInteractions turns each stored ResourceInteraction into a JSON object with
 * string fields.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonMaker;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonObject;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class CloudInteractions extends CloudResource {
    private static String Attr_interactions = "interactions";
    private static String[] attributes = {Attr_interactions};

    public final String INTERACTIONS = Attr_interactions;

    /**
     * Supplied by the constructor and never modified. A null list produces an empty interactions
     * array.
     */
    private List<ResourceInteraction> interactions = null;

    /**
     * constructor
     * 
     * @param interactions
     */
    public CloudInteractions(List<ResourceInteraction> interactions) {
      super();
      this.interactions = interactions;
    }
  
    @Override
    public RestResponse processRequest(HttpServletRequest request) throws RestServletException {
      // The method is read from the incoming request each time, since no interaction is kept from
      // construction.
      ResourceInteraction ri = CloudServiceProvider.DescribeResourceInteraction(request);      
      HttpConstant.Method requestMethod = ri.getMethod();
      switch (requestMethod) { 
        case GET:
          populateAttributes(request);
          return RestResponse.createResponse(this);
        default:
          throw new RestServletException(HttpConstant.Code.C400, 
              SSACloudapiRBMsg.GETRBMSG("EM-03651-1", new Object[]{requestMethod, HttpConstant.Method.GET}));
      }
    }
  
    private void populateAttributes(HttpServletRequest request) throws RestServletException {
      CloudServiceProvider.GetSecurityContext(request);
      List<String> attributesToPopulate = getAttributesToPopulate();
  
      for (String attribute : attributesToPopulate) {
        if (attribute.equals(NAME)) {
          setAttribute(NAME, SSACloudapiRBMsg.GETRBMSG("EM_03661-1", null));
        } else if (attribute.equals(DESCRIPTION)) {
          setAttribute(DESCRIPTION, SSACloudapiRBMsg.GETRBMSG("EM_03661-2", null));
        } else if (attribute.equals(RESOURCE_URI)) {
          // The URI always comes from the fixed CLOUD_INTERACTIONS space, whatever URI the request
          // used.
          setAttribute(RESOURCE_URI, CloudServiceProvider.UriSpace.CLOUD_INTERACTIONS.getUri().toString());
        } else if (attribute.equals(MEDIA_TYPE)) {
          setAttribute(MEDIA_TYPE, CloudCommonMediaType.CloudInteractions.getMediaType("json"));
        } else if (attribute.equals(INTERACTIONS)) {
          setAttribute(INTERACTIONS, convertResourceInteractions(interactions));
        }
      }
    }
    
    private List<JsonObject> convertResourceInteractions(List<ResourceInteraction> interactions) {
      List<JsonObject> objects = new ArrayList<JsonObject>();
      if(interactions!=null) {
        for(ResourceInteraction ri : interactions) {
          // LinkedHashMap keeps the keys in insertion order, so each object is emitted as method,
          // accept_type, content_type.
          Map<String, String> object = new LinkedHashMap<String, String>();
          object.put("method", ri.getMethod().toString());
          String acceptType = ri.getAcceptType();
          // A null type becomes "", so every object carries all three keys. For example, a GET
          // with no content type gives content_type "".
          if(acceptType==null) acceptType = "";
          object.put("accept_type", acceptType);
          String contentType = ri.getContentType();
          if(contentType==null) contentType = "";
          object.put("content_type", contentType);
          objects.add(JsonMaker.constructJsonObject(object));
        }
      }
      return objects;
    }
  
  
    @Override
    protected String[] getAttributes() {
      // Instead of calling super.getAttributes(), this builds a fixed inherited list, giving six
      // keys with "interactions" last.
      String[] inherents = new String[] { RESOURCE_URI, MEDIA_TYPE, NAME, DESCRIPTION, RESOURCE_STATE };
      String[] own = attributes;
      String[] attributes = Arrays.copyOf(inherents, inherents.length + own.length);
      System.arraycopy(own, 0, attributes, inherents.length, own.length);
      return attributes;
    }
  
  }
