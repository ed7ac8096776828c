package oracle.sysman.cat.cpa.makeitso;

import java.util.HashSet;
import java.util.List;

import oracle.sysman.cat.cpa.model.makeitso.CompositeDestination;
import oracle.sysman.cat.cpa.model.makeitso.Destination;

/**
 * Destination made of several member destinations; its own name, type and CDB fields stay null and
 * every view is built from the member list.
 */
public class CompositeDestinationBean extends DestinationBean implements CompositeDestination
{

    private List<Destination> m_destinations;

    public CompositeDestinationBean(List<Destination> destinations, boolean isPhantom)
    {
        super(null, null, isPhantom);
        // The list is kept by reference, so later changes to the caller's list show up in names,
        // equality and hash.
        m_destinations = destinations;
    }

    /*
    * Now destination is a list of destinations, we override the getters so
    * that callers get the complete logical view of the destination target
    * list as comma separated values.
    */
    @Override
    public String getTargetName()
    {
        // Null and empty lists both yield null rather than an empty string; two members "a","b"
        // give "a,b".
        String value = null;
        if(m_destinations != null)
        {
            for(Destination d : m_destinations)
            {
                if(value == null)
                    value = d.getTargetName();
                else
                    value += "," + d.getTargetName();
            }
        }
        return value;
    }

    @Override
    public String getTargetType()
    {
        String value = null;
        if(m_destinations != null)
        {
            for(Destination d : m_destinations)
            {
                if(value == null)
                    value = d.getTargetType();
                else
                    value += "," + d.getTargetType();
            }
        }
        return value;
    }

    // Overriding this method to provide string representation of composite destination.
    @Override
    public String toString()
    {
        String value = null;
        if(m_destinations != null)
        {
            for(Destination d : m_destinations)
            {
                if(value == null)
                    value = d.toString();
                else
                    value += "," + d.toString();
            }
        }
        return value;
    }

    /*
     * These methods are overridden so that collections of destinations have
     * contains(Object obj) and remove(Object obj) methods to work on object by
     * value semantics rather than by the reference semantics.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;

        if(obj == null)
            return false;

        // Equality ignores order and duplicates: [x,y] equals [y,x,y] because each list contains
        // all of the other's members.
        if(obj instanceof CompositeDestinationBean)
        {
            List<Destination> destinations = ((CompositeDestination) obj).getDestinations();
            // A null member list on either side makes the composites unequal.
            if(destinations != null && m_destinations != null && destinations.containsAll(m_destinations) && m_destinations.containsAll(destinations))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hash ignores member order and duplicates, matching equals; a null list hashes to 0.
        return m_destinations == null ? 0 : new HashSet<Destination>(m_destinations).hashCode();
    }

    public List<Destination> getDestinations()
    {
        return m_destinations;
    }

}
