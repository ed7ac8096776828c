package oracle.sysman.ai.fmwregions.webcenter.dashboard.view;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.emai.model.portal.PerfData;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Edit-time view for the page performance region. The target is kept in region parameters rather
 * than fields, so the selection belongs to the region instance and not to this bean.
 */
public class WebcenterEditPageRegionView {
    /**
     * Bean name, qualified by the scope it lives in.
     */
    public static final String BEAN_NAME =
        "pageFlowScope.ai_fmwregions_webcenter_edit_pagePerformanceRegion_view";

    private Logger s_log;


    private final String TARGET_NAME_PARAM = "targetName";
    private final String TARGET_TYPE_PARAM = "targetType";


    public WebcenterEditPageRegionView() {
        s_log = Logger.getLogger(WebcenterEditPageRegionView.class);
    }

    /**
     * set TargetName parameter on the region
     * @param targetName TargetName
     */
    public void setTargetName(String targetName) {
        // Writes the same "targetName" key that returnFromTargetSelector and getSelectedTargets
        // use, so all three must keep the key names in step.
        RegionUtil.setRegionParameter(TARGET_NAME_PARAM, targetName);
    }

    /**
     *return TargetName associated with the region
     */
    public String getTargetName() {
        return RegionUtil.getRegionParameter(TARGET_NAME_PARAM);
    }

    /**
     * set TargetType parameter on the region
     * @param targetType TargetType
     */
    public void setTargetType(String targetType) {
        RegionUtil.setRegionParameter(TARGET_TYPE_PARAM, targetType);
    }

    /**
     * return TargetType parameter on the region
     */
    public String getTargetType() {
        return RegionUtil.getRegionParameter(TARGET_TYPE_PARAM);
    }


    /**
     * Action handler which creates Target Selector helper context
     * @param actionEvent ActionEvent
     */
    public void prepareTargetSelector(ActionEvent actionEvent) {
        try {
            TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
            /* Allow only single target to be selected */
            targetSelectorUIBean.setSingleSelect(true);

            /* TargetSelectorSearchBean allows control of target selector helper page appearance / content */
            TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();

            /* Restrict Target Selector to WebCenter and J2EE application targets. */
            List<String> targetTypes = new ArrayList<String>();
            targetTypes.add("oracle_webcenter");
            targetTypes.add("j2ee_application");


            // Only targets of these types can be picked, so getSelectedTargets only ever sees one
            // of these two types.
            targetSelectorSearchBean.setTargetTypes(targetTypes);
            targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

            TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
            } catch (Exception e) {

            }
    }


    /**
     * Return handler which obtains selected target.
     * @param returnEvent ReturnEvent
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent) {
		TargetSelectorUIBean selectorBean = (TargetSelectorUIBean)returnEvent.getReturnValue();
		// A null or empty selection, such as a cancelled dialog, leaves the stored target
		// unchanged.
		List<TargetSelectorTarget> newSelTargets = selectorBean.getSelectedTargets();
		if ((newSelTargets != null) && (newSelTargets.size() > 0)) {
			for (TargetSelectorTarget tgt: newSelTargets) {

				String targetName = tgt.getTargetName();
				String targetType = tgt.getTargetType();

				// Name and type are written together so they stay a matching pair. If several
				// targets came back, the last one would win.
				RegionUtil.setRegionParameter(TARGET_NAME_PARAM, targetName);
				RegionUtil.setRegionParameter(TARGET_TYPE_PARAM, targetType);
			}
		}
    }


    /**
     * Returns at most one entry. A target type starting with "#" counts as no target chosen and
     * gives an empty list.
     */
    public List<PerfData> getSelectedTargets() {
      ArrayList<PerfData> targets = new ArrayList<PerfData>();
      PerfData targetInfo = new PerfData();
      if (!getTargetType().startsWith("#")){
        // The order is fixed: paramOne holds the type and paramTwo holds the name.
        targetInfo.setParamOne(getTargetType());
        targetInfo.setParamTwo(getTargetName());
        targets.add(targetInfo);
      }
      return targets;
   }

}
