/*
 * Carries four boolean flags checked before an agent is deleted from a pool. The three-argument
 * constructor sets the primary and standby flags and leaves twoagentscontainremotetargets false.
 * The one-argument constructor sets only that flag and leaves the other three false. Any flag can
 * be set later through its setter.
 */
package oracle.sysman.core.agentha.ui.prereqs;

public class poolagentdeletePrereqs {

  private boolean poolcontainsPrimary;
  private boolean onlyonePrimary;
  private boolean onlyoneStandby;
  /**
   * Read through isTwoagentscontainremotetargets. Only the one-argument constructor or its setter
   * gives it a value other than false.
   */
  private boolean twoagentscontainremotetargets;
  
  public poolagentdeletePrereqs(boolean poolcontainsPrimary, boolean onlyonePrimary, boolean onlyoneStandby) 
  {
    this.poolcontainsPrimary = poolcontainsPrimary;
    this.onlyonePrimary = onlyonePrimary;
    this.onlyoneStandby = onlyoneStandby;
  }
  
  public poolagentdeletePrereqs(boolean twoagentscontainremotetargets) 
  {
    this.twoagentscontainremotetargets = twoagentscontainremotetargets;
  }
  
  public void setPoolcontainsPrimary(boolean poolcontainsPrimary) {
    this.poolcontainsPrimary = poolcontainsPrimary;
  }

  public boolean isPoolcontainsPrimary() {
    return poolcontainsPrimary;
  }

  public void setOnlyonePrimary(boolean onlyonePrimary) {
    this.onlyonePrimary = onlyonePrimary;
  }

  public boolean isOnlyonePrimary() {
    return onlyonePrimary;
  }

  public void setOnlyoneStandby(boolean onlyoneStandby) {
    this.onlyoneStandby = onlyoneStandby;
  }

  public boolean isOnlyoneStandby() {
    return onlyoneStandby;
  }

  public void setTwoagentscontainremotetargets(boolean twoagentscontainremotetargets) {
    this.twoagentscontainremotetargets = twoagentscontainremotetargets;
  }

  public boolean isTwoagentscontainremotetargets() {
    return twoagentscontainremotetargets;
  }
}
