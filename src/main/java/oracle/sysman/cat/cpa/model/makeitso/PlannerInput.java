package oracle.sysman.cat.cpa.model.makeitso;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * PlannerInput interface defines the input that is needed from Planner page to
 * generate EMCLI Command and Input XML. <br/>
 * The implementation of this interface should provide the methods defined in
 * the interface
 * 
 */
public interface PlannerInput
{
  /**
   * Define types of migration method supported.
   * <ul>
   * <li>ONLINE ONLINE_DATAGUARD</li>
   * <li>OFFLINE RMAN_CLONE</li>
   * <li>OFFLINE OFFLINE_DATA_PUMP</li>
   * <li>ONLINE ONLINE_TTS</li>
   * </ul>
   * 
   */
  enum MigrationMethod
  {
    /**
     * ONLINE migration type and DATAGUARD sub type.
     */
    ONLINE_DATAGUARD,
    /**
     * OFFLINE migration tyep and RMAN sub type.
     */
    OFFLINE_RMAN_CLONE,
    /**
     * OFFLINE migration type and DATA_PUMP sub type.
     */
    OFFLINE_DATA_PUMP,
    /**
     * ONLINE migration type .
     */
    ONLINE_TTS

  };

  /**
   * 
   * @return LinkedHashMap which defines the mapping of SourceDatabase to
   *         Destination .
   * @see LinkedHashMap
   * @see SourceDatabase
   * @see Destination
   */
  public LinkedHashMap<Destination, List<SourceDatabase>> getMapping();

  /**
   * Return the migration method type from the {@link MigrationMethod}. <br/>
   * See: @link{MigrationMethod}
   * 
   * @return
   */
  public MigrationMethod getMigrationMethod();
}
