package oracle.sysman.emSDK.app.exception;

/**
 * Class holding all information that is necessary into order to display the message to the end user.
 * Each ErrorMessage object has the following properties:
 * 1. MessageType
 * 2. concise message
 * 3. detail message
 * 4. a list of AttributeMessages 
 * Each AttributeMessage object has the following properties:
 * 1. MessageType
 * 2. attrName (this indicates the attribute that is causing problems inside the ViewObject. If represents the name of the attribute ins the ViewDef object ...
 * 3. LocalizedMessage that can be used to indicate the exact problem to the end user.
 */
public class EMApplicationExceptionMessage {
    /**
     * All fields may be null; only the constructors and setters fill them, and nothing is
     * validated.
     */
    private MessageType              m_messageType;

    private LocalizedMessage     m_conciseMessage;

    private LocalizedMessage     m_detailMessage;

    /**
     * The array is stored and returned as the same reference, so a caller's later changes to it
     * show through this object.
     */
    private AttributeMessage []  m_attrMsgs;

    public EMApplicationExceptionMessage()
    {
    }

    public EMApplicationExceptionMessage(MessageType messageType, LocalizedMessage conciseMessage, LocalizedMessage detailMessage)
    {
        m_messageType = messageType;
        m_conciseMessage = conciseMessage;
        m_detailMessage = detailMessage;
    }
    
    /**
     * Use this form to attach per-attribute problems; the three-argument form leaves m_attrMsgs
     * null.
     */
    public EMApplicationExceptionMessage(MessageType messageType, 
            LocalizedMessage conciseMessage, 
            LocalizedMessage detailMessage, 
            AttributeMessage [] attrMsgs)
    {
        m_messageType = messageType;
        m_conciseMessage = conciseMessage;
        m_detailMessage = detailMessage;
        m_attrMsgs = attrMsgs;
    }
    
    public void setMessageType(MessageType messageType)
    {
        m_messageType = messageType;
    }

    public MessageType getMessageType()
    {
        return m_messageType;
    }

    public void setConciseMessage(LocalizedMessage conciseMessage)
    {
        m_conciseMessage = conciseMessage;
    }

    public LocalizedMessage getConciseMessage()
    {
        return m_conciseMessage;
    }

    public void setDetailMessage(LocalizedMessage detailMessage)
    {
        m_detailMessage = detailMessage;
    }

    public LocalizedMessage getDetailMessage()
    {
        return m_detailMessage;
    }
    
    public void setAttrMsgs(AttributeMessage [] attrMsgs)
    {
        m_attrMsgs = attrMsgs;
    }

    public AttributeMessage [] getAttrMsgs()
    {
        return m_attrMsgs;
    }
    
    
    /**
     * This is an inner class, not a static nested one, so each instance needs an enclosing
     * EMApplicationExceptionMessage, created for example with outer.new AttributeMessage(...).
     */
    public class AttributeMessage
    {
        private String attrName;
        private MessageType attrMsgType;
        private LocalizedMessage attrMessage;
        
        public AttributeMessage()
        {
        }
        
        public AttributeMessage(String attrName, MessageType attrMsgType, LocalizedMessage attrMessage)
        {
            this.attrName = attrName;
            this.attrMessage = attrMessage;
            this.attrMsgType = attrMsgType;
        }
        
        public String getAttrName()
        {
            return attrName;
        }
        
        public void setAttrName(String attrName)
        {
            this.attrName = attrName;
        }
        
        public MessageType getAttrMsgType()
        {
            return attrMsgType;
        }
        
        public void setAttrMsgType(MessageType msgType)
        {
            attrMsgType = msgType;
        }
        
        public LocalizedMessage getAttrMessage()
        {
            return attrMessage;
        }
        
        public void setAttrMessage(LocalizedMessage attrMessage)
        {
            this.attrMessage = attrMessage;
        }
    }
}
