package oracle.sysman.core.sec.authz.oobRoleJaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the oracle.sysman.core.sec.authz.oobRoleJaxb package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.core.sec.authz.oobRoleJaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NestedRoles }
     * 
     */
    public NestedRoles createNestedRoles() {
        // Every factory returns a new default instance. Required attributes stay null until they
        // are set.
        return new NestedRoles();
    }

    /**
     * Create an instance of {@link Role }
     * 
     */
    public Role createRole() {
        return new Role();
    }

    /**
     * Create an instance of {@link RoleManager }
     * 
     */
    public RoleManager createRoleManager() {
        return new RoleManager();
    }

    /**
     * Create an instance of {@link TenantRoles }
     * 
     */
    public TenantRoles createTenantRoles() {
        return new TenantRoles();
    }

    /**
     * Create an instance of {@link OutOfBoxRole }
     * 
     */
    public OutOfBoxRole createOutOfBoxRole() {
        return new OutOfBoxRole();
    }

    /**
     * Create an instance of {@link Description }
     * 
     */
    public Description createDescription() {
        return new Description();
    }

    /**
     * Create an instance of {@link Privileges }
     * 
     */
    public Privileges createPrivileges() {
        return new Privileges();
    }

    /**
     * Create an instance of {@link Privilege }
     * 
     */
    public Privilege createPrivilege() {
        return new Privilege();
    }

    /**
     * Create an instance of {@link ConfigureOutOfBoxRole }
     * 
     */
    public ConfigureOutOfBoxRole createConfigureOutOfBoxRole() {
        // The grantRoles and grantPrivileges children start out null, not empty.
        return new ConfigureOutOfBoxRole();
    }

    /**
     * Create an instance of {@link GrantRoles }
     * 
     */
    public GrantRoles createGrantRoles() {
        return new GrantRoles();
    }

    /**
     * Create an instance of {@link GrantPrivileges }
     * 
     */
    public GrantPrivileges createGrantPrivileges() {
        return new GrantPrivileges();
    }

}
