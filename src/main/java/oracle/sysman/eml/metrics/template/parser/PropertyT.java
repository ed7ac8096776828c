/*
 * Accessors for a property element: text content through Value, and NAME as an attribute.
 */
package oracle.sysman.eml.metrics.template.parser;

public interface PropertyT {

  public void setValue(String param);

  public String getValue();

  public void setNAME(String param);

  public String getNAME();

}
