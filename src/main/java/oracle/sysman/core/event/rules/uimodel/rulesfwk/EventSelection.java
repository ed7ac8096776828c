/*
 * Models an event rule's selection for one event class as an ordered list of criteria sets, along
 * with the source object type and the target types. createAttrCriSet builds a set that accepts
 * only the event class's rule attributes plus a fixed list of internal ones, and gives it the next
 * expression group id. It does not store the set; callers pass it to addSelection. addSelection
 * records the set and raises maxGroupId to its group id, so sets created later get higher ids than
 * any set already added.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.rulefwk.model.ExpressionType;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;

public class EventSelection implements EvtSelection
{
  private static final String ATTR_CRI_SET_CLASS = "oracle.sysman.core.event.rules.uimodel.rulesfwk.CriteriaSet";
  private int                maxGroupId          = 0; // highest expression group id seen so far
  private String             _evtClass;                                    // event class name
  
  public EventSelection()
  {

  }

  public EventSelection(String evtClass)
  {
    this._evtClass = evtClass;
  }

  public void setEvtClass(String _evtClass)
  {
    this._evtClass = _evtClass;
  }

  public String getEvtClass()
  {
    return _evtClass;
  }

  
  @Override
  public List<AttrCriSet> getAllSelections()
  {
    // Returns the list itself, so changes made by callers affect this selection.
    return _lisOfCriteriaSet;
  }

  @Override
  public void addSelection(AttrCriSet attrCriSet)
  {
    // Throws ClassCastException for any AttrCriSet that is not a CriteriaSet.
    CriteriaSet cs =  (CriteriaSet)attrCriSet;
    this._lisOfCriteriaSet.add(cs);
    //update the group number
    if (this.maxGroupId <= cs.getExpGroupId())
      this.maxGroupId = cs.getExpGroupId();
  }

  @Override
  public void rmSelection(AttrCriSet cSet)
  {
    // Removes the first element equal to cSet; CriteriaSet does not override equals, so only that
    // same instance matches.
    this._lisOfCriteriaSet.remove(cSet);
  }

  public void setSrcObjType(String srcObjType)
  {
    this._srcObjType = srcObjType;
  }

  public String getSrcObjType()
  {
    return _srcObjType;
  }

  public void setTgtTypes(List<String> _tgtTypes)
  {
    this._tgtTypes = _tgtTypes;
  }

  public List<String> getTgtTypes()
  {
    return _tgtTypes;
  }

  @Override
  public AttrCriSet createAttrCriSet()
  {
    CriteriaSet acSet = null;

    try
    {
      // criteria set restricted to the rule attributes of this event class
      Class criClass = Class.forName(ATTR_CRI_SET_CLASS);
      acSet = (CriteriaSet) criClass.newInstance();
      acSet = (CriteriaSet) criClass.newInstance();
      acSet.setSelContext(" for event class "
          + getEventClass());
      // The whitelist is the event class's rule attribute names plus the internal names from
      // getAttrNames; the context text becomes the suffix of the set's IllegalArgumentException
      // messages.
      acSet.setValidAttrs(getAttrNames(MetadataUtil.getEventClassRuleAttribs(getEventClass())));
    }
    catch (ClassNotFoundException e)
    {
    }
    catch (InstantiationException e)
    {
    }
    catch (IllegalAccessException e)
    {
    }

    // acSet is null when a reflective step failed; in that case null is returned without any log
    // entry.
    if (acSet != null)
    {
      acSet.setExpType(ExpressionType.EVENT_CLASS_SPECIFIC);
      // Pre-increment: with maxGroupId 3 the new set gets group id 4 and maxGroupId becomes 4, so
      // consecutive calls give 4, 5, 6.
      acSet.setExpGroupId(++maxGroupId);
    }
    return acSet;
  }

  private List<String> getAttrNames(List<EventAttribute> attrList)
  {
    // Names can repeat: if the event class already lists sys_severity, it appears twice, which
    // isCriteriaValid tolerates because it stops at the first match.
    List<String> names = new ArrayList();

    for (EventAttribute ea : attrList)
    {
      names.add(ea.getName());
    }
    
    // adding internal attributes
    names.add("metric_group_guid");
    names.add("coll_name");
    names.add("agent_guid");
    names.add("metric_group");
    names.add("is_metric_extension");
    names.add("is_udm");
    names.add("sys_ca_status");
    names.add("sys_severity");
    names.add("sys_target_type");
    names.add("sys_source_obj_id");
    names.add("sys_source_obj_name");
    names.add("sys_source_obj_owner");
    names.add("sys_source_obj_sub_type");
    names.add("sys_correlation_state");
    names.add("sys_has_correlation");
    names.add("sys_event_severity");
    names.add("sys_processing_status");

    return names;
  }

  public String getEventClass()
  {
    return getEvtClass();
  }

  // this is just a list of criteria set
  private List<AttrCriSet> _lisOfCriteriaSet = new ArrayList<AttrCriSet>();

  private String                  _srcObjType = null;                                               // Target type that generated the event
  private List<String>            _tgtTypes   = null;                                               // Target types on which the event applies
}
