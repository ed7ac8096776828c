/*
 * Empty view class whose only constructor calls the superclass constructor.
 */
package oracle.sysman.emai.view.odi;

public class J2eeAgentHomeView {
    public J2eeAgentHomeView() {
        super();
    }

}
