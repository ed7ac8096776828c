/*
 * Abstract body tag for Cabo container nodes. doStartTag calls createBean and stores the result as
 * the container. Nested tags then attach their nodes to it through addChildNode. At doEndTag the
 * tag applies its properties, then either passes its container to the nearest enclosing
 * MutableUINodeTag or, when it has none, renders the container directly. release and releaseBean
 * clear every field so the tag instance can be reused.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public abstract class MutableUINodeTag extends BodyTagSupport implements CaboBeanTagInterface
{
    protected MutableUINode container =  null;
    String sName;
    private String rendered =  null;

    @Override
    public abstract UINode createBean();

    /**
     * The name argument is not used. Children are appended as indexed children when their own end
     * tags run, so they keep document order.
     */
    public void addChildNode(String sName, UINode uinode)
    {
        MutableUINode parent = getContainer();
        parent.addIndexedChild(uinode);
    }

    public String getRendered()
    {
        return this.rendered;
    }
  
    public void setRendered(String newRendered)
    {
        this.rendered =  newRendered;
    }
    
    public void setName(String sName)
    {
        this.sName = sName;
    }
    
    public String getName()
    {
        return this.sName;
    }
    public MutableUINode getContainer()
    {
        return this.container;
    }

    @Override
    public UINode getBean()
    {
        return this.container;
    }

    @Override
    public int doEndTag() throws JspException
    {
        try
        {
            initializeProperties();
            // Only the nearest enclosing tag of this class is used; any tag between the two is
            // skipped.
            MutableUINodeTag parent = (MutableUINodeTag)findAncestorWithClass(this,MutableUINodeTag.class);
            if (parent != null)
                parent.addChildNode(getName(), getBean());
            else
            {
                RenderingContext rctx =  CaboUtil.getCaboRenderingContext(pageContext,  this);
                getContainer().render(rctx);
            }
        } catch (Exception ex)
        {
            // Any failure, whether during initializeProperties, attaching or rendering, surfaces
            // as a JspException carrying the cause's localized message.
            throw new JspException(ex.getLocalizedMessage());
        }
        return super.doEndTag();
    }


    /**
     * Release any acquired resources
     */
    @Override
    public void release()
    {
        releaseBean();
        super.release();
    }

// ------------- CaboBeanTagInterface ----------------

    @Override
    public void initializeProperties()
    {
        // Applied only when the attribute was set and the container is a BaseMutableUINode.
        // Boolean.valueOf treats "true" in any case as true and every other string as false.
        if (rendered !=  null && container instanceof BaseMutableUINode)
        {
            ((BaseMutableUINode)container).setRendered(Boolean.valueOf(this.rendered));
        }
    }

    @Override
    public void releaseBean()
    {
        // Clears the container, name and rendered attribute so nothing carries over to the next
        // use of the tag.
        this.container = null;
        this.sName =  null;
        this.rendered =  null;
    }

    /**
    * Implementation method for <code>TagSupport</code>.
    * Creates the bean at the start of the tag.
    */
    @Override
    public int doStartTag() throws JspException
    {
        // createBean must return a MutableUINode; any other node type fails this cast.
        container = (MutableUINode)createBean();
        return super.doStartTag();
    }
}
