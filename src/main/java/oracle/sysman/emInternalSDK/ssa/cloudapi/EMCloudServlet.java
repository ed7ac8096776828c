/*
 * Routes REST GET, POST, PUT and DELETE calls under the ssa path, either to a pluggable
 * CloudServiceProvider or to built-in cloud resources. When the class loads, ServiceLoader
 * discovery fills two static maps: one from provider URIs to providers, which also fills the type
 * registry shared on CloudServiceProvider, and one from version strings to ImplementationVersion
 * implementors. Each route method stores an absolute resource URI as a request attribute and calls
 * the superclass dispatch. The perform* overrides then either delegate to another implementor
 * chosen by a spec-version header or call perform. perform matches the URI against provider spaces
 * first and otherwise builds a resource chosen by UriSpace and media type. A successful local
 * response is finally walked to add canonical links.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.AbstractRestServlet;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.ImplementationVersion;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emInternalSDK.ssa.cloudapi.search.ServiceInstanceFinds;
import oracle.sysman.emInternalSDK.ssa.cloudapi.search.ServiceTemplateFinds;
import oracle.sysman.emInternalSDK.ssa.cloudapi.search.ZoneFinds;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * Cloud servlet that is exposed via a URI and allows access by REST.
 */
@Path("/extws/cloudservices/service/v0/ssa")
public final class EMCloudServlet extends AbstractRestServlet
{
  /**
   * Prefix joined to resource URIs that start with "/em/cloud" to form canonical links; e.g.
   * "/em/cloud/x" becomes this string followed by "/em/cloud/x".
   */
  private static String CANONICALSPACE = "/em/websvcs/restful/extws/cloudservices/service/v0/ssa";

  /**
   * Built by loadServiceLoaders. Keys are each provider's own URI space and its secondary mappings
   * that fall in the CLOUD space; serviceSpecificRequest scans them by path prefix.
   */
  private static Map<URI, CloudServiceProvider> uriToServiceProvider = null ;
   
  /**
   * Map key for the default implementor, used when a request has no spec-version header and for
   * implementors reporting an empty version.
   */
  private static String version_NULL = "NULL";
 
  /**
   * Built by loadImplementationVersions and read by every perform* override to decide who handles
   * a request.
   */
  private static Map<String,ImplementationVersion > versionToImplementor = null;

  private static Logger logger = Logger.getLogger( EMCloudServlet.class );

  /**
   * Runs once when the class loads, so both maps are filled before any request is routed.
   */
  static
  {
    loadServiceLoaders();
    loadImplementationVersions();
  }

  /**
   * Entry point for GET. Errors never propagate from here: a RestServletException is passed to
   * handleRestServletException with its own status, anything else is wrapped as a 500, and both
   * are logged with the HTTP method and the resource URI.
   */
  @GET
  @Path("/{resourceUri:.+}")
  public void routeGET( @Context final HttpServletRequest request,
                        @Context final HttpServletResponse response,
                        @PathParam("resourceUri") String resourceUri,
                        @Context UriInfo uriInfo)
  {
    try
    {
      // Default the resource URI when none is given and make it absolute.
      //
      if( resourceUri == null || resourceUri.length() == 0 )
      {
        resourceUri = "em/cloud";
      }
      logger.info( "Resource URI for EM Cloud Servlet is '" + resourceUri + "'" );
      // The leading slash makes the path absolute, e.g. "em/cloud/zones" becomes
      // "/em/cloud/zones", the form compared by serviceSpecificRequest and perform.
      resourceUri = "/" + resourceUri;
      // Downstream code reads the URI only from this attribute, not from the request path, so it
      // must be set before the superclass call.
      request.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, resourceUri);
      // Superclass dispatch with no authentication step of its own; for provider URIs, access
      // checks happen later in routeToServiceType.
      super.doGetNoAuthenticate( request , response );
    }
    catch( RestServletException rse )
    {
      handleRestServletException(request, rse, response);
      // Logged after the error response is handled; if the failure came after the rewrite, the URI
      // in the message carries its leading slash.
      logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19","GET",resourceUri), rse);
    }
    catch( Throwable t )
    {
      // Any other failure, including runtime errors from providers or resources, becomes a 500
      // with the same message key.
      handleRestServletException(request, new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG
          ("EM-03660-19","GET",resourceUri), t), response);
      logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19","GET",resourceUri), t);
    }
  }

  /**
   * Same flow as routeGET, ending in the superclass POST dispatch.
   */
  @POST
  @Path("/{resourceUri:.+}")
  public void routePOST( @Context final HttpServletRequest request,
                         @Context final HttpServletResponse response,
                         @PathParam("resourceUri") String resourceUri,
                         @Context UriInfo uriInfo)
  {
    try
    {
      // Default the resource URI when none is given and make it absolute.
      //
      if( resourceUri == null || resourceUri.length() == 0 )
      {
        resourceUri = "em/cloud";
      }
      logger.info( "Resource URI for EM Cloud Servlet is '" + resourceUri + "'" );
      resourceUri = "/" + resourceUri;
      request.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, resourceUri);
      super.doPostNoAuthenticate( request, response );
    }
    catch( RestServletException rse )
    {
      handleRestServletException(request, rse, response);
      logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19","POST",resourceUri), rse);
    }
    catch( Throwable t )
    {
      handleRestServletException(request, new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG
          ("EM-03660-19","POST",resourceUri), t), response);
      logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19","POST",resourceUri), t);
    }
  }


  /**
   * Same flow as routeGET, ending in the superclass DELETE dispatch.
   */
  @DELETE
  @Path("/{resourceUri:.+}")
  public void routeDELETE( @Context final HttpServletRequest request,
                           @Context final HttpServletResponse response,
                           @PathParam("resourceUri") String resourceUri,
                           @Context UriInfo uriInfo)
  {
    try
    {
      // Default the resource URI when none is given and make it absolute.
      //
      if( resourceUri == null || resourceUri.length() == 0 )
      {
        resourceUri = "em/cloud";
      }
      logger.info("Resource URI for EM Cloud Servlet is '" + resourceUri + "'" );
      resourceUri = "/" + resourceUri;
      request.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, resourceUri);
      super.doDeleteNoAuthenticate( request, response );
    }
    catch( RestServletException rse )
    {
      handleRestServletException(request, rse, response);
      logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19","DELETE",resourceUri), rse);
    }
    catch( Throwable t )
    {
      handleRestServletException(request, new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG
          ("EM-03660-19","DELETE",resourceUri), t), response);
      logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19","DELETE",resourceUri), t);
    }
  }


  /**
   * Same flow as routeGET, ending in the superclass PUT dispatch.
   */
  @PUT
  @Path("/{resourceUri:.+}")
  public void routePUT( @Context final HttpServletRequest request,
                        @Context final HttpServletResponse response,
                        @PathParam("resourceUri") String resourceUri,
                        @Context UriInfo uriInfo)
  {
    try
    {
      // Default the resource URI when none is given and make it absolute.
      //
      if( resourceUri == null || resourceUri.length() == 0 )
      {
        resourceUri = "em/cloud";
      }
      logger.info( "Resource URI for EM Cloud Servlet is '" + resourceUri + "'" );
      resourceUri = "/" + resourceUri;
      request.setAttribute(HttpConstant.ATTRIBUTE_resourceURI, resourceUri);
      super.doPutNoAuthenticate( request, response );
    }
    catch( RestServletException rse )
    {
      handleRestServletException(request, rse, response);
      logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19","PUT",resourceUri), rse);
    }
    catch( Throwable t )
    {
      handleRestServletException(request, new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG
          ("EM-03660-19","PUT",resourceUri), t), response);
      logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19","PUT",resourceUri), t);
    }
  }

  /**
   * Load up the available implementation versions
   */
  public static void loadImplementationVersions()
  {
    // A fresh map is built each call. Every ServiceLoader implementor is keyed by its
    // versionNumber, and the greatest version string seen is tracked so the default key can point
    // at it after the loop.
    versionToImplementor = new HashMap<String, ImplementationVersion>();

    // Load any implementors registered with the ServiceLoader.
    //
    ServiceLoader<ImplementationVersion> implementors = ServiceLoader.load(ImplementationVersion.class);
    Iterator<ImplementationVersion> iterator  = implementors.iterator();

    String newest_version = null;

    while( iterator.hasNext() )
    {
      ImplementationVersion newVersion = iterator.next();
      String version = newVersion.versionNumber();

      // Versions compare as strings, not numbers. "10002" beats "10001" at the last character, but
      // "9" beats "10001" because '9' sorts after '1'.
      if( newest_version == null || version.compareTo(newest_version) > 0 )
      {
        newest_version = version;
      }
      // An implementor with an empty version goes under the default key. When two implementors
      // report the same version, the one the ServiceLoader yields last keeps the entry.
      if( version == null || version.length() == 0 )
      {
        versionToImplementor.put(version_NULL,newVersion);
      }
      else
      {
        versionToImplementor.put( version , newVersion);
      }
    }

    // When no version is specified, default to the newest implementor.
    if( newest_version != null )
    {
      // The default key resolves to the implementor with the greatest version string. With no
      // implementors found, the map stays empty and every perform* call handles its request
      // locally.
      versionToImplementor.put( version_NULL , versionToImplementor.get( newest_version) );
    }
  }

  /**
   * Load up the ServiceLoaders
   */
  public static void loadServiceLoaders()
  {
    // Replaced with a new map. CloudServiceProvider.providerTypeToProvider is separate shared
    // static state; it is written here and read by perform and getInstanceType.
    uriToServiceProvider = new HashMap<URI, CloudServiceProvider >();

    ServiceLoader<CloudServiceProvider> providers = ServiceLoader.load(CloudServiceProvider.class);
    Iterator<CloudServiceProvider> iterator = providers.iterator();

    // Register each provider, rejecting duplicate types and URI mappings that are not unique
    while( iterator.hasNext() )
    {
      CloudServiceProvider csp = iterator.next();
      String type = csp.getType();

      // Ensure the type isn't null and has content.
      //
      if( type == null || type.length() <= 0 )
      {
        // A provider without a type is logged and skipped entirely, including its secondary
        // mappings.
        logger.severe( SSACloudapiRBMsg.GETRBMSG( "EM-03660-5",
                                                  csp.getClass().getName()));
        continue;
      }

      // When the type is already registered, the first provider keeps it; the later one is logged
      // and skipped along with all of its mappings.
      CloudServiceProvider inMap = CloudServiceProvider.providerTypeToProvider.get(type);

      // Check to see if there is already a CloudServiceProvider registered for this type
      if( inMap != null )
      {
        logger.severe( SSACloudapiRBMsg.GETRBMSG( "EM-03660-1",
                                                  type, csp.getClass().getName(),inMap.getClass().getName()));
        continue;
      }

      // Check to see if its very own URI space matches the proper UriSpace
      //
      URI providerUriSpace = csp.getMyUrlSpace();
      // The provider's own URI must resolve to the CLOUD space to be registered. That entry is put
      // with no duplicate check, so a later provider with the same space replaces the earlier one
      // in uriToServiceProvider.
      CloudServiceProvider.UriSpace uriSpace = CloudServiceProvider.UriSpace.GetMatchingSpace(providerUriSpace);

      if( uriSpace == CloudServiceProvider.UriSpace.CLOUD )
      {
        // The registry key is the lowercased type.
        CloudServiceProvider.providerTypeToProvider.put( type.toLowerCase(), csp );
        uriToServiceProvider.put(providerUriSpace, csp );
      }
      else
      {
        // A provider rejected here stays out of the type registry, but the loop still goes on to
        // its secondary mappings below.
        logger.severe( SSACloudapiRBMsg.GETRBMSG( "EM-03660-2",
                                                  type, providerUriSpace, uriSpace));
      }

      // Now verify each of its secondary mappings to see if they are okay too.
      //
      List<URI> mappings = csp.getMappingURIs();

      // Each secondary mapping is checked on its own. A CLOUD mapping already held by another
      // provider is logged and skipped, so the first provider to claim it keeps it; a mapping
      // outside the CLOUD space is logged. One bad mapping does not stop the rest.
      for( URI mapping : mappings )
      {
        uriSpace = CloudServiceProvider.UriSpace.GetMatchingSpace(mapping);
        if( uriSpace == CloudServiceProvider.UriSpace.CLOUD )
        {
          // Lest we already have a mapping, according to the URI, mapped to the cloud.

          inMap = uriToServiceProvider.get(mapping);

          if( inMap != null )
          {
            logger.severe( SSACloudapiRBMsg.GETRBMSG( "EM-03660-4",
                                                      mapping,csp.getClass().getName(),inMap.getClass().getName()));
            // Moves to the next mapping, not the next provider.
            continue;
          }
          uriToServiceProvider.put( mapping , csp);
        }
        else
        {
          logger.severe( SSACloudapiRBMsg.GETRBMSG( "EM-03660-3",type, mapping,
                                                    uriSpace));

        }
      }
    }
  }

  /**
   * Any incoming request with resource sequences which map to a URI received by this method will be routed to
   * the appropriate service provider.
   * @param request
   * @return
   */
  protected CloudServiceProvider serviceSpecificRequest(final HttpServletRequest request  )
  {
    // Reads the URI set by the route methods; when it is absent, no provider matches and null is
    // returned.
    String requestURI = (String)request.getAttribute(HttpConstant.ATTRIBUTE_resourceURI);
    if( requestURI != null )
    {
      // Lowercased before matching, so "/EM/Cloud/X" and "/em/cloud/x" route the same way; the map
      // keys themselves are used as stored.
      URI uri = URI.create( requestURI.toLowerCase() ).normalize();

      // Now check if any of the mapped URIs in the resource match this URI, if so then pass it to that mapped service

      Iterator<URI> providerSpaces = uriToServiceProvider.keySet().iterator();

      while( providerSpaces.hasNext() )
      {
        URI providerSpace = providerSpaces.next();

        // See if we can relative the service provider space to the uri we have, if so then we have a match and return
        // the ServiceProvider associated with that particular URI.
        //
        if( !uri.equals( providerSpace.relativize(uri) ) )
        {
          return uriToServiceProvider.get(providerSpace);
        }
      }
    }
    return null;
  }

  /**
   * This method will check for a service specific URL, and if one is mapped, verify that the caller may access
   * the service provider and that the requested interaction is supported by it.
   *
   * @param request
   * @return The CloudServiceProvider if a URL was mapped, null otherwise.
   * @throws RestServletException
   */
  protected CloudServiceProvider routeToServiceType( final HttpServletRequest request ) throws RestServletException
  {
    // Look up the service provider mapped to the request URI.
    //
    CloudServiceProvider csp = serviceSpecificRequest(request) ;
    // Null means the URI is in no provider space, and perform falls back to the built-in
    // resources.
    if( csp != null )
    {
      try
      {
        EMSecurityContext smc = CloudServiceProvider.GetSecurityContext(request);

        // A user the provider refuses gets a 403 before any interaction check runs.
        if( !csp.canAccess(smc) )
        {
          throw new RestServletException( HttpConstant.Code.C403,
                                          SSACloudapiRBMsg.GETRBMSG
                                              ("EM-03660-7",
                                               smc.getEMUser(),csp.getType()));
        }

        // Okay, the user is allowed to access this resource now lets check the resource interactions for hard failure
        // before we go ahead and do our work. Since we don't want to get too deep into a potential admin level code
        // path.
        //
        List<ResourceInteraction> supportedInteractions =  csp.getSupportedResourceInteractions(smc);

        // The request's method, accept type and content type, described for this provider, must
        // equal one of the interactions the provider lists for this user. Otherwise a security
        // exception with the Authorization reason is raised.
        ResourceInteraction ri = CloudServiceProvider.DescribeResourceInteraction(request,csp);
        if( !supportedInteractions.contains(ri))
        {
          CloudSecurityException exception = new CloudSecurityException
              ( SSACloudapiRBMsg.GETRBMSG("EM-03660-6",
                                          smc.getEMUser(),csp.getType(),ri.getMethod(),ri.getAcceptType(),ri.getContentType(),
                                          ri.getSuggestedDefaultType()));
          exception.setReason(CloudSecurityException.Reason.Authorization);
          throw exception;
        }
        return csp;
      }
      catch(CloudServiceException cse)
      {
        // A CloudServiceException from the provider calls is rethrown as a RestServletException
        // that keeps that exception's HTTP code and its cause.
        throw new RestServletException( cse.getCode(),
                                        SSACloudapiRBMsg.GETRBMSG
                                             ( "EM-03660-8", csp.getType() ), cse );
      }
    }
    return null;
  }

  /**
   * For each provider the caller may access, collects all its supported interactions plus a GET
   * for its customized service type, if it has one. A provider registered under several URIs
   * appears once per URI in the map values, so its entries repeat; getCloudInteractionResource
   * removes the duplicates.
   */
  protected List<ResourceInteraction> getServiceProviderInteractions(final HttpServletRequest request  )
      throws RestServletException
  {
    List<ResourceInteraction> interactions = new ArrayList<ResourceInteraction>();
    EMSecurityContext smc = CloudServiceProvider.GetSecurityContext(request);

    for( CloudServiceProvider csp : uriToServiceProvider.values() )
    {
      if( csp.canAccess( smc ) )
      {
        interactions.addAll(csp.getSupportedResourceInteractions( smc ));
        if( csp.getCustomizedServiceType() != null )
        {
          interactions.add(ResourceInteraction.SupportedGet(csp.getCustomizedServiceType()));
        }
      }
    }
    return interactions;
  }

  /**
   * Returns a GET on the JSON form of every common media type, which any caller gets. It then adds
   * a GET for the customized type of each provider the caller may access. The security context is
   * fetched anew for each provider in the loop.
   */
  protected List<ResourceInteraction> getGenericResourceInteractions(final HttpServletRequest request  )
      throws RestServletException
  {
    List<ResourceInteraction> interactions = new ArrayList<ResourceInteraction>();

    // We need to provide all the common mediatypes.
    //
    for( CloudCommonMediaType type : CloudCommonMediaType.values() )
    {
      // The user must have gone through login to get to the servlet, and therefore is allowed basic resources.
      //
      interactions.add(ResourceInteraction.SupportedGet(type.getMediaType( "json") ));
    }

    // And if each of the service providers have their own unique URI sequence, then add them as well.
    //
    for( CloudServiceProvider csp : uriToServiceProvider.values() )
    {
      if( csp.canAccess( CloudServiceProvider.GetSecurityContext(request) ) )
      {
        if( csp.getCustomizedServiceType() != null )
        {
          interactions.add(ResourceInteraction.SupportedGet(csp.getCustomizedServiceType()));
        }
      }
    }
    return interactions;
  }


  /**
   * A provider URI is handed whole to that provider once routeToServiceType's access and
   * interaction checks pass. Any other URI is classified by UriSpace, and no matching space gives
   * a 400. The CLOUD space is refined by the Accept media type, and each other space builds one
   * resource type, except INSTANCE_TYPE, which returns a response at once. The chosen resource is
   * set up from the request and then processes it. An IllegalArgumentException, such as URI.create
   * rejecting the string, becomes a 400.
   */
  protected RestResponse perform( final HttpServletRequest request ) throws RestServletException
  {
    // If a specific cloud service provider is identified for the given URI, i.e. "storage", then forward
    // directly to that service provider.
    //
    CloudServiceProvider csp = routeToServiceType( request ) ;
    if( csp != null )
    {
      return csp.processRequest( request );
    }

    // If the resource is NOT associated with a specific service provider then handle it here.

    ResourceInteraction ri = CloudServiceProvider.DescribeResourceInteraction(request);
    getGenericResourceInteractions( request );

    CloudCommonMediaType mediaType;

    try
    {
      CloudResource resource = null;

      String requestURI = (String) request.getAttribute(HttpConstant.ATTRIBUTE_resourceURI);

      if( requestURI == null )
      {
        throw new CloudServiceException(HttpConstant.Code.C400,
            SSACloudapiRBMsg.GETRBMSG("EM-03660-10", requestURI) ) ;
      }

      // Unlike provider matching, this URI keeps its original case.
      URI uri = URI.create(requestURI ).normalize();

      CloudServiceProvider.UriSpace uriSpace = CloudServiceProvider.UriSpace.GetMatchingSpace(uri);

      if( uriSpace == null )
      {
        // then we have received a raw URI that did not get a service provider.
        // And now we know that it is not a supported URI, then we are in error land.

        throw new RestServletException( HttpConstant.Code.C400,
                                        SSACloudapiRBMsg.GETRBMSG("EM-03660-10",
                                                                  uri) );
      }

      mediaType = null;

      // Without an Accept type, mediaType stays null and the CLOUD case builds the plain Cloud
      // resource.
      if( ri.getAcceptType() != null )
      {
        mediaType = CloudCommonMediaType.getType( ri.getAcceptType() );
      }

      switch( uriSpace )
      {
        case CLOUD:
        {
          if( mediaType == null )
          {
            // Build the resource and wrap it up with the service interactions for output.
            //

            resource = new Cloud( ri, uri );
          }
          else
          {
            // The Accept type chooses among the special views of the cloud root; any other
            // recognised media type also falls back to Cloud.
            switch( mediaType )
            {
              case CloudInteractions:
                resource = getCloudInteractionResource( request );
                break;
              case ServiceTemplateFinds:
                resource =  new ServiceTemplateFinds( ri, uri);
                break;
              case ZoneFinds:
                resource =  new ZoneFinds( ri, uri);
                break;
              case ServiceInstanceFinds:
                resource =  new ServiceInstanceFinds( ri, uri);
                break;
              default:
                resource = new Cloud( ri, uri );
                break;
            }
          }
          break;
        }
        case METRIC:
        {
          resource = new Metric( ri, uri );
          break;
        }
        case INSTANCE_TYPE:
        {
          // Returns straight away with the provider's InstanceType, skipping setupResource and the
          // null check below. The URI relative to its space carries the name and the provider
          // type.
          return RestResponse.createResponse(getInstanceType(CloudServiceProvider.GetSecurityContext(request),uriSpace.getRelative(uri).toString()));
        }
        case SERVICE_TYPE:
        {
          // The fragment names the service type and is looked up as given in the provider
          // registry; a missing fragment or an unknown name gives a 400.
          String name = uriSpace.getFragment(uri);
          if( name == null )
          {
            throw new RestServletException( HttpConstant.Code.C400,
                                            SSACloudapiRBMsg.GETRBMSG
                                                ( "EM-03660-11", uri) );
          }
          CloudServiceProvider provider =  CloudServiceProvider.providerTypeToProvider.get(name);
          if( provider == null )
          {
            throw new RestServletException( HttpConstant.Code.C400,
                                            SSACloudapiRBMsg.GETRBMSG
                                                ( "EM-03660-12", uri) );
          }
          resource = new ServiceType(provider, ri);

          break;
        }
        case QUOTAUSAGE:
        {
          String name = uriSpace.getFragment(uri);
          if( name == null )
          {
            throw new RestServletException( HttpConstant.Code.C400,
                                            SSACloudapiRBMsg.GETRBMSG
                                                ( "EM-03660-20", uri) );
          }
          // The fragment is read as a provider type and a second part joined by an underscore.
          // "abc_def" looks up provider "abc" and passes "def"; anything after a second underscore
          // is ignored.
          String[] exp = name.split("_");
          CloudServiceProvider provider =  CloudServiceProvider.providerTypeToProvider.get(exp[0]);
          if( provider == null )
          {
            throw new RestServletException( HttpConstant.Code.C400,
                                            SSACloudapiRBMsg.GETRBMSG
                                                ( "EM-03660-21", uri) );
          }
          resource = new CloudQuotaUsage(provider, ri, exp[1]);

          break;
        }

        case CLOUD_INTERACTIONS:
          resource = getCloudInteractionResource( request );
          break;
        case SERVICE_TEMPLATE_FINDS:
          resource =  new ServiceTemplateFinds( ri, uri);
          break;
        case ZONE_FINDS:
          resource =  new ZoneFinds( ri, uri);
          break;
        case SERVICE_INSTANCE_FINDS:
          resource =  new ServiceInstanceFinds( ri, uri);
          break;
        case REQUEST:
          // The request resource gets the URI relative to its space, plus the caller's security
          // context.
          resource = new CloudRequest( uriSpace.getRelative(uri).toString(), CloudServiceProvider.GetSecurityContext(request)  );
          break;
      }

      // Reached when the matched space has no case in the switch above.
      if( resource == null )
      {
        throw new RestServletException( HttpConstant.Code.C400,
                                        SSACloudapiRBMsg.GETRBMSG
                                            ( "EM-03660-13", uri));
      }

      resource.setupResource(request);
      return resource.processRequest(request);
    }
    catch( IllegalArgumentException e )
    {
      // Only IllegalArgumentException is mapped here, to a 400; other exceptions pass to the
      // caller.
      throw new RestServletException( HttpConstant.Code.C400,
                                      SSACloudapiRBMsg.GETRBMSG
                                          ( "EM-03660-14", null) , e);
    }
  }


  /**
   * Collect all the resource interactions, including service specific interactions for the called user.
   * @param request
   * @return
   * @throws RestServletException
   */
  private CloudInteractions getCloudInteractionResource( final HttpServletRequest request )
      throws RestServletException
  {
    // Generic interactions come first, then provider ones, so after de-duplication the generic
    // entries lead the list.
    List<ResourceInteraction> interactions = new ArrayList<ResourceInteraction>();
    interactions.addAll( getGenericResourceInteractions( request ) );
    interactions.addAll( getServiceProviderInteractions( request ) );

    List<ResourceInteraction> uniqueInteractions = new ArrayList<ResourceInteraction>();
    // List.contains keeps the first of each group of equal interactions and preserves their order;
    // the cost grows with the square of the list size.
    for( ResourceInteraction interaction : interactions )
    {
      if( !uniqueInteractions.contains(interaction))
      {
        uniqueInteractions.add( interaction );
      }
    }
    return new CloudInteractions( uniqueInteractions );
  }

  /**
   * Splits the address into an instance-type name and a provider type, requires exactly two parts,
   * and asks that provider for the named type on behalf of this caller. A wrong part count, an
   * unknown provider or a null answer each raise a 500, not a 400.
   */
  private InstanceType getInstanceType( final EMSecurityContext context, final String address ) throws RestServletException
  {
    String nameAndType[] = InstanceType.GetNameAndProvider(address);

    if( nameAndType.length != 2 )
    {
      throw new RestServletException( HttpConstant.Code.C500,
                                      SSACloudapiRBMsg.GETRBMSG("EM-03660-15", address));
    }

    CloudServiceProvider csp = CloudServiceProvider.providerTypeToProvider.get(nameAndType[1]);

    if( csp == null )
    {
      throw new RestServletException( HttpConstant.Code.C500,
                                      SSACloudapiRBMsg.GETRBMSG("EM-03660-16", nameAndType[1]));
    }

    InstanceType it = csp.getInstanceType(context,nameAndType[0]);
    if( it == null )
    {
      throw new RestServletException( HttpConstant.Code.C500,
                                      SSACloudapiRBMsg.GETRBMSG
                                          ("EM-03660-17", nameAndType[0],nameAndType[1]));
    }
    return it;
  }

  /****************************************************************************************************************
   *                                                                                                              *
   *                                                                                                              *
   *               Insert Canonical Link Code                                                                     *
   *                                                                                                              *
   ****************************************************************************************************************/


  protected void insertCanonicalLinkToResource( RestResponse restResponse )
  {
    // Only content that is itself a CloudResource is walked. Any failure is logged and swallowed,
    // so a canonical-link problem never fails a request that already succeeded.
    try
    {
      if( restResponse != null )
      {
        Jsonable json = restResponse.getContent();
        if( json != null &&
            json instanceof CloudResource )
        {
          insertCanonicalLinkToObject(json);
        }
      }
    }
    catch(Throwable t)
    {
      logger.severe( "",t);
    }
  }

  /**
   * Walks a value recursively. A CloudResource gets its canonical link, then each of its present
   * attributes is visited; a CollectionAttribute's "elements" list and a plain List are visited
   * item by item; any other value is ignored. Each call catches its own errors, so a failure
   * inside one nested value stops only that value's walk.
   */
  protected void insertCanonicalLinkToObject( final Object json )
  {
    if( json == null )
    {
      return;
    }
    try
    {
      if( json instanceof CloudResource )
      {
        CloudResource resource = (CloudResource)json;
        Object resourceUri = resource.getAttributeValue(resource.RESOURCE_URI);
        Object canonicalLink = resource.getAttributeValue(resource.CANONICAL_LINK);

        // A link is set only when there is none or it still equals the resource URI. An
        // already-prefixed link is therefore not prefixed again, and a link pointing elsewhere is
        // kept.
        if( resourceUri != null &&
            (canonicalLink == null ||
            resourceUri.equals(canonicalLink)) )
        {
          String uri = resourceUri.toString();
          // Only URIs under "/em/cloud" get the prefix, e.g. "/em/cloud/zone" becomes
          // CANONICALSPACE followed by "/em/cloud/zone"; other URIs leave the link untouched.
          if( uri.startsWith( "/em/cloud") )
          {
            resource.setAttribute(resource.CANONICAL_LINK, CANONICALSPACE + uri);
          }
        }
        List<String> attributes = resource.presentAttributes();
        for( String attribute : attributes )
        {
          insertCanonicalLinkToObject( resource.getAttributeValue( attribute ) );
        }
      }
      else if( json instanceof CollectionAttribute )
      {
        CollectionAttribute collection = (CollectionAttribute)json;
        Object object = collection.getAttributeValue("elements");
        if( object != null && object instanceof List )
        {
          List elements = (List) object;
          for( Object element : elements )
          {
            insertCanonicalLinkToObject(element);
          }
        }
      }
      else if( json instanceof List )
      {
        List objects = (List)json;
        for( Object object : objects )
        {
          insertCanonicalLinkToObject(object);
        }
      }
    }
    catch(Throwable t )
    {
      logger.severe( "", t);
    }
  }

  /**
   * Picks a handler from the spec-version header, using the default key when the header is absent
   * or empty. The request is handled locally, with canonical links added, when the version has no
   * implementor, when the implementor is this class, or when the header equals this servlet's
   * "10001". Otherwise the whole PUT is delegated, and the implementor's response is returned as
   * it is.
   */
  @Override
  public RestResponse performPut(final HttpServletRequest request) throws RestServletException
  {
    String version = getHeader( request , HttpConstant.Header.XSpecificationVersion);

    if( version == null || version.length() == 0 )
    {
      version = version_NULL;  // the default implementation.
    }

    ImplementationVersion implementor = versionToImplementor.get(version);
    if (implementor == null || implementor.getClass() == this.getClass() || version.equals(versionNumber()) )
    {
      RestResponse restResponse = perform(request);
      insertCanonicalLinkToResource( restResponse );
      return restResponse;
    }
    else if( implementor != null )
    {
      return implementor.performPut(request);
    }
    else
    {
      throw new RestServletException(HttpConstant.Code.C400,
                                     SSACloudapiRBMsg.GETRBMSG
                                         ("EM-03660-18",
                                          HttpConstant.Header.XSpecificationVersion.toString(),
                                          version,versionNumber()));
    }
  }

  /**
   * Same version selection as performPut, for GET requests.
   */
  @Override
  public RestResponse performGet( final HttpServletRequest request) throws RestServletException
  {
    String version = getHeader(request,HttpConstant.Header.XSpecificationVersion);

    if( version == null || version.length() == 0 )
    {
      version = version_NULL;  // the default implementation.
    }

    ImplementationVersion implementor = versionToImplementor.get(version);
    if (implementor == null || implementor.getClass() == this.getClass()|| version.equals(versionNumber()) )
    {
      RestResponse restResponse = perform(request);

      insertCanonicalLinkToResource( restResponse );
      return restResponse;
    }
    else if( implementor != null )
    {
      return implementor.performGet(request);
    }
    else
    {
      throw new RestServletException(HttpConstant.Code.C400,
                                     SSACloudapiRBMsg.GETRBMSG
                                         ( "EM-03660-18",
                                           HttpConstant.Header.XSpecificationVersion.toString(),
                                           version,versionNumber()));
    }
  }

  /**
   * Same version selection as performPut, for POST requests.
   */
  @Override
  public RestResponse performPost(final HttpServletRequest request) throws RestServletException
  {
    String version = getHeader(request,HttpConstant.Header.XSpecificationVersion);

    if( version == null || version.length() == 0 )
    {
      version = version_NULL;  // the default implementation.
    }

    ImplementationVersion implementor = versionToImplementor.get(version);
    if (implementor == null || implementor.getClass() == this.getClass() || version.equals(versionNumber()) )
    {
      RestResponse restResponse = perform(request);
      insertCanonicalLinkToResource( restResponse );
      return restResponse;
    }
    else if( implementor != null )
    {
      return implementor.performPost(request);
    }
    else
    {
      throw new RestServletException(HttpConstant.Code.C400,
                                     SSACloudapiRBMsg.GETRBMSG
                                         ( "EM-03660-18",
                                           HttpConstant.Header.XSpecificationVersion.toString(),
                                           version,versionNumber()));
    }
  }

  /**
   * Same version selection as performPut, for DELETE requests.
   */
  @Override
  public RestResponse performDelete(final HttpServletRequest request)
          throws RestServletException{
    String version = getHeader(request, HttpConstant.Header.XSpecificationVersion);
    if (version == null  ||  version.length() == 0)
      version = version_NULL;  // the default implementation.
    ImplementationVersion implementor =
            versionToImplementor.get(version);
    if ((implementor == null ) || (implementor.getClass() == this.getClass()) || (version.equals(versionNumber())))
    {
      RestResponse restResponse = perform(request);

      insertCanonicalLinkToResource( restResponse );

      return restResponse;
    }
    if (implementor != null)
      return implementor.performDelete(request);
    throw new RestServletException(HttpConstant.Code.C400,
            SSACloudapiRBMsg.GETRBMSG
                    ("EM-03660-18",
                            HttpConstant.Header.XSpecificationVersion.toString(),
                            version, versionNumber()));
  }

  /**
   * The version this servlet answers to, compared as a string with the request header.
   */
  @Override
  public String versionNumber()
  {
    return "10001";
  }
}
