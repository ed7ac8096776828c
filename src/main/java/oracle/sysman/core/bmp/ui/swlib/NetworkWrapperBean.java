/*
 * An empty bean with only a no-argument constructor, holding no state.
 */
package oracle.sysman.core.bmp.ui.swlib;

public class NetworkWrapperBean {
    public NetworkWrapperBean() {
        super();
    }
}
