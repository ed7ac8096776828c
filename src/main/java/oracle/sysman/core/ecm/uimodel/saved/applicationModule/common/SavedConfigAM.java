/*
 * Declares the saved-configuration operations that callers use through an ApplicationModule:
 * saving, importing, exporting, deleting and checking by name, plus initSaveProps and
 * initExportProps. The client proxy implements each method by sending its name and parameter type
 * names remotely. Any change to a signature here must be mirrored in those type-name strings.
 */
package oracle.sysman.core.ecm.uimodel.saved.applicationModule.common;

import java.io.InputStream;

import oracle.jbo.ApplicationModule;
import oracle.sysman.core.ecm.uimodel.saved.applicationModule.ConfigResult;
import oracle.sysman.core.ecm.uimodel.saved.applicationModule.ExportConfigResult;
import oracle.sysman.core.ecm.uimodel.saved.applicationModule.SavedConfigResult;

public interface SavedConfigAM extends ApplicationModule {

    public void deleteSavedConfig(String containerSnapshotGuid);

    public SavedConfigResult initSaveProps(String target, String type);

    public SavedConfigResult saveLatestConfig(String targetName,
            String targetType, String targetguid, String description,
            String name);

    public ConfigResult initExportProps(String targetName, String targetType,
            String savedConfigGuid);

    public ExportConfigResult exportConfig(String targetGuid,
            String savedConfigGuid, String zipFileName);

    public ExportConfigResult exportConfig(String targetGuid,
            String savedConfigGuid, String zipFileName, boolean memblerIncluded);

    public SavedConfigResult importConfig(InputStream is, String name,
            String description, boolean isIgnoreCcsVersionMismatch);

    public SavedConfigResult importConfigFromUI(InputStream is, String name,
            String description, boolean isIgnoreCcsVersionMismatch);

    public boolean isSavedConfigExists(String name);

}
