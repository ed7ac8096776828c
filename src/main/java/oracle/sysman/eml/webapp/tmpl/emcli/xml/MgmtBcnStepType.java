package oracle.sysman.eml.webapp.tmpl.emcli.xml;

/**
 * A step described only by attributes: parent name, number, type and name.
 */
public interface MgmtBcnStepType
{

  public abstract void setParentName(String s);

  public abstract String getParentName();

  /**
   * Stored as an attribute string, so the value goes through text conversion.
   */
  public abstract void setStepNumber(int i);

  public abstract int getStepNumber();

  public abstract void setStepType(String s);

  public abstract String getStepType();

  public abstract void setName(String s);

  public abstract String getName();
}
