/*
 * Declares the navigation contract that view beans resolve by BEAN_NAME and call to get JSF
 * outcome strings for partition, composite, member, flow trace, audit trail, web service test and
 * log pages. Each outcome method takes the page's IAppModel plus an identifier, DN or info object
 * naming the target. ReusableEntityInstanceCommand, for example, looks up the implementation
 * through AdfUtil.resolveVariable and returns the string from navToFlowTrace as its own outcome.
 */
package oracle.sysman.emai.view.sca.share;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstanceInfo;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstance;
import oracle.sysman.emai.view.sca.fault.CompositeFaultVO;

public interface NavigationHandler {
  /**
   * defines the bean to be used for the field
   */
  public final static String BEAN_NAME = "emai_soa_composite_nav_handler";
  /**
   * Session attribute key under which ReusableEntityInstanceCommand.saveWindowId stores the
   * current ADF window id of a popup.
   */
  public final static String POPUP_WINDOW_NAME_KEY = "POPUP_WINDOW_NAME_KEY";
  /**
   * Provide the outcome string to navigate to the partition home page.
   */
  public String goToPartitionHome(IAppModel pageModel, PartitionDN partition);

  /**
   * Return a string to navigate to a assembly composite page.
   */
  public String goToCompositeHome(IAppModel pageModel, CompositeDN composite);

  public String goToMemberHome(IAppModel pageModel, AssemblyMemberInfo ami);

  public String goToFlowTrace(IAppModel pageModel, CompositeInstanceDN compositeDN);

  /**
   * ReusableEntityInstanceCommand.goToFlowTrace calls this with the app model at
   * viewScope.bpel_ComponentInstance and its BPEL instance's composite instance DN.
   */
  public String navToFlowTrace(IAppModel pageModel, CompositeInstanceDN compositeDN);

  public String launchAuditTrail(IAppModel pageModel, AssemblyMemberInfo ami, AssemblyMemberInstanceDN memberDN);

  public String launchAuditTrailFaults(IAppModel pageModel, AssemblyMemberInfo ami, AssemblyMemberInstanceDN memberDN);

  public String goToAuditTrail(IAppModel pageModel, String name, ComponentInstanceDN instance);

  public String goToAuditTrailFaults(IAppModel pageModel, String name, ComponentInstanceDN instance);

  public String goToWSTestPage(IAppModel pageModel, ServiceInfo service);
  
  /**
   * Unlike the other members, this returns no outcome string.
   */
  public void refreshPage();

  public String goToCompositeInstLogs(IAppModel pageModel,
                                      CompositeInstanceInfo compositeInstInfo);

  public String goToComponentInstLogs(IAppModel pageModel,
                                      IComponentInstance cInst);

  public String goToFaultLogs(IAppModel pageModel, AssemblyMemberInfo ami, CompositeFaultVO faultInfo);
}
