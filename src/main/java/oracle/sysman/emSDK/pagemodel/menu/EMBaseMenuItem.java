package oracle.sysman.emSDK.pagemodel.menu;

/**
 * What every entry of a menu has: its id, and whether it is shown, enabled and submitted partially.
 * An entry is shown and enabled until it is set otherwise.
 */
public class EMBaseMenuItem
{
  private String  id;
  private boolean visible = true;
  private boolean disabled;
  private boolean partialSubmit;

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public boolean isVisible()
  {
    return visible;
  }

  public void setDisabled(boolean disabled)
  {
    this.disabled = disabled;
  }

  public boolean isDisabled()
  {
    return disabled;
  }

  public void setPartialSubmit(boolean partialSubmit)
  {
    this.partialSubmit = partialSubmit;
  }

  public boolean isPartialSubmit()
  {
    return partialSubmit;
  }
}
