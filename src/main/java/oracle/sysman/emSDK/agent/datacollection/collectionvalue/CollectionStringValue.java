/*
 * Wraps a text value and orders it as plain strings.
 */
package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

/**
 * A text value of a collected row.
 */
public class CollectionStringValue extends CollectionValue
{
    public CollectionStringValue(String stringValue)
    {
        super(stringValue);
    }

    @Override
    public String getCollectionValue()
    {
        return (String) value;
    }

    @Override
    public int compareTo(Object v2)
    {
        // Compares against the other object's toString, so another CollectionValue counts by its
        // text; a null on either side sorts first, and two nulls are equal.
        return handleStringValues((String) value, (v2 == null) ? null : v2.toString());
    }
}
