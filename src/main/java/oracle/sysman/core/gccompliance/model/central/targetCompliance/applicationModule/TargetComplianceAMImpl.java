/*
 * Exposes the target compliance data model: typed lookups for the view object and view link
 * instances declared for this application module, plus two service methods. Each getter resolves
 * an instance by its literal name and casts it, so the string and the cast type must match the
 * module definition. The view links tie master views to popup detail views, so the framework
 * requeries a detail when its master's current row changes. executeVO is the one method declared
 * by TargetComplianceAM, and the client proxy reaches it remotely.
 */
package oracle.sysman.core.gccompliance.model.central.targetCompliance.applicationModule;

import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ICSTargetViolVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentPopupTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCritViolsByTargetInCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupMWarnViolByTargetInCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupRuleViolCtxtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupWarnViolsByTargetinCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolationContextVOImpl;
import oracle.sysman.core.gccompliance.model.central.targetCompliance.applicationModule.common.TargetComplianceAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetComplianceAMImpl extends EMApplicationModuleImpl implements TargetComplianceAM
{

    /**
     * This is the default constructor (do not remove).
     */
    public TargetComplianceAMImpl()
    {
    }

    /**
     * Creates a view object instance at runtime from a definition built by the caller and adds it
     * to this module under p_name, so later findViewObject(p_name) lookups, including the one in
     * executeVO, resolve to it; the instance stays in the module after this call returns.
     */
    public ViewObjectImpl doCreateDynViewObject(String p_name, ViewDefImpl p_DynObjVODef)
    {
        ViewObjectImpl incidentTblVO =
            (ViewObjectImpl) this.createViewObject(p_name, p_DynObjVODef);
        return incidentTblVO;
    }

    @Override
    public void executeVO(Raw rootTargetGuid, Raw rootCsGuid, String icsTargetvo)
    {
        // icsTargetvo is an instance name, not a definition name; it must match an instance
        // already in this module, such as one declared in its definition or one added by
        // doCreateDynViewObject.
        ViewObject icsvo = this.findViewObject(icsTargetvo);
        // The named view object must declare a bind variable called rootCsGuid; the value set here
        // replaces whatever was bound before.
        icsvo.setNamedWhereClauseParam("rootCsGuid", rootCsGuid);
        // The query must run after the bind: the new value only takes effect on execution, so
        // reversing these steps would leave rows filtered by the previous value.
        icsvo.executeQuery();
    }
    
    /**
     * Each getter below looks up a fixed instance name and casts the result; the string must match
     * the module definition exactly, and an instance whose class does not extend the cast type
     * throws ClassCastException at the call.
     */
    public EMViewObjectImpl getTargetLibraryVO1() {
            return (EMViewObjectImpl)findViewObject("TargetLibraryVO1");
    }


    public EMViewObjectImpl getPopupCritStandardTargetResult1() {
            return (EMViewObjectImpl)findViewObject("PopupCritStandardTargetResult1");
    }


    public EMViewObjectImpl getTargetResultLibrary1() {
            return (EMViewObjectImpl)findViewObject("TargetResultLibrary1");
    }


    /**
     * A separate instance from PopupCritStandardTargetResult1, so it keeps its own rows, current
     * row and bind values.
     */
    public EMViewObjectImpl getPopupCritStandardTargetResult2() {
            return (EMViewObjectImpl)findViewObject("PopupCritStandardTargetResult2");
    }


    /**returns the associated ViewLinkImpl for this master/detail
       return ViewLinkImpl
     */
    public ViewLinkImpl getTargetResultToPopupCritStandardTargetResultVoLink() {
            // The framework requeries the detail of a master/detail link whenever the master's
            // current row changes; this getter only returns the link object and does not alter it.
            return (ViewLinkImpl)findViewLink("TargetResultToPopupCritStandardTargetResultVoLink");
    }


    public EMViewObjectImpl getPopupCritViolationsTargetResult1() {
            return (EMViewObjectImpl)findViewObject("PopupCritViolationsTargetResult1");
    }


    public EMViewObjectImpl getTargetResultLibrary2() {
            return (EMViewObjectImpl)findViewObject("TargetResultLibrary2");
    }


    public EMViewObjectImpl getPopupCritViolationsTargetResult2() {
            return (EMViewObjectImpl)findViewObject("PopupCritViolationsTargetResult2");
    }


    /**returns the associated ViewLinkImpl for this master/detail
       return ViewLinkImpl
     */
    public ViewLinkImpl getTargetResultToPopupCritViolationsTargetResultVoLink() {
            return (ViewLinkImpl)findViewLink("TargetResultToPopupCritViolationsTargetResultVoLink");
    }


    /**
     * Returned as the plain ViewObjectImpl rather than EMViewObjectImpl, so callers that need
     * EM-specific methods must cast again.
     */
    public ViewObjectImpl getPopupCompCSVO1() {
            return (ViewObjectImpl)findViewObject("PopupCompCSVO1");
    }


    public ViewLinkImpl getTargetResultLibraryVOToPopupCompCSVOLink1() {
            return (ViewLinkImpl)findViewLink("TargetResultLibraryVOToPopupCompCSVOLink1");
    }


    /**
     * Not the same instance as PopupCritStandardTargetResult1 or 2; the VO1 suffix makes this its
     * own entry, with its own link getter below.
     */
    public ViewObjectImpl getPopupCritStandardTargetResultVO1() {
            return (ViewObjectImpl)findViewObject("PopupCritStandardTargetResultVO1");
    }


    public ViewLinkImpl getTargetResultToPopupCritStandardTargetResultVoLink1() {
            return (ViewLinkImpl)findViewLink("TargetResultToPopupCritStandardTargetResultVoLink1");
    }


    public ViewObjectImpl getPopupCritViolationsTargetResultVO1() {
            return (ViewObjectImpl)findViewObject("PopupCritViolationsTargetResultVO1");
    }


    public ViewLinkImpl getTargetResultToPopupCritViolationsTargetResultVoLink1() {
            return (ViewLinkImpl)findViewLink("TargetResultToPopupCritViolationsTargetResultVoLink1");
    }


    /**
     * PopupMWarnViolVO1, PopupWarnCSVO1 and PopupWarnViolVO1 each have a matching link getter
     * whose name pairs them with a target result library master.
     */
    public ViewObjectImpl getPopupMWarnViolVO1() {
            return (ViewObjectImpl)findViewObject("PopupMWarnViolVO1");
    }


    public ViewLinkImpl getTargetResultLibraryVOToPopupMWarnViolVOLink1() {
            return (ViewLinkImpl)findViewLink("TargetResultLibraryVOToPopupMWarnViolVOLink1");
    }


    public ViewObjectImpl getPopupWarnCSVO1() {
            return (ViewObjectImpl)findViewObject("PopupWarnCSVO1");
    }


    public ViewLinkImpl getTargetResultLibraryVOToPopupWarnCSVOLink1() {
            return (ViewLinkImpl)findViewLink("TargetResultLibraryVOToPopupWarnCSVOLink1");
    }


    public ViewObjectImpl getPopupWarnViolVO1() {
            return (ViewObjectImpl)findViewObject("PopupWarnViolVO1");
    }


    public ViewLinkImpl getTargetResultLibraryVOToPopupWarnViolVOLink1() {
            return (ViewLinkImpl)findViewLink("TargetResultLibraryVOToPopupWarnViolVOLink1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVOImpl
       return IncidentTableVOImpl
     */
    public IncidentTableVOImpl getIncidentTableVO1() {
            // Typed getters like this one give callers the concrete class's own methods without a
            // further cast.
            return (IncidentTableVOImpl)findViewObject("IncidentTableVO1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolationContextVOImpl
       return RuleViolationContextVOImpl
     */
    public RuleViolationContextVOImpl getRuleViolationContextVO1() {
            return (RuleViolationContextVOImpl)findViewObject("RuleViolationContextVO1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVOImpl
       return RuleViolCtxtDefVOImpl
     */
    public RuleViolCtxtDefVOImpl getRuleViolCtxtDefVO1() {
            return (RuleViolCtxtDefVOImpl)findViewObject("RuleViolCtxtDefVO1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.ICSTargetViolVOImpl
       return ICSTargetViolVOImpl
     */
    public ICSTargetViolVOImpl getICSTargetViolVO1() {
            // ICSTargetViolVO1, 2 and 3 share one class but are separate instances, so each can be
            // the detail of a different master through its own link while keeping separate rows
            // and a separate current row.
            return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO1");
    }


    /**
     * Feeds ICS target violation rows from the current critical violations row; the links after
     * the VO2 and VO3 getters start from the other two popup violation views.
     */
    public ViewLinkImpl getPopupCritViolationsTargetResultVOToICSTargetViolVOLink1() {
            return (ViewLinkImpl)findViewLink("PopupCritViolationsTargetResultVOToICSTargetViolVOLink1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.ICSTargetViolVOImpl
       return ICSTargetViolVOImpl
     */
    public ICSTargetViolVOImpl getICSTargetViolVO2() {
            return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO2");
    }


    public ViewLinkImpl getPopupMWarnViolVOToICSTargetViolVOLink1() {
            return (ViewLinkImpl)findViewLink("PopupMWarnViolVOToICSTargetViolVOLink1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.ICSTargetViolVOImpl
       return ICSTargetViolVOImpl
     */
    public ICSTargetViolVOImpl getICSTargetViolVO3() {
            return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO3");
    }


    public ViewLinkImpl getPopupWarnViolVOToICSTargetViolVOLink1() {
            return (ViewLinkImpl)findViewLink("PopupWarnViolVOToICSTargetViolVOLink1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.PopupCritViolsByTargetInCSVOImpl
       return PopupCritViolsByTargetInCSVOImpl
     */
    public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO1() {
            // The last level of the critical chain: its link below starts from an ICS target
            // violation view.
            return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO1");
    }


    public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1() {
            return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.PopupMWarnViolByTargetInCSVOImpl
       return PopupMWarnViolByTargetInCSVOImpl
     */
    public PopupMWarnViolByTargetInCSVOImpl getPopupMWarnViolByTargetInCSVO1() {
            return (PopupMWarnViolByTargetInCSVOImpl)findViewObject("PopupMWarnViolByTargetInCSVO1");
    }


    public ViewLinkImpl getICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink1() {
            return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.PopupWarnViolsByTargetinCSVOImpl
       return PopupWarnViolsByTargetinCSVOImpl
     */
    public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO1() {
            // The lowercase "in" in this class and instance name is part of the lookup string and
            // must be kept, while its link name below uses "InCS".
            return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO1");
    }


    public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink1() {
            return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.PopupRuleViolCtxtVOImpl
       return PopupRuleViolCtxtVOImpl
     */
    public PopupRuleViolCtxtVOImpl getPopupRuleViolCtxtVO1() {
            // Popup rule violation context rows; no view link is looked up for this instance here.
            return (PopupRuleViolCtxtVOImpl)findViewObject("PopupRuleViolCtxtVO1");
    }


    /**returns the constant value for the VO instance of oracle.sysman.core.gccompliance.model.central.standard.view.IncidentPopupTableVOImpl
       return IncidentPopupTableVOImpl
     */
    public IncidentPopupTableVOImpl getIncidentPopupTableVO1() {
            // The last instance getter; like IncidentTableVO1, it is typed to its concrete class.
            return (IncidentPopupTableVOImpl)findViewObject("IncidentPopupTableVO1");
    }
}
