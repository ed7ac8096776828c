/*
 * Holds constant navigation link names for SOA infrastructure and engine home pages, plus an ID
 * enum of link identifiers.
 */
package oracle.sysman.emai.model.sca.share.common;

public final class RelatedLinks
{
  public static final String OC4J_HOME_LNK = "";
  public static final String SOAINFRA_HOME_LNK = "goto_ai/soa/infra";
  public static final String BPEL_ENGINE_LNK = "goto_bpel_se_home";
  public static final String MEDIATOR_ENGINE_LNK = "goToMediatorEngineHome";
  public static final String HW_ENGINE_LNK = "goToTaskEngineHome";
  public static final String DECISION_ENGINE_LNK = "goToBRSEHome";

  public enum ID
  {
    OC4J_HOME( "oc4j_home" ),
    SOAINFRA_HOME( "soainfra_home" ),
    ENGINE_HOME( "engine_home" );
    
    String _id;
    
    ID( String id )
    {
      _id = id;
    }
    
    /**
     * Returns the lowercase identifier given to the constant, for example "engine_home" for
     * ENGINE_HOME.
     */
    public String value()
    {
      return _id;
    }
  }
}
