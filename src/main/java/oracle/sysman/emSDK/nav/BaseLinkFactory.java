package oracle.sysman.emSDK.nav;

import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;

/** This is a convenient base class for implementing LinkFactory. */
public abstract class BaseLinkFactory implements LinkFactory
{
    private String m_name;

    /** Associated with this instance. */
    public void setName(String name)
    {
        m_name = name;
    }

    /** Returns the factory's name. */
    public String getName()
    {
        return m_name;
    }

    /** The value of allow integration bit. */
    private boolean m_allowIntegration = true;

    /** Sets the allow integration bit to allow or not the integration with other applications. */
    protected final void setAllowIntegration(boolean b)
    {
        m_allowIntegration = b;
    }

    /** Returns the value of allow integration bit. */
    public final boolean getAllowIntegration()
    {
        return m_allowIntegration;
    }

    /**
     * Returns the child links for the given parent link.
     * If allow integration bit is false, returns null.
     */
    public Link[] getChildLinks(ServletContext context, HttpServletRequest request, Link link)
    {
        // Stays null unless at least one integrated factory contributes links, so callers get null
        // rather than an empty array when nothing is integrated.
        Link[] children = null;

        if (!m_allowIntegration)
            return children;

        String myName = getName();

        String linkName = link.getName();

        // Only the factory that owns the link by name or longest path prefix may expand it; asking
        // any other factory is a caller error and throws.
        LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(context, LinkFactoryManager.SERVICE_NAME);
        if (lfm.getLinkFactoryOfLink(linkName) != this)
        {
            throw new IllegalArgumentException("LinkFactory " + myName + " is not the owner of link " + linkName); 
        }

        String[] intgFctryNames = lfm.getIntegratedFactories(linkName);

        // The manager returns an empty array for unknown links, but the null check keeps the loop
        // safe if that ever changes.
        for (int i = 0; ((intgFctryNames != null) && (i < intgFctryNames.length)); ++i)
        {
            LinkFactory factory = lfm.getLinkFactory(intgFctryNames[i]);
            // Skipping this factory avoids it adding its own links under a link it owns.
            if ((null != factory) && (factory != this) && (factory instanceof LinkFactoryIntegration))
            {
                Link[] moreChildren = ((LinkFactoryIntegration)factory).getIntegratedLinks(context, request, link);
                if (moreChildren != null && moreChildren.length > 0)
                {
                    // Each contribution grows the array by copying: old children first, new ones
                    // appended, so order follows the integrated factory order. For example, 2
                    // existing plus 3 new gives a size of 5, with the new links at indexes 2 to 4.
                    int newSize =  (children == null) ? moreChildren.length : (moreChildren.length + children.length);
                    Link[] oldChildren = children;
                    children = new Link[newSize];
                    if (oldChildren != null)
                        System.arraycopy(oldChildren, 0, children, 0, oldChildren.length);
                    System.arraycopy(moreChildren, 0, children, (newSize - moreChildren.length), moreChildren.length);
                }
            }
        }

        return children;
    }

    /**
     * Returns the integrated navigator path for the given link.
     * The parameter "link" must be a document link.
     * Returns null if the current application does not claim to be integrated into some link.
     */
    protected Link[] getIntegratedNavigatorPath(ServletContext context, HttpServletRequest request, Link link)
    {

        Link[] parentPath = null;
        String myName = getName();

        // The root has no parent, so the path stops here.
        if (LinkFactoryManager.LINKFACTORY_ROOT.equalsIgnoreCase(myName)) 
            return null;

        LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(context, LinkFactoryManager.SERVICE_NAME);
        String prntLinkName = lfm.getParentLink(myName);
        if (prntLinkName == null) 
            return null;
        else
        {
            // Create a link named after the parent and pass it along as
            // an argument to the parent's factory.
            Link tmpLink = (Link) link.clone();
            tmpLink.setName(prntLinkName);          
            // The parent factory is found by prefix match; if none matches, this is null and the
            // next call throws.
            LinkFactory prntFctry = lfm.getLinkFactoryOfLink(prntLinkName);

            parentPath = prntFctry.getNavigatorPath(context, request, tmpLink);
        }

        return parentPath;
    }

    /** Append the integrated parent links of this factory as computed by getIntegratedNavigatorPath() to the given list of links. */
    protected void addIntegratedParentLinks(ServletContext context, HttpServletRequest request, Link link, List list)
    {
        Link[] parentPath = getIntegratedNavigatorPath(context, request, link);

        // A null path adds nothing, leaving the list unchanged.
        for (int i=0; (((parentPath != null) && (i < parentPath.length))); i++) 
        {
            list.add(parentPath[i]);
        }
    }

}
