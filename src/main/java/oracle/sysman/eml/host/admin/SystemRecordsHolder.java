package oracle.sysman.eml.host.admin;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

/**
 * Simulates the storage of AdminBean objects inside a Map but with a
 * GenDataObjectList for viewing on the screen.
 */
public class SystemRecordsHolder
{
    private static final Category m_log = Category.getInstance(SystemRecordsHolder.class);
    /**
     * Keys are expected to be the contiguous Integers 1..n; removeObject renumbers entries to keep
     * that true.
     */
    private Map m_recordMap = new TreeMap(); // Use tree so that the keys are always in sorted order
    private GenDataObjectList m_GenDataObjectList = null;

    public SystemRecordsHolder()
    {
    }

    public void addObject(Integer key, Object theObj)
    {
        m_recordMap.put(key, theObj);
    }

    /**
     * With useCache the list is rebuilt only when none is held. removeObject clears it, so the
     * next call rebuilds it.
     */
    public GenDataObjectList getGenDataObjectList(boolean useCache)
    {
        if (useCache)
        {
            if (m_GenDataObjectList == null)
            {
                getGenDataObjectList();
            }
        }
        else
        {
            getGenDataObjectList();
        }
        return m_GenDataObjectList;
    }

    public GenDataObjectList getGenDataObjectList()
    {
        GenDataObjectList theGenDataObjectList = new GenDataObjectList(true);
        Set entries = m_recordMap.entrySet();
        Iterator it = entries.iterator();

        while (it.hasNext())
        {// Process each entry in sorted order
            Map.Entry entry = (Map.Entry) it.next();
            theGenDataObjectList.addItem((((AdminBean)entry
                    .getValue()).getData()));
        }
        // update the cache
        m_GenDataObjectList = theGenDataObjectList;
        return theGenDataObjectList;
    }

    public Object getObject(Integer key)
    {
        return m_recordMap.get(key);
    }

    /**
     * Needs a built list; this throws NullPointerException before the first getGenDataObjectList
     * call or after a removal.
     */
    public void setSort(int columnIndex, boolean bAscendingOrder)
    {
        m_GenDataObjectList.sort(columnIndex, bAscendingOrder);
    }

    public int sizeInMap()
    {
        return m_recordMap.size();
    }

    private void sort()
    {
        if (m_GenDataObjectList.isSorted())
        {
            m_GenDataObjectList.sort(m_GenDataObjectList.getSortedColumnIndex());
            m_GenDataObjectList.setStart(0);
        }
        return;
    }
    
    public boolean removeObject(AdminBean adminBean)
    {
        if (adminBean == null) return false;

        Integer key = adminBean.getKey();
        if (key == null) return false;

        return removeObject(key);
    }
    
    public boolean removeObject(Integer key)
    {
        if (m_log.isDebugEnabled())
            m_log.debug(" SystemRecordsHolder.removeObject: IN");
        
        if (key == null)
        {
            if (m_log.isDebugEnabled())
                m_log.debug("removeObject: input key is null returning");

            return false;
        }
        
        // get number of elements in the map before removing the element
        int initialMapSize = m_recordMap.size();
        if (m_log.isDebugEnabled())
            m_log.debug(" SystemRecordsHolder.removeObject:Initial map size:" +
                initialMapSize);

        Object theObj = m_recordMap.remove(key);
        if (theObj == null)
        {
            if (m_log.isDebugEnabled())
                m_log.debug("removeObject: key not found in map");

            return false;
        }
        
        // The shift below assumes the keys run 1..n, so a key at or above the size is the last
        // entry and nothing moves.
        int locationRemoved = key.intValue();
        if (m_log.isDebugEnabled())
            m_log.debug(" SystemRecordsHolder.removeObject:element location" +
                " to remove:" + locationRemoved);

        /*
         * relocate elements in the map if removed element is not the last
         * element
         */
        if (locationRemoved < initialMapSize)
        {
            // Moves every later entry down by one and updates each bean's own key to match, e.g.
            // removing 2 from {1,2,3,4} makes the old 3 and 4 into 2 and 3.
            for (int location = locationRemoved + 1; location <=
                initialMapSize; location++)
            {
                AdminBean adminObj = (AdminBean)m_recordMap.remove(new Integer(location));
                int newLocation = location - 1;
                adminObj.setKey(new Integer(newLocation));
                m_recordMap.put(new Integer(newLocation), adminObj);
                
                if (m_log.isDebugEnabled())
                    m_log.debug(" SystemRecordsHolder.removeObject:" +
                        "element relocation from:" + location + " to:" +
                        newLocation);
            }
        }
        /*
         * Set the m_GenDataObjectList to null so that we create a new instance
         * in getGenDataObjectList(). It is done in order to obtain latest view
         * of the tree map data values.
         */
        m_GenDataObjectList = null;
        
        if (m_log.isDebugEnabled())
            m_log.debug(" SystemRecordsHolder.removeObject: OUT");
        
        return true;
    }
}
