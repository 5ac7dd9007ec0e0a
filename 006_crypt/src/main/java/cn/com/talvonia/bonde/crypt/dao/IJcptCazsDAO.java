package cn.com.talvonia.bonde.crypt.dao;

import cn.com.talvonia.bonde.crypt.exceptions.CryptException;

public interface IJcptCazsDAO {

    /**
     * 根据用户标示查询证书
     * @param yhbs 用户标示
     * @param certType 证书类型
     * @return
     * @throws CryptException
     */
    public byte[] queryCert(String yhbs, String certType, String zslx) throws CryptException;

    /**
     * 保存证书信息
     * @param cert
     * @throws CryptException
     */
    public boolean saveCert(byte[] cert, String certType, String yhbs, String zslx) throws CryptException;

    /**
     * 获取用户存储的证书类型
     * @param yhbs
     * @return
     */
    public String queryCryptType(String yhbs);
}
