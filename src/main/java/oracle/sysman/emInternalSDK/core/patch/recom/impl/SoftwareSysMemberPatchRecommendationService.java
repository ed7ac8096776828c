/*
 * Recommends patches for a software member of an engineered system by inheriting the hardware
 * service's whole evaluation flow and only changing which checkers each patch type gets.
 * Evaluation still filters contexts, resolves patch types and reads version and platform through
 * the parent, and the parent's rollback checker list is kept for target mode.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.recom.EngrSysMemberPatchRecommendationService;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.FixedBugChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.PlatformChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.SimpleVersionChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.SubPatchAppliContextChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SoftwareSysMemberPatchRecommendationService extends HardwareSysMemberPatchRecommendationService implements EngrSysMemberPatchRecommendationService {
	
	private static final Logger s_log = Logger.getLogger(SoftwareSysMemberPatchRecommendationService.class);
	
	/**
	 * Static, so the fine-logging level is read once at class load, not per instance like the
	 * parent's flag.
	 */
	private static boolean debug = s_log.isFineEnabled();

	private String[] info;

	public SoftwareSysMemberPatchRecommendationService(String systemTargetType, String memberTargetType) {
		super(systemTargetType, memberTargetType);
	}
	
	
	@Override
	public List<SubPatchAppliContextChecker> createCheckerList(String patchType)	{
		List<SubPatchAppliContextChecker> checkerList = new ArrayList<SubPatchAppliContextChecker>();
		checkerList.add(new PlatformChecker(systemTargetType, memberTargetType));
		checkerList.add(new SimpleVersionChecker(systemTargetType , memberTargetType));
		checkerList.add(new FixedBugChecker(systemTargetType, memberTargetType));
		if(debug){
			info = new String[]{
					"[",systemTargetType,"-",memberTargetType,"] CheckerList :",checkerList.toString()
			};
			s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
		}
		return checkerList;
	}

}
