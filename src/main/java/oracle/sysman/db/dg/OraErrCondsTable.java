package oracle.sysman.db.dg;

import java.util.ResourceBundle;
import java.util.Vector;

/** The table of the ORA- errors that start a fast-start failover: one row an error, its code
 *  (column 0) and its description (column 1). The page adds empty rows for new codes, removes
 *  the selected row, and works on a clone.
 */
public class OraErrCondsTable implements Cloneable
{
    private ResourceBundle m_DGBundle;
    private Vector<String[]> rows = new Vector<String[]>();
    private int selectedIndex = -1;

    public OraErrCondsTable(ResourceBundle rb, Vector names, Vector descs)
    {
        this.m_DGBundle = rb;
        if (names != null)
        {
            for (int i = 0; i < names.size(); i++)
            {
                Object desc = (descs != null && i < descs.size()) ? descs.elementAt(i) : null;
                rows.add(new String[] { (String)names.elementAt(i), (String)desc });
            }
        }
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public Object getDataAt(int row, int col)
    {
        return rows.elementAt(row)[col];
    }

    public void setDataAt(int row, int col, Object val)
    {
        rows.elementAt(row)[col] = (String)val;
    }

    /** Adds an empty row at the end. */
    public void addRow()
    {
        rows.add(new String[] { "", "" });
    }

    public void removeRowAt(int row)
    {
        if (row >= 0 && row < rows.size())
        {
            rows.removeElementAt(row);
        }
    }

    public void setSelectedIndex(int row)
    {
        this.selectedIndex = row;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /** Drops the rows whose code was left empty. */
    public void clearEmptyName()
    {
        for (int i = rows.size() - 1; i >= 0; i--)
        {
            String name = rows.elementAt(i)[0];
            if (name == null || name.trim().length() == 0)
            {
                rows.removeElementAt(i);
            }
        }
    }

    /** The codes of all rows, without their "ORA-" or "ORA" prefix, as the broker lists them. */
    public Vector getAllConds()
    {
        Vector conds = new Vector();
        for (String[] row : rows)
        {
            String name = row[0];
            if (name == null)
            {
                continue;
            }
            if (name.toUpperCase().startsWith("ORA-"))
            {
                name = name.substring(4);
            }
            else if (name.toUpperCase().startsWith("ORA"))
            {
                name = name.substring(3);
            }
            conds.add(name);
        }
        return conds;
    }

    @Override
    public Object clone()
    {
        try
        {
            OraErrCondsTable copy = (OraErrCondsTable)super.clone();
            copy.rows = new Vector<String[]>();
            for (String[] row : rows)
            {
                copy.rows.add(row.clone());
            }
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
