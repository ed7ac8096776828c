/*
 * Resolves, for each target in a request, the destination Oracle Home path that PathResolver
 * derives from the image ID, target type and location expression, and returns one name and path
 * pair per resolved target. Target names are collected, resolved in a single batched call, and the
 * returned map is copied into the response items. IOException, ProcedureException and SQLException
 * raised while resolving are logged and rethrown as an internal error.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.fleetmaint.exception.FleetOperationsException;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.ResolveOracleHomePathInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.ResolveOracleHomePathResultCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetResolvedOracleHome;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.emInternalSDK.db.gis.util.PathResolver;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ResolveDestinationOracleHomeService {
	private static final Logger LOGGER = Logger.getLogger(ResolveDestinationOracleHomeService.class);

	public ResolveOracleHomePathResultCollection resolveDestinationOracleHome(ResolveOracleHomePathInput input) {
		ResolveOracleHomePathResultCollection response = new ResolveOracleHomePathResultCollection();
		Map<String, String> targetResolvedPath = null;
		LOGGER.fine("resolveDestinationOracleHome Request " + input);
		try {
			PathResolver resolvedPath = new PathResolver();
			List<String> targetList = new ArrayList<>();
			// A null or empty target list skips the resolver entirely and returns a response whose
			// item list is empty rather than null.
			if (input.getTargetData() != null) {
				targetList = input.getTargetData().stream().map(target -> target.getTargetName())
						.collect(Collectors.toList());
			}
			if (!targetList.isEmpty()) {
				// Only the first target's type is passed, so every name in the list is resolved
				// under that one type.
				targetResolvedPath = resolvedPath.resolveHomePathList(targetList, input.getImageID(),
						input.getTargetData().get(0).getTargetType(), input.getOracleHomeLocationExpression());
			}
			List<TargetResolvedOracleHome> targetHomeList = new ArrayList<>();

			if (targetResolvedPath != null && !targetResolvedPath.isEmpty()) {
				// Items follow the iteration order of the map the resolver returns. A requested
				// target missing from that map is simply absent from the response.
				for (Map.Entry<String, String> entry : targetResolvedPath.entrySet()) {
					TargetResolvedOracleHome targetHome = new TargetResolvedOracleHome();
					targetHome.setTargetName(entry.getKey());
					targetHome.setOracleHomeLocation(entry.getValue());
					targetHomeList.add(targetHome);
				}
			}
			response.setItems(targetHomeList);
			LOGGER.fine("resolveDestinationOracleHome Response " + response);
			return response;
		} catch (IOException | ProcedureException | SQLException e) {
			LOGGER.severe("Exception raised while resolving the variables in Oracle Home path ", e);
			throw new FleetOperationsException(FleetOperationsMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
		}

	}

}
