/*
 * Reports that the agent has too many requests of one type, and keeps that type's key both as the
 * {0} argument of message 95 and as a bindable property.
 */
package oracle.sysman.emSDK.agent.comm.exception;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.gcagent.common.TranslatedMessage;
import oracle.sysman.gcagent.common.cxl.Bindable;

public class RequestOverloadException extends TMCommException
{
    public RequestOverloadException(String  reqTypeKey)
    {
        super(new TranslatedMessage(CommErrorMsgID.Code.REQUEST_OVERLOAD, new Object[] {reqTypeKey}));
        this.reqTypeKey = reqTypeKey;
    }

    /**
     * Takes a message that is already built, so reqTypeKey stays null unless setReqTypeKey is
     * called later.
     */
    public RequestOverloadException(Message message)
    {
        super(message);
    }
 
    @Bindable
    public String getReqTypeKey()
    {
        return reqTypeKey;
    }

    @Bindable
    public void setReqTypeKey(String reqTypeKey)
    {
        this.reqTypeKey = reqTypeKey;
    }

    /**
     * Returns true for every instance, whichever constructor made it.
     */
    @Override
    public boolean isLogical()
    {
        return true;
    }

    private String reqTypeKey;
}
