-- BondeCommons：接口调用记录配置、节点信息
create table BONDE_CALLRECORD (
	INTERFACENAME varchar(200) not null primary key,
	RECORDCALLMETHOD varchar(200)
);
create table BONDE_NODEINFO (
	YYBH varchar(50) not null primary key,
	URL varchar(200),
	YYMS varchar(200),
	YYLX varchar(20)
);
