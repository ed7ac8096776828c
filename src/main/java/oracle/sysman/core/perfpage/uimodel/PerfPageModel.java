/*
 * Builds the model behind a performance summary page for one target. At initialization it reads a
 * per-target-type XML page definition into chart, label/value section and table definitions, and
 * falls back to top-priority chart metrics when no charts element is used. It then looks up metric
 * and column labels, key column names and numeric flags, from target metadata in repository-less
 * mode or from repository views otherwise, and resolves associated target names for chart series.
 * Label/value and table values are fetched lazily through a metric batch provider and cached until
 * a time selector event or reset clears them. initializeData must run before the value getters,
 * because they read the definition lists and metric info it fills.
 */
package oracle.sysman.core.perfpage.uimodel;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.model.timeSelector.TotalTimeRangeUpdateEvent;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Target name, target type, locale and connection come from inherited accessors, since this class
 * calls them without defining them.
 */
public class PerfPageModel extends EMObject {

	private static Logger s_log = Logger.getLogger(PerfPageModel.class);

	/**
	 * initTimeSelector builds its listener expressions from this name, so it has to name this bean
	 * as it is registered in view scope.
	 */
	public static final String BEAN_NAME =
	  "viewScope.core_perfpage_PerfPageModel"; 
	
	/**
	 * Upper bound of the display priorities accepted in repository-less mode; the repository query
	 * hard-codes the same range of 1 to 6.
	 */
	private static final int MAX_PRIORITY_CHARTS = 6;
      
	/**
	 * Selects only non-key, non-transient data columns with a display priority from 1 to 6,
	 * highest priority value first, for the target bound as entity name then entity type.
	 */
	private static final String PRIORITY_METRICS_QUERY =
	  " select metric_group_name,         metric_column_name,         display_priority    from gc_metric_columns_target   where usage_type = 0     and metric_type in (2,5)     and column_type = 0     and data_column_type = 0     and num_keys = 0     and display_priority >= 1     and display_priority <= 6     and entity_name = ?     and entity_type = ?   order by display_priority desc ";
	
	/**
	 * Maps the seven key parts to their stored composite key value; getMetricDetailsKeyValue binds
	 * empty parts as a single space.
	 */
	private static final String COMPOSITE_KEY_QUERY =
	  " select metric_key_value    from gc_metric_composite_keys   where key_part_1 = ?     and key_part_2 = ?     and key_part_3 = ?     and key_part_4 = ?     and key_part_5 = ?     and key_part_6 = ?     and key_part_7 = ? ";
   
	private List<String> m_multiKeys;
	
	/**
	 * When non-null, its "type" entry switches metric queries and table row lookups to
	 * target-component mode.
	 */
	private Map<String, Object> m_targetComponents;

  /**
   * Cached label/value results: one inner list per section, holding one value per label/value in
   * definition order; null means the next getMetricValues call recomputes. Volatile, so a null
   * written by a listener is seen by a getter on another thread.
   */
  private volatile List<List<Object>> m_metricValues;

  /**
   * Cached table results: one list of row maps per table, each map keyed by the column propName
   * (c0, c1, ...); null forces a rebuild.
   */
  private volatile List<List<Map<String, Object>>> m_tableValues;
	
	/**
	 * Selects the perfPage element whose id matches; a null page id matches pages with no id, as
	 * both are treated as "default".
	 */
	private String m_pageId;
	
	/**
	 * The seven key fields are paired by position with a metric's key column names in
	 * setupMetricBatchProvider and form the composite key in getMetricDetailsKeyValue.
	 */
	private String m_key1;
	private String m_key2;
	private String m_key3;
	private String m_key4;
	private String m_key5;
	private String m_key6;	
	private String m_key7;

  /**
   * Localized text shown in place of a label/value that has no single value.
   */
  private String m_unavailableMsg;
	
	/**
	 * Starts as the localized default title and is replaced by the page's title attribute when
	 * that resolves.
	 */
	private String m_pageTitle;

	/**
	 * Shared by both value getters; created on first need and dropped together with the caches.
	 */
	private MetricBatchProvider m_mbp;
  
  /**
   * Fallback title for sections and tables that get no title from the XML or from metric metadata.
   */
  private String m_defaultSectionHeader;

  private List<ChartDef> m_chartDefs = new ArrayList<ChartDef>();
  
  private List<LabelValueSectionDef> m_labelValueSectionDefs = new ArrayList<LabelValueSectionDef>();

  private List<TableDef> m_tableDefs = new ArrayList<TableDef>();
  
  /**
   * Metric group name to label, key and column info; holds only metrics used by label/value
   * sections and tables, not by charts.
   */
  private Map<String, MetricGroupInfo> m_metricInfo = new HashMap<String, MetricGroupInfo>();


  // Temporary storage for query result
  private String m_compositeKeyValue;


  /**
   * The order of the steps matters: the definitions parsed from the file are what fetchMetricInfo
   * and fetchAssocTargets work on.
   */
  public void initializeData() {

    // UIMsgs

    Locale locale = getLocale();
    
    // ResourceBundle.getString throws MissingResourceException for an absent key, so these lookups
    // fail initialization rather than fall back.
    ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    m_unavailableMsg = sdkBundle.getString("UNAVAILABLE");
    
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.perfpage.uimodel.PerfPageModelMsg", locale);
		m_pageTitle = bundle.getString("PERFORMANCE_SUMMARY");
		m_defaultSectionHeader = bundle.getString("ADDITIONAL_METRICS");
    

    // Time selector
    
    initTimeSelector();

    
    // Page definition file
    
    parsePerfPageFile();
		
    
    // Get metric initalization data 
    
    fetchMetricInfo();
    

    // Runs last because it reads every chart definition, including those added by the priority
    // fallback.
    fetchAssocTargets();
  }

  /**
   * Repository-less pages listen for total time range updates; repository pages listen for view
   * time range changes. Both handlers clear the cached values.
   */
  private void initTimeSelector() {
		if(EMServletUtil.isEMRepositoryless()) {
      String updateListenerExpr = "#{" + BEAN_NAME + ".timeSelectorUpdateRepoless}";
      TimeSelectorModel.getInstance().getTotalTimeRange().addUpdateListener(updateListenerExpr);
		} else {
			String changeListenerExpr = "#{" + BEAN_NAME + ".timeSelectorChangeRepos}";
			TimeSelectorModel.getInstance().getViewTimeRange().addTimeRangeListener(changeListenerExpr);
		}    
  }
  
  /**
   * Reads the page definition for the current target type. For target type "host" the path is the
   * virtual directory plus "perfpage/host_perfpage.xml". Only the first perfPage with a matching
   * id is used. When that page does not have exactly one charts element, or no file or page is
   * found, the top priority charts are fetched instead.
   */
  private void parsePerfPageFile() {
    
		String pageId = getPageId();
		
		if(pageId == null) {
			pageId = "default";
		}
		
		String targetType = getTargetType();
    Locale locale = getLocale();
		
		boolean hasCharts = false;
		
		ConfigManager mgr = ConfigManager.getInstance();
		
		String intgDir = mgr.getVirtualDirectory();
		String path = intgDir + "perfpage/" + targetType + "_perfpage.xml";
		// Looks in the configuration manager first and in the context class loader second.
		InputStream in = getResourceAsStream(mgr, path);

		if(in == null) {
			// No file found
			
			if(s_log.isFineEnabled()) {
        s_log.fine("No performance page configuration file found for target type: " + targetType);
			}
			
		} else {

			// Any parse or processing exception is logged, and the definitions added before the
			// failure are kept.
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				disableExternalEntities(factory);
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    Document document = builder.parse(in);        
		    Element rootElem = document.getDocumentElement();

		    if("perfPages".equals(rootElem.getTagName())) {

		    	// A perfPage with no id counts as the "default" page, so it matches when no page
		    	// id was set.
		    	PERFPAGE_LOOP: for(Element perfPageElem : getChildElements(rootElem, "perfPage")) {
		    		
		    		String id = getAttribute(perfPageElem, "id");
		    		
		    		if(id == null) {
		    			id = "default";
		    		}
		    		
		    		if(!pageId.equals(id)) {
		    			continue PERFPAGE_LOOP;
		    		}
		    		
		    		String pageTitleAttr = getAttribute(perfPageElem, "title");
		    		// The title attribute has the form "bundle.key"; when it is absent or fails to
		    		// resolve, the current title stays.
		    		String pageTitle = getBundleString(pageTitleAttr, locale);
		    		
		    		if(pageTitle != null) {
		    			m_pageTitle = pageTitle;
		    		}
		    		
		    		List<Element> chartsElems = getChildElements(perfPageElem, "charts");
		    		
		    		// Zero or several charts elements are treated the same, so the priority charts
		    		// are fetched.
		    		if(chartsElems.size() == 1) {
		    			hasCharts = true; // Don't fetch top priority charts anyway if there is an empty <charts> element

		    			Element chartsElem = chartsElems.get(0);
		    			
		    			for(Element chartElem : getChildElements(chartsElem, "chart")) {

		    				ChartDef chart = new ChartDef();

		    				// Only the exact value "true" enables multiKey.
		    				String multiKeyAttr = getAttribute(chartElem, "multiKey");
		    				chart.setMultiKey("true".equals(multiKeyAttr));
		    				chart.setType(getAttribute(chartElem, "type"));
		    				
		    				// The chart is added before its series are checked, so a chart whose
		    				// series are all rejected stays with an empty series list.
		    				m_chartDefs.add(chart);
		    				
				    		for(Element seriesElem : getChildElements(chartElem, "series")) {
		    
				    			String metric = getAttribute(seriesElem, "metric");
				    			
				    			if(metric == null) {
				    				s_log.info("Series missing metric attribute");
				    				continue;
				    			}
				    			
				    			String column = getAttribute(seriesElem, "column");
				    			
				    			if(column == null) {
				    				s_log.info("Series missing column attribute");
				    				continue;
				    			}
				    			
				    			String targetAssoc = getAttribute(seriesElem, "targetAssoc");
				    			String assocTargetType = getAttribute(seriesElem, "assocTargetType");
				    			
				    			// The association attributes must be given together or not at all;
				    			// a series with only one of them is skipped.
				    			if(targetAssoc == null && assocTargetType != null) {
				    				s_log.info("Series has assocTargetType attribute but is missing targetAssoc attribute");
				    				continue;
				    			}
				    			
				    			if(assocTargetType == null && targetAssoc != null) {
				    				s_log.info("Series has targetAssoc attribute but is missing assocTargetType attribute");
				    				continue;
				    			}
				    			
				    			SeriesDef series = new SeriesDef();

				    			series.setMetric(metric);
				    			series.setColumn(column);
				    			series.setTargetAssoc(targetAssoc);
				    			series.setAssocTargetType(assocTargetType);
					    		
				    			chart.getSeries().add(series);
				    		}
		    			}
		    		}
		    		
		    		List<Element> lvSectionsElems = getChildElements(perfPageElem, "labelValueSections");
		    		
		    		if(lvSectionsElems.size() == 1) {
		    			Element lvSectionsElem = lvSectionsElems.get(0);
		    			
		    			for(Element lvSectionElem : getChildElements(lvSectionsElem, "labelValueSection")) {
	
				    		LabelValueSectionDef lvSection = new LabelValueSectionDef();
		    				
				    		// When the title does not resolve it stays null, so fetchMetricInfo
				    		// later supplies the metric label or the default header.
				    		String titleAttr = getAttribute(lvSectionElem, "title");
		    				
				    		if(titleAttr != null) {
				    			String title = getBundleString(titleAttr, locale);
				    			
				    			if(title == null) {
			    					s_log.info("String not found in resource bundle: " + titleAttr);
				    			} else {
				    				lvSection.setTitle(title);
				    			}
				    		}
	
				    		// Tracks whether every label/value uses one metric. For the metrics A
				    		// then A the common metric is A; for A then B it becomes null and
				    		// stays null, even if A appears again. The metric is recorded before
				    		// the column check, so an entry skipped for a missing column still
				    		// counts.
				    		boolean hasCommonMetric = true;
				    		
				    		for(Element lvElem : getChildElements(lvSectionElem, "labelValue")) {
		    				
				    			LabelValueDef lv = new LabelValueDef();
			
				    			String metric = getAttribute(lvElem, "metric");
				    			
				    			if(metric == null) {
				    				s_log.info("Label/value has no metric attribute");
				    				continue;
				    			}
				    			
				    			lv.setMetric(metric);

				    			if(hasCommonMetric) {
				    				if(lvSection.getCommonMetric() == null) {
				    					lvSection.setCommonMetric(metric);
				    				} else if(!lvSection.getCommonMetric().equals(metric)) {
				    					hasCommonMetric = false;
				    					lvSection.setCommonMetric(null);
				    				}
				    			}
				    			
				    			String column = getAttribute(lvElem, "column");
				    			
				    			if(column == null) {
				    				s_log.info("Label/value has no column attribute");
				    				continue;
				    			}
				    			
				    			lv.setColumn(column);
				    			
				    			lvSection.getLabelValues().add(lv);
				    		}
	
				    		// Sections with no valid label/values are dropped.
				    		if(lvSection.getLabelValues().isEmpty()) {
				    			s_log.info("Label/value section has no label/values");
				    			continue;
				    		}
				    		
				    		m_labelValueSectionDefs.add(lvSection);
		    			}
		    		}
		    		
		    		List<Element> tablesElems = getChildElements(perfPageElem, "tables");
		    		
		    		if(tablesElems.size() == 1) {
		    			Element tablesElem = tablesElems.get(0);
		    			
		    			for(Element tableElem : getChildElements(tablesElem, "table")) {
	
				    		TableDef table = new TableDef();
		    				
			    			String titleAttr = getAttribute(tableElem, "title");
		    				
				    		if(titleAttr != null) {
				    			String title = getBundleString(titleAttr, locale);
				    			
				    			if(title == null) {
			    					s_log.info("String not found in resource bundle: " + titleAttr);
				    			} else {
				    				table.setTitle(title);
				    			}

				    		}
			
			    			// A table without a metric is skipped before its columns are read.
			    			String metric = getAttribute(tableElem, "metric");
			    			
			    			if(metric == null) {
			    				s_log.info("Table has no metric attribute");
			    				continue;
			    			}
			    			
			    			table.setMetric(metric);

						    // Only accepted columns consume a number, so the prop names stay
						    // contiguous: the column names X, (missing), Y give c0 and c1.
						    int n = 0;
						    
				    		for(Element columnElem : getChildElements(tableElem, "column")) {
	    		
				    			ColumnDef column = new ColumnDef();
	
				    			String name = getAttribute(columnElem, "name");
				    			
				    			if(name == null) {
				    				s_log.info("Column has no name attribute");
				    				continue;
				    			}
				    			
				    			column.setName(name);
				    			
				    			String sortAttr = getAttribute(columnElem, "sort");
				    			
				    			if(sortAttr != null) {
				    				// An unrecognized sort value is logged and leaves the sort
				    				// unset.
				    				if("ascending".equals(sortAttr)) {
				    					column.setSort(SortDirection.ASCENDING);
				    				} else if("descending".equals(sortAttr)) {
				    					column.setSort(SortDirection.DESCENDING);
				    				} else {
				    					s_log.info("Unknown sort attribute: " + sortAttr);
				    				}
				    			}
			    				
					    		column.setPropName("c" + (n++));

				    			table.getColumns().add(column);
				    		}
	
				    		// Tables with no valid columns are dropped, so every kept table has a
				    		// first column, which getTableValues relies on.
				    		if(table.getColumns().isEmpty()) {
				    			s_log.info("Table has no columns");
				    			continue;
				    		}
				    		
				    		m_tableDefs.add(table);
		    			}
		    		}		    		
		    		
		    		// Stops after the first perfPage whose id matches.
		    		break PERFPAGE_LOOP;
		    	}
		    } else {
		    	s_log.info("Incorrect root tag name: " + rootElem.getTagName());
		    }	      
			} catch(Exception e) {
	    	s_log.info("Error reading performance page configuration file: " + path, e);
			} finally {
				try {
					// Reached only when the stream is non-null, because this branch runs only when
					// a stream was found.
					in.close();
				} catch(IOException e) {
					s_log.info("Error closing input stream for file: " + path, e);
				}
			}
		}
		
		// Also runs when no file was found or parsing failed before a single charts element was
		// seen.
		if(!hasCharts) {
			fetchPriorityCharts();
		}
  }

  // Turns off external entity and DTD loading where the parser supports it
  private static void disableExternalEntities(DocumentBuilderFactory factory) {
    // Each entry holds a parser feature name and the boolean value, as text, to set for it.
    String[][] features = {
      { "http://xml.org/sax/features/external-general-entities", "false" },
      { "http://xml.org/sax/features/external-parameter-entities", "false" },
      { "http://apache.org/xml/features/nonvalidating/load-external-dtd", "false" }
    };

    for(String[] feature : features) {
      try {
        // A feature the parser does not support is ignored, and parsing proceeds with that
        // parser's default.
        factory.setFeature(feature[0], Boolean.parseBoolean(feature[1]));
      } catch(ParserConfigurationException e) {
        // Feature not supported by this parser
      }
    }

    factory.setXIncludeAware(false);
  }

  /**
   * Builds one single-series chart per top-priority metric column. In repository-less mode the
   * charts are ordered by ascending priority, and a later column with the same priority replaces
   * an earlier one. In repository mode the query returns them by descending priority, and every
   * row becomes a chart.
   */
  private void fetchPriorityCharts() {

  	String targetName = getTargetName();
  	String targetType = getTargetType();

  	if(EMServletUtil.isEMRepositoryless()) {

			SortedMap<Integer, ChartDef> charts = new TreeMap<Integer, ChartDef>();

			TargetMetadata metadata = TargetManager.getInstance().getNewestTargetMetadata(targetType);

			if(metadata == null) {

				s_log.fine("No metadata for target type: " + getTargetType());

			} else {

				Vector<Metric> metrics = metadata.getMetrics();
				
				if(metrics == null) {
					
					s_log.info("No metrics in metadata for target type: " + targetType);
					
				} else {
				
					for(Metric metric : metrics) {
					
						// Only non-transposed metrics with type id 2 and usage type id 0 are
						// considered.
						if(metric.getTypeId() == 2 && metric.getUsageTypeId() == 0 && !metric.isTransposed()) {
							
							Vector<ColumnDescriptor> columns = metric.getColDescsVector();
		
							if(columns != null) {

								COLUMN_LOOP: for(ColumnDescriptor column : columns) {

									if(column.isKey()) {
										// Stops at the first key column, so only data columns that
										// come before any key column in the descriptor order are
										// charted.
										break COLUMN_LOOP;
									}
									
									// Accepts only renderable columns that are not dates, not
									// transient and have type id 0.
									if(!column.isDate() && !column.isTransient() && column.isRenderable() && column.getTypeId() == 0) {
									
										int displayPriority = column.getChartDisplayOrder();

										if(displayPriority >= 1 && displayPriority <= MAX_PRIORITY_CHARTS) {

											SeriesDef series = new SeriesDef();

											series.setMetric(metric.getMetricId());
											series.setColumn(column.getName());

											ChartDef chart = new ChartDef();
											chart.getSeries().add(series);
											
											// Two columns with priority 3 leave only the one
											// visited later in the map.
											charts.put(displayPriority, chart);
										}
									}
								}
							}
						}
					}
				}
			}
			
			// TreeMap iteration yields the charts in ascending priority, 1 through 6.
			for(ChartDef chart : charts.values()) {
				m_chartDefs.add(chart);
			}
			
  	} else { // Repository

  		PreparedStatement stmt = null;
  		ResultSet result = null;

  		try {

  			stmt = getConnection().prepareStatement(
  					PRIORITY_METRICS_QUERY);

  			int n = 1;

				stmt.setString(n++, targetName);
  			stmt.setString(n++, targetType);

  			result = stmt.executeQuery();

  			while (result.next()) {

  				n = 1;

  				String metric = result.getString(n++);
  				String column = result.getString(n++);
  				// The priority value is read but not used; the ORDER BY of the query alone sets
  				// the chart order.
  				result.getInt(n++);

  				ChartDef chart = new ChartDef();

  				SeriesDef series = new SeriesDef();

  				series.setMetric(metric);
  				series.setColumn(column);

  				chart.getSeries().add(series);

  				m_chartDefs.add(chart);
  			}
  		} catch (SQLException e) {
  			// On failure the charts added before the error remain, and the page shows only those.
  			s_log.severe("Error getting top priority metrics", e);
  		} finally {
  			JDBCUtil.close(stmt, result);
  		}

  	}
  }
  
  /**
   * Collects the distinct metric and column pairs used by label/value sections and tables, fills
   * their labels, key names and numeric flags from metadata or the repository, and then copies the
   * results onto the definitions. The early return leaves m_metricInfo empty when only charts are
   * defined.
   */
  private void fetchMetricInfo() {
  	
  	if(m_labelValueSectionDefs.isEmpty() && m_tableDefs.isEmpty()) {
  		return;
  	}

    for(LabelValueSectionDef lvSection : m_labelValueSectionDefs) {
      for(LabelValueDef lv : lvSection.getLabelValues()) {
        MetricGroupInfo groupInfo = m_metricInfo.get(lv.getMetric());
        
        if(groupInfo == null) {
          groupInfo = new MetricGroupInfo();
          m_metricInfo.put(lv.getMetric(), groupInfo);
        }
        
        // A column requested by several definitions shares one info entry.
        if(!groupInfo.columnInfo.containsKey(lv.getColumn())) {
          groupInfo.columnInfo.put(lv.getColumn(), new MetricColumnInfo());
        }
      }
    }
    
    for(TableDef table : m_tableDefs) {
      MetricGroupInfo groupInfo = m_metricInfo.get(table.getMetric());
      
      if(groupInfo == null) {
        groupInfo = new MetricGroupInfo();
        m_metricInfo.put(table.getMetric(), groupInfo);
      }
      
      for(ColumnDef column : table.getColumns()) {
        if(!groupInfo.columnInfo.containsKey(column.getName())) {
          groupInfo.columnInfo.put(column.getName(), new MetricColumnInfo());
        }        
      }      
    }
		String targetName = getTargetName();
		String targetType = getTargetType();
		
		if(EMServletUtil.isEMRepositoryless()) {

			// Uses the newest metadata registered for the target type; without it every label
			// stays null and the later fallbacks apply.
			TargetMetadata metadata = TargetManager.getInstance().getNewestTargetMetadata(targetType);
			
			if(metadata == null) {
				
				s_log.info("No metadata for target type: " + targetType);
				
			} else {

		    for(Map.Entry<String, MetricGroupInfo> entry : m_metricInfo.entrySet()) {

		      String metricName = entry.getKey();
		      MetricGroupInfo groupInfo = entry.getValue();

		      Metric metric = metadata.getMetric(metricName);
		      
		      if(metric == null) {
		        s_log.info("Metric " + metricName + " not found for target type " + targetType);
		        continue;
		      }
		      
		      String metricLabel = metric.getDisplayLabel();
		      String metricLabelNlsId = metric.getLabelNLSID();
          // Resolves the label through its NLS id for the current target type.
          metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabel, metricLabelNlsId);
		      groupInfo.label = metricLabel;
		      
		      Vector<ColumnDescriptor> columns = metric.getColDescsVector();
		      
		      if(columns == null || columns.size() == 0) {
		        
		        // No column descriptors, nothing to do
		        
		      } else {
		                
		        List<String> keyNames = new ArrayList<String>();
		        
		        for(ColumnDescriptor colDesc : columns) {
		          
		          String colName = colDesc.getName();

		          // Key names are collected from every descriptor in descriptor order, whether
		          // requested or not; setupMetricBatchProvider pairs them in this order with key1
		          // to key7.
		          if(colDesc.isKey()) {
		            keyNames.add(colName);
		          }
		          
		          MetricColumnInfo columnInfo = groupInfo.columnInfo.get(colName);
		          
		          if(columnInfo == null) {
		            // Descriptors for columns that were not requested add only their key names.
		            continue;
		          }
		          
		          String columnLabel = colDesc.getDisplayLabel();
		          String columnLabelNlsId = colDesc.getLabelNLSID();
              columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabel, columnLabelNlsId);
		          columnInfo.label = columnLabel;
		          columnInfo.numeric = colDesc.getTypeId() == 0;
		              
		        }


		        // Set only for metrics that have column descriptors; otherwise keyNames stays null
		        // and lookups treat the metric as unkeyed.
		        groupInfo.keyNames = keyNames.toArray(new String[keyNames.size()]);
		      }
		      
		    }        
		  }
		 
		} else {
	
	    // The IN list gets one "(?,?)" pair per requested metric column. Metric A with columns x
	    // and y plus metric B with column z gives three pairs and 2 + 6 bound parameters. Every
	    // kept section and table has at least one column, so the list is never empty here.
	    StringBuilder buf = new StringBuilder(
	      " select metric_group_name," +
	      "         metric_group_label," +
	      "         metric_group_label_nlsid," +
	      "         key_column_names," +
	      "         metric_column_name," +
	      "         metric_column_label," +
	      "         metric_column_label_nlsid," +
	      "         data_column_type" +
	      "    from gc_metric_columns_target" +
	      "   where entity_name = ?" +
	      "     and entity_type = ?" +
	      "     and (metric_group_name,metric_column_name) in ("
	    );
	    
	    int paramCount = 0;
	    
	    for(MetricGroupInfo groupInfo : m_metricInfo.values()) {
	      paramCount += groupInfo.columnInfo.size();
	    }
	    
	    for(int i = 0; i < paramCount; i++) {
	      buf.append("(?,?)");
	      if(i < paramCount-1) {
	        buf.append(",");
	      }
	    }
	    
	    buf.append(")");
	    
	    String query = buf.toString();
	    
	    PreparedStatement stmt = null;
	    ResultSet result = null;
	    
	    try {
	      
	      stmt = getConnection().prepareStatement(query);
	      
	      int n = 1;
	      
	      stmt.setString(n++, targetName);
	      stmt.setString(n++, targetType);
	      
	      // Binds pairs by walking the same maps that were counted, so the number of bound values
	      // matches the placeholders.
	      for(Map.Entry<String, MetricGroupInfo> entry : m_metricInfo.entrySet()) {
	        String metricName = entry.getKey();
	        MetricGroupInfo groupInfo = entry.getValue();
	            
	        for(String metricCol : groupInfo.columnInfo.keySet()) {
	          stmt.setString(n++, metricName);
	          stmt.setString(n++, metricCol);
	        }
	      }
	            
	      result = stmt.executeQuery();
	      
	      while(result.next()) {
	        
	        n = 1;
	            
	        String metricName = result.getString(n++);
	        String metricLabel = result.getString(n++);
	        String metricLabelNlsId = result.getString(n++);
	        String keyNames = result.getString(n++);
	        String columnName = result.getString(n++);
	        String columnLabel = result.getString(n++);
	        String columnLabelNlsId = result.getString(n++);
	        int columnType = result.getInt(n++);
	        
	        MetricGroupInfo groupInfo = m_metricInfo.get(metricName);
	        
	        if(groupInfo == null) {
	          if(s_log.isFineEnabled()) {
	            s_log.fine("Got result for unexpected metric: " + metricName);
	          }
	          continue;
	        }
	        
	        // The first row of a metric sets its label; later rows of the same metric leave it
	        // alone.
	        if(groupInfo.label == null) {
	          
            metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, metricLabel, metricLabelNlsId);
            groupInfo.label = metricLabel;
	          
	        }

	        if(groupInfo.keyNames == null) {
	        
	          if(keyNames != null && keyNames.trim().length() > 0) {
	            // The repository stores key column names separated by semicolons, so "a;b" gives
	            // the array [a, b].
	            groupInfo.keyNames = keyNames.split(";");
	          }
	        
	        }
	        
	        MetricColumnInfo columnInfo = groupInfo.columnInfo.get(columnName);
	        
	        if(columnInfo == null) {
	          if(s_log.isFineEnabled()) {
	            s_log.fine("Got result for unexpected metric column: " + columnName);
	          }
	          continue;
	        }
	        
          columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, columnLabel, columnLabelNlsId);
	        columnInfo.label = columnLabel;
	        // Data column type 0 marks a numeric column.
	        columnInfo.numeric = columnType == 0;
	            
	      }
	    } catch(SQLException e) {
	      s_log.severe("Error getting metric column information", e);
	    } finally {
	      JDBCUtil.close(stmt, result);
	    }
		}
    
    // The title falls back from the explicit title, to the common metric's label, and then to the
    // default header.
    for(LabelValueSectionDef lvSection : m_labelValueSectionDefs) {

      if(lvSection.getTitle() == null) {
        
        if(lvSection.getCommonMetric() != null) {
          MetricGroupInfo groupInfo = m_metricInfo.get(lvSection.getCommonMetric());
          // Every label/value metric was registered above, so the lookup always finds the common
          // metric.
          lvSection.setTitle(groupInfo.label);
        }
        
        if(lvSection.getTitle() == null) {
          lvSection.setTitle(m_defaultSectionHeader);
        }
      }
      
      for(LabelValueDef lv : lvSection.getLabelValues()) {
        MetricGroupInfo groupInfo = m_metricInfo.get(lv.getMetric());
        lv.setHasKeys(groupInfo.keyNames != null && groupInfo.keyNames.length > 0);
        
        MetricColumnInfo columnInfo = groupInfo.columnInfo.get(lv.getColumn());          
        // The raw column name is used when no label was found.
        lv.setLabel(columnInfo.label == null ? lv.getColumn() : columnInfo.label);
        lv.setNumeric(columnInfo.numeric);
      }
    }
    
    for(TableDef table : m_tableDefs) {
      // Every table metric was registered above, so groupInfo is never null here.
      MetricGroupInfo groupInfo = m_metricInfo.get(table.getMetric());

      if(table.getTitle() == null) {
        table.setTitle(groupInfo.label);
        
        if(table.getTitle() == null) {
          table.setTitle(m_defaultSectionHeader);
        }
      }
      
      for(ColumnDef column : table.getColumns()) {
        MetricColumnInfo columnInfo = groupInfo.columnInfo.get(column.getName());          
        column.setHeader(columnInfo.label == null ? column.getName() : columnInfo.label);
        column.setNumeric(columnInfo.numeric);        
      }      
    }    
  }
  
  /**
   * Collects the distinct association and target type pairs from the chart series, looks up in one
   * query the names of targets associated with this target through them, and stores the matching
   * name list on each series. A series with no matching row gets a null list.
   */
  private void fetchAssocTargets() {
    
    Set<List<String>> fetchAssocs = new HashSet<List<String>>();
    
    for(ChartDef chart : m_chartDefs) {
      for(SeriesDef series : chart.getSeries()) {
        if(series.getTargetAssoc() == null || series.getAssocTargetType() == null) {
          continue;
        }

        // Lists from Arrays.asList compare by content, so repeated pairs collapse into one set
        // entry.
        fetchAssocs.add(Arrays.asList(new String[] { series.getTargetAssoc(), series.getAssocTargetType() }));
      }      
    }
    
    if(fetchAssocs.isEmpty()) {
      return;
    }
    
    Map<List<String>, List<String>> assocTargetNames = new HashMap<List<String>, List<String>>();
    
    StringBuilder buf = new StringBuilder(
      " select a.assoc_type," + 
      "         t2.target_type," +
      "         t2.target_name" +
      "    from gc_assoc_inst_with_inverse a," +
      "         mgmt_targets t1," +
      "         mgmt_targets t2" +
      "   where t1.target_name = ?" +
      "     and t1.target_type = ?" +
      "     and a.source_me_guid = t1.target_guid" +
      "     and a.dest_me_guid = t2.target_guid" +
      "     and (a.assoc_type, t2.target_type) in ("
    );
    
    // One placeholder pair per distinct association.
    for(int i = 0; i < fetchAssocs.size(); i++) {
      buf.append("(?,?)");
      if(i < fetchAssocs.size()-1) buf.append(",");
    }
    
    buf.append(")");
    
    String query = buf.toString();
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try {
      stmt = getConnection().prepareStatement(query);

      int n = 1;
      
      stmt.setString(n++, getTargetName());
      stmt.setString(n++, getTargetType());
      
      for(List<String> fetchAssoc : fetchAssocs) {
        String assoc = fetchAssoc.get(0);
        String targetType = fetchAssoc.get(1);
        
        stmt.setString(n++, assoc);
        stmt.setString(n++, targetType);
      }
      
      result = stmt.executeQuery();
      
      while(result.next()) {
        n = 1;
        
        String assoc = result.getString(n++);
        String targetType = result.getString(n++);
        String targetName = result.getString(n++);
        
        // Built the same way as the lookup key below, so the two keys compare equal.
        List<String> assocKey = Arrays.asList(new String[] { assoc, targetType });
        List<String> targetNames = assocTargetNames.get(assocKey);

        if(targetNames == null) {
          targetNames = new ArrayList<String>();
          assocTargetNames.put(assocKey, targetNames);
        }
        
        targetNames.add(targetName);
      }
    } catch(SQLException e) {
      s_log.severe("Error getting associated target information", e);
    } finally {
      JDBCUtil.close(stmt, result);
    }
    
    for(ChartDef chart : m_chartDefs) {
      for(SeriesDef series : chart.getSeries()) {
        if(series.getTargetAssoc() == null && series.getAssocTargetType() == null) {
          continue;
        }
        
        List<String> targetNames = assocTargetNames.get(Arrays.asList(
          new String[] { series.getTargetAssoc(), series.getAssocTargetType() }));
        // A series whose pair returned no rows, or whose query failed, receives null.
        series.setAssocTargetNames(targetNames);
      }      
    }    
  }

	/**
	 * Returns the live list, so callers see and share the model's own definitions.
	 */
	public List<ChartDef> getChartDefs() {
		return m_chartDefs;
	}
	
  public List<LabelValueSectionDef> getLabelValueSectionDefs() {
    return m_labelValueSectionDefs;
  }

  public List<TableDef> getTableDefs() {
    return m_tableDefs;
  }
  
  private static InputStream getResourceAsStream(ConfigManager mgr, String path) {
		InputStream in = mgr.getResourceAsStream(path);
		
		if(in == null) {
			in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
		}
		
		return in;
  }
  
  /**
   * DOM getAttribute returns an empty string for an absent attribute, so absent and explicitly
   * empty attributes are both returned as null.
   */
  private static String getAttribute(Element elem, String attrName) {
  	String val = elem.getAttribute(attrName);
  	
  	if(PerfPageModel.isEmpty(val)) {
  		return null;
  	}
  	
  	return val;
  }
  
	/**
	 * Matches direct children only; deeper descendants with the same tag are not returned.
	 */
	private static List<Element> getChildElements(Element elem, String tagName) {
		
		List<Element> childElems = new ArrayList<Element>();
		NodeList childNodes = elem.getChildNodes();
		
		for(int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			
			if(childNode instanceof Element) {
				if(tagName.equals(((Element)childNode).getTagName())) {
					childElems.add((Element)childNode);
				}
			}
		}
		
		return childElems;
	}

	/**
	 * Splits at the last dot: "a.b.Msg.KEY" gives bundle "a.b.Msg" and key "KEY". It returns null
	 * for null input, for input with no dot or when the lookup fails.
	 */
	private static String getBundleString(String bundleAndKey, Locale locale) {
		
		if(bundleAndKey == null) {
			return null;
		}
		
		int dotIndex = bundleAndKey.lastIndexOf('.');
		
		if(dotIndex < 0) {
			s_log.info("Could not parse resource bundle reference, '.' not found: " + bundleAndKey);
			return null;
		}
		
		String bundleName = bundleAndKey.substring(0, dotIndex);
		String key = bundleAndKey.substring(dotIndex+1);
		
		String value = null;
		
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
			value = bundle.getString(key);			
		} catch(MissingResourceException e) {
			s_log.info("Lookup failed for resource bundle: " + bundleName + ", key: " + key);
		}
		
		return value;
	}
  
	private static final boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}


  /**
   * The initial update is ignored; each later update drops the cached values and provider, so the
   * next getter call queries again.
   */
  public void timeSelectorUpdateRepoless(TotalTimeRangeUpdateEvent event) {
    if(!event.isInitialUpdate()) {
      m_metricValues = null;
      m_tableValues = null;
			m_mbp = null;
    }
  }


  /**
   * Every change of the view time range drops the caches and the provider.
   */
  public void timeSelectorChangeRepos(TimeRangeEvent event) {
    m_metricValues = null;
    m_tableValues = null;
  	m_mbp = null;
  }
  
  public void reset() {
    m_metricValues = null;
    m_tableValues = null;
  	m_mbp = null;
  }

	public void setMultiKeys(List<String> multiKeys) {
		m_multiKeys = multiKeys;
	}

	public List<String> getMultiKeys() {
		return m_multiKeys;
	}

	public void setTargetComponents(Map<String, Object> targetComponents) {
		m_targetComponents = targetComponents;
	}

	public Map<String, Object> getTargetComponents() {
		return m_targetComponents;
	}

  public void setPageId(String pageId) {
    m_pageId = pageId;
  }

  public String getPageId() {
    return m_pageId;
  }

	public void setKey1(String key1) {
		m_key1 = key1;
	}

	public String getKey1() {
		return m_key1;
	}

	public void setKey2(String key2) {
		m_key2 = key2;
	}

	public String getKey2() {
		return m_key2;
	}

	public void setKey3(String key3) {
		m_key3 = key3;
	}

	public String getKey3() {
		return m_key3;
	}

	public void setKey4(String key4) {
		m_key4 = key4;
	}

	public String getKey4() {
		return m_key4;
	}

	public void setKey5(String key5) {
		m_key5 = key5;
	}

	public String getKey5() {
		return m_key5;
	}

	public void setKey6(String key6) {
		m_key6 = key6;
	}

	public String getKey6() {
		return m_key6;
	}

  public void setKey7(String key7) {
    m_key7 = key7;
  }

  public String getKey7() {
    return m_key7;
  }
	
  /**
   * Registers one query input per metric group in m_metricInfo and runs them as one batch. A query
   * failure is logged and the provider is still returned, so its row lookups may then yield no
   * rows.
   */
  private MetricBatchProvider setupMetricBatchProvider() {

		MetricBatchProvider mbp = null;
		
		try {
			mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.TIME_SELECTOR);
		} catch(Exception e) {
			s_log.severe("Failed to get metric batch provider", e);
		}

		if(mbp == null) {
			return null;
		}

    String targetName = getTargetName();
    String targetType = getTargetType();

    String[] keyValues = { m_key1, m_key2, m_key3, m_key4, m_key5, m_key6, m_key7 };
    for(Map.Entry<String, MetricGroupInfo> entry : m_metricInfo.entrySet()) {

      String metricName = entry.getKey();
      MetricGroupInfo groupInfo = entry.getValue();
                  
      // A copy, so removing the key names leaves the requested column set itself unchanged.
      Set<String> dataCols = new HashSet<String>(groupInfo.columnInfo.keySet());
      
      LinkedHashMap<String,String> keyMap = null;
      
      if(groupInfo.keyNames != null && groupInfo.keyNames.length > 0) {
      
        // Key columns listed in a table are passed through the key map and removed from the data
        // columns.
        dataCols.removeAll(Arrays.asList(groupInfo.keyNames));
        
        keyMap = new LinkedHashMap<String,String>();

        // Pairs by position and stops at the shorter list: the key names [a, b, c] map a, b and c
        // to key1, key2 and key3, and key names past the seventh are left out. Unset keys are put
        // as null values.
        int numKeys = Math.min(groupInfo.keyNames.length, keyValues.length);

        for(int i = 0; i < numKeys; i++) {              
          keyMap.put(groupInfo.keyNames[i], keyValues[i]);
        }    
      }
       
      MetricQueryInput mqi = new MetricQueryInput(metricName, dataCols, keyMap);

			if(m_targetComponents != null) {
				String targetComponentType = (String)m_targetComponents.get("type");
				
				// Component mode passes a null component name together with the component type
				// taken from m_targetComponents.
				mqi.addTargetComponent((String)null, targetComponentType, targetName, targetType);
			}
			
      mbp.addMetricParams(mqi);
    }

    mbp.setDoublePrecision(true);
    
    try {
			// Without target components the plain target is queried; with them the component query
			// is used.
			if(m_targetComponents == null) {
				mbp.setTargetName(targetName);
				mbp.setTargetType(targetType);
				mbp.queryMultiMetricsOneQuery();
			} else {
				mbp.queryTgtCompMetrics();
			}
      
    } catch(Exception e) {
      s_log.severe("Failed to query metrics", e);
    }

    return mbp;
  }
  
  public String getUnavailableMsg() {
    return m_unavailableMsg;
  }

  /**
   * In single-row mode, more than one row, no row or a null cell all give the unavailable message;
   * a keyed metric returning three rows shows that message. In table mode a missing row or cell
   * gives null.
   */
  private Object getMetricValue(String metricColumn, int row, List<Map<String, Object>> metricRows, boolean singleRow) {

    Object metricValue = null;

    if(singleRow && metricRows != null && metricRows.size() > 1) {
      return m_unavailableMsg;
    }

    if(metricRows != null && metricRows.size() > row) {

      Map<String, Object> metricRow = metricRows.get(row);
      metricValue = metricRow.get(metricColumn);
    }

    if(singleRow && metricValue == null) {
      metricValue = m_unavailableMsg;
    }

    return metricValue;
  }
  
  public boolean getHasLabelValueSections() {
    return !m_labelValueSectionDefs.isEmpty();
  }
  
  public boolean getHasTables() {
    return !m_tableDefs.isEmpty();
  }
  
  /**
   * Builds the label/value results on first use and caches them. If the provider cannot be
   * created, every value becomes the unavailable message.
   */
  public List<List<Object>> getMetricValues() {
    if(m_labelValueSectionDefs.isEmpty()) return Collections.emptyList();

    List<List<Object>> metricValues = m_metricValues;

    if(metricValues == null) {
    
      metricValues = new ArrayList<List<Object>>();

      if(m_mbp == null) {
        // The provider is shared with getTableValues, so whichever getter runs first creates it.
        m_mbp = setupMetricBatchProvider();
      }

      String targetName = getTargetName();
      String targetType = getTargetType();


      // For each label/value section def...
      for(LabelValueSectionDef lvSection : m_labelValueSectionDefs) {

        List<Object> sectionList = new ArrayList<Object>();
        metricValues.add(sectionList);

        // For each label/value definition...
        for(LabelValueDef lv : lvSection.getLabelValues()) {

          List<Map<String, Object>> metricRows = null;

          if(m_mbp != null) {
            metricRows = m_mbp.getMetricRows(lv.getMetric(), targetName, targetType);
          }

          Object metricValue = getMetricValue(lv.getColumn(), 0, metricRows, true);

          sectionList.add(metricValue);
        }
      }
    }

    // Stores the result, so later calls reuse it until a reset or time selector event clears it.
    m_metricValues = metricValues;

    return metricValues;
  }

  /**
   * Builds one row map per metric row for each table on first use and caches the result. A table
   * gets no rows when the provider or its rows are missing.
   */
  public List<List<Map<String, Object>>> getTableValues() {

    if(m_tableDefs.isEmpty()) return Collections.emptyList();

    List<List<Map<String, Object>>> tableValues = m_tableValues;

    if(tableValues == null) {
    
      tableValues = new ArrayList<List<Map<String, Object>>>();

      if(m_mbp == null) {
        m_mbp = setupMetricBatchProvider();
      }

      String targetName = getTargetName();
      String targetType = getTargetType();


      // For each table definition
      for(TableDef tableDef : m_tableDefs) {

        List<Map<String, Object>> tableRows = new ArrayList<Map<String, Object>>();
        tableValues.add(tableRows);

        if(m_mbp != null) {
  
          List<Map<String, Object>> metricRows = null;
          
          if(m_targetComponents == null) {
  					metricRows = m_mbp.getMetricRows(tableDef.getMetric(), targetName, targetType);
          } else {
  					String targetComponentType = (String)m_targetComponents.get("type");
  					metricRows = m_mbp.getMetricRows(tableDef.getMetric(), null, targetComponentType, targetName, targetType);
            
            if(metricRows != null) {
              for(Map<String, Object> metricRow : metricRows) {
                // The provider marks each component row with its entity name under this key.
                String componentName = (String)metricRow.get("MBP_ROW_ENTITY_NAME");
                
                if(!PerfPageModel.isEmpty(componentName)) {
                  // The first column definition is treated as the component name column; every
                  // kept table has at least one column.
                  String componentNameColumn = tableDef.getColumns().get(0).getName();
                  Object componentNameValue = metricRow.get(componentNameColumn);

                  // A single space in the first column is replaced with the row entity name
                  if(componentNameValue != null && componentNameValue instanceof String && " ".equals(componentNameValue)) {
                    // This writes into the provider's own row map.
                    metricRow.put(componentNameColumn, componentName);
                  }
                }
              }
            }
  				}

          if(metricRows != null) {
          
            // For each row
            for(int i = 0; i < metricRows.size(); i++) {

              Map<String, Object> rowMap = new HashMap<String, Object>();

              // For each column definition
              for(ColumnDef columnDef : tableDef.getColumns()) {
              
                // The index is always within the rows, so this returns the cell, or null when the
                // column is absent.
                Object metricValue = getMetricValue(columnDef.getName(), i, metricRows, false);

                rowMap.put(columnDef.getPropName(), metricValue);
              }

              tableRows.add(rowMap);
            }
          }
        }
      }
    }

    m_tableValues = tableValues;

    return tableValues;
  }

  public String getPageTitle() {
    return m_pageTitle;
  }

  /**
   * Returns "" when every key part is empty, key1 as it stands when only key1 is set, and
   * otherwise the stored composite key value, or "" when no row is found or the query fails. For
   * key1 "a", key2 "b" and the rest empty, the bound values are "a", "b" and five single spaces.
   */
  public String getMetricDetailsKeyValue() {

    String[] keyParts = { m_key1, m_key2, m_key3, m_key4, m_key5, m_key6, m_key7 };

    // Find the last non-empty key part
    int lastKey = keyParts.length - 1;

    // Only trailing empty parts are trimmed: an empty key1 with key2 "b" still gives lastKey 1 and
    // a query.
    while(lastKey >= 0 && isEmpty(keyParts[lastKey])) {
      lastKey--;
    }

    if(lastKey < 0) {
      return "";
    }

    if(lastKey == 0) {
      return m_key1;
    }

    m_compositeKeyValue = "";

    PreparedStatement stmt = null;
    ResultSet result = null;

    try {

      // Uses the execution context connection rather than the inherited getConnection.
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();

      stmt = conn.prepareStatement(COMPOSITE_KEY_QUERY);

      // Empty key parts are stored as a single space
      for(int n = 0; n < keyParts.length; n++) {
        stmt.setString(n + 1, isEmpty(keyParts[n]) ? " " : keyParts[n]);
      }

      result = stmt.executeQuery();

      if(result.next()) {
        m_compositeKeyValue = result.getString(1);
      }

    } catch(SQLException e) {
      s_log.severe("Query for composite key value failed", e);
    } finally {
      JDBCUtil.close(stmt, result);
    }

    return m_compositeKeyValue;
  }

  /**
   * label stays null until a lookup fills it, and keyNames stays null when no key names were
   * found.
   */
  private static class MetricGroupInfo {
    String label;
    String[] keyNames;
    Map<String, MetricColumnInfo> columnInfo = new HashMap<String, MetricColumnInfo>();
  }
  
  private static class MetricColumnInfo {
    String label;
    /**
     * True only for column type id 0; false when the column was not found in any lookup.
     */
    boolean numeric;
  }
}
