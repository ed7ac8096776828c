/*
 * Supplies the Simplified Chinese text for Service Bus monitoring pages as a Java resource bundle,
 * including labels, column headings, status and success messages, and validation errors. The
 * key/value table is handed to ListResourceBundle through getContents, and the library then
 * answers getString or getObject lookups by key. Callers reach it through ResourceBundle.getBundle
 * with the matching base name and a zh_CN locale, because the bundle lookup selects classes by the
 * _zh_CN suffix on the class name. Keys missing here are looked up in any parent bundle in the
 * locale chain. Nothing changes after the class is loaded.
 */
package oracle.sysman.emai.rsc.gc.osb;

import java.util.ListResourceBundle;

/**
 * Declares no fields beyond the table. ListResourceBundle builds its key map lazily on the first
 * lookup by calling getContents, so the class needs a public no-argument constructor, which the
 * implicit default supplies. Renaming the class or moving its package stops the name-based lookup
 * from finding it for the zh_CN locale.
 */
public class OSBMsg_zh_CN extends ListResourceBundle
{  
  /**
   * Each row is a two-element pair: a String key first, then the translated value. Keys must be
   * non-null strings and values must be non-null, or building the lookup map throws. If a key
   * appears twice, the later row replaces the earlier one in the map. Values come back exactly as
   * written. Placeholders such as {0} and {1} are not filled in here, so
   * getString("HOME_BREADCRUMB1") yields text that still contains {0}, and any substitution is up
   * to the caller. Trailing spaces, as in THROUGHPUT_CHECK, stay part of the text. LICENSE_DESC
   * keeps its HTML tags, and its \n escape becomes a real newline in the string.
   */
  static   final Object[][] contents =  
  { 
    
    { "HOME_TAB","主目录"  },  
    { "SUMMARY","概要"  },  
    {"MESH_RESTIME_THROUGHPUT","吞吐量"},  
    { "SERVICE_TABLE","服务"   },
    { "OSB_SERVICE_TABLE","服务"   },
    { "EM_SYSTEM_DETAILS","Enterprise Manager 系统"   },
    { "AVAILABILITY_LABEL","可用性 (%)"   },
    { "VERSION","版本"   },
    { "LAST_COLL_TIME_LABEL","上次收集时间"   },
    { "ORACLE_WEB_DOMAIN_LABEL","WebLogic 域"   },
    { "PROXY_SVC_STATUS_LABEL","代理服务"   },
    { "BUSINESS_SVC_STATUS_LABEL","业务服务"   },
    { "HOME_SERVICE_TABLE","前 10 个代理服务"   },
    { "GENERAL","一般信息"   },
    { "SERVICE_DETAILS","服务详细信息"   },
    { "PROJECT_LABEL","项目"   },
    { "SERVICE_TYPE","服务类型"   },
    { "CREATED_USER","创建的用户"   },
    { "EM_SERVICE",  "Enterprise Manager 服务"   },
    { "REFERENCES","引用"   },
    { "OPERATIONS","操作"   },
    { "FLOW_COMPONENTS","流组件"   },
    { "SERVICE_NAME","服务名"   },
    { "TYPE","类型"    },
    { "PRJ","项目"    },
    { "STATUS","状态"    },
    { "MSGS","消息 (每分钟)"    },
    { "AVG_RESPONSE_TIME","平均响应时间 (毫秒)"    },
    { "WEB_SECURITY_VIOLATION","Web 服务违规 (每分钟)"    },
    { "ERRORS","错误数 (每分钟)"    },
    { "SERVICES","服务"    },
    { "SEARCH", "搜索"    },
    { "OSB_EMPTY_TABLE_MSG","找不到 Service Bus 数据"    },
    { "SOA_EMPTY_TABLE_MSG","找不到组合热图数据"    },
    { "OSB_REFERENCE_NAME","名称"    },
    { "RESOURCE_TYPE","资源类型"    },
    { "RESOURCE_NAME","名称"    },
    { "PROTOCOL","协议"    },
    { "LOAD_BALANCING_ALGORITHM","负载平衡算法"    },
    { "WEIGHT","权重"    },
    { "END_POINT_URI","端点 URI"    },
    { "PATH","路径"    },
    { "WSO","操作"    },
    { "WSO_COLUMN1","名称"    },
    { "WSO_COLUMN2","平均响应时间 (毫秒)"    },
    { "WSO_COLUMN3","消息 (每分钟)"     },
    { "WSO_COLUMN4","错误数 (每分钟)"     },
    { "FC_COLUMN1","名称"    },
    { "FC_COLUMN2","平均响应时间 (毫秒)"    },
    { "FC_COLUMN3","消息 (每分钟)"     },
    { "FC_COLUMN4","错误数 (每分钟)"     },
    { "URI_COLUMN1","名称"    },
    { "URI_COLUMN2","平均响应时间 (毫秒)"    },
    { "URI_COLUMN3","消息 (每分钟)"     },
    { "URI_COLUMN4","错误数 (每分钟)"     },
    { "SERVICE_HOME","服务主页"     },
    { "TOP_10_PROXY_SVCS","前 10 个代理服务"     },
    { "OSB_PROJECT_NAME","项目名"     },
    { "OSB_SERVICE_NAME","服务名"     },
    { "TGT_NAME", "目标名称"     },
    { "DEFAULT_SELECT","选择"     },
    { "ROW_COUNT","行计数"     },
    { "SELECT_ALL","全部"     }, 
    { "SELECT_PROXY_SVC","代理服务"     },
    { "SELECT_BUSINESS_SVC","业务服务"     },
    { "PIPELINE_SVC","管道"     },
    { "SPLIT_JOIN_SVC","拆分-联接"     },
    { "THROUGHPUT_CHECK","消息 (每分钟) > "   },
    { "ERROR_RATE_CHECK","错误 (每分钟) > "   },
    { "THROUGHPUT_CHECK1","消息 (每分钟) < "   },
    { "ERROR_RATE_CHECK1","错误 (每分钟) < "   },
    { "GRAPHICAL_VIEW","图形视图"   },    
    { "CREATED_TIME","创建时间"   },    
    { "LAST_MODIFIED_USER","上次修改的用户"   },    
    { "LAST_MODIFIED_TIME","上次修改时间"   },    
    { "SERVICE_STATUS","服务状态"   },    
    { "OSB_CONSOLE_LINK","Service Bus 控制台"   },    
    { "NEW_BROWSER_IMG_DESC","打开新浏览器窗口"    },
    { "CRITICAL_METRICS", "重要度量"    }, 
    { "ACTIONS","操作"    }, 
    { "BINDINGS_SOAP_TEST","添加 WS 信标测试"    }, 
    { "PUBLISH_TO_UDDI","发布到 UDDI"    }, 
    { "WEB_SERVICES_TEST","Web 服务测试"    }, 
    { "REFERENCES_SHOW_WSDL","显示 WSDL"    }, 
    { "CREATE_AGG_SERVICE","创建聚集服务"    }, 
    { "METRIC_AGG_PERIOD","度量聚集时段"    }, 
    { "LAST_COLLECTED","上次收集"    }, 
    { "ONE_DAY","1 天" }, 
    { "OSB_SERVICE_CONSOLE","Service Bus 控制台"}, 
    { "DATA_SINCE","数据始自: 上次收集" }, 
    { "UNAVAILABLE","不可用" }, 
    { "WSDL_URL","WSDL URL"}, 
    { "END_POINT_URL","端点 URL"}, 
    { "CREATE_SVC_FAILED_MSG","未能创建服务"}, 
    { "CREATE_SVC_FAILED_COZ_SERVICE_NAME_EXIST" , "已存在具有指定名称的服务, 请输入某个其他服务名"  },
    { "CREATE_AGGSVC_FAILED_COZ_SOME_UNKNOWN_ERROR" , "创建聚集服务时出现未知错误, 有关详细信息, 请查看日志"  },
    { "CREATE_AGGSVC_FAILED_COZ_SERVICE_NAME_EXIST" , "已存在具有指定名称的服务, 请输入某个其他聚集服务名"  },
    { "CREATE_SERVICE_SUCCESS_MSG_DETAILS" , "已成功创建服务 \"{0}\""},
    { "SVC_EXISTS_MSG_DETAILS", "已为此 Service Bus 目标创建服务 \"{0}\""  },
    { "AGG_SVC_EXISTS_MSG_DETAILS", "已为此 Service Bus 目标创建服务 \"{0}\""  },
    { "AGG_SVC_EXISTS_MSG", "服务已存在"  },
    { "INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS", "由于缺少基础结构系统和服务, 创建服务操作失败。请为 OSB 目标创建服务, 然后重试。"  },
    { "SOAP_TEST_CREATION_CANCELLED_MSG_DETAILS", "未能添加 WS 信标测试验证。没有聚集服务可用于与此 Service Bus 代理服务进行关联。请创建一个聚集服务并重试。"  },
    { "SOAP_TEST_CREATION_CANCELLED_MSG", "未能创建 WS 信标测试。有关详细信息, 请查看日志。"  },
    { "CLIENT_SERVICE", "客户端服务"  },
    { "UP", "启动"  },
    { "DOWN", "关闭"  },
    { "CREATE_AGG_SERVICE_SUCCESS_MSG_DETAILS", "聚集服务 \"{0}\" 已成功创建"  },
    { "CREATE_AGG_SERVICE_SUCCESS_MSG", "已成功创建服务"  },
    { "PROXY_SVC_LABEL", "代理服务"  },
    { "BUSINESS_SVC_LABEL", "业务服务"  },
    { "PIPELINE_SVC_LABEL", "管道"  },
    { "SPLITJOIN_SVC_LABEL", "拆分-联接"  },
    { "HOME_BREADCRUMB1", "Service Bus 主页 ({0})"  },
    { "SERVICE_HOME_BREADCRUMB1", "服务主页 ({0})"  },
    { "HOME_BREADCRUMB", "Service Bus 主页"  },
    { "SERVICE_HOME_BREADCRUMB", "服务主页"  },
    { "NAME", "名称"  },
    { "SHOW_ALL", "全部显示"  },
    {"SOAP_TEST_ADD_MSG_NEW", "可用性服务 \"{0}\" 已经创建, SOAP 测试 \"{1}\" 已成功添加到其中"},
    {"SOAP_TEST_ADD_MSG_EXISTING", "SOAP 测试 \"{0}\" 已成功添加到可用性服务中"},
    {"SOAP_TEST_DUPLICATION_MSG", "已将 SOAP 测试 \"{0}\" 添加到可用性服务。请使用其他名称尝试创建测试"},
    { "PERFORMANCE", "性能"  },
    { "SERVPERF", "性能概要"  },
    { "TOP_FIVE_PROXY_SERVICES", "前 5 个代理服务"  },
    { "TOP_FIVE_BUSINESS_SERVICES", "前 5 个业务服务"  },
    { "OSB_LOGS_MENU", "查看日志消息"  },
    { "ADMINSTER", "管理 (Service Bus 控制台)"  },
    { "OSB", "Service Bus"  },
    { "CONFIRMATION", "确认"  },
    { "WARNING", "警告"  },
    { "ERROR", "错误"  },
    {"NA", "n/a"},
    {"FMW_CONSOLE_LINK", "Fusion Middleware Control"},
    {"COLL_SETTING_WARN_MSG", "由于未收集所需度量, 页上缺少数据。通过从菜单选项导航到 '度量和收集设置' 页来启用度量收集。"},
    { "SEA_VALIDATION_ERR", "搜索参数验证错误"  },       
    { "MPM_VALIDATION_ERR1", "'消息 (每分钟)' 值应大于 0。"  },
    { "MPM_VALIDATION_ERR2", "'消息 (每分钟) >' 值不能大于 '消息 (每分钟) <'"  },    
    { "EPM_VALIDATION_ERR1", "'错误 (每分钟)' 值应大于 0。"  },
    { "EPM_VALIDATION_ERR2", "'错误 (每分钟) >' 值不能大于 '错误 (每分钟) <'"  },  
    { "RC_VALIDATION_ERR1", "'行计数' 值应大于 0。"   },  
    { "METRIC_SIZE", "度量 (大小)"},
    { "METRIC_COLOR", "度量 (颜色)"},
    { "HEAT_DESC", "该图是 Service Bus 服务的热图表示形式。矩形框的大小和颜色表示选项部分中所选度量的相对值。在图表的服务区域内部单击可以获得特定于所选服务的运行时详细信息。"},
    { "COMPOSITE_HEAT_DESC", "该图是组合的热图表示形式。矩形框的大小和颜色表示选项部分中所选度量的相对值。在图表的服务区域内部单击可以获得特定于所选服务的运行时详细信息。"},
    { "GROUP_BY", "分组方式"},
    { "FAILURE_RATE", "失败率 (%)"},
    { "HEAT_MAP", "热图"},
    { "SERVICE_COUNT", "服务计数"},
    { "COMPOSITE_COUNT", "组合计数"},
    { "TIME_PERIOD", "时段"},
    { "LAST_ONE_DAY", "过去 1 天"},
    { "LAST_ONE_MONTH", "过去 31 天"},
    { "VALIDATE_MSG", "只支持大于 1 的数字。{1} 不是有效条目。"},
    { "REFRESH", "刷新"},
    { "NONE", "无"},
    { "COLOR", "颜色"},
    { "GRAYSCALE", "灰度"},
    { "EMPTY_TEXT", ""},
    { "NONE_TEXT", "无"},
    { "OPTIONS", "选项"},
    { "TIME_SERIES", "时间系列"},
    { "SERVER_DISTRIBUTION", "服务器分布"},
    { "LICENSE_DESC", "<html><br>请求的页面是 SOA 管理包 EE 的一部分。<br>您尚未获得使用 SOA 管理包 EE 的许可。如果您喜欢此功能, 请咨询您的超级管理员, 了解如何获取许可证。\n<br> <br>SOA 管理包 EE <dl>为 SOA 环境提供全面的管理功能。借助 Enterprise Manager, IT 管理员可以通过搜索 Oracle SOA Suite (11g 和 12c), Oracle BPEL 流程和 Oracle Service Bus 实例来轻松地管理 SOA 运行时环境。<br> <br> <dt>SOA 管理包 EE 提供:</dt><dt><li>集中管理控制台</li></dt><dt><li>搜索和服务建模</li></dt><dd> - Oracle SOA Suite Infrastructure (11g 和 12c)</dd><br><dd> - Oracle SOA Suite Composite</dd><br><dd> - Oracle BPEL Process Manager</dd><br><dd> - Oracle BPEL 流程</dd><br><dd> - Oracle BPEL 合作伙伴链接</dd><br><dd> - Oracle Service Bus</dd><br><dd> - Oracle Service Bus 业务服务</dd><br><dd> - Oracle Service Bus 代理服务</dd></li><dt><li>Web 服务监视</dd></li><dd> - SOAP 测试</dd><br><dd> - 基于请求的监视</dd><br><dd> - 端点 URI 监视</dd><br><dd> - 代理服务流</dd><dt><li>基础结构管理</dd></li><dd> - 应用程序服务器</dd><br><dd> - 脱水存储</dd><dt><li>业务/IT 调准</dd></li><dd> - BAM-EM 集成</dd></li><dt><li>BPEL 业务流程和合作伙伴链接的服务水平管理</dd></li><dt><li>SOA 诊断</dd></li><dt><li>故障管理</dd></li><dd> - 故障搜索</dd><br><dd> - 故障恢复</dd><br><dt><li>错误诊治集成</li></dd><dt><li>SOA 实例跟踪</li></dt><dd><li>脱水存储监视</li></dd><dt><li>历史分析和报告</dd></li><dt><li>性能监视</dd></li><dt><li>阈值和度量</dd></li><dt><li>克隆和预配</dd></li><dt><li>事件/预警通知</dd></li></dl></html>"},
      
    { "SELECT_SERVER",  "选择 OSB 服务器"},
    { "NAV_INSTR",  "此操作在 OSB 服务器实例上下文中导航到 OSB 服务。要继续, 请选择 OSB 服务器实例并按 '确定'。"}
  };
  /**
   * Overrides the single abstract method of ListResourceBundle. The base class calls it while
   * building its lookup map the first time a key is requested, not on every getString call, so
   * work done here is not repeated per lookup.
   */
  @Override
  public Object[][] getContents() {
          // Returns the one static table shared by every instance of this bundle. Adding a message
          // needs only a new key/value row in contents and no change to this method.
          return contents;
  } 
  
}
