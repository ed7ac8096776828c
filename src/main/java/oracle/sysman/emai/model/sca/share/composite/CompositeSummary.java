/*
 * Mutable summary of one composite, built on SCAEntityInfo with a CompositeDN. It holds state,
 * mode, instance and fault counts, a default flag, a deployment date and an optional warning. Each
 * field keeps its Java default of zero, false or null until its setter is called.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.common.SCAEntityInfo;

public final class CompositeSummary
                extends SCAEntityInfo
{
   public CompositeSummary(CompositeDN dn)
   {
      super(dn);
   }

   public CompositeWarning getWarning()
   {
   	return _warning;
   }
   public void setWarning(CompositeWarning warning)
   {
   	_warning = warning;
   }



	public CompositeState getState()
      {
         return _state;
      }
	public void setState(CompositeState state)
	{
		_state = state;
	}
	public CompositeMode getMode()
	{
		return _mode;
	}
	public void setMode(CompositeMode mode)
	{
		_mode = mode;
	}

   public long getInstancesCount()
   {
      return instanceCount;
   }

   public void setInstancesCount(long instanceCount)
   {
      this.instanceCount = instanceCount;
   }

   public int getFaultCount() 
   {
      return faultCount;
   }
   public void setFaultCount(int faultCount) 
   {
      this.faultCount = faultCount;
   }

   public boolean getDefault()
   {
       return _isDefault;
   }
   public void setDefault(boolean isDefault)
   {
       _isDefault = isDefault;
   }


   public CompositeDN getCompositeDN() 
   {
    // The constructor accepts only a CompositeDN, so the DN passed to the superclass is one.
    return (CompositeDN) this.getDN();
   }
   public Date getDeploymentDate() 
   {
     return _deployDate;
   }
   public void setDeploymentDate(Date deployDate) 
   {
     _deployDate = deployDate;
   }

   /**
    * The instance count is a long, while the fault count is an int.
    */
   private long           instanceCount;   
   private int            faultCount;
   private boolean        _isDefault;
   private CompositeState _state;
   private CompositeMode  _mode;
   private Date           _deployDate;
   /**
    * Null unless setWarning has been called.
    */
   private CompositeWarning _warning;
}
