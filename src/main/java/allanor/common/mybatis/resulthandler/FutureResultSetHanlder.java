/*
 * Extends MyBatis's DefaultResultSetHandler without adding any behaviour: the constructor passes
 * all six arguments unchanged to the superclass. Rows are therefore mapped to results exactly as
 * the default handler maps them.
 */
package allanor.common.mybatis.resulthandler;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.parameter.ParameterHandler;
import org.apache.ibatis.executor.resultset.DefaultResultSetHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * 结果集处理器，由ResultSetHandlerInterceptor替换MyBatis默认的处理器
 */
public class FutureResultSetHanlder extends DefaultResultSetHandler {

	public FutureResultSetHanlder(Executor executor, MappedStatement mappedStatement, ParameterHandler parameterHandler,
			ResultHandler resultHandler, BoundSql boundSql, RowBounds rowBounds) {
		super(executor, mappedStatement, parameterHandler, resultHandler, boundSql, rowBounds);
	}
}
