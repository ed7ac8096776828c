package oracle.sysman.core.bmp.ui;

/**
 * The operation in progress on the bare metal provisioning's infrastructure pages.
 */
public enum InfrastructureOperation
{
    ADD_BOOT_SERVER,
    EDIT_BOOT_SERVER,
    ADD_DHCP_SERVER,
    EDIT_DHCP_SERVER,
    ADD_STAGE_SERVER,
    ADD_STAGE_STORAGE,
    EDIT_STAGE_STORAGE
}
