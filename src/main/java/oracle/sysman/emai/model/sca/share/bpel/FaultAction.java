package oracle.sysman.emai.model.sca.share.bpel;

/**
 * A retry success action that a recoverable fault offers: the default one, or a custom one that
 * the engine names.
 */
public class FaultAction
{
  private String name;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
