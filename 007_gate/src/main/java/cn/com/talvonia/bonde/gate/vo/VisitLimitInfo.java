package cn.com.talvonia.bonde.gate.vo;

/**
 * 访问权限信息
 */
public class VisitLimitInfo {
}
