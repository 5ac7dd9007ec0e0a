-- BondeBaseCode：系统参数表 XT_XTCS（BaseCode XT_XTCS，SystemParamClient 读取）
-- 税务机关、应用、插件列：空串只匹配未给出的条件，可写通配符 *；按插入顺序取第一条匹配的行
create table XT_XTCS (
	CSDM varchar(100) not null,
	CSZ varchar(2000),
	SWJG_DM varchar(50) not null default '',
	APP_CODE varchar(50) not null default '',
	PLUGIN_CODE varchar(50) not null default ''
);
-- 示例参数：缺省值在前，其后是按税务机关、应用取的值
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('BASECODE_SAMPLE', '缺省值', '', '', '');
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('BASECODE_SAMPLE', '机关137', '137*', '', '');
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('BASECODE_SAMPLE', '应用BONDE-001', '', 'BONDE-001', '');
