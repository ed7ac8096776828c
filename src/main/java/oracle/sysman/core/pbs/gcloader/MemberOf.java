package oracle.sysman.core.pbs.gcloader;

/**
 * A MemberOf element of a target's CompositeMembership: the target is a member of the named
 * entity.
 */
public class MemberOf extends Member
{
    public MemberOf(String type, String name, String association)
    {
        super(type, name, association);
    }
}
