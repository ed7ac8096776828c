/*
 * Lists the success conditions of an audit and maps request keywords to them.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.bean;

public enum SuccessfulOption {
    SUCCESSFUL("WHENEVER SUCCESSFUL"), NOT_SUCCESSFUL("WHENEVER NOT SUCCESSFUL"), ALL("ALL");

    private String option;

    SuccessfulOption(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }

    /**
     * Matches the keys SUCCESSFUL, NOT_SUCCESSFUL and ALL in any case rather than the stored
     * clause text, so "WHENEVER SUCCESSFUL" or null gives null.
     */
    public static SuccessfulOption getSuccessfulOption(String option) {
        if (option != null)
            switch (option.toUpperCase()) {
                case "SUCCESSFUL":
                    return SuccessfulOption.SUCCESSFUL;
                case "NOT_SUCCESSFUL":
                    return SuccessfulOption.NOT_SUCCESSFUL;
                case "ALL":
                    return SuccessfulOption.ALL;
            }
        return null;
    }
}
