package oracle.sysman.as.asreplay.model.vo.common;

import java.sql.Timestamp;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;

/**
  Row interface for ViewObject RueiDataVO.
*/
public interface RueiDataVORow 
                         extends Row 
  {
 
  /**
    Attribute setter generated for  Attribute 'WorkloadId' for interface RowInterface.
   */
  void setWorkloadId(Number value) ;
   
 
  /**
    Attribute setter generated for  Attribute 'Sessions' for interface RowInterface.
   */
  void setSessions(Number value) ;
   
 
  /**
    Attribute setter generated for  Attribute 'ServerTime' for interface RowInterface.
   */
  void setServerTime(Number value) ;
   
 
  /**
    Attribute setter generated for  Attribute 'Pageviews' for interface RowInterface.
   */
  void setPageviews(Number value) ;
   
 
  /**
    Attribute setter generated for  Attribute 'NetworkTime' for interface RowInterface.
   */
  void setNetworkTime(Number value) ;
   
 
  /**
    Attribute setter generated for  Attribute 'Hits' for interface RowInterface.
   */
  void setHits(Number value) ;
   
 
  /**
    Attribute setter generated for  Attribute 'HeaderSize' for interface RowInterface.
   */
  void setHeaderSize(Number value) ;
   
 
  /**
    Attribute setter generated for  Attribute 'ErrorHits' for interface RowInterface.
   */
  void setErrorHits(Number value) ;
   
 
  /**
    Attribute setter generated for  Attribute 'ContentSize' for interface RowInterface.
   */
  void setContentSize(Number value) ;
   
 
  /**
    Attribute setter generated for  Attribute 'Application' for interface RowInterface.
   */
  void setApplication(String value) ;
   
 
  /**
    Attribute getter generated for  Attribute 'WorkloadId' for interface RowInterface.
   */
  Number getWorkloadId() ;
   
 
  /**
    Attribute getter generated for  Attribute 'Sessions' for interface RowInterface.
   */
  Number getSessions() ;
   
 
  /**
    Attribute getter generated for  Attribute 'ServerTime' for interface RowInterface.
   */
  Number getServerTime() ;
   
 
  /**
    Attribute getter generated for  Attribute 'Pageviews' for interface RowInterface.
   */
  Number getPageviews() ;
   
 
  /**
    Attribute getter generated for  Attribute 'NetworkTime' for interface RowInterface.
   */
  Number getNetworkTime() ;
   
 
  /**
    Attribute getter generated for  Attribute 'Hits' for interface RowInterface.
   */
  Number getHits() ;
   
 
  /**
    Attribute getter generated for  Attribute 'HeaderSize' for interface RowInterface.
   */
  Number getHeaderSize() ;
   
 
  /**
    Attribute getter generated for  Attribute 'ErrorHits' for interface RowInterface.
   */
  Number getErrorHits() ;
   
 
  /**
    Attribute getter generated for  Attribute 'ContentSize' for interface RowInterface.
   */
  Number getContentSize() ;
   
 
  /**
    Attribute getter generated for  Attribute 'Application' for interface RowInterface.
   */
  String getApplication() ;
   
 
  /**
    Attribute setter generated for  Attribute 'TimeStamp' for interface RowInterface.
   */
  void setTimeStamp(Timestamp value) ;
   
 
  /**
    Attribute getter generated for  Attribute 'TimeStamp' for interface RowInterface.
   */
  Timestamp getTimeStamp() ;
   
 
}
