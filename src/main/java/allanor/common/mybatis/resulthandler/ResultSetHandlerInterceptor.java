/*
 * MyBatis plugin declared for ResultSetHandler.handleResultSets(Statement) that swaps the result
 * set handler. When MyBatis offers a ResultSetHandler, plugin reads its executor, statement,
 * parameter handler, result handler, bound SQL and row bounds by property name and returns a new
 * FutureResultSetHanlder built from them. All other targets come back unchanged. intercept only
 * lets the call proceed.
 */
package allanor.common.mybatis.resulthandler;

import java.sql.Statement;
import java.util.Properties;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.parameter.ParameterHandler;
import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.factory.ObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;
import org.apache.ibatis.reflection.wrapper.ObjectWrapperFactory;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * 拦截查询结果集拦截器
 * 
 */
@Intercepts( { @Signature(
				type = ResultSetHandler.class,
				method = "handleResultSets",
				args = {Statement.class})})

public class ResultSetHandlerInterceptor implements Interceptor {
	private static final Log logger = LogFactory.getLog(ResultSetHandlerInterceptor.class);
	
	// Shared factories that MetaObject.forObject needs, built once for all plugin calls.
	private static final ObjectFactory DEFAULT_OBJECT_FACTORY = new DefaultObjectFactory();
    private static final ObjectWrapperFactory DEFAULT_OBJECT_WRAPPER_FACTORY = new DefaultObjectWrapperFactory();

	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		return invocation.proceed();
	}

	@Override
	public Object plugin(Object target) {
		 if (target instanceof ResultSetHandler) {  
			 // These property names must exist on the concrete handler MyBatis creates, or the
			 // reads cannot succeed.
			 MetaObject metaResultSetHandler = MetaObject.forObject(target, DEFAULT_OBJECT_FACTORY, DEFAULT_OBJECT_WRAPPER_FACTORY);
			 Executor executor = (Executor) metaResultSetHandler.getValue("executor");
			 MappedStatement mappedStatement = (MappedStatement) metaResultSetHandler.getValue("mappedStatement");
			 ParameterHandler parameterHandler = (ParameterHandler) metaResultSetHandler.getValue("parameterHandler");
			 ResultHandler resultHandler = (ResultHandler) metaResultSetHandler.getValue("resultHandler");
			 BoundSql boundSql = (BoundSql) metaResultSetHandler.getValue("boundSql");
			 RowBounds rowBounds = (RowBounds) metaResultSetHandler.getValue("rowBounds");
		     return new FutureResultSetHanlder(executor, mappedStatement, parameterHandler, 
		    		resultHandler, boundSql, rowBounds);
	    }  
	    // Executors, statement handlers and parameter handlers pass through untouched.
	    return target; 
	}

	@Override
	public void setProperties(Properties properties) {
		
	}

}
