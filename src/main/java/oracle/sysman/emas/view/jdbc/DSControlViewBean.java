/*
 * Backs the page that starts, stops or otherwise controls data sources, reaching its state through
 * the control model bean in page flow scope. It builds a selectable table of runtime data sources
 * and caches it on the model, and it produces the page header and the confirmation text for the
 * chosen action. A popup fetch passes the launching component's client id to the model, and
 * getActionConfirmMsg then formats the text from the model's selected action info. Bound panel and
 * table components are held so that they can be added as partial targets. A static helper builds
 * the error popup and points it at the farm target when one can be resolved.
 */
package oracle.sysman.emas.view.jdbc;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emas.model.jdbc.DSControlModelBean;
import oracle.sysman.emas.model.jdbc.DSRuntimeInfo;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DSControlViewBean
{
    /**
     * Registered name under which this bean is looked up.
     */
    public static final String BEAN_NAME = "oracle_sysman_emas_view_jdbc_DSControlViewBean";

    private static final Logger s_log = Logger.getLogger(DSMonitorViewBean.class, JDBCMsg.class.getName());

    private UIComponent _controlDSPanelUIComponent;
    private UIComponent _dsTableUIComponent;

    public UIComponent getControlDSPanelUIComponent()
    {
        return _controlDSPanelUIComponent;
    }

    public void setControlDSPanelUIComponent(UIComponent data)
    {
        _controlDSPanelUIComponent = data;
    }

    private void _renderControlDSPanelUIComponent()
    {
        if (_controlDSPanelUIComponent != null) {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(_controlDSPanelUIComponent);
        }
    }

    public UIComponent getDsTableUIComponent()
    {
        return _dsTableUIComponent;
    }

    public void setDsTableUIComponent(UIComponent dsTable)
    {
        _dsTableUIComponent = dsTable;
    }

    private void _renderDsTabelUIComponent()
    {
        if (_dsTableUIComponent != null) {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(_dsTableUIComponent);
        }
    }

    /** ===========================================
     * Get model bean
     * 
     * @return model
     =========================================== */
    public DSControlModelBean getModel()
    {
        DSControlModelBean model = (DSControlModelBean)EMObjectUtil
            .getEMObject("pageFlowScope.emas_model_jdbc_DSControlModelBean");
        // Each caller treats a null model as "nothing to show" and returns null, an empty map or
        // nothing, instead of throwing.
        if (model == null) {
            s_log.warning("Unexpected error occurs. Not able to get model bean.", new Object[0]);
            return null;
        }
        return model;
    }

    /** ===========================================
     * Get the selected DS Table Model
     * @return selected DS in the Table
     =========================================== */
    public SelectableTableModel getSystemDSRuntimeTableModel()
    {
        try {
            DSControlModelBean model = getModel();
            if (model == null) {
                return null;
            }

            // The table model is built once from the runtime list and stored as a model scope
            // parameter, so later calls reuse it along with its row selection.
            SelectableTableModel tm = (SelectableTableModel)model.getScopeParameter("systemDSRuntimeTableModel");
            if (tm == null) {
                List<DSRuntimeInfo> dsList = model.getSystemDSRuntimeList();
                tm = new SelectableTableModel(dsList);
                tm.syncRowSelection();
                model.setScopeParameter("systemDSRuntimeTableModel", tm);
            }
            return tm;
        }
        catch (Exception e) {
            s_log.warning("Exception received while getting SystemDSRuntimeList.", e);
            return null;
        }
    }

    public String getControlDSPageHeader()
    {
        DSControlModelBean model = getModel();
        if (model == null) {
            return null;
        }
        String selectedDSName = model.getSelectedDatasourceName();
        // With no selected data source the plural header is used; otherwise the template gets the
        // selected name as its first argument.
        if (GeneralUtil.isEmpty(selectedDSName)) {
            return model.getLocalizedMessage("DS_CONTROL_PAGE_PLURAL_HDR");
        }

        //Or return "Control Data Source: xxxxx"
        String temp = model.getLocalizedMessage("DS_CONTROL_PAGE_HDR_TEMP");
        return MessageFormat.format(temp, model.getSelectedDatasourceName());
    }

    public String getActionConfirmMsg()
    {
        DSControlModelBean model = getModel();
        if (model == null) {
            return null;
        }

        //Rebuild the name list of selected data sources        
        List<DSRuntimeInfo> dsRuntimeInfos = model.getSystemDSRuntimeList();
        StringBuffer sb = new StringBuffer();
        if (dsRuntimeInfos != null) {
            for (DSRuntimeInfo rInfo : dsRuntimeInfos) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(rInfo.getText());
                // Names are separated by commas. For example, "ds1" and "ds2" give "ds1,ds2".
            }
        }

        Object[] actionInfo = model.getSelectedActionInfo();
        //Index 4 of the action info holds the confirmation message key
        if (actionInfo != null && actionInfo[4] != null
            && dsRuntimeInfos != null) {
            String temp = model.getLocalizedMessage(
                (String)actionInfo[4]);
            return MessageFormat.format(temp, model.getSelectedDatasourceName(), sb.toString());
        }
        return null;
    }

    /** ===========================================
     * go to Control table action
     * @param pfe
     =========================================== */
    public void goInitConfirmPopup(PopupFetchEvent pfe)
    {
        DSControlModelBean model = getModel();
        if (model == null) {
            return;

        }
        // Runs as the popup's fetch listener, before the popup content renders, so the model's
        // action info is set before the confirmation text is built.
        model.actionSelected(pfe.getLaunchSourceClientId());
    }

    /** ===========================================
     * Get data source list from model
      =========================================== */

    public List<DSRuntimeInfo> getSelectedDatasources()
    {
        DSControlModelBean model = getModel();
        if (model == null) {
            return null;
        }
        return model.getSystemDSRuntimeList();
    }

    public Map<String, Boolean> getActionDisablingMap()
    {
        DSControlModelBean model = getModel();
        if (model == null) {
            // An empty map means that lookups of any action key return null, rather than failing
            // when no model exists.
            return new HashMap<String, Boolean>();
        }
        return model.getActionDisablingMap();
    }

    /**===========================================
     * Show error message
     * @param title
     * @param conciseMsg
     * @param detailMsg
     * @param targetName
     * @param targetType
     * @param ex
     =========================================== */
    public static void showErrorMessage(String title, String conciseMsg, String detailMsg, String targetName,
        String targetType, Throwable ex)
    {

        // The "NO_TEXT" ids only fill the constructor; the title, concise message and detail
        // message are set explicitly right after it.
        ErrorPopupData popupData = new ErrorPopupData(JDBCMsg.class.getName(), "NO_TEXT", "NO_TEXT", "NO_TEXT", ex,
            NLSUtil.getClientLocale());
        popupData.setHeight(500);
        popupData.setWidth(700);
        popupData.setErrorPopupTitle(title);
        popupData.setEmErrorConciseMsg(conciseMsg);
        popupData.setEmErrorDetailMsg(detailMsg);

        //Set the farm target info on the popup when it can be resolved
        String tName = targetName;
        String tType = targetType;

        // The farm lookup runs only for a non-blank target name; the popup gets the farm name and
        // type only when the lookup returns a non-blank id, and otherwise no target is set on it.
        if (tName != null && tName.trim().length() > 0) {

            String farmTargetName = EMASConnectionHandler.getFarmID(tName, tType);
            String farmTargetType = "oracle_ias_farm";

            if (farmTargetName != null && farmTargetName.trim().length() > 0) {
                popupData.setTargetName(farmTargetName);
                popupData.setTargetType(farmTargetType);
            }
        }
        ErrorPopupUtil.showErrorPopup(popupData);
    }
}; // End of DSControlViewBean class
