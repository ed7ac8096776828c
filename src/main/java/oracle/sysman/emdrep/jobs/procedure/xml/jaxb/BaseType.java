/*
 * Declares a single name property, read and written as a string.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public abstract interface BaseType
{
  public abstract void setName(String paramString);

  public abstract String getName();
}
