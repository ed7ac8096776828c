/*
 * Base row for configuration history view rows. It turns raw path and key values into display text
 * through EcmModelNLSUtil lookups, and gives default values for row attributes that subclasses can
 * override. getBaseCategory splits a "|"-separated table path and translates each segment.
 * getBaseDescriptor translates target property keys and shortens long CCS keys.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public abstract class BaseConfigHistoryRowImpl extends EMViewRowImpl implements BaseConfigHistoryRowInterface
{


	/**
	 * Index into the ", "-split CCS key that is kept as the last part of the shortened descriptor.
	 */
	private static final int DESCRIPTOR_CONTAINS_CONTAINER_ORDER = 4;
	/**
	 * One-based position of the middle part that is kept, so it is read at index 2.
	 */
	private static final int DESCRIPTOR_CONTAINS_ATTR_ORDER = 3;

	/**
	 * If ccsNumber is 1, the translated snapshot name followed by the translated
	 * table names of fullTablePath, joined by ":";
	 * otherwise the last translated table name of fullTablePath.
	 */
	public String getBaseCategory(String fullTablePath, String targetType, String snapshotType, oracle.jbo.domain.Number ccsNumber,ApplicationModule applicationModule) {
		String translatedCI=null;
		String translatedTableName=null;
		String passedTableName=null;
		String[] translatedCIArray=fullTablePath.split("\\|");
		// A null ccsNumber counts as non-CCS; only a value whose string form is "1" counts as CCS.
		boolean isCCS="1".equals(ccsNumber==null?"":ccsNumber.toString());
		for (int i=0;i<translatedCIArray.length;i++) {
			translatedTableName=null;
			passedTableName=translatedCIArray[i];
			translatedTableName = EcmModelNLSUtil.getTranslatedTableName(applicationModule,targetType ,snapshotType ,passedTableName, passedTableName);
			if (i == 0 && isCCS) //For CCS the first segment is the snapshot name
			{
				String translatedSnap = EcmModelNLSUtil.getTranslatedSnapshotName(applicationModule,targetType ,snapshotType ,snapshotType ,isCCS);
				translatedTableName = translatedSnap;
			}
			// Example: the path "A|B|C" with CCS gives "snap:tB:tC", where snap is the translated
			// snapshot name and tB and tC are translated table names.
			translatedCI=translatedCI!=null?(translatedCI+":"+translatedTableName):translatedTableName;
		}
		if (!isCCS) //For Non-CCS, display last Passed Category Name
		{
			// The loop leaves translatedTableName set to the last segment, so "A|B|C" yields just
			// "tC" in this case. An empty path yields the translation of "".
			translatedCI=translatedTableName;
		}
		return translatedCI;
	}


	/**
	 * isCCS must not be null, because intValue is called on it.
	 */
	public String getBaseDescriptor(String ci,String pKeyValue,String targetType,oracle.jbo.domain.Number isCCS) {
		String keyValue = pKeyValue;
		// Only for this view is the key a target property name that needs translating.
		if ("EM_TPROPS_ECM_VIEW".equals(ci)) {
			keyValue = EcmModelNLSUtil.getTranslatedTargetPropertyName(this.getApplicationModule(), targetType, pKeyValue);
		}
		if (isCCS.intValue() == 1 && keyValue!=null) {
		String[] keyValues=keyValue.split(", ");
		// Keys with more than 4 parts keep parts 0, 2 and 4, so "a, b, c, d, e" becomes "a, c, e".
		// Shorter keys are returned unchanged.
		if(keyValues.length > DESCRIPTOR_CONTAINS_CONTAINER_ORDER ) 
		{
			keyValue = keyValues[0] + ", " + keyValues[DESCRIPTOR_CONTAINS_ATTR_ORDER-1] + ", " + keyValues[DESCRIPTOR_CONTAINS_CONTAINER_ORDER];
		}
		}
		return keyValue;
    }

	public String getDescriptor() {
		return null;
	}


	public String getUserName() {
		return null;
	}

	/**
	 * The default of 0 marks a row as non-CCS.
	 */
	public oracle.jbo.domain.Number getIsCcs() {
		return new oracle.jbo.domain.Number(0);
	}

    public String getFullTablePath() {
        return null;
    }

    public String getSnapshotType() {
        return null;
    }

    public Raw getDeltaEntryGuid() {
        return null;
    }
}
