package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

import java.util.Date;

/**
 * A date value of a collected row; compared to another value of its kind by time, else as text.
 */
public class CollectionDateValue extends CollectionValue
{
    public CollectionDateValue(Date v)
    {
        super(v);
    }

    @Override
    public Date getCollectionValue()
    {
        return (Date) value;
    }

    @Override
    public int compareTo(Object v2)
    {
        Object other = (v2 instanceof CollectionDateValue) ? ((CollectionDateValue) v2).value : v2;
        if ((value == null) || (other == null))
            return compareWithNulls(value, other);
        if (other instanceof Date)
            return ((Date) value).compareTo((Date) other);
        return handleStringValues(value.toString(), other.toString());
    }
}
