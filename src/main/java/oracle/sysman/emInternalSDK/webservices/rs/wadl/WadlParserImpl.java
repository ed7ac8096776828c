/*
 * Reads a WADL document from a URI and builds a WadlDocument of web resources, methods, and
 * request and response entities. parse loads the WADL, compiles the schemas it references or
 * inlines into a schema builder, and then walks the first resources element depth-first. Before
 * the walk, top-level methods, resource types and representations are put in maps keyed by id, so
 * href and type references can be resolved. A resource takes the methods and parameters of its
 * resource types before its own. The schema builder must exist before the walk, because each
 * representation that names an element looks up its prototype there.
 */
package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.NVPair;

import com.sun.research.ws.wadl.Application;
import com.sun.research.ws.wadl.Method;
import com.sun.research.ws.wadl.Param;
import com.sun.research.ws.wadl.ParamStyle;
import com.sun.research.ws.wadl.Representation;
import com.sun.research.ws.wadl.Request;
import com.sun.research.ws.wadl.Resource;
import com.sun.research.ws.wadl.ResourceType;
import com.sun.research.ws.wadl.Resources;
import com.sun.research.ws.wadl.Response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.Parameter;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WadlDocument;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WadlParser;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WadlParsingException;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WebResource;

import oracle.webservices.ConnectionConfig;
import oracle.webservices.ConnectionConfigBean;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.MddsModelFactory;
import oracle.webservices.mdds.MddsSchemaBuilder;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.jaxrs.jersey.MddsJerseyFactory;
import oracle.webservices.mdds.jaxrs.jersey.MddsWadlParser;

/**
 * Build MddsModel from WADL Schema.
 * 
 */
public class WadlParserImpl implements WadlParser
{
  /**
   * A representation element in this namespace names a built-in schema type rather than a global
   * element; getElementPrototype branches on it.
   */
  private static final String XMLNS_XSD = "http://www.w3.org/2001/XMLSchema";

  // wadl
  private String wadlURI;
  /**
   * parse installs the basic-auth prompter only when username is non-null.
   */
  private String username;
  private String password;
  /**
   * Created anew by each parse and returned to the caller; buildResources writes the base URI into
   * it.
   */
  private WadlDocumentImpl wadlDoc;

  /**
   * Assigned in parse before buildResources runs; getElementPrototype reads it for every
   * representation that has an element.
   */
  private MddsSchemaBuilder schemaBuilder;
  /**
   * The constructors default this to a ConnectionConfigBean. parse hands it to both the WADL
   * parser and the schema builder and may add an authorization prompter to it, so whichever object
   * is set here is the one that gets modified.
   */
  private ConnectionConfig connectionConfig;

  /**
   * Every WebResourceImpl built, in pre-order, including resources that have no methods;
   * WadlDocumentImpl.setResources later keeps only those that have at least one method.
   */
  private List<WebResource> resources = new ArrayList<WebResource>();

  /**
   * These three maps are keyed by WADL id and filled by buildResources from the application's
   * top-level children; if two entries share an id, the later one wins. They are read when an href
   * or a resource type reference is resolved.
   */
  private Map<String, Method> methodMap = new HashMap<String, Method>();
  private Map<String, ResourceType> resourceTypeMap = new HashMap<String, ResourceType>();
  private Map<String, Representation> RepresentationMap = new HashMap<String, Representation>();

  /**
   * Answers every authorization prompt, for a server or for a proxy, with the stored username and
   * password.
   */
  class BasicAuthInfo implements AuthorizationPrompter
  {
    public NVPair getUsernamePassword(AuthorizationInfo authinfo, boolean forProxy)
    {
      return new NVPair(username, password);
    }
  }

  /**
   * The string goes through URI and then URL. Bad syntax fails here with URISyntaxException, and a
   * relative URI fails with the IllegalArgumentException thrown by toURL.
   */
  WadlParserImpl(String docURI) throws URISyntaxException, MalformedURLException
  {
    this.wadlURI = new URI(docURI).toURL().toString();
    this.connectionConfig = new ConnectionConfigBean();
  }

  /**
   * Handles the URI the same way and keeps the credentials that BasicAuthInfo returns during
   * parse.
   */
  WadlParserImpl(String docURI, String username, String password) throws URISyntaxException, MalformedURLException
  {
    this.wadlURI = new URI(docURI).toURL().toString();
    this.username = username;
    this.password = password;
    this.connectionConfig = new ConnectionConfigBean();
  }

  /**
   *  Sets a connectionConfig parameters object
   * @param connectionConfig
   */
  @Override
  public void setConnectionConfig(ConnectionConfig connectionConfig)
  {
    // Takes effect only if called before parse, which reads this field when it creates the WADL
    // parser and the schema builder.
    this.connectionConfig = connectionConfig;
  }

  /**
   * retrieve the connectionConfig object used
   * @return the connection configuration
   */
  @Override
  public ConnectionConfig getConnectionConfig()
  {
    return this.connectionConfig;
  }

  /**
   *  Entry points to parse a WADL document and building a MddsModel for it.
   * @return created model
   * @throws WadlParsingException
   */
  @Override
  public WadlDocument parse() throws WadlParsingException
  {
    try
    {
      MddsWadlParser parser = null;
      if (username == null)
        // no password
        parser = MddsJerseyFactory.newInstance().newWadlParser(wadlURI);
      else
        // basic auth
        connectionConfig.setAuthorizationPrompter(new BasicAuthInfo());

      parser = MddsJerseyFactory.newInstance().newWadlParser(wadlURI, this.connectionConfig);

      // Schemas that the WADL references by URL, copied into an array for the schema builder.
      List<String> schemaUrlList = parser.getSchemaUrlsFromWadl();
      String[] schemaUrls = new String[schemaUrlList.size()];
      schemaUrlList.toArray(schemaUrls);

      // Schemas embedded in the WADL come back as raw bytes. Each becomes a stream, and each
      // stream gets the WADL URI as its base, so two inlined schemas give two streams and the
      // array {wadlURI, wadlURI}. With no inlined schemas, both arrays stay null instead of being
      // empty.
      List<byte[]> schemaBytes = parser.getInlinedSchemasFromWadl();
      InputStream[] schemaStreams = null;
      String[] baseInlinedSchemaUris = null;
      if (schemaBytes.size() > 0)
      {
        schemaStreams = new ByteArrayInputStream[schemaBytes.size()];
        baseInlinedSchemaUris = new String[schemaBytes.size()];
        for (int i = 0; i < schemaBytes.size(); i++)
        {
          schemaStreams[i] = new ByteArrayInputStream(schemaBytes.get(i));
          baseInlinedSchemaUris[i] = wadlURI;
        }
      }

      schemaBuilder = MddsModelFactory.newInstance().getMddsSchemaBuilderFromSchema(schemaUrls, schemaStreams,
              baseInlinedSchemaUris, this.connectionConfig);

      // Must run before buildResources, because createMessageEntity asks the builder for element
      // prototypes while resources are being built.
      schemaBuilder.buildElementPrototypes();

      wadlDoc = new WadlDocumentImpl();
      // buildResources fills the resources field; the document then keys the resources that have
      // methods by their full path.
      buildResources(parser.getWadl());
      wadlDoc.setResources(resources);
      
      return wadlDoc;
    }
    catch (WadlParsingException ex)
    {
      // WadlParsingException from the steps above passes through unchanged; any other exception,
      // such as an MddsException from the schema builder, is wrapped in one.
      throw ex;
    }
    catch (Exception ex)
    {
      throw new WadlParsingException(ex);
    }
  }

  private void buildResources(Application wadl) throws WadlParsingException, MddsException
  {
    List<ResourceType> resourceTypeList = new ArrayList<ResourceType>();
    List<Method> methodList = new ArrayList<Method>();
    List<Representation> representationList = new ArrayList<Representation>();
    
    // Parallel arrays: an object of the type at index i is collected into objList[i]. Every
    // top-level child of the application must be one of these three kinds, or resolveObjects
    // throws.
    Class[] objTypes = { ResourceType.class, Method.class, Representation.class };
    List[] objList = { resourceTypeList, methodList, representationList };
    
    resolveObjects(objTypes, objList, wadl.getResourceTypeOrMethodOrRepresentation());
    
    // map methods resourceTypes and representations to be used when resolving
    // objects with href attributes
    for (Method m : methodList)
      methodMap.put(m.getId(), m);
    
    for (ResourceType r : resourceTypeList)
      resourceTypeMap.put(r.getId(), r);
    
    for (Representation r : representationList)
      RepresentationMap.put(r.getId(), r);
    
    // Only the first resources element is read. Its base becomes the document's base URI, and its
    // resources become the roots, built with no parent. A WADL without any resources element fails
    // here with an index error, which parse wraps.
    wadlDoc.setResourcesBaseURI(wadl.getResources().get(0).getBase());
    
    for (Resource r : wadl.getResources().get(0).getResource())
      buildResource(r, null);
  }
  
  private void buildResource(Resource resource, WebResourceImpl parentWebResource) throws WadlParsingException, MddsException
  {
    // The resource is recorded before its children, which keeps the list in pre-order; the parent
    // link lets WadlDocumentImpl rebuild the full path.
    WebResourceImpl webResource = new WebResourceImpl(resource.getPath());
    resources.add(webResource);
    
    webResource.setParent(parentWebResource);
    // Shared across the type loop and the declared pass; child resources accumulate together, while
    // methods are cleared after each type is applied.
    List<Resource> resources = new ArrayList<Resource>();
    List<Method> methods = new ArrayList<Method>();

    // build inherited resources
    List<String> resourceTypeList = resource.getType();
    if (resourceTypeList != null && resourceTypeList.size() > 0)
    {
      // ResourceType objects that the resource is based on.
      for (String typeURI : resourceTypeList)
      {
        // A type reference is split on '#', and the segment after the first '#' is looked up as a
        // resource type id; for example, 'types.wadl#item' looks up 'item'. A reference without
        // '#' has no element 1 and fails.
        String[] type = typeURI.split("#");
        ResourceType resourceType = resourceTypeMap.get(type[1]);

        // The methods list is cleared after each type, so every method is registered only once.
        resolveObjects(new Class[] { Resource.class, Method.class }, new List[] { resources, methods }, resourceType.getMethodOrResource());
        // Each type's parameters and methods are applied before the resource's own. A declared
        // template or matrix parameter therefore replaces an inherited one with the same name, and
        // inherited methods come first in the method list.
        setResourceParametersAndMethods(webResource, resourceType.getParam(), methods);
        methods.clear();
      }
    }
    
    // build declared resources
    resolveObjects(new Class[] { Resource.class, Method.class }, new List[] { resources, methods }, resource.getMethodOrResource());
    // By now the methods list holds only the declared methods, so each type method is added once
    // and each declared method is added once.
    setResourceParametersAndMethods(webResource, resource.getParam(), methods);

    // build children resources 
    for (Resource subResource : resources)
      buildResource(subResource, webResource);
    
  }
  
  /**
   * Template and matrix parameters are stored on the resource itself. Header and query parameters
   * are not stored here; they travel in parameterMap to each method's requests, and responses
   * never receive them.
   */
  private void setResourceParametersAndMethods(WebResourceImpl webResource, List<Param> params, List<Method> methods) throws WadlParsingException, MddsException
  {
    Map<ParameterStyle, List<Parameter>> parameterMap = categorizePararmeters(params);
    setParameters(webResource.getTemplateParameters(), parameterMap, ParameterStyle.TEMPLATE);
    setParameters(webResource.getMatrixParameters(), parameterMap, ParameterStyle.MATRIX);

    // add resources methods
    addMethods(webResource, methods, parameterMap);
  }
  
  /**
   * If a style has no parameters, the map is left untouched. Entries are keyed by name, so when
   * callers apply several sources one after another, the last source wins for a shared name. The
   * cast holds because categorizePararmeters creates only ParameterImpl objects, and each entry
   * stores what clone() returns.
   */
  @SuppressWarnings("unchecked")
  private void setParameters(Map<String, Parameter> map, Map<ParameterStyle, List<Parameter>> parameterMap, ParameterStyle style)
  {
    List<Parameter> params = parameterMap.get(style);
    if (params == null)
      return;
    
    for (Parameter p : params)
      map.put(p.getName(), (Parameter)((ParameterImpl)p).clone());
  }

  /**
   * Only header and query styles are taken from parameterMap here; any template or matrix entries
   * in it are ignored.
   */
  private void setHeaderAndQueryPararmeters(Map<String, Parameter> headers, 
                                            Map<String, Parameter> queryParameters, 
                                            Map<ParameterStyle, List<Parameter>> parameterMap
                                            )
  {
    setParameters(headers, parameterMap, ParameterStyle.HEADER);
    setParameters(queryParameters, parameterMap, ParameterStyle.QUERY);
  }
  
  // groups the parameters by style; parameters with no or an unsupported style are ignored.
  private Map<ParameterStyle, List<Parameter>> categorizePararmeters(List<Param> params)
  {
    Map<ParameterStyle, List<Parameter>> map = new HashMap<ParameterStyle, List<Parameter>>();

    for (Param p : params)
    {
      ParamStyle ps = p.getStyle();
      if (ps != null && ParameterStyle.isSupported(ps.value()))
      {
        ParameterStyle style = ParameterStyle.get(p.getStyle().value());
        ParameterImpl param = new ParameterImpl(p.getName());

        param.setDefaultValue(p.getDefault());
        param.setFixedValue(p.getFixed());
        param.setId(p.getId());
        param.setPath(p.getPath());
        param.setRepeating(p.isRepeating());
        param.setRequired(p.isRequired());
        param.setType(p.getType());

        // Within one style, parameters keep document order, so if a name appears twice, the later
        // one replaces the earlier when setParameters puts them in a map.
        List<Parameter> list = map.get(style);
        if (list == null)
        {
          list = new ArrayList<Parameter>();
          map.put(style, list);
        }

        list.add(param);
      }
    }

    return map;
  }
  
  /**
   * A null or empty href resolves to null. Otherwise the text after the first character is looked
   * up as an id, and a miss throws; for example, '#getItem' with no method of that id gives
   * "Expected Method with href '#getItem' not found".
   */
  @SuppressWarnings("unchecked")
  private Object resolveHref(String href, Map map, String entityName) throws WadlParsingException
  {
    Object obj = null;
    
    if (href == null || href.equalsIgnoreCase(""))
      return obj;
    
    // strip the leading '#' character
    href = href.substring(1);
    obj = map.get(href);
    if (obj == null)
      throw new WadlParsingException("Expected " + entityName + " with href '#" + href + "' not found");
    
    return obj;
  }
  
  /**
   * A method with an href is replaced by the top-level method it points to. Methods whose name
   * MethodType does not support are skipped without an error.
   */
  private void addMethods(WebResourceImpl webResource, List<Method> methods, Map<ParameterStyle, List<Parameter>> parameterMap) throws WadlParsingException, MddsException
  {
    for (Method method : methods)
    {
      if (method.getHref() != null)
        method = (Method) resolveHref(method.getHref(), methodMap, "Method");
      
      if (MethodType.isSupported(method.getName()))
      {
        ResourceMethodImpl rm = createResourceMethod(webResource, method, parameterMap);
        if (rm != null)
          webResource.getMethods().add(rm);
      }
    }
  }

  /**
   * Only the request side receives the resource's header and query parameters; responses are built
   * from the method's own data alone.
   */
  private ResourceMethodImpl createResourceMethod(WebResourceImpl resource, Method method, Map<ParameterStyle, List<Parameter>> resourceParameterMap) throws MddsException, WadlParsingException
  {
    ResourceMethodImpl resourceMethod = new ResourceMethodImpl(resource, MethodType.get(method.getName()), method.getId());

    // add request(s)
    createMethodRequest(resourceMethod, method.getRequest(), resourceParameterMap);

    // add response(s)
    createMethodResponse(resourceMethod, method.getResponse());
    
    return resourceMethod;
  }
  
  private void createMethodRequest(ResourceMethodImpl resourceMethod, Request req, Map<ParameterStyle, List<Parameter>> resourceParameterMap) throws WadlParsingException, MddsException
  {
    // optional <request>, we need to add a default request if it is not present.
    if (req == null || req.getRepresentation().size() <= 0)
    {
      // default request has no media type
      MediaType mediaType = null;
      // Element type stays undefined. The request's own header and query parameters are applied
      // before the resource's, so a resource parameter with the same name replaces the request's
      // one.
      MethodRequestImpl request = new MethodRequestImpl(mediaType, false);
      resourceMethod.getRequests().add(request);
      
      if (req != null)
        setHeaderAndQueryPararmeters(request.getHeaders(), request.getQueryParameters(), categorizePararmeters(req.getParam()));
      setHeaderAndQueryPararmeters(request.getHeaders(), request.getQueryParameters(), resourceParameterMap);
    }
    else
    {
      // resolve each request representation against the schema and
      // assign any query or header parameters available.
      Map<ParameterStyle, List<Parameter>> reqParamMap = categorizePararmeters(req.getParam());
      // Builds one request entity per representation. Parameters are applied from narrowest to
      // widest (representation, then request, then resource), so if a name such as 'limit' is
      // declared by both the request and the resource, the resource's definition is kept.
      for (Representation repType : req.getRepresentation())
      {
        MethodRequestImpl request = (MethodRequestImpl) createMessageEntity(new MethodRequestImpl(), repType);
        if (request != null)
        {
          // get paramenter info.
          setHeaderAndQueryPararmeters(request.getHeaders(), request.getQueryParameters(),
                                       categorizePararmeters(repType.getParam()));
          
          setHeaderAndQueryPararmeters(request.getHeaders(), request.getQueryParameters(), 
                                       reqParamMap);

          setHeaderAndQueryPararmeters(request.getHeaders(),  request.getQueryParameters(), 
                                       resourceParameterMap);
 
          resourceMethod.getRequests().add(request);
        }
      }
    }
  }

  private void createMethodResponse(ResourceMethodImpl resourceMethod, List<Response> responses) throws WadlParsingException, MddsException
  {
    // optional <response>, we need to add a default response if it is not present.
    if (responses == null || responses.size() <= 0)
    {
      // default response uses text/html as media type
      MethodResponseImpl response = new MethodResponseImpl(MediaType.TEXT_HTML, false);
      resourceMethod.getResponses().add(response);
    }
    else
    {
      // Every representation of every response becomes its own response entity, and a response
      // with no representations adds nothing. Response parameters are applied first and
      // representation parameters second, so the representation wins for a shared name, which is
      // the reverse of the request order.
      for (Response resp : responses)
      {     
        Map<ParameterStyle, List<Parameter>> respParamMap = categorizePararmeters(resp.getParam());

        for (Representation repType : resp.getRepresentation())
        {
          MethodResponseImpl response = (MethodResponseImpl) createMessageEntity(new MethodResponseImpl(), repType);
          if (response != null)
          {
            // get paramenter info.
            setHeaderAndQueryPararmeters(response.getHeaders(), response.getQueryParameters(),respParamMap);

            setHeaderAndQueryPararmeters(response.getHeaders(), response.getQueryParameters(),
                                         categorizePararmeters(repType.getParam()));

            resourceMethod.getResponses().add(response);
          }
        }
      }
    }
  }
  
  /**
   * Fills the entity passed in and returns it, or returns null when its isMediaTypeSupported
   * rejects the media type; the request and response classes used here accept every type. A
   * representation with an href is first replaced by the top-level representation it references.
   */
  private MessageEntity createMessageEntity(MessageEntity messageEntity, Representation representation) throws WadlParsingException, MddsException
  {
    if (representation.getHref() != null)
      representation = (Representation) resolveHref(representation.getHref(), RepresentationMap, "Representation");
    
    if (!messageEntity.isMediaTypeSupported(representation.getMediaType()))
        return null;

    messageEntity.setMediaType(MediaType.get(representation.getMediaType()));
    
    // element type
    QName elementName = representation.getElement();
    // Only a complex element prototype is attached; a simple-typed element is treated as having no
    // defined element type.
    if (elementName != null)
    {
      Prototype prototype = getElementPrototype(elementName);
      boolean complex = prototype instanceof ComplexPrototype;

      messageEntity.setElementQName(elementName);
      messageEntity.setElementPrototype(complex ? (ComplexPrototype) prototype : null);
      messageEntity.setElementTypeDefined(complex);
    }
    else
      messageEntity.setElementTypeDefined(false);
    
    return messageEntity;
  }
  
  /**
   * A name in the XML Schema namespace, such as xsd:string, is treated as a built-in type; any
   * other name is looked up as a global element. The namespace comparison ignores case.
   */
  private Prototype getElementPrototype(QName paramType) throws MddsException
  {
    Prototype prototype = null;
    if (paramType.getNamespaceURI().equalsIgnoreCase(XMLNS_XSD))
      prototype = schemaBuilder.prototypeFromType(paramType);
    else
      prototype = schemaBuilder.prototypeFromElement(paramType);

    return prototype;
  }
  
  /**
   * Puts each object into the list paired with the first class it is an instance of, testing the
   * classes in array order; with {Resource, Method}, a Method goes to objList[1]. The lists are
   * appended to, never reset, and an object that matches no class stops parsing with an exception
   * naming its class.
   */
  private void resolveObjects(Class[] objTypes, 
                              List[] objList,
                              List<Object> objects) throws WadlParsingException
  {
    for (Object obj : objects)
    {
      boolean done = false;
      for (int i = 0; i < objTypes.length && !done; i++)
      {
        if (objTypes[i].isInstance(obj))
        {
          objList[i].add(obj);
          done = true;
        }
      }
      
      if (!done)
        throw new WadlParsingException("Unexpected object of type '" + obj.getClass().getName() + "'");
    }
  }

}
