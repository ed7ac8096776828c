package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.domain.Timestamp;

/**
 * Hourly rollup across systems. It binds ui_root_target_type, and ignores the root target GUID and
 * is_rollup_across_systems.
 */
public class EmEcmVCPUHourlyRollupAcrossSystemVOImpl extends EmEcmVCPURollupVOImpl {
    // Do not remove
    public EmEcmVCPUHourlyRollupAcrossSystemVOImpl() {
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
     * Not a bind parameter of this view object; ignored.
     */
    public void setui_root_target_guid(
        oracle.jbo.domain.Raw ui_root_target_guid_value) {
    }

    /**
     * Returns null until the bind is set.
     */
    public String getui_root_target_type() {
        return (String)getNamedWhereClauseParam("ui_root_target_type");
    }

    /**
     * The value is applied when the query next executes.
     */
    public void setui_root_target_type(
        String ui_root_target_type_value) {
            setNamedWhereClauseParam("ui_root_target_type", ui_root_target_type_value);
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
     * Intentionally empty so callers using the common base type can set this on every rollup
     * variant.
     */
    public void setis_rollup_across_systems(String is_rollup_across_systems) {
    }
}
