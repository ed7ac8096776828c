/*
 * Marks the subType element as a JAXB element carrying SubTypeType content, adding no members.
 */
package oracle.sysman.core.sec.authz.targetPrivJaxb;

public interface SubType
    extends oracle.sysman.core.sec.authz.targetPrivJaxb.SubTypeType,
            javax.xml.bind.Element
{
}
