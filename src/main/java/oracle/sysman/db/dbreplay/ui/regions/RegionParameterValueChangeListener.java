/*
 * Listener contract whose single method receives each region parameter value change event.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.EventListener;

public interface RegionParameterValueChangeListener extends EventListener
{
  void valueChanged(RegionParameterValueChangeEvent event);
}
