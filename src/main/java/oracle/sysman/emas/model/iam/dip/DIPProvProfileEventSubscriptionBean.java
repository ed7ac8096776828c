/*
 * Describes one event subscription of a provisioning profile, built on the mapping-rule bean's
 * scope and container. The constructor gives each new entry the defaults USER and ADD. getAsMap
 * produces the row that saveProfile turns into tabular data for the MBean.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.HashMap;
import java.util.Map;

public class DIPProvProfileEventSubscriptionBean extends DIPProvProfileMappingRuleBean
{
  private String       operation;
  private String       attributes;

  /**
   * New entries start with scope USER and operation ADD, so a row added without edits is still
   * complete.
   */
  public DIPProvProfileEventSubscriptionBean()
  {
    super();
    this.setScope("USER");
    this.setOperation("ADD");
  }
  
  @Override
  public Map<String,String> getAsMap()
  {
    // Keys are scope, action, container and attriblist, and null values become empty strings;
    // condition and userOp are not put in the map, although toString prints them.
    Map<String,String> ret = new HashMap<String,String>();
    ret.put("scope",    ((scope == null) ? "" : scope));
    ret.put("action",   ((operation == null) ? "" : operation));
    ret.put("container",((container == null) ? "" : container));
    ret.put("attriblist", ((attributes == null) ? "" : attributes));
    return ret;
  }
  
  @Override
  public String toString()
  {
    StringBuffer ret = new StringBuffer(1024);
    ret.append("Class:" + this.getClass() + "\n");
    ret.append("scope:" + this.getScope() + "\n");
    ret.append("condition:" + this.getCondition() + "\n");
    ret.append("container:" + this.getContainer() + "\n");
    ret.append("operation:" + this.getOperation() + "\n");
    ret.append("attributes:" + this.getAttributes() + "\n");
    ret.append("userOp:" + this.getUserOp() + "\n");
    return ret.toString();
  }
  
  public void setOperation(String operation)
  {
    this.operation = operation;
  }

  public String getOperation()
  {
    return operation;
  }

  public void setAttributes(String attributes)
  {
    this.attributes = attributes;
  }

  public String getAttributes()
  {
    return attributes;
  }
}
