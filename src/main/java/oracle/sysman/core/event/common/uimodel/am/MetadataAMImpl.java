/*
 * Gives event UI code one place to reach event metadata: a shared EventMetadataManager, labels in
 * the caller's locale, and typed accessors for view object and view link instances of this
 * application module. Each accessor looks up one instance by a fixed name through findViewObject
 * or findViewLink and casts it, so callers need no cast of their own. The accessors keep no state;
 * rows, queries and master-detail links belong to the instances themselves.
 */
package oracle.sysman.core.event.common.uimodel.am;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.view.AttributeOperatorsImpl;
import oracle.sysman.core.event.common.uimodel.view.AttributesImpl;
import oracle.sysman.core.event.common.uimodel.view.CategoriesImpl;
import oracle.sysman.core.event.common.uimodel.view.IncidentResolutionStatesImpl;
import oracle.sysman.core.event.common.uimodel.view.PrioritiesImpl;
import oracle.sysman.core.event.common.uimodel.view.ProblemResolutionStatesImpl;
import oracle.sysman.core.event.common.uimodel.view.SeveritiesImpl;
import oracle.sysman.core.event.common.uimodel.view.SourceEntSubTypesVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class MetadataAMImpl extends EMApplicationModuleImpl {
  private final static Logger s_log = Logger.getLogger(MetadataAMImpl.class);
  private final String mUiModelRBPath =
    "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg";

  public MetadataAMImpl() {
  }

  public EventMetadataManager getEventMetadataManager() {
    return EventMetadataManager.getInstance();
  }

  /**
   * The locale is read from the current EMExecutionContext on each call, so one key can give
   * different text to requests in different locales; key and defLabel go unchanged to
   * EventMessageUtil.getLocalizedLabel.
   */
  public String getLocalizedLabel(String key, String defLabel) {
    return EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext ().getLocale (), key, defLabel);
  }

  /**
   * The name string must match an instance of this module, and if the instance found is not of the
   * cast type the cast throws ClassCastException; this holds for every accessor below.
   */
  public SourceEntSubTypesVOImpl getSourceEntSubTypes() {
    return (SourceEntSubTypesVOImpl)findViewObject("SourceEntSubTypes");
  }

  public EMViewObjectImpl getEventClass() {
    return (EMViewObjectImpl)findViewObject("EventClass");
  }

  public EMViewObjectImpl getSourceObjTypes() {
    return (EMViewObjectImpl)findViewObject("SourceObjTypes");
  }

  /**
   * A second instance of the same class as SourceEntSubTypes, looked up under its own name, so the
   * two keep separate rows and query settings.
   */
  public SourceEntSubTypesVOImpl getSubTypesForType() {
    return (SourceEntSubTypesVOImpl)findViewObject("SubTypesForType");
  }

  /**
   * The view-link getters only return the link object; which master and detail instances a link
   * joins is set in the module's declared definition.
   */
  public ViewLinkImpl getSrcTypeToSubTypeVL1() {
    return (ViewLinkImpl)findViewLink("SrcTypeToSubTypeVL1");
  }

  public SeveritiesImpl getSeverities() {
    return (SeveritiesImpl)findViewObject("Severities");
  }

  public IncidentResolutionStatesImpl getIncidentResolutionStates() {
    return (IncidentResolutionStatesImpl)findViewObject("IncidentResolutionStates");
  }

  public PrioritiesImpl getPriorities() {
      return (PrioritiesImpl)findViewObject("Priorities");
  }

  public AttributesImpl getProblemSystemAttribute() {
      return (AttributesImpl)findViewObject("ProblemSystemAttribute");
  }

  public CategoriesImpl getCategories() {
      return (CategoriesImpl)findViewObject("Categories");
  }

  /**
   * Several AttributesImpl instances differ only by name, so calling the wrong getter returns a
   * valid but different row set with no error.
   */
  public AttributesImpl getAllEventSystemAttributes() {
      return (AttributesImpl)findViewObject("AllEventSystemAttributes");
  }

  public AttributesImpl getAllIncidentSystemAttributes() {
      return (AttributesImpl)findViewObject("AllIncidentSystemAttributes");
  }

  public AttributesImpl getAllProblemSystemAttributes() {
      return (AttributesImpl)findViewObject("AllProblemSystemAttributes");
  }

  public AttributesImpl getAttributes() {
      return (AttributesImpl)findViewObject("Attributes");
  }

  public ViewLinkImpl getEvtClassToAttribsVL2() {
      return (ViewLinkImpl)findViewLink("EvtClassToAttribsVL2");
  }

  /**
   * The operator accessors follow the same pattern: five AttributeOperatorsImpl instances told
   * apart only by the name looked up.
   */
  public AttributeOperatorsImpl getEvtSysAttrOpr() {
      return (AttributeOperatorsImpl)findViewObject("EvtSysAttrOpr");
  }

  public ViewLinkImpl getEvtAttribsToOperatorsVL1() {
      return (ViewLinkImpl)findViewLink("EvtAttribsToOperatorsVL1");
  }

  public AttributeOperatorsImpl getIncSysAttrOpr() {
      return (AttributeOperatorsImpl)findViewObject("IncSysAttrOpr");
  }

  public ViewLinkImpl getEvtAttribsToOperatorsVL2() {
      return (ViewLinkImpl)findViewLink("EvtAttribsToOperatorsVL2");
  }

  public AttributeOperatorsImpl getPrbSysAttrOpr() {
      return (AttributeOperatorsImpl)findViewObject("PrbSysAttrOpr");
  }

  public ViewLinkImpl getEvtAttribsToOperatorsVL3() {
      return (ViewLinkImpl)findViewLink("EvtAttribsToOperatorsVL3");
  }

  public AttributesImpl getRuleAttributes() {
      return (AttributesImpl)findViewObject("RuleAttributes");
  }

  public ViewLinkImpl getEvtClassToAttribsVL1() {
      return (ViewLinkImpl)findViewLink("EvtClassToAttribsVL1");
  }

  public AttributeOperatorsImpl getEvtClsRulAttrOpr() {
      return (AttributeOperatorsImpl)findViewObject("EvtClsRulAttrOpr");
  }

  public ViewLinkImpl getEvtAttribsToOperatorsVL5() {
      return (ViewLinkImpl)findViewLink("EvtAttribsToOperatorsVL5");
  }

  public ProblemResolutionStatesImpl getProblemResolutionStates() {
      return (ProblemResolutionStatesImpl)findViewObject("ProblemResolutionStates");
  }

  public AttributeOperatorsImpl getEvtClsAttrOpr() {
      return (AttributeOperatorsImpl)findViewObject("EvtClsAttrOpr");
  }

  public ViewLinkImpl getEvtAttribsToOperatorsVL4() {
      return (ViewLinkImpl)findViewLink("EvtAttribsToOperatorsVL4");
  }

  /**
   * Typed only as EMViewObjectImpl, like EventClass and SourceObjTypes.
   */
  public EMViewObjectImpl getEscalationLevels() {
    return (EMViewObjectImpl)findViewObject("EscalationLevels");
  }
}
