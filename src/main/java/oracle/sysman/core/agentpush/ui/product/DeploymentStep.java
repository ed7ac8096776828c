/*
 * Describes one deployment step (name, criticality, JNDI update flag, order, type, custom commands
 * and entry point), with compareTo ranking steps by order. criticality and order start at -1,
 * jndiUpdateRequired starts true, and the rest stay null until set.
 */
package oracle.sysman.core.agentpush.ui.product;

import java.util.List;

public class DeploymentStep
 implements Comparable

{

	private String name=null;
	private int criticality=-1;
	private boolean jndiUpdateRequired=true;
	private int order=-1;
	private String type=null;
	private List<CustomCommand> commands=null;
	private String entryPoint=null;
	
	public void setEntryPoint(String entPt)
	{
		this.entryPoint = entPt;
	}
	
	public String getEntryPoint()
	{
		return this.entryPoint;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setCriticality(int criticality){
		this.criticality = criticality;
	}
	
	public int getCriticality(){
		return criticality;
	}
	
	public void setJndiUpdateRequired(boolean jndiUpdateRequired){
		this.jndiUpdateRequired = jndiUpdateRequired;
	}
	
	public boolean isJndiUpdateRequired(){
		return jndiUpdateRequired;
	}
	
	public void setOrder(int order){
		this.order = order;
	}
	
	public int getOrder(){
		return order;
	}
	
	public void setType(String type){
		this.type = type;
	}
	
	public String getType(){
		return type;
	}
	
	public void setCommands(List<CustomCommand> commands){
		this.commands = commands;
	}
	
	public List<CustomCommand> getCommands(){
		return commands;
	}
	
	/**
	 * Ranks a higher order first: comparing order 1 against order 3 returns 1, so a sort puts the
	 * order-3 step ahead, and equal orders return 0. A null or non-DeploymentStep argument returns
	 * -1.
	 */
	@Override
	public int compareTo(Object stepToCompare) {
		if(null != stepToCompare)
		{
			if(stepToCompare instanceof DeploymentStep)
			{
				if (((DeploymentStep)stepToCompare).getOrder()> getOrder())
				{
					return 1;
				}
				if (((DeploymentStep)stepToCompare).getOrder() < getOrder())
				{
					return -1;
				}
				return 0;
			}
			else return -1;	
		}
		else
			return -1;
	}
	
	/**
	 * commands is appended through String.valueOf, so a null list prints as null.
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[DeploymentSteps:");
		strBuf.append(" name: ");
		strBuf.append(name);
		strBuf.append(" criticality: ");
		strBuf.append(criticality);
		strBuf.append(" jndiUpdateRequired: ");
		strBuf.append(jndiUpdateRequired);
		strBuf.append(" order: ");
		strBuf.append(order);
		strBuf.append(" type: ");
		strBuf.append(type);
		strBuf.append(" commands: ");
		strBuf.append(commands);
		strBuf.append(" entry point: ");
		strBuf.append(entryPoint);
		strBuf.append("]");
		
		return strBuf.toString();
	}
}
