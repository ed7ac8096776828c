/*
 * Distinguished name of a composite service: built from a parent CompositeDN and a service name,
 * or parsed from a common format, and it supplies its J2EE type for MBean names.
 */
package oracle.sysman.emai.model.sca.share.blocks;

public final class ServiceDN extends AssemblyMemberDN
{
    protected ServiceDN(SCAEntityDN parentDN)
    {
        super(parentDN);
    }

    public ServiceDN(CompositeDN compDN, String serviceName)
    {
        // The parent of a SvcDN will be a CompositeDN.
        super(compDN, serviceName);
    }

    public ServiceDN(String cf)
    {
        super(cf);
    }

    @Override
    protected String getMBeanJ2EEType()
    {
        // Joins the composite and service type constants with a dot.
        return (CompositeMBeanConstants.COMPOSITE_TYPE + "." + CompositeMBeanConstants.SERVICE_TYPE);
    }

}
