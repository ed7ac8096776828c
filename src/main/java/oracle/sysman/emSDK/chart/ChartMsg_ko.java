/*
 * Korean text for chart captions, axis and time-unit labels, and chart failure messages, served as
 * a ListResourceBundle. A getBundle call for a Korean locale loads this class, reads the pairs
 * from getContents and returns them by key. Keys absent here are resolved through the parent
 * bundle.
 */
package oracle.sysman.emSDK.chart;

import java.util.ListResourceBundle;

/**
 * getBundle builds this class by reflection, so it must stay public and keep a no-argument
 * constructor.
 */
public class ChartMsg_ko extends ListResourceBundle
				 implements ChartMsgID
{
  public Object[][] getContents()
  {
    // The same static array is returned on every call, and ListResourceBundle copies the pairs
    // into its own lookup map once.
    return contents;
  }

  /**
   * Keys must be spelled exactly as callers request them, because a key that differs is never
   * found here and the lookup moves on to the parent bundle. In Korean the argument comes before
   * the noun, so NOT_GENERATED with CPU reads CPU 차트를 생성할 수 없습니다. The comma after the last row is
   * legal in a Java array initializer.
   */
  static final Object[][] contents =
  {
    {
        "5001",
        "현재 사용 가능한 데이터가 없습니다."
    },

    {
        "5002",
        "조각"
    },

    {
        "5003",
        "값"
    },

    {
        "5004",
        "시간"
    },

    {
        "5005",
        "{0} 제목의 차트에 대한 텍스트 설명"
    },

    {
        "5006",
        "경고"
    },

    {
        "5007",
        "위기"
    },

    {
        "5008",
        "초"
    },

    {
        "5009",
        "분"
    },

    {
        "5010",
        "시"
    },

    {
        "5011",
        "일"
    },

    {
        "5012",
        "월"
    },

    {
        "5013",
        "년"
    },

    {
        "5014",
        "{0} 대상에 대한 에이전트 위치를 확보할 수 없습니다. 현재 로그인되지 않았을 수 있습니다."
    },

    {
        "CHART_ALT_TEXT",
        "{0} 제목의 차트"
    },
    
    {
        "CHART_ALT_TEXT_NOT_TITLE",
        "차트"
    },
    
    {
        "TEXT_DESCRIPTION_NO_TITLE",
        "차트에 대한 텍스트 설명"
    },

    {
        "TITLE",
        "제목"
    },

    {
        "SUBTITLE",
        "부제"
    },

    {
        "CHART_TYPE",
        "차트 유형"
    },

    {
        "ORIENTATION",
        "방향"
    },

    {
        "VERTICAL",
        "수직"
    },

    {
        "HORIZONTAL",
        "수평"
    },

    {
        "BAR_CHART",
        "막대 차트"
    },

    {
        "PIE_CHART",
        "파이 차트"
    },

    {
        "TIME_SERIES_CHART",
        "시계열 차트"
    },

    {
        "TIME_SERIES_BAR_CHART",
        "시계열 막대 차트"
    },

    {
        "UNHANDLED_EXCEPTION",
        "{0} 차트를 생성하는 중 처리되지 않은 예외사항이 발생했습니다."
    },
    
    {
        "UNHANDLED_EXCEPTION_NO_TITLE",
        "차트를 생성하는 중 처리되지 않은 예외사항이 발생했습니다."
    },

    {
        "CHART_DATA",
        "차트 데이터"
    },

    {
        "CHART_PROPERTIES",
        "차트 속성"
    },

    {
        "NOT_GENERATED",
        "{0} 차트를 생성할 수 없습니다."
    },
    
    {
        "NOT_GENERATED_NO_TITLE",
        "차트를 생성할 수 없습니다. 자세한 내용은 로그 파일을 확인하십시오."
    },

    {
        "CHECK_LOG",
        "자세한 내용은 로그 파일을 확인하십시오."
    },
  };
}
