package oracle.sysman.db.inmemory.model.applicationModule;

import java.sql.SQLException;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.db.inmemory.model.applicationModule.common.ImcAppModuleAM;
import oracle.sysman.db.inmemory.model.search.ObjectsSearchModel;
import oracle.sysman.db.inmemory.model.view.ImcConfigVOImpl;
import oracle.sysman.db.inmemory.model.view.ImcObjectsSizeChartVOImpl;
import oracle.sysman.db.inmemory.model.view.ImcPopulatedObjStatsVOImpl;
import oracle.sysman.db.inmemory.model.view.rac.view.ImcRACConfigVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Application module for the in-memory pages. It looks up its view object instances by name and
 * binds the parameters that pick single-instance or RAC queries before executing them.
 */
public class ImcAppModuleAMImpl extends EMApplicationModuleImpl implements ImcAppModuleAM
{

	/**
	 * This is the default constructor.
	 */
	public ImcAppModuleAMImpl()
	{
	}

	public ImcConfigVOImpl getImcConfig1()
	{
		// The instance name must match the data model entry, and the cast assumes that instance's
		// implementation class.
		return (ImcConfigVOImpl) findViewObject("ImcConfig1");
	}

	public ImcRACConfigVOImpl getImcRACConfig1()
	{
		return (ImcRACConfigVOImpl) findViewObject("ImcRACConfig1");
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.inmemory.model.applicationModule.common.ImcAppModuleAM#initConfigRegion(java.lang.String, java.lang.String)
	 */
	@Override
	public String initConfigRegion(String target, String type)
	{
		ViewObject vo = null;
		// type must not be null. Only "rac_database" selects the RAC configuration, and every
		// other value uses the single-instance one.
		if(type.equals("rac_database")) {
			vo = getImcRACConfig1();
		}
		else {
			vo = getImcConfig1();

		}
		// The configuration query runs on every call, whether or not it ran before.
		vo.executeQuery();
		// A fixed result string is returned whatever the query finds.
		return "configRegionInitiated";
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.inmemory.model.applicationModule.common.ImcAppModuleAM#initObjectsSizeChart()
	 */
	@Override
	public String initObjectsSizeChart()
	{
		ViewObject vo = getImcObjectsSizeChart1();
		// The size chart query runs again on every call.
		vo.executeQuery();
		return "objectsSizeInitiated";
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.inmemory.model.applicationModule.common.ImcAppModuleAM#initInmemorySegmentDrillDownSearch(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public void initInmemorySegmentDrillDownSearch(String target, String type, String schema, String objectName, String isSegmentDrillDown, String inMemoryStatus, String toDate, String fromDate, boolean isExadata)
	{
		// If the RAC check throws SQLException, the drill-down is not set up and the error is
		// passed on.
		Boolean isRacPdb = false;
		try {
			isRacPdb = ObjectsSearchModel.isRacPdb(target, type);
		}
		catch (SQLException e1) {
			throw new JboException(e1);
		}
		ViewObject vo = null;
		// Nothing is bound or executed unless isSegmentDrillDown is exactly "Y"; null or any other
		// value leaves every view object untouched.
		if("Y".equals(isSegmentDrillDown)) {
			// && binds tighter than ||, so this branch takes every oracle_database, and an
			// oracle_pdb only when it is not a RAC PDB.
			if("oracle_database".equals(type) || ("oracle_pdb".equals(type)) && !isRacPdb) {

				if("IN_MEMORY".equals(inMemoryStatus)) {
					// The access-data view object is only chosen when both dates are non-blank
					// after trimming. With either one missing, the plain segment details view
					// object is used and no dates are bound.
					if(toDate != null && toDate.trim().length() > 0 && fromDate != null && fromDate.trim().length() > 0) {
						vo = getImcSegmentDetailsAccessData1();
						vo.setNamedWhereClauseParam("TO_DATE", toDate);
						vo.setNamedWhereClauseParam("FROM_DATE", fromDate);
						vo.setNamedWhereClauseParam("SCHEMA", schema);
					}
					else {
						vo = getImcSegmentDetails1();
						vo.setNamedWhereClauseParam("SCHMA", schema);
					}
					vo.setNamedWhereClauseParam("SEGMENT_NAME", objectName);
				}
				else if("NOT_POPULATED".equals(inMemoryStatus)) {
					// For not-populated segments the dates are passed through unchecked and may be
					// null or blank.
					vo = getImcSegmentDetailsNotPopulated1();
					vo.setNamedWhereClauseParam("SEGMENT_NAME", objectName);
					vo.setNamedWhereClauseParam("SCHEMA", schema);
					vo.setNamedWhereClauseParam("TO_DATE", toDate);
					vo.setNamedWhereClauseParam("FROM_DATE", fromDate);

				}
				else  if("NOT_ENABLED".equals(inMemoryStatus)) {
					vo = getImcSegmentDetailsNotEnabled1();
					vo.setNamedWhereClauseParam("SEGMENT_NAME", objectName);
					vo.setNamedWhereClauseParam("SCHEMA", schema);
					vo.setNamedWhereClauseParam("TO_DATE", toDate);
					vo.setNamedWhereClauseParam("FROM_DATE", fromDate);

				}
				else {
					vo = getImcSegmentDetails1();
					vo.setNamedWhereClauseParam("SEGMENT_NAME", objectName);
					vo.setNamedWhereClauseParam("SCHMA", schema);
				}
			}
			else if("rac_database".equals(type) || isRacPdb) {
				// Defaults that apply whenever the instance count is not read.
				int instancesCount = 0;
				int duplicate_all_normalizer = 1;
				int duplicate_normalizer = 1;
				// The normalizers are only derived on Exadata. Otherwise both stay 1, the same
				// values a single instance gives.
				if(isExadata) {
					ViewObject racInstancesVo = getImcRACInstancesCount1();
					racInstancesVo.executeQuery();
					Row[] instances = racInstancesVo.getAllRowsInRange();
					// The instance count comes from the first attribute of the first row, parsed
					// as an int. An empty result or a non-numeric value throws, and the drill-down
					// is not set up.
					instancesCount = Integer.parseInt(instances[0].getAttribute(0).toString());
					// With 1 instance both normalizers are 1. With n > 1 instances the first
					// becomes n and the second becomes 2, so 4 instances give 4 and 2. A count of
					// 0 keeps both at 1.
					if(instancesCount == 1) {
						duplicate_all_normalizer = 1;
						duplicate_normalizer = 1;
					}
					else if(instancesCount > 1) {
						duplicate_all_normalizer = instancesCount;
						duplicate_normalizer = 2;
					}
				}
				if("IN_MEMORY".equals(inMemoryStatus)) {
					// Both dates must be non-blank after trimming to pick the access-data view
					// object. Otherwise the in-memory view object runs without dates.
					if(toDate != null && toDate.trim().length() > 0 && fromDate != null && fromDate.trim().length() > 0) {
						vo = getImcRACSegmentDetailsAccessData1();
						vo.setNamedWhereClauseParam("TO_DATE", toDate);
						vo.setNamedWhereClauseParam("FROM_DATE", fromDate);

					}
					else {
						vo = getImcRACSegmentDetailsInMemory1();
					}
					// These four parameters are bound to whichever IN_MEMORY view object was
					// chosen, so both must declare all of them.
					vo.setNamedWhereClauseParam("SEGMENT_NAME", objectName);
					vo.setNamedWhereClauseParam("SCHEMA", schema);
					vo.setNamedWhereClauseParam("DUPLICATE_ALL_NORMALIZER", duplicate_all_normalizer);
					vo.setNamedWhereClauseParam("DUPLICATE_NORMALIZER", duplicate_normalizer);
				}
				else if("NOT_POPULATED".equals(inMemoryStatus)) {
					vo = getImcRACSegmentDetailsNotPopulated1();
					vo.setNamedWhereClauseParam("SEGMENT_NAME", objectName);
					vo.setNamedWhereClauseParam("SCHEMA", schema);
					vo.setNamedWhereClauseParam("TO_DATE", toDate);
					vo.setNamedWhereClauseParam("FROM_DATE", fromDate);
				}
				else  if("NOT_ENABLED".equals(inMemoryStatus)) {
					vo = getImcRACSegmentDetailsNotEnabled1();
					vo.setNamedWhereClauseParam("SEGMENT_NAME", objectName);
					vo.setNamedWhereClauseParam("SCHEMA", schema);
					vo.setNamedWhereClauseParam("TO_DATE", toDate);
					vo.setNamedWhereClauseParam("FROM_DATE", fromDate);
				}
				else {
					vo = getImcRACSegmentDetailsInMemory1();
					vo.setNamedWhereClauseParam("SEGMENT_NAME", objectName);
					vo.setNamedWhereClauseParam("SCHEMA", schema);
					vo.setNamedWhereClauseParam("DUPLICATE_ALL_NORMALIZER", duplicate_all_normalizer);
					vo.setNamedWhereClauseParam("DUPLICATE_NORMALIZER", duplicate_normalizer);
				}
			}
			// The query runs again on every call, so the parameters bound above take effect.
			vo.executeQuery();
		}
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.inmemory.model.applicationModule.common.ImcAppModuleAM#initInmemorySearch(java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public void initInmemorySearch(String target, String type, boolean isExadata)
	{
		int instancesCount = 0;
		int duplicate_all_normalizer = 1;
		int duplicate_normalizer = 1;
		Boolean isRacPdb = false;
		// If the RAC check throws SQLException, the search is not initialised and the error is
		// passed on.
		try {
			isRacPdb = ObjectsSearchModel.isRacPdb(target, type);
		}
		catch (SQLException e) {
			throw new JboException(e);
		}
		// Same derivation as in the drill-down: non-Exadata or a single instance give 1 and 1, and
		// n > 1 instances give n and 2, so 3 instances give 3 and 2.
		if(("rac_database".equals(type) || isRacPdb) && isExadata) {
			ViewObject vo = getImcRACInstancesCount1();
			vo.executeQuery();
			Row[] instances = vo.getAllRowsInRange();
			instancesCount = Integer.parseInt(instances[0].getAttribute(0).toString());
			if(instancesCount == 1) {
				duplicate_all_normalizer = 1;
				duplicate_normalizer = 1;
			}
			else if(instancesCount > 1) {
				duplicate_all_normalizer = instancesCount;
				duplicate_normalizer = 2;
			}
		}
		// One view object serves both cases. The normalizer parameters are only bound for a RAC
		// database or a RAC PDB, and any other type runs with the values it already holds.
		ViewObject vo = getImcRACInmemoryObjects1();
		if(isRacPdb || "rac_database".equals(type)) {
			vo.setNamedWhereClauseParam("DUPLICATE_ALL_NORMALIZER", duplicate_all_normalizer);
			vo.setNamedWhereClauseParam("DUPLICATE_NORMALIZER", duplicate_normalizer);

		}

		// A view object that has already executed is returned without a new query, so parameters
		// bound just above do not take effect until it is executed again.
		if(vo.isExecuted()) {
			return;
		}
		vo.executeQuery();
	}

	/**
	 * Container's getter for ImcObjectsSizeChart1
	 * @return ImcObjectsSizeChart1
	 */
	public ImcObjectsSizeChartVOImpl getImcObjectsSizeChart1()
	{
		return (ImcObjectsSizeChartVOImpl) findViewObject("ImcObjectsSizeChart1");
	}

	/**
	 * Container's getter for ImcSchemaList1
	 * @return ImcSchemaList1
	 */
	public EMViewObjectImpl getImcSchemaList1()
	{
		return (EMViewObjectImpl) findViewObject("ImcSchemaList1");
	}

	/**
	 * Container's getter for ImcCompressionOptions1
	 * @return ImcCompressionOptions1
	 */
	public EMViewObjectImpl getImcCompressionOptions1()
	{
		return (EMViewObjectImpl) findViewObject("ImcCompressionOptions1");
	}

	/**
	 * Container's getter for ImcPriorityList1
	 * @return ImcPriorityList1
	 */
	public EMViewObjectImpl getImcPriorityList1()
	{
		return (EMViewObjectImpl) findViewObject("ImcPriorityList1");
	}

	/**
	 * Container's getter for ImcDistributionOptions1
	 * @return ImcDistributionOptions1
	 */
	public EMViewObjectImpl getImcDistributionOptions1()
	{
		return (EMViewObjectImpl) findViewObject("ImcDistributionOptions1");
	}

	/**
	 * Container's getter for ImcTablespace1
	 * @return ImcTablespace1
	 */
	public EMViewObjectImpl getImcTablespace1()
	{
		return (EMViewObjectImpl) findViewObject("ImcTablespace1");
	}

	/**
	 * Container's getter for ImcSegmentTypeListLOV1
	 * @return ImcSegmentTypeListLOV1
	 */
	public EMViewObjectImpl getImcSegmentTypeListLOV1()
	{
		return (EMViewObjectImpl) findViewObject("ImcSegmentTypeListLOV1");
	}

	/**
	 * Container's getter for ImcPriorityPopulationStatus1
	 * @return ImcPriorityPopulationStatus1
	 */
	public EMViewObjectImpl getImcPriorityPopulationStatus1()
	{
		return (EMViewObjectImpl) findViewObject("ImcPriorityPopulationStatus1");
	}

	/**
	 * Container's getter for ImcDuplicateOptions1
	 * @return ImcDuplicateOptions1
	 */
	public EMViewObjectImpl getImcDuplicateOptions1()
	{
		return (EMViewObjectImpl) findViewObject("ImcDuplicateOptions1");
	}

	/**
	 * Container's getter for ImcAccessedInMemoryObjectsSearch1
	 * @return ImcAccessedInMemoryObjectsSearch1
	 */
	public EMViewObjectImpl getImcAccessedInMemoryObjectsSearch1()
	{
		return (EMViewObjectImpl) findViewObject("ImcAccessedInMemoryObjectsSearch1");
	}

	/**
	 * Container's getter for ImcAccessedNotEnabledObjectsSearch1
	 * @return ImcAccessedNotEnabledObjectsSearch1
	 */
	public EMViewObjectImpl getImcAccessedNotEnabledObjectsSearch1()
	{
		return (EMViewObjectImpl) findViewObject("ImcAccessedNotEnabledObjectsSearch1");
	}

	/**
	 * Container's getter for ImcAccessedNotPopulatedObjectsSearch1
	 * @return ImcAccessedNotPopulatedObjectsSearch1
	 */
	public EMViewObjectImpl getImcAccessedNotPopulatedObjectsSearch1()
	{
		return (EMViewObjectImpl) findViewObject("ImcAccessedNotPopulatedObjectsSearch1");
	}

	/**
	 * Container's getter for ImcPopulatedObjStats1
	 * @return ImcPopulatedObjStats1
	 */
	public ImcPopulatedObjStatsVOImpl getImcPopulatedObjStats1()
	{
		return (ImcPopulatedObjStatsVOImpl) findViewObject("ImcPopulatedObjStats1");
	}

	/**
	 * Container's getter for ImcRACInmemoryObjects1
	 * @return ImcRACInmemoryObjects1
	 */
	public EMViewObjectImpl getImcRACInmemoryObjects1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACInmemoryObjects1");
	}

	/**
	 * Container's getter for ImcRACInmemroyObjAccessData1
	 * @return ImcRACInmemroyObjAccessData1
	 */
	public EMViewObjectImpl getImcRACInmemroyObjAccessData1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACInmemroyObjAccessData1");
	}

	/**
	 * Container's getter for ImcRACNotPopulatedObj1
	 * @return ImcRACNotPopulatedObj1
	 */
	public EMViewObjectImpl getImcRACNotPopulatedObj1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACNotPopulatedObj1");
	}

	/**
	 * Container's getter for ImcRACNotEnabledObjAccessData1
	 * @return ImcRACNotEnabledObjAccessData1
	 */
	public EMViewObjectImpl getImcRACNotEnabledObjAccessData1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACNotEnabledObjAccessData1");
	}

	/**
	 * Container's getter for ImcRACInstancesCount1
	 * @return ImcRACInstancesCount1
	 */
	public EMViewObjectImpl getImcRACInstancesCount1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACInstancesCount1");
	}

	/**
	 * Container's getter for IMCRACViewPopulationDetails1
	 * @return IMCRACViewPopulationDetails1
	 */
	public EMViewObjectImpl getIMCRACViewPopulationDetails1()
	{
		return (EMViewObjectImpl) findViewObject("IMCRACViewPopulationDetails1");
	}

	/**
	 * Container's getter for ViewObj1
	 * @return ViewObj1
	 */
	public EMViewObjectImpl getViewObj1()
	{
		return (EMViewObjectImpl) findViewObject("ViewObj1");
	}

	/**
	 * Container's getter for ImcSegmentDetails1
	 * @return ImcSegmentDetails1
	 */
	public EMViewObjectImpl getImcSegmentDetails1()
	{
		return (EMViewObjectImpl) findViewObject("ImcSegmentDetails1");
	}

	/**
	 * Container's getter for ImcSegmentDetailsAccessData1
	 * @return ImcSegmentDetailsAccessData1
	 */
	public EMViewObjectImpl getImcSegmentDetailsAccessData1()
	{
		return (EMViewObjectImpl) findViewObject("ImcSegmentDetailsAccessData1");
	}

	/**
	 * Container's getter for ImcNotPopulatedSegmentDetails1
	 * @return ImcNotPopulatedSegmentDetails1
	 */
	public EMViewObjectImpl getImcNotPopulatedSegmentDetails1()
	{
		return (EMViewObjectImpl) findViewObject("ImcNotPopulatedSegmentDetails1");
	}

	/**
	 * Container's getter for ImcSegmentDetailsNotEnabled1
	 * @return ImcSegmentDetailsNotEnabled1
	 */
	public EMViewObjectImpl getImcSegmentDetailsNotEnabled1()
	{
		return (EMViewObjectImpl) findViewObject("ImcSegmentDetailsNotEnabled1");
	}

	/**
	 * Container's getter for ImcSegmentDetailsNotPopulated1
	 * @return ImcSegmentDetailsNotPopulated1
	 */
	public EMViewObjectImpl getImcSegmentDetailsNotPopulated1()
	{
		return (EMViewObjectImpl) findViewObject("ImcSegmentDetailsNotPopulated1");
	}

	/**
	 * Container's getter for ImcRACSegmentDetailsAccessData1
	 * @return ImcRACSegmentDetailsAccessData1
	 */
	public EMViewObjectImpl getImcRACSegmentDetailsAccessData1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACSegmentDetailsAccessData1");
	}

	/**
	 * Container's getter for ImcRACSegmentDetailsNotPopulated1
	 * @return ImcRACSegmentDetailsNotPopulated1
	 */
	public EMViewObjectImpl getImcRACSegmentDetailsNotPopulated1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACSegmentDetailsNotPopulated1");
	}

	/**
	 * Container's getter for ImcRACSegmentDetailsEnabled1
	 * @return ImcRACSegmentDetailsEnabled1
	 */
	public EMViewObjectImpl getImcRACSegmentDetailsEnabled1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACSegmentDetailsEnabled1");
	}

	/**
	 * Container's getter for ImcRACSegmentDetailsNotEnabled1
	 * @return ImcRACSegmentDetailsNotEnabled1
	 */
	public EMViewObjectImpl getImcRACSegmentDetailsNotEnabled1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACSegmentDetailsNotEnabled1");
	}

	/**
	 * Container's getter for ImcRACSegmentDetailsInMemory1
	 * @return ImcRACSegmentDetailsInMemory1
	 */
	public EMViewObjectImpl getImcRACSegmentDetailsInMemory1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACSegmentDetailsInMemory1");
	}

	/**
	 * Container's getter for ImcInmemoryObjetcs1
	 * @return ImcInmemoryObjetcs1
	 */
	public EMViewObjectImpl getImcInmemoryObjetcs1()
	{
		return (EMViewObjectImpl) findViewObject("ImcInmemoryObjetcs1");
	}

	/**
	 * Container's getter for ImcTypeLOV1
	 * @return ImcTypeLOV1
	 */
	public EMViewObjectImpl getImcTypeLOV1()
	{
		return (EMViewObjectImpl) findViewObject("ImcTypeLOV1");
	}

	/**
	 * Container's getter for ImcRACInmemoryGranular1
	 * @return ImcRACInmemoryGranular1
	 */
	public EMViewObjectImpl getImcRACInmemoryGranular1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACInmemoryGranular1");
	}

	/**
	 * Container's getter for ImcRACInmemoryAccessedGranular1
	 * @return ImcRACInmemoryAccessedGranular1
	 */
	public EMViewObjectImpl getImcRACInmemoryAccessedGranular1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACInmemoryAccessedGranular1");
	}

	/**
	 * Container's getter for ImcRACNotPopulatedGranular1
	 * @return ImcRACNotPopulatedGranular1
	 */
	public EMViewObjectImpl getImcRACNotPopulatedGranular1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACNotPopulatedGranular1");
	}

	/**
	 * Container's getter for ImcRACNotEnabledGranular1
	 * @return ImcRACNotEnabledGranular1
	 */
	public EMViewObjectImpl getImcRACNotEnabledGranular1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACNotEnabledGranular1");
	}

	/**
	 * Container's getter for ImcRACViewSegmentPopulationDetails1
	 * @return ImcRACViewSegmentPopulationDetails1
	 */
	public EMViewObjectImpl getImcRACViewSegmentPopulationDetails1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACViewSegmentPopulationDetails1");
	}

	/**
	 * Container's getter for ImcInmemoryGranular1
	 * @return ImcInmemoryGranular1
	 */
	public EMViewObjectImpl getImcInmemoryGranular1()
	{
		return (EMViewObjectImpl) findViewObject("ImcInmemoryGranular1");
	}

	/**
	 * Container's getter for ImcInmemoryAccessedGranular1
	 * @return ImcInmemoryAccessedGranular1
	 */
	public EMViewObjectImpl getImcInmemoryAccessedGranular1()
	{
		return (EMViewObjectImpl) findViewObject("ImcInmemoryAccessedGranular1");
	}

	/**
	 * Container's getter for ImcGranularNotPopulated1
	 * @return ImcGranularNotPopulated1
	 */
	public EMViewObjectImpl getImcGranularNotPopulated1()
	{
		return (EMViewObjectImpl) findViewObject("ImcGranularNotPopulated1");
	}

	/**
	 * Container's getter for ImcGranularSegmentType1
	 * @return ImcGranularSegmentType1
	 */
	public EMViewObjectImpl getImcGranularSegmentType1()
	{
		return (EMViewObjectImpl) findViewObject("ImcGranularSegmentType1");
	}

	/**
	 * Container's getter for ImcRACSegmentDetailsViewPopulationDetails1
	 * @return ImcRACSegmentDetailsViewPopulationDetails1
	 */
	public EMViewObjectImpl getImcRACSegmentDetailsViewPopulationDetails1()
	{
		return (EMViewObjectImpl) findViewObject("ImcRACSegmentDetailsViewPopulationDetails1");
	}
}
