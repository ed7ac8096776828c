package oracle.sysman.db.dbreplay.ui.regions;

import java.beans.PropertyChangeEvent;

/**
 * Tells a RegionParameterValueChangeListener that a parameter of a region (such as its storage
 * location or its selected workloads) changed: the region, the parameter's name, its old and new
 * value.
 */
public class RegionParameterValueChangeEvent extends PropertyChangeEvent
{
  public RegionParameterValueChangeEvent(Object source, String parameterName, Object oldValue,
                                         Object newValue)
  {
    super(source, parameterName, oldValue, newValue);
  }
}
