/*
 * Backs one compliance dashboard dial gauge for a single compliance standard, built from its
 * names, version and two percentage scores. The constructor reads the client locale from the
 * current JSF request, loads every label from the locale's resource bundle, and then builds the
 * tooltip text, a new dial component and the gauge's data rows in that order. The gauge and
 * tooltip are fixed at construction; the property setters replace stored values but do not rebuild
 * them. A separate call to populateGaugeCSGInfo supplies the map that gotoDetails needs to
 * navigate to the result detail page.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.gauge.UIDialGauge;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;

// This bean is used for the compliance dashboard gauge
// with the following parameters when calling the constructor:
// csIname is csiname
// csDname is csdisplay name
// csAuthor is csauthor
// csVersion is csversion
// currentScore is current compliance score
// lowestScore is lowest compliance score
public class CCCComplianceDashBoardGauge
{

    // client locale of the current request
    protected  Locale locale = null;

    /**
     * Loaded per instance by the constructor with the current client's locale.
     */
    private ResourceBundle viewResourceBundle = null;    
   

    /**
     * Carriage-return character (code 13).
     */
    private static final char newLine = (char)13;

    // gauge threshold values
    private static double THRESHOLD_MINIMUM = 0.0;
    /**
     * Threshold values are fractions of 1.0, so 0.4 marks 40% on a percentage scale.
     */
    private static double THRESHOLD_QUOTA = 0.4;
    private static double THRESHOLD_TARGET = 0.8;
    private static double THRESHOLD_STOCK = 1.0;
    
    /**
     * Localized texts, all filled in by the constructor before initTip and initGaugeTabularData
     * read them.
     */
    private String LABEL_THRESHOLD_AREA_LOW = null;
    private String LABEL_THRESHOLD_AREA_SAFE = null;
    private String LABEL_THRESHOLD_AREA_HIGH = null;
    private String LABEL_COMPLIANCE_SCORE = null;
    private String THRESHOLDNAME_MINIMUM = null;
    private String THRESHOLDNAME_QUOTA = null;
    private String THRESHOLDNAME_TARGET = null;
    private String THRESHOLDNAME_STOCK = null;
    private String LABEL_LOWEST_SCORE = null;
    private String LABEL_CURRENT_SCORE = null;
    private String TIP_LOWEST_SCORE = null;
    private String TIP_MOREINFO = null;
    /**
     * Dash separator appended to the tooltip; its length comes from the more-info text.
     */
    private StringBuilder TIP_LINE = new StringBuilder();

    /**
     * Built once by initTip from the scores, unless later replaced through setTip.
     */
    private String tip = "";
    private String csIname = "";
    private String csDname = "";
    private String csAuthor = "";
    private oracle.jbo.domain.Number csVersion;

    /**
     * Scores arrive as percentages (0–100) and are divided by 100 before they reach the gauge
     * data.
     */
    private double currentScore = 0.0;
    private double lowestScore  = 0.0;
    
    private int displayScore = 0;
    
    private UIDialGauge m_gauge = null;
    
    /**
     * Raw list of Object[] rows {row name, column label, value} consumed by the gauge.
     */
    private List gaugeTabularData = null;

    /**
     * Stays null until populateGaugeCSGInfo is called, and gotoDetails does nothing while it is
     * null.
     */
    private Map<String,Object> guageCSGInfoMap = null;
    

    public CCCComplianceDashBoardGauge(String csIname, String csDname, String csAuthor, oracle.jbo.domain.Number csVersion, 
                              double currentScore, double lowestScore)
    {
        
        this.csIname = csIname;
        this.csDname = csDname;
        this.csAuthor = csAuthor;
        this.csVersion = csVersion; 
        this.currentScore = currentScore;
        this.lowestScore = lowestScore;
        // Needs an active FacesContext whose request is an HttpServletRequest, so the bean can
        // only be built during a JSF request.
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest request = 
                                  (HttpServletRequest)ctx.getExternalContext().getRequest();        
        locale = NLSUtil.getClientLocale(request);
        // getBundle and each getString below throw MissingResourceException if the bundle or a key
        // is absent, which aborts construction.
        viewResourceBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.observations.common.CoreGccomplianceUiObservationViewMsg", locale);        

        LABEL_THRESHOLD_AREA_LOW =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_LABEL_THRESHOLD_AREA_LOW");
        LABEL_THRESHOLD_AREA_SAFE =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_LABEL_THRESHOLD_AREA_SAFE");
        LABEL_THRESHOLD_AREA_HIGH =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_LABEL_THRESHOLD_AREA_HIGH");

        LABEL_COMPLIANCE_SCORE =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_LABEL_COMPLIANCE_SCORE");

        THRESHOLDNAME_MINIMUM =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_THRESHOLDNAME_MINIMUM");
        THRESHOLDNAME_QUOTA =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_THRESHOLDNAME_QUOTA");
        THRESHOLDNAME_TARGET =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_THRESHOLDNAME_TARGET");
        THRESHOLDNAME_STOCK =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_THRESHOLDNAME_STOCK");

        LABEL_LOWEST_SCORE =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_LABEL_LOWEST_SCORE");
        LABEL_CURRENT_SCORE =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_LABEL_CURRENT_SCORE");
        TIP_LOWEST_SCORE =
                viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_TIP_LOWEST_SCORE");
        TIP_MOREINFO = viewResourceBundle.getString("CCC_DASHBOARD_GUAGE_TIP_MOREINFO");
        
        // separator line a bit longer than the more-info text
        if ( TIP_MOREINFO != null ) {
            // For example, a more-info text of 20 characters gives 27 dashes.
            for (int i = 0; i < TIP_MOREINFO.length()+7; i++) {
                TIP_LINE.append("-");
            }
        }
        
        // Order matters: initTip needs the labels and TIP_LINE, and the tabular data needs the
        // labels and scores, so all of them are set first.
        initTip();
        initGauge();
        initGaugeTabularData();
    }
    
    /**
     * Must be called before gotoDetails for navigation to take place; the map is kept by
     * reference, not copied.
     */
    public void populateGaugeCSGInfo(Map<String,Object> map){
        this.guageCSGInfoMap = map;
    }

    /**
     * Tooltip lines are the display name, then "current score X%", then "lowest score Y%". Each
     * part is followed by the break markup, and the block ends with the dash separator.
     */
    private void initTip(){
        // tip constructor
        StringBuffer tips = new StringBuffer();
        tips.append(csDname);
        // add line break after cs name    
        tips.append("<br></<br>");
        tips.append(LABEL_CURRENT_SCORE).append(" ").append(currentScore).append("%");
        tips.append("<br></<br>");

        tips.append(TIP_LOWEST_SCORE).append(" ").append(lowestScore).append("%");            
        tips.append("<br></<br>");

        // highlight a 0% score to the user
        if (this.currentScore == 0.0 || this.lowestScore == 0.0) {            
            tips.append("<br></<br>");            
            tips.append(viewResourceBundle.getString("CCC_ZEROSCORE"));
            tips.append("<br></<br>");            
        }                    
        tips.append(TIP_LINE);
        tips.append("<br></<br>");

        tip = tips.toString();
        
    }
    
    /**
     * Replaces any gauge set earlier with a fresh, unconfigured component.
     */
    public void initGauge(){
        
            m_gauge = new UIDialGauge();            
    }
    
    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
    
    public void setDisplayScore(int displayScore) {
        this.displayScore = displayScore;
    }

    /**
     * Returns the current percentage score rather than the displayScore field.
     */
    public double getDisplayScore() {
        return currentScore ;
    }
    
    
    /**
     * Four fixed threshold rows are followed by the lowest and current score rows. For example,
     * current 75 and lowest 40 give 0.75 and 0.4, to compare against thresholds 0, 0.4, 0.8 and
     * 1.0.
     */
    public void initGaugeTabularData(){
           
            gaugeTabularData = new ArrayList();
            // scores are percentages, the gauge works on fractions
            gaugeTabularData.add(new Object[] {THRESHOLDNAME_MINIMUM, 
                                    LABEL_COMPLIANCE_SCORE, Double.valueOf(THRESHOLD_MINIMUM)});
            gaugeTabularData.add(new Object[] {THRESHOLDNAME_QUOTA, 
                                    LABEL_COMPLIANCE_SCORE, Double.valueOf(THRESHOLD_QUOTA)});
            gaugeTabularData.add(new Object[] {THRESHOLDNAME_TARGET, 
                                    LABEL_COMPLIANCE_SCORE, Double.valueOf(THRESHOLD_TARGET)});
            gaugeTabularData.add(new Object[] {THRESHOLDNAME_STOCK, 
                                    LABEL_COMPLIANCE_SCORE, Double.valueOf(THRESHOLD_STOCK)});
            gaugeTabularData.add(new Object[] {LABEL_LOWEST_SCORE, 
                                    LABEL_COMPLIANCE_SCORE, Double.valueOf(lowestScore/100) });
            gaugeTabularData.add(new Object[] {LABEL_CURRENT_SCORE, 
                                    LABEL_COMPLIANCE_SCORE, Double.valueOf(currentScore/100) });
    }
    
    /**
     * Copies four entries of the info map into the inter-page parameters under new names. It
     * stores the target outcome in page-flow scope and then points the clicked command at the root
     * navigation action. The parameters and outcome must be in place before navigation runs.
     */
    public void gotoDetails(ActionEvent ae) {
        if (this.guageCSGInfoMap == null) return;
        InterPageMessageBean ipmBean =
          InterPageMessageBean.getCurrentInstance();
        Map paramMap = ipmBean.getParams();
        paramMap.put("csgName", this.guageCSGInfoMap.get("CsgIname"));
        paramMap.put("csgAuthor", this.guageCSGInfoMap.get("csgAuthor"));
        paramMap.put("csgVersion", this.guageCSGInfoMap.get("csgVersion"));
        paramMap.put("secCsgGuid", this.guageCSGInfoMap.get("secCsgGuid"));
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("rootActionOutcome",
                          "goto_core-gccompliance-csgResultDetail");
        // The event source must be a UIXCommand, or this cast throws ClassCastException.
        UIXCommand command = (UIXCommand)ae.getSource();
        command.setAction(new EMActionOutcome("navigateToRootAction"));
    }

    public void setGauge(UIDialGauge m_gauge) {
        this.m_gauge = m_gauge;
    }

    public UIDialGauge getGauge() {
        return m_gauge;
    }


    public void setGaugeTabularData(List gaugeTabularData) {
        this.gaugeTabularData = gaugeTabularData;
    }

    public List getGaugeTabularData() {
        return gaugeTabularData;
    }

    public void setCsDname(String csDname) {
        this.csDname = csDname;
    }
    /**
     * currently physical hard coded to 30 chars
     */
    public String getCsDname30() {
        // Expects a non-null name. A 35-character name becomes its first 27 characters plus "...",
        // exactly 30 characters; names of 30 or fewer characters come back unchanged.
        if (this.csDname.length() > 30) 
            return this.csDname.substring(0, 27) + "...";
        return this.csDname;
    }

    public String getCsDname() {
        return this.csDname;
    }

    public void setCsIname(String csIname) {
        this.csIname = csIname;
    }

    public String getCsIname() {
        return csIname;
    }

    public void setCsAuthor(String csAuthor) {
        this.csAuthor = csAuthor;
    }

    public String getCsAuthor() {
        return csAuthor;
    }

    public void setCsVersion(oracle.jbo.domain.Number csVersion) {
        this.csVersion = csVersion;
    }

    public oracle.jbo.domain.Number getCsVersion() {
        return csVersion;
    }

}
