package oracle.sysman.emSDK.swlib.component.search;

/**
 * Interface for a search property. The search property denotes a property that's
 * defined either by the Entity or the user. The name, type and attributes defined
 * by the user or on the entity can be searched for.
 *
 */
public interface SearchProperty
{

    /**
     * Get the name for the particular search property.
     *
     * @return the name
     */
    public String getName();

    /**
     * Get the searchable type.
     *
     * @return the type
     */
    public SearchableTypesEnum getType();

    /**
     * Get the basic Property enum.
     *
     * @return the basic property enum
     */
    public BasicPropertiesEnum getBasicProperty();
}
