/*
 * Builds the URL query fragment that an ASH Analytics report page uses. getParams reads the report
 * type, id and filter from the HTTP request and takes the target name and type from the EM page
 * context. It copies up to four optional time and dimension values from the page's parameter map.
 * It then appends the report itself as an encoded model, which getASHReportData fetches and wraps
 * in FXTMODEL markers. Errors are logged and shown on the page, and the call still returns a
 * fragment.
 */
package oracle.sysman.db.dbreplay.ui.reports;

import java.net.URLEncoder;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AshViewerBean extends EMObject implements TemplateModelCustomization
{
    private static Logger m_log = Logger.getLogger(AshViewerBean.class);

    public void initializeData()
    {
    }

    /**
     * Returns the template model as it was given.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
    {
        return ptm;
    }

    /**
     * Every value in the fragment is URL-encoded and starts with "&", so a caller can append the
     * whole fragment to an existing URL.
     */
    public String getParams()
    {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        String type = request.getParameter("type");
        String id = request.getParameter("id");
        String filter = request.getParameter("filter");
        String error = null;

        m_log.info("Type = " + type + ", id = " + id + ", filter = " + filter);

        String targetType = pageContext.getType();
        String targetName = pageContext.getName();

        StringBuffer result = new StringBuffer("&target=").append(URLUtil.encode(targetName)).append("&type=").
            append(URLUtil.encode(targetType));

        Map<String, Object> params = pageContext.getParamMap();

        // Each optional key is added only when the page parameter map holds a non-null value, and
        // it is cast to String before encoding.
        if (params.get("contextDimensionId") != null)
        {
            result.append("&contextDimensionId=").
                append(URLUtil.encode((String)params.get("contextDimensionId")));
        }

        if (params.get("contextValue") != null)
        {
            result.append("&contextValue=").append(URLUtil.encode((String)params.get("contextValue")));
        }

        if (params.get("startLong") != null)
        {
            result.append("&startLong=").append(URLUtil.encode((String)params.get("startLong")));
        }

        if (params.get("endLong") != null)
        {
            result.append("&endLong=").append(URLUtil.encode((String)params.get("endLong")));
        }

        try
        {
            // "&model=" is appended before the report is fetched and encoded, so if this fails the
            // fragment still ends with an empty "&model=".
            result.append("&model=").append(URLEncoder.encode(getASHReportData(new Number(id), type, filter),
                                                              "UTF-8"));
        }
        catch (Exception e)
        {
            m_log.info("Cant encode xmlModel" + e.getMessage());
            error = e.getMessage();
        }

        // The error is shown only when the exception had a non-empty message; an exception with no
        // message is logged but not shown.
        if (error != null && !error.equals(""))
        {
            DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_PARSE_REPORT", error);
        }

        return result.toString();
    }

    /**
     * Wraps the ASH report between FXTMODEL markers.
     */
    private String getASHReportData(Number id, String type, String filter)
    {
        // A null report still gives a well-formed wrapper: the two markers with a single space
        // between them.
        String reportString = ReportUtil.getAshReportByFilterMode(id, type, filter);
        if (reportString == null)
        {
            m_log.info("Error occurred when retrieving ASH Analytics report. The report is null.");
            return "<!--FXTMODEL--> " + "<!--FXTMODEL-->";
        }
        
        return "<!--FXTMODEL-->" + reportString + "<!--FXTMODEL-->";
    }
}
