package oracle.sysman.emSDK.eml;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg_en extends EmSkinMsg
{

}
