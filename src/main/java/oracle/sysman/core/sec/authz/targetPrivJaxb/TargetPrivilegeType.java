/*
 * Exposes the privilege children as an untyped List; TargetPrivilegeTypeImpl fills it with
 * PrivilegeTypeImpl nodes built from privilege elements.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

public interface TargetPrivilegeType
{

    public java.util.List getPrivilege();
}
