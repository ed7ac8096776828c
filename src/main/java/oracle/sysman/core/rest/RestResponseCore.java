/*
 * Holds an outgoing REST response: status code, headers, a content object that can be written as
 * JSON, a map form of that content, a resource and an optional throwable. Every static
 * createResponse overload funnels into the six-argument one, which rejects a null status and
 * otherwise constructs the object. After construction, only the JSON map can be replaced.
 */
package oracle.sysman.core.rest;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.json.JsonableCore;
import oracle.sysman.core.rest.HttpCoreConstant.Code;
import oracle.sysman.core.rest.HttpCoreConstant.Header;
import oracle.sysman.core.servicedata.CloudCoreResource;

public class RestResponseCore {
  protected Code code;
  protected Map<Header, String> headers;
  protected JsonableCore object;
  protected Map<String, Object> JsonMapobject;
  protected Throwable exception;
  protected ResourceableCore resource;
  protected MessagesCoreResource msgCoreResource;

  public static RestResponseCore createResponse(Code code, Map<Header, String> headers) {
    return createResponse(code, headers, null, null, null, null);
  }

  public static RestResponseCore createResponse(Code code, Throwable exception)
  {
    return createResponse(code, null, null, null, null, exception);
  }

  public static RestResponseCore createResponse(Code code, Map<Header, String> headers, JsonableCore object, Map<String, Object> jsonMapObject, ResourceableCore resource)
  {
    return createResponse(code, headers, object, jsonMapObject, resource, null);
  }

  /**
   * Responds with 200, using the resource as content, JSON map and resource at once. The casts
   * throw ClassCastException unless the resource also implements JsonableCore and
   * ResourceableCore.
   */
  public static RestResponseCore createResponse(CloudCoreResource resource)
  {
    return createResponse(Code.C200, null, (JsonableCore)resource, resource.getAttributeMapValue(), (ResourceableCore)resource);
  }

  /**
   * A null code raises IllegalArgumentException with text from the EM-03651 bundle entry, which is
   * used both as the pattern and as its own argument. No other argument is checked, so headers,
   * content and exception may all be null.
   */
  public static RestResponseCore createResponse(Code code, Map<Header, String> headers, JsonableCore object, Map<String, Object> jsonmapobject, ResourceableCore resource, Throwable exception)
  {
    if (code == null) {
      ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.logging.rb.SSACloudapiRBMsg");
      String errMsg = bundle.getString("EM-03651");
      String msg = MessageFormat.format(bundle.getString("EM-03651"), new Object[] { errMsg });
      throw new IllegalArgumentException(msg);
    }
    
    if ((code != Code.C200) && 
      (jsonmapobject == null)) {
    }

    RestResponseCore rr = new RestResponseCore(code, headers, object, jsonmapobject, resource, exception);
    return rr;
  }

  /**
   * Stores each reference as given, without copying, so the headers map stays shared with the
   * caller.
   */
  protected RestResponseCore(Code respondCode, Map<Header, String> respondHeaders, JsonableCore object, Map<String, Object> respondContent, ResourceableCore resourceObject, Throwable respondException) {
    this.code = respondCode;
    this.headers = respondHeaders;
    this.object = object;
    this.JsonMapobject = respondContent;
    this.exception = respondException;
    this.resource = resourceObject;
  }

  public Code getRespondCode() {
    return this.code;
  }

  public Map<Header, String> getHeaders()
  {
    return this.headers;
  }

  /**
   * Returns null both when the response was built without a headers map and when the header is
   * absent.
   */
  public String getHeader(Header header) {
    if (this.headers != null) {
      return this.headers.get(header);
    }

    return null;
  }

  public JsonableCore getContent()
  {
    return this.object;
  }

  public ResourceableCore getResource()
  {
    return this.resource;
  }

  public Throwable getThrowable()
  {
    return this.exception;
  }


  /**
   * The only mutator; it replaces the map reference used as the JSON content.
   */
  public void setJsonMapobject(Map<String, Object> JsonMapobject)
  {
    this.JsonMapobject = JsonMapobject;
  }
  public Map<String, Object> getJsonMapobject() {
    return JsonMapobject;
  }
}
