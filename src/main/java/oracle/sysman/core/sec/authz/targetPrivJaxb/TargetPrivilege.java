/*
 * Marks the targetPrivilege element as a JAXB element carrying TargetPrivilegeType content, adding
 * no members.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

public interface TargetPrivilege
    extends oracle.sysman.core.sec.authz.targetPrivJaxb.TargetPrivilegeType,
            javax.xml.bind.Element
{
}
