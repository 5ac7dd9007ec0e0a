-- BondeTrade：交易流水信息（JylsxxDAOImpl），XH 与 LRSJ 由库生成
create table BONDE_JYLSXX (
	XH bigint auto_increment primary key,
	JYLSH varchar(64) not null,
	JYBH varchar(200),
	YYBH varchar(50),
	IPDZ varchar(50),
	ZXHS varchar(20),
	THREAD_NAME varchar(200),
	LRSJ timestamp default current_timestamp
);
create index IDX_BONDE_JYLSXX_JYLSH on BONDE_JYLSXX (JYLSH);
-- 交易流水的保存方式：DAO 直接入库，LOGCENTER 写日志 log_center_uid，ASYN 经异步队列入库
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('TRADE_JYLSXX_SAVE_TYPE', 'DAO', '', '', '');
