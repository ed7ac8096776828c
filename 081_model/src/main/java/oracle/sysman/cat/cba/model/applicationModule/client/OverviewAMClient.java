/*
 * Exposes summary, settings and peak-hour operations as plain Java methods. Each one forwards its
 * call through the inherited riInvokeExportedMethod, passing the method name, an array of
 * parameter type names and an array of argument values. It then casts the returned Object to the
 * declared return type. The class holds no fields, so every call stands alone and the caller keeps
 * any state between calls. Methods without parameters pass null for both arrays.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.sql.Date;
import java.util.List;
import java.util.Map;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.OverviewAM;
import oracle.sysman.cat.cba.model.summary.SummaryModelBean;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryResult;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummarySettings;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourDef;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourSet;

public class OverviewAMClient extends ApplicationModuleImpl implements
		OverviewAM {
	public OverviewAMClient() {
	}

	public Map getProblemSummaryItems(String catTargetGuid) {
		// The type-name strings must stay in step with the parameter types of the invoked method,
		// so changing a parameter type here means changing its string as well.
		Object _ret = riInvokeExportedMethod(this, "getProblemSummaryItems",
				new String[] { "java.lang.String" },
				new Object[] { catTargetGuid });
		return (Map) _ret;
	}

	public Date[] getStartEndDates(String periodType) {
		Object _ret = riInvokeExportedMethod(this, "getStartEndDates",
				new String[] { "java.lang.String" },
				new Object[] { periodType });
		// A reply that is not a java.sql.Date array raises ClassCastException at this cast, while
		// a null reply passes through as null.
		return (Date[]) (Date[]) _ret;
	}

	public void saveUsageSummarySettings(
			SummarySettings usageSummarySettings) {
		// This is a void call, so whatever the invocation returns is discarded.
		riInvokeExportedMethod(
				this,
				"saveUsageSummarySettings",
				new String[] { "oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummarySettings" },
				new Object[] { usageSummarySettings });
	}

	public SummarySettings loadUsageSummarySettings() {
		Object _ret = riInvokeExportedMethod(this, "loadUsageSummarySettings",
				null, null);
		return (SummarySettings) _ret;
	}

	public SummaryModelBean loadSummaryData() {
		Object _ret = riInvokeExportedMethod(this, "loadSummaryData", null,
				null);
		return (SummaryModelBean) _ret;
	}

	public List getTaskSummaryItems() {
		Object _ret = riInvokeExportedMethod(this, "getTaskSummaryItems", null,
				null);
		return (List) _ret;
	}

	public List getTargetTypeSummaryItems() {
		Object _ret = riInvokeExportedMethod(this,
				"getTargetTypeSummaryItems", null, null);
		return (List) _ret;
	}

	public List getConsumerSummaryItems() {
		Object _ret = riInvokeExportedMethod(this, "getConsumerSummaryItems",
				null, null);
		return (List) _ret;
	}

	public List getChargePlanSumamryItems() {
		Object _ret = riInvokeExportedMethod(this,
				"getChargePlanSumamryItems", null, null);
		return (List) _ret;
	}

	public boolean checkUsageAssigned() {
		Object _ret = riInvokeExportedMethod(this, "checkUsageAssigned", null,
				null);
		// The reply is unboxed from Boolean, so a null reply throws NullPointerException instead
		// of yielding false, and checkPlanAssigned behaves the same way.
		return ((Boolean) _ret).booleanValue();
	}

	public boolean checkPlanAssigned() {
		Object _ret = riInvokeExportedMethod(this, "checkPlanAssigned", null,
				null);
		return ((Boolean) _ret).booleanValue();
	}

	public List getChargeTargetTypes() {
		Object _ret = riInvokeExportedMethod(this, "getChargeTargetTypes",
				null, null);
		return (List) _ret;
	}

	public SummaryResult loadUsageSummaryTrendData(
			SummarySettings usageSummarySettings) {
		Object _ret = riInvokeExportedMethod(this,
				"loadUsageSummaryTrendData",
				new String[] { "oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummarySettings" },
				new Object[] { usageSummarySettings });
		return (SummaryResult) _ret;
	}

	public SummaryModelBean loadTaskData() {
		Object _ret = riInvokeExportedMethod(this, "loadTaskData", null, null);
		return (SummaryModelBean) _ret;
	}

	public void updatePeakHour(PeakHourDef peakHour) {
		riInvokeExportedMethod(
				this,
				"updatePeakHour",
				new String[] { "oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourDef" },
				new Object[] { peakHour });
	}

	public void deletePeakHour(int peakHourId) {
		// The primitive is boxed into an Integer for the value array while its type is named
		// "int", so the primitive signature is the one matched. For example, deletePeakHour(7)
		// sends {"int"} and {Integer 7}.
		riInvokeExportedMethod(this, "deletePeakHour",
				new String[] { "int" }, new Object[] { new Integer(peakHourId) });
	}

	public Integer addPeakHour(PeakHourDef peakHour) {
		Object _ret = riInvokeExportedMethod(
				this,
				"addPeakHour",
				new String[] { "oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourDef" },
				new Object[] { peakHour });
		// The reply is handed back as a boxed Integer without unboxing, so a null reply reaches
		// the caller as null and does not fail here, unlike the boolean methods.
		return (Integer) _ret;
	}

	public Integer addPeakHourSet(PeakHourSet peakHourSet) {
		Object _ret = riInvokeExportedMethod(
				this,
				"addPeakHourSet",
				new String[] { "oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourSet" },
				new Object[] { peakHourSet });
		return (Integer) _ret;
	}

	public Integer deletePeakHourSet(int peakHourSetId) {
		Object _ret = riInvokeExportedMethod(this, "deletePeakHourSet",
				new String[] { "int" },
				new Object[] { new Integer(peakHourSetId) });
		return (Integer) _ret;
	}

	public Integer renamePeakHourSet(PeakHourSet peakHourSet) {
		Object _ret = riInvokeExportedMethod(
				this,
				"renamePeakHourSet",
				new String[] { "oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourSet" },
				new Object[] { peakHourSet });
		return (Integer) _ret;
	}

	public void selectPeakHourSet(int peakHourSetId) {
		riInvokeExportedMethod(this, "selectPeakHourSet",
				new String[] { "int" }, new Object[] { new Integer(peakHourSetId) });
	}

	public List<PeakHourSet> getPeakHourSetList(
			Boolean activeOnly) {
		// The flag is sent under the wrapper type name "java.lang.Boolean", so null can travel as
		// an argument, which the int parameters elsewhere cannot carry.
		Object _ret = riInvokeExportedMethod(this, "getPeakHourSetList",
				new String[] { "java.lang.Boolean" },
				new Object[] { activeOnly });
		// The raw List reply is returned as List<PeakHourSet> without checking its elements, so an
		// element of another type fails only where the caller reads it.
		return (List) _ret;
	}

}
