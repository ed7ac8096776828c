/*
 * Holds five independent yes/no flags that record which kinds of enterprise bean a deployment
 * contains: message-driven, stateless, stateful, entity and singleton. Each flag changes only
 * through its own setter. Nothing links the flags, so any combination can be stored, including all
 * true or all false.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class EJBControlStatusBean extends ConsoleValueObject
{
	/**
	 * All five flags start false, so a new object reports that no bean kind is present until a
	 * caller sets one.
	 */
	private boolean messageDrivenBeanPresent = false;

	private boolean statelessBeanPresent = false;

	private boolean statefulBeanPresent = false;

	private boolean entityBeanPresent = false;

	private boolean  singletonBeanPresent = false;

	public boolean isSingletonBeanPresent()
	{
		return singletonBeanPresent;
	}

	public void setSingletonBeanPresent( boolean singletonBeanPresent )
	{
		this.singletonBeanPresent = singletonBeanPresent;
	}
	public boolean isEntityBeanPresent()
	{
		return entityBeanPresent;
	}

	public void setEntityBeanPresent( boolean entityBeanPresent )
	{
		this.entityBeanPresent = entityBeanPresent;
	}

	public boolean isMessageDrivenBeanPresent()
	{
		return messageDrivenBeanPresent;
	}

	public void setMessageDrivenBeanPresent( boolean messageDrivenBeanPresent )
	{
		this.messageDrivenBeanPresent = messageDrivenBeanPresent;
	}

	public boolean isStatefulBeanPresent()
	{
		return statefulBeanPresent;
	}

	public void setStatefulBeanPresent( boolean statefulBeanPresent )
	{
		this.statefulBeanPresent = statefulBeanPresent;
	}

	public boolean isStatelessBeanPresent()
	{
		return statelessBeanPresent;
	}

	public void setStatelessBeanPresent( boolean statelessBeanPresent )
	{
		this.statelessBeanPresent = statelessBeanPresent;
	}

}
