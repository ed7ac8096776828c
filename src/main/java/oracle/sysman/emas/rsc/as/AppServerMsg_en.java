package oracle.sysman.emas.rsc.as;

/**
 * Empty subclass so the ResourceBundle lookup for the en locale resolves to the inherited entries.
 */
public class AppServerMsg_en extends AppServerMsg
{
  // This is for English locale
}
