package oracle.sysman.as.wlsc.model.cvo.env.partition;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * This class is used for holding the selection and default state of a partition target.
 */
public class PartitionTargetBean extends ConsoleValueObject {


  /**
   * A boolean value representing whether the target has been selected.
   */
  private boolean m_selected;

  /**
   * A boolean value representing whether the target has been defaulted.
   */
  private boolean m_default;


  /**
   * Sets the flag that determines whether a menu option has been selected or not selected.
   * If a menu selection is deselected then it loses its default status as well.
   * @param m_selected true if the item is selected and false if not.
   */
  public void setSelected(boolean m_selected) {
    this.m_selected=m_selected;
    // Clearing the selection also clears the default flag, so a deselected target is never left
    // marked as default. Selecting again does not restore the default flag; it must be set afresh.
    if (m_selected == false){
      setDefault(false);  
    }
  }

  /**
   * Gets the flag that determines whether a menu option has been selected or not selected.
   * @return true if the item is selected for this partition and false if it is not selected.
   */
  public boolean isSelected() {
    return m_selected;
  }

  /**
   * Sets the flag that determines whether a menu item has been defaulted or not defaulted.
   * @param m_default true if the item has been defaulted and false if not.
   */
  public void setDefault(boolean m_default) {
    // This does not check the selection flag. Setting true while unselected leaves the target
    // defaulted but not selected until the next setSelected(false).
    this.m_default = m_default;
  }

  /**
   * Gets the flag that determines whether a menu item has been defaulted or not defaulted.
   * @return true if the item has been defaulted and false if not.
   */
  public boolean isDefault() {
    return m_default;
  }

}
