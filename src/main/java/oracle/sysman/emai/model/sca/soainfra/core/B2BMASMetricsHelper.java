/*
 * Turns B2B metric rows into the row objects that the dashboard lists hold. Each populate method
 * asks MetricUtil.getMetrics for a table named by the source target's type plus a fixed suffix,
 * passing value columns and key columns. It then walks the returned list of column-to-value maps,
 * appending results to a list the caller owns. Numeric values are read as Float and default to
 * zero when absent. Each row is handled in its own try block, so a row that throws is printed and
 * skipped while the rest still load. A null result leaves the caller's list untouched. The trading
 * partner, document and agreement lists are sorted and cut to five entries.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.util.MetricUtils;

public final class B2BMASMetricsHelper 
{
    /**
     * Target whose type prefixes every metric table name and which MetricUtil queries.
     */
    private final SCAObject _src;
    
    
    /**
     * Package-private; the dashboard model creates it with itself as the source, and here it only
     * logs the target.
     */
    B2BMASMetricsHelper( SCAObject src) {
        _src = src;
    
        System.out.println("B2B Metrics: Target name " + _src.getTargetName());
        System.out.println("B2B Metrics: Target type " + _src.getTargetType());
    }

    /**
     * Appends one ActiveTradingPartners per returned row to tradingPartners, marking a row as host
     * when its name equals sHost or rHost, then sorts and keeps only the first five.
     */
    protected void populateActiveTradingPartners(List tradingPartners,String sHost,String rHost)
    {
        // calling MAS api to get the top 5 active trading partners
        String[] metricCols = new String[] { 
        	                                  "inboundMessages.count", 
        	                                  "outboundMessages.count",
        	                                  "inboundMessages.processingTime",
                                              "outboundMessages.processingTime", 
                                              "inboundMessages.messageSize",                                                                          
                                              "outboundMessages.messageSize",
                                              "inboundMessages.faults",      
        	                                  "outboundMessages.faults"};
                                              
        // Name is the key column identifying each partner row; no key values are supplied
        // alongside it.
        String[] metricKeyCols = new String[] { "Name" };//table name in case of delta metrics
        String[] metricKeyColVals = new String[] {};

        List<Map<String,Object>> memberMetrics =  MetricUtil.getMetrics(_src, 
                                                                        _src.getTargetType() + ":b2b_trading_partners_delta_rollup", 
                                                                        metricCols,
                                                                        metricKeyCols,
                                                                        metricKeyColVals);
        if(memberMetrics == null)   
            return;

        MetricUtils.printMetricsData(memberMetrics);

        for (Map<String, Object> memberMetric : memberMetrics) {
            try {
            	// Defaults used when a column is missing or null, so a partner with no outbound
            	// data still appears with zeros.
            	int outMesCount = 0;
            	int inMesCount = 0;
            	int outFaultCount = 0;
            	int inFaultCount = 0;
            	double outProcTime = 0.0;
            	double inProcTime = 0.0;
            	double outMesSize = 0.0;
                double inMesSize = 0.0;
                
            	// Name is passed through unchecked and may be null.
            	String name = (String)memberMetric.get("Name");
                
                // Each value is cast to Float; a value of another type throws ClassCastException
                // and drops the whole row. Counts are truncated by intValue, so 12.9 becomes 12.
                if((Float)memberMetric.get("outboundMessages.count")!=null)
                {
                    outMesCount = (((Float)memberMetric.get("outboundMessages.count")).intValue());
                }
                   if((Float)memberMetric.get("inboundMessages.count")!=null)
                    {
                        inMesCount = (((Float)memberMetric.get("inboundMessages.count")).intValue());
                    }            
                
                if((Float)memberMetric.get("outboundMessages.processingTime")!=null)
                {
                    outProcTime = ((Float)memberMetric.get("outboundMessages.processingTime")).doubleValue();
                }
                
                    if((Float)memberMetric.get("inboundMessages.processingTime")!=null)
                    {
                        inProcTime = ((Float)memberMetric.get("inboundMessages.processingTime")).doubleValue();
                    }               
                
                
                if((Float)memberMetric.get("outboundMessages.messageSize")!=null)
                {
                    outMesSize = ((Float)memberMetric.get("outboundMessages.messageSize")).doubleValue();
                }
                
                
                if((Float)memberMetric.get("inboundMessages.messageSize")!=null)
                {
                    inMesSize = ((Float)memberMetric.get("inboundMessages.messageSize")).doubleValue();
                }
                
                if((Float)memberMetric.get("inboundMessages.faults")!=null)
                {
                    inFaultCount = (((Float)memberMetric.get("inboundMessages.faults")).intValue());
                }
                
                if((Float)memberMetric.get("outboundMessages.faults")!=null)
                {
                    outFaultCount = (((Float)memberMetric.get("outboundMessages.faults")).intValue());
                }
                
                // Arguments pair each measure as outbound then inbound: counts, processing times,
                // sizes, then faults.
                ActiveTradingPartners tp = new ActiveTradingPartners(name,outMesCount,inMesCount,outProcTime,inProcTime,outMesSize,inMesSize,outFaultCount,inFaultCount);
                    // A row is flagged when its name equals either host name; a null host name
                    // never matches.
                    if(sHost != null && sHost.equals(name))
                        tp.setHost(true);
                    else if(rHost != null && rHost.equals(name))
                        tp.setHost(true);
                tradingPartners.add(tp);
                                   
            }catch (Throwable ex) {
                ex.printStackTrace();
            }
           
        }
        
        //to show only top five entries of active trading partners
                if (tradingPartners != null && tradingPartners.size() > 0) {
                  // Sorting uses the row class's natural ordering, so which five survive depends
                  // on its compareTo. Removal runs from the end down to index 5, so earlier
                  // indexes never shift: with 8 rows, indexes 7, 6 and 5 go and 0 to 4 stay, while
                  // 5 or fewer lose nothing. The cut covers the whole list, including any entries
                  // the caller added beforehand.
                  Collections.sort(tradingPartners);
                  for (int i = tradingPartners.size() - 1; i >= 5; i--) {
                      tradingPartners.remove(i);
                  }
                }
    
    }

    /**
     * Same conversion as populateActiveTradingPartners, but reads the document table and produces
     * ActiveDocumentTypes with no host flag.
     */
    protected void populateActiveDocuments(List docTypes)
    {
        //calling MAS api
        String[] metricCols = new String[] { 
                                              "inboundMessages.count", 
                                              "outboundMessages.count",
                                              "inboundMessages.processingTime",
                                              "outboundMessages.processingTime", 
                                              "inboundMessages.messageSize",                                                                          
                                              "outboundMessages.messageSize",
                                              "inboundMessages.faults",      
                                              "outboundMessages.faults"};
                                              
        String[] metricKeyCols = new String[] { "Name" };//table name in case of delta metrics
        String[] metricKeyColVals = new String[] {};

        List<Map<String, Object>> memberMetrics;
        memberMetrics =  MetricUtil.getMetrics(_src, 
                                      _src.getTargetType() + ":b2b_document_delta_rollup", 
                                      metricCols, metricKeyCols, metricKeyColVals);
        
          System.out.println("Document metrics");
        
          if(memberMetrics == null)   
            return;

          MetricUtils.printMetricsData(memberMetrics);

        for (Map<String, Object> memberMetric : memberMetrics) {

            try {
                int outMesCount = 0;
                int inMesCount = 0;
                int outFaultCount = 0;
                int inFaultCount = 0; 
                double outProcTime = 0.0;
                double inProcTime = 0.0;
                double outMesSize = 0.0;
                double inMesSize = 0.0;
        
                // As with partners, the name is taken as is and a non-String value drops the row.
                String name = (String)memberMetric.get("Name");

                if((Float)memberMetric.get("outboundMessages.count")!=null)
                {
                    outMesCount = (((Float)memberMetric.get("outboundMessages.count")).intValue());
                }
                   if((Float)memberMetric.get("inboundMessages.count")!=null)
                    {
                        inMesCount = (((Float)memberMetric.get("inboundMessages.count")).intValue());
                    }



                if((Float)memberMetric.get("outboundMessages.processingTime")!=null)
                {
                    outProcTime = ((Float)memberMetric.get("outboundMessages.processingTime")).doubleValue();
                }

                    if((Float)memberMetric.get("inboundMessages.processingTime")!=null)
                    {
                        inProcTime = ((Float)memberMetric.get("inboundMessages.processingTime")).doubleValue();
                    }


                if((Float)memberMetric.get("outboundMessages.messageSize")!=null)
                {
                    outMesSize = ((Float)memberMetric.get("outboundMessages.messageSize")).doubleValue();
                }


                if((Float)memberMetric.get("inboundMessages.messageSize")!=null)
                {
                    inMesSize = ((Float)memberMetric.get("inboundMessages.messageSize")).doubleValue();
                }

                if((Float)memberMetric.get("inboundMessages.faults")!=null)
                {
                    inFaultCount = (((Float)memberMetric.get("inboundMessages.faults")).intValue());
                }

                if((Float)memberMetric.get("outboundMessages.faults")!=null)
                {
                    outFaultCount = (((Float)memberMetric.get("outboundMessages.faults")).intValue());
                }
                
                // Argument order matches the trading partner rows: each measure outbound then
                // inbound.
                docTypes.add(new ActiveDocumentTypes(name,outMesCount,inMesCount,outProcTime,inProcTime,outMesSize,inMesSize,outFaultCount, inFaultCount));
            
            }catch (Throwable ex) {
                ex.printStackTrace();
            }
           
        }
        
        //to show only top five entries of active document
                if (docTypes != null && docTypes.size() > 0) {
                  // Keeps the first five documents by the row class's ordering; for example, 7
                  // rows lose indexes 6 and 5.
                  Collections.sort(docTypes);
                  for (int i = docTypes.size() - 1; i >= 5; i--) {
                      docTypes.remove(i);
                  }
                }
    }

    /**
     * Adds one ActiveAgreements per row that has a non-blank name, a message count and a
     * direction, then sorts and keeps five.
     */
    protected void populateActiveAgreements(List<ActiveAgreements> agreements)
    {
        //calling MAS api to get top 5 active agreements
            String[] metricCols = new String[] { "processMessagesEvents.count", "soainfra_b2b_agreement_dir"  }; 
            String[] metricKeyCols = new String[]{"Name"};//table name in case of delta metrics
            String[] metricKeyColVals = new String[]{};

            List<Map<String, Object>> memberMetrics;
            memberMetrics =  MetricUtil.getMetrics(_src, 
                                          _src.getTargetType() + ":soainfra_b2b_agreements_all", 
                                          metricCols, metricKeyCols, metricKeyColVals);
            
              if(memberMetrics == null)   
                return;

             for (Map<String, Object> memberMetric : memberMetrics){

              try {
                  int msgCount = 0;
                  String name = (String) memberMetric.get("Name");
                  
                  // Rows missing any of these are skipped silently, and a name of only spaces
                  // counts as blank. The direction column is read as a String and the count as a
                  // Float.
                  if (name != null && !name.trim().isEmpty() && memberMetric.get("processMessagesEvents.count") != null && memberMetric.get("soainfra_b2b_agreement_dir")!=null) {
                      msgCount = ((Float) memberMetric.get("processMessagesEvents.count")).intValue();
                      String direction = (String) memberMetric.get("soainfra_b2b_agreement_dir");
                      // The count goes into the third constructor argument for inbound and the
                      // second for outbound, with zero in the other. Any other direction value
                      // adds nothing, and matching is exact and case-sensitive.
                      if(direction.equals("inbound")) {
                        if (agreements == null)
                          agreements = new ArrayList();
                       
                        agreements.add(new ActiveAgreements(name,0, msgCount));
                      } else if(direction.equals("outbound")) {
                          if (agreements == null)
                            agreements = new ArrayList();

                            agreements.add(new ActiveAgreements(name,msgCount,0));
                      }

                  }

              }catch (Throwable ex) {
                ex.printStackTrace();
              }

            }
            
          //to show only top five entries of active agreements
          if (agreements != null && agreements.size() > 0) {
          // Trimmed like the other ranked lists; with 9 qualifying agreements, indexes 8 down to 5
          // are removed and five remain.
          Collections.sort(agreements);
          for (int i = agreements.size() - 1; i >= 5; i--) {
            
              agreements.remove(i);
          }            
        }
        
    }

    /**
     * Lists every inbound endpoint from key columns alone, with no value columns and no trimming,
     * so all rows are kept in the order returned.
     */
    protected void populateInboundEndPoints(List inEndPoints) 
    {
        //calling MAS api to get number of end points and their status
        String[] metricCols = new String[] { };
        String[] metricKeyCols = new String[]{"protocol", "uri", "status"};//table name in case of delta metrics
        String[] metricKeyColVals = new String[]{};

        List<Map<String, Object>> memberMetrics;
        memberMetrics =  MetricUtil.getMetrics(_src, 
                                      _src.getTargetType() + ":b2b_endpoints_inbound",
                                      metricCols, metricKeyCols, metricKeyColVals);

       System.out.println("Inbound endpoint metrics"); 
        if(memberMetrics == null)   
            return;

          MetricUtils.printMetricsData(memberMetrics);

        for (Map<String, Object> memberMetric : memberMetrics){
              try {
                  String protocol = (String)memberMetric.get("protocol");
                  String uri = (String)memberMetric.get("uri");
                  String status = (String)memberMetric.get("status");
                  boolean connStatus = false;
                  
                  // Only the exact string Connected counts as connected, and any other status
                  // gives false. A null status throws inside the row's try, so that endpoint is
                  // skipped.
                  if(status.equals("Connected"))
                    connStatus = true;
                  
                  inEndPoints.add(new EndPoints(protocol,uri,connStatus));
              }catch (Throwable ex) {
                ex.printStackTrace();
              }

            }
    }

    /**
     * Same as populateInboundEndPoints, but reads the outbound endpoint table into outEndPoints.
     */
    protected void populateOutboundEndPoints(List outEndPoints) 
    {
        //calling MAS api to get number of end points and their status
        String[] metricCols = new String[] { };
        String[] metricKeyCols = new String[]{"protocol", "uri", "status"};//table name in case of delta metrics
        String[] metricKeyColVals = new String[]{};

          List<Map<String, Object>> memberMetrics;
          memberMetrics =  MetricUtil.getMetrics(_src, 
                                      _src.getTargetType() + ":b2b_endpoints_outbound", 
                                    metricCols, metricKeyCols, metricKeyColVals);
          
           System.out.println("Outbound endpoint metrics"); 
          if(memberMetrics == null)   
            return;

          MetricUtils.printMetricsData(memberMetrics);

        for (Map<String, Object> memberMetric : memberMetrics){

              try {
                  String protocol = (String)memberMetric.get("protocol");
                  String uri = (String)memberMetric.get("uri");
                  String status = (String)memberMetric.get("status");
                  boolean connStatus = false;
                  
                  // Same status rule as inbound: exact match on Connected, and a null status skips
                  // the row.
                  if(status.equals("Connected"))
                    connStatus = true;
                  
                  outEndPoints.add(new EndPoints(protocol,uri,connStatus));
              }catch (Throwable ex) {
                ex.printStackTrace();
              }

            }
    }

    /**
     * Reads the three active-entity counts with no key columns and adds three ActiveEntitySummary
     * entries per returned row, labelled for documents, trading partners and agreements in that
     * order.
     */
    protected void populateActiveEntities(List activeEntities) 
    {
        //calling MAS api to get counts of active entities
        String[] metricCols = new String[] { "active.agreements", "active.documents", "active.tps" };
        String[] metricKeyCols = new String[]{};//table name in case of delta metrics
        String[] metricKeyColVals = new String[]{};

          List<Map<String, Object>> memberMetrics;
          memberMetrics =  MetricUtil.getMetrics(_src, 
                                      _src.getTargetType() + ":b2b_active_entities_delta_rollup", 
                                      metricCols, metricKeyCols, metricKeyColVals);

            if(memberMetrics == null)   
                return;

            MetricUtils.printMetricsData(memberMetrics);

        for (Map<String, Object> memberMetric : memberMetrics) {
              try {
                  int activeAggrs = 0;
                  int activeDocs = 0;
                  int activeTps = 0;
                  
                  // A missing count becomes zero rather than skipping the row; a row with only
                  // active.tps of 3.0 yields document 0, tp 3 and the agreement entry 0.
                  if((Float)memberMetric.get("active.agreements")!=null)
                  {
                        activeAggrs = (((Float)memberMetric.get("active.agreements")).intValue());
                  }

                  if((Float)memberMetric.get("active.documents")!=null)
                  {
                        activeDocs = (((Float)memberMetric.get("active.documents")).intValue());
                  }

                  if((Float)memberMetric.get("active.tps")!=null)
                  {
                        activeTps = (((Float)memberMetric.get("active.tps")).intValue());
                  }
                  
                  // The three entries are added together only after all counts are read, so a cast
                  // failure on any count adds none of them for that row.
                  activeEntities.add(new ActiveEntitySummary("document",activeDocs));
                  activeEntities.add(new ActiveEntitySummary("tp",activeTps));
                  activeEntities.add(new ActiveEntitySummary("aggreement",activeAggrs));
              
              }catch (Throwable ex) {
                ex.printStackTrace();
              }

            }
    }
    
}
