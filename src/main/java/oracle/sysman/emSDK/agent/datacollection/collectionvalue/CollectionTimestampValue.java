package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

import java.sql.Timestamp;

/**
 * A timestamp value of a collected row; compared to another value of its kind by time, else as text.
 */
public class CollectionTimestampValue extends CollectionValue
{
    public CollectionTimestampValue(Timestamp v)
    {
        super(v);
    }

    @Override
    public Timestamp getCollectionValue()
    {
        return (Timestamp) value;
    }

    @Override
    public int compareTo(Object v2)
    {
        Object other = (v2 instanceof CollectionTimestampValue) ? ((CollectionTimestampValue) v2).value : v2;
        if ((value == null) || (other == null))
            return compareWithNulls(value, other);
        if (other instanceof Timestamp)
            return ((Timestamp) value).compareTo((Timestamp) other);
        return handleStringValues(value.toString(), other.toString());
    }
}
