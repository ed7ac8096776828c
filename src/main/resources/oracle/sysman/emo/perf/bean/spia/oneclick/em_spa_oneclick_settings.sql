CREATE TABLE em_spa_oneclick_settings (
  target_name        VARCHAR2(256) NOT NULL,
  target_type        VARCHAR2(64)  NOT NULL,
  comparison_metric  VARCHAR2(64),
  disable_multi_exec VARCHAR2(8),
  execute_full_dml   VARCHAR2(8),
  per_sql_time_limit VARCHAR2(32),
  sql_threshold      VARCHAR2(32),
  workload_threshold VARCHAR2(32),
  trial_mode         VARCHAR2(32),
  consumer_group     VARCHAR2(128),
  sts_owner          VARCHAR2(128),
  sts_name           VARCHAR2(128),
  PRIMARY KEY (target_name, target_type)
);
