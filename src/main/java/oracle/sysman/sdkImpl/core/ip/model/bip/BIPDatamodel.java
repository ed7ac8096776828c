/*
 * Catalog object fixed to the xdm type; the superclass constructor registers it in the parent
 * folder's counts.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

public class BIPDatamodel extends BIPCatalogObject
{
    public BIPDatamodel(BIPFolder parentFolder,
                        String    absolutePath,
                        String    filename,
                        String    owner)

    {
        super (parentFolder, absolutePath, filename, owner, BIP_XDM_OBJECT);

    }
}
