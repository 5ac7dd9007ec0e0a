/*
 * Gives project DAOs two ways to reach the database. The first routes select, insert, update and
 * delete through the shared IDAO, names the task after the calling class and method found on the
 * call stack, and turns each DAOResult into a ResultVo success or error. The second, the ForMySQL
 * methods, looks up a task's SQL text and database name, borrows a pooled connection from
 * DAOManager and binds parameters to a PreparedStatement. It then either runs a batch of updates
 * or converts a ResultSet into DataRow objects. Both JDBC paths clean up in processFinally and
 * report failures as ProjectBaseDaoException.
 */
package cn.com.talvonia.bonde.commons.dao;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.BaseDao;
import cn.com.jdls.foundation.dao.ColumnMetaData;
import cn.com.jdls.foundation.dao.DAOEnv;
import cn.com.jdls.foundation.dao.DAOFactory;
import cn.com.jdls.foundation.dao.DAOManager;
import cn.com.jdls.foundation.dao.DAOParamGenerator;
import cn.com.jdls.foundation.dao.DAOResult;
import cn.com.jdls.foundation.dao.DAOResultMetaData;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.dao.IDAO;
import cn.com.jdls.foundation.dao.SqlDomain;
import cn.com.jdls.foundation.dao.TaskDomain;
import cn.com.talvonia.bonde.commons.exception.ProjectBaseDaoException;
import cn.com.talvonia.bonde.commons.util.IOUtil;
import cn.com.talvonia.bonde.commons.util.SqlClauseUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The log used throughout is inherited from BaseDao, and the static IDAO and stack depth below are
 * shared by every subclass rather than held per instance.
 */
public abstract class ProjectBaseDAO extends BaseDao {

    private static final long serialVersionUID = 44428853984232733L;

    /**
     * Position in Thread.getStackTrace() of the frame that called select, insert, update or
     * delete. It is set once per JVM by the static block below and read only by getMethodName.
     */
    private static int stackIndex ;
    
    /**
     * A single IDAO obtained when the class loads and shared by every subclass instance. All four
     * Task methods send their calls through it.
     */
    protected static IDAO dao = DAOFactory.getInstance().getDao();
    
    static {
        // The vendor string picks the stack depth because the JVM can put an extra frame at the
        // top of the trace. A vendor containing "IBM" gives 4, while "Sun" or any other vendor
        // gives 3.
        String vendor = System.getProperty("java.vendor");  
        if (vendor.contains("Sun")) {
            stackIndex = 3;
        } else if (vendor.contains("IBM")) {
            stackIndex = 4;
        } else {
            stackIndex = 3;
        }
    }
    
    /**
     * 查询方法反射至同名DAO
     * @param args
     * @return
     */
    protected ResultVo select(Object... args) {
        // getMethodName must be called directly from here. Moving this call into a helper adds a
        // frame and shifts the frame stackIndex reaches, so the task name would come from the
        // wrong method.
        return selectTask(getMethodName() ,args);
    }
    
    /**
     * 插入方法反射至同名DAO
     * @param args
     * @return
     */
    protected ResultVo insert(Object... args) {
        // Same stack-depth rule as select: the task name is the fully qualified name of the
        // subclass method that called insert.
        return insertTask(getMethodName() ,args);
    }
    
    /**
     * 更新方法反射至同名DAO
     * @param args
     * @return
     */
    protected ResultVo update(Object... args) {
        // Same stack-depth rule as select, sent to the task named after the caller of update.
        return updateTask(getMethodName() ,args);
    }
    
    /**
     * 删除方法反射至同名DAO
     * @param args
     * @return
     */
    protected ResultVo delete(Object... args) {
        // Same stack-depth rule as select, sent to the task named after the caller of delete.
        return deleteTask(getMethodName() ,args);
    }
    
    /**
     * 查询
     * @param task
     * @param args
     * @return
     */
    protected ResultVo selectTask(String task ,Object... args) {
        // Arguments pass through toDaoArgs, so a leading DAOParamGenerator is used as it is and
        // plain values are wrapped in order.
        DAOResult dr = dao.select(task, toDaoArgs(args));
        if(dr.isSuccess()){
            /**
             * 查询结果集如果是1个，直接包装后返回，否则为集合的集合返回
             */
            ArrayList list = dr.getResultList();
            // Each entry of the result list is one result of the task. With one entry the ResultVo
            // carries a DataSet. With three it carries a List holding DataSets 0, 1 and 2 in
            // order, so callers must check which type they got. An empty result list takes the
            // list branch and returns an empty List.
            int size = list.size();
            if(size==1){
                return ResultVo.valueOfSuccess(dr.toDataSet(0));
            }

            List<DataSet> dataSetList = new ArrayList<DataSet>();
            for(int i=0; i<size; i++){
                dataSetList.add(dr.toDataSet(i));
            }
            return ResultVo.valueOfSuccess(dataSetList);
        }
        // A failure is logged and the same error text goes back in the ResultVo. Nothing is
        // thrown, so callers must test the result.
        log.error(dr.getError());
        return ResultVo.valueOfError(dr.getError()); //返回错误信息，可能大，可根据需要在别的方法选择代码层处理错误，不传递至前台
    }
    
    /**
     * 新增
     * @param task
     * @param args
     * @return
     */
    protected ResultVo insertTask(String task ,Object... args) {
        // Insert, update and delete report only success or failure, and pass back no data from the
        // DAOResult on success.
        DAOResult dr = dao.insert(task, toDaoArgs(args));
        if(dr.isSuccess()){
            return ResultVo.valueOfSuccess();
        }
        log.error(dr.getError());
        return ResultVo.valueOfError(dr.getError());
    }
    
    /**
     * 更新
     * @param task
     * @param args
     * @return
     */
    protected ResultVo updateTask(String task ,Object... args) {
        DAOResult dr = dao.update(task, toDaoArgs(args));
        if(dr.isSuccess()){
            return ResultVo.valueOfSuccess();
        }
        log.error(dr.getError());
        return ResultVo.valueOfError(dr.getError());
    }
    
    /**
     * 删除
     * @param task
     * @param args
     * @return
     */
    protected ResultVo deleteTask(String task ,Object... args) {
        DAOResult dr = dao.delete(task, toDaoArgs(args));
        if(dr.isSuccess()){
            return ResultVo.valueOfSuccess();
        }
        log.error(dr.getError());
        return ResultVo.valueOfError(dr.getError());
    }
    
    /**
     * 参数包装
     * 包装顺序由SQL定义的占位符顺序和参数类型决定
     * @param args
     */
    protected ArrayList toDaoArgs(Object... args) {
        // A fresh generator is built first, so a null or empty args array yields that empty
        // generator's parameter list.
        DAOParamGenerator param = new DAOParamGenerator();
        if(args!=null && args.length>0){
            
            // If the first argument is already a DAOParamGenerator, its prepared parameters are
            // returned and every later argument is ignored.
            if(args[0] instanceof DAOParamGenerator){
                return ((DAOParamGenerator)args[0]).getDAOParam();
            }
            
            for(Object o : args){
                // Each value goes into the first SQL's parameter list in argument order, so that
                // order must match the placeholders of that SQL.
                param.addFirstSqlParam(o);
            }
        }
        
        return param.getDAOParam();
    }
    
    /**
     * 获取所有类名+方法名
     * @return
     */
    private String getMethodName(){
        // With stackIndex 3, on a JVM whose element 0 is getStackTrace itself, elements 1 and 2
        // are this method and select, insert, update or delete. That makes element 3 the subclass
        // method that called them.
        StackTraceElement stack = Thread.currentThread().getStackTrace()[stackIndex];
        return stack.getClassName() + "." + stack.getMethodName();
    }
    
    /**
     * MySQL更新方法
     * @param daoTaskName
     * @param daoParamGenerator
     * @throws ProjectBaseDaoException
     */
    public void updateForMySQL(String daoTaskName,
            DAOParamGenerator daoParamGenerator) throws ProjectBaseDaoException {
        /** 获取更新属性 */
        ArrayList mainList = daoParamGenerator.getDAOParam();
        // Both insert and update overloads end in the same routine, so the task's SQL alone
        // decides what happens. The first element of getDAOParam's list holds the parameters.
        processInsertOrUpdateForMySQL(daoTaskName, mainList);
    }
    
    /**
     * MySQL更新方法
     * @param daoTaskName
     * @param mainList
     * @throws ProjectBaseDaoException
     */
    public void updateForMySQL(String daoTaskName, ArrayList mainList)
            throws ProjectBaseDaoException {
        processInsertOrUpdateForMySQL(daoTaskName, mainList);
    }
    
    /**
     * MySQL插入方法
     * @param daoTaskName
     * @param daoParamGenerator
     * @throws ProjectBaseDaoException
     */
    public void insertForMySQL(String daoTaskName,
            DAOParamGenerator daoParamGenerator) throws ProjectBaseDaoException {
        /** 获取更新属性 */
        ArrayList mainList = daoParamGenerator.getDAOParam();
        processInsertOrUpdateForMySQL(daoTaskName, mainList);
    }
    
    /**
     * MySQL插入方法
     * @param daoTaskName
     * @param mainList
     * @throws ProjectBaseDaoException
     */
    public void insertForMySQL(String daoTaskName, ArrayList mainList)
            throws ProjectBaseDaoException {
        processInsertOrUpdateForMySQL(daoTaskName, mainList);
    }
    
    /**
     * 处理更新操作
     * @param daoTaskName
     * @param mainList 主列表
     * @throws ProjectBaseDaoException
     */
    @SuppressWarnings("unchecked")
    private void processInsertOrUpdateForMySQL(String daoTaskName,
            ArrayList mainList) throws ProjectBaseDaoException {
        /** 判断任务名称是否存在 */
        checkTask(daoTaskName);
        /** 从XML中获取SQL语句信息 */
        String sql = SqlClauseUtil.gainSqlClause(daoTaskName);

        String databaseName = SqlClauseUtil
                .gainDataBaseNameByTaskName(daoTaskName);

        /** 获取SQL语句包的列表 */
        TaskDomain taskDomain = DAOEnv.getInstance().getTaskDomain(daoTaskName);
        // Only the first SQL of the task supplies the repeat flag and the parameter types, while
        // sql above is the text that gets executed.
        SqlDomain sqlDomain = (SqlDomain) taskDomain.getSqlList().get(0);
        /** 判断是否循环执行一条SQL语句 */
        boolean isRepeat = sqlDomain.isRepeat();

        /** 执行更新操作是否成功 */
        boolean flag = false;
        PreparedStatement ps = null;
        // Parameter types are positional: entry i describes the value bound to placeholder i+1.
        ArrayList parameterTypeList = sqlDomain.getParameterTypeList();
        Connection conn = null;
        try {
            /** 获取连接 */
            conn = DAOManager.getInstance().getConnectionByDatabaseName(
                    databaseName);
            // Stops with a named-database exception before any statement is prepared. The finally
            // block still runs.
            checkConnectionIsNull(conn, databaseName);
            if (log.isDebugEnabled()) {
                log.debug("执行的SQL语句为：\n" + sql);
            }
            /** 获取预编译SQL语句 */
            ps = conn.prepareStatement(sql);
            /** 参数类型 */
            String[] parameterType = (String[]) parameterTypeList
                    .toArray(new String[0]);
            if (log.isDebugEnabled()) {
                log.debug("线程【" + Thread.currentThread().getName() + "】"
                        + "执行的SQL语句为：\n" + sql);
            }
            /** 如果是循环一条SQL语句的情况 */
            if (isRepeat) {
                /** 外集合 */
                ArrayList firstParams = (ArrayList) mainList.get(0);
                // In repeat mode mainList.get(0) is a list of rows, and each row becomes one batch
                // entry; for example [[[1,"a"],[2,"b"]]] adds two entries. An empty or null outer
                // list adds none, and the batch then runs empty.
                for (int i = 0; null != firstParams && !firstParams.isEmpty()
                        && i < firstParams.size(); i++) {
                    /** 内集合 */
                    ArrayList secondParams = (ArrayList) firstParams.get(i);
                    processSingleSqlClause(ps, parameterType, secondParams);
                }
            } else {
                // Otherwise mainList.get(0) is itself the single row, which gives a batch of one.
                processSingleSqlClause(ps, parameterType,
                        (ArrayList) mainList.get(0));
            }
            // Both modes run through executeBatch, which returns one update count per batch entry.
            int[] rst = ps.executeBatch();
            /** 执行更新操作是否成功 */
            flag = isUpdateSuccess(rst);
            if (flag) {
                if (log.isDebugEnabled()) {
                    log.debug("新增操作成功");
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("执行更新操作失败");
                }
                // A batch where any entry changed no rows is treated as a failure and thrown.
                throw new ProjectBaseDaoException("", "执行更新操作失败");
            }
        } catch (SQLException e) {
            // Errors from binding, executing or the checks above are printed and rethrown wrapped
            // in ProjectBaseDaoException with the cause kept.
            e.printStackTrace();
            throw new ProjectBaseDaoException("", "执行更新操作发生异常", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProjectBaseDaoException("", "执行更新操作发生异常", e);
        } finally {
            // Runs on success and failure alike, so the statement is closed and the connection
            // goes back to the pool for databaseName. rs is null because no query runs here.
            processFinally(databaseName, flag, ps, conn, null);
        }
    }
    
    /**
     * 处理ResultSet关闭、PreparedStatement关闭、连接归还等操作
     * @param databaseName 
     * @param flag
     * @param ps
     * @param conn
     * @param rs
     */
    @SuppressWarnings("unchecked")
    private void processFinally(String databaseName, boolean flag,
            PreparedStatement ps, Connection conn, ResultSet rs) {
        /** 关闭结果集 */
        if (null != rs) {
            // Each resource is closed in its own try. A failure closing one is logged and does not
            // stop the next step.
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
                log
                        .error("线程【" + Thread.currentThread().getName() + "】"
                                + "关闭ResultSet失败。", e);
            }
        }
        
        /** 关闭PreparedStatement */
        if (null != ps) {
            try {
                ps.close();
            } catch (SQLException e) {
                e.printStackTrace();
                log.error("线程【" + Thread.currentThread().getName() + "】"
                        + "关闭PreparesStatement失败。", e);
            }
        }
        /** 将连接还给连接池 */
        try {
            // The connection is handed back through DAOManager keyed by databaseName, including
            // when conn is null because obtaining it failed.
            DAOManager.getInstance().closeConnectionByDatabaseName(
                    databaseName, conn);
        } catch (SQLException e) {
            e.printStackTrace();
            log.error("线程【" + Thread.currentThread().getName() + "】"
                    + "将连接还给连接池出现问题。", e);
        }
    }
    
    /**
     * 处理单个SQL语句
     * @param ps
     * @param parameterType
     * @param firstParams
     * @throws SQLException
     */
    private void processSingleSqlClause(PreparedStatement ps,
            String[] parameterType, ArrayList firstParams) throws SQLException {
        /** 设置语句参数 */
        for (int i = 0; null != firstParams && !firstParams.isEmpty()
                && i < firstParams.size(); i++) {
            // Values are bound in list order, and the filled statement is then added to the batch
            // once per row.
            Object param = firstParams.get(i);
            // parameterType must have at least as many entries as the row, or this index throws
            // ArrayIndexOutOfBoundsException.
            String type = parameterType[i];
            // For these four large-object type names the value must be a byte[], or the cast
            // throws ClassCastException. It is bound as bytes whether the column holds text or
            // binary.
            if ("CLOB".equalsIgnoreCase(type)
                    || "LONGCLOB".equalsIgnoreCase(type)
                    || "BLOB".equalsIgnoreCase(type)
                    || "LONGBLOB".equalsIgnoreCase(type)) {
                byte[] buf = (byte[]) param;
                ByteArrayInputStream bais = new ByteArrayInputStream(buf);
                ps.setBinaryStream(i + 1, bais, buf.length);
                ps.setBytes(i + 1, buf);
                if (null != bais) {
                    try {
                        bais.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        log.error("关闭ByteArrayInputStream流失败", e);
                    }
                }
            } else {
                // Every other type is bound with setObject, leaving the JDBC driver to map the
                // Java type.
                ps.setObject(i + 1, param);
            }
        }
        /** 添加到批量表达式中 */
        ps.addBatch();
    }
    
    /**
     * 判断是否更新成功
     * @param rst
     * @return
     */
    private boolean isUpdateSuccess(int[] rst) {
        // A count below 1 for any entry makes the whole batch a failure; for example {1, 2, 0}
        // returns false at index 2. Statement.SUCCESS_NO_INFO (-2) also falls below 1, and an
        // empty array returns true.
        for (int i = 0; i < rst.length; i++) {
            if (rst[i] < 1) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 判断连接是否为空
     * @param conn
     * @param databaseName
     * @throws ProjectBaseDaoException
     */
    private void checkConnectionIsNull(Connection conn, String databaseName)
            throws ProjectBaseDaoException {
        if (null == conn) {
            throw new ProjectBaseDaoException("", "未能获取数据库【" + databaseName
                    + "】的连接。");
        }
    }
    
    /**
     * MySql 查询
     * @param daoTaskName
     * @param queryParam
     * @return
     * @throws ProjectBaseDaoException
     */
    public DataRow[] queryForMySQL(String daoTaskName, ArrayList queryParam)
            throws ProjectBaseDaoException {
        /** 判断任务是否存在 */
        checkTask(daoTaskName);
        // The task name resolves to both the database and the SQL text, and the sql/databaseName
        // overload then does the work.
        String databaseName = SqlClauseUtil
                .gainDataBaseNameByTaskName(daoTaskName);
        /** 生成SQL语句 */
        String sql = SqlClauseUtil.gainSqlClause(daoTaskName);
        return queryForMySQL(sql, databaseName, queryParam);
    }
    
    /**
     * MySql 查询
     * @param daoTaskName
     * @param daoParamGenerator
     * @return
     * @throws ProjectBaseDaoException
     */
    @SuppressWarnings("unchecked")
    public DataRow[] queryForMySQL(String daoTaskName,
            DAOParamGenerator daoParamGenerator) throws ProjectBaseDaoException {
        /** 判断任务是否存在 */
        checkTask(daoTaskName);
        String databaseName = SqlClauseUtil
                .gainDataBaseNameByTaskName(daoTaskName);
        /** 生成SQL语句 */
        String sql = SqlClauseUtil.gainSqlClause(daoTaskName);

        /** 构建参数 */
        ArrayList param = daoParamGenerator.getDAOParam();
        /** 参数 */
        ArrayList queryParam = (ArrayList) param.get(0);
        // Only the first parameter list from the generator, the one addFirstSqlParam fills, is
        // bound to the query.
        return queryForMySQL(sql, databaseName, queryParam);
    }
    
    /**
     * MySql 查询
     * @param sql
     * @param databaseName
     * @param daoParamGenerator
     * @return
     * @throws ProjectBaseDaoException
     */
    @SuppressWarnings("unchecked")
    public DataRow[] queryForMySQL(String sql, String databaseName,
            DAOParamGenerator daoParamGenerator) throws ProjectBaseDaoException {
        /** 构建参数 */
        ArrayList param = daoParamGenerator.getDAOParam();
        /** 参数 */
        ArrayList queryParam = (ArrayList) param.get(0);
        // This overload skips checkTask, so sql and databaseName are used exactly as given.
        return queryForMySQL(sql, databaseName, queryParam);
    }
    
    /**
     * MySql 查询
     * @param sql
     * @param databaseName
     * @param queryParam
     * @return
     * @throws ProjectBaseDaoException
     */
    public DataRow[] queryForMySQL(String sql, String databaseName,
            ArrayList queryParam) throws ProjectBaseDaoException {
        @SuppressWarnings("unused")
        boolean flag = false;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // When a query matches no rows, the result is a zero-length array, not null.
        DataRow[] rows = null;
        try {
            /** 获取连接 */
            conn = DAOManager.getInstance().getConnectionByDatabaseName(
                    databaseName);
            checkConnectionIsNull(conn, databaseName);
            if (log.isDebugEnabled()) {
                log.debug("执行的SQL语句为：\n" + sql);
            }
            /** 获取预编译SQL语句 */
            ps = conn.prepareStatement(sql);
            /** 设置参数 */
            for (int i = 0; null != queryParam && !queryParam.isEmpty()
                    && i < queryParam.size(); i++) {
                /** 设置查询参数 */
                ps.setObject(i + 1, queryParam.get(i));
            }
            rs = ps.executeQuery();
            /** 获取ResultSetMetaData */
            ResultSetMetaData rsmd = rs.getMetaData();
            /** 获取列数 */
            int columnCount = rsmd.getColumnCount();
            /** 转换为DAOResultMetaData */
            DAOResultMetaData daoResultMetaData = DAOManager.getInstance()
                    .transDBResultSetMetaDataToDAOResultMetaData(rsmd);
            // Rows are first gathered as lists of column values, because the row count is unknown
            // until the ResultSet ends.
            ArrayList rowList = new ArrayList();
            while (rs.next()) {
                ArrayList dataList = new ArrayList();
                // Column metadata is indexed from 0 while ResultSet columns are 1-based, hence
                // getColumnMetaData(i) alongside the (i + 1) getters.
                for (int i = 0; i < columnCount; i++) {
                    /** 获取列信息 */
                    ColumnMetaData cmd = (ColumnMetaData) daoResultMetaData
                            .getColumnMetaData(i);
                    if ("LONGCLOB".equalsIgnoreCase(cmd.getTypeName())
                            || "CLOB".equalsIgnoreCase(cmd.getTypeName())) {
                        Clob clob = rs.getClob(i + 1);
                        // CLOB text is read whole from position 1 and turned into bytes with the
                        // platform default charset, so callers get a byte[] for CLOB columns and
                        // null for SQL NULL.
                        byte[] bytes = null == clob ? null : clob.getSubString(1, (int) clob.length()).getBytes();
                        dataList.add(bytes);
                    } else if ("TINYBLOB".equalsIgnoreCase(cmd.getTypeName())
                            || "BLOB".equalsIgnoreCase(cmd.getTypeName())
                            || "MEDIUMBLOB".equalsIgnoreCase(cmd.getTypeName())
                            || "LONGBLOB".equalsIgnoreCase(cmd.getTypeName())){
                        Blob blob = rs.getBlob(i + 1);
                        // BLOB columns are read fully into a byte[] through IOUtil, and SQL NULL
                        // stays null.
                        byte[] bytes = null == blob ? null : IOUtil.inputStream2ByteArray(blob.getBinaryStream());
                        dataList.add(bytes);
                    }else{
                        // All other columns keep whatever Java object the driver returns.
                        dataList.add(rs.getObject(i + 1));
                    }
                }
                rowList.add(dataList);
            }
            rows = new DataRow[rowList.size()];
            for (int i = 0; !rowList.isEmpty() && i < rowList.size(); i++) {
                ArrayList dataList = (ArrayList) rowList.get(i);
                // Each DataRow carries the shared metadata, its value list and a 0-based row id;
                // for example the third row read gets id 2.
                rows[i] = new DataRow(daoResultMetaData, dataList, i);
                rows[i].setResultMetaData(daoResultMetaData);
                rows[i].setDataList(dataList);
                rows[i].setRowId(i);
            }
        } catch (Exception e) {
            // Any failure while querying or converting is logged and rethrown wrapped, with the
            // cause kept.
            log.error("MySQL查询失败", e);
            throw new ProjectBaseDaoException("", "MySQL查询失败",e);
        } finally {
            // Closes the result set and statement and returns the connection whether or not the
            // query succeeded. rows is returned only after this cleanup.
            processFinally(databaseName, flag, ps, conn, rs);
        }
        return rows;
    }
    
    /**
     * 判断任务名称是否存在，如果不存在，则抛出异常
     * @param taskName
     * @throws ProjectBaseDaoException
     */
    private void checkTask(String taskName) throws ProjectBaseDaoException {
        // The task-name entry points call this first, so an unknown task fails before
        // SqlClauseUtil is asked for its SQL or database.
        if (!DAOManager.existTask(taskName)) {
            log.error("task[" + taskName + "]不存在.");
            ArrayList listError = new ArrayList();
            listError.add(taskName);
            throw new ProjectBaseDaoException("", "task[" + taskName
                    + "]不存在.");
        }
    }
    
    
}
