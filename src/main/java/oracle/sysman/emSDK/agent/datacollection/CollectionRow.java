package oracle.sysman.emSDK.agent.datacollection;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;

/**
 * One row of a collection result: its column values, its number in the result and, after a diff,
 * what changed in it.
 */
public class CollectionRow
{
    private ArrayList<CollectionValue> columns;
    private int rownum;
    private CollectionResult.DIFF_OPCODE opcode = CollectionResult.DIFF_OPCODE.NONE;

    public CollectionRow()
    {
        columns = new ArrayList<CollectionValue>();
    }

    public CollectionRow(int columnCount)
    {
        columns = new ArrayList<CollectionValue>(columnCount);
    }

    public void addCollectionRowColumn(CollectionValue v)
    {
        columns.add(v);
    }

    /**
     * Sets the value of column idx; the columns before it that were never set stay null.
     */
    public void setCollectionColumn(CollectionValue v, int idx)
    {
        while (columns.size() <= idx)
            columns.add(null);
        columns.set(idx, v);
    }

    public CollectionValue getCollectionValueIdx(int idx)
    {
        return columns.get(idx);
    }

    public Iterator<CollectionValue> getCollectionValueIterator()
    {
        return columns.iterator();
    }

    public int getColumnCount()
    {
        return columns.size();
    }

    public int getRownum()
    {
        return rownum;
    }

    public void setRownum(int rownum)
    {
        this.rownum = rownum;
    }

    public CollectionResult.DIFF_OPCODE getOpcode()
    {
        return opcode;
    }

    public void setOpcode(CollectionResult.DIFF_OPCODE opcode)
    {
        this.opcode = opcode;
    }

    /**
     * Writes the values separated by commas, leaving out the columns set in skip.
     */
    public void PrintCollectionRow(StringWriter buf, BitSet skip)
    {
        boolean first = true;
        for (int idx = 0; idx < columns.size(); idx++)
        {
            if (skip.get(idx))
                continue;
            if (!first)
                buf.write(",");
            first = false;
            CollectionValue v = columns.get(idx);
            if (v != null)
                v.printCollectionValue(buf);
        }
    }

    public int compareTo(CollectionRow other)
    {
        return compareTo(other, null);
    }

    /**
     * Compares column by column, leaving out the columns set in skip; a row with fewer columns
     * sorts first when all the shared columns are equal.
     */
    public int compareTo(CollectionRow other, BitSet skip)
    {
        int sz = Math.min(columns.size(), other.columns.size());
        for (int idx = 0; idx < sz; idx++)
        {
            if (skip != null && skip.get(idx))
                continue;
            CollectionValue v1 = columns.get(idx);
            CollectionValue v2 = other.columns.get(idx);
            int cmp;
            if (v1 == null || v2 == null)
                cmp = (v1 == null) ? ((v2 == null) ? 0 : -1) : 1;
            else
                cmp = v1.compareTo(v2);
            if (cmp != 0)
                return cmp;
        }
        return Integer.compare(columns.size(), other.columns.size());
    }
}
