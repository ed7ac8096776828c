package oracle.sysman.emInternalSDK.core.clonecomponents.service.entity;

/**
 * Clone CPF Component Sub Types Enum<br>
 *  
 * 
 */
public enum CloneOhCompSubTypesEnum
{

  /**
   * Database Home Sub type
   */
  DATABASE, 
  

  /**
   * Application server Home Sub type
   */
  APPLICATION_SERVER, 
  

  /**
   * CRS Home Sub type
   */
  CRS,
  

  /**
   * GSM Home Sub type
   */
  GSM,
  
  /**
   * Client Home Sub type
   */
  CLIENT;

}
