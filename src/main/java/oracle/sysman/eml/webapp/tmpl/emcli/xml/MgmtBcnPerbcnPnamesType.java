package oracle.sysman.eml.webapp.tmpl.emcli.xml;

/**
 * Per-bcn record with a guid attribute and a "propnames" child list.
 */
public interface MgmtBcnPerbcnPnamesType
{

  public abstract void setBcnGuid(String s);

  public abstract String getBcnGuid();

  /**
   * Property names are held in the same name/value pair array type used for nvpairlist.
   */
  public abstract void setPropnames(MgmtBcnNvpairArray mgmtbcnnvpairarray);

  public abstract MgmtBcnNvpairArray getPropnames();
}
