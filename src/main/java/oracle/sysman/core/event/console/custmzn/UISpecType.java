package oracle.sysman.core.event.console.custmzn;

/**
 * An enum used to identify the type of UI specification
 *
 */
public enum UISpecType {

    /**
     * Used to represent Custom UI i.e. the UI is provided using ADF page.
     */
    CUSTOM_UI,

    /**
     * Used to represent that UI is categories, Scroll Area etc are defined
     * to show the values of some attributes of Events (value, label etc.).
     */
    USE_ATTRIBUTES
}
