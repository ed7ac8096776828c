package oracle.sysman.core.security.ui.pdp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PdpTypeService {

  List<PdpType> pdpTypes = new ArrayList<PdpType>();

  public PdpTypeService() {
    populatePdpTypes();
  }
  
  /**
   * Populate the list with the default pdp types
   */
  private void populatePdpTypes() {
    // Each entry pairs a display name with its stored value, e.g. "Sudo" with "SUDO".
    pdpTypes.add(new PdpType("Sudo", "SUDO"));
    pdpTypes.add(new PdpType("PowerBroker", "POWERBROKER"));
  }

  /**
   * Return the list of pdp types
   */
  public List<PdpType> getPdpTypeList() {
    // The live list is returned, so callers' changes affect this service.
    return pdpTypes;
  }

  /**
   * Add the given pdp type to the list
   */
  public void addPdpType(String name, String value) {
    pdpTypes.add(new PdpType(name, value));
  }

  /**
   * Remove the given pdp type from the list and return the removed
   * pdp type
   */
  public PdpType removePdpType(String name) {
    PdpType tmpType = null;
    for (Iterator<PdpType> it = pdpTypes.iterator(); it.hasNext();) {
      PdpType type = it.next();
      // Matching ignores case and removes every matching entry; only the last one removed is
      // returned, or null when none matched.
      if (type.getName().equalsIgnoreCase(name)) {
        tmpType = type;
        it.remove();
      }
    }
    return tmpType;
  }

  
}
