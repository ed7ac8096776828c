package oracle.sysman.cat.cpa.model.applicationModule;

import oracle.jbo.Row;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.cat.cpa.model.applicationModule.common.SettingAM;
import oracle.sysman.cat.cpa.model.view.ProjectVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Application module for the settings pages: getters over error log, project, collection status,
 * SPEC rate, template and source type parameter views, and an update of one source type parameter.
 */
public class SettingAMImpl extends EMApplicationModuleImpl implements SettingAM {
    

    /**
     * Logs under ConsoleAMImpl's class name, so messages from this module are filed under that
     * logger.
     */
    private static Logger m_log = Logger.getLogger(ConsoleAMImpl.class);
    
    public SettingAMImpl() {
    }

    /**
     * Container's getter for ErrorLog1
     * @return ErrorLog1
     */
    public EMViewObjectImpl getErrorLog1() {
        return (EMViewObjectImpl)findViewObject("ErrorLog1");
    }

    /**
     * Container's getter for ErrorMessage1
     * @return ErrorMessage1
     */
    public EMViewObjectImpl getErrorMessage1() {
        return (EMViewObjectImpl)findViewObject("ErrorMessage1");
    }

    /**
     * Container's getter for Project1
     * @return Project1
     */
    public ProjectVOImpl getProject1() {
        return (ProjectVOImpl)findViewObject("Project1");
    }


    /**
     * Container's getter for TargetCollectionStatus1
     * @return TargetCollectionStatus1
     */
    public EMViewObjectImpl getTargetCollectionStatus1() {
        return (EMViewObjectImpl)findViewObject("TargetCollectionStatus1");
    }

    /**
     * Container's getter for ProjectVOtoTargetCollectionStatusVO
     * @return ProjectVOtoTargetCollectionStatusVO
     */
    public ViewLinkImpl getProjectVOtoTargetCollectionStatusVO() {
        return (ViewLinkImpl)findViewLink("ProjectVOtoTargetCollectionStatusVO");
    }

    /**
     * Container's getter for TargetCollectionStatus2
     * @return TargetCollectionStatus2
     */
    public EMViewObjectImpl getTargetCollectionStatus2() {
        return (EMViewObjectImpl)findViewObject("TargetCollectionStatus2");
    }

    /**
     * Container's getter for TargetCollectionStatusDetail1
     * @return TargetCollectionStatusDetail1
     */
    public EMViewObjectImpl getTargetCollectionStatusDetail1() {
        return (EMViewObjectImpl)findViewObject("TargetCollectionStatusDetail1");
    }

    /**
     * Container's getter for SPECRateLib1
     * @return SPECRateLib1
     */
    public EMViewObjectImpl getSPECRateLib1() {
        return (EMViewObjectImpl)findViewObject("SPECRateLib1");
    }

    /**
     * Container's getter for SourceTypeParamValue1
     * @return SourceTypeParamValue1
     */
    public EMViewObjectImpl getSourceTypeParamValue1() {
        return (EMViewObjectImpl)findViewObject("SourceTypeParamValue1");
    }

    /**
     * Updates the value of a parameter for a source type.
     * @param param Parameter name
     * @param paramValue New parameter value
     * @param sourceType Source type
     */
    @Override
    public void updateSourceTypeParamValue(String param, String paramValue, String sourceType) {

        // query the parameter row for the given source type
        EMViewObjectImpl vo = getSourceTypeParamValue1();
        // Both bind names must match the ones declared on SourceTypeParamValue1; the query is
        // expected to find exactly one row for each parameter and source type pair.
        vo.setNamedWhereClauseParam("p_parameter", param);
        vo.setNamedWhereClauseParam("p_source_type", sourceType);
        vo.executeQuery();
        // first() gives null when no row matches, so an unknown param or sourceType makes the next
        // line throw NullPointerException.
        Row row = (Row)vo.first();
        // The value read here is never used afterwards.
        String b = (String)(row.getAttribute(0));
        // This only changes the row held in the view object's cache; it is not committed here, so
        // the caller's transaction has to commit it.
        row.setAttribute("ParameterValue", paramValue);
        // Runs validation on the changed row so that a rule failure is raised here, before any
        // commit.
        vo.validate();
    }

    /**
     * Container's getter for Template1
     * @return Template1
     */
    public EMViewObjectImpl getTemplate1() {
        return (EMViewObjectImpl)findViewObject("Template1");
    }

    /**
     * Container's getter for TemplateAttr1
     * @return TemplateAttr1
     */
    public EMViewObjectImpl getTemplateAttr1() {
        return (EMViewObjectImpl)findViewObject("TemplateAttr1");
    }

    /**
     * Container's getter for TemplateVOToTemplateAttr1
     * @return TemplateVOToTemplateAttr1
     */
    public ViewLinkImpl getTemplateVOToTemplateAttr1() {
        return (ViewLinkImpl)findViewLink("TemplateVOToTemplateAttr1");
    }

    /**
     * Container's getter for TemplateAttr2
     * @return TemplateAttr2
     */
    public EMViewObjectImpl getTemplateAttr2() {
        return (EMViewObjectImpl)findViewObject("TemplateAttr2");
    }

    /**
     * Container's getter for SPECRateLibByBenchmark1
     * @return SPECRateLibByBenchmark1
     */
    public EMViewObjectImpl getSPECRateLibByBenchmark1() {
        return (EMViewObjectImpl)findViewObject("SPECRateLibByBenchmark1");
    }
}
