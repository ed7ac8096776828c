/*
 * Keeps the show/hide flags for the correlation-chart toolbar in the ADF view scope, so every
 * lookup within one view shares one instance. getInstance first resolves the bean through
 * BEAN_NAME. Only when nothing is found does it create one, store it in the view-scope map and
 * copy the target name and type from a "target" page context. The four flags start true and are
 * plain bean properties. selectDefaultChartSet and hasChanges do not touch this object; they act
 * on the shared CorrChartToolbarModelImpl instance.
 */
package oracle.sysman.emSDK.model.corrChart.toolbar;

import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.model.corrChart.toolbar.CorrChartToolbarModelImpl;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CorrChartToolbarModel extends EMObject {
    /**
     * The lookup expression and the map key used in getInstance must name the same entry,
     * "viewScope." plus the key, or lookups would miss the stored bean.
     */
    public static final String BEAN_NAME = "viewScope.sdk_corrChartToolbarModel";

    /**
     * @return A CorrChartToolbarModel instance
     */
    public static CorrChartToolbarModel getInstance() {
        CorrChartToolbarModel instance = (CorrChartToolbarModel) AdfUtil.resolveVariable(BEAN_NAME);
        if (instance == null) {
            instance = new CorrChartToolbarModel();

            // Persist the instance in the viewScope
            Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
            // The instance is stored before the target fields are filled in. A later getInstance
            // call in the same view returns this object instead of building a fresh one with
            // default flags.
            viewScope.put("sdk_corrChartToolbarModel", instance);

            // Initialize the target info
            EMContext emContext = EMContext.getCurrentEMContext();
            if (emContext != null) {
                ContextObject pageContext = emContext.getPageContext();
                // Target name and type are set only for a page context whose type is exactly
                // "target"; for any other context, or none, they keep their inherited defaults.
                if (pageContext != null && "target".equals(pageContext.getContextType())) {
                    instance.setTargetName(pageContext.getName());
                    instance.setTargetType(pageContext.getType());
                }
            }
        }
        return instance;
    }

    /**
     * All four flags default to true, so each toolbar item stays visible until a caller switches
     * it off.
     */
    private boolean m_showOverlayMenu = true;
    private boolean m_showTargetOverlay = true;
    private boolean m_showAvailabilityItem = true;
    private boolean m_showThresholdsItem = true;

    public boolean getShowOverlayMenu() {
        return this.m_showOverlayMenu;
    }

    public void setShowOverlayMenu(boolean showOverlayMenu) {
        this.m_showOverlayMenu = showOverlayMenu;
    }

    public boolean getShowTargetOverlay() {
        return this.m_showTargetOverlay;
    }

    public void setShowTargetOverlay(boolean showTargetOverlay) {
        this.m_showTargetOverlay = showTargetOverlay;
    }

    public boolean getShowAvailabilityItem() {
        return this.m_showAvailabilityItem;
    }

    public void setShowAvailabilityItem(boolean showAvailabilityItem) {
        this.m_showAvailabilityItem = showAvailabilityItem;
    }

    public boolean getShowThresholdsItem() {
        return this.m_showThresholdsItem;
    }

    public void setShowThresholdsItem(boolean showThresholdsItem) {
        this.m_showThresholdsItem = showThresholdsItem;
    }

    /**
     * Selects the default chart set
     */
    public void selectDefaultChartSet() {
        // Switches the shared impl's current set id to the default set's id; nothing in this
        // object changes.
        CorrChartToolbarModelImpl.getInstance().setCurrentSetId(CorrChartToolbarModelImpl.DEFAULT_SET.getId());
    }

    /**
     * Sets the chart set as changed.
     */
    public void hasChanges() {
        // Only ever sets the changed flag to true; nothing here clears it again.
        CorrChartToolbarModelImpl.getInstance().setHasChanges(true);
    }
}
