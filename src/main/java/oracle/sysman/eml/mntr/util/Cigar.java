package oracle.sysman.eml.mntr.util;

/**
 * Class to add the Cigar Icon.
 * @deprecated replaced by
 *             {@link oracle.sysman.emSDK.core.util.ui.Cigar}
 */
@Deprecated
public class Cigar extends oracle.sysman.emSDK.core.util.ui.Cigar
{
	

}
