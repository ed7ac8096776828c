/*
 * Base class holding one mutable daoLocation string, which is empty rather than null until set.
 */
package oracle.sysman.csp.common.services.service;

/**
 * Service implementation base class.
 */
public class ServiceImplBase 
{
	protected String daoLocation = "";
	public void setDaoLocation(String daoLocation)
	{
		this.daoLocation = daoLocation;
	}
	
	public String getDaoLocation()
	{
		return this.daoLocation;
	}
}
