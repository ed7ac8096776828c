/*
 * Bundles the file entry paths to stage, the targets that receive them, the staging location and
 * the entity's URN. All four values are set only in the constructor, since there are no setters.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.util.List;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.storage.txfr.TargetInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.TargetStageInfo;

public class TargetStageInfoImpl implements TargetStageInfo{

	private List<String> m_stageFileEntryPaths;
	
	private List<TargetInfo>     m_targetInfo;
	
	private String m_stageLocation;
	
	private URN m_URN;
	
	/**
	 * The lists are kept as passed in, so any later change a caller makes to them shows through
	 * the getters.
	 */
	public TargetStageInfoImpl(List<String> f_stageFileEntryPaths, List<TargetInfo> f_targetInfos, String f_stageLocation, URN f_entityUrn){
		
		m_stageFileEntryPaths  = f_stageFileEntryPaths;
		m_targetInfo  = f_targetInfos;
		m_stageLocation = f_stageLocation;
		m_URN = f_entityUrn;
	}
		
	public List<String> getStageFileEntryPaths() {
		return m_stageFileEntryPaths;
	}

	public List<TargetInfo> getTargets() {
		return m_targetInfo;
	}

	public String getStageLocation() {
		return m_stageLocation;
	}

	public URN getEntityURN() {
		return m_URN;
	}
}
