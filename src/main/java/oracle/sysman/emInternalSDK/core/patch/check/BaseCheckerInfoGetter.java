/*
 * Looks up checker metadata in a resource bundle whose class name is given to the constructor.
 * Each key is built by appending a fixed suffix from CheckConsts to the checker ID. Name, type and
 * class name are fetched as objects under Locale.ROOT through CheckUtils.getObject and then cast.
 * Description and pass/fail messages come through PAUtils.getString.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import java.util.Locale;
import java.util.MissingResourceException;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;

public class BaseCheckerInfoGetter implements CheckerInfoGetter {
	
	private String checkerInfoRBClass;
	
	public BaseCheckerInfoGetter(String checkerInfoRBClass) {
		this.checkerInfoRBClass = checkerInfoRBClass;
	}

	public String getName(String checkerID) {
		return (String) CheckUtils.getObject(checkerInfoRBClass, checkerID + CheckConsts.NAME_SUFFIX, Locale.ROOT);
	}

	public String getDesc(String checkerID) {
		return PAUtils.getString(checkerInfoRBClass, checkerID + CheckConsts.DESC_SUFFIX);
	}

	public PrereqType getType(String checkerID) {
		return (PrereqType) CheckUtils.getObject(checkerInfoRBClass, checkerID + CheckConsts.TYPE_SUFFIX, Locale.ROOT);
	}

	/**
	 * A missing _PASS or _FAIL key is not an error: the MissingResourceException is dropped and
	 * the caller receives null.
	 */
	public String getPassedMsg(String checkerID) {
		try {
			return PAUtils.getString(checkerInfoRBClass, checkerID + CheckConsts.PASS_SUFFIX);
		} catch (MissingResourceException ex) {
		}
		return null;
	}

	public String getFailedMsg(String checkerID) {
		try {
			return PAUtils.getString(checkerInfoRBClass, checkerID + CheckConsts.FAIL_SUFFIX);
		} catch (MissingResourceException ex) {
		}
		return null;
	}
	
	public String getCheckerClassName(String checkerID) {
		return (String) CheckUtils.getObject(checkerInfoRBClass, checkerID + CheckConsts.CLASS_SUFFIX, Locale.ROOT);
	}
	
}
