/*
 * Describes a search property in one of two forms: a basic property paired with a map from
 * property names to table aliases, or an entity property given by name. The form decides the name,
 * the type and how InFilterSqlImpl renders the SQL. A basic property with a non-empty alias in the
 * map is a base-query column, whose text getBaseQueryCol builds. An entity property is tested
 * through the entity-property subquery.
 */
package oracle.sysman.swlib.impl.component.search;

import java.util.Map;

import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;

public class SearchPropertyImpl extends AbstractSearchProperty
{
    private BasicPropertiesEnum m_basic_prop;
    private String m_entity_prop;
    private String m_strName;

    /**
     * Maps property names to the table alias used in the base query; only the basic-property
     * constructor sets it.
     */
    private Map<String, String> m_map;

    public SearchPropertyImpl(BasicPropertiesEnum basicProp, Map<String, String> map)
            throws IllegalArgumentException
    {

        if (basicProp == null || map == null)
        {
            throw new IllegalArgumentException(
                    "Cannot create a Search Property with null property or map");
        }

        m_basic_prop = basicProp;
        m_map = map;

    }

    public SearchPropertyImpl(String entityPropertyName)
    {

        if (entityPropertyName == null)
        {
            throw new IllegalArgumentException(
                    "Cannot create Search Property with null entity property name");
        }

        m_entity_prop = entityPropertyName;
    }

    /**
     * Checks the basic property, then the entity name, then m_strName; the first non-null one
     * gives the name.
     */
    @Override
    public String getName()
    {
        if (m_basic_prop != null)
        {
            return m_basic_prop.getName();
        }
        if (m_entity_prop != null)
        {
            return m_entity_prop;
        }
        if (m_strName != null)
        {

            return m_strName;

        }
        return null;
    }

    @Override
    public SearchableTypesEnum getType()
    {
        if (m_basic_prop != null)
        {
            return m_basic_prop.getType();
        }
        // Entity properties are always compared as strings.
        if (m_entity_prop != null)
        {
            return SearchableTypesEnum.STRING;
        }
        if (m_strName != null)
        {
            // "STATUS" is the only name in this branch that is treated as numeric.
            if (m_strName.equals("STATUS"))
            {
                return SearchableTypesEnum.NUMBER;
            }
            else
            {
                return SearchableTypesEnum.STRING;
            }
        }
        return null;
    }

    public boolean isBasic()
    {
        if (m_basic_prop == null && m_strName == null)
        {
            return false;
        }
        return true;
    }

    /**
     * True only for the basic properties NAME and DESCRIPTION.
     */
    public boolean isLocalizable()
    {
        if (!isBasic())
        {
            return false;
        }
        else if (!m_basic_prop.equals(BasicPropertiesEnum.NAME) && !m_basic_prop.equals(BasicPropertiesEnum.DESCRIPTION))
        {
            return false;
        }
        return true;
    }

    @Override
    public BasicPropertiesEnum getBasicProperty()
    {
        return m_basic_prop;
    }

    @Override
    public String getBaseQueryCol()
    {
        if (!isBaseQueryPart())
        {
            throw new IllegalArgumentException("Search Property is not base query column");
        }
        String name = null;
        if (m_basic_prop != null)
        {
            name = m_basic_prop.getName();
        }
        else if (m_strName != null)
        {
            name = m_strName;
        }

        // The alias is looked up in the map by property name. For example, if the map gives alias
        // R for REVISION, the result is "to_number(R.REVISION)", so revisions compare as numbers
        // rather than as text.
        String alias = m_map.get(name);
        if (name.equals("REVISION"))
        {
            return "to_number("+alias + "." + name + ")";
        }
        // TYPE and SUB_TYPE ignore the alias and read E.TYPE directly. TYPE keeps only the text
        // before the first colon: for "A:B", INSTR returns 2 and SUBSTR keeps one character, "A";
        // with no colon, INSTR returns 0 and DECODE keeps the full length.
        if (name.equals("TYPE"))
        {
            // Quotes are doubled because the result is used as a MessageFormat pattern
            return "SUBSTR(E.TYPE, 0, DECODE(INSTR(E.TYPE, '':''), 0,  LENGTH(E.TYPE), INSTR(E.TYPE,'':'') -1 ))";
        }
        if (name.equals("SUB_TYPE"))
        {
            return "E.TYPE";
        }
        return alias + "." + name;
    }

    @Override
    public boolean isBaseQueryPart()
    {

        // Checked first so that an entity property, whose map is null, never reaches the map
        // lookup.
        if (!isBasic())
        {
            return false;
        }

        String name = null;

        if (m_basic_prop != null)
        {
            name = m_basic_prop.getName();
        }
        else if (m_strName != null)
        {
            name = m_strName;
        }

        String alias = m_map.get(name);

        // A name missing from the map, or mapped to an empty alias, is not a base-query column.
        if (alias == null || alias.equals(""))
        {
            return false;
        }

        return true;
    }

    @Override
    boolean isEntityProperty()
    {
        return m_entity_prop != null;
    }

    @Override
    public boolean isCacheProperty()
    {
        return false;
    }
}
