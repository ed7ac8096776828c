/*
 * Builds the URL query fragment for a page that compares two workload replay periods through an
 * ADDM report. getParams parses the two workload ids from the request into bean fields. It then
 * appends the target name and type and the encoded report model from getComparePeriodAddmXMLModel.
 * The ids are kept in fields, so a request that omits one reuses the value already held from an
 * earlier call or setter.
 */
package oracle.sysman.db.dbreplay.ui.reports;

import java.net.URLEncoder;
import java.sql.SQLException;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComparePeriodReportBean extends EMObject implements TemplateModelCustomization
{
    private static Logger m_log = Logger.getLogger(ComparePeriodReportBean.class);

    private Number wkldTrlId1;
    private Number wkldTrlId2;
    private String stsCompareTaskURL;
    private String comparePeriodAddmResult;
    private String replayCompareReportResult;
    private boolean stsCompareReportAvailable = false;
    private boolean comarePeriodAddmReportAvailable = false;
    private boolean replayCompareReportAvailable = false;

    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
    {
        return pageTemplateModel;
    }

    /**
     * Clears only the three cached strings; the workload ids and the availability flags keep their
     * values.
     */
    public void initializeData()
    {
        stsCompareTaskURL = null;
        comparePeriodAddmResult = null;
        replayCompareReportResult = null;
    }

    public String getParams()
    {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

        // A parameter that is present but cannot be parsed is logged as severe, and the id field
        // keeps its previous value.
        try
        {
            String wkldTrlIdStr1 = request.getParameter("wkldTrlId1");
            if (wkldTrlIdStr1 != null)
            {
                wkldTrlId1 = new Number(wkldTrlIdStr1);
            }
            String wkldTrlIdStr2 = request.getParameter("wkldTrlId2");
            if (wkldTrlIdStr2 != null)
            {
                wkldTrlId2 = new Number(wkldTrlIdStr2);
            }
        }
        catch (SQLException e)
        {
            m_log.severe(e.getMessage());
        }

        String targetType = pageContext.getType();
        String targetName = pageContext.getName();

        StringBuffer result = new StringBuffer("&target=").append(URLUtil.encode(targetName)).
            append("&type=").append(URLUtil.encode(targetType));

        try
        {
            // A failure in getComparePeriodAddmXMLModel reaches this catch as a RuntimeException.
            // It is logged, and the fragment is left ending in an empty "&model=".
            result.append("&model=").
                append(URLEncoder.encode(getComparePeriodAddmXMLModel(wkldTrlId1, wkldTrlId2), "UTF-8"));
            m_log.fine(result.toString());
        }
        catch (Exception e)
        {
            m_log.severe("Cant encode xmlModel", e);
        }

        return result.toString();
    }

    /**
     * Reports are stored under a name built from both ids but are looked up by id2. For example,
     * ids 5 and 7 give "compare_period_addm5_7", fetched under 7. A null id throws inside the try
     * and is rethrown wrapped in a RuntimeException.
     */
    public String getComparePeriodAddmXMLModel(Number id1, Number id2)
    {
      String result = null;

      try
      {
        String  reportDataName = "compare_period_addm" + id1.toString() + "_" + id2.toString();
        result = ReportUtil.getReplayReportClobData(id2, reportDataName);
        // When no stored data is found, the result is the pair of markers with a single space
        // between them, the same form the ASH viewer uses.
        if (result == null)
          return "<!--FXTMODEL--> " + "<!--FXTMODEL-->";
      }
      catch (Exception e)
      {
        m_log.severe("Exception in getting report :", e);
        throw new RuntimeException("Exception in getting report", e);
      }

      return "<!--FXTMODEL-->" + result + "<!--FXTMODEL-->";
    }

    public void setWkldTrlId1(Number wkldTrlId1)
    {
        this.wkldTrlId1 = wkldTrlId1;
    }

    public Number getWkldTrlId1()
    {
        return wkldTrlId1;
    }

    public void setWkldTrlId2(Number wkldTrlId2)
    {
        this.wkldTrlId2 = wkldTrlId2;
    }

    public Number getWkldTrlId2()
    {
        return wkldTrlId2;
    }
}
