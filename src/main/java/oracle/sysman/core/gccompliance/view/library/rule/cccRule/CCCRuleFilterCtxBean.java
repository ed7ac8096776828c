package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;

/**
 * 
 * Simple pojo class to represent the filter context of CCCRules.
 * 
 * 
 */
public class CCCRuleFilterCtxBean implements Serializable
{
    /** The facet list of the CCC rules*/
    private List<String> facetList;

    // The server filters including occurrence
    /** The User filter(with/without occurrence) list of the CCC rules*/
    private List<String> userList;
    /** With Occurrence = NO*/
    private List<String> invertUserList;

    /** The Timewindow filter(with/without occurrence) list of the CCC rules*/
    private List<String> twList;
    /** With Occurrence = NO*/
    private List<String> invertTwList;

    /** The Process filter(with/without occurrence) list of the CCC rules*/
    private List<String> procList;
    /** With Occurrence = NO*/
    private List<String> invertProcList;

    /**
     * All seven lists start as null and are created lazily by the add2 methods, so every reader
     * must treat a null list the same as an empty one.
     */
    public CCCRuleFilterCtxBean()
    {
        facetList = null;
        userList = null;
        invertUserList = null;

        twList = null;
        invertTwList = null;

        procList = null;
        invertProcList = null;
    }

    /**
     * Builds the context from a facet iterator and a filter iterator. Filters are read only when
     * at least one facet row exists; with no facets, nothing is loaded and every list stays null.
     */
    public CCCRuleFilterCtxBean (RowIterator facetRowIt, RowIterator filterRowIt)
    {
        // Facets are required
        if (facetRowIt != null && facetRowIt.getRowCount() > 0)
        {
            // Set the facets
            while (facetRowIt.hasNext())
            {
                Row facetRow = facetRowIt.next();
                // The add2 methods drop duplicates, so facet rows that repeat a display name keep
                // only their first position.
                add2FacetList((String)facetRow.getAttribute("FacetDname"));
            }

            // If filters are present then populate
            if (filterRowIt != null && filterRowIt.getRowCount() > 0)
            {
                while (filterRowIt.hasNext())
                {
                    Row filterRow = filterRowIt.next();
                    String entityType = (String)filterRow.getAttribute("FacetEtypeIname");
                    // The inverted flag arrives as a numeric domain value. Null or 0 means the
                    // filter is applied normally; any other value puts the name on the inverted
                    // list.
                    oracle.jbo.domain.Number numInverted = (oracle.jbo.domain.Number)filterRow.getAttribute("RulefIsInverted");
                    boolean isInverted = (numInverted != null) && (numInverted.intValue() != 0) ? true : false;
                    // Only the entity types osuser, timewindow and osprocess are recognised. Rows
                    // with any other type, or with a null type, are skipped without notice.
                    if ("osuser".equals(entityType))
                    {
                        if (isInverted)
                        {
                            add2InvertUserList((String)filterRow.getAttribute("FacetDname"));
                        }
                        else
                        {
                            add2UserList((String)filterRow.getAttribute("FacetDname"));
                        }
                    }
                    else if ("timewindow".equals(entityType))
                    {
                        if (isInverted)
                        {
                            add2InvertTwList((String)filterRow.getAttribute("FacetDname"));
                        }
                        else
                        {
                            add2TwList((String)filterRow.getAttribute("FacetDname"));
                        }
                    }
                    else if ("osprocess".equals(entityType))
                    {
                        if (isInverted)
                        {
                            add2InvertProcList((String)filterRow.getAttribute("FacetDname"));
                        }
                        else
                        {
                            add2ProcList((String)filterRow.getAttribute("FacetDname"));
                        }
                    }
                }
            }
            else
            {
                // On a freshly built bean these clear calls find null lists and leave them null.
                // No empty lists are created.
                clearFilters();
            }
        }
        else
        {
            // Facets are required. Without them the filter rows are ignored even when present.
            clearFacetList();
        }
    }

    /**
     * Clears in place and leaves a null list as null. A list passed to setFacetList is emptied for
     * the caller as well.
     */
    public void clearFacetList()
    {
        if (facetList != null && !facetList.isEmpty())
        {
            facetList.clear();;
        }
    }

    /**
     * Keeps insertion order and ignores a name that is already present, so a repeated add does not
     * show twice in toString. A null name is stored once, like any other value.
     */
    public void add2FacetList(String facetDName)
    {
        if (this.facetList == null)
        {
            this.facetList = new ArrayList<String>();
        }

        if (!this.facetList.contains(facetDName))
        {
            this.facetList.add(facetDName);
        }
    }

    public void add2UserList(String userFilterDName)
    {
        if (this.userList == null)
        {
            this.userList = new ArrayList<String>();
        }

        if (!this.userList.contains(userFilterDName))
        {
            this.userList.add(userFilterDName);
        }
    }

    /**
     * Removes only the first equal entry. Because add2UserList never stores duplicates, that is
     * the only one, unless the list came in through setUserList.
     */
    public void removeFromUserList(String userFilterDName)
    {
        if (this.userList != null && this.userList.contains(userFilterDName))
        {
            this.userList.remove(userFilterDName);
        }
    }

    public void clearUserList()
    {
        if (this.userList != null && !this.userList.isEmpty())
        {
            this.userList.clear();
        }
    }

    public void add2TwList(String twDName)
    {
        if (this.twList == null)
        {
            this.twList = new ArrayList<String>();
        }

        if (!this.twList.contains(twDName))
        {
            this.twList.add(twDName);
        }
    }

    public void removeFromTwList(String twDName)
    {
        if (this.twList != null && this.twList.contains(twDName))
        {
            this.twList.remove(twDName);
        }
    }

    public void clearTwList()
    {
        if (this.twList != null && !this.twList.isEmpty())
        {
            this.twList.clear();
        }
    }

    public void add2ProcList(String procDName)
    {
        if (this.procList == null)
        {
            this.procList = new ArrayList<String>();
        }

        if (!this.procList.contains(procDName))
        {
            this.procList.add(procDName);
        }
    }

    public void removeFromProcList(String procDName)
    {
        if (this.procList != null && this.procList.contains(procDName))
        {
            this.procList.remove(procDName);
        }
    }

    public void clearProcList()
    {
        if (this.procList != null && !this.procList.isEmpty())
        {
            this.procList.clear();
        }
    }

    /**
     * An inverted entry is not checked against userList, so the same name can sit in both lists
     * and is rendered in both.
     */
    public void add2InvertUserList(String userFilterDName)
    {
        if (this.invertUserList == null)
        {
            this.invertUserList = new ArrayList<String>();
        }

        if (!this.invertUserList.contains(userFilterDName))
        {
            this.invertUserList.add(userFilterDName);
        }
    }

    public void clearInvertUserList()
    {
        if (this.invertUserList != null && !this.invertUserList.isEmpty())
        {
            this.invertUserList.clear();
        }
    }

    public void add2InvertTwList(String twDName)
    {
        if (this.invertTwList == null)
        {
            this.invertTwList = new ArrayList<String>();
        }

        if (!this.invertTwList.contains(twDName))
        {
            this.invertTwList.add(twDName);
        }
    }

    public void clearInvertTwList()
    {
        if (this.invertTwList != null && !this.invertTwList.isEmpty())
        {
            this.invertTwList.clear();
        }
    }

    public void add2InvertProcList(String procDName)
    {
        if (this.invertProcList == null)
        {
            this.invertProcList = new ArrayList<String>();
        }

        if (!this.invertProcList.contains(procDName))
        {
            this.invertProcList.add(procDName);
        }
    }

    public void clearInvertProcList()
    {
        if (this.invertProcList != null && !this.invertProcList.isEmpty())
        {
            this.invertProcList.clear();
        }
    }

    /**
     * Delete all the filters from this filter context
     */
    public void clearFilters()
    {
        clearUserList();
        clearTwList();
        clearProcList();

        clearInvertUserList();
        clearInvertTwList();
        clearInvertProcList();
    }

    /**
     * Renders an HTML fragment with each name in bold, using message patterns from the locale's
     * bundle. The result is an empty string when there are no facets, even if filter lists are
     * populated. Names are inserted without escaping.
     */
    public String toString(Locale locale)
    {
        // Filter context is made up of facets and filters
        StringBuffer result = new StringBuffer("");

        // Used quite a few times so define this here so that i can used every where
        ResourceBundle rb = null;

        //Some variables that i need later in converting lists to string
        StringBuffer sb = null;

        
        // Facets are required
        if (this.facetList != null && !this.facetList.isEmpty())
        {
            // Add facets as comma separated
            rb = java.util.ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

            sb = new StringBuffer("");
            // Facets are joined by a bare comma, while the filter names below use comma plus
            // space. For example, facets A and B give "<b>A</b>,<b>B</b>".
            for (int i = 0; i < this.facetList.size(); i++)
            {
                if (i == 0)
                {
                    sb.append("<b>").append(this.facetList.get(i)).append("</b>");
                }
                else
                {
                    sb.append(",").append("<b>").append(this.facetList.get(i)).append("</b>");
                }
            }

            // The joined names become argument {0} of the pattern. MessageFormat treats quote
            // characters in the pattern as quoting, so a bundle edit that adds an apostrophe
            // changes the output.
            result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_FACET"), sb.toString()));
            result.append("<br>");
            result.append("&nbsp;&nbsp;");

            // There may be zero or non filters in a filter context
            // Render user filter, tw filter and process filter in a filter context in the following order
            // Gather User Filter details.
            // 1. User Cases
            // - no with occurrence(user list), no invert occurrence(inver user list)
            // - no with occurence(user list), invert occurrence(invert user list)
            // - with occurence(user list), no invert occurrence(invert user list is empty)
            // - with occurence(user list), invert occurrence(invert user list)
            sb = new StringBuffer("");
            // Section order is fixed: users, then time windows, then processes. Within each
            // section the included names come before the inverted ones.
            if (this.userList != null && !this.userList.isEmpty())
            {
                for (int i = 0; i < this.userList.size(); i++)
                {
                    if (i == 0)
                    {
                        sb.append("<b>").append(this.userList.get(i)).append("</b>");
                    }
                    else
                    {
                        sb.append(", ").append("<b>").append(this.userList.get(i)).append("</b>");
                    }
                }

                result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_USER"), sb.toString()));
            }

            if (this.invertUserList != null && !this.invertUserList.isEmpty())
            {
                // This is an invert user filter value
                sb = new StringBuffer("");

                // When only exclusions exist, the "all" message is written first, so the output
                // reads as every user except the inverted ones. sb is still empty at this point,
                // so {0} in that pattern receives an empty string.
                if (this.userList == null || this.userList.isEmpty())
                {
                    // Only inverted users are present, so show that all other users are included.
                    result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_ALL_USER"), sb.toString()));
                }

                for (int i = 0; i < this.invertUserList.size(); i++)
                {
                    if (i == 0)
                    {
                        sb.append("<b>").append(this.invertUserList.get(i)).append("</b>");
                    }
                    else
                    {
                        sb.append(", ").append("<b>").append(this.invertUserList.get(i)).append("</b>");
                    }
                }
                // All three inverted sections share one CCC_FILTER_CTX_INVERT pattern, so that
                // pattern must not name a specific filter kind.
                result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_INVERT"), sb.toString()));
            }

            // A line break and indent follow a section only if the section printed something, so
            // empty sections leave no blank line.
            if ((this.userList != null && !this.userList.isEmpty()) || (this.invertUserList != null && !this.invertUserList.isEmpty()))
            {
                result.append("<br>");
                result.append("&nbsp;&nbsp;");
            }

            // Gather Timewindow Filter details.
            // 1. Timewindow Cases
            // - no with occurrence(timewindow list), no invert occurrence(inver timewindow list)
            // - no with occurence(timewindow list), invert occurrence(invert timewindow list)
            // - with occurence(timewindow list), no invert occurrence(invert timewindow list is empty)
            // - with occurence(timewindow list), invert occurrence(invert timewindow list)
            sb = new StringBuffer("");
            if (this.twList != null && !this.twList.isEmpty())
            {
                for (int i = 0; i < this.twList.size(); i++)
                {
                    if (i == 0)
                    {
                        sb.append("<b>").append(this.twList.get(i)).append("</b>");
                    }
                    else
                    {
                        sb.append(", ").append("<b>").append(this.twList.get(i)).append("</b>");
                    }
                }
                result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_TW"), sb.toString()));
            }

            if (this.invertTwList != null && !this.invertTwList.isEmpty())
            {
                // This is an invert timewindow filter value
                sb = new StringBuffer("");

                if (this.twList == null || this.twList.isEmpty())
                {
                    // Only inverted timewindows are present, so show that all other timewindows are included.
                    result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_ALL_TW"), sb.toString()));
                }

                for (int i = 0; i < this.invertTwList.size(); i++)
                {
                    if (i == 0)
                    {
                        sb.append("<b>").append(this.invertTwList.get(i)).append("</b>");
                    }
                    else
                    {
                        sb.append(", ").append("<b>").append(this.invertTwList.get(i)).append("</b>");
                    }
                }

                result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_INVERT"), sb.toString()));
            }

            // The process section that follows has no trailing break, so the fragment never ends
            // with one.
            if ((this.twList != null && !this.twList.isEmpty()) || (this.invertTwList != null && !this.invertTwList.isEmpty()))
            {
                result.append("<br>");
                result.append("&nbsp;&nbsp;");
            }

            // Gather Process Filter details.
            // 1. Process Cases
            // - no with occurrence(process list), no invert occurrence(inver process list)
            // - no with occurence(process list), invert occurrence(invert process list)
            // - with occurence(process list), no invert occurrence(invert process list is empty)
            // - with occurence(process list), invert occurrence(invert process list)
            sb = new StringBuffer("");
            if (this.procList != null && !this.procList.isEmpty())
            {
                for (int i = 0; i < this.procList.size(); i++)
                {
                    if (i == 0)
                    {
                        sb.append("<b>").append(this.procList.get(i)).append("</b>");
                    }
                    else
                    {
                        sb.append(", ").append("<b>").append(this.procList.get(i)).append("</b>");
                    }
                }
                result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_PROCESS"), sb.toString()));
            }

            if (this.invertProcList != null && !this.invertProcList.isEmpty())
            {
                // This is an invert process filter value
                sb = new StringBuffer("");
                if (this.procList == null || this.procList.isEmpty())
                {
                    // Only inverted processes are present, so show that all other processes are included.
                    result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_ALL_PROCESS"), sb.toString()));
                }

                for (int i = 0; i < this.invertProcList.size(); i++)
                {
                    if (i == 0)
                    {
                        sb.append("<b>").append(this.invertProcList.get(i)).append("</b>");
                    }
                    else
                    {
                        sb.append(", ").append("<b>").append(this.invertProcList.get(i)).append("</b>");
                    }
                }

                result.append(MessageFormat.format(rb.getString("CCC_FILTER_CTX_INVERT"), sb.toString()));
            }

            // Both returns hand back the same buffer. Without facets it is still empty.
            return result.toString();
        }

        return result.toString();
    }

    /**
     * Stores the caller's list reference as given. Later add2, remove and clear calls modify that
     * same list object.
     */
    public void setFacetList(List<String> facetList)
    {
        this.facetList = facetList;
    }

    public List<String> getFacetList()
    {
        return facetList;
    }

    public void setUserList(List<String> userList)
    {
        this.userList = userList;
    }

    public List<String> getUserList()
    {
        return userList;
    }

    public void setInvertTwList(List<String> invertTwList)
    {
        this.invertTwList = invertTwList;
    }

    public List<String> getInvertTwList()
    {
        return invertTwList;
    }

    public void setTwList(List<String> twList)
    {
        this.twList = twList;
    }

    public List<String> getTwList()
    {
        return twList;
    }

    public void setProcList(List<String> procList)
    {
        this.procList = procList;
    }

    public List<String> getProcList()
    {
        return procList;
    }

    public void setInvertUserList(List<String> invertUserList)
    {
        this.invertUserList = invertUserList;
    }

    public List<String> getInvertUserList()
    {
        return invertUserList;
    }

    public void setInvertProcList(List<String> invertProcList)
    {
        this.invertProcList = invertProcList;
    }

    public List<String> getInvertProcList()
    {
        return invertProcList;
    }
}
