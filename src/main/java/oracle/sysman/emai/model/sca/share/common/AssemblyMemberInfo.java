/*
 * Base for named assembly members: it passes the DN and name to SCANamedEntityInfo and leaves
 * subclasses to report the member's role and its implementation type.
 */
package oracle.sysman.emai.model.sca.share.common;

import oracle.sysman.emai.model.sca.share.blocks.AssemblyMember;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;

public abstract class AssemblyMemberInfo extends    SCANamedEntityInfo
                                         implements AssemblyMember
{
  public AssemblyMemberInfo (
    AssemblyMemberDN dn,
    String           name)
  {
    super(dn, name);
  }

  abstract public AssemblyMemberType getType();

  abstract public SCAEntityType getImplType();

}
