package oracle.sysman.db.dg;

import java.util.ResourceBundle;
import java.util.Vector;

/** The table of the health conditions that start a fast-start failover: one row a condition,
 *  its name and its status, "YES" when the row is selected, else "NO". The edit page works on a
 *  clone and keeps the original to compare with.
 */
public class FailoverCondsTable implements Cloneable
{
    public final static String YES = "YES";
    public final static String NO = "NO";

    private ResourceBundle m_DGBundle;
    private Vector conditionName;
    private Vector conditionStatus;

    public FailoverCondsTable(ResourceBundle rb, Vector names, Vector status)
    {
        this.m_DGBundle = rb;
        this.conditionName = (names != null) ? new Vector(names) : new Vector();
        this.conditionStatus = new Vector();
        for (int i = 0; i < conditionName.size(); i++)
        {
            Object val = (status != null && i < status.size()) ? status.elementAt(i) : null;
            conditionStatus.add(YES.equalsIgnoreCase((String)val) ? YES : NO);
        }
    }

    public int getRowCount()
    {
        return conditionName.size();
    }

    public void setSelectedIndex(int row)
    {
        if (row >= 0 && row < conditionStatus.size())
        {
            conditionStatus.set(row, YES);
        }
    }

    public void unsetSelectedIndex(int row)
    {
        if (row >= 0 && row < conditionStatus.size())
        {
            conditionStatus.set(row, NO);
        }
    }

    public boolean isSelected(int row)
    {
        return YES.equals(conditionStatus.elementAt(row));
    }

    public Vector getConditionName()
    {
        return conditionName;
    }

    public Vector getConditionStatus()
    {
        return conditionStatus;
    }

    @Override
    public Object clone()
    {
        try
        {
            FailoverCondsTable copy = (FailoverCondsTable)super.clone();
            copy.conditionName = new Vector(conditionName);
            copy.conditionStatus = new Vector(conditionStatus);
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
