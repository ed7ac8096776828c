/*
 * ADF Business Components application module that gives typed access to its named view object
 * instances and view links. Each getter looks an instance up by its name string through
 * findViewObject or findViewLink and casts it to a concrete class. The name must match an instance
 * in the module's data model, and the instance must be of the cast class, or the cast throws
 * ClassCastException. refreshParser is the only method here that acts on data: it re-runs the
 * CcsParsers query, and clients reach it through the CcsAM interface.
 */
package oracle.sysman.core.ecm.uimodel.ccs.applicationModule;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.ecm.uimodel.ccs.applicationModule.common.CcsAM;
import oracle.sysman.core.ecm.uimodel.ccs.view.CcsMetadataVOImpl;
import oracle.sysman.core.ecm.uimodel.ccs.view.SnapshotVOImpl;
import oracle.sysman.core.ecm.uimodel.ccs.view.TargetPropertyVOImpl;
import oracle.sysman.core.ecm.uimodel.ccs.view.TargetTypeVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Implements CcsAM so that refreshParser can be called from the client proxy.
 */
public class CcsAMImpl extends EMApplicationModuleImpl
        implements CcsAM
{
    /**
     * This is the default constructor.
     */
    public CcsAMImpl()
    {
    }

    /**
     * CcsMetadataByKey and CcsMetadata are cast to the same class but are separate instances, so
     * each keeps its own bind values and rows.
     */
    public CcsMetadataVOImpl getCcsMetadataByKey()
    {
        return (CcsMetadataVOImpl)findViewObject("CcsMetadataByKey");
    }

    /**
     * Getters typed EMViewObjectImpl offer only base-class methods, since these instances have no
     * custom class to cast to.
     */
    public EMViewObjectImpl getCcsDeployments()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsDeployments");
    }

    public EMViewObjectImpl getCcsParsers()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsParsers");
    }

    public EMViewObjectImpl getCcsDefaultParserRules()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsDefaultParserRules");
    }

    public EMViewObjectImpl getCcsParserParams()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsParserParams");
    }

    public EMViewObjectImpl getCcsSupportedEncoding()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsSupportedEncoding");
    }

    public TargetTypeVOImpl getTargetType()
    {
        return (TargetTypeVOImpl)this.findViewObject("TargetType");
    }

    public TargetPropertyVOImpl getTargetProperty()
    {
        return (TargetPropertyVOImpl)this.findViewObject("TargetProperty");
    }

    public CcsMetadataVOImpl getCcsMetadata()
    {
        return (CcsMetadataVOImpl)this.findViewObject("CcsMetadata");
    }

    public SnapshotVOImpl getTargetCurrentSnapshot()
    {
        return (SnapshotVOImpl)this.findViewObject("TargetCurrentSnapshot");
    }

    /**
     * The FC and Db pairs here and below are separate instances, so querying or filtering one
     * leaves the other unchanged.
     */
    public EMViewObjectImpl getCcsExpressionsFC()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsExpressionsFC");
    }

    public EMViewObjectImpl getCcsExpressionsDb()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsExpressionsDb");
    }

    public EMViewObjectImpl getCcsParserRulesFC()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsParserRulesFC");
    }

    public EMViewObjectImpl getCcsParserRulesDb()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsParserRulesDb");
    }

    public EMViewObjectImpl getCcsParsersDB()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsParsersDB");
    }

    /**
     * A second TargetTypeVOImpl instance, separate from the one returned by getTargetType, so
     * their row sets do not interfere.
     */
    public TargetTypeVOImpl getTargetTypeLookup()
    {
        return (TargetTypeVOImpl)this.findViewObject("TargetTypeLookup");
    }


    /**
     *
     * @return the definition object for the CcsParserVOToCcsDefParserRule1 ViewLink1
     */
    public ViewLinkImpl getCcsParserVOToCcsDefParserRule1()
    {
        // View link getters look up the link that joins a master and a detail instance by its name
        // in the data model.
        return (ViewLinkImpl)findViewLink("CcsParserVOToCcsDefParserRule1");
    }

    /**
     *
     * @return the definition object for the CcsParserVOToCcsParserParam1 ViewLink1
     */
    public ViewLinkImpl getCcsParserVOToCcsParserParam1()
    {
        return (ViewLinkImpl)findViewLink("CcsParserVOToCcsParserParam1");
    }

    /**
     *
     * @return the definition object for the CcsMetadataVOToCcsDeployment1 ViewLink1
     */
    public ViewLinkImpl getCcsMetadataVOToCcsDeployment1()
    {
        return (ViewLinkImpl)findViewLink("CcsMetadataVOToCcsDeployment1");
    }

    /**
     *
     * @return the definition object for the CcsMetadataVOToCcsExpression1 ViewLink1
     */
    public ViewLinkImpl getCcsMetadataVOToCcsExpression1()
    {
        // Two distinct links join metadata to expressions, so callers must pick the right name.
        return (ViewLinkImpl)findViewLink("CcsMetadataVOToCcsExpression1");
    }

    /**
     *
     * @return the definition object for the CcsMetadataVOToCcsExpression2 ViewLink1
     */
    public ViewLinkImpl getCcsMetadataVOToCcsExpression2()
    {
        return (ViewLinkImpl)findViewLink("CcsMetadataVOToCcsExpression2");
    }

    /**
     *
     * @return the definition object for the CcsExpressionVOToCcsParserRule1 ViewLink1
     */
    public ViewLinkImpl getCcsExpressionVOToCcsParserRule1()
    {
        return (ViewLinkImpl)findViewLink("CcsExpressionVOToCcsParserRule1");
    }

    /**
     *
     * @return the definition object for the CcsExpressionVOToCcsParserRule2 ViewLink1
     */
    public ViewLinkImpl getCcsExpressionVOToCcsParserRule2()
    {
        return (ViewLinkImpl)findViewLink("CcsExpressionVOToCcsParserRule2");
    }


    /**
     * The client proxy calls this by the literal name refreshParser, so renaming it breaks remote
     * calls.
     */
    public void refreshParser(){
         //refresh Parser VO
        EMViewObjectImpl parserVO = getCcsParsers();
        // Re-executes the parsers query with its current bind values and replaces the rows it has
        // already fetched.
        parserVO.executeQuery();

    }
    public EMViewObjectImpl getCcsScripts()
    {
        return (EMViewObjectImpl)this.findViewObject("CcsScripts");
    }

    public ViewLinkImpl getCcsMetadataVOToCcsScript()
    {
        return (ViewLinkImpl)findViewLink("CcsMetadataVOToCcsScript");
    }
}
