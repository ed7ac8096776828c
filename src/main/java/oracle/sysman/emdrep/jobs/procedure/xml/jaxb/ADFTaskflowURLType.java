/*
 * Extends BasicURLType with taskflowId and taskflowDoc string values, each with a setter and a
 * getter.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface ADFTaskflowURLType extends BasicURLType
{
  public void setTaskflowId(String value);

  public String getTaskflowId();

  public void setTaskflowDoc(String value);

  public String getTaskflowDoc();
}
