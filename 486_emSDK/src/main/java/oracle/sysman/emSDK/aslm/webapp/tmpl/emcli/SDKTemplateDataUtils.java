package oracle.sysman.emSDK.aslm.webapp.tmpl.emcli;

import oracle.sysman.eml.webapp.tmpl.emcli.TemplateDataUtils;

/**
* SDK-facing template data utilities; exposes the inherited template helpers to SDK code.
*/
public class SDKTemplateDataUtils extends TemplateDataUtils
{

}
