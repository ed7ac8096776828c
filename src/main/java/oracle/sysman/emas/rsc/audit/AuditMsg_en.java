package oracle.sysman.emas.rsc.audit;

/**
 * Empty subclass so the en locale lookup inherits every AuditMsg entry.
 */
public class AuditMsg_en extends AuditMsg
{
  // This is for English locale
}
