package oracle.sysman.core.gccompliance.view.central.standard;

import java.util.ArrayList;

import oracle.sysman.core.gccompliance.view.central.ViolDetailsBean;
import oracle.sysman.emSDK.model.EMObject;

/** This is the page model used for the same named bean. It holds the 
 * ViolDetailsBean objects. These objects each individually hold information for a
 * set of violations.
 **/

public class ViolDetailsPageModel extends EMObject {
  
  /**
   * Starts as an empty list, not null, so the page can iterate it before any selection is set.
   */
  private ArrayList<ViolDetailsBean> selectedViols = new ArrayList<ViolDetailsBean>();
  
  public void setSelectedViols(ArrayList<ViolDetailsBean> selectedViols) {
    this.selectedViols = selectedViols;
  }

  public ArrayList<ViolDetailsBean> getSelectedViols() {
    return selectedViols;
  }
}
