/*
 * Serves the factor type list page by fetching the shared list model from view scope and giving
 * the page a copy of its factor types. Default factor types are dropped unless the show-default
 * flag is on. That flag lives in the base class, so the two accessors here only forward to it
 * under factor-type names.
 */
package oracle.sysman.db.dv.ui.pagemodel.factortype;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.factortype.FactorTypeListModel;
import oracle.sysman.db.dv.model.factortype.FactorTypeModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class FactorTypeListPageModel extends ComponentListBasePageModel
{
    /**
     * Expression key under which the list model is stored; getModel looks it up on every call
     * instead of caching the result.
     */
    public static String FACTOR_TYPE_LIST_MODEL = "viewScope.db_dv_factortype_list_model";

    private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorTypeListPageModel.class);

    public void setShowDefaultFactorTypes(boolean showDefaultFactorTypes)
    {
        this.setShowDefaultComponents(showDefaultFactorTypes);
    }

    public boolean isShowDefaultFactorTypes()
    {
        return this.isShowDefaultComponents();
    }

    public FactorTypeListModel getModel()
    {
        FactorTypeListModel factorTypeListModel = (FactorTypeListModel)EMObjectUtil.getEMObject(FACTOR_TYPE_LIST_MODEL);

        return factorTypeListModel;
    }

    public List<FactorTypeModel> getFactorTypeList()
    {
        FactorTypeListModel factorTypeListModel = this.getModel();
        // Copies the model's list, so the list passed to filterDefaultComponents and to the page
        // is a new ArrayList, not the model's own list object. The model must be present and
        // return a non-null list, or this line throws NullPointerException.
        List<FactorTypeModel> factorTypeList = new ArrayList<FactorTypeModel>(factorTypeListModel.getFactorTypeList());

        if (!this.isShowDefaultFactorTypes())
        {
            factorTypeList = (List<FactorTypeModel>)this.filterDefaultComponents((List)factorTypeList);
        }
        return factorTypeList;
    }
}
