/*
 * Lists the ways an audit policy can be enabled, each holding its clause text, and maps that text
 * back to a constant.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.bean;

public enum EnabledOption {
    BY("BY"), EXCEPT("EXCEPT"), BY_USER("BY USER"), BY_GRANTED_ROLE("BY GRANTED ROLE"), EXCEPT_USER("EXCEPT USER");

    private String name;

    EnabledOption(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the clause text case-insensitively, so "by user" gives BY_USER; null or any other
     * text gives null.
     */
    public static EnabledOption getEnabledOption(String name) {
        if (name != null)
            switch (name.toUpperCase()) {
                case "BY":
                    return EnabledOption.BY;
                case "EXCEPT":
                    return EnabledOption.EXCEPT;
                case "BY USER":
                    return EnabledOption.BY_USER;
                case "BY GRANTED ROLE":
                    return EnabledOption.BY_GRANTED_ROLE;
                case "EXCEPT USER":
                    return EnabledOption.EXCEPT_USER;
            }
        return null;
    }
}
