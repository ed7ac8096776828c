package oracle.sysman.am.restfulapi.fwk;

import java.util.ResourceBundle;

import oracle.sysman.am.restfulapi.common.AmAction;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * AmOperationFactoryProducer loads the AmOperationAbstractFactory for the action
 * and submits the created operation.
 */
public class AmOperationFactoryProducer
{

    private final Logger m_logger = Logger.getLogger(AmOperationFactoryProducer.class.getName());
    private final ThreadLocal<String> m_threadAction = new ThreadLocal<String>();
    private String m_actionType = null;

    /**
     * Loaded once per class with the client locale current at class initialisation.
     */
    protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle(
            "oracle.sysman.am.restfulapi.AmRestMsg",
            NLSUtil.getClientLocale());

    /**
     * Shared single instance, so the action type set on it is visible to every caller; the action
     * is kept per thread.
     */
    private static AmOperationFactoryProducer m_instance = null;

    /**
     * Synchronized so concurrent first calls cannot create two instances; later calls return the
     * same object.
     */
    public static synchronized AmOperationFactoryProducer getInstance()
    {

        if (m_instance == null)
        {
            m_instance = new AmOperationFactoryProducer();
        }
        return m_instance;
    }

    /**
     * The action is held per thread on the shared singleton, so a value set by one caller is seen
     * only by submits on that caller's thread.
     */
    public void setAction(String action)
    {
        m_threadAction.set(action);
    }

    public String getAction()
    {
        return m_threadAction.get();
    }

    /*
     * submitAction(String input), which will get the operation specific factory
     */
    public AmResponsePayload submitAction(String input) throws Exception
    {
        String action = null;
        AmOperationAbstractFactory amOperationAbstractFactory = null;

        action = getAction();

        // The factory is resolved from the current action; a null action or an unknown one is
        // expected to yield null here.
        amOperationAbstractFactory = AmAction.loadAbsFactory(action, input);

        // Both a missing factory and a missing operation report the same RAERR_REST_004 message to
        // the client.
        if (amOperationAbstractFactory == null)
        {
            m_logger.severe("Unable to load the operation specific Factory class");
            throw new Exception(mResourceBundle.getString("RAERR_REST_004"));
        }

        AmOperation amOperation = amOperationAbstractFactory.createOperation();

        if (amOperation == null)
        {
            m_logger.severe("Unable to create Operation");
            throw new Exception(mResourceBundle.getString("RAERR_REST_004"));
        }
        // The operation's own submit result is returned unchanged.
        return amOperation.submit();
    }

    public void setActionType(String actionType)
    {
        this.m_actionType = actionType;
    }

    public String getActionType()
    {
        return m_actionType;
    }
}
