package oracle.sysman.core.bmp.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImage;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * A deployed image (or saved plan) loaded into the provisioning wizard's page models: its target,
 * operating system, disk layout, network and deployment configuration pages.
 */
public class DeployedImageModel
{
    private static Logger logger = Logger.getLogger(DeployedImageModel.class.getName());

    private String deployedImageGuid;
    private DeployedImage deployedImage;
    private TargetPageModel tgtPgModel = new TargetPageModel();
    private OSImageBean osImgPgModel = new OSImageBean();
    private DiskLayoutModel diskLayoutPgModel = new DiskLayoutModel();
    private NetworkModel nwPgModel = new NetworkModel();
    private DeploymentConfigPageModel depConfPgModel = new DeploymentConfigPageModel();

    public void setDeployedImageGuid(String deployedImageGuid)
    {
        this.deployedImageGuid = deployedImageGuid;
    }

    /**
     * Loads the deployed image of the GUID and fills the page models from it: the operating system
     * and disk layout from the software library components it was configured with, the deployment
     * configuration from its miscellaneous properties. When the image can't be loaded the error is
     * shown and the page models stay empty.
     */
    public void initializeData()
    {
        try
        {
            deployedImage = DeployedImageManagerFactory.getInstance().getDeployedImageManager()
                .getDeployedImageByGuid(deployedImageGuid);
        }
        catch (BMPException e)
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage());
            return;
        }
        tgtPgModel.setDIGuid(deployedImageGuid);
        tgtPgModel.setDeploymentName(deployedImage.getName());
        tgtPgModel.setProvisioningTargetType(deployedImage.getTargetType());
        if (deployedImage.getConfiguration() != null)
        {
            for (DeployedImageConfiguration configuration : deployedImage.getConfiguration())
            {
                if (configuration.getUrn() == null)
                    continue;
                ComponentState state = BMPUIUtil.getComponentStateFromURN(configuration.getUrn());
                if (state == null)
                    continue;
                if ("Operating System".equals(configuration.getComponentType()))
                    BMPUIUtil.setOSCompStateToBean(state, osImgPgModel);
                else if ("Disk Layout".equals(configuration.getComponentType()))
                    BMPUIUtil.setDiskCompStateToBean(state, diskLayoutPgModel);
            }
        }
        osImgPgModel.initializeAdvTables();
        if (deployedImage.getMiscProperties() != null)
            BMPUIUtil.setMiscellaneousPropToBean(deployedImage.getMiscProperties(), depConfPgModel);
    }

    public DeployedImage getDeployedImage()
    {
        return deployedImage;
    }

    public TargetPageModel getTgtPgModel()
    {
        return tgtPgModel;
    }

    public OSImageBean getOsImgPgModel()
    {
        return osImgPgModel;
    }

    public DiskLayoutModel getDiskLayoutPgModel()
    {
        return diskLayoutPgModel;
    }

    public NetworkModel getNwPgModel()
    {
        return nwPgModel;
    }

    public DeploymentConfigPageModel getDepConfPgModel()
    {
        return depConfPgModel;
    }
}
