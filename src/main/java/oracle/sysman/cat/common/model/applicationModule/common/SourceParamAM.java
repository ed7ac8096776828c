/*
 * Shared contract for reading and saving source parameters, implemented by both server and client
 * classes.
 */
package oracle.sysman.cat.common.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface SourceParamAM extends ApplicationModule {

	void saveSourceTypeParamValue(String paramName, String paramValue);

	String getSourceTypeParamValue(String paramName);
}
