/*
 * Gives typed access to the view object and view link instances of an ADF Business Components
 * application module. Each getter passes a fixed instance name to the inherited findViewObject or
 * findViewLink and casts what comes back. Each name has to match an instance the module actually
 * holds, and each cast has to fit that instance's class, or the cast throws ClassCastException.
 * The link getters let callers reach the master-detail links that tie one view object's rows to
 * another's current row.
 */
package oracle.sysman.db.sensitivedbs.model.applicationModule;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.db.sensitivedbs.model.view.SDBJobDDiscAdmVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SensitiveDbsAMImpl extends EMApplicationModuleImpl
{
    /**
     * Does no setup; instances are found on demand by the getters below.
     */
    public SensitiveDbsAMImpl()
    {
    }

    /**
     * findViewObject looks up this module's instance by name, and this getter pattern repeats for
     * every view object below with only the name changing.
     */
    public EMViewObjectImpl getSDBAppSuiteSignature1()
    {
        return (EMViewObjectImpl) findViewObject("SDBAppSuiteSignature1");
    }

    public EMViewObjectImpl getSDBSensitiveDataType1()
    {
        return (EMViewObjectImpl) findViewObject("SDBSensitiveDataType1");
    }

    public EMViewObjectImpl getSDBSignature1()
    {
        return (EMViewObjectImpl) findViewObject("SDBSignature1");
    }

    public EMViewObjectImpl getSDBSignatureInfo1()
    {
        return (EMViewObjectImpl) findViewObject("SDBSignatureInfo1");
    }

    /**
     * Returns a link rather than a view object, found by instance name through findViewLink and
     * cast to ViewLinkImpl.
     */
    public ViewLinkImpl getSDBSignatureVOToSDBSignatureInfo1()
    {
        return (ViewLinkImpl) findViewLink("SDBSignatureVOToSDBSignatureInfo1");
    }

    public EMViewObjectImpl getSDBAppDataModel1()
    {
        return (EMViewObjectImpl) findViewObject("SDBAppDataModel1");
    }

    public EMViewObjectImpl getSDBHomePage1()
    {
        return (EMViewObjectImpl) findViewObject("SDBHomePage1");
    }

    public EMViewObjectImpl getSDBDataProtectionType1()
    {
        return (EMViewObjectImpl) findViewObject("SDBDataProtectionType1");
    }

    public EMViewObjectImpl getSDBDatabaseADM1()
    {
        return (EMViewObjectImpl) findViewObject("SDBDatabaseADM1");
    }

    public ViewLinkImpl getSDBHomePageVOToSDBDatabaseADM1()
    {
        return (ViewLinkImpl) findViewLink("SDBHomePageVOToSDBDatabaseADM1");
    }

    public EMViewObjectImpl getSDBDatabaseADMApp1()
    {
        return (EMViewObjectImpl) findViewObject("SDBDatabaseADMApp1");
    }

    public ViewLinkImpl getSDBDatabaseADMVOToSDBDatabaseADMApp1()
    {
        return (ViewLinkImpl) findViewLink("SDBDatabaseADMVOToSDBDatabaseADMApp1");
    }

    public EMViewObjectImpl getSDBDashboard1()
    {
        return (EMViewObjectImpl) findViewObject("SDBDashboard1");
    }

    public EMViewObjectImpl getSDBJobDDisc1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobDDisc1");
    }

    public EMViewObjectImpl getSDBJobMDisc1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobMDisc1");
    }

    public EMViewObjectImpl getSDBJobMDiscTgt1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobMDiscTgt1");
    }

    public ViewLinkImpl getSDBJobMDiscVOToSDBJobMDiscTgt1()
    {
        return (ViewLinkImpl) findViewLink("SDBJobMDiscVOToSDBJobMDiscTgt1");
    }

    public EMViewObjectImpl getSDBJobDDiscTyp1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobDDiscTyp1");
    }

    /**
     * By their names, this link and SDBJobDDiscTypVOToSDBJobDDiscCol1 form a two-level chain from
     * SDBJobDDisc1 through SDBJobDDiscTyp1 to SDBJobDDiscCol1.
     */
    public ViewLinkImpl getSDBJobDDiscVOToSDBJobDDiscTyp1()
    {
        return (ViewLinkImpl) findViewLink("SDBJobDDiscVOToSDBJobDDiscTyp1");
    }

    public EMViewObjectImpl getSDBJobDDiscCol1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobDDiscCol1");
    }

    public ViewLinkImpl getSDBJobDDiscTypVOToSDBJobDDiscCol1()
    {
        return (ViewLinkImpl) findViewLink("SDBJobDDiscTypVOToSDBJobDDiscCol1");
    }

    public EMViewObjectImpl getSDBJobDDiscSgn1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobDDiscSgn1");
    }

    public ViewLinkImpl getSDBJobDDiscVOToSDBJobDDiscSgn1()
    {
        return (ViewLinkImpl) findViewLink("SDBJobDDiscVOToSDBJobDDiscSgn1");
    }

    public EMViewObjectImpl getSDBJobDDiscObj1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobDDiscObj1");
    }

    public ViewLinkImpl getSDBJobDDiscSgnVOToSDBJobDDiscObj1()
    {
        return (ViewLinkImpl) findViewLink("SDBJobDDiscSgnVOToSDBJobDDiscObj1");
    }

    public EMViewObjectImpl getSDBJobDDiscPol1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobDDiscPol1");
    }

    public ViewLinkImpl getSDBJobDDiscVOToSDBJobDDiscPol1()
    {
        return (ViewLinkImpl) findViewLink("SDBJobDDiscVOToSDBJobDDiscPol1");
    }

    public EMViewObjectImpl getSDBJobDDiscEnt1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobDDiscEnt1");
    }

    public ViewLinkImpl getSDBJobDDiscPolVOToSDBJobDDiscEnt1()
    {
        return (ViewLinkImpl) findViewLink("SDBJobDDiscPolVOToSDBJobDDiscEnt1");
    }

    public EMViewObjectImpl getSDBJobMDiscDtl1()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobMDiscDtl1");
    }

    public ViewLinkImpl getSDBJobMDiscTgtVOToSDBJobMDiscDtl1()
    {
        return (ViewLinkImpl) findViewLink("SDBJobMDiscTgtVOToSDBJobMDiscDtl1");
    }

    public EMViewObjectImpl getSDBAllSenColTypes1()
    {
        return (EMViewObjectImpl) findViewObject("SDBAllSenColTypes1");
    }

    /**
     * The only getter with a narrower return type: the instance must be an SDBJobDDiscAdmVOImpl,
     * so callers can call that class's own methods without casting.
     */
    public SDBJobDDiscAdmVOImpl getSDBJobDDiscAdm1()
    {
        return (SDBJobDDiscAdmVOImpl) findViewObject("SDBJobDDiscAdm1");
    }

    public ViewLinkImpl getSDBJobDDiscVOToSDBJobDDiscEnt1()
    {
        return (ViewLinkImpl) findViewLink("SDBJobDDiscVOToSDBJobDDiscEnt1");
    }

    /**
     * A separately named instance, distinct from SDBJobDDiscEnt1, so it keeps its own row set and
     * current row.
     */
    public EMViewObjectImpl getSDBJobDDiscEnt2()
    {
        return (EMViewObjectImpl) findViewObject("SDBJobDDiscEnt2");
    }

    public EMViewObjectImpl getSDBDiscoveryDtlJob1()
    {
        return (EMViewObjectImpl) findViewObject("SDBDiscoveryDtlJob1");
    }

    public ViewLinkImpl getSDBHomePageVOToSDBDiscoveryDtlJob1()
    {
        // By their names, this link and the two DiscoveryDtl links below make SDBHomePage1 master
        // of SDBDiscoveryDtlJob1, which is master of both SDBDiscoveryDtlMDisc1 and
        // SDBDiscoveryDtlDDisc1.
        return (ViewLinkImpl) findViewLink("SDBHomePageVOToSDBDiscoveryDtlJob1");
    }

    public EMViewObjectImpl getSDBDiscoveryDtlMDisc1()
    {
        return (EMViewObjectImpl) findViewObject("SDBDiscoveryDtlMDisc1");
    }

    public ViewLinkImpl getSDBDiscoveryDtlJobVOToSDBDiscoveryDtlMDisc1()
    {
        return (ViewLinkImpl) findViewLink("SDBDiscoveryDtlJobVOToSDBDiscoveryDtlMDisc1");
    }

    public EMViewObjectImpl getSDBDiscoveryDtlDDisc1()
    {
        return (EMViewObjectImpl) findViewObject("SDBDiscoveryDtlDDisc1");
    }

    public ViewLinkImpl getSDBDiscoveryDtlJobVOToSDBDiscoveryDtlDDisc1()
    {
        return (ViewLinkImpl) findViewLink("SDBDiscoveryDtlJobVOToSDBDiscoveryDtlDDisc1");
    }
}
