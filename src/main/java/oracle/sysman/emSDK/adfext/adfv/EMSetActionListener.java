/*
 * Copies the value of one EL expression into another when an action fires: processAction reads
 * m_from from the current FacesContext and writes it through the m_to binding.
 */
package oracle.sysman.emSDK.adfext.adfv;

import java.io.Serializable;

import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class EMSetActionListener implements ActionListener, Serializable {

    private String m_from;

    private String m_to;

    public EMSetActionListener(String from, String to) {
        m_from = from;
        m_to = to;
    }

    public void processAction(ActionEvent ae) {
        Object from = AdfUtil.valueBinding(m_from).getValue(AdfUtil.facesContext());
        ValueBinding toBinding = AdfUtil.valueBinding(m_to);
        // Only the write is guarded: a RuntimeException from it is logged with the value and
        // target expression and not rethrown, while a failure reading m_from still propagates.
        try {
            toBinding.setValue(AdfUtil.facesContext(), from);
        } catch (RuntimeException re) {
            String msg = "Unable to set from: " + from + " to: " + m_to;
            Log4jLogger.getLogger(EMSetActionListener.class).error(msg, re);
        }
    }
}
