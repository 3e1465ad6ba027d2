/*
 * Collects Column objects in order and joins their definitions into a create table statement.
 */
package com.veltavel.chinlab.studychinese.db;

import java.util.ArrayList;
import java.util.List;

public class TableBuilder {
    public static String removeSuffix(String str, String suffix) {
        if (str.endsWith(suffix)) {
            return str.substring(0, str.length() - suffix.length());
        }
        return str;
    }

    private String tableName;
    private List<Column> columns = new ArrayList<>();
    private String separator = ", ";

    public TableBuilder(String tableName) {
        this.tableName = tableName;
    }

    public TableBuilder addColumn(Column column) {
        columns.add(column);
        return this;
    }

    public String toCreateSql() {
        String sql = "create table " + tableName;
        if (columns.size() > 0) {
            sql += "( ";
            for (Column column : columns) {
                // Each definition is followed by a comma and space, and the last one is stripped.
                // Columns a and b give create table t( a integer, b text ). With no columns the
                // result is just create table t.
                sql += column.toColumnDefinition() + separator;
            }
            sql = removeSuffix(sql, separator) + " )";
        }
        return sql;
    }
}
