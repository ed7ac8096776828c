/*
 * Entity model whose identity is the soaContext request parameter: the string is kept until getDN
 * first needs it, then turned into a DN by the subclass's _createDN and cached. Once a DN exists,
 * getSoaContext reports the DN's common format instead of the stored string.
 */
package oracle.sysman.emai.model.sca;

import oracle.sysman.emSDK.model.cache.KeyAttribute;
import oracle.sysman.emSDK.model.cache.KeyAttributeList;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

@KeyAttributeList(keyAttributes={"soaContext"})
public abstract class SOARuntimeEntityModel
  extends SOARuntimeModel implements SCAEntity
{
  protected SCAEntityDN _dn;
  protected String _dnString;
  
  
  protected abstract SCAEntityDN _createDN(String soaContext);
  
  @Override
  public final SCAEntityDN getDN()
  {
    String dnString = null;
    if (_dn == null && (dnString = getSoaContext()) != null) 
    {
      setDN(_createDN(dnString));
    }
    return _dn;
  }
  
  public final void setDN(SCAEntityDN dn)
  {
    _dn = dn;
  }  
  
  @KeyAttribute(requestParam="soaContext")
  public void setSoaContext(String dnString)
  {    
    // Null values are ignored, so an earlier context string is kept.
    if(dnString != null)
    {
      _dnString = dnString;
    }
  }
  
  public String getSoaContext()
  {
    if(_dn == null)
    {
      return _dnString;
    }
    return _dn.getCommonFormat();
  }  
}
