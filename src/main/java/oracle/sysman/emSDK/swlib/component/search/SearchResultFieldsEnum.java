/*
 * Lists the fields that a search can fill into each ComponentSummary, in the same shape as
 * BasicPropertiesEnum: a stored name, a SearchableTypesEnum type and a creatable flag.
 * SearchManager.search takes an EnumSet of these constants to choose what to retrieve. The two
 * static sets at the end give ready-made selections for that argument.
 */
package oracle.sysman.emSDK.swlib.component.search;

import java.util.EnumSet;

/**
 * The fields that can be returned by the Entity Search.
 *
 */
public enum SearchResultFieldsEnum
{
    NAME ("NAME", SearchableTypesEnum.STRING),
    DISPLAY_NAME ("DISPLAY_NAME", SearchableTypesEnum.STRING),
    DESCRIPTION ("DESCRIPTION", SearchableTypesEnum.STRING),
    REVISION ("REVISION", SearchableTypesEnum.NUMBER),
    OWNER ("OWNER", SearchableTypesEnum.STRING),
    /**
     * As in BasicPropertiesEnum, the stored name is "CREATION_DATE" rather than the constant name.
     */
    CREATED_ON ("CREATION_DATE", SearchableTypesEnum.DATE),
    /**
     * MATURITY_STATUS through ORACLE_OWNED pass false. ENTITY_ID and every constant after it use
     * the two-argument constructor, so isCreatable is true again for them.
     */
    MATURITY_STATUS ("MATURITY_STATUS", SearchableTypesEnum.STRING, false),
    STATUS ("STATUS", SearchableTypesEnum.NUMBER, false),
    TYPE ("TYPE", SearchableTypesEnum.STRING, false),
    SUB_TYPE ("SUB_TYPE", SearchableTypesEnum.STRING, false),
    DIRECTORY ("DIRECTORY_ID", SearchableTypesEnum.STRING, false),
    REVISION_ID ("REVISION_ID", SearchableTypesEnum.STRING, false),
    /**
     * This is the only constant that is missing from DEFAULT_SEARCH_RESULTS_FIELDS.
     */
    CATEGORY_DISPLAY_PATH ("CATEGORY_DISPLAY_PATH", SearchableTypesEnum.STRING, false),
    ORACLE_OWNED ("ORACLE_OWNED", SearchableTypesEnum.NUMBER, false),
    ENTITY_ID ("ENTITY_ID", SearchableTypesEnum.NUMBER),

    VENDOR ("VENDOR", SearchableTypesEnum.STRING),
    /**
     * This constant uses the name "MODIFIED_DATE" and the DATE type.
     */
    MODIFIED_DATE ("MODIFIED_DATE", SearchableTypesEnum.DATE),
    REVISION_AUTHOR ("REVISION_AUTHOR", SearchableTypesEnum.STRING),
    PRODUCT ("PRODUCT", SearchableTypesEnum.STRING),
    PRODUCT_VERSION ("PRODUCT_VERSION", SearchableTypesEnum.STRING);

    private String                  m_prop_name;
    private SearchableTypesEnum     m_type;
    /**
     * Field initializers run before the constructor body, so constants built with two arguments
     * keep true.
     */
    private boolean                 m_creatable = true;

    private SearchResultFieldsEnum(String propertyName, SearchableTypesEnum type)
    {
        m_prop_name = propertyName;
        m_type = type;
    }

    private SearchResultFieldsEnum(String propertyName, SearchableTypesEnum type, boolean creatable)
    {
        m_prop_name = propertyName;
        m_type = type;
        m_creatable = creatable;
    }

    /**
     * Returns the stored string, which callers such as search field selection can use instead of
     * name().
     */
    public String getName()
    {
        return m_prop_name;
    }

    public boolean isCreatable()
    {
        return m_creatable;
    }

    public SearchableTypesEnum getType()
    {
        return m_type;
    }

    /*
     * The default result fields plus the category display path.
     */
    public static final EnumSet<SearchResultFieldsEnum> DFLT_FIELDS_PLUS_CATDISPPATH = EnumSet.of(
           NAME, DISPLAY_NAME, DESCRIPTION, REVISION, OWNER, CREATED_ON,
           MATURITY_STATUS, STATUS, TYPE, SUB_TYPE, DIRECTORY, REVISION_ID, 
           ORACLE_OWNED, ENTITY_ID, VENDOR, MODIFIED_DATE, REVISION_AUTHOR, 
           PRODUCT, PRODUCT_VERSION, CATEGORY_DISPLAY_PATH);

    /**
     * Holds nineteen of the twenty constants, all except CATEGORY_DISPLAY_PATH. The set above
     * lists all twenty. Iterating either EnumSet yields declaration order, whatever order
     * EnumSet.of received.
     */
    public static final EnumSet<SearchResultFieldsEnum> DEFAULT_SEARCH_RESULTS_FIELDS = EnumSet.of(
            NAME, DISPLAY_NAME, DESCRIPTION, REVISION, OWNER, CREATED_ON,
            MATURITY_STATUS, STATUS, TYPE, SUB_TYPE, DIRECTORY, REVISION_ID, 
            ORACLE_OWNED, ENTITY_ID, VENDOR, MODIFIED_DATE, REVISION_AUTHOR, 
            PRODUCT, PRODUCT_VERSION);

}
