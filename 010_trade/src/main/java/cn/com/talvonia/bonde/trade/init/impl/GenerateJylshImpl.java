/*
 * Produces trade serial numbers from a random UUID with its four hyphens removed, leaving 32 hex
 * characters.
 */
package cn.com.talvonia.bonde.trade.init.impl;

import cn.com.talvonia.bonde.trade.init.IGenerateJylsh;

import java.util.UUID;

/**
 * 默认的交易流水号生成：32位不重复的随机编号
 */
public class GenerateJylshImpl
        implements IGenerateJylsh {

    @Override
    public String generateJylsh() {
        return UUID.randomUUID().toString().replace("-", "");
    }

}
