/*
 * Backs a popup showing the sensor data of one selected composite instance. The sensor list is
 * fetched lazily from the selected instance info and cached, and the popup fetch listener drops
 * that cache so each opening reloads it. Raw XML given by the caller is shown pretty-printed, or
 * as a localized notice when it is blank.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.List;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstanceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeSensorData;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class CompositeSensorView {
    private List<CompositeSensorData> sensorDataList = null;
    private String _xmlData = null;

    private CompositeInstanceInfo _selectInstanceInfo;
    private CompositeInstancesView _instancesView;

    public CompositeSensorView(CompositeInstancesView instancesView) {
        _instancesView = instancesView;
    }

    public void setSelectedInstanceInfo(CompositeInstanceInfo selectInstanceInfo) {
        _selectInstanceInfo = selectInstanceInfo;
    }

    /**
     * Requires setSelectedInstanceInfo to have been called first. getSensorValues runs before
     * getSensorData and its return is ignored; the list stays cached until initializeSensorPopup
     * resets it.
     */
    public List<CompositeSensorData> getSensorData() {
        if(sensorDataList == null) {
            _selectInstanceInfo.getSensorValues();
            sensorDataList = _selectInstanceInfo.getSensorData();
        }
        return sensorDataList;
    }

    /**
     * Clears and nulls the cached list so that the next getSensorData call reloads from whichever
     * instance is selected at that time.
     */
    public void initializeSensorPopup(PopupFetchEvent pfe) {
        System.out.println("+++++++++++++++++INITIALIZING SENSOR POPUP++++++++++++++++++++++++++++++++++++++++++++");
        if (sensorDataList != null) {
            sensorDataList.clear();
            sensorDataList = null;
        }

    }

    public String getSelectedCompositeInstanceId() {
        return _selectInstanceInfo.getId();
    }

    public void setXMLData(String xmlData) {
        this._xmlData = xmlData;
    }

    public String getXMLData() {
        return _xmlData;
    }

    public String getPrettyXML() throws Exception {
        String xmlString = getXMLData();
        // A null, empty or whitespace-only value such as "  " returns the localized empty-value
        // message instead of reaching the pretty-printer.
        if ((xmlString == null) || (xmlString.trim().length() == 0)) {
            return ResourceUtils.getAppMessage("SENSOR_XML_VALUE_EMPTY", NLSUtil.getClientLocale());
        }
        return BPELPrettyPrint.convert(xmlString);
    }

    /**
     *  returns the instruction for sensor data popup
     */
    public String getInstrText() {
        return ResourceUtils.getAppMessage("SENSOR_INSTRUCTION_TEXT", NLSUtil.getClientLocale());
    }
}
