package oracle.sysman.core.agentmgmt.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class AgentManagedIncidentsVORowImpl extends EMViewRowImpl
{

  /**
   * Attribute indexes are firstIndex plus ordinal, so the order of these constants must match the
   * attribute order of the view object definition; reordering them changes every index constant
   * below.
   */
  public static enum AttributesEnum {
    TargetGuid {
      public Object get(AgentManagedIncidentsVORowImpl obj) { return obj.getAttributeInternal(index()); }
      public void put(AgentManagedIncidentsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ,
    IncidentFatal {
      public Object get(AgentManagedIncidentsVORowImpl obj) { return obj.getAttributeInternal(index()); }
      public void put(AgentManagedIncidentsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ,
    IncidentCritical {
      public Object get(AgentManagedIncidentsVORowImpl obj) { return obj.getAttributeInternal(index()); }
      public void put(AgentManagedIncidentsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ,
    IncidentWarning {
      public Object get(AgentManagedIncidentsVORowImpl obj) { return obj.getAttributeInternal(index()); }
      public void put(AgentManagedIncidentsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ,
    IncidentEscalated {
      public Object get(AgentManagedIncidentsVORowImpl obj) { return obj.getAttributeInternal(index()); }
      public void put(AgentManagedIncidentsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ;
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;
    public abstract Object get(AgentManagedIncidentsVORowImpl object);
    public abstract void put(AgentManagedIncidentsVORowImpl object, Object value);
    /**
     * With firstIndex 0, TargetGuid is 0 and IncidentEscalated is 4.
     */
    public int index() { return firstIndex() + ordinal(); }
    public static final int firstIndex() { return firstIndex; }
    /**
     * Five constants and firstIndex 0 give a count of 5.
     */
    public static int count() { return firstIndex() + staticValues().length; }
    public static final AttributesEnum[] staticValues() {
      // Lazy cache of values() so repeated calls do not copy the array; the unsynchronized check
      // can at worst build it twice.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * This is the default constructor (do not remove). 
   */
  public AgentManagedIncidentsVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid.
   */
  public Raw getTargetGuid()
  {
    // Must be a Raw; AgentListVOImpl uses this value as the key of its per-agent map.
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
  * @param <code>value</code> as the attribute value for the calculated attribute IncidentFatal.
   */
  public void setIncidentFatal(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(INCIDENTFATAL, value);
  }

  /**
  * Gets the attribute value for the calculated attribute IncidentFatal.
   */
  public oracle.jbo.domain.Number getIncidentFatal()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(INCIDENTFATAL);
  }

  
  /**
  * @param <code>value</code> as the attribute value for the calculated attribute IncidentCritical.
   */
  public void setIncidentCritical(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(INCIDENTCRITICAL, value);
  }

  /**
  * Gets the attribute value for the calculated attribute IncidentCritical.
   */
  public oracle.jbo.domain.Number getIncidentCritical()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(INCIDENTCRITICAL);
  }

  
  /**
  * @param <code>value</code> as the attribute value for the calculated attribute IncidentWarning.
   */
  public void setIncidentWarning(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(INCIDENTWARNING, value);
  }

  /**
  * Gets the attribute value for the calculated attribute IncidentWarning.
   */
  public oracle.jbo.domain.Number getIncidentWarning()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(INCIDENTWARNING);
  }

  
  /**
  * @param <code>value</code> as the attribute value for the calculated attribute IncidentEscalated.
   */
  public void setIncidentEscalated(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(INCIDENTESCALATED, value);
  }

  /**
  * Gets the attribute value for the calculated attribute IncidentEscalated.
   */
  public oracle.jbo.domain.Number getIncidentEscalated()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(INCIDENTESCALATED);
  }

  /**
   * Attribute indexes, taken from AttributesEnum.
   */
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int INCIDENTFATAL = AttributesEnum.IncidentFatal.index();
  public static final int INCIDENTCRITICAL = AttributesEnum.IncidentCritical.index();
  public static final int INCIDENTWARNING = AttributesEnum.IncidentWarning.index();
  public static final int INCIDENTESCALATED = AttributesEnum.IncidentEscalated.index();
}
