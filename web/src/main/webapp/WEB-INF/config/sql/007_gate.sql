-- BondeGate：接入渠道（签到、安全、允许的交易）、交易类型、版本、代码对照、合理反馈、接入日志、交易报文、校验器配置
create table GATE_QDXX (
	JRQDBH varchar(50) not null primary key,
	QDMC varchar(200),
	QDMS varchar(500),
	RQFS varchar(10),
	JYQJ varchar(20),
	RZFS varchar(10),
	QDLX varchar(10),
	LSHHQFS varchar(10),
	JRFS varchar(10),
	QDZT char(1),
	JYJYBZ char(1)
);
create table GATE_QDQDXX (
	JRQDBH varchar(50) not null primary key,
	QDSJ varchar(19),
	QCSJ varchar(19)
);
create table GATE_QDAQXX (
	JRQDBH varchar(50) not null primary key,
	FWKL varchar(200),
	FWIPLB varchar(2000),
	IPYZLX varchar(10),
	QDRZSX varchar(200)
);
create table GATE_QDJYLB (
	JRQDBH varchar(50) not null,
	JYBH varchar(100) not null,
	primary key (JRQDBH, JYBH)
);
create table GATE_JYLX (
	JYBH varchar(100) not null primary key,
	JYMC varchar(200),
	JYMS varchar(500),
	JYCXFW varchar(100),
	JYLX varchar(10),
	JLRZ char(1)
);
create table GATE_BBXX (
	JRQDBH varchar(50) not null primary key,
	FWBS varchar(100),
	BBGZ varchar(50),
	MSXX varchar(500)
);
create table GATE_XXDMDZ (
	XYLX varchar(10) not null,
	CODE varchar(20) not null,
	DLDM varchar(10),
	XLDM varchar(10),
	primary key (XYLX, CODE)
);
create table GATE_FKXX (
	CODE varchar(20) not null primary key,
	FKXX varchar(1000)
);
-- 接入状态 JRZT：0 未处理，1 成功，2 失败，4 异步，5 未知，6 拒绝；XH 为写入顺序
create table GATE_JRRZ (
	XH bigint auto_increment,
	JYLSH varchar(100) not null primary key,
	JYBH varchar(100),
	JRLSH varchar(100),
	JRQDBH varchar(50),
	JRIPDZ varchar(100),
	MACDZ varchar(100),
	NSRSBH varchar(50),
	ZZJGDM varchar(50),
	JRSJ varchar(19),
	JRZT varchar(2),
	ZHGXSJ timestamp default current_timestamp,
	WYSBH varchar(200)
);
-- 报文类型 BWLX：0 请求，1 反馈；BWNR 为 GZIP 压缩的 UTF-8 报文
create table GATE_JYBW (
	JYLSH varchar(100) not null,
	BWLX char(1) not null,
	BWNR blob,
	XRSJ timestamp default current_timestamp,
	primary key (JYLSH, BWLX)
);
create table GATE_JYXYPZ (
	VALIDATOR_NAME varchar(200) not null primary key,
	MESSAGE varchar(500),
	VALIDATE_ORDER int,
	QYBZ char(1)
);

-- 示例渠道：QD001 已签到、口令认证（RZFS 0）、只允许所列交易；QD002 停用；QD003 未签到；QD004 黑名单认证（RZFS 2）；QD005 白名单认证（RZFS 3）；QD006 主动日切（RQFS 1，账务期间 JYQJ）
insert into GATE_QDXX values ('QD001', '网上办税', '网上办税服务厅', '0', '', '0', '1', '0', '0', 'Y', 'Y');
insert into GATE_QDXX values ('QD002', '自助办税终端', '已停用的渠道', '0', '', '0', '1', '0', '0', 'N', 'N');
insert into GATE_QDXX values ('QD003', '银行端', '尚未签到的渠道', '0', '', '0', '1', '0', '0', 'Y', 'N');
insert into GATE_QDXX values ('QD004', '第三方软件', '按IP黑名单认证', '0', '', '2', '1', '0', '0', 'Y', 'N');
insert into GATE_QDXX values ('QD005', '移动办税', '按IP白名单认证', '0', '', '3', '1', '0', '0', 'Y', 'N');
insert into GATE_QDXX values ('QD006', '银行端日切', '主动日切的渠道', '1', '20240101', '0', '1', '0', '0', 'Y', 'N');
insert into GATE_QDQDXX values ('QD001', '2024-01-01 08:00:00', '');
insert into GATE_QDQDXX values ('QD002', '2024-01-01 08:00:00', '');
insert into GATE_QDQDXX values ('QD003', '', '2024-01-01 18:00:00');
insert into GATE_QDQDXX values ('QD004', '2024-01-01 08:00:00', '');
insert into GATE_QDQDXX values ('QD005', '2024-01-01 08:00:00', '');
insert into GATE_QDQDXX values ('QD006', '2024-01-01 08:00:00', '');
insert into GATE_QDAQXX values ('QD001', 'qd001pass', '', '', '');
insert into GATE_QDAQXX values ('QD002', 'qd002pass', '', '', '');
insert into GATE_QDAQXX values ('QD003', 'qd003pass', '', '', '');
insert into GATE_QDAQXX values ('QD004', '', '10.9.9.9,10.9.9.10', '', '');
insert into GATE_QDAQXX values ('QD005', '', '127.0.0.1,10.1.1.8', '', '');
insert into GATE_QDJYLB values ('QD001', 'SB001');
insert into GATE_QDJYLB values ('QD001', 'SB002');
insert into GATE_QDJYLB values ('QD001', 'Bonde.Gate.NfLoginService');
insert into GATE_QDJYLB values ('QD004', 'SB001');
insert into GATE_QDJYLB values ('QD005', 'SB001');
-- 平台节点之间的调用（BondeCommons 的 HttpInvokeUtil、NodeCommunicationManager）使用的渠道 DEFAULT
insert into GATE_QDXX values ('DEFAULT', '平台节点', '节点间调用', '0', '', '0', '1', '0', '0', 'Y', 'N');
insert into GATE_QDQDXX values ('DEFAULT', '2024-01-01 08:00:00', '');

-- 交易类型：JYLX 000 为内部交易（按交易编号找内部服务），其余转业务系统；JYCXFW 为查询该交易处理结果的交易
insert into GATE_JYLX values ('SB001', '纳税申报', '外部交易：申报', 'SB001', '001', 'Y');
insert into GATE_JYLX values ('SB002', '申报查询', '外部交易：查询', 'SB002', '001', 'Y');
insert into GATE_JYLX values ('SB003', '缴款', '外部交易：未授权给 QD001', 'SB003', '001', 'Y');
insert into GATE_JYLX values ('Bonde.Gate.NfLoginService', '纳税人登录', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.Gate.RefreshConfigService', '刷新接入配置', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.Gate.ServerConfigQueryService', '查询服务器配置', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.Gate.StateQueryService', '查询交易状态', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.BaseCode.QueryDataService', '查询已加载的基础代码', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.Asyn.GetQueueInfoService', '查询异步队列', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.Access.GetTradeStateService', '查询外部接口调用状态', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.BaseCode.RefreshDataService', '刷新基础代码', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.Access.GetWideFaultService', '查询普遍故障', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.Access.ClearTradeStateService', '清除外部接口调用状态', '内部交易', '', '000', 'Y');
insert into GATE_JYLX values ('Bonde.Asyn.ModifyQueueInfoService', '修改异步队列', '内部交易', '', '000', 'Y');

insert into GATE_BBXX values ('QD001', 'SB', 'V1.2.0', '客户端最低版本 1.2.0');

-- 代码对照：协议类型（-1 通用，0 GT3，1 ZS5，2 NF）的平台代码 -> 大类代码,小类代码
insert into GATE_XXDMDZ values ('-1', '0000', '0', '000');
insert into GATE_XXDMDZ values ('-1', '9009', '9', '999');
insert into GATE_XXDMDZ values ('-1', '1006', '8', '806');
-- OSB 的答复按 NF 的代码对照
insert into GATE_XXDMDZ values ('2', '0000', '0', '000');

-- 合理反馈信息：%var% 为原消息（9005 渠道名称，9006 交易名称，9010 渠道名称）
insert into GATE_FKXX values ('9009', '系统处理失败：%var%');
insert into GATE_FKXX values ('9010', '渠道[%var%]已停用，暂时无法提供服务');
insert into GATE_FKXX values ('9005', '渠道[%var%]当前访问量过大，请稍后再试');
insert into GATE_FKXX values ('9006', '交易[%var%]当前访问量过大，请稍后再试');
insert into GATE_FKXX values ('9001', '系统繁忙，请稍后再试');
insert into GATE_FKXX values ('1002', '请求的账务期间与渠道当前账务期间不一致');
insert into GATE_FKXX values ('1003', '报文格式错误，无法解析');
insert into GATE_FKXX values ('1004', '渠道身份认证未通过');
insert into GATE_FKXX values ('1005', '渠道没有办理该业务的权限');
insert into GATE_FKXX values ('1006', '渠道未签到');
insert into GATE_FKXX values ('3001', '该业务正在办理中，请勿重复提交');
insert into GATE_FKXX values ('3002', '没有找到该笔交易');

insert into GATE_JYXYPZ values ('Bonde.Gate.SessionValidator', '会话校验', 1, 'N');

-- 接入平台的系统参数（XT_XTCS 见 003_basecode.sql）
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('GATE_INVOKE_SERVICE', 'cn.com.talvonia.bonde.gate.dispatch.ILocalServicesoa', '', '', '');
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('GATE_REQUEST_TOKEN_FLAG', 'Y', '', '', '');
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('GATE_UDDI_STRATEGY_CHANNEL', 'N', '', '', '');
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('GATE_SESSIONID_VALIDATION_FLAG', 'true', '', '', '');
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('GATE_FAILOVER_SERVERINFO', '127.0.0.1:8080', '', '', '');
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('GATE_XXJL_FS', 'ASYN', '', '', '');
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('GATE_JRBW_JL', 'Y', '', '', '');
insert into XT_XTCS (CSDM, CSZ, SWJG_DM, APP_CODE, PLUGIN_CODE) values ('GATE_YYJRRZ_JLBZ', 'Y', '', '', '');
