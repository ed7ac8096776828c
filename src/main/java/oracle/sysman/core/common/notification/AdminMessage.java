package oracle.sysman.core.common.notification;

/**
 * An administrative message of the notification system, dequeued from its admin queue: what the
 * notification manager is asked to do (the message id, such as stopping or starting the delivery
 * of a queue) and its parameters.
 */
public class AdminMessage
{
    private int m_adminMsgID;
    private String m_param1;
    private String m_param2;
    private String m_param3;
    private String m_param4;

    public AdminMessage(int adminMsgID, String param1, String param2, String param3, String param4)
    {
        m_adminMsgID = adminMsgID;
        m_param1 = param1;
        m_param2 = param2;
        m_param3 = param3;
        m_param4 = param4;
    }

    public int getAdminMsgID()
    {
        return m_adminMsgID;
    }

    public String getParam1()
    {
        return m_param1;
    }

    public String getParam2()
    {
        return m_param2;
    }

    public String getParam3()
    {
        return m_param3;
    }

    public String getParam4()
    {
        return m_param4;
    }
}
