/*
 * Resolves a patching service implementation for an engineered-system target type and builds it by
 * reflection with the caller's PatchContext. The String overload checks and converts the type
 * name, then hands off to the enum overload. That overload picks a class name, reuses or caches
 * its constructor, and wraps any reflection failure in an EngrSysPatchingServiceException. A new
 * service object is made on every call; only the constructor is shared through the static cache.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.emcli.engrsys.EngrSysPatchingErrMsgID;
import oracle.sysman.emInternalSDK.core.patch.emcli.engrsys.EngrSysPatchingService;
import oracle.sysman.emInternalSDK.core.patch.emcli.engrsys.EngrSysPatchingServiceException;
import oracle.sysman.emInternalSDK.core.patch.emcli.engrsys.EngrSysTargetType;

/**
 * A factory to get target-type specified service
 */
public class PatchingCentralServiceFactory {

	/**
	 * Maps an implementation class name to its PatchContext constructor so the class is looked up
	 * by reflection only once. The map is thread-safe, but concurrent first calls may still
	 * both resolve and store the same entry.
	 */
	private static Map<String, Constructor<EngrSysPatchingService>> serviceCache = new ConcurrentHashMap<>();
	
	/**
	 * Null or blank names are rejected with EMS3104 before conversion, so toEnumType never sees
	 * them. A name it cannot map (a null result) raises EMS3214.
	 */
	public static EngrSysPatchingService getEngrSysPatchingService(PatchContext context, String targetType) throws EngrSysPatchingServiceException {
		if ( null == targetType || targetType.trim().isEmpty() ) {
			throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3104_ENGR_SYS_TARGET_TYPE_NULL, targetType);
		}
		EngrSysTargetType engrTargetType = EngrSysTargetType.toEnumType(targetType);
		if ( engrTargetType == null ) {
			throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3214_NO_ENNR_TARGET_TYPE_ERROR, targetType);
		}
		return getEngrSysPatchingService(context, engrTargetType);
	}
	
	
	public static EngrSysPatchingService getEngrSysPatchingService(PatchContext context, EngrSysTargetType targetType) throws EngrSysPatchingServiceException {
		EngrSysPatchingService service = null;
		String serviceClass = null;
		// Only EXADATA has its own implementation; every other enum constant falls to the common
		// implementation class.
		switch(targetType) {
		case EXADATA:
			serviceClass = "oracle.sysman.core.patch.emclimodel.ExadataPatchingServiceImpl";
			break;
		default:
			serviceClass = "oracle.sysman.core.patch.emclimodel.EngrSysPatchingServiceCommonImpl";
			break;
		}
		
		if ( null != serviceClass ) {
			try { 
				if ( serviceCache.containsKey(serviceClass) ) {
					service = serviceCache.get(serviceClass).newInstance(context);
				} else {
					@SuppressWarnings("unchecked")
					Class<EngrSysPatchingService> clazz = (Class<EngrSysPatchingService>) Class.forName(serviceClass);
					
					// The implementation must have a public constructor taking exactly one
					// PatchContext; otherwise getConstructor throws, which surfaces as EMS3103.
					Constructor<EngrSysPatchingService> constructor = clazz.getConstructor(PatchContext.class);
					
					serviceCache.put(serviceClass, constructor);
					
					service = constructor.newInstance(context);
				}
			} catch ( Exception e ) {
				// Any failure is reported with the class name and target type. This includes
				// ClassNotFoundException, a missing constructor, or an exception thrown inside the
				// constructor, which reflection wraps in an InvocationTargetException.
				throw new EngrSysPatchingServiceException(
						EngrSysPatchingErrMsgID.EMS3103_FAILED_INITIALIZE_SERVICE_CLASS, e, new Object[]{serviceClass, targetType.getTargetType()});
			}
		} else {
			throw new EngrSysPatchingServiceException(
					EngrSysPatchingErrMsgID.EMS3102_CANNOT_FIND_RELATED_SERVICE_CLASS, targetType.getTargetType());
		}
		return service;
	}
}
