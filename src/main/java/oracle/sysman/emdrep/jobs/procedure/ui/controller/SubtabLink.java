package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
 * Stores the data required to define a link in a tablist.
 */
public class SubtabLink
{
    /** Stores the text that will be displayed on this link */
    private String m_text;

    /** Stores the destination of this link */
    private String m_destination;

    /** Controls display among the links */
    private Boolean m_rendered;

    /** Controls whether this link is the currently selected one */
    private Boolean m_selected;

    /** The name of this link */
    private String m_name;

    /** The jsp name for this link */
    private String m_subtabPage;

    /**
     * Constructor
     * @param name - the name of this link
     * @param request - the current request
     * @param rsrcId - the resource id of the text to use for this link
     * @param pageName - the name of the jsp file to re-direct the user to when she selects this link
     **/
    public SubtabLink(String name, HttpServletRequest request, String rsrcId, String pageName) {
        m_name = name;
        m_text = PAUtil.getPAResourceString(request, rsrcId);
        // The destination is a JavaScript call carrying the link name, so a name containing a
        // quote would break the generated script.
        m_destination = "javascript:handleSubtabClick('"+m_name+"');";
        m_subtabPage = pageName;
        // New links start out hidden and unselected. This class has no setter for the rendered
        // flag.
        m_rendered = Boolean.FALSE;
        m_selected = Boolean.FALSE;
    }

    /**
     * @return the text displayed on this link
     **/
    public String getText() {
        return m_text;
    }

    /**
     * @return the destination of this link
     */
    public String getDestination() {
        return m_destination;
    }

    /**
     * @return flag to indicate if the page to which this link redirects should be rendered
     **/
    public Boolean getRendered() {
        return m_rendered;
    }

    /**
     * Set the flag to indicate whether this link is the currently selected one
     * @param selected - Boolean flag
     */
    public void setSelected(Boolean selected) {
        m_selected = selected;
    }

    /**
     * @return flag to indicate if this link is selected.
     **/
    public Boolean getSelected() {
        return m_selected;
    }

    /**
     * @return the name of the jsp page associated with this link
     */
    public String getPageName() {
        return m_subtabPage;
    }
}
