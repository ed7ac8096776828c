/*
 * Accessors for a policy element's string attributes and its KeyValue children.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

public interface PolicyT {

  public void setPolicyName(String param);

  public String getPolicyName();

  public void setIsEnabled(String param);

  /**
   * PolicyTImpl returns "false" when is_enabled is unset.
   */
  public String getIsEnabled();

  public void setCollName(String param);

  public String getCollName();

  public List getKeyValue();

}
