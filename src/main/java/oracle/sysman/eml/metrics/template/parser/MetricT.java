/*
 * Accessor for a metric's NAME plus a raw list of its properties.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

public interface MetricT
{
  public void setNAME(String value);

  public String getNAME();

  public List getProperty();
}
