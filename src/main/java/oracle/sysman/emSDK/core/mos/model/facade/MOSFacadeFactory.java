package oracle.sysman.emSDK.core.mos.model.facade;

/**
 * Factory class for the MOS Facade.
 * <b/>
 * This class returns a reference to the MOSFacade implementation
 */
public class MOSFacadeFactory
{
  
  /**
   * Factory method to supply a reference to the MOSFacade implementation
   * @return IMOSFacade reference
   */
  public static IMOSFacade createMOSFacade()
  {      
    // Every call returns a new instance, which in turn asks the internal factory for its own
    // delegate.
    return new MOSFacade();
  }

}
