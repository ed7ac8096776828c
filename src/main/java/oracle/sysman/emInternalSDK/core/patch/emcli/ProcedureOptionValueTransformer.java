/*
 * Converts the deploymentProcedure option between its ProcedureOptionValue form and a
 * 'name:owner:isOracle' property. setProperties reads that property back. If the name or owner
 * differs from the current value, it looks the pair up among the plan's valid procedures over the
 * database connection before adopting it. After saving, it sets DEPL_PROCEDURE_CHANGED in
 * planOptions when the name or owner changed ignoring case, then stores the value back on the
 * option. Both methods log failures and rethrow them as PatchCLIException.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.ProcedureOptionValue;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProcedureOptionValueTransformer extends PropertiesTransformableImpl {

	protected static Logger LOGGER = Logger.getLogger(ProcedureOptionValueTransformer.class);

	@Override
	public void toProperties(Option option, StringBuilder strBuilder) throws PatchCLIException {

		try {
			ProcedureOptionValue procedureOptionValue = new ProcedureOptionValue(option.getValue());

			// Example: a procedure 'MyProc' owned by 'ADMIN' that is not Oracle-supplied gives the
			// value MyProc:ADMIN:false under deploymentOptions.deploymentProcedure.
			String propName = getPropNamePrefix() + "deploymentProcedure";

			StringBuffer propValueBuffer = new StringBuffer();

			propValueBuffer.append(procedureOptionValue.getProcedureName() + ":");

			propValueBuffer.append(procedureOptionValue.getProcedureOwner() + ":");

			if (procedureOptionValue.isOracle())
				propValueBuffer.append("true");
			else
				propValueBuffer.append("false");

			PatchCLIUtils.appendProperty(strBuilder, propName, propValueBuffer.toString());
		} catch (PatchCLIException e) {
			LOGGER.severe("Error on parsing 'deploymentProcedure' option value : " + e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.severe("Error on parsing 'deploymentProcedure' option value : " + e.getMessage(), e);
			throw new PatchCLIException("Error on parsing 'deploymentProcedure' option value : " + e.getMessage(), e);

		}
	}

	@Override
	public void setProperties(Connection conn, String planGuid, Option option, Map<String, String> planOptions, Map<String, String> properties)
			throws PatchCLIException {

		ProcedureOptionValue procedureOptionValue = null;
		try {
			procedureOptionValue = new ProcedureOptionValue(option.getValue());

			String oldDpName = procedureOptionValue.getProcedureName();
			String oldDpOwner = procedureOptionValue.getProcedureOwner();

			// A missing or empty map, key or value leaves the procedure unchanged, but it is still
			// saved and stored back on the option below.
			if ((properties != null) && (!properties.isEmpty())) {

				String propName = getPropNamePrefix() + "deploymentProcedure";

				if (properties.containsKey(propName)) {
					String propValue = properties.get(propName);
					if ((propValue != null) && (!propValue.isEmpty())) {
						String[] dpInfo = propValue.split(":");
						String dpName;
						String dpOwner;
						// Only exactly three colon-separated fields are used; any other count is
						// passed over without an error. Because split drops trailing empty
						// strings, 'Proc:ADMIN:' yields two fields and is ignored. The third field
						// is never read: the Oracle flag comes from the matched procedure.
						if ((dpInfo != null) && (dpInfo.length == 3)) {
							dpName = dpInfo[0];

							if ((dpName != null) && (!dpName.isEmpty()))
								dpName = dpName.trim();

							dpOwner = dpInfo[1];

							if ((dpOwner != null) && (!dpOwner.isEmpty()))
								dpOwner = dpOwner.trim();

							// A name or owner that is blank after trimming, such as '  ', is
							// reported as PROPERTY_VALUE_ERROR citing the raw property value.
							if ((dpName == null) || (dpName.isEmpty()) || (dpOwner == null) || (dpOwner.isEmpty()))

							{
								PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.PROPERTY_VALUE_ERROR;
								Object[] argsForErrorDesc = {"deploymentProcedure", propValue };
								Object[] argsForActionDesc = {argsForErrorDesc[0] };

								PatchCLIError error = PatchCLIError.valueOf(errorCode, "PROPERTY_VALUE_ERROR", argsForErrorDesc, "PROPERTY_VALUE_CAUSE",
										argsForErrorDesc, "PROPERTY_VALUE_ACTION_WITHOUT_RECOMMEND", argsForActionDesc);

								throw new PatchCLIException(error);
							} else if ((!dpName.equals(oldDpName)) || (!dpOwner.equals(oldDpOwner))) {
								List<ProcedureOptionValue.ProcedureInfo> validProcedureInfos = null;
								try {
									// Any failure while fetching valid procedures becomes
									// NON_VALID_PROCEDURE_ERROR for the requested pair, and the
									// original exception is not attached.
									validProcedureInfos = PCUtilities.getValidateProcedureInfos(conn, planGuid);
								} catch (Exception e) {
									PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.NON_VALID_PROCEDURE_ERROR;
									Object[] argsForErrorDesc = {dpName, dpOwner };
									PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
									throw new PatchCLIException(cliException);
								}
								if ((validProcedureInfos == null) || (validProcedureInfos.isEmpty())) {
									PatchCLIError cliException = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.DEPL_PROC_UNFOUND_ERROR);

									throw new PatchCLIException(cliException);
								}

								ProcedureOptionValue.ProcedureInfo foundProcedureInfo = null;
								// The first entry matches when the owner equals the requested
								// owner ignoring case, and the requested name equals either its
								// procedure name or its display name ignoring case. Null entries
								// are skipped.
								for (ProcedureOptionValue.ProcedureInfo procedureInfo : validProcedureInfos) {
									if (procedureInfo == null) {
										continue;
									} else if (((!dpName.equalsIgnoreCase(procedureInfo.getProcedureName())) || (!dpOwner.equalsIgnoreCase(procedureInfo
											.getOwner())))
											&& ((!dpName.equalsIgnoreCase(procedureInfo.getDisplayName())) || (!dpOwner.equalsIgnoreCase(procedureInfo
													.getOwner()))))

									{
										continue;
									}

									foundProcedureInfo = procedureInfo;
									break;
								}

								if (foundProcedureInfo == null) {
									PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.NON_VALID_PROCEDURE_ERROR;
									Object[] argsForErrorDesc = {dpName, dpOwner };
									PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
									throw new PatchCLIException(cliException);
								}
								
								// Oracle-supplied procedures are stored under their procedure name
								// and others under their display name, so the saved name can
								// differ from what was typed.
								if (foundProcedureInfo.isOracle()){
									procedureOptionValue.setProcedureName(foundProcedureInfo.getProcedureName());
								}
								else{
									procedureOptionValue.setProcedureName(foundProcedureInfo.getDisplayName());
								}
								procedureOptionValue.setProcedureOwner(foundProcedureInfo.getOwner());
								procedureOptionValue.setOracle(foundProcedureInfo.isOracle());
							}
						}
					}

				}

			}

			// Save procedureOptionValue
			procedureOptionValue.save();

			// Flag the plan options if the deployment procedure changed.
			String newDpName = procedureOptionValue.getProcedureName();
			String newDpOwner = procedureOptionValue.getProcedureOwner();
			// Unlike the earlier check, this one ignores case, so old 'myproc' becoming 'MYPROC'
			// with the same owner does not set the flag.
			if ((!oldDpName.equalsIgnoreCase(newDpName)) || (!oldDpOwner.equalsIgnoreCase(newDpOwner))) {

				planOptions.put("DEPL_PROCEDURE_CHANGED", "true");
			}

			option.setOptionValue(procedureOptionValue);
		} catch (PatchCLIException e) {
			LOGGER.severe("Error on parsing 'deploymentProcedure' option value : " + e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.severe("Error on parsing 'deploymentProcedure' option value : " + e.getMessage(), e);

			throw new PatchCLIException("Error on parsing 'deploymentProcedure' option value : " + e.getMessage(), e);
		}
	}

}
