/*
 * Backs a performance region with an active-sessions bar chart, a module picker and a
 * total-session count, all read from a PerfRgnModel looked up in page-flow scope.
 * initPerfRgnBeanData builds the chart data and rebuilds the module list.
 * initActiveSessionsCharData loads the legend labels, fills one row of CPU, user I/O and wait
 * values, and wraps them in a graph data model. getActiveSessMaxValue reads the core count from
 * the model on each call but sums the cached chart values, which change only on the next chart
 * build. The click and value-change handlers open the module popup and record the chosen module.
 */
package oracle.sysman.db.svc.ui.region.perf;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.svc.model.region.PerfRgnModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PerfRgnBackingBean 
{
    private String targetName;
    private String targetType;
 
    private static Logger s_log = Logger.getLogger(PerfRgnBackingBean.class);
    
    /**
     * Set to a single empty label each time the chart data is built.
     */
    private String[]     m_cols;
    protected DataModel  m_activeSessionsModel      = new GraphDataModel();
    
    private List<SelectItem> moduleList;
    private String selectedModule=null;
    
    /**
     * Legend labels in CPU, user I/O, wait order; each index must match the value at the same
     * index of m_activeSessions[0].
     */
    private String[] m_activeSessionsRows;
    /**
     * One row of three values, in the same order as the legend labels.
     */
    private double[][] m_activeSessions;
    
    /**
     * Series colours handed to the chart through getCpuColor, getWaitColor and getIoColor.
     */
    public static final Color CPU_COLOR      = new Color(0x0,0xcc,0x0);
    public static final Color CPU_WAIT_COLOR = new Color(0xd2,0x69,0x1e);
    public static final Color USERIO_COLOR   = new Color(0x0,0x4a,0xe7);  
    /**
     * EL expression for the shared PerfRgnModel; callers of getModelBean check the result for null
     * before use.
     */
    public static final String S_SCOPE_BEAN_NAME = "#{pageFlowScope.db_svc_perfrgn_model}";
    
    
    
    /**
     * Reloads the labels in the session locale on every call; the order fixed here must match the
     * value order written in initActiveSessionsCharData.
     */
    public  void initializeActivityClassLegend() {
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.svc.ui.DbSvcUiMsg",
                                                EMExecutionContext.getExecutionContext().getLocale());
        m_activeSessionsRows = new String[3];

        // Legend labels for CPU, user I/O and wait
        m_activeSessionsRows[0] = rb.getString("CPU");
        m_activeSessionsRows[1] = rb.getString("USER_IO");
        m_activeSessionsRows[2] = rb.getString("WAIT");
    
    }


    /**
     * Boxes each double into a Double while keeping each inner array's length, because
     * LocalXMLDataSource takes Object data, then wraps the source in a GraphDataModel for the
     * chart.
     */
    public static DataModel createDataSource(String[] cols, String[] rows,
                                             double[][] doubleArray) {
        Object[][] dataArray = new Object[doubleArray.length][];
        for (int i = 0; i < doubleArray.length; i++) {
            dataArray[i] = new Object[doubleArray[i].length];
            for (int j = 0; j < doubleArray[i].length; j++)
                dataArray[i][j] = Double.valueOf(doubleArray[i][j]);
        }

        LocalXMLDataSource dataSource =
            new LocalXMLDataSource(cols, rows, dataArray);
        return (DataModel)(new GraphDataModel(dataSource));
    }

    public static PerfRgnModel getModelBean() {
        PerfRgnModel bean = (PerfRgnModel)AdfUtil.evaluateExpression(S_SCOPE_BEAN_NAME,
                                                                     PerfRgnModel.class);
        return bean;
    }

    /**
     * Resets moduleList first, then skips null names and uses each name as both value and label.
     * Any exception is logged at finer level and the method returns "failure" instead of
     * "beansuccess", keeping whatever modules were added before it.
     */
    public String initPerfRgnBeanData()
    {
        this.moduleList = new ArrayList<>();
        
        try
        {
            initActiveSessionsCharData();
            PerfRgnModel model = getModelBean();
            if (model != null)
            {
                List modules = model.getModuleList();
                for (int i=0;i<modules.size();i++)
                {
                    String moduleName = (String) modules.get(i);
                    if (moduleName != null)
                    {
                        this.moduleList.add(new SelectItem(moduleName, moduleName));
                    }
                }
            }
            
            return"beansuccess";
        }
        catch (Exception e)
        {
            s_log.finer("Error in initPerfRgnBeanData " + e.toString(), e);
            return "failure";
        }
        
    }
    
    /**
     * With no model in scope it returns early and leaves the previous chart data and model
     * untouched.
     */
    public  void initActiveSessionsCharData() {
        PerfRgnModel model = getModelBean();
        if (null == model) {
            return;
        }


        initializeActivityClassLegend();
        m_cols = new String[] { "" };
        m_activeSessions = new double[][] { { 0.0D, 0.0D, 0.0D } };

        // activeSess aliases the row, so writing it fills m_activeSessions directly.
        double[] activeSess = m_activeSessions[0];
        activeSess[0] = model.getCpuActiveSessions();
        activeSess[1] = model.getIoActiveSessions();
        activeSess[2] = model.getWaitActiveSessions();

        m_activeSessionsModel =
                createDataSource(m_cols, m_activeSessionsRows, m_activeSessions);
    }


    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Sizes the chart axis to the largest of the session sum, 1 and the core count, plus 0.1
     * headroom. For example, 0.3+0.2+0.1=0.6 sessions with 4 cores gives max(max(0.6,1),4)+0.1 =
     * 4.1, and 6.5 sessions with 4 cores gives 6.6. Without a model the core count stays 1, and
     * before chart data exists the sum is 0.
     */
    public double getActiveSessMaxValue() {
        double max = 0;
        double cpuCores = 1;
        PerfRgnModel model = getModelBean();
        if (null != model) {
            cpuCores = model.getNumCPUCores();
        }
        if (null != m_activeSessions) {
            max =
                    m_activeSessions[0][0] + m_activeSessions[0][1] + m_activeSessions[0][2];
        }
        /* The max value should be the max of cores/ cpu usage i.e. if cpu usage is less than 1, 
         * the grpah will show a empty bar.*/
        return (Math.max(Math.max(max, 1), cpuCores) + 0.1);
    }

    /**
     * Builds the chart data only when the field is null; otherwise it returns the model from the
     * last build.
     */
    public DataModel getActiveSessionsModel() {
        if (m_activeSessionsModel == null) {
            initActiveSessionsCharData();
        }
        return (m_activeSessionsModel);
    }


    public Color getWaitColor() {
        return CPU_WAIT_COLOR;
    }

    public Color getIoColor() {
        return USERIO_COLOR;
    }

    public Color getCpuColor() {
        return CPU_COLOR;
    }
    
    
    public void setModuleList(List<SelectItem> moduleList)
    {
        this.moduleList = moduleList;
    }

    public List<SelectItem> getModuleList()
    {
        return moduleList;
    }

    public void setSelectedModule(String selectedModule)
    {
        this.selectedModule = selectedModule;
    }

    public String getSelectedModule()
    {
        return selectedModule;
    }
    
    
    
    /**
     * The pattern prints at most four decimals and drops trailing zeros, so 2.345678 gives
     * "2.3457" and 3.0 gives "3". Without a model it returns an empty string.
     */
    public String getTotalSessionsStr()
    {
        String totalSessionsStr = "";
        DecimalFormat df = new DecimalFormat("#.####");
        PerfRgnModel model = getModelBean();
        if (model != null) 
        {
            totalSessionsStr = df.format(model.getTotalActiveSessions());
        }

        return totalSessionsStr;
    }


    /*
     * Action handler for the graph component of module display
    */
    public void onGraphClick(ClickEvent event)
    {
        // Finds the popup by id relative to the graph's parent, then has the graph emit the client
        // script that shows it.
        FacesContext context = FacesContext.getCurrentInstance();
        UIGraph source = (UIGraph)event.getSource();
        UIComponent popup =
                    ((UIComponent)event.getSource()).getParent().findComponent("showModulePopup");
        java.lang.String popupId = popup.getClientId(context);
        source.renderShowPopupScript(popupId);
    }
    
    /*
     * Value Change Listener for the selectOneChoice component
     */
    public void onSelectModule(ValueChangeEvent valueChangeEvent)
    {
       // A null or empty choice leaves the previously selected module in place.
       String moduleSelection = (String) valueChangeEvent.getNewValue();
       if (moduleSelection != null && !moduleSelection.equals(""))
       {
           this.selectedModule = moduleSelection;
       }
   }

    
}
