/*
 * Client-side proxy for the saved-configuration application module; it keeps no state of its own.
 * Each method puts its arguments into an Object array and writes their Java type names into a
 * parallel String array. It passes both arrays, with the method name, to riInvokeExportedMethod
 * inherited from ApplicationModuleImpl. It then casts the returned Object to the declared result
 * type. The name and type strings pair with the values by position, so they must be kept in step
 * with the SavedConfigAM signatures.
 */
package oracle.sysman.core.ecm.uimodel.saved.applicationModule.client;

import java.io.InputStream;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.ecm.uimodel.saved.applicationModule.ConfigResult;
import oracle.sysman.core.ecm.uimodel.saved.applicationModule.ExportConfigResult;
import oracle.sysman.core.ecm.uimodel.saved.applicationModule.SavedConfigResult;
import oracle.sysman.core.ecm.uimodel.saved.applicationModule.common.SavedConfigAM;

/**
 * Implementing SavedConfigAM lets callers hold the interface type while every call is routed
 * through the remote invocation below.
 */
public class SavedConfigAMClient extends ApplicationModuleImpl implements
        SavedConfigAM {

    /**
     * The boolean flag is autoboxed into the Object array, so its type is written as
     * java.lang.Boolean rather than boolean. Every method here that takes a boolean follows the
     * same rule.
     */
    public SavedConfigResult importConfig(InputStream is, String name,
            String description, boolean isIgnoreCcsVersionMismatch) {
        Object _ret =
                riInvokeExportedMethod(
                        this,
                        "importConfig",
                        new String[] { "java.io.InputStream",
                                "java.lang.String", "java.lang.String",
                                "java.lang.Boolean" }, new Object[] { is,
                                name, description, isIgnoreCcsVersionMismatch });
        // The cast throws ClassCastException if the remote call returns some other type; a null
        // result passes through as null.
        return (SavedConfigResult) _ret;
    }

    /**
     * Whatever the remote call returns is discarded, so the caller learns of a failure only
     * through an exception.
     */
    public void deleteSavedConfig(String containerSnapshotGuid) {
        riInvokeExportedMethod(this, "deleteSavedConfig",
                new String[] { "java.lang.String" },
                new Object[] { containerSnapshotGuid });
    }

    public SavedConfigResult saveLatestConfig(String targetName,
            String targetType, String targetguid, String description,
            String name) {
        // All five values are Strings, so a swap in the Object array would still match the type
        // names and silently send arguments to the wrong parameters.
        Object _ret =
                riInvokeExportedMethod(
                        this,
                        "saveLatestConfig",
                        new String[] { "java.lang.String", "java.lang.String",
                                "java.lang.String", "java.lang.String",
                                "java.lang.String" }, new Object[] {
                                targetName, targetType, targetguid, description,
                                name });
        return (SavedConfigResult) _ret;
    }

    public SavedConfigResult initSaveProps(String target, String type) {
        Object _ret =
                riInvokeExportedMethod(this, "initSaveProps", new String[] {
                        "java.lang.String", "java.lang.String" },
                        new Object[] { target, type });
        return (SavedConfigResult) _ret;
    }

    public ConfigResult initExportProps(String targetName, String targetType,
            String savedConfigGuid) {
        Object _ret =
                riInvokeExportedMethod(this, "initExportProps", new String[] {
                        "java.lang.String", "java.lang.String",
                        "java.lang.String" }, new Object[] { targetName,
                        targetType, savedConfigGuid });
        return (ConfigResult) _ret;
    }

    public ExportConfigResult exportConfig(String targetGuid,
            String savedConfigGuid, String zipFileName) {
        Object _ret =
                riInvokeExportedMethod(this, "exportConfig", new String[] {
                        "java.lang.String", "java.lang.String",
                        "java.lang.String" }, new Object[] { targetGuid,
                        savedConfigGuid, zipFileName });
        return (ExportConfigResult) _ret;
    }

    /**
     * This overload shares its name with the three-argument exportConfig. The four-entry type-name
     * array, against three there, is what separates the two calls.
     */
    public ExportConfigResult exportConfig(String targetGuid,
            String savedConfigGuid, String zipFileName, boolean memblerIncluded) {
        Object _ret =
                riInvokeExportedMethod(this, "exportConfig", new String[] {
                        "java.lang.String", "java.lang.String",
                        "java.lang.String", "java.lang.Boolean" }, new Object[] {
                        targetGuid, savedConfigGuid, zipFileName,
                        memblerIncluded });
        return (ExportConfigResult) _ret;
    }

    public boolean isSavedConfigExists(String name) {
        Object _ret =
                riInvokeExportedMethod(this, "isSavedConfigExists",
                        new String[] { "java.lang.String" },
                        new Object[] { name });
        // Unboxing assumes the remote call returns a Boolean; a null result raises
        // NullPointerException here instead of yielding false.
        return ((Boolean) _ret).booleanValue();
    }

    /**
     * The signature and argument packing are the same as importConfig; only the exported method
     * name differs, so the two calls reach different remote methods.
     */
    public SavedConfigResult importConfigFromUI(InputStream is, String name,
            String description, boolean isIgnoreCcsVersionMismatch) {
        Object _ret =
                riInvokeExportedMethod(
                        this,
                        "importConfigFromUI",
                        new String[] { "java.io.InputStream",
                                "java.lang.String", "java.lang.String",
                                "java.lang.Boolean" }, new Object[] { is,
                                name, description, isIgnoreCcsVersionMismatch });
        return (SavedConfigResult) _ret;
    }

}
