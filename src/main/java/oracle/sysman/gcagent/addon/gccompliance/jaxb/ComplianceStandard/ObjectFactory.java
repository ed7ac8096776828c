/*
 * Serves as the registry JAXB uses for this package. Each plain create method returns a new, empty
 * binding object, and each method marked with XmlElementDecl wraps a value in a JAXBElement that
 * names it as one of seven global elements. To marshal an object as a top-level document, JAXB
 * needs either such a wrapper or an XmlRootElement on its class, as METADATAS has; unmarshalling a
 * declared element gives a JAXBElement whose getValue() returns the object. The factory keeps no
 * state.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/*
 * Creates the JAXB bindings of the compliance standard schema, and its root elements.
 */
@XmlRegistry
public class ObjectFactory {
  /**
   * Used both by the XmlElementDecl annotations and by the QName built in each wrapper method. The
   * two must match, or an element written through a wrapper would not be recognised on reading,
   * and one shared constant keeps them in step.
   */
  private static final String NS = "http://www.oracle.com/DataCenter/ConfigStd";

  /**
   * Each plain create method only calls the no-argument constructor, so every field of the
   * returned object is null and no list exists yet. Nothing is cached or reused between calls.
   */
  public ComplianceContentT createComplianceContentT() {
    return new ComplianceContentT();
  }

  public CCCFacetT createCCCFacetT() {
    return new CCCFacetT();
  }

  public DisplayString128Def createDisplayString128Def() {
    return new DisplayString128Def();
  }

  public PropertyListType createPropertyListType() {
    return new PropertyListType();
  }

  public PropertyItemType createPropertyItemType() {
    return new PropertyItemType();
  }

  public ValueListType createValueListType() {
    return new ValueListType();
  }

  public DisplayString4000Def createDisplayString4000Def() {
    return new DisplayString4000Def();
  }

  public FacetSourcePatternT createFacetSourcePatternT() {
    return new FacetSourcePatternT();
  }

  public FacetSchedulePatternT createFacetSchedulePatternT() {
    return new FacetSchedulePatternT();
  }

  public TWDurationT createTWDurationT() {
    return new TWDurationT();
  }

  public TWRecurrenceT createTWRecurrenceT() {
    return new TWRecurrenceT();
  }

  public TWRecurrencePatternT createTWRecurrencePatternT() {
    return new TWRecurrencePatternT();
  }

  public FacetGeneralPatternT createFacetGeneralPatternT() {
    return new FacetGeneralPatternT();
  }

  public FacetPatternListT createFacetPatternListT() {
    return new FacetPatternListT();
  }

  public FacetPatternT createFacetPatternT() {
    return new FacetPatternT();
  }

  public DisplayString1024Def createDisplayString1024Def() {
    return new DisplayString1024Def();
  }

  public FacetParameterListT createFacetParameterListT() {
    return new FacetParameterListT();
  }

  public FacetParameterT createFacetParameterT() {
    return new FacetParameterT();
  }

  public KeywordListT createKeywordListT() {
    return new KeywordListT();
  }

  public KeywordDef createKeywordDef() {
    return new KeywordDef();
  }

  public StandardT createStandardT() {
    return new StandardT();
  }

  public DisplayString800Def createDisplayString800Def() {
    return new DisplayString800Def();
  }

  public BodyT createBodyT() {
    return new BodyT();
  }

  public RuleReferenceT createRuleReferenceT() {
    return new RuleReferenceT();
  }

  public IncludeT createIncludeT() {
    return new IncludeT();
  }

  public RuleFolderT createRuleFolderT() {
    return new RuleFolderT();
  }

  public ViolationContextListT createViolationContextListT() {
    return new ViolationContextListT();
  }

  public CheckSourceT createCheckSourceT() {
    return new CheckSourceT();
  }

  public RealTimeMonitoringLogicDefinitionT createRealTimeMonitoringLogicDefinitionT() {
    return new RealTimeMonitoringLogicDefinitionT();
  }

  public FacetListT createFacetListT() {
    return new FacetListT();
  }

  public FacetReferenceT createFacetReferenceT() {
    return new FacetReferenceT();
  }

  public CCCRuleObservationTypesT createCCCRuleObservationTypesT() {
    return new CCCRuleObservationTypesT();
  }

  public CCCRuleObservationTypeT createCCCRuleObservationTypeT() {
    return new CCCRuleObservationTypeT();
  }

  public CCCRuleSettingsT createCCCRuleSettingsT() {
    return new CCCRuleSettingsT();
  }

  public CCCRuleCMSettingT createCCCRuleCMSettingT() {
    return new CCCRuleCMSettingT();
  }

  public CCCRuleAdvancedSettingT createCCCRuleAdvancedSettingT() {
    return new CCCRuleAdvancedSettingT();
  }

  public CCCRuleGroupSettingT createCCCRuleGroupSettingT() {
    return new CCCRuleGroupSettingT();
  }

  public CCCRuleOptionsT createCCCRuleOptionsT() {
    return new CCCRuleOptionsT();
  }

  public RepositoryCheckDefinitionT createRepositoryCheckDefinitionT() {
    return new RepositoryCheckDefinitionT();
  }

  public RuleParameterListT createRuleParameterListT() {
    return new RuleParameterListT();
  }

  public RuleParameterDefaultSettingsT createRuleParameterDefaultSettingsT() {
    return new RuleParameterDefaultSettingsT();
  }

  public RuleParameterT createRuleParameterT() {
    return new RuleParameterT();
  }

  public ParamValueT createParamValueT() {
    return new ParamValueT();
  }

  public DisplayString64Def createDisplayString64Def() {
    return new DisplayString64Def();
  }

  public MetricT createMetricT() {
    return new MetricT();
  }

  public MetricColumnListT createMetricColumnListT() {
    return new MetricColumnListT();
  }

  public MetricColumnInfoT createMetricColumnInfoT() {
    return new MetricColumnInfoT();
  }

  public TestConditionT createTestConditionT() {
    return new TestConditionT();
  }

  public RuleThresholdCriteriaT createRuleThresholdCriteriaT() {
    return new RuleThresholdCriteriaT();
  }

  public RuleSqlWhereClauseCriteriaT createRuleSqlWhereClauseCriteriaT() {
    return new RuleSqlWhereClauseCriteriaT();
  }

  public PatchCheckDefinitionT createPatchCheckDefinitionT() {
    return new PatchCheckDefinitionT();
  }

  public PatchListType createPatchListType() {
    return new PatchListType();
  }

  public PatchT createPatchT() {
    return new PatchT();
  }

  public AgentCheckDefinitionT createAgentCheckDefinitionT() {
    return new AgentCheckDefinitionT();
  }

  public RuleT createRuleT() {
    return new RuleT();
  }

  public DisplayString256Def createDisplayString256Def() {
    return new DisplayString256Def();
  }

  public ColumnT createColumnT() {
    return new ColumnT();
  }

  public LinkTemplateT createLinkTemplateT() {
    return new LinkTemplateT();
  }

  public GroupBodyT createGroupBodyT() {
    return new GroupBodyT();
  }

  public StandardReferenceT createStandardReferenceT() {
    return new StandardReferenceT();
  }

  public SubGroupT createSubGroupT() {
    return new SubGroupT();
  }

  public StandardGroupT createStandardGroupT() {
    return new StandardGroupT();
  }

  /**
   * Creates the Option class nested in CCCRuleOptionsT. The new expression needs no outer
   * instance, which shows Option is a static nested class; the method name joins the outer and
   * inner names.
   */
  public CCCRuleOptionsT.Option createCCCRuleOptionsTOption() {
    return new CCCRuleOptionsT.Option();
  }

  /**
   * The annotation ties this method to the global element ComplianceContent in NS, which lets JAXB
   * map that element name to ComplianceContentT in both directions.
   */
  @XmlElementDecl(namespace = NS, name = "ComplianceContent")
  public JAXBElement<ComplianceContentT> createComplianceContent(ComplianceContentT value) {
    // The null scope argument is replaced by JAXBElement.GlobalScope, marking the element as
    // global, and a null value makes isNil() return true. For example, createComplianceContent(c)
    // marshals c under an element named ComplianceContent in NS.
    return new JAXBElement<ComplianceContentT>(new QName(NS, "ComplianceContent"), ComplianceContentT.class, null, value);
  }

  @XmlElementDecl(namespace = NS, name = "Standard")
  public JAXBElement<StandardT> createStandard(StandardT value) {
    // Wraps a StandardT as the element Standard. An object from createStandardT plus this wrapper
    // is how a standard gets written as a document of its own.
    return new JAXBElement<StandardT>(new QName(NS, "Standard"), StandardT.class, null, value);
  }

  @XmlElementDecl(namespace = NS, name = "StandardGroup")
  public JAXBElement<StandardGroupT> createStandardGroup(StandardGroupT value) {
    // Same pattern for StandardGroup. The QName local name must equal the name in the annotation
    // above it, which is why both are spelled the same.
    return new JAXBElement<StandardGroupT>(new QName(NS, "StandardGroup"), StandardGroupT.class, null, value);
  }

  @XmlElementDecl(namespace = NS, name = "Rule")
  public JAXBElement<RuleT> createRule(RuleT value) {
    // Wraps a RuleT as Rule. Without this wrapper, JAXB can marshal a RuleT as a root only if that
    // class carries its own XmlRootElement.
    return new JAXBElement<RuleT>(new QName(NS, "Rule"), RuleT.class, null, value);
  }

  @XmlElementDecl(namespace = NS, name = "Facet")
  public JAXBElement<CCCFacetT> createFacet(CCCFacetT value) {
    // The element is named Facet while the Java type is CCCFacetT, so the element name comes from
    // the QName and not from the class name.
    return new JAXBElement<CCCFacetT>(new QName(NS, "Facet"), CCCFacetT.class, null, value);
  }

  @XmlElementDecl(namespace = NS, name = "SignatureDefinition")
  public JAXBElement<SignatureDefinitionT> createSignatureDefinition(SignatureDefinitionT value) {
    // Wraps a SignatureDefinitionT under the SignatureDefinition element, with the same global
    // scope and nil handling as the other wrappers.
    return new JAXBElement<SignatureDefinitionT>(new QName(NS, "SignatureDefinition"), SignatureDefinitionT.class, null, value);
  }

  @XmlElementDecl(namespace = NS, name = "ViolationInfo")
  public JAXBElement<ViolationInfoT> createViolationInfo(ViolationInfoT value) {
    // Likewise for ViolationInfo. Each call makes a new wrapper, so setting a value on one wrapper
    // leaves the others unchanged.
    return new JAXBElement<ViolationInfoT>(new QName(NS, "ViolationInfo"), ViolationInfoT.class, null, value);
  }
}
