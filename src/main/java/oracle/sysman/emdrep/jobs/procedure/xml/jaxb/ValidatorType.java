/*
 * Declares a validator with a value and a type.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public abstract interface ValidatorType
{
  public abstract void setValue(String paramString);
  
  public abstract String getValue();
  
  public abstract void setType(String paramString);
  
  public abstract String getType();
}
