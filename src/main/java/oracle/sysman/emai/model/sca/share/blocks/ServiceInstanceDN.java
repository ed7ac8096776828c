/*
 * Distinguished name of one service instance whose parent is a ServiceDN; parsing a common format
 * starts from a ServiceDN, CompositeDN and PartitionDN chain.
 */
package oracle.sysman.emai.model.sca.share.blocks;

public final class ServiceInstanceDN extends AssemblyMemberInstanceDN
{
	protected ServiceInstanceDN(SCAEntityDN parentDN){
		super(parentDN);
	}
	
	  public ServiceInstanceDN(String cf)
	    {
	        super(cf, new ServiceDN(new CompositeDN(new PartitionDN())));
	    }

	    public ServiceInstanceDN(ServiceDN svcDN, String instanceId){
	        // The parent of a ServiceIntanceDN is a ServiceDN.
	        super(svcDN, instanceId);
	    }
}
