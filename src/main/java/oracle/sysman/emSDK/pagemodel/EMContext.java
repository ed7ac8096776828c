package oracle.sysman.emSDK.pagemodel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class defines the context of the currently-displayed page then provides
 * a set of accessor methods for setting and getting context objects.
 */
public class EMContext
{
    private static final Log4jLogger      log                     = Log4jLogger.getLogger(EMContext.class);

    /**
     * The context of the currently-displayed page.
     */
    private ContextObject                 pageContext;

    /**
     * A currently-in-use collection selection context for this page.
     */
    private List                          selectionContexts       = new ArrayList();

    /**
     * A thread-local reference to the one EM context for the current page, if
     * one exists.
     */
    private static ThreadLocal<EMContext> currentEMContext         = new ThreadLocal<EMContext>();

    /**
     * This is static and shared by all threads. It holds only the most recent trace, from
     * whichever thread last set a null context while debug logging was on.
     */
    private static StackTraceElement[]    ecNullStackTrace;

    /**
     * Returns the current EM context for the currently-displayed page. For
     * that, it looks up a thread-local reference to the current context.
     * 
     * @return The current EM context for the currently-displayed page.
     */
    public static EMContext getCurrentEMContext()
    {
        // Returns null when nothing was set on this thread, after a null was set, or after
        // clearEMContext.
        return currentEMContext.get();
    }

    /**
     * Sets the current EM context for the currently-displayed page. For that,
     * it stores a thread-local reference to the current context.
     * 
     * @param emContext
     *            The current EM context to store with the current thread.
     */
    public static void setCurrentEMContext(EMContext emContext)
    {
        // The trace is captured only when debug logging is enabled, so getEcNullStackTrace stays
        // null otherwise.
        if ((emContext == null) && (log.isDebugEnabled()))
        {
            ecNullStackTrace = Thread.currentThread().getStackTrace();
        }
        // Setting null leaves a thread-local entry holding null. clearEMContext removes the entry
        // instead. Either way getCurrentEMContext returns null.
        currentEMContext.set(emContext);
    }

    /**
     * Returns the page context for the currently-displayed page, or null.
     * 
     * @return The page context for the currently-displayed page, or null.
     */
    public ContextObject getPageContext()
    {
        return pageContext;
    }

    /**
     * Sets the page context for the currently-displayed page. Overrides any
     * previous context definition.
     * 
     * @param pageContext
     *            The page context for the new currently-displayed page.
     */
    public void setPageContext(ContextObject pageContext)
    {
        this.pageContext = pageContext;
    }

    /**
     * Returns the currently-in-use collection selection context for this page.
     * A selection context contains references to the selected objects in a
     * collection data visualization.
     * 
     * @return The currently-in-use collection selection context for this page.
     */
    public List getSelectionContexts()
    {
        return selectionContexts;
    }

    /**
     * Sets the currently-in-use collection selection context for this page.
     * Overrides any previous selection context definition.
     * 
     * @param selectionContexts
     *            A List representing the selection context of
     *            currently-in-use-for-this-page collection data visualization.
     */
    public void setSelectionContexts(List selectionContexts)
    {
        // The list is stored as given, without a copy, and null is accepted. After a null,
        // clearSelectionContexts throws NullPointerException.
        this.selectionContexts = selectionContexts;
    }

    /**
     * Fetches the first-defined currently-in-use collection selection context
     * for this page, if one exists.
     * 
     * @return The first-defined currently-in-use collection selection context
     *         for this page, or null, if one does not exist.
     */
    public ContextObject getSelectionContext()
    {
        ContextObject co = null;
        // A null or empty list yields null and any later entries are ignored. A first element that
        // is not a ContextObject throws ClassCastException.
        if (selectionContexts != null && selectionContexts.size() > 0)
        {
            co = (ContextObject) selectionContexts.get(0);
        }
        return co;
    }

    /**
     * Replaces the currently-in-use collection selection contexts for this
     * page with a new list holding only the given context.
     * 
     * @param co
     *            A context object specifying a newly-currently-in-use
     *            collection selection context.
     */
    public void setSelectionContext(ContextObject co)
    {
        // A new list is built rather than the old one being cleared, so a list handed out earlier
        // is left unchanged. A null co is stored as an element.
        selectionContexts = new ArrayList();
        selectionContexts.add(co);
    }

    /**
     * Clears all currently-in-use collection selection context(s) for the
     * currently-displayed page.
     */
    public void clearSelectionContexts()
    {
        selectionContexts.clear();
    }

    /**
     * Removes the EM context bound to the current thread, if one exists.
     */
    public static void clearEMContext()
    {
        currentEMContext.remove();
    }

    /*
     * Returns some useful diagnostic information about this EM context.
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        if (pageContext != null)
            return "pageContext: " + pageContext;
        return "pageContext: null";
    }

    /*
     * Returns a printable form of the last call stack recorded just before a
     * null context was set on a thread, or null if none was recorded.
     */
    public static String getEcNullStackTrace()
    {
        if (ecNullStackTrace == null)
        {
            return null;
        }
        else
        {
            // The first captured frame is marked with an arrow.
            return printableStackTrace(ecNullStackTrace, 0);
        }
    }

    private static String printableStackTrace(StackTraceElement[] currentTrcArr, int highlighted)
    {
        StringBuilder sb = new StringBuilder();
        // A null array gives an empty string rather than null.
        if (currentTrcArr != null)
        {
            String newLine = System.getProperty("line.separator");
            StackTraceElement trcElem = null;
            // The leading separator starts the trace on its own line when it is appended to a log
            // message.
            sb.append(newLine);

            for (int i = 0; i < currentTrcArr.length; i++)
            {
                trcElem = currentTrcArr[i];

                // If highlighted is outside the array bounds, no frame is marked.
                if (i == highlighted)
                {
                    sb.append("--> ").append(trcElem).append(newLine);
                }
                else
                {
                    sb.append("    ").append(trcElem).append(newLine);
                }
            }
        }
        return sb.toString();
    }
}
