/*
 * Abstract base for the hourly, daily and monthly rollup view objects, so callers can set all
 * seven bind parameters through one type without knowing the subclass.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public abstract class EmEcmVCPURollupVOImpl extends EMViewObjectImpl {
    // Do not remove
    public EmEcmVCPURollupVOImpl() {
    }

    public abstract void setis_product_row(String is_product_row_value);

    /**
     * Subclasses whose query lacks a parameter implement its setter as a no-op.
     */
    public abstract void setui_root_target_guid(oracle.jbo.domain.Raw ui_root_target_guid_value);

    public abstract void setproduct_or_license_ed_id(oracle.jbo.domain.Number product_or_license_ed_id_value);

    public abstract void setstart_time(Timestamp start_time_value);

    public abstract void setend_time(Timestamp end_time_value);

    public abstract void setis_rollup_across_systems(String is_rollup_across_systems_value);

    public abstract void setui_root_target_type(String ui_root_target_type_value);
}
