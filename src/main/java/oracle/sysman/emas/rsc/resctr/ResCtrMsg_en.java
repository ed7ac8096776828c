package oracle.sysman.emas.rsc.resctr;

// no new methods, superclass provides the English resources
public class ResCtrMsg_en 
extends ResCtrMsg
{
// same as ResCtrMsg
}
