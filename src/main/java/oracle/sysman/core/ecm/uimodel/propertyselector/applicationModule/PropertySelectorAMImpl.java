package oracle.sysman.core.ecm.uimodel.propertyselector.applicationModule;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.ecm.uimodel.propertyselector.applicationModule.common.PropertySelectorAM;
import oracle.sysman.core.ecm.uimodel.propertyselector.view.AssociationTypeVOImpl;
import oracle.sysman.core.ecm.uimodel.propertyselector.view.ConfigItemVOImpl;
import oracle.sysman.core.ecm.uimodel.propertyselector.view.RootCIVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Application module behind the property selector popup. Each getter looks up a view object or
 * view link instance by its registered name, so renaming an instance means changing the matching
 * string here.
 */
public class PropertySelectorAMImpl extends EMApplicationModuleImpl implements PropertySelectorAM
{
    /**This is the default constructor (do not remove).
     */
    public PropertySelectorAMImpl()
    {
    }

    /**
     * Returns the <code>AssociationTypeVO</code> instance of this application module.
     *
     */
    public EMViewObjectImpl getAssociationType1()
    {
        // The cast is to the base type, and initializeCISelectorPopUp later narrows the result to
        // AssociationTypeVOImpl, so the registered instance must be of that class.
        return (EMViewObjectImpl)findViewObject("AssociationType1");
    }

    /**
     * Returns the <code>RootCIVO</code> instance of this application module.
     *
     */
    public RootCIVOImpl getRootCI2()
    {
        return (RootCIVOImpl)findViewObject("RootCI2");
    }

    /**
     * Returns a <code>ConfigItemVO</code> instance of this application module.
     *
     */
    public EMViewObjectImpl getConfigItem3()
    {
        return (EMViewObjectImpl)findViewObject("ConfigItem3");
    }

    /**
     * Returns a <code>ViewLink</code> instance of this application module.
     *
     */
    public ViewLinkImpl getRootToCIViewLink2()
    {
        return (ViewLinkImpl)findViewLink("RootToCIViewLink2");
    }

    /**
     * Returns a <code>ConfigItemVO</code> instance of this application module.
     *
     */
    public EMViewObjectImpl getConfigItem4()
    {
        return (EMViewObjectImpl)findViewObject("ConfigItem4");
    }

    /**
     * Returns a <code>ViewLink</code> instance of this application module.
     *
     */
    public ViewLinkImpl getCIToCIViewLink2()
    {
        return (ViewLinkImpl)findViewLink("CIToCIViewLink2");
    }
    
    /**
     * Binds targetType on the root CI list and the association type list, then runs both queries.
     * It is reachable remotely through PropertySelectorAM.
     */
    public void initializeCISelectorPopUp(String targetType)
    {
      RootCIVOImpl rootCIVOImpl = getRootCI2();
      // The bind value must be set before executeQuery, or the query runs with whatever value was
      // left from the previous call.
      rootCIVOImpl.settargetType(targetType);
      // The criteria name is applied before the query so that executeQuery filters by it. The name
      // must match a criteria defined on RootCIVO.
      rootCIVOImpl.setApplyViewCriteriaName("RootCIVOCriteria");
      rootCIVOImpl.executeQuery();
     
      // This cast assumes the AssociationType1 instance is an AssociationTypeVOImpl, because
      // settargetType only exists there.
      AssociationTypeVOImpl associationTypeVOImpl = (AssociationTypeVOImpl) getAssociationType1();
      associationTypeVOImpl.settargetType(targetType);
      associationTypeVOImpl.executeQuery(); 
      
    }
    
    /**
     * Re-runs the ConfigItem1 query filtered to targetType and returns the same shared instance,
     * so callers see its current rows and not a copy.
     */
    public ConfigItemVOImpl getConfigItems(String targetType){    

      ConfigItemVOImpl ConfigItemVO = getConfigItem1();
      // The variable is set before the criteria and the execute so that the query picks up the new
      // value.
      ConfigItemVO.setSelectedTargetType(targetType);
      ConfigItemVO.setApplyViewCriteriaName("ConfigItemVOCriteria");
      ConfigItemVO.executeQuery();
            
      return ConfigItemVO;
    }
    
    /**
     * Returns a <code>ConfigItemVO</code> instance of this application module.
     *
     */
    public ConfigItemVOImpl getConfigItem1()
    {
        return (ConfigItemVOImpl)findViewObject("ConfigItem1");
    }
}
