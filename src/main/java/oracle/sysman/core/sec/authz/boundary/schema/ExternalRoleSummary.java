/*
 * Converts external role models into response objects that carry only the role name, either one at
 * a time or as a whole list.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.core.sec.authz.pojos.ExternalRoleModel;

/**
 * Class that represents Details of the External Role
 */
public class ExternalRoleSummary {
    private String name = null;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Copies only the name; a null model throws NullPointerException.
     */
    public static ExternalRoleSummary from(ExternalRoleModel externalRoleModel) {
        ExternalRoleSummary extRoleSummary = new ExternalRoleSummary();
        extRoleSummary.setName(externalRoleModel.getName());
        return extRoleSummary;
    }

    /**
     * A null input list yields null, not an empty list, while an empty list yields an empty one.
     * Each element goes through the single-model from, so a null element throws.
     */
    public static List<ExternalRoleSummary> from(List<ExternalRoleModel> externalRoleModelList) {
        List<ExternalRoleSummary> extRoleSummaryList = null;
        if (externalRoleModelList != null) {
            extRoleSummaryList = new ArrayList<>();
            for (Iterator iterator = externalRoleModelList.iterator(); iterator.hasNext(); ) {
                ExternalRoleModel extRoleModel = (ExternalRoleModel) iterator.next();
                extRoleSummaryList.add(ExternalRoleSummary.from(extRoleModel));
            }
        }
        return extRoleSummaryList;
    }
}
