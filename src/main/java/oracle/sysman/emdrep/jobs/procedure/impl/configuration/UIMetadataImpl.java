/*
 * UI metadata object that adds nothing to DisplayVariableZoneImpl beyond the UIMetadata interface,
 * a copy constructor, and a clone built from it.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import oracle.sysman.emSDK.core.job.procedure.configuration.UIMetadata;

public class UIMetadataImpl extends DisplayVariableZoneImpl implements UIMetadata{
	
	public UIMetadataImpl(){
		super();
	}

	public UIMetadataImpl(UIMetadataImpl base){
		super(base);
	}

	@Override
	public Object clone(){
		return new UIMetadataImpl(this);
	}

}
