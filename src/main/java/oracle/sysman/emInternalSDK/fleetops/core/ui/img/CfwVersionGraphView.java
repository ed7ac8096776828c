/*
 * Backs a line chart of counts per image and date, keeping the rows in data, which the chart reads
 * through getData. The constructor reads imageId from the page flow scope and loads daily rows
 * with no date bounds. Choosing a schedule option through setScheduleChoice only records a start
 * and end date string, or switches to custom mode. The chart is reloaded when dialogClose runs: it
 * reads the frequency, takes the dates from the two input components in custom mode, calls
 * populateGraph and marks lineChart for partial refresh.
 */
package oracle.sysman.emInternalSDK.fleetops.core.ui.img;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.CfwVersionGraphModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CfwVersionGraphView {
    
    /**
     * Rows of {image name, date string, Integer count}, replaced as a whole on each populateGraph
     * call.
     */
    private List<Object[]> data = new ArrayList<Object[]>();
    private CfwVersionGraphModel model = new CfwVersionGraphModel();
    private UIGraph lineChart;
    private String frequency;
    private RichInputDate startDate;
    private RichInputDate endDate;
    private boolean custom = false;
    private RichPanelGroupLayout customGroup;
    /**
     * Choices "1" to "4" are fixed look-back windows; any other value switches to custom dates.
     */
    private String scheduleChoice = "2";
    /**
     * Both date strings stay empty until a schedule choice or a custom dialog sets them, and they
     * are passed to the model queries as they are.
     */
    private String startDateString = "";
    private String endDateString = "";
    private String imageId = "";  

    public CfwVersionGraphView() {
        super();

        imageId = (String)AdfUtil.evaluateExpression("#{pageFlowScope.imageId}", String.class);
        frequency="1";
        populateGraph(1,null,null);
    }
    
    /**
     * freqOption 1 runs the daily query, 2 the weekly one, and any other value the monthly one.
     * Only the daily query is narrowed by imageId, and only when imageId is non-empty. The
     * startDate and endDate parameters are strings and shadow the input component fields of the
     * same names.
     */
    public void populateGraph(int freqOption, String startDate, String endDate) {
        // if any existing data points clear them out first
        data = new ArrayList<Object[]>();
        
        List<String[]> values;
        String[] tempVals;
        if (freqOption == 1) {
            if (imageId!=null && !imageId.isEmpty()) {
                values = model.getDay(startDate,endDate,imageId);      
            }
            else {
            values = model.getDay(startDate,endDate);      
            }
        } 
        else if (freqOption == 2) {
            values = model.getWeek(startDate,endDate);
        } 
        else {
            values = model.getMonth(startDate,endDate);
        }
        if (values == null || values.size() < 1) {
          
            //no data: leave an empty list
            data = new ArrayList<Object[]>(); 
            return;
        }
        
        for (int i=0; i<values.size(); i++) {
          tempVals = values.get(i);
          Object[] objects = new Object[3];
          objects[0]=tempVals[0];//imagename
          objects[1]=tempVals[1]; //date
          // Integer.parseInt throws NumberFormatException on a non-numeric count, leaving data
          // holding only the rows added before it.
          objects[2]=Integer.parseInt(tempVals[2]);  //count
          data.add(objects);
        }                              
    }
    
    public List<Object[]> getData() {
        return data; 
    }
    
    public void dialogClose(DialogEvent dialogEvent) {
        
       // Refreshes with the query for the chosen frequency.
       int freqOption=Integer.parseInt(frequency);

        // for a custom range, take the start and end dates from the input
        // components and format them before calling the populate graph method
        if (custom) {
          // first get the startDateValue
          Date st = (Date) startDate.getValue();
          startDateString = model.formatDate(st); //get the formated String of the date
          // get the endDate
          Date end = (Date) endDate.getValue();
          endDateString = model.formatDate(end);
        } 
        // In non-custom mode this uses the strings set last by socValueChange, or empty strings if
        // no choice was made.
        populateGraph(freqOption,startDateString,endDateString);           
    
                AdfFacesContext.getCurrentInstance().addPartialTarget(lineChart);
    }

    /********************** Getters/Setters*************************/

    public void setLineChart(UIGraph lineChart) {
        this.lineChart = lineChart;
    }

    public UIGraph getLineChart() {
        return lineChart;
    }


    public void setStartDate(RichInputDate startDate) {
        this.startDate = startDate;
    }


    public RichInputDate getStartDate() {
        return startDate;
    }

    public void setEndDate(RichInputDate endDate) {
        this.endDate = endDate;
    }

    public RichInputDate getEndDate() {
        return endDate;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustomGroup(RichPanelGroupLayout customGroup) {
        this.customGroup = customGroup;
    }

    public RichPanelGroupLayout getCustomGroup() {
        return customGroup;
    }
    
    /**
     * Returns the date numberOfDaysAgo days before now as dd-MMM-yyyy in the default locale; 0
     * gives today, and 7 gives the same weekday one week earlier.
     */
    private String computeDate(int numberOfDaysAgo) {
      String DATE_FORMAT = "dd-MMM-yyyy";
      Calendar cal = Calendar.getInstance (Locale.getDefault());
      SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
      cal.add(Calendar.DATE, -1 * numberOfDaysAgo);
      java.util.Date result = cal.getTime();
      String daysAgo = sdf.format(result);
      return daysAgo;
    }
    
    /**
     * Maps choice "1" to 3 days back, "2" to 7, "3" to 14 and "4" to 31, with today as the end
     * date; for example "2" sets startDateString to seven days ago. The custom branch leaves both
     * strings unchanged so dialogClose can overwrite them from the inputs.
     */
    public void socValueChange() {
        String daysAgo ="";
        if ("1".equals (scheduleChoice)) {
            custom = false;  
            daysAgo = computeDate(3);
        }
        else if ("2".equals(scheduleChoice)){
           custom = false;    
           daysAgo = computeDate(7);
        }
        else if ("3".equals(scheduleChoice)){
           custom = false;    
           daysAgo = computeDate(14);
        }
        else if ("4".equals(scheduleChoice)){
           custom = false;  
           daysAgo = computeDate(31);   
        }
        else {
          custom = true;
        }
        if (!custom){
          startDateString=daysAgo;
          endDateString=computeDate(0);          
        }
        // Re-renders the custom date group with the new custom flag, along with the chart.
        AdfFacesContext.getCurrentInstance().addPartialTarget(customGroup); 
        AdfFacesContext.getCurrentInstance().addPartialTarget(lineChart);       
    }

    public void setScheduleChoice(String scheduleChoice) {
        this.scheduleChoice = scheduleChoice;
        // The date range is recomputed on every set, before any dialog reads it.
        socValueChange();
    }

    public String getScheduleChoice() {
        return scheduleChoice;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }
}
