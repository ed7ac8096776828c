package oracle.sysman.cat.cba.services.entity;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class implement the logic to change the usage mode of a entities from
 * exclusive to shared or reverse.
 * 
 */
public class ChangeUsageModeServiceImpl extends CBAService {
	/**
	 * Class constructor
	 * 
	 * @param ctx
	 *            -- CBA service context like user name connections etc.
	 */
	public ChangeUsageModeServiceImpl(CBAServiceContext ctx) {
		setCbaServiceContext(ctx);
	}

	/**
	 * This method implement the logic for change usage mode for entity. 1. Fetch the parameters from input map 2. Validate if the entity and usage mode provided is valid 3. Get the entity GUID to be passed to stored procedure 4. Call the
	 * stored procedure to change the usage mode 5. Process the result set and form the output list 6. return the output list
	 * 
	 * @param genericInput
	 *            -- Map having all the input parameters
	 * @exception Exception
	 * 
	 */

	@Override
	public List execute(GenericInput genericInput) throws Exception {
	
		String entityName = ((String) genericInput.getInput().get(Constants.ENTITY_NAME));
		String entityType = ((String) genericInput.getInput().get(Constants.ENTITY_TYPE));
		String entityGuid = ((String) genericInput.getInput().get(Constants.ENTITY_GUID));
		String usageMode = ((String) genericInput.getInput().get(Constants.USAGE_MODE));

		
		
		  if (entityGuid == null){
		  // Without a GUID the name and type may match several entities; a non-null result is
		  // returned as a "-1" status followed by the candidates, so the caller can choose one
		  // instead of the change being applied to an arbitrary match.
		  List<?> entities =  CBAServiceHelper.checkForMultipleCBAEntities(this.getCbaServiceContext(), entityName,entityType);
		  if (entities != null) { 
			  List list = new ArrayList(); 
			  list.add("-1");
			  list.add(entities); 
			  return list; 
			  }
		  }
		 

		// Validate the input parameters
		if (!(CBAServiceHelper.validateCBAEntity(getCbaServiceContext(),
				entityName, entityType, entityGuid))) {
			throw new Exception(MessageUtil.getMessage(getCbaServiceContext()
					.getResourceBundle(), "CBA_ENTITY_ERROR", entityName));
		}

		if (!(CBAServiceHelper.validateUsageMode(getCbaServiceContext(),
				usageMode, entityType))) {
			throw new Exception(MessageUtil.getMessage(getCbaServiceContext()
					.getResourceBundle(), "USAGE_MODE_ERROR", usageMode));
		}

		// Create the required objects to execute the statement
		Connection conn = getCbaServiceContext().getConnection();

		CallableStatement cs = null;
		List retList = new ArrayList();
		Array disabledEntities = null;
		Array enabledEntities = null;
		
		// Call the method to execute the procedure and get the result set which
		// will be returned to the user

		try {

			/* Find the entityGuid corresponding to the entity name */

			
			if (entityGuid == null){

				entityGuid = CBAServiceHelper.getCatEntityGuid(this
						.getCbaServiceContext(), entityName,
						entityType);
				

			}
			 
			// Parameters 1 and 2 are inputs; 3 and 4 return the entities disabled and enabled by
			// the mode change, both as arrays of the database type GC$CBA_ENTITY_ARR.
			cs = conn
					.prepareCall("{call EMCT_CBA_ENTITY_CALLBACK.change_usage_mode_from_emcli(?,?,?,?)}");
			cs.setObject(1, entityGuid);
			cs.setObject(2, usageMode);
			cs.registerOutParameter(3, Types.ARRAY, "GC$CBA_ENTITY_ARR");
			cs.registerOutParameter(4, Types.ARRAY, "GC$CBA_ENTITY_ARR");
			cs.execute();

			// Formatting and returning the result.
			retList.add("0");

			/* Process the result set and return the value to the caller */
			List<String> disEntityList = new ArrayList<String>();
			disabledEntities = cs.getArray(3);
			Object[] disabledObjs = (Object[]) disabledEntities.getArray();

			for (int i = 0; i < disabledObjs.length; i++) {

				Struct struct = (Struct) disabledObjs[i];
				Object attribs[] = struct.getAttributes();

				// Only the second attribute of each struct is kept, as a string; changing the
				// database type's attribute order would change what this list holds.
				disEntityList.add((String) attribs[1]);
			}
			retList.add(disEntityList);

			List<String> enaEntityList = new ArrayList<String>();
			enabledEntities = cs.getArray(4);
			Object[] enabledObjs = (Object[]) enabledEntities.getArray();
			for (int i = 0; i < enabledObjs.length; i++) {

				Struct struct = (Struct) enabledObjs[i];
				Object attribs[] = struct.getAttributes();

				enaEntityList.add((String) attribs[1]);
			}
			retList.add(enaEntityList);

		} catch (SQLException sqlException) {
			// The database reports these conditions as application error codes matching the
			// constants; they become localized messages, and any other code is rethrown unchanged.
			switch (sqlException.getErrorCode()) {
            // If the entity not been added then ORA-20128 is thrown from DB
			case Constants.CHARGEBACK_NOT_EXISTS:
				throw new Exception(MessageUtil.getMessage(this
						.getCbaServiceContext().getResourceBundle(),
						"CHARGEBACK_NOT_EXISTS"));
			case Constants.ACTION_CANNOT_BE_PROCESSED:
				throw new Exception(MessageUtil.getMessage(this
						.getCbaServiceContext().getResourceBundle(),
						"ACTION_CANNOT_BE_PROCESSED"));

			default:
				throw sqlException;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// Closed on every path, including the error translations above.
			JDBCUtil.close(cs);
		}

		return retList;
	}

}
