/*
 * Contract for a source object type that holds a list of attribute criteria sets.
 */
package oracle.sysman.emInternalSDK.core.event.model.rules;

import java.util.List;

public interface SrcSelection
{
  public String getSrcObjType();

  public void addSelection(AttrCriSet crSet);

  public void rmSelection(AttrCriSet crSet);

  public List<AttrCriSet> getAllSelections();

  public AttrCriSet createAttrCriSet();
}
