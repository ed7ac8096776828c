package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ValidationDescriptorBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A handler for parsing the ValidationDescriptor section.
 * The bean stays null if no ValidationDescriptor element was parsed.
 */
public class ValidationDescriptorHandler extends BaseElementHandler
{
    StringBuffer             m_accumulator            = new StringBuffer();
    private ValidationDescriptorBean m_validationDescriptorBean   = null;
    ActionHandler            m_actionHandler          = null;
    
    public ValidationDescriptorHandler()
    {
        super();
    }

    public void startElement(String uri, String localname, String name, Attributes atts) throws SAXException
    {
        m_accumulator.setLength(0);
        // Once an Action has begun, all nested elements, including a nested ValidationDescriptor,
        // go to the action handler instead of being read here.
        if(m_actionHandler != null)
        {
            // Action handler is already initialized, delegate the call to the action handler
            m_actionHandler.startElement(uri, localname, name, atts);
        }
        else if (name.equalsIgnoreCase("ValidationDescriptor"))
        {
            m_validationDescriptorBean = new ValidationDescriptorBean();
            for (int i = 0; i < atts.getLength(); i++)
            {
                String aname = atts.getLocalName(i);
                String value = atts.getValue(i);
                if (aname.equalsIgnoreCase("operation"))
                {
                    //TODO: Do we need the data to be case sensitive?
                    m_validationDescriptorBean.setValidationDescriptorOperation(value.trim());
                }
            }            
        }
        else if (name.equalsIgnoreCase("Action"))
        {
            //This is the start of an action, use the action handler to parse the contents of the element
            m_actionHandler = new ActionHandler();
            m_actionHandler.startElement(uri, localname, name, atts);
        }        
    }

    public void endElement(String uri, String localname, String name) throws SAXException
    {
        // The closing Action tag is not forwarded; it ends delegation here.
        if(m_actionHandler != null && !name.equalsIgnoreCase("Action"))
        {
            // Action handler is already initialized, delegate the call to the action handler
            m_actionHandler.endElement(uri, localname, name);
        }
        else if (name.equalsIgnoreCase("Action"))
        {
            // This Action has been completely parsed, add a new bean to the bean list
            // Also, reset m_actionHandler to null
            if(m_actionHandler.isBeanValid())
            {
                // Only valid actions are kept. This needs a ValidationDescriptor to have been
                // opened first, otherwise the bean is null.
                m_validationDescriptorBean.addAction(m_actionHandler.getActionBean());
            }
            m_actionHandler = null;
        }
    }
    
    public ValidationDescriptorBean getValidationDescriptorBean()
    {
        return m_validationDescriptorBean;
    }

    public String getValidationDescriptorOperation()
    {
        // Throws a NullPointerException if no ValidationDescriptor element was parsed.
        return m_validationDescriptorBean.getValidationDescriptorOperation();
    }
    
    /**
     * For the characters part, if we have a actionHandler its characters call is triggered. If no, we just accumulate the
     * characters within the m_accumulator.
     */
    public void characters(char[] cbuf, int start, int len){
    	if(m_actionHandler != null)
        {
            // Action handler is already initialized, delegate the call to the action handler
            m_actionHandler.characters(cbuf, start, len);
        }
        else
        {
            m_accumulator.append(cbuf, start, len);
        }
    }

}
