/*
 * Supplies Brazilian Portuguese text for the EM CLI developer command group. It holds the
 * help-group title, the one-line summaries and the multi-line usage screens for local_ping,
 * remote_ping, get_metric_values, get_current_user and get_credential. It also holds test-only
 * dummy entries and error messages keyed either by name or by CLI-150xx codes. The whole table
 * lives in one static array, which getContents hands to ListResourceBundle so it can build its key
 * lookup.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the locale suffix _pt_BR to the family's
 * base name. Renaming the class or moving its package stops it from being picked for that locale,
 * and lookups then fall back along the locale chain.
 */
public class DevCLIMsg_pt_BR extends ListResourceBundle {
	/**
	 * getBundle creates bundle classes reflectively and needs a public constructor with no
	 * arguments, so removing this one or narrowing its access makes the class unusable as a
	 * bundle.
	 */
	public DevCLIMsg_pt_BR() {
		super();
	}

	/**
	 * Each row is a key/value pair, and both the key and the value must be non-null. Only the
	 * values are translated; the keys must match exactly what callers look up, including the
	 * CLI-150xx codes. A key missing here is searched in the parent bundle, and getString throws
	 * MissingResourceException if no bundle has it. {0} and {1} are positional placeholders: in
	 * the two target errors, {0} is the target name and {1} its type. Leading tabs, spaces and the
	 * "--" in the summaries are part of the printed text. The -last option takes a count and a
	 * unit, as in 5d for five days. CLI-15003 to CLI-15005 report a value not in that shape, a
	 * count that is not an integer, and a count not above zero.
	 */
	static final Object[][] contents = new Object[][] {
			// LOCALIZE THIS
			{ "DEV_HELP_GROUP", "Verbos de Desenvolvimento do EM CLI" },
			{ "LOCALPING_SUMMARY",
					"		  -- Verificar se o cliente EM CLI está funcionando" },
			{
					"LOCALPING_USAGE",
					"  emcli local_ping\n\n"
							+ "  Descrição:\n    "
							+ "Verifica se o cliente EM CLI está funcionando.\n" },
			{
					"REMOTEPING_SUMMARY",
					"	  -- Verificar se o cliente EM CLI pode entrar em contato com o servidor de gerenciamento"
							+ " do Enterprise Manager" },
			{
					"REMOTEPING_USAGE",
					"  emcli remote_ping\n\n"
							+ "  Descrição:\n    "
							+ "Verifica se o cliente EM CLI pode entrar em contato com o servidor de gerenciamento do Enterprise Manager.\n" },
			{ "GET_METRIC_VALUES_SUMMARY",
					"	  -- consultar dados métricos do repositório" },
			{
					"GET_METRIC_VALUES_USAGE",
					"  emcli get_metric_values\n"
							+ "        -columns=\"tt;tn;mn;c1;c2;...\"\n"
							+ "        [-granularity=\"raw,hour,day\" (o padrão é bruto)]\n"
							+ "        [-last=\"#<m|h|d>\" (o padrão é 1h)]\n\n"
							+ "  Descrição:\n"
							+ "    Consultar dados métricos do repositório.\n\n"
							+ "  Opções:\n"
							+ "    -columns\n"
							+ "        tt é o tipo de alvo, tn é o nome do alvo, mn é o nome da métrica\n"
							+ "        c1,c2,... são nomes de colunas do nome da métrica especificado.\n"
							+ "    -granularity\n"
							+ "        Especifica de qual tabela de consolidação os dados derivam.\n"
							+ "    -last\n"
							+ "        Especifica o período de tempo em que os dados são consultados.\n"
							+ "        O último flag é usado com o\n"
							+ "        flag de granularidade. Assim, -granularity=\"day\" -last=\"5d\"\n"
							+ "        produziria os últimos 5 dias de amostras agregadas.\n" },
			{ "GET_CURRENT_USER_SUMMARY",
					"	  -- obter o nome de usuário atual do EM" },
			{ "GET_CURRENT_USER_USAGE",
					"  emcli get_current_user\n\n"
							+ "  Descrição:\n    "
							+ "Obter o nome do usuário atual do EM.\n\n"
							+ "  Opções:\n\n"
							+ "  Saída:\n"
							+ "      Nome do Usuário\n" },
			{ "GET_CREDENTIAL_SUMMARY",
					"	  -- obtém credenciais para um usuário específico" },
			{ "GET_CREDENTIAL_USAGE",
					"  emcli get_credential\n"
							+ "        -target_type=\"ttype\"\n"
							+ "        [-target_name=\"tname\"]\n"
							+ "        -credential_set=\"cred_set\"\n"
							+ "        [-user=\"user\"]\n"
							+ "        [-udm=\"uname\"]\n\n"
							+ "  Descrição:\n"
							+ "    Obtém credenciais preferenciais para usuários específicos.\n\n"
							+ "  Opções:\n"
							+ "    -target_type\n"
							+ "        Tipo de alvo.\n"
							+ "    -target_name\n"
							+ "        O nome do alvo.  Omita este argumento para definir as credenciais do Enterprise.\n"
							+ "    -credential_set\n"
							+ "        Conjunto de credenciais afetadas.\n"
							+ "    -user\n"
							+ "        O usuário do Enterprise Manager cujas credenciais são afetadas.\n"
							+ "        Se este valor for omitido, as credenciais do usuário atual serão afetadas.\n"
							+ "    -udm\n"
							+ "        Nome da Métrica Definida pelo Usuário.  O nome do alvo deve ser especificado.\n\n"
							+ "  Exemplo 1:\n\n"
							+ "    emcli get_credential\n"
							+ "          -target_type=oracle_database\n"
							+ "          -target_name=myDB\n"
							+ "          -credential_set=DBCredsNormal\n"
							+ "          -user=admin1\n" },
			//			for testing purpose
			{ "DUMMY_USAGE", "uso do verbo fictício" },
			{ "DUMMY_USAGE_2", "uso do verbo fictício 2 " },
			{ "DUMMY_SUMMARY", " sumário do verbo fictício. Não faz nada. " },
			{ "DUMMY_SUMMARY_2", "Apenas para teste" },
			{ "TARGET_DOES_NOT_EXIST_ERR",
					"Erro: não existe um alvo com o nome \"{0}\" do tipo \"{1}\"" },
			{
					"OPERATOR_PRIV_ERR",
					"Erro: o usuário deve ter o privilégio OPERATOR no alvo \"{0}\" do tipo \"{1}\"" },
			{
					"CLI-15001",
					"Erro de Sintaxe: nome do alvo, tipo de alvo, combinação de nome de métrica especificados mais de uma vez: {0}" },
			{ "CLI-15002",
					"Erro de Sintaxe: não é possível fazer parse de coluna: {0}" },
			{ "CLI-15003",
					"Erro de Sintaxe: o último deve estar no formato <integer><m|h|d>" },
			{ "CLI-15004", "Erro de Sintaxe: o último deve ser um inteiro" },
			{
					"CLI-15005",
					"Erro de Sintaxe: o último deve ser um inteiro maior que zero" },
			{ "CLI-15006",
					"Erro de Sintaxe: Granularidade inválida especificada" } };

	/**
	 * ListResourceBundle calls this when it first needs a key and copies the pairs into its own
	 * lookup table, so the order of rows does not affect lookups.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the static array itself, so every instance of this bundle reads the same rows.
		return contents;
	}
}
