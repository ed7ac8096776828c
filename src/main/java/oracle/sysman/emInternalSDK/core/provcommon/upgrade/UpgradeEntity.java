/*
 * Holds one component's name, path, binary and binary source path as a serializable value.
 * Equality and hashing use only name and path, so entities that differ only in their binary fields
 * count as the same.
 */
package oracle.sysman.emInternalSDK.core.provcommon.upgrade;

import java.io.Serializable;

public class UpgradeEntity implements Serializable
{

	private String componentName;
	private String componentPath;
	private String componentBinary;
	private String componentBinaryPath;

    public UpgradeEntity(String compName, String compPath, String compBinary, String componentBinaryPath)
    {
    	componentName = compName;
    	componentPath = compPath;
    	componentBinary = compBinary;
    	this.componentBinaryPath = componentBinaryPath;
    }

    public String getComponentName() {
		return componentName;
	}

	/**
	 * Name and path decide the hash code, so changing them after the entity is put in a hash-based
	 * collection leaves it filed under its old hash.
	 */
	public void setComponentName(String compName) {
		this.componentName = compName;
	}

	public String getComponentPath() {
		return componentPath;
	}

	public void setComponentPath(String compPath) {
		this.componentPath = compPath;
	}

	public String getComponentBinary() {
		return componentBinary;
	}

	public void setComponentBinary(String compBinary) {
		this.componentBinary = compBinary;
	}

	public void setComponentBinaryPath(String compBinarypath) {
		this.componentBinaryPath = compBinarypath;
	}

	public String getComponentBinaryPath(){
		return this.componentBinaryPath;
	}


    // Overriden Methods
    @Override
    public String toString(){
    	return "Name="+ componentName + " Path=" + componentPath + " Binary=" + componentBinary + " Binary Source Path=" + componentBinaryPath;  
    }
    
    @Override
    public int hashCode(){
        // Hashes the joined strings, e.g. "db" plus "/u01" hashes as "db/u01". ("a","bc") and
        // ("ab","c") collide, but equals still tells them apart.
        return (componentName + componentPath).hashCode();
    }
    
    // Entities are equal when name and path match
    @Override
    public boolean equals(Object obj){
    	
    	if(!(obj instanceof UpgradeEntity)) return false;
    	
    	UpgradeEntity compareEntity = (UpgradeEntity) obj;
    	
    	// The compared entity's name and path are dereferenced here, so they must be non-null.
    	if (!(compareEntity.componentName.equals(componentName))) return false;
    	if (!(compareEntity.componentPath.equals(componentPath))) return false;

    	return true;
    }
}
