/*
 * Backs the create-or-edit factor type page. It fetches the current factor type model under the
 * key that FactorTypeViewBean defines and decides from the model's id whether a new factor type is
 * being created. It then returns the matching localized page header. getHeader calls isCreating,
 * which calls getModel, so all three read the same stored model at the moment of the call.
 */
package oracle.sysman.db.dv.ui.pagemodel.factortype;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.factortype.FactorTypeModel;
import oracle.sysman.db.dv.ui.view.factortype.FactorTypeViewBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class FactorTypePageModel extends EMObject
{
    private static final Log4jLogger s_log  = Log4jLogger.getInstance(FactorTypePageModel.class);

    public FactorTypePageModel()
    {
        super();
    }
    public FactorTypeModel getModel()
    {
        FactorTypeModel factorTypeModel = (FactorTypeModel)EMObjectUtil.getEMObject(FactorTypeViewBean.FACTORTYPE_MODEL);

        return factorTypeModel;
    }

    public boolean isCreating()
    {
        FactorTypeModel factorTypeModel = this.getModel();
        s_log.debug("getModel is "+factorTypeModel);
        // An id of -1 is treated as a factor type not yet created. A missing model counts as
        // editing, and a model whose id is null would throw NullPointerException on longValue.
        if(factorTypeModel != null && factorTypeModel.getId().longValue() == -1L)
        {
          return true;
        }
        else
        {
          return false;
        }
    }

    public String getHeader()
    {
        String headerStrKey = null;
        String headerStr = null;
        s_log.debug("called getHeader....");

        Locale locale = NLSUtil.getClientLocale();
        // Base name of the message bundle; ResourceBundle.getBundle throws
        // MissingResourceException if no bundle can be found for this name.
        String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
        // Get the ResourceBundle for the client locale
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);

        if(isCreating()){
          headerStrKey = "CREATE_FACTOR_TYPE_PAGE_HEADER";
        }
        else
        {
          headerStrKey = "EDIT_FACTOR_TYPE_PAGE_HEADER";
        }

        // getString throws MissingResourceException if the chosen key is absent from the bundle
        // for the client locale and from its parent bundles.
        headerStr = resourceBundle.getString(headerStrKey);
        s_log.debug("the header returned is "+headerStr);

        return headerStr;
    }
}
