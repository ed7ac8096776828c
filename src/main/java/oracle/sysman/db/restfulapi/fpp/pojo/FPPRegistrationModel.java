package oracle.sysman.db.restfulapi.fpp.pojo;

/**
 * FPP Registration Model
 * Base class for all the FPP Registration Models
 */
public class FPPRegistrationModel
{
}
