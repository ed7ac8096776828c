/*
 * Application module that exposes two pairs of target and sub-component view object instances, a
 * view link and a separate TargetADMVO instance. initializeProps binds four status values on
 * TargetADMVO and requeries only that instance. The other getters just look up instances by name
 * and cast them.
 */
package oracle.sysman.core.postupgrade.uimodel;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.postupgrade.uimodel.view.TargetADMVOImpl;
import oracle.sysman.core.postupgrade.uimodel.view.TargetSubCompADMVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class TargetADMAMImpl extends EMApplicationModuleImpl
{
    public TargetADMAMImpl()
    {
    }
    
    public TargetADMVOImpl getTargetADM1()
    {
        return (TargetADMVOImpl) findViewObject("TargetADM1");
    }
    
    public TargetSubCompADMVOImpl getTargetSubCompADM1() {
        return (TargetSubCompADMVOImpl) findViewObject("TargetSubCompADM1");
    }
    
    public TargetADMVOImpl getAllProperties()
    {
        return (TargetADMVOImpl) findViewObject("TargetADMVO");
    }
    
    public void initializeProps(int bindStatus1, int bindStatus2, 
                                int bindStatus3, int bindStatus4)
    {
        // This is the TargetADMVO instance, not TargetADM1 or TargetADM2, so those keep their
        // previous query results.
        TargetADMVOImpl tarcompVO = getAllProperties();
        
        // All four named parameters are set before executeQuery, because the query reads them when
        // it runs.
        tarcompVO.setNamedWhereClauseParam("bindStatus1", bindStatus1);
        tarcompVO.setNamedWhereClauseParam("bindStatus2", bindStatus2);
        tarcompVO.setNamedWhereClauseParam("bindStatus3", bindStatus3);
        tarcompVO.setNamedWhereClauseParam("bindStatus4", bindStatus4);
        tarcompVO.executeQuery();
    }

    public TargetADMVOImpl getTargetADM2()
    {
        return (TargetADMVOImpl) findViewObject("TargetADM2");
    }

    public TargetSubCompADMVOImpl getTargetSubCompADM2() 
    {
        return (TargetSubCompADMVOImpl) findViewObject("TargetSubCompADM2");
    }

    public ViewLinkImpl getTargetSubCompViewLink()
    {
    	// The lookup is by instance name, and the cast assumes the link is a ViewLinkImpl.
    	return (ViewLinkImpl) findViewLink("TargetSubCompViewLink");
    }
    
}
