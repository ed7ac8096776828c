/*
 * Backs the control software list region: initializeData gets a connection, loads sorted rows
 * through MWMControlListRegionData, fills the status drop-down values and wraps each row in an
 * MWMControlListRegionInfo. The connection is closed in every case, and any failure is logged and
 * rethrown as an EMSystemException with a message chosen by target type. The remaining members
 * hold page state such as status, selection and discovery type, and getLinkTarget, getLinkType and
 * getPageType return null.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emas.model.mwm.MWMUtil;

/**
 * Bean class for Control Software List Region
 * 
 */

public class MWMControlListRegionModel extends EMASObject {
    public static final String BEAN_NAME = "pageFlowScope.emas_model_mwm_MWMControlListRegionModel";

    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMControlListRegionModel.class);

    private ResourceBundle        m_sdkBundle;
    private ResourceBundle        m_bundle;

    private String                childTargetType = "oracle_vm_guest";
    private List<MWMControlListRegionInfo>   m_controlObjects;
    private List<HashMap>         m_controlTargets;
    private List<Map>             m_processedControlData;
    private List<LabelValue>      m_statusValues;
    private String                m_status;
    private Boolean               m_selection;
    private String                m_selectionType;
    private String                m_discoveryType;

    public void initializeData() {

        s_log.debug("MWMControlListRegionModel: initializeData() called");
        super.initializeData();

        m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        // Loaded before the try block because the catch block reads its error messages from
        // m_bundle.
        m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());

        Connection conn = getConnection();

        try {
            MWMControlListRegionData controlData = new MWMControlListRegionData(getLocale());
            // The rows arrive already sorted, so m_controlObjects keeps the hidden alert order.
            m_processedControlData = controlData.getTargetData(conn, getTargetName(), getTargetType());
            populateStatusValuesList();
            createControlObjectList(m_processedControlData);
        }

        catch (Exception e) {
            // Target type "opcm_control" selects OPCM_CONTROL_LIST_DATA_EXCEPTION; any other type,
            // including null, selects CONTROL_LIST_DATA_EXCEPTION.
            String l_targetType = this.getTargetType();
            s_log.error("Exception occured MWMControlListRegionModel:initializeData()", e);
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(m_bundle.getString("opcm_control".equals(l_targetType)? "OPCM_CONTROL_LIST_DATA_EXCEPTION": "CONTROL_LIST_DATA_EXCEPTION")),
                                        new LocalizedMessage(""), e);

        } finally {
            // Closed here on success and failure alike; MWMControlListRegionData closes only its
            // statement and cursors.
            JDBCUtil.close(conn, null);
        }

    }

    /**
    * 
    * @param tgtList
    */
    public void createControlObjectList(List<Map> tgtList) {

        // Rebuilt from scratch with one MWMControlListRegionInfo per row in the given order; a
        // null tgtList throws NullPointerException.
        m_controlObjects = new ArrayList<MWMControlListRegionInfo>();

        Iterator iter = tgtList.iterator();
        while (iter.hasNext()) {
            Map onerow = (Map)iter.next();
            MWMControlListRegionInfo root = new MWMControlListRegionInfo(onerow);
            m_controlObjects.add(root);
        }

    }

    private void populateStatusValuesList() {
        // Uses m_bundle, so it must run after initializeData has loaded the bundle.
        m_statusValues = MWMUtil.getStatusDropDown(m_bundle);
    }

    /**
    * @param m_controlObjects the m_controlObjects to set
    */
    public void setControlObjects(List<MWMControlListRegionInfo> m_controlObjects) {
        this.m_controlObjects = m_controlObjects;
    }

    /**
    * @return the m_controlObjects
    */
    public List<MWMControlListRegionInfo> getControlObjects() {
        return m_controlObjects;
    }

    /**
    * @param m_controlTargets the m_controlTargets to set
    */
    public void setControlTargets(List<HashMap> m_controlTargets) {
        this.m_controlTargets = m_controlTargets;
    }

    /**
    * @return the m_controlTargets
    */
    public List<HashMap> getControlTargets() {
        return m_controlTargets;
    }

    public void setSelection(Boolean selection) {
        m_selection = selection;
    }

    public Boolean getSelection() {
        // A null selection is stored as false on first read, so this getter never returns null.
        if (null == m_selection) {
            m_selection = false;
        }
        return m_selection;
    }

    public void setSelectionType(String selectionType) {
        m_selectionType = selectionType;
    }

    public String getLinkTarget() {
        return null;
    }

    public String getLinkType() {
        return null;
    }

    public String getPageType() {
        return null;
    }

    public void setStatus(String m_status) {
        this.m_status = m_status;
    }

    /**
    * @return status
    */
    public String getStatus() {
        return m_status;
    }

    public void setDiscoveryType(String m_discoveryType) {
        this.m_discoveryType = m_discoveryType;
    }

    public String getDiscoveryType() {
        return m_discoveryType;
    }
}
