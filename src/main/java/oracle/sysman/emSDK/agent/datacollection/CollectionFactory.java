/*
 * Creates the rows and results of one collection; each result it makes is given the properties and
 * key column list that the factory was built with, with null as its last argument.
 */
package oracle.sysman.emSDK.agent.datacollection;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Makes the rows and results of a collection; the results it makes carry its properties and key
 * columns.
 */
public class CollectionFactory
{
    private Properties collectionResultProps;
    private ArrayList<Integer> key;

    public CollectionFactory(Properties collectionResultProps, ArrayList<Integer> key)
    {
        this.collectionResultProps = collectionResultProps;
        this.key = key;
    }

    public CollectionRow newCollectionRow()
    {
        return new CollectionRow();
    }

    /**
     * The column count goes to the row's constructor; the form with no arguments leaves that to
     * CollectionRow.
     */
    public CollectionRow newCollectionRow(int columnCount)
    {
        return new CollectionRow(columnCount);
    }

    public CollectionResult newTableCollectionResult()
    {
        return new CollectionResult(CollectionResult.COLLECTION_TYPE.TABLE, collectionResultProps, key, null);
    }

    /**
     * Table and raw results differ only in the COLLECTION_TYPE passed.
     */
    public CollectionResult newRawCollectionResult()
    {
        return new CollectionResult(CollectionResult.COLLECTION_TYPE.RAW, collectionResultProps, key, null);
    }
}
