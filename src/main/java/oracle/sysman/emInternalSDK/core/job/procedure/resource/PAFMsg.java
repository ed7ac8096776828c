/*
 * Supplies the display text for five provisioning-bundle messages through ListResourceBundle,
 * which looks each string up by its key in the table from getContents.
 */
package oracle.sysman.emInternalSDK.core.job.procedure.resource;

import java.util.ListResourceBundle;

public class PAFMsg extends ListResourceBundle
{	
	public Object[][] getContents()
	{
		return contents;
	}
	/**
	 * Each row pairs a key, equal to a PAFMsgID constant, with its text.
	 */
	private static final Object[][] contents =
	{
		{"paf_provisioning_bundle","Provisioning Bundle"},
		{"paf_provisioning_desc","Provisioning bundle is a collection of deployment procedures, software library entities, and other related artifacts that cater to the provisioning and patching of various Oracle and non-Oracle Products."},
  		{"paf_name","Name"},
  		{"paf_addon","Plug-in"},
  		{"preapply_plugin_desc","Provisioning Bundle requires a manual apply process. To view the detailed instructions, please click OK."}
	};
}
