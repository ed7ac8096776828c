/*
 * Abstract body-less tag for leaf Cabo nodes. doStartTag stores the node from createBean. doEndTag
 * runs initializeProperties, which does nothing here, and then passes the node to the nearest
 * ancestor of getContainerClass. When no such ancestor exists, doEndTag renders the node directly.
 * Subclasses can override getContainerClass and addToContainer to attach to a different container
 * type or in a different way.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

public abstract class UINodeTag extends TagSupport implements CaboBeanTagInterface
{
     @Override
     abstract public UINode createBean();

     protected UINode uinode = null;
     protected String sName;
 
     @Override
     public void initializeProperties()
     {
     }
     
     @Override
     public void releaseBean() 
     {
         uinode = null;    
         sName = null;
     }

     public void setName(String sName)
     {
         this.sName = sName;
     }
     
     public String getName()
     {
         return sName;
     }

     @Override
     public int doEndTag() throws JspException
     {
         initializeProperties();
         // The result is cast to MutableUINodeTag, so an overriding getContainerClass must return
         // that class or one of its subclasses.
         MutableUINodeTag parent = (MutableUINodeTag)findAncestorWithClass(this, getContainerClass());
         if (parent != null)
             addToContainer(parent, uinode);
         else
         {
             // Only rendering is wrapped in a JspException; a failure while attaching to a parent
             // propagates unchanged.
             try
             {
                 RenderingContext rctx =  CaboUtil.getCaboRenderingContext(pageContext,  this);
                 uinode.render(rctx);
             } catch (Exception ex)
             {
                throw new JspException(ex.getLocalizedMessage());
             }
         }
         return super.doEndTag();
     }

     /**
      * Override point that chooses which enclosing tag type counts as this node's container.
      */
     protected Class getContainerClass()
     {
         return MutableUINodeTag.class;
     }
     
     protected void addToContainer(MutableUINodeTag parent, UINode uinode)
     {
         // Passes the name through to the parent, which decides how to place the node.
         parent.addChildNode(getName(), uinode);
     }

    /**
     * Release any acquired resources
     */
    @Override
    public void release() 
    {
        // Clears the node and name before the container's own release logic runs.
        releaseBean();
        super.release();
    }

    @Override
    public UINode getBean()
    {
        return uinode;
    }

    /**
     * Implementation method for <code>TagSupport</code>.
     * Creates the bean at the start of the tag.
     */
    @Override
    public int doStartTag() throws JspException
    { 
        uinode = createBean();
        return super.doStartTag();
    }
}
