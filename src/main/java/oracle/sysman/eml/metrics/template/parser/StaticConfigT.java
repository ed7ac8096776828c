/*
 * Accessors for a subinterval attribute and a list of StaticSetting children.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

public interface StaticConfigT {

  public void setSubinterval(String param);

  public String getSubinterval();

  public List getStaticSetting();

}
