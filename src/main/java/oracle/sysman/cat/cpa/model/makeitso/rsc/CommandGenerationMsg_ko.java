/*
 * Provides the Korean texts for the command-generation message keys, selected by
 * ResourceBundle.getBundle for a Korean locale via the _ko suffix; texts are read through the
 * inherited getString.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg_ko extends ListResourceBundle
{
  /**
   * Each row pairs a key with its text, and a repeated key would keep its later row once
   * ListResourceBundle builds its map; the {0} in the two error texts receives the formatted
   * argument.
   */
  static final Object[][] contents = {
    {"PLANNER_INPUT_EMPTY", "플래너 입력은 비워 둘 수 없습니다."},
    {"MIGRATION_TYPE_EMPTY", "이전 유형은 비워 둘 수 없습니다."},
    {"DESTINATION_DATA_EMPTY", "대상 데이터는 비워 둘 수 없습니다."},
    {"SOURCE_DATABASE_LIST_EMPTY", "소스 데이터베이스 목록은 비워 둘 수 없습니다."},
    {"DESTINATION_TARGET_NAME_EMPTY", "복사 대상 이름은 비워 둘 수 없습니다."},
    {"DESTINATION_TARGET_TYPE_EMPTY", "복사 대상 유형은 비워 둘 수 없습니다."},
    {"SOURCE_TARGET_NAME_EMPTY", "소스 대상 이름은 비워 둘 수 없습니다."},
    {"SOURCE_TARGET_TYPE_EMPTY", "소스 대상 유형은 비워 둘 수 없습니다."},
    {"ERROR_OCCURRED_WHILE_CREATING_AN_XML", "XML 생성 중 오류 발생: {0}"},
    {"ERROR_OCCURRED_WHILE_CREATING_DOM", "DOM 생성 중 오류 발생: {0}"},
    {"TTS_COMMAND_INSTRUCTION","전체 전송 가능한 익스포트 및 임포트 방법을 사용하여 이전하려면 이전 명령을 여러 번 실행해야 합니다. 먼저 명령을 이전 xml의 <phase> 태그에 대한 값으로 \"prepare\"를 지정하여 레벨 0 RMAN 백업을 수행하도록 실행합니다. 그런 다음 동일한 명령을 이전 xml의 <phase> 태그에 대한 값으로 \"incremental\"을 지정하여 레벨 1 증분 백업을 수행하도록 실행합니다. phase가 incremental로 설정된 이 명령을 여러 번 실행하면 소스 데이터베이스에 가깝게 백업 데이터를 가져올 수 있습니다. 마지막으로 <phase> 태그에 대한 값으로 \"final\"을 지정하여 명령을 실행하면 소스 데이터베이스가 실제로 플러그할 수 있는 데이터베이스로 이전됩니다."}
  };

  @Override
  protected Object[][] getContents() {
    return contents;
  }
}
