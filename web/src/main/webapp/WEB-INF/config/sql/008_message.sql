-- BondeMessage：消息编码表（Messages）
-- PARAM 为逗号分隔的变量名，依次由调用参数替换内容中的 %变量% 或 @变量@；
-- STYLE 1 编码在前 [编码]内容，2 编码在后 内容[编码]；CWJB 3 时内容后加交易流水号；
-- SYSTEM_NAME、SYSTEM_CODE 把外部系统的代码对应到本编码
create table BONDE_MESSAGE (
	CODE varchar(20) not null,
	PARAM varchar(500) not null default '',
	STYLE varchar(1) not null default '',
	CONTENT varchar(2000) not null,
	CWJB varchar(1) not null default '',
	SYSTEM_NAME varchar(50) not null default '',
	SYSTEM_CODE varchar(50) not null default '',
	XGSJ timestamp not null default current_timestamp
);
insert into BONDE_MESSAGE (CODE, PARAM, STYLE, CONTENT, CWJB) values ('80407951', 'uniqueInfo', '1', '交易重复，交易唯一性信息：%uniqueInfo%', '2');
insert into BONDE_MESSAGE (CODE, PARAM, STYLE, CONTENT, CWJB) values ('80407953', '', '1', '访问外部应用超时，请稍后再试。', '3');
insert into BONDE_MESSAGE (CODE, PARAM, STYLE, CONTENT, CWJB) values ('80407954', '', '1', '访问外部应用出现异常，请稍后再试。', '3');
insert into BONDE_MESSAGE (CODE, PARAM, STYLE, CONTENT, CWJB) values ('99999999', '', '2', '业务系统处理失败，请稍后再试。', '3');
