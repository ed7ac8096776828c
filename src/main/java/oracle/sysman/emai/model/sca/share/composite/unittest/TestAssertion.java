/*
 * Holds one test assertion result, filled through plain setters and read by getters that derive
 * display values. These cover status icons and resource keys, comparison-type flags, a shortened
 * error message, location text and a component icon. Component versus wire is a single boolean
 * seen from both sides. The DN objects are not stored: each call parses the composite DN string
 * again and builds the component and instance DNs on top of it.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

import oracle.soa.management.facade.tst.ComparisonType;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;

public class TestAssertion
{
    private String _componentName = null;
    private String _componentId  = null;
    private String _compositeId = null;
    private String _compositeName = null;
    private String _location = null;
    private String _expectedValue = null;
    private String _description = null;
    private String _actualValue = null;
    private String _errorMessage = null;
    private String _status = null;
    private String _type = null;
    private String _compositeDN = null;

    /**
     * Null here makes every getIs*Type check return false.
     */
    private ComparisonType _comparisonType = null;
    /**
     * False by default, so a freshly built assertion reports itself as a wire assertion.
     */
    private boolean _isComponentAssertion = false;

    /**
     * Icons chosen by getStatusIcon from the status text.
     */
    private static final String PASSED_ICON = "/ai/sca/images/passed.gif";
    private static final String FAILED_ICON = "/ai/sca/images/error.gif";
    private static final String SPACE_ICON = "/ai/sca/images/space_1x16.gif";

    /**
     * Icons chosen by getComponentIcon from _componentType.
     */
    private static final String MEDIATOR_ICON = "/ai/sca/images/mediator_20.png";
    private static final String BPEL_ICON = "/ai/sca/images/bpel_20.png";
    private static final String TASK_ICON = "";
    private static final String DECISION_ICON = "/ai/sca/images/decisionservice_20.png";
    private static final String CEP_ICON = "/ai/sca/images/cep_20.png";

    private String _componentType = null;


    public void setComponentName (String componentName) {
        _componentName = componentName;
    }
    public void setComponentId (String componentId) {
        _componentId = componentId;
    }
    public void setCompositeName (String compositeName) {
        _compositeName = compositeName;
    }
    public void setCompositeId (String compositeId) {
        _compositeId = compositeId;
    }
    public void setType (String type) {
        _type = type;
    }
    public void setLocation (String location) {
        _location = location;
    }
    public void setExpectedValue (String value) {
        _expectedValue = value;
    }
    public void setActualValue (String value) {
        _actualValue = value;
    }
    public void setDescription (String desc) {
        _description = desc;
    }
    public void setErrorMessage (String msg) {
        _errorMessage = msg;
    }
    public void setStatus (String status) {
        _status = status;
    }
    public void setComparisonType (ComparisonType comparisonType) {
        _comparisonType = comparisonType;
    }
    public void setIsComponentAssertion (boolean flag) {
        _isComponentAssertion = flag;
    }
    public void setCompositeDN (String compositeDN) {
        _compositeDN = compositeDN;
    }

    /**
     * The comparison ignores case, and any status other than "passed", including "failed", gives
     * FAILED_ICON. _status must be set first, since equalsIgnoreCase is called on it.
     */
    public String getStatusIcon () {
        
        if (_status.equalsIgnoreCase("passed")) {
            return PASSED_ICON;
        } else if (_status.equalsIgnoreCase("failed")) {
            return FAILED_ICON;
        } else {
            // should not happen
            return FAILED_ICON;
        }
    }

    /**
     * Safe when _status is null, which counts as not passed, and matches "PASSED" regardless of
     * case.
     */
    public boolean getIsPassed() {
        return "passed".equalsIgnoreCase(_status);
    }

    public String getComponentName () {
        return _componentName;
    }
    public String getComponentId () {
        return _componentId;
    }
    public String getCompositeName () {
        return _compositeName;
    }
    public String getCompositeId () {
        return _compositeId;
    }
    public String getType () {
        return _type;
    }
    public String getLocation () {
        return _location;
    }
    public String getExpectedValue () {
        return _expectedValue;
    }
    public String getActualValue () {
        return _actualValue;
    }
    public String getDescription () {
        return ((_description != null) ? _description : "");
    }
    /**
     * A passed assertion always shows an empty message, whatever was set through setErrorMessage.
     */
    public String getErrorMessage () {
        return (getIsPassed() ? "" : _errorMessage);
    }
    public String getStatus () {
        return _status;
    }
    /**
     * Unlike getIsPassed, this check is case-sensitive, so a status of "PASSED" maps to
     * TEST_ASSERTION_FAILED. Null or any other value also gives the failed key.
     */
    public String getStatusResourceKey() {
        String st = this.getStatus();
        String rsc = "TEST_ASSERTION_FAILED"; // Defaulting to Failed.
        if("passed".equals(st)) {
        rsc = "TEST_ASSERTION_PASSED";
        }else if("failed".equals(st)) {
        rsc = "TEST_ASSERTION_FAILED";
        }
        return rsc;
    }

    /**
     * Uses the same exact-match mapping as getStatusResourceKey, but returns the tooltip keys.
     */
    public String getStatusDesc () {
        String st = this.getStatus();
        String rsc = "TEST_ASSERTION_FAILED_TOOLTIP"; // Defaulting to Failed.
        if("passed".equals(st)) {
        rsc = "TEST_ASSERTION_PASSED_TOOLTIP";
        }else if("failed".equals(st)) {
        rsc = "TEST_ASSERTION_FAILED_TOOLTIP";
        }
        return rsc;
    }

    public ComparisonType getComparisonType() {
        return _comparisonType;
    }

    /**
     * Both XML comparison modes, identical and similar, count as XML.
     */
    public boolean getIsXmlType() {
        return _comparisonType != null && (_comparisonType.equals( ComparisonType.xmlIdentical ) || _comparisonType.equals( ComparisonType.xmlSimilar ));
    }

    public boolean getIsStringType() {
        return _comparisonType != null && _comparisonType.equals(ComparisonType.string);
    }

    public boolean getIsNumberType() {
        return _comparisonType != null && _comparisonType.equals(ComparisonType.number);
    }

    /**
     * Messages longer than 15 characters are cut to their first 15 plus "...". For example, a
     * 20-character message becomes 18 characters, while one of 15 or fewer is returned unchanged.
     * A null message on a failed assertion stays null.
     */
    public String getTrimmedMessage() {
        
        if (getIsPassed()) {
            return "";
        }
        return (_errorMessage != null && _errorMessage.length() > 15 ? _errorMessage.substring(0, 15) + "..." : _errorMessage);
    }

    /**
     * Uses the same 15-character threshold as getTrimmedMessage, so it is true exactly when
     * trimming would add "...". It does not check the status, so it can be true while
     * getTrimmedMessage returns "" for a passed assertion.
     */
    public boolean getIsLengthyMessage() {
        return _errorMessage != null && (_errorMessage.length() > 15 ? true : false);
    }

    public boolean getIsComponentAssertion() {
        return _isComponentAssertion;
    }


    /**
     * Shares the flag with setIsComponentAssertion, so whichever of the two setters runs last
     * decides the kind.
     */
    public void setIsWireAssertion(boolean flag) {
        this._isComponentAssertion = !flag;
    }

    public boolean getIsWireAssertion() {
        return !_isComponentAssertion;
    }

    /**
     * A wire assertion shows its location. A component assertion shows name and id joined by "::",
     * for example "Order::42". A null part prints as "null".
     */
    public String getLocationText () {
        return getIsWireAssertion() ? getLocation() : getComponentName() + "::" + getComponentId();
    }

    public String getAssertionType () {
        return getIsComponentAssertion() ? "Component" : "Wire";
    }

    /**
     * Return the Composite DN
     * @return {String}
     */
    public String getCompositeDN() {
        return _compositeDN;
    }
    /**
     * Two-element array of [ expected, actual ].
     * @return {String[]}
     */
    public String[] getCompareValues() {
        // Returns the stored strings as set, without the conversion that CompareValuesModel
        // applies.
        String[] compareValues = new String[2];

        compareValues[0] = getExpectedValue();
        compareValues[1] = getActualValue();

        return compareValues;
    }

    /**
     * Return the composite DNObject
     * @return {CompositeDN}
     */
    public CompositeDN getCompositeDNObject() {
        // Parses the locator-format string again on every call, with no caching. The result is
        // null when no composite DN has been set.
        CompositeDN compositeDNObject = null;
        
        if (_compositeDN != null) { 
            compositeDNObject = CompositeDN.parseLocatorFormat(_compositeDN);
        }

        return compositeDNObject;
    }

    /**
     * Return the component DNObject from the composite DNObject
     * @return {ComponentDN}
     */
    public ComponentDN getComponentDNObject() {
        // Builds on the composite DN object, which getCompositeDNObject parses twice here. It adds
        // the component name, so the result is null whenever no composite DN is set.
        ComponentDN componentDNObject = null;
        
        if (getCompositeDNObject() != null) {
            componentDNObject = new ComponentDN(getCompositeDNObject(), getComponentName());
        }
        
        return componentDNObject;
    }

    /**
     * The chain runs composite DN, then component DN, then component instance DN with the
     * component id. A missing composite DN makes every step return null.
     */
    public ComponentInstanceDN getComponentInstanceDNObject() {
        ComponentInstanceDN componentInstanceDNObject = null;

        if (getComponentDNObject() != null) {
            componentInstanceDNObject = new ComponentInstanceDN(getComponentDNObject(), getComponentId());
        }

        return componentInstanceDNObject;
    }

    /**
     * Pairs the parsed composite DN with the composite id, giving null when no composite DN is
     * set.
     */
    public CompositeInstanceDN getCompositeInstanceDNObject() {
        CompositeInstanceDN compositeInstanceDNObject = null;

        if (getCompositeDNObject() != null) {
            compositeInstanceDNObject = new CompositeInstanceDN(getCompositeDNObject(), getCompositeId());
        }

        return compositeInstanceDNObject;
    }
    /**
     * Accessors for the Common String Format of the DN Object
     * @return {String}
     */
    public String getComponentDNCommonFormat() {
        // Each of these common-format getters returns "" when no composite DN is set. Otherwise
        // each one builds its DN object twice per call.
        return (getComponentDNObject() != null ? getComponentDNObject().getCommonFormat() : "");
    }

    public String getCompositeDNCommonFormat() {
        return (getCompositeDNObject() != null ? getCompositeDNObject().getCommonFormat() : "");
    }
  
    public String getComponentInstanceDNCommonFormat() {
        return (getComponentInstanceDNObject() != null ? getComponentInstanceDNObject().getCommonFormat() : "");
    }

    public String getCompositeInstanceDNCommonFormat() {
        return (getCompositeInstanceDNObject() != null ? getCompositeInstanceDNObject().getCommonFormat() : "");
    }

    /**
     * Builds a new component instance DN on every call and returns it typed as
     * AssemblyMemberInstanceDN.
     */
    public AssemblyMemberInstanceDN getAssemblyMemberInstanceDN() {
        return new ComponentInstanceDN(getComponentDNObject(), getComponentId());
    }

    public void setComponentType(String componentType) {
        _componentType = componentType;
    }

    public String getComponentType() {
        return _componentType;
    }

    /**
     * Wire assertions get no icon. For component assertions, the type is matched case-sensitively
     * against fixed names, and an unrecognised or null type keeps the empty default. The names are
     * distinct, so at most one of the checks assigns a value.
     */
    public String getComponentIcon() {
        String icon = "";

        if (getIsWireAssertion()) {
            return icon;
        }

        if ("mediator".equals(_componentType)) {
            icon = MEDIATOR_ICON;
        }
        if ("bpel".equals(_componentType)) {
            icon = BPEL_ICON;
        }

        if ("decision".equals(_componentType)) {
            icon = DECISION_ICON;
        }

        if ("task".equals(_componentType)) {
            icon = TASK_ICON;
        }

        if ("cep".equals(_componentType)) {
            icon = CEP_ICON;
        }

        return icon;
    }
}
