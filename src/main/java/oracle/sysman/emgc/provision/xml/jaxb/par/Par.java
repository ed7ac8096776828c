package oracle.sysman.emgc.provision.xml.jaxb.par;

/**
 * The root element (par) of a provisioning archive's descriptor.
 */
public interface Par extends ParType
{
}
