/*
 * Closed set of SCA component kinds, each a singleton whose integer code is passed to
 * AbstractEntityType and read back there as _type. Instances come from two places: create maps the
 * value that AbstractEntityType.getValue derives from a string, and mapFromLocatorType maps a
 * locator name. The instance methods then switch on the same code to give the locator name, a
 * resource key and an icon key. getLocatorType and mapFromLocatorType are inverses, so BPEL gives
 * "bpel" and "bpel" gives back BPEL.
 */
package oracle.sysman.emai.model.sca.share.common;

public final class ComponentType extends AbstractEntityType
{
  /**
   * The codes 0 to 6 are the values create matches against, so changing one changes which string
   * maps to which constant.
   */
  private static final int       _BPEL     = 0;
  private static final int       _TASK     = 1;
  private static final int       _DECISION = 2;
  private static final int       _MEDIATOR = 3;
  private static final int       _CEP      = 4;
  private static final int       _BPMN      = 5;
  private static final int       _SPRING    = 6;

  /**
   * The private constructor of this final class makes these seven the only instances, yet equals
   * compares codes rather than identity.
   */
  public static final ComponentType BPEL     = new ComponentType(_BPEL);
  public static final ComponentType TASK     = new ComponentType(_TASK);
  public static final ComponentType DECISION = new ComponentType(_DECISION);
  public static final ComponentType MEDIATOR = new ComponentType(_MEDIATOR);
  public static final ComponentType CEP      = new ComponentType(_CEP);
  public static final ComponentType BPMN      = new ComponentType(_BPMN);
  public static final ComponentType SPRING      = new ComponentType(_SPRING);


  private ComponentType(int type)
  {
    super(type);
  }
  
  /**
   * Returns null when the derived value matches none of the seven codes, so callers must check for
   * it.
   */
  public static ComponentType create(String typeString)
  {
    ComponentType type = null;
    int typeVal = AbstractEntityType.getValue(typeString);
    switch(typeVal)
    {
    case _BPEL:
      type = BPEL;
      break;
    case _TASK:
      type = TASK;
      break;
    case _DECISION:
      type = DECISION;
      break;
    case _MEDIATOR:
      type = MEDIATOR;
      break;
    case _CEP:
      type = CEP;
      break;
    case _BPMN:
      type = BPMN;
      break;
    case _SPRING:
      type = SPRING;
      break;
    }
    return type;
  }

  /**
   * Task components use the locator name "workflow" and CEP components use "cqlx", not their
   * constant names; a code outside the seven leaves the result null.
   */
  public String getLocatorType()
  {
    String locType = null;
    switch(_type)
    {
    case _BPEL:
      locType = "bpel";
      break;
    case _TASK:
      locType = "workflow";
      break;
    case _DECISION:
      locType = "decision";
      break;
    case _MEDIATOR:
      locType = "mediator";
      break;
    case _CEP:
      locType = "cqlx";
      break;
    case _BPMN:
      locType = "bpmn";
      break;
    case _SPRING:
      locType = "spring";
      break;
    default:
    }
    return locType;
  }

  /**
   * Only CEP components report no detailed view; every other type returns true.
   */
  public boolean getDetailedView()
  {
  	if (_type == _CEP)
  		return false;
  	
  	return true;
  }

  /**
   * Matching is exact and case-sensitive against the names getLocatorType returns. An unknown name
   * gives null, and a null argument throws NullPointerException because equals is called on it.
   */
  public static ComponentType mapFromLocatorType(String locatorString)
  {
    ComponentType type = null;
    if(locatorString.equals("bpel"))
    {
      type = BPEL;
    }
    else if(locatorString.equals("workflow"))
    {
      type = TASK;
    }
    else if(locatorString.equals("mediator"))
    {
      type = MEDIATOR;
    }
    else if(locatorString.equals("decision"))
    {
      type = DECISION;
    }
    else if (locatorString.equals("cqlx"))
    {
      type = CEP;
    }
    else if (locatorString.equals("bpmn"))
    {
      type = BPMN;
    }
    else if (locatorString.equals("spring"))
    {
      type = SPRING;
    }
    return type;
  }


  public String getStringKey()
  {
    String rscKey = null;
    switch(_type)
    {
    // Decision components use the key ending in DECISION_SERVICE; the other keys follow the
    // constant name.
    case _BPEL:
      rscKey = "COMPONENT_TYPE_BPEL";
      break;
    case _TASK:
      rscKey = "COMPONENT_TYPE_TASK";
      break;
    case _DECISION:
      rscKey =  "COMPONENT_TYPE_DECISION_SERVICE";
      break;
    case _MEDIATOR:
      rscKey = "COMPONENT_TYPE_MEDIATOR";
      break;
    case _CEP:
      rscKey = "COMPONENT_TYPE_CEP";
      break;
    case _BPMN:
      rscKey = "COMPONENT_TYPE_BPMN";
      break;
    case _SPRING:
      rscKey = "COMPONENT_TYPE_SPRING";
      break;
    }
    return rscKey;
  }

  public String getIconKey()
  {
    String iconKey = null;
    switch(_type)
    {
    case _BPEL:
      iconKey = "COMPONENT_BPEL_SMALL";
      break;
    case _TASK:
      iconKey = "COMPONENT_TASK_SMALL";
      break;
    case _DECISION:
      iconKey =  "COMPONENT_DECISION_SMALL";
      break;
    case _MEDIATOR:
      iconKey =  "COMPONENT_MEDIATOR_SMALL";
      break;
    case _CEP:
      iconKey =  "COMPONENT_CEP_SMALL";
      break;
    case _BPMN:
      iconKey =  "COMPONENT_BPMN_SMALL";
      break;
    case _SPRING:
      iconKey =  "COMPONENT_SPRING_SMALL";
      break;
    }
    return iconKey;
  }

  /**
   * Two instances are equal when their codes match, so comparing with an object of any other
   * class, or with null, gives false.
   */
  public boolean equals (Object comp)
  {
    if (comp instanceof ComponentType && _type == ((ComponentType)comp)._type) 
    {
      return true;
    }
    return false;
  }
}
