package oracle.sysman.emSDK.logmgmt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationInfo;
import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationManager;

/**
 * Static helpers that answer target-type questions from LogMgmtTargetRegistrationManager. The
 * unsupported-type list is shared JVM-wide state.
 */
public class LogViewerUtil {

	/**
	 * Static and unsynchronized, so concurrent adds from several threads can interfere. It holds
	 * duplicates if the same type is added twice.
	 */
	private static final List<String> m_unsupportedParentTargetTypes = new ArrayList<String>();
	static {
		// Seeded at class load, so this type is always unsupported even though it is not checked
		// against the registrations.
		m_unsupportedParentTargetTypes.add("composite");
	}
	
	private final static String LOG_VIEWER_VIEW_ID= "/logmgmt/msgs/logMessages";
	/**
	 * This method is used to set the unsupported parent target Types
	 * 
	 * @param targetType
	 */
	public static void addUnsupportedParentTargetType(String targetType){
		// Unregistered, null or empty types are silently ignored; no error is raised.
		if(isRegisteredTargetType(targetType)) m_unsupportedParentTargetTypes.add(targetType);
	}
	
	
	/**
	 * This method is used to get the unsupported parent target Types, This should not allow any modification made to the list directly.
	 */
	public static List<String> getUnsupportedParentTargetTypes(){
		// Returns a copy, so callers cannot change the shared list through the result.
		return new ArrayList<String>(m_unsupportedParentTargetTypes);
	}
	/**
	 * This method returns all target types registered in the LogMgmt framework
	 * 
	 * @return List<String>
	 */
	public static List<String> getAllRegisteredTargetTypes() {
		List<String> targetTypes = new ArrayList<String>();
		// Returns the registration keys in whatever order the registration map yields them.
		Iterator<String> itr = LogMgmtTargetRegistrationManager.
							getInstance().getTargetRegistrations().keySet().iterator();
		while (itr.hasNext()) {
			targetTypes.add(itr.next());
		}
		return targetTypes;
	}
	
	/**
	 * This method returns all target types registered in the LogMgmt framework
	 * as a single string
	 * 
	 * @return String
	 */
	public static String getAllRegisteredTargetTypesAsString() {
		return LogMgmtTargetRegistrationManager.getInstance().getTargetTypesString();
	}
	
	/**
	 * This method checks weather Target Registration is done for the supplied targetType
	 * 
	 * @param targetType
	 * @return boolean
	 */
	public static boolean isRegisteredTargetType(String targetType) {
		// Null and empty are rejected before the registry lookup.
		if (targetType == null || "".equals(targetType)) {
			return false;
		}
		return (LogMgmtTargetRegistrationManager.getInstance().
				getLogMgmtTargetRegistrationInfo(targetType) != null);
	}
	
	/**
	 * This method checks the availability of LogView implementation class for the supplied targetType
	 * 
	 * @param targetType
	 * @return boolean
	 */
	public static boolean hasLogViewerImplClassAssociated(String targetType) {
		if (targetType == null || "".equals(targetType)) {
			return false;
		}
		LogMgmtTargetRegistrationInfo trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(targetType);
		if (trInfo == null) {
			return false;
		}
		return (trInfo.getLogViewerImplClass() != null);
	}	
	
	/**
	 * This method checks if archieve support is enabled in the target registration for the supplied targetType
	 * 
	 * @param targetType
	 * @return boolean
	 */
	public static boolean isArchiveSupportEnabled(String targetType) {
		if (targetType == null || "".equals(targetType)) {
			return false;
		}
		LogMgmtTargetRegistrationInfo trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(targetType);
		if (trInfo == null) {
			return false;
		}
		return trInfo.isArchiveSupported();
	}
	
	
	public static String getMinMetaVersion (String targetType){
		LogMgmtTargetRegistrationManager trManager = LogMgmtTargetRegistrationManager.getInstance();
		// Unlike the is... checks, there is no guard here: an unregistered type makes the lookup
		// return null and this line throws NullPointerException. The same holds for the version
		// getters below.
		return trManager.getLogMgmtTargetRegistrationInfo(targetType).getMinMetaVer();
	}
	
	
	/**
	 * returns the version category property name
	 * to group the log messages when the user clicks on the "Version" radio.
	 * 
	 * @param targetType
	 * @return String version category property name
	 */	
	public static String getVersionCategory(String targetType){
		LogMgmtTargetRegistrationManager trManager = LogMgmtTargetRegistrationManager.getInstance();
		return trManager.getLogMgmtTargetRegistrationInfo(targetType).getVersionCategoryPropName();
	}

	
	/**
	 * returns a vector of valid version categories. Null or empty means the user should NOT be able to click
	 * on the "Version" radio.
	 * 
	 * @param targetType
	 * @return vector of String of valid version categories. 
	 */
	public static Vector<String> getValidVersionCategories(String targetType){
		LogMgmtTargetRegistrationInfo trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(targetType);
		return trInfo.getValidVersions();
	}
	
	/**
	 * returns the version category property wildcard registered for the supplied targetType.
	 * 
	 * @param targetType
	 * @return String version category property wildcard
	 */	
	public static String getVersionCategoryPropWildcard(String targetType){
		LogMgmtTargetRegistrationInfo trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(targetType);
		return trInfo.getVersionCategoryPropWildcard();
	}
	
	/**
	 * Checks if viewing logs page is launched from separate log viewer.
	 * If yes then Viewing logs console breadcrumb will not be displayed.
	 * @param viewId
	 */
	public static boolean isLaunchedFromLogViewer(String viewId){
	    // Only an exact, case-sensitive match of the fixed view id counts; null gives false.
	    if (viewId != null && LOG_VIEWER_VIEW_ID.equals(viewId)){
	        return true;
	    }
	    return false;
	}
}
