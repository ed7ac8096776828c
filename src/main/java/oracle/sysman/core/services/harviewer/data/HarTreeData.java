package oracle.sysman.core.services.harviewer.data;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.services.util.ServicesUiModelUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * HAR file data getting stored in this model.
 * 
 */
public class HarTreeData
{

  private static final Logger s_log = Logger.getLogger(HarTreeData.class);

  private String name;

  private List<HarTreeData> child;

  private Date startTimeStamp;
  
  private Date endTimeStamp;

  private String statusText;

  private double executionTime;

  private double totalTime;

  private double contentSize;

  private HarTreeData parentData;

  //needed for cigar
  private double blockedTime;

  private double dnsTime;

  private double connectTime;

  private double waitTime;

  private double sendTime;

  private double receiveTime;

  private int status;

  private double transactionTime;

  private double timeToInitiateEntry;

  private double entryTotalTime;

  private double entryLeftOverTime;

  private HarTreeData rootNode;
  
  private String ecidValue;
  
  private boolean jvmSpecificEcid = false;

  /**
   * Declared here, but getCigarData draws 728 pixels rather than this width.
   */
  final int CIGAR_WIDTH_IN_PIXEL = 700;

  // minimum width in pixels of a cigar segment
  final double MIN_PIXEL_WIDTH = 4.0;

  /**
   * Declared here, but no shown method reads it.
   */
  final int NUMBER_OPERATIONS_FOR_MIN_PIXEL_WIDTH = 7;

  public HarTreeData()
  {
    super();
  }

  /**
   * @param name String type
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * @return name
   */
  public String getName()
  {
    return name;
  }

  /**
   * @param childList HarTreeData List type
   */
  public void setChild(List<HarTreeData> childList)
  {
    this.child = childList;
  }

  /**
   * @return child
   */
  public List<HarTreeData> getChild()
  {
    return child;
  }

  /**
   * @param startTime Date type
   */
  public void setStartTimeStamp(Date startTime)
  {
    this.startTimeStamp = startTime;
  }

  /**
   * @return startTimeStamp Date type
   */
  public Date getStartTimeStamp()
  {
    return startTimeStamp;
  }

  /**
   * @param statusText String type
   */
  public void setStatusText(String statusText)
  {
    this.statusText = statusText;
  }

  /**
   * @return statusText String type
   */
  public String getStatusText()
  {
    return statusText;
  }

  /**
   * For getting the size of this TreeData
   * @return formattedSize String type
   */
  public String getFormattedSize()
  {
    String formattedSize = null;
    if (contentSize > 0)
    {
      if (contentSize >= 1024)
      {
        NumberFormat nf = NumberFormat.getInstance(NLSUtil.getClientLocale());
        nf.setMaximumFractionDigits(2);
        double sizeKB = contentSize / 1024;
        StringBuilder builder = new StringBuilder(nf.format(sizeKB));
        formattedSize = builder.append(" KB").toString();
      }
      else
      {
        StringBuilder builder = new StringBuilder(String.valueOf(contentSize));
        formattedSize = builder.append(" B").toString();

      }
    }
    return formattedSize;
  }

  /**
   * @param executionTime double type
   */
  public void setExecutionTime(double executionTime)
  {
    this.executionTime = executionTime;
  }

  /**
   * @return executionTime double type
   */
  public double getExecutionTime()
  {
    return executionTime;
  }

  /**
   * @return 
   * String type
   */
  public String getFormattedExecutionTime()
  {
    return ServicesUiModelUtil.getFormattedTime(executionTime);
  }

  /**
   * @param size double type
   */
  public void setContentSize(double size)
  {
    this.contentSize = size;
  }

  /**
   * @return contentSize double type
   */
  public double getContentSize()
  {
    return contentSize;
  }

  /**
   * @return requestCountString String type
   */
  public String getRequestCount()
  {
    // Empty unless the node has both children and a parent; the root has no parent, so it shows
    // nothing.
    String requestCountString = "";

    if (child != null && parentData!=null)
      requestCountString = String.valueOf(child.size());

    return requestCountString;
  }

  /**
   * @param pageData HarTreeData type
   */
  public void setParentData(HarTreeData pageData)
  {
    this.parentData = pageData;
  }

  /**
   * @return parentData HarTreeData type
   */
  public HarTreeData getParentData()
  {
    return parentData;
  }

  /**
   * For Cigar Data
   * @return cigar StackedCigar type
   */
  public StackedCigar getCigarData()
  {

    StackedCigar cigar = null;

    if (parentData != null && child == null)
    {
      // The remainder is computed before the segments because getPixelWidth adds to it for every
      // zero-length phase.
      entryLeftOverTime = rootNode.transactionTime - entryTotalTime;

      cigar = new StackedCigar();
      cigar.setHeight(15);
      // graph width in pixels, mapped onto the root transaction time
      int graphPixelWidth = 728;
      cigar.setWidthInPixel(graphPixelWidth);      
      cigar.setWidthNotInPixel(rootNode.transactionTime);

      // Milliseconds are mapped to pixels, e.g. 728 px over 1456 ms gives 0.5 px per ms.
      double pixel_width_ratio = graphPixelWidth / rootNode.transactionTime;

      String label = new StringBuilder(ServicesUiModelUtil
          .getLocalizedMessage("START_TIME")).append(ServicesUiModelUtil
          .getFormattedTime(timeToInitiateEntry)).toString();
      cigar.addElement(new StackedCigar.CigarElement(
          StackedCigar.IMAGE_EMPTY, label, getPixelWidth(pixel_width_ratio,
              timeToInitiateEntry)));

      label = new StringBuilder(ServicesUiModelUtil
          .getLocalizedMessage("BLOCKED")).append(ServicesUiModelUtil
          .getFormattedTime(blockedTime)).toString();
      cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_RED,
          label, getPixelWidth(pixel_width_ratio, blockedTime)));

      label = new StringBuilder(ServicesUiModelUtil
          .getLocalizedMessage("DNS")).append(ServicesUiModelUtil
          .getFormattedTime(dnsTime)).toString();
      cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_YELLOW,
          label, getPixelWidth(pixel_width_ratio, dnsTime)));

      label = new StringBuilder(ServicesUiModelUtil
          .getLocalizedMessage("CONNECT")).append(ServicesUiModelUtil
          .getFormattedTime(connectTime)).toString();
      cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_CYAN,
          label, getPixelWidth(pixel_width_ratio, connectTime)));

      label = new StringBuilder(ServicesUiModelUtil
          .getLocalizedMessage("SEND")).append(ServicesUiModelUtil
          .getFormattedTime(sendTime)).toString();
      cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NAVY,
          label, getPixelWidth(pixel_width_ratio, sendTime)));

      label = new StringBuilder(ServicesUiModelUtil
          .getLocalizedMessage("WAIT")).append(ServicesUiModelUtil
          .getFormattedTime(waitTime)).toString();
      cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_GREY,
          label, getPixelWidth(pixel_width_ratio, waitTime)));

      label = new StringBuilder(ServicesUiModelUtil
          .getLocalizedMessage("RECEIVE")).append(ServicesUiModelUtil
          .getFormattedTime(receiveTime)).toString();
      cigar
          .addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_GREEN,
              label, getPixelWidth(pixel_width_ratio, receiveTime)));

      // The trailing segment uses the raw leftover time, not a value passed through getPixelWidth.
      cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY,
          " ", entryLeftOverTime));
    }

    return cigar;
  }

  /**
   * For getting the width of a cigar segment
   * @param pixel_width_ratio double type
   * @param width double type
   * @return - newWidth double type
   */
  private double getPixelWidth(double pixel_width_ratio, double width)
  {
    double newWidth = 0;
    double minSegWidth = MIN_PIXEL_WIDTH / pixel_width_ratio;

    if (width > 0)
    {
      int segmentWidthPixel = (int) Math.round(width * pixel_width_ratio);

      if (segmentWidthPixel == 0)
      {
        // segment would round to zero pixels; use the minimum width instead
        newWidth = minSegWidth;
      }
      else
        newWidth = (width + minSegWidth);
    }
    else
      entryLeftOverTime += (long) minSegWidth;

    return newWidth;
  }

  /**
   * @param blockedTime double type
   */
  public void setBlockedTime(double blockedTime)
  {
    this.blockedTime = blockedTime;
  }

  /**
   * @return blockedTime double type
   */
  public double getBlockedTime()
  {
    return blockedTime;
  }

  /**
   * @param dnsTime double type
   */
  public void setDnsTime(double dnsTime)
  {
    this.dnsTime = dnsTime;
  }

  /**
   * @return dnsTime double type
   */
  public double getDnsTime()
  {
    return dnsTime;
  }

  /**
   * @param connectTime double type
   */
  public void setConnectTime(double connectTime)
  {
    this.connectTime = connectTime;
  }

  /**
   * @return connectTime double type
   */
  public double getConnectTime()
  {
    return connectTime;
  }

  /**
   * @param waitTime double type
   */
  public void setWaitTime(double waitTime)
  {
    this.waitTime = waitTime;
  }

  /**
   * @return waitTime double type
   */
  public double getWaitTime()
  {
    return waitTime;
  }

  /**
   * @param sendTime double type
   */
  public void setSendTime(double sendTime)
  {
    this.sendTime = sendTime;
  }

  /**
   * @return sendTime double type
   */
  public double getSendTime()
  {
    return sendTime;
  }

  /**
   * @param recieveTime double type
   */
  public void setReceiveTime(double recieveTime)
  {
    this.receiveTime = recieveTime;
  }

  /**
   * @return receiveTime double type
   */
  public double getReceiveTime()
  {
    return receiveTime;
  }

  /**
   * @param pageTotalTime double type
   */
  public void setTotalTime(double pageTotalTime)
  {
    this.totalTime = pageTotalTime;
  }

  /**
   * @return totalTime double type
   */
  public double getTotalTime()
  {
    return totalTime;
  }

  /**
   * @param status HTTP status int type
   */
  public void setStatus(int status)
  {
    this.status = status;
  }

  /**
   * @return status HTTP status int type
   */
  public int getStatus()
  {
    return status;
  }

  /**
   * Display Background color for the First column in case of an Error
   * @return - style String type
   */
  public String getBackgroundInlineStyle()
  {
    String style = null;

    // Only 4xx and 5xx statuses are tinted; other codes get no style.
    if (status >= 400 && status < 600)
      style = "background-color:rgb(255,50,25);";

    return style;
  }

  /**
   * @param transactionTime double type
   */
  public void setTransactionTime(double transactionTime)
  {
    this.transactionTime = transactionTime;
  }

  /**
   * @return transactionTime double type
   */
  public double getTransactionTime()
  {
    return transactionTime;
  }

  /**
   * @param rootNode HarTreeData type
   */
  public void setRootNode(HarTreeData rootNode)
  {
    this.rootNode = rootNode;
  }

  /**
   * @return rootNode HarTreeData type
   */
  public HarTreeData getRootNode()
  {
    return rootNode;
  }

  /**
   * @param timeToInitiateEntry double type
   */
  public void setTimeToInitiateEntry(double timeToInitiateEntry)
  {
    this.timeToInitiateEntry = timeToInitiateEntry;
  }

  /**
   * @return timeToInitiateEntry double type
   */
  public double getTimeToInitiateEntry()
  {
    return timeToInitiateEntry;
  }

  /**
   * @param entryTotalTime double type
   */
  public void setEntryTotalTime(double entryTotalTime)
  {
    this.entryTotalTime = entryTotalTime;
  }

  /**
   * @return entryTotalTime double type
   */
  public double getEntryTotalTime()
  {
    return entryTotalTime;
  }

  /**
   * @param ecidValue String type
   */
  public void setEcidValue(String ecidValue)
  {
    this.ecidValue=ecidValue;
  }

  /**
   * @return ecidValue String type
   */
  public String getEcidValue()
  {
    return ecidValue;
  }

  /**
   * @param endTimeStamp Date type
   */
  public void setEndTimeStamp(Date endTimeStamp)
  {
    this.endTimeStamp = endTimeStamp;
  }

  /**
   * @return endTimeStamp Date type
   */
  public Date getEndTimeStamp()
  {
    return endTimeStamp;
  }
  
  /**
   * @return startTimeInMilliSec long type
   */
  public long getStartTimeInMilliSec()
  {
    // Returns -1 when the start time is unset, so callers can tell it apart from a real epoch
    // value.
    if(startTimeStamp != null)
      return startTimeStamp.getTime();
      
    return -1L;
  }

  /**
   * @return endTimeInMilliSec long type
   */
  public long getEndTimeInMilliSec()
  {
    if(endTimeStamp != null)
      return endTimeStamp.getTime();
    
    return -1L;
  }

  
  /**
   * @param jvmSpecificEcid boolean type
   */
  public void setJvmSpecificEcid(boolean jvmSpecificEcid)
  {
    this.jvmSpecificEcid=jvmSpecificEcid;
  }

   /**
   * @return the jvmSpecificEcid boolean type
   */
  public boolean isJvmSpecificEcid()
  {
    return this.jvmSpecificEcid;
  }
  
  /**
   * @return endTimeInString String type
   */
  public String getEndTimeInString()
  {
    // Returns an empty string when the end time is unset; otherwise returns the epoch milliseconds
    // as text.
    if(endTimeStamp != null)
      return Long.toString(endTimeStamp.getTime());
    
    return "";
  }
  
  /**
   * @return startTimeInString String type
   */
  public String getStartTimeInString()
  {
    if(startTimeStamp != null)
      return Long.toString(startTimeStamp.getTime());
    
    return "";
  }
}
