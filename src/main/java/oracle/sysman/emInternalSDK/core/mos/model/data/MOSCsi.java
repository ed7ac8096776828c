package oracle.sysman.emInternalSDK.core.mos.model.data;

/**
 * Represents one MOS CSI (customer support identifier).
 */
public class MOSCsi extends oracle.sysman.emSDK.core.mos.model.data.MOSCsi
{
}
