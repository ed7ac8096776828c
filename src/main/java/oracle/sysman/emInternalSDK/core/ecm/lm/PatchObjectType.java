package oracle.sysman.emInternalSDK.core.ecm.lm;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents the type of a patch object.
 */
public enum PatchObjectType
{
    /**
     * Patch template.
     */
    PATCH_TEMPLATE('T'),


    /**
     * Patch plan.
     */
    PATCH_PLAN('P');


    /**
     * The ID for this element.
     */
    private char id_;


    /**
     * Map from IDs to elements.
     */
    private static final Map<Character, PatchObjectType> ID_TO_ELEMENT_MAP = new HashMap<Character, PatchObjectType>();
    static {
        // Built once when the class loads; two constants sharing an ID would leave only the later
        // one in the map.
        for (PatchObjectType e : EnumSet.allOf(PatchObjectType.class))
            ID_TO_ELEMENT_MAP.put(e.id_, e);
    }


    /**
     * Creates a patch object type with the given ID.
     *
     * @param id
     *   The ID.
     */
    private PatchObjectType(char id)
    {
        id_ = id;
    }


    /**
     * Gets the ID for this instance.
     */
    public char getId()
    {
        return id_;
    }


    /**
     * Gets the patch object type with the given ID.
     *
     * @param id
     *   The ID.
     *
     * @return The element.
     *
     */
    public static PatchObjectType valueOfId(char id)
    {
        // Any char that is neither 'T' nor 'P' throws IllegalArgumentException instead of
        // returning null, unlike the lookups in the metadata enums.
        PatchObjectType element = ID_TO_ELEMENT_MAP.get(id);
        if (element == null)
            throw new IllegalArgumentException("Unknown element ID '" + id + "'");

        return element;
    }
}
