/*
 * Defines string constants that extend the inherited clone constants: property keys under which
 * the reference bean reads and writes cluster nodes, name, and OCR and voting disk locations with
 * their mirrors, plus plugin, product and resource bundle names.
 */
package oracle.sysman.crs.clonecomponents.utils;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.consts.CloneOhCompConstants;

/**
 * Interface corresponding to <code> CloneCrsOhCompConstants </code> Constants specific to job type are defined in this interface
 */
public interface CloneCrsOhCompConstants extends CloneOhCompConstants
{
    /**
     * copyDataFromCpf and copyBeanDataToCpf both use these keys, so changing a value stops
     * properties written under the old key from being read back.
     */
    String CP_CLUSTER_NODES               = "NAME_CurrentClusterNodes";
    String CP_NODE_PROP_LIST              = "NAME_NodePropertyList";
    String CP_CLUSTER_NAME                = "NAME_ClusterName";
    String CP_IS_EXTEND                   = "NAME_IsExtend";
    String CP_VOTING_DISK_LOC             = "NAME_VotingDiskLocation";
    String CP_OCR_LOC                     = "NAME_OcrLocation";
    String CP_VDISK_MIRROR_LOC            = "Ocr_vdiskMirrorLoc";
    String CP_OCR_MIRROR_LOC              = "OcrMirrorLoc";

    String PROD_CLUSTERWARE_INTERNAL_NAME = "oracle.crs";
    String SWLIB_MAP_KEY_ENTITY_SRC_TYPE  = "CLONE_ENITITY_SRC_TYPE";
    String CRS_PLUGIN_ID                  = "oracle.sysman.db";
    
    String CRS_CLONECOMP_UI_BUNDLE        = "oracle.sysman.crs.clonecomponents.ui.rsc.CrsClonecomponentsUiMsg";
    String CRS_CLONECOMP_MODEL_BUNDLE     = "oracle.sysman.crs.clonecomponents.rsc.CrsClonecomponentsUiModelMsg";
    String END_PROCESS_EXCEPTION          = "End process exception";
}
