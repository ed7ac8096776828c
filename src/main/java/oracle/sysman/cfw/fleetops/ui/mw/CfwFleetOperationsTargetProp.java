package oracle.sysman.cfw.fleetops.ui.mw;

/**
 * A row of the custom target properties table of the fleet operation's instance page: a property's
 * name and value, as the user edits them.
 */
public class CfwFleetOperationsTargetProp {
    private String propertyName;
    private String propertyValue;

    public CfwFleetOperationsTargetProp(String propertyName, String propertyValue) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
