/*
 * Builds a data script from live table rows. genInsertSQLScript checks the route, forces every
 * primary-key column into the select list and normalizes the requested fields; genInsertScript
 * then runs one SELECT and, for each row, writes a DELETE by key followed by an INSERT. GetStr
 * renders each cell as a SQL literal and passes long or binary values back through a RefObject, so
 * those cells get a placeholder in SQL and travel instead in JAXB-marshalled XML, named by
 * GetXmlFileName. The result map holds the script under "sql" and, when any row had such values, a
 * file-name-to-StringWriter map under "xml".
 */
package kd.bos.kflow.orm;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import kd.bos.dataentity.RefObject;
import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.DBType;
import kd.bos.db.ResultSetHandler;
import kd.bos.entity.DBVersion;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.isv.ISVService;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.sqlscript.KSQLDataType;

/**
 * @ClassName:  KFlowDataScriptBuilder 
 * @Description: 表数据脚本构造器
 *
 */
public class KFlowDataScriptBuilder {

	private static final Log log = LogFactory.getLog(KFlowDataScriptBuilder.class);
	/**
	 * Compared with equals, which also checks scale, so a money value read back as 0.00 matches
	 * but one read as 0 does not.
	 */
	private BigDecimal ZERO = new BigDecimal("0.00");
	private static final String WHERE = " WHERE ";
	
	/**
	 * strFields is a comma-separated select list that may contain aliases, and strWhere and
	 * strOrders go into the SELECT verbatim. The route must carry a non-blank route key, or a
	 * KDException is thrown.
	 */
	public final Map<String, Object> genInsertSQLScript(DBRoute dbRoute, String strTableName,
			String strFields, String strWhere, String strOrders, String strDesc) {
		if (dbRoute == null || StringUtils.isBlank(dbRoute.getRouteKey())) {
			throw new KDException(BosErrorCode.bOS,
					new Object[] { ResManager.loadKDString("DBRoute 不能为空。", "KFlowDataScriptBuilder_1",
							"bos-business-dao", new Object[0]) });
		}
			
		Map<String, String> fieldMap = new LinkedHashMap<String, String>(16);
		List<String> pkColNames = DB.getPrimaryKeys(dbRoute, strTableName);
		if (pkColNames.isEmpty()) {
			// 表未定义主键，不能生成脚本
			log.debug("Table " + strTableName + ": primary key not defined.");
			throw new KDException(BosErrorCode.bOS,
					new Object[] { ResManager.loadKDString("表未定义主键，不能生成脚本。",
							"KFlowDataScriptBuilder_2", "bos-business-dao", new Object[0]) });
		}
		// The upper-cased key names form the set that genInsertScript checks to pick the DELETE
		// condition. Each key is also put into fieldMap first, so it is selected even if the
		// caller left it out.
		HashSet<String> mapPKCols = new HashSet<String>(16);
		for (String pk : pkColNames) {
			String upperPK = pk.toUpperCase();
			mapPKCols.add(upperPK);
			fieldMap.put(upperPK, upperPK);
		}
		// Collapses runs of spaces and splits on commas with at most one space on either side,
		// e.g. "FNAME ,  FDATA as D" becomes FNAME and "FDATA as D".
		String[] fields = strFields.trim().replaceAll(" +", " ").split(" ?, ?");
		for (String field : fields) {
			String aliasFields[] = new String[2];
			// The map key is the text after the last " as " or, failing that, after the last
			// space, leading space included; the value is the whole expression. A later field with
			// the same key replaces the earlier one, while LinkedHashMap keeps first-seen order.
			int indAlias = StringUtils.lastIndexOfIgnoreCase(field, " as ");
			if (indAlias > 0) {
				aliasFields[0] = field.substring(0, indAlias);
				aliasFields[1] = field.substring(indAlias + 3, field.length());
			} else {
				int indSpace = field.lastIndexOf(' ');
				if (indSpace > 0) {
					aliasFields[0] = field.substring(0, indSpace);
					aliasFields[1] = field.substring(indSpace, field.length());
				}
			}
			if (StringUtils.isNotBlank(aliasFields[1])) {
				fieldMap.put(aliasFields[1], field);
			} else {
				fieldMap.put(field, field);
			}
		}
		StringBuffer sqlFields = new StringBuffer();
		for (String field : fieldMap.values()) {
			sqlFields.append(field).append(',');
		}
		if (sqlFields.length() == 0)
			return null;
		String consFields = sqlFields.substring(0, sqlFields.length() - 1);
		return genInsertScript(dbRoute, strTableName, mapPKCols, consFields, strWhere, strOrders, strDesc);
	}
	
	/**
	 * Produces "SELECT f FROM t  WHERE w ORDER BY o"; a blank where or order clause leaves only
	 * the spacing.
	 */
	private static String getDataSql(String strTableName, String strFieldList, String strWhere, String strOrder) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ").append(strFieldList).append(" FROM ");
		sb.append(strTableName).append(' ');
		sb.append(StringUtils.isNotBlank(strWhere) ? WHERE + strWhere : "").append(' ');
		sb.append(StringUtils.isNotBlank(strOrder) ? "ORDER BY " + strOrder : "");
		return sb.toString();
	}

	private static void genHeadScript(String desc, StringBuilder sbScript) {
		sbScript.append("/****** Object:Data   ").append(desc).append("    Script Date: ");
		sbScript.append(new Date()).append(" ******/");
		sbScript.append("\r\n");
	}

	private static void genDeleteScript(String strTableName, String strWhere, StringBuilder sb) {
		sb.append("DELETE ").append(strTableName);
		sb.append(StringUtils.isNotBlank(strWhere) ? WHERE + strWhere : "");
		sb.append(';').append(System.getProperty("line.separator"));
	}
	
	private Map<String, Object> genInsertScript(DBRoute dbRoute, String strTableName, HashSet<String> mapPKCols, String colFields,
			String strWhere, String strOrders, String strDesc) {
		// Upper-cases each expression and drops duplicates through a HashSet, so "fid" and "FID"
		// are selected once. The set's iteration order fixes the column order of the SELECT and so
		// of every INSERT.
		String[] cols = colFields.split(",");
		HashSet<String> setCols = new HashSet<>();
		for (String colStr : cols) {
			setCols.add(colStr.toUpperCase());
		}
		String consFields = String.join(", ", setCols.toArray(new String[setCols.size()]));
		String strSQL = getDataSql(strTableName, consFields, strWhere, strOrders);
		return DB.query(dbRoute, strSQL, new SqlParameter[0],
				new ResultSetHandler<Map<String, Object>>() {

					@Override
					public Map<String, Object> handle(ResultSet rs) throws KDException {
						try {
							List<Column> columns = new ArrayList<>();
							HashMap<String, Object> longTextDataFile = new HashMap<String, Object>();// 文件fileName-StringWriter 
							String strSQL = getInsertFieldSQL(strTableName, rs, columns);
							StringBuilder sbScript = new StringBuilder();
							// 循环所有结果集
							while (rs.next()) {
								StringBuilder valuesSQL = new StringBuilder();
								valuesSQL.append("VALUES (");
								Map<String, Object[]> dictPK = new HashMap<>();
								Map<String, String[]> dictLongTextCol = new HashMap<>();
								for (Column col : columns) {
									if (mapPKCols.contains(col.getName().toUpperCase())) {
										Object objValue = rs.getObject(col.getIndex());
										dictPK.put(col.getName(), new Object[] {col.getType(),objValue});
									}

									String xmlValue = "";
									RefObject<String> xmlValueRef = new RefObject<>(xmlValue);
									// GetStr returns the literal for VALUES and sets xmlValueRef
									// when the real value must travel in XML instead.
									valuesSQL.append(GetStr(dbRoute, strTableName, col, rs, xmlValueRef)).append(',');
									xmlValue = xmlValueRef.argvalue;

									if (StringUtils.isNotBlank(xmlValue)) {
										String[] val = new String[2];
										val[0] = xmlValue;
										// Derived type 6 is read as a Blob by GetStr, so its XML
										// entry is tagged blob; every other deferred value is
										// tagged nclob.
										if (col.getType() == 6) {
											val[1] = "blob";
										} else {
											val[1] = "nclob";
										}
										dictLongTextCol.put(col.getName(), val);
									}

								}
								String strVal = valuesSQL.toString();
								strVal = strVal.substring(0, strVal.length() - 1) + "); ";

								// Each INSERT is preceded by a DELETE on that row's key columns,
								// joined with "and" in HashMap order, so rerunning the script
								// replaces rows instead of adding duplicates.
								sbScript.append("DELETE FROM ").append(strTableName);
								sbScript.append(" WHERE ");
								int i = 0;
								for (Entry<String, Object[]> entry : dictPK.entrySet()) {
									if (i > 0)
										sbScript.append(" and ");
									int type = (int)entry.getValue()[0];
									String pkVal = entry.getValue()[1].toString();
									// Key types 0 to 3 are quoted with single quotes doubled, e.g.
									// a'b becomes 'a''b'; other types are written bare, e.g. FID =
									// 100.
									if (type == 0
											|| type == 1
											|| type == 2
											|| type == 3)
										sbScript.append(entry.getKey()).append(" = '").append(pkVal.replace("'", "''")).append("'");
									else
										sbScript.append(entry.getKey()).append(" = ").append(pkVal);
									i++;
								}
								sbScript.append(';').append(System.getProperty("line.separator"));
								sbScript.append(strSQL);
								sbScript.append(strVal);

								sbScript.append(System.lineSeparator());

								// Xml 生成
								KFlowLongTextDataCollection ltds = new KFlowLongTextDataCollection();
								// Each deferred value becomes one KFlowLongTextData holding the
								// route key, table, column, text type, every key column of the row
								// with its type and value, and the text itself.
								for (Entry<String, String[]> item : dictLongTextCol.entrySet()) {
									if (StringUtils.isNotBlank(item.getValue()[0])) {
										KFlowLongTextData longTextData = new KFlowLongTextData();
										longTextData.setDbKey(dbRoute.getRouteKey());
										longTextData.setTable(strTableName);

										longTextData.setColname(item.getKey());
										longTextData.setTexttype(item.getValue()[1]);

										List<PKCol> pkCols = new ArrayList<>(16);
										longTextData.setPkCol(pkCols);
										for (Entry<String, Object[]> pk : dictPK.entrySet()) {
											PKCol pkCol = new PKCol();
											pkCol.setName(pk.getKey());
											pkCol.setType((int)dictPK.get(pk.getKey())[0]);
											pkCol.setValue(dictPK.get(pk.getKey())[1].toString());
											pkCols.add(pkCol);
										}

										longTextData.setData(item.getValue()[0]);
										ltds.add(longTextData);
									}
								}
								if (ltds.size() > 0) {
									JAXBContext cont = JAXBContext.newInstance(KFlowLongTextDataCollection.class);
									Marshaller marshaller = cont.createMarshaller();
									StringWriter sw = new StringWriter();
									marshaller.marshal(ltds, sw);
									String strxmlFileName = GetXmlFileName(strTableName, dictPK);
									longTextDataFile.put(strxmlFileName, sw);
								}
							}
							// 将SQL语句列表添加到结果集中并返回
							Map<String, Object> resultMap = new HashMap<String, Object>();
							resultMap.put("sql", sbScript.toString());
							if (!longTextDataFile.isEmpty()) {
								resultMap.put("xml", longTextDataFile);
							}
							return resultMap;
						} catch (SQLException | JAXBException e) {
							throw new KDException(e, BosErrorCode.sQL,
									new Object[] { String.format("Error:%s", e.getMessage()) });
						}

					}

					// Also names each Column through setName, which throws KDException when a
					// result column name is not a valid Java identifier.
					private String getInsertFieldSQL(String strTableName, ResultSet rs, List<Column> columns)
							throws SQLException {
						ResultSetMetaData resultSetMetaData = rs.getMetaData();
						int fieldCount = resultSetMetaData.getColumnCount();

						StringBuilder sb = new StringBuilder();
						sb.append("INSERT INTO ").append(strTableName).append("(");

						for (int i = 1; i <= fieldCount; i++) {
							String fieldName = resultSetMetaData.getColumnName(i);
							int colType = resultSetMetaData.getColumnType(i);
							Column col = new Column();
							col.setName(fieldName);

							String colTypeName = resultSetMetaData.getColumnTypeName(i);

							// 处理特殊字段类型
							if ((colType == Types.NUMERIC && "NUMBER".equals(colTypeName))
									&& resultSetMetaData.getScale(i) == 0) {
								// 处理大数字类型
								int precision = resultSetMetaData.getPrecision(i);
								// NUMBER columns with scale 0 are classified by precision: 11 to
								// 19 digits gives type 11, 10 or fewer gives 9, and more than 19
								// keeps the default 0, which GetStr and the DELETE both quote like
								// text.
								if (precision > 10 && precision <= 19) {
									col.setType(11);
								} else if (precision <= 10) {
									col.setType(9);
								}
							} else if ((colType == Types.VARCHAR && "text".equals(colTypeName))) {
								// 处理大字符串
								col.setType(8);

							} else {
								col.setType(KSQLDataType.javaSqlType2KSQLDataType(colType));
							}
							col.setIndex(i);
							columns.add(col);
							sb.append(fieldName).append(',');
						}
						String strInsertSQL = sb.toString();
						return strInsertSQL.substring(0, strInsertSQL.length() - 1) + ") ";
					}

				});
	}
	
	/**
	 * Returns isv_major.minor.<year mod 100><week>_table_keys.xml, where keys are the row's key
	 * values joined by underscores; a random UUID stands in when the joined text is blank.
	 */
	private String GetXmlFileName(String strTableName, Map<String, Object[]> dictPK) {
		String strPKValue = "";
		if (dictPK != null) {
			for (Entry<String, Object[]> entry : dictPK.entrySet()) {
				strPKValue += entry.getValue()[1].toString() + "_";
			}
		}
		int year = Calendar.getInstance().get(Calendar.YEAR) % 100;
		int week = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);

		String isv = ISVService.getISVInfo().getId();
		if ("kingdee".equals(isv)) {
			isv = "kd";
		}
		// getVer() must contain at least one dot, since the first two parts are read
		// unconditionally.
		String[] ver = DBVersion.getVer().split("\\.");
		return String.format("%s_%s.%s.%s%s_%s.%s.xml", isv, ver[0], ver[1], year, week, strTableName,
				StringUtils.isBlank(strPKValue) ? UUID.randomUUID().toString()
						: strPKValue.substring(0, strPKValue.length() - 1));
	}
	
	private String GetStr(DBRoute dbRoute, String tableName, Column col, ResultSet rs, RefObject<String> xmlValue)
			throws SQLException {
		// A SQL NULL returns before any prefix or quote is added, so it is never quoted.
		if (rs.getObject(col.getIndex()) == null)
			return "NULL";
		StringBuilder sb = new StringBuilder();
		int colType = col.getType();

		DBType dbtype = DB.getDBType(dbRoute);
		// On SQL Server, types 2, 3 and 8 get an N prefix ahead of the opening quote, giving e.g.
		// N'abc'.
		if (DBType.SQLServer == dbtype) {
			if (colType == 3 ||  colType == 8 || colType == 2){
				sb.append('N');
			}
		}
		// Type 12 is wrapped as {ts'...'}, with the opening here and the closing '} at the end,
		// because 12 is not in the quoted set.
		if (colType == 12) {
			sb.append("{ts'");
		}

		// 是否要加引号
		boolean withMark = colType == 3 || colType == 8 || colType == 2 || colType == 1 || colType ==0 ||
				colType == 7; 

		if (withMark)
			sb.append("'");
		if (colType == 14 && ZERO.equals(rs.getBigDecimal(col.getIndex()))) {
			// 处理金额默认值0
			sb.append("0.00");
		} else if (colType == 15) {// XML格式
			// XML goes out through xmlValue and the SQL gets an unquoted NULL, since type 15 is
			// not in the quoted set; a null SQLXML supplies the text '<xml></xml>'.
			SQLXML xmlObj = rs.getSQLXML(col.getIndex());
			String value = (xmlObj == null) ? "'<xml></xml>'" : xmlObj.getString();
			xmlValue.argvalue = value;
			sb.append("NULL");
		} else if (colType == 8 || colType == 7) {// CLOB/NCLOB

			Object clob = null;
			if (dbtype == DBType.DM) {
				clob = rs.getString(col.getIndex());
			} else {
				clob = rs.getObject(col.getIndex());
			}
			// Text of 1000 characters or more is deferred to XML, and the SQL gets a quoted single
			// space (N' ' on SQL Server). Shorter text is inlined with quotes doubled, and empty
			// text becomes a single space.
			if (clob != null && clob.toString().length() >= 1000) {

				xmlValue.argvalue = clob.toString();
				sb.append(' ');
			} else {
				String value = (clob == null) ? "" : clob.toString();
				value = value.replace("'", "''");
				if (value.length() == 0)
					value = " ";
				sb.append(value);
			}
		} else if (colType == 12) {// DATETIME
			Date objValue = null;
			// A column named exactly FMODIFYDATE is stamped with the current time instead of its
			// stored value.
			if ("FMODIFYDATE".equals(col.getName())) {
				objValue = new Date();
			} else {
				objValue = rs.getTimestamp(col.getIndex());
			}
			String value;
			if (objValue != null) {
				SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
				value = sFormat.format(objValue);
			} else
				value = "";

			value = value.replace("'", "''");
			if (value.length() == 0)
				value = " ";
			sb.append(value);

		} else if (colType == 6) {// Blob
			// Reads the whole blob in one call, with its length cast to int, and decodes it as
			// UTF-8 into a CDATA section; the SQL keeps NULL.
			Blob blob = rs.getBlob(col.getIndex());
			byte[] bdata = blob.getBytes(1, (int)blob.length());
			String s = new String(bdata, StandardCharsets.UTF_8);
			xmlValue.argvalue = "<![CDATA[" + s + "]]>";
			sb.append("NULL");
		} else {
			// Other types are inlined from toString with single quotes doubled, and quoted only
			// when they are in the quoted set; an empty string becomes a single space.
			Object objValue = rs.getObject(col.getIndex());
			String value = (objValue == null) ? "" : objValue.toString();
			value = value.replace("'", "''");
			if (value.length() == 0)
				value = " ";
			sb.append(value);
		}

		// 是否要加引号
		if (withMark)
			sb.append("'");
		else if (colType == 12) {
			sb.append("'}");
		}
		return sb.toString();
	}

}
