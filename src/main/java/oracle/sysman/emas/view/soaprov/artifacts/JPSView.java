/*
 * Looks up the JPS page model from page-flow scope once, when the view is created, and keeps it in
 * a field for the view's event handlers.
 */
package oracle.sysman.emas.view.soaprov.artifacts;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.JPSPageModel;

public class JPSView
{
    private JPSPageModel m_jpsPageModel = null;

    public JPSView()
    {
        m_jpsPageModel = (JPSPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_JPSPageModel");
    }


    public void processSelectLDAPType(ValueChangeEvent valueChangeEvent)
    {
    }

    public void processTestLDAP(ActionEvent actionEvent)
    {
    }

}
