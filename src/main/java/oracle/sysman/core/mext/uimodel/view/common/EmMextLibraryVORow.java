package oracle.sysman.core.mext.uimodel.view.common;

import oracle.jbo.Row;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.Number;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextExportException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextPermissionException;

/**
 * Client row interface for one library entry. The is*Disabled methods report whether a UI action
 * is unavailable for this row, and the check*Permission methods throw MextPermissionException when
 * the current user lacks that right.
 */
public interface EmMextLibraryVORow extends Row {
    public void createAdapterProps();

    public void isMextRowEnabled();

    public BlobDomain getExportArchiveBlob() throws MextException, MextExportException;

    public String getExportFileName();

    public void saveAsDeployableDraft() throws MextException;

    public boolean isViewDisabled();

    public boolean isEditDisabled();

    public boolean isCreateNextVersionDisabled();

    public boolean isCreateLikeDisabled();

    public void publishMext() throws MextException;

    public Number getCreateNextMextVersionId();

    public void deleteMext();

    public MextID getMextID();

    public MextID setNamePrefix();

    public void checkCreateNextPermission() throws MextException, MextPermissionException;

    public void checkViewPermission() throws MextException, MextPermissionException;

    public Boolean getAdapterHasCredRefs();

    public Boolean getHasConnectionProps();

    public Boolean getHasNewerPublishedVersion();

    public void checkFullPermission() throws MextPermissionException;

    public void checkEditPermission() throws MextPermissionException;

    public MextAdapterSetting getMextAdapterSetting();

    public void refreshAdapterProps();

    public boolean isExportDisabled();
    
    /**
     * Generate the mext archive (mext file).
     * @param mextVersion the version of the MEXT to generate
     * @param mextName the name of the MEXT to generate
     * @param outputDirectory the dir to generate the mext file under
     * @param exportAdapter if true the adapter related files are added to the mext archive
     * @return the blob representation of the export file for download support
     * @throws MextException thrown if wrong version, name, or unable to create the archive.
     */
    public BlobDomain generateMextArchive(String mextName, Number mextVersion, String outputDirectory, boolean exportAdapter) throws MextException;
}
