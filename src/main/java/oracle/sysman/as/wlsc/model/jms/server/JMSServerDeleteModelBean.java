/*
 * Handles a model update whose argument is a list of rows. Each element is cast to
 * ConsoleValueObject, its handle is cast to JMXHandle, and MBeanUtils.getMBean is called with the
 * model context and that handle.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * JMSServerDeleteModelBean Model bean to handle delete of JMS Server.
 */
public class JMSServerDeleteModelBean extends BaseTxModelBean
{
    private static final Logger LOG = Logger.getLogger(JMSServerDeleteModelBean.class,
                                                      "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String BEAN_NAME =
        "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerDeleteModelBean";

    public JMSServerDeleteModelBean()
    {
    }

    @Override
    public void update(Object object)
    {
        try
        {
            List<Handle> cvos = (List<Handle>)object;
            for (int i = 0; i < cvos.size(); i++)
            {
                ConsoleValueObject cvo = (ConsoleValueObject)cvos.get(i);
                JMXHandle handleToDelete = (JMXHandle)cvo.getHandle();

                MBeanUtils.getMBean(getWLSModelContext(), handleToDelete);
            }
        }
        catch (Exception e)
        {
            // Any failure, including a ClassCastException from an element of the wrong type, is
            // replaced by an EMSystemException built with no arguments, so the original exception
            // is not passed on.
            throw new EMSystemException();
        }
    }
}
