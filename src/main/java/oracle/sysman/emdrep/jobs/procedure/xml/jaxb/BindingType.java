/*
 * Declares a binding as seven string properties, each with a matching setter and getter. They
 * identify the binding by name and type, carry its value and description, and mark secrecy,
 * pass-by-reference and a user override name. Repeated map entries come back through getMap.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public abstract interface BindingType
{
  public abstract void setUserOverrideName(String paramString);

  public abstract String getUserOverrideName();

  public abstract void setSecretStatus(String paramString);

  public abstract String getSecretStatus();

  public abstract void setName(String paramString);

  public abstract String getName();

  public abstract void setPassByReference(String paramString);

  public abstract String getPassByReference();

  public abstract void setDescription(String paramString);

  public abstract String getDescription();

  public abstract void setType(String paramString);

  public abstract String getType();

  public abstract void setValue(String paramString);

  public abstract String getValue();

  /**
   * The List has no element type, so callers must cast each entry.
   */
  public abstract List getMap();
}
