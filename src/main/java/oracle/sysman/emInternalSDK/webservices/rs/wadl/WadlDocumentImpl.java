package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WadlDocument;
import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WebResource;

/**
 * The parsed document; resources are only reachable after setResources has run.
 */
public class WadlDocumentImpl implements WadlDocument
{
  private String resourcesBaseURI;
  private Map<String, WebResource> resources;
  
  public WadlDocumentImpl()
  {
  }

  public void setResourcesBaseURI(String resourcesBaseURI)
  {
    this.resourcesBaseURI = resourcesBaseURI;
  }

  /**
   * Replaces any earlier map rather than merging into it.
   */
  public void setResources(List<WebResource> resources)
  {
    updateResources(resources);
  }
  
  /**
   * Rebuilds the resource map keyed by full path, keeping only
   * the resources that define at least one method.
   */
  private void updateResources(List<WebResource> webResources)
  {
    // update the resources map
    this.resources = new HashMap<String, WebResource>();
    
    // Resources without methods are left out, but they still add their path segment to their
    // descendants.
    for (WebResource resource : webResources)
    {
      if (resource.hasMethod())
      {
        // Example: root "a" with child "/b" gives "/b/a/" after the loop. Collapsing gives
        // "/b/a/", and trimming gives "/b/a". Segments are prepended, so the root comes last.
        String path = "";
        WebResource parent = resource;
        do
        {
          // prepend each ancestor's path segment
          path = parent.getPath() + "/" + path;
          parent = parent.getParent();
        } while (parent != null);

        // Collapses the doubled slashes left when a segment already starts or ends with "/". A run
        // of any length gives a single slash.
        path = path.replaceAll("/{2,}", "/");
        if (path.endsWith("/"))
          path = path.substring(0, path.length() - 1);
        // Two resources with the same full path keep the last one.
        this.resources.put(path, resource);
      }
    }
  }

  @Override
  public String getResourcesBaseURI()
  {
    return resourcesBaseURI;
  }

  @Override
  public Map<String, WebResource> getResources()
  {
    return resources;
  }

 
}
