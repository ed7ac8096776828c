/*
 * Wraps a view object extending EMViewObjectImpl with typed get and set methods for two named
 * where-clause bind parameters, templateId and targetType. Each method reads or writes its
 * parameter by that string name and casts on read.
 */
package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConfigDriftComplianceEntityVOImpl extends EMViewObjectImpl {
    /**	 * This is the default constructor.	 */
    public ConfigDriftComplianceEntityVOImpl() {
    }
    public oracle.jbo.domain.Number gettemplateId(){
        return (oracle.jbo.domain.Number)getNamedWhereClauseParam("templateId");
    }

    public void settemplateId(oracle.jbo.domain.Number value){
        // The string must match the bind variable name declared for this view, including its case.
        setNamedWhereClauseParam("templateId", value);
    }

    public String gettargetType(){
        return (String)getNamedWhereClauseParam("targetType");
    }

    public void settargetType(String value){
        setNamedWhereClauseParam("targetType", value);
    }
}
