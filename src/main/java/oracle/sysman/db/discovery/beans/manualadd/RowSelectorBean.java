/*
 * Holds one boolean telling whether a row's property is selected, set at construction and changed
 * through setPropertySelected.
 */
package oracle.sysman.db.discovery.beans.manualadd;

public class RowSelectorBean {
  private boolean propertySelected;
  public RowSelectorBean(boolean isPropertySelected) {

    this.propertySelected = isPropertySelected;
  }
  
  public void setPropertySelected(boolean isPropertyRequired){
    this.propertySelected = isPropertyRequired;
  }

  public boolean getPropertySelected(){
    return propertySelected;
  }
}
