/*
 * Holds the page identifier string for the host home page.
 */
package oracle.sysman.core.host.ui;

public class PageNames {

    public static final String HOST_HOME_PAGE            = "core-host-home";

    
}
