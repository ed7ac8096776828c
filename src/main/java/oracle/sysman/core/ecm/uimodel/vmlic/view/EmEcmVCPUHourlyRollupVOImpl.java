package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.domain.Timestamp;

/**
 * Hourly rollup for a single root target. It binds ui_root_target_guid and
 * is_rollup_across_systems, and ignores ui_root_target_type.
 */
public class EmEcmVCPUHourlyRollupVOImpl extends EmEcmVCPURollupVOImpl {
    // Do not remove
    public EmEcmVCPUHourlyRollupVOImpl() {
    }

    /**
     * getis_product_row - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public String getis_product_row() {
        return (String)getNamedWhereClauseParam("is_product_row");
    }

    public void setis_product_row(String is_product_row_value) {
        setNamedWhereClauseParam("is_product_row", is_product_row_value);
    }

    /**
     * getui_root_target_guid - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public oracle.jbo.domain.Raw getui_root_target_guid() {
        return (oracle.jbo.domain.Raw)getNamedWhereClauseParam("ui_root_target_guid");
    }

    /**
     * Cast on read fails if this bind is ever set with a non-Raw value some other way.
     */
    public void setui_root_target_guid(oracle.jbo.domain.Raw ui_root_target_guid_value) {
        setNamedWhereClauseParam("ui_root_target_guid", ui_root_target_guid_value);
    }

    /**
     * getproduct_or_license_ed_id - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public oracle.jbo.domain.Number getproduct_or_license_ed_id() {
        return (oracle.jbo.domain.Number)getNamedWhereClauseParam("product_or_license_ed_id");
    }

    public void setproduct_or_license_ed_id(oracle.jbo.domain.Number product_or_license_ed_id_value) {
        setNamedWhereClauseParam("product_or_license_ed_id", product_or_license_ed_id_value);
    }

    /**
     * getstart_time - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public Timestamp getstart_time() {
        return (Timestamp)getNamedWhereClauseParam("start_time");
    }

    public void setstart_time(Timestamp start_time_value) {
        setNamedWhereClauseParam("start_time", start_time_value);
    }

    /**
     * getend_time - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public Timestamp getend_time() {
        return (Timestamp)getNamedWhereClauseParam("end_time");
    }

    public void setend_time(Timestamp end_time_value) {
        setNamedWhereClauseParam("end_time", end_time_value);
    }

    /**
     * getis_rollup_across_systems - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public String getis_rollup_across_systems() {
        return (String)getNamedWhereClauseParam("is_rollup_across_systems");
    }

    /**
     * Applied on the next execution of the query.
     */
    public void setis_rollup_across_systems(String is_rollup_across_systems_value) {
        setNamedWhereClauseParam("is_rollup_across_systems", is_rollup_across_systems_value);
    }

    /**
     * Not a bind parameter of this view object; ignored.
     */
    public void setui_root_target_type(String ui_root_target_type) {
    }
}
