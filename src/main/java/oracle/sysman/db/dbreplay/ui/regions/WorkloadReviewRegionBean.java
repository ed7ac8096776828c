/*
 * Supplies review-page values for a workload from one of two sources: in-progress wizard
 * properties, or a stored workload row. Whichever setter last received a non-null argument sets
 * the wizard flag, and every workload getter branches on isWizard() to read the matching source.
 * Capture filter lists come from the wizard object, or are parsed from the stored row's
 * CAPTURE_FILTERS XML. Schedules are built by ScheduleUtil from whichever source is active.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterModeType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.Filters;
import oracle.sysman.db.dbreplay.ui.DbreplayWorkload;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.sch.Schedule;

import org.w3c.dom.Element;

public class WorkloadReviewRegionBean {

    private DbreplayWorkload workloadProperties;

    private DbReplayWorkloadVORow workloadVO;

    /**
     * Starts true, so before any setter call the wizard branches run while workloadProperties is
     * still null.
     */
    private boolean wizard = true;

    // property

    public void setWorkloadProperties(DbreplayWorkload workloadProperties) {
        // A null argument is ignored and does not switch the mode.
        if (workloadProperties != null) {
            this.workloadProperties = workloadProperties;
            wizard = true;
        }
    }

    public DbreplayWorkload getWorkloadProperties() {
        return workloadProperties;
    }

    public void setWorkloadVO(DbReplayWorkloadVORow workloadVO) {
        if (workloadVO != null) {
            this.workloadVO = workloadVO;
            // Wizard mode is turned off only here, after a non-null row is stored, so every
            // non-wizard branch can dereference workloadVO.
            wizard = false;
        }
    }

    public DbReplayWorkloadVORow getWorkloadVO() {
        return workloadVO;
    }

    // workload

    public boolean isEnableSTSCapture() {
        if (isWizard()) return workloadProperties.isEnableSTSCapture();
        Boolean value = workloadVO.getEnableStsCapture();
        // A missing flag counts as false, which avoids unboxing null.
        return value != null && value;
    }

    public boolean isAwrSupported() {

        if (isWizard()) return workloadProperties.isAwrSupported();
        return DbreplayPojoUtil.isAwrSupported(workloadVO.getDbVersion());
    }

    public boolean isStsCaptureSupported() {

        if (isWizard()) return workloadProperties.isStsCaptureSupported();
        return DbreplayPojoUtil.isStsCaptureSupported(workloadVO.getDbVersion());
    }

    public boolean isPlsqlModeSupported() {

        boolean _supported = false;
        String  _version = null;

        if (isWizard()) {
            // Wizard mode scans each added database and returns true at the first version that
            // supports PL/SQL mode. Null versions are skipped, and a null or empty list yields
            // false. Example: versions [null, unsupported, supported] give true on the third
            // entry.
            List<AddDBRegionModel> _list = workloadProperties.getDbTableData();
            if ((null != _list) && (_list.size() > 0)) {
                for (AddDBRegionModel m: _list) {
                    _version = m.getDbVersion();
                    if (null != _version) {
                        _supported = DbreplayPojoUtil.isPlsqlModeSupported(_version);
                        if (_supported) {
                            break;
                        }
                    }
                }
            }
        } else {
            _version = workloadVO.getDbVersion();
            // The stored row has a single version, which is passed on as is.
            _supported = DbreplayPojoUtil.isPlsqlModeSupported(_version);
        }

        return _supported;
    }

    public String getPlsqlMode() {

        if (isWizard()) return workloadProperties.getPlsqlMode();
        return workloadVO.getPlsqlMode();
    }

    public boolean isExclusionFilterRendered() {

        String filterMode;
        if (isWizard()) filterMode = workloadProperties.getFilterMode();
        else
            filterMode = workloadVO.getFilterMode();

        // A null mode is false; only the EXCLUDE value's string renders the exclusion filter.
        return (filterMode != null && filterMode.equals(FilterModeType.EXCLUDE.value())) ? true : false;
    }

    public boolean isWorkloadFilterSupported() {

        // In wizard mode, filters are supported unless the workload is a subset workload.
        if (isWizard()) return !workloadProperties.isSubsetWorkload();
        Integer filtersUsed = workloadVO.getFiltersUsed();
        // A null count counts as false; for example, 0 gives false and 2 gives true.
        return ((filtersUsed == null) ? false : filtersUsed > 0);
    }

    public Filters getExWorkloadFilterList() {

        if (isWizard()) return workloadProperties.getExWorkloadFilterList();

        char[] filterCLOB = DbreplayPropertyUtil.getCLOBProperty(workloadVO,
                DbreplayWorkloadProperty.CAPTURE_FILTERS);
        // This empty Filters is returned when the row has no filter CLOB or when conversion
        // throws.
        Filters exFilters = new Filters();
        if (filterCLOB != null) {
            String filterXML = String.valueOf(filterCLOB);
            try {
                Element filterElem = XMLUtil.convertStringToDOM(filterXML);
                Filters filters = (Filters) XMLUtil.convertDOMToObject(filterElem, Filters.class);
                exFilters = filters;
            } catch (XMLUtil.XMLConversionException e) {
                // The failure goes to the UI handler and the method falls through to return the
                // empty Filters.
                DbreplayUiUtil.handleException(e);
            }
        }
        return exFilters;
    }

    public Filters getInWorkloadFilterList() {

        if (isWizard()) return workloadProperties.getInWorkloadFilterList();

        // Parses the same CAPTURE_FILTERS property as the exclusion list and returns the whole
        // parsed object.
        char[] filterCLOB = DbreplayPropertyUtil.getCLOBProperty(workloadVO,
                DbreplayWorkloadProperty.CAPTURE_FILTERS);
        Filters inFilters = new Filters();
        if (filterCLOB != null) {
            String filterXML = String.valueOf(filterCLOB);
            try {
                Element filterElem = XMLUtil.convertStringToDOM(filterXML);
                Filters filters = (Filters) XMLUtil.convertDOMToObject(filterElem, Filters.class);
                inFilters = filters;
            } catch (XMLUtil.XMLConversionException e) {
                DbreplayUiUtil.handleException(e);
            }
        }
        return inFilters;
    }

    // workload storage

    public boolean isWizard() {

        return wizard;
    }

    public String  getStorageHost() {
        if (isWizard()) return workloadProperties.getCurrentStorageHost();
        return workloadVO.getCurrentStorageHost();
    }

    public String  getStorageLocation() {
        if (isWizard()) return workloadProperties.getCurrentStorageLocation();
        return workloadVO.getCurrentStorageLocation();
    }

    public Schedule getCaptureScheduleBean() {

        if (isWizard()) {
            // Null here only when no setter has received a non-null value, because wizard defaults
            // to true.
            if (workloadProperties == null)
                return null;
            return ScheduleUtil.constructCaptureSchedule(workloadProperties);
        }
        return ScheduleUtil.constructCaptureSchedule(workloadVO);
    }
    public Schedule getAwrExportScheduleBean() {

        if (isWizard()) {
            if (workloadProperties == null)
                return null;
            return ScheduleUtil.constructAWRSchedule(workloadProperties);
        }
        return ScheduleUtil.constructAWRSchedule(workloadVO);
    }

    public String getCaptureScheduleHideComponents() {
        // The hidden-component lists are the same in both modes.
        return ScheduleUtil.getCaptureScheduleHideComponents();
    }

    public String getAwrExportScheduleHideComponents() {
        return ScheduleUtil.getAwrExportScheduleHideComponents();
    }

}
