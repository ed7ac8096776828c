/*
 * English bundle variant that adds nothing and inherits every entry of StorageProperties.
 */
package oracle.sysman.emSDK.swlib.storage;

public class StorageProperties_en extends StorageProperties {}
