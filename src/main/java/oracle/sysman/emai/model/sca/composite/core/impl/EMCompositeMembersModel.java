/*
 * EM model for a composite's interfaces. It creates a shared CompositeMembersModel and loads its
 * data once the bean is constructed. It also rewrites service WSDL text that names the default
 * composite so that it names this composite instead.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import javax.annotation.PostConstruct;

import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.composite.CompositeAppMembersModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeMembersModel;

public final class EMCompositeMembersModel extends EMCompositeBaseModel
	implements CompositeAppMembersModel
{	
  public EMCompositeMembersModel() {}

  public static final String BEAN_NAME="viewScope.emai_soa_composite_interfaces";
	
  protected SCASharedEntityModel _createSharedEntityModel()
  {
	  return new CompositeMembersModel(this);
  }

  @PostConstruct
  public void initialize()
  {
	  initializeData();
  }
  
  protected void initializeSCAData()
  {
	  getSharedModel().initialize();
  }
  
  /**
   * Only the last occurrence of the default composite string is replaced, by partition name, '/',
   * composite name; for example, partition p1 and composite OrderApp give p1/OrderApp. With no
   * default composite or no match, the input is returned unchanged.
   */
  public String processServiceWSDL(String serviceWSDL)
  {
	// This model's DN must be a CompositeDN whose parent is a PartitionDN, or the casts below
	// fail.
	CompositeDN myDN=(CompositeDN)this.getDN();
	String defaultComposite=CompositeLifeCycleObject.getDefaultComposite
	(getRuntimeMBeanConn(),myDN,
	 		CompositeLifeCycleObject.getLifeCycleMBean
	 		(getMasConn(),getTargetName(),getTargetType()));
	
	if(defaultComposite!=null && serviceWSDL.contains(defaultComposite))
	{
	  StringBuffer serviceWSDLBuff=new StringBuffer(serviceWSDL);
	  serviceWSDL=serviceWSDLBuff.replace(
			  					serviceWSDLBuff.lastIndexOf(defaultComposite), 
			  					serviceWSDLBuff.lastIndexOf(defaultComposite)+
			  					defaultComposite.length(),
			  					((PartitionDN)myDN.getParent()).getName()+"/"+
			  					myDN.getName()).toString();
	}
	return serviceWSDL;
  }
  
}
