package oracle.sysman.emai.model.bi.valueobject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered holder of ConnectionPool objects with the same list rules as the other holders:
 * insertion order kept, duplicates allowed.
 */
public class ConnectionPools
{
    /**
     * Never null and starts empty, so size() gives 0 before any add.
     */
    private List<ConnectionPool> connectionPools = new ArrayList<ConnectionPool>();

    /**
     * Adds the incoming ConnectionPool onto the end of the list of ConnectionPools.
     * 
     * @param connectionPool
     *            The ConnectionPool to add onto the end of the list of ConnectionPools.
     */
    public void add(ConnectionPool connectionPool)
    {
        // No duplicate or null check is made before appending.
        connectionPools.add(connectionPool);
    }

    /**
     * Deletes the ConnectionPool in the list of ConnectionPools specified by the incoming ConnectionPool.
     * 
     * @param connectionPool
     *            The ConnectionPool to delete in the list of ConnectionPools.
     */
    public void delete(ConnectionPool connectionPool)
    {
        // Matches by equals and removes only the first hit; a missing pool is ignored.
        connectionPools.remove(connectionPool);
    }

    /**
     * Gets an iterator over the ConnectionPools list.
     * 
     * @return An iterator over the ConnectionPools list.
     */
    public Iterator<ConnectionPool> iterator()
    {
        // The iterator runs over the live list and fails fast if the list changes while it is in
        // use.
        return connectionPools.iterator();
    }

    /**
     * Gets the current size of the list of ConnectionPools.
     * 
     * @return The current size of the list of ConnectionPools.
     */
    public int size()
    {
        return connectionPools.size();
    }
}
