package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

import java.sql.Time;

/**
 * A time value of a collected row; compared to another value of its kind by time, else as text.
 */
public class CollectionTimeValue extends CollectionValue
{
    public CollectionTimeValue(Time v)
    {
        super(v);
    }

    @Override
    public Time getCollectionValue()
    {
        return (Time) value;
    }

    @Override
    public int compareTo(Object v2)
    {
        Object other = (v2 instanceof CollectionTimeValue) ? ((CollectionTimeValue) v2).value : v2;
        if ((value == null) || (other == null))
            return compareWithNulls(value, other);
        if (other instanceof Time)
            return ((Time) value).compareTo((Time) other);
        return handleStringValues(value.toString(), other.toString());
    }
}
