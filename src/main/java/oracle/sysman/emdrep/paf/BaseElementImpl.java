/*
 * Adapts a procedure-layer element to the BaseElement API by forwarding name and attribute queries
 * to the wrapped delegate. Display name and description come from the delegate only when it is a
 * ProcBasedDisplayableImpl; otherwise both are the empty string. Subclasses share the protected
 * delegate and cast it to their own narrower type.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;

import oracle.sysman.emSDK.core.paf.BaseElement;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcBasedDisplayableImpl;

public class BaseElementImpl implements BaseElement
{
    protected static Logger s_log = Logger.getLogger(BaseElementImpl.class);
    /**
     * Set once in the constructor; subclasses' delegate() casts rely on it holding the type their
     * constructor took.
     */
    protected oracle.sysman.emdrep.jobs.procedure.impl.BaseElementImpl m_delegate;

    public BaseElementImpl(oracle.sysman.emdrep.jobs.procedure.impl.BaseElementImpl delegate)
    {
        m_delegate = delegate;
    }

    public oracle.sysman.emdrep.jobs.procedure.impl.BaseElementImpl getDelegate()
    {
        return m_delegate;
    }

    public String getName()
    {
        return m_delegate.getName();
    }

    public Object getAttributeValue(String name)
    {
        return m_delegate.getAttributeValue(name);
    }

    public Iterator getAttributeNames()
    {
        return m_delegate.getAttributeNames();
    }

    public String getDisplayName()
    {
        // Elements that carry no display text yield "" rather than null.
        if (m_delegate instanceof ProcBasedDisplayableImpl)
        {
            return ((ProcBasedDisplayableImpl)m_delegate).getDisplayName().getString();
        }
        else
        {
            return "";
        }
    }

    public String getDescription()
    {
        if (m_delegate instanceof ProcBasedDisplayableImpl)
        {
            return ((ProcBasedDisplayableImpl)m_delegate).getDescription().getString();
        }
        else
        {
            return "";
        }
    }
}
