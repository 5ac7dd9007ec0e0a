/*
 * Declares a message-type enum that so far has no constants.
 */
package cn.com.talvonia.bonde.gate.enums;

/**
 * <p>文件名称: MessageTypeEnum.java</p>
 */
public enum MessageTypeEnum
{
    /**
     * The lone semicolon closes an empty constant list.
     */
    ;
}
