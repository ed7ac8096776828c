/*
 * English-locale bundle that inherits every entry of PicSDKMsg unchanged.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

public class PicSDKMsg_en extends PicSDKMsg {
}
