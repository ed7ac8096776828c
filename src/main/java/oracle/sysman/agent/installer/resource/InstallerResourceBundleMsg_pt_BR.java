/*
 * Brazilian Portuguese messages for the agent installer, held as key and text rows for
 * ListResourceBundle. The static getResBundle loads the family named by InstallerResourceBundleMsg
 * rather than this class. It tries the default locale first and then English, and it keeps the
 * result in a static field so that later calls skip the lookup. When the default locale is pt_BR,
 * ResourceBundle checks the _pt_BR suffix before _pt and the base name, so this class is chosen
 * whenever it can be loaded.
 */
package oracle.sysman.agent.installer.resource;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class InstallerResourceBundleMsg_pt_BR extends ListResourceBundle
{
	/**
	 * This cache is shared by every call to this class's getResBundle and stays null until a
	 * lookup succeeds. It is separate from the field of the same name in
	 * InstallerResourceBundleMsg_ko.
	 */
	static ResourceBundle ms_rbBundle = null;
    /**
     * The base class name is passed to ResourceBundle.getBundle, so the bundle returned follows
     * the default locale and is not always Portuguese.
     */
    private static final String BASE_RESOURCE_CLASS = InstallerResourceBundleMsg.class.getName();
	
    /**
     * The keys are the same as in InstallerResourceBundleMsg_ko. INV_ERR4 and INV_ERR6 take two
     * arguments, with {0} as the inventory location and {1} as the pointer location, while most
     * other messages take at most one.
     */
    static final Object[][] resources = {
			{"INV_LOC", "A localização do inventário informada pelo usuário é \"{0}\"."},
			{"INV_ERR","ERRO: A Localização do Inventário: {0} não foi criada. Verifique se existe permissão de gravação para o diretório-pai."},
			{"INV_ERR1","ERRO: A Localização do Inventário: {0} não é gravável."},
			{"INV_ERR2", "ERRO: O Arquivo de Ponteiro do Inventário {0} não tem permissões de leitura."},
			{"INV_ERR3", "A Localização do Inventário não foi informada pelo usuário ou não existe por default"},
			{"INV_ERR4", "A Localização do Inventário: {0} apontada pela localização do ponteiro de inventário: {1} não existe."},
			{"INV_ERR5","ERRO: A Localização do Inventário: {0} não foi criada. Verifique se existe permissão de gravação para o diretório-pai."},
			{"INV_ERR6","ERRO: A Localização do Inventário: {0} indicada pela localização do ponteiro do inventário: {1} não é gravável."},
			{"VALID_OMS", "ERRO: OMS_HOST não pode ser nulo."},
			{"VALID_OMS1", "ERRO: EM_UPLOAD_PORT não pode ser nulo."},
			{"VALID_OMS2", "ERRO: EM_UPLOAD_PORT deve ser um valor numérico." },
            {"VALID_OMS3", "Status de Retorno: {0}"},
            {"VALID_OMS4", "Error: There may be a communication issue between the OMS host and Agent host, or the specified OMS_HOST and EM_UPLOAD_PORT parameters are invalid. For troubleshooting, refer to MOS note 3083071.1 for more details."},
			{"VALID_OMS5", "ADVERTÊNCIA: A imposição da configuração do agente quando o OMS não estiver disponível configurará o agente para usar comunicação HTTP (não segura). Para estabelecer comunicação HTTPS segura de forma adequada entre o agente e o OMS, será necessário proteger o agente após o OMS ficar disponível."},
			{"VALID_OMS6", "A EM_UPLOAD_PORT informada é uma porta protegida. Portanto, AGENT_REGISTRATION_PASSWORD ou s_encrSecurePwd deve ser informada"},
			{"VALID_OMS7", "Validando o host e a porta de oms com o url: {0}"},
			{"VALID_OMS8", "Status de Retorno no bloco http: {0}"},
			{"GEN_INFO", "O Diretório de Base do Agente é : {0}"},
			{"GEN_INFO1", "O Home do Agente é : {0}"},
			{"GEN_INFO2", "O Home do Sbin é : {0}"},
			{"GEN_INFO3", "A Localização dos Logs é : {0}"},
			{"ORAHOME_ERR", "ERRO: O Oracle Home não é um home válido. runInstaller não existe"},
			{"GEN_INFO4", "\nExecutando pré-requisitos de instalação do agente..."},
			{"GEN_INFO5", "Executando comando: {0}"},
			{"INSTALL_ERR", "ERRO: falha nos pré-requisitos de Instalação do Agente"},
			{"GEN_INFO6", "\nPré-requisitos de instalação do agente concluídos com sucesso"},
			{"GEN_INFO7", "Definindo a propriedade do sistema CUSTOM_INVENTORY para {0}"},
			{"GEN_INFO8", "\nClonando o home do agente..."},
			{"INSTALL_ERR1", "ERRO: Falha ao Clonar Agente"},
			{"GEN_INFO9", "Clonagem do home do agente concluída com sucesso"},
			{"GEN_INFO10", "\nAnexando home do sbin..."},
			{"INSTALL_ERR2", "ERRO: Falha ao anexar o home do sbin."},
			{"GEN_INFO11", "Inclusão do home do sbin concluída com sucesso."},
			{"GEN_INFO12", "\nAtualizando dependências do home..."},
			{"INSTALL_ERR3", "ERRO: Falha na atualização da dependência do home."},
			{"GEN_INFO13", "Atualização da dependência do home concluída com sucesso."},
			{"GEN_INFO14", "\nAplicando patches oneoff..."},
			{"INSTALL_ERR4", "ERRO: Falha na aplicação do Patch de uma Execução"},
			{"GEN_INFO15", "Aplicação do Patch de uma Execução concluída com sucesso"},
			{"GEN_INFO16", "\nExecutando a configuração do agente..."},
			{"INSTALL_ERR5", "ERRO: Falha na Configuração do Agente"},
			{"GEN_INFO17", "Configuração do agente concluída com sucesso."},
			{"GEN_INFO18", "Instalação do Agente Bem-Sucedida"},
			{"GEN_INFO19", "\nOs scripts de configuração a seguir devem ser executados como o usuário \"root\"\n#!/bin/sh\n#Script-raiz a ser executado\n {0}\n"},
			{"GEN_INFO20", "Para executar os scripts de configuração:\n1. Abra uma janela de terminal \n2. Efetue log-in como \"root\" \n3. Execute os scripts"},
			{"GEN_INFO21", "Implantação do Agente Bem-Sucedida."},
			{"INSTALL_ERR6", "ERRO: Falha na Implantação do Agente"}
	};
	/**
	 * ListResourceBundle reads this array to build its key-to-text map. A key that is not found
	 * falls through to the parent bundle in the chain.
	 */
	protected Object[][] getContents() 
	{
		return resources;
	}

	public static ResourceBundle getResBundle()
	{
		// A bundle that was already loaded is returned as is, without checking the current default
		// locale.
		if(ms_rbBundle != null)
			return ms_rbBundle;

		try
		{
			// For a default locale of pt_BR, the candidates are InstallerResourceBundleMsg_pt_BR,
			// then _pt, then the base name, and the first one found is returned with its parents
			// chained.
			ms_rbBundle = 
				ResourceBundle.getBundle(BASE_RESOURCE_CLASS,Locale.getDefault());
		}
		catch (Exception ex)
		{
			try
			{
				// English is tried only after the default-locale lookup throws.
				ms_rbBundle = 
					ResourceBundle.getBundle(BASE_RESOURCE_CLASS,Locale.ENGLISH);
			}
			catch (Exception e)
			{
				// If both lookups fail, the field stays null, and the next call repeats both
				// attempts.
				ms_rbBundle = null;
			}
		}

		// The result may be null, so callers must check it before reading messages.
		return ms_rbBundle;
	}
}
