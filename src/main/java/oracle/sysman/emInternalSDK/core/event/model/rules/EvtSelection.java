/*
 * Contract that selects events by event class, source object type and target types, and holds a
 * list of attribute criteria sets.
 */
package oracle.sysman.emInternalSDK.core.event.model.rules;

import java.util.List;

public interface EvtSelection
{
  public String getEventClass();

  public String getSrcObjType();

  public List<String> getTgtTypes();

  public void rmSelection(AttrCriSet crSet);

  public void addSelection(AttrCriSet crSet);

  public List<AttrCriSet> getAllSelections();

  public AttrCriSet createAttrCriSet();
}
