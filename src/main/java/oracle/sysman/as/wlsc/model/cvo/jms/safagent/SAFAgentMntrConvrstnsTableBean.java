package oracle.sysman.as.wlsc.model.cvo.jms.safagent;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * ConsoleValueObject class SAFAgentMntrConvrstnsTableBean which holds data for the
 * All Default Conversations in SAF Agent Monitoring Conversations table summary page
 */
public class SAFAgentMntrConvrstnsTableBean extends ConsoleValueObject
{
    /**
     * Every field is a String that starts as null until its setter runs. The setters store values
     * unchecked, so an empty or null name reaches the table unchanged.
     */
    private String _conversationName;
    private String _destinationUrl;
    private String  _qos;
   
    public String getConversationName()
    {
        return _conversationName;
    }
    
    public void setConversationName(String conversationName)
    {
        this._conversationName = conversationName;
    }
    
    public String getDestinationUrl()
    {
        return _destinationUrl;
    }
    
    public void setDestinationUrl(String destinationUrl)
    {
        this._destinationUrl = destinationUrl;
    }
    

    public String getQos()
    {
        return _qos;
    }
    
    public void setQos(String qos)
    {
        this._qos = qos;
    }

}
