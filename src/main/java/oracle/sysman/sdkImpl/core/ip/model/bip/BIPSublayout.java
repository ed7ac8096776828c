/*
 * Represents a catalog entry whose type string is fixed to "xsb" and passed with the other details
 * to the shared base constructor.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

public class BIPSublayout extends BIPCatalogObject
{
	public BIPSublayout(BIPFolder parentFolder, String absolutePath, String filename, String owner)
	{
		super(parentFolder, absolutePath, filename, owner, "xsb");
	}
}
