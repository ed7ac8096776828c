/*
 * Holds a single domain name and uses it unchanged as both common format and locator format, with
 * no parent and no "/" splitting. Instances come from createFromName or from the common-format
 * constructor, and the MBean property map adds nothing to the inherited one.
 */
package oracle.sysman.emai.model.sca.share.blocks;

import java.util.Map;

/**
 * Represent the concept of Domain in Oracle SOA Suite.
 * A Domain is = Farm + WebApp + Facade EJB
 * 
 */
public class DomainDN extends SCAEntityDN {
    private String _name;

    protected DomainDN() {
        super();
    }

    public DomainDN(String commonFormat) {
        super(commonFormat);
    }

    public static DomainDN createFromName(String name) {
        // The no-arg constructor leaves _name null until the private setter runs.
        DomainDN dn = new DomainDN();
        dn.setName(name);
        return dn;
    }

    public String getName() {
        return _name;
    }

    private void setName(String name) {
        this._name = name;
    }

    public String getLocatorFormat(){
        return this._name;
    }

    public boolean equals(Object srcObj){
        if (srcObj instanceof DomainDN){
            DomainDN src = (DomainDN)srcObj;
            // A null name makes equals return false, even when the DN is compared with itself.
            if (_name != null)
                return _name.equals(src._name);
        }
        return false;
    }

    protected void _parseCommonFormat(String commonFormat) {
        _name = commonFormat;
    }

    protected String _getCommonFormat() {
        return _name;
    }

    @Override
    protected Map<String, String> getMBeanProps() {
        Map<String, String> mbeanProps = super.getMBeanProps();
        return mbeanProps;
    }

    @Override
    protected String getMBeanServerDomain() {
        return CompositeMBeanConstants.DOMAIN_NAME;
    }

}
