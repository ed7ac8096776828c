package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * BDA Model class for Kerberos Kdc.
 * Represents Kerberos Kdc as Application Module.
 */
public class BDAKerberosKdc extends BDASoftwareComponent
{
    public BDAKerberosKdc()
    {
        super("", "oracle_hadoop_kerberos_kdc");
    }

}
