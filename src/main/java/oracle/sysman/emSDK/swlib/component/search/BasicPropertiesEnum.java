/*
 * Enumerates the fixed properties that SearchManager.createSearchProperty accepts. Each constant
 * carries a stored name string, a SearchableTypesEnum value type and a creatable flag, which the
 * three getters read back.
 */
package oracle.sysman.emSDK.swlib.component.search;

public enum BasicPropertiesEnum
{
    NAME ("NAME", SearchableTypesEnum.STRING),
    DISPLAY_NAME ("DISPLAY_NAME", SearchableTypesEnum.STRING),
    DESCRIPTION ("DESCRIPTION", SearchableTypesEnum.STRING),
    REVISION ("REVISION", SearchableTypesEnum.NUMBER),
    OWNER ("OWNER", SearchableTypesEnum.STRING),
    COMMENTS ("COMMENTS", SearchableTypesEnum.STRING),
    FILE_NAME ("FILE_NAME", SearchableTypesEnum.STRING),
    /**
     * The stored name can differ from the constant name: getName on CREATED_ON returns
     * "CREATION_DATE", and DIRECTORY and TENANT add "_ID".
     */
    CREATED_ON ("CREATION_DATE", SearchableTypesEnum.DATE),
    /**
     * From here down every constant passes false, so isCreatable is true only for NAME through
     * CREATED_ON.
     */
    MATURITY_STATUS ("MATURITY_STATUS", SearchableTypesEnum.STRING, false),
    STATUS ("STATUS", SearchableTypesEnum.NUMBER, false),
    TYPE ("TYPE", SearchableTypesEnum.STRING, false),
    SUB_TYPE ("SUB_TYPE", SearchableTypesEnum.STRING, false),
    DIRECTORY ("DIRECTORY_ID", SearchableTypesEnum.STRING, false),
    TENANT ("TENANT_ID", SearchableTypesEnum.STRING, false),
    IS_CURRENT ("IS_CURRENT", SearchableTypesEnum.NUMBER, false),
    REVISION_ID ("REVISION_ID", SearchableTypesEnum.STRING, false),
    REVISION_PARAMETER ("REVISION_PARAMETER", SearchableTypesEnum.STRING, false),
    ORACLE_OWNED ("ORACLE_OWNED", SearchableTypesEnum.NUMBER, false),
    STORAGE_TYPE ("STORAGE_TYPE", SearchableTypesEnum.STRING, false),
    LOCATION_NAME ("LOCATION_NAME", SearchableTypesEnum.STRING, false),
    HIDDEN_ENTITIES ("HIDDEN_ENTITIES", SearchableTypesEnum.NUMBER, false),
    USER_PRIVILEGE ("USER_PRIVILEGE", SearchableTypesEnum.STRING, false);

    private String                  m_prop_name;
    private SearchableTypesEnum     m_type;
    /**
     * The initializer runs before either constructor body, so the two-argument constructor leaves
     * this true and only the three-argument one can change it.
     */
    private boolean                 m_creatable = true;

    private BasicPropertiesEnum(String propertyName, SearchableTypesEnum type)
    {
        m_prop_name = propertyName;
        m_type = type;
    }

    private BasicPropertiesEnum(String propertyName, SearchableTypesEnum type, boolean creatable)
    {
        m_prop_name = propertyName;
        m_type = type;
        m_creatable = creatable;
    }

    /**
     * Returns the stored string, not name(); for CREATED_ON these differ.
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
}
