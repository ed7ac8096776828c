package oracle.sysman.eml.mntr.target.targetSearch;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;

/**
 * The target search region of the console's target pages, of one search type (its messages are
 * TgtSrchMsg's). The search fields are the page's properties named by their labels
 * (LBL_TGT_NAME, LBL_LOCATION, ...); a search event keeps the search in the session, where the
 * region of its type finds it again. The repository runs the search from these values, handed as
 * parameters, so the region builds no SQL text of its own.
 */
public class TgtSrchBean implements Serializable
{
    /** The page's event of a search, and of the switch to the simple or advanced search. */
    public static final String EVENT_SEARCH = "tgtSrch";
    public static final String EVENT_SIMPLE = "tgtSrchSimple";
    public static final String EVENT_ADVANCED = "tgtSrchAdvanced";
    /** The page property that names the search type of an event. */
    public static final String SRCH_TYPE_PROPERTY = "tgtSrchType";
    /** The search mode property, as the repository reads it. */
    public static final String SEARCH_MODE = "searchMode";
    public static final String MODE_SIMPLE = "simple";
    public static final String MODE_ADVANCED = "advanced";

    /** The text fields of the search, by label; the simple search has the first only. */
    private static final String[] FIELDS = { TgtSrchMsgID.LBL_TGT_NAME, TgtSrchMsgID.LBL_LOCATION,
        TgtSrchMsgID.LBL_LINE_OF_BUS, TgtSrchMsgID.LBL_DEPLOYMENT, TgtSrchMsgID.LBL_COMMENT,
        TgtSrchMsgID.LBL_CONTACT };

    private String srchType;
    private String formName;
    private boolean showSimpleAdvancedButtons;
    private String[] targetTypes;
    private HashMap searchAttributes = new HashMap();

    protected TgtSrchBean()
    {
    }

    /** The search region of the given search type. */
    public TgtSrchBean(String srchType)
    {
        this.srchType = srchType;
        searchAttributes.put(SEARCH_MODE, MODE_SIMPLE);
    }

    /** The search type, null for a region made without one. */
    public String getSrchType()
    {
        return srchType;
    }

    /** The region of the search type: the search that the session keeps, else a new one. */
    public static TgtSrchBean getInstance(BajaContext bajaContext, Page page, String srchType)
    {
        HttpSession session = bajaContext.getServletRequest().getSession(false);
        Object kept = (session == null) ? null : session.getAttribute(sessionKey(srchType));
        return (kept instanceof TgtSrchBean) ? (TgtSrchBean) kept : new TgtSrchBean(srchType);
    }

    /** Whether the page's event is one of the search region's. */
    public static boolean tgtSrchEvent(BajaContext bajaContext, Page page)
    {
        String event = page.getProperty("event");
        return EVENT_SEARCH.equals(event) || EVENT_SIMPLE.equals(event) || EVENT_ADVANCED.equals(event);
    }

    /**
     * Runs the search event of the page: the search of the type that the page names takes the
     * page's search fields, or switches its mode, and the session keeps it.
     */
    public static TgtSrchBean handleEvent(BajaContext bajaContext, Page page)
        throws ServletException, IOException
    {
        String type = page.getProperty(SRCH_TYPE_PROPERTY);
        if (type == null)
            throw new ServletException(TgtSrchMsgID.LBL_TGT_SRCH + ": " + SRCH_TYPE_PROPERTY);
        TgtSrchBean bean = getInstance(bajaContext, page, type);
        String event = page.getProperty("event");
        if (EVENT_SIMPLE.equals(event))
            bean.searchAttributes.put(SEARCH_MODE, MODE_SIMPLE);
        else if (EVENT_ADVANCED.equals(event))
            bean.searchAttributes.put(SEARCH_MODE, MODE_ADVANCED);
        else
        {
            boolean simple = bean.inSimpleMode();
            for (int i = 0; i < FIELDS.length; i++)
            {
                String value = (simple && i > 0) ? null : page.getProperty(FIELDS[i]);
                if (value == null || value.trim().length() == 0)
                    bean.searchAttributes.remove(FIELDS[i]);
                else
                    bean.searchAttributes.put(FIELDS[i], value.trim());
            }
            String chosenType = page.getProperty(TgtSrchMsgID.LBL_TGT_TYPE);
            if (chosenType == null || chosenType.length() == 0)
                bean.searchAttributes.remove(TgtSrchMsgID.LBL_TGT_TYPE);
            else
                bean.searchAttributes.put(TgtSrchMsgID.LBL_TGT_TYPE, new String[] { chosenType });
        }
        bajaContext.getServletRequest().getSession(true).setAttribute(sessionKey(type), bean);
        return bean;
    }

    private static String sessionKey(String srchType)
    {
        return TgtSrchBean.class.getName() + "." + srchType;
    }

    public void setShowSimpleAdvancedButtons(boolean show)
    {
        showSimpleAdvancedButtons = show;
    }

    /** The form that the region's fields belong to. */
    public void setFormName(String formName)
    {
        this.formName = formName;
    }

    /** The target types that the search offers. */
    public void setTargetTypes(String[] targetTypes)
    {
        this.targetTypes = targetTypes;
    }

    /** The search's values by label, with its mode under "searchMode". */
    public HashMap getSearchAttributes()
    {
        return searchAttributes;
    }

    /** The search as SQL text: none, the repository takes the search attributes as parameters. */
    public String getSqlStmt(BajaContext bajaContext, Page page)
    {
        return null;
    }

    public boolean inSimpleMode()
    {
        return !MODE_ADVANCED.equals(searchAttributes.get(SEARCH_MODE));
    }

    /** The region: a field for each value of the search's mode, and its type as a form value. */
    public UINode getUINode(BajaContext bajaContext, Page page)
    {
        StackLayoutBean region = new StackLayoutBean();
        int count = inSimpleMode() ? 1 : FIELDS.length;
        for (int i = 0; i < count; i++)
            region.addIndexedChild(new TextInputBean(FIELDS[i], (String) searchAttributes.get(FIELDS[i])));
        FormValueBean type = new FormValueBean(SRCH_TYPE_PROPERTY);
        type.setValue(srchType);
        region.addIndexedChild(type);
        return region;
    }

    /** Adds the parameters that bring the search back to a page's link. */
    public void getEventParams(ArrayMap eventParams)
    {
        eventParams.put(SRCH_TYPE_PROPERTY, srchType);
    }
}
