package oracle.sysman.core.event.console.custmzn;

/**
 * An enum used to represent the type of customization that can be defined using XML file
 */
public enum CustomizationType {

    /**
     * Used to represent regular event
     */
    EVENT(1,"EVENT"),

    /**
     * Used to represent incident
     */
    INCIDENT(2,"INCIDENT"),

    /**
     * Used to represent problem
     */
    PROBLEM(3,"PROBLEM");

    /**
     * internal code to represent customization type
     */
    private int mInternalCode;

    //Short name for this enum - used for the values represented by type attribute of customization xml
    private String mShortName;

    /**
     * The code and the short name are fixed for each constant; short names must match the type
     * attribute values written in customization xml.
     */
    CustomizationType(int code, String shortname) {
        mInternalCode = code;
        mShortName = shortname;
    }

    /**
     * Returns internal code of this enum
     * 
     * @return int representing the internal code
     */
    public int getInternalValue() {
        // Codes run 1 to 3 in declaration order: EVENT 1, INCIDENT 2, PROBLEM 3.
        return mInternalCode;
    }

    /**
     * Returns short name of this enum
     * 
     * @return String representing short name
     */
    public String getShortName() {
        return mShortName;
    }

}
