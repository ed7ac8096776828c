/*
 * Fetches page-action records for one target from the RUEI page-action web service, shaping the
 * request period to suit the RUEI server version. Any failure, and a response without records,
 * gives an empty list and sets the no-data-is-error flag instead of throwing.
 */
package oracle.sysman.apm.ruei.ws.client.pageaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.client.RueiServiceUtil;
import oracle.sysman.apm.ruei.ws.types.pageaction.GetPageActionData;
import oracle.sysman.apm.ruei.ws.types.pageaction.GetPageActionDataResponse;
import oracle.sysman.apm.ruei.ws.types.pageaction.Record;

public class RueiPageactionServiceClient extends RueiServiceBase {

	public RueiPageactionServiceClient() {
		super("PageActionService", "uxPageActionService",
				"http://model.apm.sysman.oracle/");
	}

	public List<Record> GetPageActions(String targetId, String topN,
			Date periodFrom, Date periodTo, String rueiID) throws RUEIWSException {
		List<Record> actionList = null;

		try {
			GetPageActionData parameters = new GetPageActionData();
			parameters.setEmGuid(targetId);
			// Integer.valueOf throws NumberFormatException on a non-numeric topN, which the catch
			// below absorbs, so the caller gets an empty list.
			parameters.setTopn(Integer.valueOf(topN));
			String targetVersion = "12.1.0.6";
			boolean versionBefore = RueiServiceUtil.isVersionBefore(rueiID, targetVersion);
			if(versionBefore) {
				// older RUEI versions expect the period as "startEpochSeconds|endEpochSeconds"
				long epochStart = periodFrom.getTime() / 1000;
				long epochEnd = periodTo.getTime() / 1000;
				parameters.setPeriod(epochStart + "|" + epochEnd);
			} else {
				parameters.setPeriodFrom(periodFrom);
				parameters.setPeriodTo(periodTo);
			}
			
			GetPageActionDataResponse pageActList = (GetPageActionDataResponse) this
					.execute(parameters, GetPageActionDataResponse.class, rueiID);

			actionList = pageActList.getRecords();
		} catch (Exception e) {
			getLog().warning("Problem contacting RUEI webservice: " + getServiceName(), e);
			setNoDataIsError(true);
		}

		// This also covers a successful call whose response holds no record list.
		if (null == actionList){
			getLog().warning("Problem contacting RUEI webservice: " + getServiceName());
			actionList = new ArrayList<Record>();
			setNoDataIsError(true);
		}
			
		return actionList;
	}

}
