/*
 * Declares a lifecycle as a list of phases plus a customizations element and a validator string.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public interface LifecycleType
{

  public List getPhase ();

  public void setCustomizations (CustomizationLifecycleType value);

  public CustomizationLifecycleType getCustomizations ();

  public void setValidator (String value);

  public String getValidator ();

}
