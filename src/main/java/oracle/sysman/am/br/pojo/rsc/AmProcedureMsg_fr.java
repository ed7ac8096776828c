/*
 * Supplies the French text for the appliance procedure messages. ResourceBundle.getBundle resolves
 * this class for a French locale, and ListResourceBundle turns the rows from getContents into its
 * key-to-text map on first use. The keys match those in the other locale classes, so callers fetch
 * the same key whatever the locale, and a key absent here is served by the parent bundle. The
 * values cover task names, task descriptions, credential prompts, an error label, and two messages
 * that take a {0} argument naming the policy or database.
 */
package oracle.sysman.am.br.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Implements AmProcedureMsgID as well as extending ListResourceBundle. Only the table and
 * getContents are defined here.
 */
public class AmProcedureMsg_fr extends ListResourceBundle implements AmProcedureMsgID
{
	static final Object[][] contents = new Object[][] 
	{
		    {"AMCT_NAME", "Mettre en file d'attente des t\u00e2ches de copie vers le support"},
		    {"AMCT_DESC", "Mettez en file d'attente des t\u00e2ches de copie vers le support Recovery Appliance."},
		    {"AMCT_COMPUTE_COPY_TO_TAPE_NAME", "Mettre en file d'attente une t\u00e2che de copie vers le support"},
		    {"AMCT_COMPUTE_COPY_TO_TAPE_DESC", "Mettez en file d'attente une t\u00e2che de copie vers le support Recovery Appliance."},
		    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PP", "Une t\u00e2che de copie vers le support a \u00e9t\u00e9 mise en file d''attente pour la strat\u00e9gie de protection {0}.\n"},
		    {"AMCT_COMPUTE_OUTPUT_MESSAGE_PDB", "Une t\u00e2che de copie vers le support a \u00e9t\u00e9 mise en file d''attente pour la base de donn\u00e9es prot\u00e9g\u00e9e {0}.\n"},
		    
		    {"AM_ADD_PDB_NAME", "Ajouter une base de donn\u00e9es prot\u00e9g\u00e9e"},
		    {"AM_ADD_PDB_DESC", "Ajoutez une base de donn\u00e9es prot\u00e9g\u00e9e \u00e0 l'instance Recovery Appliance."},
		    {"AM_ADD_PDB_COMPUTE_ADD_PDB_NAME", "Ajouter une base de donn\u00e9es prot\u00e9g\u00e9e"},
		    {"AM_ADD_PDB_COMPUTE_ADD_PDB_DESC", "Ajoutez une base de donn\u00e9es prot\u00e9g\u00e9e \u00e0 l'instance Recovery Appliance."},

		    {"AM_EDIT_PDB_NAME", "Modifier les propri\u00e9t\u00e9s de base de donn\u00e9es prot\u00e9g\u00e9e"},
		    {"AM_EDIT_PDB_DESC", "Modifiez les propri\u00e9t\u00e9s d'une base de donn\u00e9es prot\u00e9g\u00e9e."},		    
		    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME", "Modifier les propri\u00e9t\u00e9s de base de donn\u00e9es prot\u00e9g\u00e9e"},
		    {"AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC", "Modifiez les propri\u00e9t\u00e9s d'une base de donn\u00e9es prot\u00e9g\u00e9e."},
		    
		    {"AMREP_NAME", "Configurer la r\u00e9plication"},
		    {"AMREP_DESC", "Configurez la r\u00e9plication vers une instance Recovery Appliance en aval."},
		    
		    {"AMREP_GET_DOWNSTREAM_DB_INFO_NAME", "Informations sur l'instance Recovery Appliance en aval"},
		    {"AMREP_GET_DOWNSTREAM_DB_INFO_DESC", "Obtenez les informations d'identification et de connexion de l'instance Recovery Appliance en aval."},
		    {"AMREP_GET_CONFIGURE_AM_NAME", "Configurer la r\u00e9plication"},
		    {"AMREP_GET_CONFIGURE_AM_DESC", "Configurez l'instance Recovery Appliance en amont pour effectuer une r\u00e9plication vers l'instance Recovery Appliance en aval."},
		    {"AMREP_GET_CONF_WALLET_NAME", "Configurer le portefeuille Oracle"},
		    {"AMREP_GET_CONF_WALLET_DESC", "Configurez le portefeuille Oracle pour l'instance Recovery Appliance en amont \u00e0 l'aide de l'identificateur n\u00e9cessaire pour \u00e9tablir la connexion \u00e0 l'instance Recovery Appliance en aval."},
		    {"AMREP_CONF_REP_SERVER_NAME", "Configurer les param\u00e8tres de r\u00e9plication"},
		    {"AMREP_CONF_REP_SERVER_DESC", "Configurez les param\u00e8tres de r\u00e9plication sur l'instance Recovery Appliance en amont."},
		    
		    {"DB_CREDS", "Informations d'identification et de connexion de base de donn\u00e9es"},
		    {"DB_CREDS_DESC", "Indiquez les informations d'identification et de connexion d'un utilisateur de base de donn\u00e9es qui seront utilis\u00e9es pour la connexion \u00e0 la base de donn\u00e9es."},
		    {"HOST_CREDS", "Informations d'identification et de connexion d'h\u00f4te"},
		    {"HOST_CREDS_DESC", "Indiquez les informations d'identification et de connexion du syst\u00e8me d'exploitation pour l'utilisateur propri\u00e9taire de l'installation de base de donn\u00e9es."},
		    
		    {"AM_REMOVE_PDB_NAME", "Enlever une base de donn\u00e9es prot\u00e9g\u00e9e"},
		    {"AM_REMOVE_PDB_DESC", "Enlevez une base de donn\u00e9es prot\u00e9g\u00e9e."},
		    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME", "Enlever une base de donn\u00e9es prot\u00e9g\u00e9e"},
		    {"AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC", "Enl\u00e8ve la base de donn\u00e9es prot\u00e9g\u00e9e."},
		    
		    {"CREATE_WALLET", "Cr\u00e9er un portefeuille"},
		    {"CREATE_WALLET_DESC", "Cr\u00e9ez un portefeuille sur l'h\u00f4te en amont."},

		    {"AM", "Recovery Appliance"},
		    {"AM_APPLICATION", "Recovery Appliance"},
		    {"INVALID_ARGUMENTS_ERROR", "Argument incorrect"}
	    };
	
	/**
	 * Invoked by ListResourceBundle the first time a key is requested or the keys are listed; the
	 * rows are then copied into its internal map.
	 */
	@Override
	public Object[][] getContents() 
	{
		// Returns the class-wide static table, not a per-instance one.
		return contents;
	}

}
