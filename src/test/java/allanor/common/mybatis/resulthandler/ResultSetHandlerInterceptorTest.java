/*
 * Runs a real annotated select against an in-memory H2 database through a MyBatis configuration
 * with ResultSetHandlerInterceptor registered. It checks two things: rows still map to Item beans
 * in query order, and the handler the configuration produces is a FutureResultSetHanlder.
 */
package allanor.common.mybatis.resulthandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Statement;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.Test;

public class ResultSetHandlerInterceptorTest {

	public static class Item {
		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public interface ItemMapper {
		@Select("select id, name from item order by id")
		List<Item> all();
	}

	@Test
	public void mappedSelectGoesThroughTheInterceptorsHandler() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database from being dropped when its last
		// connection closes.
		Configuration configuration = new Configuration(new Environment("test", new JdbcTransactionFactory(),
				new UnpooledDataSource("org.h2.Driver", "jdbc:h2:mem:items;DB_CLOSE_DELAY=-1", "sa", "")));
		// Every result-set handler this configuration builds is passed through the registered
		// interceptors.
		configuration.addInterceptor(new ResultSetHandlerInterceptor());
		configuration.addMapper(ItemMapper.class);
		SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(configuration);

		// true turns on auto-commit, so the DDL and insert below take effect without an explicit
		// commit.
		SqlSession session = factory.openSession(true);
		try {
			Statement statement = session.getConnection().createStatement();
			statement.execute("create table item (id int primary key, name varchar(20))");
			// The row with id 2 is inserted first, so only the mapper's order by id puts "book" at
			// index 0.
			statement.execute("insert into item values (2, 'pen'), (1, 'book')");

			List<Item> items = session.getMapper(ItemMapper.class).all();
			assertEquals(2, items.size());
			assertEquals(1, items.get(0).getId());
			assertEquals("book", items.get(0).getName());
			assertEquals("pen", items.get(1).getName());

			MappedStatement select = configuration.getMappedStatement(ItemMapper.class.getName() + ".all");
			// Builds a handler directly, with null executor, parameter handler and result handler.
			// The nulls only reach the constructor and no query runs with them.
			ResultSetHandler handler = configuration.newResultSetHandler(null, select, RowBounds.DEFAULT, null, null,
					select.getBoundSql(null));
			assertTrue(handler instanceof FutureResultSetHanlder);
		} finally {
			session.close();
		}
	}
}
