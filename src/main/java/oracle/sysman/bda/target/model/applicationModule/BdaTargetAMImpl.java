/*
 * Application module for the appliance target pages. It exposes view objects and view links by
 * their instance names, each getter being a cast lookup into the module's data model. It also
 * overrides longRunningProcess to pause the calling thread for two seconds.
 */
package oracle.sysman.bda.target.model.applicationModule;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.bda.target.model.applicationModule.common.BdaTargetAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class BdaTargetAMImpl extends EMApplicationModuleImpl implements
        BdaTargetAM {
    public BdaTargetAMImpl() {
    }

    /**
     * Each name must match an instance declared in the module's data model, and that instance must
     * be an EMViewObjectImpl for the cast to succeed.
     */
    public EMViewObjectImpl getBigDataCluster() {
        return (EMViewObjectImpl) findViewObject("BigDataCluster");
    }

    public EMViewObjectImpl getBigDataClusterChild() {
        return (EMViewObjectImpl) findViewObject("BigDataClusterChild");
    }

    public EMViewObjectImpl getComponentType() {
        return (EMViewObjectImpl) findViewObject("ComponentType");
    }

    public EMViewObjectImpl getComponent() {
        return (EMViewObjectImpl) findViewObject("Component");
    }

    public EMViewObjectImpl getHadoopComponent() {
        return (EMViewObjectImpl) findViewObject("HadoopComponent");
    }

    public EMViewObjectImpl getHadoopComponentDesc() {
        return (EMViewObjectImpl) findViewObject("HadoopComponentDesc");
    }


    /**
     * View links are found by instance name in the same way and cast to ViewLinkImpl.
     */
    public ViewLinkImpl getBigDataClusterVOToBigDataClusterChildVOViewLink() {
        return (ViewLinkImpl) findViewLink("BigDataClusterVOToBigDataClusterChildVOViewLink");
    }

    public ViewLinkImpl getBigDataClusterChildVOToComponentTypeVOViewLink() {
        return (ViewLinkImpl) findViewLink("BigDataClusterChildVOToComponentTypeVOViewLink");
    }

    public ViewLinkImpl getComponentTypeVOToComponentVOViewLink() {
        return (ViewLinkImpl) findViewLink("ComponentTypeVOToComponentVOViewLink");
    }

    /**
     * Sleeps the current thread for 2000 ms through the static Thread.sleep. An interruption is
     * caught and printed, so the method returns early instead of throwing.
     */
    @Override
      public void longRunningProcess() {
          try{
              Thread.currentThread().sleep(2000L);

                  }catch(Exception e){
                      e.printStackTrace();
                  }
      }

    public EMViewObjectImpl getSoftwareOverview() {
        return (EMViewObjectImpl) findViewObject("SoftwareOverview");
    }

    public EMViewObjectImpl getMonitoringAgentTargets() {
        return (EMViewObjectImpl) findViewObject("MonitoringAgentTargets");
    }

    public EMViewObjectImpl getClouderaManagerComponent() {
        return (EMViewObjectImpl) findViewObject("ClouderaManagerComponent");
    }
}
