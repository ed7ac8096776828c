/*
 * Serves a REST search resource whose single ResourceFilter collects dimensions from three
 * sources. The constructor adds key=value path segments found under the subclass's URI space,
 * setupResource adds query parameters, and a PUT or POST body adds a JSON filters object; for the
 * same key a later value replaces an earlier one. processRequest then fills the requested
 * attributes, and the finds attribute searches one service provider chosen by the service-type
 * dimension, or else every provider. Subclasses supply the name, media type and URI space, can
 * reject a filter in examineResourceFilters, and can label results through getResourceMediaType.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.search;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.CloudResource;
import oracle.sysman.emInternalSDK.ssa.cloudapi.CloudServiceProvider;
import oracle.sysman.emInternalSDK.ssa.cloudapi.CollectionAttribute;
import oracle.sysman.emInternalSDK.ssa.cloudapi.ResourceInteraction;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonMaker;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonObject;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonParser;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestHelper;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * Base class for resources that search cloud resources through a filter.
 */
public abstract class ResourceFinds extends CloudResource {

  /**
   * Names of the two attributes this class adds to the inherited ones; getAttributes appends them
   * after the five base names.
   */
  private static final String     Attr_filters = "filters";

  private static final String     Attr_finds   = "finds";

  private static String[]  attributes  = { Attr_filters, Attr_finds };

  public final String             FILTERS      = "filters";

  public final String             FINDS        = "finds";

  protected ResourceFilter        resourceFilter;

  protected ResourceInteraction   resourceInteraction;

  protected URI                   requestUri;

  /**
   * Create a resourceFinds with a specified request uri
   * 
   * @param resourceInteraction
   *          : Consumer determined what user want to do with the specified
   *          Resource
   * @param requestUri
   *          : Consumer specified resource.
   */
  public ResourceFinds(ResourceInteraction resourceInteraction, URI requestUri) throws RestServletException {
    // The filter is created first because the parsing below and every later step write to or read
    // this one instance.
    resourceFilter = new ResourceFilter();
    this.resourceInteraction = resourceInteraction;
    this.requestUri = requestUri;
    // getUriSpace is a subclass override called during construction, so it cannot rely on subclass
    // fields; a null space is reported as a server error (500), not a client error.
    if (getUriSpace() == null)
      throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03665-1"));
    // relativize strips the URI space prefix, e.g. space /x/finds with request /x/finds/name=a
    // gives name=a. A request outside the space comes back unchanged, which the else branch below
    // reports as a 400.
    URI uri = getUriSpace().relativize(requestUri);
    // The cloud root URI is accepted as a search with no path filters, so it maps to an empty
    // relative URI instead of failing the prefix check.
    if (requestUri.equals(CloudServiceProvider.UriSpace.CLOUD.getUri())) {
      uri = URI.create("");
    }
    else if (requestUri.equals(uri))
      throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-2", requestUri, getUriSpace()));
    // A decoded segment becomes a dimension only when it splits into exactly two parts. name=a is
    // kept, while name= (split drops the trailing empty part) and a=b=c are skipped without error.
    String[] keyValues = RestHelper.urlDecode(uri.toString());
    for (int i = 0; i < keyValues.length; i++) {
      String[] token = keyValues[i].split("=");
      if (token.length == 2) {
        ResourceFilter.FilterDimension fd = new ResourceFilter.FilterDimension(token[0], null, null);
        resourceFilter.addFilterDimension(fd, token[1]);
      }
    }
  }

  public abstract String getName();

  public String getDescription() {
    return SSACloudapiRBMsg.GETRBMSG("EM-03665-3", getName(), getMediaType());
  }

  public abstract String getMediaType();

  public abstract URI getUriSpace();

  @Override
  public RestResponse processRequest(HttpServletRequest req) throws RestServletException {
    EMSecurityContext context = CloudServiceProvider.GetSecurityContext(req);
    // GET reports the filter built from the path and query. PUT and POST merge the body's filters
    // first, so that constructURI, the filters attribute and the search all see them.
    switch (resourceInteraction.getMethod()) {
      case GET:
        populateResourceFindsAttributes(context);
        break;
      case PUT:
      case POST:
        JsonObject jsonObj = RestHelper.getJsonObjectFromRequest(req);
        generateResourceFilters(context, jsonObj);
        populateResourceFindsAttributes(context);
        break;
      default:
        throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-4", resourceInteraction.getMethod(),
            getMediaType()));
    }
    return RestResponse.createResponse(this);
  }

  protected void generateResourceFilters(EMSecurityContext context, JsonObject jsonObj) throws RestServletException {
    // Only an object value is used, e.g. {"filters":{"name":"a"}} adds name=a; a missing attribute
    // or a value that is not an object is ignored without error.
    Object jsonValue = jsonObj.getAttributeValue(FILTERS);
    if (jsonValue == null)
      return;
    if (jsonValue instanceof JsonObject) {
      JsonObject filterObj = (JsonObject) jsonValue;
      List<String> presentAttrs = filterObj.presentAttributes();
      for (String attr : presentAttrs) {
        createSingleFilter(attr, filterObj.getAttributeValue(attr));
      }
    }
  }

  protected void createSingleFilter(String key, Object value) {
    // A JSON null becomes the empty string, so the key is stored with a value. Other values go
    // through toString, so a number 5 becomes "5".
    if (value == null)
      value = "";
    ResourceFilter.FilterDimension fd = new ResourceFilter.FilterDimension(key, null, null);
    resourceFilter.addFilterDimension(fd, value.toString());
  }

  protected void populateResourceFindsAttributes(EMSecurityContext context) throws RestServletException {
    // Each attribute is computed only if it is requested, so the provider search in findResources
    // runs only when finds is among the attributes to populate.
    List<String> attrsPresent = getAttributesToPopulate();
    for (String attrName : attrsPresent) {
      if (attrName.equals(NAME))
        setAttribute(NAME, getName());
      else if (attrName.equals(MEDIA_TYPE))
        setAttribute(MEDIA_TYPE, getMediaType());
      else if (attrName.equals(DESCRIPTION))
        setAttribute(DESCRIPTION, getDescription());
      else if (attrName.equals(RESOURCE_URI))
        setAttribute(RESOURCE_URI, constructURI());
      else if (attrName.equals(Attr_filters))
        setAttribute(Attr_filters, constructFilters());
      else if (attrName.equals(Attr_finds))
        setAttribute(Attr_finds, findResources(context));
    }
  }

  /**
   * Rebuilds a URI from the current filter, e.g. name=a gives the URI space followed by /name=a
   * once encoded. Pair order follows HashMap iteration rather than insertion order, and a key with
   * no value is written as key=.
   */
  protected String constructURI() throws RestServletException {
    List<String> keyValues = new ArrayList<String>();
    Set<String> dimensionKeys = resourceFilter.getDimensionKeys();
    for (String key : dimensionKeys) {
      String value = resourceFilter.getDimensionValue(key);
      if (value == null)
        value = "";
      keyValues.add(key + "=" + value);
    }
    String encoded = RestHelper.urlEncode(keyValues.toArray(new String[(keyValues.size())]));
    return URI.create(getUriSpace() + "/" + encoded).normalize().toString();
  }

  protected JsonObject constructFilters() {
    Map<String, String> map = new HashMap<String, String>();
    Set<String> dimensionKeys = resourceFilter.getDimensionKeys();
    for (String key : dimensionKeys) {
      String value = resourceFilter.getDimensionValue(key);
      if (value == null)
        value = "";
      map.put(key, value);
    }
    return JsonMaker.constructJsonObject(map);
  }

  /**
   * Allow implementations to examine the resource filter prior to the call of
   * {@link CloudServiceProvider#findResources(EMSecurityContext, ResourceFilter)}.
   * Implementers throws RestServletException to indicate an exception, otherwise
   * return.
   */
  protected void examineResourceFilters(CloudServiceProvider csp) throws RestServletException {
  }

  /**
   * Allow implementations to set media type of the results according to the query.
   * Implementers return the media type of the results if possible, otherwise return null;
   */
  public String getResourceMediaType (){
    return null;
  }

  protected CollectionAttribute findResources(EMSecurityContext context) throws RestServletException {
    List<CloudResource> results = new ArrayList<>();

    // A service-type dimension routes the search to that one provider, and its failures reach the
    // caller. Without it every registered provider is searched; a failing provider is recorded in
    // the messages while the rest still run. Null result lists are skipped.
    String service_family_type = resourceFilter.getDimensionValue(SERVICE_TYPE);

    if (service_family_type != null) {
      CloudServiceProvider csp = CloudServiceProvider.GetServiceProviderByType(service_family_type);

      if (csp == null) {
        // no service provider found
        throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-5", service_family_type, getMediaType()));
      }
      else {
        // service provider found via ServiceType
        examineResourceFilters(csp);

        List<CloudResource> rtn = csp.findResources(context, resourceFilter);
        if (rtn != null)
          results.addAll(rtn);
      }

    }
    else {
      // The hook runs once with null before the loop, so a subclass validates against all
      // providers rather than against one of them.
      examineResourceFilters(null);
      for (CloudServiceProvider csp : CloudServiceProvider.GetServiceProviders()) {
        try {
          List<CloudResource> rtn = csp.findResources(context, resourceFilter);
          if (rtn != null)
            results.addAll(rtn);
        }
        catch (Exception e) {
          // keep on track
          addExceptionToMessages(e.getMessage(), e);
        }
      }
    }
    String mediaType = getResourceMediaType();
    if (mediaType == null || mediaType.length()==0)
      mediaType =  "*/*";
    
    return new CollectionAttribute(mediaType, results);
  }

  @Override
  public void setupResource(HttpServletRequest req) throws RestServletException {
    super.setupResource(req);
    // queryParams is inherited from the base class. Since this runs after the constructor, a query
    // key that also appeared in the path replaces the path value.
    Set<String> keys = queryParams.keySet();
    for (String key : keys) {
      try {
        String value = queryParams.get(key);
        if (value == null || value=="&&==NULL==&&")
          value = "";
        // Key and value are both URL-decoded as UTF-8; a malformed escape makes decode throw
        // IllegalArgumentException, which the last catch turns into a message before moving on to
        // the next parameter.
        String decodedKey = URLDecoder.decode(key, "UTF-8");
        value = URLDecoder.decode(value, "UTF-8");
        // A key equal to filters, in any letter case, must hold JSON that itself wraps a filters
        // object, e.g. ?filters={"filters":{"name":"a"}}; unparseable JSON is a 400.
        boolean isFilter = decodedKey.equalsIgnoreCase(FILTERS);
        if (isFilter) {
          try {
            JsonObject jsonObj = JsonParser.parseContent(value);
            generateResourceFilters(CloudServiceProvider.GetSecurityContext(req), jsonObj);
          }
          catch (Exception e) {
            throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03665-10", value, e.getMessage()), e);
          }
        }
        else {
          // An existing dimension object is reused, so only its value changes.
          ResourceFilter.FilterDimension fd = resourceFilter.getFilterDimension(decodedKey);
          if (fd == null)
            fd = new ResourceFilter.FilterDimension(decodedKey, null, null);
          resourceFilter.addFilterDimension(fd, value);
        }
      }
      catch (RestServletException ex) {
        // Client errors raised above are rethrown unchanged; only other failures become messages.
        throw ex;
      }
      catch (Exception e) {
        addMessage(SSACloudapiRBMsg.GETRBMSG("EM-03665-6", key, e.getMessage()));
      }
    }
  }


  @Override
  protected String[] getAttributes() {
    String[] mine = { RESOURCE_URI, NAME, MEDIA_TYPE, DESCRIPTION, RESOURCE_STATE };
    if (mine == null)
      mine = new String[0];
    String[] targets = mine;
    String[] current = attributes;
    // Copies the five base names, then appends filters and finds, giving seven names in that
    // order.
    String[] ret = Arrays.copyOf(targets, targets.length + current.length);
    System.arraycopy(current, 0, ret, targets.length, current.length);
    return ret;
  }

}
