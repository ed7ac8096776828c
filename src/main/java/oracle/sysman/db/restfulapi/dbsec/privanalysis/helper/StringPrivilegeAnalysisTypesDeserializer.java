/*
 * Jackson deserializer that turns a JSON capture-type value into a PrivilegeAnalysisTypes
 * constant. Each type is accepted in three spellings: the enum name, its numeric type value as
 * text, or the matching procedure constant from PrivilegeAnalysisConstants. Any other text is
 * rejected with InvalidParameterException.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.helper;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;

/**
 * This class is to convert string value captureType to
 * PrivilegeAnalysisTypes enum
 */
public class StringPrivilegeAnalysisTypesDeserializer extends JsonDeserializer<PrivilegeAnalysisTypes> {

	@Override
	public PrivilegeAnalysisTypes deserialize(JsonParser p, DeserializationContext ctx)
			throws IOException, JsonProcessingException {
		// Matching uses case-sensitive equals on the current token's text, tried type by type in
		// declaration order. For example, "2", "ROLE" and "DBMS_PRIVILEGE_CAPTURE.G_ROLE" all give
		// ROLE, and a JSON number 2 also matches because its text is "2".
		if (PrivilegeAnalysisTypes.DATABASE.name().equals(p.getText())
				|| String.valueOf(PrivilegeAnalysisTypes.DATABASE.getTypeValue()).equals(p.getText())
				|| PrivilegeAnalysisConstants.DATABASE_PROCEDURE_TYPE.equals(p.getText())) {
			return PrivilegeAnalysisTypes.DATABASE;
		}
		else if (PrivilegeAnalysisTypes.ROLE.name().equals(p.getText())
				|| String.valueOf(PrivilegeAnalysisTypes.ROLE.getTypeValue()).equals(p.getText())
				|| PrivilegeAnalysisConstants.ROLE_PROCEDURE_TYPE.equals(p.getText())) {
			return PrivilegeAnalysisTypes.ROLE;
		}
		else if (PrivilegeAnalysisTypes.CONTEXT.name().equals(p.getText())
				|| String.valueOf(PrivilegeAnalysisTypes.CONTEXT.getTypeValue()).equals(p.getText())
				|| PrivilegeAnalysisConstants.CONTEXT_PROCEDURE_TYPE.equals(p.getText())) {
			return PrivilegeAnalysisTypes.CONTEXT;
		}
		else if (PrivilegeAnalysisTypes.ROLE_AND_CONTEXT.name().equals(p.getText())
				|| String.valueOf(PrivilegeAnalysisTypes.ROLE_AND_CONTEXT.getTypeValue()).equals(p.getText())
				|| PrivilegeAnalysisConstants.ROLE_AND_CONTEXT_PROCEDURE_TYPE.equals(p.getText())) {
			return PrivilegeAnalysisTypes.ROLE_AND_CONTEXT;
		}
		else {
			// Lower-case spellings such as "role" reach this branch and are refused.
			throw new InvalidParameterException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
					   "INVALID_DATABASE_TYPE"));
		}
	}

}
