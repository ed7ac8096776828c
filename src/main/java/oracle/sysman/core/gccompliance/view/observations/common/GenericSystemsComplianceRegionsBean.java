/*
 * Backs a console region that lists critical generic systems and a popup showing their trend.
 * Selecting a row makes it current in the CriticalGenericSystemsSummary1 binding and records a
 * selection count. Opening the popup reads the current row's target GUID, binds it with the last
 * 24 hours to the trend view object and runs the query. The three time listeners then re-run the
 * same view object over 1, 7 or 30 days ending now, reusing the target GUID the popup bound.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.CriticalGenericSystemTrendVOImpl;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.sdkImpl.core.regions.view.gccompliance.ComplianceRegionsBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class GenericSystemsComplianceRegionsBean extends ComplianceRegionsBean
{
    protected Locale         locale        = null;
    protected ResourceBundle rb            = null;
    /**
     * Name of the data control that getCCCDataControl looks up in the current binding container.
     */
    public static final String DATA_CONTROLLER = "CCCReportingCommonAMDataControl";
    
    /**
     * Stays 0 until a row is selected; handleGenSysSelection sets it to 1, and isGenSysNotSelected
     * reads it.
     */
    private int selectedRowCountGenSys = 0;

    public GenericSystemsComplianceRegionsBean()
    {
        super();
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = 
            (HttpServletRequest)context.getExternalContext().getRequest();
        locale = NLSUtil.getClientLocale(request);
        rb = 
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.observations.common." + "CoreGccomplianceUiObservationViewMsg",
                                         locale);
    }
    
    public CCCReportingCommonAMImpl getCCCDataControl()
    {
        // Resolves the application module through the page's current bindings, so it depends on a
        // binding container being current for the request.
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (CCCReportingCommonAMImpl)am;
    }
    
    public void doConsoleCritGenericSystemsRegionTitle()
    {
        String title = 
            MessageFormat.format(rb.getString("CCC_REGION_GENERIC_SYSTEMS_TITLE"), 
                                 new Object[] { null });
        RegionUtil.setRegionTitle(title);
    }
    
    public void handleGenSysSelection(SelectionEvent e)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = 
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;
        // The selection is routed through the collection model's makeCurrent so the iterator's
        // current row follows the clicked row; handleGenSysTrendPopUp later reads that current
        // row.
        methodExpr = 
                elFactory.createMethodExpression(elctx, "#{bindings.CriticalGenericSystemsSummary1.collectionModel.makeCurrent}", 
                                                Object.class,
                                                new Class[] { e.getClass() });
        methodExpr.invoke(elctx, new Object[] { e });
        
        // Set after makeCurrent has run, so a nonzero count means the current row reflects a user
        // selection.
        selectedRowCountGenSys = 1;
    }
    
    public boolean isGenSysNotSelected()
    {
        // Reports true until handleGenSysSelection or the setter makes the count positive.
        if (getSelectedRowCountGenSys() > 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public void handleGenSysTrendPopUp(PopupFetchEvent popupFetchEvent)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        CCCReportingCommonAMImpl am = getCCCDataControl();
        // The target GUID comes from whichever row is current in the summary iterator, so the
        // popup shows the last selected system and needs a current row.
        DCIteratorBinding summaryIter = (DCIteratorBinding)bc.get("CriticalGenericSystemsSummary1Iterator");
        Raw rootTargetGuid = 
            (Raw)summaryIter.getCurrentRow().getAttribute("TargetGuid");
        
        CriticalGenericSystemTrendVOImpl genSysTrend =  
            am.getCriticalGenericSystemTrendVO1();
        
        genSysTrend.setbind_target_guid(rootTargetGuid);
        // 24 * 60 * 60000 ms is 86,400,000 ms, one day, so the window is the 24 hours ending now.
        genSysTrend.setbind_start_time(new Timestamp(System.currentTimeMillis() - 24 * 
                                                             60 * 60000));
        genSysTrend.setbind_end_time(new Timestamp(System.currentTimeMillis()));
        
        genSysTrend.executeQuery();  
    }

    public void timeListenerGenSys1(ActionEvent e)
    {
        // Only the two time bounds change; the target GUID set by handleGenSysTrendPopUp stays
        // bound, so the popup must have been opened first.
        CriticalGenericSystemTrendVOImpl vo = getCCCDataControl().getCriticalGenericSystemTrendVO1();
        vo.setbind_start_time(new Timestamp(System.currentTimeMillis() - 24 * 
                                                     60 * 60000));
        vo.setbind_end_time(new Timestamp(System.currentTimeMillis()));
        vo.executeQuery();
    }

    public void timeListenerGenSys2(ActionEvent e)
    {
        CriticalGenericSystemTrendVOImpl vo = getCCCDataControl().getCriticalGenericSystemTrendVO1();
        
        long curTime = System.currentTimeMillis();
        // 86400000 ms is one day, so seven days is 604,800,000 ms before now.
        long startTime = curTime - 86400000l * 7;

        vo.setbind_start_time(new Timestamp(startTime));
        vo.setbind_end_time(new Timestamp(curTime));
        vo.executeQuery();
    }

    public void timeListenerGenSys3(ActionEvent e)
    {
        CriticalGenericSystemTrendVOImpl vo = getCCCDataControl().getCriticalGenericSystemTrendVO1();


        long curTime = System.currentTimeMillis();
        // The l suffix keeps the product in long arithmetic: 30 days is 2,592,000,000 ms, more
        // than an int can hold.
        long startTime = curTime - 86400000l * 30;

        vo.setbind_start_time(new Timestamp(startTime));
        vo.setbind_end_time(new Timestamp(curTime));
        vo.executeQuery();
    }

    public void setSelectedRowCountGenSys(int selectedRowCountGenSys)
    {
        this.selectedRowCountGenSys = selectedRowCountGenSys;
    }

    public int getSelectedRowCountGenSys()
    {
        return selectedRowCountGenSys;
    }
}
