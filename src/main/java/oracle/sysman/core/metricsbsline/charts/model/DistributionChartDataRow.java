/*
 * Holds the statistics of one baseline subinterval as getter and setter pairs, plus the day and
 * week grouping codes that place it on a chart. All numeric fields are primitives that default to
 * 0, so a row built with only the no-argument constructor charts as zeros. clone builds a new row
 * and copies only the grouping and percentile fields.
 */
package oracle.sysman.core.metricsbsline.charts.model;

/**
 * clone never calls Object.clone, so the Cloneable marker does not affect the copy made here.
 */
public class DistributionChartDataRow implements Cloneable {

   /**
    * Codes split from the subinterval code: DY, NT or XX for the day part, and WD, WE, XX or a
    * number for the week part, as read by DistributionChartDataModel.
    */
   private String m_dayGrouping;
   private String m_weekGrouping;
   /**
    * DistributionChartDataModel never sets these summary fields, so rows it builds keep them at 0.
    */
   private double m_sampleCount;
   private double m_average;
   private double m_minimum;
   private double m_maximum;
   private double m_sdev;
   private double m_percentile25;
   /**
    * Of the percentiles, addRows plots only p50, p95 and the estimated p99.
    */
   private double m_percentile50;
   private double m_percentile75;
   private double m_percentile90;
   private double m_percentile95;
   private double m_estSampleCount;
   private double m_estSlope;
   private double m_estIntercept;
   private double m_estFit_quality;
   private double m_estPercentile99;
   /**
    * DistributionChartDataModel stores -1 here and in the next field when the database has no
    * estimate.
    */
   private double m_estPercentile999;
   private double m_estPercentile9999;
   private long m_datasourceId;
   /**
    * clone does not copy the warning and critical thresholds.
    */
   private double m_warnThr;
   private double m_critThr;

   public DistributionChartDataRow() {
      super();
   }

   public void setDayGrouping(String m_dayGrouping) {
      this.m_dayGrouping = m_dayGrouping;
   }

   public String getDayGrouping() {
      return m_dayGrouping;
   }

   public void setWeekGrouping(String m_weekGrouping) {
      this.m_weekGrouping = m_weekGrouping;
   }

   public String getWeekGrouping() {
      return m_weekGrouping;
   }

   public void setSampleCount(double m_sampleCount) {
      this.m_sampleCount = m_sampleCount;
   }

   public double getSampleCount() {
      return m_sampleCount;
   }

   public void setAverage(double m_average) {
      this.m_average = m_average;
   }

   public double getAverage() {
      return m_average;
   }

   public void setMinimum(double m_minimum) {
      this.m_minimum = m_minimum;
   }

   public double getMinimum() {
      return m_minimum;
   }

   public void setMaximum(double m_maximum) {
      this.m_maximum = m_maximum;
   }

   public double getMaximum() {
      return m_maximum;
   }

   public void setSdev(double m_sdev) {
      this.m_sdev = m_sdev;
   }

   public double getSdev() {
      return m_sdev;
   }

   public void setPercentile25(double m_percentile25) {
      this.m_percentile25 = m_percentile25;
   }

   public double getPercentile25() {
      return m_percentile25;
   }
   
   public void setPercentile50(double m_percentile50) {
      this.m_percentile50 = m_percentile50;
   }

   public double getPercentile50() {
      return m_percentile50;
   }

   public void setPercentile75(double m_percentile75) {
      this.m_percentile75 = m_percentile75;
   }

   public double getPercentile75() {
      return m_percentile75;
   }
   
   public void setPercentile90(double m_percentile90) {
      this.m_percentile90 = m_percentile90;
   }

   public double getPercentile90() {
      return m_percentile90;
   }
   
   public void setPercentile95(double m_percentile95) {
      this.m_percentile95 = m_percentile95;
   }

   public double getPercentile95() {
      return m_percentile95;
   }
   
   public void setEstSampleCount(double m_estSampleCount) {
      this.m_estSampleCount = m_estSampleCount;
   }

   public double getEstSampleCount() {
      return m_estSampleCount;
   }

   public void setEstSlope(double m_estSlope) {
      this.m_estSlope = m_estSlope;
   }

   public double getEstSlope() {
      return m_estSlope;
   }

   public void setEstIntercept(double m_estIntercept) {
      this.m_estIntercept = m_estIntercept;
   }

   public double getEstIntercept() {
      return m_estIntercept;
   }

   public void setEstFit_quality(double m_estFit_quality) {
      this.m_estFit_quality = m_estFit_quality;
   }

   public double getEstFit_quality() {
      return m_estFit_quality;
   }
   
   public void setEstPercentile99(double m_estPercentile99) {
      this.m_estPercentile99 = m_estPercentile99;
   }

   public double getEstPercentile99() {
      return m_estPercentile99;
   }
   
   public void setEstPercentile999(double m_estPercentile999) {
      this.m_estPercentile999 = m_estPercentile999;
   }

   public double getEstPercentile999() {
      return m_estPercentile999;
   }
   
   public void setEstPercentile9999(double m_estPercentile9999) {
      this.m_estPercentile9999 = m_estPercentile9999;
   }

   public double getEstPercentile9999() {
      return m_estPercentile9999;
   }
   
   public void setDatasourceId(long m_datasourceId) {
      this.m_datasourceId = m_datasourceId;
   }

   public long getDatasourceId() {
      return m_datasourceId;
   }

   /**
    * The copy gets the two grouping codes and all eight percentile fields. Sample count, average,
    * minimum, maximum, sdev, the other estimate fields, the datasource id and both thresholds stay
    * 0.
    */
   @Override
   public Object clone() {
      DistributionChartDataRow r = new DistributionChartDataRow();
      r.setDayGrouping(m_dayGrouping);
      r.setWeekGrouping(m_weekGrouping);
      r.setPercentile25(m_percentile25);
      r.setPercentile50(m_percentile50);
      r.setPercentile75(m_percentile75);
      r.setPercentile90(m_percentile90);
      r.setPercentile95(m_percentile95);
      r.setEstPercentile99(m_estPercentile99);
      r.setEstPercentile999(m_estPercentile999);
      r.setEstPercentile9999(m_estPercentile9999);
    return r;
  }

  public void setWarnThr(double m_warnThr) {
    this.m_warnThr = m_warnThr;
  }

  public double getWarnThr() {
    return m_warnThr;
  }

  public void setCritThr(double m_critThr) {
    this.m_critThr = m_critThr;
  }

  public double getCritThr() {
    return m_critThr;
  }
}
