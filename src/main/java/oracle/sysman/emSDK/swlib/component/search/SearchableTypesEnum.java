package oracle.sysman.emSDK.swlib.component.search;

/**
 * This enum holds the searchable types.
 *
 */
public enum SearchableTypesEnum
{
    /**
     * The value kinds that a search property or a result field can carry.
     */
    STRING,
    NUMBER,
    BOOLEAN,
    DATE
}
