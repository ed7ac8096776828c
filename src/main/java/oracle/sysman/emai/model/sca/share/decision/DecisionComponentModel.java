/*
 * Exposes a decision component's identity by walking its DN chain: the component DN's parent is
 * the composite DN, whose parent is the partition DN, and name, revision and domain are read from
 * these. getDefinition fetches the deployed component through the locator. initialize and
 * getMetrics do nothing.
 */
package oracle.sysman.emai.model.sca.share.decision;

import oracle.soa.management.facade.Component;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class DecisionComponentModel extends SCASharedEntityModel implements IDecisionComponentModel
{

    public DecisionComponentModel(IAppModel appModel)
    {
        super(appModel);
    }

    public void initialize()
    {
    }

    public Object getMetrics()
    {
        return null;
    }

    public AssemblyMemberDN getAssemblyMemberDN()
    {
        // getDN must return a ComponentDN whose parent is a CompositeDN whose parent is a
        // PartitionDN, or the casts in these getters throw ClassCastException.
        return (AssemblyMemberDN)getDN();
    } // getAssemblyMemberDN
    
    public CompositeDN getCompositeDN()
    {
    	return (CompositeDN)((ComponentDN)getDN()).getParent();
    }
    
    public PartitionDN getPartitionDN()
    {
    	return (PartitionDN)getCompositeDN().getParent();
    }
    
    public String getDomainName()
    {
    	// The domain name reported here is the partition DN's name.
    	return getPartitionDN().getName();
    }
    
    public String getComponentName()
    {
        return ((ComponentDN)getDN()).getName();
    }

    public String getCompositeName()
    {
    	return getCompositeDN().getName();
    }
    
    public String getCompositeVersion()
    {
    	// The composite's revision serves as its version.
    	return getCompositeDN().getRevision();
    }    

    public String getCommonFormat()
    {
        return getDN().getCommonFormat();
    }
    

	public String getLocatorFormat()
	{
		return getDN().getLocatorFormat();
	}
	
	public String getCompositeDNInLocatorFormat()
	{
        String compositeDNLocatorFormat = getCompositeDN().getLocatorFormat();        
        return compositeDNLocatorFormat;
	}

	public String getComponentType()
	{
		return ResourceUtils.getAppMessage("FLOWTRACE_DECISION", getLocale());
	}
	
	public String getDefinition()
	{
		String definition = "";
		try
		{
			// Looks up the component by its locator-format DN; any Throwable is printed and
			// swallowed, so the caller gets an empty string rather than an error, just as when no
			// component is found.
			Component component = getLocator().lookupComponent(getLocatorFormat());
            System.out.println("Inside getDefinition(), oracle.soa.management.facade.Component = "+component);
			if(component != null)
			{
				definition=component.getDefinition();
			}
            System.out.println("Inside getDefinition(), definition = "+definition);
		}
		catch (Throwable th)
		{
			th.printStackTrace();
		}
		return definition;
	}
}
