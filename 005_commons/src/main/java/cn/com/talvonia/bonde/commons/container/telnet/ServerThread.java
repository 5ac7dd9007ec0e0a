/*
 * Serves one telnet client connection on its own thread: it prints a banner and reads command
 * lines. It handles help, login and quit itself and looks other names up in CommandLineManager's
 * shared command map. A session counts as logged in while its remote address is a key in
 * TelnetServer.user, whose value is the time of its last login or command. SessionServer reads
 * those times and calls logout on idle sessions. Commands are parsed with Apache Commons CLI and
 * run on a one-thread executor, so the reply waits at most TelnetServer.telnet_timeout seconds.
 */
package cn.com.talvonia.bonde.commons.container.telnet;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.IBondeCommand;
import cn.com.talvonia.bonde.commons.container.command.CommandLineManager;
import cn.com.talvonia.bonde.commons.container.vo.Command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jline.console.ConsoleReader;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.Logger;

class ServerThread extends Thread {

    private static Logger log = Logger.getLogger(ServerThread.class);
    Socket clientRequest;
    PrintWriter output;
    /**
     * Set only by logout, which also closes the socket; the work loop ends once it is true.
     */
    boolean done = false;
    /**
     * Remote socket address text; this session's key in TelnetServer.user.
     */
    String clinetaddress;
    /**
     * Tokens of the current line; executeCommand parses this field directly.
     */
    String[] commands = null;
    String inputLine = null;


    ConsoleReader consoleReader;
    Map<String, Command> commandmap = CommandLineManager.commandmap;
    BasicParser parser = new BasicParser();

    public ServerThread(Socket socket) {
        clientRequest = socket;
        // Catches ConsoleReader's echo so typed input is not sent back to the client; replies go
        // through output.
        OutputStream out = new ByteArrayOutputStream();
        try {
            // Replies are GBK-encoded and flushed on each println.
            OutputStreamWriter writer=new OutputStreamWriter(clientRequest.getOutputStream(), "GBK");
            output = new PrintWriter(writer, true);
            clinetaddress = clientRequest.getRemoteSocketAddress().toString();
            consoleReader = new ConsoleReader(clientRequest.getInputStream(), out);
            consoleReader.setParenBlinkTimeout((int)TelnetServer.session_timeout * 1000);
        } catch (IOException e) {
            log.error(e);
        }
        output.println("*********************************************");
        output.println("*                                           *");
        output.println("*                                           *");
        output.println("*        Welcome to the BondeServer!        *");
        output.println("*       " + new Date() + "        *");
        output.println("*                                           *");
        output.println("*                                           *");
        output.println("*********************************************");
        output.println("可以输入h查询服务提供的命令，或者直接输入命令：");
    }

    public void run() {
        // Only logged-in sessions are in user, so a new connection is admitted while logged-in
        // users number at most max_user; with max_user 5 and five logged in, it is still accepted.
        if (TelnetServer.user.size() <= TelnetServer.max_user)
            work();// 具体的服务
        else {
            output.println("在线用户超出最大数。");// 结束服务
            try {
                consoleReader.shutdown();
                clientRequest.close();
            } catch (Exception e) {
                log.error(e);
            }
        }
    }


    public void work() {
        while (!done) {
            try {
                // On a read failure the socket is closed if no input is pending, and logout runs
                // either way, setting done.
                inputLine = consoleReader.readLine();
            } catch (IOException e) {
                try {
                    if(clientRequest.getInputStream().available()<=0)
                        telnetover();
                } catch (IOException e1) {
                    logout();
                    log.error("socket出错", e1);
                }
                logout();

                log.error("接收客户机指令出错", e);
            }
            if (!StringUtil.isNullString(inputLine)) {
                // Leading whitespace yields an empty first token.
                commands = inputLine.split("\\s{1,}"); // split on whitespace
                // h and help match case-insensitively and need no login; login must be typed in
                // lower case.
                String command = commands[0];
                Command c = commandmap.get(command);
                //打印所有的help
                if ("h".equals(command.trim().toLowerCase()) || "help".equals(command.trim().toLowerCase())) {
                    // 输出help
                    printAllhelp(output, commandmap);
                } else if (commands[0].equals("login")) {
                    // login without a password is ignored silently.
                    if (commands.length <= 1)
                        continue;
                    String password = commands[1];
                    // Logins are per remote address, so a logged-in connection cannot log in
                    // again.
                    if(TelnetServer.user.get(clinetaddress)!=null) {
                        output.println("用户已经登录!\r\n");
                        continue;
                    }
                    if (TelnetServer.telnet_password.equals(password)) {
                        // 用户登录
                        output.println("用户登录成功!\r\n");
                        // The stored time both marks the login and starts the idle clock that
                        // SessionServer checks.
                        TelnetServer.user.put(clinetaddress, System.currentTimeMillis());
                        // 输出help
                        printAllhelp(output, commandmap);
                    } else
                        output.println("密码错误!\r\n");
                } else if ("quit".equals(commands[0].toLowerCase())) {
                    output.println("用户退出!\r\n");
                    logout();
                } else {
                    // Unknown names are rejected before any login check.
                    if (c == null) {
                        output.println(inputLine + " 命令未找到或者尚未加载，请确认\r\n");
                        continue;
                    }
                    Options opts = c.getOptions();
                    // Adds -h/--help to a command lacking an h option, so executeCommand can print
                    // its help.
                    if(opts.getOption("h")==null)
                        opts.addOption("h","help",false,"帮助");
                    executeCommand(c,opts);
                }
            } else if (inputLine == null) {
                // 客户机已断开连接
                logout();
            } else {
                // Blank input: wait 100 ms before reading again.
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    log.error("接收客户机指令出错", e);
                }
            }
        }
        telnetover();
    }

    /**
     * Parses all tokens, the command name included, so a parse error prints syntax and options
     * even before login is checked.
     */
    private void executeCommand(Command c,Options opts) {
        Map<String, String> optionMap = new HashMap<String, String>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            CommandLine commandLine = parser.parse(opts, commands);
            if (commands.length > 0)
            {
                if(!TelnetServer.user.containsKey(clinetaddress)) {
                    output.println("用户未登录,请先登录!\r\n");
                }
                else if(commandLine.hasOption('h'))
                {
                    // Help and command runs refresh the idle time; a request from a session that
                    // is not logged in does not.
                    TelnetServer.user.put(clinetaddress, System.currentTimeMillis());
                    //打印组件帮助
                    output.println(c.getSyntax() + "\t" + c.getDescription());
                    HelpFormatter hf = new HelpFormatter();
                    // 74 columns wide, left pad 1, 3 spaces before descriptions.
                    hf.printOptions(output, 74, c.getOptions(), 1, 3);
                }else
                {
                    TelnetServer.user.put(clinetaddress, System.currentTimeMillis());
                    for (Option option : commandLine.getOptions()) {
                        optionMap.put(option.getOpt(), commandLine.getOptionValue(option.getOpt()));
                    }
                    // The command name is also a key, mapped to the next token: for 'stat foo -n
                    // 5' where -n takes a value, optionMap is {n=5, stat=foo}.
                    if (commands.length > 1)
                        optionMap.put(commands[0], commands[1]);
                    else
                        optionMap.put(commands[0], null);
                    String result = getResultWithTimeOut(c,executor,optionMap);
                    output.println(result + "\r\n");
                    executor.shutdown();
                }


            }
        } catch (ParseException e) {
            output.println(e.getMessage() + "\r\n" + c.getSyntax() + "\t" + c.getDescription());
            new HelpFormatter().printOptions(output, 74, c.getOptions(), 1, 3);
        } catch (Exception e) {
            // Timeouts, command exceptions and a non-numeric telnet_timeout are all reported to
            // the client here.
            output.println("命令执行出先异常"+e+"\r\n");
        }
    }

    private void telnetover() {
        try {
            clientRequest.close();
        } catch (IOException e) {
            log.error(e);
        }
    }

    /**
     * Runs the command on the executor thread and waits telnet_timeout seconds, a string parsed on
     * each call, before throwing TimeoutException.
     */
    private String getResultWithTimeOut(final Command c, ExecutorService executor, final Map<String, String> optionMap) throws NumberFormatException, InterruptedException, ExecutionException, TimeoutException {
        FutureTask<String> future = (FutureTask<String>) executor.submit(new Callable<String>() {
            public String call() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
                // A new command object is built for each call through its public no-argument
                // constructor.
                return ((IBondeCommand) (Class.forName(c.getCommandclass()).newInstance())).execute(optionMap);
            }
        });
        return future.get(Long.parseLong(TelnetServer.telnet_timeout), TimeUnit.SECONDS);
    }

    /**
     * 输出所有命令的信息
     *
     * @param output
     * @param commandmap
     */
    private void printAllhelp(PrintWriter output, Map<String, Command> commandmap) {
        // 输出help
        output.println("help\t帮助");
        output.println("login [password]\t登录");
        output.println("quit\t退出");
        output.println("命令   [-h]\t每个命令所带参数的详细帮助");
        // Commands follow the four built-in lines, in map iteration order.
        for (Map.Entry<String, Command> entry : commandmap.entrySet()) {
            Command c = entry.getValue();
            output.println(c.getSyntax() + "\t" + c.getDescription());
        }

        output.println("\r\n");
    }

    /**
     * Tells the client why it is being disconnected, then logs out.
     */
    public void sessionTimeout() {
        output.println("session超时，需重新登录");
        logout();
    }

    /**
     * SessionServer also calls this from its own thread; removing the entry ends the login, done
     * stops the work loop, and closing the console and socket makes a pending read fail.
     */
    public void logout() {
        TelnetServer.user.remove(clinetaddress);
        this.done = true;
        try {
            consoleReader.shutdown();
            clientRequest.close();
        } catch (IOException e) {
            log.error(e);
        }
    }

    public String getClinetaddress() {
        return clinetaddress;
    }

}
