/*
 * Holds the PAFMsg bundle keys as string constants, each equal to a key in that bundle's table.
 */
package oracle.sysman.emInternalSDK.core.job.procedure.resource;

public class PAFMsgID
{
	/**
	 * Private, so the class is never instantiated.
	 */
	private PAFMsgID()
	{
		super();
	}
	
	public static final String PAF_PROVISIONING_BUNDLE="paf_provisioning_bundle";

	public static final String PAF_PROVISIONING_DESC="paf_provisioning_desc";
	
    public static final String PAF_NAME="paf_name";
    public static final String PAF_ADDON="paf_addon";
    public static final String PREAPPLY_PLUGIN_DESC="preapply_plugin_desc";
}
