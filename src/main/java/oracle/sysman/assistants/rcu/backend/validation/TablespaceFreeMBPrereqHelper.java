/*
 * Checks whether the tablespace named by a prereq's identifier has enough space, replacing the
 * base helper's engine-based evaluation. It reads the tablespace's free and maximum sizes in MB
 * from the storage model and checks its datafiles to see whether it can auto-extend. It then picks
 * the figure the prereq is compared against: the free space normally, or the maximum size when
 * auto-extend is on with a cap. A failed check is formatted into a message and passed to the
 * inherited handleSoftPrereq, which may turn it into a success after a user prompt.
 */
package oracle.sysman.assistants.rcu.backend.validation;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.assistants.common.storage.StorageDatafileBean;
import oracle.sysman.assistants.common.storage.StorageTablespaceBean;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqResultBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class TablespaceFreeMBPrereqHelper extends PrereqHelper
 {
  public TablespaceFreeMBPrereqHelper()
   {
   }

  /**
   * Where the prereq evaluation takes place.
   */
  public PrereqResultBean evaluatePrereq(PrereqBean bean, RCUModel model)
   {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
      // Set before the result bean is built from this prereq, so the required value and the
      // reported unit match the MB figures read below.
      bean.setUnit("MB");
      
      PrereqResultBean resultBean = null;

      // Get the tablespace data
      StorageTablespaceBean tablespaceBean =
         model.getOptionsModel().getStorageModel().getStorageTablespaceBean(bean.getIdentifier());
      int freeMB = tablespaceBean.getFreeSpaceMB();//MB
      int maxSize =tablespaceBean.getMaxSizeMB();//MB
      boolean autoExtend = isAllDBFileAutoExtend(tablespaceBean);
      if(!autoExtend)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "AutoExtend is set to false for identifier="
           + bean.getIdentifier());
      }
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Identifier="
             + bean.getIdentifier() + ":freeMB=" + freeMB);
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "required="+bean.getValue());
      resultBean = new PrereqResultBean(bean);
      resultBean.setResult(String.valueOf(freeMB)+"MB");
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Autoextend of " + tablespaceBean.getTablespaceName() + " : " + autoExtend+ ": Maxsize = "+maxSize);
      
      if(autoExtend && maxSize==-1)
      {
    	  LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Auto Extend is set to true and max size is unlimited, "
         		+ "hence skipping tablespace pre req check for "
                + bean.getIdentifier());
         resultBean.setSuccess(true);
      }
      // A capped auto-extending tablespace is judged on how far it may grow. With 50MB free and a
      // 2000MB cap, the result becomes 2000MB, replacing the 50MB set above, before evaluation.
      if(autoExtend && maxSize>-1)
      {    	
         LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Auto Extend is set to true and max size is set to , "
                + maxSize);
         resultBean.setResult(maxSize+"MB");
         resultBean.evaluatePrereq();
      }
      else
      {
         resultBean.evaluatePrereq();
      }
      if (!resultBean.isSuccess())
       {
         // The RCU-6108 message takes the identifier, the required value with its unit, the
         // measured result and the operator, in that order.
         String[] params = {resultBean.getIdentifier(),
           resultBean.getValue()+resultBean.getUnit(),
           resultBean.getResult(),
         resultBean.getOperatorString()};
         String errMsg = RCUResource.getMessage("RCU-6108",params);
         handleSoftPrereq(resultBean, model, errMsg);
       }

      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");
      return resultBean;
      }
  
  /**
   * True unless some non-null datafile has auto-extend off. A null or empty list counts as
   * auto-extending, and the scan stops at the first file that cannot extend.
   */
  private boolean isAllDBFileAutoExtend(
			StorageTablespaceBean tablespaceBean) {
	    boolean autoExtend=true;
	    List<StorageDatafileBean> datafilesList = tablespaceBean.getDatafilesList();
	    if(null!=datafilesList && datafilesList.size()>0){
	    	
	    	Iterator iterator = datafilesList.iterator();
	    	while (iterator.hasNext()){
	    	    StorageDatafileBean sdf = (StorageDatafileBean)iterator.next();
	    	    if(null!=sdf && !sdf.isAutoExtend()){
	    	    	autoExtend=false;
	    	    	LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
	    	                "Auto Extend is false for " + sdf.getName());
	    	    	break;
	    	    }
	    	} 
	    }
	    return autoExtend;
	  }
 }
