/*
 * Models one HTTP method on a web resource: its WADL id, its method type, the resource that owns
 * it, and the request and response entities built for it. The request and response lists start
 * empty and are returned as the same live objects, so the parser adds entries through the getters.
 * The owning resource is fixed at construction, while the id and the name can be replaced later.
 */
package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.MethodRequest;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.MethodResponse;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.ResourceMethod;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WebResource;

/**
   *  Resource Method Implementation
   */
  public class ResourceMethodImpl implements ResourceMethod
  {
    private String id;
    private MethodType name;
    /**
     * Held as the concrete WebResourceImpl, but getResource returns it only as the WebResource
     * interface.
     */
    private WebResourceImpl resource;
    private List<MethodRequest> requests;
    private List<MethodResponse> responses;

    public ResourceMethodImpl(WebResourceImpl resource, MethodType name, String id)
    {
      this.name = name;
      this.resource = resource;
      this.requests = new ArrayList<MethodRequest>();
      this.responses = new ArrayList<MethodResponse>();
      setId(id);
    }

    public void setId(String id)
    {
      this.id = id;
    }

    @Override
    public String getId()
    {
      return id;
    }

    public void setName(MethodType name)
    {
      this.name = name;
    }

    @Override
    public MethodType getName()
    {
      return name;
    }

    @Override
    public List<MethodRequest> getRequests()
    {
      return requests;
    }

    @Override
    public List<MethodResponse> getResponses()
    {
      return responses;
    }

    @Override
    public WebResource getResource()
    {
      return resource;
    }
  }
