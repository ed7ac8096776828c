/*
 * Stand-in for the web services manager's oracle.wsm.identifier.type.ResourceTypeLibrary: the library of the kinds of policy subject that the policy manager knows. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.identifier.type;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ResourceTypeLibrary
{
  /** The kinds of policy subject: web service endpoints and clients, SOA components, REST resources. */
  public static Set<SubjectResourceType> getSubjectResourceTypes()
  {
    Set<SubjectResourceType> types = new LinkedHashSet<SubjectResourceType>();
    types.add(new SubjectResourceType("ws-service()", "ws-service", "Web Service Endpoint"));
    types.add(new SubjectResourceType("ws-client()", "ws-client", "Web Service Client"));
    types.add(new SubjectResourceType("sca-component()", "sca-component", "SOA Component"));
    types.add(new SubjectResourceType("sca-service()", "sca-service", "SOA Service"));
    types.add(new SubjectResourceType("sca-reference()", "sca-reference", "SOA Reference"));
    types.add(new SubjectResourceType("rest-resource()", "rest-resource", "RESTful Resource"));
    types.add(new SubjectResourceType("rest-client()", "rest-client", "RESTful Client"));
    return types;
  }

  /** The levels of the domain's topology that a policy set can be scoped to. */
  public static SortedSet<TopologyResourceType> getTopologyResourceTypes()
  {
    SortedSet<TopologyResourceType> types = new TreeSet<TopologyResourceType>();
    types.add(new TopologyResourceType("Domain", "DOMAIN"));
    types.add(new TopologyResourceType("Application", "APPLICATION"));
    return types;
  }
}
