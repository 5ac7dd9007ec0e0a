-- BondeAccess：访问外部应用组件的配置（访问控制、普遍故障监控、补偿查询、模拟与检测）与外部交易日志、报文、补偿记录
create table ACCESS_CONTROL_CONFIG (
	jybh varchar(50) not null primary key,
	ssxt varchar(50),
	ssxtmc varchar(200),
	repeatable char(1),
	unique_class varchar(200),
	unique_record_strategy char(1),
	unique_save_type char(1),
	unique_remove_type char(1),
	timeout_control char(1),
	timeout varchar(10),
	content_record char(1)
);
create table ACCESS_MONITOR_CONFIG (
	jybh varchar(50) not null primary key,
	fault_class varchar(200),
	fault_v1 varchar(10),
	fault_v2 varchar(10),
	fault_v3 varchar(10),
	recover_class varchar(200),
	recover_v1 varchar(10),
	recover_v2 varchar(10),
	recover_v3 varchar(10),
	tradestate_class varchar(200)
);
create table ACCESS_RECOUP_CONFIG (
	jybh varchar(50) not null primary key,
	query_class varchar(200),
	delay_time varchar(10),
	attempt_num varchar(10),
	attempt_time varchar(10),
	repeatable char(1)
);
create table ACCESS_MOCK_CONFIG (
	jybh varchar(50) not null primary key,
	virtual_response varchar(4000),
	virual_request varchar(4000),
	test_class varchar(200),
	test_method varchar(100)
);
-- 外部交易日志（jyzt：0 成功，1 失败，2 状态不明，3 未明确已确认，4 等待结果，5 业务失败，6 内部错误）
create table ACCESS_WBJYRZ (
	wbjylsh varchar(100) not null,
	jylsh varchar(100),
	jybh varchar(50),
	wyxxx varchar(200),
	kssj varchar(23),
	jssj varchar(23),
	jyzt char(1),
	dzbz char(1)
);
create index IDX_ACCESS_WBJYRZ_WBJYLSH on ACCESS_WBJYRZ (wbjylsh);
-- 外部交易报文（bwlx：0 请求，1 应答；bwnr 为 GZIP 压缩后的报文）
create table ACCESS_WBJYBW (
	jylsh varchar(100) not null,
	bwlx char(1) not null,
	bwnr blob
);
-- 补偿查询记录，每次补偿查询一行
create table ACCESS_BCRZ (
	wbjylsh varchar(100) not null,
	bcsj timestamp
);

-- 示例交易编码（所属系统“外部示例系统”）：
-- ACC001 不可重复（事前记录唯一性信息），超时控制 1 秒，状态不明时按 Bonde.Access.ExampleQueryService 补偿查询
-- ACC002 可重复，普遍故障监控：调用超过 3 笔且失败占比超过 50% 为普遍故障，超过 3 笔且成功占比超过 50% 为恢复
-- ACC003 可重复，超时控制 1 秒，补偿查询只尝试 1 次，之后置为“未明确已确认”
insert into ACCESS_CONTROL_CONFIG (jybh, ssxt, ssxtmc, repeatable, unique_class, unique_record_strategy, unique_save_type, unique_remove_type, timeout_control, timeout, content_record)
	values ('ACC001', 'WBXT', '外部示例系统', 'N', null, '1', '0', '0', 'Y', '1', 'Y');
insert into ACCESS_CONTROL_CONFIG (jybh, ssxt, ssxtmc, repeatable, unique_class, unique_record_strategy, unique_save_type, unique_remove_type, timeout_control, timeout, content_record)
	values ('ACC002', 'WBXT', '外部示例系统', 'Y', null, null, null, null, 'N', null, 'Y');
insert into ACCESS_CONTROL_CONFIG (jybh, ssxt, ssxtmc, repeatable, unique_class, unique_record_strategy, unique_save_type, unique_remove_type, timeout_control, timeout, content_record)
	values ('ACC003', 'WBXT', '外部示例系统', 'Y', null, null, null, null, 'Y', '1', 'Y');
insert into ACCESS_MONITOR_CONFIG (jybh, fault_class, fault_v1, fault_v2, fault_v3, recover_class, recover_v1, recover_v2, recover_v3, tradestate_class)
	values ('ACC002', null, '50', '3', '100', null, '50', '3', '100', null);
insert into ACCESS_RECOUP_CONFIG (jybh, query_class, delay_time, attempt_num, attempt_time, repeatable)
	values ('ACC001', 'Bonde.Access.ExampleQueryService', '0', '5', '-1', 'Y');
insert into ACCESS_RECOUP_CONFIG (jybh, query_class, delay_time, attempt_num, attempt_time, repeatable)
	values ('ACC003', 'Bonde.Access.ExampleQueryService', '0', '1', '-1', 'Y');
-- 模拟模式下 ACC001 返回的虚拟应答，script=[...] 中的 BeanShell 脚本执行后替换为结果
insert into ACCESS_MOCK_CONFIG (jybh, virtual_response, virual_request, test_class, test_method)
	values ('ACC001', '<response><code>0</code><rq>script=[new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())]</rq></response>', '<request><nsrsbh>91110000000000000X</nsrsbh></request>', null, null);
