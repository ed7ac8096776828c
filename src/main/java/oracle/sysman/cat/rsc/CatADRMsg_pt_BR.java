/*
 * Holds the Brazilian Portuguese texts for the same twenty CAT error codes.
 * ResourceBundle.getBundle finds it through the _pt_BR suffix. The inherited lookup reads
 * getContents once on first use and keeps the pairs in a map. A request for plain pt stops short
 * of this class, because getBundle only drops locale parts and never adds them.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatADRMsg_pt_BR extends ListResourceBundle {

    /**
     * Here CAT-20500 names {0} before {1}, unlike the Korean text. A null key or value in any row
     * would make the first lookup throw NullPointerException.
     */
    static final Object[][] contents = new Object[][]
{
  {
  "CAT-20001"     , "Erro interno do sistema"
  }
,
  {
  "CAT-20500"     , "Falha na opera\u00E7\u00E3o de metadados {0} para {1}"
  }
,
  {
  "CAT-22002"     , "Plano de cobran\u00E7a associado expirado"
  }
,
  {
  "CAT-22003"     , "Plano universal n\u00E3o definido"
  }
,
  {
  "CAT-22004"     , "Nenhum conjunto de itens aplic\u00E1vel no plano"
  }
,
  {
  "CAT-22005"     , "Plano de cobran\u00E7a inv\u00E1lido"
  }
,
  {
  "CAT-22006"     , "Vers\u00E3o duplicada do plano de cobran\u00E7a"
  }
,
  {
  "CAT-22007"     , "Erro de dados do plano de cobran\u00E7a"
  }
,
  {
  "CAT-22008"     , "F\u00F3rmula de cobran\u00E7a n\u00E3o suportada"
  }
,
  {
  "CAT-22009"     , "F\u00F3rmula de cobran\u00E7a inv\u00E1lida"
  }
,
  {
  "CAT-22010"     , "Condi\u00E7\u00E3o de item de cobran\u00E7a inv\u00E1lida"
  }
,
  {
  "CAT-22011"     , "Taxa universal n\u00E3o definida"
  }
,
  {
  "CAT-22012"     , "Atributo do alvo para cobran\u00E7a n\u00E3o dispon\u00EDvel"
  }
,
  {
  "CAT-22013"     , "O host do alvo n\u00E3o est\u00E1 dispon\u00EDvel"
  }
,
  {
  "CAT-22014"     , "Erro de associa\u00E7\u00E3o de plano de cobran\u00E7a e alvo"
  }
,
  {
  "CAT-22015"     , "Erro de atualiza\u00E7\u00E3o dos dados de cobran\u00E7a"
  }
,
  {
  "CAT-22016"     , "Uso diferente no mesmo alvo"
  }
,
  {
  "CAT-23003"     , "O usu\u00E1rio consumidor n\u00E3o tem centro de custo"
  }
,
  {
  "CAT-23004"     , "Usu\u00E1rio consumidor ou centro de custo inv\u00E1lido"
  }
,
  {
  "CAT-23005"     , "Centro de custo pai n\u00E3o encontrado"
  }
 };

    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy.
        return contents;
    }

}
