/*
 * Holds the resource bundle base name for model messages and a key for unavailable connection
 * info.
 */
package oracle.sysman.am.br.model;

public class AmBrModelConstants {
//Resource bundle name
public static final String RESOURCE_BUNDLE_NAME = "oracle.sysman.am.br.model.AmBrModelMsg";

//common keys
public static final String CONNECTION_INFO_UNAVAILABLE = "CONNECTION_INFO_UNAVAILABLE";
}
