package oracle.sysman.core.pbs.gcloader;

import java.util.ArrayList;

/**
 * The CompositeMembership element of an uploaded target: its Member and MemberOf entries in
 * document order.
 */
public class CompositeMembership
{
    private ArrayList<Object> m_memberOfOrMember = new ArrayList<Object>();

    public ArrayList<Object> getMemberOfOrMember()
    {
        return m_memberOfOrMember;
    }
}
