-- BondeCrypt：用户与服务器证书（JcptCazsDAO）
create table JCPT_CAZS (
	YHBS varchar(100) not null,
	CALX varchar(20) not null,
	ZSLX varchar(20) not null,
	CAFILE blob,
	primary key (YHBS, CALX, ZSLX)
);
