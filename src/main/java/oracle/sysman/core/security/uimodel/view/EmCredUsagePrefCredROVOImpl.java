/*
 * View object with two query inputs. CredGuid is stored as the named where-clause parameter
 * "CredGuid". SearchUserName is kept in the view object's variable manager, which
 * ensureVariableManager obtains before each read or write.
 */
package oracle.sysman.core.security.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmCredUsagePrefCredROVOImpl extends EMViewObjectImpl {
    public EmCredUsagePrefCredROVOImpl() {
    }

    public String getCredGuid() {
        return (String)getNamedWhereClauseParam("CredGuid");
    }

    public void setCredGuid(String credGuid) {
        setNamedWhereClauseParam("CredGuid", credGuid);
    }
    public String getSearchUserName() {
        return (String)ensureVariableManager().getVariableValue("SearchUserName");
    }

    public void setSearchUserName(String userName) {
        ensureVariableManager().setVariableValue("SearchUserName", userName);
    }
}
