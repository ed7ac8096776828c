/*
 * A popup backing bean that shows details for one metric column of one target. The page sets the
 * target, metric, column and key through setters, and initializePopup clears them each time the
 * popup is fetched. getMetricLabel resolves a localized column label. It reads chart metadata for
 * agent-monitored targets and the newest target metadata otherwise. getMetricDetailsUrl builds a
 * link to the metric details page. getHasRepository and isLicensed compute their values lazily and
 * cache them in Boolean fields.
 */
package oracle.sysman.emas.sdk.metrics;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.model.graph.AbstractChartDataSource;
import oracle.sysman.emSDK.model.graph.MetricMetaObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class
    MetricDetailsView
{

  private static final String PACK_DEFNS = "packDefinitions";
  private String targetName;
  private String targetType;
  private String metricName;
  private String metricColumn;
  private String keyValue;
  private String noLicenseText;
  private String noLicenseInstr;
  /**
   * A null value in licensed or hasRepository means "not yet computed".
   */
  private Boolean licensed;
  private Boolean hasRepository;

  private String targetComponentName;
  private String targetComponentType;

  public MetricDetailsView()
  {
  }

  // resets the state when the popup is fetched
  public void initializePopup(PopupFetchEvent pfe)
  {
    targetName = null;
    targetType = null;
    metricName = null;
    metricColumn = null;
    keyValue = null;
    // Nulling the cached flags makes the next isLicensed or getHasRepository call compute them
    // again for the new target.
    licensed = null;
    hasRepository = null;
    targetComponentName = null;
    targetComponentType = null;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return this.targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return this.targetType;
  }

  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  public String getMetricName()
  {
    return this.metricName;
  }

  public void setMetricColumn(String metricColumn)
  {
    this.metricColumn = metricColumn;
  }

  public String getMetricColumn()
  {
    return this.metricColumn;
  }

  public void setKeyValue(String keyValue)
  {
    this.keyValue = keyValue;
  }

  public String getKeyValue()
  {
    return this.keyValue;
  }

  public String getMetricLabel()
  {
    TargetManager targetManager = TargetManager.getInstance();
    // Starts as true, so if the check throws TargetException the agent-monitored path is taken.
    boolean agentMonitored = true;
    try
    {
      agentMonitored = targetManager.isAgentMonitored(targetName, targetType);
    }
    catch (TargetException te)
    {
      System.out.println(te);
    }

    if (agentMonitored)
    {
      // Single-element arrays ask for metadata about exactly one target, metric and column.
      MetricMetaObject[] metas = AbstractChartDataSource.retrieveMetricInfo(new String[]
                                                                            { targetName }, new String[]
                                                                            { targetType }, new String[]
                                                                            { metricName }, new String[]
                                                                            { metricColumn });

      String columnDisplayName = null;
      // The label from the last element wins, and if no metadata comes back the method returns
      // null.
      for (MetricMetaObject meta : metas)
      {
        columnDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(meta.getTargetType(), meta.getColumnLabelNLSid(), meta
            .getColumnLabelNLSid());
      }
      return columnDisplayName;
    }
    else
    {
      // For targets that are not agent-monitored, the label and its NLS ID come from the newest
      // metadata of the target type.
      TargetMetadata metadata = oracle.sysman.emSDK.repoless.TargetManager.getInstance().getNewestTargetMetadata(targetType);
      Metric metric = metadata.getMetric(metricName);
      ColumnDescriptor column = metric.findColumnDesc(metricColumn);
      String defaultLabel = column.getDisplayLabel();
      String labelId = column.getLabelNLSID();
      String label = TargetMetricUtil.getLocalizedDisplayLabel(targetType, defaultLabel, labelId);
      return label;
    }

  }

  public String getMetricDetailsUrl()
  {

    // The map keys become page parameters, and "byDay" asks for the daily view. The method needs
    // an active FacesContext to reach the request and servlet context.
    Map<String, String> metricDetailsUrlMap = new HashMap<String, String>();
    metricDetailsUrlMap.put("target", targetName);
    metricDetailsUrlMap.put("type", targetType);
    metricDetailsUrlMap.put("metric", metricName);
    metricDetailsUrlMap.put("metricColumn", metricColumn);
    metricDetailsUrlMap.put("keyValue", keyValue);
    metricDetailsUrlMap.put("pageType", "byDay");
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletRequest request = (ServletRequest) fContext.getExternalContext().getRequest();
    ServletContext context = (ServletContext) fContext.getExternalContext().getContext();
    String metricDetailsPageUrl = IntegrationManager.getPageURL(context, request, "METRIC_DETAILS", metricDetailsUrlMap);
    return metricDetailsPageUrl;
  }

  public boolean getHasRepository()
  {
    if (hasRepository == null)
    {
      // Computed once, on first read, and kept until initializePopup clears it.
      hasRepository = !EMServletUtil.isEMRepositoryless();
    }
    return hasRepository == null ? false : hasRepository.booleanValue();
  }

  public boolean isLicensed()
  {
    // The check runs only when target name and type are both set. Otherwise false is returned
    // without caching, so a later call made after the setters can still compute it.
    if (licensed == null && targetName != null && targetType != null)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

      HashMap<String, String> map = new HashMap<String, String>();
      map.put("target", targetName);
      map.put("type", targetType);
      Vector missingPacks = new Vector();
      String pageName = "/as/perf/performance";
      licensed = LicenseUtil.isLicensed(request, pageName, map, missingPacks);
      // The missing-pack texts are filled only when the license check fails.
      if (!licensed)
      {
        Map nomap = LicenseUtil.getNoLicMissingPacksText(request, missingPacks);
        noLicenseText = (String) nomap.get("MISSING_PACK_TEXT_MSG");
        noLicenseInstr = (String) nomap.get("MISSING_PACKS_INSTR_MSG");
      }
    }
    return licensed == null ? false : licensed.booleanValue();
  }

  /**
   * Meaningful only after isLicensed has returned false, since the field is filled there.
   */
  public String getNoLicenseText()
  {
    return noLicenseText;
  }

  public String getNoLicenseInstr()
  {
    return noLicenseInstr;
  }

  public void setTargetComponentName(String targetComponentName)
  {
    this.targetComponentName = targetComponentName;
  }

  public String getTargetComponentName()
  {
    return targetComponentName;
  }

  public void setTargetComponentType(String targetComponentType)
  {
    this.targetComponentType = targetComponentType;
  }

  public String getTargetComponentType()
  {
    return targetComponentType;
  }
}
