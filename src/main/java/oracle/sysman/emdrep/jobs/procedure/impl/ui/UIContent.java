/*
 * Holds one UI entry point read from or written to a UIContentTypeImpl JAXB element: either a
 * basic URL or an ADF task flow URL, plus an optional ADF control flow action. unmarshall builds
 * wrapper objects from the element's children, and marshall writes them back through JaxbAdapter.
 * getURL turns the chosen URL into the string that UIMetadataImpl hands out.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ADFControlFlowActionType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ADFTaskflowURLTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.BasicURLTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.UIContentTypeImpl;

public class UIContent extends AbstractJaxbImpl
{
    /**
     * unmarshall and the copy constructor fill at most one of m_basicURL and m_adfTfURL, and the
     * other stays null.
     */
    private BasicURL m_basicURL;
    private ADFTaskflowURL m_adfTfURL;
    private ADFControlFlowAction m_adfCfAction;

    public UIContent()
    {
    }

    /**
     * Each non-null child is rebuilt through its own copy constructor, so the copy shares no URL
     * or action object with base. If base holds both URL kinds, only the basic URL is copied.
     */
    public UIContent(UIContent base)
    {
        super(base);
        // base's basicURL and adfTaskFlowURL should not be non-null simultaneously.
        if (base.m_basicURL != null)
            this.m_basicURL = new BasicURL(base.m_basicURL);
        else if (base.m_adfTfURL != null)
            this.m_adfTfURL = new ADFTaskflowURL(base.m_adfTfURL);

        if (base.m_adfCfAction != null)
            this.m_adfCfAction = new ADFControlFlowAction(base.m_adfCfAction);
    }

    @Override
    public void unmarshall(Object jaxb) 
    {
        // Objects of any other type are ignored and leave the fields unchanged. A basic URL in the
        // element wins, and the task flow URL is then not read.
        if (jaxb instanceof UIContentTypeImpl)
        {
            UIContentTypeImpl impl = (UIContentTypeImpl)jaxb;
    
            if (impl.getBasicURL() != null)
            {
                m_basicURL = new BasicURL();
                m_basicURL.unmarshall(impl.getBasicURL());
            }
            else if (impl.getAdfTaskFlowURL() != null)
            {
                m_adfTfURL = new ADFTaskflowURL();
                m_adfTfURL.unmarshall(impl.getAdfTaskFlowURL());
            }
            
            if (impl.getAdfControlFlowAction() != null)
            {
                m_adfCfAction = new ADFControlFlowAction();
                m_adfCfAction.unmarshall(impl.getAdfControlFlowAction());
            }
        }
    }

    @Override
    public Object marshall(Object doc, Object jaxb) 
    {
        UIContentTypeImpl impl;
        
        // With no target given, a fresh UIContentTypeImpl is created in doc. Otherwise the
        // caller's object is filled in place and returned.
        if (jaxb == null)
            impl = (UIContentTypeImpl)createJaxbObject(UIContentTypeImpl.class, doc);
        else
            impl = (UIContentTypeImpl)jaxb;
        
        // both m_basicURL and m_adfTfURL cannot be non-null simultaneously.
        if (m_basicURL != null)
        {
            impl.setBasicURL((BasicURLTypeImpl)JaxbAdapter.instance().marshall(m_basicURL, doc));
        }
        if (m_adfTfURL != null)
        {
            ADFTaskflowURLTypeImpl ob = (ADFTaskflowURLTypeImpl)JaxbAdapter.instance().marshall(m_adfTfURL, doc);
            impl.setAdfTaskFlowURL((ADFTaskflowURLTypeImpl)JaxbAdapter.instance().marshall(m_adfTfURL, doc));
        }
        
        if (m_adfCfAction != null)
            impl.setAdfControlFlowAction((ADFControlFlowActionType)JaxbAdapter.instance().marshall(m_adfCfAction, doc));
        return impl;
    }
    
    
    /**
     * Will return either basicURL or adfTfURL.
     * In case both are slotted from generated code, basicURL is returned.
     */
    public String getURL()
    {
        // With only a task flow URL set, the first test fails and that URL's string form is
        // returned. With neither set, the result is null.
        if (m_basicURL != null)
            return m_basicURL.toString();
        else if (m_adfTfURL != null)
            return m_adfTfURL.toString();
        else
            return null;
    }
    
    public ADFTaskflowURL getADFTaskFlowURL()
    {
        return m_adfTfURL;
    }
    
    public ADFControlFlowAction getControlFlowAction()
    {
        return m_adfCfAction;
    }
}
