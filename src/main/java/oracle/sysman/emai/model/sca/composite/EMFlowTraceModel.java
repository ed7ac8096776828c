package oracle.sysman.emai.model.sca.composite;

import oracle.sysman.emSDK.model.cache.KeyAttribute;
import oracle.sysman.emSDK.model.cache.KeyAttributeList;
import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.composite.FlowTraceModel;
import oracle.sysman.emai.model.sca.share.composite.IFlowTraceModel;

import org.apache.log4j.Logger;

/**
 * This class extends EMEntityModel and implements methods to identify what kind of 
 * object this model represents (a "flowTrace")  and how to create an instance of the 
 * shared model version of flowTrace (which implements the interface <code>IFlowTraceModel</code>).
 *
 * @see oracle.sysman.emai.model.sca.share.composite.FlowTraceModel
 * @see oracle.sysman.emai.model.sca.share.composite.IFlowTraceModel
 */
@KeyAttributeList(keyAttributes = { "ecid" })
public final class EMFlowTraceModel extends EMEntityModel implements IFlowTraceModel
{
  /** This key attribute identifies the flow within this instance. **/
  protected String _ecid;

  public EMFlowTraceModel()
  {
    super();
  }

  /****** EntityHandler methods ******/

  /**
   * Creates an instance of <code>CompositeInstanceDN</code>--a <code>SCAEntityDN</code>.
   * @param XMLDescriptor The seralized String representation of a DN.
   * @return New instance of a DN.
   */
  @Override
  public SCAEntityDN _createDN(String XMLDescriptor)
  {
    // The descriptor is passed through as is; the DN built here is a CompositeInstanceDN, so flow
    // traces are addressed by their composite instance.
    return new CompositeInstanceDN(XMLDescriptor);
  }

  /**
   * Creates the shared model subclass of this class.
   * @return An instance of the model used by the commands to retrieve data.
   */
  @Override
  protected FlowTraceModel _createSharedEntityModel()
  {
    // The shared model gets this object, so it reads values such as the ECID from the object that
    // created it.
    return new FlowTraceModel(this);
  }
    
     /** End of EntityHandler methods ****/

     /***** Implementation of IFlowTraceModel interface (with setters) ****/
     
  /**
   * Sets the ECID key attribute; a null value leaves the current one unchanged.
   */
  @KeyAttribute(requestParam = "ecid")
  public void setEcid(String ecid)
  {
    // Null is ignored so that a request without an "ecid" parameter keeps the key already set; the
    // key can never be cleared back to null through this setter.
    if (ecid != null)
    {
      _ecid = ecid;
    }
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emai.model.sca.share.composite.IFlowTraceModel#getEcid()
   */
  @Override
  public String getEcid()
  {
    // May be null until setEcid has been called with a non-null value.
    return _ecid;
  }
      

  private static final Logger _sLog = Logger.getLogger(EMFlowTraceModel.class);

}
