/*
 * Defines the three roles an assembly member can have, component, service and reference, as shared
 * instances with numeric codes. create turns the decimal code text from getValStr back into the
 * matching instance, and the two key methods map the code to resource and icon keys.
 */
package oracle.sysman.emai.model.sca.share.common;

public final class AssemblyMemberType extends AbstractEntityType {
    /**
     * Kept here because the one-argument superclass constructor leaves the inherited label null;
     * toString returns this instead.
     */
    final String _typeString;

    private AssemblyMemberType(int type, String typeString) {
        super(type);
        _typeString = typeString;
    }

    private static final int _COMPONENT = 0;
    private static final int _SERVICE = 1;
    private static final int _REFERENCE = 2;

    public static final AssemblyMemberType COMPONENT = new AssemblyMemberType(_COMPONENT, "Component");

    public static final AssemblyMemberType SERVICE = new AssemblyMemberType(_SERVICE, "Service");

    public static final AssemblyMemberType REFERENCE = new AssemblyMemberType(_REFERENCE, "Reference");

    public String toString() {
        return _typeString;
    }

    public static AssemblyMemberType create(String typeStrVal) {
        AssemblyMemberType type = null;

        // Traced: "1" parses to 1 and yields SERVICE; any text that is not 0, 1 or 2, including
        // unparsable text that becomes -1, returns null.
        int typeVal = getValue(typeStrVal);
        switch (typeVal) {
        case _COMPONENT:
            type =  COMPONENT;
            break;
        case _SERVICE:
            type = SERVICE;
            break;
        case _REFERENCE:
            type = REFERENCE;
            break;
        }

        return type;
    }

    public String getStringKey() {
        String rscKey = null;
        switch (_type) {
            case _COMPONENT:
                rscKey =  "COMPONENT";
                break;
            case _SERVICE:
                rscKey = "SERVICE";
                break;
            case _REFERENCE:
                rscKey = "REFERENCE";
                break;
        }

        return rscKey;
    }

    public String getIconKey() {
        String iconKey = null;
        switch (_type) {
        // Components get no icon key, so null is returned for them.
        case _COMPONENT:
            break;
        case _SERVICE:
            iconKey = "COMPOSITE_SERVICE_SMALL";
            break;
        case _REFERENCE:
            iconKey = "COMPOSITE_REFERENCE_SMALL";
            break;
        }

        return iconKey;
    }

}
