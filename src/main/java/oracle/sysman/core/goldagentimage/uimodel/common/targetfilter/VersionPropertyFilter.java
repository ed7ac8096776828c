/*
 * Target filter that accepts a target by the value of one named target property, checked against
 * an optional single version and an optional version list; both checks must pass.
 */
package oracle.sysman.core.goldagentimage.uimodel.common.targetfilter;

import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

public class VersionPropertyFilter extends AbstractJavaTargetFilter {
	
	String versionProp = null;
	String version = null;
	List<String> versions = null;
	
	public VersionPropertyFilter(String acceptedVersion, List<String> versionList, String propName) {	
		version = acceptedVersion;
		versions = versionList;
		versionProp = propName;
	}

	@Override
	public boolean accept(TargetSelectorTarget target) {
		String tgtVersion = target.getTargetProperties().get(versionProp).getValue();
		boolean accept = true;
		
		// A null version, or a null or empty list, skips that check. For example, with only
		// versions [13.4, 13.5] set, a target reporting 13.5 passes and one reporting 13.3 fails.
		if( version != null && !version.equals(tgtVersion)) 
			accept = false;
		
		if( versions != null && !versions.isEmpty() && !versions.contains(tgtVersion) )
			accept = false;
			
		return accept;
	}

}
