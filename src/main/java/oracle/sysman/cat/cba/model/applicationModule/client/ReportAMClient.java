/*
 * Forwards report-cycle and report-page operations through the inherited riInvokeExportedMethod
 * and casts each Object result back. Int arguments are boxed as Integer under the type name "int",
 * and the class holds no fields.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.util.Map;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.ReportAM;

public class ReportAMClient extends ApplicationModuleImpl implements ReportAM {
	public ReportAMClient() {
	}

	public Map getReportCycle(int index) {
		Object _ret = riInvokeExportedMethod(this, "getReportCycle",
				new String[] { "int" }, new Object[] { new Integer(index) });
		return (Map) _ret;
	}

	public void saveReportCycleSettings() {
		// Calls with no arguments pass null for both arrays and ignore any result.
		riInvokeExportedMethod(this, "saveReportCycleSettings", null, null);
	}

	public void populateReportCycleSettings() {
		riInvokeExportedMethod(this, "populateReportCycleSettings", null, null);
	}

	public int loadMetricS0CData(String targetType, String parentTargetType) {
		Object _ret = riInvokeExportedMethod(
				this,
				"loadMetricS0CData",
				new String[] { "java.lang.String", "java.lang.String" },
				new Object[] { targetType, parentTargetType });
		// The Integer reply is unboxed, so a null reply throws NullPointerException here instead
		// of returning 0.
		return ((Integer) _ret).intValue();
	}

	public void initReportPageBC() {
		riInvokeExportedMethod(this, "initReportPageBC", null, null);
	}

	public void filterByTarget(String targetName, String targetType) {
		riInvokeExportedMethod(this, "filterByTarget", new String[] {
				"java.lang.String", "java.lang.String" }, new Object[] {
				targetName, targetType });
	}

}
