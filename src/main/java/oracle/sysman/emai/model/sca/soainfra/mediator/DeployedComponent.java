/*
 * Row object for one deployed component within a composite: names, version, domain, deployment
 * date, status, instance counts, execution times and target identity, all stored as given without
 * validation. The composite DN can be held both as a raw string and as a CompositeDN object. The
 * component DN is derived on demand from the CompositeDN plus the component name. The
 * common-format getters turn either DN into a string, falling back to an empty string when none is
 * available. getStatusIcon maps the status string to one of two image paths.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;

public class DeployedComponent
{

  private String _componentName;
  private String _compositeName;
  private String _compositeVersion;
  private String _domainName;
  private String _deployedDate;
  private String _status;
  private CompositeState _state;


  /**
   * Instance counts are independent fields: nothing here keeps the total equal to the sum of the
   * others, and unset counts stay 0.
   */
  private int _closedInstanceCount;
  private int _activeInstanceCount;
  private int _totalInstanceCount;
  private int _completedInstanceCount;
  private int _faultedInstanceCount;
  private int _newInstanceCount;

  /**
   * Execution times stay 0.0 until set, and no ordering between min, avg and max is enforced.
   */
  private double _minExecutionTime;
  private double _maxExecutionTime;
  private double _avgExecutionTime;

  private String _dn; //sales_v2.SalesV2Process

  /**
   * Holds the last derived component DN; getComponentDN rebuilds it whenever a composite DN is
   * present.
   */
  private ComponentDN _componentDN;
  /**
   * Independent of _dn: setting one never updates the other.
   */
  private CompositeDN _compositeDN;

  private String _targetName;
  private String _targetType;


  public DeployedComponent() {

  }

  /**
   * Fills only the names, date, status and the closed, active and total counts. Completed, faulted
   * and new counts, execution times, DNs, state and target keep their defaults until set.
   */
  public DeployedComponent( String componentName, String compositeName, String compositeVersion, String domainName, String deployedDate, String status,
                            int closedInstanceCount, int activeInstanceCount, int totalInstanceCount )
  {
    setComponentName( componentName );
    setCompositeName( compositeName );
    setCompositeVersion( compositeVersion );
    setDomainName( domainName );
    setDeployedDate( deployedDate );
    setStatus( status );
    setClosedInstanceCount ( closedInstanceCount );
    setActiveInstanceCount( activeInstanceCount );
    setTotalInstanceCount( totalInstanceCount );    
  }

  /**
   * Target name and type are stored as given and are not derived from either DN.
   */
  public void setTargetName( String targetName )
  {
    _targetName = targetName;
  }

  public String getTargetName()
  {
    return _targetName;
  }

  public void setTargetType( String targetType )
  {
    _targetType = targetType;
  }

  public String getTargetType()
  {
    return _targetType;
  }

  public void setComponentName( String componentName )
  {
    _componentName = componentName;
  }

  public void setCompositeName( String compositeName )
  {
    _compositeName = compositeName;
  }

  public void setCompositeVersion( String compositeVersion )
  {
    _compositeVersion = compositeVersion;
  }

  public void setDomainName( String domainName )
  {
    _domainName = domainName;
  }

  public void setDeployedDate( String deployedDate )
  {
    _deployedDate = deployedDate;
  }

  public void setStatus( String status )
  {
    _status = status;
  }

 public void setClosedInstanceCount( int closedInstanceCount )
  {
    _closedInstanceCount = closedInstanceCount;
  }

  public void setActiveInstanceCount( int activeInstanceCount )
  {
    _activeInstanceCount = activeInstanceCount;
  }
  
  public void setTotalInstanceCount( int totalInstanceCount )
  {
    _totalInstanceCount = totalInstanceCount;
  }
 
  public void setCompletedInstanceCount( int completedInstanceCount )
   {
     _completedInstanceCount = completedInstanceCount;
   }
  
  public void setFaultedInstanceCount( int faultedInstanceCount )
   {
     _faultedInstanceCount = faultedInstanceCount;
   }
   
  public void setNewInstanceCount( int newInstanceCount )
   {
     _newInstanceCount = newInstanceCount;
   }


  public void setMinExecutionTime( double minExecutionTime )
   {
     _minExecutionTime = minExecutionTime;
   }

  public void setMaxExecutionTime( double maxExecutionTime )
   {
     _maxExecutionTime = maxExecutionTime;
   }

  public void setAvgExecutionTime( double avgExecutionTime )
   {
     _avgExecutionTime = avgExecutionTime;
   }   

  public String getComponentName()
  {
    return _componentName;
  }

  public String getCompositeName()
  {
    return _compositeName;
  }

  public String getCompositeVersion()
  {
    return _compositeVersion;
  }

  public String getDeployedDate()
  {
    return _deployedDate;
  }

  public String getDomainName()
  {
    return _domainName;
  }

  public String getStatus()
  {
    return _status;
  }

  public String getStatusIcon()
  {
    // Only the exact string "0" selects the active image; any other value, such as "1" or "",
    // selects the passive one.
    return _status.equals("0") ? "../../images/active.gif" : "../../images/passive.gif";
  }

  public int getClosedInstanceCount()
  {
    return _closedInstanceCount;
  }
  
  public int getActiveInstanceCount()
  {
    return _activeInstanceCount;
  }  
  
  public int getTotalInstanceCount()
  {
    return _totalInstanceCount;
  }  
  
  public int getCompletedInstanceCount()
  {
    return _completedInstanceCount;
  }
 
  public int getFaultedInstanceCount()
  {
    return _faultedInstanceCount;
  }
 
  public int getNewInstanceCount()
    {
      return _newInstanceCount;
    }

  public double getMinExecutionTime()
  {
    return _minExecutionTime;
  }
 
  public double getMaxExecutionTime()
    {
      return _maxExecutionTime;
    }
 
  public double getAvgExecutionTime()
    {
      return _avgExecutionTime;
    }  

  public void setCompositeDNString( String compositeDNString )
  {
    _dn = compositeDNString;
  }

  public String getCompositeDNString()
  {
      return _dn;
  }

  //get the composite DN
  public SCAEntityDN getCompositeDN()
  {
    // Declared as SCAEntityDN but returns the stored CompositeDN itself, or null if none was set.
    return _compositeDN;
  }
  public void setCompositeDN( CompositeDN compositeDN )
  {
     _compositeDN = compositeDN;
  }

  //build the component DN from the composite DN and the component name
  public SCAEntityDN getComponentDN()
  {
    // A new ComponentDN is built on every call while a composite DN is set, so a later change to
    // the component name shows up. With no composite DN, the previously built value, or null, is
    // returned.
    if(_compositeDN!=null) {
     _componentDN = new ComponentDN( _compositeDN, getComponentName() );
    }
    return _componentDN;
  }
  
  public String getComponentDNCommonFormat()
   {
     // Calls getComponentDN twice, so two ComponentDN objects may be built; returns "" when there
     // is neither a composite DN nor an earlier component DN.
     return getComponentDN() != null ? getComponentDN().getCommonFormat() : "";
   }
  
   public String getCompositeDNCommonFormat()
    {
      // Returns an empty string when no CompositeDN object was set, even if the raw DN string is
      // present.
      return getCompositeDN() != null ? getCompositeDN().getCommonFormat() : "";
    }
  
  public CompositeState getCompositeState()
    {
      return _state;
    }
   
  public void setCompositeState( CompositeState state )
    {
       _state = state;
    }
}
