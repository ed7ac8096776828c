/*
 * Declares the subType content: one string name, which SubTypeTypeImpl stores as the unqualified
 * name attribute.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

public interface SubTypeType
{

    public void setName(String value);

    public String getName();
}
