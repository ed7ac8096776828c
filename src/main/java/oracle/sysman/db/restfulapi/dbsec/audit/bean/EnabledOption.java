package oracle.sysman.db.restfulapi.dbsec.audit.bean;

import com.fasterxml.jackson.annotation.JsonCreator;

/** The enumeration {@code EnabledOption} represents the enabled option of an audit setting.
 */
public enum EnabledOption
{
    /**
     * Each constant carries the clause text used in audit statements, which may contain spaces
     * unlike the constant name.
     */
    BY("BY"),
    EXCEPT("EXCEPT"),
    BY_USER("BY USER"),
    BY_GRANTED_ROLE("BY GRANTED ROLE"),
    EXCEPT_USER("EXCEPT USER");

    private String name;

    /** Constructor
     * @param name String Enabled option name
     */ 
    private EnabledOption(String name)
    {
        this.name = name;
    }

    /** 
     * Get the name
     * @return name as a {@code String}
     */ 
    public String getName()
    {
        return this.name;
    }

    /**
     * Returns enumeration EnabledOption based on the given value.
     * @param name String name of EnabledOption
     * @return the EnabledOption based on the given value.
     */ 
    @JsonCreator
    public static EnabledOption getEnabledOption(String name)
    {
        if (name != null)
        {
            // Matching is case-insensitive, so "by user" maps to BY_USER.
            switch (name.toUpperCase())
            {
                case "BY" :
                    return BY;
                case "EXCEPT" :
                    return EXCEPT;
                case "BY USER" :
                    return BY_USER;
                case "BY GRANTED ROLE" :
                    return BY_GRANTED_ROLE;
                case "EXCEPT USER" :
                    return EXCEPT_USER;
            }
        }

        // Null or unknown text yields null instead of an exception, so callers must check the
        // result.
        return null;
    }
}
