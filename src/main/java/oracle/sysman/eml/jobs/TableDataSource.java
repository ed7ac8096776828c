/*
 * Wraps a list of row maps for a paged, sortable table. Each column's Comparator is registered
 * under the column name, and sort uses it to reorder the shared list in place, then returns to the
 * first row. getTableData returns one block of rows, starting at the 1-based m_rowIndex, or every
 * row when show-all is set. getSortable gives the renderer getSortedState as a DataObject, so each
 * column can be shown as sortable, sorted or not sortable.
 */
package oracle.sysman.eml.jobs;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A Data Source for Tables.
 *
 * Holds and manipulates the values which the jobs tables use.
 */
public class TableDataSource
{
    private static final Logger s_log = Logger.getLogger(TableDataSource.class);

    private String m_name;
    /**
     * The caller's list is stored without a copy, so sort reorders the caller's list too. The
     * comparators cast each element to a Map keyed by column name.
     */
    private List m_tableData;
    /**
     * Maps a column name to its Comparator. Having an entry is what makes getSortedState report a
     * column as sortable.
     */
    private Map m_comparators = new HashMap();

    /**
     * The index in m_tableData of the *first* entry being shown.
     */
    private int m_rowIndex = 1;
    private String m_sortedColumn;
    /**
     * Holds "ascending" or "descending" after sort; the second constructor stores whatever string
     * it is given.
     */
    private String m_sortedColumnState;

    public static final int SMALL_BLOCK_SIZE = 10;
    public static final int LARGE_BLOCK_SIZE = 25;
    private int m_blockSize = LARGE_BLOCK_SIZE;
    
    /**
     * If true, ignore the block size and show all the rows.
     */
    private boolean m_showAll = false;

    /**
     * Only stored and returned here; paging in getTableData does not read it.
     */
    private boolean m_hasAllData = true;


    public TableDataSource(String name, List data)
    {
        m_name = name;
        m_tableData = data;
    }

    /**
     * Only records the initial sort column and order; the list itself is not sorted here.
     */
    public TableDataSource(String name, List data, String initialSortedColumn, String initialSortOrder)
    {
        m_name = name;
        m_tableData = data;
        m_sortedColumn = initialSortedColumn;
        m_sortedColumnState = initialSortOrder;
    }
    
    public void setBlockSize(int blockSize)
    {
        m_blockSize = blockSize;
    }
    
    public void setHasAllData(boolean val)
    {
        m_hasAllData = val;
    }
    
    public boolean hasAllData()
    {
        return m_hasAllData;
    }

    public void setComparator(String columnName, Comparator comp)
    {
        m_comparators.put(columnName, comp);
    }
    
    /**
     * The index is 1-based, and setting it always turns show-all off.
     */
    public void setRowIndex(int rowIndex)
    {
        m_rowIndex = rowIndex;
        m_showAll = false;
    }
    
    /**
     * "all" shows every row from row 1. Any other text is parsed as a 1-based index, so
     * non-numeric text makes Integer.parseInt throw NumberFormatException. Null or empty text only
     * logs a warning and leaves the state unchanged.
     */
    public void setIndexValue(String value)
    {
        if(value!=null && value.length()!=0)
        {
            if("all".equals(value))
            {
                m_rowIndex = 1;
                m_showAll = true;
            }
            else
            {
                m_rowIndex = Integer.parseInt(value);
                m_showAll = false;
            }
        }
        else
        {
            s_log.warning("value in table setValue is null or empty, not adjusting index", new Object[0]);
        }
    }

    /**
     * Collections.sort is stable, so equal rows keep their order when ascending. Descending
     * reverses the sorted list, which also reverses the order of equal rows.
     */
    public void sort(String col, boolean ascending)
    {
        Comparator comparator = (Comparator)m_comparators.get(col);

        if(comparator == null)
        {
            throw new RuntimeException("No comparator set for column name " + col);
        }
        Collections.sort(m_tableData, comparator);

        if(! ascending)
        {
            Collections.reverse(m_tableData);
        }

        m_sortedColumnState = ascending
                                ? "ascending"
                                : "descending";

        m_sortedColumn = col;

        // On sort move back to first index.
        m_rowIndex = 1;
    }

    /**
     * The returned block is a subList view backed by m_tableData, not a copy.
     */
    public List getTableData()
    {
        //shownRows's indices are 0 based.
        List shownRows;
        
        if(m_showAll)
        {
            shownRows = m_tableData;
        }
        else
        {
            // Converts the 1-based index to a 0-based start and clamps both ends to the list size.
            // With 30 rows, index 26 and a block size of 25, start is 25 and end is 30, giving 5
            // rows. Index 40 gives start 30 and end 30, an empty list.
            int start = Math.min(m_rowIndex - 1, m_tableData.size());
            int end = Math.min(start + m_blockSize, m_tableData.size());
            shownRows = m_tableData.subList(start, end);
        }

        return shownRows;
    }

    /**
     * @return int the first displayed row's index, starting at 1.
     */
    public int getValue()
    {
        return m_rowIndex;
    }

    public int getBlockSize()
    {
        return m_blockSize;
    } 
    
    /**
     * Returns the total row count, not the number of blocks.
     */
    public int getMaxValue()
    {
        return m_tableData.size();
    }

    public boolean getNotEmpty()
    {
        return m_tableData.size() > 0 ;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * The current sorted column returns its stored state even if it has no comparator. Other
     * columns return "yes" when a comparator is registered, otherwise "no".
     */
    public String getSortedState(Object colName)
    {
        String sortState;

        if(colName == null)
        {
            sortState = "no";
        }
        else if(colName.equals(m_sortedColumn))
        {
            sortState = m_sortedColumnState;
        }
        else
        {
            Comparator comparator = (Comparator)m_comparators.get(colName);

            if(comparator == null)
            {
                sortState = "no";
            }
            else
            {
                sortState = "yes";
            }
        }
        
        return sortState;
    }
    
    /**
     * The key the renderer passes is treated as the column name; the RenderingContext is ignored.
     */
    public DataObject getSortable()
    {
        return new DataObject()
        {
            public Object selectValue(RenderingContext renderingContext,
                                      Object key)
            {
                return getSortedState(key);
            }
        };
    }

    /**
     * Sets up a standard string comparator for the named column.
     *
     * @param col The name of the column.
     * @param locale The locale to collate with.
     */
    public void setStringComparator(String col, Locale locale)
    {
        // Collator.getInstance gives the locale's collation rules, so order follows that language
        // rather than raw character codes.
        setComparator(col, new JobsTableStringComparator(col, locale));
    }

    /**
     * Sets up a standard date comparator for the named column.
     *
     * @param col The name of the column.
     * @param sortCol The sorting column containing the Date object.
     */
    public void setDateComparator(String col, String sortCol)
    {
        setComparator(col, new JobsTableDateComparator(col, sortCol));
    }

    /**
     * Sorts rows by their own column value. Collator.compare(Object, Object) casts both values to
     * String, so a non-String value throws ClassCastException.
     */
    private class JobsTableStringComparator
        implements Comparator
    {
        private static final int COLUMN1_GREATER = 1;
        private static final int COLUMN2_GREATER = -1;

        private final String m_columnName;
        private final Collator m_collator;

        public JobsTableStringComparator(String columnName, Locale locale)
        {
            m_columnName = columnName;
            m_collator = Collator.getInstance(locale);
        }

        /**
         * A null value counts as smaller than any non-null value and two null values are equal, so
         * null rows sort first in ascending order.
         */
        public int compare(Object obj1, Object obj2)
        {
            Map map1 = (Map)obj1;
            Map map2 = (Map)obj2;

            Object value1 = map1.get(m_columnName);
            Object value2 = map2.get(m_columnName);

            if(value1 == null)
            {
                return value2 == null ? 0 : COLUMN2_GREATER;
            }

            if(value2 == null)
            {
                return COLUMN1_GREATER;
            }

            return m_collator.compare(value1, value2);
        }
    }

    /**
     * Compares the Date stored under sortColumn, not under columnName. The shown column can then
     * hold display text while sorting uses the real date.
     */
    private class JobsTableDateComparator
        implements Comparator
    {
        private static final int COLUMN1_GREATER = 1;
        private static final int COLUMN2_GREATER = -1;

        private final String m_columnName;
        private final String m_sortColumn;

        public JobsTableDateComparator(String columnName, String sortColumn)
        {
            this.m_columnName = columnName;
            this.m_sortColumn = sortColumn;
        }

        public int compare(Object obj1, Object obj2)
        {
            Map map1 = (Map)obj1;
            Map map2 = (Map)obj2;

            Date value1 = (Date)map1.get(m_sortColumn);
            Date value2 = (Date)map2.get(m_sortColumn);

            if(value1 == null)
            {
                return value2 == null ? 0 : COLUMN2_GREATER;
            }

            if(value2 == null)
            {
                return COLUMN1_GREATER;
            }

            // Date implements compareTo() instead of compare().
            return value1.compareTo(value2);
        }
    }
}
