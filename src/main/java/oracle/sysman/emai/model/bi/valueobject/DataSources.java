package oracle.sysman.emai.model.bi.valueobject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered holder of DataSource objects, backed by an ArrayList, so insertion order is kept and
 * duplicates are allowed.
 */
public class DataSources
{
    /**
     * Never null and starts empty.
     */
    private List<DataSource> dataSources = new ArrayList<DataSource>();

    /**
     * Adds the incoming DataSource onto the end of the list of DataSources.
     * 
     * @param dataSource
     *            The DataSource to add onto the end of the list of DataSources.
     */
    public void add(DataSource dataSource)
    {
        // Appends without any duplicate or null check.
        dataSources.add(dataSource);
    }

    /**
     * Deletes the DataSource in the list of DataSources specified by the incoming DataSource.
     * 
     * @param dataSource
     *            The DataSource to delete in the list of DataSources.
     */
    public void delete(DataSource dataSource)
    {
        // Removes only the first element equal to the argument; a missing one is ignored.
        dataSources.remove(dataSource);
    }

    /**
     * Gets an iterator over the DataSources list.
     * 
     * @return An iterator over the DataSources list.
     */
    public Iterator<DataSource> iterator()
    {
        // The iterator runs over the live list and fails fast on concurrent modification.
        return dataSources.iterator();
    }

    /**
     * Gets the current size of the list of DataSources.
     * 
     * @return The current size of the list of DataSources.
     */
    public int size()
    {
        return dataSources.size();
    }
}
