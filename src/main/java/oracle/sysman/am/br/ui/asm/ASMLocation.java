/*
 * Declares what a view must provide for storage locations: getters and setters for locations and
 * storage location space, plus the component to repaint.
 */
package oracle.sysman.am.br.ui.asm;

import javax.faces.component.UIComponent;

public interface ASMLocation {
  String getLocations();
  void setLocations(String[] s);
  String getStorageLocationSpace();
  void setStorageLocationSpace(String s);
  UIComponent getUIComponentToRefresh();
}
