package oracle.sysman.db.asm.ui.view.home.region;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.binding.BindingContainer;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;

/**
 * Chart bean for disk group usage, holding one cached graph model per view (physical and virtual)
 * plus the model currently shown.
 */
public class DGUsageChart 
{
	private DataModel m_dgUsage=null;
	private DataModel m_dgPhysicalUsage=null;
	private DataModel m_dgVirtualUsage=null;
	private String m_targetName=null; // ASM target name
	private String m_targetType=null; // target type
	private String m_isSparse=null;   // Y or N indicate the asm for the target is sparse or not 
	private String m_chartType="physical";   // initial chart is physical
	private Map    seriesMap;
	private Map    m_physicalSeriesMap; // colour map of the physical chart
	private Map    m_virtualSeriesMap;  // colour map of the virtual chart

	/**
	 * Stores only the filter values and the sparse flag; no query runs until getDgUsage or a view
	 * switch needs data.
	 */
	public void initChartData(String targetName,String targetType,String isSparse)
	{

	    setTargetName(targetName);
		setTargetType(targetType);
		setIsSparse(isSparse);
	} // method initChartData
	
	/*
	 * Uses the virtual view object DiskGroupUsage, filtered by
	 * target_name and target_type. Its rows look like:
	 * Diskgroup   Space    Value
	 * data        System   2048.0
	 * data        Cluster  10016.1
	 * data1       System   2048.0
	 * data1       Cluster  8064.1
	 * ...
	 */
	private void createVirtualChart()
	{
	    ArrayList<String> group = new ArrayList<String>(); // group label, it is like data,data1,...
	    ArrayList<String> series = new ArrayList<String>(); // series label, it is like Cluster,System,Unallocated
	    HashMap<String,HashMap<String,Float>> data = new HashMap<String,HashMap<String,Float>>();
	    /*
	     * data maps each disk group to its values per series label:
            data  - HashMap<String,Float> value
                    System   -> 2048.0
                    Cluster  -> 10016.1
            data1 - HashMap<String,Float> value
                    System   -> 2048.0
                    Cluster  -> 8064.1
	     */

	    ViewObject dgUsageVo=getVirtualViewObject();
	    String diskgroup="";
	    String space="";
       while(dgUsageVo.hasNext())
            {
                // Rows may arrive in any order; group and series lists keep first-seen order, and
                // that order fixes the chart's axis and legend order.
                Row row=dgUsageVo.next();
                diskgroup=(String)row.getAttribute("Diskgroup"); // it is like data
                
                // On a repeat disk group the existing value map is reused; a repeated Space for
                // the same group overwrites the earlier value.
                if(group.contains(diskgroup))
                {
                    space=(String)row.getAttribute("Space");  // like System,Cluster,...	
                    String legend=getSeriesLabel(space);
                    
                    if(!series.contains(legend))
                    {
                        series.add(legend);
                    }
                    
                    HashMap value=(HashMap) data.get(diskgroup);
                    Float size=(Float)row.getAttribute("Value");
                    value.put(legend, size);
                }
                else
                {
                    // First row of a new disk group creates its value map, so every name in group
                    // has an entry in data.
                    group.add(diskgroup);  // data,data1,... 
                    
                    space=(String)row.getAttribute("Space");  // like System,Cluster,...
                    String legend=getSeriesLabel(space);
                    
                    if(!series.contains(legend))
                    {
                        series.add(legend);
                    }
                    
                    HashMap value=new HashMap<String,Float>();
                    data.put(diskgroup, value);
                    Float size=(Float)row.getAttribute("Value");
                    value.put(legend, size);
                }
            } // while
	    
	    // dataArray[group][series], padding 0 if value is null
	    Object dataArray[][] = new Object[group.size()][series.size()];
	  
       for (int i = 0; i < group.size(); i++) 
       {
           HashMap value=(HashMap) data.get(group.get(i));
           
           for (int j = 0; j < series.size(); j++) 
           {
               Float size=(Float)value.get(series.get(j));
               
               if(size==null)
               {
                   // A series missing for a group becomes 0, so the array stays rectangular; with
                   // rows for (data, System) and (data1, Cluster), both cells not in those rows
                   // are 0.
                   dataArray[i][j]=new Float(0F);
               }
               else
               {
                   dataArray[i][j]=size;
               }
              
           }
       } // for                                                               
	    
       // Colours are rebuilt from this chart's series and kept with the chart, so getDGSeries
       // matches the chart shown.
       createDGSeries(series);
		LocalXMLDataSource dataSource = new LocalXMLDataSource(group.toArray(),series.toArray(), dataArray); 
	    setDgVirtualUsage(new GraphDataModel(dataSource));
	    m_virtualSeriesMap = seriesMap;
	} // method createVirtualChart
	
	
	/*
     * Uses the physical view object SparseDiskGroupUsage, filtered by
     * target_name and target_type. Its rows look like:
     * Diskgroup   Space    Value
     * data        System   2048.0
     * data        Cluster  10016.1
     * data1       System   2048.0
     * data1       Cluster  8064.1
     * ...
     */
    private void createPhysicalChart()
    {
        ArrayList<String> group = new ArrayList<String>(); // group label, it is like data,data1,...
        ArrayList<String> series = new ArrayList<String>(); // series label, it is like Cluster,System,Unallocated
        HashMap<String,HashMap<String,Float>> data = new HashMap<String,HashMap<String,Float>>();
 
        ViewObject dgUsageVo=getPhysicalViewObject();
        String diskgroup="";
        String space="";
       while(dgUsageVo.hasNext())
            {
                Row row=dgUsageVo.next();
                diskgroup=(String)row.getAttribute("Diskgroup"); // it is like data
                
                // Same pivot as createVirtualChart, over the physical view object instead.
                if(group.contains(diskgroup))
                {
                    space=(String)row.getAttribute("Space");  // like System,Cluster,...
                    
                    String legend=getSeriesLabel(space);
                    
                    if(!series.contains(legend))
                    {
                        series.add(legend);
                    }
                    
                    HashMap value=(HashMap) data.get(diskgroup);
                    Float size=(Float)row.getAttribute("Value");
                    value.put(legend, size);
                }
                else
                {
                    group.add(diskgroup);  // data,data1,... 
                    
                    space=(String)row.getAttribute("Space");  // like System,Cluster,...
                    String legend=getSeriesLabel(space);
                    if(!series.contains(legend))
                    {
                        series.add(legend);
                    }
                    
                    HashMap value=new HashMap<String,Float>();
                    data.put(diskgroup, value);
                    Float size=(Float)row.getAttribute("Value");
                    value.put(legend, size);
                }
            } // while
        
        // dataArray[group][series], padding 0 if value is null
        Object dataArray[][] = new Object[group.size()][series.size()];
      
       // Missing group and series pairs are set to 0 here as well.
       for (int i = 0; i < group.size(); i++) 
       {
           HashMap value=(HashMap) data.get(group.get(i));
           
           for (int j = 0; j < series.size(); j++) 
           {
               Float size=(Float)value.get(series.get(j));
               
               if(size==null)
               {
                   dataArray[i][j]=new Float(0F);
               }
               else
               {
                   dataArray[i][j]=size;
               }
              
           }
       } // for                                                               
        
       // Building this chart replaces the colour map left by the virtual chart.
       createDGSeries(series);
        LocalXMLDataSource dataSource = new LocalXMLDataSource(group.toArray(),series.toArray(), dataArray); 
        setDgPhysicalUsage(new GraphDataModel(dataSource));
        m_physicalSeriesMap = seriesMap;
    } // method createPhysicalChart
	
	// Maps known space names to their localized labels
	private String getSeriesLabel(String series)
	{	
        ResourceBundle rb = getUiBundle();
		// Known space names become localized labels; any other name is passed through as is and
		// used as its own legend label.
		if(series.equals("System"))
		{
		    return rb.getString("SYSTEM");
		}
		if(series.equals("Unallocated"))
		{
		    return rb.getString("UNALLOCATED");
		}
		if(series.equals("Other Volumes"))
		{
		    return rb.getString("OTHER_VOLUMES");
		}
		if(series.equals("ASM Cluster File Systems"))
		{
		    return rb.getString("SERVICED_ACFS");
		}
		
		return series;
	}
	
	// Use virtual view object DiskGroupUsage
    private ViewObject getVirtualViewObject()
    {
        BindingContext bctx = BindingContext.getCurrent();                                                                                
        BindingContainer bindings = bctx.getCurrentBindingsEntry(); 
        DCIteratorBinding iter = (DCIteratorBinding) bindings.get("DiskGroupUsage1Iterator");
        ViewObject vo = null;
        // Binds the target filters and re-runs the query on every call, so rows reflect current
        // data and iteration starts from the first row.
        vo=iter.getViewObject();
        vo.setNamedWhereClauseParam("target_name", getTargetName());
        vo.setNamedWhereClauseParam("target_type", getTargetType());
        vo.executeQuery();
        return vo;
    }
    
    // Use Physical view object =SparseDiskGroupUsage
    private ViewObject getPhysicalViewObject()
    {
        BindingContext bctx = BindingContext.getCurrent();                                                                                
        BindingContainer bindings = bctx.getCurrentBindingsEntry(); 
        // Same as getVirtualViewObject but bound to the sparse iterator.
        DCIteratorBinding iter = (DCIteratorBinding) bindings.get("SparseDiskGroupUsage1Iterator");
        ViewObject vo = null;
        vo=iter.getViewObject();
        vo.setNamedWhereClauseParam("target_name", getTargetName());
        vo.setNamedWhereClauseParam("target_type", getTargetType());
        vo.executeQuery();
        return vo;
    }
    
    
    public ResourceBundle getUiBundle(){
        return (ResourceBundle.getBundle(
            "oracle.sysman.db.asm.ui.DbAsmUiMsg", NLSUtil.getClientLocale()));
    }
    
	public void setDgUsage(DataModel m_dgUsage) 
	{
		this.m_dgUsage = m_dgUsage;
	}

	/**
	 * Builds the initial chart lazily on first read: physical only when the sparse flag is exactly
	 * "Y", otherwise virtual, including when the flag is null.
	 */
	public DataModel getDgUsage() 
	{
	    // sparse or not get the correct chart data
		if(m_dgUsage==null)
		{
		    if("Y".equals(getIsSparse()))
		    {
		        createPhysicalChart();
		        setDgUsage(getDgPhysicalUsage());
		    } 
		    else
		    {
	            createVirtualChart();
                setDgUsage((getDgVirtualUsage()));
		    }
		} // if
		return m_dgUsage;
	} // method getDgUsage
	
	public void setTargetName(String m_targetName) 
	{
		this.m_targetName = m_targetName;
	}

	public String getTargetName() 
	{
		return m_targetName;
	}
	
	public void setTargetType(String m_targetType) 
	{
		this.m_targetType = m_targetType;
	}

	public String getTargetType() 
	{
		return m_targetType;
	}
	
	/**
	 * Each view's model is built at most once and then reused, so switching back and forth
	 * re-queries nothing; m_chartType is read here but left unchanged.
	 */
	public void onVirtualPhysicalSelect(ValueChangeEvent valueChangeEvent)
	{
	    getChartType();
	    // Any value other than "physical" selects the virtual chart.
	    if("physical".equals(valueChangeEvent.getNewValue()))
	    {
            if(getDgPhysicalUsage()==null)
            {
                createPhysicalChart();
            } 
            seriesMap = m_physicalSeriesMap;
            setDgUsage(getDgPhysicalUsage());
	    }
	    else //virtual
	    {
            if(getDgVirtualUsage()==null)
            {
                createVirtualChart();
            }   
            seriesMap = m_virtualSeriesMap;
            setDgUsage(getDgVirtualUsage());
	    }
	}
	
	public void setChartType(String m_chartType) 
	{
		this.m_chartType = m_chartType;
	}

	public String getChartType() 
	{
		return m_chartType;
	}
	
	public void setDgPhysicalUsage(DataModel m_dgPhysicalUsage) 
	{
		this.m_dgPhysicalUsage = m_dgPhysicalUsage;
	}

	public DataModel getDgPhysicalUsage() 
	{
		return m_dgPhysicalUsage;
	}
	
	public void setDgVirtualUsage(DataModel m_dgVirtualUsage) 
	{
		this.m_dgVirtualUsage = m_dgVirtualUsage;
	}

	public DataModel getDgVirtualUsage() 
	{
		return m_dgVirtualUsage;
	}

	/**
	 * Builds a map from series index to Series with a fixed colour, in the same order as the
	 * chart's series array.
	 */
	public void createDGSeries(ArrayList series)
	{
		// Use the series color filters to set the chart colors
		seriesMap = new HashMap();
		ResourceBundle rb=getUiBundle();
		Series s;
		int colorIndex = 0;
		List colorList = GraphConstants.COLOR_PALETTE;
		for(int index=0; index < series.size(); index++) 
		{
			s = new Series();
			
			// Unallocated space is always drawn in white
			if(rb.getString("UNALLOCATED").equals(series.get(index)))
			{
			  s.setColor(Color.WHITE);
			}
			else
			{
			  // Unallocated takes no palette slot, so the colours of the other series do not shift
			  // when it is present.
			  s.setColor((Color)colorList.get(colorIndex++));
			  // After the first pass the palette restarts at index 1; with 4 colours the indices
			  // go 0,1,2,3,1,2,3,...
			  if (colorIndex == colorList.size()) 
			  {
			    // wrap around, skipping color 0
			    colorIndex = 1;
			  }
			}
			seriesMap.put(Integer.valueOf(index), s);		
		}
		
	} // method createDGSeries
	
	/**
	 * Null until a chart has been built.
	 */
	public Map getDGSeries()
	{
		
		return seriesMap;
	} // method getDGSeries
	
	public void setIsSparse(String m_isSparse) 
	{
		this.m_isSparse = m_isSparse;
	}

	public String getIsSparse() 
	{
		return m_isSparse;
	}
	
	

}
