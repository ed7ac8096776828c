/*
 * Names the kinds of baseline setting operations that can be requested.
 */
package oracle.sysman.core.metricsbsline.ui;

public enum BaselineSettingOperationType
{
    ACTIVATE_SETTING,
    DEACTIVATE_SETTING,
    CREATE_STATIC_SETTING,
    DELETE_STATIC_SETTING,
    CREATE_AND_ACTIVATE_SETTING,
    ACTIVATE_QUICK_CONFIGRATION,
    CHANGE_FROM_TEST_ALL;
}
