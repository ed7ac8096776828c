/*
 * Extends the SDK Patch with three flags telling whether a patch was added, removed or left
 * unchanged. All three start false and are set independently, so the class itself does not keep
 * them mutually exclusive.
 */
package oracle.sysman.cfw.fleetops.img.patchutil;

public class FleetOpsVersionPatchesView extends oracle.sysman.emInternalSDK.fleetops.image.types.Patch
{
  private boolean patchAdded;
  private boolean patchRemoved;
  private boolean patchUnchange;

  public FleetOpsVersionPatchesView()
  {
  }

  public void setPatchAdded(boolean patchAdded)
  {
    this.patchAdded = patchAdded;
  }

  public boolean isPatchAdded()
  {
    return patchAdded;
  }

  public void setPatchRemoved(boolean patchRemoved)
  {
    this.patchRemoved = patchRemoved;
  }

  public boolean isPatchRemoved()
  {
    return patchRemoved;
  }

  public void setPatchUnchange(boolean patchUnchange)
  {
    this.patchUnchange = patchUnchange;
  }

  public boolean isPatchUnchange()
  {
    return patchUnchange;
  }

}
