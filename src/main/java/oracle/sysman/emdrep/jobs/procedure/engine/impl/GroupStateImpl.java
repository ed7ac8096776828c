/*
 * Container state for a group. All sequencing and event handling come from ContainerStateImpl;
 * this type only reports the group state type code and gives typed access to the group held as its
 * step.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;

public class GroupStateImpl extends ContainerStateImpl {

   public GroupStateImpl(GroupImpl g, BaseStateImpl parent,ExecutionContextImpl c) {
      super(g,parent,c);
   }
   
   @Override
   public int getStateType() {
      return Constants.TYPE_GROUP_STATE;
   }
   
   public void setGroup(GroupImpl group){
      setStep(group);
   }
   public GroupImpl getGroup(){
      return (GroupImpl)getStep();
   }
   
   
}
