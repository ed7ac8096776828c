package oracle.sysman.emSDK.core.mos.model.data;

/**
 * A customer support identifier (CSI) that a support-site account is registered under. The
 * internal model's MOSCsi extends it; no part of the server reads its details yet.
 */
public class MOSCsi
{
}
