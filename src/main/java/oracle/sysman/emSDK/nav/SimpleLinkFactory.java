package oracle.sysman.emSDK.nav;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**

   A simple link factory that contributes a single fixed link under the parent link
   it is integrated into.
*/
public final class SimpleLinkFactory extends BaseLinkFactory implements LinkFactoryIntegration
{

    private Link m_link;

    /** Constructor. */
    public SimpleLinkFactory()
    {
        // One Link instance is shared and returned on every call, so changes such as setLocale
        // apply to every request that uses it.
        m_link = new Link();
    }

    /** Returns the link that will be generated for any asked parent. */
    public Link getLink()
    {
        return m_link;
    }

    /** Associated with this instance. */
    public void setName(String name)
    {
        // Keeps the link name equal to the factory name.
        super.setName(name);

        Link link = getLink();
        link.setName(name);
    }

    /**

       Returns a single link for this LinkFactory.
     @param context the current servlet context
     @param request the current servlet request
     @param parentLink the parent of the integrated links
     @return The children links needed to present a hierarchical menu, or tab; null if the parent does not match.
     */
    public Link[] getIntegratedLinks(ServletContext context, HttpServletRequest request, Link parentLink)
    {
        Link[] intgLinks = null;

        String myName = getName();

        LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(context, LinkFactoryManager.SERVICE_NAME);

        String prntLinkName = lfm.getParentLink(myName);

        if (prntLinkName != null)
        {
            // Links are contributed only when asked for the parent this factory is registered
            // under; the comparison ignores case.
            if (prntLinkName.equalsIgnoreCase(parentLink.getName()))
            {
                intgLinks = new Link[1];
                intgLinks[0] = getLink();
                // Sets the locale on the shared link for the current client, so concurrent
                // requests overwrite each other's locale.
                intgLinks[0].setLocale(NLSUtil.getClientLocale(request));
            }
        }
        return intgLinks;
    }

    /** 
       Returns a list of links corresponding to the navigator path leading from the root link to the given one. 
       For example, if a simple link was created with name "tab7", and a parent "application99", and the rendering
       of Tab7 is desired, then this API will generate a Link array as follows:
      
     <li>"/" (the root)
     <li>"application99" (the parent link of "tab7")
     <li>"tab7" (the must have following the parent)

     The path of "/" is a single root link.

     @param context the current servlet context
     @param request the current servlet request
     @param link the link whose name corresponds to a known application path.
     
     @return the non null navigator path.
     */
    public Link[] getNavigatorPath(ServletContext context, HttpServletRequest request, Link link)
    {
        Link[] path = null;

        String myName = getName();

        // The given link must carry this factory's own name, or the call throws.
        if (!(myName.equalsIgnoreCase(link.getName())))
            throw new IllegalArgumentException("Link " + link.getName() + " is not owned by SimpleLinkFactory " + myName);

        if (LinkFactoryManager.LINKFACTORY_ROOT.equalsIgnoreCase(myName)) 
        {
            path = new Link[1]; // root.
            path[0] = new Link();
            path[0].setName(LinkFactoryManager.LINKFACTORY_ROOT);
        }
        else
        {
            Link[] parentPath = null;
            LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(context, LinkFactoryManager.SERVICE_NAME);
            String prntLinkName = lfm.getParentLink(myName);
            if (prntLinkName == null)
            {
                throw new IllegalArgumentException("SimpleLinkFactory " + myName + " is not integrated to a parent link.");
            }
            else
            {
                parentPath = getIntegratedNavigatorPath(context, request, link);
                // A null parent path, such as when the parent is the root, falls back to a path
                // holding just the root link.
                if (parentPath == null)
                {
                    parentPath = new Link[1];
                    parentPath[0] = new Link();
                    parentPath[0].setName(LinkFactoryManager.LINKFACTORY_ROOT);
                }
            }

            // For example, a parent path of [/, application99] gives [/, application99, tab7],
            // with the last entry a SelectionLink.
            path = new Link[parentPath.length + 1];

            System.arraycopy(parentPath, 0, path, 0, parentPath.length);

            path[parentPath.length] = new SelectionLink(getName());
        }

        return path;
    }
}
