/*
 * Mirrors four boolean dashboard display settings of the MBean tied to "PresentationConfiguration"
 * in local fields. initializeSettings reads all four with one getAttributes call, and save writes
 * them back with four separate setAttribute calls. Each getter and setter first calls the
 * inherited performLazyInitializeSettings. Field names differ from attribute names, so the pairing
 * written out in initializeSettings and save is the only link between them.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;

/**
 * Presentation settings
 *
 */
public class PresentationAssistant extends Assistant
{
    /**
     * One field per attribute: PageTabsShownByDefault, SectionHeadingShownByDefault,
     * AllowDashboardSectionsCollapsing and PivotTablesAutoPreview, in that order; renaming an
     * attribute means changing both initializeSettings and save.
     */
    private boolean showPageTabsByDefault;
    private boolean showSectionHeadingsByDefault;
    private boolean allowDashboardSectionsToBeCollapsible;
    private boolean pivotTablesShowAutoPreview;

    public PresentationAssistant(final InstanceModel instanceModel, final JmxUtil jmxUtil, final TargetInstance target)
            throws ModelException
    {
        super(instanceModel, jmxUtil, target, "PresentationConfiguration");
    }

    @Override
    protected void initializeSettings() throws ModelException
    {
        List<String> attrNames = new ArrayList<String>();
        attrNames.add("PageTabsShownByDefault");
        attrNames.add("SectionHeadingShownByDefault");
        attrNames.add("AllowDashboardSectionsCollapsing");
        attrNames.add("PivotTablesAutoPreview");

        // Each value is unboxed from Boolean into a primitive field, so a missing or null entry
        // throws NullPointerException and a non-Boolean value throws ClassCastException.
        Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(), attrNames);
        showPageTabsByDefault = (Boolean) attrs.get("PageTabsShownByDefault");
        showSectionHeadingsByDefault = (Boolean) attrs.get("SectionHeadingShownByDefault");
        allowDashboardSectionsToBeCollapsible = (Boolean) attrs.get("AllowDashboardSectionsCollapsing");
        pivotTablesShowAutoPreview = (Boolean) attrs.get("PivotTablesAutoPreview");
    }

    /**
     * Writes in the same order as initializeSettings reads; a call that throws stops the rest, so
     * earlier settings may be saved while later ones are not. Values changed through setters reach
     * the MBean only here.
     */
    @Override
    public void save() throws ModelException
    {
        getJmxUtil().setAttribute(getMBean(), new Attribute("PageTabsShownByDefault", showPageTabsByDefault));
        getJmxUtil().setAttribute(getMBean(), new Attribute("SectionHeadingShownByDefault", showSectionHeadingsByDefault));
        getJmxUtil().setAttribute(getMBean(),
                                  new Attribute("AllowDashboardSectionsCollapsing", allowDashboardSectionsToBeCollapsible));

        getJmxUtil().setAttribute(getMBean(), new Attribute("PivotTablesAutoPreview", pivotTablesShowAutoPreview));
    }

    /**
     * @param showPageTabsByDefault the showPageTabsByDefault to set
     */
    public void setShowPageTabsByDefault(final boolean showPageTabsByDefault)
    {
        // The lazy-initialization call comes before the assignment, so whatever it puts into the
        // fields happens first and cannot replace the value being set.
        performLazyInitializeSettings();
        this.showPageTabsByDefault = showPageTabsByDefault;
    }

    /**
     * @return the showPageTabsByDefault
     */
    public boolean isShowPageTabsByDefault()
    {
        // Returns the local value, which after a setter call can differ from the MBean until save
        // runs.
        performLazyInitializeSettings();
        return showPageTabsByDefault;
    }

    /**
     * @param showSectionHeadingsByDefault the showSectionHeadingsByDefault to set
     */
    public void setShowSectionHeadingsByDefault(final boolean showSectionHeadingsByDefault)
    {
        performLazyInitializeSettings();
        this.showSectionHeadingsByDefault = showSectionHeadingsByDefault;
    }

    /**
     * @return the showSectionHeadingsByDefault
     */
    public boolean isShowSectionHeadingsByDefault()
    {
        performLazyInitializeSettings();
        return showSectionHeadingsByDefault;
    }

    /**
     * @param allowDashboardSectionsToBeCollapsible the allowDashboardSectionsToBeCollapsible to set
     */
    public void setAllowDashboardSectionsToBeCollapsible(final boolean allowDashboardSectionsToBeCollapsible)
    {
        performLazyInitializeSettings();
        this.allowDashboardSectionsToBeCollapsible = allowDashboardSectionsToBeCollapsible;
    }

    /**
     * @return the allowDashboardSectionsToBeCollapsible
     */
    public boolean isAllowDashboardSectionsToBeCollapsible()
    {
        performLazyInitializeSettings();
        return allowDashboardSectionsToBeCollapsible;
    }

    /**
     * @param pivotTablesShowAutoPreview the pivotTablesShowAutoPreview to set
     */
    public void setPivotTablesShowAutoPreview(final boolean pivotTablesShowAutoPreview)
    {
        performLazyInitializeSettings();
        this.pivotTablesShowAutoPreview = pivotTablesShowAutoPreview;
    }

    /**
     * @return the pivotTablesShowAutoPreview
     */
    public boolean isPivotTablesShowAutoPreview()
    {
        performLazyInitializeSettings();
        return pivotTablesShowAutoPreview;
    }
}
