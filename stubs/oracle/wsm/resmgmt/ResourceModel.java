/*
 * Stand-in for the web services manager's oracle.wsm.resmgmt.ResourceModel: a resource model of the store, its searches and new resources. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.resmgmt;

import java.util.Map;
import java.util.TreeMap;

import oracle.wsm.resmgmt.schema.Model;
import oracle.wsm.resmgmt.schema.Resource;
import oracle.wsm.search.SearchConstants;
import oracle.wsm.search.SearchCriterion;

public class ResourceModel
{
  private final Model m_model;

  public ResourceModel(Model model)
  {
    m_model = model;
  }

  /** The model document of that name. */
  public static SearchCriterion criterion(String modelName)
  {
    return new SearchCriterion(SearchConstants.DOCUMENT_TYPE_MODEL, modelName);
  }

  /**
   * The resources of this model whose fields have the values of the terms (with matchAll, all of
   * them; else any of them), as MODEL[field=value,...] with the terms in their names' order and
   * "|" in place of "," for any.
   */
  public SearchCriterion instances(Map<String, String> terms, boolean matchAll)
  {
    StringBuilder sb = new StringBuilder(m_model.getName()).append('[');
    for (Map.Entry<String, String> term : new TreeMap<String, String>(terms).entrySet())
    {
      if (sb.charAt(sb.length() - 1) != '[')
        sb.append(matchAll ? ',' : '|');
      sb.append(term.getKey()).append('=').append(term.getValue());
    }
    return new SearchCriterion(SearchConstants.DOCUMENT_TYPE_MODEL, sb.append(']').toString());
  }

  /** A new resource of this model, with the values of those of its fields that are given. */
  public Resource newResource(String name, Map<String, String> fields)
  {
    Resource resource = new Resource();
    resource.setModel(m_model.getName());
    resource.setName(name);
    for (String field : m_model.getFields())
    {
      if (fields.containsKey(field))
        resource.getFields().put(field, fields.get(field));
    }
    return resource;
  }
}
