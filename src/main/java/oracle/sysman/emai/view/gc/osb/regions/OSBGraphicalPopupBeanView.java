package oracle.sysman.emai.view.gc.osb.regions;

import java.util.Map;
import java.util.Vector;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.model.gc.osb.regions.OSBGraphicalViewPopupBean;

/**
 * @discussion   This region contains the OSB graphical popup bean view.
 * This class consists of various fields and getter methods.
 **/
public class OSBGraphicalPopupBeanView {

    private static Logger s_log =
        Logger.getLogger(OSBGraphicalPopupBeanView.class);
    public static final String BEAN_NAME =
        "pageFlowScope.emai_view_gc_osb_regions_OSBGraphicalPopupBeanView";

    private String noLicenseText;
    private String noLicenseInstr;
    private Boolean licensed;

    public OSBGraphicalPopupBeanView() {
        super();
    }

    /*
    * @discussion: Getter method for retrieving the isLicensed value.
    *              This method checks whether the license is available.
    **/
    public boolean isLicensed() {
        // The model bean is resolved through EL on every call. When it is absent, nothing is
        // recomputed and the last cached result is returned.
        OSBGraphicalViewPopupBean modelObj = getModelObj();
        if (modelObj != null) {
            String targetName = modelObj.getTargetName();
            String targetType = modelObj.getTargetType();
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                (HttpServletRequest)context.getExternalContext().getRequest();

            String pageName = "/ai/gc/osb/serviceHome";

            // The check is made against the service home page id, not against the popup itself.
            licensed =
                    OSBUtil.checkLicensed(targetName, targetType, pageName, request);
            // The message fields are filled only when the check fails. A later successful check
            // leaves any earlier text in place.
            if (!licensed) {
                Vector missingPacks = new Vector();
                // This is the single pack reported as missing in the message texts.
                missingPacks.add("mon_bpel");

                Map nomap =
                    LicenseUtil.getNoLicMissingPacksText(request, missingPacks);
                noLicenseText = (String)nomap.get("MISSING_PACK_TEXT_MSG");
                noLicenseInstr = (String)nomap.get("MISSING_PACKS_INSTR_MSG");
            }
        }
        // Until a check has run, licensed is null and this reports false rather than throwing on
        // unboxing.
        return (licensed == null) ? false : licensed.booleanValue();
    }

    /*
    * @discussion: Getter method for retrieving the noLicenseText value.
    *              This method is used if the license is not available.
    **/
    public String getNoLicenseText() {
        return noLicenseText;
    }

    /*
    * @discussion: Getter method for retrieving the noLicenseInstr value.
    *              This method is used if the license is not available.
    **/
    public String getNoLicenseInstr() {
        return noLicenseInstr;
    }

    /**
     * Returns null when the popup model is not present in page flow scope.
     */
    private OSBGraphicalViewPopupBean getModelObj() {
        String expression =
            "#{pageFlowScope.emai_gc_osb_regions_OSBGraphicalViewPopupBean}";

        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ValueExpression ve =
            facesContext.getApplication().getExpressionFactory().createValueExpression(elContext,
                                                                                       expression,
                                                                                       OSBGraphicalViewPopupBean.class);
        OSBGraphicalViewPopupBean model =
            (OSBGraphicalViewPopupBean)ve.getValue(elContext);

        return model;
    }


}
