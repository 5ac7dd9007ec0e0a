/*
 * Sends commands through the shared CommandExecutor after adding the current thread's jylsh and
 * the given ywlx to the command's input data. They go in under the same keys that
 * TradeSOAService.doService reads from its requests.
 */
package cn.com.talvonia.bonde.trade.invoke;

import cn.com.jdls.foundation.architectures.command.commands.BaseCommand;
import cn.com.jdls.foundation.architectures.command.util.CommandException;
import cn.com.jdls.foundation.architectures.command.util.CommandExecutor;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

/**
 * Command服务调用的辅助类
 * @Description: 以下命令方法为各自组件实现，在CommandExecutor中调用基础提供的方法，目的是统一对命令方放入交易流水号，为服务调用链跟踪提供更具体的数据基础
 */
public class TradeCommandExecutor {

    /**
     * 执行指定的命令逻辑
     *
     * @param baseCommand
     *            命令
     * @return 命令
     * @throws CommandException
     *             命令异常
     */
    public BaseCommand executeCom(BaseCommand baseCommand, String ywlx) throws CommandException {

        String jylsh = ThreadLocalHolder.getJylsh();

        // These key strings must match the ones read in TradeSOAService.doService, or the jylsh
        // and ywlx are not picked up there.
        baseCommand.getClientCommand().getInputDataMap().put("_soa_log_center_key_seq", jylsh);
        baseCommand.getClientCommand().getInputDataMap().put("ywlx", ywlx);

        return CommandExecutor.getInstance().executeCom(baseCommand);
    }

    /**
     * 执行逻辑<br/>
     * <p/>
     * 在仅从责任链中执行指定的单个逻辑时采用，通常执行该职责的某一些逻辑的情况。
     *
     * @param baseCommand
     *            命令
     * @param concreteTargetName
     *            执行指定的逻辑
     * @return 命令
     * @throws CommandException
     *             命令异常
     */
    public BaseCommand executeCom(BaseCommand baseCommand, String concreteTargetName, String ywlx) throws CommandException {

        String jylsh = ThreadLocalHolder.getJylsh();

        // Same preparation as the other overload; only the delegate call differs, running just the
        // logic named by concreteTargetName.
        baseCommand.getClientCommand().getInputDataMap().put("_soa_log_center_key_seq", jylsh);
        baseCommand.getClientCommand().getInputDataMap().put("ywlx", ywlx);

        return CommandExecutor.getInstance().executeCom(baseCommand, concreteTargetName);
    }
}
