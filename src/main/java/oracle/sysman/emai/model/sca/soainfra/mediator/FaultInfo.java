/*
 * Holds the display data of one mediator fault as plain settable properties and derives from them
 * the values a view needs: a creation date localized with the stored locale, DN objects and their
 * common-format strings, icon paths and localized tooltips. Most members simply store and return a
 * field, and nothing is validated on set. The derived getters read several fields at once, so the
 * composite DN, component name, component instance id, type, recoverable flag and locale should be
 * set before they are called.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.rsc.sca.SCAMsg;

public class FaultInfo
{
  private String  _id;
  private String  _flowId;
  private String  _name;
  private String  _componentName;
  private String  _serviceName;
  private String  _referenceName;
  /**
   * Creation date as text; getCreationDate returns it only when _creationDateObj is null or cannot
   * be localized.
   */
  private String  _creationDate;
  /**
   * When set, getCreationDate prefers this over the text and formats it with _locale.
   */
  private Date    _creationDateObj;
  private String  _message;
  private String  _type;
  private String  _compositeName;
  private String  _compositeVersion;
  private String  _compositeInstanceId;
  private String  _componentInstanceId;
  private String  _domainName;
  /**
   * Selects the image in getRecoverableIcon and, together with _type, the tooltip key in
   * getFaultIconTip.
   */
  private boolean _isRecoverable;
  private String  _recoverableType;
  private String  _payload;
  private String  _resubmitLocation; // Callback or Invocation
  private String  _caseName;
  private String  _target;
  /**
   * Written only by getComponentDN and never through a setter, so its value always comes from the
   * composite DN and the component name.
   */
  private ComponentDN _componentDN;
  private CompositeDN _compositeDN;
  /**
   * Written only by getComponentInstanceDN, from the composite DN, component name and component
   * instance id.
   */
  private AssemblyMemberInstanceDN _componentInstanceDN;
  /**
   * Used to localize the creation date and to pick the SCAMsg bundle in the tooltip getters.
   */
  private Locale _locale;
  private MediatorFault _faultRef;
  private String _targetName;
  private String _targetType;


  /**
   * Sets the fault target name
   */
  public void setTargetName(String targetName)
  {
    _targetName = targetName;
  }

  /**
   * Returns the mediator fault target name
   */
  public String getTargetName()
  {
    return _targetName;
  }

  /**
   * Sets the fault target type
   */
  public void setTargetType(String targetType)
  {
    _targetType = targetType;
  }

  /**
   * Returns the mediator fault target type
   */
  public String getTargetType()
  {
    return _targetType;
  }

  public void setId(String id)
  {
    _id = id;
  }

  public void setFlowId(String flowId)
  {
    _flowId = flowId;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public void setComponentName(String componentName)
  {
    _componentName = componentName;
  }

  public void setServiceName(String serviceName)
  {
    _serviceName = serviceName;
  }

  public void setReferenceName(String referenceName)
  {
    _referenceName = referenceName;
  }

  public void setCreationDate(String creationDate)
  {
    _creationDate = creationDate;
  }

  public void setCreationDateObj(Date date)
  {
    _creationDateObj = date;
  }

  public void setMessage(String message)
  {
    _message = message;
  }

  public void setType(String type)
  {
    _type = type;
  }

  public void setCompositeName(String compositeName)
  {
    _compositeName = compositeName;
  }

  public void setCompositeVersion(String compositeVersion)
  {
    _compositeVersion = compositeVersion;
  }

  public void setCompositeInstanceId(String compositeInstanceId)
  {
    _compositeInstanceId = compositeInstanceId;
  }

  public void setComponentInstanceId(String componentInstanceId)
  {
    _componentInstanceId = componentInstanceId;
  }

  public void setDomainName(String domainName)
  {
    _domainName = domainName;
  }

  public void setIsRecoverable(boolean isRecoverable)
  {
    _isRecoverable = isRecoverable;
  }

  public void setRecoverableType(String recoverableType)
  {
    _recoverableType = recoverableType;
  }

  public void setPayload(String payload)
  {
    _payload = payload;
  }

  public void setResubmitLocation(String resubmitLocation)
  {
    _resubmitLocation = resubmitLocation;
  }

  public void setCaseName(String caseName)
  {
    _caseName = caseName;
  }

  public void setTarget(String target)
  {
    _target = target;
  }

  public void setFaultRef(MediatorFault faultRef) {
    _faultRef=faultRef;
  }

  public String getId()
  {
    return _id;
  }

  public String getFlowId()
  {
    return _flowId;
  }

  public String getName()
  {
    return _name;
  }

  public String getComponentName()
  {
    return _componentName;
  }

  public String getServiceName()
  {
    return _serviceName;
  }

  public String getReferenceName()
  {
    return _referenceName;
  }

  /**
   * Prefers the Date formatted by ResourceUtils for the stored locale. When no Date is set, or
   * formatting throws, it returns the text given to setCreationDate, which may be null. Example:
   * getDummyFaults sets only the text, so those faults show Date.toString output.
   */
  public String getCreationDate() {
    try {
      if (_creationDateObj != null)
        return ResourceUtils.getLocalizedTimeStamp(_creationDateObj,
                                                   getLocale());

    } catch (Exception e) {
      // just return old creationDate text
    }
    return _creationDate;
  }
  public Date getCreationDateObj()
  {
    return _creationDateObj;
  }

  public String getMessage()
  {
    return _message;
  }

  public String getType()
  {
    return _type;
  }

  public String getCompositeName()
  {
    return _compositeName;
  }

  public String getCompositeVersion()
  {
    return _compositeVersion;
  }

  public String getCompositeInstanceId()
  {
    return _compositeInstanceId;
  }

  public String getComponentInstanceId()
  {
    return _componentInstanceId;
  }

  public String getDomainName()
  {
    return _domainName;
  }

  public boolean getIsRecoverable()
  {
    return _isRecoverable;
  }

  public String getRecoverableType()
  {
    return _recoverableType;
  }

  public String getPayload()
  {
    return _payload;
  }

  public String getResubmitLocation()
  {
    return _resubmitLocation;
  }

  public String getCaseName()
  {
    return _caseName;
  }

  public String getTarget()
  {
    return _target;
  }

  public MediatorFault getFaultRef()
  {
    return _faultRef;
  }


  /**
   * Returns the stored CompositeDN typed as SCAEntityDN, so callers that need CompositeDN methods
   * must cast.
   */
  public SCAEntityDN getCompositeDN()
  {
    return _compositeDN;
  }

  public void setCompositeDN(CompositeDN compositeDN)
  {
    this._compositeDN = compositeDN;
  }

  /**
   * Builds a new ComponentDN from the composite DN and the current component name on every call,
   * so a later setComponentName shows up at once. With no composite DN it returns the last one
   * built, or null if none was built.
   */
  public SCAEntityDN getComponentDN()
  {
    if (_compositeDN != null)
      _componentDN =
          new ComponentDN(_compositeDN, this.getComponentName());
    return _componentDN;
  }

  /**
   * Needs both the composite DN and the component instance id, then wraps a fresh ComponentDN in a
   * ComponentInstanceDN. If either is missing, it returns the last one built, or null.
   */
  public SCAEntityDN getComponentInstanceDN()
  {
    if (_compositeDN != null && this.getComponentInstanceId() != null) {
      ComponentDN compDN =
        new ComponentDN(_compositeDN, this.getComponentName());
      _componentInstanceDN =
        new ComponentInstanceDN(compDN, this.getComponentInstanceId());
    }
    return _componentInstanceDN;
  }

  /**
   * Returns the composite DN as string in common format, or an empty
   * string if no composite DN is set.
   * @return the composite DN in common format
   */
  public String getCompositeDNCommonFormat()
  {
    return (this.getCompositeDN() != null) ?
      this.getCompositeDN().getCommonFormat() : "";
  }

  /**
   * Returns the component DN as string in common format, or an empty
   * string if no component DN is available.
   * @return the component DN in common format
   */
  public String getComponentDNCommonFormat()
  {
    // Calls getComponentDN twice, so two ComponentDN objects are built for one result.
    return (this.getComponentDN() != null) ?
      this.getComponentDN().getCommonFormat() : "";
  }

  /**
   * Returns the component instance DN as string in common format, or an
   * empty string if no component instance DN is available.
   * @return the component instance DN in common format
   */
  public String getComponentInstanceDNCommonFormat()
  {
    return (this.getComponentInstanceDN() != null) ?
      this.getComponentInstanceDN().getCommonFormat() : "";
  }
  
  /**
   * @return the fault type icon, currently always empty
   */
  public String getTypeIcon()
  {
    return "";
  }


  /**
   * Recoverable faults get the recovery image; all others get a spacer image path.
   */
  public String getRecoverableIcon()
  {
    String iconStr;
    if (_isRecoverable) {
      iconStr = "/ai/sca/images/faultRecovery_tab.gif";
    } else {
      iconStr = "/ai/sca/images/space_1x16.gif";
    }
    return iconStr;
  }


  /**
   * Matches _type exactly and case-sensitively against "Business" and "System". _type must be set,
   * since equals is called on it, and any other value gets the spacer image.
   */
  public String getFaultIcon()
  {
    String iconStr;
    if (_type.equals("Business")) {
      iconStr = "/ai/sca/images/businessFault_16x16.gif";
    } else if (_type.equals("System")) {
      iconStr = "/ai/sca/images/systemFault_16x16.gif";
    } else {
      iconStr = "/ai/sca/images/space_1x16.gif";
    }
    return iconStr;
  }

  /**
   * Loads the SCAMsg bundle for _locale on each call, so setLocale must come first because
   * getBundle rejects a null locale. Type and recoverable flag pick one of four keys; for example,
   * "System" with recoverable true gives MEDIATOR_FAULT_TYPE_SYSTEM_RECOVERABLE_TOOLTIP. Any other
   * type returns the literal "Fault", which is not localized.
   */
  public String getFaultIconTip()
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(SCAMsg.class.getName(), _locale);
    String iconTitleStr;
    if (_type.equals("Business")) {
      iconTitleStr = getIsRecoverable() ? 
        rb.getString("MEDIATOR_FAULT_TYPE_BUSINESS_RECOVERABLE_TOOLTIP") :
        rb.getString("MEDIATOR_FAULT_TYPE_BUSINESS_NONRECOVERABLE_TOOLTIP");
      
    } else if (_type.equals("System")) {
      iconTitleStr = getIsRecoverable() ? 
        rb.getString("MEDIATOR_FAULT_TYPE_SYSTEM_RECOVERABLE_TOOLTIP"):
        rb.getString("MEDIATOR_FAULT_TYPE_SYSTEM_NONRECOVERABLE_TOOLTIP");
    } else {
      iconTitleStr = "Fault";
    }
    return iconTitleStr;
  }

  /**
   * Reads no fault field, so every fault gets the same localized text; it still needs _locale set
   * for the bundle lookup.
   */
  public String getComponentTooltip() 
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(SCAMsg.class.getName(), _locale);

    String retstr =
      rb.getString("MEDIATOR_COMPONENT_TOOLTIP");
    
    return retstr; 
  }
  
  public void setLocale(Locale locale) 
  {
    _locale = locale;
  }
  
  public Locale getLocale() {
    return _locale;  
  }
  
} // end class
