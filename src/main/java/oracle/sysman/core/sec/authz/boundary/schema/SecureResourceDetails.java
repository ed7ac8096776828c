/*
 * Describes one secure resource in a request by its id, an optional propagation policy and an
 * optional map of string attributes. Policy and attributes are left out of the JSON when null.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.util.Map;

public class SecureResourceDetails
{
  private String              id;
  @JsonInclude(Include.NON_NULL)
  private String              propagationPolicy;
  /**
   * The setter stores the caller's map itself, so later changes to it show through here.
   */
  @JsonInclude(Include.NON_NULL)
  private Map<String, String> attributes;

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  public void setPropagationPolicy(String propagationPolicy)
  {
    this.propagationPolicy = propagationPolicy;
  }

  public String getPropagationPolicy()
  {
    return propagationPolicy;
  }

  public void setAttributes(Map<String, String> attributes)
  {
    this.attributes = attributes;
  }

  public Map<String, String> getAttributes()
  {
    return attributes;
  }
}
