/*
 * Holds one fault of a flow trace for display. The constructor stores the fault's ids, message,
 * component, timestamp, numeric type and recoverable flag, copies the locale, and parses the
 * composite DN string into domain and composite names. Getters turn the numeric type (0 system, 1
 * business) and the recoverable flag into icon paths and localized texts through ResourceUtils,
 * using the stored locale. The engine-type string decides the target string, the component type
 * and whether an audit-trail DN is built.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.DateUtil;

import org.apache.log4j.Logger;

/**
 * Used as an internal model bean
 */
public class FlowErrorNode {

    private static final Logger _sLog =
        Logger.getLogger(FlowErrorNode.class);

    private String _compositeDN;
    private String _id;
    private String _name;
    private String _msg;
    private String _composite;
    private String _component;
    private Date _tstamp;
    private Locale _locale;
    private String _domainName;
    private String _etype;

    /**
     * Returns one fixed string for each of the four engine types bpel, mediator, workflow and
     * bpmn; a null or any other type gives an empty string.
     */
    public String getTarget() {
        if (_etype == null)
            return "";
        if (_etype.equals("bpel"))
            return "goToBPELAuditTrail";
        else if (_etype.equals("mediator"))
            return "goToMediatorAuditTrail";
        else if (_etype.equals("workflow"))
            return "goToTaskAuditTrail";
        else if (_etype.equals("bpmn"))
            return "goToBpmnAuditTrail";
        else
            return "";
    }

    public String getEType() {
        return _etype;
    }
    
    /**
     * Builds a component-instance DN from the raw composite DN string, the component name and the
     * component instance id, and returns its common format. Only the four known engine types get
     * one. Any exception while building it is logged and turned into an empty string, so callers
     * always get a String back.
     */
    public String getAuditTrailFormat() {
        try {
            if (_etype == null)
                return "";
            if (_etype.equals("bpel") ||
                _etype.equals("mediator") ||
                _etype.equals("workflow") ||
                _etype.equals("bpmn")) {
                AssemblyMemberInstanceDN idn = new ComponentInstanceDN(new ComponentDN(new CompositeDN(_compositeDN),_component),
                    _instanceId);
                return idn.getCommonFormat();
            } else
                return "";
        } catch (Exception e) {
            _sLog.error(e.toString(), e);
            return "";
        }
    }

    public FlowErrorNode(String id, String name, String msg, String component, String instance, String composite,
                         String compositeInstance, String app, Date tstamp, int type, boolean isRecoverable,
                         Locale locale, String eType) {
        _id = id;
        _name = name;
        _msg = msg;
        _component = component;
        _tstamp = tstamp;
        // The instance parameter is the component instance id and compositeInstance is the
        // composite instance id; they are stored in that crossed order.
        _cInstanceId = compositeInstance;
        _instanceId = instance;
        _isRecoverable = isRecoverable;
        _type = type;
        // Falls back to the JVM default locale when none is given. Otherwise it copies only the
        // language and country, so any variant is dropped.
        _locale = Locale.getDefault();
        if (locale != null)
            _locale = new Locale(locale.getLanguage(), locale.getCountry());
        // The raw string is kept for getAuditTrailFormat, while parseCompositeDN derives
        // _domainName and _composite from it.
        _compositeDN = composite;
        _etype = eType;
        parseCompositeDN(composite);
    }

    private void parseCompositeDN(String dnStrLocator) {
        // A null composite leaves the domain and composite names null.
        if (dnStrLocator == null)
            return;
        // Uses the platform's oracle.soa.management.CompositeDN, not the share.blocks CompositeDN
        // imported by this class, to split the locator string.
        oracle.soa.management.CompositeDN compositeDNLocator = 
            new oracle.soa.management.CompositeDN(
            dnStrLocator);
        _domainName = compositeDNLocator.getDomainName();
        _composite = compositeDNLocator.getCompositeName();
    }

    private int _type;

    private boolean _isRecoverable;

    private String _instanceId = "";

    private String _cInstanceId = "";

    /**
     * fault type (business -> 1 , system -> 0, otherwise unknown)
     * @return type
     */
    public int getType() {
        return _type;
    }

    /**
     * Type 0 maps to the system text, type 1 to the business text, and any other value to the
     * unknown text, each localized with _locale.
     */
    public String getTypeText() {
        if (_type == 0) //System
            return ResourceUtils.getAppMessage("MEDIATOR_SYSTEM_TYPE", _locale);
        else if (_type == 1)
            return ResourceUtils.getAppMessage("MEDIATOR_BUSINESS_TYYPE", _locale);
        else
            return ResourceUtils.getAppMessage("MEDIATOR_UNKNOWN", _locale);
    }

    public String getRecoverableIcon() {
        if (_isRecoverable)
            return "/ai/sca/images/faultRecovery_tab.gif";
        else
            return "/ai/sca/images/space_1x16.gif";
    }

    /**
     * Uses the same 0/1 split as getTypeText; any other type gets a blank spacer image.
     */
    public String getFaultIcon() {
        if (_type == 1)
            return "/ai/sca/images/businessFault_16x16.gif";
        else if (_type == 0)
            return "/ai/sca/images/systemFault_16x16.gif";
        else
            return "/ai/sca/images/space_1x16.gif";
    }

    /**
     * The tooltip texts follow the same type split, with a generic fault text for other values.
     */
    public String getFaultIconTip() {
        if (_type == 1)
            return ResourceUtils.getAppMessage("MEDIATOR_UNRECOVERABLE_BUSINESS_FAULT", _locale);
        else if (_type == 0)
            return ResourceUtils.getAppMessage("MEDIATOR_UNRECOVERABLE_SYSTEM_FAULT", _locale);
        else
            return ResourceUtils.getAppMessage("MEDIATOR_FAULT", _locale);
    }

    public boolean isRecoverable() {
        return _isRecoverable;
    }

    /**
     * Type icon; always empty
     */
    public String getTypeIcon() {
        return "";
    }

    public String getInstanceId() {
        return _instanceId;
    }

    public String getDisplayInstanceId() {
        // Fills the display template with the component name and the component instance id;
        // getDisplayCompositeInstanceId uses the same template with the composite name and
        // composite instance id.
        return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCEID_DISPLAY", new String[] { getComponent(), getInstanceId() }, _locale);
    }

    public String getCompositeInstanceId() {
        return _cInstanceId;
    }

    public String getDisplayCompositeInstanceId() {
        return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCEID_DISPLAY", new String[] { getComposite(), getCompositeInstanceId() }, _locale);
    }

    public void setId(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public String getMessage() {
        return _msg;
    }

    public void setMessage(String message) {
        _msg = message;
    }

    public String getDomainName() {
        return _domainName;
    }

    public void setDomainName(String domainName) {
        _domainName = domainName;
    }

    public String getComposite() {
        return _composite;
    }

    public void setComposite(String composite) {
        _composite = composite;
    }

    public String getComponent() {
        return _component;
    }

    public void setComponent(String component) {
        _component = component;
    }


    public String getFormattedTimeStamp() {
        // A null timestamp yields an empty string instead of being passed to DateUtil.format.
        if (_tstamp == null) {
            return "";
        }
        return DateUtil.format(_tstamp, _locale);
    }

    public Date getTimeStamp() {
        return _tstamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this._tstamp = timeStamp;
    }

    private String _targetName;

    public void setTargetName(String _targetName) {
        this._targetName = _targetName;
    }

    public String getTargetName() {
        return _targetName;
    }

    private String _targetType;

    public void setTargetType(String _targetType) {
        this._targetType = _targetType;
    }

    public String getTargetType() {
        return _targetType;
    }

    /**
     * Only bpel and mediator map to themselves; workflow and bpmn, which getTarget and
     * getAuditTrailFormat do handle, give an empty string here.
     */
    public String getComponentType() {
        if (_etype == null)
            return "";
        if (_etype.equals("bpel"))
            return "bpel";
        else if (_etype.equals("mediator"))
            return "mediator";
        else
            return "";
    }
}
