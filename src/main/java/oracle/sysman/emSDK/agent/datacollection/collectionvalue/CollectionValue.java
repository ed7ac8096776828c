package oracle.sysman.emSDK.agent.datacollection.collectionvalue;

import java.io.Writer;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * One value of a collected row. Values compare to each other; a null sorts before any value.
 */
public abstract class CollectionValue implements Comparable<Object>
{
    protected Object value;

    protected CollectionValue(Object value)
    {
        this.value = value;
    }

    public abstract Object getCollectionValue();

    public abstract int compareTo(Object v2);

    /**
     * The value as text, or null for a null value.
     */
    public String collectionStringValue()
    {
        return (value == null) ? null : value.toString();
    }

    /**
     * The value as a number: a numeric value as it is held, any other as its text read as a
     * decimal; null for a null value.
     *
     * @throws NumberFormatException when the text is no number
     */
    public Number collectionNumberValue()
    {
        if ((value == null) || (value instanceof Number))
            return (Number) value;
        return new BigDecimal(value.toString().trim());
    }

    public void printCollectionValue(Writer writer)
    {
        try
        {
            writer.write(String.valueOf(collectionStringValue()));
        }
        catch (IOException x)
        {
            throw new IllegalStateException(x);
        }
    }

    /**
     * Compares where at least one side is null: two nulls are equal, a null sorts first.
     */
    protected int compareWithNulls(Object v1, Object v2)
    {
        if (v1 == null)
            return (v2 == null) ? 0 : -1;
        return (v2 == null) ? 1 : 0;
    }

    protected int handleStringValues(String v1, String v2)
    {
        if ((v1 == null) || (v2 == null))
            return compareWithNulls(v1, v2);
        return v1.compareTo(v2);
    }

    @Override
    public boolean equals(Object o)
    {
        return (o instanceof CollectionValue) && compareTo(o) == 0;
    }

    @Override
    public int hashCode()
    {
        return (value == null) ? 0 : value.hashCode();
    }

    @Override
    public String toString()
    {
        return collectionStringValue();
    }
}
