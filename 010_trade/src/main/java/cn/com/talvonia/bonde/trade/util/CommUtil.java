/*
 * One helper finds this host's site-local IP address and caches it in AppEnv. The other turns any
 * object into bytes through Java serialization.
 */
package cn.com.talvonia.bonde.trade.util;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class CommUtil {

    /**
     * 获取本机IP地址
     * @return
     * @throws SocketException
     */
    public static String getRealIp() throws SocketException {
        // A value cached under KEY_SERVER_IP is returned at once, skipping the interface scan,
        // unless StringUtil.isNullString flags it.
        String serverIp = (String)AppEnv.getObject(CommonConstants.KEY_SERVER_IP);
        if(!StringUtil.isNullString(serverIp)){
            return serverIp;
        }
        String localip = null;// 本地内网IP，取最后一个找到的
        Enumeration netInterfaces = NetworkInterface.getNetworkInterfaces();
        InetAddress ip = null;
        // Every address of every interface is visited, and localip is overwritten on each
        // site-local hit. With two matches, the later one in enumeration order wins. With none,
        // null is cached and returned.
        while (netInterfaces.hasMoreElements()) {
            NetworkInterface ni = (NetworkInterface) netInterfaces.nextElement();
            Enumeration address = ni.getInetAddresses();
            while (address.hasMoreElements()) {
                ip = (InetAddress) address.nextElement();
                if (ip.isSiteLocalAddress()) {// 内网IP
                    localip = ip.getHostAddress();
                }
            }
        }
        AppEnv.setObject(CommonConstants.KEY_SERVER_IP,localip);
        return localip;
    }

    /**
     * 对象转byte数组
     * @param obj 任意对象
     * @return byte(字节数组)
     */
    public static byte[] object2byte(Object obj){
        //创建一个字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            //创建一个对象输出流，它可以将一个对象写到流里面去
            ObjectOutputStream ops =new ObjectOutputStream(baos);
            // If writing fails, for example with NotSerializableException, the error is only
            // printed and the bytes buffered so far are still returned.
            ops.writeObject(obj);
        } catch (IOException e) {
            System.out.println("将对象转换为java字节数据时发生错误.");
            e.printStackTrace();
        }
        //返回字节数组
        return baos.toByteArray();
    }
}
