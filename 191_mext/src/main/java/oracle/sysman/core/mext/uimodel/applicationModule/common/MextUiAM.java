package oracle.sysman.core.mext.uimodel.applicationModule.common;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.mext.uimodel.util.MextAdapterCredRefDetails;
import oracle.sysman.core.mext.uimodel.util.TargetTypeProperty;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextExportException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextImportException;
import oracle.sysman.emSDK.template.TemplateComponentExportImportValidateMessage;

public abstract interface MextUiAM extends ApplicationModule
{

    public MextID importMext(File mextArchive, String mextArchiveOrigin);

    public MextID importMext(File mextArchive, String mextArchiveOrigin, Boolean overwrite);

    public MextID importMextSU(File mextArchive, HashMap customProps) throws OperationFailedException;

    public void exportMextArchive(MextID mextID, File exportFile) throws MextException, MextExportException;

    /*
     * ============================================ Mext Import operations ============================================
     */

    /**
     * Import Mext packaged in a blob.
     * 
     * @param mextArchive
     * @param mextArchiveOrigin
     * @return MextID of the imported Mext
     * @throws MextImportException
     * @throws MextException
     */
    public MextID importMext(BlobDomain mextArchive, String mextArchiveOrigin) throws MextException,
            MextImportException;

    public MextID importMext(BlobDomain mextArchive, String mextArchiveOrigin, Boolean overwrite) throws MextException,
            MextImportException;

    /**
     * Checks if a given group already exists
     * 
     * @param groupName -
     *            Unique group name in a target type
     * @param targetType
     * @return true if the group name already exists
     */
    public boolean doesMextGroupExist(String groupName,
            String targetType);

    /**
     * Kick off a Job to deploy the Mext
     * 
     * @param mextID
     * @param targets
     * @return jobID of the deploy job
     * @throws MextDeployException
     * @throws MextException
     */
    public Number submitDeployMextJob(MextID mextID,
            List targets) throws MextException, MextDeployException;

    public void refreshVOs(Boolean calledAtLaunch);

    /**
     * Creates a unique mext group given a target type. If a group already exists, it throws an exception.
     * 
     * @param groupName
     * @param targetType
     * @throws MextException
     */
    public void createMextGroup(String groupName,
            String targetType) throws MextException;

    /*
     * ============================================ Fetch MEXT ============================================
     */
    public String getArchiveMextName(BlobDomain mextArchive) throws MextImportException;

    public Number submitDetachMextJob(MextID mextId,
            List targets) throws MextException, MextDeployException;

    public MextID getLatestProductionMext(MextID mextID);

    public void refreshTemplateAssocVO();

    public void refreshTargetAssocVO();

    public void refreshPendingOperationVO();

    public void refreshFailedOperationVO();

    public Number submitUpgradeMextJob(MextID mextId,
            List targets) throws MextException, MextDeployException;

    public void deleteMext(MextID mextId);

    /**
     * Abort an already submitted deploy job
     * 
     * @param jobId
     * @param optionData
     * @throws MextDeployException
     */
    public void abortDeployOperation(Number jobId,
            Raw optionData) throws MextDeployException;

    public BlobDomain getMextArchive(MextID mext) throws MextException;

    public BlobDomain exportMextArchive(MextID mextId) throws MextException, MextExportException;

    public MextDetails findDeployedMextVersion(String mextName,
            String minVersion,
            String targetType);

    public void saveAsDeployableDraft(MextID newDeployableMextId) throws MextException;

    public void publishMext(MextID mextID) throws MextException;

    /**
     * Returns the primary adapter credentials info for a Mext.
     * 
     * @param mextID
     * @return MextAdapterCredRefDetails for the mext
     * @throws MextException
     */
    public MextAdapterCredRefDetails getPrimaryAdapterCredRef(MextID mextID) throws MextException;

    /*
     * =========================================================== Privilege Management Methods ===========================================================
     */

    public void grantEditOnMext(String mextName,
            String version,
            String targetType,
            String grantedBy);

    public void revokeFullOnMext(String mextName,
            String version,
            String targetType,
            String grantedBy);

    public void revokeEditOnMext(String mextName,
            String version,
            String targetType,
            String grantedBy);

    /**
     * Returns the Mext details such as Mext name, Target Type from the archive.
     * 
     * @param mextArchive
     * @return MetricExtension details
     * @throws MextImportException
     */
    public MetricExtension getArchiveMextDetails(BlobDomain mextArchive) throws MextImportException;

    public MextID importMext(BlobDomain mextArchive, MetricExtension mext) throws MextException, MextImportException;

    public List<String> listUserPrivsOnMext(String mextName,
            String version,
            String targetType);

    public void grantFullOnMext(String mextName,
            String mextVersion,
            String targetType,
            String userName);

    public void updateMextOwner(String mextName,
            String mextVersion,
            String targetType,
            String newOwner);

    public List<TemplateComponentExportImportValidateMessage> validateImportME(File meArchive,
            String archiveLocation);

    public void validateImportME(BlobDomain meArchive,
            MetricExtension mext) throws MextImportException;

    public void validateDeleteMext(MextID mextID) throws MextException;

    public List<String> getCompositeTargetsWithType(String targetType);

    public List<String> getFlatTargetListWithType(String targetType);

    public List<TargetTypeProperty> getTargetTypeProperties(String parentTargetType);

    public void findPendingOperations(String parentTargetType);

    public void hideOracleProvidedMEs();

}
