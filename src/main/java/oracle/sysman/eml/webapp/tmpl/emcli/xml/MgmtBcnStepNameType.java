package oracle.sysman.eml.webapp.tmpl.emcli.xml;

/**
 * Step name carried as a "name" attribute.
 */
public interface MgmtBcnStepNameType
{

  public abstract void setName(String s);

  public abstract String getName();
}
